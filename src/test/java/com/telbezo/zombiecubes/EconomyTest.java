/*
 * Drives the shops and crafting through the running game: the weapon box, the Up-A-Grade box's
 * three tabs, power-up drops and timers, trap crafting and placement, and each trap's effect on an
 * enemy. Purchases go through buy, which sets the points to the price, clicks an option and reads
 * back what is left. A remainder of 0 means the item was sold at exactly that price, and an
 * unchanged remainder means it was refused. Pref flags such as trap discovery and luck are set for
 * a test, and luck is restored afterwards.
 */
package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.IntArray;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.PowerUps;
import com.telbezo.zombiecubes.mapObjects.Box;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.screens.menus.TrapMenu;
import com.telbezo.zombiecubes.screens.menus.UpgradeMenu;
import com.telbezo.zombiecubes.screens.menus.WeaponMenu;
import com.telbezo.zombiecubes.traps.ExplosiveBarrel;
import com.telbezo.zombiecubes.traps.Mine;
import com.telbezo.zombiecubes.traps.OilTrap;
import com.telbezo.zombiecubes.weapon.Weapon;

/** The weapon box, Up-A-Grade box, power-ups, resources and traps. */
@Order(20)
class EconomyTest extends GameHarness {

	/** Holds a movement key until the player has got where the condition says. */
	static void walk(GameScreen gs, int key, Predicate<Player> until) {
		// Wraps the harness walk with a player predicate and a limit of 90.
		walk(key, () -> until.test(gs.getPlayer()), 90);
	}

	/** Gives the player exactly the price, taps the option and returns the points left. */
	static int buy(GameScreen gs, Actor option, int price) {
		// Setting the points to exactly the price lets one call test both cases: price - 1 must
		// come back unchanged, and the full price must come back as 0.
		run(() -> gs.setPoints(price));
		click(option);
		return call(gs::getPoints);
	}

	static String name(Weapon weapon) {
		return call(weapon::getWeaponString);
	}

	/**
	 * Buys all seven weapons in turn, each first refused at one point short, then sold with a full
	 * magazine and full reserve.
	 */
	@Test
	void weaponBoxSellsEachWeaponWithFullAmmoAndBuzzesWhenPointsAreShort() throws Exception {
		GameScreen gs = newGame("House");
		WeaponMenu menu = gs.getWeaponMenu();
		Weapon weapon = gs.getWeapon();
		// The House Up-A-Grade box starts turned off.
		assertFalse(call(() -> gs.getUp_A_GradeBox().isTurnedOn()), "the House Up-A-Grade box waits for power");
		// The same tap is made once out of range and once after the three walks that bring the
		// player next to the box.
		tapWorld(gs, 820, 910);
		assertFalse(call(gs::isShowWeaponMenu), "out of range the box does not open");
		walk(gs, Keys.A, p -> p.getX() <= 900);
		walk(gs, Keys.W, p -> p.getY() >= 880);
		walk(gs, Keys.A, p -> p.getX() <= 812);
		tapWorld(gs, 820, 910);
		assertTrue(call(gs::isShowWeaponMenu));

		// The five arrays are parallel, so index i names the same weapon in each.
		TextButton[] options = { menu.getRifleButton(), menu.getUziButton(), menu.getMachineGunButton(), menu.getBowButton(),
				menu.getShotgunButton(), menu.getBazookaButton(), menu.getRevolverButton() };
		String[] names = { "Rifle", "Uzi", "Machine Gun", "Bow", "Shotgun", "Bazooka", "Revolver" };
		String[] stats = { "rifle", "uzi", "machineGun", "bow", "shotgun", "bazooka", "revolver" };
		int[] costs = { 500, 750, 1000, 1250, 1500, 1500, 1000 };
		String held = "Pistol";
		for (int i = 0; i < options.length; i++) {
			// The Revolver, index 6, is on the menu's second page, and turning the page hides the
			// first page's buttons.
			if (i == 6) {
				click(menu.getArrowRightButton());
				assertFalse(call(menu.getRifleButton()::isVisible));
			}
			// The statistic is a static field named from stats[i], for example "rifleBought", read
			// by reflection so the purchase can be shown to count exactly once.
			int bought = StatisticsInfo.class.getField(stats[i] + "Bought").getInt(null);
			assertEquals(costs[i] - 1, buy(gs, options[i], costs[i] - 1), names[i] + " with too few points");
			assertEquals(held, name(weapon), "too few points buy nothing");
			assertEquals(0, buy(gs, options[i], costs[i]), names[i] + " costs " + costs[i]);
			held = names[i];
			assertEquals(held, name(weapon));
			assertEquals(call(weapon::getMagazineSize), call(weapon::getCurrentBullets));
			assertEquals(call(weapon::getMaxBullets), call(weapon::getTotalBullets));
			assertEquals(bought + 1, StatisticsInfo.class.getField(stats[i] + "Bought").getInt(null));
		}
		// The left arrow has no getter here, so it is read by reflection.
		click((Actor) field(menu, "arrowLeftButton"));
		assertTrue(call(menu.getRifleButton()::isVisible));
		click(menu.getWeaponBackButton());
		assertFalse(call(gs::isShowWeaponMenu));
		assertFalse(call(menu.getRifleButton()::isVisible));

		// With the action-button pref on, a tap at that screen point opens the shop, because the
		// player is still in range.
		run(() -> Assets.prefs.putBoolean("useActionButtonOn", true));
		tap(644, 204);
		assertTrue(call(gs::isShowWeaponMenu), "the action button opens the shop in range");
	}

