/*
 * Runs the in-game crafting and trap-placement menu. drawTrapsMenu draws the resource and trap
 * icons each frame and calls checkTouchInput. That method toggles resource selection flags, or
 * enters placement mode when a trap icon is tapped. The Craft button's listener matches the
 * selected flags against fixed recipes, adjusts the player's counts and records the discovery in
 * Assets.prefs. In placement mode, doPlacingTrap follows the finger, moves trapBounds and
 * recomputes placeable against entities, other traps and map tiles. The Place button then builds
 * the trap and gives it to the controller. createTrapMenu must run before drawTrapsMenu, because
 * drawing sets the Craft button's checked state.
 */
package com.telbezo.zombiecubes.screens.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.HUD;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.traps.ExplosiveBarrel;
import com.telbezo.zombiecubes.traps.Mine;
import com.telbezo.zombiecubes.traps.NailTrap;
import com.telbezo.zombiecubes.traps.OilTrap;

import java.util.Map;

/**
 * Holds no per-frame storage beyond reused vectors and rectangles; all menu state lives in the
 * boolean flags below, which the listeners and per-frame methods read and write in turn.
 */
public class TrapMenu {
	
	ZombieCubes zombieCubes;
	
	private GameScreen gameScreen;
	private Stage stage;
	private Skin skin;
	private BitmapFont white;
	private Player player;
	private HUD hud;
	private Controller controller;
	private World world;
	/**
	 * Reused for every unproject, so no vector is allocated per frame; it holds HUD coordinates in
	 * checkTouchInput but world coordinates in doPlacingTrap.
	 */
	private Vector3 touchPoint;
	/**
	 * HUD-space copy of the same touch during placement, needed because touchPoint then holds
	 * world coordinates.
	 */
	private Vector3 touchPointScreen;
	/**
	 * Hit areas in HUD coordinates, each 64 by 64 because the 32-pixel icons are drawn at scale 2
	 * at the same origins.
	 */
	private Rectangle plankBounds,oilBounds, electronicPartsBounds, scrapMetalBounds;
	private Rectangle gasBounds,nailTrapBounds, oilTrapBounds, mineBounds;
	/**
	 * trapBounds is the preview's footprint in world coordinates, resized per trap type in
	 * doPlacingTrap and tested for overlaps.
	 */
	private Rectangle explosiveBarrelBounds, placeOverlayBounds,trapBounds;
	
	private TextButton backButton, craftButton, placeBackButton, placeDownButton;
	
	/**
	 * Resource selection flags; the craft recipes compare all five at once, so an extra selected
	 * resource makes a recipe fail.
	 */
	private boolean plankSelected = false;
	private boolean oilSelected = false;
	private boolean scrapMetalSelected = false;
	private boolean gasSelected = false;	
	private boolean electronicPartsSelected = false;
	private boolean nailTrapSelected = false;	
	private boolean oilTrapSelected = false;
	private boolean explosiveBarrelSelected = false;
	private boolean mineSelected = false;
	/**
	 * True from a successful trap-icon tap until Place or Back is released; exposed through
	 * isPlacingTrap.
	 */
	private boolean placingTrap = false;
	/**
	 * Set on touchDown of either placement button and cleared on its touchUp, so it is true only
	 * while one of them is held.
	 */
	private boolean buttonBeingPressed = false;
	/**
	 * Result of the last doPlacingTrap check; the Place listener only builds a trap when it is
	 * true.
	 */
	private boolean placeable = false;

	/**
	 * Texture drawn as the placement preview; it is set together with the matching trap flag.
	 */
	private TextureRegion spawningTrap;
	/**
	 * Bottom-left corner of the preview in world coordinates, starting at the player's position
	 * and then following the touch.
	 */
	private float trapX,trapY;
	private BitmapFont whiteUpgradeName;
	
	
	/**
	 * Stores the shared game objects and builds fixed hit rectangles; no actors are created here,
	 * which is left to createTrapMenu.
	 */
	public TrapMenu(ZombieCubes zombieCubes,GameScreen gameScreen, Stage stage, Skin skin, BitmapFont white, Player player, HUD hud, Controller controller, World world) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.stage = stage;
		this.skin = skin;
		this.white = white;
		this.player = player;
		this.hud = hud;
		this.controller = controller;
		this.world = world;
		
		touchPoint = new Vector3();
		touchPointScreen = new Vector3();

		plankBounds = new Rectangle(70, 300, 64, 64);
		oilBounds = new Rectangle(220, 300, 64, 64);
		electronicPartsBounds = new Rectangle(364, 300, 64, 64);
		scrapMetalBounds = new Rectangle(510, 300, 64, 64);
		gasBounds = new Rectangle(670, 300, 64, 64);
		
