/*
 * Moves the player between floors through a 32 by 32 trigger. Each tick tests the player's
 * rectangle against rectStairs and acts only when more than 1.1 timer units have passed since the
 * player's last stair use. It then shifts the player's floor by one, teleports them to the stored
 * destination and applies map-specific effects. render draws the up or down image unless the
 * stairs are marked as a hole.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Stairs {

	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player;
	
	/**
	 * The trigger area is set once in the constructor, so setX and setY move only what render
	 * draws, not this area.
	 */
	public Rectangle rectStairs = new Rectangle(0, 0, 0, 0);
	
	private float x, y;
	private float xTeleport, yTeleport;
	/**
	 * Compared as exact strings: "Up" raises the floor and "Down" lowers it. Any other value still
	 * teleports the player but changes no floor and draws no image.
	 */
	private String upOrDown;
	
	private int floor;
	
	private boolean hole = false;
	
	
	public Stairs(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, float x, float y, String upOrDown, 
			float xTeleport, float yTeleport, int floor) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.x = x;
		this.y = y;
		this.xTeleport = xTeleport;
		this.yTeleport = yTeleport;
		this.upOrDown = upOrDown;
		rectStairs.set(x, y, 32, 32);
		
		this.floor = floor;
		
		if(gameScreen.getMapName().equals("Plane")) {
			isItAHole(); //Check to see if a hole
		}
		
	}
	
	
	public void tick() {
		// The gap against the stairs timer, re-stamped after each move, stops a destination that
		// overlaps another stairs trigger from sending the player straight back.
		if(gameScreen.overlapTester(rectStairs, player.getRectPlayer()) && gameScreen.getTimer() - player.getStairsTimer() > 1.1f) {
			
			if(upOrDown.equals("Up")) {
				player.setFloor(player.getFloor() + 1);
			
			} else if(upOrDown.equals("Down")) {
				player.setFloor(player.getFloor() - 1);
				// Runs only while the boss door is unlocked and then locks it, so the tile copy
				// from cells (0,0) and (1,0) into (15,85) and (16,85) happens once.
				if(gameScreen.getWorld().getMapName().equals("House") && gameScreen.getWorld().isHouseBossDoorLocked() == false) {
					gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
					gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
					gameScreen.getWorld().setHouseBossDoorLocked(true);
				}
			}
			
			//Set all enemies to be false for going up or down different floor
			for(int i = 0; i < gameScreen.getController().getEnemyList().size(); i++) {
				gameScreen.getController().getEnemyList().get(i).setSetFloor(false);
			}
			
			//Set player new position
			player.setX(xTeleport);
			player.setY(yTeleport);
			//Refresh attacked by an enemy
			player.setHitTimer(gameScreen.getTimer());
			//Fade black screen
			gameScreen.doBlackFadeInAndOut();
			
			player.setStairsTimer(gameScreen.getTimer());
			if(gameScreen.isMultiplayer()) {
				//Send message to server
				gameScreen.getServerClient().sendMessageTCP(player.getMovementState());
			}
			
			
			//For lab, show the fuse box dialog if it has not been rendered yet
			if(gameScreen.getWorld().getMapName().equals("Lab")) {
				if(gameScreen.getWorld().isFuseBoxDialogRender() == false) {
					// Only stairs whose destination is exactly (2240, 670) open this dialog, and
					// only while the world reports it has not been rendered.
					if(xTeleport == 2240 && yTeleport == 670) {
						gameScreen.getHud().setRenderDialogInt(0);
					}
				}
			} else if(gameScreen.getMapName().equals("Plane")) {
				// Floor 1 gets a light distance of 800 with alpha 1, and floor 0 gets a distance
				// of 200 with alpha 0.7. Any other floor leaves the light unchanged.
				if(player.getFloor() == 1) {
					player.getPointLight().setDistance(800);
					player.getPointLight().setColor(0, 0, 0, 1);
					
				} else if(player.getFloor() == 0) {
					player.getPointLight().setDistance(200);
					player.getPointLight().setColor(0, 0, 0, .7f);
					
				}
			}
			
			
		}
	}
	
	public void render(SpriteBatch batch) {
		if(!hole) {
			if(upOrDown.equals("Up")) {
				batch.draw(Assets.testMapStairsUp, x, y, 32, 32);
			} else if(upOrDown.equals("Down")) {
				batch.draw(Assets.testMapStairsDown, x, y, 32, 32);
			}
		}
	}
	
	/**
	 * On the Plane map, only stairs at exactly (820, 992) become a hole, which tick still uses as
	 * a working trigger but render never draws.
	 */
	public void isItAHole() {
		if(x == 820 && y == 992) {
			hole = true;
		}
	}

	public float getxTeleport() {
		return xTeleport;
	}
	public void setxTeleport(float xTeleport) {
		this.xTeleport = xTeleport;
	}
	public float getyTeleport() {
		return yTeleport;
	}
	public void setyTeleport(float yTeleport) {
		this.yTeleport = yTeleport;
	}


	public Rectangle getRectStairs() {
		return rectStairs;
	}


	public void setRectStairs(Rectangle rectStairs) {
		this.rectStairs = rectStairs;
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


	public String getUpOrDown() {
		return upOrDown;
	}


	public void setUpOrDown(String upOrDown) {
		this.upOrDown = upOrDown;
	}


	public int getFloor() {
		return floor;
	}


	public void setFloor(int floor) {
		this.floor = floor;
	}
}