	@Test
	void upAGradeBoxOnThePlaneSellsWeaponPowerUpAndTrapUpgrades() {
		GameScreen gs = newGame("Plane");
		Weapon w = gs.getWeapon();
		Controller c = gs.getController();
		// no wave, so no enemy can stop the long walk to the box
		run(() -> gs.getLevel().setMonstersLeftToSpawn(0));
		assertTrue(call(() -> gs.getUp_A_GradeBox().isTurnedOn()), "powered from the start on the Plane");
		walk(gs, Keys.D, p -> p.getX() >= 700);
		walk(gs, Keys.W, p -> p.getY() >= 2420);
		tapWorld(gs, 750, 2440);
		assertTrue(call(gs::isShowUpgradeMenu));
		UpgradeMenu menu = field(gs, "upgradeMenu");
		// The four option buttons are reused by every tab, and indices 0 to 3 run top-left,
		// top-right, bottom-left, bottom-right.
		TextButton topLeft = menu.getOptionButtons().get(0), topRight = menu.getOptionButtons().get(1);
		TextButton bottomLeft = menu.getOptionButtons().get(2), bottomRight = menu.getOptionButtons().get(3);

		float damage = call(w::getAttackDamage), reload = call(w::getReloadTime);
		int maxAmmo = call(w::getMaxBullets);
		// One point short of 2000 is refused, and the pistol stays at level 1.
		assertEquals(1999, buy(gs, topLeft, 1999), "too few points");
		assertEquals(1, (int) call(w::getPistolLevel));
		assertEquals(0, buy(gs, topLeft, 2000));
		assertEquals(2, (int) call(w::getPistolLevel));
		assertEquals(damage + 1, call(w::getAttackDamage), 1e-4);
		assertEquals(0, buy(gs, topRight, 500));
		assertEquals(maxAmmo + 50, (int) call(w::getMaxBullets));
		assertEquals(0, buy(gs, bottomLeft, 500));
		assertEquals(reload - 0.1f, call(w::getReloadTime), 1e-4);
		// Cutting the reserve to 3 shows that the 350 refill fills it to the new maximum, which is
		// the old maximum plus 50.
		run(() -> w.setTotalBullets(3));
		assertEquals(0, buy(gs, bottomRight, 350));
		assertEquals(maxAmmo + 50, (int) call(w::getTotalBullets));

		// On the power-ups tab the same buttons cost 500, 500, 500 and 1000.
		click(menu.getPowerUpsTabButton());
		assertEquals(0, buy(gs, topLeft, 500));
		assertEquals(2, (int) call(w::getPowerUpsTimeLevel));
		assertEquals(0, buy(gs, topRight, 500));
		assertEquals(1, (int) call(c::getPowerUpSpawnChanceLevel));
		assertEquals(0, buy(gs, bottomLeft, 500));
		assertEquals(1, (int) call(w::getSpeedBoostLevel));
		assertEquals(0, buy(gs, bottomRight, 1000));
		assertEquals(1, (int) call(w::getHealthKitLevel));

		// The nail trap is marked undiscovered so its damage upgrade is refused until the flag is
		// set.
		run(() -> {
			Assets.prefs.putBoolean("isNailTrapDiscovered", false);
			Assets.prefs.putBoolean("isOilTrapDiscovered", true);
			Assets.prefs.putBoolean("isExplosiveBarrelDiscovered", true);
		});
		click(menu.getTrapsTabButton());
		assertEquals(0, buy(gs, topLeft, 500));
		assertEquals(1, (int) call(c::getDurationLevel));
		// The points stay at 500, because an undiscovered trap cannot be upgraded.
		assertEquals(500, buy(gs, topRight, 500), "an undiscovered trap cannot be upgraded");
		assertEquals(0, (int) call(c::getIncreaseDamageLevel));
		run(() -> Assets.prefs.putBoolean("isNailTrapDiscovered", true));
		assertEquals(0, buy(gs, topRight, 500));
		assertEquals(1, (int) call(c::getIncreaseDamageLevel));
		assertEquals(0, buy(gs, bottomLeft, 350));
		assertEquals(1, (int) call(c::getOilEffectLevel));
		assertEquals(0, buy(gs, bottomRight, 400));
		assertEquals(1, (int) call(c::getExplosiveBarrelLevel));
		click(menu.getBackButton());
		assertFalse(call(gs::isShowUpgradeMenu));
	}

