/*
 * A placed oil trap that oils enemies, wears down with each use, and draws its oil level from its
 * remaining durability. doOil oils an enemy that is not already oiled, subtracts durationUse, and
 * marks the trap destroyed at zero. In multiplayer it sends the trap's duration and destroyed
 * state, by its position in the controller's oil trap list, and names the oiled enemy to the other
 * clients. render draws the base, an oil sprite chosen from duration, the destroyed effect until
 * the controller removes the trap, and the created effect for new traps.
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

public class OilTrap {

	private float maxDuration = 100;
	/**
	 * duration copies maxDuration, which is initialised first by textual order.
	 */
	private float duration = maxDuration;
	/**
	 * Durability lost per oiled enemy, giving 10 uses at the default 100.
	 */
	private float durationUse = 10;

	private Rectangle rectOilTrap = new Rectangle(0, 0, 0, 0);
	
	private float x;
	private float y;

    private String stringId; //for multiplayer
	
	private boolean destroyed = false;
	private float timer; //for destroyed effect timer
	private float stateTime; //for animation
	private TextureRegion currentTrapDestroyedFrame; //for destroyed effect animation
	
	private boolean isLoaded = false; //true if Controller is loading. So no increase of duration when loading.
	
	private float stateTimeCreated; //for animation
	private TextureRegion currentTrapCreatedFrame; //for created effect animation
	private boolean doCreatedAnimation = false; //true while the created animation should be shown
	

	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Controller controller;
	
	public OilTrap(ZombieCubes zombieCubes, GameScreen gameScreen, Controller controller, float x, float y, boolean isLoaded) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.controller = controller;
		
		this.x = x;
		this.y = y;
		
		this.isLoaded = isLoaded;
		
		rectOilTrap.set(x, y, 64, 64); //32 + 32
		
		doCreatedAnimation = true;
		
		// Level 0 keeps 100, level 1 raises both maximum and duration to 120, and higher levels
		// raise the maximum while duration stays at 120.
		if(!isLoaded) { //only new traps get the duration upgrade
			setMaxDuration((int) (100 + controller.getDurationLevel()*20), false);
		}
	}
	
	public void tick() {
		
	}
	
	public void doOil(Enemy enemy) {
		// Already oiled enemies neither get oiled again nor cost durability.
		if(duration > 0 && !enemy.isOiled()) {
			// The value grows by 0.05 per oil effect level; level 3 gives 0.25 + 0.15 = 0.4.
			enemy.setOiled(0.25f + 0.05f*controller.getOilEffectLevel());
			duration -= durationUse;
			if(duration <= 0) {
				destroyed = true;
				// The stamp starts render's removal countdown.
				timer = gameScreen.getTimer();
			}
            // A single message carries both duration and destroyed, so it is sent even on the use
            // that breaks the trap.
            if(gameScreen.isMultiplayer()) {
                for(int i = 0; i < controller.getOilTrapList().size(); i++) {
                    if(controller.getOilTrapList().get(i).toString().equals(this.toString())) {
                        ServerNetwork.SendOilTrapDuration msgSendOilTrapDuration = new ServerNetwork.SendOilTrapDuration(i, duration, destroyed);
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendOilTrapDuration);
                        break;
                    }
                }
                // The enemy is matched and sent by its string form rather than by list position.
                for(int i = 0; i < controller.getEnemyList().size(); i++) { //tell the other clients which enemy got oiled
                    if(controller.getEnemyList().get(i).toString().equals(enemy.toString())) {
                        ServerNetwork.SendSetEnemyOil msgSendSetEnemyOil = new ServerNetwork.SendSetEnemyOil(controller.getEnemyList().get(i).toString(), true);
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendSetEnemyOil);
                        break;
                    }
                }
            }
		}
	}

	/**
	 * Sets the maximum duration of this OilTrap. If loading = false, the current duration is increased by 20, capped at the maximum duration.
	 * 
	 * @param maxDuration maximum Duration of this OilTrap
	 * @param loading
	 */
	public void setMaxDuration(float maxDuration, boolean loading) {
		this.maxDuration = maxDuration;
		if(!loading) {
			// For example, duration 100 with new maximum 140 becomes 120.
			if (duration+20 > maxDuration) duration = maxDuration;
			else duration += 20; 
		}
	}
	
	/**
	 * Renders the OilTrap with its oil and destroyed animations.
	 * 
	 * @param batch
	 */
	public void render(SpriteBatch batch) {
		// The base sprite disappears once the trap is destroyed, leaving only the broken oil
		// sprite and the effect.
		if(!destroyed) batch.draw(Assets.oilTrap, x, y, 0, 0, 32, 32, 2, 2, 0);

		// Three oil levels about a third apart. From 100, three uses leave 70 (oil1) and the
		// fourth leaves 60 (oil2).
		if(duration >= 66) {
			batch.draw(Assets.oilTrapOil1, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration < 66 && duration >= 33) {
			batch.draw(Assets.oilTrapOil2, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration < 33 && duration > 0) {
			batch.draw(Assets.oilTrapOil3, x, y, 0, 0, 32, 32, 2, 2, 0);
		}
		else if(duration <= 0) {
			batch.draw(Assets.oilTrapBroken, x, y, 0, 0, 32, 32, 2, 2, 0);
		}

		if(destroyed) {
			stateTime += Gdx.graphics.getDeltaTime(); //animation
			currentTrapDestroyedFrame = Assets.trapDestroyedAnim.getKeyFrame(stateTime); //animation
			batch.draw(currentTrapDestroyedFrame, x-5, y-5, 0, 0, 32, 32, 2.5f, 2.5f, 0);
			// Removal comes once the game timer has advanced more than 10 past the moment of
			// destruction.
			if(gameScreen.getTimer() - timer > 10) {
				controller.removeOilTrap(this);
			}
		}
		
		// Only for newly placed traps, drawn at scale 2.7 until the animation reports finished.
		if(doCreatedAnimation && !isLoaded) {
			stateTimeCreated += Gdx.graphics.getDeltaTime(); //animation
			currentTrapCreatedFrame = Assets.trapDestroyedAnim.getKeyFrame(stateTimeCreated); //animation
			batch.draw(currentTrapCreatedFrame, x-10, y-10, 0, 0, 32, 32, 2.7f, 2.7f, 0);
			if(Assets.trapDestroyedAnim.isAnimationFinished(stateTimeCreated)) {
				doCreatedAnimation = false;
			}
		}
	}

	///GETTERS AND SETTERS ///
	
	public Rectangle getRectOilTrap() {
		return rectOilTrap;
	}

	public void setRectOilTrap(Rectangle rectOilTrap) {
		this.rectOilTrap = rectOilTrap;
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

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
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
     * Restarts the removal countdown from the current game timer.
     */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
        timer = gameScreen.getTimer();
    }

}
