/*
 * Manages one power-up pickup in the world, from spawn through collection to the end of its
 * effect. The caller is expected to invoke tick and render each frame. Touching the pickup, or
 * loading it from a save, either applies an instant effect (1 health, 5 ammo, 6 vest) and removes
 * it, or hides it and starts a timed effect (2 double points, 3 speed boost, 4 invincibility). For
 * timed effects, doPowerUp runs every tick until the window ends. Uncollected pickups blink near
 * the end of their life and are removed after 30 timer units. In multiplayer, spawns and effect
 * starts are sent over the host server or the client connection.
 */
package com.telbezo.zombiecubes.entities;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Weapon;

public class PowerUps {
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player;
	private Controller controller;
	private Weapon weapon;
	
	public Rectangle rectEntity = new Rectangle(0,0,0,0);
	
	private int powerUpID;
	private boolean doPowerUp = false;
	private boolean shouldRender = true;
	private boolean powerUpActive = false;
	private String stringId;
	private boolean loadingPowerUp;
	private boolean spawnOnPlayer = false;
	
	//Textures
	private TextureRegion currentPowerUpFrame;
	private TextureRegion currentBlinkingFrame;
	
	private float stateTime;
	private float powerUpsRemoveStateTime;
	
	private float speedY;
	private float speedX;
	private float x;
	private float y;
	private double hp;
	
	private float powerUpTime;
	/**
	 * Static, so the start time is shared by every instance: a later double-points pickup restarts
	 * the window that all double-points instances check. The same holds for the next two timers.
	 */
	private static float doublePointsTimer;
	private static float speedBoostTimer;
	private static float inviTimer;
	private int giveBullets;
	
	/**
	 * Timer reading at spawn; both the 30-unit despawn in tick and the blink schedule in render
	 * measure from it.
	 */
	private float powerUpsRemoveTimer;
	private String powerUpName;
	private PointLight pointLight;
	
	/**
	 * Constructor that takes a known id. It adds a light only in single player and starts the
	 * despawn clock, but broadcasts nothing.
	 */
	public PowerUps(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, Weapon weapon, int powerUpID, float x, float y, String stringId){
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.controller = controller;
		this.weapon = weapon;
		this.powerUpID = powerUpID;
		this.stringId = stringId;
		
		setX(x);
		setY(y);
		rectEntity.set(x, y, 32, 32);
		
		setPowerUpEffect();
		
		if(!gameScreen.isMultiplayer()){
			pointLight = 
					new PointLight(gameScreen.getRayHandler(), 32, new Color(0, 0, 0, 0.7f), 100, 14 + x , 16 + y);
			pointLight.setXray(true);
			if(powerUpID == 1){
				pointLight.setColor(0.9f, 0f, 0f, 0.8f);
			} else if(powerUpID == 2){
				pointLight.setColor(0.9f, 0.9f, 0f, 0.6f);
			} else if(powerUpID == 3){
				pointLight.setColor(1f, 0.5f, 0f, 0.6f);
			} else if(powerUpID == 4){
				pointLight.setColor(Color.DARK_GRAY);
			} else if(powerUpID == 5){
				pointLight.setColor(0.9f, 0.5f, 0f, 0.55f);
			} else if(powerUpID == 6){
				pointLight.setColor(Color.GRAY);
			}
		}
	
		powerUpsRemoveTimer = gameScreen.getTimer();

	}
	
