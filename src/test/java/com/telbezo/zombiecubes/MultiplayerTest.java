/*
 * Runs two game instances over loopback. This JVM hosts through the main menu, while a Joiner
 * starts MultiplayerJoiner as its own process and steers it with stdin commands, reading one "@@"
 * state line for each command. The host side is checked directly with call and waitFor on its
 * GameScreen. The joiner side is checked through key=value maps that await polls until a condition
 * holds. Log warnings and joiner error lines collect in the shared static errors list; watchLog
 * clears it before each test and noErrors requires it empty after.
 */
package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.minlog.Log;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.screens.MainMenu;
import com.telbezo.zombiecubes.screens.MultiplayerScreen;
import com.telbezo.zombiecubes.screens.SurvivalMapSelect;

/**
 * Two instances of the game over loopback: this test's game hosts (HostServer and its own
 * ServerClient), a second program instance (MultiplayerJoiner, its own JVM) joins at 127.0.0.1.
 */
@Order(60)
class MultiplayerTest extends GameHarness {

	/** Kryonet warnings and errors, and failures reported by the joining instance. */
	static final List<String> errors = new CopyOnWriteArrayList<>();

	@BeforeEach
	void watchLog() {
		errors.clear();
		// super.log keeps the usual minlog output; anything at WARN or above is also recorded.
		Log.setLogger(new Log.Logger() {
			@Override public void log(int level, String category, String message, Throwable ex) {
				super.log(level, category, message, ex);
				if (level >= Log.LEVEL_WARN) errors.add(category + " " + message + " " + ex);
			}
		});
	}

	@AfterEach
	void noErrors() {
		// Removes the name that host() stored, so it does not carry into later tests.
		run(() -> Assets.prefs.remove("playerName"));
		// Any warning from either instance fails the test even when every step passed.
		assertEquals(List.of(), errors);
	}

	/** Main menu -> Multiplayer BETA! -> Got it! -> Host -> the map, as "Hosty". */
	static GameScreen host(String map) {
		toMainMenu();
		// The joiner checks that the host's name arrives as "Hosty".
		run(() -> Assets.prefs.putString("playerName", "Hosty"));
		click("Multiplayer BETA!");
		waitForScreen(MultiplayerScreen.class);
		click("Got it!");
		click("Host");
		SurvivalMapSelect select = waitForScreen(SurvivalMapSelect.class);
		// Casino is on the second page of maps, so the right arrow comes first. The button field
		// is "map" plus the 1-based index, e.g. Casino gives map4Button.
		if (map.equals("Casino")) click((Actor) field(select, "arrowRightButton"));
		click((Actor) field(select, "map" + (Arrays.asList("House", "Lab", "Plane", "Casino").indexOf(map) + 1) + "Button"));
		GameScreen host = waitForScreen(GameScreen.class);
		// A new host sits paused, waiting, until a player joins.
		assertTrue(call(() -> host.isHost() && host.isPaused() && host.isWaitingForPlayer()), "the host waits for the other player");
		return host;
	}

	/** The host's player presses Escape, and the host's game pauses. */
	static void pause(GameScreen host) {
		press(Keys.ESCAPE);
		waitFor("the host's pause", host::isPaused, 10);
		release(Keys.ESCAPE);
	}

