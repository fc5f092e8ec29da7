/*
 * Drives one zombie cube's per-frame life: choosing a target, moving, colliding, hurting the
 * player, taking damage and dying with type-specific effects. tick first sets speedX/speedY
 * through followPath (an A* tile path toward a mine, stairs or the nearest living player) or
 * followPlayer (a straight chase). checkCollisions then applies those speeds one axis at a time
 * against the tile layer and an optional object box, and checkPlayerCollision deals contact
 * damage. Damage arrives through takeDamage, which lowers hp and has setSpeedAndTex choose the
 * sprite and speed band. At zero hp it scores, explodes a red cube, splits a type 3 cube into four
 * small ones and sets dead. In multiplayer, moves, health, slime spawns and destroyed walls are
 * sent to the other connections.
 */
package com.telbezo.zombiecubes.entities;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.telbezo.zombiecubes.AStar;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.SaveInfo;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.StatisticsInfo;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Bullet;

import java.util.Map;
import java.util.Random;

/**
 * Class for enemies in the game
 * The type variable decides which ZombieCube the enemy is, default is 0, which is the basic ZombieCube,
 * 1 is the red ZombieCube (which explodes),
 * 2 is the slime ZombieCube (which spawns a slime enemy when first hit),
 * 3 is the type 3 ZombieCube (which splits up into 4 zombiecubes on death), and
 * 4 is the small ZombieCube spawned when a type 3 ZombieCube splits
 */
public class Enemy {
	/**
	 * speedX/speedY are the per-tick pixel steps chosen by the movement methods before
	 * speedMultiplier and unit scale are applied. addedSpeed is added to the base step of 1 in
	 * followPath. increaseDistance and its boolean drive the pulsing of the red cube's light.
	 */
	private float speedX, speedY, x, y, addedSpeed, increaseDistance, hitByTrapTimer, hitByTrapTimerDuration, percentHpLeft;
	private boolean increaseDistanceBoolean;
	private int attackDamage, type, floor;

	public Rectangle rectEntity;
	private Rectangle rectObjectCollisionBox;
	private float boundingTolerance;

	/**
	 * Fields initialise in declaration order, so hp reads maxHp after it is set and starts at 5.
	 */
	private float maxHp = 5, hp = maxHp;
	private boolean dead;
	/**
	 * speedMultiplier is recomputed by setSpeedAndTex from the hp band minus oilSpeedMultiplier,
	 * and never ends below 0.05.
	 */
	private float speedMultiplier, oilSpeedMultiplier;

	private TextureRegion currentEnemySprite;
	private PointLight pointLight, explosionPointLight;
	private int powerUpSpawnChance;
	private boolean hitByTrap, isOiled;
	private int stepCounter;
	/**
	 * useAI picks followPath over followPlayer in tick. setFloor stays true after doFloorCheck has
	 * planned a route to stairs, so that route is not re-planned until setSetFloor clears it.
	 */
	private boolean isBoss, useAI, setFloor;
	/**
	 * aiTimer holds the game time of the last path recompute, which is throttled to 0.3 s.
	 * stairsTimer is a game time after which attacks stay disabled for 0.8 s. addX offsets the
	 * point followPlayer compares against.
	 */
	private float addX, aiTimer, stairsTimer;
	/**
	 * Last tile pair recorded by checkPreviousTiles. Both start at 0, so a first query for tile
	 * (0,0) reports no change.
	 */
	private int oldPlayerTileX, oldPlayerTileY;
	private boolean ableToAttack, killedBySecondPlayer, drawExploding;
	private boolean type2Popped;

	/**
	 * Area hit by explode: a 128 by 128 square placed relative to the cube's position.
	 */
	private Rectangle rectExplosionRange;

    //Other Game Classes
    ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player, aiPlayer;
    private Bullet bullet;
    private Controller controller;
    private World world;

    private AStar aStar;
    /**
     * Waypoints as alternating tile x and tile y values, read from the end: the pair at size-2 and
     * size-1 is the first step, and stepCounter moves two entries toward the front per reached
     * waypoint.
     */
    private IntArray path;

	/**
	 * Constructs an Enemy object and computes its initial path to the player
	 */
	public Enemy(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Bullet bullet, Controller controller, World world) {
        //Initialise Variables Needed
        this.speedMultiplier = 1;
        this.attackDamage = 1;
        this.rectEntity = new Rectangle(0, 0, 0, 0);
        this.rectObjectCollisionBox = new Rectangle(0, 0, 0, 0);
        this.boundingTolerance = 1;
        this.powerUpSpawnChance = 7;
        this.hitByTrap = false;
        this.isOiled = false;
        this.stepCounter = 0;
        this.isBoss = false;
        this.useAI = true;
        this.setFloor = false;
        this.addX = 0;
        this.aiTimer = 0;
        this.oldPlayerTileX = 0;
        this.oldPlayerTileY = 0;
        this.stairsTimer = 0;
        this.ableToAttack = true;
        this.killedBySecondPlayer = false;
        this.type = 0;
        this.type2Popped = false;
        this.drawExploding = false;
        this.rectExplosionRange = new Rectangle(0, 0, 0, 0);

        //Constructor
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.player = player;
        this.bullet = bullet;
        this.controller = controller;
        this.world = world;
        // Starting aiTimer at the current time makes followPath wait 0.3 s before its first
        // recompute.
        this.aiTimer = gameScreen.getTimer();

        if (useAI) {
            // Tile coordinates come from integer-dividing pixels by 32. The +16 uses the centre of
            // a 32-pixel sprite, so a player at x=100 maps to (116)/32 = tile 3.
            aStar = new AStar(world.getMapWidth(), world.getMapHeight(), world);
            path = aStar.getPath((int) x / 32, (int) y / 32, (int) (player.getX() + 16) / 32, (int) (player.getY() + 16) / 32);
        }
	}

