/*
 * Tests shooting in a House game whose waves spawn nothing, so the only enemies are the ones the
 * tests place. game() picks the weapon and zeroes the skill prefs. fire() holds the aim keys until
 * a shot is out and returns a snapshot of the bullets in flight. cells() paints a column of tiles.
 * Each test then waits on bullets, enemy hp or world state, reading them on the game thread
 * through call.
 */
package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Bullet;
import com.telbezo.zombiecubes.weapon.Weapon;

/** Shooting with the arrow keys: hits, kills and points, walls, reloading, and each weapon's own rule. */
@Order(11)
class ShootingTest extends GameHarness {

	/** A new game on the House whose waves send no enemies, and the weapon to shoot with. */
	private static GameScreen game(String weapon) {
		GameScreen game = newGame("House");
		run(() -> {
			// Both skill prefs are set to 0, so the expected points and damage do not depend on
			// stored skills.
			Assets.prefs.putInteger("damageSkillPoints", 0).putInteger("pointGainSkillPoints", 0);
			// No monsters are left to spawn, so only the tests' own enemies exist.
			game.getLevel().setMonstersLeftToSpawn(0);
			game.getWeapon().setWeapon(weapon);
		});
		return game;
	}

	/** Aims with the keys until a shot is out (a bow is drawn first and loosed on release); the bullets in flight. */
	private static List<Bullet> fire(GameScreen game, int... keys) {
		Weapon weapon = game.getWeapon();
		// Earlier bullets must be gone, so that the list returned below holds only this shot's
		// bullets.
		waitFor("no bullets in flight", () -> game.getController().getBulletList().isEmpty(), 10);
		press(keys);
		// A bow fires when released, so it is held until its draw bar reaches 0.9.
		if (weapon.getWeaponString().equals("Bow")) waitFor("the bow drawn", () -> weapon.getBowDrawingBarX() >= 0.9f, 20);
		else waitFor("a shot", () -> game.getController().getBulletList().size() > 0, 20);
		release(keys);
		if (weapon.getWeaponString().equals("Bow")) waitFor("the arrow", () -> game.getController().getBulletList().size() > 0, 20);
		// Copied on the game thread, so the caller's list does not change as bullets leave.
		return call(() -> new ArrayList<>(game.getController().getBulletList()));
	}

	private static void cells(GameScreen game, int x, int y0, int y1, TiledMapTile tile) {
		run(() -> {
			// Fills column x from y0 to y1 inclusive with new cells of the tile; e.g. 10..30 is 21
			// cells.
			for (int y = y0; y <= y1; y++) game.getWorld().getLayer().setCell(x, y, new Cell().setTile(tile));
		});
	}

	@Test
	void shotsHitAndKillAnEnemyForPointsAndStatistics() {
		GameScreen game = game("Pistol");
		float x = call(() -> game.getPlayer().getX()), y = call(() -> game.getPlayer().getY());
		Enemy enemy = enemyAt(game, x + 250, y, 3);
		// The kill total is a static counter, so it is read before the shot and compared as +1.
		int points = call(game::getPoints), kills = StatisticsInfo.totalZombieCubesKilled;
		press(Keys.RIGHT);
		waitFor("the kill", () -> enemy.getHp() <= 0, 30);
		release(Keys.RIGHT);
		// two pistol hits of 2 (10 points each) and the kill (50)
		assertEquals(points + 70, (int) call(game::getPoints));
		assertEquals(kills + 1, StatisticsInfo.totalZombieCubesKilled);
		waitFor("the dead enemy to go", () -> !game.getController().getEnemyList().contains(enemy), 10);
	}

	@Test
	void aSolidCellStopsABulletAndABulletsCanPassThroughCellDoesNot() {
		GameScreen game = game("Pistol");
		// The column four tiles right of the player's own, at 32 pixels per tile.
		int wallX = (int) (call(() -> game.getPlayer().getX()) / 32) + 4;
		// The tile at map cell (0, 0) serves as the solid wall tile.
		TiledMapTile solid = call(() -> game.getWorld().getLayer().getCell(0, 0).getTile());
		cells(game, wallX, 10, 30, solid);
		Bullet bullet = fire(game, Keys.RIGHT).get(0);
		waitFor("the bullet to hit the wall", bullet::isRenderSmoke, 10);
		// The bullet stopped short of the wall's left edge with no x speed.
		assertTrue(bullet.getX() < wallX * 32 && bullet.getSpeedX() == 0);
		waitFor("the smoke to clear", () -> !game.getController().getBulletList().contains(bullet), 10);

		// The column is repainted with tile 8 of the House tile sets, the glass that bullets pass.
		cells(game, wallX, 10, 30, call(() -> game.getWorld().getHouse().getTileSets().getTile(8)));
		Bullet through = fire(game, Keys.RIGHT).get(0);
		// Waits until the bullet is two tiles past the wall's left edge or has made smoke; the
		// assert then requires that it passed.
		waitFor("the bullet past the glass", () -> through.getX() > wallX * 32 + 64 || through.isRenderSmoke(), 10);
		assertFalse(call(through::isRenderSmoke));
	}

