/*
 * Makes a map object interactive when the player stands near it. Each tick, if no menu is open and
 * the player is alive, overlap between the player and a 48x48 range box decides whether HUD hints
 * are shown and whether input opens a mini game. The id picks the object kind and its condition: 0
 * always applies, 1 only until the flappy circle is beaten, 2 only while the plane is going down,
 * and 3 only until the elevator is used. A touch landing in the box from any of three pointers,
 * the iOS touch check, or the action button loads mini game 5, 6, 7 or 8 respectively. Leaving the
 * range removes the hints.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class TouchObject {
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private Player player;
    private float x, y;
    private int id;
    /**
     * Serves both as the proximity zone for the player and as the tap target for touches; it is
     * fixed in the constructor from the initial x and y.
     */
    private Rectangle rangeBox = new Rectangle(0, 0, 0, 0);
    /**
     * One reusable vector per touch pointer, so unprojecting a touch allocates nothing per frame.
     */
    private Vector3 touchPoint, touchPoint2, touchPoint3;

    public TouchObject(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, float x, float y, int id) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.player = player;
        this.x = x;
        this.y = y;
        this.id = id;
        // For an object at (100, 200) the box spans 84 to 132 horizontally and 184 to 232
        // vertically.
        rangeBox.set(x-16, y-16, 48, 48);

        touchPoint = new Vector3();
        touchPoint2 = new Vector3();
        touchPoint3 = new Vector3();
    }

    public void tick(Camera camera) {
        // All interaction is suppressed while the upgrade, weapon, trap or mini game menu is shown
        // or the player is dead; in that case the hints are neither added nor removed this tick.
        if (!gameScreen.isShowUpgradeMenu() && !gameScreen.isShowWeaponMenu() && !gameScreen.isShowTrapMenu() && !gameScreen.isShowMiniGameMenu() && !gameScreen.getPlayer().isPlayerDead()) {
            if (gameScreen.overlapTester(rangeBox, player.getRectPlayer())) {

                /* RENDER POINTING ANIMATION IF  IN RANGE OF OBJECT THAT NEEDS IT */
                if (id == 0) {
                    // The hint position is offset from the object's corner, e.g. (120, 215) for an
                    // object at (100, 200); removal later uses the same offset.
                    gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
                } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) {
                    gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
                } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) {
                    gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
                } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) {
                    gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
                }

                /* SHOW ACTION BUTTON INFO CONTENT IF IN RANGE OF ONE OF THESE OBJECTS */
                if (id == 0) {
                    // The action info uses the same id-and-condition pairs as the pointing
                    // animation, so both appear or neither does.
                    gameScreen.getHud().startRenderActionButtonInfo(true, Assets.note, x, y);
                } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) {
                    gameScreen.getHud().startRenderActionButtonInfo(true, Assets.electricalDoor, x, y);
                } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) {
                    gameScreen.getHud().startRenderActionButtonInfo(true, Assets.planeControlBoard, x, y);
                } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) {
                    gameScreen.getHud().startRenderActionButtonInfo(true, Assets.doorElevatorPad, x, y);
                }

                /* HANDLES TOUCHING THE ACTION BUTTON INFO CONTENT (FIRST THREE TOUCH POINTS)  */
                if (Gdx.input.isTouched(0)) {
                    // Screen coordinates are unprojected through the camera into world coordinates
                    // so they can be compared with the world-space range box.
                    camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                    // The tap must land on the box itself, and the player must also be in range,
                    // because this whole block sits inside the overlap check.
                    if (pointInRectangle(rangeBox, touchPoint.x, touchPoint.y)) {
                        if (id == 0) {
                            gameScreen.getMiniGameMenu().loadMiniGame(5);
                            // note
                        } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) {
                            gameScreen.getMiniGameMenu().loadMiniGame(6);
                            // electrical door
                        } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) {
                            gameScreen.getMiniGameMenu().loadMiniGame(7);
                            // plane
                        } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) {
                            gameScreen.getMiniGameMenu().loadMiniGame(8);
                            // elevator
                        }
                    }
                }

                // Pointers 1 and 2 repeat the pointer 0 check, so a tap with a second or third
                // finger also works while another finger is already down.
                if (Gdx.input.isTouched(1)) {
                    camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
                    if (pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y)) {
                        if (id == 0) { // note
                            gameScreen.getMiniGameMenu().loadMiniGame(5);
                        } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) { // electrical door
                            gameScreen.getMiniGameMenu().loadMiniGame(6);
                        } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) { // plane
                            gameScreen.getMiniGameMenu().loadMiniGame(7);
                        } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) { // elevator
                            gameScreen.getMiniGameMenu().loadMiniGame(8);
                        }
                    }
                }

                if (Gdx.input.isTouched(2)) {
                    camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
                    if (pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y)) {
                        if (id == 0) { // note
                            gameScreen.getMiniGameMenu().loadMiniGame(5);
                        } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) { // electrical door
                            gameScreen.getMiniGameMenu().loadMiniGame(6);
                        } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) { // plane
                            gameScreen.getMiniGameMenu().loadMiniGame(7);
                        } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) { // elevator
                            gameScreen.getMiniGameMenu().loadMiniGame(8);
                        }
                    }
                }

                // On iOS the screen's own touch test against the range box is applied in addition
                // to the pointer checks above.
                if (zombieCubes.isIosVersion()) {
                    if (gameScreen.iosTouchInput(camera, rangeBox)) {
                        if (id == 0) { // note
                            gameScreen.getMiniGameMenu().loadMiniGame(5);
                        } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) { // electrical door
                            gameScreen.getMiniGameMenu().loadMiniGame(6);
                        } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) { // plane
                            gameScreen.getMiniGameMenu().loadMiniGame(7);
                        } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) { // elevator
                            gameScreen.getMiniGameMenu().loadMiniGame(8);
                        }
                    }
                }

                /* HANDLES PRESSING THE ACTION BUTTON  */
                if (gameScreen.isActionButtonTouched()) {
                    // Pressing the action button triggers the object from anywhere in range,
                    // without tapping it.
                    if (id == 0) { // note
                        gameScreen.getMiniGameMenu().loadMiniGame(5);
                    } else if (id == 1 && !gameScreen.getWorld().isFlappyCircleBeat()) { // electrical door
                        gameScreen.getMiniGameMenu().loadMiniGame(6);
                    } else if (id == 2 && gameScreen.getWorld().isPlaneGoingDown()) { // plane
                        gameScreen.getMiniGameMenu().loadMiniGame(7);
                    } else if (id == 3 && !gameScreen.getWorld().isElevatorUsed()) { // elevator
                        gameScreen.getMiniGameMenu().loadMiniGame(8);
                    }
                }
            } else {
                /* PLAYER MOVED OUT OF RANGE AKA AWAY FROM OBJECT */
                // remove point up animation
                gameScreen.getHud().removePointingAnimation(x + 20, y + 15);

                // remove action button info
                gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
            }
        }
    }

    /**
     * Edges are inclusive: with the box spanning 84 to 132, a touch at exactly x = 132 still
     * counts.
     */
    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.x <= x && r.x + r.width >= x &&
                r.y <= y && r.y + r.height >= y;
    }
}
