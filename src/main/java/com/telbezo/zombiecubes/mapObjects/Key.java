/*
 * A key lying on the map with a 32x32 pickup box at (x, y); tick() collects it when the local
 * player's box overlaps and render() draws it. Collection adds the name to both of the player's
 * key lists, plays a sound, and sends a pickup message in multiplayer. It then removes the first
 * key of that name from the world's list. On the Plane map the key named PilotRoomKey also swaps a
 * tile, turns on boss mode and clears the enemy list. The animation and draw size are chosen from
 * the map name.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Key {
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private Player player;
    private World world;
    private Rectangle rectKey = new Rectangle(0, 0, 0, 0);
    private TextureRegion currentFrame;

    private float x, y, stateTime = 0;
    private String keyName;

    public Key(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, World world, float x, float y, String keyName) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.player = player;
        this.world = world;
        this.x = x;
        this.y = y;
        this.keyName = keyName;

        rectKey.set(x, y, 32, 32);
    }

    public void tick() {
        // Pickup needs no input: touching the key's box is enough.
        if (gameScreen.overlapTester(rectKey, player.getRectPlayer())) {
            player.getKeyList().add(keyName);
            player.getPickedUpKeyList().add(keyName);

            gameScreen.playSound(Assets.clink);

            if (gameScreen.isMultiplayer()) {
                ServerNetwork.KeyPickedUp msgKeyPickedUp = new ServerNetwork.KeyPickedUp(keyName);
                // A client sends to the server over TCP; the host sends through its own server to
                // every connection except its own client id.
                if (!gameScreen.isHost()) {
                    gameScreen.getServerClient().sendMessageTCP(msgKeyPickedUp);
                } else {
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgKeyPickedUp);
                }
            }

            // Matching is by name, and only the first entry with that name is removed, so with
            // duplicate names the removed entry may be a different instance than this one.
            removeKey(keyName);

            if (world.getMapName().equals("Plane")) {
                if (keyName.equals("PilotRoomKey")) {
                    // The new tile for cell (58, 25) is copied from cell (5, 0) of the same layer.
                    gameScreen.getWorld().getLayer().getCell(58, 25).setTile(gameScreen.getWorld().getLayer().getCell(5, 0).getTile());
                    gameScreen.setBossMode(true);
                    gameScreen.getLevel().setHordeBoss(true);
                    gameScreen.getController().getEnemyList().clear();

                    gameScreen.playSound(Assets.doorClose);

                    if (gameScreen.isMultiplayer()) {
                        // Both messages are built together and sent move first, then boss start,
                        // by the same client-or-host routing as the pickup message.
                        ServerNetwork.SendMovePlayer msgSendMovePlayer = new ServerNetwork.SendMovePlayer(player.getX(), player.getY(), player.getFloor());
                        ServerNetwork.SendHordeBossStart msgSendHordeBossStart = new ServerNetwork.SendHordeBossStart(true);
                        if (!gameScreen.isHost()) {
                            gameScreen.getServerClient().sendMessageTCP(msgSendMovePlayer);
                            gameScreen.getServerClient().sendMessageTCP(msgSendHordeBossStart);
                        } else {
                            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendMovePlayer);
                            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendHordeBossStart);
                        }

                        // Only a non-host clears its multiplayer render object list.
                        if (!gameScreen.isHost()) {
                            gameScreen.getMultiplayerRenderObjectList().clear();
                        }
                    }
                }
            }
        }
    }

    public void render(SpriteBatch batch) {
        // stateTime adds each frame's delta, and getKeyFrame uses that running total.
        stateTime += Gdx.graphics.getDeltaTime();
        // House and Casino use the key animation, Lab and Plane the keycard animation; on any
        // other map currentFrame is left as it was.
        if (world.getMapName().equals("House") || world.getMapName().equals("Casino")) {
            currentFrame = Assets.keyAnimation.getKeyFrame(stateTime);
        } else {
            if (world.getMapName().equals("Lab") || world.getMapName().equals("Plane")) {
                currentFrame = Assets.keyCardAnimation.getKeyFrame(stateTime);
            }
        }

        // Other maps draw a 32x64 region scaled by 0.75, which is 24x48 on screen; Lab and Plane
        // draw 32x32 at full scale. Both are drawn 16 px below y.
        if (!world.getMapName().equals("Lab") && !world.getMapName().equals("Plane")) {
            batch.draw(currentFrame, x, y-16, 0f, 0f, 32f, 64f, 0.75f, 0.75f, 0f);
        } else {
            batch.draw(currentFrame, x, y-16, 0f, 0f, 32f, 32f, 1f, 1f, 0f);
        }
    }

    /**
     * The loop stops right after the removal, so the index shift from remove(i) never skips an
     * element.
     */
    public void removeKey(String keyName) {
        for (int i = 0; i < world.getKeyList().size(); i++) {
            if (world.getKeyList().get(i).getKeyName().equals(keyName)) {
                world.getKeyList().remove(i);
                break;
            }
        }
    }

    public String getKeyName() {
        return keyName;
    }
}
