/*
 * A bookshelf the player can interact with once the world's power is on and it has not yet moved.
 * While the player stands in its range box, the HUD shows a prompt. A touch on the box from any of
 * three pointers, an iOS touch, or the action button opens mini-game 2. move() shows the shelf as
 * shifted by rewriting tiles in the world layer and in the house map's foreground layer. It then
 * sets moved, which stops further prompts, and broadcasts the change. render() draws nothing; the
 * shelf's look comes entirely from tiles.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class MoveableBookshelf {
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private World world;
    private Player player;
    /**
     * rangeBox is 64x64, starting 10 px left of and below (x, y). It serves both as the proximity
     * area and as the touch target.
     */
    private Rectangle rangeBox = new Rectangle(0, 0, 0, 0);

    /**
     * There is one reusable vector per touch pointer (0 to 2), so unprojecting each frame does not
     * allocate.
     */
    private Vector3 touchPoint;
    private Vector3 touchPoint2;
    private Vector3 touchPoint3;

    private float x, y;
    private boolean moved = false;

    public MoveableBookshelf(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, World world, float x, float y) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.world = world;
        this.player = player;
        this.x = x;
        this.y = y;

        rangeBox.set(x - 10, y - 10, 64, 64);

        touchPoint = new Vector3();
        touchPoint2 = new Vector3();
        touchPoint3 = new Vector3();
    }

    public void tick(Camera camera) {
        // While any menu is open or the player is dead, nothing here runs, so the prompt is
        // neither added nor removed.
        if (!gameScreen.isShowUpgradeMenu() && !gameScreen.isShowWeaponMenu() && !gameScreen.isShowTrapMenu() && !gameScreen.isShowMiniGameMenu() && !gameScreen.getPlayer().isPlayerDead()) {
            if (gameScreen.overlapTester(rangeBox, player.getRectPlayer()) && world.isPowerOn() && !moved) {
                gameScreen.getHud().addPointingAnimation(x+20, y+15);
                gameScreen.getHud().startRenderActionButtonInfo(true, Assets.bookshelf, x, y);
                if (Gdx.input.isTouched(0)) {
                    // unproject turns screen pixel coordinates into world coordinates through the
                    // given camera.
                    camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                    if (pointInRectangle(rangeBox, touchPoint.x, touchPoint.y)) {
                        // Each matching input source calls loadMiniGame(2) on its own, so several
                        // pointers on the box in one frame call it several times.
                        gameScreen.getMiniGameMenu().loadMiniGame(2);
                    }
                }

                if (Gdx.input.isTouched(1)) {
                    camera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
                    if (pointInRectangle(rangeBox, touchPoint2.x, touchPoint2.y)) {
                        gameScreen.getMiniGameMenu().loadMiniGame(2);
                    }
                }

                if (Gdx.input.isTouched(2)) {
                    camera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));
                    if (pointInRectangle(rangeBox, touchPoint3.x, touchPoint3.y)) {
                        gameScreen.getMiniGameMenu().loadMiniGame(2);
                    }
                }

                if (zombieCubes.isIosVersion()) {
                    if (gameScreen.iosTouchInput(camera, rangeBox)) {
                        gameScreen.getMiniGameMenu().loadMiniGame(2);
                    }
                }

                if (gameScreen.isActionButtonTouched()) {
                    gameScreen.getMiniGameMenu().loadMiniGame(2);
                }
            } else {
                gameScreen.getHud().removePointingAnimation(x+20, y+15);
                gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, x, y);
            }
        }
    }

    public void move() {
        // The cast binds before the division, so cells are (int) x / 32. For x = 96, y = 160 this
        // gives cells (3, 5) and (4, 5), which receive the tiles at (2, 1) and (3, 1).
        world.getLayer().getCell((int) x / 32, (int) y / 32).setTile(world.getLayer().getCell(2, 1).getTile());
        world.getLayer().getCell(((int) x / 32) + 1, (int) y / 32).setTile(world.getLayer().getCell(3, 1).getTile());

        // Layer index 3 of the house map is treated as a tile layer. The two cells one row above
        // the shelf get the tile from (4, 0) of that layer.
        TiledMapTileLayer foregroundLayer = (TiledMapTileLayer) world.getHouse().getLayers().get(3);
        foregroundLayer.getCell((int) x / 32, ((int) y / 32) + 1).setTile(foregroundLayer.getCell(4, 0).getTile());
        foregroundLayer.getCell(((int) x / 32) + 1, ((int) y / 32) + 1).setTile(foregroundLayer.getCell(4, 0).getTile());

        // The flag is set before the message is built, so the message carries true.
        moved = true;

        if (gameScreen.isMultiplayer()) {
            ServerNetwork.SendMovementBookshelf msgSendMovementBookshelf = new ServerNetwork.SendMovementBookshelf(moved);
            if (!gameScreen.isHost()) {
                gameScreen.getServerClient().sendMessageTCP(msgSendMovementBookshelf);
            } else {
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendMovementBookshelf);
            }
        }
    }

    public void render(SpriteBatch batch) {
    }

    /**
     * All edges are inclusive: a box at x = 90 with width 64 accepts x from 90 through 154.
     */
    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * Only the flag changes; no tiles are rewritten and no message is sent.
     */
    public void setMoved(boolean moved) {
        this.moved = moved;
    }
}