		// Trap icon row, 200 units below the resource row, matching the draw positions in
		// drawTrapsMenu.
		nailTrapBounds = new Rectangle(100, 100, 64, 64);
		oilTrapBounds = new Rectangle(270, 100, 64, 64);
		mineBounds = new Rectangle(473, 100, 64, 64);
		explosiveBarrelBounds = new Rectangle(643, 100, 64, 64);
		
		// Bottom 91-unit strip of the 800-wide HUD where the Place and Back buttons sit; touches
		// inside it do not move the preview.
		placeOverlayBounds = new Rectangle(0,0,800,91);
		// Initial size only; doPlacingTrap resets position and size before any overlap test.
		trapBounds = new Rectangle(0,0,32,32);
		whiteUpgradeName = Assets.whiteUpgradeName;
	}
	
	
	/**
	 * Creates the four buttons, wires their listeners and adds them to the stage, all hidden;
	 * callers show the menu buttons, and checkTouchInput shows the placement pair.
	 */
	public void createTrapMenu(){

		TextButtonStyle originalStyle = new TextButtonStyle();
		originalStyle.up = skin.getDrawable("button");
		originalStyle.down = skin.getDrawable("buttonpressed");
		originalStyle.font = white;
		
		TextButtonStyle style = new TextButtonStyle();
		style.up = skin.getDrawable("gamemodeButton");
		style.down = skin.getDrawable("gamemodeButtonPressed");
		style.font = white;
		
		//Back Button
		backButton = new TextButton("Back", originalStyle);
		backButton.setWidth(250);
		backButton.setHeight(60);
		// Centres the 250-wide button on x 400 (275) and puts it at 240 - 30 - 193 = 17, inside
		// the bottom overlay strip.
		backButton.setX(400 - backButton.getWidth() / 2);
		backButton.setY(240 - backButton.getHeight() / 2 - 193);
		backButton.setVisible(false);
		backButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// Returning true claims the touch so the stage also delivers touchUp to this
				// listener.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if (gameScreen.soundEnabled()) {
					Assets.click.play(Assets.clickVolume);
				}
				backButton.setChecked(false);
				// Clears resource picks so the menu reopens with nothing selected; trap flags are
				// left to the placement buttons.
				plankSelected = false;
				oilSelected = false;
				scrapMetalSelected = false;
				gasSelected = false;
				electronicPartsSelected = false;
				gameScreen.setShowTrapMenu(false);
			}
		});	
		
		//Craft Button
		craftButton = new TextButton("Craft", originalStyle);
		// With checked mapped to the down drawable, setChecked(true) in drawTrapsMenu makes Craft
		// look pressed whenever nothing is selected.
		craftButton.getStyle().checked = craftButton.getStyle().down;
		craftButton.setWidth(250);
		craftButton.setHeight(60);
		craftButton.setX(400 - craftButton.getWidth() / 2);
		craftButton.setY(240 - craftButton.getHeight() / 2);
		craftButton.setVisible(false);
		craftButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				if (gameScreen.soundEnabled()) {
					Assets.click.play(Assets.clickVolume);
				}
				
				// Recipes need an exact selection: scrap, gas and electronics give a mine; plank
				// and scrap give a nail trap; oil and scrap give an oil trap; scrap and gas give a
				// barrel. For example, selecting plank, scrap and gas matches none, so only the
				// buzz plays and nothing is spent.
				if(!plankSelected && !oilSelected && scrapMetalSelected && gasSelected && electronicPartsSelected){
					Assets.prefs.putBoolean("isMineDiscovered",true);
					player.setMine(player.getMine() + 1);
					player.setScrapMetal(player.getScrapMetal() - 1);
					player.setElectronicParts(player.getElectronicParts() - 1);
					player.setGas(player.getGas() - 1);
					// Runs after the discovery flag is written, so the newly crafted trap counts
					// toward the all-discovered check; flush then persists both.
					checkIfEverythingIsDiscovered();
					Assets.prefs.flush();					
				} else if(plankSelected && !oilSelected && scrapMetalSelected && !gasSelected && !electronicPartsSelected){
					Assets.prefs.putBoolean("isNailTrapDiscovered",true);
					player.setNailTrap(player.getNailTrap() + 1);
					player.setPlank(player.getPlank() - 1);
					player.setScrapMetal(player.getScrapMetal() - 1);
					checkIfEverythingIsDiscovered();
					Assets.prefs.flush();					
				}else if(!plankSelected && oilSelected && scrapMetalSelected && !gasSelected && !electronicPartsSelected){
					Assets.prefs.putBoolean("isOilTrapDiscovered",true);
					player.setOilTrap(player.getOilTrap() + 1);
					player.setScrapMetal(player.getScrapMetal() - 1);
					player.setOil(player.getOil() - 1);
					checkIfEverythingIsDiscovered();
					Assets.prefs.flush();					
				}else if(!plankSelected && !oilSelected && scrapMetalSelected && gasSelected && !electronicPartsSelected){
					Assets.prefs.putBoolean("isExplosiveBarrelDiscovered",true);
					player.setExplosiveBarrel(player.getExplosiveBarrel() + 1);
					player.setScrapMetal(player.getScrapMetal() - 1);
					player.setGas(player.getGas() - 1);
					checkIfEverythingIsDiscovered();
					Assets.prefs.flush();					
				}else{
					// Any other combination, including an empty selection, only plays the buzz.
					if (gameScreen.soundEnabled()) {
						Assets.buzz.play(Assets.buzzVolume);
					}
				}
			
				// Selections are cleared after every press, successful or not, so each craft needs
				// fresh picks.
				plankSelected = false;
				oilSelected = false;
				scrapMetalSelected = false;
				gasSelected = false;
				electronicPartsSelected = false;
			}
		});		
		
		// Place Back Button
		placeBackButton = new TextButton("Back", originalStyle);
		placeBackButton.setWidth(250);
		placeBackButton.setHeight(60);
		// The two placement buttons sit side by side at x 100 and x 450, both at y 17 inside
		// placeOverlayBounds.
		placeBackButton.setX(100);
		placeBackButton.setY(240 - placeBackButton.getHeight() / 2 - 193);
		placeBackButton.setVisible(false);
		placeBackButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				buttonBeingPressed = true;
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if (gameScreen.soundEnabled()) {
					Assets.click.play(Assets.clickVolume);
				}
				placeBackButton.setChecked(false);
				placeBackButton.setVisible(false);
				placeDownButton.setVisible(false);
				nailTrapSelected = false;
				oilTrapSelected = false;
				explosiveBarrelSelected = false;
				mineSelected = false;
				// Leaves placement mode without spending a trap; the trap menu itself stays open.
				placingTrap = false;
				
				hud.setRenderHud(true);
				
				buttonBeingPressed = false;
			}
		});	
		
		// Place down Button
		placeDownButton = new TextButton("Place", originalStyle);
		placeDownButton.setWidth(250);
		placeDownButton.setHeight(60);
		placeDownButton.setX(450);
		placeDownButton.setY(240 - placeDownButton.getHeight() / 2 - 193);
		placeDownButton.setVisible(false);
		placeDownButton.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				buttonBeingPressed = true;
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// placeable comes from the last doPlacingTrap pass; when false, only the buzz
				// plays and the preview stays up.
				if(placeable){
					if (gameScreen.soundEnabled()) {
						Assets.click.play(Assets.clickVolume);
					}
					placeDownButton.setChecked(false);
					placeBackButton.setVisible(false);
					placeDownButton.setVisible(false);
					placingTrap = false;

					// Closes the whole trap menu as well as placement mode, unlike
					// placeBackButton.
					gameScreen.setShowTrapMenu(false);

					// Only one trap flag should be true. Each branch builds the trap at trapX and
					// trapY, chooses the multiplayer add method when the game is multiplayer, and
					// then takes one from the player's stock.
					if(nailTrapSelected){
						if(gameScreen.isMultiplayer()){
							controller.addNailTrapMultiplayer(new NailTrap(zombieCubes,gameScreen,controller,trapX,trapY,false));	
						} else {
							controller.addNailTrap(new NailTrap(zombieCubes,gameScreen,controller,trapX,trapY,false));
						}
						player.setNailTrap(player.getNailTrap() - 1);
					}else if(oilTrapSelected){
						if(gameScreen.isMultiplayer()){
							controller.addOilTrapMultiplayer(new OilTrap(zombieCubes,gameScreen,controller,trapX,trapY,false));	
						} else {
							controller.addOilTrap(new OilTrap(zombieCubes,gameScreen,controller,trapX,trapY,false));
						}
						player.setOilTrap(player.getOilTrap() - 1);
					}else if(explosiveBarrelSelected){
						if(gameScreen.isMultiplayer()){
							controller.addExplosiveBarrelMultiplayer(new ExplosiveBarrel(zombieCubes,gameScreen,player, controller, world,trapX,trapY,false));	
						} else {
							controller.addExplosiveBarrel(new ExplosiveBarrel(zombieCubes,gameScreen,player, controller, world,trapX,trapY,false));
						}
						player.setExplosiveBarrel(player.getExplosiveBarrel() - 1);
					}else if(mineSelected){
						// A mine is only added while the controller's mine list is empty;
						// otherwise the buzz plays and the stock is unchanged.
						if(controller.getMineList().size() == 0){
							if(gameScreen.isMultiplayer()){
								controller.addMineMultiplayer(new Mine(zombieCubes,gameScreen,controller,world,player,trapX,trapY,player.getFloor(),false));	
							} else {
								controller.addMine(new Mine(zombieCubes,gameScreen,controller,world,player,trapX,trapY,player.getFloor(),false));
							}
							player.setMine(player.getMine() - 1);	
						}else{
							gameScreen.playSound(Assets.buzz);
						}
						
					}					
					// Reset of every flag follows, so the next menu visit starts with nothing
					// selected and the HUD shown again.
					gameScreen.playSound(Assets.placeDown);					
					nailTrapSelected = false;
					oilTrapSelected = false;
					explosiveBarrelSelected = false;
					mineSelected = false;
					hud.setRenderHud(true);					
					buttonBeingPressed = false;	
					plankSelected = false;
					oilSelected = false;
					scrapMetalSelected = false;
					gasSelected = false;					
					
				}else{
					if (gameScreen.soundEnabled()) {
						Assets.buzz.play(Assets.buzzVolume);
					}
					placeDownButton.setChecked(false);
				} // if(placeable)
			}
		});		
		
		// Buttons join the shared stage, which dispatches their input events.
		stage.addActor(backButton);
		stage.addActor(craftButton);
		stage.addActor(placeBackButton);
		stage.addActor(placeDownButton);
		
	}
	
	/**
	 * Unlocks achievement 25 once all four discovery keys are true; a missing key reads as false,
	 * so the check only passes after each trap has been crafted at least once.
	 */
	public void checkIfEverythingIsDiscovered(){
		if(Assets.prefs.getBoolean("isNailTrapDiscovered", false) && Assets.prefs.getBoolean("isOilTrapDiscovered", false)
			&& Assets.prefs.getBoolean("isExplosiveBarrelDiscovered",false) && Assets.prefs.getBoolean("isMineDiscovered",false) ){
			gameScreen.getAchievements().unlockAchievement(25);
		}
	}
	
	/**
	 * Draws the crafting screen in HUD coordinates inside an open batch, then handles this frame's
	 * tap. Counts are read from the player each frame, so they update right after a craft.
	 */
	public void drawTrapsMenu(SpriteBatch batch, Camera hudCamera){
		// The title moves from x 65 to x 315 depending on isBought.
		if(zombieCubes.isBought()){
			batch.draw(Assets.craftingTextRegion, 315, 420);
		}else if(!zombieCubes.isBought()){
			batch.draw(Assets.craftingTextRegion, 65, 420);
		}
		
		whiteUpgradeName.draw(batch,"Try to mix up different objects to create something!", 85, 410);
		
		// The outline is drawn first and the item icon on top at the same spot, so only the
		// outline colour shows the selection.
		if(!plankSelected){
			batch.draw(Assets.plankIconGreyOutline, 70, 300, 0, 0, 32, 32, 2, 2, 0);
		} else if(plankSelected){
			batch.draw(Assets.plankIconYellowOutline, 70, 300, 0, 0, 32, 32, 2, 2, 0);	
		}
		
		if(!oilSelected){
			batch.draw(Assets.oilIconGreyOutline, 220, 300, 0, 0, 32, 32, 2, 2, 0);
		} else if(oilSelected){
			batch.draw(Assets.oilIconYellowOutline, 220, 300, 0, 0, 32, 32, 2, 2, 0);		
		}
		
		if(!electronicPartsSelected){
			batch.draw(Assets.electronicPartsGreyOutline, 364, 300, 0, 0, 32, 32, 2, 2, 0);
		} else if(electronicPartsSelected){
			batch.draw(Assets.electronicPartsYellowOutline, 364, 300, 0, 0, 32, 32, 2, 2, 0);			
		}
		
		if(!scrapMetalSelected){
			batch.draw(Assets.scrapMetalIconGreyOutline, 510, 300, 0, 0, 32, 32, 2, 2, 0);
		} else if(scrapMetalSelected){
			batch.draw(Assets.scrapMetalIconYellowOutline, 510, 300, 0, 0, 32, 32, 2, 2, 0);	
		}
		
		if(!gasSelected){
			batch.draw(Assets.gasIconGreyOutline, 665, 300, 0, 0, 32, 32, 2, 2, 0);
		} else if(gasSelected){
			batch.draw(Assets.gasIconYellowOutline, 665, 300, 0, 0, 32, 32, 2, 2, 0);		
		}
		
		batch.draw(Assets.plankIcon, 70, 300, 0, 0, 32, 32, 2, 2, 0);
		whiteUpgradeName.draw(batch, "x", 100, 317);
		white.draw(batch, ""+player.getPlank(), 117, 325);
		
		batch.draw(Assets.oilIcon, 220, 300, 0, 0, 32, 32, 2, 2, 0);
		whiteUpgradeName.draw(batch, "x", 270, 317);
		white.draw(batch, ""+player.getOil(), 287, 325);
		
		batch.draw(Assets.electronicParts, 364, 300, 0, 0, 32, 32, 2, 2, 0);
		whiteUpgradeName.draw(batch, "x", 420, 317);
		white.draw(batch, ""+player.getElectronicParts(), 438, 325);
		
		batch.draw(Assets.scrapMetalIcon, 510, 300, 0, 0, 32, 32, 2, 2, 0);
		whiteUpgradeName.draw(batch, "x", 560, 317);
		white.draw(batch, ""+player.getScrapMetal(), 577, 325);
		
		batch.draw(Assets.gasIcon, 665, 300, 0, 0, 32, 32, 2, 2, 0);
		whiteUpgradeName.draw(batch, "x", 720, 317);
		white.draw(batch, ""+player.getGas(), 737, 325);
		
		// Keeps Craft in its pressed look while nothing is selected.
		if(!plankSelected && !oilSelected && !scrapMetalSelected && !gasSelected && !electronicPartsSelected){
			craftButton.setChecked(true);
		} else {
			craftButton.setChecked(false);
		}
		
		// nailTrap
		if(Assets.prefs.getBoolean("isNailTrapDiscovered")){
			batch.draw(Assets.nailTrap, 100, 100, 0, 0, 32, 32, 2, 2, 0);
			whiteUpgradeName.draw(batch, "x", 172, 120);
			white.draw(batch, ""+player.getNailTrap(), 189, 128);
			
		}else{
			batch.draw(Assets.nailTrapNotDiscovered, 100, 100, 0, 0, 32, 32, 2, 2, 0);
		}
		
		// oilTrap
		if(Assets.prefs.getBoolean("isOilTrapDiscovered")){
			batch.draw(Assets.oilTrap, 270, 100, 0, 0, 32, 32, 2, 2, 0);
			batch.draw(Assets.oilTrapOil1, 270, 100, 0, 0, 32, 32, 2, 2, 0);
			whiteUpgradeName.draw(batch, "x", 332, 120);
			white.draw(batch, ""+player.getOilTrap(), 349, 128);
		}else{
			batch.draw(Assets.oilTrapNotDiscovered, 270, 100, 0, 0, 32, 32, 2, 2, 0);
		}
		
		// mine
		if(Assets.prefs.getBoolean("isMineDiscovered")){
			batch.draw(Assets.mine, 473, 100, 0, 0, 32, 32, 2, 2, 0);
			whiteUpgradeName.draw(batch, "x", 530, 120);
			white.draw(batch, ""+player.getMine(), 547, 128);
		}else{
			batch.draw(Assets.mineNotDiscovered, 473, 100, 0, 0, 32, 32, 2, 2, 0);
		}
		
		// Explosive Barrel
		if(Assets.prefs.getBoolean("isExplosiveBarrelDiscovered")){
			// The barrel texture is 32 by 64, so it is drawn at scale 1.2 and starts 10 units
			// lower than the other trap icons.
			batch.draw(Assets.explosiveBarrel, 643, 90, 0, 0, 32, 64, 1.2f, 1.2f, 0);
			whiteUpgradeName.draw(batch, "x", 687, 120);
			white.draw(batch, ""+player.getExplosiveBarrel(), 705, 128);
		}else{
			batch.draw(Assets.explosiveBarrelNotDiscovered, 643, 90, 0, 0, 32, 64, 1.2f, 1.2f, 0);
		}
		
		

		// Input is checked after drawing, so a tap's effect shows from the next frame.
		checkTouchInput(hudCamera);
	}
	
	
	/**
	 * Handles one tap per touch, because justTouched fires once per press. The else-if chain acts
	 * only on the first rectangle hit. A resource can be selected only while its count is above
	 * zero, but it can always be deselected. A trap icon with stock starts placement at the
	 * player's position, hides the HUD and shows the Place and Back buttons.
	 */
	public void checkTouchInput(Camera hudCamera){
		if (Gdx.input.justTouched()){	
			// Converts screen pixels to HUD coordinates, where the bounds rectangles are defined.
			hudCamera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(), 0));
			
			if (pointInRectangle(plankBounds,touchPoint.x,touchPoint.y)){ 
				// With 0 planks, the first branch fails and the second also fails because
				// plankSelected is false, so nothing changes.
				if(!plankSelected && player.getPlank() > 0){
					plankSelected = true;
				}else if(plankSelected){
					plankSelected = false;
				}
			}else if (pointInRectangle(oilBounds,touchPoint.x,touchPoint.y)){ 
				if(!oilSelected && player.getOil() > 0){
					oilSelected = true;
				}else if(oilSelected){
					oilSelected = false;
				}
			}else if (pointInRectangle(scrapMetalBounds,touchPoint.x,touchPoint.y)){ 
				if(!scrapMetalSelected && player.getScrapMetal() > 0){
					scrapMetalSelected = true;
				}else if(scrapMetalSelected){
					scrapMetalSelected = false;
				}
			}else if (pointInRectangle(gasBounds,touchPoint.x,touchPoint.y)){ 
				if(!gasSelected && player.getGas() > 0){
					gasSelected = true;
				}else if(gasSelected){
					gasSelected = false;
				}
			}else if (pointInRectangle(nailTrapBounds,touchPoint.x,touchPoint.y)){ 
				if(player.getNailTrap() > 0){
					placingTrap = true;
					nailTrapSelected = true;
					spawningTrap = Assets.nailTrap;
					trapX = player.getX(); 
					trapY = player.getY();
					
					hud.setRenderHud(false);
					
					placeBackButton.setVisible(true);
					placeDownButton.setVisible(true);
				}			
			}else if (pointInRectangle(oilTrapBounds,touchPoint.x,touchPoint.y)){ 
				if(player.getOilTrap() > 0){
					placingTrap = true;
					oilTrapSelected = true;
					spawningTrap = Assets.oilTrap;
					trapX = player.getX(); 
					trapY = player.getY();
					
					hud.setRenderHud(false);
					
					placeBackButton.setVisible(true);
					placeDownButton.setVisible(true);
				}			
			}else if (pointInRectangle(explosiveBarrelBounds,touchPoint.x,touchPoint.y)){ 
				if(player.getExplosiveBarrel() > 0){
					placingTrap = true;
					explosiveBarrelSelected = true;
					spawningTrap = Assets.explosiveBarrel;
					trapX = player.getX(); 
					trapY = player.getY();
					
					hud.setRenderHud(false);
					
					placeBackButton.setVisible(true);
					placeDownButton.setVisible(true);
				}			
			}else if (pointInRectangle(electronicPartsBounds,touchPoint.x,touchPoint.y)){ 
				if(!electronicPartsSelected && player.getElectronicParts() > 0){
					electronicPartsSelected = true;
				}else if(electronicPartsSelected){
					electronicPartsSelected = false;
				}
			}else if (pointInRectangle(mineBounds,touchPoint.x,touchPoint.y)){ 
				if(player.getMine() > 0){
					placingTrap = true;
					mineSelected = true;
					spawningTrap = Assets.mine;
					trapX = player.getX(); 
					trapY = player.getY();
					
					hud.setRenderHud(false);
					
					placeBackButton.setVisible(true);
					placeDownButton.setVisible(true);
				}			
			}
		}
			
	}
	
	/**
	 * Runs each frame during placement. While the screen is touched, it moves the preview under
	 * the finger and recomputes placeable from scratch: enemies, the robot, existing barrels, nail
	 * traps and oil traps, players for barrels, and finally the map tiles. It then draws the
	 * preview with a green or red overlay. When not touched, it keeps the last position and
	 * verdict.
	 */
	public void doPlacingTrap(SpriteBatch batch,OrthographicCamera camera,OrthographicCamera hudCamera){
		if(Gdx.input.isTouched()){
			// The same touch is unprojected twice: once to world coordinates for positioning, and
			// once to HUD coordinates for the overlay-strip test.
			camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(), 0));
			hudCamera.unproject(touchPointScreen.set(Gdx.input.getX(),Gdx.input.getY(), 0));
				
			// Touches on the button strip leave the preview where it is, but the checks below
			// still run against its current bounds.
			if(!pointInRectangle(placeOverlayBounds, touchPointScreen.x,touchPointScreen.y)){
				
				if(explosiveBarrelSelected){
					// Centres the 32-by-64 barrel on the finger: a touch at (200, 300) puts its
					// corner at (184, 268).
					trapX = touchPoint.x - 16;
					trapY = touchPoint.y - 32;
					
					// Generate BoundingBox
					trapBounds.set(trapX,trapY,32,64);
				}else if(mineSelected){
					trapX = touchPoint.x - 16;
					trapY = touchPoint.y - 16;
					
					// Generate BoundingBox
					trapBounds.set(trapX,trapY,32,64);
				}else{
					// Nail and oil traps are 64 by 64 (32 at scale 2), so subtracting 32 centres
					// them.
					trapX = touchPoint.x - 32;
					trapY = touchPoint.y - 32;
					
					// Generate BoundingBox
					trapBounds.set(trapX,trapY,64,64);
				}				

				
			}
				
			// Starts true and each test can only clear it, so any single hit blocks placement.
			placeable = true;
			// Check if it overlaps an enemy
			for(int i = 0; i < controller.getEnemyList().size(); i++){
				if(trapBounds.overlaps(controller.getEnemyList().get(i).getRectEntity())){
					placeable = false;
				}
			}			
			// The robot is only tested when the controller has one.
			if (controller.getZombieAssKicker3000() != null) {
				if (trapBounds.overlaps(controller.getZombieAssKicker3000().getRectRobot())) {
					placeable = false;
				}
			}	
			// Check if trap overlaps
			if(placeable){
				for(int i = 0; i < controller.getExplosiveBarrelList().size(); i++){
					if(trapBounds.overlaps(controller.getExplosiveBarrelList().get(i).getRectBarrel())){
						placeable = false;
					}
				}
			}
			
			// Check if trap overlaps
			if(placeable){
				for(int i = 0; i < controller.getNailTrapList().size(); i++){
					if(trapBounds.overlaps(controller.getNailTrapList().get(i).getRectNailTrap())){
						placeable = false;
					}
				}
			}
			// Check if trap overlaps
			if(placeable){
				for(int i = 0; i < controller.getOilTrapList().size(); i++){
					if(trapBounds.overlaps(controller.getOilTrapList().get(i).getRectOilTrap())){
						placeable = false;
					}
				}
			}			
	
			// Check if it overlaps player
			if(!gameScreen.isMultiplayer()){
				if(placeable && explosiveBarrelSelected){
					if(trapBounds.overlaps(player.getRectPlayer())){
						placeable = false;
					}					
				}
			}else{
				if(placeable && explosiveBarrelSelected){
					for (Map.Entry<Integer, Player> playerEntry : gameScreen.getPlayers().entrySet()) {
						Player curPlayer = playerEntry.getValue();
						if(trapBounds.overlaps(curPlayer.getRectPlayer())){
							placeable = false;
						}
					}
				}
			}
			

			// Check if is on wall		
			if(placeable){
				// Tile checks sample grid cells under the trap. A sampled cell in the main layer
				// blocks placement if its tile has the Solid property. An empty main-layer cell
				// blocks placement if the ground layer is also empty there, which keeps traps off
				// areas with no floor.
				float tileWidth =  world.getLayer().getTileWidth();
				float tileHeight =  world.getLayer().getTileHeight();
				
				// Shifts sample points 6 units inward so a trap edge that only touches a tile
				// border does not count as being on that tile.
				float adjust = 6;
				if(explosiveBarrelSelected){
					// The barrel samples two columns by three rows. For example, with 32-unit
					// tiles and trapX 70, trapY 100, the columns are 2 and 3 and the first row is
					// (int)(116/32) = 3. The ground fallback uses unadjusted rows.
					Cell tmpCell = world.getLayer().getCell((int)(trapX/tileWidth),(int) ((trapY+10+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
					
					// Adding 1 after dividing moves to the next column whatever the fraction, so
					// the second column is always the neighbour of the first.
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY+10+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
					
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth),(int) ((trapY/tileHeight))+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}				
					
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY/tileHeight))+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}		
					
					// Top row: subtracting adjust before dividing keeps a barrel top that barely
					// enters the third row from counting as that row.
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth),(int) ((trapY-adjust)/tileHeight)+2) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)+2) == null){
							placeable = false;
						}
					}					
					
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY-adjust)/tileHeight)+2) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)+2) == null){
							placeable = false;
						}
					}
				}else if(mineSelected){
					// The mine samples two columns by two rows, the lower row raised by adjust.
					Cell tmpCell = world.getLayer().getCell((int)(trapX/tileWidth),(int) ((trapY+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
					
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
					
					
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth),(int) ((trapY/tileHeight))+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}			
					
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY/tileHeight))+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}							
				}else{
					// Nail and oil traps span up to three tiles each way, so this samples a
					// three-by-three grid. The first column is nudged right by adjust and the
					// third left by adjust.
					Cell tmpCell = world.getLayer().getCell((int)((trapX+adjust)/tileWidth),(int) ((trapY+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
						
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
								
					// Third column: for trapX 70 with 32-unit tiles, (70-6)/32+2 = 4, the column
					// holding the trap's right edge at 134.
					tmpCell = world.getLayer().getCell((int)(((trapX-adjust)/tileWidth+2)),(int) ((trapY+adjust)/tileHeight)) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+2),(int) (trapY/tileHeight)) == null){
							placeable = false;
						}
					}
						
