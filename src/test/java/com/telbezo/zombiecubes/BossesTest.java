/*
 * Plays each boss fight of the House, Lab, Casino and Plane maps through the running game, plus
 * the Plane's crash countdown. Each test starts a fresh Normal game with chosen achievements
 * locked, moves the player onto a trigger, and checks the cutscene, boss mode and closed door
 * tiles. It then cuts the fight short with takeDamage or a smaller horde and asserts the points,
 * the next level, the reopened door tiles and the achievement pref. Assets.prefs and
 * Assets.applause are global, so a test that changes them puts them back.
 */
package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telbezo.zombiecubes.entities.BigZombieCube;
import com.telbezo.zombiecubes.entities.ZombieAssKicker3000;
import com.telbezo.zombiecubes.screens.GameScreen;

/** Cutscenes, the four bosses, and the achievements they unlock. */
@Order(40)
class BossesTest extends GameHarness {

	/** A new game on Normal with sound on and the given achievements still locked. */
	private static GameScreen start(String map, String... lockedAchievements) {
		// Fixing difficulty and sound keeps the boss HP and applause checks stable. Removing a key
		// makes getBoolean return false again, so that achievement can be unlocked by this run.
		run(() -> {
			Assets.prefs.putString("Difficulty", "Normal");
			Assets.prefs.putBoolean("sound", true);
			for (String key : lockedAchievements) Assets.prefs.remove(key);
			// The prefs are written out before newGame reads them.
			Assets.prefs.flush();
		});
		return newGame(map);
	}

	/** Places the player with the game's setters, then walks it with a key until a cutscene or horde starts. */
	private static void walk(GameScreen gs, float x, float y, int key) {
		run(() -> {
			gs.getPlayer().setX(x);
			gs.getPlayer().setY(y);
		});
		// Two stop conditions are needed because the House, Lab and Casino triggers start a
		// cutscene, while the Plane trigger starts a horde with no cutscene.
		walk(key, () -> gs.isDoingCutscene() || gs.getLevel().isHordeBoss(), 20);
	}

	private static TiledMapTile tile(GameScreen gs, int x, int y) {
		// Returning the tile object lets the tests use assertSame against a reference cell,
		// because a door that opens or closes takes the same tile object as that cell.
		return call(() -> gs.getWorld().getLayer().getCell(x, y).getTile());
	}

	/** What one boss kill adds to the score: its points plus the flat skill bonus. */
	private static int reward(int points) {
		// The bonus is read from prefs when the assertion runs. For example, with a bonus of 5,
		// reward(10) + reward(1000) adds 1020.
		return points + Assets.prefs.getInteger("pointGainSkillPoints");
	}

