/*
 * Holds and draws one networked game object (a bullet, laser shot, arrow, rocket, zombie cube or
 * robot laser beam), chosen by its object name. Constructors store the position, speed or health,
 * then setInfo picks the texture and, for type 1 cubes, a red point light. Each frame the owner is
 * expected to call tick, which moves projectiles, keeps enemy hitboxes on the position and damages
 * the local player on contact, and then render. Health updates go through setHealth, which swaps
 * the damage texture and handles the type 1 death explosion. laserShooting traces a beam from the
 * robot tile by tile and fills the two laser lists that tick and render read.
 */
package com.telbezo.zombiecubes;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;

public class MultiplayerRenderObject {

	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private String objectName;
	private String id = "A";
	private float x, y, speedX, speedY;
	private int rotation, dir;
	private TextureRegion objectTexture;
	private boolean renderSmoke = false, drawExploding = false;
	private Rectangle rectExplosionRange = new Rectangle(); 
	/**
	 * Initialized in declaration order, so hp starts at 5; the enemy constructor replaces both
	 * values with the spawn hp, so the percentage is relative to that.
	 */
	private float percentHpLeft, maxHp = 5f, hp = maxHp;
	private boolean oiled = false;
	private int type;
	private PointLight pointLight;
	/**
	 * Added to the type 1 light radius; it swings between 0 and about 100, and
	 * increaseDistanceBoolean being true means it is shrinking.
	 */
	private float increaseDistance;
	private boolean increaseDistanceBoolean;
	/**
	 * laserSet becomes true once a beam has been traced; laserShooting does nothing again until it
	 * is reset through setLaserSet.
	 */
	private boolean isBoss = false, laserSet = false; 
	/**
	 * Non-boss hitbox is 30x30 offset by (-4, -3); boss hitbox is 90x90, close to the 96 pixel
	 * sprite drawn at 3x scale.
	 */
	private Rectangle rectEnemy = new Rectangle(0f, 0f, 0f, 0f);
	private float stateTime = 0f;
	/**
	 * laserList holds tile indices, while laserRectList holds pixel rectangles used for player
	 * damage.
	 */
	private LinkedList<Vector2> laserList = new LinkedList<Vector2>();
	private LinkedList<Rectangle> laserRectList = new LinkedList<Rectangle>();

	/**
	 * Leaves position and speed at zero and type at 0.
	 */
	public MultiplayerRenderObject(ZombieCubes zombieCubes, GameScreen gameScreen, 
									String objectName){
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.objectName = objectName;
		setInfo();
	}
	
	public MultiplayerRenderObject(ZombieCubes zombieCubes, GameScreen gameScreen, 
									String objectName, String id, float x, float y, 
									float speedX, float speedY){
		
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.objectName = objectName;
		this.speedX = speedX;
		this.speedY = speedY;
		this.id = id;
		this.x = x;
		this.y = y;
		setInfo();
	}
	
	/**
	 * Passed hp becomes both current and maximum, so an enemy starts at 100 percent.
	 */
	public MultiplayerRenderObject(ZombieCubes zombieCubes, GameScreen gameScreen, 
			String objectName, String id, float x, float y, float hp, int rotation, boolean isBoss, int type){

		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.objectName = objectName;
		this.id = id;
		this.x = x;
		this.y = y;
		this.hp = hp;
		this.maxHp = hp;
		this.rotation = rotation;
		this.isBoss = isBoss;
		this.type = type;
		
		// Setting the hitbox here keeps collisions valid before the first tick.
		if(!isBoss)
			rectEnemy.set(x-4, y-3, 30, 30);
		else
			rectEnemy.set(x, y, 90, 90);

		// Must run after type and isBoss are stored, because setInfo reads both and places the
		// light at x + 16, y + 16.
		setInfo();
	}
	
