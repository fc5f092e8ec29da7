/*
 * Defines a boss enemy: a 90×90 cube whose hit points come from the caller and which is drawn at
 * three times its 32-pixel texture. The constructor sets health, position and hit box, then asks
 * the Enemy base class for speed, texture, AI flag and light and marks it as a boss. In
 * multiplayer it announces itself to the other clients. Each render call either draws the living
 * cube, plus an oil overlay when oiled, or advances a death animation and removes the entity when
 * the checked animation ends.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Bullet;

import java.util.Random;

public class BigZombieCube extends Enemy{

	private TextureRegion currentDieFrame;
	/**
	 * Starts at 0 and only grows once the cube is dead, so the death animation always begins at
	 * its first frame.
	 */
	private float stateTime;
	
	private int originX, originY;
	private int rotation, randomRotation;
	Random random = new Random();
	
	public BigZombieCube(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Bullet bullet,
			Controller controller, World world, float x, float y, int hp, boolean useAI) {
		super(zombieCubes, gameScreen, player, bullet, controller, world);
		
		this.setMaxHp(hp);
		this.setHp(hp);
		this.setAddX(32);
		this.setRectEntity(new Rectangle(x, y, 90, 90));
		this.setX(x);
		this.setY(y);
		
		super.setSpeedAndTex();
		super.setUseAI(useAI); 
		super.createPointLight();
		super.setBoss(true);
		
		if (gameScreen.isMultiplayer()) {
			// Position and hp are set above so the message carries them; the instance's toString()
			// is sent as its identifier.
			ServerNetwork.CreateZombieCubeRender msgCreateZombieCubeRender = new ServerNetwork.CreateZombieCubeRender(this.toString(), this.getX(), this.getY(), this.getHp(), this.rotation, true, 0);
			// Sent over TCP to every connection except the hosting player's own client.
			gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgCreateZombieCubeRender);	
		}
	}
	
public void render(SpriteBatch spriteBatch) {
		
		if (!this.isDead()) {
			
			// A 32×32 region at scale 3 gives a 96-pixel sprite, just over the 90-pixel hit box.
			spriteBatch.draw(
					this.getCurrentEnemySprite(), 
					this.getX() + originX, 
					this.getY() + originY, 
					0, 
					0, 
					32, 
					32, 
					3, 
					3, 
					0);
			
			if (this.isOiled()) {
				spriteBatch.draw(
						Assets.enemyOil, 
						this.getX() + originX, 
						this.getY() + originY, 
						0, 
						0, 
						32, 
						32, 
						3, 
						3, 
						0);
			}
			
			
		} else if (this.isDead()) {
			
			// Uses the frame delta so the animation runs in real time whatever the frame rate.
			stateTime += Gdx.graphics.getDeltaTime();
			currentDieFrame = Assets.zombieCubeDieAnim.getKeyFrame(stateTime);
			
			// Scale 5 makes the death frame 160 pixels, so it is shifted 48 left and down to
			// spread over and around the body.
			spriteBatch.draw(
					currentDieFrame, 
					this.getX() - 48, 
					this.getY() - 48, 
					0, 
					0, 
					32, 
					32, 
					5, 
					5, 
					0);
			
			// Removal waits until the animation finishes at the accumulated stateTime, so the last
			// frames are drawn before the entity disappears.
			if (Assets.zombieCubeShotAnim.isAnimationFinished(stateTime)) {
				this.removeThisEntity();
			}
			
		}
		
	}
	
}
