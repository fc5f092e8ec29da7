/*
 * A placed spike trap that damages enemies, wears down with each hit, and draws itself according
 * to how much durability it has left. The game calls doSpikeDamage for an enemy. That call
 * subtracts durationUse from duration and marks the trap destroyed at zero. In multiplayer it also
 * sends either the new duration or the destroyed state to the other clients, using the trap's
 * position in the controller's nail trap list. render picks a sprite from duration, plays the
 * destroyed effect and then asks the controller to remove the trap, and plays the created effect
 * for newly placed traps.
 */
package com.telbezo.zombiecubes.traps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.screens.GameScreen;

public class NailTrap {

	private int damage = 2;

	private float maxDuration = 100;
	/**
	 * duration copies maxDuration, so maxDuration must stay declared above it; Java runs field
	 * initialisers in textual order, and the other order would start duration at 0.
	 */
	private float duration = maxDuration;
	/**
	 * Durability lost per hit, so a trap at the default 100 lasts 10 hits.
	 */
	private float durationUse = 10;
	private float stateTime; //for animation

	/**
	 * Handed to the enemy's hit-by-trap timer. The flag lives on the enemy, so while it runs no
	 * nail trap damages that enemy again.
	 */
	private float hitByTrapTimerDuration = 5f;
	
	/**
	 * Set in the constructor to 64 by 64, matching the 32-pixel sprite drawn at scale 2 in render.
	 */
	private Rectangle rectNailTrap = new Rectangle(0, 0, 0, 0);
	
	private float x;
	private float y;

    private String stringId; //for multiplayer
	
	private boolean destroyed = false;
	private float timer; //for destroyed effect timer
	private TextureRegion currentTrapDestroyedFrame; //for destroyed effect animation
	
	private boolean isLoaded = false; //true if Controller is loading. So no increase of duration when loading.
	
	private float stateTimeCreated; //for animation
	private TextureRegion currentTrapCreatedFrame; //for created effect animation
	private boolean doCreatedAnimation = false; //true while the created animation should be shown
	

    /**
     * True if this NailTrap was placed by the other player; its damage then uses that player's attack skill points.
     */
    private boolean spawnedByOtherPlayer = false;

	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Controller controller;
	
	public NailTrap(ZombieCubes zombieCubes, GameScreen gameScreen, Controller controller, float x, float y, boolean isLoaded) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.controller = controller;
		
		this.x = x;
		this.y = y;
		
		this.isLoaded = isLoaded;
		
		rectNailTrap.set(x, y, 64, 64); //32 + 32
		
		doCreatedAnimation = true;
		
