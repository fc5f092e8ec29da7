/*
 * Places an upgrade box at a fixed spot chosen by the map name and, while it is turned on, opens
 * the upgrade menu when the player stands near it and touches it or presses the action button.
 * tick runs the touch check first and then the range check, so each touch test uses the inRange
 * value left by the previous tick. checkCollision also drives the HUD pointer and action-button
 * hint each tick. setTurnedOn(true) adds a yellow x-ray point light, and render shows the arrow
 * and text animations only while the box is on.
 */
package com.telbezo.zombiecubes.entities;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Up_A_GradeBox {
	private Rectangle rangeBox = new Rectangle(0,0,0,0);
	private boolean inRange;
	private float x,y;
	private float stateTime;
	private TextureRegion currentArrowFrame;
	private TextureRegion currentTextFrame;
	private Rectangle touchBox = new Rectangle(0,0,0,0);
	private Player player;
	private Vector3 touchPoint;
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;
	private boolean upgradeBoxTouched = false;
	private PointLight pointLight;
	private boolean turnedOn = false;
	
    private World world;
    private GameScreen gameScreen;
    ZombieCubes zombieCubes;
	
	public Up_A_GradeBox(ZombieCubes zombieCubes, World world, GameScreen gameScreen, Player player) {
		this.zombieCubes = zombieCubes;
		this.world = world;
		this.gameScreen = gameScreen;
		this.player = player;
		
		// Map names other than these four leave x and y at 0.
		if (gameScreen.getMapName().equals("House")) {
			x = 480;
			y = 2812;
		} else if (gameScreen.getMapName().equals("Lab")) {
			x = 2368;
			y = 636;
		} else if (gameScreen.getMapName().equals("Plane")) {
			x = 736;
			y = 2428;
			// Set directly rather than through setTurnedOn, so no PointLight is created for this
			// map here.
			turnedOn = true; // Up_A_Grade Box in plane starts turned on
		} else if (gameScreen.getMapName().equals("Casino")) {
			x = 1728;
			y = 2204;
		}
		
		touchBox.set(x, y, 48, 69);
		// The range box pads the box by 32 on each side and starts 8 below it; for House it spans
		// x 448 to 544 and y 2804 to 2868.
		rangeBox.set(x-32, y-8, 96, 64);
		
		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
	}
	
	public void tick(Camera camera) {
		// While off, the box ignores touches and never updates inRange or the HUD.
		if (turnedOn) {
			checkTouchInput(camera);
			checkCollision();
		}
	}
	
	public void render(SpriteBatch batch) {
		// stateTime advances on every render, even while off, so the animations are already
		// running when the box turns on.
		stateTime += Gdx.graphics.getDeltaTime();
		currentArrowFrame = Assets.boxArrowAnim.getKeyFrame(stateTime);
		currentTextFrame = Assets.boxTextAnim.getKeyFrame(stateTime);
		
		// The 32x48 region is scaled by 2 and 1.361, drawing it about 64x65 world units.
		batch.draw(Assets.Up_A_GradeBox, x, y, 0, 0, 32, 48, 2, 1.361f, 0);
		
		if (turnedOn) {
			batch.draw(currentArrowFrame, x+4.6f, y+5, 1, 1, 20, 31, 2, 1.5f, 0);
			batch.draw(currentTextFrame, x+5, y+37, 1, 1, 20, 7, 2, 1.5f, 0);
		}
	}
	
	// Opens the upgrade menu if box touched
	public void checkTouchInput(Camera camera) {
		// inRange comes from the previous checkCollision, since tick calls this method first.
		if (inRange) {
			if (Gdx.input.isTouched()) {
				// Reset only on frames with a touch, so the flag keeps its last value through
				// frames without one.
				upgradeBoxTouched = false;
				
				if (Gdx.input.isTouched(0)) {
					// Screen coordinates are unprojected into world space so they can be compared
					// with rangeBox, which is in map units.
					camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					if (pointInRectangle(rangeBox, touchPoint.x, touchPoint.y)) {
						upgradeBoxTouched = true;
					}
				}
				if (Gdx.input.isTouched(1)) {
					camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
					if (pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y)) {
						upgradeBoxTouched = true;
					}
				}
				if (Gdx.input.isTouched(2)) {
					camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
					if (pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y)) {
						upgradeBoxTouched = true;
					}
				}
				
				// For ios touch input
				if (zombieCubes.isIosVersion() && gameScreen.iosTouchInput(camera, rangeBox)) {
					upgradeBoxTouched = true;
				}
				
				if (gameScreen.isActionButtonTouched()) {
					upgradeBoxTouched = true;
				}

				if (upgradeBoxTouched) {
					gameScreen.setShowUpgradeMenu(true);
					// Opening the menu on House also swaps map cells (15,85) and (16,85) to the
					// tiles stored at (0,0) and (1,0). Setting the locked flag afterwards makes
					// this swap happen only once.
					if (world.getMapName().equals("House")) {
						if (!gameScreen.getWorld().isHouseBossDoorLocked()) {
						gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
						gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
						world.setHouseBossDoorLocked(true);
						}
					}
				}
			}
		}
	}
	
	// Check if player is in range
    public void checkCollision() {

		if (gameScreen.overlapTester(rangeBox, player.getRectPlayer())) {
			setInRange(true);
			
			/** HUD START **/
			gameScreen.getHud().addPointingAnimation(x+40, y+40);
			// Runs every tick while in range, so the HUD receives these calls each frame.
			gameScreen.getHud().startRenderActionButtonInfo(true, Assets.upAGradeBoxIcon, x, y);
			/** HUD STOP **/
		} else {
			setInRange(false);
			/** HUD START **/
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
			gameScreen.getHud().removePointingAnimation(x+40, y+40);
			/** HUD STOP **/
		}
    }
	
	public boolean isInRange() {
		return inRange;
	}

	public void setInRange(boolean inRange) {
		this.inRange = inRange;
	}
	
	public Rectangle getRangeBox() {
		return rangeBox;
	}

	public void setRangeBox(Rectangle rangeBox) {
		this.rangeBox = rangeBox;
	}
	
	// Collision checker
    public static boolean pointInRectangle (Rectangle r, float x, float y) {
        // Edges count as inside; with rangeBox at x 448 and width 96, both 448 and 544 pass.
        return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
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

	public boolean isTurnedOn() {
		return turnedOn;
	}

	public void setTurnedOn(boolean turnedOn) {
		if (turnedOn) {
			// Each call with true builds a new light centered at x+32, y+20 with radius 150; false
			// only clears the flag.
			pointLight = new PointLight(gameScreen.getRayHandler(), 32, new Color(0.6f, 0.6f, 0f, 0.9f), 150f, x+32, y+20);
			pointLight.setXray(true);
		}
		this.turnedOn = turnedOn;
	}
	
	
}
