/*
 * A switchable light in a code puzzle. While the power is on, the code is not yet entered, and the
 * player overlaps its range box, a touch or action press flips it, and number mirrors it as 1 or
 * 0. The touching flag lets a held touch toggle only once and is reset only when no pointer is
 * down. Each in-range tick also calls world.checkCodeLights. In multiplayer the state is sent
 * along with the light's index in the world's code light list.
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

public class CodeLight {

	//GameScreen
	private GameScreen gameScreen;
	
	private World world;
	private Player player;

	private float x, y;

	//If light is on or off
	private boolean on = false;
	
	private Rectangle rectLight = new Rectangle(0, 0, 0, 0);
	/**
	 * Same size as the light but shifted 16 units down, so a light at (50, 80) reacts to touches
	 * in x 50..82 and y 64..96.
	 */
	private Rectangle rangeBox = new Rectangle(0, 0, 0, 0);
	
	//Going to check if we pressed once
	private boolean touching = false;
	
	/**
	 * Mirrors on as 1 or 0; tick and setOn both recompute it.
	 */
	private int number = 0;

	private Vector3 touchPoint;
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;

	ZombieCubes zombieCubes;

	public CodeLight(ZombieCubes zombieCubes, GameScreen gameScreen, World world, Player player, float x, float y) {

		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		
		this.world = world;
		this.player = player;

		this.x = x;
		this.y = y;

		rectLight.set(x, y, 32, 32);
		rangeBox.set(x, y-16, 32, 32);

		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
	}

	public void tick(Camera camera) {

		// Interaction is skipped while any menu is shown or the player is dead, though number is
		// still refreshed below.
		if (!gameScreen.isShowUpgradeMenu()
				&& !gameScreen.isShowWeaponMenu()
				&& !gameScreen.isShowTrapMenu()
				&& !gameScreen.isShowMiniGameMenu()
				&& !gameScreen.getPlayer().isPlayerDead()) {

			//If overlaps with player look if we wanna turn it on or off
			if(gameScreen.overlapTester(rangeBox, player.getRectPlayer()) && !world.isCodeEntered()
					&& world.isPowerOn()){
					
					//Add arrow
					gameScreen.getHud().addPointingAnimation(x + 20, y + 15);					
					
					//Show code light info
					if(!on){
						gameScreen.getHud().startRenderActionButtonInfo(true,
								Assets.codeLightOff, x, y);
					}
					else if(on){
						gameScreen.getHud().startRenderActionButtonInfo(true,
								Assets.codeLightOn, x, y);
					}
					
					// Called on every in-range tick before any toggle, so it sees the lights as
					// they were at the start of this tick.
					world.checkCodeLights();
					
					//Click to to turn it off or on
					if(Gdx.input.isTouched()){
						
						//Not already touched if we are holding down
						if(!touching){
							//Toggle light on touch
				    		if(Gdx.input.isTouched(0)) {
				    			camera.unproject(touchPoint.set(Gdx.input.getX(),
	            						Gdx.input.getY(), 0));
	            				if (CodeLight.pointInRectangle(rangeBox,
	            						touchPoint.x, touchPoint.y)) {
	            					if(!on){
	            						on = true;
	            					}
	            					else{ //If ON -> OFF
	            						if(on){
		            						on = false;
	            						}
	            					}
									
	            					// Setting touching blocks further toggles on later ticks until
	            					// every finger is lifted, so holding a finger down does not
	            					// flicker the light.
	            					touching = true;
	            				}
	            				
							}
							
		            		if(Gdx.input.isTouched(1)) {
		            			camera.unproject(touchPoint2.set(Gdx.input.getX(1),
	            						Gdx.input.getY(1), 0));
	            				if (CodeLight.pointInRectangle(rangeBox,
	            						touchPoint2.x, touchPoint2.y)) {
	            					if(!on){
	            						on = true;
	            					}
	            					else{ //If ON -> OFF
	            						if(on){
		            						on = false;
	            						}
	            					}
	            					touching = true;	
	            				}
		            			
		            		}
		            		
		            		if(Gdx.input.isTouched(2)) {
		            			camera.unproject(touchPoint3.set(Gdx.input.getX(2),
	            						Gdx.input.getY(2), 0));
	            				if (CodeLight.pointInRectangle(rangeBox,
	            						touchPoint3.x, touchPoint3.y)) {
	            					if(!on){
	            						on = true;
	            					}
	            					else{ //If ON -> OFF
	            						if(on){
		            						on = false;
	            						}
	            					}
	            					touching = true;	
	            				}
		            			
		            		}

		            		if(zombieCubes.isIosVersion()){
		    					if(gameScreen.iosTouchInput(camera, rangeBox)){
		    						if(!on){
	            						on = true;
	            					}
	            					else{ //If ON -> OFF
	            						if(on){
		            						on = false;
	            						}
	            					}
	            					touching = true;	
		    					}
		    				}
		            		
		            		if(gameScreen.isActionButtonTouched()){
		            			if(!on){
            						on = true;
            					}
            					else{ //If ON -> OFF
            						if(on){
	            						on = false;
            						}
            					}
            					touching = true;
		            		}

		    				// The light is identified by its position in the world's list;
		    				// CodeLight does not override equals, so the match is by reference and
		    				// the first hit ends the loop.
		    				if(gameScreen.isMultiplayer()){
		    					//Look for number of light
		    					for(int i=0; i<gameScreen.getWorld().getCodeLightList().size(); i++){
		    						if(gameScreen.getWorld().getCodeLightList().get(i).equals(this)){
			    						ServerNetwork.SendCodeLightOnOrOff msgSendCodeLightOnOrOff = new ServerNetwork.SendCodeLightOnOrOff(
			    								i, on);
			    						// A client sends to the server; the host relays to all
			    						// connections except its own client's id.
			    						if(!gameScreen.isHost()){
			    							gameScreen.getServerClient().sendMessageTCP(
			    									msgSendCodeLightOnOrOff);
			    						}
			    						else{
			    							gameScreen.getHostServer().getServer().sendToAllExceptTCP(
			    									gameScreen.getServerClient().id, msgSendCodeLightOnOrOff);
			    						}

			    						break;
			    					}
		    					}

		    				}

		            	}
		    		}
		    		else{
		    			// Reached only when no pointer is down at all, which re-arms toggling for
		    			// the next touch.
		    			touching = false;
		    		}
			}
			else{
				gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
				gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
			}
		}
		
		// Runs every tick even when interaction is gated, keeping number in step with a state
		// changed through setOn or by direct assignment.
		if(on){
			number = 1;
		}
		else if(!on){
			number = 0;
		}
	}

	public void render(SpriteBatch batch) {		
		if(!on){
			// Origin 0, scale 1 and rotation 0 make this a plain 32x32 draw at (x, y).
			batch.draw(Assets.codeLightOff, x, y, 0, 0, 32, 32, 1.0f, 1.0f, 0);
		}
		else if(on){
			batch.draw(Assets.codeLightOn, x, y, 0, 0, 32, 32, 1.0f, 1.0f, 0);
		}
	}
	
	/**
	 * Inclusive on every edge, like the other map objects' versions.
	 */
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
	
	public boolean isOn() {
		return on;
	}
	
	/**
	 * Updates number along with on, so getNumber is correct even before the next tick.
	 */
	public void setOn(boolean on){
		this.on = on;
		
		if(on){
			number = 1;
		}
		else if(!on){
			number = 0;
		}

	}
	
	public int getNumber(){
		return number;
	}
	
	public void setNumber(int number){
		this.number = number;
	}
	
}