	@Test
	void aSecondInstanceJoinsByAddressAndBothPlayTogetherUntilOneLeaves() throws Exception {
		GameScreen host = host("House");
		try (Joiner joiner = new Joiner("House")) {
			// each sees the other, with its name
			joiner.await("the joiner in the host's game", s -> s.get("players").equals("2") && s.get("other").equals("Hosty") && s.get("paused").equals("false"));
			waitFor("the host to see the joiner", () -> host.getPlayers().size() == 2 && "Joiny".equals(host.getOtherPlayerName()) && !host.isPaused(), 30);
			// The joiner reports its client connection id, which the host uses to look up that
			// player.
			int joinerId = Integer.parseInt(joiner.state().get("id"));
			assertTrue(call(() -> host.getPlayerById(joinerId) != null), "the host knows the joiner by its connection id");

			// the host walks right: the joiner sees it there
			float x0 = call(() -> host.getPlayer().getX());
			press(Keys.D);
			waitFor("the host to walk", () -> host.getPlayer().getX() > x0 + 60, 20);
			release(Keys.D);
			frames(2);
			float x1 = call(() -> host.getPlayer().getX());
			// Exact float equality holds because the host has stopped and the joiner must show its
			// final x.
			joiner.await("the host's move", s -> Float.parseFloat(s.get("ox")) == x1);

			// the host shoots: the bullets it simulates are drawn on the joiner
			press(Keys.RIGHT);
			joiner.await("the host's bullets", s -> !s.get("bullets").equals("0"));
			release(Keys.RIGHT);

			// an enemy right of the host; the joiner shoots it dead (the host runs the shots)
			Enemy enemy = call(() -> {
				// Spawns the enemy 60 to the right of the host's stopped x, at the host's height;
				// the new enemy is the last in the list.
				host.getSpawn().spawnEnemy(x1 + 60, host.getPlayer().getY(), 1, 0);
				return host.getController().getEnemyList().getLast();
			});
			joiner.await("the enemy on the joiner", s -> s.get("cubes").contains(enemy.toString()));
			joiner.send("press Right");
			// A bullet whose shooting player is 1 is the joiner's, simulated on the host.
			waitFor("the joiner's bullets on the host", () -> host.getController().getBulletList().stream().anyMatch(b -> b.getShootingPlayer() == 1), 20);
			waitFor("the enemy to die", () -> !host.getController().getEnemyList().contains(enemy), 30);
			joiner.send("release Right");
			// Waits until the cube is gone from the joiner's list and the joiner's points are at
			// least 60.
			Map<String, String> j = joiner.await("the kill on the joiner", s -> !s.get("cubes").contains(enemy.toString()) && Integer.parseInt(s.get("points")) >= 60);
			int points = Integer.parseInt(j.get("points"));
			// The host's HUD keeps the joiner's score in secondPlayersScore.
			waitFor("the joiner's points on the host", () -> (int) field(host.getHud(), "secondPlayersScore") == points, 10);

			// the joiner walks up: the host sees it
			float y0 = call(() -> host.getPlayerById(joinerId).getY());
			joiner.send("press W");
			joiner.await("the joiner to walk", s -> Float.parseFloat(s.get("y")) > y0 + 30);
			joiner.send("release W");
			waitFor("the joiner's move on the host", () -> host.getPlayerById(joinerId).getY() > y0 + 30, 10);

			// the host pauses and goes on: the joiner is told both
			pause(host);
			joiner.await("the host's pause", s -> s.get("otherPaused").equals("true"));
			click("Continue");
			joiner.await("the host's return", s -> s.get("otherPaused").equals("false") && s.get("paused").equals("false"));

			// the joiner leaves: its game ends there and the host loses the connection
			joiner.send("press Escape");
			joiner.await("the joiner's pause", s -> s.get("paused").equals("true"));
			joiner.send("release Escape");
			joiner.send("click Exit");
			// Exit asks for confirmation, and after Yes the joiner is back at MainMenu.
			assertEquals("MainMenu", joiner.send("click Yes").get("screen"));
			// The host notices the lost connection and pauses.
			waitFor("Lost connection on the host", () -> host.isOtherPlayerDisconnected() && host.isPaused(), 10);
			click("Main Menu");
			waitForScreen(MainMenu.class);
		}
	}

	@Test
	void theHostLeavingEndsTheJoinersGame() throws Exception {
		GameScreen host = host("Casino");
		try (Joiner joiner = new Joiner("Casino")) {
			joiner.await("the joiner in the host's game", s -> s.get("players").equals("2") && s.get("paused").equals("false"));
			waitFor("the host to see the joiner", () -> host.getPlayers().size() == 2 && !host.isPaused(), 30);
			pause(host);
			click("Exit");
			click("Yes");
			waitForScreen(MainMenu.class);
			// The joiner is told the host is gone and is left paused.
			joiner.await("Lost connection on the joiner", s -> s.get("lost").equals("true") && s.get("paused").equals("true"));
			assertEquals("MainMenu", joiner.send("click Main Menu").get("screen"));
		}
	}

