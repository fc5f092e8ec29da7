/*
 * Plays each map's mini-games through the static helpers imported from DoorsTest. Each test starts
 * a map, stores the screen in DoorsTest.g so those helpers act on it, places the player beside an
 * object and taps it in world coordinates. It then checks which mini-game number opened and taps
 * or drags that mini-game's on-screen controls. After waitForMiniGameEnd it asserts the world
 * change: a door gone, power on, a tile swapped, a weapon given or a flag set.
 */
package com.telbezo.zombiecubes;

import static com.telbezo.zombiecubes.DoorsTest.door;
import static com.telbezo.zombiecubes.DoorsTest.drag;
import static com.telbezo.zombiecubes.DoorsTest.place;
import static com.telbezo.zombiecubes.DoorsTest.tile;
import static com.telbezo.zombiecubes.DoorsTest.waitForMiniGameEnd;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.telbezo.zombiecubes.entities.MiniGameObject;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.mapObjects.SignCode;

/** The mini-games that the map objects open, each to its effect. */
@Order(31)
class MiniGamesTest extends GameHarness {

	/**
	 * Reads DoorsTest.g, so a test must assign that field before calling this.
	 */
	private static void miniGame(int number) {
		assertTrue(DoorsTest.g.isShowMiniGameMenu(), "mini-game " + number + " opens");
		assertEquals(number, DoorsTest.g.getMiniGameMenu().getMiniGameNumber());
	}

	/** Taps a key of the blackboard keypad: 1..9 and 0 in two rows of five, CE (-1) below. */
	private static void keypad(int digit) {
		// Turns a digit into a key index: 1..9 become 0..8, 0 becomes 9 and any negative (CE)
		// becomes 10; e.g. 7 gives 6.
		int i = digit < 0 ? 10 : digit == 0 ? 9 : digit - 1;
		// Index 10 sits 140 right of the left edge; the others step 70 across by i % 5 and 52 down
		// by i / 5, plus 32 and 24 to reach a key's middle. For example, index 6 taps (193+70+32,
		// 279-52+24) = (295, 251), and CE taps (365, 199).
		tap(193 + (i == 10 ? 140 : 70 * (i % 5)) + 32, 279 - 52 * (i / 5) + 24);
	}

	@Test
	void houseShedLockOpensOnlyOnTheSignCodeThenGeneratorAndBookshelf() {
		// Assigning DoorsTest.g is what lets place, tapWorld, door and tile reach this game.
		var g = DoorsTest.g = newGame("House");
		SignCode sign = g.getWorld().getSignCode();
		// The four digits come from the world's SignCode, so the test follows whatever code that
		// world holds.
		int[] code = { sign.getNumber1(), sign.getNumber2(), sign.getNumber3(), sign.getNumber4() };
		// Left edges of the four dials; each tap lands 16 to the right, at y 236.
		float[] dial = { 301, 352, 399, 444 };
		place(2420, 1270);
		DoorsTest.tapWorld(2480, 1296);
		miniGame(1);
		// every dial turned up to its digit, the first one step too far
		for (int i = 0; i < 4; i++) for (int k = 0; k < code[i] + (i == 0 ? 1 : 0); k++) tap(dial[i] + 16, 236);
		frames(5);
		assertTrue(g.isShowMiniGameMenu(), "a wrong code leaves the lock shut");
		// The lock still shows its four dials.
		assertEquals(4, g.getMiniGameMenu().getMiniGameObjectList().size());
		// The first dial was turned one step past its digit, so a tap at y 136 instead of 236
		// brings it back, completing the code.
		tap(dial[0] + 16, 136);
		waitForMiniGameEnd();
		assertNull(door(7));

		// Exactly one gas, which the generator uses up: power comes on and gas reads 0.
		run(() -> g.getPlayer().setGas(1));
		place(2520, 1340);
		DoorsTest.tapWorld(2530, 1356);
		assertTrue(g.getWorld().isPowerOn());
		assertEquals(0, g.getPlayer().getGas());

		place(1312, 1380);
		DoorsTest.tapWorld(1330, 1420);
		miniGame(2);
		drag(597, 215, 597, 150); // the blue book pulled down
		waitForMiniGameEnd();
		assertTrue(g.getWorld().getMoveableBookshelf().isMoved());
		// The moved bookshelf is checked by tile identity: the two map cells now hold the same
		// tiles as the two reference cells.
		assertSame(tile(2, 2, 1), tile(2, 41, 44));
		assertSame(tile(2, 3, 1), tile(2, 42, 44));
	}

