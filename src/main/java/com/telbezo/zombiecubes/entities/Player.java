/*
 * Models one player in a tile-based top-down game: position, movement, tile and object collision,
 * health, resources and the sprites drawn for the body and hands. Each frame, tick reads input
 * through move unless a menu or cutscene is active, derives a facing code in faceDirection, and
 * lets collision apply the speed one axis at a time before the collision box and point light
 * follow the new position. render draws the body, a hit animation or the hands from state that
 * tick and the HP methods leave behind. loseHP, gainHP and respawn change hp and call
 * setCurrentPlayerSprite, which picks the body sprite from hp, invincibility and death by
 * explosion. In multiplayer, position, health, floor and light radius are sent over TCP: a client
 * sends to the server, and the host sends to every connection except its own client id.
 */
package com.telbezo.zombiecubes.entities;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerClient;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;

public class Player {
	
	/**
	 * hitTimer is the game-timer value of the last accepted hit, and protectionTime is how long
	 * after it further hits are ignored. handsStateTime advances only while the hands animate;
	 * hitStateTime only while the hit animation plays.
	 */
	private float x, y, speedX, speedY, speedBoost, hitTimer, protectionTime = 1, handsStateTime, stateTime, hitStateTime;
	/**
	 * dir is a facing code from 1 to 8 set by faceDirection; addX, addY, rightHandAdjX and
	 * rightHandAdjY are pixel offsets for the two hand sprites. metalHearts absorb whole hits
	 * before hp is touched.
	 */
	private int hp, maxHP, rotation, rotationRightHand, addX, addY, dir, rightHandAdjX, rightHandAdjY, floor, reloadDivisor = 1, playerId, metalHearts;
	private float moveSpeed;
	private boolean invincible, drawHands, renderFloatingText, doCutsceneMovement, doHandAnimation, doHitAnimation, planeGotWeapon, playerDead;
	private String weaponName, playerName, floatingText;
	private int weaponDir;
	
	// Rectangle for collision
	public Rectangle rectPlayer, rectObjectCollisionBox;
	/**
	 * A map tile counts as solid when its properties contain this key, whatever its value.
	 */
	private String solidKey;
	
	// Ressource count for trap creation
	private int plank, oil, scrapMetal, gas, electronicParts, nailTrap, oilTrap, explosiveBarrel, mine;
	
	// Box2D
	private PointLight pointLight;
	
	// List containing keys
	private LinkedList<String> keyList, pickedUpKeyList;
	/**
	 * Set only when death came from explosive damage; it then overrides every other body sprite.
	 */
	private boolean deadAshes;
	
	// Stairs
	private float stairsTimer;
	
	// Fuses for the plane
	private int fuses;
	
	/**
	 * floatingTextAddY rises 75 units per second, and the text's alpha is 1 - addY/75, so the text
	 * fades out and stops after one second.
	 */
	private float floatingTextAlpha, floatingTextX, floatingTextY, floatingTextAddY;

	// Reference to other classes
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private World world;
	private Up_A_GradeBox upgradeBox;
	private WeaponBox weaponBox;
	private Touchpad touchpad;
	
	// Animation
	TextureRegion currentPlayerSprite, currentPlayerHitFrame;
	private TextureRegion currentFrame;
	
	// Tolerance for tile collision checks
	private float boundingTolerance = 3;

	public Player(int x, int y, ZombieCubes zombieCubes, GameScreen gameScreen, World world, Up_A_GradeBox upgradeBox, WeaponBox weaponBox, Touchpad touchpad) {
	    // Speed grows by one for every 25 skill points: 50 points give 3 + 2 = 5 units per tick.
	    this.moveSpeed = 3 + (Assets.prefs.getInteger("speedSkillPoints")) / 25f;
		this.maxHP = 3;
		this.hp = maxHP;
		this.floor = 1;
		this.invincible = false;
		this.reloadDivisor = 1;
		this.drawHands = true;
		this.doHitAnimation = false;
		this.rectPlayer = new Rectangle(0, 0, 0, 0);
		this.rectObjectCollisionBox = new Rectangle(0, 0, 0, 0);
		this.keyList = new LinkedList<String>();
		this.pickedUpKeyList = new LinkedList<String>();
		this.doCutsceneMovement = false;
		this.doHandAnimation = false;
		this.stairsTimer = 0;
		this.fuses = 0;
		this.planeGotWeapon = false;
		this.weaponName = "Pistol";
		this.weaponDir = 1;
		this.playerDead = false;
		this.solidKey = "Solid";
		
		// Resource count
		this.plank = 0;
		this.oil = 0;
		this.scrapMetal = 0;
		this.gas = 0;
		this.electronicParts = 0;
		this.nailTrap = 0;
		this.oilTrap = 0;
		this.explosiveBarrel = 0;
		this.mine = 0;
		
		this.x = x;
		this.y = y;
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.world = world;
		this.upgradeBox = upgradeBox;
		this.weaponBox = weaponBox;
		this.touchpad = touchpad;
		
		// Create pointLight
		if(world.getMapName().equals("Plane")) {
			this.pointLight = new PointLight(gameScreen.getRayHandler(), 32, new Color(0f, 0f, 0f, 1f), 800f, x + 8, y + 8);
		} else {
			this.pointLight = new PointLight(gameScreen.getRayHandler(), 32, new Color(0f, 0f, 0f, 0.7f), 200f, x + 8, y + 8);
		}
		// In box2dLights, xray lights are not blocked by physics bodies.
		this.pointLight.setXray(true);
		
		// Get player sprite
		currentPlayerSprite = Assets.player1;
		// Picks the second-player look when the screen's player list already holds more than one
		// entry.
		if(gameScreen.isMultiplayer() && gameScreen.getPlayers().size() > 1) {
			currentPlayerSprite = Assets.secondPlayer1;
		}

	}
	
