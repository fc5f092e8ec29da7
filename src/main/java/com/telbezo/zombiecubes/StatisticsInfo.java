/*
 * Keeps lifetime play statistics and per-map top-five high scores in static fields backed by the
 * shared Assets preferences. The constructor loads the totals, the weapon purchase counts and the
 * high scores for the current mapName, and saveInfo writes the totals and counts back and flushes.
 * High-score slots are stored under keys built from the array name, slot index and mapName, so
 * mapName must be set before they are loaded or saved. getMostBoughtWeapon names the single weapon
 * bought most often and sets addX alongside.
 */
package com.telbezo.zombiecubes;

import com.badlogic.gdx.Preferences;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Weapon;

public class StatisticsInfo {

	// STATISTICS
	public static int highestRound, totalPoints, totalZombieCubesKilled, totalGamesPlayed, totalAmountDamageDealt, seconds;
	/**
	 * Purchase counts per weapon; addX is set by getMostBoughtWeapon together with the name it
	 * returns.
	 */
	public static int bowBought, rifleBought, machineGunBought, uziBought, shotgunBought, bazookaBought, revolverBought, addX;
	public static String mostBoughtWeapon;
	
	public static int housePlayed, labPlayed;
	
	// HIGHSCORE
	public static String mapName;
	/**
	 * Five slots per array for the current map; index i in all four arrays belongs to the same
	 * entry.
	 */
	public static final int[] hs_roundArray = new int[5],
							  hs_thisRoundTotalKilledZCArray = new int[5],
							  hs_pointsArray = new int[5],
							  hs_timeArray = new int[5];
	
	/**
	 * Static copy of Assets.prefs; the high-score load and save methods read it directly, so the
	 * constructor or saveInfo must run before them.
	 */
	private static Preferences prefs;
	
	private GameScreen gameScreen;
	private World world;
	private Weapon weapon;
	
	ZombieCubes zombieCubes;

	public StatisticsInfo(ZombieCubes zombieCubes, GameScreen gameScreen, Weapon weapon, World world) {
		this.zombieCubes = zombieCubes;
		
		this.gameScreen = gameScreen;
		this.weapon = weapon;
		this.world = world;
		
		prefs = Assets.prefs;
		
		// Missing keys read as 0, so a first run starts every total at zero.
		totalZombieCubesKilled = prefs.getInteger("totalZombieCubesKilled");
		highestRound = prefs.getInteger("highestRound");
		totalGamesPlayed = prefs.getInteger("totalGamesPlayed");
		totalAmountDamageDealt = prefs.getInteger("totalAmountDamageDealt");
		seconds = prefs.getInteger("seconds");
		totalPoints = prefs.getInteger("totalPoints");
		
		// Using the current static value as the default means a missing key keeps the count
		// already in memory, unlike setBoughtWeapon, which falls back to 0.
		bowBought = prefs.getInteger("bowBought", bowBought);
		rifleBought = prefs.getInteger("rifleBought", rifleBought);
		machineGunBought = prefs.getInteger("machineGunBought", machineGunBought);
		uziBought = prefs.getInteger("uziBought", uziBought);
		shotgunBought = prefs.getInteger("shotgunBought", shotgunBought);
		bazookaBought = prefs.getInteger("bazookaBought", bazookaBought);
		revolverBought = prefs.getInteger("revolverBought", revolverBought);
		
		loadHighScoreData();
	}
	
	public static void setBoughtWeapon() {
		bowBought = Assets.prefs.getInteger("bowBought", 0);
		rifleBought = Assets.prefs.getInteger("rifleBought", 0);
		machineGunBought = Assets.prefs.getInteger("machineGunBought", 0);
		uziBought = Assets.prefs.getInteger("uziBought", 0);
		shotgunBought = Assets.prefs.getInteger("shotgunBought", 0);
		bazookaBought = Assets.prefs.getInteger("bazookaBought", 0);
		revolverBought = Assets.prefs.getInteger("revolverBought", 0);
	}
	