	/**
	 * When loadingPowerUp is true, the pickup is being restored from a save. No light or despawn
	 * clock is set, because tick collects it on its first call.
	 */
	public PowerUps(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, Weapon weapon, int powerUpID, float x, float y, boolean loadingPowerUp){
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.controller = controller;
		this.weapon = weapon;
		this.powerUpID = powerUpID;
		this.loadingPowerUp = loadingPowerUp;
		
		setX(x);
		setY(y);
		rectEntity.set(x, y, 32, 32);
		
		setPowerUpEffect();
		
		if(!loadingPowerUp){
			if(!gameScreen.isMultiplayer()){
				pointLight = 
						new PointLight(gameScreen.getRayHandler(), 32, new Color(0, 0, 0, 0.7f), 100, 14 + x , 16 + y);
				pointLight.setXray(true);
				if(powerUpID == 1){
					pointLight.setColor(0.9f, 0f, 0f, 0.8f);
				} else if(powerUpID == 2){
					pointLight.setColor(0.9f, 0.9f, 0f, 0.6f);
				} else if(powerUpID == 3){
					pointLight.setColor(1f, 0.5f, 0f, 0.6f);
				} else if(powerUpID == 4){
					pointLight.setColor(Color.DARK_GRAY);
				} else if(powerUpID == 5){
					pointLight.setColor(0.9f, 0.5f, 0f, 0.55f);
				} else if(powerUpID == 6){
					pointLight.setColor(Color.GRAY);
				}
			}
			
			powerUpsRemoveTimer = gameScreen.getTimer();
		}
		// Only the host names and announces a spawn. It sends to every connection except its own
		// client id, so the host's local player does not receive its own spawn.
		if(gameScreen.isMultiplayer() && gameScreen.isHost()){
			stringId = toString();
			ServerNetwork.SendPowerUp msgSendPowerUp = new ServerNetwork.SendPowerUp(powerUpID, x, y, stringId);
			gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPowerUp);
		}
	}
	
	/**
	 * Variant with no light and no despawn clock, used when the pickup is applied directly to a
	 * player.
	 */
	public PowerUps(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, Weapon weapon, int powerUpID, float x, float y, boolean loadingPowerUp, boolean spawnOnPlayer, String stringId){
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.controller = controller;
		this.weapon = weapon;
		this.powerUpID = powerUpID;
		this.loadingPowerUp = loadingPowerUp;
		this.spawnOnPlayer = spawnOnPlayer;
		
		setX(x);
		setY(y);
		rectEntity.set(x, y, 32, 32);
		
		setPowerUpEffect();
		
		// the host names the powerup itself, clients use the id they were sent
		if(gameScreen.isHost()){
			this.stringId = toString();
		}else{
			this.stringId = stringId;
		}

	}
	
	/**
	 * Sets the floating label and, for timed types only, the effect length: two units per power-up
	 * time level plus a base. For example, a double-points pickup at level 3 lasts 3*2+15 = 21
	 * units. Weapon is read only for ids 2 to 4.
	 */
	public void setPowerUpEffect(){
		switch(powerUpID){
		case 1:
			powerUpName = "Health Kit!";
			break;
		case 2:
			powerUpName = "Double Points!";
			powerUpTime = (weapon.getPowerUpsTimeLevel() * 2) + 15;
			break;
		case 3:
			powerUpName = "Speed Boost!";
			powerUpTime = (weapon.getPowerUpsTimeLevel() * 2) + 8;
			break;
		case 4:
			powerUpName = "Invincibility!";
			powerUpTime = (weapon.getPowerUpsTimeLevel() * 2) + 10;
			break;
		case 5:
			powerUpName = "Ammo!";
			break;
		case 6:
			powerUpName = "Bullet Proof Vest!";
			break;
		}
	}
	
	/**
	 * Handles collection, or forced collection while loading. Otherwise it checks the 30-unit
	 * despawn. It ends by driving any running timed effect.
	 */
	public void tick(){		
		if(gameScreen.overlapTester(player.rectPlayer, rectEntity) || loadingPowerUp){
			
			// A restore from a save plays no sound, removes no light and shows no text; it only
			// reapplies the effect.
			if(gameScreen.soundEnabled() && !loadingPowerUp){
				Assets.powerUp.play(Assets.powerUpVolume);
			}
			
			if(!loadingPowerUp && pointLight != null){
				pointLight.remove();
				pointLight = null;
			}
			
			if(!loadingPowerUp){
				player.renderFloatingText(powerUpName, x, y);
			}
			
			switch(powerUpID){
			case 1:
				player.gainHP(weapon.getHealthKitLevel() + 1);
				controller.removePowerUps(this);
				if(gameScreen.isMultiplayer()){
					ServerNetwork.SendPlayerHealth msgSendPlayerHealth = new ServerNetwork.SendPlayerHealth(gameScreen.getServerClient().id, player.getHp(), false);
					if(!gameScreen.isHost()){
						gameScreen.getServerClient().sendMessageTCP(msgSendPlayerHealth);
					} else {
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPlayerHealth);
					}
				}
				break;
			case 2:
				// Zeroing the rectangle stops the player from overlapping the pickup again while
				// it stays in the controller's list to run its timer.
				rectEntity.set(0, 0, 0, 0);
				shouldRender = false;
				if(loadingPowerUp){
					//load double points timer
					doublePointsTimer = gameScreen.getSavePrefs().getFloat("doublePointsTimer");
				} else {
					//set doublePoints timer
					doublePointsTimer = gameScreen.getTimer();
				}
				doPowerUp = true;
				break;
			case 3:
				rectEntity.set(0, 0, 0, 0);
				shouldRender = false;
				if(loadingPowerUp){
					//load speed boost timer
					speedBoostTimer = gameScreen.getSavePrefs().getFloat("speedBoostTimer");
				} else {
					//set speed boost timer
					speedBoostTimer = gameScreen.getTimer();
				}
				doPowerUp = true;
				break;
			case 4:
				rectEntity.set(0, 0, 0, 0);
				shouldRender = false;
				if(loadingPowerUp){
					//load inviTimer
					inviTimer = gameScreen.getSavePrefs().getFloat("inviTimer");
				} else {
					//set inviTimer
					inviTimer = gameScreen.getTimer();
				}
				doPowerUp = true;
				break;
			case 5:
				// Tops ammo up to the maximum, adding at most 999. For example, a max of 300 with
				// 120 held adds 180, while a max of 2000 with 0 held adds 999.
				int answer = weapon.getMaxBullets() - weapon.getTotalBullets();
				if(answer > 999){
					giveBullets = 999;
				} else {
					giveBullets = answer;
				}
				weapon.setTotalBullets(weapon.getTotalBullets() + giveBullets);
				controller.removePowerUps(this);
				break;
			case 6:
				player.setMetalHearts(2);
				controller.removePowerUps(this);
				break;
			}
			
			// Only timed effects are announced. Health is sent as a health message above, and ammo
			// stays local.
			if(gameScreen.isMultiplayer() && powerUpID != 5 && powerUpID != 1 && !spawnOnPlayer){
				// tell other players the powerup was activated
				for(int i = 0; i < controller.getPowerUpsList().size(); i++){
					if(controller.getPowerUpsList().get(i).toString().equals(toString())){
						ServerNetwork.SendPowerUpStartEffect msgSendPowerUpStartEffect = new ServerNetwork.SendPowerUpStartEffect(powerUpID, stringId);
						if(gameScreen.isHost()){
							gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPowerUpStartEffect);
						} else {
							gameScreen.getServerClient().sendMessageUDP(msgSendPowerUpStartEffect);
						}
						break;
					}
				}
			}
			
		} else {
			// Once a timed effect has started, doPowerUp is true and the pickup is exempt from
			// despawn.
			if(!loadingPowerUp && !doPowerUp){
				if(gameScreen.getTimer() - powerUpsRemoveTimer > 30){
					if(pointLight != null){
						pointLight.remove();
						pointLight = null;
					}
					controller.removePowerUps(this);
				}
			}		
		}		
		
		// Cleared after the first tick, so a loaded pickup applies its effect only once.
		loadingPowerUp = false;
		if(doPowerUp){
			doPowerUp();
		}
	}
	
	/**
	 * Applies the effect on the first call inside the window, with powerUpActive preventing a
	 * reapply. It undoes the effect and removes the pickup once elapsed time exceeds powerUpTime.
	 * When elapsed time exactly equals powerUpTime, neither branch runs until the next tick.
	 */
	public void doPowerUp(){
		switch(powerUpID){
		case 2:
			if(gameScreen.getTimer() - doublePointsTimer < powerUpTime && !powerUpActive){
				gameScreen.setPointsMultiplier(2);
				powerUpActive = true;
				
				gameScreen.startRenderPowerUpIcon(powerUpID, powerUpTime, doublePointsTimer);
			} else if(gameScreen.getTimer() - doublePointsTimer > powerUpTime){
				gameScreen.setPointsMultiplier(1);
				controller.removePowerUps(this);
			}
		break;
		case 3:
			if(gameScreen.getTimer() - speedBoostTimer < powerUpTime && !powerUpActive){
				// For example, speed boost level 4 gives a speed boost of 4/2+2 = 4 and a reload
				// divisor of 4+2 = 6.
				player.setSpeedBoost((weapon.getSpeedBoostLevel() / 2) + 2);
				player.setReloadDivisor(weapon.getSpeedBoostLevel() + 2);
				
				gameScreen.startRenderPowerUpIcon(powerUpID, powerUpTime, speedBoostTimer);
				powerUpActive = true;
			} else if(gameScreen.getTimer() - speedBoostTimer > powerUpTime && !weapon.isReloading()){
				player.setSpeedBoost(0);
				player.setReloadDivisor(1);
				controller.removePowerUps(this);
			}
		break;
		case 4:
			if(gameScreen.getTimer() - inviTimer < powerUpTime && !powerUpActive){
				player.setInvincible(true);
				// Clearing the sprite appears to make the player choose a sprite matching the new
				// invincibility state.
				player.setCurrentPlayerSprite(null);
				powerUpActive = true;
				
				gameScreen.startRenderPowerUpIcon(powerUpID, powerUpTime, inviTimer);
			} else if(gameScreen.getTimer() - inviTimer > powerUpTime){
				player.setInvincible(false);
				player.setCurrentPlayerSprite(null);
				controller.removePowerUps(this);
			}
		break;
		}
	}
	
	/**
	 * Draws the looping pickup animation until 19.8 units after spawn, then switches to the
	 * blinking frames. Nothing is drawn after collection, since shouldRender is false.
	 */
	public void render(SpriteBatch batch){
		if(shouldRender){
			stateTime += Gdx.graphics.getDeltaTime();
			switch(powerUpID){
				case 1:
					currentPowerUpFrame = Assets.healthKitAnim.getKeyFrame(stateTime, true);
					currentBlinkingFrame = Assets.healthKitBlinking.getKeyFrame(powerUpsRemoveStateTime);
					break;
				case 2:
					currentPowerUpFrame = Assets.doublePointsAnim.getKeyFrame(stateTime, true);
					currentBlinkingFrame = Assets.doublePointsBlinking.getKeyFrame(powerUpsRemoveStateTime);
					break;
				case 3:
					currentPowerUpFrame = Assets.speedBoostAnim.getKeyFrame(stateTime, true);
					currentBlinkingFrame = Assets.speedBoostBlinking.getKeyFrame(powerUpsRemoveStateTime);
					break;
				case 4:
					currentPowerUpFrame = Assets.inviPotionAnim.getKeyFrame(stateTime, true);
					currentBlinkingFrame = Assets.inviPotionBlinking.getKeyFrame(powerUpsRemoveStateTime);
					break;
				case 5:
					currentPowerUpFrame = Assets.ammoBox;
					currentBlinkingFrame = Assets.ammoBlinking.getKeyFrame(powerUpsRemoveStateTime);

					break;
				case 6:
					currentPowerUpFrame = Assets.bulletProofVestAnim.getKeyFrame(stateTime, true);
					// The vest has no blinking set of its own and reuses the speed boost blinking
					// frames.
					currentBlinkingFrame = Assets.speedBoostBlinking.getKeyFrame(powerUpsRemoveStateTime);
					break;
			}
			
			// From 19.8 units after spawn the blink animation advances. Between 27.48 and 30 units
			// it advances twice per frame, so it blinks at double speed just before the 30-unit
			// despawn in tick.
			if(gameScreen.getTimer() - powerUpsRemoveTimer > 30 - 10.2f){
				powerUpsRemoveStateTime += Gdx.graphics.getDeltaTime();
				if(gameScreen.getTimer() - powerUpsRemoveTimer > 30 - 2.52f &&
						gameScreen.getTimer() - powerUpsRemoveTimer < 30){
					powerUpsRemoveStateTime += Gdx.graphics.getDeltaTime();
				}
				if(currentBlinkingFrame != null){
					batch.draw(currentBlinkingFrame, x, y , 0, 0, 32, 32, 1, 1, 0);
				}
			} else if(currentPowerUpFrame != null){						
				if(gameScreen.getTimer() - powerUpsRemoveTimer < 30 - 10.2){
					batch.draw(currentPowerUpFrame, x, y , 32, 32);
				}
			}
		}
	}
	
	public void setSpeedAndTex(){
		
	}
	
	public void takeDamage(int damage) {
		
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
	public float getSpeedX() {
		return speedX;
	}

	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}
	public double getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public Rectangle getRectEntity(){
		return rectEntity;
	}
	public void setRectEntity(Rectangle rect){
		this.rectEntity = rect;
	}
	public int getPowerUpID(){
		return powerUpID;
	}
	
	public boolean isDoPowerUp() {
		return doPowerUp;
	}

	public void setDoPowerUp(boolean doPowerUp) {
		this.doPowerUp = doPowerUp;
	}

	public boolean isShouldRender() {
		return shouldRender;
	}

	public void setShouldRender(boolean shouldRender) {
		this.shouldRender = shouldRender;
	}

	public float getPowerUpTime() {
		return powerUpTime;
	}

	public void setPowerUpTime(float powerUpTime) {
		this.powerUpTime = powerUpTime;
	}

	public boolean isPowerUpActive() {
		return powerUpActive;
	}

	public void setPowerUpActive(boolean powerUpActive) {
		this.powerUpActive = powerUpActive;
	}

	public float getDoublePointsTimer() {
		return doublePointsTimer;
	}

	public void setDoublePointsTimer(float doublePointsTimer) {
		// Writes the class-wide value, so it affects every instance. The same holds for the other
		// two static setters below.
		PowerUps.doublePointsTimer = doublePointsTimer;
	}

	public float getSpeedBoostTimer() {
		return speedBoostTimer;
	}

	public void setSpeedBoostTimer(float speedBoostTimer) {
		PowerUps.speedBoostTimer = speedBoostTimer;
	}

	public float getInviTimer() {
		return inviTimer;
	}

	public void setInviTimer(float inviTimer) {
		PowerUps.inviTimer = inviTimer;
	}

	public float getPowerUpsRemoveTimer() {
		return powerUpsRemoveTimer;
	}

	public void setPowerUpsRemoveTimer(float powerUpsRemoveTimer) {
		this.powerUpsRemoveTimer = powerUpsRemoveTimer;
	}

	public PointLight getPointLight() {
		return pointLight;
	}

	public String getStringId() {
		return stringId;
	}

	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

	public void setPointLight(PointLight pointLight) {
		this.pointLight = pointLight;
	}
	
}
