/*
 * Drives one actor in a scripted cutscene: a named object (camera, player, sound trigger, dialog
 * bubble, zombie sprites, machine) that moves along timed straight legs and fires game events as
 * legs finish. Scripts call moveTo, which starts a leg, appends it to a queue or, with a positive
 * delay, stores it in parallel delay lists. tick applies the current speed, advances the active
 * leg through updateMoveTo and releases delayed legs through updateDelay. Each finished leg raises
 * moves, and checkIfFinished uses that count with the map name and cutscene number to change
 * tiles, spawn enemies or switch other objects on. disableCutscene and skipCutscene both set up
 * the boss fight and tear down the shared cutscene state on the game screen.
 */
package com.telbezo.zombiecubes.cutscene;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.MultiplayerRenderObject;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.BigZombieCube;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.ZombieAssKicker3000;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;
import java.util.Map;

public class CutsceneObject {
	
	/**
	 * cutsceneSpeechBubbleSpeed is the display time handed to every Dialog bubble, whatever
	 * duration the script passed. queueCounter is the next unread index in the destination queue,
	 * delayCounter the next unread index in the delay lists, and moves the number of legs finished
	 * so far.
	 */
	private int cutsceneSpeechBubbleSpeed = 3, queueCounter, delayCounter, moves;
	
	/**
	 * The delay lists are parallel: index i of the timer, position, duration and id lists together
	 * describe one delayed leg. Delays are stored times ten and divided by ten again when checked.
	 */
	private LinkedList<Float> timerDestinationList = new LinkedList<>(), delayDestinationDurationList = new LinkedList<>();
	private LinkedList<Vector2> delayDestinationPosList = new LinkedList<>();
	private LinkedList<Integer> delayIdList = new LinkedList<>();
	/**
	 * Queued legs waiting behind the active one; entries are never removed, queueCounter only
	 * walks forward over them.
	 */
	private LinkedList<Vector2> destinationPosList = new LinkedList<>();
	private LinkedList<Float> destinationDurationList = new LinkedList<>();
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private Player player;
	
	private boolean destinationSet, cameraMovement, renderZombieTransformation, assKickerOn;
	
	private float x, y, oldX, oldY, destinationX, destinationY, speedX, speedY, timer, dialogTimer, durationTimer, destinationDuration;
	
	private String objectName;

	private PointLight pointLight, pointLight2;
	
	private TextureRegion currentSpeechRegion;
	
	private float stateTime;
	