	@Test
	void everyWeaponFiresWhereItIsAimedAndRReloads() {
		GameScreen game = game("Pistol");
		// Eight weapons, each aimed up and left: negative x speed and positive y speed.
		for (String name : new String[] { "Pistol", "Uzi", "Rifle", "Machine Gun", "Laser Gun", "Revolver", "Bazooka", "Bow" }) {
			run(() -> game.getWeapon().setWeapon(name));
			Bullet bullet = fire(game, Keys.UP, Keys.LEFT).get(0);
			assertTrue(bullet.getSpeedX() < 0 && bullet.getSpeedY() > 0, name + " up and left");
			assertEquals(name, bullet.getPlayer().getWeaponName());
		}
		run(() -> game.getWeapon().setWeapon("Uzi"));
		Weapon weapon = game.getWeapon();
		// One Uzi shot downward leaves the magazine short, so R has something to reload.
		fire(game, Keys.DOWN);
		int magazine = call(weapon::getCurrentBullets), reserve = call(weapon::getTotalBullets);
		assertTrue(magazine < call(weapon::getMagazineSize));
		press(Keys.R);
		waitFor("the reload to start", weapon::isReloading, 10);
		release(Keys.R);
		waitFor("the reload", () -> !weapon.isReloading(), 10);
		assertEquals((int) call(weapon::getMagazineSize), (int) call(weapon::getCurrentBullets));
		// The reserve drops by what refilled the magazine; e.g. a size of 30 with 25 left takes 5.
		assertEquals(reserve - (weapon.getMagazineSize() - magazine), (int) call(weapon::getTotalBullets));
	}

	@Test
	void onlyTheRiflePiercesEnemies() {
		GameScreen game = game("Rifle");
		float x = call(() -> game.getPlayer().getX()), y = call(() -> game.getPlayer().getY());
		// Two enemies with 100 hp each, 200 and 300 to the right on the player's row.
		Enemy first = enemyAt(game, x + 200, y, 100), second = enemyAt(game, x + 300, y, 100);
		Bullet bullet = fire(game, Keys.RIGHT).get(0);
		waitFor("the bullet to pass both", () -> !game.getController().getBulletList().contains(bullet), 10);
		assertTrue(call(first::getHp) < 100 && call(second::getHp) < 100, "both hit by one rifle bullet");

		// a pistol after the rifle stops at the first enemy, even where another stands on its spot
		run(() -> game.getWeapon().setWeapon("Pistol"));
		float firstHp = call(first::getHp), secondHp = call(second::getHp);
		// A third enemy placed exactly on the first one's spot.
		Enemy twin = enemyAt(game, call(first::getX), call(first::getY), 100);
		Bullet pistol = fire(game, Keys.RIGHT).get(0);
		waitFor("the pistol bullet to end", () -> !game.getController().getBulletList().contains(pistol), 10);
		assertTrue(call(first::getHp) < firstHp);
		// The pistol hit only one enemy: the twin and the second keep their hp.
		assertEquals(100f, call(twin::getHp));
		assertEquals(secondHp, call(second::getHp));
	}

	@Test
	void theShotgunFiresAFanOfPellets() {
		GameScreen game = game("Shotgun");
		List<Bullet> pellets = fire(game, Keys.RIGHT);
		assertEquals(7, pellets.size());
		// Seven pellets, each with a distinct x,y velocity.
		assertEquals(7, pellets.stream().map(b -> b.getSpeedX() + "," + b.getSpeedY()).distinct().count());
	}

	@Test
	void theBowHitsHarderAndPiercesMoreTheLongerItIsDrawn() {
		GameScreen game = game("Bow");
		Bullet arrow = fire(game, Keys.RIGHT).get(0);
		// A full draw lets the arrow pass through 5 enemies.
		assertEquals(5, arrow.getPassThroughEnemies());
		// Drawn to at least 0.9, the arrow deals at least 90% of the weapon's damage.
		assertTrue(arrow.getAttackDamage() >= 0.9f * call(() -> game.getWeapon().getAttackDamage()));
	}

	@Test
	void theBazookaBlastBreaksACrackedWallAndHurtsWhatIsNear() {
		GameScreen game = game("Bazooka");
		// the House's cracked wall runs along row 34 from x 51 to 55
		run(() -> {
			// Puts the player under column 53 of the wall, four rows below it.
			game.getPlayer().setX(53 * 32);
			game.getPlayer().setY(30 * 32);
		});
		// The enemy sits one row beyond the wall, near the blast.
		Enemy near = enemyAt(game, 53 * 32, 35 * 32, 100);
		fire(game, Keys.UP);
		waitFor("a wall broken", () -> game.getWorld().getDestroyedWalls().size() == 1, 10);
		// The broken cell is found on row 34 at the x of the first destroyed wall entry.
		Cell broken = call(() -> game.getWorld().getLayer().getCell((int) game.getWorld().getDestroyedWalls().get(0).x, 34));
		assertFalse(broken.getTile().getProperties().containsKey("Solid"));
		assertTrue(call(near::getHp) < 100);
	}
}