	@Test
	void aKillDropsAPowerUpThatActsWhenThePlayerWalksOverIt() {
		GameScreen gs = newGame("Lab");
		Player p = gs.getPlayer();
		Controller c = gs.getController();
		int luck = Assets.prefs.getInteger("luckSkillPoints");
		// The luck pref is raised so that every kill drops a power-up. The try block restores it
		// even if a wait fails.
		run(() -> Assets.prefs.putInteger("luckSkillPoints", 200)); // every kill drops one
		try {
			// The third argument is the enemy's starting HP, as the nail-trap check below shows:
			// 20 becomes 18.
			Enemy enemy = enemyAt(gs, call(p::getX) + 150, call(p::getY), 1);
			press(Keys.RIGHT);
			try {
				waitFor("the kill and its drop", () -> !c.getEnemyList().contains(enemy) && !c.getPowerUpsList().isEmpty(), 20);
			} finally {
				release(Keys.RIGHT);
			}
		} finally {
			run(() -> Assets.prefs.putInteger("luckSkillPoints", luck));
		}
		PowerUps drop = call(() -> c.getPowerUpsList().getFirst());
		// After the hit protection has passed, losing one HP and emptying the reserve makes the
		// healing and ammo power-ups measurable.
		waitFor("the hit protection to pass", () -> gs.getTimer() > 1.5f, 10);
		run(() -> {
			p.loseHP(1, false, false);
			gs.getWeapon().setTotalBullets(0);
		});
		float dropX = call(drop::getX);
		// The walk ends when the drop has left the list or stopped rendering, whichever happens
		// first.
		walk(gs, dropX > call(p::getX) ? Keys.D : Keys.A, q -> !c.getPowerUpsList().contains(drop) || !drop.isShouldRender());
		int id = drop.getPowerUpID();
		// Each ID is checked by its own effect: 1 brings HP back to 3, 2 gives double points, 3 a
		// speed boost, 4 invincibility, and 5 a full reserve. Any other ID is checked by two metal
		// hearts.
		boolean acted = call(() -> id == 1 ? p.getHp() == 3 : id == 2 ? gs.getPointsMultiplier() == 2
				: id == 3 ? p.getSpeedBoost() > 0 : id == 4 ? p.isInvincible()
				: id == 5 ? gs.getWeapon().getTotalBullets() == gs.getWeapon().getMaxBullets() : p.getMetalHearts() == 2);
		assertTrue(acted, "power-up " + id + " acted");
	}