	public void tick() {
		if (!dead) {
			if (useAI) {
				// Either branch only sets speedX/speedY; the actual move happens in
				// checkCollisions further down this tick.
				followPath();
			} else {
				followPlayer();
			}

            // Attacks stay disabled for 0.8 s after the game time stored in stairsTimer.
            if (gameScreen.getTimer() - stairsTimer < 0.8f) {
                ableToAttack = false;
            } else {
                ableToAttack = true;
            }

            // The hitbox is rebuilt from x/y every tick: bosses use a 69-pixel box offset by 16,
            // type 4 a 16-pixel box at the origin, and all others a 23-pixel box inset by 5.
            // checkCollisions reads this box's size for its tile probes.
            if (isBoss) {
                this.rectEntity.set(x + 16, y + 16, 69, 69);
            } else {
                if (this.type == 4) {
                    this.rectEntity.set(x, y, 16, 16);
                } else {
                    this.rectEntity.set(x + 5, y + 5, 23, 23);
                }
            }

            if (this.pointLight != null) {
                if (isBoss) {
                    // Keeps the light centred on the sprite: 45 pixels in for the larger boss, 16
                    // for the others.
                    this.pointLight.setPosition(x + 45, y + 45);
                } else {
                    this.pointLight.setPosition(x + 16, y + 16);
                }
            }

            checkCollisions();
            // Contact is tested against the player field only, not the aiPlayer picked for
            // pathing.
            checkPlayerCollision(this.rectEntity, player.getRectPlayer());

            // The red cube's light radius ramps between 100 and 200 at 200 units per second,
            // turning at 100 extra and at 0, so one full pulse takes about one second.
            if (this.type == 1 && pointLight != null) {
                if (!increaseDistanceBoolean) {
                    increaseDistance += 200 * Gdx.graphics.getDeltaTime();
                    if (increaseDistance >= 100) {
                        increaseDistanceBoolean = true;
                    }
                } else {
                    increaseDistance -= 200 * Gdx.graphics.getDeltaTime();
                    if (increaseDistance <= 0) {
                        increaseDistanceBoolean = false;
                    }
                }

                this.pointLight.setDistance(100 + increaseDistance);
            }

            // Only the timer check is done here; hitByTrap is raised from outside through
            // startHitByTrapTimer.
            if (hitByTrap) {
                hitByTrapTimer();
            }
		}
	}

	/**
	 * Method checks the distance of all living players and chooses the one that is closest to it,
	 * then moves along the path towards a mine, the stairs or that player
	 */
	public void followPath() {
        // Defaults to the local player. In multiplayer the nearest living player within 10000
        // pixels replaces it; if every player is dead, the local player is kept.
        aiPlayer = player;
        if (gameScreen.isMultiplayer()) {
            float playerDistance = 10000;
            for (Map.Entry<Integer, Player> playerEntry : gameScreen.getPlayers().entrySet()) {
                Player curPlayer = playerEntry.getValue();
                if (!curPlayer.isPlayerDead() && dst(curPlayer.getX(), curPlayer.getY(), x, y) < playerDistance) {
                    playerDistance = dst(curPlayer.getX(), curPlayer.getY(), x, y);
                    aiPlayer = curPlayer;
                }
            }
        }

        //Mines, Stairs and Follow Player Checks
        if (controller.getMineList().size() > 0) {
            if (this.floor == controller.getMineList().getFirst().getFloor()) {
                // Recomputing at most every 0.3 s bounds A* cost. stepCounter resets because a
                // fresh path starts again at its last pair.
                if (gameScreen.getTimer() - aiTimer > 0.3f) {
                    path = aStar.getPath((int) (x + 16) / 32, (int) (y + 16) / 32, (int) (controller.getMineList().getFirst().getX() + 16) / 32, (int) (controller.getMineList().getFirst().getY() + 16) / 32);
                    aiTimer = gameScreen.getTimer();
                    stepCounter = 0;
                }
            } else {
                // A mine on another floor sends the cube toward stairs instead of the mine.
                doFloorCheck(controller.getMineList().getFirst().getFloor());
            }
        } else if (this.floor == aiPlayer.getFloor()  && dst(aiPlayer.getX(), aiPlayer.getY(), x, y) < 4000) {
            if (gameScreen.getTimer() - aiTimer > 0.3f) {
                path = aStar.getPath((int) (x + 16) / 32, (int) (y + 16) / 32, (int) (aiPlayer.getX() + 16) / 32, (int) (aiPlayer.getY() + 16) / 32);
                aiTimer = gameScreen.getTimer();
                stepCounter = 0;
            }
        } else if (this.floor != aiPlayer.getFloor()) {
            doFloorCheck(aiPlayer.getFloor());
        }

        //Apply to X and Y
        if (path.size != 0) {
            // Each axis steers toward the current waypoint at 32 pixels per tile. The step is
            // addedSpeed+1 in the needed direction, and 0 when already aligned.
            if ((path.size - 2) - stepCounter >= 0) {
                if (path.get((path.size - 2) - stepCounter) * 32 > x) {
                    speedX = addedSpeed + 1;
                    // If the gap is smaller than one step, x is placed directly on the waypoint
                    // column. For example, target 64, x 63.5 and step 1 give a gap of 0.5, so x
                    // becomes 64.
                    if ((path.get((path.size - 2) - stepCounter) * 32) - x < speedX) {
                        x = path.get((path.size - 2) - stepCounter) * 32;
                    }
                } else if (path.get((path.size - 2) - stepCounter) * 32 < x) {
                    speedX = -(addedSpeed + 1);
                    if ((path.get((path.size - 2) - stepCounter) * 32) - x > speedX) {
                        x = path.get((path.size - 2) - stepCounter) * 32;
                    }
                } else {
                    speedX = 0;
                }
            }
            if ((path.size - 1) - stepCounter >= 0) {
                if (path.get((path.size - 1) - stepCounter) * 32 > y) {
                    speedY = addedSpeed + 1;
                    if ((path.get((path.size - 1) - stepCounter) * 32) - y < speedY) {
                        y = path.get((path.size - 1) - stepCounter) * 32;
                    }
                } else if (path.get((path.size - 1) - stepCounter) * 32 < y) {
                    speedY = -(addedSpeed + 1);
                    if ((path.get((path.size - 1) - stepCounter) * 32) - y > speedY) {
                        y = path.get((path.size - 1) - stepCounter) * 32;
                    }
                } else {
                    speedY = 0;
                }
            }

            if ((path.size - 2) - stepCounter >= 0) {
                // Only when both coordinates sit exactly on the waypoint, and at least one more
                // pair exists, does stepCounter move on. On the final pair it stops advancing.
                if (x == path.get((path.size - 2) - stepCounter) * 32 && y == path.get((path.size - 1) - stepCounter) * 32) {
                    if ((path.size - 4) - stepCounter >= 0) {
                        stepCounter += 2;
                    }
                }
            }
        } else {
            // An empty path means A* found nothing, so the cube falls back to a straight chase.
            followPlayer();
        }


	}

