package com.telbezo.zombiecubes;

import com.badlogic.gdx.Game;
import com.telbezo.zombiecubes.screens.SplashScreen;

/**
 * The game: loads the assets and starts on the splash screen. This is the free build, so the
 * game is not bought; the platform hands in its ad service as the request handler.
 */
public class ZombieCubes extends Game {

	private final IActivityRequestHandler myRequestHandler;

	public ZombieCubes(IActivityRequestHandler handler) {
		this.myRequestHandler = handler;
	}

	@Override
	public void create() {
		// Assets are loaded before the first screen exists. What gets loaded depends on isBought,
		// which is always false here.
		Assets.load(isBought());
		setScreen(new SplashScreen(this));
	}

	public boolean isBought() {
		// Always false, so Assets.load and other callers see the free game.
		return false;
	}

	public boolean isIosVersion() {
		return false;
	}

	public IActivityRequestHandler getMyRequestHandler() {
		return myRequestHandler;
	}
}