	// Tick
	public void tick() {
		// Order matters: move sets the speeds, faceDirection reads them, and collision applies
		// them. While dead, the speeds are zeroed so render shows the still hand frame and no
		// further motion happens.
		if(!gameScreen.isDead()) {
			// Not doing a cutscene
			if(!gameScreen.isDoingCutscene()) {
				
				// Move
				if(!(gameScreen.isShowUpgradeMenu() || gameScreen.isShowWeaponMenu() || gameScreen.isShowTrapMenu() || gameScreen.isShowMiniGameMenu())) {
					move();
				}
				
				// Face direction
				faceDirection();
			}
			
			// Collision detection
			collision();
			
			// Exploding barrel collision check
			explodingBarrelCollision();
		} else {
			speedX = 0;
			speedY = 0;
		}
		
		// Cutscene movement
		if(doCutsceneMovement && gameScreen.isDoingCutscene()) {
			updateCutscenePlayerPosition();
		}
		
		// Update player collision box
		rectPlayer.set(x, y, 32, 32);
		
		// Update PointLight
		pointLight.setPosition(x + 16, y + 16);
	}
	
	/**
	 * Does not move the player itself; it only copies the cutscene actor's speeds for collision to
	 * apply.
	 */
	public void updateCutscenePlayerPosition() {				
		speedX = gameScreen.getCutscenes().getPlayerObject().getSpeedX();
		speedY = gameScreen.getCutscenes().getPlayerObject().getSpeedY();
		faceDirection();
	}
	
