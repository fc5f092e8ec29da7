package com.telbezo.zombiecubes.desktop;

import com.telbezo.zombiecubes.IActivityRequestHandler;

/**
 * Stand-in for the phone's ad service, which is not rebuilt on the desktop: it shows no ads and
 * only prints each request that the game makes of it.
 */
public class AdServiceStub implements IActivityRequestHandler {

	@Override
	public void showAds(boolean show) {
		System.out.println(show ? "ads shown" : "ads hidden");
	}

	@Override
	public void hide() {
		System.out.println("ads hidden");
	}
}
