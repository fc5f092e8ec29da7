package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.PowerUps;
import com.telbezo.zombiecubes.mapObjects.Door;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.screens.LoadSaveScreen;
import com.telbezo.zombiecubes.screens.MainMenu;

/** Pause, quit and save, load the save, game over with high score, statistics and XP. */
@Order(50)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameLifeTest extends GameHarness {

	/**
	 * IDs with "A" for active, sorted so list order does not matter, e.g. ["1", "2A"].
	 */
	private static List<String> powerUps(GameScreen gs) {
		return call(() -> gs.getController().getPowerUpsList().stream().map(p -> p.getPowerUpID() + (p.isPowerUpActive() ? "A" : ""))
				.sorted().collect(Collectors.toList()));
	}

	@Test
	@Order(1)
	void pauseExitSavesTheSlotAndLoadingItGivesBackTheGame() {
		GameScreen gs = newGame("House");
		float[] door = call(() -> {
			Player p = gs.getPlayer();
			gs.addPoints(1500);
			gs.getLevel().setLevel(3);
			gs.getWeapon().setWeaponString("Shotgun");
			gs.getWeapon().setPowerUpsTimeLevel(3);
			p.setPlank(3);
			gs.spawnPowerUp(p.getX() + 300, p.getY() + 300, 1); // lies on the floor
			gs.spawnPowerUp(p.getX(), p.getY(), 2); // picked up: double points run
			// The first door with no lock and no key; get() fails the test if there is none.
			Door d = gs.getWorld().getDoorList().stream().filter(x -> !x.isLockOn() && x.getRequiredKeyName() == null).findFirst().get();
			d.removeDoor();
			return new float[] { d.getX(), d.getY() };
		});
		// Frames for the second power-up to be picked up before the state is read.
		frames(3);
		int points = call(gs::getPoints), bullets = call(() -> gs.getWeapon().getBulletsInMagazine());
		float time = call(() -> field(gs.getController().getPowerUpsList().stream().filter(PowerUps::isPowerUpActive).findFirst().get(), "powerUpTime"));
		assertEquals(List.of("1", "2A"), powerUps(gs));

		// ESC pauses, Continue resumes
		press(Keys.ESCAPE);
		frames(3);
		release(Keys.ESCAPE);
		assertTrue(call(gs::isPaused));
		click("Continue");
		assertFalse(call(gs::isPaused));

		// the top-left corner of the HUD pauses too; the light and sound toggles there flip the prefs
		tap(40, 450);
		assertTrue(call(gs::isPaused));
		// Default true for the light flag, matching what the game reads.
		boolean light = Assets.prefs.getBoolean("useLightSystem", true), sound = Assets.prefs.getBoolean("sound");
		click((Actor) field(gs, "lightSystemButton"));
		assertEquals(!light, Assets.prefs.getBoolean("useLightSystem", true));
		// Toggled back so later tests find the prefs as they were.
		click((Actor) field(gs, "lightSystemButton"));
		// Sound on and sound muted are separate buttons; the one to tap depends on the current
		// flag.
		click((Actor) field(gs, sound ? "soundButton" : "soundMutedButton"));
		assertEquals(!sound, Assets.prefs.getBoolean("sound"));
		click((Actor) field(gs, sound ? "soundMutedButton" : "soundButton"));
		assertEquals(sound, Assets.prefs.getBoolean("sound"));

		// Exit -> No goes back to the pause menu; Exit -> Yes saves the slot and quits
		click("Exit");
		click("No");
		assertTrue(hasButton("Continue"));
		click("Exit");
		click("Yes");
		waitForScreen(MainMenu.class);
		assertTrue(Assets.savePrefs1.getBoolean("gameSaved"));
		assertEquals(points, Assets.savePrefs1.getInteger("points"));

		// the slot reads map, round and difficulty; choosing it goes on where the game stopped
		click("Play!");
		waitForScreen(LoadSaveScreen.class);
		click("-House | Round 3 | " + gs.getDifficulty() + "-");
		GameScreen loaded = waitForScreen(GameScreen.class);
		assertTrue(loaded != gs && loaded.isLoadingASave());
		assertEquals(points, (int) call(loaded::getPoints));
		assertEquals(3, (int) call(() -> loaded.getLevel().getLevel()));
		assertEquals("Shotgun", call(() -> loaded.getWeapon().getWeaponString()));
		assertEquals(bullets, (int) call(() -> loaded.getWeapon().getBulletsInMagazine()));
		assertEquals(3, (int) call(() -> loaded.getPlayer().getPlank()));
		assertTrue(call(() -> loaded.getWorld().getDoorList().stream().noneMatch(d -> d.getX() == door[0] && d.getY() == door[1])));
		// saved twice (Exit -> Yes, then the screen's dispose), the power-ups still come back once each
		assertEquals(List.of("1", "2A"), powerUps(loaded));
		// Exact float equality: the saved remaining time must come back unchanged.
		assertEquals(time, (float) call(() -> field(loaded.getController().getPowerUpsList().stream().filter(PowerUps::isPowerUpActive).findFirst().get(), "powerUpTime")));
	}

	@Test
	@Order(2)
	void gameOverWritesTheHighScoreClearsTheSlotAndOffersTryAgain() {
		run(() -> {
			// The slot label and the assertion at the end expect the default "Normal".
			Assets.prefs.remove("Difficulty"); // as on a first run
			// Zeroed rows let this game's score land in row 0.
			for (int i = 0; i < 5; i++) Assets.prefs.putInteger("hs_roundArray" + i + "Lab", 0);
			Assets.prefs.putInteger("xp", 2400);
			Assets.prefs.putInteger("playerLevel", 1);
			Assets.prefs.putInteger("skillPoints", 0);
			Assets.prefs.flush();
		});
		GameScreen gs = newGame("Lab");
		// The loseHP below must land after the hit protection.
		waitFor("the hit protection to pass", () -> gs.getTimer() > 1.5f, 10);
		run(() -> gs.addPoints(700));
		// points give XP: 2400 + 700 passes level 1's 2500 and earns a skill point
		assertEquals(2, Assets.prefs.getInteger("playerLevel"));
		assertEquals(1, Assets.prefs.getInteger("skillPoints"));
		int points = call(gs::getPoints), played = Assets.prefs.getInteger("totalGamesPlayed");

		// 999 damage ends the game in one hit.
		run(() -> gs.getPlayer().loseHP(999, false, false));
		assertTrue(call(gs::isDead));
		assertFalse(Assets.savePrefs1.getBoolean("gameSaved"));
		assertEquals(1, Assets.prefs.getInteger("hs_roundArray0Lab"));
		assertEquals(points, Assets.prefs.getInteger("hs_pointsArray0Lab"));
		// the time is this game's own, not added to the one of the game left before
		assertTrue(Assets.prefs.getInteger("hs_timeArray0Lab") <= call(gs::getTimer));
		assertEquals(played + 1, Assets.prefs.getInteger("totalGamesPlayed"));
		assertTrue(Assets.prefs.getInteger("highestRound") >= 1);

		Actor tryAgain = field(gs, "tryAgainButton");
		// The score table appears after a delay, so the button is awaited rather than read at
		// once.
		waitFor("the score table", () -> tryAgain.getStage() != null && tryAgain.isVisible(), 10);
		assertTrue(hasButton("Main Menu"));
		click("Try Again");
		GameScreen again = waitForScreen(GameScreen.class);
		assertTrue(again != gs && !again.isLoadingASave());
		assertEquals("Lab", again.getMapName());
		assertEquals("Normal", again.getDifficulty());
	}
}
