/*
 * Connects a game screen to a KryoNet server and copies the other peer's actions into the local
 * game. The constructor builds and starts the client and sends its connect, receive and disconnect
 * events to handleConnect, handleMessage and handleDisconnect. connectLocal or connect must be
 * called afterwards to actually reach a server. handleMessage picks a branch by the message's
 * class and writes the result straight into the GameScreen, its world, controller, HUD and the
 * list of remote render objects. The send methods share the client field with handleDisconnect,
 * which sets it to null, so a send after a drop flags the other player as disconnected instead of
 * sending.
 */
package com.telbezo.zombiecubes;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.Slime;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.traps.ExplosiveBarrel;
import com.telbezo.zombiecubes.traps.Mine;
import com.telbezo.zombiecubes.traps.NailTrap;
import com.telbezo.zombiecubes.traps.OilTrap;

import java.io.IOException;
import java.util.Random;

/**
 * One instance serves one GameScreen. Handlers reach the client both through this object's own
 * field and through gameScreen.getServerClient().
 */
public class ServerClient {
    /**
     * Becomes null once handleDisconnect runs and may be replaced through setClient, so every use
     * must allow for either state.
     */
    private Client client;
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    /**
     * Filled in handleConnect from the TCP remote address's toString form, so it holds a printable
     * address rather than a bare host string.
     */
    public String remoteIP;
    /**
     * The connection ID the server gave this client, stored when the connection opens.
     * handleConnect compares it against the player cap.
     */
    public int id;

    private Random random = new Random();

    public ServerClient(final ZombieCubes zombieCubes, final GameScreen gameScreen) {

        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;

        // KryoNet takes the write buffer size first and the object buffer size second. A single
        // serialized message larger than 16384 bytes cannot be written or read through this
        // client.
        client = new Client(32768, 16384);
        // start() launches the client's update thread, and the listener callbacks below fire on
        // that thread. handleMessage therefore runs on the network thread, not on the thread that
        // renders the game.
        client.start();
        // Kryo writes registered classes by ID, so registration must happen before connecting and
        // must match the server's registration exactly, or messages decode into the wrong types.
        ServerNetwork.register(client.getKryo());

        client.addListener(new Listener() {
            public void connected(Connection c) {
                handleConnect(c);
            }

            public void received(Connection c, Object p) {
                // On a client there is only one connection, so the ID passed here is always this
                // client's own connection ID, never the sending player's.
                handleMessage(c.getID(), p);
            }

            public void disconnected(Connection c) {
                handleDisconnect(c);
            }

        });
    }

    protected void handleDisconnect(Connection c) {
        // The drop itself marks the other player as disconnected and pauses, as a send on a null
        // client does, since a game that the other player paused sends nothing to find out.
        // getClient() returns null from here on; the Lost connection screen this leads to hides
        // the quit dialog, whose Yes stops the client.
        client = null;
        gameScreen.setOtherPlayerDisconnected(true);
        gameScreen.setPaused(true);
        gameScreen.getPlayers().clear();
    }

    /**
     * Runs once the connection is open. It records this client's connection ID and the server
     * address, logs in, and then applies the player cap.
     */
    protected void handleConnect(Connection c) {
        // The login always carries this fixed name; the name stored in preferences is sent later
        // with SendPlayerSkillPointsInfo.
        String name = "Player";
        this.id = c.getID();
        this.remoteIP = c.getRemoteAddressTCP().toString();

        // The host flag lets the server tell the hosting peer's own connection apart from a
        // joining one.
        ServerNetwork.Login loginMessage = new ServerNetwork.Login(name, ServerNetwork.version, gameScreen.isHost());
        client.sendTCP(loginMessage);
        // Sends a ping; once the reply arrives, the measured round trip can be read from the
        // connection's return-trip-time value.
        client.updateReturnTripTime();

        // Close the connection once the player limit is reached.
        if (id >= 3) {
            // The Login was already sent above, so a peer over the cap still logs in to the server
            // before this close runs.
            gameScreen.setPaused(true);
            gameScreen.setPlayerLimitReached(true);
            gameScreen.getMainMenuButton().setVisible(true);
            // Closing fires disconnected(), which runs handleDisconnect and sets client to null.
            // The pause and UI flags are set before that so the menu button is already shown.
            gameScreen.getServerClient().getClient().close();
        }
    }

