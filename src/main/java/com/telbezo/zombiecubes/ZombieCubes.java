package com.telbezo.zombiecubes;

import com.badlogic.gdx.Game;
import com.telbezo.zombiecubes.screens.SplashScreen;

/**
 * The game: loads the assets and starts on the splash screen. This is the free build, so the
 * game is not bought; the platform hands in its ad service as the request handler.
 */
public class ZombieCubes extends Game {

	private final IActivityRequestHandler myRequestHandler;
	private final boolean bought;

	public ZombieCubes(IActivityRequestHandler handler) {
		this(handler, false);
	}

	ZombieCubes(IActivityRequestHandler handler, boolean bought) {
		this.myRequestHandler = handler;
		this.bought = bought;
	}

	@Override
	public void create() {
		Assets.load(bought);
		setScreen(new SplashScreen(this));
	}

	public boolean isBought() {
		return bought;
	}

	public boolean isIosVersion() {
		return false;
	}

	public IActivityRequestHandler getMyRequestHandler() {
		return myRequestHandler;
	}
}
