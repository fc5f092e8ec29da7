/*
 * Represents a green dot that drifts toward a target point at a fixed slow speed and draws itself
 * scaled by its mass. Callers set the target through setGreenDotX and setGreenDotY. Each tick()
 * first steers toward that target, then moves by the current speed and moves the collision
 * rectangle to match. It also resets the distance when a created dot stands still, and sets the
 * flag once the game is out of boss mode.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

public class GreenDot {
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Controller controller;
	
	private float x, y, speedX, speedY, greenDotX, greenDotY;	//x, y represents the GreenDot x and y
	private int dotMass;
	private Rectangle rectGreenDot;
	
	/**
	 * Starts at 1000 and is set back to 1000 by tick() whenever a created dot is not moving.
	 */
	private float distance = 1000;
	private boolean flagged = false, created = false;
	
	public GreenDot(ZombieCubes zombieCubes, GameScreen gameScreen, Controller controller, float x, float y, int dotMass, boolean created) {
		
		this.speedX = 0;
		this.speedY = 0;
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.controller = controller;
		this.x = x;
		this.y = y;
		this.dotMass = dotMass;
		this.created = created;
		// Hit box is dotMass pixels square with its corner at (x, y), while render centres a
		// larger image on that point.
		rectGreenDot = new Rectangle(x, y, dotMass*1, dotMass*1);
		greenDotX = 0;
		greenDotY = 0;
		
	}
	
	public void tick() {
				
		// A target is followed only when both coordinates are non-zero, so (0, 0), the initial
		// value, means no target. A target on either axis line is ignored.
		if (greenDotX != 0 && greenDotY != 0) {
			followDot(greenDotX, greenDotY);
		}
		
		//Moves the green dot basically
		x += speedX;
		y += speedY;
		
		// A created dot with no speed on either axis has its distance restored to the 1000
		// default.
		if (created && speedX == 0 && speedY == 0) {
			distance = 1000;
		}
		
		rectGreenDot.x = x;
		rectGreenDot.y = y;
		
		// Nothing here clears the flag, so once the game leaves boss mode the dot stays flagged
		// unless setFlagged is called.
		if (!gameScreen.isBossMode()) {
			flagged = true;
		}
			
	}
	
	/**
	 * Each axis is steered on its own, so a target that is off on both axes is approached
	 * diagonally at 0.075 per tick on each axis. An axis stops only when the position equals the
	 * target exactly.
	 */
	public void followDot(float greenDotX, float greenDotY) {
		
		float speed = 0.075f;
		
		//Left Right movement
		if (x < greenDotX) {
			speedX = speed;
		} else if (x > greenDotX) {
			speedX = -speed;	
		} else {
			speedX = 0;
		}
		
		//Up Down movement
		if (y < greenDotY) {
			speedY = speed;
		} else if (y > greenDotY) {
			speedY = -speed;
		} else {
			speedY = 0;
		}
				
	}
	
	public void render(SpriteBatch spriteBatch) {
		
		// The texture is 32 pixels scaled by dotMass and shifted by half its size, so (x, y) is
		// its centre. For example, dotMass 2 draws 64 pixels starting at x−32.
		spriteBatch.draw(Assets.greenDot, x - dotMass*16, y - dotMass*16, 0, 0, 32, 32, dotMass, dotMass, 0);
		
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

	public float getGreenDotX() {
		return greenDotX;
	}

	public void setGreenDotX(float greenDotX) {
		this.greenDotX = greenDotX;
	}

	public float getGreenDotY() {
		return greenDotY;
	}

	public void setGreenDotY(float greenDotY) {
		this.greenDotY = greenDotY;
	}

	public Rectangle getRectGreenDot() {
		return rectGreenDot;
	}

	public void setRectGreenDot(Rectangle rectGreenDot) {
		this.rectGreenDot = rectGreenDot;
	}

	public int getDotMass() {
		return dotMass;
	}

	public void setDotMass(int dotMass) {
		this.dotMass = dotMass;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
}
