/*
 * Runs a full-screen puzzle overlay on top of the game. loadMiniGame picks one of nine numbered
 * puzzles (0 to 8), loads its textures, sets the background and fills a list of MiniGameObject
 * pieces. tick and render pass each frame on to those pieces, and tick also checks the shed-lock
 * combination. endMinigame applies the current puzzle's effect on the world, player or network,
 * then frees textures, clears the pieces and hides the overlay. The Back button does the same
 * teardown without any effect. The door, the elevator floor and the sixth-floor flag are set from
 * outside and are kept between loads.
 */
package com.telbezo.zombiecubes.screens.menus;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.MiniGameObject;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.mapObjects.Door;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;

public class MiniGameMenu {

    /**
     * Pieces of the open puzzle, ticked and drawn in list order. Index order matters: for puzzle
     * 1, indexes 0 to 3 are the four dials that tick compares against the sign code.
     */
    private LinkedList<MiniGameObject> miniGameObjectList = new LinkedList<MiniGameObject>();
    /**
     * Chooses the branch in loadMiniGame, tick, endMinigame and disposeMiniGameTexture. Closing a
     * puzzle does not reset it, so teardown still sees the number that was last loaded.
     */
    private int miniGameNumber;
    private Texture background;
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private Stage stage;
    private Skin skin;
    private BitmapFont white, whiteUpgradeName;
    /**
     * Door opened by puzzles 0, 1 and 3. When it is null, endMinigame skips the door step but
     * still runs the teardown.
     */
    private Door door;

    private TextButton backButton;
    /**
     * When true, Back still plays its click sound but closes nothing. No code here sets it to
     * true; that only happens through setDisableBackButton.
     */
    private boolean disableBackButton = false;

    private Player player;

    /**
     * Starts true and is cleared the first time the shed-lock combination matches, so the unlock
     * effects, sound and achievement happen once instead of every frame.
     */
    private boolean lockTick = true;
    /**
     * Target floor for puzzle 8, supplied through setElevatorFloor. Values 1 to 5 choose a spawn
     * point in endMinigame.
     */
    private int elevatorFloor;
    /**
     * False until the first elevator ride. That first ride always places the player at the
     * sixth-floor spot, whatever floor was chosen.
     */
    private boolean beenTo6thFloor;

    /**
     * Builds the Back button right away, so the stage and skin must be ready and the skin must
     * contain the drawables named in createBackButton.
     */
    public MiniGameMenu(ZombieCubes zombieCubes, GameScreen gameScreen, Stage stage, Skin skin, BitmapFont white, BitmapFont whiteUpgradeName, Player player) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.stage = stage;
        this.skin = skin;
        this.white = white;
        this.whiteUpgradeName = whiteUpgradeName;

        this.player = player;