	/**
	 * Object kind is fixed by objectName, which every other method compares against string
	 * literals; an unmatched name still moves and counts legs but draws nothing.
	 */
	public CutsceneObject(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, String objectName, float x, float y) {
		queueCounter = 0;
		delayCounter = 0;
		moves = 0;
		cameraMovement = false;
		stateTime = 0;
		renderZombieTransformation = false;
		assKickerOn = false;
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.player = player;
		this.objectName = objectName;
		this.x = x;
		this.y = y;
		
		if(objectName.equals("ZombieCubeBoss")) {
			// The boss is drawn 32 px scaled by 3, so 96 px wide; adding 48 to x and y centres the
			// green light on it.
			pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0.8f, 0, 0.7f), 100, x + 48, y + 48);
		}  else if(objectName.equals("Dialog")) {
			// A Dialog starts with an empty region so nothing shows until renderSpeechBubble picks
			// one.
			currentSpeechRegion = Assets.blank;
		}
	}
	
	public void tick() {
		// Movement
		x += speedX;
		y += speedY;
		
		// moveTo
		if(destinationSet) {
			updateMoveTo();
		}
		
		// delay()
		if(delayCounter < timerDestinationList.size()) {
			updateDelay();
		}
		
		if(objectName.equals("Dialog")) {
			dialogTick();
		}
	}
	
	public void render(SpriteBatch batch) {
		if(objectName.equals("SmallZombieCube")) {
			batch.draw(Assets.zombieCube, x, y, 0, 0, 32, 32, 0.5f, 0.5f, 0);
		} else if(objectName.equals("ZombieCubeBoss")) {
			batch.draw(Assets.zombieCube, x, y, 0, 0, 32, 32, 3, 3, 0);
		} else if(objectName.equals("ExclamationMark")) {
			batch.draw(Assets.exclamationMark, x, y, 0, 0, 32, 32, 1, 1, 0);
		} else if(objectName.equals("SpeakingBubblePlayerKillsZombies")) {
			// The animated bubble appears only while exactly one leg has finished, so its second
			// leg's completion hides it again.
			if(moves == 1) {
				// stateTime advances only on frames where the bubble is drawn, so the animation
				// resumes rather than skipping time.
				stateTime += Gdx.graphics.getDeltaTime();
				final TextureRegion currentFrame = Assets.speakingBubbleAnimation.getKeyFrame(stateTime);
				batch.draw(currentFrame, x, y, 0, 0, 64, 32, 1, 1, 0);
			}
		} else if(objectName.equals("Dialog")) {
			// Dialog regions are 64 by 32 and drawn at 1.5 or 3 times that size depending on the
			// screen's text scale setting.
			if(gameScreen.isScaleText()) {
				batch.draw(currentSpeechRegion, x, y, 0, 0, 64, 32, 1.5f, 1.5f, 0);
			} else {
				batch.draw(currentSpeechRegion, x, y, 0, 0, 64, 32, 3, 3, 0);
			}
		} else if(objectName.equals("ZombieAssKicker3000")) {
			if(!assKickerOn) {
				batch.draw(Assets.zombieAssKicker3000Off, x, y, 0, 0, 32, 32, 1, 1, 0);
			} else {
				batch.draw(Assets.zombieAssKicker3000, x, y, 0, 0, 32, 32, 1, 1, 0);
			}
		} 
		
		// The transformation effect is drawn at the fixed tile (75, 41), that is pixel 2400, 1312
		// with 32 px tiles, independent of this object's own position.
		if(renderZombieTransformation) {
			stateTime += Gdx.graphics.getDeltaTime();
			TextureRegion currentTransformationFrame = Assets.hit2.getKeyFrame(stateTime);
			// Resetting after 0.2 seconds loops the hit animation; this shares stateTime with the
			// speech bubble animation above.
			if(stateTime >= 0.2f) {
				stateTime = 0;
			}
			batch.draw(currentTransformationFrame, 75*32, 41*32, 0, 0, 32, 32, 1, 1, 0);
		}
		
	}
	
	/**
	 * Blanks the bubble once more than durationTimer has passed on the screen timer since
	 * renderSpeechBubble ran; before any bubble both values are zero and the blank region is
	 * simply kept.
	 */
	public void dialogTick() {
		if(gameScreen.getTimer() - dialogTimer > durationTimer) {
			currentSpeechRegion = Assets.blank;
		}
	}
	
	/**
	 * Besides choosing the region, this moves the object onto the target point, so the leg that
	 * moveTo started for a Dialog already ends on the next updateMoveTo. Each bubble therefore
	 * counts as one finished leg in moves. An id or cutscene number with no match leaves the
	 * previous region on screen.
	 */
	public void renderSpeechBubble(int id, float x, float y, float duration) {
		this.x = x;
		this.y = y;
		durationTimer = duration;
		dialogTimer = gameScreen.getTimer();
		if(gameScreen.getMapName().equals("House")) {
			if(gameScreen.getCutscenes().getCutsceneNumber() == 1) {
				if(id == 1) currentSpeechRegion = Assets.cutscene1Talk1;
				else if(id == 2) currentSpeechRegion = Assets.cutscene1Talk2;
				else if(id == 3) currentSpeechRegion = Assets.cutscene1Talk3;
				else if(id == 4) currentSpeechRegion = Assets.cutscene1Talk4;
				else if(id == 5) currentSpeechRegion = Assets.cutscene1Talk5;
				else if(id == 6) currentSpeechRegion = Assets.cutscene1Talk6;
				else if(id == 7) currentSpeechRegion = Assets.cutscene1Talk7;
				else if(id == 8) currentSpeechRegion = Assets.cutscene1Talk8;
				else if(id == 9) currentSpeechRegion = Assets.cutscene1Talk9;
				else if(id == 10) currentSpeechRegion = Assets.cutscene1Talk10;
			} else if(gameScreen.getCutscenes().getCutsceneNumber() == 2) {
				if(id == 1) currentSpeechRegion = Assets.cutscene2Talk1;
				else if(id == 2) currentSpeechRegion = Assets.cutscene2Talk2;
				else if(id == 3) currentSpeechRegion = Assets.cutscene2Talk3;
				else if(id == 4) currentSpeechRegion = Assets.cutscene2Talk4;
				else if(id == 5) currentSpeechRegion = Assets.cutscene2Talk5;
				else if(id == 6) currentSpeechRegion = Assets.cutscene2Talk6;
				else if(id == 7) currentSpeechRegion = Assets.cutscene2Talk7;
				else if(id == 8) currentSpeechRegion = Assets.cutscene2Talk8;
			}
		} else if(gameScreen.getMapName().equals("Lab")) {
			if(gameScreen.getCutscenes().getCutsceneNumber() == 0) {
				if(id == 1) currentSpeechRegion = Assets.labCutsceneTalk1Bubble1;
				else if(id == 2) currentSpeechRegion = Assets.labCutsceneTalk1Bubble2;
				else if(id == 3) currentSpeechRegion = Assets.labCutsceneTalk1Bubble3;
				else if(id == 4) currentSpeechRegion = Assets.labCutsceneTalk1Bubble4;
				else if(id == 5) currentSpeechRegion = Assets.labCutsceneTalk1Bubble5;
			} else if(gameScreen.getCutscenes().getCutsceneNumber() == 1) {
				if(id == 1) currentSpeechRegion = Assets.labCutsceneTalk2Bubble1;
				else if(id == 2) currentSpeechRegion = Assets.labCutsceneTalk2Bubble2;
				else if(id == 3) currentSpeechRegion = Assets.labCutsceneTalk2Bubble3;
				else if(id == 4) currentSpeechRegion = Assets.labCutsceneTalk2Bubble4;
			}
		} else if(gameScreen.getMapName().equals("Casino")) {
			if(gameScreen.getCutscenes().getCutsceneNumber() == 0) {
				if(id == 1) currentSpeechRegion = Assets.casinoCutsceneTalk2Bubble1;
				else if(id == 2) currentSpeechRegion = Assets.casinoCutsceneTalk2Bubble2;
				else if(id == 3) currentSpeechRegion = Assets.casinoCutsceneTalk2Bubble3;
				else if(id == 4) currentSpeechRegion = Assets.casinoCutsceneTalk2Bubble4;
			}
		}
	}
	
	/**
	 * A positive delay defers the whole call into the delay lists; with no delay the leg starts at
	 * once if none is active, otherwise it is queued. Queued legs keep only position and duration,
	 * so the per-kind actions below run only for legs started directly here, including those
	 * released from the delay lists.
	 */
	public void moveTo(float delay, float destinationX, float destinationY, float destinationDuration, int id) {
		if(delay > 0) {
			delay(delay, destinationX, destinationY, destinationDuration, id);
		} else {
			if(!destinationSet) {
				oldX = x;
				oldY = y;
				this.destinationX = destinationX;
				this.destinationY = destinationY;
				// Durations are scaled by ten into ticks: a duration of 5 gives 50 ticks, and a
				// leg from x 100 to 200 then moves 2 per tick.
				this.destinationDuration = destinationDuration*10;
				destinationSet = true;
				
				// Actions triggered once when a move starts, depending on the object type
				if(objectName.equals("Camera")) {
					// A raw duration argument of exactly 1000 is a marker; for the Camera it turns
					// cutscene camera movement off instead of on.
					if(destinationDuration == 1000) gameScreen.setCameraCutsceneMovement(false);
					else gameScreen.setCameraCutsceneMovement(true);
				} else if(objectName.equals("Sound")) {
					// For a Sound object the duration argument is not a time but the clip number
					// passed to doSound.
					doSound((int) destinationDuration);
				} else if(objectName.equals("Player")) {
					// The same 1000 marker on the Player ends the current cutscene through
					// disableCutscene.
					if(destinationDuration == 1000) disableCutscene(gameScreen.getCutscenes().getCutsceneNumber());
				} else if(objectName.equals("Dialog")) {
					// The script's duration is ignored here; the bubble stays for
					// cutsceneSpeechBubbleSpeed on the screen timer.
					renderSpeechBubble(id, destinationX, destinationY, cutsceneSpeechBubbleSpeed);
				}
			} else {
				destinationPosList.add(new Vector2(destinationX, destinationY));
				destinationDurationList.add(destinationDuration*10);
			}
		}
	}
	
	/**
	 * Every delay counts from one base time, taken when the first delay is added, not from the
	 * previous delayed leg: delays of 2 then 5 release at 2 and 5 after that moment. Since the
	 * list is never emptied, later delays keep that first base.
	 */
	public void delay(float delay, float x, float y, float destinationDuration, int id) {
		if(timerDestinationList.size() == 0) timer = gameScreen.getTimer();
		timerDestinationList.add(delay*10);
		delayDestinationPosList.add(new Vector2(x, y));
		// The duration is stored unscaled because moveTo multiplies it by ten when the leg is
		// released.
		delayDestinationDurationList.add(destinationDuration);
		delayIdList.add(id);
	}
	
	public void updateDelay() {
		// Dividing by ten undoes the scaling done in delay, so the comparison is in screen timer
		// units.
		if(gameScreen.getTimer() - timer > timerDestinationList.get(delayCounter)/10) {
			moveTo(0, delayDestinationPosList.get(delayCounter).x, delayDestinationPosList.get(delayCounter).y, delayDestinationDurationList.get(delayCounter), delayIdList.get(delayCounter));
			delayCounter ++;
		}
	}
	
	/**
	 * moves is raised before the map hooks run, so the hooks see 1 when the first leg ends. The
	 * next queued leg then starts from the current position; with none left the object stops.
	 */
	public void checkIfFinished() {
		moves ++;
	
		if(gameScreen.getMapName().equals("House")) doHouseCutsceneStuff();
		else if(gameScreen.getMapName().equals("Lab")) doLabCutsceneStuff();
		else if(gameScreen.getMapName().equals("Casino")) doCasinoCutsceneStuff();
			
		if(queueCounter < destinationPosList.size()) {
			destinationX = destinationPosList.get(queueCounter).x;
			destinationY = destinationPosList.get(queueCounter).y;
			destinationDuration = destinationDurationList.get(queueCounter);
			oldX = x;
			oldY = y;
			queueCounter ++;
		} else {
			destinationSet = false;
		}
	}
	
	/**
	 * Speed is fixed per leg as distance over ticks from the leg's start point, not recomputed
	 * from the remaining gap. Each branch snaps only when the object has gone past the destination
	 * by less than one step: moving right, x lands in the second branch after passing the target
	 * and is set back onto it. An exact landing is caught by the equality checks.
	 */
	public void updateMoveTo() {
		if(destinationX > x) {
			speedX = -(oldX-destinationX)/destinationDuration;
			if(destinationX - x < -speedX) {
				x = destinationX;
			}
		} else if(destinationX < x) {
			speedX = -(oldX-destinationX)/destinationDuration;
			if(x - destinationX < speedX) {
				x = destinationX;
			}
		} else {
			speedX = 0;
		}
		if(destinationX == x) {
			speedX = 0;
		}
		
		if(destinationY > y) {
			speedY = -(oldY-destinationY)/destinationDuration;
			if(destinationY - y < -speedY) {
				y = destinationY;
			}
		} else if(destinationY < y) {
			speedY = -(oldY-destinationY)/destinationDuration;
			if(y - destinationY < speedY) {
				y = destinationY;
			}
		} else {
			speedY = 0;
		}
		
		if(destinationY == y) {
			speedY = 0;
		}
		
		// Only an exact match on both axes ends the leg, which is why the snapping above writes
		// the destination back into x and y.
		if(destinationX == x && destinationY == y) {
			checkIfFinished();
	    }
	}
	
	public void doSound(int soundNumber) {
		// Sounds play only when the sound preference is true; clip numbers other than 1 to 4 play
		// nothing.
		if(Assets.prefs.getBoolean("sound")) {
			switch(soundNumber) {
			case 1:
				Assets.zombieMoan.play(0.8f);
				break;
			case 2:
				Assets.comedyBubble.play();
				break;
			case 3:
				Assets.doorClose.play();
				break;
			case 4:
				Assets.robotBoot.play();
				break;
			}
		}
	}
	
	public void doHouseCutsceneStuff() {
		switch(gameScreen.getCutscenes().getCutsceneNumber()) {
		case 0:
			if(objectName.equals("Player")) {
				if(moves == 4) {
					// Tiles are copied from cells at the map origin into the target cells, so
					// those origin cells serve as the source of replacement tiles.
					gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
					gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
				}
			}
			break;
		case 2:
			if(objectName.equals("Dialog")) {
				// For a Dialog each bubble finishes one leg, so 7 and 10 mean the seventh and
				// tenth bubble of this cutscene.
				if(moves == 7) {
					renderZombieTransformation = true;
					gameScreen.getWorld().getLayer().getCell(75, 41).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
				} else if(moves == 10) {
					renderZombieTransformation = false;
					// The enemy spawns on the same tile that the transformation effect was drawn
					// over.
					gameScreen.getSpawn().spawnEnemy(75*32, 41*32, 1, 0);
				}
			}
			break;
		}
	}
	
	public void doLabCutsceneStuff() {
		switch(gameScreen.getCutscenes().getCutsceneNumber()) {
		case 1:
			if(objectName.equals("Camera")) {
				if(moves == 1) {
					// On a multiplayer client the render list mirrors the host's enemies, so it is
					// cleared alongside the local enemy list.
					gameScreen.getController().getEnemyList().clear();
					if(gameScreen.isMultiplayer()) {
						if(!gameScreen.isHost()) {
							gameScreen.getMultiplayerRenderObjectList().clear();
						}
					}
				} else if(moves == 2) {
					// Relies on the machine being at index 2 of the screen's cutscene object list.
					gameScreen.getCutscenes().getCutsceneObjectList().get(2).setAssKickerOn(true);
				}
			} else if(objectName.equals("SmallZombieCube")) {
				if(moves == 3) {
					gameScreen.getWorld().getLayer().getCell(97, 47).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
					gameScreen.getWorld().getLayer().getCell(98, 47).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
				}
			}
			break;
		}
	}
	
	public void doCasinoCutsceneStuff() {
		// There is no check on object kind or cutscene number here, so any Casino object finishing
		// its sixth leg switches on the object at index 1 and plays the power sound.
		if(moves == 6) {
			gameScreen.getCutscenes().getCutsceneObjectList().get(1).setAssKickerOn(true);
			gameScreen.playSound(Assets.powerOn);
		}
	}
	
	public void disableCutscene(int cutsceneNumber) {
		if(gameScreen.getWorld().getMapName().equals("House")) {
			switch(cutsceneNumber) {
			case 0:
				// The wind sound is stopped only when sound is enabled.
				if(Assets.prefs.getBoolean("sound")) Assets.wind.stop();
				gameScreen.setBossMode(true);
				// Expects the object at index 1 to be the boss, the only kind given a point light
				// in the constructor; any other kind returns null here.
				gameScreen.getCutscenes().getCutsceneObjectList().get(1).getPointLight().remove();
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						gameScreen.removeAllZombieCubesFromMPRL();
					}
				}
				// Only single player or the host creates the boss; a client only removes its
				// mirrored zombie cubes.
				if(!(gameScreen.isMultiplayer()) || (gameScreen.isHost())) {
					// Difficulty is read with a default of Normal; the last constructor argument
					// is 300, 400 or 500 by difficulty, and any other stored value creates no
					// boss.
					if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
						gameScreen.getController().addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, gameScreen.getBullet(), gameScreen.getController(), gameScreen.getWorld(), 460, 2432, 300, false));
					} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
						gameScreen.getController().addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, gameScreen.getBullet(), gameScreen.getController(), gameScreen.getWorld(), 460, 2432, 400, false));
					} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
						gameScreen.getController().addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, gameScreen.getBullet(), gameScreen.getController(), gameScreen.getWorld(), 460, 2432, 500, false));
					}
				}
				break;
			}
		} else if(gameScreen.getWorld().getMapName().equals("Lab")) {
			switch(cutsceneNumber) {
			case 1:
				gameScreen.setBossMode(true);
				if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 3120, 1856, 400));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 3120, 1856, 500));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 3120, 1856, 600));

				}
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						// A client gets a RobotLaser render object in place of the boss object
						// that the host simulates.
						gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "RobotLaser"));
					}
				}
				break;
			}
		} else if(gameScreen.getWorld().getMapName().equals("Casino")) {
			switch(cutsceneNumber) {
			case 0:
				gameScreen.setBossMode(true);
				gameScreen.getController().getEnemyList().clear();
				if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 21*32, 95*32, 500));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 21*32, 95*32, 800));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 21*32, 95*32, 1000));
				}
				gameScreen.getWorld().getLayer().getCell(24, 101).setTile(gameScreen.getWorld().getLayer().getCell(4, 2).getTile());
				// Casino talk textures are disposed only outside multiplayer.
				if(!(gameScreen.isMultiplayer())) {
					Assets.disposeCasinoTalkTexture();
				}
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "RobotLaser"));
					}
				}
				break;
			}
		}
		// Shared teardown after any map: this empties the cutscene object list that contains this
		// object, releases the camera, removes the black bars and leaves cutscene mode. It runs
		// even when the map or cutscene number matched no case.
		gameScreen.getCutscenes().getCutsceneObjectList().clear();
		gameScreen.setCameraCutsceneMovement(false);
		gameScreen.getCutscenes().removeBlackBars();
		
		gameScreen.setDoingCutscene(false);
	}
	
	/**
	 * Reproduces the end state the cutscene would have reached, combining the tile changes and
	 * spawns of the move hooks with the boss setup of disableCutscene. It also places the player
	 * where the cutscene would leave them, then runs the same teardown.
	 */
	public void skipCutscene() {
		gameScreen.doBlackFadeInAndOut();
		if(gameScreen.getWorld().getMapName().equals("House")) {
			switch(gameScreen.getCutscenes().getCutsceneNumber()) {
			case 0:
				Assets.wind.stop();
				if(gameScreen.getCurrentSong() != null) gameScreen.getCurrentSong().stop();
				
				gameScreen.getController().getEnemyList().clear();
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						gameScreen.removeAllZombieCubesFromMPRL();
					}
				}
				
				gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
				gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
				
				gameScreen.setBossMode(true);
				
				gameScreen.getCutscenes().getCutsceneObjectList().get(1).getPointLight().remove();
				
				if(!(gameScreen.isMultiplayer()) || (gameScreen.isHost())) {
					if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
						gameScreen.getController().addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, gameScreen.getBullet(), gameScreen.getController(), gameScreen.getWorld(), 460, 2432, 300, false));
					} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
						gameScreen.getController().addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, gameScreen.getBullet(), gameScreen.getController(), gameScreen.getWorld(), 460, 2432, 400, false));
					} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
						gameScreen.getController().addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, gameScreen.getBullet(), gameScreen.getController(), gameScreen.getWorld(), 460, 2432, 500, false));
					}
				}
				
				// In multiplayer every entry in the players map is moved to the same point as the
				// local player.
				player.setX(490f);
				player.setY(2684f);
				if((gameScreen.isMultiplayer())) {
					for (Map.Entry<Integer, Player> entry : gameScreen.getPlayers().entrySet()) {
						Player curPlayer = entry.getValue();
						curPlayer.setX(490f);
						curPlayer.setY(2684f);
					}
				}
				break;
			case 2:
				gameScreen.getSpawn().spawnEnemy(75*32, 41*32, 1, 0);
				gameScreen.getWorld().getLayer().getCell(75, 41).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
				player.setX(2464.4f);
				// 77 times 16 gives a y of 1232.
				player.setY(77f*16);
				break;
			}
		} else if(gameScreen.getWorld().getMapName().equals("Lab")) {
			switch(gameScreen.getCutscenes().getCutsceneNumber()) {
			case 0:
				player.setX(73*32);
				player.setY(20*32);
				break;
			case 1:
				player.setX(3120);
				player.setY(1567);
				gameScreen.getController().getEnemyList().clear();
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						gameScreen.getMultiplayerRenderObjectList().clear();
					}
				}
				gameScreen.getWorld().getLayer().getCell(97, 47).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
				gameScreen.getWorld().getLayer().getCell(98, 47).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
				gameScreen.setBossMode(true);
				if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 3120, 1856, 400));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 3120, 1856, 500));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 3120, 1856, 600));
				}
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "RobotLaser"));
					}
				}
				break;
			}
		} else if(gameScreen.getWorld().getMapName().equals("Casino")) {
			switch(gameScreen.getCutscenes().getCutsceneNumber()) {
			case 0:
				player.setX(24*32);
				player.setY(2977f);
				gameScreen.setBossMode(true);
				gameScreen.getController().getEnemyList().clear();
				if(gameScreen.isMultiplayer()) {
					if(!gameScreen.isHost()) {
						gameScreen.removeAllZombieCubesFromMPRL();
						gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "RobotLaser"));
					}
				}
				if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 21*32, 95*32, 500));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 21*32, 95*32, 800));
				} else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
					gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), 21*32, 95*32, 1000));
				}
				gameScreen.getWorld().getLayer().getCell(24, 101).setTile(gameScreen.getWorld().getLayer().getCell(4, 2).getTile());
				break;
			}
		}
		// Only the local player's new position is sent: a client sends it to the server, while the
		// host sends to every connection except its own client id.
		if(gameScreen.isMultiplayer()) {
			ServerNetwork.SendMovePlayer msgSendMovePlayer = new ServerNetwork.SendMovePlayer(player.getX(), player.getY(), player.getFloor());
			if(!(gameScreen.isHost())) {
				gameScreen.getServerClient().sendMessageTCP(msgSendMovePlayer);
			} else {
				gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendMovePlayer);
			}
		}
		
		gameScreen.getCutscenes().getCutsceneObjectList().clear();
		gameScreen.setCameraCutsceneMovement(false);
		gameScreen.getCutscenes().removeBlackBars();
		gameScreen.setDoingCutscene(false);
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

	public PointLight getPointLight() {
		return pointLight;
	}

	public PointLight getPointLight2() {
		return pointLight2;
	}

	public void setPointLight2(PointLight pointLight2) {
		this.pointLight2 = pointLight2;
	}
	
	public boolean isAssKickerOn() {
		return assKickerOn;
	}

	public void setAssKickerOn(boolean assKickerOn) {
		this.assKickerOn = assKickerOn;
	}
	
}