	@Test
	void houseCutsceneShowsBarsAndSkipThenTheBigCubeDiesToAShotAndUnlocksItsAchievement() {
		GameScreen gs = start("House", "houseMapCompleted");
		Sound applause = Assets.applause;
		AtomicInteger applauded = new AtomicInteger();
		// The proxy forwards every Sound call to the real sound and counts only the calls to play,
		// so the applause is still heard and can be counted.
		Assets.applause = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class }, (p, m, a) -> {
			if (m.getName().equals("play")) applauded.incrementAndGet();
			return m.invoke(applause, a);
		});
		try {
			// up the attic into the first House box
			walk(gs, 288, 2740, Keys.W);
			assertTrue(call(gs::isDoingCutscene));
			// The bar is read by reflection. A non-null stage means it is on screen, and a null
			// stage after Skip means it was taken off.
			Image bar = field(gs.getCutscenes(), "blackBarImage");
			assertNotNull(call(bar::getStage));
			assertTrue(button("Skip").isVisible());
			click("Skip");
			assertFalse(call(gs::isDoingCutscene));
			assertNull(call(bar::getStage));
			assertTrue(call(gs::isBossMode));
			// The boss is expected to be the first enemy in the list once boss mode starts.
			BigZombieCube boss = call(() -> (BigZombieCube) gs.getController().getEnemyList().getFirst());
			assertEquals(400, call(boss::getHp));
			assertSame(tile(gs, 0, 0), tile(gs, 15, 85), "the attic door closes behind the player");

			// The cube has 400 HP, so 399 damage leaves 1 HP and one real bullet, fired downward
			// while DOWN is held, finishes it through the game's own kill path.
			run(() -> boss.takeDamage(399));
			int points = call(gs::getPoints), level = call(() -> gs.getLevel().getLevel());
			press(Keys.DOWN); // the player stands above the cube: one real shot ends it
			waitFor("the big cube to die", boss::isDead, 10);
			release(Keys.DOWN);
			// Two rewards are added, one worth 10 and one worth 1000.
			assertEquals(points + reward(10) + reward(1000), call(gs::getPoints));
			assertEquals(level + 1, call(() -> gs.getLevel().getLevel()));
			assertFalse(call(gs::isBossMode));
			assertSame(tile(gs, 0, 1), tile(gs, 15, 85));
			assertSame(tile(gs, 1, 1), tile(gs, 16, 85));
			// The cube stays in the enemy list after isDead turns true, until its death has
			// finished playing.
			waitFor("the cube's death to end", () -> gs.getController().getEnemyList().isEmpty(), 10);

			// achievement: pref written, banner shown, applause played
			assertTrue(call(() -> Assets.prefs.getBoolean("houseMapCompleted")));
			assertEquals("House Map Completed", field(gs, "achievementName"));
			assertTrue((Boolean) field(gs, "achievementDraw"));
			// The proxy counter must reach exactly 1, so the achievement plays the applause once.
			waitFor("the applause", () -> applauded.get() == 1, 5);
		} finally {
			// Releasing again here means a failed assertion cannot leave DOWN held for later
			// tests.
			release(Keys.DOWN);
			Assets.applause = applause;
		}
	}

	@Test
	void labRobotStartsAfterItsCutsceneAndItsDeathOpensTheBossRoomForTheNextLevel() {
		GameScreen gs = start("Lab");
		// Marking the achievement as already unlocked makes the test expect no banner, which is
		// checked at the end.
		run(() -> Assets.prefs.putBoolean("labMapCompleted", true)); // unlocked before: no banner again
		// into the box from inside the boss room, whose doors (97,47), (98,47) open once the code lights are solved
		walk(gs, 3040, 1536, Keys.D);
		assertTrue(call(gs::isDoingCutscene));
		click("Skip");
		ZombieAssKicker3000 robot = call(() -> gs.getController().getZombieAssKicker3000());
		assertEquals(500, call(robot::getHp));
		assertTrue(call(gs::isBossMode));
		assertSame(tile(gs, 0, 0), tile(gs, 97, 47));
		assertSame(tile(gs, 1, 0), tile(gs, 98, 47));

		int points = call(gs::getPoints), level = call(() -> gs.getLevel().getLevel());
		// the room's walls end its laser beams
		waitFor("a laser beam", () -> !((java.util.List<?>) field(robot, "laserList")).isEmpty(), 30);
		frames(10);
		// 500 damage equals the robot's full HP, as asserted above.
		run(() -> robot.takeDamage(500));
		waitFor("the robot to explode", () -> gs.getController().getZombieAssKicker3000() == null, 10);
		// Unlike the House cube, only one reward of 1000 is expected.
		assertEquals(points + reward(1000), call(gs::getPoints));
		assertEquals(level + 1, call(() -> gs.getLevel().getLevel()));
		assertFalse(call(gs::isBossMode));
		assertTrue(call(() -> gs.getWorld().isRobotBossDefeated()));
		// Both door columns open on rows 47 and 60, each taking the same tile as reference cell
		// (0,1).
		for (int x = 97; x <= 98; x++) {
			assertSame(tile(gs, 0, 1), tile(gs, x, 47));
			assertSame(tile(gs, 0, 1), tile(gs, x, 60));
		}
		assertFalse((Boolean) field(gs, "achievementDraw"));
	}

	@Test
	void casinoCutsceneRunsToItsEndAndStartsTheRobotWhoseDeathPowersTheCasino() {
		GameScreen gs = start("Casino", "casinoMapCompleted");
		// where the first elevator ride lands the player
		walk(gs, 768, 3400, Keys.W);
		assertTrue(call(gs::isDoingCutscene));
		assertTrue(call(() -> gs.getMiniGameMenu().isBeenTo6thFloor()));
		// No Skip is pressed here, so the cutscene has up to 60 to finish on its own.
		waitFor("the cutscene to end by itself", () -> !gs.isDoingCutscene(), 60);
		ZombieAssKicker3000 robot = call(() -> gs.getController().getZombieAssKicker3000());
		int level = call(() -> gs.getLevel().getLevel());
		// 800 damage is dealt right away so the robot dies before it fires.
		run(() -> robot.takeDamage(800)); // before its first beam
		assertTrue(call(gs::isBossMode));
		// During the fight, cell (24,101) shows the same tile as (4,2). After the robot dies it
		// changes to the (0,1) tile, as checked below.
		assertSame(tile(gs, 4, 2), tile(gs, 24, 101));
		waitFor("the robot to explode", () -> gs.getController().getZombieAssKicker3000() == null, 10);
		assertEquals(level + 1, call(() -> gs.getLevel().getLevel()));
		assertTrue(call(() -> gs.getWorld().isPowerOn()));
		assertSame(tile(gs, 0, 1), tile(gs, 24, 101));
		assertTrue(call(() -> Assets.prefs.getBoolean("casinoMapCompleted")));
	}

	@Test
	void planeHordeFromThePilotRoomKeyEndsInTheCrashCountdownThatTheAutopilotStops() {
		GameScreen gs = start("Plane", "planeMapCompleted");
		walk(gs, 1856, 640, Keys.W);
		assertTrue(call(() -> gs.getLevel().isHordeBoss()));
		assertTrue(call(gs::isBossMode));
		assertSame(tile(gs, 5, 0), tile(gs, 58, 25));

		int level = call(() -> gs.getLevel().getLevel());
		// Fewer monsters to spawn shortens the horde.
		run(() -> gs.getLevel().setHordeMonstersToSpawn(8)); // two waves keep the test short
		// Each poll kills whatever is alive, so the horde ends as soon as it has spawned all its
		// monsters.
		waitFor("the horde to be beaten", () -> {
			killLivingEnemies(gs);
			return !gs.isBossMode();
		}, 30);
		assertFalse(call(() -> gs.getLevel().isHordeBoss()));
		assertEquals(level + 1, call(() -> gs.getLevel().getLevel()));
		assertSame(tile(gs, 1, 1), tile(gs, 58, 25));
		assertTrue(call(() -> gs.getWorld().isPlaneGoingDown()));
		int seconds = call(() -> gs.getWorld().getSecondsLeftPlaneGoingDown());
		// The countdown must drop during 2.5 s of real time.
		sleep(2.5);
		assertTrue(call(() -> gs.getWorld().getSecondsLeftPlaneGoingDown()) < seconds);

		// the control board in the cockpit, then its autopilot button
		run(() -> {
			gs.getPlayer().setX(608);
			gs.getPlayer().setY(2520);
		});
		// The pause lets the camera settle on the new spot before the board is projected to screen
		// coordinates.
		sleep(1.5);
		Vector3 board = call(() -> gs.getCamera().project(new Vector3(616, 2568, 0)));
		tap(board.x, board.y);
		assertTrue(call(gs::isShowMiniGameMenu));
		// A screen position on the mini-game menu.
		tap(510, 165);
		waitFor("the autopilot", () -> !gs.getWorld().isPlaneGoingDown(), 5);
		seconds = call(() -> gs.getWorld().getSecondsLeftPlaneGoingDown());
		sleep(1.5);
		// The countdown must stay unchanged once the autopilot has stopped the descent.
		assertEquals(seconds, call(() -> gs.getWorld().getSecondsLeftPlaneGoingDown()));
		assertTrue(call(() -> Assets.prefs.getBoolean("planeMapCompleted")));
	}

	@Test
	void crashCountdownAtZeroKillsEvenAnInvinciblePlayer() {
		GameScreen gs = start("Plane");
		run(() -> {
			gs.getWorld().setSecondsLeftPlaneGoingDown(1);
			gs.getWorld().setPlaneGoingDown(true);
			gs.getPlayer().setInvincible(true);
		});
		waitFor("the plane to crash", gs::isDead, 5);
	}
}
