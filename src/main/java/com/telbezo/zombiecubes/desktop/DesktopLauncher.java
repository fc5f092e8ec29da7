/*
 * Starts the game in an 800x480 desktop window titled "Zombie Cubes", handing ZombieCubes an
 * AdServiceStub as its request handler.
 */
package com.telbezo.zombiecubes.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.telbezo.zombiecubes.ZombieCubes;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Zombie Cubes");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new ZombieCubes(new AdServiceStub()), config);
	}
}
