/*
 * Places a blackboard in the world that, when the player's rectangle overlaps its range box, shows
 * a pointing arrow and action-button info on the HUD and opens mini game 4 through the mini game
 * menu on a touch or action button press. tick must run each frame with the current camera so
 * screen touches can be unprojected into world coordinates, and it clears the HUD hints on every
 * tick the player is out of range. The miniGameDone flag, set from outside, hides the hints and
 * stops the mini game from being started again.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Blackboard {

	//GameScreen
	private GameScreen gameScreen;

	private Player player;
	private World world;
	private float x, y;

	private Rectangle rangeBox = new Rectangle(0, 0, 0, 0);
	
	private boolean miniGameDone = false;
	
	private Vector3 touchPoint;
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;

	ZombieCubes zombieCubes;

	public Blackboard(ZombieCubes zombieCubes, GameScreen gameScreen, Player player,
					  World world, float x, float y) {

		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		
		this.player = player;
		this.world = world;

		this.x = x;
		this.y = y;

		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
		
		// The range box starts at the blackboard's x and 16 units below y and is 64 wide and 32
		// tall, so a blackboard at (100, 200) reacts to touches in x 100..164 and y 184..216.
		rangeBox.set(x - 0, y - 16, 64, 32);
	}

	public void tick(Camera camera) {

		if (gameScreen.overlapTester(rangeBox, player.getRectPlayer())) {
			if(!miniGameDone){
				gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
				gameScreen.getHud().startRenderActionButtonInfo(true, Assets.blackboard, x, y);
			}
    		
    		// Pointers 0, 1 and 2 are tested separately, each unprojected into its own vector, so
    		// a second or third finger on the blackboard also counts while another finger is down
    		// elsewhere.
    		if(Gdx.input.isTouched(0)) {
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if (Blackboard.pointInRectangle(rangeBox, touchPoint.x, touchPoint.y)) {
					if(!miniGameDone){
						doTouchAction();
					}
				}
			}

			if(Gdx.input.isTouched(1)) {
				camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
				if (Blackboard.pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y)) {
					if(!miniGameDone){
						doTouchAction();
					}
				}
			}

			if(Gdx.input.isTouched(2)) {
				camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
				if (Blackboard.pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y)) {
					if(!miniGameDone){
						doTouchAction();
					}
				}
			}

			// On iOS the touch test goes through gameScreen.iosTouchInput against the same range
			// box.
			if(zombieCubes.isIosVersion()){
				if(gameScreen.iosTouchInput(camera, rangeBox) && !miniGameDone){
					doTouchAction();
				}
			}

			if(gameScreen.isActionButtonTouched() && !miniGameDone){
				doTouchAction();
			}
		}
		else{
			gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
		}
	}
	
	public void doTouchAction(){
		//Start the blackboard mini game
		gameScreen.getMiniGameMenu().loadMiniGame(4);
	}
	
	/**
	 * Every edge is inclusive, so a touch exactly on the border counts as inside.
	 */
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	public boolean isMiniGameDone() {
		return miniGameDone;
	}

	public void setMiniGameDone(boolean miniGameDone) {
		this.miniGameDone = miniGameDone;
	}

	public float getX() {
		return x;
	}
	
	public void setX(float x){
		this.x = x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setY(float y){
		this.y = y;
	}

}
