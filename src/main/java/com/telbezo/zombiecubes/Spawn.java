/*
 * Schedules zombie cube enemies for a round on a chosen map. The constructor loads the map's
 * starting spawn points and, unless a save is being loaded, derives the spawn interval. tick
 * compares the game screen's timer with the last spawn time and calls spawn, which picks a random
 * point and enemy type and lowers the level's remaining count. When the level raises its
 * spawn-info flag, tick recomputes the interval and the health bonus. addSpawns grows the shared
 * point list by map and key, and spawnEnemy places an enemy at a given spot.
 */
package com.telbezo.zombiecubes;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.ZombieCubeEnemy;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Bullet;

import java.util.Random;

public class Spawn {
	
	/**
	 * Seconds between automatic spawns, set by setSpawnInfo as the round's time budget divided by
	 * its monster count.
	 */
	private float spawnTime;
	/**
	 * Game-screen time of the last spawn check that passed, or of the last setSpawnInfo call.
	 */
	private float timer;
	
	/**
	 * Health bonus added to each new enemy; every setSpawnInfo call raises it and nothing here
	 * resets it, so it accumulates over rounds.
	 */
	private int addHp = 0;
	private float maxLevelTime;
	
	/**
	 * Candidate spawn points: x and y are map positions and z holds the floor layer, cast to int
	 * when an enemy is built.
	 */
	private Array<Vector3> spawnList = new Array<Vector3>();
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Controller controller;
	private Level level;
	private World world;
	private Player player;
	private Bullet bullet;
	
	public Spawn(ZombieCubes zombieCubes, GameScreen gameScreen, World world, Controller controller, Level level, Player player, Bullet bullet) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.controller = controller;
		this.level = level;
		this.world = world;
		this.player = player;
		this.bullet = bullet;
		
		// Key 0 adds each map's starting points; spawn needs at least one point, since
		// Random.nextInt rejects a bound of zero.
		addSpawns(0);
		