		// setMaxDuration raises duration by 20 only once, capped at the new maximum. Level 0 gives
		// maximum 100 and duration 100; level 1 gives 120 and 120; level 2 gives 140 but only 120.
		if(!isLoaded) { //only new traps get the duration upgrade
			setMaxDuration((int) (100 + controller.getDurationLevel()*20), false);
		}
	}

    /**
     * Same as the other constructor, but also records whether the other player placed the trap,
     * which decides whose skill points scale the damage.
     */
    public NailTrap(ZombieCubes zombieCubes, GameScreen gameScreen, Controller controller, float x, float y, boolean isLoaded, boolean spawnedByOtherPlayer) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.controller = controller;

        this.spawnedByOtherPlayer = spawnedByOtherPlayer;

        this.x = x;
        this.y = y;

        this.isLoaded = isLoaded;

        rectNailTrap.set(x, y, 64, 64); //32 + 32

        doCreatedAnimation = true;

        if(!isLoaded) { //only new traps get the duration upgrade
            setMaxDuration((int) (100 + controller.getDurationLevel()*20), false);
        }
    }
	
	public void tick() {
		
	}
	
	public void doSpikeDamage(Enemy enemy) {
		// Does nothing for an enemy still inside its hit-by-trap window or when the trap is used
		// up, so a broken trap waiting for removal deals no damage.
		if(!enemy.isHitByTrap() && duration > 0) {
			enemy.startHitByTrapTimer(gameScreen.getTimer(), hitByTrapTimerDuration);
            // Damage is 2 plus 2 per damage upgrade level plus a quarter of the skill points,
            // using float division. For example, level 1 and 10 points give 2 + 2 + 2.5 = 6.5.
            if(!gameScreen.isMultiplayer()) enemy.takeDamage(damage + (controller.getIncreaseDamageLevel()*2 + ((float) Assets.prefs.getInteger("damageSkillPoints"))/4f));
            else {
                if(!spawnedByOtherPlayer) enemy.takeDamage(damage + (controller.getIncreaseDamageLevel()*2 + ((float) Assets.prefs.getInteger("damageSkillPoints"))/4f));
                else enemy.takeDamage(damage + (controller.getIncreaseDamageLevel() * 2 + ((float) gameScreen.getSecondsPlayerAttackSkillPoints()) / 4f));
            }
			duration -= durationUse;
			// At zero or below, the trap stops damaging and render starts the destroyed effect and
			// removal countdown.
			if(duration <= 0) {
				destroyed = true;
				timer = gameScreen.getTimer();
                if (gameScreen.isMultiplayer()) {
                    // The message carries the list position, so the order of the controller's nail
                    // trap list is what identifies this trap to the receivers.
                    for(int i = 0; i < controller.getNailTrapList().size(); i++) {
                        if (controller.getNailTrapList().get(i).toString().equals(this.toString())) {
                            ServerNetwork.SendDestroyedNailTrap msgSendDestroyedNailTrap = new ServerNetwork.SendDestroyedNailTrap(i, destroyed);
                            // Sent over TCP to every connection except the host's own client id.
                            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendDestroyedNailTrap);
                            break;
                        }
                    }
                }
			}
            // Only sent while the trap still has durability, so each hit produces exactly one
            // message: destroyed or new duration.
            if (gameScreen.isMultiplayer() && duration > 0) {
                for(int i = 0; i < controller.getNailTrapList().size(); i++) {
                    if(controller.getNailTrapList().get(i).toString().equals(this.toString())) {
                        ServerNetwork.SendNailTrapDuration msgSendNailTrapDuration = new ServerNetwork.SendNailTrapDuration(i, duration);
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendNailTrapDuration);
                        break;
                    }
                }
            }
		}
	}

	/**
	 * Sets the maximum duration of this NailTrap. If loading = false, the current duration is increased by 20, capped at the maximum duration.
	 * 
	 * @param maxDuration maximum Duration of this NailTrap
	 * @param loading
	 */
	public void setMaxDuration(float maxDuration, boolean loading) {
		this.maxDuration = maxDuration;
		if(!loading) {
			// For example, duration 100 with new maximum 120 becomes 120, while duration 110 with
			// maximum 120 is capped at 120.
			if (duration+20 > maxDuration) duration = maxDuration;
			else duration += 20; 
		}
	}
	
	public void render(SpriteBatch batch) {
		
		// Four wear stages of 25 each. Starting from 100, three hits leave 70 and switch to
		// nailTrap2; a trap upgraded to 120 shows nailTrap until it falls below 75.
		if(duration >= 75) {
			batch.draw(Assets.nailTrap, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration < 75 && duration >= 50) {
			batch.draw(Assets.nailTrap2, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration < 50 && duration >= 25) {
			batch.draw(Assets.nailTrap3, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration < 25 && duration > 0) {
			batch.draw(Assets.nailTrap4, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration <= 0) {
			batch.draw(Assets.nailTrapBroken, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		
		// The effect is drawn at scale 2.5 (80 pixels), shifted 5 pixels down and left.
		if(destroyed) {
			stateTime += Gdx.graphics.getDeltaTime(); //animation
			currentTrapDestroyedFrame = Assets.trapDestroyedAnim.getKeyFrame(stateTime); //animation
			batch.draw(currentTrapDestroyedFrame, x-5, y-5, 0, 0, 32, 32, 2.5f, 2.5f, 0);
			// timer was stamped when the trap broke, so removal happens once the game timer has
			// advanced more than 10 past that.
			if(gameScreen.getTimer() - timer > 10) {
				controller.removeNailTrap(this);
			}
		}

		// Loaded traps skip the created effect. It reuses the destroyed animation at scale 2.7 and
		// stops once that animation reports finished.
		if(doCreatedAnimation && !isLoaded) {
			stateTimeCreated += Gdx.graphics.getDeltaTime(); //animation
			currentTrapCreatedFrame = Assets.trapDestroyedAnim.getKeyFrame(stateTimeCreated); //animation
			batch.draw(currentTrapCreatedFrame, x-10, y-10, 0, 0, 32, 32, 2.7f, 2.7f, 0);
			if(Assets.trapDestroyedAnim.isAnimationFinished(stateTimeCreated)) {
				doCreatedAnimation = false;
			}
		}
		
	}

	///GETTERS AND SETTERS////
	
	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDurationUse() {
		return durationUse;
	}

	public void setDurationUse(float durationUse) {
		this.durationUse = durationUse;
	}

	public Rectangle getRectNailTrap() {
		return rectNailTrap;
	}

	public void setRectNailTrap(Rectangle rectNailTrap) {
		this.rectNailTrap = rectNailTrap;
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

	public float getMaxDuration() {
		return maxDuration;
	}

	public String getStringId() {
		return stringId;
	}

	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

    /**
     * Also stamps timer so that render's removal countdown starts at this call.
     */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
        timer = gameScreen.getTimer();
    }

    public boolean isSpawnedByOtherPlayer() {
        return spawnedByOtherPlayer;
    }

    public void setSpawnedByOtherPlayer(boolean spawnedByOtherPlayer) {
        this.spawnedByOtherPlayer = spawnedByOtherPlayer;
    }

}