	/**
	 * An unknown name leaves objectTexture null, and render then skips the draw. Type is tested
	 * before isBoss, so a boss with type 0 to 4 gets that type's texture.
	 */
	public void setInfo(){
		if(objectName.equals("Bullet")){
			objectTexture = Assets.bullet;
		}
		else if(objectName.equals("ZombieCube")){
			if(type == 0)
				objectTexture = Assets.zombieCube;
			else if(type == 1){
				objectTexture = Assets.redZombieCube1;
				pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(1, 0, 0, 0.7f), 100, x + 16, y + 16);
			}
			else if(type == 2)
				objectTexture = Assets.slimeZombieCube1;
			else if(type == 3)
				objectTexture = Assets.type3ZombieCube;
			else if(type == 4)
				objectTexture = Assets.zombieCube;
			else if(isBoss)
				objectTexture = Assets.zombieCube;
		}
		else if(objectName.equals("LaserShoot")){
			objectTexture = Assets.laserBullet;
		}
		else if(objectName.equals("RobotLaser"))
			objectTexture = Assets.laserEyeShooting;	
		else if(objectName.equals("Arrow"))
			objectTexture = Assets.bowArrow;
		else if(objectName.equals("Rocket"))
			objectTexture = Assets.rocketBullet;
	}

	public void tick(){
		if(objectName.equals("Bullet") || objectName.equals("LaserShoot") || objectName.equals("Arrow") || objectName.equals("Rocket"))
			bulletTick();
		else if(objectName.equals("ZombieCube")){
			// Rebuilt each tick so the hitbox follows positions set through setX and setY.
			if(!isBoss)
				rectEnemy.set(x-4, y-3, 30, 30);
			else
				rectEnemy.set(x, y, 90, 90);
			
			if(type == 1){
				if(pointLight != null){
					if(!increaseDistanceBoolean){
						// At 200 units per second, with a delta of about 0.0167 at 60 fps, each
						// step is about 3.3, so the radius goes from 100 to 200 and back in
						// roughly one second.
						this.increaseDistance += 200f * Gdx.graphics.getDeltaTime();
						if(increaseDistance >= 100){
							increaseDistanceBoolean = true;
						}
					}
					else{
						this.increaseDistance -= 200f * Gdx.graphics.getDeltaTime();
						if(increaseDistance <= 0){
							increaseDistanceBoolean = false;
						}
					}
					
					pointLight.setDistance(100f + increaseDistance);
					if(pointLight != null)
						pointLight.setPosition(x + 16, y + 16);
				}
			}
			
			enemyCollisionTick();
		}
		else if(objectName.equals("RobotLaser")){
			// Each overlapping beam segment costs 1 HP per tick, so touching two segments costs 2.
			for(int i = 0; i < laserRectList.size(); i++)
				if(gameScreen.overlapTester(laserRectList.get(i), gameScreen.getPlayer().getRectPlayer()))
					gameScreen.getPlayer().loseHP(1, false, false);
			
			if(gameScreen.getPlayer().getRectPlayer().overlaps(gameScreen.getController().getZombieAssKicker3000().getRectRobot()))
				gameScreen.getPlayer().loseHP(1, false, false);
		}
	}

	/**
	 * Explosion takes priority over smoke, which takes priority over the normal sprite; both
	 * animations share stateTime.
	 */
	public void render(SpriteBatch batch){
		if(drawExploding){
			stateTime += Gdx.graphics.getDeltaTime();
			// Drawn at 2x scale, so it covers 128x128 from (x - 46, y - 16), the same area as
			// rectExplosionRange.
			batch.draw(Assets.explosionAnim.getKeyFrame(stateTime), getX() - 46, getY() - 16, 0, 0, 64, 64, 2, 2, 0);
		}
		else if(renderSmoke){
			stateTime += Gdx.graphics.getDeltaTime();
			TextureRegion currentSmokeFrame = Assets.smokeAnim.getKeyFrame(stateTime, false);
			batch.draw(currentSmokeFrame, getX(), getY(), 32, 32);
		}
		else{
			// Arrows and rockets are rotated about their centre by rotation minus 180, unlike the
			// other projectiles.
			if(objectName.equals("Arrow") || objectName.equals("Rocket")){
				if(objectTexture != null)
					batch.draw(objectTexture, x, y, 16, 16, 32, 32, 1, 1, rotation - 180);
			}
			else if(objectName.equals("ZombieCube") && isBoss){
				if(objectTexture != null)
					batch.draw(objectTexture, getX(), getY(), 0, 0, 32, 32, 3, 3, 0);
				
				if(oiled)
					batch.draw(Assets.enemyOil, getX(), getY(), 0, 0, 32, 32, 3, 3, 0);
			}
			else if(objectName.equals("ZombieCube") && !isBoss){
				// Type 4 is drawn at half size (16x16) and never rotated.
				if(type == 4){
					if(objectTexture != null)
						batch.draw(objectTexture, x, y, 0, 0, 16, 16, 1, 1, 0);
					
					if(oiled)
						batch.draw(Assets.enemyOil, x, y, 0, 0, 16, 16, 1, 1, 0);
				}
				else{
					if(objectTexture != null)
						batch.draw(objectTexture, x, y, 16, 16, 32, 32, 1, 1, rotation);
					
					if(oiled)
						batch.draw(Assets.enemyOil, x, y, 16, 16, 32, 32, 1, 1, rotation);
				}
			}
			else if(objectName.equals("RobotLaser")){
				// Tile indices are multiplied by 32 to get pixel positions.
				for(int i = 0; i < laserList.size(); i++)
					batch.draw(Assets.laserEyeShooting, laserList.get(i).x * 32, laserList.get(i).y * 32, 16, 16, 32, 32, 1, 1, rotation);			
				
				// While no beam is set, the laser sound is stopped on every frame.
				if(!laserSet && gameScreen.soundEnabled())
					Assets.robotLaser.stop(); 
			}
			else{
				if(objectTexture != null)
					batch.draw(objectTexture, x, y, 16, 16, 32, 32, 1, 1, rotation);
			}
		}
	}
	
	/**
	 * laserDir 1 to 4 steps up, right, down and left in tile space and faces the sprite to dir 1,
	 * 3, 5 or 7.
	 */
	public void laserShooting(int laserDir){
		if(!laserSet){
			int tileAddX = 0;
			int tileAddY = 0;
			
			if(laserDir == 1){
				tileAddY = 1;
				tileAddX = 0;
				faceDirection(1);
			}
			else if(laserDir == 2){
				tileAddX = 1;
				tileAddY = 0;
				faceDirection(3);
			}
			else if(laserDir == 3){
				tileAddY = -1;
				tileAddX = 0;
				faceDirection(5);
			}
			else if(laserDir == 4){
				tileAddX = -1;
				tileAddY = 0;
				faceDirection(7);
			}
			
			// The beam starts from the robot's current position, not from this object's own
			// position.
			x = gameScreen.getController().getZombieAssKicker3000().getX();
			y = gameScreen.getController().getZombieAssKicker3000().getY();
			
			// Extend the laser tile by tile until it hits a solid cell
			boolean notStopped = true;
			// For example, with the robot at (64, 64) and laserDir 2, the first tile is ((80/32) +
			// 1, 80/32), which is (3, 2), and its rectangle starts at (96, 74). The rectangles use
			// float division, while the tiles truncate.
			while(notStopped){
				if(!isCellSolid2((int)x, (int)y, tileAddX, tileAddY)){
					laserList.add(new Vector2( (int)((x+16)/32) + tileAddX , (int)((y+16)/32) + tileAddY ));
					
					if(laserDir == 1){
						laserRectList.add(new Rectangle( ((x+16)/32 + tileAddX) * 32 - 2, ((y+0)/32 + tileAddY) * 32 + 0, 10, 32));
						tileAddY++;
					}
					else if(laserDir == 2){
						laserRectList.add(new Rectangle( ((x+0)/32 + tileAddX) * 32 + 0, ((y+16)/32 + tileAddY) * 32 - 6, 32, 10));
						tileAddX++;
					}
					else if(laserDir == 3){
						laserRectList.add(new Rectangle( ((x+16)/32 + tileAddX) * 32 - 2, ((y+0)/32 + tileAddY) * 32 + 0, 10, 32));
						tileAddY--;
					}
					else if(laserDir == 4){
						laserRectList.add(new Rectangle( ((x+0)/32 + tileAddX) * 32 + 0, ((y+16)/32 + tileAddY) * 32 - 6, 32, 10));
						tileAddX--;
					}
				}
				else if(isCellSolid2((int) x, (int) y, tileAddX, tileAddY)){
					notStopped = false;
					laserSet = true;
				}
			}
			
			// The sound plays once per trace, not once per frame.
			if(gameScreen.soundEnabled())
				Assets.robotLaser.play(0.5f);
		}
	}
	
	/**
	 * Speeds are added per call and are not scaled by frame time.
	 */
	public void bulletTick(){
		x += speedX;
		y += speedY;
		
		faceDirection(0);
	}
	
	/**
	 * Mode 0 derives the direction from the speed signs, for example speedX 2 and speedY -2 gives
	 * dir 4 and rotation 45. Both speeds at zero leave dir and rotation unchanged. Modes 1 to 8
	 * set dir directly, with rotation dropping by 45 for each step.
	 */
	public void faceDirection(int setDir){
		if(setDir == 0){
			if(speedX > 0){
				if(speedY > 0){
					dir = 2;
					rotation = 135;
				}
				else if(speedY < 0){
					dir = 4;
					rotation = 45;
				}
				else{
					dir = 3;
					rotation = 90;
				}
			}
			else if(speedX < 0){
				if(speedY > 0){
					dir = 8;
					rotation = 225;
				}
				else if(speedY < 0){
					dir = 6;
					rotation = 315;
				}
				else{
					dir = 7;
					rotation = 270;
				}
			}
			else{
				if(speedY > 0){
					dir = 1;
					rotation = 180;
				}
				else if(speedY < 0){
					dir = 5;
					rotation = 0;	
				}
			}
		}
		else if(setDir == 1){
			dir = 1;
			rotation = 180;
		}
		else if(setDir == 2){
			dir = 2;
			rotation = 135;
		}
		else if(setDir == 3){
			dir = 3;
			rotation = 90;
		}
		else if(setDir == 4){
			dir = 4;
			rotation = 45;
		}
		else if(setDir == 5){
			dir = 5;
			rotation = 0;
		}
		else if(setDir == 6){
			dir = 6;
			rotation = 315;
		}
		else if(setDir == 7){
			dir = 7;
			rotation = 270;
		}
		else if(setDir == 8){
			dir = 8;
			rotation = 225;
		}
	}	
	
	public void enemyCollisionTick(){
		// The cheap 128 pixel distance check runs before the rectangle overlap test. The hp > 0
		// test keeps dead enemies harmless.
		if(dst(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), x, y) < 128){
			if(rectEnemy.overlaps(gameScreen.getPlayer().getRectPlayer())){
				if(hp > 0.0f){
					gameScreen.getPlayer().loseHP(1, true, false);
				}
			}
		}
	}

	//Distance from one thing to another
	public float dst(float x, float y, float x2, float y2){
		float x_d = x - x2;
		float y_d = y - y2;
		return (float) Math.sqrt(x_d * x_d+ y_d * y_d);
	}
	
	public String getId() {
		return id;
	}

	/**
	 * Zeroing the speed keeps the smoke puff in place if tick keeps running.
	 */
	public void setRenderSmoke(boolean renderSmoke) {
		this.renderSmoke = renderSmoke;
		if(renderSmoke){
			this.speedX = 0;
			this.speedY = 0;
		}
	}
	
	/**
	 * Called on every health change. It handles the death of a type 1 enemy and, for enemies
	 * without their own type texture, picks a damage texture from the percentage of hp left.
	 */
	public void setSpeedAndTex(){
		// For example, hp 3 of 5 gives 60, which matches the 60 to 80 branch first because earlier
		// branches win at the shared bounds. A value above 100 or below 0 matches no branch, so
		// the texture stays unchanged.
		percentHpLeft = (hp / maxHp) * 100;
		
		// pointLight exists only for type 1, which setInfo creates. It is cleared on death, so
		// later updates neither remove it again nor repeat the explosion.
		if(hp <= 0 && type == 1 && pointLight != null){
			pointLight.remove();
			pointLight = null;
			// This is the same 128x128 area that explode uses and that the explosion animation
			// covers.
			rectExplosionRange.set(x - 46, y - 16, 128, 128);
			gameScreen.playSound(Assets.barrelExploding);
			drawExploding = true;
			
			if(gameScreen.overlapTester(rectExplosionRange, gameScreen.getPlayer().getRectPlayer()))
				gameScreen.getPlayer().loseHP(1, false, true);
		}
		
		// Red, slime and type 3 enemies keep their own texture.
		if(type == 1 || type == 2 || type == 3)
			return;
		
		if(percentHpLeft >= 80 && percentHpLeft <= 100){
			objectTexture = Assets.zombieCube;
		}
		else if(percentHpLeft >= 60 && percentHpLeft <= 80){
			objectTexture = Assets.zombieCube2;
		}
		else if(percentHpLeft >= 30 && percentHpLeft <= 60){
			objectTexture = Assets.zombieCube3;
		}
		else if(percentHpLeft >= 0 && percentHpLeft <= 30){
			objectTexture = Assets.zombieCube4;
		}
	}

	/**
	 * Damage depends only on the isHost argument, because the two inner tests together cover both
	 * values of gameScreen.isHost().
	 */
	public void explode(boolean isHost){
		speedX = 0;
		speedY = 0;
		rectExplosionRange.set(x - 46, y - 16, 128, 128);
		gameScreen.playSound(Assets.barrelExploding);
		drawExploding = true;
		
		if(gameScreen.overlapTester(rectExplosionRange, gameScreen.getPlayer().getRectPlayer())){
			if(isHost && gameScreen.isHost())
				gameScreen.getPlayer().loseHP(1, false, true);
			
			if(isHost && !gameScreen.isHost())
				gameScreen.getPlayer().loseHP(1, false, true);
		}		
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

	public float getHealth() {
		return hp;
	}

	public void setHealth(float hp) {
		this.hp = hp;
		// Every health change recomputes the texture and may trigger the type 1 explosion.
		setSpeedAndTex();
	}
	
	public Rectangle getRectEnemy() {
		return rectEnemy;
	}

	/**
	 * For zombie cubes, tick later overwrites the contents of the given rectangle through set.
	 */
	public void setRectEnemy(Rectangle rectEnemy) {
		this.rectEnemy = rectEnemy;
	}
	
	public String getObjectName() {
		return objectName;
	}

	public void setOiled(boolean oiled) {
		this.oiled = oiled;
	}
	
	public boolean isRenderSmoke() {
		return renderSmoke;
	}

	public boolean isBoss() {
		return isBoss;
	}

	public void setBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}
	
	/**
	 * Converts pixels to the tile containing the point (x + 16, y + 16) with integer division, for
	 * example x 70 gives tile 2. An empty cell counts as not solid.
	 */
	private boolean isCellSolid2(int entityX, int entityY, int tileAddX, int tileAddY) {
		return gameScreen.getWorld().getLayer().getCell( (entityX+16)/32  + tileAddX, (entityY + 16)/32 + tileAddY ) != null 
				? 	gameScreen.getWorld().getLayer().getCell( (entityX+16)/32  + tileAddX, (entityY + 16)/32 + tileAddY ).getTile().getProperties().containsKey("Solid") : false;
	} 
	
	public boolean isLaserSet() {
		return laserSet;
	}

	/**
	 * laserShooting only appends to the laser lists, so resetting this flag without clearing them
	 * adds a second beam.
	 */
	public void setLaserSet(boolean laserSet) {
		this.laserSet = laserSet;
	}

	public LinkedList<Vector2> getLaserList() {
		return laserList;
	}

	public void setLaserList(LinkedList<Vector2> laserList) {
		this.laserList = laserList;
	}

	public LinkedList<Rectangle> getLaserRectList() {
		return laserRectList;
	}

	public void setLaserRectList(LinkedList<Rectangle> laserRectList) {
		this.laserRectList = laserRectList;
	}	
}