		// On a save load the interval, timer and bonus are not derived here and stay at their
		// field defaults unless set through the setters.
		if (!gameScreen.isLoadingASave()) {
			setSpawnInfo();
		}
	}
	
	public void tick() {
		// Three gates: the interval has passed, the level still has monsters to spawn, and fewer
		// than 50 enemies are alive.
		if (gameScreen.getTimer() - timer > spawnTime && level.getMonstersLeftToSpawn() > 0 && controller.getEnemyListSize() < 50) {
			if (!gameScreen.isBossMode()) {
				spawn();			
			}
			
			// The timer is reset even in boss mode, so skipped spawns do not pile up and burst out
			// when boss mode ends.
			timer = gameScreen.getTimer();
		}
		
		// The level's flag requests a recompute; setSpawnInfo clears it, so this runs once per
		// request.
		if (level.isSetSpawnInfo()) {
			setSpawnInfo();
		}
	}
	
	/**
	 * The round's time budget grows with the level, faster on easier settings. Example: Normal at
	 * level 4 gives 4 * 3 + 38 = 50; with 10 monsters to spawn, spawnTime is 5, one enemy every
	 * five seconds.
	 */
	public void setSpawnInfo() {
		if (Assets.prefs.getString("Difficulty", "Normal").equals("Easy"))
			maxLevelTime = level.getLevel() * 4 + 38;
		else if (Assets.prefs.getString("Difficulty", "Normal").equals("Normal"))
			maxLevelTime = level.getLevel() * 3 + 38;
		else if (Assets.prefs.getString("Difficulty", "Normal").equals("Hard"))
			maxLevelTime = level.getLevel() * 2 + 38;
		
		spawnTime = maxLevelTime / level.getMonsterToSpawn();
		timer = gameScreen.getTimer();
		
		// Hard raises the health bonus by 2 per call, Easy and Normal by 1.
		if (Assets.prefs.getString("Difficulty", "Normal").equals("Easy"))
			addHp++;
		else if (Assets.prefs.getString("Difficulty", "Normal").equals("Normal"))
			addHp++;
		else if (Assets.prefs.getString("Difficulty", "Normal").equals("Hard"))
			addHp += 2;
		
		level.setSetSpawnInfo(false);
	}
	
	public void spawn() {
		Random randomGenerator = new Random();
		// The same index supplies x, y and floor, keeping a point's coordinates together.
		int randomInt = randomGenerator.nextInt(spawnList.size);
		// randomTypeInt runs from 1 to 100; the 26 values from 75 to 100 pick type 1, 2 or 3
		// evenly, and the rest leave type 0.
		int randomTypeInt = randomGenerator.nextInt(100) + 1;
		int type = 0;
		
		if (randomTypeInt >= 75) type = randomGenerator.nextInt(3) + 1;
		
		// Automatic spawns get addHp + 5 health, one more than spawnEnemy gives.
		controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, spawnList.get(randomInt).x, spawnList.get(randomInt).y,
				addHp + 5, true, (int)spawnList.get(randomInt).z, type));
		// Each spawn counts down the level's quota, which tick checks before the next one.
		level.setMonstersLeftToSpawn(level.getMonstersLeftToSpawn() - 1);
	}
	
	/**
	 * Appends the points tied to addSpawnInt for the current map; keys with no branch add nothing,
	 * and adding the same key twice duplicates its points, making them likelier picks.
	 */
	public void addSpawns(int addSpawnInt) {
		if (world.getMapName().equals("House")) {
			if (addSpawnInt == 0) { // z = Layer
				spawnList.add(new Vector3(900, 256, 1));
				spawnList.add(new Vector3(1856, 704, 1));
			} else if (addSpawnInt == 4) {
				spawnList.add(new Vector3(1152, 2784, 2));
			} else if (addSpawnInt == 6) {
				spawnList.add(new Vector3(1664, 1664, 1));
			} else if (addSpawnInt == 8) {
				spawnList.add(new Vector3(256, 1216, 1));
				spawnList.add(new Vector3(2304, 1664, 1));
			}
		} else if (world.getMapName().equals("Lab")) {
			if (addSpawnInt == 0) {
				spawnList.add(new Vector3(32, 1120, 1));
				spawnList.add(new Vector3(1472, 1408, 1));
			} else if (addSpawnInt == 1) {
				spawnList.add(new Vector3(1472, 640, 1));
			} else if (addSpawnInt == 3) {
				spawnList.add(new Vector3(640, 128, 1));
			} else if (addSpawnInt == 4) {
				spawnList.add(new Vector3(32, 672, 1));
			} else if (addSpawnInt == 8) {
				spawnList.add(new Vector3(1632, 2176, -1));
				spawnList.add(new Vector3(3296, 2176, -1));
				spawnList.add(new Vector3(3680, 2176, -1));
				spawnList.add(new Vector3(1632, 1088, -1));
				spawnList.add(new Vector3(3296, 1088, -1));
				spawnList.add(new Vector3(3680, 1088, -1));
			} else if (addSpawnInt == 11) {
				spawnList.add(new Vector3(2912, 32, -2));
				spawnList.add(new Vector3(3712, 32, -2));
				spawnList.add(new Vector3(2912, 896, -2));
			} else if (addSpawnInt == 12) {
				spawnList.add(new Vector3(3712, 896, -2));
				spawnList.add(new Vector3(4448, 896, -2));
				spawnList.add(new Vector3(4448, 32, -2));
			} else if (addSpawnInt == 6) {
				spawnList.add(new Vector3(32, 2272, 2));
				spawnList.add(new Vector3(768, 1536, 2));
				spawnList.add(new Vector3(1472, 2272, 2));
			}
		} else if (world.getMapName().equals("Plane")) {
			if (addSpawnInt == 0) {
				spawnList.add(new Vector3(608, 160, 1));
				spawnList.add(new Vector3(448, 1120, 1));
				spawnList.add(new Vector3(736, 1088, 1));
			} else if (addSpawnInt == 1) {
				spawnList.add(new Vector3(1696, 864, 0));
				spawnList.add(new Vector3(2048, 864, 0));
			} else if (addSpawnInt == 2) {
				spawnList.add(new Vector3(1792, 1312, 0));
			} else if (addSpawnInt == 8) {
				spawnList.add(new Vector3(1952, 2272, 0));
			} else if (addSpawnInt == 3) {
				spawnList.add(new Vector3(448, 2240, 1));
				spawnList.add(new Vector3(768, 2272, 1));
			} else if (addSpawnInt == 5) {
				spawnList.add(new Vector3(1792, 2784, 0));
			}
		} else if (world.getMapName().equals("Casino")) {
			if (addSpawnInt == 0) {
				spawnList.add(new Vector3(32, 96, 1));
				spawnList.add(new Vector3(1216, 96, 1));
				spawnList.add(new Vector3(32, 1184, 1));
				spawnList.add(new Vector3(1216, 1184, 1));
			} else if (addSpawnInt == 1) {
				spawnList.add(new Vector3(1280, 0, 2));
				spawnList.add(new Vector3(2432, 0, 2));
				spawnList.add(new Vector3(1280, 1184, 2));
				spawnList.add(new Vector3(2432, 1184, 2));
			} else if (addSpawnInt == 3) {
				spawnList.add(new Vector3(2496, 0, 3));
				spawnList.add(new Vector3(3648, 0, 3));
				spawnList.add(new Vector3(2496, 1184, 3));
				spawnList.add(new Vector3(3648, 1184, 3));
			} else if (addSpawnInt == 100) {
				spawnList.add(new Vector3(32, 1248, 4));
				spawnList.add(new Vector3(1216, 1248, 4));
				spawnList.add(new Vector3(32, 2432, 4));
				spawnList.add(new Vector3(1216, 2432, 4));
			} else if (addSpawnInt == 11) {
				spawnList.add(new Vector3(1280, 1248, 5));
				spawnList.add(new Vector3(2752, 1248, 5));
				spawnList.add(new Vector3(1280, 2432, 5));
				spawnList.add(new Vector3(2752, 2432, 5));
			}

		}
	}
	
	/**
	 * Places an enemy with addHp + 4 health without touching the level's remaining count; in
	 * multiplayer only the host creates it.
	 */
	public void spawnEnemy(float x, float y, int floor, int type) {
		if (gameScreen.isMultiplayer()) {
			if (gameScreen.isHost()) {
				controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, x, y, addHp + 4, true, floor, type));
			}
		} else {
			controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, x, y, addHp + 4, true, floor, type));
		}
	}
	
	public float getSpawnTime() {
		return spawnTime;
	}
	
	public void setSpawnTime(float spawnTime) {
		this.spawnTime = spawnTime;
	}
	
	public float getTimer() {
		return timer;
	}
	
	public void setTimer(float timer) {
		this.timer = timer;
	}

	public int getAddHp() {
		return addHp;
	}

	/**
	 * Replaces the accumulated bonus, so a later setSpawnInfo adds on top of the value given here.
	 */
	public void setAddHp(int addHp) {
		this.addHp = addHp;
	}
	
}
