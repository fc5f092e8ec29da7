/*
 * A loot box on the map that the player opens by standing in its range and touching it or pressing
 * the action button. Opening grants one random crafting resource, or a random weapon the first
 * time on the "Plane" map. In single player the opened state and a running count go into save
 * prefs. In multiplayer a SendOpenBox or SendCloseBox message goes from a client to the server, or
 * from the host to every other connection. render draws the box and animates the granted item
 * rising above it, reading randomInt and renderGunBox as set by the opening methods. tryClosing
 * shuts an opened box with a chance of closingChance in 100.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.Random;

public class Box {

	//GameScreen
	private GameScreen gameScreen;
	
	private Player player;

	private Controller controller;

	private float x, y;

	private Rectangle rectBox;
	private Rectangle rangeBox;
	
	private boolean opened = false;

	private int randomInt;
	
	private int id;
	
	private float iconX, iconY;
	private float timer;
	
	private boolean doGetItemAnimation = false;
	
	//Closing value
	private int closingChance = 100;
	
	//Gun box
	private boolean renderGunBox = false;

	private Vector3 touchPoint;
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;

	ZombieCubes zombieCubes;

	public Box(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller,
			float x, float y, int id) {

		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		
		this.player = player;
		this.controller = controller;

		this.x = x;
		this.y = y;
		
		this.id = id;

		rectBox = new Rectangle(x, y, 32, 32);
		// The range box reaches 16 units beyond the 32x32 box on each side, so a box at (100, 100)
		// reacts in x and y 84..148; render draws the sprite over this same area.
		rangeBox = new Rectangle(x-16, y - 16, 64, 64);

		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();
	}

	public void tick(OrthographicCamera camera) {

		// Input is checked only while no upgrade, weapon, trap or mini game menu is shown and the
		// player is alive.
		if (!gameScreen.isShowUpgradeMenu()
				&& !gameScreen.isShowWeaponMenu()
				&& !gameScreen.isShowTrapMenu()
				&& !gameScreen.isShowMiniGameMenu()
				&& !gameScreen.getPlayer().isPlayerDead()) {
			checkTouchInput(camera);
		}
	}

	public void checkTouchInput(OrthographicCamera camera) {
		if (gameScreen.overlapTester(rangeBox, player.getRectPlayer())) {			
			// The HUD hint appears only for unopened boxes, but the out-of-range branch clears it
			// regardless of state.
			if(!opened){
				gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
				gameScreen.getHud().startRenderActionButtonInfo(true, Assets.boxIcon, x, y);
			}

			if(Gdx.input.isTouched(0)) {
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if (Box.pointInRectangle(rangeBox, touchPoint.x, touchPoint.y)) {
					if(!opened){
						openBox();
					}
				}
			}

			if(Gdx.input.isTouched(1)) {
				camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
				if (Box.pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y)) {
					if(!opened){
						openBox();
					}
				}
			}

			if(Gdx.input.isTouched(2)) {
				camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
				if (Box.pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y)) {
					if(!opened){
						openBox();
					}
				}
			}

			if(zombieCubes.isIosVersion()){
				if(gameScreen.iosTouchInput(camera, rangeBox)){
					if(!opened){
						openBox();
					}
				}
			}

			if(gameScreen.isActionButtonTouched()){
				if(!opened){
					openBox();
				}
			}
		}
		else{
			gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
		}
	}
	
	public void openBox(){
		// On the Plane map the first opening always gives a weapon; the player's planeGotWeapon
		// flag ensures later boxes there fall through to the resource branch.
		if(gameScreen.getMapName().equals("Plane") && !player.isPlaneGotWeapon()){

			//Every time we get a gun!
			getWeaponFromBox();
			
			player.setPlaneGotWeapon(true);
			
			//Render window
			gameScreen.getHud().setRenderDialogInt(3);
		}
		else{	
			gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
			gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
			
			// nextInt(7)+1 gives 1..7, and 5 and 6 are folded onto 4 and 3, so gas and scrap metal
			// each come up 2 times in 7 while plank, oil and electronic parts come up 1 time in 7.
			randomInt = new Random().nextInt(7)+1;
			
			//Map 5 and 6 onto other items
			if(randomInt == 5){
				randomInt = 4;
			}
			else if(randomInt == 6){
				randomInt = 3;
			}
			
			//Give the item from the box
			switch(randomInt){
	
			case 1: //plank power up
				player.setPlank(player.getPlank() + 1);
				doGetItemAnimation = true;
				break;
	
			case 2: //oil power up
				player.setOil(player.getOil() + 1);
				doGetItemAnimation = true;
				break;
	
			case 3: //scrapmetal power up
				player.setScrapMetal(player.getScrapMetal() + 1);
				doGetItemAnimation = true;
				break;
	
			case 4: //gas power up
				player.setGas(player.getGas() + 1);
				doGetItemAnimation = true;
				break;
																
			case 7: //electronic parts
				player.setElectronicParts(player.getElectronicParts() + 1);
				doGetItemAnimation = true;
				break;
	
			}
			
			//Play click sound
			gameScreen.playSound(Assets.click);
	
			// Once opened is set, the later !opened checks in checkTouchInput fail, so several
			// pointers touching in the same tick open the box only once.
			opened = true;
	
			//Save state
			if(!gameScreen.isMultiplayer()){
				// The box id itself is stored under "boxOpen" + id as the opened marker;
				// tryClosing writes 0 back and lowers the count again.
				gameScreen.getSavePrefs().putInteger("boxOpen" + id, id);
				gameScreen.getSavePrefs().putInteger(
						"amountOfBoxesToOpen",
						gameScreen.getSavePrefs().getInteger("amountOfBoxesToOpen") + 1);
			}
			else{
				// The message carries the box id and the item number so other players can show the
				// same item; the third argument is false here and true in getWeaponFromBox.
				ServerNetwork.SendOpenBox msgSendOpenBox = new ServerNetwork.SendOpenBox(id, randomInt, false);
				// A client sends to the server over TCP, while the host relays to all connections
				// except its own client's id.
				if(!gameScreen.isHost()){
					gameScreen.getServerClient().sendMessageTCP(msgSendOpenBox);
				}
				else{
					gameScreen.getHostServer().getServer().sendToAllExceptTCP(
							gameScreen.getServerClient().id, msgSendOpenBox);
				}

			}
		}
	}

	public void render(SpriteBatch batch) {
		if (opened) {
			batch.draw(Assets.boxOpen, x-16, y - 16, 64, 64);
		}
		else {
			batch.draw(Assets.boxClosed, x-16, y - 16, 64, 64);
		}
		
    	//Render box function
    	if(doGetItemAnimation){	    	    	
	    	// randomInt picks the icon; renderGunBox switches cases 1 to 4 from resource icons to
	    	// weapon sprites. The 64-wide weapon sprites are moved 8 units left, while the uzi and
	    	// the resource icons are 32 wide.
	    	switch(randomInt){
		    	case 1:
		    		if(renderGunBox){
		    			//Gun 1 - Rifle
		    			batch.draw(Assets.rifle, x + iconX - 8, y + iconY + 10, 64, 32);
		    		}
		    		else{
		    			batch.draw(Assets.plankIcon, x + iconX, y + iconY + 10, 32, 32);
		    		}
		    		break;
		    		
		    	case 2:
		    		if(renderGunBox){
		    			//Gun 2 - Machine gun
		    			batch.draw(Assets.machineGun, x + iconX - 8, y + iconY + 10, 64, 32);
		    		}
		    		else{
		    			batch.draw(Assets.oilIcon, x + iconX, y + iconY + 10, 32, 32);
		    		}
		    		break;
		    		
		    	case 3:
		    		if(renderGunBox){
		    			//Gun 4 - Uzi
		    			batch.draw(Assets.uzi, x + iconX, y + iconY + 10, 32, 32);
		    		}
		    		else{
		    			batch.draw(Assets.scrapMetalIcon, x + iconX, y + iconY + 10, 32, 32);
		    		}
		    		break;
		    		
		    	case 4:
		    		if(renderGunBox){
		    			//Gun 3 - Shotgun
		    			batch.draw(Assets.shotgun, x + iconX - 8, y + iconY + 10, 64, 32);
		    		}
		    		else{
		    			batch.draw(Assets.gasIcon, x + iconX, y + iconY + 10, 32, 32);
		    		}
		    		break;
		    			    
		    	case 7:
		    		batch.draw(Assets.electronicParts, x + iconX, y + iconY + 10, 32, 32);
		    		break;
	    	}
	    	
	    	// The icon rises one unit per render call until iconY reaches 30, about 30 frames.
	    	// timer then holds the screen time of the last rise, and once more than 2 timer units
	    	// pass, the animation ends and its state resets for the next opening.
	    	if(iconY < 30){
	    		iconY += 1;
	    		timer = gameScreen.getTimer();
	    	}
	    	else{
	    		if(gameScreen.getTimer()-timer > 2){
		    		doGetItemAnimation = false;
		    		renderGunBox = false;
		    		iconY = 0;
	    		}
	    	}
    	}
	}

	public void tryClosing() {

		if(opened){
			// nextInt(100)+1 gives 1..100, so with closingChance at 25 a roll of 1..25 closes the
			// box, about one call in four.
			int tryClosingInt = new Random().nextInt(100)+1;
			
			//Is opened, try closing box
			if(tryClosingInt <= closingChance){
				opened = false;
				if(!gameScreen.isMultiplayer()){
					gameScreen.getSavePrefs().putInteger("boxOpen" + id, 0);
					gameScreen.getSavePrefs().putInteger(
							"amountOfBoxesToOpen",
							gameScreen.getSavePrefs().getInteger("amountOfBoxesToOpen") - 1);
				}
				else{
					// opened has just been set to false, so the message always reports the box as
					// closed.
					ServerNetwork.SendCloseBox msgSendCloseBox = new ServerNetwork.SendCloseBox(id, opened);
					if(!gameScreen.isHost()){
						gameScreen.getServerClient().sendMessageTCP(
								msgSendCloseBox);
					}
					else{
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(
								gameScreen.getServerClient().id, msgSendCloseBox);
					}
				}
			}
		}	
	}

	/**
	 * Same flow as the resource branch of openBox but grants a weapon and sets renderGunBox so
	 * render draws the weapon sprite.
	 */
	public void getWeaponFromBox() {		
		//Every time we get a gun!
		gameScreen.getHud().removePointingAnimation(
				x + 20, y + 15);
		gameScreen.getHud().stopRenderActionButtonInfo(false,
				Assets.blank, x, y);
		
		// nextInt(4)+1 gives 1..4 with equal chance, matching the four weapon cases in render.
		randomInt = new Random().nextInt(4)+1;
		
		//Give the weapon from the box
		switch (randomInt) {

		case 1: // Rifle
			//Set weapon
			gameScreen.getWeapon().setWeapon("Rifle");
			doGetItemAnimation = true;	
			renderGunBox = true;
			break;

		case 2: // Machine gun
			//Set weapon
			gameScreen.getWeapon().setWeapon("Machine Gun");
			renderGunBox = true;
			doGetItemAnimation = true;	
			break;

		case 3: // Uzi
			//Set weapon
			gameScreen.getWeapon().setWeapon("Uzi");
			renderGunBox = true;
			doGetItemAnimation = true;	
			break;

		case 4: // Shotgun
			//Set weapon
			gameScreen.getWeapon().setWeapon("Shotgun");
			renderGunBox = true;
			doGetItemAnimation = true;	
			break;
	}
	
	//Play click sound
		gameScreen.playSound(Assets.click);

	opened = true;

	//Save state
	if (!gameScreen.isMultiplayer()) {
		gameScreen.getSavePrefs().putInteger("boxOpen" + id, id);
		gameScreen.getSavePrefs().putInteger("amountOfBoxesToOpen",
				gameScreen.getSavePrefs().getInteger("amountOfBoxesToOpen") + 1);
	} else {
		// The third argument true marks this opening as the weapon path for the receivers.
		ServerNetwork.SendOpenBox msgSendOpenBox = new ServerNetwork.SendOpenBox(id, randomInt, true);

		if (!gameScreen.isHost()) {
			gameScreen.getServerClient().sendMessageTCP(msgSendOpenBox);
		} else {
			gameScreen.getHostServer().getServer()
					.sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendOpenBox);
		}
	}
}

	/**
	 * Same inclusive test as in the other map objects.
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
	
	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}
	
	public int getRandomInt() {
		return randomInt;
	}

	public void setRandomInt(int randomInt) {
		this.randomInt = randomInt;
	}
	
	public boolean isDoGetItemAnimation() {
		return doGetItemAnimation;
	}

	public void setDoGetItemAnimation(boolean doGetItemAnimation) {
		this.doGetItemAnimation = doGetItemAnimation;
	}
	
	public boolean isRenderGunBox() {
		return renderGunBox;
	}

	public void setRenderGunBox(boolean renderGunBox) {
		this.renderGunBox = renderGunBox;
	}

}
