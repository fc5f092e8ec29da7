/*
 * Places a slime puddle that grows, hurts the player while overlapping, then shrinks and removes
 * itself through the controller. The caller is expected to call tick each frame, before render,
 * which draws the goo animation stretched to the rectangle that tick sizes.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Slime {
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player;
	private Controller controller;
	
	private float timer;
	private float x;
	private float y;
	
	private float stateTime;
	
	private boolean increaseDone = false;
	private float increaseSlimeSize = 0;
	
	private Rectangle rectSlime = new Rectangle(0,0,0,0);
	
	private float cooldownHitTimer;
	
	public Slime(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, float x, float y){
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.controller = controller;
		
		this.x = x;
		this.y = y;
		
		// Creation time; the puddle starts shrinking 10 timer units after this.
		timer = gameScreen.getTimer();

	}

	public float getTimer() {
		return timer;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	public void render(SpriteBatch batch){	
		stateTime += Gdx.graphics.getDeltaTime();
		batch.draw(Assets.slimeGooAnimation.getKeyFrame(stateTime), rectSlime.x, rectSlime.y ,0 , 0, rectSlime.width, rectSlime.height, 1, 1, 0);
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
	
	public void tick(){
		// Grows at 200 units per second, reaching the 64 cap in about 0.32 seconds. increaseDone
		// then stops any regrowth while the puddle shrinks.
		if(increaseSlimeSize < 64 && !increaseDone){
			increaseSlimeSize += Gdx.graphics.getDeltaTime() * 200;
			if(increaseSlimeSize >= 64){
				increaseSlimeSize = 64;
				increaseDone = true;
			}
		}
		// At zero growth the rectangle is 16×16 at x+16. At full growth it is 80×80 at x-16.
		rectSlime.set(x + 16 - increaseSlimeSize/2, y + 16 - increaseSlimeSize/2, 16 + increaseSlimeSize, 16 + increaseSlimeSize);
		if(gameScreen.getTimer() - timer > 10){
			increaseSlimeSize -= Gdx.graphics.getDeltaTime() * 200;
			if(increaseSlimeSize <= 0 && increaseDone){
				// Removal requires the growth to have finished, so a puddle shrinks only after it
				// has fully grown.
				controller.removeSlime(this);
			}
		}
		if(gameScreen.overlapTester(player.getRectPlayer(), rectSlime)){
			// Damage is applied on every tick of overlap.
			player.loseHP(1, true, false);
		}
	}
	
}
