package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.utils.IntArray;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.screens.GameScreen;

/** A new game on each map: moving, the waves, and the enemies' path finding. */
@Order(10)
class SurvivalTest extends GameHarness {

	/** Puts the map's closed template tile (Solid) on the wall layer from (x0, y0) to (x1, y1). */
	private static void wall(World world, int x0, int y0, int x1, int y1) {
		// Every cell in the inclusive rectangle gets a new Cell holding the tile found at (0, 0),
		// so the wall blocks only as far as that tile does.
		run(() -> {
			for (int x = x0; x <= x1; x++)
				for (int y = y0; y <= y1; y++)
					world.getLayer().setCell(x, y, new Cell().setTile(world.getLayer().getCell(0, 0).getTile()));
		});
	}

	@Test
	void aNewGameOnEveryMapRunsAndItsFirstEnemiesSpawn() {
		for (String map : new String[] { "House", "Lab", "Plane", "Casino" }) {
			GameScreen game = newGame(map);
			assertEquals(map, call(() -> game.getWorld().getMapName()));
			waitFor("an enemy on " + map, () -> game.getController().getEnemyListSize() > 0, 20);
			// GameHarness.game is the harness's field, not the local screen, so this checks that
			// the screen was not swapped and the player is alive.
			assertTrue(call(() -> GameHarness.game.getScreen() == game && !game.getPlayer().isPlayerDead()));
		}
	}

	@Test
	void thePlayerWalksAndIsStoppedByAClosedDoorAndBySolidCells() {
		GameScreen game = newGame("House");
		float x = call(() -> game.getPlayer().getX()), y = call(() -> game.getPlayer().getY());
		// door 5 stands three cells above the start
		holdFrames(Keys.W, 90);
		float doorY = call(() -> game.getPlayer().getY());
		// 704 is 22 * 32, the edge of row 22, three rows above the start row 19; the player must
		// be more than a cell up yet half a cell short of it.
		assertTrue(doorY > y + 32 && doorY < 704 - 16, "stopped below the door at " + doorY);
		holdFrames(Keys.S, 10);
		wall(game.getWorld(), 36, 10, 36, 30);
		holdFrames(Keys.D, 90);
		float wallX = call(() -> game.getPlayer().getX());
		// Half a cell short of column 36, the wall just built.
		assertTrue(wallX > x + 32 && wallX < 36 * 32 - 16, "stopped left of the wall at " + wallX);
		holdFrames(Keys.A, 20);
		// Moving back more than a cell shows the player was stopped, not stuck.
		assertTrue(call(() -> game.getPlayer().getX()) < wallX - 32, "walks back");
	}

	@Test
	void anEnemyFindsItsWayRoundAWallAndBites() {
		GameScreen game = newGame("House");
		World world = game.getWorld();
		// the player stands in cell (33, 19); a wall across x 27..39 at y 15 lies between it and
		// the enemy below
		wall(world, 27, 15, 39, 15);
		run(() -> game.getLevel().setMonstersLeftToSpawn(0));
		Enemy enemy = enemyAt(game, 33 * 32, 11 * 32, 50);
		int hp = call(() -> game.getPlayer().getHp());
		// An array, since the lambda can only change an effectively final variable.
		boolean[] wentRound = new boolean[1];
		waitFor("the enemy to bite", () -> {
			// Half a cell outside the wall's span of x 27..39.
			if (enemy.getX() < 27 * 32 - 16 || enemy.getX() > 40 * 32 - 16) wentRound[0] = true;
			return game.getPlayer().getHp() < hp;
		}, 120);
		assertTrue(wentRound[0], "went round the wall");
		assertTrue(call(() -> enemy.getRectEntity().overlaps(game.getPlayer().getRectPlayer())));
	}

	@Test
	void clearingAWaveStartsTheNextLevel() {
		GameScreen game = newGame("Plane");
		waitFor("the first enemy", () -> game.getController().getEnemyListSize() > 0, 20);
		run(() -> game.getLevel().setMonstersLeftToSpawn(0));
		// a split cube leaves four small ones, so the killing goes on until the wave is gone
		waitFor("level 2", () -> {
			// Kills again on every poll, since split cubes add new enemies.
			killLivingEnemies(game);
			return game.getLevel().getLevel() == 2;
		}, 10);
		assertTrue(call(() -> game.getLevel().getMonstersLeftToSpawn()) > 8, "a bigger wave");
	}

	@Test
	void pathsRunFromTheTargetToTheFirstStepAndKeepToOpenCells() {
		GameScreen game = newGame("Lab");
		World world = game.getWorld();
		AStar aStar = call(() -> new AStar(world.getMapWidth(), world.getMapHeight(), world));
		// open floor: the shortest path, target first, the start left out
		IntArray path = call(() -> aStar.getPath(40, 40, 43, 40));
		assertEquals(new IntArray(new int[] { 43, 40, 42, 40, 41, 40 }).toString(), path.toString());
		// a wall put up at run time is walked round, never through
		wall(world, 41, 35, 41, 45);
		path = call(() -> aStar.getPath(40, 40, 43, 40));
		// 6 up to y 34, 3 right and 6 down (or the same below y 46): 15 cells.
		assertEquals(15 * 2, path.size);
		TiledMapTileLayer layer = world.getLayer();
		for (int i = 0; i < path.size; i += 2) {
			Cell cell = layer.getCell(path.get(i), path.get(i + 1));
			assertTrue(cell == null || !cell.getTile().getProperties().containsKey("Solid"));
			// Each step moves exactly one cell, never diagonally.
			if (i > 0) assertEquals(1, Math.abs(path.get(i) - path.get(i - 2)) + Math.abs(path.get(i + 1) - path.get(i - 1)));
		}
		assertEquals(1, Math.abs(path.get(path.size - 2) - 40) + Math.abs(path.get(path.size - 1) - 40), "first step next to the start");
		// a Climbable cell lets the enemies through
		run(() -> layer.getCell(41, 40).setTile(world.getLabMap().getTileSets().getTile(9)));
		// 6 values: the straight three-cell path through (41, 40) again.
		assertEquals(6, call(() -> aStar.getPath(40, 40, 43, 40)).size);
		// no path: a walled-in target, a target off the map, the start itself
		wall(world, 60, 40, 62, 42);
		// The target is open but shut in on all sides.
		run(() -> layer.setCell(61, 41, null));
		assertEquals(0, call(() -> aStar.getPath(40, 40, 61, 41)).size);
		// x equal to the map width is one past the last column.
		assertEquals(0, call(() -> aStar.getPath(40, 40, world.getMapWidth(), 41)).size);
		assertEquals(0, call(() -> aStar.getPath(40, 40, 40, 40)).size);
	}
}
