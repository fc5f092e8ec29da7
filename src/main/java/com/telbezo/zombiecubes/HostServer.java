/*
 * Runs the game's KryoNet host: it binds a TCP and a UDP port, accepts logins and applies each
 * incoming message to the shared GameScreen and its world. The constructor builds the server,
 * registers the message classes and attaches one listener. The received method then dispatches
 * each message by type, mostly changing local game state and sometimes relaying the message to the
 * other connections. A valid login stores a name on its WhatConnection, and that name marks the
 * connection as logged in for every later login and disconnect check. sendInfoStuff pushes map
 * data to the other connections whenever a player joins.
 */
package com.telbezo.zombiecubes;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.telbezo.zombiecubes.cutscene.CutsceneObject;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.PowerUps;
import com.telbezo.zombiecubes.mapObjects.Box;
import com.telbezo.zombiecubes.mapObjects.CodeLight;
import com.telbezo.zombiecubes.mapObjects.Door;
import com.telbezo.zombiecubes.mapObjects.Fuse;
import com.telbezo.zombiecubes.mapObjects.Key;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.traps.ExplosiveBarrel;
import com.telbezo.zombiecubes.traps.Mine;
import com.telbezo.zombiecubes.traps.NailTrap;
import com.telbezo.zombiecubes.traps.OilTrap;

import java.io.IOException;

public class HostServer {

    /**
     * The KryoNet server. It is created and started in the constructor, and getServer exposes it
     * so that GameScreen can also send through it.
     */
    Server server;
    /**
     * Main game object, passed on to the trap constructors when a SpawnTrap message arrives.
     */
    ZombieCubes zombieCubes;
    /**
     * Shared game state that nearly every message handler reads or changes.
     */
    private GameScreen gameScreen;

