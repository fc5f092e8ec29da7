/*
 * A map door that the player opens by paying points, by holding a named key, or through a lock
 * mini-game. Each tick checks whether the player's rectangle overlaps a range box around the 32x32
 * door. While it does, the door registers itself as the world's current door, shows HUD prompts
 * and reads touch input, unless a menu is open or the player is dead. The constructor calls
 * checkKeyInfo once, which sets the key and lock rules from the map name and door id. A paid door
 * opens at once through removeDoor. Key and lock doors are handed to the mini-game menu through
 * setDoor(this).
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.Spawn;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Door {
	
	private Rectangle rectDoor = new Rectangle(0,0,0,0);
	/**
	 * The range box spans 80 px from 20 px before the door, so it reaches 20 px past the left and
	 * bottom edges and 28 px past the right and top. For a door at (64,64) the door covers 64–96
	 * and the range covers 44–124 on each axis.
	 */
	private Rectangle rectDoorRange = new Rectangle(0,0,0,0);
	
	/**
	 * Set by tick once the player overlaps the range box; checkTouchInput acts only when this is
	 * true.
	 */
	private boolean inRange = false;
	private boolean doorTouched = false;
	
	/**
	 * Not read inside this class; only exposed through isLoaded and setLoaded.
	 */
	private boolean loaded = false;
	
	private boolean requireKey = false;
	/**
	 * Stays null for doors that checkKeyInfo doesn't list. When set, it is compared with equals
	 * against each entry in the player's key list.
	 */
	private String requiredKeyName;
	
	/**
	 * When on and no key is required, touching the door opens lock mini-game 1 instead of charging
	 * points, and render draws a lock overlay.
	 */
	private boolean lockOn = false;
	
	/**
	 * Chooses mini-game 3 instead of 0 for keyed doors, the electrical texture, and a tech frame
	 * on the tile to the left when the door is removed.
	 */
	private boolean electricalDoor = false;
	
	//Textures
	private TextureRegion doorRegion;
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private World world;
	private Player player;
	private Spawn spawn;
	
	private float x,y;
	private int doorCost, id;
	private boolean sideways;
	
	//Touch variables
	private Vector3 touchPoint;
	/**
	 * One vector per tracked pointer (0–2), reused every frame so reading touches creates no new
	 * objects.
	 */
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;
	
	public Door(ZombieCubes gameRef, GameScreen screenRef, World world, Player player, Spawn spawn, float x, float y, boolean sideways, int doorCost, int id) {
		
		this.zombieCubes = gameRef;
		this.gameScreen = screenRef;
		this.world = world;
		this.player = player;
		this.spawn = spawn;
		this.x = x;
		this.y = y;
		this.doorCost = doorCost;
		this.id = id;
		this.sideways = sideways;
		
		rectDoor.set(x, y, 32, 32);
		rectDoorRange.set(x-20, y-20, 80, 80);
		
		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
		
		// Must run after world is assigned above, because it reads world.getMapName().
		checkKeyInfo();
	}
	
	public void tick(Camera cam) {
		if (gameScreen.overlapTester(rectDoorRange, player.getRectPlayer())) {
			inRange = true;
			
			world.setShowDoorText(true);
			world.setCurrentDoor(this);
			
			// The same x+20, y+15 offset is passed to removePointingAnimation in the out-of-range
			// branch and in removeDoor.
			gameScreen.getHud().addPointingAnimation(x+20, y+15);
			
			// Icon precedence: a sideways door with no key shows the plain door image, and a keyed
			// non-electrical door shows the keyhole. Every other door shows its own doorRegion.
			if (sideways == true && requireKey == false) {
				gameScreen.getHud().startRenderActionButtonInfo(true, Assets.door, x, y);
			}
			else if (requireKey == true && electricalDoor == false) {
				gameScreen.getHud().startRenderActionButtonInfo(true, Assets.doorKeyhole, x, y);
			}
			else {
				gameScreen.getHud().startRenderActionButtonInfo(true, doorRegion, x, y);
			}
			
			if (gameScreen.isShowUpgradeMenu() == false && gameScreen.isShowWeaponMenu() == false && gameScreen.isShowTrapMenu() == false && gameScreen.isShowMiniGameMenu() == false && gameScreen.getPlayer().isPlayerDead() == false) {
				checkTouchInput(cam);
			}
		}
		else {
			// Runs on every frame the player is out of range, so the prompt is cleared each time.
			gameScreen.getHud().removePointingAnimation(x+20, y+15);
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
		}
	}
	
	/**
	 * Map names must match exactly, case included. A door whose map and id are not listed here
	 * keeps the defaults: no key, no lock, and it opens by paying doorCost.
	 */
	public void checkKeyInfo() {
		if (world.getMapName().equals("House")) {
			if (id == 4) {
				requiredKeyName = "BedroomKey";
				requireKey = true;
			}
			else if (id == 6) {
				requiredKeyName = "GarageKey";
				requireKey = true;
			}
			else if (id == 7) {
				lockOn = true;
			}
		}
		else if (world.getMapName().equals("Lab")) {
			if (id == 5) {
				requireKey = true;
				requiredKeyName = "First Floor Keycard";
				electricalDoor = true;
			}
			else if (id == 6) {
				requireKey = true;
				requiredKeyName = "Second Floor Keycard";
				electricalDoor = true;
			}
			else if (id == 9) {
				requireKey = true;
				requiredKeyName = "Third Floor Keycard";
				electricalDoor = true;
			}
		}
		else if (world.getMapName().equals("Plane")) {
			if (id == 6) {
				requiredKeyName = "ShortcutKey";
				requireKey = true;
				electricalDoor = true;
			}
			else if (id == 7) {
				requiredKeyName = "BossRoomKey";
				electricalDoor = true;
				requireKey = true;
			}
			else if (id == 10) {
				requiredKeyName = "PilotRoomKey";
				electricalDoor = true;
				requireKey = true;
			}
		}
		else if (world.getMapName().equals("Casino")) {
			if (id == 6) {
				requiredKeyName = "SplitRoomKey";
				requireKey = true;
			}
			else if (id == 18) {
				requiredKeyName = "ServerRoomKey";
				requireKey = true;
			}
		}
			
		
		// A sideways texture takes priority over the electrical and keyhole textures, even when a
		// key is required.
		if (requireKey == true && sideways == true) {
			doorRegion = Assets.doorSideways;
		}
		else if (requireKey == true) {
			if (electricalDoor == true) {
				doorRegion = Assets.electricalDoor;
			}
			else {
				doorRegion = Assets.doorKeyhole;
			}
		}
		else if (sideways == true) {
			doorRegion = Assets.doorSideways;
		}
		else {
			doorRegion = Assets.door;
		}
	}
	
	/**
	 * The door counts as touched if any of pointers 0–2 lands in the range box, if the iOS touch
	 * helper reports a hit, or if the action button is pressed. All of these are checked only
	 * while the screen reports some touch.
	 */
	public void checkTouchInput(Camera cam) {

			if (inRange == true && Gdx.input.isTouched()) {
				// Reset on each touched frame so that a touch from an earlier frame doesn't carry
				// over.
				doorTouched = false;
				
				if (Gdx.input.isTouched(0)) {
					// unproject turns screen pixels into world coordinates in place, so the range
					// box, which is in world units, can be tested directly.
					cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					if (pointInRectangle(rectDoorRange, touchPoint.x, touchPoint.y) == true) {
						doorTouched = true;
					}
				}
				if (Gdx.input.isTouched(1)) {
					cam.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
					if (pointInRectangle(rectDoorRange, touchPoint2.x, touchPoint2.y) == true) {
						doorTouched = true;
					}
				}
				if (Gdx.input.isTouched(2)) {
					cam.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
					if (pointInRectangle(rectDoorRange, touchPoint3.x, touchPoint3.y) == true) {
						doorTouched = true;
					}
				}
				if (zombieCubes.isIosVersion()) {
					if (gameScreen.iosTouchInput(cam, rectDoorRange) == true) {
						doorTouched = true;
					}
				}
				
				if (gameScreen.isActionButtonTouched() == true) {
					doorTouched = true;
				}
				
				if (doorTouched == true) {
					// Paid path: if the player has enough points, removeDoor runs first and then
					// doorCost is deducted. Otherwise a buzz plays, and either sound plays only
					// when sound is enabled.
					if (requireKey == false && lockOn == false) {
						if (gameScreen.checkIfEnoughPoints(doorCost) == true) {
							removeDoor();
							
							gameScreen.removePoints(doorCost);
							
							if (gameScreen.soundEnabled() == true) {
								Assets.doorOpen.play(Assets.doorVolume);
							}
						}
						else {
							if (gameScreen.soundEnabled() == true) {
								Assets.buzz.play(Assets.buzzVolume);
							}
						}
					}
					else {
						if (requireKey == true) {
							boolean doBuzzSound = true;
							
							// Every key in the list is checked. Each entry equal to
							// requiredKeyName loads the mini-game and binds this door. If no entry
							// matches, doBuzzSound stays true and the buzz plays.
							for (int i = 0; i < player.getKeyList().size(); i++) {
								if (player.getKeyList().get(i).equals(requiredKeyName)) {
									if (electricalDoor == true) {
								gameScreen.getMiniGameMenu().loadMiniGame(3);
							}
							else {
								gameScreen.getMiniGameMenu().loadMiniGame(0);
							}
									gameScreen.getMiniGameMenu().setDoor(this);
									
									doBuzzSound = false;
								}
							}
							
							if (doBuzzSound == true) {
								gameScreen.playSound(Assets.buzz);
							}
						}
						else if (lockOn == true) {
							gameScreen.getMiniGameMenu().loadMiniGame(1);
							gameScreen.getMiniGameMenu().setDoor(this);
						}
					}
				}
			}

	}
	
	/**
	 * Peers are notified before any local change. A client sends OpenDoor to the host over TCP,
	 * and the host relays it to every connection except its own client's id.
	 */
	public void removeDoor() {
		if (gameScreen.isMultiplayer() == true) {
			ServerNetwork.OpenDoor msgOpenDoor = new ServerNetwork.OpenDoor(id, gameScreen.isHost());
			
			if (!gameScreen.isHost()) {
				gameScreen.getServerClient().sendMessageTCP(msgOpenDoor);
			}
			else {
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgOpenDoor);
			}
		}
		
		spawn.addSpawns(id);
		
		gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
		gameScreen.getHud().removePointingAnimation(x+20, y+15);
		
		world.removeDoor(this);
		
		// Tile coordinates come from integer division by 32. For example, x=96, y=160 gives cell
		// (3,5). That cell's tile is replaced by the ground layer's tile at the same cell.
		world.getLayer().getCell((int)x / 32, (int)y / 32).setTile(world.getGroundLayer().getCell((int)x / 32, (int)y / 32).getTile());
		
		// For a sideways door, the cell one row above is checked for a Wood or Stone property. It
		// is then replaced with the template tile copied from row-0 cell (2,0) for wood, or (3,0)
		// for stone and every other case.
		if (sideways == true) {
			if (world.getLayer().getCell((int)x / 32, (int)(y / 32) + 1).getTile().getProperties().containsKey("Wood")) {
				world.getLayer().getCell((int)x / 32, (int)(y / 32) + 1).setTile(world.getLayer().getCell(2, 0).getTile()); //Wooden Frame
			}
			else if (world.getLayer().getCell((int)x / 32, (int)(y / 32) + 1).getTile().getProperties().containsKey("Stone")) {
				world.getLayer().getCell((int)x / 32, (int)(y / 32) + 1).setTile(world.getLayer().getCell(3, 0).getTile()); //Stone Frame
			}
			else {
				world.getLayer().getCell((int)x / 32, (int)(y / 32) + 1).setTile(world.getLayer().getCell(3, 0).getTile()); //Stone Frame
			}
		}
		
		if (electricalDoor == true) {
			// The column to the left of the door gets the tile copied from template cell (4,0).
			world.getLayer().getCell((int)(x / 32) - 1, (int)(y / 32)).setTile(world.getLayer().getCell(4, 0).getTile()); //Tech Frame
		}
	}
	
	public void render(SpriteBatch spriteBatch) {
		// The door is drawn first so that the lock overlay drawn next sits on top of it.
		spriteBatch.draw(doorRegion, x, y, 32, 32);
		
		if (lockOn == true) {
			spriteBatch.draw(Assets.doorLock, x, y, 0,0,32,32,1,1,0);
		}
	}
	
	/**
	 * The test is inclusive on all four edges, so a point exactly on the border counts. For
	 * example, the range (44,44,80,80) contains (124,124).
	 */
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
	    return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getX() {
		return x;
	}

	/**
	 * Moves only the drawing and tile position; rectDoor and rectDoorRange keep the values from
	 * the constructor.
	 */
	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	public String getRequiredKeyName() {
		return requiredKeyName;
	}
	
	public int getDoorCost() {
		return doorCost;
	}

	public void setDoorCost(int doorCost) {
		this.doorCost = doorCost;
	}

	public boolean isLockOn() {
		return lockOn;
	}

	public void setLockOn(boolean lockOn) {
		this.lockOn = lockOn;
	}
}
