/*
 * Models a timed mine that detonates 15 seconds after it is created, measured with the game
 * screen's timer. tick() must be called each update: it switches between the plain, blinking and
 * green frames, beeps at shrinking intervals, and calls explode() once the fuse runs out.
 * explode() runs only once. It plays a sound, takes one HP from the local player inside the blast
 * square, damages the enemies and the controller's ZombieAssKicker3000 when their boxes overlap
 * it, and breaks at most one nearby cracked wall. render() draws the explosion and removes the
 * mine from the controller when the animation ends.
 */
package com.telbezo.zombiecubes.traps;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Mine {

    ZombieCubes zombieCubes;

    private GameScreen gameScreen;
    private Controller controller;
    private World world;
    private Player player;

    private float x, y;

    /**
     * Seconds since creation, refreshed only by tick().
     */
    private float tickTimer;
    private float createdTime;

    private boolean exploding = false;
    /**
     * The fuse length in seconds. The first pip comes at 15 / 6 = 2.5 s.
     */
    private float tickExplodeTime = 15f;
    private float pipTime = tickExplodeTime / 6;

    /**
     * The game time of the latest pip while the mine is not green; 0.3 s later the frame goes back
     * to the plain mine.
     */
    private float mineBlinkTimer;
    /**
     * Set in the final second of the fuse; it stops both the blink restart and the reset to the
     * plain frame.
     */
    private boolean mineGreen;

    private Rectangle rectExplosionRange;

    private boolean doCreatedAnimation = false;
    private int floor;
    private float stateTimeCreated;
    private TextureRegion currentTrapCreatedFrame;

    private boolean isLoaded;

    private PointLight pointLight;
    private boolean drawExploding;
    private float stateTime;
    private TextureRegion currentExplosionFrame;
    private TextureRegion currentMineFrame;

    public Mine(ZombieCubes zombieCubes, GameScreen gameScreen, Controller controller,
                World world, Player player, float x, float y, int floor, boolean isLoaded) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.controller = controller;
        this.world = world;
        this.player = player;
        this.x = x;
        this.y = y;
        this.floor = floor;
        this.isLoaded = isLoaded;

        // The same 128x128 blast square the explosion sprite covers.
        rectExplosionRange = new Rectangle(x - 46, y - 16, 128, 128);

        pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(0f, 0f, 0f, 0.9f),
                50f, x + 16f, 13f + y + 15f);
        pointLight.setActive(false);

        // All fuse timing is relative to this game-timer reading, so changing it shifts every pip
        // and the detonation.
        createdTime = gameScreen.getTimer();
        currentMineFrame = Assets.mine;

        if (!isLoaded) {
            doCreatedAnimation = true;
        }
    }

    /**
     * Drives the fuse from the game timer rather than frame time. It must run every update, and
     * after 15 s it keeps calling explode(), which the drawExploding guard turns into a no-op
     * after the first call.
     */
    public void tick() {
        tickTimer = (gameScreen.getTimer() - createdTime);

        if (!exploding) {
            // Each pip schedules the next one a quarter of the way through the time left, so the
            // beeps speed up toward detonation.
            final float ZONE = 4f;

            if (tickTimer >= pipTime) {
                currentMineFrame = Assets.mineBlinking;

                // The blink timer restarts only while the mine is not green, so the final green
                // frame is never replaced.
                if (!mineGreen) {
                    mineBlinkTimer = gameScreen.getTimer();
                }

                // No beep in the last 0.2 s of the fuse.
                if (tickExplodeTime - (gameScreen.getTimer() - createdTime) >= 0.2f) {
                    // Volume falls off with the gameScreen.dst value between the screen's player
                    // and the mine. For example, dst 300 gives 0.25 - 0.15 = 0.1, and any dst of
                    // 500 or more is clamped to 0.
                    float beepVolume = 0.25f - (gameScreen.dst(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), x, y) / 2000);
                    if (beepVolume <= 0f) {
                        beepVolume = 0f;
                    }
                    if (gameScreen.soundEnabled()) {
                        Assets.beep.play(beepVolume);
                    }
                }
                // From the first pip at 2.5 s: 2.5 + 12.5 / 4 = 5.625, then 5.625 + 9.375 / 4 ≈
                // 7.97. Each gap is three quarters of the previous one, plus any lag between
                // frames.
                pipTime = tickTimer + (tickExplodeTime - tickTimer) / ZONE;
            }
        }

        // The frame turns green once 14 s have passed.
        if (tickExplodeTime - (gameScreen.getTimer() - createdTime) <= 1f) {
            currentMineFrame = Assets.mineGreen;
            mineGreen = true;
        }

        if ((gameScreen.getTimer() - mineBlinkTimer) > 0.3f && !mineGreen) {
            currentMineFrame = Assets.mine;
        }

        // Detonation is decided here by elapsed time, not by contact.
        if ((gameScreen.getTimer() - createdTime) >= tickExplodeTime) {
            explode();
        }
    }

    public void render(SpriteBatch batch) {
        if (drawExploding) {
            stateTime += Gdx.graphics.getDeltaTime();
            currentExplosionFrame = Assets.explosionAnim.getKeyFrame(stateTime);
            batch.draw(currentExplosionFrame, x - 46, y - 16, 0, 0, 64, 64, 2f, 2f, 0);

            //pointlight stuff
            pointLight.setActive(true);
            pointLight.setDistance(0f + (stateTime * 5000));
            if (pointLight.getDistance() > 600) {
                pointLight.setActive(false);
            }

            // As with the barrel, the mine leaves the controller's list only from render(), once
            // the explosion animation has finished.
            if (Assets.explosionAnim.isAnimationFinished(stateTime)) {
                pointLight.remove();
                controller.removeMine(this);
            }
        } else {
            batch.draw(currentMineFrame, x, y, 32, 32);
        }

        if (doCreatedAnimation) {
            if (!isLoaded) {
                stateTimeCreated += Gdx.graphics.getDeltaTime();
                currentTrapCreatedFrame = Assets.trapDestroyedAnim.getKeyFrame(stateTimeCreated);
                batch.draw(currentTrapCreatedFrame, (x - 8), (y - 8), 0, 0, 32, 32, 1.5f, 1.5f, 0);

                if (Assets.trapDestroyedAnim.isAnimationFinished(stateTimeCreated)) {
                    doCreatedAnimation = false;
                }
            }
        }
    }

    public void explode() {
        // The guard lets tick() keep calling explode() every update after the fuse without
        // repeating the damage, sound or wall breaking.
        if (!drawExploding) {
            drawExploding = true;
            exploding = true;

                // Same falloff as the beep but starting from 0.75; a dst of 1500 or more is
                // silent.
                float explodeVolume = 0.75f - (gameScreen.dst(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), x, y) / 2000);
                if (explodeVolume <= 0f) {
                    explodeVolume = 0f;
                }
                gameScreen.playSoundAndVolume(Assets.barrelExploding, explodeVolume);

                if (gameScreen.overlapTester(rectExplosionRange, player.getRectPlayer())) {
                    player.loseHP(1, false, true);
                }

                for (int i = 0; i < controller.getEnemyListSize(); i++) {
                    if (gameScreen.overlapTester(rectExplosionRange, controller.getEnemyList().get(i).getRectEntity())) {
                        // Damage is damageSkillPoints / 4 + 15. For example, 8 points give 17, and
                        // a missing preference reads as 0 in libGDX, giving 15.
                        controller.getEnemyList().get(i).takeDamage((Assets.prefs.getInteger("damageSkillPoints") / 4f) + 15f);
                    }
                }

                // The ZombieAssKicker3000 may be absent, so it is checked for null before its box
                // is tested.
                if (controller.getZombieAssKicker3000() != null) {
                    if (gameScreen.overlapTester(rectExplosionRange, controller.getZombieAssKicker3000().getRectRobot())) {
                        controller.getZombieAssKicker3000().takeDamage((Assets.prefs.getInteger("damageSkillPoints") / 4f) + 15f);
                    }
                }

            checkForCrackedWalls();
        }
    }

    /**
     * Uses the same centre-tile and neighbour order as the barrel, breaking only the first cracked
     * wall found.
     */
    public void checkForCrackedWalls() {
        int xTile = (int)(x + 16) / 32;
        int yTile = (int)(y + 16) / 32;

        if (isCrackedWall(xTile, yTile)) {
            destroyWall(xTile, yTile);
        } else if (isCrackedWall(xTile - 1, yTile +  2)) {
            destroyWall(xTile - 1, yTile +  2);
        } else if (isCrackedWall(xTile, yTile + 2)) {
            destroyWall(xTile, yTile + 2);
        } else if (isCrackedWall(xTile + 1, yTile + 2)) {
            destroyWall(xTile + 1, yTile + 2);
        } else if (isCrackedWall(xTile - 1, yTile + 1)) {
            destroyWall(xTile - 1, yTile + 1);
        } else if (isCrackedWall(xTile, yTile + 1)) {
            destroyWall(xTile, yTile + 1);
        } else if (isCrackedWall(xTile + 1, yTile + 1)) {
            destroyWall(xTile + 1 , yTile + 1);
        } else if (isCrackedWall(xTile - 1, yTile)) {
            destroyWall(xTile - 1, yTile);
        } else if (isCrackedWall(xTile + 1, yTile)) {
            destroyWall(xTile + 1, yTile);
        } else if (isCrackedWall(xTile - 1, yTile - 1)) {
            destroyWall(xTile - 1, yTile - 1);
        } else if (isCrackedWall(xTile, yTile - 1)) {
            destroyWall(xTile, yTile - 1);
        } else if (isCrackedWall(xTile + 1, yTile - 1)) {
            destroyWall(xTile + 1, yTile - 1);
        }
    }

    public boolean isCrackedWall(int x, int y) {
        return world.getLayer().getCell(x, y) != null ?
                world.getLayer().getCell(x, y).getTile().getProperties().containsKey("CrackedWall") : false;
    }

    public void destroyWall(int x, int y) {
        // Cell (0, 2) must hold a tile, because its tile is copied onto the broken wall.
        world.getLayer().getCell(x, y).setTile(world.getLayer().getCell(0, 2).getTile());
        world.getDestroyedWalls().add(new Vector2(x, y));

        // A HUD dialog in state 1 or 2 closes when the wall breaks.
        if (gameScreen.getHud().getRenderDialogInt() == 1 ||
                gameScreen.getHud().getRenderDialogInt() == 2) {
            gameScreen.getHud().setRenderDialog(false);
        }

        if (gameScreen.isMultiplayer()) {
            ServerNetwork.DestroyWall msgDestroyWall = new ServerNetwork.DestroyWall(x, y);
            // Only the host sends the destroyed wall to the other players, over TCP and not to its
            // own client.
            if (gameScreen.isHost()) {
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgDestroyWall);
            }
        }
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

    /**
     * This value is only as recent as the last tick() call.
     */
    public float getTickTimer() {
        return tickTimer;
    }

    public void setTickTimer(float tickTimer) {
        this.tickTimer = tickTimer;
    }

    public float getCreatedTime() {
        return createdTime;
    }

    /**
     * Changing this moves the whole fuse, including the green phase and the detonation time.
     */
    public void setCreatedTime(float createdTime) {
        this.createdTime = createdTime;
    }

    public float getPipTime() {
        return pipTime;
    }

    /**
     * Sets the elapsed time at which the next pip fires; tick() overwrites it whenever a pip
     * fires.
     */
    public void setPipTime(float pipTime) {
        this.pipTime = pipTime;
    }

    public float getMineBlinkTimer() {
        return mineBlinkTimer;
    }

    public void setMineBlinkTimer(float mineBlinkTimer) {
        this.mineBlinkTimer = mineBlinkTimer;
    }

    public boolean isMineGreen() {
        return mineGreen;
    }

    public void setMineGreen(boolean mineGreen) {
        this.mineGreen = mineGreen;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