	@Test
	void timedPowerUpsRunOutAndLastLongerWithTheirUpgrade() {
		GameScreen gs = newGame("Lab");
		Player p = gs.getPlayer();
		Controller c = gs.getController();
		run(() -> {
			// At time level 3, double points lasts 15 + 2 × 3 = 21 s.
			gs.getWeapon().setPowerUpsTimeLevel(3);
			// IDs 2 to 4 are spawned on the player, so all three are picked up in the next frames.
			for (int id = 2; id <= 4; id++) gs.spawnPowerUp(p.getX(), p.getY(), id);
		});
		frames(3);
		assertEquals(2, (int) call(gs::getPointsMultiplier));
		assertEquals(2f, call(p::getSpeedBoost));
		assertTrue(call(p::isInvincible));
		// The first entry is double points, because ID 2 was spawned first.
		assertEquals(21f, call(() -> c.getPowerUpsList().getFirst().getPowerUpTime()), "double points 15 s + 2 s a level");
		// Moving the timer on by 20 s stays inside 21 s. The extra 2 s then passes it, and by then
		// all three effects must have ended.
		run(() -> gs.setTimer(gs.getTimer() + 20));
		frames(3);
		assertEquals(2, (int) call(gs::getPointsMultiplier), "double points still runs at 20 s");
		run(() -> gs.setTimer(gs.getTimer() + 2));
		frames(3);
		assertEquals(1, (int) call(gs::getPointsMultiplier));
		assertEquals(0f, call(p::getSpeedBoost));
		assertFalse(call(p::isInvincible));
		assertTrue(call(() -> c.getPowerUpsList().isEmpty()));
	}

	@Test
	void aBoxGivesAResourceThatCraftsANailTrapPlacedByDragThatHurtsAnEnemy() {
		GameScreen gs = newGame("House");
		Player p = gs.getPlayer();
		Controller c = gs.getController();
		// The flag is cleared so the test can show that crafting marks the trap as discovered.
		run(() -> Assets.prefs.putBoolean("isNailTrapDiscovered", false));
		walk(gs, Keys.D, q -> q.getX() >= 1290);
		walk(gs, Keys.S, q -> q.getY() <= 560);
		tapWorld(gs, 1328, 560);
		// Index 1 of the box list is the box at the tapped spot.
		Box box = call(() -> gs.getWorld().getBoxList().get(1));
		assertTrue(call(box::isOpened));
		// The five resource counts add up to 1, so opening the box gives exactly one resource.
		assertEquals(1, (int) call(() -> p.getPlank() + p.getOil() + p.getScrapMetal() + p.getGas() + p.getElectronicParts()));
		tapWorld(gs, 1328, 560);
		assertEquals(1, (int) call(() -> p.getPlank() + p.getOil() + p.getScrapMetal() + p.getGas() + p.getElectronicParts()), "an open box gives no more");

		run(() -> {
			p.setPlank(1);
			p.setScrapMetal(1);
		});
		tap(762, 212); // crafting icon
		assertTrue(call(gs::isShowTrapMenu));
		// Tapping plank and scrap metal selects the nail-trap recipe, and Craft uses up one of
		// each.
		tap(102, 332); // plank
		tap(542, 332); // scrap metal
		click("Craft");
		assertEquals(1, (int) call(p::getNailTrap));
		assertEquals(0, (int) call(() -> p.getPlank() + p.getScrapMetal()));
		assertTrue(Assets.prefs.getBoolean("isNailTrapDiscovered"));
		tap(132, 132); // the nail trap
		assertTrue(call(((TrapMenu) field(gs, "trapMenu"))::isPlacingTrap));
		// The tap at the stage point drags the trap right of the player, and Place puts it down.
		tap(560, 240); // drag it right of the player
		click("Place");
		assertEquals(1, (int) call(() -> c.getNailTrapList().size()));
		assertEquals(0, (int) call(p::getNailTrap));
		assertFalse(call(gs::isShowTrapMenu));

		float tx = call(() -> c.getNailTrapList().get(0).getX()), ty = call(() -> c.getNailTrapList().get(0).getY());
		assertTrue(tx > call(p::getX) + 50, "placed where it was dragged");
		Enemy enemy = enemyAt(gs, tx + 20, ty + 20, 20);
		waitFor("the spikes", () -> enemy.getHp() < 20, 10);
		// The expected HP is 18 - damageSkillPoints / 4, so the damage is 2 + damageSkillPoints /
		// 4. For example, 8 skill points give 4 damage and leave 16 HP.
		assertEquals(18f - Assets.prefs.getInteger("damageSkillPoints") / 4f, call(enemy::getHp), 1e-4, "a nail trap hurts for 2");
	}

