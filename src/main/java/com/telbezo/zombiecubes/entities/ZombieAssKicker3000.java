/*
 * Runs a boss robot that, while alive, keeps picking one of three scripted laser attacks, walks to
 * the spots each attack names, and fires straight beams that grow tile by tile until they reach a
 * solid map cell. The player is hurt both by touching the robot and by standing in a beam; once
 * killed, the robot plays an explosion and opens parts of the map. Each frame the owner calls
 * tick, which runs actionTick (choosing and stepping an attack, which sets speedX/speedY), then
 * collision (which applies that speed against solid tiles), then facing, barrel and network
 * updates; render draws the result. The attacks share moveToDone, totalLaserTimer and the
 * amountOfAction/doneAmountOfActions pair: moveTo stamps the timer on arrival, and each attack
 * uses the time elapsed since that stamp to choose its current step. In multiplayer the host
 * broadcasts position, laser on/off and destruction to the other clients.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

/**
 * Driven by two per-frame calls, tick for logic and render for drawing; once dead, tick does
 * nothing and render only runs the explosion until the boss clears itself from the controller.
 */
public class ZombieAssKicker3000 {

	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player;
	private World world;
	/**
	 * Lower-left corner of the 32x32 body in world pixels; code that needs the body's tile uses
	 * the centre, (x + 16) / 32.
	 */
	private float x, y;
	private int hp;
	private int maxHp;
	/**
	 * Facing code from 1 to 8, set by faceDirection: 1 up, 3 right, 5 down, 7 left, and the even
	 * codes are the diagonals between them going clockwise; this value is what the host
	 * broadcasts.
	 */
	private int dir;
	/**
	 * Draw angle in degrees paired with dir, for example 180 when facing up and 0 when facing
	 * down.
	 */
	private int rotation = 0;
	/**
	 * Hit box used for contact damage and barrel checks; it is kept at 32x32 over (x, y) and
	 * shrunk to zero size on death so overlap tests stop matching.
	 */
	private Rectangle rectRobot = new Rectangle(0, 0, 0, 0);
	/**
	 * While true, render advances stateTime and overlays the hit animation; it is cleared once
	 * that animation finishes.
	 */
	private boolean renderHitAnim = false;
	private float stateTime;
	/**
	 * Accumulated frame time of the death explosion, read only by renderExplosion.
	 */
	private float deadStateTime = 0;

	/**
	 * Beam segments as tile coordinates, one per open cell the current beam passes through; render
	 * multiplies them by 32 to get pixels.
	 */
	private LinkedList<Vector2> laserList = new LinkedList<Vector2>();
	/**
	 * Damage rectangles in pixels, built in step with laserList, one per segment; checked against
	 * the player and barrels while laserSet is true.
	 */
	private LinkedList<Rectangle> laserRectList = new LinkedList<Rectangle>();
	/**
	 * Current attack, 1 to 3; it starts at 0, so the first random pick can be any attack.
	 */
	private int doAction = 0;
	/**
	 * False means actionTick must roll a new attack on its next call; each attack sets it back to
	 * false when its repeat count is reached.
	 */
	private boolean setAction = false;
	/**
	 * True from the tick the beam is built until an attack's gap branch clears it; while true,
	 * laserShooting only applies damage and does not rebuild the beam.
	 */
	private boolean laserSet = false;
	/**
	 * Last target requested through moveTo or moveToWithoutBoolean, stored before any Casino shift
	 * is applied.
	 */
	private float moveToX, moveToY;
	/**
	 * Target for action1 position 0, in the same unshifted coordinates as the other fixed targets.
	 */
	private float centerX = 3136;
	private float centerY = 1728;
	private boolean centered = false;
	/**
	 * Set by moveTo on arrival and reset by the attacks; every attack runs its timed schedule only
	 * while it is true.
	 */
	private boolean moveToDone = false;
	/**
	 * Value of gameScreen.getTimer() when the boss last arrived or finished a cycle; the attacks
	 * compare getTimer() minus this against fixed windows.
	 */
	private float totalLaserTimer = 0;
	private float laserTimer = 0;
	/**
	 * Per-tick velocity set by the move helpers and consumed by collision; the attacks zero it
	 * before firing so the boss stands still while the beam is out.
	 */
	private float speedX, speedY;
	/**
	 * Set each time an attack tears the beam down between windows; exposed through
	 * isPreparingLaser.
	 */
	private boolean preparingLaser = false;
	/**
	 * Number of cycles the current attack should run; doneAmountOfActions counts the finished
	 * cycles, and the attack ends when the two are equal.
	 */
	private int amountOfAction = 0;
	private int doneAmountOfActions = 0;
	/**
	 * Lets action2 pick its wall once per attack instead of once per tick; cleared when action2
	 * finishes.
	 */
	private boolean randomWallSet = false;
	private int randomWallInt = 0;
	/**
	 * Step size passed into the speeds; collision divides it by the world unit scale before
	 * moving.
	 */
	private float movementSpeed = 1.5f;

	// Action 3 variables
	private boolean setPlayerTiles = false;
	/**
	 * Target tile of action3, taken from a player's centre; kept until the current shot cycle ends
	 * so the boss does not chase a moving player mid-shot.
	 */
	private int playerTileX, playerTileY;

	// Action 1 variables
	private int action1Pos = 0;
	/**
	 * Lets action1 roll its position once per attack; cleared together with setAction when the
	 * attack ends.
	 */
	private boolean action1PosSet = false;

	// Multiplayer
	private boolean dead = false;
	/**
	 * Keep the host from repeating laser start and stop messages: the stop flag is cleared
	 * whenever a beam is started, so each beam sends one stop message.
	 */
	private boolean sentStartLaserMultiplayerInfo = false;
	private boolean sentStopLaserMultiplayerInfo = false;
	
	// Casino map
	private float casinoDifferenceX = 2368, casinoDifferenceY = 1312;

	/**
	 * Builds a boss at full health, with maxHp equal to hp.
	 */
	public ZombieAssKicker3000(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, World world, float x, float y, int hp) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.world = world;
		this.x = x;
		this.y = y;
		this.hp = hp;
		this.maxHp = hp;

		centerX = 3136;
		centerY = 1728;

		// Gives the hit box its size right away, so overlap tests work before the first tick.
		rectRobot.set(x, y, 32, 32);
		
