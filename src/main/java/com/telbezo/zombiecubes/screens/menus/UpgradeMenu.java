/*
 * Builds an in-game upgrade shop on a scene2d Stage and draws its contents. It has three tabs
 * (weapons, power-ups, traps), a Back button and a 2x2 grid of option buttons. createUpgradeMenu
 * creates every button hidden and adds it to the stage. The tab listeners set three shared
 * booleans, and on release each grid button reads them to decide what it buys. A purchase checks
 * and deducts points through GameScreen, raises a level and its next cost on Weapon or Controller,
 * and plays a sound. Controller-held upgrades are also sent over the network in multiplayer. The
 * three draw methods paint labels, icons, costs and level dots at coordinates matching the grid.
 */
package com.telbezo.zombiecubes.screens.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Array;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork.SendSetWeaponLevel;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Weapon;

/**
 * Holds the widgets and the selected-tab state; Weapon and Controller are shared with the game, so
 * purchases here change live gameplay values.
 */
public class UpgradeMenu {
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Stage stage;
	private Skin skin;
	private BitmapFont white;
	
	private Button arrowLeftButton;
	private Button arrowRightButton;
	
	/**
	 * Filled row by row: index 0 is top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
	 */
	public Array<TextButton> optionButtons = new Array<TextButton>();
	/**
	 * Scratch reference reused for each grid button while it is built; its width and height also
	 * set the grid spacing, and afterwards it holds the bottom-right button.
	 */
	private TextButton tempOptionButton;
	private TextButton backButton;
	
	private TextButton weaponsTabButton;
	private TextButton powerUpsTabButton;
	private TextButton trapsTabButton;	
	
	/**
	 * The tab listeners keep exactly one of these true. Weapons starts selected, matching
	 * weaponsTabButton being checked in createUpgradeMenu.
	 */
	private boolean weaponsScreen = true;
	private boolean powerUpsScreen = false;
	private boolean trapsScreen = false;
	
	private Weapon weapon;	
	private Controller controller;
	
	/**
	 * Shared scratch x offset, used both for the grid layout in createUpgradeMenu and for the
	 * level-dot loops in every draw method; each use resets it to 0 first.
	 */
	private int addX;
	/**
	 * Distance in pixels from the first dot slot to the last, so empty dots can be drawn right to
	 * left from the far end.
	 */
	private int addX2;
	
	/**
	 * Label font read from Assets here, so Assets must be loaded before this object is
	 * constructed.
	 */
	private BitmapFont whiteUpgradeName;
	
	/**
	 * Only stores references; no widget exists until createUpgradeMenu runs, so the getters return
	 * null before that.
	 */
	public UpgradeMenu(ZombieCubes zombieCubes, GameScreen gameScreen, Stage stage, Skin skin, BitmapFont white, Weapon weapon, Controller controller) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.stage = stage;
		this.skin = skin;
		this.white = white;
		this.weapon = weapon;
		this.controller = controller;
		
