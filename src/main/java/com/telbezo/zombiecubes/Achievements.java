/*
 * Records one-time achievements for single-player games. An integer ID picks one achievement. Its
 * boolean key in Assets.prefs is checked, set to true and flushed, and its display name and icon
 * go to GameScreen, which shows the unlock. checkIfAchievementsUnlocked reads the same string
 * keys, so the key in each case's check must match the key in its put, or the achievement would
 * unlock again on every call. The saved preferences, not the boolean fields, decide whether an
 * achievement is already unlocked. In multiplayer the whole method does nothing, flush included.
 */
package com.telbezo.zombiecubes;

import com.telbezo.zombiecubes.screens.GameScreen;

public class Achievements {
	
	ZombieCubes zombieCubes;
	
	/**
	 * Each flag starts false on every new instance and becomes true only when this instance
	 * unlocks that achievement; its value is then written as the preference. These flags do not
	 * show achievements saved in earlier sessions, so call checkIfAchievementsUnlocked with the
	 * matching key for that.
	 */
	private boolean onlyTheBeginning, killed100ZC, killed1000ZC, killed10000ZC, killed100000ZC, warmUp, houseMapCompleted, labMapCompleted, 
					planeMapCompleted, reachedLevel10, reachedLevel25, reachedLevel50, reachedLevel100, 
					cubelockHolmes, binaryExpert, neverAgain, consolationPrize, reachedPlayerLevel10,
					reachedPlayerLevel25, reachedPlayerLevel50, foundLabSecret,fullyWeaponUpgrade, fullyLuckUpgraded,
					fullyUpgradedHealthKit, foundAllTheTraps, bowMaster, rifleMaster, machineGunMaster, uziMaster,
					shotgunMaster, bazookaMaster, bugAbuser, pointCollector10000, pointCollector100000,
					pointCollector1000000, revolverMaster, casinoMapCompleted;
	
	/**
	 * Holds the display name of the latest unlock; each case overwrites it just before passing it
	 * to doAchievementUnlock, so it is only meaningful right after a call.
	 */
	private String achievementUnlockedName;
	/**
	 * Returns the saved flag for a key, or false when the key was never written, so a fresh
	 * install treats every achievement as locked. Keys are the field names as strings, for example
	 * "killed100ZC".
	 */
	public boolean checkIfAchievementsUnlocked(String stringKey) {
	return Assets.prefs.getBoolean(stringKey, false);
}
	/**
	 * Used to test for multiplayer and to show the unlock popup with a name and icon.
	 */
	private GameScreen gameScreen;
	