	// Player collision detection
	public void collision() {
		float oldX = getX();
		float oldY = getY();
		boolean collisionX = false;
		boolean collisionY = false;
		float tileWidth = world.getLayer().getTileWidth();
		float tileHeight = world.getLayer().getTileHeight();
		// Line-Polygon intersection
		rectPlayer.setSize(rectPlayer.getWidth() / world.getUnitScale(), rectPlayer.getWidth() / world.getUnitScale());
		setX(getX() + speedX / world.getUnitScale());
		if(speedX < 0) {
			// Moving left probes the left edge near its top. With 32-unit tiles and x = 60, the
			// column is (int)((60 + 3) / 32) = 1.
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectPlayer.getHeight() - boundingTolerance) / tileHeight));
			if (tmpCell != null) {
				collisionX = isCellSolid(tmpCell);
			}
			if(!collisionX) {
				tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + rectPlayer.getHeight() / 2) / tileHeight));
				if (tmpCell != null) {
					collisionX = isCellSolid(tmpCell);
				}
			}
			if(!collisionX) {
				tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null) {
					collisionX = isCellSolid(tmpCell);
				}
			}
			// Collision with objects
			if(rectObjectCollisionBox != null && rectPlayer.overlaps(rectObjectCollisionBox)) {
				float verts[] = getRectangleVertices(rectPlayer);
				collisionX |= Intersector.intersectLinePolygon(new Vector2(verts[0] + 0, verts[1] + 0), new Vector2(verts[0] - 0, verts[7] - 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
			}
		} else if(speedX > 0) {
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectPlayer.getWidth()) / tileWidth), (int) ((getY() - boundingTolerance + rectPlayer.getHeight()) / tileHeight));
			if (tmpCell != null) {
				collisionX = isCellSolid(tmpCell);
			}
			if(!collisionX) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectPlayer.getWidth()) / tileWidth), (int) ((int) (getY() + rectPlayer.getHeight() / 2) / tileHeight));
				if (tmpCell != null) {
					collisionX = isCellSolid(tmpCell);
				}
			}
			if(!collisionX) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectPlayer.getWidth()) / tileWidth), (int) ((int) (getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null) {
					collisionX = isCellSolid(tmpCell);
				}
			}
			// Collision with objects
			if(rectObjectCollisionBox != null && rectPlayer.overlaps(rectObjectCollisionBox)) {
				float verts[] = getRectangleVertices(rectPlayer);
				// Moving right tests the right edge, from bottom-right (verts 2,3) to top-right
				// (verts 4,5).
				collisionX |= Intersector.intersectLinePolygon(new Vector2(verts[2] - 0, verts[3] + 0), new Vector2(verts[4] - 0, verts[5] - 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
			}
		}
		// Only X is undone here, so the Y step below still runs from the original X.
		if(collisionX) {
			setX(oldX);
		}
		setY(getY() + speedY / world.getUnitScale());
		if(speedY < 0) {
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
			if (tmpCell != null) {
				collisionY = isCellSolid(tmpCell);
			}
			if(!collisionY) {
				tmpCell = world.getLayer().getCell((int) ((getX() + rectPlayer.getWidth() / 2) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null) {
					collisionY = isCellSolid(tmpCell);
				}
			}
			if(!collisionY) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectPlayer.getWidth()) / tileWidth), (int) ((getY() + boundingTolerance) / tileHeight));
				if (tmpCell != null) {
					collisionY = isCellSolid(tmpCell);
				}
			}
			// Collision with objects
			if(rectObjectCollisionBox != null && rectPlayer.overlaps(rectObjectCollisionBox)) {
				float verts[] = getRectangleVertices(rectPlayer);
				// Moving down tests the bottom edge; the branch for moving up tests the top edge
				// from verts 6,7 to 4,5.
				collisionY |= Intersector.intersectLinePolygon(new Vector2(verts[0] + 0, verts[1] + 0), new Vector2(verts[2] - 0, verts[3] + 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
			}
		} else if(speedY > 0) {
			TiledMapTileLayer.Cell tmpCell = world.getLayer().getCell((int) ((getX() + boundingTolerance) / tileWidth), (int) ((getY() - boundingTolerance + rectPlayer.getHeight()) / tileHeight));
			if (tmpCell != null) {
				collisionY = isCellSolid(tmpCell);
			}
			if(!collisionY) {
				tmpCell = world.getLayer().getCell((int) ((getX() + rectPlayer.getWidth() / 2) / tileWidth), (int) ((getY() - boundingTolerance + rectPlayer.getHeight()) / tileHeight));
				if (tmpCell != null) {
					collisionY = isCellSolid(tmpCell);
				}
			}
			if(!collisionY) {
				tmpCell = world.getLayer().getCell((int) ((getX() - boundingTolerance + rectPlayer.getWidth()) / tileWidth), (int) ((getY() - boundingTolerance + rectPlayer.getHeight()) / tileHeight));
				if (tmpCell != null) {
					collisionY = isCellSolid(tmpCell);
				}
			}
			// Collision with objects
			if(rectObjectCollisionBox != null && rectPlayer.overlaps(rectObjectCollisionBox)) {
				float verts[] = getRectangleVertices(rectPlayer);
				collisionY |= Intersector.intersectLinePolygon(new Vector2(verts[6] + 0, verts[7] - 0), new Vector2(verts[4] - 0, verts[5] - 0), new Polygon(getRectangleVertices(rectObjectCollisionBox)));
			}
		}
		if(collisionY) {
			setY(oldY);
		}
		// Explosive Barrel collision
		if(gameScreen.getController().getExplosiveBarrelList().size() > 0) {
			for(int i = 0; i < gameScreen.getController().getExplosiveBarrelList().size(); i++) {
				if(gameScreen.overlapTester(rectPlayer, gameScreen.getController().getExplosiveBarrelList().get(i).getRectBarrel())) {
					float barrelX = gameScreen.getController().getExplosiveBarrelList().get(i).getRectBarrel().x;
					float barrelY = gameScreen.getController().getExplosiveBarrelList().get(i).getRectBarrel().y;
					// x is the field that setX has just updated, so this compares the new position
					// with the old one.
					if(x > oldX) {
						if(speedX > 0 && getX() < barrelX) {
							setX(oldX - 1);
						}
					} else if(x < oldX) {
						if(getX() > 0 + barrelX && speedX < 0) {
							setX(1 + oldX);
						}
					}
					if(y > oldY) {
						if(getY() < barrelY) {
							if(speedY > 0) {
								setY(oldY - 1);
							}
						}
					} else if(y < oldY) {
						if(getY() > 0 + barrelY && speedY < 0) {
							setY(1 + oldY);
						}
					}
				}
			}
		}
		// Collision box setup
		rectPlayer.setSize(rectPlayer.getWidth() * world.getUnitScale(), rectPlayer.getHeight() * world.getUnitScale());
		
		// Send player movement data
		if(gameScreen.isMultiplayer()) {
			// A message is sent only when the position really changed, so a blocked or idle player
			// sends nothing.
			if(x != oldX || y != oldY) {
				gameScreen.getServerClient().sendMessageTCP(getMovementState());
			}
		}
	}
	
	// Point in rectangle
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		// Edges are inclusive: a point lying exactly on the border counts as inside.
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
				
	// Point in rectangle (Y)
	public static boolean pointInRectangleY (Rectangle r, float y) {
		return r.y <= y && r.y + r.height >= y;
	}
	
	// isCellSolid
	private boolean isCellSolid(TiledMapTileLayer.Cell cell) {
		// The cell must not be null; every caller checks this before the call.
		return cell.getTile().getProperties().containsKey(solidKey);
	}
	
	// Distance between two points
	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x1 - x2, y1 - y2);
	}

	/**
	 * stateTime always advances, but handsStateTime advances only while hands are drawn and no
	 * pause or menu is open, or during a cutscene. The hand swing therefore freezes under menus
	 * and continues from the same frame afterwards.
	 */
	public void render(SpriteBatch batch) {
		// Create stateTime for animation
		stateTime += Gdx.graphics.getDeltaTime();
		if((drawHands && !gameScreen.isPaused()) && !(gameScreen.isShowTrapMenu() || gameScreen.isShowUpgradeMenu() || gameScreen.isShowWeaponMenu() || gameScreen.isShowMiniGameMenu()) || gameScreen.isDoingCutscene()) {
			handsStateTime += Gdx.graphics.getDeltaTime();
		}
		
		// Make hands change their state based on movement
		if((speedX == 0 && speedY == 0) || doHandAnimation) {
			currentFrame = Assets.playerHand;
		} else {
			currentFrame = Assets.playerHandAnimation.getKeyFrame(handsStateTime, true);
		}
		
		// Render player
		if(doHitAnimation) {
			hitStateTime += Gdx.graphics.getDeltaTime();
			// hp 3 and 2 both use hit1, and hp 1 uses hit2. For any other hp the previous hit
			// frame is kept.
			if(hp == 3) {
				currentPlayerHitFrame = Assets.hit1.getKeyFrame(hitStateTime);
			} else if(hp == 2) {
				currentPlayerHitFrame = Assets.hit1.getKeyFrame(hitStateTime);
			} else if(hp == 1) {
				currentPlayerHitFrame = Assets.hit2.getKeyFrame(hitStateTime);
			}
			if(currentPlayerHitFrame != null) {
				batch.draw(currentPlayerHitFrame, x, this.y, 0, 0, 32, 32, 1, 1, 0);
			}
			// Both animations are checked against the same time, so the shorter one ends the hit
			// effect. The time is then reset so the next hit starts from frame zero.
			if(Assets.hit1.isAnimationFinished(hitStateTime) || Assets.hit2.isAnimationFinished(hitStateTime)) {
				doHitAnimation = false;
				hitStateTime = 0;
			}
		} else {
			batch.draw(currentPlayerSprite, x, this.y, 32, 32);
		}
		// Render hands
		if(drawHands && hp > 0) {
			// Draw left hand
			batch.draw(currentFrame, (float) (x - 17) + addX, (float) y + addY, currentFrame.getRegionWidth() / 2, currentFrame.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
			// Draw right hand
			batch.draw(currentFrame, (float) (x + 18) - addX - rightHandAdjX, (float) this.y - addY - rightHandAdjY, currentFrame.getRegionWidth() / 2, currentFrame.getRegionHeight() / 2, 32, 32, 1, 1, rotationRightHand);
		}
	}
	
	public void playerRenderFloatingTextAboveHead(SpriteBatch batch) {
		// Render floating text if necessary
		if(renderFloatingText) {
			// Example: after 0.5 seconds addY is 37.5, the alpha is 0.5 and the text has risen
			// 37.5 units.
			floatingTextAddY += Gdx.graphics.getDeltaTime() * 75;
			Assets.whiteUpgradeName.setColor(1, 1, 1, 1 - (floatingTextAddY / 75));
			Assets.whiteUpgradeName.getData().setScale(0.5f);
			// Centers the text over the 32-wide sprite: x + 16 minus half the measured text width.
			Assets.whiteUpgradeName.draw(batch, floatingText, floatingTextX + 16 - new GlyphLayout(Assets.whiteUpgradeName, floatingText).width / 2, floatingTextY + 32 + floatingTextAddY);
			// The font is shared, so its scale and color are put back for other callers: scale
			// 0.75 and white.
			Assets.whiteUpgradeName.getData().setScale(0.75f);
			Assets.whiteUpgradeName.setColor(Color.WHITE);
			if(floatingTextAddY / 75 >= 1) {
				renderFloatingText = false;
			}
		}
	}
	
	/**
	 * Codes run clockwise from 1 (up): 2 up-right, 3 right, 4 down-right, 5 down, 6 down-left, 7
	 * left, 8 up-left. With both speeds zero, dir keeps its last value, so the player keeps facing
	 * the last direction moved.
	 */
	public void faceDirection() {
		// Get direction based on movement
		if(speedX > 0) {
			if(speedY > 0) {
				dir = 2;
			} else if(speedY < 0) {
				dir = 4;
			} else {
				dir = 3;
			}
		} else if(speedX < 0) {
			if(speedY > 0) {
				dir = 8;
			} else if(speedY < 0) {
				dir = 6;
			} else {
				dir = 7;
			}
		} else {
			if(speedY > 0) {
				dir = 1;
			} else if(speedY < 0) {
				dir = 5;
			}
		}
		
		// Set rotation adjustment, base + left hand, base + right hand adjustment for Top Down Shooter hands
		switch(dir) {
			case 1:
				rotation = 0;
				rotationRightHand = 180;
				addX = 0;
				addY = 0;
				rightHandAdjX = 1;
				rightHandAdjY = 0;
				break;
			case 5:
				rotation = 180;
				rotationRightHand = 360;
				addX = 34;
				addY = 0;
				rightHandAdjX = 1;
				break;
			case 7:
				rotation = 270;
				rotationRightHand = 450;
				addX = 17;
				addY = -18;
				rightHandAdjX = 0;
				rightHandAdjY = 0;
				break;
			case 3:
				rotation = 90;
				rotationRightHand = 270;
				addX = 17;
				addY = 18;
				rightHandAdjX = -1;
				rightHandAdjY = 0;
				break;
			case 2:
				rotation = 145;
				rotationRightHand = 325;
				addX = 5;
				addY = 14;
				rightHandAdjX = 0;
				rightHandAdjY = -2;
				break;
			// Cases 4 and 8 leave rightHandAdjX and rightHandAdjY, and case 5 leaves
			// rightHandAdjY, at whatever an earlier facing set.
			case 4:
				rotation = 225;
				rotationRightHand = 405;
				addX = 30;
				addY = 12;
				break;
			case 6:
				rotation = 145;
				rotationRightHand = 325;
				addX = 30;
				addY = -10;
				rightHandAdjX = 0;
				rightHandAdjY = -2;
				break;
			case 8:
				rotation = 225;
				rotationRightHand = 405;
				addX = 5;
				addY = -13;
				break;
			// Covers dir 0, the value held before the player has moved at all.
			default:
				rotation = 0;
				rotationRightHand = 180;
				addX = 0;
				addY = 0;
				rightHandAdjX = 2;
				break;
		}
	}
	
	public void move() {
	    // Move up
	    if(Gdx.input.isKeyPressed(Input.Keys.W) || touchpad.getKnobPercentY() > 0.2f) {
	    	// Touchpad speed scales with knob deflection: knob 0.5 with moveSpeed 3 and no boost
	    	// gives 1.5. A held key then overrides this with full speed.
	    	speedY = (moveSpeed + speedBoost) * touchpad.getKnobPercentY();
	    	if(Gdx.input.isKeyPressed(Input.Keys.W)) {
	    		speedY = moveSpeed + speedBoost;
	    	}
	    }
	    // Move down
	    else if(Gdx.input.isKeyPressed(Input.Keys.S) || touchpad.getKnobPercentY() < -0.2f) {
	    	// Both factors are negative, so the product is a positive magnitude; the negative
	    	// leading factor makes the result point down. Knob -0.5 gives -1.5 at speed 3.
	    	speedY = (-moveSpeed - speedBoost) * -touchpad.getKnobPercentY();
	    	if(Gdx.input.isKeyPressed(Input.Keys.S)) {
	    		speedY = -moveSpeed - speedBoost;
	    	}
	    }
	    // No vertical movement
	    else {
	        speedY = 0;
	    }
	    
	    // Move left
	    if(Gdx.input.isKeyPressed(Input.Keys.A) || touchpad.getKnobPercentX() < -0.2f) {
	    	speedX = (-moveSpeed - speedBoost) * -touchpad.getKnobPercentX();
	    	if(Gdx.input.isKeyPressed(Input.Keys.A)) {
	    		speedX = -moveSpeed - speedBoost;
	    	}
	    }
	    // Move right
	    else if(Gdx.input.isKeyPressed(Input.Keys.D) || touchpad.getKnobPercentX() > 0.2f) {
	    	speedX = (moveSpeed + speedBoost) * touchpad.getKnobPercentX();
	    	if(Gdx.input.isKeyPressed(Input.Keys.D)) {
	    		speedX = moveSpeed + speedBoost;
	    	}
	    }
	    // No horizontal movement
	    else {
	        speedX = 0;
	    }
	}

	// Player HP manipulation
	public void gainHP(int healthPoints) {
		// Healing is applied only to a living player below max. The full amount is added, so hp 2
		// with max 3 and a gain of 2 becomes 4.
		if(hp < maxHP && hp > 0) {
			hp += healthPoints;
		}
		// The sprite is refreshed even when no healing happened.
		setCurrentPlayerSprite(null);
	}
	public void loseHP(int damage, boolean zombieAttack, boolean explosiveDamage) {
		// A hit counts only when the player is not invincible, still alive, and more than
		// protectionTime has passed since the last accepted hit. With protectionTime 1, a hit 0.5
		// after the previous one is ignored.
		if(!invincible && hp > 0 && gameScreen.getTimer() - hitTimer > protectionTime) {
			// A metal heart absorbs the whole hit whatever the damage. hitTimer is still updated
			// below, so the protection window applies after it too.
			if(metalHearts > 0) {
				metalHearts--;
			} else {
				hp -= damage;
			}
			setCurrentPlayerSprite(null);
			hitTimer = gameScreen.getTimer();
			// The hit animation plays only if the player survives; a lethal hit goes straight to
			// the death handling.
			if(hp >= 1) {
				doHitAnimation = true;
			}
			if(zombieAttack) {
				gameScreen.playSound(Assets.bite);
			}

			// Death
			if(hp <= 0) {
				playerDead = true;
				gameScreen.setDead(true);

				// Change sprite
				if(explosiveDamage) {
					deadAshes = true;
					setCurrentPlayerSprite(null);
				}

				// Spawn zombie based on player death
				if(!explosiveDamage) {
					gameScreen.getSpawn().spawnEnemy(getX(), getY(), getFloor(), 0);
				}

				// If multiplayer disable hud and start spectating
				if(gameScreen.isMultiplayer()) {
					gameScreen.getHud().setRenderHud(false);
					gameScreen.setSpectateTimer(gameScreen.getTimer());
					// A radius of 0 removes the dead player's light while they spectate; respawn
					// restores it.
					pointLight.setDistance(0);
				}
			}

			// Send player health status to server
			if(gameScreen.isMultiplayer()) {
				ServerNetwork.SendPlayerHealth msgSendPlayerHealth = new ServerNetwork.SendPlayerHealth(gameScreen.getServerClient().id, hp, false);

				// A client reports its health to the server; the host sends the message directly
				// to every connection except its own client id.
				if(!gameScreen.isHost()) {
					gameScreen.getServerClient().sendMessageTCP(msgSendPlayerHealth);
				} else {
					gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPlayerHealth);
				}
			}
		}
	}
	
	/**
	 * null means derive the sprite from current state. Later checks override earlier ones:
	 * invincibility replaces the hp sprite, and ashes replace everything. A non-null argument is
	 * used as given.
	 */
	public void setCurrentPlayerSprite(TextureRegion playerSprite) {
		if(playerSprite == null) {
			if(hp >= 3) {
				currentPlayerSprite = Assets.player1;
			}
			if(hp == 2) {
				currentPlayerSprite = Assets.player2;
			}
			if(hp == 1) {
				currentPlayerSprite = Assets.player3;
			}
			if(hp <= 0) {
				currentPlayerSprite = Assets.blank;
			}
			if(invincible) {
				currentPlayerSprite = Assets.playerMetal;
			}
			if(deadAshes) {
				currentPlayerSprite = Assets.playerAshes;
			}

			// Second player sprites for clients
			if(gameScreen.isMultiplayer() && !gameScreen.isHost()) {
				if(hp >= 3) {
					currentPlayerSprite = Assets.secondPlayer1;
				} else if(hp == 2) {
					currentPlayerSprite = Assets.secondPlayer2;
				} else if(hp == 1) {
					currentPlayerSprite = Assets.secondPlayer3;
				} else if(hp <= 0) {
					currentPlayerSprite = Assets.blank;
				}
				if(invincible) {
					currentPlayerSprite = Assets.playerMetal;
				}
				if(deadAshes) {
					currentPlayerSprite = Assets.playerAshes;
				}
			}
		} else {
			currentPlayerSprite = playerSprite;
		}
	}
	public void explodingBarrelCollision() {
	}
	/**
	 * Undoes death: restores the light radius for the map, returns to floor 1, hp 3, the spawn
	 * point and the pistol. hp and deadAshes are reset before the sprite refresh so it picks the
	 * full-health sprite.
	 */
	public void respawn() {
		
		// Revive player
		playerDead = false;
		gameScreen.setDead(false);
		gameScreen.getHud().setRenderHud(true);
		if(world.getMapName().equals("Plane")) {
			pointLight.setDistance(800);
		} else {
			pointLight.setDistance(200);
		}

		// Move player to the first floor
		setFloor(1);

		// Reset HP
		hp = 3;
		deadAshes = false;

		// Change sprite
		setCurrentPlayerSprite(null);

		// Move player to spawn
		setX(world.getSpawnX());
		setY(world.getSpawnY());

		// Set Player weapon to pistol
		gameScreen.getWeapon().setWeapon("Pistol");

		// Send player health status to server
		if(gameScreen.isMultiplayer()) {
			ServerNetwork.SendPlayerHealth msgSendPlayerHealth = new ServerNetwork.SendPlayerHealth(gameScreen.getServerClient().id, hp, false);

			if(!gameScreen.isHost()) {
				gameScreen.getServerClient().sendMessageTCP(msgSendPlayerHealth);
			} else {
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPlayerHealth);
			}
		}

		// Update the player in all clients
		gameScreen.getServerClient().sendMessageTCP(getMovementState());
	}
	
	// Getters and Setters
	public float getX() {
		return x;
	}

	public void setX(float x) {
		// Every position change keeps the collision box at the new position with its 32 by 32
		// size.
		this.x = x;
		rectPlayer.set(x, y, 32, 32);
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
		rectPlayer.set(x, y, 32, 32);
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

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
		// Refreshes the sprite so it always matches the new hp.
		setCurrentPlayerSprite(null);
	}

	public int getMaxHP() {
		return maxHP;
	}
	
	public void setMaxHP(int maxHP) {
		this.maxHP = maxHP;
	}

	public TextureRegion getCurrentPlayerSprite() {
		return currentPlayerSprite;
	}

	public Rectangle getRectPlayer() {
		return rectPlayer;
	}

	public void setRectPlayer(Rectangle rectPlayer) {
		this.rectPlayer = rectPlayer;
	}
	
	public boolean isDrawHands() {
		return drawHands;
	}

	public void setDrawHands(boolean drawHands) {
		this.drawHands = drawHands;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public boolean isInvincible() {
		return invincible;
	}

	public void setInvincible(boolean invincible) {
		this.invincible = invincible;

		// Send player health status to server
		if(gameScreen.isMultiplayer()) {
			// The health message also carries the invincibility flag, so other players can show
			// the metal look.
			ServerNetwork.SendPlayerHealth msgSendPlayerHealth = new ServerNetwork.SendPlayerHealth(gameScreen.getServerClient().id, hp, invincible);

			if(!gameScreen.isHost()) {
				gameScreen.getServerClient().sendMessageTCP(msgSendPlayerHealth);
			} else {
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPlayerHealth);
			}
		}
	}

	public float getMoveSpeed() {
		return moveSpeed;
	}

	public void setMoveSpeed(float moveSpeed) {
		this.moveSpeed = moveSpeed;
	}

	public float getSpeedBoost() {
		return speedBoost;
	}
	
	/**
	 * Takes an int and stores it in the float field that move adds to moveSpeed.
	 */
	public void setSpeedBoost(int speedBoost) {
		this.speedBoost = speedBoost;
	}

	// Rectangle
	private float[] getRectangleVertices(Rectangle rect) {
	      float[] verts = new float[8];

	      // bottom left
	      verts[0] = rect.x;
	      verts[1] = rect.y;

	      // bottom right
	      verts[2] = rect.x + rect.getWidth();
	      verts[3] = verts[1];

	      // top right
	      verts[4] = verts[2];
	      verts[5] = rect.y + rect.getHeight();

	      // top left
	      verts[6] = verts[0];
	      verts[7] = verts[5];

	      return verts;
	}

	// Reload Perk
	public int getReloadDivisor() {
		return reloadDivisor;
	}
	public void setReloadDivisor(int reloadDivisor) {
		this.reloadDivisor = reloadDivisor;
	}

	public Rectangle getRectObjectCollisionBox() {
		return rectObjectCollisionBox;
	}
	public void setRectObjectCollisionBox(Rectangle rectObjectCollisionBox) {
		this.rectObjectCollisionBox = rectObjectCollisionBox;
	}

	// Getters and setters for resources
	public int getPlank() {
		return plank;
	}

	public void setPlank(int plank) {
		this.plank = plank;
	}

	public int getOil() {
		return oil;
	}

	public void setOil(int oil) {
		this.oil = oil;
	}

	public int getScrapMetal() {
		return scrapMetal;
	}

	public void setScrapMetal(int scrapMetal) {
		this.scrapMetal = scrapMetal;
	}

	public int getGas() {
		return gas;
	}

	public void setGas(int gas) {
		this.gas = gas;
	}

	public int getNailTrap() {
		return nailTrap;
	}

	public void setNailTrap(int nailTrap) {
		this.nailTrap = nailTrap;
	}

	public int getOilTrap() {
		return oilTrap;
	}

	public void setOilTrap(int oilTrap) {
		this.oilTrap = oilTrap;
	}

	public int getExplosiveBarrel() {
		return explosiveBarrel;
	}

	public void setExplosiveBarrel(int explosiveBarrel) {
		this.explosiveBarrel = explosiveBarrel;
	}

	public boolean isDeadAshes() {
		return deadAshes;
	}

	public void setDeadAshes(boolean deadAshes) {
		this.deadAshes = deadAshes;
	}
	
	public boolean isDoCutsceneMovement() {
		return doCutsceneMovement;
	}

	public void setDoCutsceneMovement(boolean doCutsceneMovement) {
		this.doCutsceneMovement = doCutsceneMovement;
	}

	// Floor manipulation
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;

		// Send players floor data to server
		if(gameScreen.isMultiplayer() && !gameScreen.isHost()) {
			ServerNetwork.SendPlayerFloor msgSendPlayerFloor = new ServerNetwork.SendPlayerFloor(gameScreen.getServerClient().id, floor);
			gameScreen.getServerClient().sendMessageTCP(msgSendPlayerFloor);
		}

		// Obscure vision at floor 0 in the plane
		if(gameScreen.getMapName().equals("Plane")) {
			// On the Plane map, floor 1 gets the wide opaque light and floor 0 the narrow one. Any
			// other floor leaves the light as it was.
			if(getFloor() == 1) {
				getPointLight().setDistance(800);
				getPointLight().setColor(0, 0, 0, 1);
			} else if(getFloor() == 0) {
				getPointLight().setDistance(200);
				getPointLight().setColor(0, 0, 0, 0.7f);
			}

			if(gameScreen.isMultiplayer()) {
				// The new radius is sent by both roles, a client to the server and the host to
				// everyone else.
				ServerNetwork.SendAdjustPointLight msgSendAdjustPointLight = new ServerNetwork.SendAdjustPointLight(gameScreen.getServerClient().id, pointLight.getDistance());

				if(!gameScreen.isHost()) {
					gameScreen.getServerClient().sendMessageTCP(msgSendAdjustPointLight);
				} else {
					gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendAdjustPointLight);
				}
			}
		}
	}

	public LinkedList<String> getKeyList() {
		return keyList;
	}

	public void setKeyList(LinkedList<String> keyList) {
		this.keyList = keyList;
	}
	
	public LinkedList<String> getPickedUpKeyList() {
		return pickedUpKeyList;
	}
	
	public float getStairsTimer() {
		return stairsTimer;
	}

	public void setStairsTimer(float stairsTimer) {
		this.stairsTimer = stairsTimer;
	}
	
	public int getFuses() {
		return fuses;
	}

	public void setFuses(int fuses) {
		this.fuses = fuses;
	}
	
	public float getHitTimer() {
		return hitTimer;
	}

	public void setHitTimer(float hitTimer) {
		this.hitTimer = hitTimer;
	}

	public boolean isPlaneGotWeapon() {
		return planeGotWeapon;
	}

	public void setPlaneGotWeapon(boolean planeGotWeapon) {
		this.planeGotWeapon = planeGotWeapon;
	}
	
	// Box2D LightPoint
	public PointLight getPointLight() {
		return pointLight;
	}

	// Player id
	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int id) {
		this.playerId = id;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String nickname) {
		playerName = nickname;
	}

	// Update values for multiplayer
	public void setMovementState(ServerClient.MovementState msg) {
		// Takes a remote position directly, with no collision or tile checks.
		x = msg.x;
		y = msg.y;
		dir = msg.dir;
		rectPlayer.set(x, y, 32, 32);
		pointLight.setPosition(x + 16, y + 16);
		// faceDirection keeps the received dir only while this object's speeds are both zero;
		// otherwise it recomputes dir from them. Either way it rebuilds the hand offsets.
		faceDirection();
	}

	// Update values for multiplayer (Includes Floor)
	public void setMovementState(ServerClient.MovementState msg, int floor) {
		x = msg.x;
		y = msg.y;
		dir = msg.dir;
		// setFloor may itself send floor and light messages, so applying a remote state can
		// trigger network traffic.
		setFloor(floor);
		rectPlayer.set(x, y, 32, 32);
		pointLight.setPosition(x + 16, y + 16);
		faceDirection();
	}
	
	public void renderFloatingText(String floatingText, float textX, float textY) {
		renderFloatingText = true;
		this.floatingText = floatingText;
		this.floatingTextX = textX;
		this.floatingTextY = textY; 
		// Resetting the rise restarts the fade, even when earlier text is still showing.
		floatingTextAddY = 0;
	}

	public ServerClient.MovementState getMovementState() {
		// Snapshot of id, position and facing that other players feed into setMovementState.
		return new ServerClient.MovementState(playerId, x, y, dir);
	}

	public String getWeaponName() {
		return weaponName;
	}

	public void setWeaponName(String weaponName) {
		this.weaponName = weaponName;
	}

	public int getWeaponDir() {
		return weaponDir;
	}

	public void setWeaponDir(int weaponDir) {
		this.weaponDir = weaponDir;
	}

	public boolean isPlayerDead() {
		return playerDead;
	}

	public void setPlayerDead(boolean playerDead) {
		this.playerDead = playerDead;
	}

	public int getMetalHearts() {
		return metalHearts;
	}

	public void setMetalHearts(int metalHearts) {
		this.metalHearts = metalHearts;
	}

	public int getElectronicParts() {
		return electronicParts;
	}

	public void setElectronicParts(int electronicParts) {
		this.electronicParts = electronicParts;
	}

	public int getMine() {
		return mine;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}
}