		// On the Casino map the boss moves 2.5 per step instead of 1.5.
		if(gameScreen.getMapName().equals("Casino")) movementSpeed = 2.5f;
	}

	/**
	 * Takes maxHp separately so the boss can start below full health; this constructor does not
	 * check the map name, so movementSpeed stays at 1.5.
	 */
	public ZombieAssKicker3000(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, World world, float x, float y, int hp, int maxHp) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.world = world;
		this.x = x;
		this.y = y;
		this.hp = hp;
		this.maxHp = maxHp;

		centerX = 3136;
		centerY = 1728;

		rectRobot.set(x, y, 32, 32);
	}

	/**
	 * Advances one logic step while alive; the calls must stay in this order, because actionTick
	 * only sets speeds and collision is what moves the body.
	 */
	public void tick() {
		
		if(!dead) {
			this.actionTick();
			collision();

			// moveTo and moveToWithoutBoolean can snap x or y straight onto a target without
			// touching the box, so the box is rebuilt after movement.
			rectRobot.set(x, y, 32, 32);

			// Code 0 makes faceDirection read the facing from the current speeds; when both speeds
			// are zero it leaves dir and rotation untouched, which keeps the facing an attack set
			// before firing.
			faceDirection(0);

			// Any barrel the body overlaps is made to explode this tick.
			for (int i = 0; i < gameScreen.getController().getExplosiveBarrelList().size(); i++) {
				if (gameScreen.overlapTester(rectRobot, gameScreen.getController().getExplosiveBarrelList().get(i).getRectBarrel())) {
					gameScreen.getController().getExplosiveBarrelList().get(i).explode();
				}
			}

			// Only the host broadcasts: position, facing and hp go to every connection except the
			// host's own client, on every tick.
			if (gameScreen.isMultiplayer() && gameScreen.isHost()) {
				final ServerNetwork.SendRobotBossMsg msgSendRobotBossMsg = new ServerNetwork.SendRobotBossMsg(x, y, dir, hp);
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendRobotBossMsg);
				
				// Once no beam is active, a single laser-off message is sent; laserShooting clears
				// sentStopLaserMultiplayerInfo when the next beam starts.
				if (!laserSet && !sentStopLaserMultiplayerInfo) {
					final ServerNetwork.SendRobotLaser msgSendRobotLaser = new ServerNetwork.SendRobotLaser(false, dir);
					gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendRobotLaser);
					
					sentStopLaserMultiplayerInfo = true;
				}
			}
		}
	}

	/**
	 * Draws the live body, its beam and the hit flash; after death it draws only the explosion.
	 */
	public void render(SpriteBatch batch) {
		if(!dead) {
			// The origin (16, 16) is the centre of the 32x32 sprite, so rotation turns the robot
			// in place.
			batch.draw(Assets.zombieAssKicker3000, x, y, 16, 16, 32, 32, 1f, 1f, rotation);

			// laser shooting
			for (int i = 0; i < laserList.size(); i++) {
				// Each beam segment uses the body's rotation, so a horizontal beam is drawn turned
				// by 90 or 270 degrees.
				batch.draw(Assets.laserEyeShooting, laserList.get(i).x * 32, laserList.get(i).y * 32, 16, 16, 32, 32, 1f, 1f, rotation);
			}

			// Stops the laser loop sound on every frame that has no active beam, so the sound ends
			// as soon as an attack clears laserSet.
			if (!laserSet && gameScreen.soundEnabled()) {
				Assets.robotLaser.stop();
			}

			if (renderHitAnim) {
				// Uses render's frame delta, so the hit flash runs at frame speed no matter how
				// often tick is called.
				stateTime += Gdx.graphics.getDeltaTime();
				final TextureRegion currentHitFrame = Assets.robotHitAnim.getKeyFrame(stateTime);

				batch.draw(currentHitFrame, x, y, 0, 0, 32, 32, 1f, 1f, 0f);

				// A new hit sets stateTime back to 0 in takeDamage, which restarts the flash.
				if (Assets.robotHitAnim.isAnimationFinished(stateTime))
					renderHitAnim = false;
			}
		}

		if(dead) renderExplosion(batch);
	}

	/**
	 * Rolls a new attack when none is active, then steps the chosen one by one tick.
	 */
	public void actionTick() {
		if (!setAction) {
			final Random randomGenerator = new Random();
			// nextInt(3) + 1 gives 1 to 3; the loop rerolls until the result differs from the
			// previous attack, so no attack runs twice in a row.
			int randomInt = randomGenerator.nextInt(3) + 1;
			while (randomInt == doAction) {
				randomInt = randomGenerator.nextInt(3) + 1;
			}
			doAction = randomInt;
			setAction = true;
			
			// nextInt(1) always returns 0, so attacks 1 and 2 run one cycle each, while attack 3
			// gets nextInt(2) + 3, which is 3 or 4 targeted shots.
			if (doAction == 1) {
				amountOfAction = randomGenerator.nextInt(1) + 1;
			} else if (doAction == 2) {
				amountOfAction = randomGenerator.nextInt(1) + 1;
			} else if (doAction == 3) {
				amountOfAction = randomGenerator.nextInt(2) + 3;
			}
		
			// Clears the stamp; moveTo sets it again when the boss reaches the first target.
			totalLaserTimer = 0;
		}

		switch (doAction) {
		case 1:
			action1();
			break;
		case 2:
			action2();
			break;
		case 3:
			action3();
			break;
		}
	}

	/**
	 * Sets speeds toward a target and snaps onto it when closer than one step; action3 passes true
	 * because its targets come from player tiles and must not be shifted.
	 */
	public void moveTo(float moveToX, float moveToY, boolean action3) {
		this.moveToX = moveToX;
		this.moveToY = moveToY;
		
		// On Casino, fixed targets are moved into that map's coordinates: moveTo(3136, 1728,
		// false) becomes a target of (768, 3040).
		if(gameScreen.getMapName().equals("Casino") && !action3) {
			moveToX -= casinoDifferenceX;
			moveToY += casinoDifferenceY;
		}
		
		// Each axis is handled on its own; for example, at x = 100 with a target of 101 and a
		// speed of 1.5, speedX becomes 1.5 and the gap of 1 is under one step, so x jumps to 101.
		if (moveToX > x) {
			speedX = movementSpeed;
			
			if(moveToX - x < speedX) x = moveToX;
		}
		else if (moveToX < x) {
			speedX = -movementSpeed;
			
			// Going left the gap is negative, so "greater than speedX" means less than one step
			// remains, for example -1 > -1.5.
			if(moveToX - x > speedX) x = moveToX;
		} else {
			speedX = 0;
		}
		if (moveToY > y) {
			speedY = movementSpeed;
			
			if(moveToY - y < speedY) y = moveToY;
		}
		else if (moveToY < y) {
			speedY = -movementSpeed;
			
			if(moveToY - y > speedY) y = moveToY;
		} else {
			speedY = 0;
		}

		// Arrival needs exact equality on both axes, which the snaps above provide; zeroing the
		// speeds stops collision from moving the body past the target.
		if (x == moveToX && y == moveToY) {
			speedX = 0;
			speedY = 0;
			moveToDone = true;

			// Every attack stamps the timer here, so its schedule starts at an elapsed time of 0
			// on the arrival tick; that tick falls into the schedule's gap branch because the
			// first window needs elapsed > 0.
			if (doAction == 1)
				totalLaserTimer = gameScreen.getTimer();
			else if (doAction == 2)
				totalLaserTimer = gameScreen.getTimer();
			else if (doAction == 3)
				totalLaserTimer = gameScreen.getTimer();
		}

	}

	/**
	 * Builds the beam on the first call of a firing window and, on later calls in the same window,
	 * applies its damage; laserDir 1 to 4 means up, right, down and left.
	 */
	public void laserShooting(int laserDir) {
		if (!laserSet) {
			// A laser-on message is sent through the host server in multiplayer; clearing the stop
			// flag lets tick send one laser-off message after this beam.
			if (gameScreen.isMultiplayer()) {
				final ServerNetwork.SendRobotLaser msgSendRobotLaser = new ServerNetwork.SendRobotLaser(true, laserDir);
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendRobotLaser);
				sentStopLaserMultiplayerInfo = false;
			}
			
			int tileAddX = 0;
			int tileAddY = 0;

			// Each direction sets the first cell offset from the body and faces the matching code:
			// 1 to 1, 2 to 3, 3 to 5, 4 to 7.
			if (laserDir == 1) {
				tileAddX = 0;
				tileAddY = 1;

				faceDirection(1);

			} else if (laserDir == 2) {
				tileAddX = 1;
				tileAddY = 0;

				faceDirection(3);

			} else if (laserDir == 3) {
				tileAddX = 0;
				tileAddY = -1;

				faceDirection(5);

			} else if (laserDir == 4) {
				tileAddX = -1;
				tileAddY = 0;

				faceDirection(7);
			}

			boolean notStopped = true;

			// Extend the laser tile by tile until a solid cell is hit
			while (notStopped) {
				if (!this.isCellSolid2((int) x, (int) y, tileAddX, tileAddY)) {
					// The body's centre tile plus the offset; the int cast snaps the drawn segment
					// to the grid.
					laserList.add(new Vector2((int) ((x + 16) / 32) + tileAddX, (int) ((y + 16) / 32) + tileAddY));

					if (laserDir == 1) {
						// The float division keeps the rectangle on the body's exact position
						// rather than the grid: for x = 3136, y = 1728 firing up, the first
						// rectangle is at (3150, 1760), 10 wide and 32 tall.
						laserRectList.add(new Rectangle(((x + 16) / 32 + tileAddX) * 32 - 2,
								((y + 0) / 32 + tileAddY) * 32 + 0, 10, 32));
						tileAddY += 1;
					} else if (laserDir == 2) {
						// Horizontal segments are 32 wide and 10 tall, starting 10 pixels above
						// the body's bottom edge.
						laserRectList.add(new Rectangle(((x + 0) / 32 + tileAddX) * 32 + 0,
								((y + 16) / 32 + tileAddY) * 32 - 6, 32, 10));
						tileAddX += 1;
					} else if (laserDir == 3) {
						laserRectList.add(new Rectangle(((x + 16) / 32 + tileAddX) * 32 - 2,
								((y + 0) / 32 + tileAddY) * 32 + 0, 10, 32));
						tileAddY -= 1;
					} else if (laserDir == 4) {
						laserRectList.add(new Rectangle(((x + 0) / 32 + tileAddX) * 32 + 0,
								((y + 16) / 32 + tileAddY) * 32 - 6, 32, 10));
						tileAddX -= 1;
					}
				} else if (this.isCellSolid2((int) x, (int) y, tileAddX, tileAddY)) {
					notStopped = false;
					laserSet = true;
				}
			}

			// The sound starts once per beam, at build time; render stops it when laserSet goes
			// false.
			if (gameScreen.soundEnabled())
				Assets.robotLaser.play(.5f);
		} else if (laserSet) {
			// Each segment deals 1 hp to the local player on every tick of overlap, and a player
			// touching several segments loses 1 per segment.
			for (int i = 0; i < laserRectList.size(); i++) {
				if (gameScreen.overlapTester(laserRectList.get(i), player.getRectPlayer())) {
					player.loseHP(1, false, false);
				}

				// A barrel caught by any segment explodes.
				for (int j = 0; j < gameScreen.getController().getExplosiveBarrelList().size(); j++) {
					if (gameScreen.overlapTester(laserRectList.get(i), gameScreen.getController().getExplosiveBarrelList().get(j).getRectBarrel())) {
						gameScreen.getController().getExplosiveBarrelList().get(j).explode();
					}
				}
			}
		}
	}

	/**
	 * Same stepping and snapping as moveTo, but it never sets moveToDone or stamps the timer, so
	 * action2 can slide along a wall in the middle of its schedule; the Casino shift is always
	 * applied here.
	 */
	public void moveToWithoutBoolean(float moveToX, float moveToY) {
		this.moveToX = moveToX;
		this.moveToY = moveToY;

		if(gameScreen.getMapName().equals("Casino")) {
			moveToX -= casinoDifferenceX;
			moveToY += casinoDifferenceY;
		}
		
		if (moveToX > x) {
			speedX = movementSpeed;
			
			if(moveToX - x < speedX) x = moveToX;
		}
		else if (moveToX < x) {
			speedX = -movementSpeed;
			
			if(moveToX - x > speedX) x = moveToX;
		} else {
			speedX = 0;
		}
		if (moveToY > y) {
			speedY = movementSpeed;
			
			if(moveToY - y < speedY) y = moveToY;
		}
		else if (moveToY < y) {
			speedY = -movementSpeed;
			
			if(moveToY - y > speedY) y = moveToY;
		} else {
			speedY = 0;
		}

		// Zeroes the speeds on arrival so the boss rests until the next window.
		if (x == moveToX && y == moveToY) {
			speedX = 0;
			speedY = 0;
		}
	}

	/**
	 * Moves the body by its speed one axis at a time and undoes the axis that would enter a solid
	 * tile, so a blocked diagonal move still slides along the wall; it ends with contact damage.
	 */
	public void collision() {
		float oldX = getX(), oldY = getY();

		float tileWidth = world.getLayer().getTileWidth();
		float tileHeight = world.getLayer().getTileHeight();

		boolean collisionX = false, collisionY = false;
		// Probe points sit 2 pixels inside the body, so touching the edge of a neighbouring tile
		// does not count as entering it.
		float boundingTolerance = 2f;

		// The x axis moves first; its probes use the y before this tick's vertical move.
		setX(getX() + speedX / world.getUnitScale());
		if (speedX < 0) {
			// Moving left probes the left edge at the top, middle and bottom: with 32-pixel tiles,
			// x = 70 and y = 100, the cells are column 2 and rows 4, 3 and 3.
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectRobot.getHeight() - boundingTolerance) / tileHeight));
			// A missing cell counts as open, so only a tile flagged Solid blocks.
			if (tmpCell != null)
				collisionX = isCellSolid(tmpCell);

			if (collisionX == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectRobot.getHeight() / 2) / tileHeight));
				if (tmpCell != null)
					collisionX = isCellSolid(tmpCell);
			}

			if (collisionX == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null)
					collisionX = isCellSolid(tmpCell);
			}
		} else if (speedX > 0) {
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectRobot.getWidth()) / tileWidth), (int) ((getY() - boundingTolerance + rectRobot.getHeight()) / tileHeight));
			if (tmpCell != null)
				collisionX = isCellSolid(tmpCell);

			if (collisionX == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectRobot.getWidth()) / tileWidth), (int) ((int) (getY() + rectRobot.getHeight() / 2) / tileHeight));
				if (tmpCell != null)
					collisionX = isCellSolid(tmpCell);
			}

			if (collisionX == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectRobot.getWidth()) / tileWidth), (int) ((int) (getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null)
					collisionX = isCellSolid(tmpCell);
			}
		}
		// Goes back to the position before this tick on this axis, not to the wall's edge.
		if (collisionX) {
			setX(oldX);
		}

		// The y axis is checked after x has been settled or reverted, using the new x.
		setY(getY() + speedY / world.getUnitScale());
		if (speedY < 0) {
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
			if (tmpCell != null)
				collisionY = isCellSolid(tmpCell);

			if (collisionY == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() + rectRobot.getWidth() / 2) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null)
					collisionY = isCellSolid(tmpCell);
			}

			if (collisionY == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectRobot.getWidth()) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null)
					collisionY = isCellSolid(tmpCell);
			}
		} else if (speedY > 0) {
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() - boundingTolerance + rectRobot.getHeight()) / tileHeight));
			if (tmpCell != null)
				collisionY = isCellSolid(tmpCell);

			if (collisionY == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() + rectRobot.getWidth() / 2) / tileWidth), (int) ((getY() - boundingTolerance + rectRobot.getHeight()) / tileHeight));
				if (tmpCell != null)
					collisionY = isCellSolid(tmpCell);
			}

			if (collisionY == false) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectRobot.getWidth()) / tileWidth), (int) ((getY() - boundingTolerance + rectRobot.getHeight()) / tileHeight));
				if (tmpCell != null)
					collisionY = isCellSolid(tmpCell);
			}
		}
		if (collisionY) {
			setY(oldY);
		}

		// The player loses 1 hp on every tick the bodies overlap.
		if (gameScreen.overlapTester(rectRobot, player.getRectPlayer())) {
			player.loseHP(1, false, false);
		}
	}

	/**
	 * Requires a non-null cell holding a tile; a tile counts as solid when its properties have a
	 * "Solid" key, whatever its value.
	 */
	private boolean isCellSolid(TiledMapTileLayer.Cell cell) {
		return cell.getTile().getProperties().containsKey("Solid");
	}

	/**
	 * Checks the cell offset from the body's centre tile; a missing cell counts as not solid.
	 */
	private boolean isCellSolid2(int x, int y, int tileAddX, int tileAddY) {
		return world.getLayer().getCell((x + 16) / 32 + tileAddX, (y + 16) / 32 + tileAddY) != null
				? world.getLayer().getCell((x + 16) / 32 + tileAddX, (y + 16) / 32 + tileAddY).getTile().getProperties().containsKey("Solid")
				: false;
	}

	/**
	 * The reverse of isCellSolid2 for missing cells: a null cell counts as solid, so action3 never
	 * picks a spot off the layer.
	 */
	private boolean isCellSolidAction3(int xTile, int yTile) {
		return world.getLayer().getCell(xTile, yTile) != null ? world.getLayer().getCell(xTile, yTile).getTile().getProperties().containsKey("Solid") : true;
	}

	/**
	 * Code 0 derives the facing from speedX and speedY; codes 1 to 8 set it directly, and any
	 * other code changes nothing.
	 */
	public void faceDirection(int setDir) {
		if (setDir == 0) {
			if (speedX > 0) { // go right
				if (speedY > 0) { // go up
					dir = 2;
					rotation = 135;
				} else if (speedY < 0) // down
				{
					dir = 4;
					rotation = 45;
				} else {
					dir = 3;
					rotation = 90;
				}
			} else if (speedX < 0) { // go Left
				if (speedY > 0) // up
				{
					dir = 8;
					rotation = 225;
				} else if (speedY < 0) // down
				{
					dir = 6;
					rotation = 315;
				} else {
					dir = 7;
					rotation = 270;
				}
			} else if (speedY > 0) {
				dir = 1;
				rotation = 180;
			} else if (speedY < 0) {
				dir = 5;
				rotation = 0;
			}
		} else {
			if (setDir == 1) {
				dir = 1;
				rotation = 180;
			} else if (setDir == 2) {
				dir = 2;
				rotation = 135;
			} else if (setDir == 3) {
				dir = 3;
				rotation = 90;
			} else if (setDir == 4) {
				dir = 4;
				rotation = 45;
			} else if (setDir == 5) {
				dir = 5;
				rotation = 0;
			} else if (setDir == 6) {
				dir = 6;
				rotation = 315;
			} else if (setDir == 7) {
				dir = 7;
				rotation = 270;
			} else if (setDir == 8) {
				dir = 8;
				rotation = 225;
			}
		}
	}

	/**
	 * Moves to one of five fixed spots and fires all four ways in turn, up, right, down, left,
	 * then ends the attack.
	 */
	public void action1() {
		if (!action1PosSet) {
			final Random randomGenerator = new Random();
			// 0 picks the centre spot, and 1 to 4 pick the four corner spots.
			action1Pos = randomGenerator.nextInt(5);
			action1PosSet = true;
		}
		if (action1Pos == 0) {
			if (!moveToDone)
				moveTo(centerX, centerY, false);
		} else if (action1Pos == 1) {
			if (!moveToDone)
				moveTo(3008, 1824, false);
		} else if (action1Pos == 2) {
			if (!moveToDone)
				moveTo(3008, 1600, false);
		} else if (action1Pos == 3) {
			if (!moveToDone)
				moveTo(3232, 1600, false);
		} else if (action1Pos == 4) {
			if (!moveToDone)
				moveTo(3232, 1824, false);
		}
		// The schedule is run by elapsed time since arrival: a turn window of 0.1, then a firing
		// window of 0.25, for each direction, and a closing window from 2.5 to 2.75.
		if (moveToDone) {
			if (amountOfAction != doneAmountOfActions) {
				// Bounds are strict, so a tick landing exactly on a bound falls to the gap branch;
				// for example, an elapsed time of 0.3 is inside 0.25 to 0.5 and fires up.
				if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.25f && gameScreen.getTimer() - totalLaserTimer < .50f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.60f && gameScreen.getTimer() - totalLaserTimer < .70f) {
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1f && gameScreen.getTimer() - totalLaserTimer < 1.25f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.30f && gameScreen.getTimer() - totalLaserTimer < 1.40f) {
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.5f && gameScreen.getTimer() - totalLaserTimer < 1.75f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.8f && gameScreen.getTimer() - totalLaserTimer < 1.90f) {
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2f && gameScreen.getTimer() - totalLaserTimer < 2.25f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.5f && gameScreen.getTimer() - totalLaserTimer < 2.75f) {
					// Closes one cycle; clearing moveToDone makes the next tick call moveTo on the
					// same spot, which arrives at once and stamps the timer again.
					totalLaserTimer = gameScreen.getTimer();
					doneAmountOfActions++;
					moveToDone = false;
				} else {
					preparingLaser = true;
					laserSet = false;

					laserList.clear();
					laserRectList.clear();
				}
			} else if (amountOfAction == doneAmountOfActions) {
				moveToDone = false;
				doneAmountOfActions = 0;
				setAction = false;
				action1PosSet = false;
			}
		}
	}

	/**
	 * Picks one of four walls once per attack and steps that wall's routine.
	 */
	public void action2() {
		if (!randomWallSet) {
			final Random randomGenerator = new Random();
			randomWallInt = randomGenerator.nextInt(4) + 1;
			randomWallSet = true;
		}
		if (randomWallInt == 1) {
			action2Wall1();
		} else if (randomWallInt == 2) {
			action2Wall2();
		} else if (randomWallInt == 3) {
			action2Wall3();
		} else if (randomWallInt == 4) {
			action2Wall4();
		}
	}

	/**
	 * Sweeps the line x = 3296, firing left at 11 stops: down in 64-pixel steps from y 1856 to
	 * 1536, then back up to 1856.
	 */
	public void action2Wall1() {
		if (!moveToDone)
			moveTo(3296, 1856, false);

		if (moveToDone) {
			if (amountOfAction != doneAmountOfActions) {
				if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.3f && gameScreen.getTimer() - totalLaserTimer < .50f) {
					// The first beam is fired at the start point; each later stop follows a
					// 0.8-second move window, then a window that zeroes the speeds and faces left,
					// then a 0.2-second firing window.
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.6f && gameScreen.getTimer() - totalLaserTimer < 1.4f) {
					// moveToWithoutBoolean is called on every tick of the window; if the step is
					// too slow to cover 64 pixels in time, the next firing window fires from
					// wherever the boss stopped.
					moveToWithoutBoolean(3296, 1792);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.4f && gameScreen.getTimer() - totalLaserTimer < 1.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.5f && gameScreen.getTimer() - totalLaserTimer < 1.7f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.8f && gameScreen.getTimer() - totalLaserTimer < 2.6f) {
					moveToWithoutBoolean(3296, 1728);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.6f && gameScreen.getTimer() - totalLaserTimer < 2.7f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.7f && gameScreen.getTimer() - totalLaserTimer < 2.9f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3f && gameScreen.getTimer() - totalLaserTimer < 3.8f) {
					moveToWithoutBoolean(3296, 1664);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.8f && gameScreen.getTimer() - totalLaserTimer < 3.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.9f && gameScreen.getTimer() - totalLaserTimer < 4.1f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 4.2f && gameScreen.getTimer() - totalLaserTimer < 5f) {
					moveToWithoutBoolean(3296, 1600);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.1f && gameScreen.getTimer() - totalLaserTimer < 5.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.3f && gameScreen.getTimer() - totalLaserTimer < 5.5f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.6f && gameScreen.getTimer() - totalLaserTimer < 6.4f) {
					moveToWithoutBoolean(3296, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.4f && gameScreen.getTimer() - totalLaserTimer < 6.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.6f && gameScreen.getTimer() - totalLaserTimer < 6.8f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.9f && gameScreen.getTimer() - totalLaserTimer < 7.7f) {
					moveToWithoutBoolean(3296, 1600);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.8f && gameScreen.getTimer() - totalLaserTimer < 7.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.9f && gameScreen.getTimer() - totalLaserTimer < 8.1f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 8.2f && gameScreen.getTimer() - totalLaserTimer < 9f) {
					moveToWithoutBoolean(3296, 1664);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.1f && gameScreen.getTimer() - totalLaserTimer < 9.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.2f && gameScreen.getTimer() - totalLaserTimer < 9.4f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.5f && gameScreen.getTimer() - totalLaserTimer < 10.3f) {
					moveToWithoutBoolean(3296, 1728);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.4f && gameScreen.getTimer() - totalLaserTimer < 10.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.5f && gameScreen.getTimer() - totalLaserTimer < 10.7f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.8f && gameScreen.getTimer() - totalLaserTimer < 11.6f) {
					moveToWithoutBoolean(3296, 1792);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.7f && gameScreen.getTimer() - totalLaserTimer < 11.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.9f && gameScreen.getTimer() - totalLaserTimer < 12.2f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 12.3f && gameScreen.getTimer() - totalLaserTimer < 13.1f) {
					moveToWithoutBoolean(3296, 1856);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.2f && gameScreen.getTimer() - totalLaserTimer < 13.3f) {
					speedX = 0;
					speedY = 0;
					faceDirection(7);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.3f && gameScreen.getTimer() - totalLaserTimer < 13.5f) {
					laserShooting(4);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.6f && gameScreen.getTimer() - totalLaserTimer < 13.7f) {
					totalLaserTimer = gameScreen.getTimer();
					doneAmountOfActions++;
					moveToDone = false;
				} else {
					preparingLaser = true;
					laserSet = false;

					laserList.clear();
					laserRectList.clear();
				}
			} else if (amountOfAction == doneAmountOfActions) {
				// Clears randomWallSet as well, so the next action2 rolls its wall again.
				setAction = false;
				doneAmountOfActions = 0;
				moveToDone = false;
				randomWallSet = false;
			}
		}
	}

	/**
	 * Same schedule as action2Wall1, sweeping the line y = 1536 and firing up: left from x 3264 to
	 * 2944, then back right, ending at 3234.
	 */
	public void action2Wall2() {
		if (!moveToDone)
			moveTo(3264, 1536, false);

		if (moveToDone) {
			if (amountOfAction != doneAmountOfActions) {
				if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.3f && gameScreen.getTimer() - totalLaserTimer < .50f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.6f && gameScreen.getTimer() - totalLaserTimer < 1.4f) {
					moveToWithoutBoolean(3200, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.4f && gameScreen.getTimer() - totalLaserTimer < 1.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.5f && gameScreen.getTimer() - totalLaserTimer < 1.7f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.8f && gameScreen.getTimer() - totalLaserTimer < 2.6f) {
					moveToWithoutBoolean(3136, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.6f && gameScreen.getTimer() - totalLaserTimer < 2.7f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.7f && gameScreen.getTimer() - totalLaserTimer < 2.9f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3f && gameScreen.getTimer() - totalLaserTimer < 3.8f) {
					moveToWithoutBoolean(3072, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.8f && gameScreen.getTimer() - totalLaserTimer < 3.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.9f && gameScreen.getTimer() - totalLaserTimer < 4.1f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 4.2f && gameScreen.getTimer() - totalLaserTimer < 5f) {
					moveToWithoutBoolean(3008, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.1f && gameScreen.getTimer() - totalLaserTimer < 5.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.3f && gameScreen.getTimer() - totalLaserTimer < 5.5f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.6f && gameScreen.getTimer() - totalLaserTimer < 6.4f) {
					moveToWithoutBoolean(2944, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.4f && gameScreen.getTimer() - totalLaserTimer < 6.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.6f && gameScreen.getTimer() - totalLaserTimer < 6.8f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.9f && gameScreen.getTimer() - totalLaserTimer < 7.7f) {
					moveToWithoutBoolean(3008, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.8f && gameScreen.getTimer() - totalLaserTimer < 7.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.9f && gameScreen.getTimer() - totalLaserTimer < 8.1f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 8.2f && gameScreen.getTimer() - totalLaserTimer < 9f) {
					moveToWithoutBoolean(3072, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.1f && gameScreen.getTimer() - totalLaserTimer < 9.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.2f && gameScreen.getTimer() - totalLaserTimer < 9.4f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.5f && gameScreen.getTimer() - totalLaserTimer < 10.3f) {
					moveToWithoutBoolean(3136, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.4f && gameScreen.getTimer() - totalLaserTimer < 10.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.5f && gameScreen.getTimer() - totalLaserTimer < 10.7f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.8f && gameScreen.getTimer() - totalLaserTimer < 11.6f) {
					moveToWithoutBoolean(3200, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.7f && gameScreen.getTimer() - totalLaserTimer < 11.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.9f && gameScreen.getTimer() - totalLaserTimer < 12.2f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 12.3f && gameScreen.getTimer() - totalLaserTimer < 13.1f) {
					moveToWithoutBoolean(3234, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.2f && gameScreen.getTimer() - totalLaserTimer < 13.3f) {
					speedX = 0;
					speedY = 0;
					faceDirection(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.3f && gameScreen.getTimer() - totalLaserTimer < 13.5f) {
					laserShooting(1);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.6f && gameScreen.getTimer() - totalLaserTimer < 13.7f) {
					totalLaserTimer = gameScreen.getTimer();
					doneAmountOfActions++;
					moveToDone = false;
				} else {
					preparingLaser = true;
					laserSet = false;

					laserList.clear();
					laserRectList.clear();
				}
			} else if (amountOfAction == doneAmountOfActions) {
				setAction = false;
				doneAmountOfActions = 0;
				moveToDone = false;
				randomWallSet = false;
			}
		}
	}

	/**
	 * Same schedule as action2Wall1, sweeping the line y = 1888 and firing down: left from x 3264
	 * to 2944, then back right, ending at 3234.
	 */
	public void action2Wall3() {
		if (!moveToDone)
			moveTo(3264, 1888, false);

		if (moveToDone) {
			if (amountOfAction != doneAmountOfActions) {
				if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.3f && gameScreen.getTimer() - totalLaserTimer < .50f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.6f && gameScreen.getTimer() - totalLaserTimer < 1.4f) {
					moveToWithoutBoolean(3200, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.4f && gameScreen.getTimer() - totalLaserTimer < 1.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.5f && gameScreen.getTimer() - totalLaserTimer < 1.7f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.8f && gameScreen.getTimer() - totalLaserTimer < 2.6f) {
					moveToWithoutBoolean(3136, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.6f && gameScreen.getTimer() - totalLaserTimer < 2.7f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.7f && gameScreen.getTimer() - totalLaserTimer < 2.9f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3f && gameScreen.getTimer() - totalLaserTimer < 3.8f) {
					moveToWithoutBoolean(3072, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.8f && gameScreen.getTimer() - totalLaserTimer < 3.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.9f && gameScreen.getTimer() - totalLaserTimer < 4.1f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 4.2f && gameScreen.getTimer() - totalLaserTimer < 5f) {
					moveToWithoutBoolean(3008, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.1f && gameScreen.getTimer() - totalLaserTimer < 5.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.3f && gameScreen.getTimer() - totalLaserTimer < 5.5f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.6f && gameScreen.getTimer() - totalLaserTimer < 6.4f) {
					moveToWithoutBoolean(2944, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.4f && gameScreen.getTimer() - totalLaserTimer < 6.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.6f && gameScreen.getTimer() - totalLaserTimer < 6.8f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.9f && gameScreen.getTimer() - totalLaserTimer < 7.7f) {
					moveToWithoutBoolean(3008, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.8f && gameScreen.getTimer() - totalLaserTimer < 7.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.9f && gameScreen.getTimer() - totalLaserTimer < 8.1f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 8.2f && gameScreen.getTimer() - totalLaserTimer < 9f) {
					moveToWithoutBoolean(3072, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.1f && gameScreen.getTimer() - totalLaserTimer < 9.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.2f && gameScreen.getTimer() - totalLaserTimer < 9.4f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.5f && gameScreen.getTimer() - totalLaserTimer < 10.3f) {
					moveToWithoutBoolean(3136, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.4f && gameScreen.getTimer() - totalLaserTimer < 10.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.5f && gameScreen.getTimer() - totalLaserTimer < 10.7f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.8f && gameScreen.getTimer() - totalLaserTimer < 11.6f) {
					moveToWithoutBoolean(3200, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.7f && gameScreen.getTimer() - totalLaserTimer < 11.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.9f && gameScreen.getTimer() - totalLaserTimer < 12.2f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 12.3f && gameScreen.getTimer() - totalLaserTimer < 13.1f) {
					moveToWithoutBoolean(3234, 1888);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.2f && gameScreen.getTimer() - totalLaserTimer < 13.3f) {
					speedX = 0;
					speedY = 0;
					faceDirection(5);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.3f && gameScreen.getTimer() - totalLaserTimer < 13.5f) {
					laserShooting(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.6f && gameScreen.getTimer() - totalLaserTimer < 13.7f) {
					totalLaserTimer = gameScreen.getTimer();
					doneAmountOfActions++;
					moveToDone = false;
				} else {
					preparingLaser = true;
					laserSet = false;

					laserList.clear();
					laserRectList.clear();
				}
			} else if (amountOfAction == doneAmountOfActions) {
				setAction = false;
				doneAmountOfActions = 0;
				moveToDone = false;
				randomWallSet = false;
			}
		}
	}

	/**
	 * Same schedule as action2Wall1, sweeping the line x = 2944 and firing right: down from y 1856
	 * to 1536, then back up to 1856.
	 */
	public void action2Wall4() {
		if (!moveToDone)
			moveTo(2944, 1856, false);

		if (moveToDone) {
			if (amountOfAction != doneAmountOfActions) {
				if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.3f && gameScreen.getTimer() - totalLaserTimer < .50f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 0.6f && gameScreen.getTimer() - totalLaserTimer < 1.4f) {
					moveToWithoutBoolean(2944, 1792);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.4f && gameScreen.getTimer() - totalLaserTimer < 1.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.5f && gameScreen.getTimer() - totalLaserTimer < 1.7f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 1.8f && gameScreen.getTimer() - totalLaserTimer < 2.6f) {
					moveToWithoutBoolean(2944, 1728);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.6f && gameScreen.getTimer() - totalLaserTimer < 2.7f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 2.7f && gameScreen.getTimer() - totalLaserTimer < 2.9f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3f && gameScreen.getTimer() - totalLaserTimer < 3.8f) {
					moveToWithoutBoolean(2944, 1664);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.8f && gameScreen.getTimer() - totalLaserTimer < 3.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 3.9f && gameScreen.getTimer() - totalLaserTimer < 4.1f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 4.2f && gameScreen.getTimer() - totalLaserTimer < 5f) {
					moveToWithoutBoolean(2944, 1600);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.1f && gameScreen.getTimer() - totalLaserTimer < 5.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.3f && gameScreen.getTimer() - totalLaserTimer < 5.5f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 5.6f && gameScreen.getTimer() - totalLaserTimer < 6.4f) {
					moveToWithoutBoolean(2944, 1536);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.4f && gameScreen.getTimer() - totalLaserTimer < 6.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.6f && gameScreen.getTimer() - totalLaserTimer < 6.8f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 6.9f && gameScreen.getTimer() - totalLaserTimer < 7.7f) {
					moveToWithoutBoolean(2944, 1600);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.8f && gameScreen.getTimer() - totalLaserTimer < 7.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 7.9f && gameScreen.getTimer() - totalLaserTimer < 8.1f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 8.2f && gameScreen.getTimer() - totalLaserTimer < 9f) {
					moveToWithoutBoolean(2944, 1664);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.1f && gameScreen.getTimer() - totalLaserTimer < 9.2f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.2f && gameScreen.getTimer() - totalLaserTimer < 9.4f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 9.5f && gameScreen.getTimer() - totalLaserTimer < 10.3f) {
					moveToWithoutBoolean(2944, 1728);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.4f && gameScreen.getTimer() - totalLaserTimer < 10.5f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.5f && gameScreen.getTimer() - totalLaserTimer < 10.7f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 10.8f && gameScreen.getTimer() - totalLaserTimer < 11.6f) {
					moveToWithoutBoolean(2944, 1792);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.7f && gameScreen.getTimer() - totalLaserTimer < 11.9f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 11.9f && gameScreen.getTimer() - totalLaserTimer < 12.2f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 12.3f && gameScreen.getTimer() - totalLaserTimer < 13.1f) {
					moveToWithoutBoolean(2944, 1856);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.2f && gameScreen.getTimer() - totalLaserTimer < 13.3f) {
					speedX = 0;
					speedY = 0;
					faceDirection(3);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.3f && gameScreen.getTimer() - totalLaserTimer < 13.5f) {
					laserShooting(2);
				} else if (gameScreen.getTimer() - totalLaserTimer > 13.6f && gameScreen.getTimer() - totalLaserTimer < 13.7f) {
					totalLaserTimer = gameScreen.getTimer();
					doneAmountOfActions++;
					moveToDone = false;
				} else {
					preparingLaser = true;
					laserSet = false;

					laserList.clear();
					laserRectList.clear();
				}
			} else if (amountOfAction == doneAmountOfActions) {
				setAction = false;
				doneAmountOfActions = 0;
				moveToDone = false;
				randomWallSet = false;
			}
		}
	}

	/**
	 * Euclidean distance between two points, used to find the nearest player.
	 */
	public float dst(float x, float y, float x2, float y2) {
		final float x_d = x - x2;
		final float y_d = y - y2;
		return (float) Math.sqrt(x_d * x_d + y_d * y_d);
	}

	/**
	 * Fires one beam per cycle at a chosen player's tile from three tiles away on one of four
	 * sides, and recomputes the target after each shot.
	 */
	public void action3() {
		if (amountOfAction != doneAmountOfActions) {
			if (!setPlayerTiles) {
				// Single player targets the local player's centre tile: a player at (1000, 500)
				// gives tile (31, 16).
				if (!gameScreen.isMultiplayer()) {
					playerTileX = (int) ((player.getX() + 16) / 32);
					playerTileY = (int) ((player.getY() + 16) / 32);

					setPlayerTiles = true;
				} else {
					// Target the closest living player
					float playerDistance = 10000;
					for (Map.Entry<Integer, Player> playerEntry : gameScreen.getPlayers().entrySet()) {
						Player curPlayer = playerEntry.getValue();
						
						if(!curPlayer.isPlayerDead()) {
							if (dst(curPlayer.getX(), curPlayer.getY(), x, y) < playerDistance) {
								playerDistance = dst(curPlayer.getX(), curPlayer.getY(), x, y);

								playerTileX = (int) ((curPlayer.getX() + 16) / 32);
								playerTileY = (int) ((curPlayer.getY() + 16) / 32);

								setPlayerTiles = true;
							}
						}
					}
				}
			}

			// Sides are tried in the fixed order left, up, right, down; the first spot whose cell
			// exists and is not solid is used.
			if (!isCellSolidAction3(playerTileX - 3, playerTileY)) {
				// Left side
				if (!moveToDone) {
					// Tile to pixels with no Casino shift, since the tile came from a player's own
					// position: tile (31, 16) on the left side gives a target of (896, 512).
					moveTo((playerTileX - 3) * 32, playerTileY * 32, true);
				}

				if (moveToDone) {

					if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
						// The boss faces and fires toward the player, so from the left side it
						// fires right.
						faceDirection(3);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.5f && gameScreen.getTimer() - totalLaserTimer < .8f) {
						laserShooting(2);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.9f && gameScreen.getTimer() - totalLaserTimer < 1f) {
						// Closes one shot cycle; clearing setPlayerTiles makes the next tick pick
						// a fresh target before moving again.
						setPlayerTiles = false;
						doneAmountOfActions++;
						moveToDone = false;
					} else {
						preparingLaser = true;
						laserSet = false;

						laserList.clear();
						laserRectList.clear();
					}
				}
			} else if (!isCellSolidAction3(playerTileX, playerTileY + 3)) {
				// Up side
				if (!moveToDone) {
					moveTo(playerTileX * 32, (playerTileY + 3) * 32, true);
				}

				if (moveToDone) {

					if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
						faceDirection(5);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.5f && gameScreen.getTimer() - totalLaserTimer < .8f) {
						laserShooting(3);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.9f && gameScreen.getTimer() - totalLaserTimer < 1f) {
						setPlayerTiles = false;
						doneAmountOfActions++;
						moveToDone = false;
					} else {
						preparingLaser = true;
						laserSet = false;

						laserList.clear();
						laserRectList.clear();
					}
				}
			} else if (!isCellSolidAction3(playerTileX + 3, playerTileY)) {
				// Right side
				if (!moveToDone) {
					moveTo((playerTileX + 3) * 32, playerTileY * 32, true);
				}

				if (moveToDone) {
					if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
						faceDirection(7);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.5f && gameScreen.getTimer() - totalLaserTimer < .8f) {
						laserShooting(4);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.9f && gameScreen.getTimer() - totalLaserTimer < 1f) {
						setPlayerTiles = false;
						doneAmountOfActions++;
						moveToDone = false;
					} else {
						preparingLaser = true;
						laserSet = false;

						laserList.clear();
						laserRectList.clear();
					}
				}
			} else if (!isCellSolidAction3(playerTileX, playerTileY - 3)) {
				// Down side
				if (!moveToDone) {
					moveTo(playerTileX * 32, (playerTileY - 3) * 32, true);
				}

				if (moveToDone) {
					if (gameScreen.getTimer() - totalLaserTimer > 0 && gameScreen.getTimer() - totalLaserTimer < .1f) {
						faceDirection(1);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.5f && gameScreen.getTimer() - totalLaserTimer < .8f) {
						laserShooting(1);
					} else if (gameScreen.getTimer() - totalLaserTimer > 0.9f && gameScreen.getTimer() - totalLaserTimer < 1f) {
						setPlayerTiles = false;
						doneAmountOfActions++;
						moveToDone = false;
					} else {
						preparingLaser = true;
						laserSet = false;

						laserList.clear();
						laserRectList.clear();
					}
				}
			} else {
				setPlayerTiles = false;
				doneAmountOfActions++;
			}
		} else if (amountOfAction == doneAmountOfActions) {
			setAction = false;
			totalLaserTimer = 0;
			setPlayerTiles = false;
			moveToDone = false;
			doneAmountOfActions = 0;
		}
	}

	/**
	 * Applies damage, restarts the hit flash, and on the first drop to 0 or below switches the
	 * boss to its dead state.
	 */
	public void takeDamage(float damage) {
		// Float damage is truncated after subtracting: hp 10 with damage 2.5 gives (int) 7.5,
		// which is 7.
		hp = (int) (hp - damage);
		stateTime = 0f;
		renderHitAnim = true;

		// hp is not clamped, so later hits on a dead boss push it further below zero and run this
		// block again.
		if (hp <= 0) {
			dead = true;

			laserList.clear();
			laserRectList.clear();
			// The zero-size box stops contact and barrel overlaps for the rest of the explosion.
			rectRobot.set(x, y, 0, 0);

			Assets.robotLaser.stop();

			// The host broadcasts destruction to every other connection.
			if (gameScreen.isMultiplayer() && gameScreen.isHost()) {
				final ServerNetwork.SendDestroyRobot msgSendDestroyRobots = new ServerNetwork.SendDestroyRobot(dead);
				
				if (!gameScreen.isHost()) gameScreen.getServerClient().sendMessageTCP(msgSendDestroyRobots);
				else gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendDestroyRobots);
			}
			
			// Awards 1000 points and plays the explosion sound from the barrel assets.
			gameScreen.addPoints(1000);

			gameScreen.playSound(Assets.barrelExploding);
		}
	}

	/**
	 * Plays the 64x64 explosion centred on the 32x32 body, hence the -16 offset. When it ends, the
	 * boss is removed from the controller and the map is opened by copying the tile at cell (0, 1)
	 * into the listed cells and advances the level. On Casino this also powers the map up.
	 */
	public void renderExplosion(SpriteBatch batch) {
		deadStateTime += Gdx.graphics.getDeltaTime();
		final TextureRegion currentExplosionFrame = Assets.explosionAnim.getKeyFrame(deadStateTime);

		batch.draw(currentExplosionFrame, x - 16, y - 16, 0, 0, 64, 64, 1f, 1f, 0f);

		if (Assets.explosionAnim.isAnimationFinished(deadStateTime)) {
			gameScreen.getController().setZombieAssKicker3000(null);

			if (gameScreen.getMapName().equals("Lab")) {
				world.getLayer().getCell(97, 47).setTile(world.getLayer().getCell(0, 1).getTile());
				// Lab: four cells, two at row 47 and two at row 60, take the tile from cell (0,
				// 1); then the level advances and achievement 8 is unlocked.
				world.getLayer().getCell(98, 47).setTile(world.getLayer().getCell(0, 1).getTile());

				world.getLayer().getCell(97, 60).setTile(world.getLayer().getCell(0, 1).getTile());
				world.getLayer().getCell(98, 60).setTile(world.getLayer().getCell(0, 1).getTile());
				
				gameScreen.getLevel().setNextLevel();
				
				gameScreen.getAchievements().unlockAchievement(8);
			} else if (gameScreen.getMapName().equals("Casino")) {
				gameScreen.getWorld().getLayer().getCell(24, 101).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());

				gameScreen.getLevel().setNextLevel();

				world.setPowerOn(true);

				gameScreen.getUp_A_GradeBox().setTurnedOn(true);
				world.addPowerLights();
				
				gameScreen.getAchievements().unlockAchievement(37);
			}

			// Runs for every map name, including names that match neither branch, so the world
			// flag and boss mode are always switched off when the explosion ends.
			world.setRobotBossDefeated(true);
			gameScreen.setBossMode(false);
		}
	}

	public float getX() {
		return x;
	}

	/**
	 * Keeps the hit box over the new position; collision relies on this when it moves and reverts
	 * each axis.
	 */
	public void setX(float x) {
		this.x = x;
		rectRobot.set(x, y, 32, 32);
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
		rectRobot.set(x, y, 32, 32);
	}

	public Rectangle getRectRobot() {
		return rectRobot;
	}

	/**
	 * Replaces the hit box object; setX, setY and tick overwrite its bounds with the 32x32 box on
	 * their next call.
	 */
	public void setRectRobot(Rectangle rectRobot) {
		this.rectRobot = rectRobot;
	}

	public int getHp() {
		return hp;
	}

	/**
	 * Sets hp without the death handling in takeDamage.
	 */
	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getDir() {
		return dir;
	}

	/**
	 * Also runs faceDirection, so rotation follows the code; a code of 0 derives the facing from
	 * the current speeds instead.
	 */
	public void setDir(int dir) {
		this.dir = dir;
		this.faceDirection(dir);
	}

	/**
	 * Returns the live list rather than a copy, so changes by callers affect the damage checks in
	 * laserShooting.
	 */
	public LinkedList<Rectangle> getLaserRectList() {
		return laserRectList;
	}

	public void setLaserRectList(LinkedList<Rectangle> laserRectList) {
		this.laserRectList = laserRectList;
	}

	public boolean isLaserSet() {
		return laserSet;
	}

	/**
	 * Setting true makes laserShooting skip building and go straight to damage; setting false
	 * makes render stop the laser sound.
	 */
	public void setLaserSet(boolean laserSet) {
		this.laserSet = laserSet;
	}

	public boolean isPreparingLaser() {
		return preparingLaser;
	}

	public void setPreparingLaser(boolean preparingLaser) {
		this.preparingLaser = preparingLaser;
	}

	/**
	 * Returns the live list that render draws from.
	 */
	public LinkedList<Vector2> getLaserList() {
		return laserList;
	}

	public void setLaserList(LinkedList<Vector2> laserList) {
		this.laserList = laserList;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public void setMaxHp(int maxHp) {
		this.maxHp = maxHp;
	}
}
