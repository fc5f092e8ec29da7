/*
 * Runs one interactive piece of a touch-driven minigame, picking its texture, hit box and
 * behaviour from the name string it was built with. The owning screen calls tick with a camera
 * each frame to unproject the touch point and advance a small integer state, and calls render with
 * a sprite batch to draw it. Some behaviour spans both calls: stateTime, which gates the flappy
 * start, grows only in render. Most puzzles set a solved state, record the game timer, disable the
 * menu's back button, and end the minigame once more than 1.5 timer units have passed. Some types
 * reach into the menu's object list at index 2 to drive or read another object.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;

public class MiniGameObject {

	/**
	 * 1-based number shown on an elevator button and passed to the menu as the chosen floor; set
	 * once in createObject.
	 */
	private int elevatorButton;
	
	private TextureRegion objectTexture;
	
	private float scale = 1;
	
	private boolean touching = false;
	
	/**
	 * Hit box for pointInRectangle and overlap tests; its width and height also size the default
	 * draw in render. Types that never call set on it keep the zero-size rectangle.
	 */
	private Rectangle rectObject = new Rectangle(0,0,0,0);
	
	/**
	 * Progress value whose meaning depends on the type. Every type starts at 0. The key uses 2 for
	 * opened, while the other types use 1 for solved or, for the flappy circle, in flight.
	 */
	private int state = 0;
	private float animationTimer = 0f;
	/**
	 * Game timer reading taken when a puzzle is solved (or at creation for End); the tick ends the
	 * minigame once the timer is more than 1.5 past it.
	 */
	private float endTimer = 0f;
	
	private boolean shouldTick = true;
	
	/**
	 * Keypad hit boxes by index: 0 to 8 enter digits 1 to 9, 9 enters 0, and 10 clears.
	 * buttonPressedList holds the pressed flag for the same index.
	 */
	private LinkedList<Rectangle> buttonList = new LinkedList<Rectangle>();
	private LinkedList<Boolean> buttonPressedList = new LinkedList<Boolean>();
	private boolean renderKeyPad = false;
	/**
	 * Entered keypad digits, where 99 means empty. keyPadNumber1 is the newest digit and is drawn
	 * rightmost; keyPadNumber4 is the oldest and is drawn leftmost. Each region is drawn only
	 * while its digit is not 99.
	 */
	private int keyPadNumber1 = 99;
	private TextureRegion keyPadNumber1Region;
	private int keyPadNumber2 = 99;
	private TextureRegion keyPadNumber2Region;
	private int keyPadNumber3 = 99;
	private TextureRegion keyPadNumber3Region;
	private int keyPadNumber4 = 99;
	private TextureRegion keyPadNumber4Region;
	
	/**
	 * Current digit, 0 to 9, of a lock wheel; change it only through setNumber so the texture
	 * stays in step.
	 */
	private int number = 0;
	private Rectangle rectArrowUp = new Rectangle(0,0,0,0);
	private Rectangle rectArrowDown = new Rectangle(0,0,0,0);
	private boolean upPushed = false;
	private boolean downPushed = false;
	
	/**
	 * Flappy animation clock, advanced only in render while waiting or after a win.
	 * flappyCircleTick will not start a flight until it exceeds 1.
	 */
	private float stateTime = 0f;
	/**
	 * True while a flap is still rising; flappyFlap clears it at the height cap or 50 units above
	 * oldY.
	 */
	private boolean jump = true;
	private boolean flappyDead = false;
	private boolean flappyWon = false;
	private float flappyDeadTimer = 0f;
	private float blinkingTextTimer = 0f;
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private String objectName;
	private float x, y , oldY;
	private Vector3 touchPoint;
	/**
	 * Latches true on the first tick with no touch and is never cleared, so an elevator button
	 * ignores a touch held since before it started ticking.
	 */
	private boolean releasedFinger;
	
	public MiniGameObject(ZombieCubes zombieCubes, GameScreen gameScreen, String objectName, float x, float y) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.objectName = objectName;
		this.x = x;
		this.y = y;
		touchPoint = new Vector3();
		// Runs last so createObject sees x, y and gameScreen already assigned.
		createObject();
	}

	/**
	 * Chooses texture and hit box by name. End also records the timer and disables the back button
	 * at once, so its countdown starts at creation.
	 */
	public void createObject() {
		if(objectName.equals("Key")) {
			objectTexture = Assets.miniGameKey1;
			rectObject = new Rectangle(x, y, 64f, 128f);
		} else if(objectName.equals("Keyhole")) {
			objectTexture = Assets.miniKeyHole;
			rectObject = new Rectangle(x, y, 96f, 96f);
		} else if(objectName.equals("LockNumber")) {
			objectTexture = Assets.lockNumber0;
			rectArrowUp.set(x, y + 50, 32f, 32f);
			rectArrowDown.set(x, y - 50, 32f, 32f);
		} else if(objectName.equals("BlueBook")) {
			objectTexture = Assets.blueBook;
			rectObject.set(x, y, 32f, 64f);
		} else if(objectName.equals("End")) {
			objectTexture = Assets.watch;
			endTimer = gameScreen.getTimer();
			gameScreen.getMiniGameMenu().setDisableBackButton(true);
		} else if(objectName.equals("KeyCard")) {
			objectTexture = Assets.miniGameKeyCard;
			rectObject.set(x, y, 64f, 64f);
		} else if(objectName.equals("Blackboard")) {
			objectTexture = Assets.blackBoardObjectRegion;
			rectObject.set(x, y, 487f, 281f);
		} else if(objectName.equals("BlackboardLeftSide")) {
			objectTexture = Assets.blackBoardLeftSideRegion;
			rectObject.set(x, y, 34f, 282f);
		} else if(objectName.equals("KeyPadButtons")) {
			// Lays out 11 buttons on a 70 by 52 grid. Indices 0 to 4 sit at x offsets 0 to 280 on
			// the top row, and 5 to 9 repeat those offsets 52 lower. After index 9, addX is 350 -
			// 210 = 140 and addY is 104, so the clear button sits under the middle column.
			float addX = 0f;
			float addY = 0f;
			for(int i = 0; i < 11; i++) {
				buttonList.add(new Rectangle(x + addX, y - addY, 64f, 48f));
				buttonPressedList.add(false);
				addX += 70f;
				if(i == 4) {
					addX = 0f;
					addY = addY + 52f;
				} else if(i == 9) {
					addY = addY + 52f;
					addX = addX - 210f;
				}
			}
		} else if(objectName.equals("FlappyCircle")) {
			objectTexture = Assets.flappyCirclePlayer1;
			rectObject.set(x, y, 32f, 32f);
		} else if(objectName.equals("FlappyOverlay")) {
			objectTexture = new TextureRegion(Assets.flappyCircleBackgroundOverlayTexture);
			rectObject.set(x, y, 601f, 577f);
		} else if(objectName.equals("FlappyWall1")) {
			objectTexture = Assets.flappyWall;
			rectObject.set(x, y, 32f, 150f);
		} else if(objectName.equals("FlappyWall2")) {
			objectTexture = Assets.flappyWall;
			rectObject.set(x, y, 32f, 50f);
		} else if (objectName.equals("AutoPilotButton")) {
			objectTexture = Assets.autoPilotButtonsSetRegion1;
			rectObject.set(x, y, 90f, 85f);
		} else if (objectName.equals("elevatorButton")) {
			objectTexture = Assets.elevatorButton;
			rectObject.set(x, y, 221f, 37f);
			// Uses the menu list size at construction plus one; for example, with two objects
			// already in the list this button becomes number 3.
			elevatorButton = (gameScreen.getMiniGameMenu().getMiniGameObjectList().size() + 1);
		}
	}

	public void tick(Camera c) {
		if(shouldTick) {
			// Copies the current x and y into the hit box before dispatch, so hit tests use the
			// position left by the previous tick's drag.
			rectObject.set(x, y, rectObject.width, rectObject.height);
			if(objectName.equals("Key")) {
				keyTick(c);
			} else if(objectName.equals("LockNumber")) {
				lockTick(c);
			} else if(objectName.equals("BlueBook")) {
				bookTick(c);
			} else if(objectName.equals("End")) {
				if(gameScreen.getTimer() - endTimer > 1.5f) {
					gameScreen.getMiniGameMenu().endMinigame();
				}
			} else if(objectName.equals("KeyCard")) {
				keyCardTick(c);
			} else if(objectName.equals("Blackboard")) {
				blackboardTick(c);
			} else if(objectName.equals("KeyPadButtons")) {
				keyPadTick(c);
			} else if(objectName.equals("FlappyCircle")) {
				flappyCircleTick(c);
			} else if(objectName.equals("FlappyWall1") || objectName.equals("FlappyWall2")) {
				// Walls move only while the object at list index 2 is in flight (state 1) and not
				// dead.
				if(!(gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).getState() == 1) || gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).isFlappyDead()) {
					//do nothing :D
				} else {
					// Each wall slides left 2.5 per tick, and the first one to reach x 105 or less
					// marks the circle as having won.
					if(x <= 105f) {
						gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).setFlappyWon(true);
					} else {
						x = x - 2.5f;
					}
					
					if(rectObject.overlaps(gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).getRectObject())) {
						// Checks the dead flag first so the white fade starts only on the first
						// overlapping tick.
						if(!gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).isFlappyDead()) {
							gameScreen.doWhiteFadeInAndOut();
						}
						gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).setFlappyDead(true);
					}
				}
			} else if (objectName.equals("AutoPilotButton")) {
				// The first touch inside the box sets state 1; the pressed texture appears only on
				// later ticks while a touch is still down.
				c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),0));
				if(Gdx.input.isTouched()) {
					if (state == 0) {
						if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y)) {
							state = 1;
							gameScreen.playSound(Assets.click);
							endTimer = gameScreen.getTimer();
							gameScreen.getMiniGameMenu().setDisableBackButton(true);
						}
					} else if (state == 1) {
						objectTexture = Assets.autoPilotButtonsSetRegion2;
					}
				}
				if (state == 1) {
					if (gameScreen.getTimer() - endTimer > 1.5f) {
						// Runs on every tick of state 1 once the 1.5 timer delay has passed.
						gameScreen.getAchievements().unlockAchievement(9);
						gameScreen.getMiniGameMenu().endMinigame();
					}
				}
			} else if (objectName.equals("elevatorButton")) {
				elevatorButtonTick(c);
			}
		}
	}
	
	public void elevatorButtonTick(Camera c) {
		if(!Gdx.input.isTouched()) {
			releasedFinger = true;
		}
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),0));
		if(Gdx.input.isTouched() && releasedFinger) {
			if (state == 0) {
				if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y)) {
					state = 1;
					gameScreen.playSound(Assets.electricalDoorOpen);
					endTimer = gameScreen.getTimer();
					gameScreen.getMiniGameMenu().setDisableBackButton(true);
					// Sends this button's number to the menu before the 1.5 delay, while the
					// pressed texture swaps in only on later touched ticks.
					gameScreen.getMiniGameMenu().setElevatorFloor(elevatorButton);
				}
			} else if (state == 1) {
				objectTexture = Assets.elevatorButtonPressed;
			}
		}
		if (state == 1) {
			if (gameScreen.getTimer() - endTimer > 1.5f) {
				gameScreen.getMiniGameMenu().endMinigame();
			}
		}
	}
	
	public void render(SpriteBatch batch) {
		// Types without a texture, such as KeyPadButtons, skip this block but still reach the
		// per-type drawing below.
		if(objectTexture != null) {
			if(objectName.equals("FlappyCircle")) {
				if(flappyDead) {
					batch.draw(Assets.flappyCirclePlayerDead, x, y, 32f, 32f);
					batch.draw(Assets.flappyGameOverText, 333f, 325f);
					// Once dead for more than 2, the restart text is drawn only while
					// blinkingTextTimer is above 0.5. Because the timer resets past 1, the text
					// shows for about half of each one-unit cycle.
					if(flappyDead && flappyDeadTimer > 2f) {
						blinkingTextTimer += Gdx.graphics.getDeltaTime();
						if(blinkingTextTimer > 0.5f) {
							batch.draw(Assets.flappyTapToRestartText, 330f, 290f);
						}
						if(blinkingTextTimer > 1f) {
							blinkingTextTimer = 0f;
						}
					}
				} else if(state == 0 || flappyWon) {
					stateTime += Gdx.graphics.getDeltaTime();
					TextureRegion currentFlappyCircleFrame = Assets.flappyCirclePlayerAnimation.getKeyFrame(stateTime);		
					batch.draw(currentFlappyCircleFrame, x, y, 32f, 32f);
					if(state == 0) {
						batch.draw(Assets.flappyTapToStartText, 330f, 325f);
					} else if (flappyWon) {
						batch.draw(Assets.flappyWinnerText, 350f, 325f);
					}
				} else if(state == 1 && !flappyWon) {
					TextureRegion currentFrame;
					// While flying, the sprite shows the second frame whenever a touch is held.
					if(Gdx.input.isTouched()) {
						currentFrame = Assets.flappyCirclePlayer2;
					} else {
						currentFrame = Assets.flappyCirclePlayer1;
					}					
					batch.draw(currentFrame, x, y, 32f, 32f);
				}
			} else {
				// Draws with origin 0,0 at the hit box size and uniform scale. LockNumber has a
				// zero-size box, so lockRender draws its digit instead.
				batch.draw(objectTexture, x, y, 0f, 0f, rectObject.width, rectObject.height, scale, scale, 0f);
				if (objectName.equals("elevatorButton")) {
					// The label is offset to land near the middle of the 221 by 37 button.
					Assets.white.draw(batch, "" + elevatorButton, x - 8f + rectObject.getWidth()/2, y + 24f + rectObject.getHeight()/2);
				}
			}
		} if(objectName.equals("Key")) {
			keyRender(batch);
		} else if(objectName.equals("LockNumber")) {
			lockRender(batch);
		}  else if(objectName.equals("Blackboard")) {
			blackboardTick(batch);
		}  else if(objectName.equals("KeyPadButtons")) {
			keyPadRender(batch);
		} else if(objectName.equals("KeyCard")) {
			if(state == 0 && !touching) {
				// Hint arrow is rotated 180 degrees and shown only until the card is first
				// grabbed.
				batch.draw(Assets.arrowUp, x + 50f - 2f, 228f, 0f, 0f, 32f, 64f, 1f, 1f, 180f);
			}
		}
	}
	
	/**
	 * Input is handled only after the blackboard has enabled renderKeyPad. Each fresh touch marks
	 * at most the buttons under it and enters their values. When no touch begins this tick, all
	 * pressed flags clear, so the pressed look lasts one frame.
	 */
	public void keyPadTick(Camera c) {
		if(renderKeyPad) {
			c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if(Gdx.input.justTouched()) {
				for(int i = 0; i < buttonList.size(); i++) {
					if(pointInRectangle(buttonList.get(i), touchPoint.x, touchPoint.y) || touching) {
						buttonPressedList.set(i, true);
						// Maps index to value: for example, index 0 enters 1, index 8 enters 9,
						// index 9 enters 0, and index 10 sends 100 to clear.
						if(i != 10) {
							if(i == 9) {
								setKeyPadNumbers(0);							
							} else {
								setKeyPadNumbers(i+1);
							}
						} else {
							setKeyPadNumbers(100);
						}
					} else {
						buttonPressedList.set(i, false);
					}
				}
			} else {
				for(int i = 0; i < buttonList.size(); i++) {
					buttonPressedList.set(i, false);
				}
			}
		}
		
		if(state == 1) {
			if(gameScreen.getTimer() - endTimer > 1.5f) {
				gameScreen.getMiniGameMenu().endMinigame();
			}
		}
	}
	
	public void keyPadRender(SpriteBatch batch) {
		if(renderKeyPad) {
			float addY = 0f;
			for(int i = 0; i < buttonList.size(); i++) {
				if(buttonPressedList.get(i)) {
					batch.draw(Assets.keyPadButtonPressed, buttonList.get(i).x, buttonList.get(i).y, 0f, 0f, 64f, 48f, 1f, 1f, 0f);
					// A pressed button lowers its digit glyph by 5 for that button only; addY
					// resets before the next index.
					addY = 5f;
				} else {
					batch.draw(Assets.keyPadButton, buttonList.get(i).x, buttonList.get(i).y, 0f, 0f, 64f, 48f, 1f, 1f, 0f);
				}
				if(i != 10) {
					batch.draw(Assets.keyPadButtonNumberList.get(i), 22f + buttonList.get(i).x, buttonList.get(i).y + 4f + addY, 0f, 0f, 20f, 32f, 1f, 1f, 0f);
				} 
				if(addY != 0) {
					addY = 0f;
				}
			}
			
			// The clear glyph is drawn separately at scale 2, 13 below the button top, and raised
			// by 5 when pressed.
			if(buttonPressedList.get(10)) {
				batch.draw(Assets.keyPadCe, buttonList.get(10).x, 5f + (buttonList.get(10).y - 13f), 0f, 0f, 32f, 32f, 2f, 2f, 0f);
			} else {
				batch.draw(Assets.keyPadCe, buttonList.get(10).x, buttonList.get(10).y - 13f, 0f, 0f, 32f, 32f, 2f, 2f, 0f);
			}
			
			// The four entered digits sit 25 apart from x 514 leftward, so the newest digit is
			// always rightmost.
			if(keyPadNumber1 != 99) {
				batch.draw(keyPadNumber1Region, 514f, 338f, 0f, 0f, 20f, 32f, 1f, 1f, 0f);
			}
			if(keyPadNumber2 != 99) {
				batch.draw(keyPadNumber2Region, 489f, 338f, 0f, 0f, 20f, 32f, 1f, 1f, 0f);
			}
			if(keyPadNumber3 != 99) {
				batch.draw(keyPadNumber3Region, 464f, 338f, 0f, 0f, 20f, 32f, 1f, 1f, 0f);
			}
			if(keyPadNumber4 != 99) {
				batch.draw(keyPadNumber4Region, 439f, 338f, 0f, 0f, 20f, 32f, 1f, 1f, 0f);
			}
		}
	}
	
	/**
	 * Shifts a new digit in as the newest while older digits move one slot toward keyPadNumber4.
	 * Input is accepted only while the oldest slot is empty or the value is 100 (clear); otherwise
	 * it plays the buzz sound. Either way the code is rechecked.
	 */
	public void setKeyPadNumbers(int number) {
		if(keyPadNumber4 == 99 || number == 100) {
			gameScreen.playSound(Assets.click);
			// Example: from all 99, entering 4 then 2 leaves keyPadNumber1 = 2, keyPadNumber2 = 4,
			// and the others at 99.
			keyPadNumber4 = keyPadNumber3;
			keyPadNumber3 = keyPadNumber2;
			keyPadNumber2 = keyPadNumber1;
			keyPadNumber1 = number;
			
			// Clear resets every slot to the 99 sentinel; the old regions stay assigned but are
			// not drawn.
			if(number == 100) {
				keyPadNumber4 = 99;
				keyPadNumber3 = 99;
				keyPadNumber2 = 99;
				keyPadNumber1 = 99;
			}
			
			// Digit d uses list entry d - 1, and 0 uses entry 9, matching the button order.
			if(keyPadNumber1 == 1) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(0);
			} else if(keyPadNumber1 == 2) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(1);
			} else if(keyPadNumber1 == 3) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(2);
			} else if(keyPadNumber1 == 4) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(3);
			} else if(keyPadNumber1 == 5) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(4);
			} else if(keyPadNumber1 == 6) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(5);
			} else if(keyPadNumber1 == 7) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(6);
			} else if(keyPadNumber1 == 8) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(7);
			} else if(keyPadNumber1 == 9) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(8);
			} else if(keyPadNumber1 == 0) {
				keyPadNumber1Region = Assets.keyPadNumberList.get(9);
			}
			
			if(keyPadNumber2 == 1) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(0);
			} else if(keyPadNumber2 == 2) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(1);
			} else if(keyPadNumber2 == 3) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(2);
			} else if(keyPadNumber2 == 4) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(3);
			} else if(keyPadNumber2 == 5) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(4);
			} else if(keyPadNumber2 == 6) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(5);
			} else if(keyPadNumber2== 7) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(6);
			} else if(keyPadNumber2 == 8) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(7);
			} else if(keyPadNumber2 == 9) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(8);
			} else if(keyPadNumber2 == 0) {
				keyPadNumber2Region = Assets.keyPadNumberList.get(9);
			}
			
			if(keyPadNumber3 == 1) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(0);
			} else if(keyPadNumber3 == 2) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(1);
			} else if(keyPadNumber3 == 3) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(2);
			} else if(keyPadNumber3 == 4) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(3);
			} else if(keyPadNumber3 == 5) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(4);
			} else if(keyPadNumber3 == 6) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(5);
			} else if(keyPadNumber3 == 7) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(6);
			} else if(keyPadNumber3 == 8) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(7);
			} else if(keyPadNumber3 == 9) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(8);
			} else if(keyPadNumber3 == 0) {
				keyPadNumber3Region = Assets.keyPadNumberList.get(9);
			}
			
			if(keyPadNumber4 == 1) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(0);
			} else if(keyPadNumber4 == 2) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(1);
			} else if(keyPadNumber4 == 3) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(2);
			} else if(keyPadNumber4 == 4) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(3);
			} else if(keyPadNumber4 == 5) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(4);
			} else if(keyPadNumber4 == 6) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(5);
			} else if(keyPadNumber4 == 7) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(6);
			} else if(keyPadNumber4 == 8) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(7);
			} else if(keyPadNumber4 == 9) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(8);
			} else if(keyPadNumber4 == 0) {
				keyPadNumber4Region = Assets.keyPadNumberList.get(9);
			}
			checkIfCorrectKeyPadCode();
		} else {
			gameScreen.playSound(Assets.buzz);
			checkIfCorrectKeyPadCode();
		}
	}
	
	/**
	 * Weights slots by place value, with empty slots adding nothing. For example, keyPadNumber2 =
	 * 4 and keyPadNumber1 = 2 give 40 + 2 = 42. A match marks the keypad solved, swaps the
	 * background and hides the keypad.
	 */
	public void checkIfCorrectKeyPadCode() {
		int add1 = 0;
		int add2 = 0;
		int add3 = 0;
		int add4 = 0;
		if(keyPadNumber4 != 99) {
			add1 = keyPadNumber4 * 1000;
		}
		if(keyPadNumber3 != 99) {
			add2 = keyPadNumber3 * 100;
		}
		if(keyPadNumber2 != 99) {
			add3 = keyPadNumber2 * 10;
		}
		if(keyPadNumber1 != 99) {
			add4 = keyPadNumber1 * 1;
		}
		int codeInputed = add1 + add2 + add3 + add4;
		if(codeInputed == gameScreen.getWorld().getSignCode().getKeyPadCodeAnswer()) {
			state = 1;
			endTimer = gameScreen.getTimer();
			gameScreen.getMiniGameMenu().setDisableBackButton(true);
			gameScreen.getMiniGameMenu().setBackground(Assets.blackBoardKeypadOpenedTexture);
			gameScreen.playSound(Assets.electricalDoorOpen);
			renderKeyPad = false;
		}
	}
	
	/**
	 * Dragging the board sets its left edge 250 left of the finger, capped at 131. Once the drag
	 * stays inside the box it keeps following the finger until release.
	 */
	public void blackboardTick(Camera c) {
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if(Gdx.input.isTouched()) {		
			if(state == 0) {
				if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y) || touching) {
					x = touchPoint.x - 250f;
					touching = true;
					// At 97 or less the board jumps to -1000, off view, and enables the keypad on
					// the object at list index 2.
					if(x <= 97f) {
						x = -1000f;
						state = 1;
						gameScreen.getMiniGameMenu().getMiniGameObjectList().get(2).setRenderKeyPad(true);
					} else if(x >= 131f) {
						x = 131f;
					}
				}
			} 
		} else {
			touching = false;
		}
	}
	
	/**
	 * The key follows a vertical drag 32 below the finger, held between 50 and 225. Reaching 225
	 * opens it as state 2, which starts the 1.5 end delay.
	 */
	public void keyTick(Camera c) {
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if(Gdx.input.isTouched()) {		
			if(state == 0) {
				if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y) || touching) {
					// Once touching is set, the drag continues even if the finger leaves the hit
					// box.
					y = touchPoint.y -32f;
					touching = true;
					if(y >= 225f) {
						y = 225f;
						state = 2;
						endTimer = gameScreen.getTimer();
						gameScreen.getMiniGameMenu().setDisableBackButton(true);
						objectTexture = Assets.miniGameKey2;
						gameScreen.playSound(Assets.keyOpen);
					}else if(y <= 50f) {
						y = 50f;
					}
				}
			} else if(state == 1) {
				if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y)){
					state = 2;
					endTimer = gameScreen.getTimer();
					objectTexture = Assets.miniGameKey2;
					gameScreen.getMiniGameMenu().setDisableBackButton(true);
				}
			}
		} else {
			touching = false;
		}
		
		if(state == 2) {
			if(gameScreen.getTimer() - endTimer > 1.5f) {
				gameScreen.getMiniGameMenu().endMinigame();
			}
		}
	}
	
	/**
	 * Draws the blackboard's hint arrow at scale 4, rotated 90 degrees, moving with the board's x
	 * until it is solved.
	 */
	public void blackboardTick(SpriteBatch batch) {
		if(state == 0) {
			batch.draw(Assets.arrowUp, 430f + x, 210f, 0f, 0f, 32f, 64f, 4f, 4f, 90f);
		}
	}
	
	public void keyRender(SpriteBatch batch) {
		if(state == 0) {
			batch.draw(Assets.arrowUp, 14f + x, 180f, 0f, 0f, 32f, 64f, 1f, 1f, 0f);
		} else if(state == 1) {
			// The arrow's angle grows with timer time through animationTimer.
			batch.draw(Assets.arrowRound, x - 2f, y + 20f, 31f, 31f, 64f, 64f, 1.5f, 1.5f, -animationTimer(animationTimer));
		}
	}
	
	public void lockTick(Camera c) {
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Only the frame a touch begins changes the digit, so holding an arrow turns the wheel
		// once.
		if(Gdx.input.justTouched()) {
			if(pointInRectangle(rectArrowUp, touchPoint.x, touchPoint.y)) {
				upPushed = true;
				setNumber(number+1);
				gameScreen.playSound(Assets.lockTurn);
			} else if(pointInRectangle(rectArrowDown, touchPoint.x, touchPoint.y)) {
				setNumber(number-1);
				downPushed = true;
				gameScreen.playSound(Assets.lockTurn);
			}
		} else {
			upPushed = false;
			downPushed = false;
		}
	}
	
	public void lockRender(SpriteBatch batch) {
		batch.draw(objectTexture, 5f + x, y, 0f, 0f, 20f, 32f, 1f, 1f, 0f);
		if(upPushed) {
			batch.draw(Assets.lockArrowUpButtonPressed, x, y + 50f, 0f, 0f, 32f, 32f, 1f, 1f, 0f);
		} else {
			batch.draw(Assets.lockArrowUpButton, x, y + 50f, 0f, 0f, 32f, 32f, 1f, 1f, 0f);
		}
		if(downPushed) {
			batch.draw(Assets.lockArrowDownButtonPressed, x, y - 50f, 0f, 0f, 32f, 32f, 1f, 1f, 0f);
		} else {
			batch.draw(Assets.lockArrowDownButton, x, y - 50f, 0f, 0f, 32f, 32f, 1f, 1f, 0f);
		}
	}

	/**
	 * Wraps out-of-range values: 10 becomes 0 and -1 becomes 9. It then picks the matching digit
	 * texture.
	 */
	public void setNumber(int addNumber) {
		if(addNumber >= 10) {
			number = 0;
		} else if(addNumber < 0) {
			number = 9;
		} else {
			number = addNumber;
		}
		if(number == 0) {
			objectTexture = Assets.lockNumber0;
		} else if(number == 1) {
			objectTexture = Assets.lockNumber1;
		} else if(number == 2) {
			objectTexture = Assets.lockNumber2;
		} else if(number == 3) {
			objectTexture = Assets.lockNumber3;
		} else if(number == 4) {
			objectTexture = Assets.lockNumber4;
		} else if(number == 5) {
			objectTexture = Assets.lockNumber5;
		} else if(number == 6) {
			objectTexture = Assets.lockNumber6;
		} else if(number == 7) {
			objectTexture = Assets.lockNumber7;
		} else if(number == 8) {
			objectTexture = Assets.lockNumber8;
		} else if(number == 9) {
			objectTexture = Assets.lockNumber9;
		}
	}
	
	public int getNumber() {
		return number;
	}
	
	/**
	 * The book follows a vertical drag, held between 150 and 166. Reaching 150 solves it.
	 */
	public void bookTick(Camera c) {
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if(Gdx.input.isTouched()) {		
			if(state == 0) {
				if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y) || touching) {
					y = touchPoint.y -32f;
					touching = true;
					if(y <= 150f) {
						y = 150f;
						endTimer = gameScreen.getTimer();
						gameScreen.getMiniGameMenu().setDisableBackButton(true);
						state = 1;
						gameScreen.playSound(Assets.click);
					} else if(y >= 166f) {
						y = 166f;
					}
				}
			} 
		} else {
			touching = false;
			// The end check sits in the no-touch branch, so the minigame ends only after the
			// finger lifts and 1.5 has passed.
			if(state == 1) {
				if(gameScreen.getTimer() - endTimer > 1.5f) {
					gameScreen.getMiniGameMenu().endMinigame();
				}
			}
		}
	}
	
	/**
	 * The card follows a vertical drag, held between 98 and 221. Reaching 98 swaps the background
	 * to the opened image.
	 */
	public void keyCardTick(Camera c) {
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if(Gdx.input.isTouched()) {		
			if(state == 0) {
				if(pointInRectangle(rectObject, touchPoint.x, touchPoint.y) || touching) {
					y = touchPoint.y -32f;
					touching = true;
					if(y <= 98f) {
						y = 98f;
						state = 1;
						gameScreen.getMiniGameMenu().setBackground(Assets.labKeyOpenOpenedTexture);
						endTimer = gameScreen.getTimer();
						gameScreen.getMiniGameMenu().setDisableBackButton(true);
						gameScreen.playSound(Assets.electricalDoorOpen);
					} else if(y >= 221f) {
						y = 221f;
					}
				}
			} 
		} else {
			touching = false;
		}
		
		if(state == 1) {
			if(gameScreen.getTimer() - endTimer > 1.5f) {
				gameScreen.getMiniGameMenu().endMinigame();
			}
		}
	}
	
	public void flappyCircleTick(Camera c) {
		c.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		if(Gdx.input.justTouched()) {
			if(state == 0 && !flappyWon) {
				// A tap starts the flight only once render has advanced stateTime past 1.
				if(stateTime > 1f) {
					state = 1;
					oldY = y;
					jump = true;
					gameScreen.playSound(Assets.flappyJump);
				}
			} else if (state == 1 && !flappyWon && !flappyDead) {
				oldY = y;
				jump = true;
				gameScreen.playSound(Assets.flappyJump);
			}
			
			// After more than 2 of death time, a tap clears the menu list and reloads minigame 6
			// from scratch.
			if(flappyDead && flappyDeadTimer > 2f) {
				gameScreen.getMiniGameMenu().getMiniGameObjectList().clear();
				gameScreen.getMiniGameMenu().loadMiniGame(6);
			}
		}
		
		if(state == 1 && !flappyWon) {
			
			// Gravity lowers the circle 2.5 per tick, and at 185 or below it dies once, fading and
			// playing the crash sound.
			if(y <= 185f) {
				if(!flappyDead) {
					gameScreen.doWhiteFadeInAndOut();
					flappyDead = true;
					gameScreen.playSound(Assets.crash);
				}
			} else {
				y = y - 2.5f;
			}
		
			// Runs after gravity, so a flap nets 5 - 2.5 = 2.5 rise per tick.
			if(jump && !flappyDead) {
				flappyFlap();
			}
		}
		
		if(flappyWon) {
			// After a win the circle drifts up 1.5 per tick and ends the minigame once above 390.
			if(y <= 390f) {
				y = y + 1.5f;
			} else {
				gameScreen.getMiniGameMenu().endMinigame();
			}
		} else if(flappyDead) {
			flappyDeadTimer += Gdx.graphics.getDeltaTime();
		}
	}
	
	/**
	 * Example: a flap from oldY 250 reaches 300 after 20 net-rise ticks and stops there. Any flap
	 * also stops at 350.
	 */
	public void flappyFlap() {
		if(y >= 350f) {
			jump = false;
		} else {
			y = y + 5f;
		}
		
		if(y >= oldY + 50f) {
			jump = false;
		}
	}
	
	public boolean isShouldTick() {
		return shouldTick;
	}

	public void setShouldTick(boolean shouldTick) {
		this.shouldTick = shouldTick;
	}

	/**
	 * Edges count as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return (r.x <= x) && (r.x + r.width >= x) && (r.y <= y) && (r.y + r.height >= y);
    }
	
	/**
	 * On a call with 0 it stores the current timer in the field, and returns the difference
	 * between the timer and the passed value, times 250.
	 */
	public float animationTimer(float animationTimer) {
		if(animationTimer == 0f) {
			this.animationTimer = gameScreen.getTimer();
		}
		return (gameScreen.getTimer() - animationTimer) * 250f;
	}

	public boolean isRenderKeyPad() {
		return renderKeyPad;
	}

	public void setRenderKeyPad(boolean renderKeyPad) {
		this.renderKeyPad = renderKeyPad;
	}
	
	public int getState() {
		return state;
	}
	
	public boolean isFlappyDead() {
		return flappyDead;
	}
	
	/**
	 * Plays the crash sound on every call, whatever value is passed.
	 */
	public void setFlappyDead(boolean flappyDead) {
		gameScreen.playSound(Assets.crash);
		this.flappyDead = flappyDead;
	}
	
	public Rectangle getRectObject() {
		return rectObject;
	}
	
	public boolean isFlappyWon() {
		return flappyWon;
	}
	
	public void setFlappyWon(boolean flappyWon) {
		this.flappyWon = flappyWon;
	}
	
}
