/*
 * A power box that turns the map's power on once the player carries exactly three fuses. tick
 * calls checkTouchInput only when no menu is open and the player is alive. While the box is off
 * and the player overlaps the range box, the HUD shows a need-fuses notice, plus an action prompt
 * when the count is three. Any qualifying touch calls tryStarting. That method consumes the fuses
 * and switches on the world power, lights and upgrade box. It also notifies peers and sets
 * turnedOn so that it can't run again.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class FuseBox {

	private Rectangle rectFuseBox = new Rectangle(0,0,0,0);
	private Rectangle rangeBox = new Rectangle(0,0,0,0);
	
	private boolean turnedOn = false; 
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private World world;
	private Player player;
	
	private float x,y;
	
	private Vector3 touchPoint, touchPoint2, touchPoint3;
	
	public FuseBox(ZombieCubes gameRef, GameScreen screenRef, World world, Player player, float x, float y) {
		
		zombieCubes = gameRef;
		gameScreen = screenRef;
		this.world = world;
		this.player = player;
		this.x = x;
		this.y = y;
		
		rectFuseBox.set(x, y, 32, 32);
		// The range starts 10 px before the box and is 42 px wide, so its right and top edges line
		// up with the box's. For x=64 it spans 54–96.
		rangeBox.set(x-10, y-10, 42, 42);
		
		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
	}
	
	public void tick(Camera cam) {
		if (gameScreen.isShowUpgradeMenu() == false && gameScreen.isShowWeaponMenu() == false && gameScreen.isShowTrapMenu() == false && gameScreen.isShowMiniGameMenu() == false && gameScreen.getPlayer().isPlayerDead() == false) {
			checkTouchInput(cam);
		}
	}
	
	public void render(SpriteBatch spriteBatch) {
		spriteBatch.draw(Assets.fuseBox, x, y, 0,0,32,32,1,1,0);
	}
	
	public void checkTouchInput(Camera cam) {
		if (turnedOn == false && gameScreen.overlapTester(rangeBox, player.getRectPlayer())) {
			// The prompt appears only at exactly three fuses. The need-fuses notice below shows
			// whatever the count is.
			if (turnedOn == false && player.getFuses() == 3) {
				gameScreen.getHud().startRenderActionButtonInfo(true, Assets.fuseBox, x, y);
				gameScreen.getHud().addPointingAnimation(x+20, y+15);
			}
			
			if (turnedOn == false) {
				gameScreen.getHud().setRenderNeedFuses(true);
			}
			
			// A touch counts only if it lands inside the range box after being unprojected to
			// world coordinates.
			if (Gdx.input.isTouched(0)) {
				cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if (pointInRectangle(rangeBox, touchPoint.x, touchPoint.y) == true) {
					if (turnedOn == false) {
						tryStarting();
					}
				}
			}
			if (Gdx.input.isTouched(1)) {
				cam.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
				if (pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y) == true) {
					if (turnedOn == false) {
						tryStarting();
					}
				}
			}
			if (Gdx.input.isTouched(2)) {
				cam.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
				if (pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y) == true) {
					if (turnedOn == false) {
						tryStarting();
					}
				}
			}
			if (zombieCubes.isIosVersion()) {
				if (gameScreen.iosTouchInput(cam, rangeBox) == true) {
					if (turnedOn == false) {
						tryStarting();
					}
				}
			}
			
			// This call skips the turnedOn check, but tryStarting checks it again itself.
			if (gameScreen.isActionButtonTouched() == true) {
				tryStarting();
			}
		}
		else {
			// Also runs every frame after the power is on, because turnedOn makes the branch above
			// false, so the HUD stays cleared.
			gameScreen.getHud().removePointingAnimation(x+20, y+15);
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
			gameScreen.getHud().setRenderNeedFuses(false);
		}
	}
	
	public void tryStarting() {
			// Requires exactly three fuses, so a count of four does nothing. The count is then
			// reset to 0 rather than reduced by three.
			if (player.getFuses() == 3 && turnedOn == false) {
				player.setFuses(0);
				
				gameScreen.getHud().removePointingAnimation(x+20, y+15);
				gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
				
				turnedOn = true;
				world.setPowerOn(true);
				world.addPowerLights();
				
				gameScreen.getUp_A_GradeBox().setTurnedOn(true); //Power up the upgrade box
				
				gameScreen.playSound(Assets.powerOn);
				
				gameScreen.getHud().setRenderNeedFuses(false);
				
				// A client sends SendStartPowerBox to the host, and the host relays it to all
				// connections except its own client's id.
				if (gameScreen.isMultiplayer() == true) {
					ServerNetwork.SendStartPowerBox msgSendStartPowerBox = new ServerNetwork.SendStartPowerBox(true);
					
					if (!gameScreen.isHost()) {
						gameScreen.getServerClient().sendMessageTCP(msgSendStartPowerBox);
					}
					else {
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendStartPowerBox);
					}
				}
			}
	}
	
	/**
	 * Inclusive on every edge, so a touch exactly on the border of rangeBox counts.
	 */
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
	    return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	public boolean isTurnedOn() {
		return turnedOn;
	}

	/**
	 * Setting this to true directly only blocks further starts. It doesn't switch world power,
	 * lights or the upgrade box, and it doesn't notify peers; only tryStarting does that.
	 */
	public void setTurnedOn(boolean turnedOn) {
		this.turnedOn = turnedOn;
	}
	
}
