/*
 * Draws the in-game heads-up display: hearts, score, level and XP bar, ammo and weapon icon, key
 * and fuse icons, door prompts, timed dialog bubbles, power-up icons and, through a ShapeRenderer,
 * progress and health bars placed at entity positions. Callers drive it each frame with render,
 * renderShapes and renderPointingAnimation, and steer it through setters that start power-up
 * icons, dialogs, pointing markers and action-button hints. Timed elements compare
 * gameScreen.getTimer() with a start time stored here, while looping animations add
 * Gdx.graphics.getDeltaTime() to their own state-time fields. The shared Assets fonts are
 * recoloured for a draw and then reset to white.
 */
package com.telbezo.zombiecubes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.Up_A_GradeBox;
import com.telbezo.zombiecubes.entities.WeaponBox;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Weapon;

import java.util.LinkedList;

/**
 * Holds references to the game objects it reads each frame; its own state is only display state
 * such as text positions, animation clocks and which overlays are active.
 */
public class HUD {

	/**
	 * Read for isBought and isIosVersion, which shift the score, ammo text and weapon icon.
	 */
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player;
	private Weapon weapon;
	private Up_A_GradeBox upgradeBox;
	private WeaponBox weaponBox;
	private Level level;
	private World world;
	/**
	 * Fraction of the reload done, recomputed in renderShapes and multiplied by 60 for the fill
	 * width.
	 */
	private float reloadBarX;
	/**
	 * Animation clocks: stateTime drives the heart animation, stateTime2 the tap-to-reload prompt;
	 * each grows by the frame delta only while its element is drawn.
	 */
	private float stateTime, stateTime2;
	private TextureRegion currentTapToReloadFrame, currentHeartFrame, currentDialogBubble;
	private TextureRegion speedBoostIconFrame, inviIconFrame, doublePointsIconFrame, currentPointingFrame;
	/**
	 * Per power-up: Timer is the gameScreen time the power-up began, PowerUpTime its length and
	 * StateTime the icon animation clock.
	 */
	private float speedBoostTimer, speedBoostStateTime, speedBoostPowerUpTime;
	private float doublePointsTimer, doublePointsStateTime, doublePointsPowerUpTime;
	private float inviTimer, inviStateTime, inviPowerUpTime;
	private float pointingStateTime = 0, pointingAnimationX = 0, pointingAnimationY = 0;
	/**
	 * Screen positions where the pointing marker is drawn; addPointingAnimation keeps exact
	 * duplicates out of it.
	 */
	private LinkedList<Vector2> pointingAnimationList = new LinkedList<Vector2>();
	private int secondPlayersScore = 0, add = 0, renderDialogInt;
	/**
	 * Left x of each player's score text and of the level number; the adjust methods move them
	 * left as the number grows so longer numbers still fit.
	 */
	private float scoreX = 400, scoreX2 = 400, playerLevelX = 400, renderDialogTimer;
	/**
	 * Coordinates of whatever started the current action-button hint, compared by
	 * stopRenderActionButtonInfo with those of the caller trying to stop it.
	 */
	private float actionX, actionY;
	private boolean speedBoostIconRender = false, doublePointsIconRender = false, inviIconRender = false, renderHud = true, renderDialog = false, renderNeedGas = false, renderNeedFuses = false, renderActionButtonInfo = false;
	/**
	 * Dialog numbers already started; setRenderDialogInt ignores any number in here, so each
	 * dialog plays once while the list is kept.
	 */
	private LinkedList<Integer> watchedDialogList = new LinkedList<Integer>();
	private TextureRegion currentActionButtonInfo;

