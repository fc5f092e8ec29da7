package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.utils.Array;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.mapObjects.Door;
import com.telbezo.zombiecubes.mapObjects.Teleporter;
import com.telbezo.zombiecubes.screens.GameScreen;

/** Doors bought with points, keys that open their own doors, stairs and teleporters. */
@Order(30)
class DoorsTest extends GameHarness {

	/**
	 * The helpers below all read this game. Each test sets it with newGame before using them.
	 */
	static GameScreen g;

	/** Sets the player down at a point with the game's setters (invincible, so a wave cannot end the test) and the camera on it. */
	static Player place(float x, float y) {
		Player p = call(() -> {
			g.getPlayer().setInvincible(true);
			g.getPlayer().setX(x);
			g.getPlayer().setY(y);
			// The camera is moved with the player, so tapWorld hits the screen point the test
			// expects.
			g.getCamera().position.set(x, y, 0);
			return g.getPlayer();
		});
		frames(3);
		return p;
	}

	/** Taps the screen where a point of the map is shown. */
	static void tapWorld(float x, float y) {
		tapWorld(g, x, y);
	}

	/** A finger put down at one stage point, moved over frames to another, then lifted. */
	static void drag(float x0, float y0, float x1, float y1) {
		TestInput in = (TestInput) Gdx.input;
		for (int i = 0; i <= 12; i++) {
			// Stage points are y-up and input is y-down, so y is flipped. Thirteen steps, i =
			// 0..12, run from the first point to the second. For example, 100 to 320 is at 210
			// when i is 6.
			int x = (int) (x0 + (x1 - x0) * i / 12), y = (int) (Gdx.graphics.getHeight() - (y0 + (y1 - y0) * i / 12));
			boolean down = i == 0;
			run(() -> {
				in.x = x;
				in.y = y;
				in.touched = true;
				// justTouched is set only on the first step, like a finger going down.
				in.justTouched = down;
			});
			frames(1);
		}
		// The finger is lifted, and two frames let the game see the release.
		run(() -> in.touched = false);
		frames(2);
	}

	static void walk(int key, BooleanSupplier until) {
		walk(key, until, 20);
	}

	static void waitForMiniGameEnd() {
		waitFor("the mini-game to end", () -> !g.isShowMiniGameMenu(), 10);
	}

	static Door door(int id) {
		return call(() -> {
			// Null means the door is gone, which the tests read as "opened".
			for (Door d : g.getWorld().getDoorList()) if (d.getId() == id) return d;
			return null;
		});
	}

	/** The tile of a cell of a layer of the map. */
	static TiledMapTile tile(int layer, int x, int y) {
		// Layer 0 is the ground layer; any other value reads the wall layer.
		return call(() -> layer == 0 ? g.getWorld().getGroundLayer().getCell(x, y).getTile() : g.getWorld().getLayer().getCell(x, y).getTile());
	}

	static int spawnPoints() {
		return call(() -> ((Array<?>) field(g.getSpawn(), "spawnList")).size);
	}

	@Test
	void aDoorOpensForItsCostOnlyWhenThePointsCoverItThenItsCellsAndSpawnsOpen() {
		g = newGame("House");
		// the sideways door 8 (cell 57,38) costs 500 and adds two spawn points
		Player p = place(1790, 1216);
		int spawns = spawnPoints();
		// One point short of the door's 500.
		run(() -> g.setPoints(499));
		tapWorld(1840, 1232);
		assertNotNull(door(8), "too few points leave the door shut");
		assertEquals(499, g.getPoints());
		Door shut = door(8);
		assertTrue(call(() -> g.getWorld().isShowDoorText() && g.getWorld().getCurrentDoor() == shut), "the bubble shows the door's cost");

		run(() -> g.setPoints(500));
		tapWorld(1840, 1232);
		assertNull(door(8));
		// Exactly the cost opens the door and leaves nothing.
		assertEquals(0, g.getPoints());
		assertSame(tile(0, 57, 38), tile(2, 57, 38), "the door cell takes the ground tile");
		assertSame(tile(2, 3, 0), tile(2, 57, 39), "the cell above a sideways door takes the frame");
		assertEquals(spawns + 2, spawnPoints());
		walk(Keys.D, () -> p.getX() > 1860);
	}

	@Test
	void keysPickedUpOpenTheirOwnDoorsAndTheWrongKeyDoesNot() {
		g = newGame("House");
		Player p = place(992, 860);
		walk(Keys.W, () -> p.getKeyList().contains("BedroomKey"));
		assertTrue(call(() -> g.getWorld().getKeyList().stream().noneMatch(k -> k.getKeyName().equals("BedroomKey"))));

		// the garage door wants the GarageKey
		place(1250, 640);
		tapWorld(1296, 656);
		assertFalse(g.isShowMiniGameMenu(), "the wrong key opens no lock");
		assertNotNull(door(6));

		int spawns = spawnPoints();
		place(960, 768);
		tapWorld(976, 816);
		assertTrue(g.isShowMiniGameMenu());
		assertEquals(0, g.getMiniGameMenu().getMiniGameNumber());
		drag(399, 100, 399, 320); // the key up into the keyhole
		waitForMiniGameEnd();
		assertNull(door(4));
		assertTrue(p.getKeyList().isEmpty(), "the key is used up");
		assertEquals(spawns + 1, spawnPoints());
	}

	@Test
	void stairsAndTeleportersMoveThePlayerBetweenFloors() {
		g = newGame("Lab");
		Player p = place(864, 962);
		assertEquals(1, p.getFloor());
		// stairs take a player only 1.1 s after the last use, counted from the game's start
		waitFor("the stairs to be ready", () -> g.getTimer() > 1.2f, 10);
		walk(Keys.S, () -> p.getFloor() == 0);
		assertEquals(2240, p.getX(), 4);
		assertTrue(call(g::isDoingCutscene), "the Lab's first cutscene starts where these stairs land");
		click("Skip");

		// pad 1 is active; with the power off it sends the player to pad 2
		place(432, 350);
		walk(Keys.W, () -> p.getFloor() == -1);
		assertEquals(2192, p.getX(), 4);
		assertEquals(1680, p.getY(), 4);
		// After the ride, no pad is active.
		assertTrue(call(() -> g.getWorld().getTeleporterList().stream().noneMatch(Teleporter::isActive)));
	}
}
