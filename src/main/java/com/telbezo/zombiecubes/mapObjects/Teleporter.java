/*
 * Runs one teleporter pad. Each tick, while the pad is active and the player's rectangle overlaps
 * its trigger box, it picks a destination from the world's teleporter list and moves the player
 * there. render draws the pad, and adds an animation while the pad is active. Only the pad built
 * with id 1 starts active. Any jump deactivates every teleporter in the list, so nothing teleports
 * again until setActive(true) is called.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.Random;

public class Teleporter {

    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private World world;
    private Player player;
    private float x, y;
    private int id;
    private int floor;
    private float stateTime;
    private Rectangle rectTeleporter = new Rectangle(0, 0, 0, 0);

    private boolean active = true;
    private boolean firstUse = true;

    public Teleporter(ZombieCubes zombieCubes, GameScreen gameScreen, World world, Player player, float x, float y, int id, int floor) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.world = world;
        this.player = player;
        this.x = x;
        this.y = y;
        this.id = id;
        this.floor = floor;

        // The trigger is a 32x32 box inset into the 64x64 pad; for a pad at (0, 0) it spans 16 to
        // 48 horizontally and 14 to 46 vertically.
        rectTeleporter.set(x + 16, y + 14, 32, 32);

        if(id != 1){
            active = false;
        }
    }

    public void tick(){
        if(active){
            if (gameScreen.overlapTester(rectTeleporter, player.getRectPlayer())) {
                Random rand  = new Random();
                int randomNum = rand.nextInt(3);

                // With world power off, the id 1 pad always sends the player to list index 1 and
                // raises HUD dialog 1 instead of using the random roll.
                if(!world.isPowerOn() && id == 1){
                    teleport(1);
                    gameScreen.getHud().setRenderDialogInt(1);
                }else{
                    // Index id - 1 is skipped; for id 2 a roll of 1 does nothing this tick, and
                    // the roll repeats next tick while the player still overlaps.
                    if (randomNum != id - 1) {
                        teleport(randomNum);
                    }
                }
            }
        }
    }

    public void teleport(int id){
        // Deactivating the whole list, the calling pad included, stops any pad from firing again,
        // including the destination the player lands on.
        for(int i = 0; i < world.getTeleporterList().size(); i++){
            world.getTeleporterList().get(i).setActive(false);
        }

        gameScreen.playSound(Assets.teleporterSound);

        // The id argument is a list index, not a pad id; the player is placed 16 units right and
        // up from the target pad's corner.
        player.setFloor(world.getTeleporterList().get(id).getFloor());
        player.setX(world.getTeleporterList().get(id).getX() + 16);
        player.setY(world.getTeleporterList().get(id).getY() + 16);
        gameScreen.doWhiteFadeInAndOut();
    }

    public void render(SpriteBatch batch){
        batch.draw(Assets.teleporterPad, x, y, 0, 0, 64, 64, 1, 1, 0);

        // stateTime only advances while the pad is active, so the animation resumes where it
        // stopped when the pad is reactivated.
        if(active){
            // draws the active animation on top of the pad
            stateTime += Gdx.graphics.getDeltaTime();

            TextureRegion currentActiveFrame = Assets.teleporterActiveAnim.getKeyFrame(stateTime);
            batch.draw(currentActiveFrame, x, y, 0, 0, 64, 64, 1, 1, 0);
        }
    }

    /* GETTERS AND SETTERS */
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFirstUse() {
        return firstUse;
    }

    public void setFirstUse(boolean firstUse) {
        this.firstUse = firstUse;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