	public static String getMostBoughtWeapon() {
		String value;
		
		// A weapon wins only if its count is strictly greater than every other. Ties at the top,
		// such as bow 3 and rifle 3 with the rest 0, fail every branch and give "No favorite" with
		// addX 8, as do all-zero counts.
		if (bowBought > rifleBought && bowBought > machineGunBought && bowBought > uziBought && bowBought > shotgunBought && bowBought > bazookaBought && bowBought > revolverBought) {
			addX = 102;
			value = "Bow";
		} else if (rifleBought > bowBought && rifleBought > machineGunBought && rifleBought > uziBought && rifleBought > shotgunBought && rifleBought > bazookaBought && rifleBought > revolverBought) {
			addX = 92;
			value = "Rifle";
		} else if (machineGunBought > rifleBought && machineGunBought > bowBought && machineGunBought > uziBought && machineGunBought > shotgunBought && machineGunBought > bazookaBought && machineGunBought > revolverBought) {
			addX = 00;
			value = "Machine Gun";
		} else if (uziBought > rifleBought && uziBought > machineGunBought && uziBought > bowBought && uziBought > shotgunBought && uziBought > bazookaBought && uziBought > revolverBought) {
			addX = 110;
			value = "Uzi";
		} else if (shotgunBought > rifleBought && shotgunBought > machineGunBought && shotgunBought > uziBought && shotgunBought > bowBought && shotgunBought > bazookaBought && shotgunBought > revolverBought) {
			addX = 47;
			value = "Shotgun";
		} else if (bazookaBought > rifleBought && bazookaBought > machineGunBought && bazookaBought > uziBought && bazookaBought > shotgunBought && bazookaBought > bowBought && bazookaBought > revolverBought) {
			addX = 45;
			value = "Bazooka";
		} else if (revolverBought > rifleBought && revolverBought > machineGunBought && revolverBought > uziBought && revolverBought > bowBought && revolverBought > bazookaBought && revolverBought > shotgunBought) {
			addX = 35;
			value = "Revolver";
		} else {
			addX = 8;
			value = "No favorite";
		}
		
		return value;
	}
	
	public static void saveInfo() {
		prefs = Assets.prefs;
		prefs.putInteger("totalZombieCubesKilled", totalZombieCubesKilled);
		prefs.putInteger("highestRound", highestRound);
		prefs.putInteger("totalGamesPlayed", totalGamesPlayed);
		prefs.putInteger("totalAmountDamageDealt", totalAmountDamageDealt);
		prefs.putInteger("seconds", seconds);
		prefs.putInteger("totalPoints", totalPoints);
		
		prefs.putInteger("bowBought",bowBought);
		prefs.putInteger("rifleBought",rifleBought);
		prefs.putInteger("machineGunBought",machineGunBought);
		prefs.putInteger("uziBought",uziBought);
		prefs.putInteger("shotgunBought",shotgunBought);
		prefs.putInteger("bazookaBought",bazookaBought);
		prefs.putInteger("revolverBought",revolverBought);
		// Called for its effect on addX; the returned name is not stored.
		getMostBoughtWeapon();
		
		// Preference writes persist only after flush.
		prefs.flush();
	}
	
	public static void loadHighScoreData() {
		for (int i = 0; i < 5; i++) {
			// Keys concatenate array name, slot and map, so slot 2 on Lab reads
			// "hs_roundArray2Lab"; missing keys read as 0.
			hs_roundArray[i] = prefs.getInteger("hs_roundArray" + i + mapName);
			hs_thisRoundTotalKilledZCArray[i] = prefs.getInteger("hs_thisRoundTotalKilledZCArray"+i+ mapName);
			hs_pointsArray[i] = prefs.getInteger("hs_pointsArray" + i + mapName);
			hs_timeArray[i] = prefs.getInteger("hs_timeArray" + i + mapName);
		}
	}
	
	public static void saveHighScoreData() {
		for (int i = 0; i < 5; i++) {
			prefs.putInteger("hs_roundArray" + i + mapName, hs_roundArray[i]);
			prefs.putInteger("hs_thisRoundTotalKilledZCArray" + i + mapName, hs_thisRoundTotalKilledZCArray[i]);
			prefs.putInteger("hs_pointsArray" + i + mapName, hs_pointsArray[i]);
			prefs.putInteger("hs_timeArray" + i + mapName, hs_timeArray[i]);
			// Flushes once per slot, after all four arrays of that slot are written.
			prefs.flush();
		}
	}
	
	public static void deleteHighScoreData() {
		// Zeroes all five slots on each of the four maps in storage; the in-memory arrays keep
		// their values, and mapName is left as "Casino".
		for (int maps = 0; maps < 4; maps++) {
			if (maps == 0) mapName = "Lab";
			if (maps == 1) mapName = "House";
			if (maps == 2) mapName = "Plane";
			if (maps == 3) mapName = "Casino";
		
			for (int i = 0; i < 5; i++) {
				Assets.prefs.putInteger("hs_roundArray" + i + mapName, 0);
				Assets.prefs.putInteger("hs_thisRoundTotalKilledZCArray" + i + mapName, 0);
				Assets.prefs.putInteger("hs_pointsArray" + i + mapName, 0);
				Assets.prefs.putInteger("hs_timeArray" + i + mapName, 0);
				Assets.prefs.flush();
			}
		}
		// Also clears SaveInfo's record place.
		SaveInfo.newRecordPlace = 0;
	}
	
}
