/*
 * Shows one achievement as a 64x64 icon on the statistics screen and reports touches on it back to
 * that screen. The constructor stores the position and id, then setInfo picks a title, description
 * and icon texture for the id and reads the unlocked flag from Assets.prefs under a key specific
 * to that achievement. Each frame, tickAndRender draws the icon faded when it is locked and
 * rebuilds the hit rectangle from x and y. While the first pointer is down inside that rectangle,
 * it makes this button the screen's active one. Setting the active flag to true through the setter
 * also notifies the screen.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;

public class AchievementButton {
	
	ZombieCubes zombieCubes;
	
	/**
	 * Screen that receives this button through setActiveAchievementButton when the icon is touched
	 * or activated.
	 */
	private StatisticsScreen statisticsScreen;
	
	/**
	 * Bottom-left corner of the icon in camera world units, used both for drawing and for the hit
	 * rectangle.
	 */
	private float x, y;
	private String achievementName, descriptionName;
	private TextureRegion achievementTexture;
	/**
	 * Touch area, rebuilt as (x, y, 64, 64) on every tick, so moving the button through setX or
	 * setY also moves where it reacts to touches.
	 */
	private Rectangle achievementButtonRect = new Rectangle();
	private boolean activeAchievementButton;
	private int id;
	
	/**
	 * Read once from preferences in setInfo, so an achievement unlocked later only shows as
	 * unlocked after setInfo runs again or a new button is built.
	 */
	private boolean unlocked = false;
	
	/**
	 * Reused every frame: it first holds the raw screen coordinates and, after unprojecting, the
	 * world coordinates, so no vector is allocated per touch.
	 */
	private Vector3 touchPoint;
	
	public AchievementButton(ZombieCubes zombieCubes, StatisticsScreen statisticsScreen, int x, int y, int id) {
		this.zombieCubes = zombieCubes;
		this.statisticsScreen = statisticsScreen;
		this.x = x;
		this.y = y;
		this.id = id;
		// Set here as well as in tickAndRender, so getAchievementButtonRect returns the real area
		// even before the first tick.
		achievementButtonRect.set(x, y, 64, 64);
		touchPoint = new Vector3();
		// Must run after id is assigned, because the switch chooses every displayed field from it.
		setInfo();
	}

	/**
	 * Fills name, description, texture and unlocked from the id; ids 1 to 37 each have a case. Any
	 * other id matches no case and leaves the name, description and texture unset and unlocked
	 * false. Calling it again re-reads the preference and so refreshes the locked state.
	 */
	public void setInfo() {
		switch (id) {
		// Each case reads its own preference key with a default of false, so a key that was never
		// written shows the achievement as locked. These are the same keys that
		// DeleteUserDataScreen.resetAchievementData sets back to false.
		case 1:
			achievementName = "Only The Beginning";
			descriptionName = "Played your very first round of Zombie Cubes!";
			achievementTexture = Assets.onlyTheBeginningIcon;
			unlocked = Assets.prefs.getBoolean("onlyTheBeginning", false);
			break;
		case 2:
			achievementName = "Down you go!";
			descriptionName = "Killed 100 Zombie Cubes!";
			achievementTexture = Assets.killed100ZCIcon;
			unlocked = Assets.prefs.getBoolean("killed100ZC", false);
			break;
		case 3:
			achievementName = "Why do you even try?";
			descriptionName = "Killed 1000 Zombie Cubes!";
			achievementTexture = Assets.killed1000ZCIcon;
			unlocked = Assets.prefs.getBoolean("killed1000ZC", false);
			break;
		case 4:
			achievementName = "Zombie Cube Destroyer";
			descriptionName = "Killed 10 000 Zombie Cubes!";
			achievementTexture = Assets.killed10000ZCIcon;
			unlocked = Assets.prefs.getBoolean("killed10000ZC", false);
			break;
			case 5:
				achievementName = "Okay, now it's just ridicilous...";
				descriptionName = "Killed 100 000 Zombie Cubes!";
				achievementTexture = Assets.killed100000ZCIcon;
				unlocked = Assets.prefs.getBoolean("killed100000ZC", false);
				break;
		case 6:
			achievementName = "Warmed up";
			descriptionName = "Played 50 rounds of Zombie Cubes!";
			achievementTexture = Assets.warmUpIcon;
			unlocked = Assets.prefs.getBoolean("warmUp", false);
			break;
		case 7:
			achievementName = "House Map Completed";
			descriptionName = "Completed the House Map";
			achievementTexture = Assets.houseMapCompletedIcon;
			unlocked = Assets.prefs.getBoolean("houseMapCompleted", false);
			break;
		case 8:
			achievementName = "Lab Map Completed";
			descriptionName = "Completed the Lab Map";
			achievementTexture = Assets.labMapCompletedIcon;
			unlocked = Assets.prefs.getBoolean("labMapCompleted", false);
			break;
		case 9:
			achievementName = "Plane Map Completed";
			descriptionName = "Completed the Plane Map";
			achievementTexture = Assets.planeMapCompletedIcon;
			unlocked = Assets.prefs.getBoolean("planeMapCompleted", false);
			break;
		case 10:
			achievementName = "Level 10 Reached";
			descriptionName = "Reached Level 10";
			achievementTexture = Assets.reachedLevel10Icon;
			unlocked = Assets.prefs.getBoolean("reachedLevel10", false);
			break;
		case 11:
			achievementName = "Level 25 Reached";
			descriptionName = "Reached Level 25";
			achievementTexture = Assets.reachedLevel25Icon;
			unlocked = Assets.prefs.getBoolean("reachedLevel25", false);
			break;
		case 12:
			achievementName = "Halfway there";
			descriptionName = "Reached Level 50";
			achievementTexture = Assets.reachedLevel50Icon;
			unlocked = Assets.prefs.getBoolean("reachedLevel50", false);
			break;
		case 13:
			achievementName = "Didn't think this was possible...";
			descriptionName = "Reached Level 100";
			achievementTexture = Assets.reachedLevel100Icon;
			unlocked = Assets.prefs.getBoolean("reachedLevel100", false);
			break;
		case 14:
			achievementName = "Cubelock Holmes";
			descriptionName = "Solved the Sign Puzzle";
			achievementTexture = Assets.cubelockHolmesIcon;
			unlocked = Assets.prefs.getBoolean("cubelockHolmes", false);
			break;
		case 15:
			achievementName = "Binary Expert 110110";
			descriptionName = "Solved the Binary Puzzle";
			achievementTexture = Assets.binaryExpertIcon;
			unlocked = Assets.prefs.getBoolean("binaryExpert", false);
			break;
		case 16:
			achievementName = "Never again...";
			descriptionName = "Did the poorly made clone game";
			achievementTexture = Assets.neverAgainIcon;
			unlocked = Assets.prefs.getBoolean("neverAgain", false);
			break;
		case 17:
			achievementName = "Consolation Prize";
			descriptionName = "Killed yourself with your own explosive barrel. Nice!";
			achievementTexture = Assets.consolationPrizeIcon;
			unlocked = Assets.prefs.getBoolean("consolationPrize", false);
			break;
		case 18:
			achievementName = "Reached Player Level 10"; 
			descriptionName = "Title, basically...";
			achievementTexture = Assets.reachedPlayerLevel10Icon;
			unlocked = Assets.prefs.getBoolean("reachedPlayerLevel10", false);
			break;
		case 19:
			achievementName = "OVER 9000...eh, 24";
			descriptionName = "Reached Player Level 25";
			achievementTexture = Assets.reachedPlayerLevel25Icon;
			unlocked = Assets.prefs.getBoolean("reachedPlayerLevel25", false);
			break;
		case 20:
			achievementName = "Reached Max Player Level";
			descriptionName = "Reached Player Level 50";
			achievementTexture = Assets.reachedPlayerLevel50Icon;
			unlocked = Assets.prefs.getBoolean("reachedPlayerLevel50", false);
			break;
		case 21:
			achievementName = "Pew pew!";
			descriptionName = "Found the Secret in Lab";
			achievementTexture = Assets.foundLabSecretIcon;
			unlocked = Assets.prefs.getBoolean("foundLabSecret", false);
			break;
		case 22:
			achievementName = "This is gonna hurt";
			descriptionName = "Fully upgraded a weapon";
			achievementTexture = Assets.fullyWeaponUpgradeIcon;
			unlocked = Assets.prefs.getBoolean("fullyWeaponUpgrade", false);
			break;
		case 23:
			achievementName = "Luckiest person still alive";
			descriptionName = "Fully upgraded your power-up drop chance";
			achievementTexture = Assets.fullyLuckUpgradedIcon;
			unlocked = Assets.prefs.getBoolean("fullyLuckUpgraded", false);
			break;
		case 24:
			achievementName = "Medical Degree Achieved";
			descriptionName = "Fully upgraded the Health Kit";
			achievementTexture = Assets.fullyUpgradedHealthKitIcon;
			unlocked = Assets.prefs.getBoolean("fullyUpgradedHealthKit", false);
			break;
		case 25:
			achievementName = "MacGyver would be proud";
			descriptionName = "Discovered all the traps";
			achievementTexture = Assets.foundAllTheTrapsIcon;
			unlocked = Assets.prefs.getBoolean("foundAllTheTraps", false);
			break;
		case 26:
			achievementName = "Bow Master";
			descriptionName = "Bought the bow 1000 times";
			achievementTexture = Assets.bowMasterIcon;
			unlocked = Assets.prefs.getBoolean("bowMaster", false);
			break;
		case 27:
			achievementName = "Rifle Master";
			descriptionName = "Bought the rifle 1000 times";
			achievementTexture = Assets.rifleMasterIcon;
			unlocked = Assets.prefs.getBoolean("rifleMaster", false);
			break;
		case 28:
			achievementName = "Machine Gun Master";
			descriptionName = "Bought the Machine Gun 1000 times";
			achievementTexture = Assets.machineGunMasterIcon;
			unlocked = Assets.prefs.getBoolean("machineGunMaster", false);
			break;
		case 29:
			achievementName = "Uzi Master";
			descriptionName = "Bought the Uzi 1000 times";
			achievementTexture = Assets.uziMasterIcon;
			unlocked = Assets.prefs.getBoolean("uziMaster", false);
			break;
		case 30:
			achievementName = "Shotgun Master";
			descriptionName = "Bought the Shotgun 1000 times";
			achievementTexture = Assets.shotgunMasterIcon;
			unlocked = Assets.prefs.getBoolean("shotgunMaster", false);
			break;
		case 31:
			achievementName = "Bazooka Master";
			descriptionName = "Bought the Bazooka 1000 times";
			achievementTexture = Assets.bazookaMasterIcon;
			unlocked = Assets.prefs.getBoolean("bazookaMaster", false);
			break;
		case 32:
			achievementName = "Bug Abuser";
			descriptionName = "Make a Red Zombie Cube blow up a cracked wall";
			achievementTexture = Assets.bugAbuserIcon;
			unlocked = Assets.prefs.getBoolean("bugAbuser", false);
			break;
		case 33:
			achievementName = "Point Collector";
			descriptionName = "Collected 10 000 points in total";
			achievementTexture = Assets.pointCollector10000Icon;
			unlocked = Assets.prefs.getBoolean("pointCollector10000", false);
			break;
		case 34:
			achievementName = "Point Collector 2";
			descriptionName = "Collected 100 000 points in total";
			achievementTexture = Assets.pointCollector100000Icon;
			unlocked = Assets.prefs.getBoolean("pointCollector100000", false);
			break;
		case 35:
			achievementName = "Millionaire";
			descriptionName = "Collected 1 000 000 Points in total";
			achievementTexture = Assets.pointCollector1000000Icon;
			unlocked = Assets.prefs.getBoolean("pointCollector1000000", false);
			break;
		case 36:
			achievementName = "Revolver Master";
			descriptionName = "Bought the revolver 1000 times. Quick Draw Champion!";
			achievementTexture = Assets.revolverMasterIcon;
			unlocked = Assets.prefs.getBoolean("revolverMaster", false);
			break;
		case 37:
			achievementName = "Casino Completed!";
			descriptionName = "You completed the Casino Map!";
			achievementTexture = Assets.casinoMapCompletedIcon;
			unlocked = Assets.prefs.getBoolean("casinoMapCompleted", false);
			break;
		}
	}
	
	/**
	 * Draws and polls input in one call, so the caller must have begun the SpriteBatch and must
	 * call this every frame for touches to register. A held touch calls setActiveAchievementButton
	 * again on every frame it stays inside the icon.
	 */
	public void tickAndRender(SpriteBatch batch, Camera camera) {
		if(!unlocked) {
			// Only the alpha is changed, to 0.3, so locked icons keep the batch's current tint but
			// appear faded. The alpha is then set to 1 rather than back to its earlier value.
			Color c = batch.getColor();
			batch.setColor(c.r, c.g, c.b, 0.3f);
			// Origin 0,0, a 64x64 size, scale 1 and rotation 0, so the region is stretched to
			// 64x64 whatever its own pixel size is.
			batch.draw(achievementTexture, x, y, 0, 0, 64, 64, 1, 1, 0);
			batch.setColor(c.r, c.g, c.b, 1f);
		} else {
			batch.draw(achievementTexture, x, y, 0, 0, 64, 64, 1, 1, 0);
		}
		achievementButtonRect.set(x, y, 64, 64);
		// Only pointer 0 is checked, and this is polled state rather than an event, so the test
		// fires on every frame for as long as the finger stays down.
		if (Gdx.input.isTouched(0)) {
			// Unprojecting converts window pixels, where y grows downward, into the camera's world
			// units, so the test below works in the same space as x and y.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (pointInRectangle(achievementButtonRect, touchPoint.x, touchPoint.y)) {
				statisticsScreen.setActiveAchievementButton(this);
			}
		}
	}
	
	/**
	 * All four edges count as inside. For a rectangle at (100, 200) sized 64x64, the point (164,
	 * 264) is a hit, and (164.5, 230) is not, because 100 + 64 = 164 < 164.5.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
	
	
	
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public String getAchievementName() {
		return achievementName;
	}
	public void setAchievementName(String achievementName) {
		this.achievementName = achievementName;
	}
	public String getDescriptionName() {
		return descriptionName;
	}
	public void setDescriptionName(String descriptionName) {
		this.descriptionName = descriptionName;
	}
	public TextureRegion getAchievementTexture() {
		return achievementTexture;
	}
	public void setAchievementTexture(TextureRegion achievementTexture) {
		this.achievementTexture = achievementTexture;
	}
	public Rectangle getAchievementButtonRect() {
		return achievementButtonRect;
	}
	public void setAchievementButtonRect(Rectangle achievementButtonRect) {
		this.achievementButtonRect = achievementButtonRect;
	}
	public boolean isActiveAchievementButton() {
		return activeAchievementButton;
	}
	/**
	 * Only true is passed on to the screen; setting false just clears the local flag and leaves
	 * the screen's active button unchanged.
	 */
	public void setActiveAchievementButton(boolean activeAchievementButton) {
		this.activeAchievementButton = activeAchievementButton;
		if(activeAchievementButton) {
			statisticsScreen.setActiveAchievementButton(this);
		}
	}
	
	

}
