package com.telbezo.zombiecubes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.minlog.Log;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.screens.MultiplayerScreen;

/**
 * The joining player of MultiplayerTest: a second program instance (its own JVM and LWJGL3 window,
 * prefs under its working directory) that the test starts. It plays as the player does: Multiplayer
 * BETA! -> Got it! -> Join -> types 127.0.0.1 -> a map; then it follows commands read from stdin
 * (state, press KEY, release KEY, click TEXT) and answers each with one "@@" line on stdout.
 */
class MultiplayerJoiner extends GameHarness {

	public static void main(String[] args) throws Exception {
		String map = args[0];
		// Kryonet warnings and errors go to stdout as "@@ERR" lines; the test's reader adds them
		// to its error list.
		Log.setLogger(new Log.Logger() {
			@Override public void log(int level, String category, String message, Throwable ex) {
				if (level >= Log.LEVEL_WARN) System.out.println("@@ERR " + category + " " + message + " " + ex);
			}
		});
		// Uncaught exceptions on any thread are reported the same way.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("@@ERR " + t.getName() + " " + e));
		startGame();
		toMainMenu();
		run(() -> Assets.prefs.putString("playerName", args[1]));
		click("Multiplayer BETA!");
		MultiplayerScreen menu = waitForScreen(MultiplayerScreen.class);
		click("Got it!");
		click("Join");
		click((Actor) field(menu, "textfield"));
		type("127.0.0.1");
		// Casino is on the second page of maps and needs the right arrow first. Map buttons are
		// numbered from 1 in the order House, Lab, Plane, Casino.
		if (map.equals("Casino")) click((Actor) field(menu, "arrowRightButton"));
		click((Actor) field(menu, "map" + (Arrays.asList("House", "Lab", "Plane", "Casino").indexOf(map) + 1) + "Button"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Reads commands until stdin closes, which happens when the test closes the Joiner, and
		// then exits.
		for (String line; (line = in.readLine()) != null;) {
			String[] cmd = line.split(" ", 2);
			// A failing command is reported, but it still gets its one "@@" answer, so the test's
			// answers stay paired with its commands. "state" and unknown commands only answer.
			try {
				if (cmd[0].equals("press")) press(Keys.valueOf(cmd[1]));
				else if (cmd[0].equals("release")) release(Keys.valueOf(cmd[1]));
				else if (cmd[0].equals("click")) click(cmd[1]);
			} catch (Throwable e) {
				System.out.println("@@ERR " + line + " " + e + " " + e.getCause());
			}
			System.out.println("@@ " + call(MultiplayerJoiner::state));
		}
		System.exit(0);
	}

	/** What the joining player has on its screen, as key=value pairs. */
	static String state() {
		// Outside a game only the screen name is given, so any other key reads as null on the test
		// side.
		if (!(game.getScreen() instanceof GameScreen)) return "screen=" + game.getScreen().getClass().getSimpleName();
		GameScreen g = (GameScreen) game.getScreen();
		int bullets = 0;
		StringBuilder cubes = new StringBuilder();
		for (MultiplayerRenderObject o : g.getMultiplayerRenderObjectList()) {
			if (o.getObjectName().equals("Bullet")) bullets++;
			if (o.getObjectName().equals("ZombieCube")) cubes.append(o.getId()).append(',');
		}
		// The test splits this line on spaces and on the first '=', so no value may hold a space.
		// The cubes value is a comma-ended list of ids.
		StringBuilder s = new StringBuilder("screen=GameScreen map=" + g.getMapName() + " id=" + g.getServerClient().id
				+ " players=" + g.getPlayers().size() + " other=" + g.getOtherPlayerName() + " x=" + g.getPlayer().getX()
				+ " y=" + g.getPlayer().getY() + " bullets=" + bullets + " cubes=" + cubes + " points=" + g.getPoints()
				+ " paused=" + g.isPaused() + " otherPaused=" + g.isSecondPlayerPaused() + " lost=" + g.isOtherPlayerDisconnected());
		// Only the other player gets ox/oy; the player's own position is x/y.
		g.getPlayers().forEach((id, p) -> { if (p != g.getPlayer()) s.append(" ox=" + p.getX() + " oy=" + p.getY()); });
		return s.toString();
	}
}