	@Test
	void labKeycardFuseBoxCodeLightsAndBlackboardKeypadGivesTheLaserGun() {
		var g = DoorsTest.g = newGame("Lab");
		Player p = place(672, 800);
		// Walks up with W until the keycard is in the player's key list.
		DoorsTest.walk(Keys.W, () -> p.getKeyList().contains("First Floor Keycard"));
		place(704, 860);
		DoorsTest.tapWorld(720, 912);
		miniGame(3);
		drag(457, 253, 457, 100); // the keycard down through the reader
		waitForMiniGameEnd();
		assertNull(door(5));
		// The reader uses up the keycard, leaving the key list empty.
		assertTrue(p.getKeyList().isEmpty());

		// Three fuses are set so that tapping the fuse box turns the power on.
		run(() -> p.setFuses(3));
		place(2300, 672);
		DoorsTest.tapWorld(2330, 690);
		assertTrue(g.getWorld().isPowerOn());

		SignCode sign = g.getWorld().getSignCode();
		int[] lights = { sign.getNumber1(), sign.getNumber2(), sign.getNumber3(), sign.getNumber4(), sign.getNumber5(), sign.getNumber6() };
		float[] xs = { 2944, 3008, 3072, 3168, 3232, 3296 };
		for (int i = 0; i < 6; i++) {
			place(xs[i], 1480);
			// Only switches whose sign value is 1 are tapped, so the six lights end up matching
			// the sign.
			if (lights[i] == 1) DoorsTest.tapWorld(xs[i] + 16, 1500);
			frames(3);
		}
		assertTrue(g.getWorld().isCodeEntered());
		assertSame(tile(2, 0, 1), tile(2, 97, 47));

		place(3456, 680);
		DoorsTest.tapWorld(3480, 700);
		miniGame(4);
		drag(400, 280, 300, 280); // the board slid aside, the keypad shows
		int answer = sign.getKeyPadCodeAnswer();
		// First enters answer + 1, which can never be the answer; each char minus '0' is its
		// digit, e.g. 472 taps 4, 7 and 2.
		for (char c : String.valueOf(answer + 1).toCharArray()) keypad(c - '0');
		frames(5);
		assertTrue(g.isShowMiniGameMenu(), "a wrong code keeps the keypad shut");
		// CE clears the wrong entry before the real answer goes in.
		keypad(-1);
		for (char c : String.valueOf(answer).toCharArray()) keypad(c - '0');
		waitForMiniGameEnd();
		assertEquals("Laser Gun", g.getWeapon().getWeaponString());
		assertTrue(g.getWorld().getBlackboard().isMiniGameDone());
	}

	@Test
	void planeNoteFlappyCircleAndAutopilot() {
		var g = DoorsTest.g = newGame("Plane");
		place(1910, 2570);
		DoorsTest.tapWorld(1930, 2600);
		miniGame(5);
		// The note (mini-game 5) is left through its back button, with no effect on the world.
		click(g.getMiniGameMenu().getBackButton());
		assertFalse(g.isShowMiniGameMenu());

		place(1984, 2600);
		DoorsTest.tapWorld(2000, 2630);
		miniGame(6);
		// played frame by frame: held at the ceiling, let fall into the gap, one flap through it
		TestInput in = (TestInput) Gdx.input;
		// One-element arrays let the lambda change its flag and refer to itself.
		boolean[] flapped = { false };
		Runnable[] bot = { null };
		bot[0] = () -> {
			// Once the menu has closed, the bot stops and posts nothing more.
			if (!g.isShowMiniGameMenu()) return;
			List<MiniGameObject> objects = g.getMiniGameMenu().getMiniGameObjectList();
			// Index 2 of the mini-game objects is the circle and index 0 is the wall.
			MiniGameObject circle = objects.get(2);
			float y = field(circle, "y"), wallX = field(objects.get(0), "x");
			// Keeps flapping while the circle's state is 0, and keeps flapping while the wall is
			// still right of x 272.5 and the game is not won; this holds the circle at the
			// ceiling.
			boolean flap = circle.getState() == 0 || !circle.isFlappyWon() && wallX > 272.5f;
			// After the wall passes, one flap is given when the circle falls to y 302.5; flapped
			// stops a second one.
			if (!flap && !flapped[0] && y <= 302.5f) flap = flapped[0] = true;
			in.touched = in.justTouched = flap;
			// Reposts itself for the next frame until the circle is dead.
			if (!circle.isFlappyDead()) Gdx.app.postRunnable(bot[0]);
		};
		run(bot[0]);
		waitFor("flappy circle to be beaten", () -> !g.isShowMiniGameMenu(), 30);
		// Drops the held touch so later input does not start pressed.
		run(() -> in.touched = false);
		assertTrue(g.getWorld().isFlappyCircleBeat());
		assertSame(tile(2, 1, 1), tile(2, 63, 82));

		run(() -> g.getWorld().setPlaneGoingDown(true)); // as the end of the horde sets it
		place(600, 2540);
		DoorsTest.tapWorld(620, 2570);
		miniGame(7);
		tap(511, 167);
		waitForMiniGameEnd();
		assertFalse(g.getWorld().isPlaneGoingDown());
	}

	@Test
	void casinoGeneratorEventAndElevator() {
		var g = DoorsTest.g = newGame("Casino");
		place(3180, 800);
		DoorsTest.tapWorld(3190, 845);
		assertTrue(g.getWorld().getPowerGenerator().isCasinoEvent());
		// The generator event is checked by tile identity against a reference cell, both before
		// and after the wait.
		assertSame(tile(2, 4, 2), tile(2, 92, 11));
		run(() -> g.getWorld().getPowerGenerator().setCasinoTimer(g.getTimer() - 1000)); // the wait over
		waitFor("the generator to run", () -> g.getWorld().getPowerGenerator().isCasinoEventFinished(), 5);
		assertSame(tile(2, 0, 1), tile(2, 102, 27));

		Player p = place(640, 960);
		DoorsTest.tapWorld(656, 1000);
		miniGame(8);
		tap(398, 211); // floor 2; the first ride goes up to the 6th floor
		waitForMiniGameEnd();
		// The elevator button for floor 2 leaves the player on floor 2 after the ride.
		assertEquals(2, p.getFloor());
		assertTrue(g.getWorld().isElevatorUsed());
		assertTrue(g.getMiniGameMenu().isBeenTo6thFloor());
		assertTrue(p.getY() > 3300, "the player rode up to the 6th floor");
	}
}