    /**
     * Plans a route to the nearest stairs on the cube's current floor, leading down when the
     * target floor is lower and up when it is higher. On the same floor nothing is planned. The
     * stair index starts at 0, so if no stair matches, entry 0 of the stairs list is used.
     */
    public void doFloorCheck(int targetFloor) {
        if (!setFloor) {
            if (this.floor > targetFloor) {
                float dst = 7.050327E08f;
                int stair = 0;
                for (int q = 0; q < world.getStairsList().size(); q++) {
                    // Keeps the closest stair with the right direction on this floor by shrinking
                    // dst each time a nearer one matches.
                    if (world.getStairsList().get(q).getUpOrDown().equals("Down") && dst(x, y, world.getStairsList().get(q).getX(), world.getStairsList().get(q).getY()) < dst) {
                        if (world.getStairsList().get(q).getFloor() == this.floor) {
                            dst = dst(x, y, world.getStairsList().get(q).getX(), world.getStairsList().get(q).getY());
                            stair = q;
                        }
                    }
                }
                path = aStar.getPath((int) x / 32, (int) y / 32, (int) (world.getStairsList().get(stair).getX() + 0) / 32, (int) (world.getStairsList().get(stair).getY() + 0) / 32);
                stepCounter = 0;
                // Blocks re-planning on later calls until setFloor is cleared from outside.
                setFloor = true;
            } else if (this.floor < targetFloor) {
                float dst = 7.050327E08f;
                int stair = 0;
                for (int q = 0; q < world.getStairsList().size(); q++) {
                    if (world.getStairsList().get(q).getUpOrDown().equals("Up") && dst(x, y, world.getStairsList().get(q).getX(), world.getStairsList().get(q).getY()) < dst) {
                        if (world.getStairsList().get(q).getFloor() == this.floor) {
                            dst = dst(x, y, world.getStairsList().get(q).getX(), world.getStairsList().get(q).getY());
                            stair = q;
                        }
                    }
                }
                path = aStar.getPath((int) (x + 0) / 32, (int) (y + 0) / 32, (int) world.getStairsList().get(stair).getX() / 32, (int) world.getStairsList().get(stair).getY() / 32);
                stepCounter = 0;
                setFloor = true;
            }
        } else if (setFloor) {
            if (path != null) {
                int size = path.size;
            }
        }
    }

    /**
     * Straight-line distance; for example (0,0) to (3,4) gives 5.
     */
    public float dst(float x, float y, float x2, float y2) {
        float x_d = x - x2;
        float y_d = y - y2;
        return (float) Math.sqrt(x_d * x_d + y_d * y_d);
    }