        createBackButton();
    }

    public void createBackButton() {
        // The button starts hidden and is added to the shared stage once. Code outside this class
        // decides when it becomes visible.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.getDrawable("button");
        textButtonStyle.down = skin.getDrawable("buttonpressed");
        textButtonStyle.font = white;

        TextButton.TextButtonStyle textButtonStyle2 = new TextButton.TextButtonStyle();
        textButtonStyle2.up = skin.getDrawable("gamemodeButton");
        textButtonStyle2.down = skin.getDrawable("gamemodeButtonPressed");
        textButtonStyle2.font = white;

        backButton = new TextButton("Back", textButtonStyle);
        backButton.setWidth(250);
        backButton.setHeight(60);
        // Centres the button on x = 400: 400 - 250/2 = 275. Its bottom edge sits at 240 - 60/2 -
        // 193 = 17.
        backButton.setX((float) (400 - backButton.getWidth() / 2));
        backButton.setY((float) (240 - backButton.getHeight() / 2 - 193));
        backButton.setVisible(false);

        backButton.addListener(new InputListener() {
                                   // In scene2d, a listener receives touchUp only if its touchDown
                                   // returned true.
                                   @Override
                                   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                       return true;
                                   }

                                   @Override
                                   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                       if (gameScreen.soundEnabled()) {
                                           Assets.click.play(Assets.clickVolume);
                                       }
                                       // Same teardown as the end of endMinigame, but no puzzle
                                       // effect is applied.
                                       if (!disableBackButton) {
                                           miniGameObjectList.clear();
                                           gameScreen.setShowMiniGameMenu(false);
                                           disableBackButton = false;
                                           disposeMiniGameTexture();
                                       }
                                   }
                               }
        );

        stage.addActor(backButton);
    }

    /**
     * Shows the overlay first, then loads the textures and pieces for the given number. Pieces are
     * appended, so the list is expected to be empty from the previous close. An unknown number
     * only shows the overlay and keeps the old background. Puzzle 5 has a background but no
     * pieces.
     */
    public void loadMiniGame(int gameNumber) {
        player.getX();
        player.getY();

        miniGameNumber = gameNumber;

        gameScreen.setShowMiniGameMenu(true);

        switch (gameNumber) {
            case 0:
                Assets.loadOpenKeyholeMinigame(gameScreen.getMapName());
                background = Assets.houseKeyOpenTexture;
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "Key", 367, 50));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "Keyhole", 354, 318));
                break;

            case 1: //shed lock
                Assets.loadShedLockTexture();
                background = Assets.shedLockTexture;
                // Four dials at x = 301, 352, 399 and 444. Their order in the list is the digit
                // order checked in tick.
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "LockNumber", 301, 170));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "LockNumber", 352, 170));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "LockNumber", 399, 170));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "LockNumber", 444, 170));
                break;

            case 2:
                Assets.loadBookshelfTexture();
                background = Assets.bookshelfTexture;
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "BlueBook", 581, 166));
                break;

            case 3:
                Assets.loadLabKeyTextures();
                background = Assets.labKeyOpenTexture;
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "KeyCard", 425, 221));
                break;

            case 4:
                Assets.loadBlackBoard();
                background = Assets.blackBoardKeypad;

                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "Blackboard", 131, 138));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "BlackboardLeftSide", 97, 138));

                // The keypad buttons come after both blackboard pieces, so they are drawn over
                // them.
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "KeyPadButtons", 193, 279));
                break;

            case 5:
                Assets.loadPlaneNote();
                background = Assets.planeNoteTexture;
                break;

            case 6:
                Assets.loadFlappyCircle();
                background = Assets.flappyCircleBackgroundTexture;
                // The overlay is added last, so render draws it above the walls and the circle.
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "FlappyWall1", 500, 148));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "FlappyWall2", 500, 375));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "FlappyCircle", 225, 275));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "FlappyOverlay", 97, -124));
                break;

            case 7:
                Assets.loadAutoPilot();
                background = Assets.autoPilotButton;
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "AutoPilotButton", 466, 125));
                break;

            case 8:
                Assets.loadElevator();
                background = Assets.elevatorPadBackground;

                // Five buttons in one column at x = 288. Their y values run from 138 to 373, about
                // 60 apart.
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "elevatorButton", 288, 138));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "elevatorButton", 288, 193));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "elevatorButton", 288, 253));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "elevatorButton", 288, 313));
                miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "elevatorButton", 288, 373));
                break;
        }
    }


    /**
     * Applies the reward for miniGameNumber, then always frees textures, re-enables Back, hides
     * the overlay and clears the pieces.
     */
    public void endMinigame() {
        if (miniGameNumber == 0 || miniGameNumber == 3) {
            if (door != null) {
                // Removes the key whose name equals the door's required key name, so the key is
                // spent when the door opens.
                for (int i = 0; i < player.getKeyList().size(); i++) {
                    if (player.getKeyList().get(i).equals(door.getRequiredKeyName())) {
                        player.getKeyList().remove(i); //remove key used
                    }
                }
                door.removeDoor();
            }
        } else if (miniGameNumber == 1) {
            if (door != null) {
                door.removeDoor();
            }
        } else if (miniGameNumber == 2) {
            gameScreen.getWorld().getMoveableBookshelf().move();
        } else if (miniGameNumber == 4) {
            gameScreen.getAchievements().unlockAchievement(21);
            gameScreen.getWorld().getBlackboard().setMiniGameDone(true);
            gameScreen.getWeapon().setWeaponString("Laser Gun");
            // The pointer is removed at the blackboard position plus (20, 15), and the action info
            // at the plain position. Puzzles 6 and 7 use the same (20, 15) gap, for example 2004 -
            // 1984 = 20 and 2639 - 2624 = 15.
            gameScreen.getHud().removePointingAnimation(gameScreen.getWorld().getBlackboard().getX() + 20, gameScreen.getWorld().getBlackboard().getY() + 15);
            gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, gameScreen.getWorld().getBlackboard().getX(), gameScreen.getWorld().getBlackboard().getY());
        } else if (miniGameNumber == 6) {
            gameScreen.getWorld().setFlappyCircleBeat(true);
            // Replaces the map tile at cell (63, 82) with the tile currently in cell (1, 1).
            gameScreen.getWorld().getLayer().getCell(63, 82).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
            gameScreen.getHud().removePointingAnimation(2004, 2639);
            gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, 1984, 2624);
            gameScreen.getAchievements().unlockAchievement(16);

            // A client sends the message to the server over TCP. The host sends it to every
            // connection except its own client's id, so the host's own client does not get its own
            // message back.
            if (gameScreen.isMultiplayer()) { //sending flappy circle message
                ServerNetwork.SendFlappyCircleBeat msgSendFlappyCircleBeat = new ServerNetwork.SendFlappyCircleBeat(true);
                if (!gameScreen.isHost()) {
                    gameScreen.getServerClient().sendMessageTCP(msgSendFlappyCircleBeat);
                } else {
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendFlappyCircleBeat);
                }
            }

        } else if (miniGameNumber == 7) {
            gameScreen.getWorld().setPlaneGoingDown(false);
            gameScreen.getHud().removePointingAnimation(628, 2575);
            gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, 608, 2560);
            if (gameScreen.isMultiplayer()) { //sending plane crash message
                ServerNetwork.SendDisablePlaneCrashing msgSendDisablePlaneCrashing = new ServerNetwork.SendDisablePlaneCrashing(false);
                if (!gameScreen.isHost()) {
                    gameScreen.getServerClient().sendMessageTCP(msgSendDisablePlaneCrashing);
                } else {
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendDisablePlaneCrashing);
                }
            }
        } else if (miniGameNumber == 8) {
            // During a cutscene the ride is skipped, but the teardown below still runs and the
            // overlay closes.
            if (!gameScreen.isDoingCutscene()) {

                if (beenTo6thFloor) {
                    // Spawn points are given in tiles times 32 pixels; for example, floor 1 gives
                    // (640, 960). A floor outside 1 to 5 leaves the position as it is, but
                    // setFloor below still receives that value.
                    if (elevatorFloor == 1) {
                        player.setX(20 * 32);
                        player.setY(30 * 32);
                    } else if (elevatorFloor == 2) {
                        player.setX(58 * 32);
                        player.setY(30 * 32);
                    } else if (elevatorFloor == 3) {
                        player.setX(96 * 32);
                        player.setY(30 * 32);
                    } else if (elevatorFloor == 4) {
                        player.setX(19 * 32);
                        player.setY(69 * 32);
                    } else if (elevatorFloor == 5) {
                        player.setX(63 * 32);
                        player.setY(69 * 32);
                    }

                } else {
                    // First ride: the player goes to (768, 3456) no matter which floor was chosen,
                    // yet setFloor still records elevatorFloor.
                    player.setX(24 * 32);
                    player.setY(108 * 32);

                    // Setting the flag also rewrites the map tiles in setBeenTo6thFloor.
                    setBeenTo6thFloor(true); //unlocks the other levels!
                }

                player.setFloor(elevatorFloor);
                gameScreen.getWorld().setElevatorUsed(true);
                gameScreen.getHud().stopRenderActionButton();
                gameScreen.doBlackFadeInAndOut();
            }
        }

        // Must run before anything changes miniGameNumber, because the disposal is chosen by that
        // number.
        disposeMiniGameTexture();
        disableBackButton = false;
        gameScreen.setShowMiniGameMenu(false);
        miniGameObjectList.clear();
    }

    /**
     * Each piece gets the HUD camera. The lock check runs only after every piece has ticked this
     * frame.
     */
    public void tick() {
        for (int i = 0; i < miniGameObjectList.size(); i++) {
            miniGameObjectList.get(i).tick(gameScreen.getHudCamera());
        }

        if (miniGameNumber == 1) {
            if (lockTick) {
                // Dial i is compared with digit i+1 of the world's sign code. This needs the four
                // dials at indexes 0 to 3; with fewer pieces, get throws
                // IndexOutOfBoundsException.
                if (miniGameObjectList.get(0).getNumber() == gameScreen.getWorld().getSignCode().getNumber1() && miniGameObjectList.get(1).getNumber() == gameScreen.getWorld().getSignCode().getNumber2() && miniGameObjectList.get(2).getNumber() == gameScreen.getWorld().getSignCode().getNumber3() && miniGameObjectList.get(3).getNumber() == gameScreen.getWorld().getSignCode().getNumber4()) {
                    background = Assets.shedLockOpenedTexture;

                    // Freezes the dials so the solved combination can no longer change.
                    miniGameObjectList.get(0).setShouldTick(false);
                    miniGameObjectList.get(1).setShouldTick(false);
                    miniGameObjectList.get(2).setShouldTick(false);
                    miniGameObjectList.get(3).setShouldTick(false);

                    // Appended after the dials so indexes 0 to 3 stay unchanged. It is placed far
                    // to the lower left at (-1000, -1000).
                    miniGameObjectList.add(new MiniGameObject(zombieCubes, gameScreen, "End", -1000, -1000));

                    lockTick = false;

                    gameScreen.playSound(Assets.keyOpen);

                    gameScreen.getAchievements().unlockAchievement(14);
                }
            }
        }
    }

    /**
     * Draws only the pieces, in list order. The background is exposed through getBackground for
     * the caller to draw.
     */
    public void render(SpriteBatch batch) {
        for (int i = 0; i < miniGameObjectList.size(); i++) {
            miniGameObjectList.get(i).render(batch);
        }
    }

    /**
     * Frees the textures of the last loaded puzzle. Numbers without a case, including 8, free
     * nothing.
     */
    public void disposeMiniGameTexture() {
        switch (miniGameNumber) {
            case 0:
                // Takes the same map name that loadMiniGame used, so the matching set of textures
                // is freed.
                Assets.disposeOpenKeyholeMinigame(gameScreen.getMapName());
                break;

            case 1: //shed lock
                Assets.disposeShedLockTexture();
                break;

            case 2:
                Assets.disposeBookshelfTexture();
                break;

            case 3:
                Assets.disposeLabKeyTextures();
                break;

            case 4:
                Assets.disposeBlackBoard();
                break;

            case 5:
                Assets.disposePlaneNote();
                break;

            case 6:
                Assets.disposeFlappyCircle();
                break;

            case 7:
                Assets.disposeAutoPilot();
                break;
        }
    }

    public TextButton getBackButton() {
        return backButton;
    }

    public Texture getBackground() {
        return background;
    }

    public Door getDoor() {
        return door;
    }

    public void setDoor(Door door) {
        this.door = door;
    }

    public void setBackground(Texture background) {
        this.background = background;
    }


    /**
     * Returns the live list, not a copy. Changes made through it affect the index-based checks in
     * tick.
     */
    public LinkedList<MiniGameObject> getMiniGameObjectList() {
        return miniGameObjectList;
    }

    public int getMiniGameNumber() {
        return miniGameNumber;
    }

    /**
     * Changing this while a puzzle is open changes which textures the teardown frees.
     */
    public void setMiniGameNumber(int miniGameNumber) {
        this.miniGameNumber = miniGameNumber;
    }

    public boolean isDisableBackButton() {
        return disableBackButton;
    }

    /**
     * endMinigame always resets this to false, so any blocking ends once a puzzle finishes.
     */
    public void setDisableBackButton(boolean disableBackButton) {
        this.disableBackButton = disableBackButton;
    }

    public int getElevatorFloor() {
        return elevatorFloor;
    }

    /**
     * Must be set before endMinigame runs for puzzle 8; the ride reads it there.
     */
    public void setElevatorFloor(int elevatorFloor) {
        this.elevatorFloor = elevatorFloor;
    }

    public boolean isBeenTo6thFloor() {
        return beenTo6thFloor;
    }

    /**
     * When true, copies the tile from cell (0, 1) into four cells. Each sits three rows below a
     * floor's spawn cell: (20, 27), (58, 27) and (96, 27) for floors 1 to 3, and (19, 66) for
     * floor 4. Floor 5 gets no tile change. Passing false does not restore the tiles.
     */
    public void setBeenTo6thFloor(boolean beenTo6thFloor) {
        this.beenTo6thFloor = beenTo6thFloor;
        if (beenTo6thFloor) {
            gameScreen.getWorld().getLayer().getCell(20, 27).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
            gameScreen.getWorld().getLayer().getCell(58, 27).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
            gameScreen.getWorld().getLayer().getCell(96, 27).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
            gameScreen.getWorld().getLayer().getCell(19, 66).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
        }
    }
}