		whiteUpgradeName = Assets.whiteUpgradeName;
	}
	
	/**
	 * Builds all widgets with visibility off and adds them to the stage; showing them and choosing
	 * which draw method to call is done through the getters and flags.
	 */
	public void createUpgradeMenu() {		
		/* Text Buttons */
		TextButtonStyle originalStyle = new TextButtonStyle();
		// Used by the Back button and the three tab buttons; the grid buttons use the larger
		// gamemode drawables instead.
		originalStyle.up = skin.getDrawable("button");
		originalStyle.down = skin.getDrawable("buttonpressed");
		originalStyle.font = white;
		
		TextButtonStyle style = new TextButtonStyle();
		style.up = skin.getDrawable("gamemodeButton");
		style.down = skin.getDrawable("gamemodeButtonPressed");
		style.font = white;
		
		/* Button Styles */
		ButtonStyle soundButtonStyle = new ButtonStyle();
		soundButtonStyle.up = skin.getDrawable("soundButton");
		
		ButtonStyle soundMutedButtonStyle = new ButtonStyle();
		soundMutedButtonStyle.up = skin.getDrawable("soundMutedButton");
		
		ButtonStyle arrowLeftStyle = new ButtonStyle();
		arrowLeftStyle.up = skin.getDrawable("arrowLeft");
		arrowLeftStyle.down = skin.getDrawable("arrowLeftPressed");
		
		ButtonStyle arrowRightStyle = new ButtonStyle();
		arrowRightStyle.up = skin.getDrawable("arrowRight");
		arrowRightStyle.down = skin.getDrawable("arrowRightPressed");
			
		backButton = new TextButton("Back", originalStyle);
		backButton.setWidth(250);
		backButton.setHeight(60);
		// Centred on x = 400: 400 - 250 / 2 = 275; y = 240 - 60 / 2 - 193 = 17, which puts it
		// along the bottom.
		backButton.setX(400 - backButton.getWidth() / 2);
		backButton.setY(240 - backButton.getHeight() / 2 - 193);
		// Every widget built here starts invisible.
		backButton.setVisible(false);
		backButton.addListener(new InputListener() {
			// In scene2d an InputListener receives touchUp for a pointer only if its touchDown
			// returned true, so every listener here returns true.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
				
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(gameScreen.soundEnabled())Assets.click.play(Assets.clickVolume);
				// Button toggles its checked state on each click; this clears it so Back does not
				// stay shown as checked.
				backButton.setChecked(false);
				// Hiding the menu is left to GameScreen.
				gameScreen.setShowUpgradeMenu(false);
			}
		});
		
		weaponsTabButton = new TextButton("Weapons", originalStyle);
		// Mapping the checked drawable to the pressed one makes the selected tab look held down
		// while it is checked.
		weaponsTabButton.getStyle().checked = weaponsTabButton.getStyle().down;
		weaponsTabButton.setChecked(true);
		weaponsTabButton.setWidth(250);
		weaponsTabButton.setHeight(60);
		weaponsTabButton.setX(20);
		weaponsTabButton.setY(390);
		weaponsTabButton.setVisible(false);
		weaponsTabButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;	
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(gameScreen.soundEnabled())Assets.click.play(Assets.clickVolume);
				// Switching tabs changes only what the four grid buttons buy on their next release
				// and which panel the caller draws; the grid buttons have no text of their own.
				weaponsScreen = true;
				powerUpsScreen = false;
				trapsScreen = false;
				// All three checked states are set explicitly, since a click also toggles the
				// clicked button's own state; this leaves only the chosen tab checked, even when
				// it was already selected.
				weaponsTabButton.setChecked(true);
				powerUpsTabButton.setChecked(false);
				trapsTabButton.setChecked(false);
			}
		});
		
		powerUpsTabButton = new TextButton("PowerUps", originalStyle);
		powerUpsTabButton.getStyle().checked = powerUpsTabButton.getStyle().down;
		powerUpsTabButton.setWidth(250);
		powerUpsTabButton.setHeight(60);
		powerUpsTabButton.setX(275);
		powerUpsTabButton.setY(390);
		powerUpsTabButton.setVisible(false);
		powerUpsTabButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;	
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(gameScreen.soundEnabled())Assets.click.play(Assets.clickVolume);
				weaponsScreen = false;
				powerUpsScreen = true;
				trapsScreen = false;
				weaponsTabButton.setChecked(false);
				powerUpsTabButton.setChecked(true);
				trapsTabButton.setChecked(false);
			}
		});
		
		trapsTabButton = new TextButton("Traps", originalStyle);
		trapsTabButton.getStyle().checked = trapsTabButton.getStyle().down;
		trapsTabButton.setWidth(250);
		trapsTabButton.setHeight(60);
		trapsTabButton.setX(530);
		trapsTabButton.setY(390);
		trapsTabButton.setVisible(false);
		trapsTabButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;	
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(gameScreen.soundEnabled())Assets.click.play(Assets.clickVolume);
				weaponsScreen = false;
				powerUpsScreen = false;
				trapsScreen = true;
				weaponsTabButton.setChecked(false);
				powerUpsTabButton.setChecked(false);
				trapsTabButton.setChecked(true);
			}
		});
				
		/* Buttons */		
		int addY = 0;
		addX = 0;
			
		// i is the row and j the column. With 305x120 buttons and 7 px gaps, x is 90 and 90 + 312
		// = 402, and y is 250 and 250 - 127 = 123.
		for(int i = 0; i < 2; i++) {
			for(int j = 0; j < 2; j++) {
				// Text is empty; the draw methods paint each button's label and icons at
				// coordinates inside these rectangles.
				tempOptionButton = new TextButton("", style);
				tempOptionButton.setWidth(305);
				tempOptionButton.setHeight(120);
				tempOptionButton.setX(addX + 90);
				tempOptionButton.setY(250 - addY);
				tempOptionButton.setVisible(false);
				
				// Top-left slot: main weapon level, power-up time or trap duration, depending on
				// the selected tab.
				if(i == 0 && j == 0) {
					tempOptionButton.addListener(new InputListener() {
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							return true;	
						}
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {							
							if(weaponsScreen) {
								// A purchase needs enough points and a level below the maximum;
								// otherwise only the buzz sound plays and nothing is charged. The
								// cost is read before the level changes, so the price paid is the
								// one shown.
								if(gameScreen.checkIfEnoughPoints(weapon.getUpgradeWeaponLevelCost()) && weapon.getCurrentWeaponLevel() < weapon.getMaxWeaponLevel()) {
									gameScreen.removePoints(weapon.getUpgradeWeaponLevelCost());
									// Each weapon keeps its own level and next cost. The branch
									// picks the setter pair for the current weapon's name, and
									// each level raises that weapon's next cost by 2000, so a cost
									// C becomes C + 2000.
									if(weapon.getWeaponString() == "Pistol") {
										weapon.setPistolLevel(weapon.getPistolLevel() + 1);
										weapon.setUpgradePistolLevelCost(weapon.getUpgradePistolLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Rifle") {										
										weapon.setRifleLevel(weapon.getRifleLevel() + 1);
										weapon.setUpgradeRifleLevelCost(weapon.getUpgradeRifleLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Machine Gun") {										
										weapon.setMachineGunLevel(weapon.getMachineGunLevel() + 1);
										weapon.setUpgradeMachineGunLevelCost(weapon.getUpgradeMachineGunLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Uzi") {										
										weapon.setUziLevel(weapon.getUziLevel() + 1);
										weapon.setUpgradeUziLevelCost(weapon.getUpgradeUziLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Shotgun") {										
										weapon.setShotgunLevel(weapon.getShotgunLevel() + 1);
										weapon.setUpgradeShotgunLevelCost(weapon.getUpgradeShotgunLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Laser Gun") {										
										weapon.setLaserGunLevel(weapon.getLaserGunLevel() + 1);
										weapon.setUpgradeLaserGunLevelCost(weapon.getUpgradeLaserGunLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Bow") {										
										weapon.setBowLevel(weapon.getBowLevel() + 1);
										weapon.setUpgradeBowLevelCost(weapon.getUpgradeBowLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Bazooka") {										
										weapon.setBazookaLevel(weapon.getBazookaLevel() + 1);
										weapon.setUpgradeBazookaLevelCost(weapon.getUpgradeBazookaLevelCost() + 2000);
									} else if(weapon.getWeaponString() == "Revolver") {									
										weapon.setRevolverLevel(weapon.getRevolverLevel() + 1);
										weapon.setUpgradeRevolverLevelCost(weapon.getUpgradeRevolverLevelCost() + 2000);
									}
									
									// Checked after the level bump, so reaching level 5 unlocks
									// achievement 22.
									if(weapon.getCurrentWeaponLevel() == 5)gameScreen.getAchievements().unlockAchievement(22);
									
									// Called after the level change so the weapon's stats reflect
									// the new level.
									weapon.updateWeaponStats();
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(powerUpsScreen) {
								// Power-up time cost rises by 400 per level; no network message is
								// sent for this one, unlike the Controller-held upgrades.
								if(gameScreen.checkIfEnoughPoints(weapon.getPowerUpsTimeLevelCost()) && weapon.getPowerUpsTimeLevel() < weapon.getPowerUpsTimeMaxLevel()) {
									gameScreen.removePoints(weapon.getPowerUpsTimeLevelCost());
									weapon.setPowerUpsTimeLevel(weapon.getPowerUpsTimeLevel() + 1);
									weapon.setPowerUpsTimeLevelCost(weapon.getPowerUpsTimeLevelCost() + 400);

									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(trapsScreen) {
								if(gameScreen.checkIfEnoughPoints(controller.getDurationLevelCost()) && controller.getDurationLevel() < controller.getDurationMaxLevel()) {
									gameScreen.removePoints(controller.getDurationLevelCost());
									controller.setDurationLevel(controller.getDurationLevel() + 1);
									controller.setDurationLevelCost(controller.getDurationLevelCost() + 500);
																											
									// Traps already placed get the new limit straight away: max
									// duration is 100 + level * 20, so level 3 gives 160.
									for(int i = 0; i < controller.getNailTrapList().size(); i++) {
										controller.getNailTrapList().get(i).setMaxDuration(100 + controller.getDurationLevel() * 20, false);	
									}
									
									for(int i = 0; i < controller.getOilTrapList().size(); i++) {
										controller.getOilTrapList().get(i).setMaxDuration(100 + controller.getDurationLevel() * 20, false);	
									}
									
									// In multiplayer the new level is shared under a string key.
									// The host broadcasts it to every connection except its own
									// client's id, and a client sends it to the host over TCP.
									if(gameScreen.isMultiplayer()) {
										SendSetWeaponLevel msgSendSetWeaponLevel = new SendSetWeaponLevel("IncreaseTrapDuration", controller.getDurationLevel());
										
										if(gameScreen.isHost())gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendSetWeaponLevel);
										else gameScreen.getServerClient().sendMessageTCP(msgSendSetWeaponLevel);
									}
									
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							}								
						}
					});
				} else if(i == 0 && j == 1) {
					// Top-right slot: magazine capacity, power-up spawn chance or nail trap
					// damage.
					tempOptionButton.addListener(new InputListener() {
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							return true;	
						}
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							if(weaponsScreen) {
								if(gameScreen.checkIfEnoughPoints(weapon.getUpgradeMagazineLevelCost()) && weapon.getMagazineLevel() < weapon.getMagazineMaxLevel()) {
									gameScreen.removePoints(weapon.getUpgradeMagazineLevelCost());								
									weapon.setMagazineLevel(weapon.getMagazineLevel() + 1);
									// Magazine cost rises by 500 per level; stats are recomputed
									// right after the level bump.
									weapon.updateWeaponStats();
									weapon.setUpgradeMagazineLevelCost(weapon.getUpgradeMagazineLevelCost() + 500);
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(powerUpsScreen) {
								if(gameScreen.checkIfEnoughPoints(controller.getPowerUpSpawnChanceLevelCost()) && controller.getPowerUpSpawnChanceLevel() < controller.getPowerUpSpawnChanceMaxLevel()) {
									gameScreen.removePoints(controller.getPowerUpSpawnChanceLevelCost());
									controller.setPowerUpSpawnChanceLevel(controller.getPowerUpSpawnChanceLevel() + 1);
									// Spawn chance cost rises by 1000 per level, and reaching
									// level 5 unlocks achievement 23.
									controller.setPowerUpSpawnChanceLevelCost(controller.getPowerUpSpawnChanceLevelCost() + 1000);

									if(controller.getPowerUpSpawnChanceLevel() == 5)gameScreen.getAchievements().unlockAchievement(23);
									
									if(gameScreen.isMultiplayer()) {
										SendSetWeaponLevel msgSendSetWeaponLevel = new SendSetWeaponLevel("IncreasePowerUpSpawn", controller.getPowerUpSpawnChanceLevel());
										
										if(gameScreen.isHost())gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendSetWeaponLevel);
										else gameScreen.getServerClient().sendMessageTCP(msgSendSetWeaponLevel);
									}
									
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(trapsScreen) {
								// Trap upgrades are gated by a discovered flag read from
								// preferences, the same key drawTrapsButtons checks. An
								// undiscovered trap buzzes whatever the points balance.
								if(Assets.prefs.getBoolean("isNailTrapDiscovered")) {
									if(gameScreen.checkIfEnoughPoints(controller.getIncreaseDamageLevelCost()) && controller.getIncreaseDamageLevel() < controller.getIncreaseDamageMaxLevel()) {
										gameScreen.removePoints(controller.getIncreaseDamageLevelCost());
										controller.setIncreaseDamageLevel(controller.getIncreaseDamageLevel() + 1);
										controller.setIncreaseDamageLevelCost(controller.getIncreaseDamageLevelCost() + 500);										
										if(gameScreen.isMultiplayer()) {
											SendSetWeaponLevel msgSendSetWeaponLevel = new SendSetWeaponLevel("IncreaseNailTrapDamage", controller.getIncreaseDamageLevel());
											
											if(gameScreen.isHost())gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendSetWeaponLevel);
											else gameScreen.getServerClient().sendMessageTCP(msgSendSetWeaponLevel);
										}
										if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
									} else {
										if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
									}
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							}	
						}
					});
				} else if(i == 1 && j == 0) {
					// Bottom-left slot: reload time, speed boost or oil trap effect.
					tempOptionButton.addListener(new InputListener() {
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							return true;	
						}
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							if(weaponsScreen) {
								if(gameScreen.checkIfEnoughPoints(weapon.getUpgradeReloadLevelCost()) && weapon.getReloadLevel() < weapon.getMaxReloadLevel()) {
									gameScreen.removePoints(weapon.getUpgradeReloadLevelCost());								
									weapon.setReloadLevel(weapon.getReloadLevel() + 1);
									weapon.updateWeaponStats();
									// Reload cost rises by 300 per level.
									weapon.setUpgradeReloadLevelCost(weapon.getUpgradeReloadLevelCost() + 300);
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(powerUpsScreen) {
								if(gameScreen.checkIfEnoughPoints(weapon.getSpeedBoostLevelCost()) && weapon.getSpeedBoostLevel() < weapon.getSpeedBoostMaxLevel()) {
									gameScreen.removePoints(weapon.getSpeedBoostLevelCost());
									weapon.setSpeedBoostLevel(weapon.getSpeedBoostLevel() + 1);
									// Speed boost cost rises by 350 per level and is not sent over
									// the network.
									weapon.setSpeedBoostLevelCost(weapon.getSpeedBoostLevelCost() + 350);

									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(trapsScreen) {
								if(Assets.prefs.getBoolean("isOilTrapDiscovered")) {
									if(gameScreen.checkIfEnoughPoints(controller.getOilEffectLevelCost()) && controller.getOilEffectLevel() < controller.getOilEffectMaxLevel()) {
										gameScreen.removePoints(controller.getOilEffectLevelCost());
										controller.setOilEffectLevel(controller.getOilEffectLevel() + 1);
										// Oil effect cost rises by 350 per level.
										controller.setOilEffectLevelCost(controller.getOilEffectLevelCost() + 350);
										
										if(gameScreen.isMultiplayer()) {
											SendSetWeaponLevel msgSendSetWeaponLevel = new SendSetWeaponLevel("IncreaseOilEffect", controller.getOilEffectLevel());
											
											if(gameScreen.isHost())gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendSetWeaponLevel);
											else gameScreen.getServerClient().sendMessageTCP(msgSendSetWeaponLevel);
										}
										if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
									} else {
										if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
									}
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							}					
						}
					});
				} else if(i == 1 && j == 1) {
					// Bottom-right slot: ammo refill, health kit or explosive barrel damage.
					tempOptionButton.addListener(new InputListener() {
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							return true;	
						}
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							if(weaponsScreen) {
								// The refill has a flat price of 350 and is refused when ammo is
								// already full. It tops total bullets up to the maximum whatever
								// the amount missing.
								if(gameScreen.checkIfEnoughPoints(350) && weapon.getTotalBullets() < weapon.getMaxBullets()) {
									gameScreen.removePoints(350);								
									weapon.setTotalBullets(weapon.getMaxBullets());
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(powerUpsScreen) {
								if(gameScreen.checkIfEnoughPoints(weapon.getHealthKitLevelCost()) && weapon.getHealthKitLevel() < weapon.getHealthKitMaxLevel()) {
									gameScreen.removePoints(weapon.getHealthKitLevelCost());
									weapon.setHealthKitLevel(weapon.getHealthKitLevel() + 1);
									weapon.setHealthKitLevelCost(weapon.getHealthKitLevelCost() + 250);
									if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
									// Evaluated after the level bump, so buying the first health
									// kit level unlocks achievement 24.
									if(weapon.getHealthKitLevel() == 1)gameScreen.getAchievements().unlockAchievement(24);
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							} else if(trapsScreen) {
								if(Assets.prefs.getBoolean("isExplosiveBarrelDiscovered")) {
									if(gameScreen.checkIfEnoughPoints(controller.getExplosiveBarrelLevelCost()) && controller.getExplosiveBarrelLevel() < controller.getExplosiveBarrelMaxLevel()) {
										gameScreen.removePoints(controller.getExplosiveBarrelLevelCost());
										controller.setExplosiveBarrelLevel(controller.getExplosiveBarrelLevel() + 1);
										// Explosive barrel cost rises by 400 per level.
										controller.setExplosiveBarrelLevelCost(controller.getExplosiveBarrelLevelCost() + 400);										
										if(gameScreen.isMultiplayer()) {
											SendSetWeaponLevel msgSendSetWeaponLevel = new SendSetWeaponLevel("IncreaseExplosiveDamage", controller.getExplosiveBarrelLevel());
											
											if(gameScreen.isHost())gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendSetWeaponLevel);
											else gameScreen.getServerClient().sendMessageTCP(msgSendSetWeaponLevel);
										}
										if(gameScreen.soundEnabled())Assets.buySound.play(Assets.buyVolume);
									} else {
										if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
									}
								} else {
									if(gameScreen.soundEnabled())Assets.buzz.play(Assets.buzzVolume);
								}
							}	
						}
					});	
				}
												
				// Stored in optionButtons and added to the stage in creation order, so the array
				// index matches the grid position.
				optionButtons.add(tempOptionButton);
				stage.addActor(tempOptionButton);
				// Moves to the next column: 305 + 7 = 312 px.
				addX += tempOptionButton.getWidth() + 7;
			}
			
			// Starts the next row back at the left edge and one button height plus 7 px lower.
			addX = 0;
			addY += tempOptionButton.getHeight() + 7;		
		}
		
		// Added after the grid, so the tabs and Back are drawn above the option buttons where they
		// overlap.
		stage.addActor(weaponsTabButton);
		stage.addActor(powerUpsTabButton);
		stage.addActor(trapsTabButton);
		stage.addActor(backButton);			
	}

	public TextButton getBackButton() {
		return backButton;
	}

	public void setBackButton(TextButton backButton) {
		this.backButton = backButton;
	}

	public TextButton getWeaponsTabButton() {
		return weaponsTabButton;
	}

	public void setWeaponsTabButton(TextButton weaponsTabButton) {
		this.weaponsTabButton = weaponsTabButton;
	}

	public TextButton getPowerUpsTabButton() {
		return powerUpsTabButton;
	}

	public void setPowerUpsTabButton(TextButton powerUpsTabButton) {
		this.powerUpsTabButton = powerUpsTabButton;
	}
	
	public TextButton getTrapsTabButton() {
		return trapsTabButton;
	}
	
	public void setTrapsTabButton(TextButton trapsTabButton) {
		this.trapsTabButton = trapsTabButton;
	}

	public TextButton getTempOptionButton() {
		return tempOptionButton;
	}

	public void setTempOptionButton(TextButton tempOptionButton) {
		this.tempOptionButton = tempOptionButton;
	}

	public Button getArrowRightButton() {
		return arrowRightButton;
	}

	public void setArrowRightButton(Button arrowRightButton) {
		this.arrowRightButton = arrowRightButton;
	}

	public Button getArrowLeftButton() {
		return arrowLeftButton;
	}

	public void setArrowLeftButton(Button arrowLeftButton) {
		this.arrowLeftButton = arrowLeftButton;
	}

	/**
	 * Returns the live array, so callers can show or hide the four grid buttons directly.
	 */
	public Array<TextButton> getOptionButtons() {
		return optionButtons;
	}

	public void setOptionButtons(Array<TextButton> optionButtons) {
		this.optionButtons = optionButtons;
	}

	public boolean isWeaponsScreen() {
		return weaponsScreen;
	}

	/**
	 * Setting one flag does not clear the others. The grid listeners test weapons, then power-ups,
	 * then traps, so the first true flag in that order decides what a press buys.
	 */
	public void setWeaponsScreen(boolean weaponsScreen) {
		this.weaponsScreen = weaponsScreen;
	}

	public boolean isPowerUpsScreen() {
		return powerUpsScreen;
	}

	public void setPowerUpsScreen(boolean powerUpsScreen) {
		this.powerUpsScreen = powerUpsScreen;
	}
	
	public boolean isTrapsScreen() {
		return trapsScreen;
	}
	
	public void setTrapsScreen(boolean trapsScreen) {
		this.trapsScreen = trapsScreen;
	}

	/**
	 * Paints the weapons panel over the grid. The top row's text sits near y 350-370 inside
	 * buttons spanning y 250-370, and the bottom row's near y 225-245 inside y 123-243. It must
	 * run between the batch's begin and end.
	 */
	public void drawWeaponButtons(SpriteBatch batch, TextureRegion currentUpArrowFrame) {
		/* Weapons Upgrades */
		if(weapon.getWeaponString() == "Machine Gun") {
			whiteUpgradeName.draw(batch, "Upgrade Machine", 185, 370);
			whiteUpgradeName.draw(batch, "Gun Damage", 185, 350);
			// The batch.draw arguments are position, origin, size, scale and rotation, so this
			// 32x32 icon is drawn stretched to 96x64.
			batch.draw(weapon.getCurrentWeaponIcon(), 91, 305, 0, 0, 32, 32, 3.0f, 2.0f, 0.0f);
		} else if(weapon.getWeaponString() == "Laser Gun") {
			whiteUpgradeName.draw(batch, "Upgrade Laser", 200, 370);
			whiteUpgradeName.draw(batch, "Gun Damage", 200, 350);
			batch.draw(weapon.getCurrentWeaponIcon(), 91, 305, 0, 0, 32, 32, 3.0f, 2.0f, 0.0f);
		} else if(weapon.getWeaponString() == "Bow") {
			whiteUpgradeName.draw(batch, "Upgrade Bow", 185, 370);
			whiteUpgradeName.draw(batch, "Damage", 185, 350);
			batch.draw(weapon.getCurrentWeaponIcon(), 95, 300, 0, 0, 32, 32, 2, 2, 0.0f);
		} else if(weapon.getWeaponString() == "Bazooka") {
			whiteUpgradeName.draw(batch, "Upgrade Bazooka", 181, 370);
			whiteUpgradeName.draw(batch, "Damage", 181, 350);
			batch.draw(weapon.getCurrentWeaponIcon(), 95, 300, 0, 0, 42, 32, 2, 2, 0.0f);
		} else {
			// Other weapon names fill in the label text; Uzi gets a slightly smaller icon scale
			// than the rest.
			whiteUpgradeName.draw(batch, "Upgrade " + weapon.getWeaponString(), 185, 370);
			whiteUpgradeName.draw(batch, "Damage", 185, 350);
			if(weapon.getWeaponString() == "Uzi") {
				batch.draw(weapon.getCurrentWeaponIcon(), 87, 293, 0, 0, 32, 32, 2.5f, 2.5f, 0.0f);
				
			} else {
				batch.draw(weapon.getCurrentWeaponIcon(), 87, 293, 0, 0, 32, 32, 3.0f, 3.0f, 0.0f);
			}
		}
		
		// The 12x16 arrow frame scaled by 5 is drawn at 60x80 over the weapon icon; it is passed
		// in by the caller.
		batch.draw(currentUpArrowFrame, 122, 309, 0, 0, 12, 16, 5.0f, 5.0f, 0.0f);
		
		// The price is hidden once the maximum is reached.
		if(weapon.getCurrentWeaponLevel() < weapon.getMaxWeaponLevel()) {
			// Costs end near x = 369 by moving left by adjustNumber; a cost of 2500 gives 37, so
			// drawing starts at 332.
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getUpgradeWeaponLevelCost()), 369 - adjustNumber(weapon.getUpgradeWeaponLevelCost()), 281);
		}
		
		// Weapon level draws level - 1 filled dots, 12 px apart from x = 94. Level 3 gives dots at
		// 94 and 106.
		addX = 0;
		for(int i = 0; i < weapon.getCurrentWeaponLevel() - 1; i++) {
			batch.draw(Assets.levelDot, 94+addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
			
		// Empty dots are drawn right to left from the last slot, at 82 + (max - 1) * 12. With max
		// 5 and level 3 that is 130, then 118, which joins the filled dots at 94 and 106 to make 4
		// slots.
		addX = 0;
		addX2 = (weapon.getMaxWeaponLevel() - 1) * 12;
		for(int i = 0; i < weapon.getMaxWeaponLevel() - weapon.getCurrentWeaponLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 82+addX2-addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		
		whiteUpgradeName.draw(batch, "Upgrade Capacity", 470, 370);
		if(weapon.getMagazineLevel() < weapon.getMagazineMaxLevel()) {
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getUpgradeMagazineLevelCost()), 682 - adjustNumber(weapon.getUpgradeMagazineLevelCost()), 281);
		}
		
		batch.draw(Assets.magazine, 382, 295, 0, 0, 32, 32, 3.0f, 3.0f, 0.0f);
		batch.draw(Assets.plusSign, 410, 305, 0, 0, 32, 32, 2, 2, 0.0f);
		addX = 0;
		// Magazine level draws level filled dots from x = 406, and the last of the max slots is at
		// 406 + (max - 1) * 12, so the two loops meet in one row.
		for(int i = 0; i < weapon.getMagazineLevel(); i++) {
			batch.draw(Assets.levelDot, 406+addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		addX = 0;
		addX2 = (weapon.getMagazineMaxLevel() - 1) * 12;
		for(int i = 0; i < weapon.getMagazineMaxLevel() - weapon.getMagazineLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 406+addX2-addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
				
		// Bottom-left panel, about 127 px below the top row like the grid buttons.
		whiteUpgradeName.draw(batch, "Decrease Reloading", 145, 245);
		whiteUpgradeName.draw(batch, "Time", 145, 225);
		if(weapon.getReloadLevel() < weapon.getMaxReloadLevel()) {
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getUpgradeReloadLevelCost()), 370 - adjustNumber(weapon.getUpgradeReloadLevelCost()), 154);
		}
		batch.draw(Assets.watch, 86, 175, 0, 0, 32, 32, 2, 2, 0.0f);
		// The arrow is rotated 180 degrees about origin (16, 16) so it points down, next to the
		// watch icon for the reload-time upgrade.
		batch.draw(currentUpArrowFrame, 70, 144, 16, 16, 12, 16, 4.2f, 4.2f, 180.0f);
		addX = 0;
		// Same dot layout as weapon level: level - 1 filled and max - level empty slots.
		for(int i = 0; i < weapon.getReloadLevel() - 1; i++) {
			batch.draw(Assets.levelDot, 94+addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		addX = 0;
		addX2 = (weapon.getMaxReloadLevel() - 1) * 12;
		for(int i = 0; i < weapon.getMaxReloadLevel() - weapon.getReloadLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 82+addX2-addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		
		whiteUpgradeName.draw(batch, "Refill Ammo", 470, 235);
		// A fixed price of 350 is shown at a fixed x, matching the flat charge in the bottom-right
		// listener.
		whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(350), 659, 154);
		batch.draw(Assets.ammoBox, 404, 185, 0, 0, 32, 32, 2, 2, 0.0f);
	}

	/**
	 * Paints the power-ups panel, using the same grid coordinates as drawWeaponButtons.
	 */
	public void drawPowerUpsButtons(SpriteBatch batch, TextureRegion currentUpArrowFrame) {		
		/* PowerUps */
		whiteUpgradeName.draw(batch, "Increase PowerUp", 155, 370);
		whiteUpgradeName.draw(batch, "Time", 155, 350);
		if(weapon.getPowerUpsTimeLevel() < weapon.getPowerUpsTimeMaxLevel()) {
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getPowerUpsTimeLevelCost()), 370 - adjustNumber(weapon.getPowerUpsTimeLevelCost()), 281);
		}
		batch.draw(Assets.watch, 86, 303, 0, 0, 32, 32, 2, 2, 0.0f);
		batch.draw(Assets.plusSign, 100, 298, 0, 0, 32, 32, 2, 2, 0.0f);
		addX = 0;
		// Power-up time uses the level - 1 layout. Its empty-dot start, 70 + max * 12, is the same
		// x as 82 + (max - 1) * 12.
		for(int i = 0; i < weapon.getPowerUpsTimeLevel() - 1; i++) {
			batch.draw(Assets.levelDot, 94+addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		addX = 0;
		addX2 = weapon.getPowerUpsTimeMaxLevel() * 12;
		for(int i = 0; i < weapon.getPowerUpsTimeMaxLevel() - weapon.getPowerUpsTimeLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 70+addX2-addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		
		
		
		whiteUpgradeName.draw(batch, "Increase Spawn", 490, 370);
		whiteUpgradeName.draw(batch, "Chances", 490, 350);
		if(controller.getPowerUpSpawnChanceLevel() < controller.getPowerUpSpawnChanceMaxLevel()) {
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(controller.getPowerUpSpawnChanceLevelCost()), 682 - adjustNumber(controller.getPowerUpSpawnChanceLevelCost()), 281);
		}
		
		// Four power-up icons are overlapped into a cluster with a plus sign to picture the
		// spawn-chance upgrade.
		batch.draw(Assets.healthKit1, 417, 317, 0, 0, 32, 32, 1.75f, 1.75f, 0.0f);
		batch.draw(Assets.speedBoost1, 430, 305, 0, 0, 32, 32, 1.75f, 1.75f, 0.0f);
		batch.draw(Assets.doublePoints1, 398, 305, 0, 0, 32, 32, 1.75f, 1.75f, 0.0f);
		batch.draw(Assets.inviPotion1, 417, 295, 0, 0, 32, 32, 1.75f, 1.75f, 0.0f);
		batch.draw(Assets.plusSign, 425, 287, 0, 0, 32, 32, 2, 2, 0.0f);
		
		addX = 0;
		// Filled dots run from 406. Empty dots start at 454, which is 406 + 4 * 12, the fifth
		// slot, and move left.
		for(int i = 0; i < controller.getPowerUpSpawnChanceLevel(); i++) {
			batch.draw(Assets.levelDot, 406+addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		addX = 0;
		for(int i = 0; i < controller.getPowerUpSpawnChanceMaxLevel() - controller.getPowerUpSpawnChanceLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 454-addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		
		whiteUpgradeName.draw(batch, "Upgrade Speed", 165, 240);
		whiteUpgradeName.draw(batch, "Boost", 165, 220);
		if(weapon.getSpeedBoostLevel() < weapon.getSpeedBoostMaxLevel()) {
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getSpeedBoostLevelCost()), 370 - adjustNumber(weapon.getSpeedBoostLevelCost()), 154);
		}
		batch.draw(Assets.speedBoost1, 92, 185, 0, 0, 32, 32, 2, 2, 0.0f);
		batch.draw(Assets.plusSign, 113, 180, 0, 0, 32, 32, 2, 2, 0.0f);
		addX = 0;
		// Speed boost draws level filled dots. Empties start at 82 + max * 12, which equals 94 +
		// (max - 1) * 12, the last slot.
		for(int i = 0; i < weapon.getSpeedBoostLevel(); i++) {
			batch.draw(Assets.levelDot, 94+addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		addX = 0;
		addX2 = weapon.getSpeedBoostMaxLevel() * 12;
		for(int i = 0; i < weapon.getSpeedBoostMaxLevel() - weapon.getSpeedBoostLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 82+addX2-addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
				
		whiteUpgradeName.draw(batch, "Upgrade Health Kit", 473, 240);
		batch.draw(Assets.healthKit1, 404, 182, 0, 0, 32, 32, 2, 2, 0.0f);
		batch.draw(currentUpArrowFrame, 423, 186, 0, 0, 12, 16, 5.0f, 5.0f, 0.0f);
		// Health kit has a single dot: empty with its price until the maximum is reached, then
		// filled with no price.
		if(weapon.getHealthKitLevel() < weapon.getHealthKitMaxLevel()) {
			batch.draw(Assets.levelDotEmpty, 406, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getHealthKitLevelCost()), 644, 154);
		} else {
			batch.draw(Assets.levelDot, 406, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
		}
	}
	
	/**
	 * Paints the traps panel. Each trap panel checks the same discovered preference as its
	 * listener, so an undiscovered trap shows a placeholder icon and text instead of a price.
	 */
	public void drawTrapsButtons(SpriteBatch batch, TextureRegion currentUpArrowFrame) {		

		whiteUpgradeName.draw(batch, "Increase Duration", 160, 360);
		if(controller.getDurationLevel() < controller.getDurationMaxLevel()) {
			whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(controller.getDurationLevelCost()), 370 - adjustNumber(controller.getDurationLevelCost()), 281);
		}
		batch.draw(Assets.heartFull1, 90, 308, 0, 0, 32, 32, 2, 2, 0.0f);
		batch.draw(Assets.plusSign, 100, 298, 0, 0, 32, 32, 2, 2, 0.0f);
		addX = 0;
		// Duration draws level filled dots from 94, and empties from the last slot, 82 + max * 12,
		// leftward.
		for(int i = 0; i < controller.getDurationLevel(); i++) {
			batch.draw(Assets.levelDot, 94+addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		addX = 0;
		addX2 = controller.getDurationMaxLevel() * 12;
		for(int i = 0; i < controller.getDurationMaxLevel() - controller.getDurationLevel(); i++) {
			batch.draw(Assets.levelDotEmpty, 82+addX2-addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
			addX += 12;
		}
		
		// Nail trap damage occupies the top-right slot.
		if(Assets.prefs.getBoolean("isNailTrapDiscovered")) {
			whiteUpgradeName.draw(batch, "Upgrade NailTrap", 485, 363);
			whiteUpgradeName.draw(batch, "Damage", 485, 343);
			if(controller.getIncreaseDamageLevel() < controller.getIncreaseDamageMaxLevel()) {
				whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(controller.getIncreaseDamageLevelCost()), 682 - adjustNumber(controller.getIncreaseDamageLevelCost()), 281);
			}
						
			batch.draw(Assets.nailTrap, 410, 308, 0, 0, 32, 32, 1.75f, 1.75f, 0.0f);
			batch.draw(currentUpArrowFrame, 428, 300, 0, 0, 12, 16, 5.0f, 5.0f, 0.0f);
			addX = 0;
			for(int i = 0; i < controller.getIncreaseDamageLevel(); i++) {
				batch.draw(Assets.levelDot, 406+addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
				addX += 12;
			}
			addX = 0;
			// Empty dots start at the fifth slot, 454 = 406 + 4 * 12, as in the spawn-chance row.
			for(int i = 0; i < controller.getIncreaseDamageMaxLevel() - controller.getIncreaseDamageLevel(); i++) {
				batch.draw(Assets.levelDotEmpty, 454-addX, 255, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
				addX += 12;
			}
		} else {
			whiteUpgradeName.draw(batch, "This Trap Is", 472, 363);
			whiteUpgradeName.draw(batch, "Not Discovered Yet", 472, 343);
			batch.draw(Assets.nailTrapNotDiscovered, 410, 308, 0, 0, 32, 32, 1.75f, 1.75f, 0.0f);
		}
		
		if(Assets.prefs.getBoolean("isOilTrapDiscovered")) {
			whiteUpgradeName.draw(batch, "Upgrade Oil", 165, 235);
			whiteUpgradeName.draw(batch, "Effect", 165, 214);
			if(controller.getOilEffectLevel() < controller.getOilEffectMaxLevel()) {
				whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(controller.getOilEffectLevelCost()), 370 - adjustNumber(controller.getOilEffectLevelCost()), 154);
			}
			
			batch.draw(Assets.oilTrap, 92, 175, 0, 0, 32, 32, 2, 2, 0.0f);
			// The oil layer is drawn over the trap sprite at the same position and size to form
			// one icon.
			batch.draw(Assets.oilTrapOil1, 92, 175, 0, 0, 32, 32, 2, 2, 0.0f);
			batch.draw(currentUpArrowFrame, 116, 170, 0, 0, 12, 16, 5.0f, 5.0f, 0.0f);
			addX = 0;
			for(int i = 0; i < controller.getOilEffectLevel(); i++) {
				batch.draw(Assets.levelDot, 94+addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
				addX += 12;
			}
			addX = 0;
			addX2 = controller.getOilEffectMaxLevel() * 12;
			for(int i = 0; i < controller.getOilEffectMaxLevel() - controller.getOilEffectLevel(); i++) {
				batch.draw(Assets.levelDotEmpty, 82+addX2-addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
				addX += 12;
			}
		} else {
			batch.draw(Assets.oilTrapNotDiscovered, 92, 175, 0, 0, 32, 32, 2, 2, 0.0f);
			whiteUpgradeName.draw(batch, "This Trap Is", 155, 235);
			whiteUpgradeName.draw(batch, "Not Discovered Yet", 155, 214);
		}

		if(Assets.prefs.getBoolean("isExplosiveBarrelDiscovered")) {
			whiteUpgradeName.draw(batch, "Upgrade Explosive", 473, 235);
			whiteUpgradeName.draw(batch, "Barrel Damage", 473, 215);
			
			batch.draw(Assets.explosiveBarrel, 410, 158, 0, 0, 32, 64, 1.25f, 1.25f, 0.0f);
			batch.draw(currentUpArrowFrame, 415, 165, 0, 0, 12, 16, 5.0f, 5.0f, 0.0f);
			
			if(controller.getExplosiveBarrelLevel() < controller.getExplosiveBarrelMaxLevel()) {
				whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(controller.getExplosiveBarrelLevelCost()), 682 - adjustNumber(controller.getExplosiveBarrelLevelCost()), 154);
			}
			addX = 0;
			for(int i = 0; i < controller.getExplosiveBarrelLevel(); i++) {
				batch.draw(Assets.levelDot, 406+addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
				addX += 12;
			}
			addX = 0;
			// Empty barrel dots start at 394 + max * 12, which is 406 + (max - 1) * 12, the last
			// slot of the row.
			addX2 = controller.getExplosiveBarrelMaxLevel() * 12;
			for(int i = 0; i < controller.getExplosiveBarrelMaxLevel() - controller.getExplosiveBarrelLevel(); i++) {
				batch.draw(Assets.levelDotEmpty, 394+addX2-addX, 128, 0, 0, 11, 11, 1.0f, 1.0f, 0.0f);
				addX += 12;
			}
		} else {
			whiteUpgradeName.draw(batch, "This Trap Is", 473, 235);
			whiteUpgradeName.draw(batch, "Not Discovered Yet", 473, 215);
			batch.draw(Assets.explosiveBarrelNotDiscovered, 410, 158, 0, 0, 32, 64, 1.25f, 1.25f, 0.0f);
		}
	}
	
	/* Horizontal offset for a points label, growing with the number of digits */
	public float adjustNumber(int number) {
		// Each extra digit moves the label about 13 px further left. For example 350 gives 23 and
		// 2500 gives 37; anything below 10, including 0 and negatives, gives 0.
		float pos;
		if(number >= 10 && number < 100) {
			pos = 10;
		} else if(number >= 100 && number < 1000) {
			pos = 23;
		} else if(number >= 1000 && number < 10000) {
			pos = 37;
		} else if(number >= 10000 && number < 100000) {
			pos = 50;
		} else if(number >= 100000 && number < 1000000) {
			pos = 62;
		} else if(number >= 1000000 && number < 10000000) {
			pos = 75;
		} else if(number >= 10000000 && number < 100000000) {
			pos = 88;
		} else if(number >= 100000000 && number < 1000000000) {
			pos = 101;
		} else if(number >= 1000000000 && number < Math.pow(10, 10)) {
			pos = 114;
		} else if(number >= Math.pow(10, 11) && number < Math.pow(10, 12)) {
			pos = 127;
		} else if(number >= Math.pow(10, 12) && number < Math.pow(10, 13)) {
			pos = 140;
		} else if(number >= Math.pow(10, 13)) {
			pos = 153;
		} else {
			pos = 0;
		}
		
		return pos;
	}
}