	@Test
	void aPlayerAtTheQuitDialogWhenTheOtherProgramEndsIsOfferedOnlyTheMainMenu() throws Exception {
		GameScreen host = host("House");
		try (Joiner joiner = new Joiner("House")) {
			waitFor("the host to see the joiner", () -> host.getPlayers().size() == 2 && !host.isPaused(), 60);
			pause(host);
			click("Exit");
			assertTrue(hasButton("Yes"), "the quit dialog");
			// Killing the process sends no leave message, so the host only sees the connection
			// drop.
			joiner.process.destroyForcibly().waitFor();
			waitFor("Lost connection on the host", host::isOtherPlayerDisconnected, 20);
			frames(2);
			// Once the connection is lost, the quit dialog and the pause buttons are gone, and
			// only Main Menu is left.
			for (String text : List.of("Yes", "No", "Continue", "Exit")) assertFalse(hasButton(text), text + " is still offered");
			click("Main Menu");
			waitForScreen(MainMenu.class);
		}
	}

	@Test
	void aJoinerWhoPicksAnotherMapIsSentBack() throws Exception {
		GameScreen host = host("House");
		try (Joiner joiner = new Joiner("Lab")) {
			// The host is on House and the joiner picks Lab, so the joiner is sent back to
			// MainMenu.
			joiner.await("the joiner back in the main menu", s -> s.get("screen").equals("MainMenu"));
			waitFor("the host told of the wrong map", () -> host.isOtherPlayerWrongMap() && host.isPaused(), 10);
			click("Main Menu");
			waitForScreen(MainMenu.class);
		}
	}

	/** The joining instance: MultiplayerJoiner in its own JVM, working directory and prefs. */
	static class Joiner implements AutoCloseable {
		/**
		 * The joiner's JVM; close waits for it and kills it if it does not exit.
		 */
		final Process process;
		/**
		 * Autoflush is on, so each println reaches the joiner at once.
		 */
		final PrintWriter in;
		/**
		 * One "@@ " answer per command, in the order the reader thread sees them.
		 */
		final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

		Joiner(String map) throws Exception {
			// A separate working directory keeps the joiner's prefs apart from the host's.
			File dir = new File("target/joiner");
			dir.mkdirs();
			// Runs the same java binary with this classpath, passing the map and the name "Joiny";
			// stderr goes to stderr.txt.
			process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), MultiplayerJoiner.class.getName(), map, "Joiny")
					.directory(dir).redirectError(new File(dir, "stderr.txt")).start();
			in = new PrintWriter(process.getOutputStream(), true);
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Echoes every joiner line, sends "@@ERR" lines to errors and queues "@@ " lines
			// without their prefix.
			Thread reader = new Thread(() -> {
				try {
					for (String line; (line = out.readLine()) != null;) {
						System.out.println("joiner: " + line);
						if (line.startsWith("@@ERR")) errors.add("joiner: " + line);
						else if (line.startsWith("@@ ")) answers.add(line.substring(3));
					}
				} catch (Exception e) {
					errors.add("joiner: " + e);
				}
			});
			// As a daemon thread the reader does not keep the test JVM alive.
			reader.setDaemon(true);
			reader.start();
		}

		/** Sends a command and returns the joiner's state after it. */
		Map<String, String> send(String command) throws Exception {
			in.println(command);
			// Waits up to 60 seconds; with no answer the test fails and lists the errors so far.
			String answer = answers.poll(60, TimeUnit.SECONDS);
			if (answer == null) fail("no answer from the joiner to " + command + ": " + errors);
			Map<String, String> state = new HashMap<>();
			// Splits on spaces and then at the first '='; e.g. "cubes=3,7," gives key cubes and
			// value "3,7,".
			for (String pair : answer.split(" ")) state.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
			return state;
		}

		Map<String, String> state() throws Exception {
			return send("state");
		}

		Map<String, String> await(String what, Predicate<Map<String, String>> condition) throws Exception {
			// Deadline 60 seconds ahead on the monotonic clock.
			long end = System.nanoTime() + 60_000_000_000L;
			Map<String, String> state = null;
			while (System.nanoTime() < end) {
				state = state();
				if (test(condition, state)) return state;
				// A short pause between polls.
				sleep(0.1);
			}
			fail("timed out waiting for " + what + ", the joiner has " + state + " " + errors);
			// fail always throws, so this return is never reached.
			return null;
		}

		private static boolean test(Predicate<Map<String, String>> condition, Map<String, String> state) {
			try {
				// A predicate that throws, e.g. parseFloat on a missing "ox" key, counts as not
				// yet met.
				return condition.test(state);
			} catch (RuntimeException e) {
				return false;
			}
		}

		@Override
		public void close() throws Exception {
			// Closing stdin ends the joiner's read loop so it exits; after 10 seconds it is
			// killed.
			in.close();
			if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
		}
	}
}
