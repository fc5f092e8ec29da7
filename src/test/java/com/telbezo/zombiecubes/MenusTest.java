/*
 * Drives the main menu's screens through GameHarness on the single shared game. Every test first
 * calls toMainMenu, so it works in any order within the class. Tests that need stored data write
 * it into Assets.prefs or the save slots on the game thread before navigating, because the screens
 * read those values when they are built. The tests then tap stage points or click buttons by their
 * text, and check the stored prefs or read the screens' private fields through field.
 */
package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.telbezo.zombiecubes.screens.AchievementButton;
import com.telbezo.zombiecubes.screens.DeleteUserDataScreen;
import com.telbezo.zombiecubes.screens.HelpScreen;
import com.telbezo.zombiecubes.screens.LoadSaveScreen;
import com.telbezo.zombiecubes.screens.MainMenu;
import com.telbezo.zombiecubes.screens.MultiplayerScreen;
import com.telbezo.zombiecubes.screens.StatisticsScreen;
import com.telbezo.zombiecubes.screens.SurvivalMapSelect;

/** The main menu's jobs: settings, help, save slots, statistics and profile, delete all data, multiplayer. */
@Order(2)
class MenusTest extends GameHarness {

	/**
	 * Reads visibility on the game thread. Unlike the harness's isShown, it checks only this actor
	 * and ignores its parents.
	 */
	static boolean shown(Actor actor) {
		return call(actor::isVisible);
	}