    /**
     * Once this constructor returns, the server is already bound and running. An IOException from
     * bind reaches the caller, and in that case no server is listening.
     */
    public HostServer(final ZombieCubes main, final GameScreen gameScreen) throws IOException {
        this.zombieCubes=main;
        this.gameScreen=gameScreen;
        // In KryoNet these two numbers are the write buffer size and the object buffer size. A
        // single serialized message larger than 16384 bytes cannot be sent or received.
        server = new Server(32768,16384) {
            protected Connection newConnection () {
                // By providing our own connection implementation, we can store per
                // connection state without a connection ID to state look up.
                return new WhatConnection();
            }
        };

        // Registration has to happen before any traffic flows. The client must register the same
        // classes in the same order, or Kryo cannot match the class IDs.
        ServerNetwork.register(server.getKryo());

        server.addListener(new Listener() {
            // KryoNet calls this on the thread that server.start launches. It may therefore run
            // alongside the game's own loop while it changes GameScreen state.
            public void received (Connection c, Object message) {
                // We know all connections for this server are actually Whats.
                WhatConnection connection = (WhatConnection)c;

                // The login flow runs in this order: reject blank names, store the name, check the
                // version, then add the player only while the players map holds at most one entry.
                // When the map is already larger, the name is stored but no player is added and
                // nothing is sent.
                if (message instanceof ServerNetwork.Login) {
                    ServerNetwork.Login msg = (ServerNetwork.Login)message;

                    // Ignore if already logged in.
                    if (connection.name != null) return;

                    // Reject if the name is invalid.
                    String name = msg.name;
                    // A null or all-whitespace name returns before the name is stored, so the
                    // connection can still log in later with a valid one.
                    if (name == null) return;
                    name = name.trim();
                    if (name.length() == 0) return;

                    // Store the player name on the connection.
                    connection.name = name;

                    //Close connection if version is wrong
                    if(msg.version != ServerNetwork.version) {
                        // The name was already stored on the connection above, so the later
                        // disconnect handler will announce this connection as a leaving player.
                        connection.close();
                    }
                    else {
                        // This check is evaluated again after the join message is sent, in the
                        // condition below.
                        if(gameScreen.getPlayers().size() <= 1) {

                            // Add a new player.
                            ServerClient.PlayerJoinLeave msgPlayerJoin = new ServerClient.PlayerJoinLeave(connection.getID(), connection.name, true, gameScreen.getWorld().getSpawnX(), gameScreen.getWorld().getSpawnY());
                            // Every other connection learns about the newcomer at the world spawn
                            // point. The newcomer itself is excluded and is told about the others
                            // in the loop below.
                            server.sendToAllExceptTCP(connection.getID(), msgPlayerJoin);
                            // A non-host login becomes a new remote player object. For a host
                            // login, the local player object is also stored under the connection's
                            // ID, so getPlayerById finds the local player for that ID.
                            if (msg.isHost == false && gameScreen.getPlayers().size() <= 1) {
                                gameScreen.addPlayer(msgPlayerJoin);
                            } else {
                                gameScreen.getPlayers().put(connection.getID(), gameScreen.getPlayer());
                            }

                            // Sends map name, puzzle codes and the skill-point request to the
                            // other connections. This happens after the join message above, so
                            // they already know the new player.
                            sendInfoStuff();

                            // Add existing player for new player
                            for (Connection con : server.getConnections()) {
                                WhatConnection conn = (WhatConnection) con;
                                if (conn.getID() != connection.getID() && conn.name != null) {
                                    Player herePlayer = null;
                                    // For a non-host newcomer, the existing player it is told
                                    // about is always the local player, whatever the connection's
                                    // ID. For a host newcomer, the player is looked up by that
                                    // connection's ID.
                                    if (msg.isHost == false) {
                                        herePlayer = gameScreen.getPlayer();
                                    } else {
                                        herePlayer = gameScreen.getPlayerById(conn.getID());
                                    }
                                    ServerClient.PlayerJoinLeave hereMsg;
                                    hereMsg = new ServerClient.PlayerJoinLeave(conn.getID(), herePlayer.getPlayerName(), true, herePlayer.getX(), herePlayer.getY());
                                    // The join message goes first so that the newcomer creates the
                                    // player before the movement state that positions it arrives.
                                    // Both go over TCP, so they arrive in this order.
                                    connection.sendTCP(hereMsg);
                                    connection.sendTCP(herePlayer.getMovementState());
                                }
                            }
                        }

                    }
                    return;
                }else if(message instanceof ServerClient.MovementState) {
                    ServerClient.MovementState msg = (ServerClient.MovementState)message;
                    //Don't trust the player id
                    msg.playerId=connection.getID();
                    gameScreen.playerMoved(msg);
                    server.sendToAllExceptUDP(connection.getID(), msg);
                } else if(message instanceof ServerNetwork.PlayerShoots) {
                    ServerNetwork.PlayerShoots msg = (ServerNetwork.PlayerShoots)message;
                    // A sound plays only for a non-host shot, at a volume that falls off with the
                    // distance between the local player and the player with ID 2. For example, at
                    // 300 units the volume is 0.25 - 300/2000 = 0.1. At 500 units or more it
                    // clamps to 0.
                    if(msg.isHost==false) {
                        float hostX = gameScreen.getPlayer().getX();
                        float hostY = gameScreen.getPlayer().getY();
                        float volume = 0.25f-dst(hostX, hostY, gameScreen.getPlayerById(2).getX(), gameScreen.getPlayerById(2).getY())/2000;
                        if(volume<=0) {
                            volume=0;
                        }
                        // Picks the sound from that player's current weapon name. A name not
                        // listed here plays nothing, but the bullet is still fired below.
                        if(gameScreen.getPlayerById(2).getWeaponName().equals("Pistol") || gameScreen.getPlayerById(2).getWeaponName().equals("Uzi")) {
                            gameScreen.playSoundAndVolume(Assets.gunShot, volume);
                        }else if(gameScreen.getPlayerById(2).getWeaponName().equals("Rifle")) {
                            gameScreen.playSoundAndVolume(Assets.rifleShot, volume);
                        }else if(gameScreen.getPlayerById(2).getWeaponName().equals("Machine Gun")) {
                            gameScreen.playSoundAndVolume(Assets.machineGunShot, volume);
                        }else if(gameScreen.getPlayerById(2).getWeaponName().equals("Shotgun")) {
                            gameScreen.playSoundAndVolume(Assets.shotgunShot, volume);
                        }else if(gameScreen.getPlayerById(2).getWeaponName().equals("Laser Gun")) {
                            gameScreen.playSoundAndVolume(Assets.laserGunSound, volume);
                        }
                    }
                    // The bullet is spawned for every PlayerShoots message, whether or not a sound
                    // played.
                    gameScreen.getWeapon().shootBulletMultiplayer(msg.playerId, msg.speedX, msg.speedY, msg.distance, msg.attackDamage, msg.passThroughEnemies, msg.isHost);
                }else if(message instanceof ServerNetwork.OpenDoor) {
                    ServerNetwork.OpenDoor msg = (ServerNetwork.OpenDoor)message;

                    // There is no break, so every door whose ID matches is removed.
                    for(int i=0; i<gameScreen.getWorld().getDoorList().size(); ++i) {
                        if(gameScreen.getWorld().getDoorList().get(i).getId()==msg.door) {
                            gameScreen.getWorld().getDoorList().get(i).removeDoor();
                        }
                    }
                }else if(message instanceof ServerNetwork.KeyPickedUp) {
                    ServerNetwork.KeyPickedUp msg = (ServerNetwork.KeyPickedUp)message;

                    // Keys are matched by name rather than ID, and every key with that name is
                    // handled.
                    for(int i=0; i<gameScreen.getWorld().getKeyList().size(); ++i) {
                        if(gameScreen.getWorld().getKeyList().get(i).getKeyName().equals(msg.keyName)) {
                            gameScreen.getWorld().getKeyList().get(i).removeKey(msg.keyName);
                        }
                    }
                }else if(message instanceof ServerNetwork.SpawnTrap) {
                    ServerNetwork.SpawnTrap msg = (ServerNetwork.SpawnTrap)message;

                    // The trap is chosen by exact name. Any other name is ignored and nothing is
                    // spawned.
                    if(msg.trapName.equals("NailTrap")) {
                        gameScreen.getController().addNailTrap(new NailTrap(zombieCubes,gameScreen, gameScreen.getController(), msg.x, msg.y,false, true));
                    }else if(msg.trapName.equals("OilTrap")) {
                        gameScreen.getController().addOilTrap(new OilTrap(zombieCubes,gameScreen, gameScreen.getController(), msg.x, msg.y,false));
                    }else if(msg.trapName.equals("ExplosiveBarrel")) {
                        gameScreen.getController().addExplosiveBarrel(new ExplosiveBarrel(zombieCubes,gameScreen, gameScreen.getPlayer() ,gameScreen.getController(), gameScreen.getWorld(), msg.x, msg.y, false));
                    }else if(msg.trapName.equals("Mine")) {
                        gameScreen.getController().addMine(new Mine(zombieCubes, gameScreen, gameScreen.getController(), gameScreen.getWorld(), gameScreen.getPlayer(), msg.x, msg.y, msg.floor, false));
                    }
                }else if(message instanceof ServerNetwork.SendMovePlayer) {
                    ServerNetwork.SendMovePlayer msg = (ServerNetwork.SendMovePlayer)message;
                    // The fade always runs, but the player is moved only while no cutscene is
                    // playing.
                    gameScreen.doWhiteFadeInAndOut();
                    if(gameScreen.isDoingCutscene()==false) {
                        gameScreen.getPlayer().setX(msg.x);
                        gameScreen.getPlayer().setY(msg.y);
                        gameScreen.getPlayer().setFloor(msg.floor);
                    }
                }else if(message instanceof ServerNetwork.SendSkipCutscene) {
                    ServerNetwork.SendSkipCutscene msg = (ServerNetwork.SendSkipCutscene)message;
                    // Only the first cutscene object in the list is skipped. An empty list is left
                    // alone.
                    if(msg.skipCutscene==true && !gameScreen.getCutscenes().getCutsceneObjectList().isEmpty()) {
                        gameScreen.getCutscenes().getCutsceneObjectList().get(0).skipCutscene();
                    }
                }else if(message instanceof ServerNetwork.SetPlayerWeapon) {
                    ServerNetwork.SetPlayerWeapon msg = (ServerNetwork.SetPlayerWeapon)message;
                    // An unknown player ID ends the handler, so the message has no effect.
                    if(gameScreen.getPlayerById(msg.playerId)==null) return;
                    gameScreen.getPlayerById(msg.playerId).setWeaponName(msg.weaponName);
                }else if(message instanceof ServerNetwork.SetPlayerWeaponDir) {
                    ServerNetwork.SetPlayerWeaponDir msg = (ServerNetwork.SetPlayerWeaponDir)message;
                    if(gameScreen.getPlayerById(msg.playerId)==null) return;
                    gameScreen.getPlayerById(msg.playerId).setWeaponDir(msg.weaponDir);
                }else if(message instanceof ServerNetwork.SendPowerUpStartEffect) {
                    ServerNetwork.SendPowerUpStartEffect msg = (ServerNetwork.SendPowerUpStartEffect)message;
                    // The effect is spawned at the local player's position, except for power-up 4.
                    // The power-up lying on the map is then matched by its toString value against
                    // stringId.
                    if(msg.powerUp!=4) {
                        gameScreen.spawnPowerUpOnPlayer(gameScreen.getPlayer().getX(), gameScreen.getPlayer().getY(), msg.powerUp, msg.stringId);
                    }
                    for (int i = 0; i < gameScreen.getController().getPowerUpsList().size(); ++i) {
                        if (gameScreen.getController().getPowerUpsList().get(i).toString().equals(msg.stringId)) {
                            // The matching power-up stays in the list but gets a zero-size
                            // rectangle and stops rendering. Only the first match is changed.
                            gameScreen.getController().getPowerUpsList().get(i).rectEntity.set(0, 0, 0, 0);
                            gameScreen.getController().getPowerUpsList().get(i).setShouldRender(false);
                            break;
                        }
                    }
                }else if(message instanceof ServerNetwork.SendRemovePowerUp) {
                    ServerNetwork.SendRemovePowerUp msg = (ServerNetwork.SendRemovePowerUp) message;
                    // Removes the first power-up whose toString equals stringId. The break
                    // matters, because removing shifts the later elements down while i keeps
                    // increasing.
                    for (int i = 0; i < gameScreen.getController().getPowerUpsList().size(); ++i) {
                        if (gameScreen.getController().getPowerUpsList().get(i).toString().equals(msg.stringId)) {
                            if(gameScreen.getController().getPowerUpsList().get(i).getPowerUpID() != 1) {
                                gameScreen.getController().getPowerUpsList().get(i).getPowerUpID();
                            }
                            gameScreen.getController().getPowerUpsList().remove(i);
                            break;
                        }
                    }
                }else if(message instanceof ServerNetwork.SendCurrentTotalPoints) {
                    ServerNetwork.SendCurrentTotalPoints msg = (ServerNetwork.SendCurrentTotalPoints)message;
                    // The score value is stored first, and then the HUD text for the second player
                    // is adjusted with the same points.
                    gameScreen.getHud().setSecondPlayersScore(msg.points);
                    gameScreen.getHud().adjustScoreTextSecondPlayer(msg.points);
                }else if(message instanceof ServerNetwork.SendPause) {
                    ServerNetwork.SendPause msg = (ServerNetwork.SendPause)message;
                    // Pausing sets both pause flags and pauses whichever track matches boss mode.
                    // Unpausing clears both flags, but restarts music only when the sound
                    // preference is on.
                    if(msg.paused==true) {
                        gameScreen.setPaused(true);
                        gameScreen.setSecondPlayerPaused(true);
                        if(gameScreen.isBossMode()) {
                            Assets.bossTheme.pause();
                        }else {
                            Assets.suspense.pause();
                        }
                    }else if(msg.paused==false) {
                        gameScreen.setPaused(false);
                        gameScreen.setSecondPlayerPaused(false);
                        if (Assets.prefs.getBoolean("sound")) {
                            if(gameScreen.isBossMode()) {
                                Assets.bossTheme.play();
                            }else {
                                Assets.suspense.play();
                            }
                        }
                    }
                }else if(message instanceof ServerNetwork.SendMap) {
                    ServerNetwork.SendMap msg = (ServerNetwork.SendMap)message;
                    // A map-name mismatch only counts while at most two players are known. It
                    // pauses the game and shows the main-menu button instead of going on.
                    if(!gameScreen.getMapName().equals(msg.mapName) && gameScreen.getPlayers().size()<=2) {
                        gameScreen.setOtherPlayerWrongMap(true);
                        gameScreen.setPaused(true);
                        gameScreen.getMainMenuButton().setVisible(true);
                    }
                }else if(message instanceof ServerNetwork.SendPlayerHealth) {
                    ServerNetwork.SendPlayerHealth msg = (ServerNetwork.SendPlayerHealth)message;
                    if(gameScreen.getPlayerById(msg.playerID)==null) return;
                    gameScreen.getPlayerById(msg.playerID).setHp(msg.health);
                    // The sprite follows the health value: 3 or more, exactly 2, exactly 1, or 0
                    // and below. For example, health 2 selects secondPlayer2.
                    if(msg.health>=3) {
                        gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.secondPlayer1);
                    }else if(msg.health==2) {
                        gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.secondPlayer2);
                    }else if(msg.health==1) {
                        gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.secondPlayer3);
                    }else if(msg.health<=0) {
                        // A health of 0 or less blanks the sprite and marks that player dead. If
                        // the local player is also dead, the game ends here and the other
                        // connections are told.
                        gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.blank);
                        gameScreen.getPlayerById(msg.playerID).setPlayerDead(true);
                        if(gameScreen.getPlayer().isPlayerDead()) {
                            gameScreen.doGameOver();
                            gameScreen.setAllPlayersDead(true);
                            ServerNetwork.SendGameOver msgSendGameOver = new ServerNetwork.SendGameOver(true);
                            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendGameOver);
                        }
                        // An enemy is spawned at the dead player's position and floor.
                        gameScreen.getSpawn().spawnEnemy(gameScreen.getPlayerById(msg.playerID).getX(), gameScreen.getPlayerById(msg.playerID).getY(), gameScreen.getPlayerById(msg.playerID).getFloor(), 0);

                    }
                    // This check runs after the health sprites, so an invisible player always
                    // shows the metal sprite, even after dying.
                    if(msg.invis) {
                        gameScreen.getPlayerById(msg.playerID).setCurrentPlayerSprite(Assets.playerMetal);
                    }
                }else if(message instanceof ServerNetwork.SendMovementBookshelf) {
                    ServerNetwork.SendMovementBookshelf msg = (ServerNetwork.SendMovementBookshelf)message;
                    if(msg.moveBookshelf==true) {
                        gameScreen.getWorld().getMoveableBookshelf().move();
                    }
                }else if(message instanceof ServerNetwork.SendPowerGeneratorStarted) {
                    ServerNetwork.SendPowerGeneratorStarted msg = (ServerNetwork.SendPowerGeneratorStarted)message;
                    if(msg.startMotor==true) {
                        gameScreen.getWorld().getPowerGenerator().setRunning(true);
                    }
                }else if(message instanceof ServerNetwork.SendPlayerFloor) {
                    ServerNetwork.SendPlayerFloor msg = (ServerNetwork.SendPlayerFloor)message;
                    if(gameScreen.getPlayerById(msg.playerId)==null) return;
                    gameScreen.getPlayerById(msg.playerId).setFloor(msg.floor);
                }else if(message instanceof ServerNetwork.SendOpenBox) {
                    ServerNetwork.SendOpenBox msg = (ServerNetwork.SendOpenBox)message;
                    // Only the first box with a matching ID is opened. The random value from the
                    // message is stored on it along with the item animation flag.
                    for(int i=0; i<gameScreen.getWorld().getBoxList().size(); ++i) {
                        if(gameScreen.getWorld().getBoxList().get(i).getId()==msg.id) {
                            gameScreen.getWorld().getBoxList().get(i).setOpened(true);
                            gameScreen.getWorld().getBoxList().get(i).setDoGetItemAnimation(true);
                            gameScreen.getWorld().getBoxList().get(i).setRandomInt(msg.randomInt);
                            if(msg.weaponBox==true) {
                                gameScreen.getWorld().getBoxList().get(i).setRenderGunBox(true);
                            }
                            break;
                        }
                    }
                }else if(message instanceof ServerNetwork.SendGameOver) {
                    ServerNetwork.SendGameOver msg = (ServerNetwork.SendGameOver)message;
                    if(msg.gameOver==true) {
                        gameScreen.setAllPlayersDead(true);
                        gameScreen.doGameOver();
                    }
                }else if(message instanceof ServerNetwork.FusePickedUp) {
                    ServerNetwork.FusePickedUp msg = (ServerNetwork.FusePickedUp)message;
                    // The fuse is counted for the local player, and the clink sound plays, only
                    // when a fuse with this ID is still in the list. A repeated message finds
                    // nothing once the fuse has been removed.
                    for(int i=0; i<gameScreen.getWorld().getFuseList().size(); ++i) {
                        if(gameScreen.getWorld().getFuseList().get(i).getId()==msg.fuseId) {
                            gameScreen.getPlayer().setFuses(gameScreen.getPlayer().getFuses()+1);
                            gameScreen.playSound(Assets.clink);
                            gameScreen.getWorld().getFuseList().get(i).removeFuse();
                            break;
                        }
                    }
                }else if(message instanceof ServerNetwork.SendStartPowerBox) {
                    ServerNetwork.SendStartPowerBox msg = (ServerNetwork.SendStartPowerBox)message;
                    gameScreen.getWorld().getFuseBox().tryStarting();
                }else if(message instanceof ServerNetwork.SendCodeLightOnOrOff) {
                    ServerNetwork.SendCodeLightOnOrOff msg = (ServerNetwork.SendCodeLightOnOrOff)message;
                    // An ID outside the code-light list ends the handler before the list is read.
                    // Otherwise that light is switched and the code lights are checked again.
                    if(msg.id<0 || msg.id>=gameScreen.getWorld().getCodeLightList().size()) return;
                    gameScreen.getWorld().getCodeLightList().get(msg.id).setOn(msg.on);
                    gameScreen.getWorld().checkCodeLights();
                }else if(message instanceof ServerNetwork.SendHordeBossStart) {
                    ServerNetwork.SendHordeBossStart msg = (ServerNetwork.SendHordeBossStart)message;
                    // Enters boss mode, clears every current enemy and copies the tile from cell
                    // (5,0) onto cell (58,25).
                    gameScreen.setBossMode(true);
                    gameScreen.getLevel().setHordeBoss(true);
                    gameScreen.getController().getEnemyList().clear();
                    gameScreen.playSound(Assets.doorClose);
                    gameScreen.getWorld().getLayer().getCell(58, 25).setTile(gameScreen.getWorld().getLayer().getCell(5, 0).getTile());
                }else if(message instanceof ServerNetwork.SendDisablePlaneCrashing) {
                    ServerNetwork.SendDisablePlaneCrashing msg = (ServerNetwork.SendDisablePlaneCrashing)message;
                    // This only ever turns the flag off. A message carrying true changes nothing.
                    if(!msg.planeFallingDown) {
                        gameScreen.getWorld().setPlaneGoingDown(false);
                    }
                }else if(message instanceof ServerNetwork.SendFlappyCircleBeat) {
                    ServerNetwork.SendFlappyCircleBeat msg =(ServerNetwork.SendFlappyCircleBeat)message;
                    gameScreen.getWorld().setFlappyCircleBeat(true);
                    // Copies the tile from cell (1,1) onto cell (63,82) and clears the HUD hints
                    // at those fixed coordinates.
                    gameScreen.getWorld().getLayer().getCell(63, 82).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
                    gameScreen.getHud().removePointingAnimation(2004, 2639);
                    gameScreen.getHud().stopRenderActionButtonInfo(false, Assets.blank, 1984, 2624);
                    // The mini-game menu is closed only when it is showing mini-game number 6.
                    if(gameScreen.isShowMiniGameMenu() && gameScreen.getMiniGameMenu().getMiniGameNumber()==6) {
                        gameScreen.setShowMiniGameMenu(false);
                        gameScreen.getMiniGameMenu().getMiniGameObjectList().clear();
                    }
                }else if(message instanceof ServerNetwork.SendAdjustPointLight) {
                    ServerNetwork.SendAdjustPointLight msg = (ServerNetwork.SendAdjustPointLight)message;
                    // Both the player and its point light must exist before the light distance is
                    // changed.
                    if(gameScreen.getPlayerById(msg.playerId)!=null && gameScreen.getPlayerById(msg.playerId).getPointLight()!=null) {
                        gameScreen.getPlayerById(msg.playerId).getPointLight().setDistance(msg.distance);
                    }
                }else if(message instanceof ServerNetwork.SendSetWeaponLevel) {
                    ServerNetwork.SendSetWeaponLevel msg = (ServerNetwork.SendSetWeaponLevel)message;
                    // Each upgrade name raises its level by one and its cost by a fixed step, for
                    // example 1000 for power-up spawn chance. An unknown name changes nothing.
                    if(msg.weaponName.equals("IncreasePowerUpSpawn")) {
                        gameScreen.getController().setPowerUpSpawnChanceLevel(gameScreen.getController().getPowerUpSpawnChanceLevel()+1);
                        gameScreen.getController().setPowerUpSpawnChanceLevelCost(gameScreen.getController().getPowerUpSpawnChanceLevelCost()+1000);
                    }else if(msg.weaponName.equals("IncreaseTrapDuration")) {
                        gameScreen.getController().setDurationLevel(gameScreen.getController().getDurationLevel()+1);
                        gameScreen.getController().setDurationLevelCost(gameScreen.getController().getDurationLevelCost()+500);
                        // Nail and oil traps that already exist are given the new maximum duration
                        // of level*20+100. For example, level 2 gives 140.
                        for(int i=0; i<gameScreen.getController().getNailTrapList().size(); ++i) {
                            gameScreen.getController().getNailTrapList().get(i).setMaxDuration((gameScreen.getController().getDurationLevel()*20)+100, false);
                        }
                        for(int i=0; i<gameScreen.getController().getOilTrapList().size(); ++i) {
                            gameScreen.getController().getOilTrapList().get(i).setMaxDuration((gameScreen.getController().getDurationLevel()*20)+100, false);
                        }
                    }else if(msg.weaponName.equals("IncreaseNailTrapDamage")) {
                        gameScreen.getController().setIncreaseDamageLevel(gameScreen.getController().getIncreaseDamageLevel()+1);
                        gameScreen.getController().setIncreaseDamageLevelCost(gameScreen.getController().getIncreaseDamageLevelCost()+500);
                    }else if(msg.weaponName.equals("IncreaseOilEffect")) {
                        gameScreen.getController().setOilEffectLevel(gameScreen.getController().getOilEffectLevel()+1);
                        gameScreen.getController().setOilEffectLevelCost(gameScreen.getController().getOilEffectLevelCost()+350);
                    }else if(msg.weaponName.equals("IncreaseExplosiveDamage")) {
                        gameScreen.getController().setExplosiveBarrelLevel(gameScreen.getController().getExplosiveBarrelLevel()+1);
                        gameScreen.getController().setExplosiveBarrelLevelCost(gameScreen.getController().getExplosiveBarrelLevelCost()+400);
                    }
                }else if(message instanceof ServerNetwork.SendPlayerSkillPointsInfo) {
                    ServerNetwork.SendPlayerSkillPointsInfo msg = (ServerNetwork.SendPlayerSkillPointsInfo)message;
                    // Stores the other player's four skill values and name, as sent by that side.
                    gameScreen.setSecondsPlayerAttackSkillPoints(msg.attackSkillPoints);
                    gameScreen.setSecondsPlayerPointGainSkillPoints(msg.pointGainSkillPoints);
                    gameScreen.setSecondsPlayerSpeedSkillPoints(msg.speedSkillPoints);
                    gameScreen.setSecondsPlayerLuckSkillPoints(msg.luckSkillPoints);
                    gameScreen.setOtherPlayerName(msg.playerName);
                }else if(message instanceof ServerNetwork.SendStartCasinoEvent) {
                    ServerNetwork.SendStartCasinoEvent msg = (ServerNetwork.SendStartCasinoEvent)message;
                    if(msg.startCasinoEvent==true) {
                        gameScreen.getWorld().getPowerGenerator().startCasinoEventMultiplayer();
                    }
                }
            }

            // Only connections that got through login with a name announce a leave. The leave
            // message carries position 0,0 and is also applied locally through removePlayer.
            public void disconnected (Connection c) {
                WhatConnection connection = (WhatConnection)c;
                if (connection.name != null) {
                    // Announce to everyone that someone (with a registered name) has left.
                    ServerClient.PlayerJoinLeave reply = new ServerClient.PlayerJoinLeave(connection.getID(), connection.name, false, 0, 0);
                    server.sendToAllExceptTCP(connection.getID(), reply);
                    gameScreen.removePlayer(reply);
                }
            }
        });
        // Binds the TCP port and the UDP port from ServerNetwork, then starts the thread that
        // delivers the listener callbacks.
        server.bind(ServerNetwork.port, ServerNetwork.portUdp);
        server.start();
    }

    /**
     * Closes every connection and then stops the update thread.
     */
    public void shutdown() {
        server.close();
        server.stop();
    }

    public void sendMessage(Object message) {
        // Sends the message over TCP to every connected client.
        server.sendToAllTCP(message);
    }

    /**
     * Per-connection state, which avoids a separate map from connection ID to name. The name stays
     * null until a valid login, and the handlers use null to mean not logged in.
     */
    static class WhatConnection extends Connection {
        public String name;
    }

    public Server getServer() {return server;}

    /**
     * Does nothing unless this screen is the host. Each message skips the ID of the screen's own
     * client connection.
     */
    public void sendInfoStuff() {
        if(gameScreen.isHost()) {
            // The map name and the waiting-for-player flag let a joiner detect that it is on a
            // different map.
            ServerNetwork.SendMap msgSendMap = new ServerNetwork.SendMap(gameScreen.getMapName(), gameScreen.isWaitingForPlayer());
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendMap);

            // Sign-code data is sent only for the two named maps: four numbers for House, and six
            // numbers plus eight binary values for Lab.
            if(gameScreen.getWorld().getMapName().equals("House")) {
                ServerNetwork.SendInfoStuff msgSendInfoStuff = new ServerNetwork.SendInfoStuff(gameScreen.getWorld().getSignCode().getNumber1(), gameScreen.getWorld().getSignCode().getNumber2(), gameScreen.getWorld().getSignCode().getNumber3(), gameScreen.getWorld().getSignCode().getNumber4());
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendInfoStuff);
            }else if(gameScreen.getWorld().getMapName().equals("Lab")) {
                ServerNetwork.SendLabCodes msgSendLabCodes = new ServerNetwork.SendLabCodes(gameScreen.getWorld().getSignCode().getNumber1(), gameScreen.getWorld().getSignCode().getNumber2(),
                        gameScreen.getWorld().getSignCode().getNumber3(), gameScreen.getWorld().getSignCode().getNumber4(),
                        gameScreen.getWorld().getSignCode().getNumber5(), gameScreen.getWorld().getSignCode().getNumber6(),
                        gameScreen.getWorld().getSignCode().getBinaryNumber1(), gameScreen.getWorld().getSignCode().getBinaryNumber2(),
                        gameScreen.getWorld().getSignCode().getBinaryNumber3(), gameScreen.getWorld().getSignCode().getBinaryNumber4(),
                        gameScreen.getWorld().getSignCode().getBinaryNumber5(), gameScreen.getWorld().getSignCode().getBinaryNumber6(),
                        gameScreen.getWorld().getSignCode().getBinaryNumber7(), gameScreen.getWorld().getSignCode().getBinaryNumber8());
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendLabCodes);
            }

            // Requests the other side's skill points and includes the local player name, which
            // defaults to "Player" when none is saved.
            ServerNetwork.SendRequireSkillPointsInfo msgSendRequireSkillPointsInfo = new ServerNetwork.SendRequireSkillPointsInfo(true, Assets.prefs.getString("playerName", "Player"));
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendRequireSkillPointsInfo);
        }
    }

    /**
     * Euclidean distance between two points. For example, (0,0) and (3,4) give sqrt(9+16) = 5.
     */
    public float dst(float x, float y, float x2, float y2) {
        final float x_d = x - x2;
        final float y_d = y - y2;
        return (float)Math.sqrt(x_d * x_d + y_d * y_d);
    }

}
