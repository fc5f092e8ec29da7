/*
 * Checks the first launch: the game shows the splash or the main menu, reaches the main menu and
 * has written the first-run prefs. Those prefs turn sound, the touchpad and the action button on
 * and the dpad off. The main menu shows its four buttons, and the ad requests go from hidden to
 * shown.
 */
package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.telbezo.zombiecubes.screens.MainMenu;
import com.telbezo.zombiecubes.screens.SplashScreen;

@Order(1)
class StartTest extends GameHarness {

	@Test
	void startPassesTheSplashWritesFirstRunDefaultsAndShowsTheMainMenuWithAds() {
		assertTrue(screen() instanceof SplashScreen || screen() instanceof MainMenu);
		waitForScreen(MainMenu.class);
		assertTrue(Assets.prefs.getBoolean("init"));
		assertTrue(Assets.prefs.getBoolean("sound"));
		assertTrue(Assets.prefs.getBoolean("useTouchpad"));
		// The default passed is true, so only a stored false passes.
		assertFalse(Assets.prefs.getBoolean("useDpad", true));
		assertTrue(Assets.prefs.getBoolean("useActionButtonOn"));
		for (String text : new String[] { "Play!", "Multiplayer BETA!", "How to play!", "Profile and Statistics!" })
			assertTrue(hasButton(text), text);
		// the splash hides the ads, the menu shows them: the game is not bought
		assertFalse(game.isBought());
		// The first ad request hides the ads and the last one shows them.
		assertEquals(Boolean.FALSE, adRequests.get(0));
		assertEquals(Boolean.TRUE, adRequests.get(adRequests.size() - 1));
	}
}