    /**
     * Tests the message's runtime type through one if-else chain, so each message runs at most one
     * branch and any type that matches nothing is ignored. Most lookups scan a list by id and use
     * return at the first match, which ends the whole method as well as the loop.
     */
    public void handleMessage(final int playerId, Object message) {
        if (message instanceof PlayerJoinLeave) {
            PlayerJoinLeave msg = (PlayerJoinLeave) message;
            // A player logs in
            if (msg.hasJoined) {
                // addPlayer receives the whole message, which carries the new player's id, name
                // and start position.
                gameScreen.addPlayer(msg);
            }
            else {
                // If we host the server, the other player disconnected
                if (gameScreen.isHost()) {
                    gameScreen.removePlayer(msg);
                    // A size of 1 or less means only the local player is left. For example, with
                    // two players, removing one leaves 1, so the game is stopped.
                    if (gameScreen.getPlayers().size() <= 1) {
                        gameScreen.setOtherPlayerDisconnected(true);
                        gameScreen.setPaused(true); // Stop the game
                        gameScreen.getHostServer().shutdown();
                    }
                }
                else {
                    gameScreen.removePlayer(msg);
                    if (gameScreen.getPlayers().size() <= 1) {
                        gameScreen.setOtherPlayerDisconnected(true);
                        gameScreen.setPaused(true); // Stop the game
                        // stop() ends the client's update thread as well as closing the
                        // connection, so no further messages arrive after this.
                        gameScreen.getServerClient().getClient().stop();
                    }
                }
            }
        }
        else if (message instanceof MovementState) {
            MovementState msg = (MovementState) message;
            // Movement goes through the synchronized playerMoved rather than being handled inline
            // here.
            playerMoved(msg);
        }
        else if (message instanceof ServerNetwork.OpenDoor) {
            ServerNetwork.OpenDoor msg = (ServerNetwork.OpenDoor) message;
            // The loop does not stop at the first match, so every door in the list whose id equals
            // msg.door is removed.
            for (int i = 0; i < gameScreen.getWorld().getDoorList().size(); i++) {
                if (gameScreen.getWorld().getDoorList().get(i).getId() == msg.door) {
                    gameScreen.getWorld().getDoorList().get(i).removeDoor();
                }
            }
        }
        else if (message instanceof ServerNetwork.KeyPickedUp) {
            ServerNetwork.KeyPickedUp msg = (ServerNetwork.KeyPickedUp) message;
            // Keys are matched by name with equals, and every matching key is removed. A null
            // keyName in the message matches nothing.
            for (int i = 0; i < gameScreen.getWorld().getKeyList().size(); i++) {
                if (gameScreen.getWorld().getKeyList().get(i).getKeyName().equals(msg.keyName)) {
                    gameScreen.getWorld().getKeyList().get(i).removeKey(msg.keyName);
                }
            }
        }
        else if (message instanceof ServerNetwork.DestroyWall) {
            ServerNetwork.DestroyWall msg = (ServerNetwork.DestroyWall) message;
            // libGDX's tile layer returns null for empty or out-of-range cells, so a wall outside
            // the map is skipped instead of throwing.
            if (gameScreen.getWorld().getLayer().getCell(msg.xTile, msg.yTile) != null) {
                // The replacement tile is copied from cell (0,2) of the same layer, which serves
                // as the template for a broken wall.
                gameScreen.getWorld().getLayer().getCell(msg.xTile, msg.yTile).setTile(gameScreen.getWorld().getLayer().getCell(0, 2).getTile());
                // Destroyed walls are stored as tile coordinates, not pixels.
                gameScreen.getWorld().getDestroyedWalls().add(new Vector2(msg.xTile, msg.yTile));

                // Only HUD dialogs 1 and 2 are closed when a wall goes; any other dialog stays
                // open.
                if (gameScreen.getHud().getRenderDialogInt() == 1 || gameScreen.getHud().getRenderDialogInt() == 2) {
                    gameScreen.getHud().setRenderDialog(false);
                }
            }
        }
        else if (message instanceof ServerNetwork.SendMovePlayer) {
            ServerNetwork.SendMovePlayer msg = (ServerNetwork.SendMovePlayer) message;
            // The fade runs even when a cutscene blocks the move below.
            gameScreen.doWhiteFadeInAndOut();
            // During a cutscene the new position is dropped outright, not saved for later.
            if (!gameScreen.isDoingCutscene()) {
                gameScreen.getPlayer().setX(msg.x);
                gameScreen.getPlayer().setY(msg.y);
                gameScreen.getPlayer().setFloor(msg.floor);
            }
        }
        else if (message instanceof ServerNetwork.SendSkipCutscene) {
            ServerNetwork.SendSkipCutscene msg = (ServerNetwork.SendSkipCutscene) message;
            if (msg.skipCutscene)
                gameScreen.getCutscenes().getCutsceneObjectList().get(0).skipCutscene();
        }
        else if (message instanceof ServerNetwork.SendInfoStuff) {
            ServerNetwork.SendInfoStuff msg = (ServerNetwork.SendInfoStuff) message;
            // The four sign numbers are applied only on the map named "House"; on any other map
            // the message changes nothing.
            if (gameScreen.getWorld().getMapName().equals("House")) {
                gameScreen.getWorld().getSignCode().setNumber1(msg.signNumber1);
                gameScreen.getWorld().getSignCode().setNumber2(msg.signNumber2);
                gameScreen.getWorld().getSignCode().setNumber3(msg.signNumber3);
                gameScreen.getWorld().getSignCode().setNumber4(msg.signNumber4);
            }
        }
        else if (message instanceof ServerNetwork.CreateBulletRender) {
            ServerNetwork.CreateBulletRender msg = (ServerNetwork.CreateBulletRender) message;
            // The weapon name picks the sprite name, and the first matching branch wins. For
            // example, "Bow" gives "Arrow", "Bazooka" gives "Rocket", and any name not listed,
            // such as "Pistol", falls through to "Bullet".
            if (msg.bulletType.equals("Laser Gun")) {
                gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "LaserShoot", msg.stringId, msg.x, msg.y, msg.speedX, msg.speedY));
            }
            else if (msg.bulletType.equals("Bow")) {
                gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "Arrow", msg.stringId, msg.x, msg.y, msg.speedX, msg.speedY));
            }
            else if (msg.bulletType.equals("Laser Gun")) {
                gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "Rocket", msg.stringId, msg.x, msg.y, msg.speedX, msg.speedY));
            }
            else if (msg.bulletType.equals("Bazooka")) {
                gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "Rocket", msg.stringId, msg.x, msg.y, msg.speedX, msg.speedY));
            }
            else
                gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "Bullet", msg.stringId, msg.x, msg.y, msg.speedX, msg.speedY));
        }
        else if (message instanceof ServerNetwork.RemoveBulletRender) {
            ServerNetwork.RemoveBulletRender msg = (ServerNetwork.RemoveBulletRender) message;
            // Removing at i and then returning at once keeps the index loop from skipping or
            // overrunning entries after the list shrinks.
            for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                if (gameScreen.getMultiplayerRenderObjectList().get(i).getId().equals(msg.stringId)) {
                    gameScreen.getMultiplayerRenderObjectList().remove(i);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.CreateZombieCubeRender) {
            ServerNetwork.CreateZombieCubeRender msg = (ServerNetwork.CreateZombieCubeRender) message;
            // Zombie render objects use the constructor that takes health, rotation, the boss flag
            // and a type, rather than the speed values bullets use.
            gameScreen.getMultiplayerRenderObjectList().add(new MultiplayerRenderObject(zombieCubes, gameScreen, "ZombieCube", msg.stringId, msg.x, msg.y, msg.health, msg.rotation, msg.isBoss, msg.type));
        }
        else if (message instanceof ServerNetwork.RemoveZombieCubeRender) {
            ServerNetwork.RemoveZombieCubeRender msg = (ServerNetwork.RemoveZombieCubeRender) message;
            for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                if (gameScreen.getMultiplayerRenderObjectList().get(i).getId().equals(msg.stringId)) {
                    // Removing a boss ends boss mode and raises the level by one, for example from
                    // 5 to 6. On "House" it also retiles cells (15,85) and (16,85) from the
                    // templates at (0,1) and (1,1).
                    if (gameScreen.getMultiplayerRenderObjectList().get(i).isBoss()) {
                        gameScreen.setBossMode(false);
                        gameScreen.getLevel().setLevel(gameScreen.getLevel().getLevel() + 1);
                        if (gameScreen.getWorld().getMapName().equals("House")) {
                            gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
                            gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
                        }
                    }
                    gameScreen.getMultiplayerRenderObjectList().remove(i);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.MoveZombieCubeRender) {
            ServerNetwork.MoveZombieCubeRender msg = (ServerNetwork.MoveZombieCubeRender) message;
            for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                if (gameScreen.getMultiplayerRenderObjectList().get(i).getId().equals(msg.stringId)) {
                    // Only the position is updated; health and rotation keep their earlier values.
                    gameScreen.getMultiplayerRenderObjectList().get(i).setX(msg.x);
                    gameScreen.getMultiplayerRenderObjectList().get(i).setY(msg.y);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SetZombieCubeRenderHealth) {
            ServerNetwork.SetZombieCubeRenderHealth msg = (ServerNetwork.SetZombieCubeRenderHealth) message;
            for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                if (gameScreen.getMultiplayerRenderObjectList().get(i).getId().equals(msg.stringId)) {
                    // Health is replaced with the sent value, not reduced by it.
                    gameScreen.getMultiplayerRenderObjectList().get(i).setHealth(msg.hp);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SendExplodeBarrel) {
            ServerNetwork.SendExplodeBarrel msg = (ServerNetwork.SendExplodeBarrel) message;
            // The id is used as an index into the local barrel list, after checking 0 <= id <
            // size. It only names the same barrel on both peers if each peer added its barrels in
            // the same order.
            if (msg.barrelId >= 0 && gameScreen.getController().getExplosiveBarrelList().size() > msg.barrelId) {
                if (gameScreen.getController().getExplosiveBarrelList().get(msg.barrelId) != null) {
                    gameScreen.getController().getExplosiveBarrelList().get(msg.barrelId).explode();
                }
            }
        }
        else if (message instanceof ServerNetwork.SendNailTrapDuration) {
            ServerNetwork.SendNailTrapDuration msg = (ServerNetwork.SendNailTrapDuration) message;
            // Uses the same index-and-bounds rule as the barrels: an id outside the nail trap list
            // is ignored.
            if (msg.nailTrapId >= 0 && gameScreen.getController().getNailTrapList().size() > msg.nailTrapId) {
                if (gameScreen.getController().getNailTrapList().get(msg.nailTrapId) != null) {
                    gameScreen.getController().getNailTrapList().get(msg.nailTrapId).setDuration(msg.duration);
                }
            }
        }
        else if (message instanceof ServerNetwork.SendDestroyedNailTrap) {
            ServerNetwork.SendDestroyedNailTrap msg = (ServerNetwork.SendDestroyedNailTrap) message;
            if (msg.nailTrapId >= 0 && gameScreen.getController().getNailTrapList().size() > msg.nailTrapId) {
                if (gameScreen.getController().getNailTrapList().get(msg.nailTrapId) != null) {
                    // The duration is zeroed first, then the destroyed flag is copied from the
                    // message.
                    gameScreen.getController().getNailTrapList().get(msg.nailTrapId).setDuration(0);
                    gameScreen.getController().getNailTrapList().get(msg.nailTrapId).setDestroyed(msg.destroyed);
                }
            }
        }
        else if (message instanceof ServerNetwork.SendOilTrapDuration) {
            ServerNetwork.SendOilTrapDuration msg = (ServerNetwork.SendOilTrapDuration) message;
            // Unlike the nail trap duration message, this one sets both the duration and the
            // destroyed flag from a single message.
            if (msg.oilTrapId >= 0 && gameScreen.getController().getOilTrapList().size() > msg.oilTrapId) {
                if (gameScreen.getController().getOilTrapList().get(msg.oilTrapId) != null) {
                    gameScreen.getController().getOilTrapList().get(msg.oilTrapId).setDuration(msg.duration);
                    gameScreen.getController().getOilTrapList().get(msg.oilTrapId).setDestroyed(msg.destroyed);
                }
            }
        }
        else if (message instanceof ServerNetwork.SendSetEnemyOil) {
            ServerNetwork.SendSetEnemyOil msg = (ServerNetwork.SendSetEnemyOil) message;
            // Enemies are looked up among the remote render objects by string id; only the first
            // match is changed.
            for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                if (gameScreen.getMultiplayerRenderObjectList().get(i).getId().equals(msg.enemyId)) {
                    gameScreen.getMultiplayerRenderObjectList().get(i).setOiled(msg.oiled);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SpawnTrap) {
            ServerNetwork.SpawnTrap msg = (ServerNetwork.SpawnTrap) message;
            // Traps are built locally from the trap name and position. A name that matches none of
            // the four is ignored. Only Mine also uses the floor from the message.
            if (msg.trapName.equals("NailTrap")) {
                gameScreen.getController().addNailTrap(new NailTrap(zombieCubes, gameScreen, gameScreen.getController(), msg.x, msg.y, false));
            } else if (msg.trapName.equals("OilTrap")) {
                gameScreen.getController().addOilTrap(new OilTrap(zombieCubes, gameScreen, gameScreen.getController(), msg.x, msg.y, false));
            } else if (msg.trapName.equals("ExplosiveBarrel")) {
                gameScreen.getController().addExplosiveBarrel(new ExplosiveBarrel(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), gameScreen.getWorld(), msg.x, msg.y, false));
            } else if (msg.trapName.equals("Mine")) {
                gameScreen.getController().addMine(new Mine(zombieCubes, gameScreen, gameScreen.getController(), gameScreen.getWorld(), gameScreen.getPlayer(), msg.x, msg.y, msg.floor, false));
            }
        }
        else if (message instanceof ServerNetwork.SendLevelOrBoss) {
            ServerNetwork.SendLevelOrBoss msg = (ServerNetwork.SendLevelOrBoss) message;
            // The local level and boss mode are overwritten with the sent values, and a dead local
            // player is brought back to life.
            gameScreen.getLevel().setLevel(msg.level);
            gameScreen.setBossMode(msg.boss);
            if (gameScreen.getPlayer().isPlayerDead()) {
                gameScreen.getPlayer().respawn();
            }
            // In "Lab", having power on turns on every teleporter; without power only the first
            // one in the list is turned on.
            if (gameScreen.getWorld().getMapName().equals("Lab")) {
                if (gameScreen.getWorld().isPowerOn()) {
                    for (int i = 0; i < gameScreen.getWorld().getTeleporterList().size(); i++) {
                        gameScreen.getWorld().getTeleporterList().get(i).setActive(true);
                    }
                } else {
                    gameScreen.getWorld().getTeleporterList().get(0).setActive(true);
                }
            }
        }
        else if (message instanceof ServerNetwork.SendPowerUp) {
            ServerNetwork.SendPowerUp msg = (ServerNetwork.SendPowerUp) message;
            // The sender's string id is passed along so later start-effect and remove messages can
            // find this power-up again.
            gameScreen.spawnPowerUpMultiplayer(msg.x, msg.y, msg.powerUp, msg.stringId);
        }
        else if (message instanceof ServerNetwork.SendPowerUpStartEffect) {
            ServerNetwork.SendPowerUpStartEffect msg = (ServerNetwork.SendPowerUpStartEffect) message;
            // Every power-up value except 4 spawns its effect at the local player's current
            // position.
            if (msg.powerUp != 4)
                gameScreen.spawnPowerUpOnPlayer(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), msg.powerUp, msg.stringId);
            for (int i = 0; i < gameScreen.getController().getPowerUpsList().size(); i++) {
                if (gameScreen.getController().getPowerUpsList().get(i).getStringId().equals(msg.stringId)) {
                    // The power-up's collision rectangle is shrunk to zero and it stops rendering,
                    // but it stays in the list until SendRemovePowerUp removes it.
                    gameScreen.getController().getPowerUpsList().get(i).rectEntity.set(0, 0, 0, 0);
                    gameScreen.getController().getPowerUpsList().get(i).setShouldRender(false);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SendRemovePowerUp) {
            ServerNetwork.SendRemovePowerUp msg = (ServerNetwork.SendRemovePowerUp) message;
            for (int i = 0; i < gameScreen.getController().getPowerUpsList().size(); i++) {
                if (gameScreen.getController().getPowerUpsList().get(i).getStringId().equals(msg.stringId)) {
                    gameScreen.getController().getPowerUpsList().remove(i);
                    return;
                }
            }
        }

        else if (message instanceof ServerNetwork.SendPoints) {
            ServerNetwork.SendPoints msg = (ServerNetwork.SendPoints) message;
            // The addPoints flag chooses between adding and removing the same amount. The else-if
            // is just the opposite case.
            if (msg.addPoints)
                gameScreen.addPoints(msg.points);
            else if (!msg.addPoints)
                gameScreen.removePoints(msg.points);
        }
        else if (message instanceof ServerNetwork.SendCurrentTotalPoints) {
            ServerNetwork.SendCurrentTotalPoints msg = (ServerNetwork.SendCurrentTotalPoints) message;
            // The other player's total is stored and its score text adjusted, using the same value
            // for both calls.
            gameScreen.getHud().setSecondPlayersScore(msg.points);
            gameScreen.getHud().adjustScoreTextSecondPlayer(msg.points);
        }
        else if (message instanceof ServerNetwork.SendPause) {
            ServerNetwork.SendPause msg = (ServerNetwork.SendPause) message;
            // A pause from the other player sets both pause flags and pauses whichever track
            // matches boss mode: bossTheme in boss mode, suspense otherwise.
            if (msg.paused) {
                gameScreen.setPaused(true);
                gameScreen.setSecondPlayerPaused(true);
                if (gameScreen.isBossMode())
                    Assets.bossTheme.pause();
                else
                    Assets.suspense.pause();
            } else if (!msg.paused) {
                gameScreen.setPaused(false);
                gameScreen.setSecondPlayerPaused(false);
                // libGDX Preferences.getBoolean returns false for a missing key, so no music
                // restarts until "sound" has been saved as true.
                if (Assets.prefs.getBoolean("sound")) {
                    if (gameScreen.isBossMode())
                        Assets.bossTheme.play();
                    else
                        Assets.suspense.play();
                }
            }
        }
        else if (message instanceof ServerNetwork.SendMap) {
            ServerNetwork.SendMap msg = (ServerNetwork.SendMap) message;

            // Matching map names do nothing. On a mismatch, this side replies with its own map
            // name and waiting state, then pauses and flags the wrong map selection.
            if (!gameScreen.getMapName().equals(msg.mapName)) {
                // Send the client the correct map and wait again
                ServerNetwork.SendMap msgSendMap = new ServerNetwork.SendMap(gameScreen.getMapName(), gameScreen.isWaitingForPlayer());
                gameScreen.getServerClient().sendMessageTCP(msgSendMap);

                gameScreen.setSelectedWrongMap(true);
                gameScreen.setPaused(true);
            }
        }
        else if (message instanceof ServerNetwork.SendPlayerHealth) {
            ServerNetwork.SendPlayerHealth msg = (ServerNetwork.SendPlayerHealth) message;
            // The sprite follows health: 3 or more gives player1, 2 gives player2, 1 gives
            // player3, and 0 or less gives blank and marks that player dead.
            gameScreen.getPlayerById(msg.playerID).setHp(msg.health);
            if (msg.health >= 3)
                gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.player1);
            else if (msg.health == 2)
                gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.player2);
            else if (msg.health == 1)
                gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.player3);
            else if (msg.health <= 0) {
                gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.blank);
                gameScreen.getPlayerById(msg.playerID).setPlayerDead(true);
                // Game over starts only once the local player is also dead. It is then announced
                // with SendGameOver so the other peer ends its game too.
                if (gameScreen.getPlayer().isPlayerDead()) {
                    gameScreen.doGameOver();
                    gameScreen.setAllPlayersDead(true);
                    ServerNetwork.SendGameOver msgSendGameOver = new ServerNetwork.SendGameOver(true);
                    gameScreen.getServerClient().sendMessageTCP(msgSendGameOver);
                }
            }
            // This check runs after the health chain, so an invisible player shows the metal
            // sprite at any health, even after the blank sprite was set for death.
            if (msg.invis) {
                gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.playerMetal);
            }
        }
        else if (message instanceof ServerNetwork.SendMovementBookshelf) {
            ServerNetwork.SendMovementBookshelf msg = (ServerNetwork.SendMovementBookshelf) message;
            // Only a true flag moves the bookshelf; a false flag does nothing.
            if (msg.moveBookshelf) {
                gameScreen.getWorld().getMoveableBookshelf().move();
            }
        }
        else if (message instanceof ServerNetwork.SendPowerGeneratorStarted) {
            ServerNetwork.SendPowerGeneratorStarted msg = (ServerNetwork.SendPowerGeneratorStarted) message;
            // The generator can only be switched on through this message, never off.
            if (msg.startMotor) {
                gameScreen.getWorld().getPowerGenerator().setRunning(true);
            }
        }
        else if (message instanceof ServerNetwork.BulletSmokeRender) {
            ServerNetwork.BulletSmokeRender msg = (ServerNetwork.BulletSmokeRender) message;
            for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                if (gameScreen.getMultiplayerRenderObjectList().get(i).getId().equals(msg.stringId)) {
                    // An exploding bullet passes the sender's host flag to explode; otherwise the
                    // bullet only starts its smoke.
                    if (msg.explodeBullet) {
                        gameScreen.getMultiplayerRenderObjectList().get(i).explode(msg.isHost);
                    }
                    else {
                        gameScreen.getMultiplayerRenderObjectList().get(i).setRenderSmoke(true);
                    }
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SendOpenBox) {
            ServerNetwork.SendOpenBox msg = (ServerNetwork.SendOpenBox) message;
            // The opening peer's random value is copied, so both peers show the same item. The
            // weapon-box flag is only ever set here, never cleared.
            for (int i = 0; i < gameScreen.getWorld().getBoxList().size(); i++) {
                if (gameScreen.getWorld().getBoxList().get(i).getId() == msg.id) {
                    gameScreen.getWorld().getBoxList().get(i).setOpened(true);
                    gameScreen.getWorld().getBoxList().get(i).setDoGetItemAnimation(true);
                    gameScreen.getWorld().getBoxList().get(i).setRandomInt(msg.randomInt);
                    if (msg.weaponBox)
                        gameScreen.getWorld().getBoxList().get(i).setRenderGunBox(true);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SendCloseBox) {
            ServerNetwork.SendCloseBox msg = (ServerNetwork.SendCloseBox) message;
            for (int i = 0; i < gameScreen.getWorld().getBoxList().size(); i++) {
                if (gameScreen.getWorld().getBoxList().get(i).getId() == msg.id) {
                    // Unlike opening, closing copies the open flag from the message and does not
                    // touch the animation or random value.
                    gameScreen.getWorld().getBoxList().get(i).setOpened(msg.open);
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SendGameOver) {
            ServerNetwork.SendGameOver msg = (ServerNetwork.SendGameOver) message;
            // The game ends only when the flag is true.
            if (msg.gameOver) {
                gameScreen.setAllPlayersDead(true);
                gameScreen.doGameOver();
            }
        }
        else if (message instanceof ServerNetwork.FusePickedUp) {
            ServerNetwork.FusePickedUp msg = (ServerNetwork.FusePickedUp) message;
            // A fuse picked up by the other player still raises the local player's fuse count by
            // one, so both peers end up with the same count. Only the first fuse with that id is
            // removed.
            for (int i = 0; i < gameScreen.getWorld().getFuseList().size(); i++) {
                if (gameScreen.getWorld().getFuseList().get(i).getId() == msg.fuseId) {
                    gameScreen.getPlayer().setFuses(gameScreen.getPlayer().getFuses() + 1);
                    gameScreen.playSound(Assets.clink);
                    gameScreen.getWorld().getFuseList().get(i).removeFuse();
                    return;
                }
            }
        }
        else if (message instanceof ServerNetwork.SendStartPowerBox) {
            ServerNetwork.SendStartPowerBox box = (ServerNetwork.SendStartPowerBox) message;
            // The message carries no data; its arrival alone starts the fuse box.
            gameScreen.getWorld().getFuseBox().tryStarting();
        }
        else if (message instanceof ServerNetwork.SendLabCodes) {
            ServerNetwork.SendLabCodes msg = (ServerNetwork.SendLabCodes) message;
            // Unlike the House sign numbers, the lab codes are written without checking the map
            // name.
            gameScreen.getWorld().getSignCode().setNumber1(msg.number1);
            gameScreen.getWorld().getSignCode().setNumber2(msg.number2);
            gameScreen.getWorld().getSignCode().setNumber3(msg.number3);
            gameScreen.getWorld().getSignCode().setNumber4(msg.number4);
            gameScreen.getWorld().getSignCode().setNumber5(msg.number5);
            gameScreen.getWorld().getSignCode().setNumber6(msg.number6);
            gameScreen.getWorld().getSignCode().setBinaryNumber1(msg.binaryNumber1);
            gameScreen.getWorld().getSignCode().setBinaryNumber2(msg.binaryNumber2);
            gameScreen.getWorld().getSignCode().setBinaryNumber3(msg.binaryNumber3);
            gameScreen.getWorld().getSignCode().setBinaryNumber4(msg.binaryNumber4);
            gameScreen.getWorld().getSignCode().setBinaryNumber5(msg.binaryNumber5);
            gameScreen.getWorld().getSignCode().setBinaryNumber6(msg.binaryNumber6);
            gameScreen.getWorld().getSignCode().setBinaryNumber7(msg.binaryNumber7);
            gameScreen.getWorld().getSignCode().setBinaryNumber8(msg.binaryNumber8);
        }
        else if (message instanceof ServerNetwork.SendCodeLightOnOrOff) {
            ServerNetwork.SendCodeLightOnOrOff msg = (ServerNetwork.SendCodeLightOnOrOff) message;
            // The index is bounds-checked against the code light list. checkCodeLights runs after
            // every single change, so it always sees the latest state.
            if (msg.id >= 0 && msg.id < gameScreen.getWorld().getCodeLightList().size()) {
                gameScreen.getWorld().getCodeLightList().get(msg.id).setOn(msg.on);
                gameScreen.getWorld().checkCodeLights();
            }
        }
        else if (message instanceof ServerNetwork.SendRobotBossMsg) {
            ServerNetwork.SendRobotBossMsg msg = (ServerNetwork.SendRobotBossMsg) message;
            // When the robot boss exists, its position, direction and health are copied from the
            // message; when it is null, the message is ignored.
            if (gameScreen.getController().getZombieAssKicker3000() != null) {
                gameScreen.getController().getZombieAssKicker3000().setX(msg.x);
                gameScreen.getController().getZombieAssKicker3000().setY(msg.y);
                gameScreen.getController().getZombieAssKicker3000().setDir(msg.dir);
                gameScreen.getController().getZombieAssKicker3000().setHp(msg.hp);
            }
        }
        else if (message instanceof ServerNetwork.SendHordeBossStart) {
            ServerNetwork.SendHordeBossStart msg = (ServerNetwork.SendHordeBossStart) message;
            // Starting the horde boss turns on boss mode, clears the remote render list on a
            // non-host peer, and closes the gate by copying the tile at (5,0) into (58,25). Ending
            // it copies (1,1) there instead, starts the plane going down and selects HUD dialog 4.
            if (msg.startHordeBoss) {
                gameScreen.setBossMode(true);
                if (!gameScreen.isHost())
                    gameScreen.getMultiplayerRenderObjectList().clear();
                // Close gate
                gameScreen.playSound(Assets.doorClose);
                gameScreen.getWorld().getLayer().getCell(58, 25).setTile(gameScreen.getWorld().getLayer().getCell(5, 0).getTile());
            }
            else {
                gameScreen.setBossMode(false);
                gameScreen.getWorld().setPlaneGoingDown(true);
                gameScreen.getWorld().getLayer().getCell(58, 25).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
                gameScreen.getHud().setRenderDialogInt(4);
            }
        }
        else if (message instanceof ServerNetwork.SendDisablePlaneCrashing) {
            ServerNetwork.SendDisablePlaneCrashing msg = (ServerNetwork.SendDisablePlaneCrashing) message;
            // Only a false planeFallingDown stops the crash; a true value changes nothing.
            if (!msg.planeFallingDown) {
                gameScreen.getWorld().setPlaneGoingDown(false);
                gameScreen.getHud().removePointingAnimation(628, 2575);
                gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, 608, 2560);
            }
        }
        else if (message instanceof ServerNetwork.SendFlappyCircleBeat) {
            // No fields are read: any SendFlappyCircleBeat marks the game as beaten, opens cell
            // (63,82) with the tile from (1,1) and removes the matching HUD hints.
            gameScreen.getWorld().setFlappyCircleBeat(true);
            gameScreen.getWorld().getLayer().getCell(63, 82).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
            gameScreen.getHud().removePointingAnimation(2004, 2639);
            gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, 1984, 2624);
            if (gameScreen.isShowMiniGameMenu()) {
                // The mini-game menu is closed only when it is showing mini-game 6; any other
                // mini-game stays open.
                if (gameScreen.getMiniGameMenu().getMiniGameNumber() == 6) {
                    gameScreen.setShowMiniGameMenu(false);
                    gameScreen.getMiniGameMenu().getMiniGameObjectList().clear();
                }
            }
        }
        else if (message instanceof ServerNetwork.SendAdjustPointLight) {
            ServerNetwork.SendAdjustPointLight msg = (ServerNetwork.SendAdjustPointLight) message;
            // A player without a point light is skipped; otherwise only the light's distance is
            // changed.
            if (gameScreen.getPlayerById(msg.playerId).getPointLight() != null)
                gameScreen.getPlayerById(msg.playerId).getPointLight().setDistance(msg.distance);
        }
        else if (message instanceof ServerNetwork.SendRobotLaser) {
            ServerNetwork.SendRobotLaser msg = (ServerNetwork.SendRobotLaser) message;
            if (msg.laserShooting) {

                for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                    // Laser messages act on the first render object named "RobotLaser". Without
                    // one, the message changes nothing.
                    if (gameScreen.getMultiplayerRenderObjectList().get(i).getObjectName().equals("RobotLaser")) {
                        gameScreen.getMultiplayerRenderObjectList().get(i).laserShooting(msg.dir);
                        return;
                    }
                }
            }

            else {
                for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                    if (gameScreen.getMultiplayerRenderObjectList().get(i).getObjectName().equals("RobotLaser")) {
                        gameScreen.getMultiplayerRenderObjectList().get(i).setLaserSet(false);
                        // Stopping the laser unsets it and clears both its laser list and its
                        // rectangle list.
                        gameScreen.getMultiplayerRenderObjectList().get(i).getLaserList().clear();
                        gameScreen.getMultiplayerRenderObjectList().get(i).getLaserRectList().clear();
                        return;
                    }
                }
            }
        }
        else if (message instanceof ServerNetwork.SendDestroyRobot) {
            ServerNetwork.SendDestroyRobot msg = (ServerNetwork.SendDestroyRobot) message;
            if (msg.dead) {
                for (int i = 0; i < gameScreen.getMultiplayerRenderObjectList().size(); i++) {
                    if (gameScreen.getMultiplayerRenderObjectList().get(i).getObjectName().equals("RobotLaser")) {
                        gameScreen.getMultiplayerRenderObjectList().remove(i);
                        // This uses break, not return, so the damage to the robot boss below still
                        // runs after its render object is removed.
                        break;
                    }
                }

                gameScreen.getController().getZombieAssKicker3000().takeDamage(999999.0f);
            }
        }
        else if (message instanceof ServerNetwork.SendSetWeaponLevel) {
            ServerNetwork.SendSetWeaponLevel msg = (ServerNetwork.SendSetWeaponLevel) message;
            // Each upgrade raises its level by one and its cost by a fixed step: 1000 for spawn
            // chance, 500 for trap duration, 500 for nail damage, 350 for oil effect and 400 for
            // explosives. Unknown names are ignored.
            if (msg.weaponName.equals("IncreasePowerUpSpawn")) {
                gameScreen.getController().setPowerUpSpawnChanceLevel(gameScreen.getController().getPowerUpSpawnChanceLevel() + 1);
                gameScreen.getController().setPowerUpSpawnChanceLevelCost(gameScreen.getController().getPowerUpSpawnChanceLevelCost() + 1000);
            }
            else if (msg.weaponName.equals("IncreaseTrapDuration")) {
                gameScreen.getController().setDurationLevel(gameScreen.getController().getDurationLevel() + 1);
                gameScreen.getController().setDurationLevelCost(gameScreen.getController().getDurationLevelCost() + 500);
                for (int i = 0; i < gameScreen.getController().getNailTrapList().size(); i++) {
                    // The max duration is 100 plus 20 per level, counted after the increment.
                    // Raising the level from 1 to 2 gives 140 to every existing nail and oil trap.
                    gameScreen.getController().getNailTrapList().get(i).setMaxDuration(100 + 20 * gameScreen.getController().getDurationLevel(), false);
                }
                for (int i = 0; i < gameScreen.getController().getOilTrapList().size(); i++) {
                    gameScreen.getController().getOilTrapList().get(i).setMaxDuration(100 + 20 * gameScreen.getController().getDurationLevel(), false);
                }
            }
            else if (msg.weaponName.equals("IncreaseNailTrapDamage")) {
                gameScreen.getController().setIncreaseDamageLevel(gameScreen.getController().getIncreaseDamageLevel() + 1);
                gameScreen.getController().setIncreaseDamageLevelCost(gameScreen.getController().getIncreaseDamageLevelCost() + 500);
            }
            else if (msg.weaponName.equals("IncreaseOilEffect")) {
                gameScreen.getController().setOilEffectLevel(gameScreen.getController().getOilEffectLevel() + 1);
                gameScreen.getController().setOilEffectLevelCost(gameScreen.getController().getOilEffectLevelCost() + 350);
            }
            else if (msg.weaponName.equals("IncreaseExplosiveDamage")) {
                gameScreen.getController().setExplosiveBarrelLevel(gameScreen.getController().getExplosiveBarrelLevel() + 1);
                gameScreen.getController().setExplosiveBarrelLevelCost(gameScreen.getController().getExplosiveBarrelLevelCost() + 400);
            }
        }
        else if (message instanceof ServerNetwork.PlayerShoots) {
            // Volume is 0.25 minus the distance to player 1 divided by 2000, floored at 0. At 300
            // units it is 0.25 - 0.15 = 0.10, and from 500 units on it is silent. In every case
            // the shooter is taken to be the player with id 1.
            float shootingVolume = 0.25f - (dst(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), gameScreen.getPlayerById(1).getX(), gameScreen.getPlayerById(1).getY())/2000f);
            if (shootingVolume <= 0) {
                shootingVolume = 0.0f;
            }
            // The shooter's current weapon name picks the sound. A name not listed plays nothing.
            if (gameScreen.getPlayerById(1).getWeaponName().equals("Pistol") || gameScreen.getPlayerById(1).getWeaponName().equals("Uzi"))
                gameScreen.playSoundAndVolume(Assets.gunShot, shootingVolume);
            else if (gameScreen.getPlayerById(1).getWeaponName().equals("Rifle"))
                gameScreen.playSoundAndVolume(Assets.rifleShot, shootingVolume);
            else if (gameScreen.getPlayerById(1).getWeaponName().equals("Machine Gun"))
                gameScreen.playSoundAndVolume(Assets.machineGunShot, shootingVolume);
            else if (gameScreen.getPlayerById(1).getWeaponName().equals("Shotgun"))
                gameScreen.playSoundAndVolume(Assets.shotgunShot, shootingVolume);
            else if (gameScreen.getPlayerById(1).getWeaponName().equals("Laser Gun"))
                gameScreen.playSoundAndVolume(Assets.laserGunSound, shootingVolume);
            else if (gameScreen.getPlayerById(1).getWeaponName().equals("Bow"))
                gameScreen.playSoundAndVolume(Assets.bowShoot, shootingVolume);
            else if (gameScreen.getPlayerById(1).getWeaponName().equals("Bazooka"))
                gameScreen.playSoundAndVolume(Assets.bazookaShoot, shootingVolume);
        }
        else if (message instanceof ServerNetwork.SetPlayerWeapon) {
            ServerNetwork.SetPlayerWeapon msg = (ServerNetwork.SetPlayerWeapon) message;
            // Only the name is stored; the sound chosen in the PlayerShoots branch reads it later.
            gameScreen.getPlayerById(msg.playerId).setWeaponName(msg.weaponName);
        }
        else if (message instanceof ServerNetwork.SendRequireSkillPointsInfo) {
            ServerNetwork.SendRequireSkillPointsInfo msg = (ServerNetwork.SendRequireSkillPointsInfo) message;
            // The reply carries this player's four skill-point values and name from preferences.
            // getInteger gives 0 for a missing key, and the name defaults to "Player". The
            // requester's name is stored as the other player's name.
            if (msg.sendInfo) {
                // Send own information
                ServerNetwork.SendPlayerSkillPointsInfo msgSendPlayerSkillPointsInfo = new ServerNetwork.SendPlayerSkillPointsInfo(Assets.prefs.getInteger("damageSkillPoints"), Assets.prefs.getInteger("pointGainSkillPoints"), Assets.prefs.getInteger("speedSkillPoints"), Assets.prefs.getInteger("luckSkillPoints"), Assets.prefs.getString("playerName", "Player"));
                getClient().sendTCP(msgSendPlayerSkillPointsInfo);

                gameScreen.setOtherPlayerName(msg.playerName);
            }
        }
        else if (message instanceof ServerNetwork.SendSpawnSlime) {
            ServerNetwork.SendSpawnSlime spawnSlime = (ServerNetwork.SendSpawnSlime) message;
            // The slime is built locally at the sent position, aimed at the local player.
            gameScreen.getController().addSlime(new Slime(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), spawnSlime.x, spawnSlime.y));
        }
        else if (message instanceof ServerNetwork.SendStartCasinoEvent) {
            ServerNetwork.SendStartCasinoEvent msg = (ServerNetwork.SendStartCasinoEvent) message;
            // Only a true flag starts the event.
            if (msg.startCasinoEvent) {
                gameScreen.getWorld().getPowerGenerator().startCasinoEventMultiplayer();
            }
        }
    }

    /**
     * Synchronized on this ServerClient, so two calls to playerMoved never overlap. The other
     * branches of handleMessage have no such lock. A player id not found in the player collection
     * is ignored.
     */
    public synchronized void playerMoved(MovementState msg) {
        final Player player = gameScreen.getPlayers().get(msg.playerId);
        if (player != null) {
            player.setMovementState(msg);
        }
    }

    /**
     * The host connects to its own server through localhost, while a joining peer uses the IP the
     * screen holds.
     */
    public void connectLocal() {
        if (gameScreen.isHost())
            connect("localhost");
        else
            connect(gameScreen.getConnectToIP());
    }

    /**
     * On success the listener's connected callback runs handleConnect, which sends the Login;
     * nothing here sends it.
     */
    public void connect(final String host) {
        try {
            // The connection waits 5000 ms. The TCP and UDP ports must match the server's bind
            // ports. On failure the screen pauses and shows the menu button instead
            // of throwing.
            client.connect(5000, host, ServerNetwork.port, ServerNetwork.portUdp);
        } catch (IOException e) {
            gameScreen.setPaused(true);
            gameScreen.setServerNotFound(true);
            gameScreen.getMainMenuButton().setVisible(true);
        }
    }

    /**
     * UDP is for frequent, loss-tolerant updates. A send while the client exists but is not
     * connected is dropped silently. A null client means handleDisconnect already ran.
     */
    public void sendMessageUDP(Object message) {
        if (client == null) {
            // Unlike the TCP path, a UDP send after a drop only sets the flag and does not pause
            // the game.
            gameScreen.setOtherPlayerDisconnected(true);
        } else if (client.isConnected()) {
            client.sendUDP(message);
        }
    }

    /**
     * TCP is for messages that must arrive in order. After a drop, a send flags the other player
     * as disconnected and pauses, and while the client is still connecting the message is dropped.
     */
    public void sendMessageTCP(Object message) {
        if (client == null) {
            gameScreen.setOtherPlayerDisconnected(true);
            gameScreen.setPaused(true);
        } else if (client.isConnected()) {
            client.sendTCP(message);
        }
    }

    /**
     * Carries one player's id, name, join flag and start position. The empty constructor lets the
     * serializer create an instance before filling in its public fields.
     */
    public static class PlayerJoinLeave {
        public int playerId;
        public String name;
        /**
         * True when the player joins; false sends handleMessage down the removal path.
         */
        public boolean hasJoined;
        public float x;
        public float y;

        public PlayerJoinLeave() {

        }

        public PlayerJoinLeave(int playerId, String name, boolean hasJoined, float x, float y) {
            this.playerId = playerId;
            this.name = name;
            this.hasJoined = hasJoined;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * One player's position, facing direction and floor. playerMoved applies it to the player
     * found by playerId.
     */
    public static class MovementState {
        public int playerId;
        public float x, y;
        public int dir;
        public int floor;

        public MovementState() {
        }

        public MovementState(int playerId, float x, float y, int dir) {
            this.playerId = playerId;
            this.x = x;
            this.y = y;
            this.dir = dir;
            this.floor = floor;
        }
    }

    /**
     * Returns null once handleDisconnect has run, so callers must check before using it.
     */
    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Holds 0 until handleConnect stores the connection ID.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Euclidean distance between two points in float precision. For example, (0,0) and (3,4) gives
     * 5.
     */
    public float dst(float x, float y, float x2, float y2) {
        float x_d = x - x2;
        float y_d = y - y2;
        return (float)Math.sqrt(x_d * x_d + y_d * y_d);
    }
}