	public HUD(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Weapon weapon, Up_A_GradeBox upgradeBox, WeaponBox weaponBox, Level level, World world) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.weapon = weapon;
		this.upgradeBox = upgradeBox;
		this.weaponBox = weaponBox;
		this.level = level;
		this.world = world;
		// Without the bought flag the score starts 275 px further left, at x 125; adjustScoreText
		// applies the same offset.
		if (!zombieCubes.isBought()) {
			scoreX -= 275;
		}
	}
	
	public void tick() {
	
	}

	/**
	 * Draws the screen-fixed HUD in layer order; later draws land on top, so the crafting icon and
	 * action-button hint sit above dialogs.
	 */
	public void render(SpriteBatch batch) {
		// Nothing here is drawn while the HUD is hidden or a cutscene runs.
		if (renderHud && !gameScreen.isDoingCutscene()) {
			renderHearts(batch);
			int addXiOS = 0, addYiOS = 0;
			// The iOS build and the unbought game push the score 100 px right and 3 px up, so with
			// scoreX 125 the score lands at x 225, y 486.
			if (zombieCubes.isIosVersion() || !zombieCubes.isBought()) {
				addXiOS = 100;
				addYiOS = 3;
			}
			Assets.white.draw(batch, getPointsAsString(gameScreen.getPoints()), scoreX + addXiOS, 483 + addYiOS);

			if (gameScreen.isMultiplayer()) {
				// The second score is tinted by role, host blue and client red; the shared font
				// goes back to white afterwards so later text is not tinted.
				if (gameScreen.isHost())
				    Assets.white.setColor(0.2f, 0.6f, 1.f, 1.f);
				else
				    Assets.white.setColor(Color.RED);

				Assets.white.draw(batch, getPointsAsString(secondPlayersScore), scoreX2, 110);
				Assets.white.setColor(Color.WHITE);
			}
			// Boss mode replaces the wave number with a fixed label.
			if (gameScreen.isBossMode()) {
				Assets.white.draw(batch, "Boss", 60, 210);
			}
			else {
				Assets.whiteUpgradeName.draw(batch, "Level " + level.getLevel(), 55, 205);
			}
			// One key icon stands for any number of held keys; its art depends on the map, and
			// maps other than House, Lab and Plane show none.
			if (player.getKeyList().size() > 0) {
				if (world.getMapName().equals("House")) {
					batch.draw(Assets.keyIcon, 4, 385, 0, 0, 32, 32, 0.75f, 0.75f, 0);	
				}
				else if (world.getMapName().equals("Lab") || world.getMapName().equals("Plane")) {
					batch.draw(Assets.keyCardIcon, 4, 385, 0, 0, 32, 32, 0.75f, 0.75f, 0);	
				}
			}
			
			if (world.getMapName().equals("Lab")) {
				renderFuses(batch);
			}
			// Order sets layering: ammo and weapon, door prompt, power-up icons, level bar, then
			// dialog and need bubbles on top.
			weaponsInfo(batch);
			displayText(batch);
			renderIcons(batch);
			renderLevelBarInfo(batch);
			if (renderDialog) {
				renderDialog(renderDialogInt, batch);
			}
			// Need-gas and need-fuses bubbles sit where the dialog bubble goes, so a running
			// dialog suppresses them.
			if (renderNeedGas && !renderDialog) {
				renderNeedGas(batch);		
			}
			if (renderNeedFuses && !renderDialog) {
				renderNeedFuses(batch);
			}
		    batch.draw(Assets.craftingIcon, 730, 180, 0, 0, 32, 32, 2, 2, 0);
			
			renderActionButtonInfo(batch);
			
		}
	}

	/**
	 * Draws the player level number in yellow, then the XP bar: the fill is xp / nextLevelXp of
	 * 350 px, e.g. 50 of 200 XP gives 87.5 px, and the 400 px frame is drawn after it so it lies
	 * on top of the fill.
	 */
	public void renderLevelBarInfo(SpriteBatch batch) {
		Assets.white.setColor(Color.YELLOW);
		Assets.white.draw(batch, gameScreen.getIntAsString(gameScreen.getPlayerLevel()), playerLevelX, 80);
		Assets.white.setColor(Color.WHITE);
		
		//player level bar render bg
		batch.draw(Assets.levelUpYellow, 241, 10, 0, 0, ((float) gameScreen.getXp() / (float) gameScreen.getNextPlayerLevelXP() * 350.f), 32, 1, 1, 0);		
		batch.draw(Assets.levelUpBar, 215, 10, 0, 0, 400, 32, 1, 1, 0);
	}
	
	/**
	 * Shows the action-button backdrop only when the useActionButtonOn preference is true (default
	 * false), and the hint icon on it only while a hint is active.
	 */
	public void renderActionButtonInfo(SpriteBatch batch) {
		if (Assets.prefs.getBoolean("useActionButtonOn", false)) {
			batch.draw(Assets.actionButtonBackground, 612, 172, 0, 0, 32, 32, 2, 2, 0);
			if (renderActionButtonInfo) {
				batch.draw(currentActionButtonInfo, 628, 188, 0, 0, 32, 32, 1, 1, 0);			
			}
		}
	}
	
	public void renderNeedGas(SpriteBatch batch) {
		batch.draw(Assets.needGasDialog, 438, 280, 0, 0, 64, 32, 1.5f, 1.5f, 0);
	}
	
	public void renderNeedFuses(SpriteBatch batch) {
		batch.draw(Assets.needFuses, 438, 280, 0, 0, 64, 32, 1.5f, 1.5f, 0);
	}

	/**
	 * Picks the bubble for the active dialog from the time elapsed since setRenderDialogInt stored
	 * the start, then draws it. Each case walks fixed windows, e.g. case 1 shows bubble 1 for 0 to
	 * 3 s, bubble 2 for 3 to 6 s and so on, and clears renderDialog in the window after the last
	 * bubble.
	 */
	public void renderDialog(int dialogNumber, SpriteBatch batch) {
		switch (dialogNumber) {
			case 0: // fuse box
				// Windows are open intervals: at exactly 5 s no branch matches and the bubble
				// already chosen stays for that frame.
				if (gameScreen.getTimer() - renderDialogTimer > 0 && gameScreen.getTimer() - renderDialogTimer < 5) {
					currentDialogBubble = Assets.FuseBoxDialog1;
				} else if (gameScreen.getTimer() - renderDialogTimer > 5 && gameScreen.getTimer() - renderDialogTimer < 10) {
					currentDialogBubble = Assets.FuseBoxDialog2;
				} else if (gameScreen.getTimer() - renderDialogTimer > 10 && gameScreen.getTimer() - renderDialogTimer < 11) {
					// Clearing the flag stops render from calling this on later frames; the last
					// bubble is still drawn this frame.
					renderDialog = false;
				}
			break;
	
			case 1: // cracked wall
				if (gameScreen.getTimer() - renderDialogTimer > 0 && gameScreen.getTimer() - renderDialogTimer < 3) {
					currentDialogBubble = Assets.crackedWallDialog1;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 3 && gameScreen.getTimer() - renderDialogTimer < 6) {
					currentDialogBubble = Assets.crackedWallDialog2;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 6 && gameScreen.getTimer() - renderDialogTimer < 9) {
					currentDialogBubble = Assets.crackedWallDialog3;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 9 && gameScreen.getTimer() - renderDialogTimer < 12) {
					currentDialogBubble = Assets.crackedWallDialog4;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 12 && gameScreen.getTimer() - renderDialogTimer < 15) {
					currentDialogBubble = Assets.crackedWallDialog5;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 15 && gameScreen.getTimer() - renderDialogTimer < 18) {
					currentDialogBubble = Assets.crackedWallDialog6;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 18 && gameScreen.getTimer() - renderDialogTimer < 19) {
					renderDialog = false;
				}
			break;
			// Replays the cracked-wall sequence from its third bubble with the same 3 s windows,
			// ending at 12 to 15 s.
			case 2: // cracked wall, from the third bubble on
				if (gameScreen.getTimer() - renderDialogTimer > 0 && gameScreen.getTimer() - renderDialogTimer < 3) {
					currentDialogBubble = Assets.crackedWallDialog3;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 3 && gameScreen.getTimer() - renderDialogTimer < 6) {
					currentDialogBubble = Assets.crackedWallDialog4;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 6 && gameScreen.getTimer() - renderDialogTimer < 9) {
					currentDialogBubble = Assets.crackedWallDialog5;
				} 
				else if (gameScreen.getTimer() - renderDialogTimer > 9 && gameScreen.getTimer() - renderDialogTimer < 12) {
					currentDialogBubble = Assets.crackedWallDialog6;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 12 && gameScreen.getTimer() - renderDialogTimer < 15) {
					renderDialog = false;
				}
			break;
			case 3: //plane weapon pickup
				if (gameScreen.getTimer() - renderDialogTimer > 0 && gameScreen.getTimer() - renderDialogTimer < 3) {
					currentDialogBubble = Assets.planePickUpWeaponDialog1;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 3 && gameScreen.getTimer() - renderDialogTimer < 6) {
					currentDialogBubble = Assets.planePickUpWeaponDialog2;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 6 && gameScreen.getTimer() - renderDialogTimer < 9) {
					currentDialogBubble = Assets.planePickUpWeaponDialog3;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 9 && gameScreen.getTimer() - renderDialogTimer < 12) {
					renderDialog = false;
				}
			break;
			case 4: //plane crash dialog
				if (gameScreen.getTimer() - renderDialogTimer > 0 && gameScreen.getTimer() - renderDialogTimer < 3) {
					currentDialogBubble = Assets.planeCrashDialog1;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 3 && gameScreen.getTimer() - renderDialogTimer < 6) {
					currentDialogBubble = Assets.planeCrashDialog2;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 6 && gameScreen.getTimer() - renderDialogTimer < 9) {
					currentDialogBubble = Assets.planeCrashDialog3;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 9 && gameScreen.getTimer() - renderDialogTimer < 12) {
					currentDialogBubble = Assets.planeCrashDialog4;
				}
				else if (gameScreen.getTimer() - renderDialogTimer > 12 && gameScreen.getTimer() - renderDialogTimer < 15) {
					renderDialog = false;
				}
			break;
		}
		// Nothing is drawn until some dialog has picked a bubble; scaled text draws it at 3x
		// instead of 1.5x.
		if (currentDialogBubble != null) {
			if (!gameScreen.isScaleText()) {
				batch.draw(currentDialogBubble, 438, 280, 0, 0, 64, 32, 1.5f, 1.5f, 0);
			}
			else {
				batch.draw(currentDialogBubble, 438, 280, 0, 0, 64, 32, 3, 3, 0);
			}	
		}
		
	}

	/**
	 * Draws one fuse icon per held fuse, 17 px apart, for counts 1 to 3; 0 or more than 3 draws
	 * nothing.
	 */
	public void renderFuses (SpriteBatch batch) {
		if (player.getFuses() == 1) {
			batch.draw(Assets.fuseIcon, 3, 360, 0, 0, 28, 28, 1, 1, 0);
		}
		else if (player.getFuses() == 2) {
			batch.draw(Assets.fuseIcon, 3, 360, 0, 0, 28, 28, 1, 1, 0);
			batch.draw(Assets.fuseIcon, 20, 360, 0, 0, 28, 28, 1, 1, 0);
		}
		else if (player.getFuses() == 3) {
			batch.draw(Assets.fuseIcon, 3, 360, 0, 0, 28, 28, 1, 1, 0);
			batch.draw(Assets.fuseIcon, 20, 360, 0, 0, 28, 28, 1, 1, 0);
			batch.draw(Assets.fuseIcon, 37, 360, 0, 0, 28, 28, 1, 1, 0);
		}
		
	}
	
	/**
	 * Draws at the given spot with the frame last chosen by the list version of
	 * renderPointingAnimation, which is the one that advances the shared clock.
	 */
	public void renderPointingAnimation(SpriteBatch batch, float x, float y) {
		batch.draw(currentPointingFrame, x, y, 0, 0, 32, 32, 1, 1, 0);
	}
	
	/**
	 * Score-only draw with a smaller iOS shift (40 px) than render uses; any unbought offset comes
	 * only from what scoreX already holds.
	 */
	public void renderScore(SpriteBatch batch) {
		int addXiOS = 0, addYiOS = 0;
		if (zombieCubes.isIosVersion()) {
			addXiOS = 40;
			addYiOS = 3;
		}
		Assets.white.draw(batch, getPointsAsString(gameScreen.getPoints()), scoreX + addXiOS, 483 + addYiOS);
	}
	
	/**
	 * Each power-up icon has a fixed slot (double points at x 0, speed at 32, invisibility at 64),
	 * so all three can show together.
	 */
	public void renderIcons(SpriteBatch batch) {
		if (speedBoostIconRender) {
			renderSpeedBoostIcon(batch);
		}

		if (doublePointsIconRender) {
			renderDoublePointsIcon(batch);
		}
		
		if (inviIconRender) {
			renderInviIcon(batch);
		}
	}

	/**
	 * The door prompt appears only for an unlocked door while no dialog runs. A cost of 5000 marks
	 * a key door: the player's key names are searched for the door's required key, giving Wrong
	 * Key!, Tap to open or Need Key!; any other cost is shown as a price in points.
	 */
	public void displayText(SpriteBatch batch) {
		if (world.isShowDoorText() && !world.getCurrentDoor().isLockOn() && !renderDialog) {
			
			if (!world.getCurrentDoor().isLockOn()) {
				batch.draw(Assets.speechBubble, 435, 280, 0, 0, 64, 32, 2.25f, 2, 0);
			}
		
			if (world.getCurrentDoor().getDoorCost() == 5000) { // locked door			
				if (player.getKeyList().size() > 0) {
					boolean haveKey = false;
					// Linear search that stops at the first key name equal to the door's required
					// one.
					for (int i = 0; i < player.getKeyList().size(); i++) {
						if (player.getKeyList().get(i).equals(world.getCurrentDoor().getRequiredKeyName())) {
							haveKey = true;
							break;
						}
					}
					if (!haveKey) {
						Assets.whiteUpgradeName.draw(batch, "Wrong Key!", 444, 329);	
					} else if (haveKey) {
						Assets.whiteUpgradeName.draw(batch, "Tap to open", 438, 329);
					}
				}
				else {
					Assets.whiteUpgradeName.draw(batch, "Need Key!", 448, 329);
				}
			}
			else {
				Assets.whiteUpgradeName.draw(batch, world.getCurrentDoor().getDoorCost() + " points", 445, 329);			
			}
		}
		// The plane countdown shows independently of the door prompt, formatted as mm:ss.
		if (world.isPlaneGoingDown()) {
			Assets.white.draw(batch, formatIntoHHMMSS(world.getSecondsLeftPlaneGoingDown()), 366, 452);
		}
		
	}

	/**
	 * Bars are placed from entity positions (player, the controller's ZombieAssKicker3000, the
	 * power generator) rather than fixed screen spots. Each is a 64x14 back, a 60x10 gray track
	 * and a fill of fraction times 60 px.
	 */
	public void renderShapes(ShapeRenderer shapeRenderer) {
		if (weapon.isReloading() && !gameScreen.isDoingCutscene()) {
			// Reload progress: the timer over the effective reload time, which the player's reload
			// divisor shortens; e.g. reload time 2, divisor 2 and timer 0.5 give 0.5, a 30 px
			// fill.
			reloadBarX = weapon.getReloadBarTimer() / (weapon.getReloadTime() / player.getReloadDivisor());
			shapeRenderer.setColor(0.2f, 0.2f, 0.2f, 0);
			shapeRenderer.rect(player.getX() - 17, player.getY() + 36, 64, 14);
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.rect(player.getX() - 15, player.getY() + 38, 60, 10);
			shapeRenderer.setColor(Color.DARK_GRAY);
			shapeRenderer.rect(player.getX() - 15, player.getY() + 38, reloadBarX * 60, 10);
		} 
		else if (weapon.isBowDrawing() && !gameScreen.isDoingCutscene()) {
			shapeRenderer.setColor(0.5f, 0.2f, 0.2f, 0);
			shapeRenderer.rect(player.getX() - 17, 36 + player.getY(), 64, 14);
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.rect(player.getX() - 15, 38 + player.getY(), 60, 10);
			shapeRenderer.setColor(1, 0.1f, 0.1f, 0);
			shapeRenderer.rect(player.getX() - 15, 38 + player.getY(), weapon.getBowDrawingBarX() * 60, 10);
		}
		// Health bar over the controller's ZombieAssKicker3000 while it exists and has hp left,
		// filled hp / maxHp of 60 px, e.g. 25 of 100 hp gives 15 px.
		if (gameScreen.getController().getZombieAssKicker3000() != null && gameScreen.getController().getZombieAssKicker3000().getHp() > 0) {
			shapeRenderer.setColor(0.5f, 0.2f, 0.2f, 0);
			shapeRenderer.rect(gameScreen.getController().getZombieAssKicker3000().getX() - 17, 41 + gameScreen.getController().getZombieAssKicker3000().getY(), 64, 14);
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.rect(gameScreen.getController().getZombieAssKicker3000().getX() - 15, 43 + gameScreen.getController().getZombieAssKicker3000().getY(), 60, 10);
			shapeRenderer.setColor(1, 0.1f, 0.1f, 0);
			shapeRenderer.rect(gameScreen.getController().getZombieAssKicker3000().getX() - 15, 43 + gameScreen.getController().getZombieAssKicker3000().getY(), (float) gameScreen.getController().getZombieAssKicker3000().getHp() / (float) gameScreen.getController().getZombieAssKicker3000().getMaxHp() * 60.f, 10);
		}
		
		// On the Casino map during the generator's event, the bar fills with the time since the
		// event timer over its maximum, e.g. 15 of 30 gives 30 px.
		if (world.getMapName().equals("Casino") && world.getPowerGenerator().isCasinoEvent()) {
			shapeRenderer.setColor(0.5f, 0.2f, 0.2f, 0);
			shapeRenderer.rect(world.getPowerGenerator().getX() - 17, 41 + world.getPowerGenerator().getY(), 64, 14);
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.rect(world.getPowerGenerator().getX() - 15, 43 + world.getPowerGenerator().getY(), 60, 10);
			shapeRenderer.setColor(1, 0.1f, 0.1f, 0);
			shapeRenderer.rect(world.getPowerGenerator().getX() - 15, 43 + world.getPowerGenerator().getY(), (gameScreen.getTimer() - world.getPowerGenerator().getCasinoTimer()) / world.getPowerGenerator().getMaxCasinoTimer() * 60.f, 10);
		}
	}
	
	/**
	 * Advances the single pointing clock once per call and draws that same frame at every listed
	 * position, so all markers animate in step.
	 */
	public void renderPointingAnimation(SpriteBatch batch) {
		pointingStateTime += Gdx.graphics.getDeltaTime();
		currentPointingFrame = Assets.pointingAnimation.getKeyFrame(pointingStateTime);
		for (int i = 0; i < pointingAnimationList.size(); i++) {
			batch.draw(currentPointingFrame, pointingAnimationList.get(i).x, pointingAnimationList.get(i).y, 0, 0, 32, 32, 1, 1, 0);
		}
	}

	/**
	 * Moves the score left 10 px per digit band. Bands share their edges and later checks
	 * overwrite earlier ones, so 10 gives 390 and 100 gives 380; below 0 or above 1,000,000 scoreX
	 * is left unchanged. The unbought offset of 275 is subtracted in every band, e.g. 250 points
	 * unbought gives 105.
	 */
	public void adjustScoreText(int points) {
		int boughtX = 0;
		if (!zombieCubes.isBought()) {
			boughtX = 275;
		}
		if (points >= 0 && points <= 10) {
			scoreX = 400 - boughtX;
		}
		if (points >= 10 && points <= 100) {
			scoreX = 390 - boughtX;
		}
		if (points >= 100 && points <= 1000) {
			scoreX = 380 - boughtX;
		}
		if (points >= 1000 && points <= 10000) {
			scoreX = 370 - boughtX;
		}
		if (points >= 10000 && points <= 100000) {
			scoreX = 360 - boughtX;
		}
		if (points >= 100000 && points <= 1000000) {
			scoreX = 350 - boughtX;
		}
	}
	
	/**
	 * Same banding for the second player's score in scoreX2, e.g. 5000 points gives 370.
	 */
	public void adjustScoreTextSecondPlayer(int points) {
		int boughtX = 0;
		if (points >= 0 && points <= 10) {
			scoreX2 = 400;
		}
		if (points >= 10 && points <= 100) {
			scoreX2 = 390 - boughtX;
		}
		if (points >= 100 && points <= 1000) {
			scoreX2 = 380 - boughtX;
		}
		if (points >= 1000 && points <= 10000) {
			scoreX2 = 370 - boughtX;
		}
		if (points >= 10000 && points <= 100000) {
			scoreX2 = 360 - boughtX;
		}
		if (points >= 100000 && points <= 1000000) {
			scoreX2 = 350 - boughtX;
		}
	}
	
	/**
	 * Same idea for the level number with smaller steps: 5 gives 400, 10 gives 390, 150 gives 388,
	 * 2000 gives 382; above 10000 the position is left as is.
	 */
	public void adjustScorePlayerLevelText(int playerLevel) {
		if (playerLevel >= 0 && playerLevel <= 10) {
			playerLevelX = 400;
		}
		if (playerLevel >= 10 && playerLevel <= 100) {
			playerLevelX = 390;
		}
		if (playerLevel >= 100 && playerLevel <= 1000) {
			playerLevelX = 388;
		}
		if (playerLevel >= 1000 && playerLevel <= 10000) {
			playerLevelX = 382;
		}
	}

	/**
	 * Three heart slots at x 0, 32 and 64; hp fills them from the left and empties them from the
	 * right, and hp 3 or more draws all three animated. Metal hearts are drawn afterwards over the
	 * leftmost one or two slots; any other count draws none.
	 */
	public void renderHearts(SpriteBatch hudBatch) {
		// The heart clock runs whenever the HUD draws, and the animation loops.
		stateTime += Gdx.graphics.getDeltaTime();
		currentHeartFrame = Assets.healthHUDAnim.getKeyFrame(stateTime, true);
		
		if (player.getHp() >= 3) {
			hudBatch.draw(currentHeartFrame, 64, 448);
			hudBatch.draw(currentHeartFrame, 32, 448);
			hudBatch.draw(currentHeartFrame, 0, 448);
		}
		else if (player.getHp() == 2) {
			hudBatch.draw(Assets.heartEmpty, 64, 448);
			hudBatch.draw(currentHeartFrame, 32, 448);
			hudBatch.draw(currentHeartFrame, 0, 448);
		}
		else if (player.getHp() == 1) {
			hudBatch.draw(Assets.heartEmpty, 64, 448);
			hudBatch.draw(Assets.heartEmpty, 32, 448);
			hudBatch.draw(currentHeartFrame, 0, 448);
		}
		else if (player.getHp() <= 0) {
			hudBatch.draw(Assets.heartEmpty, 64, 448);
			hudBatch.draw(Assets.heartEmpty, 32, 448);
			hudBatch.draw(Assets.heartEmpty, 0, 448);
		}
		if (player.getMetalHearts() == 2) {
			hudBatch.draw(Assets.metalHeart, 32, 448);
			hudBatch.draw(Assets.metalHeart, 0, 448);
		}
		else if (player.getMetalHearts() == 1) {
			hudBatch.draw(Assets.metalHeart, 0, 448);
		}
	}

	/**
	 * Width 1 is only a minimum, so this gives the plain decimal form: 7 gives "7", 1234 gives
	 * "1234", -3 gives "-3".
	 */
	public String getPointsAsString(int convertToString) {
	    return String.format("%01d", convertToString);
	}
	
	/**
	 * Draws ammo text and weapon icon at the top right, both 75 px lower when the game is not
	 * bought. The pistol shows only its magazine count and a slash; other weapons show magazine /
	 * total at a per-weapon x so the text fits.
	 */
	public void weaponsInfo(SpriteBatch hudBatch) {
		int boughtY = 0;
		if (!zombieCubes.isBought()) {
			boughtY = 75;
		}
		 if (weapon.getWeaponString() == "Uzi") {
			 add = 10;
		 }
		 else {
			 add = 0;
		 }
		if (weapon.getWeaponString().equals("Pistol")) {
			Assets.white.draw(hudBatch, getPointsAsString(weapon.getBulletsInMagazine()) + " / ", 720, 483 - boughtY);
		}
		else {
			if (weapon.getWeaponString().equals("Machine Gun")) {
				Assets.white.draw(hudBatch, getPointsAsString(weapon.getBulletsInMagazine()) + " / " + getPointsAsString(weapon.getTotalBullets()), 640, 483 - boughtY);
			}	
			else if (weapon.getWeaponString().equals("Bow")) {
				Assets.white.draw(hudBatch, getPointsAsString(weapon.getBulletsInMagazine()) + " / " + getPointsAsString(weapon.getTotalBullets()), 700, 483 - boughtY);
			}
			else {
				Assets.white.draw(hudBatch, getPointsAsString(weapon.getBulletsInMagazine()) + " / " + getPointsAsString(weapon.getTotalBullets()), 665, 483 - boughtY);
			}
		}

		// Icon spots are tuned per weapon; Rifle, Bazooka, Shotgun, Machine Gun, Laser Gun and the
		// fallback use 64x32 regions, the rest 32x32, all drawn at 3x.
		if (weapon.getWeaponString() == "Pistol") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 700, 370 - boughtY, 0, 0, 32, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Uzi") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 682, 355 - boughtY, 0, 0, 32, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Rifle") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 608, 390 - boughtY, 0, 0, 64, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Bow") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 695, 348 - boughtY, 0, 0, 32, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Bazooka") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 595, 350 - add - boughtY, 0, 0, 64, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Shotgun") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 600, 370 - add - boughtY, 0, 0, 64, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Machine Gun") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 615, 360 - add - boughtY, 0, 0, 64, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Laser Gun") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 600, 370 - add - boughtY, 0, 0, 64, 32, 3, 3, 0);
		}
		else if (weapon.getWeaponString() == "Revolver") {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 672, 370 - boughtY, 0, 0, 32, 32, 3, 3, 0);
		}
		else {
			hudBatch.draw(weapon.getCurrentWeaponIcon(), 600, 370 - add - boughtY, 0, 0, 64, 32, 3, 3, 0);
		}
		
		// Reload prompt shows when the current bullets are 0, no reload is running and the reserve
		// is not empty; its clock advances only while shown, and the animation loops.
		if (weapon.getCurrentBullets() == 0 && !weapon.isReloading() && weapon.getTotalBullets() != 0) {
			stateTime2 += Gdx.graphics.getDeltaTime();
			currentTapToReloadFrame = Assets.tapToReloadAnimation.getKeyFrame(stateTime2, true);
			if (weapon.getWeaponString() == "Pistol" || weapon.getWeaponString() == "Uzi") {
				hudBatch.draw(currentTapToReloadFrame, 705, 400 - boughtY);
			}
			else if (weapon.getWeaponString() == "Rifle") {
				hudBatch.draw(currentTapToReloadFrame, 680, 405 - boughtY);
			}
			else if (weapon.getWeaponString() == "Machine Gun") {
				hudBatch.draw(currentTapToReloadFrame, 680, 405 - boughtY);
			}
			else if (weapon.getWeaponString() == "Revolver") {
				hudBatch.draw(currentTapToReloadFrame, 690, 385 - boughtY);
			}
			else {
				hudBatch.draw(currentTapToReloadFrame, 680, 405 - boughtY);
			}
		}
	}
	
	/**
	 * Icon timing against the power-up length T: before T/2 the animation clock is held at 0, from
	 * T/2 to 0.8T it runs at normal speed, from 0.8T to T at double speed, and after T the icon is
	 * switched off. E.g. T = 10: still until 5, normal 5 to 8, fast 8 to 10.
	 */
	public void renderSpeedBoostIcon (SpriteBatch batch) {
		if (gameScreen.getTimer() - speedBoostTimer < speedBoostPowerUpTime * 0.5) {
			speedBoostStateTime = 0;
		}
		else if (gameScreen.getTimer() - speedBoostTimer > speedBoostPowerUpTime * 0.5 && gameScreen.getTimer() - speedBoostTimer < speedBoostPowerUpTime * 0.8) {
			speedBoostStateTime += Gdx.graphics.getDeltaTime();
		}
		else if (gameScreen.getTimer() - speedBoostTimer > speedBoostPowerUpTime * 0.8 && gameScreen.getTimer() - speedBoostTimer < speedBoostPowerUpTime) {
			speedBoostStateTime += Gdx.graphics.getDeltaTime() * 2;
		}
		else if (gameScreen.getTimer() - speedBoostTimer > speedBoostPowerUpTime) {
			// The icon is still drawn this frame; renderIcons stops calling this from the next
			// one.
			speedBoostIconRender = false;
		}
		speedBoostIconFrame = Assets.speedBoostIconAnim.getKeyFrame(speedBoostStateTime);

		batch.draw(speedBoostIconFrame, 32, 415, 0, 0, 32, 32, 1, 1, 0);
	}

	/**
	 * Same schedule as the speed-boost icon, drawn in the leftmost slot.
	 */
	public void renderDoublePointsIcon (SpriteBatch batch) {
		if (gameScreen.getTimer() - doublePointsTimer < doublePointsPowerUpTime * 0.5) {
			doublePointsStateTime = 0;
		}
		else if (gameScreen.getTimer() - doublePointsTimer > doublePointsPowerUpTime * 0.5 && gameScreen.getTimer() - doublePointsTimer < doublePointsPowerUpTime * 0.8) {
			doublePointsStateTime += Gdx.graphics.getDeltaTime();
		}
		else if (gameScreen.getTimer() - doublePointsTimer > doublePointsPowerUpTime * 0.8 && gameScreen.getTimer() - doublePointsTimer < doublePointsPowerUpTime) {
			doublePointsStateTime += Gdx.graphics.getDeltaTime() * 2;
		}
		else if (gameScreen.getTimer() - doublePointsTimer > doublePointsPowerUpTime) {
			doublePointsIconRender = false;
		}
		doublePointsIconFrame = Assets.doublePointsIconAnim.getKeyFrame(doublePointsStateTime);

		batch.draw(doublePointsIconFrame, 0, 415, 0, 0, 32, 32, 1, 1, 0);
	}
	
	/**
	 * Same schedule again, drawn in the x 64 slot.
	 */
	public void renderInviIcon (SpriteBatch batch) {
		if (gameScreen.getTimer() - inviTimer < inviPowerUpTime * 0.5) {
			inviStateTime = 0;
		}
		else if (gameScreen.getTimer() - inviTimer > inviPowerUpTime * 0.5 && gameScreen.getTimer() - inviTimer < inviPowerUpTime * 0.8) {
			inviStateTime += Gdx.graphics.getDeltaTime();
		}
		else if (gameScreen.getTimer() - inviTimer > inviPowerUpTime * 0.8 && gameScreen.getTimer() - inviTimer < inviPowerUpTime) {
			inviStateTime += Gdx.graphics.getDeltaTime() * 2;
		}
		else if (gameScreen.getTimer() - inviTimer > inviPowerUpTime) {
			inviIconRender = false;
		}
		inviIconFrame = Assets.inviIconAnim.getKeyFrame(inviStateTime);
		
		batch.draw(inviIconFrame, 64, 415, 0, 0, 32, 32, 1, 1, 0);
	}

	public float getSpeedBoostPowerUpTime() {
		return speedBoostPowerUpTime;
	}

	/**
	 * Length of the current speed boost in the units of gameScreen.getTimer();
	 * renderSpeedBoostIcon splits it into its phases.
	 */
	public void setSpeedBoostPowerUpTime(float speedBoostPowerUpTime) {
		this.speedBoostPowerUpTime = speedBoostPowerUpTime;
	}

	public float getDoublePointsPowerUpTime() {
		return doublePointsPowerUpTime;
	}

	public void setDoublePointsPowerUpTime(float doublePointsPowerUpTime) {
		this.doublePointsPowerUpTime = doublePointsPowerUpTime;
	}

	public float getInviPowerUpTime() {
		return inviPowerUpTime;
	}

	public void setInviPowerUpTime(float inviPowerUpTime) {
		this.inviPowerUpTime = inviPowerUpTime;
	}

	public boolean isSpeedBoostIconRender() {
		return speedBoostIconRender;
	}

	public void setSpeedBoostIconRender(boolean speedBoostIconRender) {
		this.speedBoostIconRender = speedBoostIconRender;
	}
	
	public boolean isDoublePointsIconRender() {
		return doublePointsIconRender;
	}

	public void setDoublePointsIconRender(boolean doublePointsIconRender) {
		this.doublePointsIconRender = doublePointsIconRender;
	}

	public boolean isInviIconRender() {
		return inviIconRender;
	}

	public void setInviIconRender(boolean inviIconRender) {
		this.inviIconRender = inviIconRender;
	}

	public float getSpeedBoostTimer() {
		return speedBoostTimer;
	}

	/**
	 * The icon phases are measured from this value against gameScreen.getTimer().
	 */
	public void setSpeedBoostTimer(float speedBoostTimer) {
		this.speedBoostTimer = speedBoostTimer;
	}

	public float getDoublePointsTimer() {
		return doublePointsTimer;
	}

	public void setDoublePointsTimer(float doublePointsTimer) {
		this.doublePointsTimer = doublePointsTimer;
	}

	public float getInviTimer() {
		return inviTimer;
	}

	public void setInviTimer(float inviTimer) {
		this.inviTimer = inviTimer;
	}

	public boolean isRenderHud() {
		return renderHud;
	}

	/**
	 * Hides or shows everything render draws; renderShapes and renderPointingAnimation do not
	 * check it.
	 */
	public void setRenderHud(boolean renderHud) {
		this.renderHud = renderHud;
	}

	public LinkedList<Vector2> getPointingAnimationList() {
		return pointingAnimationList;
	}

	/**
	 * Replaces the list itself, so later adds and removes act on the new list.
	 */
	public void setPointingAnimationList(LinkedList<Vector2> pointingAnimationList) {
		this.pointingAnimationList = pointingAnimationList;
	}
	
	/**
	 * Adds a marker unless one with exactly the same float coordinates is already listed.
	 */
	public void addPointingAnimation(float x, float y) {
		boolean create = true;
		for (int i = 0; i < pointingAnimationList.size(); i ++) {
			if (pointingAnimationList.get(i).x == x && pointingAnimationList.get(i).y == y) {
				create = false;
				break;
			}
		}
		if (create) {
			pointingAnimationList.add(new Vector2(x, y));
		}	
	}
	
	/**
	 * Removes only the first marker at exactly these coordinates; nothing happens if none matches.
	 */
	public void removePointingAnimation(float x, float y) {
		for (int i = 0; i < pointingAnimationList.size(); i ++) {
			if (pointingAnimationList.get(i).x == x && pointingAnimationList.get(i).y == y) {
				pointingAnimationList.remove(i);
				break;
			}
		}
	}

	public boolean isRenderDialog() {
		return renderDialog;
	}

	/**
	 * Setting true directly skips the watched check and the start-time reset that
	 * setRenderDialogInt performs.
	 */
	public void setRenderDialog(boolean renderDialog) {
		this.renderDialog = renderDialog;
	}

	public float getRenderDialogTimer() {
		return renderDialogTimer;
	}

	public void setRenderDialogTimer(float renderDialogTimer) {
		this.renderDialogTimer = renderDialogTimer;
	}

	public int getRenderDialogInt() {
		return renderDialogInt;
	}

	/**
	 * Starts dialog renderDialogInt only the first time it is asked for: it records the current
	 * game time as the start, marks the number watched and turns dialog rendering on. Repeat
	 * requests leave the running dialog and its timer untouched.
	 */
	public void setRenderDialogInt(int renderDialogInt) {
		boolean isWatched = false;
		for (int i = 0; i < watchedDialogList.size(); i++) {
			// The Integer from the list is unboxed against the int, so numbers compare by value.
			if (watchedDialogList.get(i) == renderDialogInt) {
				isWatched = true;
				break;
			}
		}
		if (!isWatched) {
			setRenderDialog(true);
			setRenderDialogTimer(gameScreen.getTimer());
			watchedDialogList.add(renderDialogInt);
			this.renderDialogInt = renderDialogInt;
		}
	}

	public LinkedList<Integer> getWatchedDialogList() {
		return watchedDialogList;
	}

	/**
	 * The list given here decides which dialog numbers count as already seen.
	 */
	public void setWatchedDialogList(LinkedList<Integer> watchedDialogList) {
		this.watchedDialogList = watchedDialogList;
	}

	public boolean isRenderNeedGas() {
		return renderNeedGas;
	}

	public void setRenderNeedGas(boolean renderNeedGas) {
		this.renderNeedGas = renderNeedGas;
	}

	public boolean isRenderNeedFuses() {
		return renderNeedFuses;
	}

	public void setRenderNeedFuses(boolean renderNeedFuses) {
		this.renderNeedFuses = renderNeedFuses;
	}

	public boolean isRenderActionButtonInfo() {
		return renderActionButtonInfo;
	}

	/**
	 * Shows the given hint icon and remembers the caller's coordinates so only a stop call with
	 * the same coordinates can hide it.
	 */
	public void startRenderActionButtonInfo(boolean renderActionButtonInfo, TextureRegion currentActionButtonInfo, float actionX, float actionY) {
		this.currentActionButtonInfo = currentActionButtonInfo;
		this.renderActionButtonInfo = renderActionButtonInfo;
		this.actionX = actionX;
		this.actionY = actionY;
	}
	
	/**
	 * Does nothing when continueRendering is true or the coordinates differ from those given at
	 * start, so one source cannot clear a hint another source started.
	 */
	public void stopRenderActionButtonInfo(boolean continueRendering, TextureRegion currentActionButtonInfo, float actionXMethod, float actionYMethod) {
		if (!continueRendering) {
			if (actionXMethod == actionX && actionYMethod == actionY) {
				this.renderActionButtonInfo = false;
				currentActionButtonInfo = Assets.blank;
			}
		}
	}
	
	/**
	 * Clears the hint whoever started it and resets the icon field to the blank region.
	 */
	public void stopRenderActionButton() {
		this.renderActionButtonInfo = false;
		currentActionButtonInfo = Assets.blank;
	}
	
	/**
	 * Formats seconds as mm:ss with zero padding, e.g. 125 gives remainder 125, 2 minutes and 5
	 * seconds, so "02:05".
	 */
	public static String formatIntoHHMMSS(int secsIn)
	{

	    int hours = secsIn / 3600,
	        remainder = secsIn % 3600,
	        minutes = remainder / 60,
	        seconds = remainder % 60;

	    return (minutes < 10 ? "0" : "") + minutes
	                 + ":" + (seconds < 10 ? "0" : "") + seconds ;

	}
	
	public TextureRegion getCurrentActionButtonInfo() {
		return currentActionButtonInfo;
	}

	public void setCurrentActionButtonInfo(TextureRegion currentActionButtonInfo) {
		this.currentActionButtonInfo = currentActionButtonInfo;
	}

	public int getSecondPlayersScore() {
		return secondPlayersScore;
	}

	/**
	 * Only stores the score; its x position is set separately through adjustScoreTextSecondPlayer.
	 */
	public void setSecondPlayersScore(int secondPlayersScore) {
		this.secondPlayersScore = secondPlayersScore;
	}

}