    /**
     * Returns true only when the tile differs from the last recorded one, and records it at the
     * same time, so a second call with the same tile returns false.
     */
    public boolean checkPreviousTiles(int xTile, int yTile) {
        if (xTile != oldPlayerTileX || yTile != oldPlayerTileY) {
            oldPlayerTileX = xTile;
            oldPlayerTileY = yTile;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called to check if the ZombieCube is still hit by a trap
     */
    public void hitByTrapTimer() {
        // hitByTrapTimer holds the start time, so the flag clears once more than the duration has
        // passed since then on the game timer.
        if (gameScreen.getTimer() - hitByTrapTimer > hitByTrapTimerDuration) {
            hitByTrap = false;
        }
    }

    /**
     * Called by traps
     * Starts the timer and makes the variable hitByTrap true
     */
    public void startHitByTrapTimer(float hitByTrapTimer, float hitByTrapTimerDuration) {
        this.hitByTrapTimer = hitByTrapTimer;
        this.hitByTrapTimerDuration = hitByTrapTimerDuration;
        hitByTrap = true;
    }

	//Collision Part

	/**
	 *	Moves the enemy and checks for collisions with solid tiles and the object collision box
	 */
	public void checkCollisions() {
        // Movement is applied and tested one axis at a time, and only the blocked axis is undone.
        // A diagonal move into a wall therefore keeps sliding along the free axis.
        float oldX = getX(), oldY = getY();
        // Tile size in world units is the layer tile size times the renderer's unit scale; cell
        // indices come from dividing positions by it.
        float tileWidth = world.getLayer().getTileWidth() * world.getMapRender().getUnitScale();
        float tileHeight = world.getLayer().getTileHeight() * world.getMapRender().getUnitScale();
        boolean collisionX = false, collisionY = false;

        //X Axis Collision
        setX(getX() + speedX * speedMultiplier / world.getUnitScale());
        if (speedX < 0) { //Left
            // Probes three points along the leading left edge (top, middle, bottom), each pulled
            // inward by boundingTolerance, and stops at the first solid tile. A null cell, outside
            // the layer or empty, counts as free.
            TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectEntity.getHeight() - boundingTolerance) / tileHeight));
            if (tmpCell != null) {
                collisionX = isCellSolid(tmpCell);
            }
            if (!collisionX) {
                tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectEntity.getHeight() / (float) 2) / tileHeight));
                if (tmpCell != null) {
                    collisionX = isCellSolid(tmpCell);
                }
            }
            if (!collisionX) {
                tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
                if (tmpCell != null) {
                    collisionX = isCellSolid(tmpCell);
                }
            }
            // The object box only blocks if the hitbox already overlaps it and the hitbox edge
            // facing the motion crosses it. The vertex indices follow getRectangleVertices: the
            // left edge runs from bottom-left (0,1) to top-left (0,7).
            if (rectObjectCollisionBox != null && rectEntity.overlaps(rectObjectCollisionBox)) {
                float[] verts = getRectangleVertices(this.rectEntity);
                boolean left = Intersector.intersectLinePolygon(new Vector2(verts[0] + 0, verts[1] + 0), new Vector2(verts[0] - 0, verts[7] - 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
                collisionX |= left;
            }
        } else if (speedX > 0) { //Right
            TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectEntity.getWidth()) / tileWidth), (int) ((getY() - boundingTolerance + rectEntity.getHeight()) / tileHeight));
            if (tmpCell != null) {
                collisionX = isCellSolid(tmpCell);
            }
            if (!collisionX) {
                tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectEntity.getWidth()) / tileWidth), (int) ((int) (getY() + rectEntity.getHeight() / (float) 2) / tileHeight));
                if (tmpCell != null) {
                    collisionX = isCellSolid(tmpCell);
                }
            }
            if (!collisionX) {
                tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectEntity.getWidth()) / tileWidth), (int) ((int) (getY() + boundingTolerance) / tileHeight));
                if (tmpCell != null) {
                    collisionX = isCellSolid(tmpCell);
                }
            }
            if (rectObjectCollisionBox != null && rectEntity.overlaps(rectObjectCollisionBox)) {
                float[] verts = getRectangleVertices(this.rectEntity);
                // Right edge: bottom-right vertex (2,3) to top-right vertex (4,5).
                boolean right = Intersector.intersectLinePolygon(new Vector2(verts[2] - 0, verts[3] + 0), new Vector2(verts[4] - 0, verts[5] - 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
                collisionX |= right;
            }
        }
        // On a hit, the position reverts to the start of this tick and the speed is zeroed for
        // this axis.
        if (collisionX) {
            setX(oldX);
            speedX = 0;
        }

        //Y Axis Collision
        setY(getY() + speedY * speedMultiplier / world.getUnitScale());
        if (speedY < 0) { //Down
            // Same three-point probing as the X axis, along the bottom edge: left, middle and
            // right.
            TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
            if (tmpCell != null) {
                collisionY = isCellSolid(tmpCell);
            }
            if (!collisionY) {
                tmpCell = world.getLayer().getCell((int) ((getX() + rectEntity.getWidth() / (float) 2) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
                if (tmpCell != null) {
                    collisionY = isCellSolid(tmpCell);
                }
            }
            if (!collisionY) {
                tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectEntity.getWidth()) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
                if (tmpCell != null) {
                    collisionY = isCellSolid(tmpCell);
                }
            }
            if (rectObjectCollisionBox != null && rectEntity.overlaps(rectObjectCollisionBox)) {
                float[] verts = getRectangleVertices(this.rectEntity);
                // Bottom edge: bottom-left vertex (0,1) to bottom-right vertex (2,3).
                boolean down = Intersector.intersectLinePolygon(new Vector2(verts[0] + 0, verts[1] + 0), new Vector2(verts[2] - 0, verts[3] + 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
                collisionY |= down;
            }
        } else if (speedY > 0) { //Top
            TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() - boundingTolerance + rectEntity.getHeight()) / tileHeight));
            if (tmpCell != null) {
                collisionY = isCellSolid(tmpCell);
            }
            if (!collisionY) {
                tmpCell = world.getLayer().getCell((int) ((getX() + rectEntity.getWidth() / (float) 2) / tileWidth), (int) ((getY() - boundingTolerance + rectEntity.getHeight()) / tileHeight));
                if (tmpCell != null) {
                    collisionY = isCellSolid(tmpCell);
                }
            }
            if (!collisionY) {
                tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectEntity.getWidth()) / tileWidth), (int) ((getY() - boundingTolerance + rectEntity.getHeight()) / tileHeight));
                if (tmpCell != null) {
                    collisionY = isCellSolid(tmpCell);
                }
            }
            if (rectObjectCollisionBox != null && rectEntity.overlaps(rectObjectCollisionBox)) {
                float[] verts = getRectangleVertices(this.rectEntity);
                // Top edge: top-left vertex (6,7) to top-right vertex (4,5).
                boolean top = Intersector.intersectLinePolygon(new Vector2(verts[6] + 0, verts[7] - 0), new Vector2(verts[4] - 0, verts[5] - 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
                collisionY |= top;
            }
        }
        if (collisionY) {
            setY(oldY);
            speedY = 0;
        }

        this.rectEntity.setSize(this.rectEntity.getWidth() * world.getUnitScale(), this.rectEntity.getHeight() * world.getUnitScale());
        // The object box is consumed each tick, so it has to be supplied again through
        // setRectObjectCollisionBox before the next checkCollisions for it to count.
        rectObjectCollisionBox = null;

        if (gameScreen.isMultiplayer()) {
            // Positions are sent only when the cube actually moved, keyed by this object's
            // toString so receivers can tell cubes apart.
            if (x != oldX || y != oldY) {
                ServerNetwork.MoveZombieCubeRender msgMoveZombieCubeRender = new ServerNetwork.MoveZombieCubeRender(this.toString(), x, y);
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgMoveZombieCubeRender);
            }
        }
	}

    /**
     * Expects a non-null cell with a tile. A Climbable property overrides Solid, so a tile
     * carrying both is passable.
     */
    private boolean isCellSolid(TiledMapTileLayer.Cell cell) {
        if (cell.getTile().getProperties().containsKey("Climbable")) {
            return false;
        } else {
            return cell.getTile().getProperties().containsKey("Solid");
        }
    }

	public void checkPlayerCollision(Rectangle rectEntity, Rectangle rectPlayer) {
        if (!isBoss) { //Non-boss enemies only attack when close to the player
            // Non-boss cubes must also be within 64 pixels of the player's origin. Because tick
            // runs every frame, damage is requested on every frame the overlap and ableToAttack
            // both hold.
            if (gameScreen.dst(x, y, player.getX(), player.getY()) < 64) {
                if (rectEntity.overlaps(rectPlayer)) {
                    if (ableToAttack) {
                        player.loseHP(attackDamage, true, false);
                    }
                }
            }
        } else {
            if (rectEntity.overlaps(rectPlayer)) {
                if (ableToAttack) {
                    player.loseHP(attackDamage, true, false);
                }
            }
        }
	}

	public void render(SpriteBatch batch) {
		
	}

	/**
	 * Creates the point light for zombiecube
	 */
	public void createPointLight() {
		// Green light with radius 100; tick moves it to the sprite centre from then on.
		this.pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(0f, 0.8f, 0f, 0.7f), 100, x + 48, y + 48);
	}
	
	/**
	 * Called when zombiecube is killed
	 * Tries to spawn a power up and removes this zombiecube from the controller
	 */
	public void removeThisEntity() {
        // The drop roll happens before removal, while the position is still available for
        // spawnPowerUp.
        tryPowerUpSpawn();
        controller.removeEnemy(this);
	}

    /**
     * Called when zombiecube killed
     * May spawn a power up
     */
    public void tryPowerUpSpawn() {
        float addedChance = 0;
        // Luck from the second player's skill points is used when they landed the kill in
        // multiplayer; otherwise the saved luckSkillPoints preference is used, halved in both
        // cases.
        if (gameScreen.isMultiplayer() && killedBySecondPlayer) {
            addedChance = gameScreen.getSecondsPlayerLuckSkillPoints() / (float) 2;
        } else {
            addedChance = Assets.prefs.getInteger("luckSkillPoints") / (float) 2;
        }

        // Bosses never drop power-ups.
        if (!isBoss) {
            Random randomGenerator = new Random();
            int randomInt = randomGenerator.nextInt(100) + 1; //From 1 to 100
            if (gameScreen.isBossMode()) {
                // Boss mode adds 7 to the threshold. Power-up ids 1 to 8 are drawn and 7 and 8
                // become 6, so id 6 comes up 3 times in 8.
                if (randomInt <= powerUpSpawnChance + 7 + controller.getPowerUpSpawnChanceLevel() * 2 + Assets.prefs.getInteger("luckSkillPoints") / (float) 2 + addedChance) {
                    int randomPowerUp = randomGenerator.nextInt(8) + 1;
                    if (randomPowerUp > 6)
                        randomPowerUp = 6;
                    gameScreen.spawnPowerUp(getX(), getY(), randomPowerUp);
                }
            } else {
                // The roll of 1 to 100 succeeds at or below powerUpSpawnChance + level*2 + luck/2
                // + addedChance. Single player with level 1 and luck 4 gives 7+2+2+2 = 13, about a
                // 13% chance.
                if (randomInt <= powerUpSpawnChance + controller.getPowerUpSpawnChanceLevel() * 2 + Assets.prefs.getInteger("luckSkillPoints") / (float) 2 + addedChance) {
                    int randomPowerUp = randomGenerator.nextInt(6) + 1;
                    gameScreen.spawnPowerUp(getX(), getY(), randomPowerUp);
                } else if (randomInt <= powerUpSpawnChance + 5) {
                    int randomPowerUp = randomGenerator.nextInt(2) + 1;
                    if (randomPowerUp == 2)
                        randomPowerUp = 5;
                    gameScreen.spawnPowerUp(getX(), getY(), randomPowerUp);
                }
            }

        }
    }
	
	/**
	 * Makes the ZombieCube follow the player
	 * addX shifts the position the ZombieCube compares with the player's position
	 */
	public void followPlayer() {
        // Same nearest-living-player choice as followPath, but floors are ignored.
        aiPlayer = player;
        if (gameScreen.isMultiplayer()) {
            float playerDistance = 10000;
            for (Map.Entry<Integer, Player> playerEntry : gameScreen.getPlayers().entrySet()) {
                Player curPlayer = playerEntry.getValue();
                if (!curPlayer.isPlayerDead() && dst(curPlayer.getX(), curPlayer.getY(), x, y) < playerDistance) {
                    playerDistance = dst(curPlayer.getX(), curPlayer.getY(), x, y);
                    aiPlayer = curPlayer;
                }
            }
        }

        //Apply to X and Y
        if (aiPlayer.getX() > x + addX) {
            speedX = 1.0f;
        } else if (aiPlayer.getX() < x + addX) {
            speedX = -1.0f;
        } else {
            speedX = 0;
        }
        if (aiPlayer.getY() > y + addX) {
            speedY = 1.0f;
        } else if (aiPlayer.getY() < y + addX) {
            speedY = -1.0f;
        } else {
            speedY = 0;
        }
	}
	
	/**
	 * Called to set the speed and TextureRegion of the ZombieCube depending on how much HP it has left
	 */
	public void setSpeedAndTex() {
		// The bands are tested in order, so exact boundaries go to the higher band: 80% uses the
		// first, 60% the second and 30% the third. For example hp 3 of 5 is 60%, giving
		// zombieCube2 and 0.75 minus oil. Percentages outside 0 to 100 match no band and leave the
		// previous sprite and speed.
		percentHpLeft = (hp / maxHp) * 100;
		if (percentHpLeft >= 80 && percentHpLeft <= 100) {
			currentEnemySprite = Assets.zombieCube;
            speedMultiplier = 1 - oilSpeedMultiplier;
		} else if (percentHpLeft >= 60 && percentHpLeft <= 80) {
			currentEnemySprite = Assets.zombieCube2;
            speedMultiplier = 0.75f - oilSpeedMultiplier;
		} else if (percentHpLeft >= 30 && percentHpLeft <= 60) {
			currentEnemySprite = Assets.zombieCube3;
            speedMultiplier = 0.5f - oilSpeedMultiplier;
		} else if (percentHpLeft >= 0 && percentHpLeft <= 30) {
			currentEnemySprite = Assets.zombieCube4;
            speedMultiplier = 0.25f - oilSpeedMultiplier;
		}



        // The type sprite replaces the hp-band sprite. A popped type 2 keeps the hp-band sprite.
        if (type == 1) {
            currentEnemySprite = Assets.redZombieCube1;
        } else if (type == 2) {
            if (!type2Popped) {
                currentEnemySprite = Assets.slimeZombieCube1;
            }
        } else if (type == 3) {
            currentEnemySprite = Assets.type3ZombieCube;
        } else if (type == 4) { //Random speed for the small ZombieCubes
            // Re-rolled on every call: 1.0, 0.9, 0.8, 0.7 or 0.6, minus oil.
            speedMultiplier = 1 - ((float) new Random().nextInt(5) / 10) - oilSpeedMultiplier;
        }

        // Keeps the cube creeping at 0.05 when the oil penalty would stop it or reverse it.
        if (speedMultiplier <= 0) speedMultiplier = 0.05f;

        if (gameScreen.isMultiplayer()) {
            if (this != null) {
                // Health is sent on every recalculation so other players see the current hp.
                ServerNetwork.SetZombieCubeRenderHealth msgSetZombieCubeRenderHealth = new ServerNetwork.SetZombieCubeRenderHealth(this.toString(), hp);
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSetZombieCubeRenderHealth);
            }
        }
	}

    public void setType(int type) {
        this.type = type;

        // A red cube gets 0.01 hp, so any hit of 0.01 or more kills it. Its red light is created
        // here, and a dark explosion light is made inactive until needed.
        if (type == 1) {
            setHp(0.01f);
            setMaxHp(0.01f);
            pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(1f, 0f, 0f, 0.7f), 100, x + 16, y + 16);
            explosionPointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(0f, 0f, 0f, 0.9f), 50, x + 16, 13 + y + 15);
            explosionPointLight.setActive(false);
        }

        // Recomputes sprite and speed for the new type, after hp and maxHp have both been set.
        setSpeedAndTex();
    }

	/**
	 * Method takes the speed multiplier that the oil trap gives and applies it to this ZombieCube's
	 * speed multiplier, slowing it down
	 */
	public void setOiled(float oilSpeedMultiplier) {
		// The penalty is stored before setSpeedAndTex, which subtracts it from the current band's
		// multiplier.
		this.oilSpeedMultiplier = oilSpeedMultiplier;
        setSpeedAndTex();
        isOiled = true;
	}
	
	/**
	 * Method used by bullets to hit this ZombieCube and take damage
	 */
	public void takeDamage(float damage) {
        // The first hit on a slime cube spawns a Slime at its position and drops addedSpeed to 0.
        // Only the host sends the spawn to the others. The hit still deals its damage below.
        if (type == 2) {
            if (!type2Popped) {
                type2Popped = true;
                addedSpeed = 0;
                controller.addSlime(new Slime(zombieCubes, gameScreen, player, controller, x, y));
                if (gameScreen.isMultiplayer() && gameScreen.isHost()) {
                    ServerNetwork.SendSpawnSlime sendSpawnSlime = new ServerNetwork.SendSpawnSlime(x, y);
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, sendSpawnSlime);
                }
            }
        }


        // Sprite and speed are refreshed right after hp drops, before death is checked.
        hp -= damage;
        setSpeedAndTex();

		// Score and damage statistics count only in single player: 10 points per hit.
		if (!gameScreen.isMultiplayer()) {
			gameScreen.addPoints(10);
			StatisticsInfo.totalAmountDamageDealt += damage;
		}

        // Death is decided by hp reaching 0 or below. The kill-count achievements unlock at 100,
        // 1000, 10000 and 100000 kills.
        if (this.getHp() <= 0) {
            if (!gameScreen.isMultiplayer()) {
                StatisticsInfo.totalZombieCubesKilled += 1;
                SaveInfo.hs_thisRoundTotalKilledZC += 1;

                if (StatisticsInfo.totalZombieCubesKilled >= 100) {
                    gameScreen.getAchievements().unlockAchievement(2);
                }
                if (StatisticsInfo.totalZombieCubesKilled >= 1000) {
                    gameScreen.getAchievements().unlockAchievement(3);
                }
                if (StatisticsInfo.totalZombieCubesKilled >= 10000) {
                    gameScreen.getAchievements().unlockAchievement(4);
                }
                if (StatisticsInfo.totalZombieCubesKilled >= 100000) {
                    gameScreen.getAchievements().unlockAchievement(5);
                }
                if (isBoss) {
                    gameScreen.addPoints(1000);
                } else {
                    gameScreen.addPoints(50);
                }
            }
            // A zero-size hitbox keeps the dead cube from overlapping players or explosions.
            this.rectEntity.set(0, 0, 0, 0);
            if (isBoss) {
                // A boss kill ends boss mode and advances the level. On the House map it also
                // copies the tiles at (0,1) and (1,1) into cells (15,85) and (16,85).
                gameScreen.setBossMode(false);
                gameScreen.getLevel().setNextLevel();
                if (world.getMapName().equals("House")) {
                    gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
                    gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
                    gameScreen.getAchievements().unlockAchievement(7);
                }
            }
            if (pointLight != null) {
                // Other types lose their light outright. The red cube's light is instead shrunk to
                // distance 0 just before it explodes.
                if (type != 1) { //Red enemy light is dimmed instead when it explodes
                    pointLight.remove();
                }
            }

            if (type == 1) {
                getPointLight().setDistance(0);
                explode();
            } else if (type == 3) {
                // A type 3 death places four type 4 cubes on an 8-pixel grid around its position.
                // Each gets level/4+1 (level 9 gives 3), the same floor and useAI true.
                controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, x, y, (gameScreen.getLevel().getLevel()) / 4 + 1, true, this.floor, 4));
                controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, x + 8, y, (gameScreen.getLevel().getLevel()) / 4 + 1, true, this.floor, 4));
                controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, x + 8, y + 8, (gameScreen.getLevel().getLevel()) / 4 + 1, true, this.floor, 4));
                controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, x, y + 8, (gameScreen.getLevel().getLevel()) / 4 + 1, true, this.floor, 4));
            }

            dead = true;
        }
	}

    public void checkForCrackedWalls() {
        // Looks at the tile under the sprite centre, then the three tiles two rows up, one row up,
        // the same row and one row down, in that order. Only the first cracked wall found is
        // destroyed per call.
        int xTile = (int) (x + 16) / 32;
        int yTile = (int) (y + 16) / 32;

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

    public boolean isCrackedWall(int x, int y) {
        // Cells outside the layer or empty return null and count as not cracked.
        if (world.getLayer().getCell(x, y) != null) {
            if (world.getLayer().getCell(x, y).getTile().getProperties().containsKey("CrackedWall")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void destroyWall(int x, int y) {
        // The cracked tile is replaced with the tile found at cell (0,2). Its coordinates are
        // added to the world's destroyed-walls list.
        world.getLayer().getCell(x, y).setTile(world.getLayer().getCell(0, 2).getTile());
        world.getDestroyedWalls().add(new Vector2(x, y));

        // Closes the HUD dialog if it is showing dialog 1 or 2.
        if (gameScreen.getHud().getRenderDialogInt() == 1 || gameScreen.getHud().getRenderDialogInt() == 2) {
            gameScreen.getHud().setRenderDialog(false);
        }

        gameScreen.getAchievements().unlockAchievement(32);

        if (gameScreen.isMultiplayer()) {
            ServerNetwork.DestroyWall msgDestroyWall = new ServerNetwork.DestroyWall(x, y);
            // Only the host sends the wall change to the others.
            if (gameScreen.isHost()) {
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgDestroyWall);
            }
        }
    }

    public void explode() {
        // The red cube stops and loses its hitbox before dealing damage around it.
        rectEntity.set(0, 0, 0, 0);
        speedX = 0;
        speedY = 0;

        rectExplosionRange.set(x - 46, y - 16, 128, 128);

        // Volume falls off with distance from the local player: 0.75 at 0 pixels, 0.5 at 500
        // pixels and 0 from 1500 pixels on.
        float explodeVolume = 0.75f - (gameScreen.dst(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), x, y) / 2000);

        if (explodeVolume <= 0) {
            explodeVolume = 0;
        }

        gameScreen.playSoundAndVolume(Assets.barrelExploding, explodeVolume);
        // Flags the explosion for drawing; isDrawExploding and setDrawExploding expose it.
        drawExploding = true;

        if (gameScreen.overlapTester(rectExplosionRange, player.getRectPlayer())) {
            player.loseHP(1, false, true);
        }

        // Every listed enemy whose hitbox meets the blast takes this cube's attackDamage. Another
        // red cube hit this way goes through its own takeDamage and can explode in turn.
        for (int i = 0; i < controller.getEnemyListSize(); i++) {
            if (gameScreen.overlapTester(rectExplosionRange, controller.getEnemyList().get(i).getRectEntity())) {
                controller.getEnemyList().get(i).takeDamage(attackDamage);
            }
        }

        // Explosions also break a nearby cracked wall.
        checkForCrackedWalls();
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

    public int getAttackDamage() {
        return attackDamage;
    }

    public void setAttackDamage(int attackDamage) {
        this.attackDamage = attackDamage;
    }

    public Enemy getEnemy() {
        return this;
    }

    public Rectangle getRectEntity() {
        return rectEntity;
    }

    public void setRectEntity(Rectangle rectEntity) {
        this.rectEntity = rectEntity;
    }

    public boolean isBullet() {
        return false;
    }

    public void setType2Popped(boolean type2Popped) {
        this.type2Popped = type2Popped;
        // Re-runs setSpeedAndTex so the sprite follows the new popped state.
        setSpeedAndTex();
    }

    public float getMaxHp() {
        return maxHp;
    }

    public void setMaxHp(float maxHp) {
        this.maxHp = maxHp;
    }

    public float getHp() {
        return hp;
    }

    public void setHp(float hp) {
        this.hp = hp;
        // Recomputes sprite and speed band for the new hp, and in multiplayer sends the health.
        setSpeedAndTex();
    }

    public float getPercentHpLeft() {
        return percentHpLeft;
    }

    public void setPercentHpLeft(float percentHpLeft) {
        this.percentHpLeft = percentHpLeft;
    }

    public TextureRegion getCurrentEnemySprite() {
        return currentEnemySprite;
    }

    public void setCurrentEnemySprite(TextureRegion currentEnemySprite) {
        this.currentEnemySprite = currentEnemySprite;
    }

    public void setPassThroughEnemies(int passThroughEnemies) {

    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public Rectangle getRectObjectCollisionBox() {
        return rectObjectCollisionBox;
    }

    public void setRectObjectCollisionBox(Rectangle rectObjectCollisionBox) {
        this.rectObjectCollisionBox = rectObjectCollisionBox;
    }

    /**
     * Vertex order is counter-clockwise from bottom-left: (0,1) bottom-left, (2,3) bottom-right,
     * (4,5) top-right, (6,7) top-left.
     */
    private float[] getRectangleVertices(Rectangle rect) {
        float[] verts = new float[8];
        verts[0] = rect.x;
        verts[1] = rect.y;
        verts[2] = rect.x + rect.getWidth();
        verts[3] = verts[1];
        verts[4] = verts[2];
        verts[5] = rect.y + rect.getHeight();
        verts[6] = verts[0];
        verts[7] = verts[5];
        return verts;
    }

    public boolean isHitByTrap() {
        return hitByTrap;
    }

    public boolean isOiled() {
        return isOiled;
    }

    public float getHitByTrapTimer() {
        return hitByTrapTimer;
    }

    public void setHitByTrapTimer(float hitByTrapTimer) {
        this.hitByTrapTimer = hitByTrapTimer;
    }

    public float getHitByTrapTimerDuration() {
        return hitByTrapTimerDuration;
    }

    public void setHitByTrapTimerDuration(float hitByTrapTimerDuration) {
        this.hitByTrapTimerDuration = hitByTrapTimerDuration;
    }

    public void setHitByTrap(boolean hitByTrap) {
        this.hitByTrap = hitByTrap;
    }

    public float getOilSpeedMultiplier() {
        return oilSpeedMultiplier;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean isBoss) {
        this.isBoss = isBoss;
    }

    public boolean isUseAI() {
        return useAI;
    }

    public void setUseAI(boolean useAI) {
        this.useAI = useAI;
    }

    public float getAddX() {
        return addX;
    }

    public void setAddX(float addX) {
        this.addX = addX;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public IntArray getPath() {
        return path;
    }

    public float getStairsTimer() {
        return stairsTimer;
    }

    public void setStairsTimer(float stairsTimer) {
        this.stairsTimer = stairsTimer;
    }

    public boolean isSetFloor() {
        return setFloor;
    }

    public void setSetFloor(boolean setFloor) {
        this.setFloor = setFloor;
    }

    public Player getAiPlayer() {
        return aiPlayer;
    }

    public boolean isKilledBySecondPlayer() {
        return killedBySecondPlayer;
    }

    public void setKilledBySecondPlayer(boolean killedBySecondPlayer) {
        this.killedBySecondPlayer = killedBySecondPlayer;
    }

    public boolean isDrawExploding() {
        return drawExploding;
    }

    public void setDrawExploding(boolean drawExploding) {
        this.drawExploding = drawExploding;
    }

    public PointLight getExplosionPointLight() {
        return explosionPointLight;
    }

    public void setExplosionPointLight(PointLight explosionPointLight) {
        this.explosionPointLight = explosionPointLight;
    }

    public int getType() {
        return type;
    }

    public boolean isType2Popped() {
        return type2Popped;
    }

    public PointLight getPointLight() {
        return pointLight;
    }

    public void setPathTo(int tileX, int tileY) {
        // Paths from the sprite's centre tile to the given tile; stepCounter is left as it was.
        path = aStar.getPath((int) (x + 16) / 32, (int) (y + 16) / 32, tileX, tileY);
    }
}
