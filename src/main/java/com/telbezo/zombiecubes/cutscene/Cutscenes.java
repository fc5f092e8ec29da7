/*
 * Detects when the player walks into a map's trigger areas and plays a scripted cutscene for that
 * trigger. The constructor lays out trigger rectangles by map name, paired index for index with a
 * list of watched flags. Each call to tick checks the player's rectangle against every unwatched
 * trigger, marks it watched and runs the map's cutscene method with the trigger's index as the
 * cutscene number. Every cutscene method stops the player, builds fresh player, camera and sound
 * CutsceneObjects, slides in black bars and queues moveTo steps on those objects and on extra
 * objects in the shared list. In multiplayer, a trigger also sends the player's position to the
 * other side.
 */
package com.telbezo.zombiecubes.cutscene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;

public class Cutscenes {
	/**
	 * Passed unchanged into every CutsceneObject this class creates.
	 */
	ZombieCubes zombieCubes;
	
	private GameScreen gameScreen;
	private Player player;
	private Stage stage;
	private OrthographicCamera camera;
	
	/**
	 * Trigger areas; a box's position in this list is the cutscene number passed to the map's
	 * cutscene method.
	 */
	private LinkedList<Rectangle> cutsceneBoxes = new LinkedList<Rectangle>();
	/**
	 * One flag per entry of cutsceneBoxes at the same index, so the two lists must always be the
	 * same length for tick to index both.
	 */
	private LinkedList<Boolean> cutsceneWatched = new LinkedList<Boolean>();
	/**
	 * Extra actors for the running cutscene; scripts address them by position counted from 0, so
	 * they rely on this list holding only the objects their own case added.
	 */
	private LinkedList<CutsceneObject> cutsceneObjectList = new LinkedList<CutsceneObject>();
	
	/**
	 * Replaced with new instances each time a cutscene starts.
	 */
	private CutsceneObject playerObject, cameraObject, soundObject;
	
	private Image blackBarImage, blackBarImage2;
	/**
	 * Index of the most recently started cutscene; tick reads it right after dispatch to choose
	 * the position sent in multiplayer.
	 */
	private int cutsceneNumber;
	private boolean doingCutscene = false;
	private boolean movePlayer = false;
	
	/**
	 * Zero-sized until makeCutsceneBoxes sets it on the House map; tick only tests it on that map.
	 */
	private Rectangle houseCrackedWallDialogRect = new Rectangle(0, 0, 0, 0); 
	
	/**
	 * Builds the trigger boxes at once, so gameScreen must already report its map name when this
	 * runs.
	 */
	public Cutscenes(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Stage stage, OrthographicCamera camera) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.stage = stage;
		this.camera = camera;
		
