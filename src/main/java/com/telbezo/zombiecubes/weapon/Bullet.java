/*
 * Models one projectile fired by a player. Each tick it refreshes its hitbox, removes itself once
 * it is too far from the shooter, advances by its speed divided by the world unit scale, probes
 * the tile layer for solid cells, and updates its facing. On a solid tile that bullets cannot
 * pass, a Bazooka round calls explode(), which damages the shooter and enemies in a square range,
 * plays a sound scaled by distance and breaks at most one nearby cracked wall; other rounds stop
 * and switch from bullet to smoke drawing. In multiplayer each stop is announced with a
 * smoke-render message over TCP.
 */
package com.telbezo.zombiecubes.weapon;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ServerNetwork.BulletSmokeRender;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Bullet {
	
	private float x, y;
	/**
	 * Draw offsets read through the accessors; the right-hand wall probe sets addX to -17 whenever
	 * it finds any cell, solid or not.
	 */
	private int addX, addY;
	private float speedX, speedY;
	/**
	 * dir runs 1 to 8 clockwise from south, and rotation is (180 - 45 * (dir - 1)) mod 360
	 * degrees, so dir 6 gives 315.
	 */
	private int dir;
	private int rotation;
	public Rectangle rectEntity = new Rectangle(0,0,0,0);
	private float attackDamage;
	/**
	 * Signed range: positive removes the bullet beyond this many pixels right of or below the
	 * shooter, negative beyond it left of or above.
	 */
	private float distance;
	private int passThroughEnemies;
	private int passedThrough;
	/**
	 * Tile property key that marks a cell as a wall for isCellSolid.
	 */
	private String solidKey = "Solid";
	private boolean renderBullet = true;
	private boolean renderSmoke = false;
	private boolean renderZombieCubeGore = false;
	private Player player;
	private int shootingPlayer = 0;
	private String hostToStringID;
	private Rectangle rectExplosionRange = new Rectangle(0,0,0,0);
	private boolean drawExploding = false;
	/**
	 * Guards explode() so damage, sound and wall breaking happen once per bullet.
	 */
	private boolean exploded = false;
	/**
	 * Pixels the collision probe is inset from the bullet edge; reset to 2 at the start of every
	 * wall check.
	 */
	private float boundingTolerance = 2;
	String weaponName;
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private PointLight pointLight;

	private Controller controller;
	private Weapon weapon;
	private World world;
	
	public Bullet(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, Weapon weapon, World world) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.setPlayer(player);
		this.weaponName = player.getWeaponName();
		this.controller = controller;
		this.weapon = weapon;
		this.world = world;
		
		// x and y are still 0 here, so the light is created at (16, 28) and stays inactive until
		// someone else moves and enables it.
		pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 50f, 16f + x, 15f + (13f + y));
		pointLight.setActive(false);
	}
	
	public void tick() {
		// The hitbox is rebuilt from the position at the start of the tick, before
		// checkWallCollision moves the bullet, so it trails the movement by one step.
		rectEntity.set(x + 11, y + 11, 11, 11);
		
		// A distance of exactly 0 takes this branch. Example: distance 300, shooter x 100, bullet
		// x 401 gives 301 > 300 and the bullet is removed.
		if (distance >= 0) {
			// Removal does not return, so the wall check below still runs on this tick.
			if (x - getPlayer().getX() > distance) removeThisBullet(this);
			if (y - getPlayer().getY() > distance) removeThisBullet(this);
		} else if (distance <= 0) {
			if (x - getPlayer().getX() < distance) removeThisBullet(this);
			if (y - getPlayer().getY() < distance) removeThisBullet(this);
		}
		
		checkWallCollision();
		faceDirection(0);
	}
	
	/**
	 * With 0 the direction is derived from the signs of the speeds; 1 to 8 force that direction.
	 * Both speeds zero, or any other value, leaves dir and rotation unchanged.
	 */
	public void faceDirection(int setDir) {
		if (setDir == 0) {
			if (speedX > 0){
				// Positive y is south here. Example: speedX 3, speedY -2 falls to NE, dir 4,
				// rotation 45.
				if (speedY > 0) { dir = 2; rotation = 135;} // SE
				else if (speedY < 0) { dir = 4; rotation = 45; } // NE
				else { dir = 3; rotation = 90; } // E
			} else if (speedX < 0) {
				if (speedY > 0) { dir = 8; rotation = 225; } // SW
				else if (speedY < 0) { dir = 6; rotation = 315; } // NW
				else { dir = 7; rotation = 270; } // W
			} else {
				if(speedY > 0) { dir = 1; rotation = 180; } // S
				else if (speedY < 0) { dir = 5; rotation = 0; } // N
			}
		} else {
			if (setDir == 1) { dir = 1; rotation = 180; }
			else if (setDir == 2) { dir = 2; rotation = 135; }
			else if (setDir == 3) { dir = 3; rotation = 90; }
			else if (setDir == 4) { dir = 4; rotation = 45; }
			else if (setDir == 5) { dir = 5; rotation = 0; }
			else if (setDir == 6) { dir = 6; rotation = 315; }
			else if (setDir == 7) { dir = 7; rotation = 270; }
			else if (setDir == 8) { dir = 8; rotation = 225; }
		}
	}
	
	/**
	 * Moves along X then Y separately, probing one tile after each move. explode() and the plain
	 * stop both zero the speeds, so after an X hit the Y section probes nothing, and on later
	 * ticks neither section sends another message.
	 */
	public void checkWallCollision() {
		
		float tileWidth = world.getLayer().getTileWidth();
		float tileHeight = world.getLayer().getTileHeight();
		boolean collisionX = false;
		boolean collisionY = false;
		boolean canBulletsPassThrough = false;
		boundingTolerance = 2;
		
		//X COLLISION
		setX(getX() + speedX / world.getUnitScale());
		// The X move has just been applied; the tile column and row come from truncating pixel
		// coordinates divided by the tile size.
		if (speedX < 0) { // LEFT
			if(!collisionX) {
				// Example: tile width 32 and x 100 give (100 + 2) / 32 = 3.19, so column 3.
				Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectEntity.getHeight() / 2) / tileHeight));
			
				if (tmpCell != null) {
					collisionX = isCellSolid(tmpCell);
					canBulletsPassThrough = canBulletsPassThrough(tmpCell);
				}
			}
		} else if (speedX > 0) { // RIGHT
			if(!collisionX) {
				// The right-hand probe sits at the far edge of the 11 pixel hitbox minus the
				// tolerance and 10 pixels lower than the left-hand one.
				Cell tmpCell = world.getLayer().getCell((int) ((getX() + -boundingTolerance + rectEntity.getWidth()) / tileWidth), (int) ((int) (getY() + 10 + rectEntity.getHeight() / 2) / tileHeight));
				
				if (tmpCell != null) {
					collisionX = isCellSolid(tmpCell);
					canBulletsPassThrough = canBulletsPassThrough(tmpCell);
					addX = -17;
				}
			}
		}
		//Cancel X collision
		if (collisionX && !canBulletsPassThrough) { // Non Destroyable
			// A Bazooka round explodes and keeps its bullet and smoke flags as explode() left
			// them; the third message argument is true only in this branch.
			if ("Bazooka".equals(weaponName)) {
				if (exploded == false) {
					explode();
				}
				
				// A client sends to the server; the host relays to every connection except its own
				// client id.
				if (gameScreen.isMultiplayer()) {
					ServerNetwork.BulletSmokeRender msgBulletSmokeRender = new BulletSmokeRender(hostToStringID, true, true, gameScreen.isHost());
					if (!gameScreen.isHost()) {
						gameScreen.getServerClient().sendMessageTCP(msgBulletSmokeRender);
					} else {						
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgBulletSmokeRender);
					}
				}
			} else {
				// Zeroing the hitbox and both speeds freezes the bullet where it hit, and
				// rendering switches from bullet to smoke.
				rectEntity.set(0,0,0,0);
				speedX = 0;
				speedY = 0;
				renderBullet = false;
				renderSmoke = true;
				
				if (gameScreen.isMultiplayer()) {
					ServerNetwork.BulletSmokeRender msgBulletSmokeRender = new BulletSmokeRender(hostToStringID, true, false, gameScreen.isHost());
					if (!gameScreen.isHost()) {
						gameScreen.getServerClient().sendMessageTCP(msgBulletSmokeRender);
					} else {						
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgBulletSmokeRender);
					}
				}
			}
		}
		
		//Y COLLISION
		setY(getY() + speedY / world.getUnitScale());
		// The Y move has been applied; canBulletsPassThrough is overwritten only if a cell is
		// found.
		if (speedY < 0) { // UP
			if(!collisionY) {
				Cell tmpCell = world.getLayer().getCell((int) ((getX() + rectEntity.getWidth() / 1) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null) {
					collisionY = isCellSolid(tmpCell);
					canBulletsPassThrough = canBulletsPassThrough(tmpCell);
				}
			}
		} else if (speedY > 0) { // DOWN
			if(!collisionY) {
				Cell tmpCell = world.getLayer().getCell((int) ((getX() + rectEntity.getWidth() / 1) / tileWidth), (int) ((getY() -boundingTolerance + rectEntity.getHeight()) / tileHeight));

				if (tmpCell != null) {
					collisionY = isCellSolid(tmpCell);
					canBulletsPassThrough = canBulletsPassThrough(tmpCell);
				}
			}
		}
		//Cancel Y collision
	
		if (collisionY && !canBulletsPassThrough) { // Non Destroyable
			// Same handling as the X hit, so a bullet that stopped on X never reaches here with a
			// collision.
			if ("Bazooka".equals(weaponName)) {
				if (exploded == false) {
					explode();
				}
				
				if (gameScreen.isMultiplayer()) {
					ServerNetwork.BulletSmokeRender msgBulletSmokeRender = new BulletSmokeRender(hostToStringID, true, true, gameScreen.isHost());
					if (!gameScreen.isHost()) {
						gameScreen.getServerClient().sendMessageTCP(msgBulletSmokeRender);
					} else {						
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgBulletSmokeRender);
					}
				}
			} else {
				rectEntity.set(0,0,0,0);
				speedX = 0;
				speedY = 0;
				renderBullet = false;
				renderSmoke = true;
				if (gameScreen.isMultiplayer()) {
					ServerNetwork.BulletSmokeRender msgBulletSmokeRender = new BulletSmokeRender(hostToStringID, true, false, gameScreen.isHost());
					if (!gameScreen.isHost()) {
						gameScreen.getServerClient().sendMessageTCP(msgBulletSmokeRender);
					} else {						
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgBulletSmokeRender);
					}
				}
			}
		}
	}
	
	/**
	 * Tile of the bullet centre with 32 pixel tiles, e.g. x 100 gives (100 + 16) / 32 = column 3.
	 */
	public void checkForCrackedWalls() {
		int xTile = ((int)(x + 16)) / 32;
		int yTile = ((int)(y + 16)) / 32;
		
		// Checks the centre tile, then two rows below, one row below, the same row and one row
		// above, in this fixed order; only the first cracked wall found is destroyed.
		if (isCrackedWall(xTile, yTile)) {
			destroyWall(xTile, yTile);
		} else if (isCrackedWall(xTile - 1, yTile + 2)) {
			destroyWall(xTile - 1, yTile + 2);
		} else if (isCrackedWall(xTile, yTile + 2)) {
			destroyWall(xTile, yTile + 2);
		} else if (isCrackedWall(xTile + 1, yTile + 2)) {
			destroyWall(xTile + 1, yTile + 2);
		} else if (isCrackedWall(xTile - 1, yTile + 1)) {
			destroyWall(xTile - 1, yTile + 1);
		} else if (isCrackedWall(xTile, yTile + 1)) {
			destroyWall(xTile, yTile + 1);
		} else if (isCrackedWall(xTile + 1, yTile + 1)) {
			destroyWall(xTile + 1, yTile + 1);
		} else if (isCrackedWall(xTile - 1, yTile)) {
			destroyWall(xTile - 1, yTile);
		} else if (isCrackedWall(xTile + 1, yTile)) {
			destroyWall(xTile + 1, yTile);
		} else if (isCrackedWall(xTile - 1, yTile - 1)) {
			destroyWall(xTile - 1, yTile - 1);
		} else if (isCrackedWall(xTile, yTile - 1)) {
			destroyWall(xTile, yTile - 1);
		} else if (isCrackedWall(xTile + 1, yTile - 1)) {
			destroyWall(xTile + 1, yTile - 1);
		}
	}
	
	/**
	 * A missing cell counts as not cracked.
	 */
	public boolean isCrackedWall(int x, int y) {
		return world.getLayer().getCell(x, y) != null ? world.getLayer().getCell(x, y).getTile().getProperties().containsKey("CrackedWall") : false;
	}
	
	public void destroyWall(int x, int y) {
		// The broken wall takes the tile currently stored at cell (0, 2) of the layer.
		world.getLayer().getCell(x, y).setTile(world.getLayer().getCell(0, 2).getTile());
		// Records the broken tile's coordinates in the world's destroyed wall list.
		world.getDestroyedWalls().add(new Vector2(x, y));
		
		// Dialog values 1 and 2 are closed when any wall breaks.
		if (gameScreen.getHud().getRenderDialogInt() == 1 || gameScreen.getHud().getRenderDialogInt() == 2) {
			gameScreen.getHud().setRenderDialog(false);
		}
		
		if (gameScreen.isMultiplayer()) {
			ServerNetwork.DestroyWall msgDestroyWall = new ServerNetwork.DestroyWall(x, y);
			// Only the host broadcasts wall destruction, over TCP. A client's explosion changes
			// only its own map here.
			if (gameScreen.isHost()) {
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgDestroyWall);
			}
		}
	}
	
	public void render(SpriteBatch batch) {
	}
	
	/**
	 * Stops the bullet, hides both bullet and smoke, sets drawExploding, then applies area effects
	 * from the current x and y.
	 */
	public void explode() {
		if (!exploded) {
			exploded = true;
			rectEntity.set(0,0,0,0);
			speedX = 0;
			speedY = 0;
			renderBullet = false;
			renderSmoke = false;
			// A 128 by 128 square starting 46 pixels left of and 16 pixels above the bullet
			// origin.
			rectExplosionRange.set(x - 46, y - 16, 128, 128);
			// Volume fades with the distance to the local player
			float explodeVolume = .75f - gameScreen.dst(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), x, y) / 2000;
			// Example: 500 pixels away gives 0.75 - 0.25 = 0.5; at 1500 or more the sound is
			// clamped to 0.
			if (explodeVolume <= 0) { explodeVolume = 0; }
			gameScreen.playSoundAndVolume(Assets.barrelExploding, explodeVolume);
			drawExploding = true;
			
			// The shooter is hit too if inside the blast, losing 1 HP.
			if (gameScreen.overlapTester(rectExplosionRange, player.getRectPlayer())) {
				player.loseHP(1, false, true);
			}
			
			for (int i = 0; i < controller.getEnemyListSize(); i++) {
				if (gameScreen.overlapTester(rectExplosionRange, controller.getEnemyList().get(i).getRectEntity())) {
					// Damage adds a quarter of the saved skill points, e.g. 10 + 6 / 4.0 = 11.5.
					controller.getEnemyList().get(i).takeDamage(attackDamage + (Assets.prefs.getInteger("damageSkillPoints") / 4.0f));
				}
			}
			
			if (controller.getZombieAssKicker3000() != null) {
				gameScreen.overlapTester(rectExplosionRange, controller.getZombieAssKicker3000().getRectRobot());
			}			
			
			// At most one cracked wall near the blast is broken.
			checkForCrackedWalls();
		}
	}
	
	/**
	 * Solid means the tile's properties contain the solidKey key; the value is not read.
	 */
	private boolean isCellSolid(Cell cell) {
		return cell.getTile().getProperties().containsKey(solidKey);
	}
	
	/**
	 * Presence of the key alone lets bullets fly through an otherwise solid tile.
	 */
	private boolean canBulletsPassThrough(Cell cell) {
		return cell.getTile().getProperties().containsKey("BulletsCanPassThrough");
	}
	
	/**
	 * Hands removal to the controller, which owns the bullet list.
	 */
	public void removeThisBullet(Bullet bullet) {
		controller.removeBullet(bullet);	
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

	public Bullet getBullet() {
		return this;
	}

	/**
	 * Returns the live rectangle; tick overwrites it every frame.
	 */
	public Rectangle getRectEntity() {
		return rectEntity;
	}

	/**
	 * The rectangle passed in is the one tick and the collision code mutate from then on.
	 */
	public void setRectEntity(Rectangle rectEntity) {
		this.rectEntity = rectEntity;
	}

	public float getAttackDamage() {
		return attackDamage;
	}

	public void setAttackDamage(float attackDamage) {
		this.attackDamage = attackDamage;
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * The sign selects the side checked in tick.
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getPassThroughEnemies() {
		return passThroughEnemies;
	}

	public void setPassThroughEnemies(int passThroughEnemies) {
		this.passThroughEnemies = passThroughEnemies;
	}

	public int getPassedThrough() {
		return passedThrough;
	}

	public void setPassedThrough(int passedThrough) {
		this.passedThrough = passedThrough;
	}

	public boolean isRenderBullet() {
		return renderBullet;
	}

	public void setRenderBullet(boolean renderBullet) {
		this.renderBullet = renderBullet;
	}

	public boolean isRenderSmoke() {
		return renderSmoke;
	}

	public void setRenderSmoke(boolean renderSmoke) {
		this.renderSmoke = renderSmoke;
	}

	public int getAddX() {
		return addX;
	}

	public void setAddX(int addX) {
		this.addX = addX;
	}

	public int getAddY() {
		return addY;
	}

	public void setAddY(int addY) {
		this.addY = addY;
	}

	public boolean isRenderZombieCubeGore() {
		return renderZombieCubeGore;
	}

	public void setRenderZombieCubeGore(boolean renderZombieCubeGore) {
		this.renderZombieCubeGore = renderZombieCubeGore;
	}

	public int getDir() {
		return dir;
	}

	/**
	 * faceDirection(0) in the next tick overwrites this unless both speeds are zero.
	 */
	public void setDir(int dir) {
		this.dir = dir;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public int getShootingPlayer() {
		return shootingPlayer;
	}

	public void setShootingPlayer(int shootingPlayer) {
		this.shootingPlayer = shootingPlayer;
	}

	public String getHostToStringID() {
		return hostToStringID;
	}

	/**
	 * Identifier placed in every smoke-render message this bullet sends.
	 */
	public void setHostToStringID(String hostToStringID) {
		this.hostToStringID = hostToStringID;
	}

	public boolean isDrawExploding() {
		return drawExploding;
	}

	public void setDrawExploding(boolean drawExploding) {
		this.drawExploding = drawExploding;
	}

	/**
	 * The light is created inactive in the constructor.
	 */
	public PointLight getPointLight() {
		return pointLight;
	}

	public void setPointLight(PointLight pointLight) {
		this.pointLight = pointLight;
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	/**
	 * Later sound, HUD, light and network calls use the new screen; the existing light stays tied
	 * to the old screen's ray handler.
	 */
	public void setGameScreen(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

}
