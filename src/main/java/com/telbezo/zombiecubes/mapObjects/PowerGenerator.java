/*
 * A power generator whose behaviour depends on the map name. On House, standing in range and
 * tapping the generator or the action button spends one gas. It then turns world power and lights
 * on, switches on the upgrade box, plays a sound and broadcasts the start. On Casino, the same
 * input starts a timed event: startCasinoTimer records the game timer and swaps a tile. After
 * that, tick() checks elapsed time each frame until it reaches maxCasinoTimer. setRunning(true)
 * then swaps more tiles, adds spawns and ends the event. While running, render() shifts the sprite
 * horizontally by one pixel.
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

public class PowerGenerator {
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private World world;
    private Player player;
    /**
     * The touch target is 64x32 at (x, y). rangeBox spans x-10 to x+64 and y-10 to y+32, so it
     * reaches 10 px past the left and bottom edges only.
     */
    private Rectangle rectPowerGenerator = new Rectangle(0, 0, 0, 0);
    private Rectangle rangeBox = new Rectangle(0, 0, 0, 0);

    private Vector3 touchPoint;
    private Vector3 touchPoint2;
    private Vector3 touchPoint3;

    private float x, y;
    private boolean running = false, casinoEvent, casinoEventFinished;
    /**
     * timer holds the time of the last jitter toggle, casinoTimer holds the event's start time,
     * and addX is the sprite's pixel offset.
     */
    private float timer, casinoTimer, maxCasinoTimer, addX = 0;

    public PowerGenerator(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, World world, float x, float y) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.player = player;
        this.world = world;
        this.x = x;
        this.y = y;

        rectPowerGenerator.set(x, y, 64, 32);
        rangeBox.set(x - 10, y - 10, 74, 42);

        touchPoint = new Vector3();
        touchPoint2 = new Vector3();
        touchPoint3 = new Vector3();

        // The difficulty preference defaults to Normal and gives Easy 100, Normal 175 and Hard
        // 250, in game timer units. Any other stored value, or any map other than Casino, leaves
        // maxCasinoTimer at 0.
        if (world.getMapName().equals("Casino")) {
            if (Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
                maxCasinoTimer = 100;
            } else if (Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
                maxCasinoTimer = 175;
            } else if (Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
                maxCasinoTimer = 250;
            }
        }

        // Multiplayer forces 175 on every map, whatever the difficulty.
        if (gameScreen.isMultiplayer()) {
            maxCasinoTimer = 175;
        }
    }

    public void tick(Camera camera) {
        if (!gameScreen.isShowUpgradeMenu() && !gameScreen.isShowWeaponMenu() && !gameScreen.isShowTrapMenu() && !gameScreen.isShowMiniGameMenu() && !gameScreen.getPlayer().isPlayerDead()) {
            // On Casino while an event is running, neither branch runs, so the prompt set by
            // doCasinoTick is not removed here.
            if (gameScreen.overlapTester(rangeBox, player.getRectPlayer()) && !running) {
                if (world.getMapName().equals("House")) {
                    doHouseTick(camera);
                } else if (world.getMapName().equals("Casino") && !casinoEvent) {
                    doCasinoTick(camera);
                }
            } else {
                gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
                gameScreen.getHud().setRenderNeedGas(false);
                gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
            }
        }

        // This check sits outside the menu guard, so the event keeps counting while menus are open
        // or the player is dead.
        if (casinoEvent) {
           doCasinoTimerTick();
        }
    }

    /**
     * Each of the five input sources independently restarts the timer and sends a start message,
     * so several matches in one frame repeat both. The iOS check tests rangeBox; the pointer
     * checks test the generator box.
     */
    public void doCasinoTick(Camera camera) {
        gameScreen.getHud().startRenderActionButtonInfo(true, Assets.powerGenerator, x, y);
        gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
        if (Gdx.input.isTouched(0)) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (pointInRectangle(rectPowerGenerator, touchPoint.x, touchPoint.y)) {
                startCasinoTimer();
                if (gameScreen.isMultiplayer()) {
                    ServerNetwork.SendStartCasinoEvent msgSendStartCasinoEvent = new ServerNetwork.SendStartCasinoEvent(true);
                    if (!gameScreen.isHost()) {
                        gameScreen.getServerClient().sendMessageTCP(msgSendStartCasinoEvent);
                    } else {
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendStartCasinoEvent);
                    }
                }
            }
        }

        if (Gdx.input.isTouched(1)) {
            camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
            if (pointInRectangle(rectPowerGenerator, touchPoint2.x, touchPoint2.y)) {
                startCasinoTimer();
                if (gameScreen.isMultiplayer()) {
                    ServerNetwork.SendStartCasinoEvent msgSendStartCasinoEvent = new ServerNetwork.SendStartCasinoEvent(true);
                    if (!gameScreen.isHost()) {
                        gameScreen.getServerClient().sendMessageTCP(msgSendStartCasinoEvent);
                    } else {
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendStartCasinoEvent);
                    }
                }
            }
        }

        if (Gdx.input.isTouched(2)) {
            camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
            if (pointInRectangle(rectPowerGenerator, touchPoint3.x, touchPoint3.y)) {
                startCasinoTimer();
                if (gameScreen.isMultiplayer()) {
                    ServerNetwork.SendStartCasinoEvent msgSendStartCasinoEvent = new ServerNetwork.SendStartCasinoEvent(true);
                    if (!gameScreen.isHost()) {
                        gameScreen.getServerClient().sendMessageTCP(msgSendStartCasinoEvent);
                    } else {
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendStartCasinoEvent);
                    }
                }
            }
        }

        if (zombieCubes.isIosVersion()) {
            if (gameScreen.iosTouchInput(camera, rangeBox)) {
                startCasinoTimer();
                if (gameScreen.isMultiplayer()) {
                    ServerNetwork.SendStartCasinoEvent msgSendStartCasinoEvent = new ServerNetwork.SendStartCasinoEvent(true);
                    if (!gameScreen.isHost()) {
                        gameScreen.getServerClient().sendMessageTCP(msgSendStartCasinoEvent);
                    } else {
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendStartCasinoEvent);
                    }
                }
            }
        }

        if (gameScreen.isActionButtonTouched()) {
            startCasinoTimer();
            if (gameScreen.isMultiplayer()) {
                ServerNetwork.SendStartCasinoEvent msgSendStartCasinoEvent = new ServerNetwork.SendStartCasinoEvent(true);
                if (!gameScreen.isHost()) {
                    gameScreen.getServerClient().sendMessageTCP(msgSendStartCasinoEvent);
                } else {
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendStartCasinoEvent);
                }
            }
        }
    }

    public void startCasinoTimer() {
        // The start time comes from the same game screen timer that doCasinoTimerTick compares
        // against.
        casinoTimer = gameScreen.getTimer();
        casinoEvent = true;
        // Cell (92, 11) receives the tile copied from (4, 2) of the same layer.
        world.getLayer().getCell(92, 11).setTile(world.getLayer().getCell(4, 2).getTile());
    }

    public void doCasinoTimerTick() {
        // Example: on Normal with a start at 30, running begins on the first tick where getTimer()
        // is 205 or more.
        if (gameScreen.getTimer() - casinoTimer >= maxCasinoTimer) {
            setRunning(true);
        }
    }

    public void doHouseTick(Camera camera) {
        // With no gas, the HUD shows the need-gas hint instead of the prompt. Touches still reach
        // tryStarting, which does nothing then.
        if (player.getGas() == 0) {
            gameScreen.getHud().setRenderNeedGas(true);
        } else {
            gameScreen.getHud().startRenderActionButtonInfo(true, Assets.powerGenerator, x, y);
            gameScreen.getHud().addPointingAnimation(x + 20, y + 15);
        }

        if (Gdx.input.isTouched(0)) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (pointInRectangle(rectPowerGenerator, touchPoint.x, touchPoint.y)) {
                tryStarting();
            }
        }

        if (Gdx.input.isTouched(1)) {
            camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
            if (pointInRectangle(rectPowerGenerator, touchPoint2.x, touchPoint2.y)) {
                tryStarting();
            }
        }

        if (Gdx.input.isTouched(2)) {
            camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
            if (pointInRectangle(rectPowerGenerator, touchPoint3.x, touchPoint3.y)) {
                tryStarting();
            }
        }

        if (gameScreen.isActionButtonTouched()) {
            tryStarting();
        }
    }

    public void tryStarting() {
        // Once the first input in a frame succeeds, running is true, so later inputs in the same
        // frame cannot spend more gas.
        if (player.getGas() > 0 && !running) {
            player.setGas(player.getGas() - 1);
            gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
            gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
            // Resetting timer starts the render jitter from this moment.
            timer = gameScreen.getTimer();
            running = true;
            world.setPowerOn(true);
            world.addPowerLights();
            gameScreen.getUp_A_GradeBox().setTurnedOn(true);
            gameScreen.playSound(Assets.powerOn);
            gameScreen.getHud().setRenderNeedGas(false);

            if (gameScreen.isMultiplayer()) {
                ServerNetwork.SendPowerGeneratorStarted msgSendPowerGeneratorStarted = new ServerNetwork.SendPowerGeneratorStarted(running);
                if (!gameScreen.isHost()) {
                    gameScreen.getServerClient().sendMessageTCP(msgSendPowerGeneratorStarted);
                } else {
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPowerGeneratorStarted);
                }
            }
        }
    }

    public void render(SpriteBatch batch) {
        if (running) {
            // A frame within 0.05 timer units of the last toggle draws at +1 px. The first frame
            // past that draws at -1 px and resets timer, so the sprite flicks left about every
            // 0.05 units. Before running, addX stays 0.
            if (gameScreen.getTimer() - 0.05f > timer) {
                addX = -1;
                timer = gameScreen.getTimer();
            } else {
                addX = 1;
            }
        }

        // On House a wood floor tile is drawn under the generator first, and the generator itself
        // is drawn 66 px wide.
        if (world.getMapName().equals("House")) {
            batch.draw(Assets.woodFloor64, this.x, y, 0f, 0f, 64f, 32f, 1f, 1f, 0f);
        }

        batch.draw(Assets.powerGenerator, addX + this.x, y, 0f, 0f, 66f, 32f, 1f, 1f, 0f);
    }

    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.x <= x && r.x + r.width >= x &&
                r.y <= y && r.y + r.height >= y;
    }

    /**
     * Gives the straight-line distance, for example (0, 0) to (3, 4) gives 5.
     */
    public float dst(float x, float y, float x2, float y2) {
        float x_d = x - x2;
        float y_d = y - y2;
        return (float) Math.sqrt(x_d * x_d + y_d * y_d);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Passing false only stores the flag; power, lights and tiles are not reverted.
     */
    public void setRunning(boolean running) {
        this.running = running;

        if (running) {
            gameScreen.getHud().removePointingAnimation(x + 20, y + 15);
            gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
            timer = gameScreen.getTimer();

            // On House this repeats tryStarting's world changes but spends no gas and sends no
            // message.
            if (world.getMapName().equals("House")) {
                world.setPowerOn(true);
                world.addPowerLights();
                gameScreen.getUp_A_GradeBox().setTurnedOn(true);
            } else if (world.getMapName().equals("Casino")) {
                // Three Casino cells are overwritten with tiles copied from (0, 2), (0, 1) and (3,
                // 2). Clearing casinoEvent stops tick() from calling doCasinoTimerTick.
                world.getLayer().getCell(92, 11).setTile(world.getLayer().getCell(0, 2).getTile());
                world.getLayer().getCell(102, 27).setTile(world.getLayer().getCell(0, 1).getTile());
                world.getLayer().getCell(101, 27).setTile(world.getLayer().getCell(3, 2).getTile());
                gameScreen.getSpawn().addSpawns(100);

                casinoEvent = false;
                casinoEventFinished = true;
            }

            // The sound is skipped while a save is being loaded.
            if (!gameScreen.isLoadingASave()) {
                gameScreen.playSound(Assets.powerOn);
            }

            gameScreen.getHud().setRenderNeedGas(false);
        }
    }

    public float getCasinoTimer() {
        return casinoTimer;
    }

    public void setCasinoTimer(float casinoTimer) {
        this.casinoTimer = casinoTimer;
    }

    public float getMaxCasinoTimer() {
        return maxCasinoTimer;
    }

    public void setMaxCasinoTimer(float maxCasinoTimer) {
        this.maxCasinoTimer = maxCasinoTimer;
    }

    public boolean isCasinoEvent() {
        return casinoEvent;
    }

    public void setCasinoEvent(boolean casinoEvent) {
        this.casinoEvent = casinoEvent;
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

    public boolean isCasinoEventFinished() {
        return casinoEventFinished;
    }

    public void setCasinoEventFinished(boolean casinoEventFinished) {
        this.casinoEventFinished = casinoEventFinished;
    }

    /**
     * Moves the local player to 32 px below the generator, centres the camera there and fades
     * before starting the timer. It sends no network message of its own.
     */
    public void startCasinoEventMultiplayer() {
        player.setX(x);
        player.setY(y-32);
        gameScreen.getCamera().position.set(player.getX(), player.getY(), 0);
        gameScreen.doWhiteFadeInAndOut();

        startCasinoTimer();
    }
}
