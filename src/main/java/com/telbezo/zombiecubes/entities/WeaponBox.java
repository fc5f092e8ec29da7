/*
 * Places a weapon box at a fixed spot chosen by the map name, lights it with a blue x-ray point
 * light, and opens the weapon menu when the player is near it and touches it or presses the action
 * button. Unlike the upgrade box it is always active. tick runs the touch check before the range
 * test, so each touch test relies on the inRange value from the previous tick. The range test also
 * shows or hides the HUD pointer and action-button hint.
 */
package com.telbezo.zombiecubes.entities;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

public class WeaponBox {
	private Rectangle rangeBox = new Rectangle(0,0,0,0);
	private boolean inRange;
	private float x,y;
	private Rectangle touchBox = new Rectangle(0,0,0,0);
	private Player player;
	private Vector3 touchPoint;
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;
	private boolean weaponBoxTouched = false;
	private PointLight pointLight;
	
    private World world;
    private GameScreen gameScreen;
    ZombieCubes zombieCubes;
	
	public WeaponBox(ZombieCubes zombieCubes, World world, GameScreen gameScreen, Player player) {
		this.zombieCubes = zombieCubes;
		this.world = world;
		this.gameScreen = gameScreen;
		this.player = player;
		
		// Unmatched map names leave the box, its range box and its light at the origin.
		if (gameScreen.getMapName().equals("House")) {
			x = 800;
			y = 893;
		} else if (gameScreen.getMapName().equals("Lab")) {
			x = 2080;
			y = 636;
		} else if (gameScreen.getMapName().equals("Plane")) {
			x = 1664;
			y = 1212;
		} else if (gameScreen.getMapName().equals("Casino")) {
			x = 2944;
			y = 828;
		}
		
		touchBox.set(x, y, 48, 69);
		// The range box is 96x64 starting 32 left of and 8 below x, y; for Lab that is x 2048 to
		// 2144 and y 628 to 692.
		rangeBox.set(x-32, y-8, 96, 64);
		
		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
		
		// The light is created once here, centered at x+32, y+20 with radius 150.
		pointLight = new PointLight(gameScreen.getRayHandler(), 32, new Color(0f, 0f, 0.6f, 0.9f), 150f, x+32, y+20);
		pointLight.setXray(true);
	}
	
	public void tick(Camera camera) {
		// Uses inRange from the previous tick; the overlap test below updates it for the next one.
		checkTouchInput(camera);
		
        if (gameScreen.overlapTester(rangeBox, player.getRectPlayer())) {
			setInRange(true);
			
			/** HUD START **/
			gameScreen.getHud().addPointingAnimation(x+40, y+40);
			gameScreen.getHud().startRenderActionButtonInfo(true, Assets.weaponBox, x, y);
			/** HUD STOP **/
		} else {
			/** HUD START **/
			gameScreen.getHud().removePointingAnimation(x+40, y+40);
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
			/** HUD STOP **/
			setInRange(false);
		}
	}
	
	public void render(SpriteBatch batch) {
		// The 32x48 region is scaled by 2 and 1.361, drawing it about 64x65 world units.
		batch.draw(Assets.weaponBox, x, y, 0, 0, 32, 48, 2, 1.361f, 0);
	}
	
	// Checker if box is touched
	public void checkTouchInput(Camera camera) {
		if (inRange) {
			if (Gdx.input.isTouched()) {
				// Cleared only on frames with a touch, then set if any pointer or button
				// qualifies.
				weaponBoxTouched = false;
				
				if (Gdx.input.isTouched(0)) {
					// Up to three pointers are unprojected into world space and tested against
					// rangeBox.
					camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
					if (pointInRectangle(rangeBox, touchPoint.x, touchPoint.y)) {
						weaponBoxTouched = true;
					}
				}
				if (Gdx.input.isTouched(1)) {
					camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
					if (pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y)) {
						weaponBoxTouched = true;
					}
				}
				if (Gdx.input.isTouched(2)) {
					camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
					if (pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y)) {
						weaponBoxTouched = true;
					}
				}
				
				if (gameScreen.isActionButtonTouched()) {
					weaponBoxTouched = true;
				}
				
				// For ios touch input
				if (zombieCubes.isIosVersion() && gameScreen.iosTouchInput(camera, rangeBox)) {
					weaponBoxTouched = true;
				}
				
				if (weaponBoxTouched) {
					// The current weapon is marked as not bought before the menu opens, so the
					// menu starts from that state.
					gameScreen.getWeaponMenu().setWeaponBoughtToFalse(gameScreen.getWeapon().getWeaponString());
					gameScreen.setShowWeaponMenu(true);
				}
			}
		}
	}

	// Collision checker
    public static boolean pointInRectangle (Rectangle r, float x, float y) {
        return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
    }
    
	public Rectangle getRangeBox() {
		return rangeBox;
	}

	public void setRangeBox(Rectangle rangeBox) {
		this.rangeBox = rangeBox;
	}
	
	public boolean isInRange() {
		return inRange;
	}

	public void setInRange(boolean inRange) {
		this.inRange = inRange;
	}
}