	/**
	 * Both references are stored as given. gameScreen is dereferenced at the start of every
	 * unlockAchievement call, so it must be non-null by the first call.
	 */
	public Achievements(ZombieCubes zombieCubes, GameScreen gameScreen) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
	}
	
	// Unlocks and saves the given achievement once; does nothing in multiplayer.
	public void unlockAchievement(int achievementID) {
		// This guard wraps both the switch and the flush, so in multiplayer nothing is checked,
		// stored or shown.
		if (!gameScreen.isMultiplayer()) {
			// IDs 1 through 37 each map to one achievement. Any other ID matches no case, and then
			// only the flush runs. Example: unlockAchievement(3) reads "killed1000ZC"; if it is
			// false, it stores true and shows "Why do you even try?" with Assets.killed1000ZCIcon.
			switch(achievementID) {
			// Check first, then put: once a key is saved as true, later calls with the same ID
			// skip the block, so the popup appears only once, even across sessions.
			case 1: if (!checkIfAchievementsUnlocked("onlyTheBeginning")) { //WARM UP ACHIEVEMENTS
						onlyTheBeginning = true;
						// putBoolean only changes the preferences; the flush at the end of the
						// method is what makes the new value persistent.
						Assets.prefs.putBoolean("onlyTheBeginning", onlyTheBeginning);
						achievementUnlockedName = "Only The Beginning";
						// The flag is stored before the popup is requested, so a repeat call made
						// while the popup is showing already sees the achievement as unlocked.
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.onlyTheBeginningIcon);
					} break;
					
			// IDs 2 to 5 are separate kill thresholds with their own keys. A caller whose count
			// passes several thresholds at once must call each ID; unlocking one does not unlock
			// the lower ones.
			case 2: if (!checkIfAchievementsUnlocked("killed100ZC")) { // KILL ACHIEVEMENTS
						killed100ZC = true;
						Assets.prefs.putBoolean("killed100ZC", killed100ZC);
						achievementUnlockedName = "Down you go!";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.killed100ZCIcon);
					} break;
					
			case 3: if (!checkIfAchievementsUnlocked("killed1000ZC")) {
						killed1000ZC = true;
						Assets.prefs.putBoolean("killed1000ZC", killed1000ZC);
						achievementUnlockedName = "Why do you even try?";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.killed1000ZCIcon);
					} break;
						
			case 4: if (!checkIfAchievementsUnlocked("killed10000ZC")) {
						killed10000ZC = true;
						Assets.prefs.putBoolean("killed10000ZC", killed10000ZC);
						achievementUnlockedName = "Zombie Cube Destroyer";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.killed10000ZCIcon);
					} break;
					
			case 5: if (!checkIfAchievementsUnlocked("killed100000ZC")) {
						killed100000ZC = true;
						Assets.prefs.putBoolean("killed100000ZC", killed100000ZC);
						achievementUnlockedName = "Okay, now it's just ridicilous...";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.killed100000ZCIcon);
					} break;
					
			case 6: if (!checkIfAchievementsUnlocked("warmUp")) {
						warmUp = true;
						Assets.prefs.putBoolean("warmUp", warmUp);
						achievementUnlockedName = "Warmed up";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.warmUpIcon);
					} break;
					
			// IDs 7 to 9 cover map completion; the casino map comes later as ID 37.
			case 7: if (!checkIfAchievementsUnlocked("houseMapCompleted")) {
						houseMapCompleted = true;
						Assets.prefs.putBoolean("houseMapCompleted", houseMapCompleted);
						achievementUnlockedName = "House Map Completed";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.houseMapCompletedIcon);
					} break;
					
			case 8: if (!checkIfAchievementsUnlocked("labMapCompleted")) {
						labMapCompleted = true;
						Assets.prefs.putBoolean("labMapCompleted", labMapCompleted);
						achievementUnlockedName = "Lab Map Completed";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.labMapCompletedIcon);
					} break;
					
			case 9: if (!checkIfAchievementsUnlocked("planeMapCompleted")) {
						planeMapCompleted = true;
						Assets.prefs.putBoolean("planeMapCompleted", planeMapCompleted);
						achievementUnlockedName = "Plane Map Completed";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.planeMapCompletedIcon);
					} break;

			// IDs 10 to 13 are game-level milestones. They are separate from the player-level IDs
			// 18 to 20.
			case 10: if (!checkIfAchievementsUnlocked("reachedLevel10")) {
						reachedLevel10 = true;
						Assets.prefs.putBoolean("reachedLevel10", reachedLevel10);
						achievementUnlockedName = "Level 10 Reached";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedLevel10Icon);
					} break;
					
			case 11: if (!checkIfAchievementsUnlocked("reachedLevel25")) {
						reachedLevel25 = true;
						Assets.prefs.putBoolean("reachedLevel25", reachedLevel25);
						achievementUnlockedName = "Level 25 Reached";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedLevel25Icon);
					} break;
					
			case 12: if (!checkIfAchievementsUnlocked("reachedLevel50")) {
						reachedLevel50 = true;
						Assets.prefs.putBoolean("reachedLevel50", reachedLevel50);
						achievementUnlockedName = "Halfway there";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedLevel50Icon);
					} break;
					
			case 13: if (!checkIfAchievementsUnlocked("reachedLevel100")) {
						reachedLevel100 = true;
						Assets.prefs.putBoolean("reachedLevel100", reachedLevel100);
						achievementUnlockedName = "Didn't think this was possible...";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedLevel100Icon);
					} break;
					
			case 14: if (!checkIfAchievementsUnlocked("cubelockHolmes")) {
						cubelockHolmes = true;
						Assets.prefs.putBoolean("cubelockHolmes", cubelockHolmes);
						achievementUnlockedName = "Cubelock Holmes";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.cubelockHolmesIcon);
					} break;
					
			case 15: if (!checkIfAchievementsUnlocked("binaryExpert")) {
						binaryExpert = true;
						Assets.prefs.putBoolean("binaryExpert", binaryExpert);
						achievementUnlockedName = "Binary Expert 110110";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.binaryExpertIcon);
					} break;
					
			case 16: if (!checkIfAchievementsUnlocked("neverAgain")) {
						neverAgain = true;
						Assets.prefs.putBoolean("neverAgain", neverAgain);
						achievementUnlockedName = "Never again...";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.neverAgainIcon);
					} break;
					
			case 17: if (!checkIfAchievementsUnlocked("consolationPrize")) {
						consolationPrize = true;
						Assets.prefs.putBoolean("consolationPrize", consolationPrize);
						achievementUnlockedName = "Consolation Prize";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.consolationPrizeIcon);
					} break;
					
			// Key, field and display name can differ in wording: for example, ID 20 saves
			// "reachedPlayerLevel50" but shows "Reached Max Player Level".
			case 18: if (!checkIfAchievementsUnlocked("reachedPlayerLevel10")) {
						reachedPlayerLevel10 = true;
						Assets.prefs.putBoolean("reachedPlayerLevel10", reachedPlayerLevel10);
						achievementUnlockedName = "Reached Player Level 10";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedPlayerLevel10Icon);
					} break;
					
			case 19: if (!checkIfAchievementsUnlocked("reachedPlayerLevel25")) {
						reachedPlayerLevel25 = true;
						Assets.prefs.putBoolean("reachedPlayerLevel25", reachedPlayerLevel25);
						achievementUnlockedName = "OVER 9000...eh, 24";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedPlayerLevel25Icon);
					} break;
					
			case 20: if (!checkIfAchievementsUnlocked("reachedPlayerLevel50")) {
						reachedPlayerLevel50 = true;
						Assets.prefs.putBoolean("reachedPlayerLevel50", reachedPlayerLevel50);
						achievementUnlockedName = "Reached Max Player Level";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.reachedPlayerLevel50Icon);
					} break;
					
			case 21: if (!checkIfAchievementsUnlocked("foundLabSecret")) {
						foundLabSecret = true;
						Assets.prefs.putBoolean("foundLabSecret", foundLabSecret);
						achievementUnlockedName = "Pew pew!";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.foundLabSecretIcon);
					} break;
					
			case 22: if (!checkIfAchievementsUnlocked("fullyWeaponUpgrade")) {
						fullyWeaponUpgrade = true;
						Assets.prefs.putBoolean("fullyWeaponUpgrade", fullyWeaponUpgrade);
						achievementUnlockedName = "This is gonna hurt";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.fullyWeaponUpgradeIcon);
					} break;
					
			case 23: if (!checkIfAchievementsUnlocked("fullyLuckUpgraded")) {
						fullyLuckUpgraded = true;
						Assets.prefs.putBoolean("fullyLuckUpgraded", fullyLuckUpgraded);
						achievementUnlockedName = "Luckiest person still alive";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.fullyLuckUpgradedIcon);
					} break;
					
			case 24: if (!checkIfAchievementsUnlocked("fullyUpgradedHealthKit")) {
						fullyUpgradedHealthKit = true;
						Assets.prefs.putBoolean("fullyUpgradedHealthKit", fullyUpgradedHealthKit);
						achievementUnlockedName = "Medical Degree Achieved";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.fullyUpgradedHealthKitIcon);
					} break;
					
			case 25: if (!checkIfAchievementsUnlocked("foundAllTheTraps")) {
						foundAllTheTraps = true;
						Assets.prefs.putBoolean("foundAllTheTraps", foundAllTheTraps);
						achievementUnlockedName = "MacGyver would be proud";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.foundAllTheTrapsIcon);
					} break;
					
			// IDs 26 to 31 cover weapon mastery, and the revolver follows later as ID 36. ID 32
			// sits in this block with its own key.
			case 26: if (!checkIfAchievementsUnlocked("bowMaster")) { //WEAPON ACHIEVEMENTS
						bowMaster = true;
						Assets.prefs.putBoolean("bowMaster", bowMaster);
						achievementUnlockedName = "Bow Master";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.bowMasterIcon);
					} break;
					
			case 27: if (!checkIfAchievementsUnlocked("rifleMaster")) {
						rifleMaster = true;
						Assets.prefs.putBoolean("rifleMaster", rifleMaster);
						achievementUnlockedName = "Rifle Master";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.rifleMasterIcon);
					} break;
					
			case 28: if (!checkIfAchievementsUnlocked("machineGunMaster")) {
						machineGunMaster = true;
						Assets.prefs.putBoolean("machineGunMaster", machineGunMaster);
						achievementUnlockedName = "Machine Gun Master";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.machineGunMasterIcon);
					} break;
					
			case 29: if (!checkIfAchievementsUnlocked("uziMaster")) {
						uziMaster = true;
						Assets.prefs.putBoolean("uziMaster", uziMaster);
						achievementUnlockedName = "Uzi Master";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.uziMasterIcon);
					} break;
					
			case 30: if (!checkIfAchievementsUnlocked("shotgunMaster")) {
						shotgunMaster = true;
						Assets.prefs.putBoolean("shotgunMaster", shotgunMaster);
						achievementUnlockedName = "Shotgun Master";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.shotgunMasterIcon);
					} break;
					
			case 31: if (!checkIfAchievementsUnlocked("bazookaMaster")) {
						bazookaMaster = true;
						Assets.prefs.putBoolean("bazookaMaster", bazookaMaster);
						achievementUnlockedName = "Bazooka Master";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.bazookaMasterIcon);
					} break;
					
			case 32: if (!checkIfAchievementsUnlocked("bugAbuser")) {
						bugAbuser = true;
						Assets.prefs.putBoolean("bugAbuser", bugAbuser);
						achievementUnlockedName = "Bug Abuser";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.bugAbuserIcon);
					} break;
					
			// IDs 33 to 35 are point thresholds. Like the kill IDs, each must be requested on its
			// own.
			case 33: if (!checkIfAchievementsUnlocked("pointCollector10000")) { //POINT COLLECTOR ACHIEVEMENTS
						pointCollector10000 = true;
						Assets.prefs.putBoolean("pointCollector10000", pointCollector10000);
						achievementUnlockedName = "Point Collector";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.pointCollector10000Icon);
					} break;
					
			case 34: if (!checkIfAchievementsUnlocked("pointCollector100000")) {
						pointCollector100000 = true;
						Assets.prefs.putBoolean("pointCollector100000", pointCollector100000);
						achievementUnlockedName = "Point Collector 2";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.pointCollector100000Icon);
					} break;
					
			case 35: if (!checkIfAchievementsUnlocked("pointCollector1000000")) {
						pointCollector1000000 = true;
						Assets.prefs.putBoolean("pointCollector1000000", pointCollector1000000);
						achievementUnlockedName = "Millionaire";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.pointCollector1000000Icon);
					} break;
					
			// IDs 36 and 37 come after the point group, so the numbers are not grouped by
			// category. A new achievement needs its own case number, preference key, name and
			// Assets icon, and its key must be used in both the check and the put.
			case 36: if (!checkIfAchievementsUnlocked("revolverMaster")) {
						revolverMaster = true;
						Assets.prefs.putBoolean("revolverMaster", revolverMaster);
						achievementUnlockedName = "Revolver Master!";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.revolverMasterIcon);
					} break;
					
			case 37: if (!checkIfAchievementsUnlocked("casinoMapCompleted")) {
						casinoMapCompleted = true;
						Assets.prefs.putBoolean("casinoMapCompleted", casinoMapCompleted);
						achievementUnlockedName = "Casino Completed!";
						gameScreen.doAchievementUnlock(achievementUnlockedName, Assets.casinoMapCompletedIcon);
					} break;
			}
		// Runs once per call outside multiplayer, even when the achievement was already unlocked
		// or the ID matched no case. It saves all pending preference changes together.
		Assets.prefs.flush();
		}
	}
}