//################### 2 ##################	
					tmpCell = world.getLayer().getCell((int)((trapX+adjust)/tileWidth),(int) (trapY/tileHeight)+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}
								
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}
						
					tmpCell = world.getLayer().getCell((int)(((trapX-adjust)/tileWidth+2)),(int) (trapY/tileHeight)+1) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+2),(int) (trapY/tileHeight)+1) == null){
							placeable = false;
						}
					}						
					
//################### 3 ##################	
					tmpCell = world.getLayer().getCell((int)((trapX+adjust)/tileWidth),(int) ((trapY-adjust)/tileHeight)+2) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth),(int) (trapY/tileHeight)+2) == null){
							placeable = false;
						}
					}
								
					tmpCell = world.getLayer().getCell((int)(trapX/tileWidth+1),(int) ((trapY-adjust)/tileHeight)+2) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+1),(int) (trapY/tileHeight)+2) == null){
							placeable = false;
						}
					}
												
					tmpCell = world.getLayer().getCell((int)(((trapX-adjust)/tileWidth+2)),(int) ((trapY-adjust)/tileHeight)+2) ;  
					if(tmpCell != null){
						if(isCellSolid(tmpCell)){
							placeable = false;
						}										
					}else{
						if(world.getGroundLayer().getCell((int)(trapX/tileWidth+2),(int) (trapY/tileHeight)+2) == null){
							placeable = false;
						}
					}					
				}			

			}
			
		}

		// The preview uses the same footprint as trapBounds: 32 by 32 for the mine, 32 by 64 for
		// the barrel, and 64 by 64 (scale 2) for the others. The tint box is drawn over it.
		if(mineSelected){
			batch.draw(spawningTrap, trapX, trapY, 0, 0, 32, 32, 1, 1, 0);
			if(placeable){
				batch.draw(Assets.greenBox, trapX, trapY, 0, 0, 32, 32, 1, 1, 0);
			}else{
				batch.draw(Assets.redBox, trapX, trapY, 0, 0, 32, 32, 1, 1, 0);
			}			
		}else if(explosiveBarrelSelected){
			batch.draw(spawningTrap, trapX, trapY, 0, 0, 32, 64, 1, 1, 0);
			if(placeable){
				batch.draw(Assets.greenBox, trapX, trapY, 0, 0, 32, 64, 1, 1, 0);
			}else{
				batch.draw(Assets.redBox, trapX, trapY, 0, 0, 32, 64, 1, 1, 0);
			}
		}else{
			// Oil traps get their oil layer drawn over the base, matching the menu icon.
			batch.draw(spawningTrap, trapX, trapY, 0, 0, 32, 32, 2, 2, 0);
			if(oilTrapSelected){
				batch.draw(Assets.oilTrapOil1, trapX, trapY, 0, 0, 32, 32, 2, 2, 0);
			}	
			if(placeable){
				batch.draw(Assets.greenBox, trapX, trapY, 0, 0, 32, 32, 2, 2, 0);
			}else{
				batch.draw(Assets.redBox, trapX, trapY, 0, 0, 32, 32, 2, 2, 0);
			}
		}
	}	
	
	/**
	 * Solid means the cell's tile has a Solid property key, whatever its value; callers pass only
	 * non-null cells.
	 */
	private boolean isCellSolid(Cell cell) {
		return cell.getTile().getProperties().containsKey("Solid");
	}	
	
	public TextButton getBackButton() {
		return backButton;
	}

	public void setBackButton(TextButton backButton) {
		this.backButton = backButton;
	}
	
	public TextButton getCraftButton() {
		return craftButton;
	}

	public void setCraftButton(TextButton craftButton) {
		this.craftButton = craftButton;
	}

	/**
	 * Edges are inclusive, so a point exactly on the right or top border counts as inside; for
	 * example, x 134 hits plankBounds (70 to 134).
	 */
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	/**
	 * Tells callers whether the menu is in placement mode, so they can call doPlacingTrap instead
	 * of drawTrapsMenu.
	 */
	public boolean isPlacingTrap() {
		return placingTrap;
	}

	public void setPlacingTrap(boolean placingTrap) {
		this.placingTrap = placingTrap;
	}

	public TextButton getPlaceBackButton() {
		return placeBackButton;
	}

	public void setPlaceBackButton(TextButton placeBackButton) {
		this.placeBackButton = placeBackButton;
	}

	public TextButton getPlaceDownButton() {
		return placeDownButton;
	}

	public void setPlaceDownButton(TextButton placeDownButton) {
		this.placeDownButton = placeDownButton;
	}
	
	

}
