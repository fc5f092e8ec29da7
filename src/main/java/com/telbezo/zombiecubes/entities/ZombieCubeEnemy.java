/*
 * Draws a zombie cube enemy with a random quarter-turn rotation and plays its explosion or death
 * animation before removing it. The constructor loads hp, type, floor, position, speed, texture
 * and AI from the arguments. In multiplayer it also sends a render message so every other client
 * creates the same cube with the same rotation. render picks the explosion path first, then the
 * normal drawing path, then the death animation. Both animation paths advance the same stateTime
 * field.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Bullet;

import java.util.Random;

public class ZombieCubeEnemy extends Enemy {
	private float stateTime;
	private TextureRegion currentDieFrame;

    Random random = new Random();
	private int randomRotation;
	
	private int rotation;
	private int originX, originY;

	public ZombieCubeEnemy(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Bullet bullet, Controller controller, World world,
			float x, float y, int hp, boolean useAI, int floor, int type) {
		super(zombieCubes, gameScreen, player, bullet, controller, world);

		setMaxHp(hp);
		setHp(hp);
		setType(type);
		setFloor(floor);
        setX(x);
        setY(y);

        setSpeedAndTex();
        setUseAI(useAI);
        
        // nextInt(4)+1 yields only 1 to 4, so the default branch is never reached.
        randomRotation = random.nextInt(4)+1;
        switch (randomRotation) {
		case 1:
			rotation = 0;
			originX = 0;
			originY = 0;
			break;
		case 2:
			// Rotation is counterclockwise about the draw point, so a 90 degree turn would cover
			// x-32 to x. Drawing at x+32 brings the 32x32 sprite back over x to x+32. The other
			// cases offset in the same way.
			rotation = 90;
			originX = 32;
			originY = 0;
			break;
		case 3:
			rotation = 180;
			originX = 32;
			originY = 32;
			break;
		case 4:
			rotation = 270;
			originX = 0;
			originY = 32;
			break;
 
		default:
			rotation = 0;
			originX = 0;
			originY = 0;
			break;
		}
        
        if (gameScreen.isMultiplayer()) {
        	ServerNetwork.CreateZombieCubeRender m = new ServerNetwork.CreateZombieCubeRender(toString(), getX(), getY(), getHp(), rotation, false, type);
			// The cube is identified by toString(), and the message goes over TCP to every client
			// except the one whose id belongs to this screen's own server client.
			gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, m);
        }
        
	}

	@Override
	public void render(SpriteBatch batch) {
		if (isDrawExploding()) {
			stateTime += Gdx.graphics.getDeltaTime();
			// The explosion is scaled 2 to 128x128 and shifted by -46 and -16 from the cube's
			// corner.
			batch.draw(Assets.explosionAnim.getKeyFrame(stateTime), getX()-46, getY()-16, 0, 0, 64, 64, 2, 2, 0);
			
			getExplosionPointLight().setActive(true);
			// The radius grows by 5000 per second; after about 0.12 s it passes 600 and the light
			// switches off.
			getExplosionPointLight().setDistance(5000f*stateTime+0f);

			if (getExplosionPointLight().getDistance() > 600) {
				getExplosionPointLight().setActive(false);
			}

			if (Assets.explosionAnim.isAnimationFinished(stateTime)) {
				getExplosionPointLight().remove();
				getPointLight().remove();
				removeThisEntity();
			}
			
		} else {
			if (!isDead()) {
				if (getType() == 4) {
				// Type 4 is drawn at 16x16 with no rotation or origin offset.
				batch.draw(getCurrentEnemySprite(), getX(), getY(), 0,0, 16, 16, 1, 1, 0);
					if (isOiled()) {
						batch.draw(Assets.enemyOil, getX(), getY(), 0,0, 16, 16, 1, 1, 0);
					}
				} else {
					batch.draw(getCurrentEnemySprite(), getX()+originX, getY()+originY, 0,0, 32, 32, 1, 1, rotation);
					if (isOiled()) {
						batch.draw(Assets.enemyOil, getX()+originX, getY()+originY, 0,0, 32, 32, 1, 1, rotation);
					}
				}
			} else {
				// Death anim
				if (isDead()) {
					stateTime += Gdx.graphics.getDeltaTime();
					currentDieFrame = Assets.zombieCubeDieAnim.getKeyFrame(stateTime);
					// The death frame is doubled to 64x64 and shifted by -16 on both axes,
					// centering it on the 32x32 cube.
					batch.draw(currentDieFrame, getX()-16, getY()-16, 0,0, 32, 32, 2, 2, 0);
					
					// Removal is timed by zombieCubeShotAnim's length at the same stateTime.
					if (Assets.zombieCubeShotAnim.isAnimationFinished(stateTime)) {
						removeThisEntity();		
					}
				}
			}
		}
	}
}