	@Test
	void settingsWriteDifficultyLightsControlsActionButtonAndSound() {
		toMainMenu();
		// Taps use the 800x480 stage with y up, so (768, 32) is near the bottom-right corner.
		tap(768, 32); // the gear
		for (String difficulty : new String[] { "Hard", "Easy", "Normal" }) {
			click(difficulty);
			assertEquals(difficulty, Assets.prefs.getString("Difficulty"));
		}
		// The default of true is used both here and in the check below, so a missing key counts as
		// lights on in both places.
		boolean lights = Assets.prefs.getBoolean("useLightSystem", true);
		tap(768, 32); // the bulb, where the gear was
		assertEquals(!lights, Assets.prefs.getBoolean("useLightSystem", true));
		click("Controls");
		click("Type B");
		assertTrue(Assets.prefs.getBoolean("useDpad") && !Assets.prefs.getBoolean("useTouchpad"));
		click("Type A");
		assertTrue(Assets.prefs.getBoolean("useTouchpad") && !Assets.prefs.getBoolean("useDpad"));
		// The default of false is read the same way on both sides of the toggle.
		boolean action = Assets.prefs.getBoolean("useActionButtonOn", false);
		click("Use Action Button");
		assertEquals(!action, Assets.prefs.getBoolean("useActionButtonOn", false));
		click("Back");
		assertTrue(hasButton("Controls"));
		click("Back");
		assertTrue(hasButton("Play!"));

		// the sound button at (0,0) writes the flag and pauses or plays the theme
		List<String> calls = new CopyOnWriteArrayList<>();
		Music theme = Assets.mainTheme;
		// The proxy records every call's method name in order and does nothing else. The assertion
		// below can then compare the exact sequence the sound button causes.
		Assets.mainTheme = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] { Music.class },
				(proxy, method, args) -> { calls.add(method.getName()); return null; });
		try {
			// Two rounds flip the flag and then flip it back, so sound ends as it started. For
			// example, if sound starts true, the first tap expects ["pause"] and the second
			// expects ["play", "setLooping"].
			for (int i = 0; i < 2; i++) {
				boolean sound = Assets.prefs.getBoolean("sound");
				calls.clear();
				tap(32, 32);
				assertEquals(!sound, Assets.prefs.getBoolean("sound"));
				assertEquals(sound ? List.of("pause") : List.of("play", "setLooping"), calls);
			}
		} finally {
			Assets.mainTheme = theme;
		}
	}

	@Test
	void helpTurnsFourPagesThenReturnsToTheMenu() {
		toMainMenu();
		click("How to play!");
		HelpScreen help = waitForScreen(HelpScreen.class);
		// Each tap on the right arrow turns one page. An image y of 0 shows that the new page has
		// been moved into view.
		for (int page = 2; page <= 4; page++) {
			tap(767, 32);
			assertEquals(page, (int) field(help, "screenNumber"));
			assertEquals(0f, ((Image) field(help, "helpScreen" + page + "Image")).getY());
		}
		tap(32, 32);
		assertEquals(3, (int) field(help, "screenNumber"));
		// From page 3, one tap goes to page 4. A tap past the last page returns to the main menu.
		tap(767, 32);
		tap(767, 32);
		waitForScreen(MainMenu.class);
	}

	@Test
	void saveSlotsShowTheirGameClearWithTheTrashCanAndAnEmptyOneLeadsToTheMaps() {
		// Clears all three slots, then fills slot 2 with only the four keys its label is built
		// from.
		run(() -> {
			for (Preferences slot : new Preferences[] { Assets.savePrefs1, Assets.savePrefs2, Assets.savePrefs3 }) { slot.clear(); slot.flush(); }
			Assets.savePrefs2.putBoolean("gameSaved", true).putString("currentMap", "Lab").putInteger("level", 7)
					.putString("difficulty", "Hard").flush();
		});
		toMainMenu();
		click("Play!");
		LoadSaveScreen slots = waitForScreen(LoadSaveScreen.class);
		assertEquals("- Empty -", ((TextButton) field(slots, "save1Button")).getText().toString());
		assertEquals("-Lab | Round 7 | Hard-", ((TextButton) field(slots, "save2Button")).getText().toString());
		assertEquals("- Empty -", ((TextButton) field(slots, "save3Button")).getText().toString());
		tap(732, 257); // slot 2's trash can
		click("Yes, I have no regrets!");
		// An empty get() map means the trash can removed every key from the slot, not just the
		// saved flag.
		assertTrue(Assets.savePrefs2.get().isEmpty());
		assertFalse(hasButton("-Lab | Round 7 | Hard-"));

		click((TextButton) field(slots, "save1Button"));
		SurvivalMapSelect maps = waitForScreen(SurvivalMapSelect.class);
		// The map select must hold the very Preferences object of the slot that was tapped, so the
		// new game is saved there.
		assertSame(Assets.savePrefs1, field(maps, "savePrefs"));
		// The right arrow shows the page with the fourth map, and the left arrow at (33, 37)
		// brings back the first page.
		tap(767, 37);
		assertTrue(shown(field(maps, "map4Button")) && !shown(field(maps, "map1Button")));
		tap(33, 37);
		assertTrue(shown(field(maps, "map1Button")) && !shown(field(maps, "map4Button")));
		click("Back");
		waitForScreen(MainMenu.class);
	}

	@Test
	void statisticsShowHighScoresAndAchievementsAndTheProfileSavesNameAndSkillPoints() {
		String[] skills = { "damage", "pointGain", "speed", "luck" };
		// Four unspent points and all four skills at 0 mean each + below moves the points from 4
		// to 3 and the skill to 1, and each - undoes it.
		run(() -> {
			Assets.prefs.putString("playerName", "Zed").putInteger("skillPoints", 4);
			for (String skill : skills) Assets.prefs.putInteger(skill + "SkillPoints", 0);
			Assets.prefs.flush();
		});
		toMainMenu();
		click("Profile and Statistics!");
		StatisticsScreen stats = waitForScreen(StatisticsScreen.class);
		click("High Scores");
		// The expected order shows the table starts on House and wraps back to House after Casino.
		for (String map : new String[] { "Lab", "Plane", "Casino", "House" }) {
			tap(501, 351);
			assertEquals(map, field(stats, "mapName"));
		}
		click("Achievements");
		String[] firsts = { "Only The Beginning", "Binary Expert 110110", "Uzi Master" };
		for (int page = 0; page < 3; page++) {
			if (page > 0) tap(761, 183);
			// The tap selects an achievement, and the screen records it in
			// activeAchievementButton. Pages after the first are reached through the arrow at
			// (761, 183).
			tap(112, 232); // the first icon of the page
			assertEquals(firsts[page], ((AchievementButton) field(stats, "activeAchievementButton")).getAchievementName());
		}

		click("General");
		click("Profile");
		TextField name = field(stats, "textfield");
		assertEquals("Zed", name.getText());
		// Arrow rows from top to bottom, in the same order as skills.
		int[] arrowY = { 288, 233, 179, 123 };
		for (int i = 0; i < 4; i++) {
			tap(658, arrowY[i]); // +
			assertEquals(3, Assets.prefs.getInteger("skillPoints"));
			assertEquals(1, Assets.prefs.getInteger(skills[i] + "SkillPoints"));
			tap(358, arrowY[i]); // -
			assertEquals(4, Assets.prefs.getInteger("skillPoints"));
			assertEquals(0, Assets.prefs.getInteger(skills[i] + "SkillPoints"));
		}
		// Leaves one point in damage, which the check after Back expects to be saved.
		tap(658, 288);
		click(name);
		// END puts the cursor after "Zed", and three backspace characters erase it before "Bob" is
		// typed.
		run(() -> stage().keyDown(Keys.END));
		type("\b\b\bBob");
		click("Back");
		assertEquals("Bob", Assets.prefs.getString("playerName"));
		assertEquals(1, Assets.prefs.getInteger("damageSkillPoints"));
		assertEquals(3, Assets.prefs.getInteger("skillPoints"));
		click("Back");
		waitForScreen(MainMenu.class);
	}

	@Test
	void deleteAllUserDataResetsProgressAndSlotsAndBackReturnsToStatistics() {
		String[] ints = { "totalZombieCubesKilled", "seconds", "xp", "skillPoints", "luckSkillPoints", "hs_pointsArray0House", "hs_timeArray4Casino" };
		String[] flags = { "isNailTrapDiscovered", "isMineDiscovered", "onlyTheBeginning", "casinoMapCompleted" };
		Preferences[] slots = { Assets.savePrefs1, Assets.savePrefs2, Assets.savePrefs3 };
		run(() -> {
			// Non-zero counters, high scores and flags, and a saved game in every slot, make the
			// reset observable.
			for (String key : ints) Assets.prefs.putInteger(key, 42);
			for (String key : flags) Assets.prefs.putBoolean(key, true);
			Assets.prefs.putInteger("playerLevel", 5).flush();
			for (Preferences slot : slots) slot.putBoolean("gameSaved", true).flush();
		});
		toMainMenu();
		click("Profile and Statistics!");
		waitForScreen(StatisticsScreen.class);
		tap(768, 32); // the trash can
		waitForScreen(DeleteUserDataScreen.class);
		// Leaving with Back must change nothing.
		click("Back");
		waitForScreen(StatisticsScreen.class);
		assertEquals(42, Assets.prefs.getInteger("totalZombieCubesKilled"));
		tap(768, 32);
		waitForScreen(DeleteUserDataScreen.class);
		// a finger put down on Delete and lifted off it deletes nothing
		run(() -> {
			// These are raw screen coordinates with y down. The finger goes down on Delete but
			// comes up far away, so the button must not fire.
			Gdx.input.getInputProcessor().touchDown(570, 330, 0, 0);
			Gdx.input.getInputProcessor().touchUp(570, 30, 0, 0);
		});
		frames(2);
		assertTrue(screen() instanceof DeleteUserDataScreen);
		assertEquals(42, Assets.prefs.getInteger("totalZombieCubesKilled"));
		click("Delete");
		waitForScreen(StatisticsScreen.class);
		// The -1 and true defaults make the checks pass only if the keys were written as 0 and
		// false, not merely removed.
		for (String key : ints) assertEquals(0, Assets.prefs.getInteger(key, -1), key);
		for (String key : flags) assertFalse(Assets.prefs.getBoolean(key, true), key);
		assertEquals(1, Assets.prefs.getInteger("playerLevel"));
		for (Preferences slot : slots) assertTrue(slot.get().isEmpty());
		click("Back");
		waitForScreen(MainMenu.class);
	}

	@Test
	void multiplayerShowsHostJoinAndTheJoinPageWhereAnEmptyAddressStartsNoGame() {
		toMainMenu();
		click("Multiplayer BETA!");
		MultiplayerScreen multiplayer = waitForScreen(MultiplayerScreen.class);
		// Host and Join stay hidden until the notice is dismissed with "Got it!".
		assertFalse(hasButton("Host"));
		click("Got it!");
		assertTrue(hasButton("Host") && hasButton("Join"));
		click("Join");
		TextField address = field(multiplayer, "textfield");
		assertTrue(shown(address) && shown(field(multiplayer, "map1Button")) && shown(field(multiplayer, "map3Button")));
		assertEquals("", address.getText());
		// With an empty address, picking a map must leave this screen in place.
		click((Actor) field(multiplayer, "map1Button"));
		assertSame(multiplayer, screen());
		// the map pictures stay for the player to pick one once the address is typed
		assertNotEquals(0, call(() -> Assets.mapIcon1.getTexture().getTextureObjectHandle()));
		click("Back");
		waitForScreen(MainMenu.class);
	}
}