		makeCutsceneBoxes();
	}
	
	/**
	 * Appends three boxes for House, two for Lab and one for Casino; any other map name leaves
	 * both lists empty, so tick never starts a cutscene there.
	 */
	public void makeCutsceneBoxes() {
		if(gameScreen.getMapName().equals("House")) {
			cutsceneBoxes.add(new Rectangle(288, 2800, 32, 32));
			
			cutsceneBoxes.add(new Rectangle(2464, 1248, 32, 32));
			
			cutsceneBoxes.add(new Rectangle(2464, 1290, 32, 32));
			
			// Adds one false flag per box after the boxes exist, keeping the watched list aligned
			// with cutsceneBoxes.
			for(int i = 0; i < cutsceneBoxes.size(); i++) {
				cutsceneWatched.add(false);
			}
			
			// Area in which the House map shows HUD dialog 2; see the end of tick.
			houseCrackedWallDialogRect.set(1632, 992, 160, 128);
		} else if(gameScreen.getMapName().equals("Lab")) {
			cutsceneBoxes.add(new Rectangle(2240, 674, 32, 32));
			
			cutsceneBoxes.add(new Rectangle(3104, 1536, 64, 32));
			
			for(int i = 0; i < cutsceneBoxes.size(); i++) {
				cutsceneWatched.add(false);
			}
		} else if(gameScreen.getMapName().equals("Casino")) {
			cutsceneBoxes.add(new Rectangle(768, 3456, 128, 64));
			
			for(int i = 0; i < cutsceneBoxes.size(); i++) {
				cutsceneWatched.add(false);
			}
		}
		
	}
	
	/**
	 * If the player overlaps several unwatched boxes in one call, each one starts in turn and the
	 * later cutscene replaces the player, camera and sound objects made by the earlier one.
	 */
	public void tick() {
		for(int i = 0; i < cutsceneBoxes.size(); i++) {
			if(!cutsceneWatched.get(i) && player.getRectPlayer().overlaps(cutsceneBoxes.get(i))) {
				// Set before the cutscene starts so the same box never starts its cutscene again
				// while the player stays inside it.
				cutsceneWatched.set(i, true);
				
				if(gameScreen.getMapName().equals("House")) {
					doHouseCutscene(i);
				} else if(gameScreen.getMapName().equals("Lab")) {
					doLabCutscene(i);
				} else if(gameScreen.getMapName().equals("Casino")) {
					doCasinoCutscene(i);
				}
				
				doingCutscene = true;
				
				// Records the current game timer as the start time for the skip-cutscene button.
				gameScreen.setSkipCutsceneButtonTimer(gameScreen.getTimer());
				
				if(gameScreen.isMultiplayer()) {
					ServerNetwork.SendMovePlayer msgSendMovePlayer;
					
					// House cutscene 0 sends the corner of box 0, (288, 2800), rather than the
					// player's live position; the +0.0f and -0.0f leave both values unchanged.
					if(gameScreen.getMapName().equals("House") && cutsceneNumber == 0) {
						msgSendMovePlayer = new ServerNetwork.SendMovePlayer(cutsceneBoxes.get(0).x + 0.0f, cutsceneBoxes.get(0).y - 0.0f, player.getFloor());
					} else {
						msgSendMovePlayer = new ServerNetwork.SendMovePlayer(player.getX(), player.getY(), player.getFloor());
					}
					
					// A client sends the message to the host over TCP; the host sends it to every
					// connection except its own client's id.
					if(!gameScreen.isHost()) {
						gameScreen.getServerClient().sendMessageTCP(msgSendMovePlayer);
					} else {
						gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendMovePlayer);
					}
				}
			}
		}
		
		// Runs on every call, not only on the call that starts a cutscene; it sets dialog 2 while
		// the player overlaps the area and never clears it here.
		if(gameScreen.getMapName().equals("House")) {
			if(houseCrackedWallDialogRect.overlaps(player.getRectPlayer())) {
				gameScreen.getHud().setRenderDialogInt(2);
			}
		}
	}
	
	/**
	 * The lines before the switch set up every House cutscene: the player's speed is zeroed and
	 * player cutscene movement is switched on before the script queues its steps.
	 */
	public void doHouseCutscene(int cutsceneNumber) {
		this.cutsceneNumber = cutsceneNumber;

		player.setSpeedX(0);
		player.setSpeedY(0);
		
		gameScreen.setDoingCutscene(true);
		
		playerObject = new CutsceneObject(zombieCubes, gameScreen, player, "Player", player.getX(), player.getY());
		player.setDoCutsceneMovement(true);
		
		cameraObject = new CutsceneObject(zombieCubes, gameScreen, player, "Camera", player.getX(), player.getY());
		
		soundObject = new CutsceneObject(zombieCubes, gameScreen, player, "Sound", 0, 0);
		
		addBlackBars();

		switch(cutsceneNumber) {
		case 0:
			// No song may be playing, so the stop is guarded against null.
			if (gameScreen.getCurrentSong() != null) {
				gameScreen.getCurrentSong().stop();
			}

			// Enemies are cleared for everyone; only a multiplayer client also clears its list of
			// remotely rendered objects.
			gameScreen.getController().getEnemyList().clear();
			
			if(gameScreen.isMultiplayer()) {
				if(!gameScreen.isHost()) {
					gameScreen.getMultiplayerRenderObjectList().clear();
				}
			}
			
			// The wind loop starts only when the "sound" preference is true.
			if (Assets.prefs.getBoolean("sound")) {
				Assets.wind.play();
				Assets.wind.setVolume(0.5f);
				Assets.wind.setLooping(true);
			}
			
			// Script indices below: 0 small zombie cube, 1 boss, 2 exclamation mark, 3 speaking
			// bubble; (-100, -100) parks the last two until they are moved into view.
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "SmallZombieCube", 500, 2790));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "ZombieCubeBoss", 460, 2432));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "ExclamationMark", -100, -100));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "SpeakingBubblePlayerKillsZombies", -100, -100));
		
			//PlayerObject:
			playerObject.setX(224);
			playerObject.setY(2816);
			// The player is snapped to the object's start so both begin together; the next target
			// is computed from the new position, (224 + 32, 2816 - 32) = (256, 2784).
			player.setX(playerObject.getX());
			player.setY(playerObject.getY());
			playerObject.moveTo(0, 32 + player.getX(), player.getY() - 32, 1, 0);
			
			playerObject.moveTo(0, 416, 2784, 7, 0);
			
			soundObject.moveTo(3.9f, 0, 0, 2, 0);
				
			// Java evaluates the arguments when the step is queued, so the target y is the
			// zombie's y at this moment plus 18, not its y when the step runs.
			cutsceneObjectList.get(2).moveTo(3.75f, 493, cutsceneObjectList.get(0).getY() + 18, 1, 0);
			cutsceneObjectList.get(2).moveTo(4.6f, -100, -100, 1, 0);
				
			cutsceneObjectList.get(0).moveTo(5, cutsceneObjectList.get(0).getX(), cutsceneObjectList.get(0).getY() - 268, 2.5f, 0);
				
			playerObject.moveTo(5.5f, 490, 2784, 2, 0);
													
			playerObject.moveTo(5.8f, 490, 2684, 3, 0);
				
			soundObject.moveTo(6.3f, 0, 0, 3, 0);
				
			cameraObject.setX(495.5f);
			cameraObject.setY(2684);
			cameraObject.moveTo(6.4f, 495.5f, 2500, 3, 0);
				
			cutsceneObjectList.get(3).moveTo(6.9f, 508, 2542, 1, 0);
			cutsceneObjectList.get(3).moveTo(13, -100, -100, 1, 0);
				
			// Both this call and the next compute their offsets from the zombie's coordinates at
			// queue time, so the second target does not build on the first.
			cutsceneObjectList.get(0).moveTo(13.5f, cutsceneObjectList.get(0).getX() + 75, cutsceneObjectList.get(0).getY() - 268, 1.3f, 0);
				
			cutsceneObjectList.get(0).moveTo(13.5f, cutsceneObjectList.get(0).getX() + 75, cutsceneObjectList.get(0).getY() - 600, 3.2f, 0);
				
			soundObject.moveTo(13, 0, 0, 1, 0);
				
			playerObject.moveTo(17, 0, 0, 1000, 0);
			
			// Adds 45 back-and-forth camera steps; cameraObject was created above, which
			// doCameraShake needs.
			doCameraShake(45);
			break;
		case 1:	
			// The single Dialog object is index 0; its moveTo calls below pass a final integer
			// that rises from 1 to 10.
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "Dialog", 0, 0));
			
			//PlayerObject:
			playerObject.setX(player.getX());
			playerObject.setY(player.getY());
			playerObject.moveTo(0, 2461, 1248, 1, 0);
			playerObject.moveTo(0, 2461, 1248.1f, 0.1f, 0);
			
			cameraObject.setX(2461);
			cameraObject.setY(1248);
			cameraObject.moveTo(1, 2461, 1310, 3, 1);
					
			cutsceneObjectList.get(0).moveTo(1.2f, 2478, 1280, 0.01f, 1);
			
			cutsceneObjectList.get(0).moveTo(4.2f, 2478, 1280, 0.01f, 2);
			
			cutsceneObjectList.get(0).moveTo(7.2f, 2414, 1344, 0.01f, 3);
			
			cutsceneObjectList.get(0).moveTo(10.2f, 2414, 1344, 0.01f, 4);
			
			cutsceneObjectList.get(0).moveTo(13.2f, 2414, 1344, 0.01f, 5);
			
			cutsceneObjectList.get(0).moveTo(16.2f, 2414, 1344, 0.01f, 6);
			
			cutsceneObjectList.get(0).moveTo(19.2f, 2414, 1344, 0.01f, 7);
			
			cutsceneObjectList.get(0).moveTo(22.2f, 2414, 1344, 0.01f, 8);
			
			cutsceneObjectList.get(0).moveTo(25.2f, 2414, 1344, 0.01f, 9);
			
			cutsceneObjectList.get(0).moveTo(28.2f, 2414, 1344, 0.01f, 10);
			
			playerObject.moveTo(32, 0, 0, 1000, 0);
		break;
		case 2:	
			// Same layout as case 1: the Dialog is index 0 and its final integer rises from 1 to
			// 8.
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "Dialog", 0, 0));
					
			//PlayerObject:
			playerObject.setX(player.getX());
			playerObject.setY(player.getY());
			playerObject.moveTo(0, 2464.4375f, 1312, 2, 0);
			playerObject.moveTo(2.1f, 2464.4f, 1312, 0.1f, 0);
					
			cutsceneObjectList.get(0).moveTo(2.1f, 2414, 1344, 0.01f, 1);
					
			cutsceneObjectList.get(0).moveTo(5.1f, 2414, 1344, 0.01f, 2);
					
			cutsceneObjectList.get(0).moveTo(8.1f, 2414, 1344, 0.01f, 3);
					
			cutsceneObjectList.get(0).moveTo(11.1f, 2414, 1344, 0.01f, 4);
					
			cutsceneObjectList.get(0).moveTo(14.1f, 2414, 1344, 0.01f, 5);
					
			cutsceneObjectList.get(0).moveTo(17.1f, 2414, 1344, 0.01f, 6);
					
			cutsceneObjectList.get(0).moveTo(20.1f, 2414, 1344, 0.01f, 7);
					
			cutsceneObjectList.get(0).moveTo(23.1f, 2414, 1344, 0.01f, 8);
					
			cutsceneObjectList.get(0).moveTo(26.1f, 24140, 1344, 0.01f, 8);
			cutsceneObjectList.get(0).moveTo(26.7f, 24140, 1344, 0.01f, 8);
			
			playerObject.moveTo(24.3f, 2464.4f, 1232, 2.5f, 0);
					
			playerObject.moveTo(26.8f, 0, 0, 1000, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the same setup as the House method, without clearing enemies or starting the wind
	 * sound.
	 */
	public void doLabCutscene(int cutsceneNumber) {
		this.cutsceneNumber = cutsceneNumber;

		player.setSpeedX(0);
		player.setSpeedY(0);
		
		gameScreen.setDoingCutscene(true);
		
		playerObject = new CutsceneObject(zombieCubes, gameScreen, player, "Player", player.getX(), player.getY());
		player.setDoCutsceneMovement(true);
		
		cameraObject = new CutsceneObject(zombieCubes, gameScreen, player, "Camera", player.getX(), player.getY());
		
		soundObject = new CutsceneObject(zombieCubes, gameScreen, player, "Sound", 0, 0);
		
		addBlackBars();

		switch(cutsceneNumber) {
		case 0:
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "Dialog", -100, -100));
			
			//PlayerObject:
			playerObject.setX(player.getX());
			playerObject.setY(player.getY());
			playerObject.moveTo(0, 2240, 608, 2, 0);
			
			cutsceneObjectList.get(0).moveTo(2.1f, 2262, 640, 0.01f, 1);
			
			playerObject.moveTo(5.1f, 2240.01f, 608, 0.1f, 0);
			
			cutsceneObjectList.get(0).moveTo(5.5f, 2266, 640, 0.01f, 2);
			
			playerObject.moveTo(8.5f, 2336, 608, 3, 0);
			playerObject.moveTo(9, 2336, 640, 1.75f, 0);
			
			cutsceneObjectList.get(0).moveTo(10, 2352, 672, 0.01f, 3);
			
			cutsceneObjectList.get(0).moveTo(13, 2352, 672, 0.01f, 4);
			
			cutsceneObjectList.get(0).moveTo(16, 2352, 672, 0.01f, 5);
					
			playerObject.moveTo(19, 0, 0, 1000, 0);
		break;
		case 1:
			if (gameScreen.getCurrentSong() != null) {
				gameScreen.getCurrentSong().stop();
			}
			
			// Script indices: 0 dialog, 1 small zombie cube, 2 ZombieAssKicker3000, 3 exclamation
			// mark.
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "Dialog", -100, -100));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "SmallZombieCube", 3132, 1664));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "ZombieAssKicker3000", 3120, 1856));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "ExclamationMark", -100, -100));
			
			//PlayerObject:
			playerObject.setX(player.getX());
			playerObject.setY(player.getY());
			playerObject.moveTo(0, 3120, 1536, 0.5f, 0);
			
			playerObject.moveTo(0.2f, 3120, 1606, 3, 0);
			
			cutsceneObjectList.get(0).moveTo(2.2f, 3152, 1638, 0.01f, 1);
			
			soundObject.moveTo(4.5f, 0, 0, 2, 0);
			
			// With the zombie still at its start, the mark goes to (3132 - 7, 1664 + 18) = (3125,
			// 1682), using the coordinates at queue time.
			cutsceneObjectList.get(3).moveTo(4.5f, cutsceneObjectList.get(1).getX() - 7, cutsceneObjectList.get(1).getY() + 18, 1, 0);
			cutsceneObjectList.get(3).moveTo(5.4f, -100, -100, 1, 0);
			
			cutsceneObjectList.get(1).moveTo(5.4f, cutsceneObjectList.get(1).getX(), cutsceneObjectList.get(1).getY() + 160, 2.5f, 0);
			
			playerObject.moveTo(5.8f, 3120, 1767, 4.5f, 0);
			
			cameraObject.setX(3120);
			cameraObject.setY(1772);
			cameraObject.moveTo(7.5f, 3120, 1802, 1.5f, 1);
			
			cameraObject.moveTo(9, 3120, 1802, 1.5f, 1);
			
			soundObject.moveTo(9, 0, 0, 4, 0);
			
			cutsceneObjectList.get(0).moveTo(9.2f, 3152, 1840, 0.01f, 2);
			
			cutsceneObjectList.get(0).moveTo(12.2f, 3152, 1840, 0.01f, 3);
			
			cutsceneObjectList.get(0).moveTo(15.2f, 3152, 1840, 0.01f, 4);
			
			// Both targets use the zombie's coordinates at queue time: (3172, 1824) and then
			// (3172, 1424).
			cutsceneObjectList.get(1).moveTo(18.2f, cutsceneObjectList.get(1).getX() + 40, cutsceneObjectList.get(1).getY() + 160, 1.5f, 0);
			cutsceneObjectList.get(1).moveTo(18.9f, cutsceneObjectList.get(1).getX() + 40, cutsceneObjectList.get(1).getY() + 160 - 400, 2, 0);
			cutsceneObjectList.get(1).moveTo(19.5f, 3132, 1472, 0.01f, 0);
			
			playerObject.moveTo(20, 3120, 1567, 4.5f, 0);
			
			// The camera is given the same target and timing as the player object.
			cameraObject.moveTo(20, 3120, 1567, 4.5f, 1);
			
			cutsceneObjectList.get(1).moveTo(22.5f, 3132, 1372, 1.5f, 0);
			
			playerObject.moveTo(23, 0, 0, 1000, 0);
		break;
		default:
			break;
		}
	}
	
	/**
	 * Loads the casino talk texture before any step is queued, and records the 6th-floor visit
	 * when the world also reports the Casino map.
	 */
	public void doCasinoCutscene(int cutsceneNumber) {
		this.cutsceneNumber = cutsceneNumber;
		
		Assets.loadCasinoTalkTexture();
		
		if(gameScreen.getWorld().getMapName().equals("Casino")) {
			gameScreen.getMiniGameMenu().setBeenTo6thFloor(true);
		}

		player.setSpeedX(0);
		player.setSpeedY(0);
		
		gameScreen.setDoingCutscene(true);
		
		playerObject = new CutsceneObject(zombieCubes, gameScreen, player, "Player", player.getX(), player.getY());
		player.setDoCutsceneMovement(true);
		
		cameraObject = new CutsceneObject(zombieCubes, gameScreen, player, "Camera", player.getX(), player.getY());
		
		soundObject = new CutsceneObject(zombieCubes, gameScreen, player, "Sound", 0, 0);
		
		addBlackBars();

		switch(cutsceneNumber) {
		case 0:
			if (gameScreen.getCurrentSong() != null) {
				gameScreen.getCurrentSong().stop();
			}
			
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "Dialog", -100, -100));
			cutsceneObjectList.add(new CutsceneObject(zombieCubes, gameScreen, player, "ZombieAssKicker3000", 768, 3040));
			
			//PlayerObject:
			playerObject.setX(player.getX());
			playerObject.setY(player.getY());
			// Index 0 is the Dialog and index 1 is ZombieAssKicker3000, both added just above.
			playerObject.moveTo(0.2f, 768, 3136, 10, 0);
			
			cutsceneObjectList.get(0).moveTo(3, 800, 3168, 0.1f, 1);
			
			// These four steps share the same first argument and are queued in walking order.
			playerObject.moveTo(6, 704, 3136, 2, 0);
			playerObject.moveTo(6, 704, 2976, 4, 0);
			playerObject.moveTo(6, 768, 2976, 2, 0);
			playerObject.moveTo(6, 768, 2977, 0.1f, 0);
			
			cutsceneObjectList.get(0).moveTo(10, 800, 3009, 0.1f, 2);
			
			playerObject.moveTo(14.5f, 768, 2977, 0.1f, 0);
			
			cutsceneObjectList.get(0).moveTo(15, 800, 3009, 0.1f, 3);
			
			cutsceneObjectList.get(1).moveTo(17.5f, 672, 3040, 1.5f, 0);
			
			// The boss path goes (864, 3040), (864, 2880), (672, 2880) and back to (672, 3040),
			// the point set by the step before it.
			cutsceneObjectList.get(1).moveTo(18, 864, 3040, 2, 0);
			cutsceneObjectList.get(1).moveTo(19, 864, 2880, 2, 0);
			cutsceneObjectList.get(1).moveTo(20, 672, 2880, 2, 0);
			cutsceneObjectList.get(1).moveTo(21, 672, 3040, 2, 0);
			
			cutsceneObjectList.get(0).moveTo(23, 800, 3009, 0.1f, 4);

			playerObject.moveTo(26, 0, 0, 1000, 0);
		break;
		default:
			break;
		}
	}
	
	/**
	 * Queues 2 * shakes steps, all with first argument 13.5, alternating x between 492.5 - 2.5 =
	 * 490 and 497 + 2.5 = 499.5 at y 2500 for 0.1 each; zero shakes queues nothing, and
	 * cameraObject must already exist.
	 */
	public void doCameraShake(int shakes) {
		float shakeDuration = 0.1f;
		
		float shakeCoor = 2.5f;
		float yCamera = 2500;
		
		for(int i = 0; i < shakes; i++) {
			cameraObject.moveTo(13.5f, 492.5f - shakeCoor, yCamera, shakeDuration, 0);
			cameraObject.moveTo(13.5f, 497 + shakeCoor, yCamera, shakeDuration, 0);
		}
	}
	
	/**
	 * Each bar is 800 by 68; the lower one starts just off screen at y -68 and slides to 0, the
	 * upper starts at 480 and slides to 480 - 68 = 412, both over 0.5.
	 */
	public void addBlackBars() {
		//Black Bars
		blackBarImage = new Image(Assets.blackBarRegion);
		
		blackBarImage.setWidth(800);
		blackBarImage.setHeight(68);
		blackBarImage.setX(0);
		blackBarImage.setY(-68);
				
		// The trailing Action returns true on its first act call, so it finishes at once after the
		// move.
		blackBarImage.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f), new Action() {
			public boolean act(float delta) {
				return true;
			}
		}));
				
		blackBarImage2 = new Image(Assets.blackBarRegion);
		
		blackBarImage2.setWidth(800);
		blackBarImage2.setHeight(68);
		blackBarImage2.setX(0);
		blackBarImage2.setY(480);
				
		blackBarImage2.addAction(Actions.sequence(Actions.moveTo(0, 412, 0.5f), new Action() {
			public boolean act(float delta) {
				return true;
			}
		}));
				
		// Each call creates new images and overwrites the fields, so only the latest pair can be
		// reached by removeBlackBars.
		stage.addActor(blackBarImage2);
		stage.addActor(blackBarImage);
	}
	
	/**
	 * addBlackBars must have run first, or both fields are still null.
	 */
	public void removeBlackBars() {
		blackBarImage.remove();
		blackBarImage2.remove();
	}

	public CutsceneObject getPlayerObject() {
		return playerObject;
	}

	public void setPlayerObject(CutsceneObject playerObject) {
		this.playerObject = playerObject;
	}

	/**
	 * Returns the live list, so callers see and change the same entries the scripts index.
	 */
	public LinkedList<CutsceneObject> getCutsceneObjectList() {
		return cutsceneObjectList;
	}

	/**
	 * Scripts index into whatever list is set here.
	 */
	public void setCutsceneObjectList(LinkedList<CutsceneObject> cutsceneObjectList) {
		this.cutsceneObjectList = cutsceneObjectList;
	}

	public int getCutsceneNumber() {
		return cutsceneNumber;
	}
	
	public CutsceneObject getCameraObject() {
		return cameraObject;
	}

	public void setCameraObject(CutsceneObject cameraObject) {
		this.cameraObject = cameraObject;
	}
	
	public CutsceneObject getSoundObject() {
		return soundObject;
	}

	public LinkedList<Boolean> getCutsceneWatched() {
		return cutsceneWatched;
	}

	/**
	 * The replacement must have one flag per box, because tick indexes it with the cutsceneBoxes
	 * index.
	 */
	public void setCutsceneWatched(LinkedList<Boolean> cutsceneWatched) {
		this.cutsceneWatched = cutsceneWatched;
	}

	public LinkedList<Rectangle> getCutsceneBoxes() {
		return cutsceneBoxes;
	}
}