	@Test
	void recipesCraftOnlyTheirTrapAndEachTrapActsOnEnemies() {
		GameScreen gs = newGame("Lab");
		Player p = gs.getPlayer();
		Controller c = gs.getController();
		run(() -> {
			for (String trap : new String[] { "OilTrap", "ExplosiveBarrel", "Mine" }) Assets.prefs.putBoolean("is" + trap + "Discovered", false);
			// The counts are chosen so the three recipes below use them up to exactly 1 1 0 0 0.
			p.setPlank(1);
			p.setOil(2);
			p.setScrapMetal(3);
			p.setGas(2);
			p.setElectronicParts(1);
		});
		tap(762, 212);
		tap(102, 332); // plank + oil is no recipe
		tap(252, 332);
		click("Craft");
		// The counts are unchanged, so a wrong combination crafts nothing.
		assertEquals("1 2 3 2 1", call(() -> p.getPlank() + " " + p.getOil() + " " + p.getScrapMetal() + " " + p.getGas() + " " + p.getElectronicParts()));
		// Oil + scrap metal leaves 1 2 2 2 1, scrap metal + gas leaves 1 1 1 1 1, and scrap metal
		// + gas + electronic parts leaves 1 1 0 0 0.
		tap(252, 332); // oil + scrap metal
		tap(542, 332);
		click("Craft");
		tap(542, 332); // scrap metal + gas
		tap(697, 332);
		click("Craft");
		tap(542, 332); // scrap metal + gas + electronic parts
		tap(697, 332);
		tap(396, 332);
		click("Craft");
		assertEquals("1 1 0 0 0", call(() -> p.getPlank() + " " + p.getOil() + " " + p.getScrapMetal() + " " + p.getGas() + " " + p.getElectronicParts()));
		assertEquals("1 1 1", call(() -> p.getOilTrap() + " " + p.getExplosiveBarrel() + " " + p.getMine()));
		for (String trap : new String[] { "OilTrap", "ExplosiveBarrel", "Mine" }) assertTrue(Assets.prefs.getBoolean("is" + trap + "Discovered"), trap);
		click("Back");

		float px = call(p::getX), py = call(p::getY), skill = Assets.prefs.getInteger("damageSkillPoints") / 4f;
		// oil slows
		run(() -> c.addOilTrap(new OilTrap(game, gs, c, px - 250, py, false)));
		Enemy oiled = enemyAt(gs, px - 240, py + 10, 20);
		waitFor("the oil", oiled::isOiled, 10);
		// An oiled enemy moves at 0.75 of its speed.
		assertEquals(0.75f, (float) field(oiled, "speedMultiplier"), 1e-4);
		// a barrel explodes when shot and hurts the enemies around it
		ExplosiveBarrel barrel = call(() -> {
			ExplosiveBarrel b = new ExplosiveBarrel(game, gs, p, c, gs.getWorld(), px, py + 60, false);
			c.addExplosiveBarrel(b);
			return b;
		});
		Enemy near = enemyAt(gs, px - 40, py + 110, 20);
		// A short hold of UP fires at the barrel 60 above the player.
		hold(Keys.UP, 0.1);
		// The barrel counts as exploded once it has left the list or is drawing its explosion.
		waitFor("the blast", () -> !c.getExplosiveBarrelList().contains(barrel) || (boolean) field(barrel, "drawExploding"), 10);
		// The enemy starts at 20 HP and ends at 10 - skill, so the blast deals 10 +
		// damageSkillPoints / 4.
		assertEquals(10f - skill, call(near::getHp), 1e-4);
		// a mine draws the enemies to it and explodes
		Mine mine = call(() -> {
			Mine m = new Mine(game, gs, c, gs.getWorld(), p, px + 300, py - 150, p.getFloor(), false);
			c.addMine(m);
			return m;
		});
		Enemy lured = enemyAt(gs, px + 300, py - 220, 30);
		waitFor("the lure", () -> {
			IntArray path = field(lured, "path");
			// AStar paths start with their target, so the first pair must be the mine's tile.
			// Adding 16 to x and y moves the mine's position to a point inside it before dividing
			// by the 32-pixel tile size.
			return path.size >= 2 && path.get(0) == (int) (px + 316) / 32 && path.get(1) == (int) (py - 134) / 32;
		}, 10);
		waitFor("the enemy at the mine", () -> lured.getY() >= py - 180, 20);
		// The timer is moved on by 15 s so the mine goes off without a real wait.
		run(() -> gs.setTimer(gs.getTimer() + 15));
		waitFor("the mine", () -> (boolean) field(mine, "drawExploding"), 10);
		// The enemy starts at 30 HP and ends at 15 - skill, so the mine deals 15 +
		// damageSkillPoints / 4.
		assertEquals(15f - skill, call(lured::getHp), 1e-4);
	}
}
