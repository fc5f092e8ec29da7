/*
 * Models a placed barrel trap. It is drawn as a static sprite until explode() is called, and from
 * then on render() plays the explosion animation and an expanding light. When the animation
 * finishes, render() removes the barrel from the controller. explode() does four things: it tells
 * the other players about the blast when this game is the multiplayer host, it clears the barrel's
 * hit box, it takes one HP from the local player if the player is inside the blast square, and it
 * turns at most one nearby cracked wall into a copy of another map tile.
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

public class ExplosiveBarrel {
    ZombieCubes zombieCubes;

    private GameScreen gameScreen;
    private Player player;
    private Controller controller;
    private World world;

    private float x, y;

    /**
     * Seconds since the explosion started, advanced in render(); it selects the explosion frame
     * and sets the light radius.
     */
    private float stateTime = 0;
    private TextureRegion currentExplosionFrame;
    private boolean drawExploding = false;

    /**
     * A 31x31 box starting 13 units above y, inside the 32x64 sprite; explode() shrinks it to zero
     * size.
     */
    private Rectangle rectBarrel = new Rectangle(0, 0, 0, 0);
    /**
     * A 128x128 square at (x-46, y-16), which is the same area the 64x64 explosion frame covers
     * when drawn at scale 2.
     */
    private Rectangle rectExplosionRange = new Rectangle(0, 0, 0, 0);

    private int damage = 10;

    private boolean doCreatedAnimation = false;
    private float stateTimeCreated;
    private TextureRegion currentTrapCreatedFrame;

    private boolean isLoaded;

    private String stringId;

    private PointLight pointLight;

    public ExplosiveBarrel(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller,
                           World world, float x, float y, boolean isLoaded) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.player = player;
        this.controller = controller;
        this.world = world;
        this.x = x;
        this.y = y;
        this.isLoaded = isLoaded;

        rectBarrel.set(x, 13f + y, 31f, 31f);
        rectExplosionRange.set(x - 46, y - 16, 128, 128);

        doCreatedAnimation = true;

        // The light is centred at (x+16, y+28) and stays inactive until the explosion is rendered.
        pointLight = new PointLight(gameScreen.getRayHandler(), 128, new Color(0f, 0f, 0f, 0.9f), 50f, x + 16f, 13f + y + 15f);
        pointLight.setActive(false);
    }

    public void render(SpriteBatch batch) {
        if (drawExploding) {
            stateTime += Gdx.graphics.getDeltaTime();
            currentExplosionFrame = Assets.explosionAnim.getKeyFrame(stateTime);
            batch.draw(currentExplosionFrame, x - 46, y - 16, 0, 0, 64, 64, 2f, 2f, 0);

            //pointlight stuff
            pointLight.setActive(true);
            // The radius grows by 5000 units per second, so after about 0.12 s it passes 600; from
            // then on each frame switches the light on and then straight back off.
            pointLight.setDistance(0f + (stateTime * 5000));
            if (pointLight.getDistance() > 600) {
                pointLight.setActive(false);
            }

            if (Assets.explosionAnim.isAnimationFinished(stateTime)) {
                pointLight.remove();
                // Removal happens only here, so render() must keep being called after explode()
                // for the barrel to leave the controller's list.
                controller.removeExplosiveBarrel(this);
            }
        } else {
            batch.draw(Assets.explosiveBarrel, x, y, 0, 0, 32, 64, 1f, 1f, 0);
        }

        // The constructor always sets this flag, so only the isLoaded check keeps loaded barrels
        // from playing the spawn effect.
        if (doCreatedAnimation) {
            if (!isLoaded) {
                stateTimeCreated += Gdx.graphics.getDeltaTime();
                currentTrapCreatedFrame = Assets.trapDestroyedAnim.getKeyFrame(stateTimeCreated);
                batch.draw(currentTrapCreatedFrame, (x - 26), y, 0, 0, 32, 32, 2.7f, 2.7f, 0);

                if (Assets.trapDestroyedAnim.isAnimationFinished(stateTimeCreated)) {
                    doCreatedAnimation = false;
                }
            }
        }
    }

    public void explode() {
        if (gameScreen.isMultiplayer()) {
            if (gameScreen.isHost()) {
                // The host looks up this barrel's index in the controller list, stopping at the
                // first match by equals. It sends that index rather than the object over TCP to
                // every connection except its own client.
                for (int i = 0; i < controller.getExplosiveBarrelList().size(); i++) {
                    if (controller.getExplosiveBarrelList().get(i).equals(this)) {
                        ServerNetwork.SendExplodeBarrel msgSendExplodeBarrel = new ServerNetwork.SendExplodeBarrel(i, true);
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendExplodeBarrel);
                        break;
                    }
                }
            }
        }

        drawExploding = true;
        // A zero-size rectangle takes the exploded barrel's hit box out of use while its animation
        // still plays.
        rectBarrel.set(0, 0, 0, 0);

        if (gameScreen.overlapTester(rectExplosionRange, player.getRectPlayer())) {
            // This check runs before loseHP. Achievement 17 unlocks only when this hit would take
            // HP from 1 to 0 and the player is neither invincible nor holding metal hearts.
            if ((player.getHp() - 1) == 0) {
                if (!player.isInvincible() && player.getMetalHearts() == 0) {
                    gameScreen.getAchievements().unlockAchievement(17);
                }
            }
            player.loseHP(1, false, true);
        }

        checkForCrackedWalls();
    }

    public void checkForCrackedWalls() {
        // The tile under the barrel's centre. For example, x = 100 gives (int)116 / 32 = 3.
        int xTile = (int)(x + 16) / 32;
        int yTile = (int)(y + 16) / 32;

        // Cells are tried in a fixed order: the centre tile, then the row two tiles up, the row
        // one up, the centre row's sides, and the row below. Only the first cracked wall found is
        // destroyed.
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
        // An empty cell (null) counts as not cracked. Otherwise the tile must carry the
        // "CrackedWall" property.
        return world.getLayer().getCell(x, y) != null ?
                world.getLayer().getCell(x, y).getTile().getProperties().containsKey("CrackedWall") : false;
    }

    public void destroyWall(int x, int y) {
        // The replacement tile is copied from cell (0, 2), so that cell must hold a tile or
        // getTile() is called on null.
        world.getLayer().getCell(x, y).setTile(world.getLayer().getCell(0, 2).getTile());
        world.getDestroyedWalls().add(new Vector2(x, y));

        // A HUD dialog in state 1 or 2 is closed when a wall breaks.
        if (gameScreen.getHud().getRenderDialogInt() == 1 ||
                gameScreen.getHud().getRenderDialogInt() == 2) {
            gameScreen.getHud().setRenderDialog(false);
        }

        // In multiplayer only the host forwards the destroyed wall, using the same TCP broadcast
        // as the barrel explosion.
        if (gameScreen.isMultiplayer()) {
            ServerNetwork.DestroyWall msgDestroyWall = new ServerNetwork.DestroyWall(x, y);
            if (gameScreen.isHost()) {
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgDestroyWall);
            }
        }
    }

    public Rectangle getRectBarrel() {
        return rectBarrel;
    }

    public void setRectBarrel(Rectangle rectBarrel) {
        this.rectBarrel = rectBarrel;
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

    public Rectangle getRectExplosionRange() {
        return rectExplosionRange;
    }

    public void setRectExplosionRange(Rectangle rectExplosionRange) {
        this.rectExplosionRange = rectExplosionRange;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }
}
