/*
 * Runs wave progression for a round: how many monsters each level gets, when the level advances,
 * and a horde boss phase. tick is called repeatedly; outside the boss it advances once nothing is
 * left to spawn and the controller's enemy list is empty. During the boss it spawns batches of
 * four on a timer and ends the boss when the horde counter is used up. setNextLevel grows the
 * wave, unlocks achievements, resets map features and, on a multiplayer host, broadcasts the level
 * and revives players.
 */
package com.telbezo.zombiecubes;

import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.ZombieCubeEnemy;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.Map;

public class Level {

    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private World world;
    private Controller controller;

    /**
     * monstersLeftToSpawn can copy monsterToSpawn in its initializer because monsterToSpawn is
     * declared before it, so level 1 starts with 8; monsterIncrease stays 0 until the constructor
     * sets it.
     */
    private int monsterToSpawn = 8, monsterIncrease, monstersLeftToSpawn = monsterToSpawn, level = 1;
    private boolean setSpawnInfo = false;

    private int hordeMonstersToSpawn;
    private boolean hordeBoss = false, setHordeSpawnTimer = false;
    /**
     * The delay starts at 3 seconds, and only tick changes it, by lowering it as the horde
     * shrinks.
     */
    private float hordeSpawnTimer, hordeSpawnDelayTime = 3f;

    public Level(ZombieCubes zombieCubes, GameScreen gameScreen, World world, Controller controller) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.world = world;
        this.controller = controller;

        // Set monster increase and horde size based on difficulty
        if (Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
            if (!gameScreen.isMultiplayer()) monsterIncrease = 1;
            else monsterIncrease = 3;
            hordeMonstersToSpawn = 50;
        } else if (Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
            if (!gameScreen.isMultiplayer()) monsterIncrease = 2;
            else monsterIncrease = 4;
            hordeMonstersToSpawn = 60;
        } else if (Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
            if (!gameScreen.isMultiplayer()) monsterIncrease = 3;
            else monsterIncrease = 5;
            hordeMonstersToSpawn = 70;
        }
    }

    public void tick() {
        // Go to the next level once every monster is spawned and killed
        if (monstersLeftToSpawn == 0 && controller.getEnemyListSize() == 0 && !hordeBoss) {
            setNextLevel();
        }

        // This whole block runs only while no enemies are alive, so each batch of four is spawned
        // only after the previous batch is dead and the delay has passed.
        if (hordeBoss && controller.getEnemyList().size() == 0) {
            // Check if we are done with the horde boss
            if (hordeMonstersToSpawn <= 0) {
                gameScreen.setBossMode(false);
                hordeBoss = false;
                world.setPlaneGoingDown(true);
                // Copies the tile from cell (1,1) into cell (58,25); setNextLevel runs after
                // hordeBoss is cleared.
                gameScreen.getWorld().getLayer().getCell(58,25).setTile(gameScreen.getWorld().getLayer().getCell(1,1).getTile());
                setNextLevel();
                gameScreen.getHud().setRenderDialogInt(4);
                if (gameScreen.isMultiplayer()) {
                    ServerNetwork.SendHordeBossStart msgSendHordeBossStart = new ServerNetwork.SendHordeBossStart(false);
                    // Sends to every connection except the host's own client.
                    gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendHordeBossStart);
                }
            }

            // Set the horde spawn delay if needed
            if (!setHordeSpawnTimer) {
                hordeSpawnTimer = gameScreen.getTimer();
                // Example: with 36 left the delay becomes 2 seconds, and with 8 left it becomes
                // 0.01; above 40 the previous delay is kept.
                if (hordeMonstersToSpawn <= 40 && hordeMonstersToSpawn > 30) hordeSpawnDelayTime = 2f;
                else if (hordeMonstersToSpawn <= 30 && hordeMonstersToSpawn > 20) hordeSpawnDelayTime = 1f;
                else if (hordeMonstersToSpawn <= 20 && hordeMonstersToSpawn > 10) hordeSpawnDelayTime = .5f;
                else if (hordeMonstersToSpawn <= 10 && hordeMonstersToSpawn > 0) hordeSpawnDelayTime = 0.01f;
                setHordeSpawnTimer = true;
            }

            // Spawn horde
            if ((gameScreen.getTimer() - hordeSpawnTimer > hordeSpawnDelayTime && !gameScreen.isMultiplayer()) || (gameScreen.getTimer() - hordeSpawnTimer > hordeSpawnDelayTime && gameScreen.isMultiplayer() && gameScreen.isHost())) {
                spawnHorde();
                setHordeSpawnTimer = false;
            }
        }
    }

    public void spawnHorde() {
        // Each call adds four enemies at fixed map coordinates.
        controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getBullet(), controller, world, 1696, 864, 5, true, 0, 0));
        controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getBullet(), controller, world, 2048, 864, 5, true, 0, 0));
        controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getBullet(), controller, world, 1728, 288, 5, true, 0, 0));
        controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getBullet(), controller, world, 1984, 320, 5, true, 0, 0));

        // The counter can pass zero: Easy's 50 goes 50, 46, ... 2, -2, which is why tick tests for
        // less than or equal to zero.
        hordeMonstersToSpawn -= 4;
    }

    // Method for setting next level
    public void setNextLevel() {
        // Change level and how many monsters to spawn
        level++;
        // Example: Normal single-player spawns 8 on level 1, then 10 on level 2 and 12 on level 3.
        monsterToSpawn += monsterIncrease;
        monstersLeftToSpawn = monsterToSpawn;

        // Unlock achievements for levels
        if (level >= 10) gameScreen.getAchievements().unlockAchievement(10);
        // These checks are cumulative, so from level 100 on, every level repeats all four unlock
        // calls.
        if (level >= 25) gameScreen.getAchievements().unlockAchievement(11);
        if (level >= 50) gameScreen.getAchievements().unlockAchievement(12);
        if (level >= 100) gameScreen.getAchievements().unlockAchievement(13);

        // Try closing the boxes every level
        for (int i = 0; i < world.getBoxList().size(); i++) world.getBoxList().get(i).tryClosing();

        if (world.getMapName().equals("Lab")) {
            // Activate all teleporters when the power is on, otherwise only the first one
            if (world.isPowerOn()) {
                for (int i = 0; i < world.getTeleporterList().size(); i++) world.getTeleporterList().get(i).setActive(true);
            } else {
                // With the power off, only teleporter 0 is activated, which requires a non-empty
                // teleporter list.
                gameScreen.getWorld().getTeleporterList().get(0).setActive(true);
            }
        } else if (world.getMapName().equals("Casino")) {
            world.setElevatorUsed(false);
        }

        // Host sends the new level to all players and revives dead players
        if (gameScreen.isMultiplayer() && gameScreen.isHost()) {
            ServerNetwork.SendLevelOrBoss msgSendLevelOrBoss = new ServerNetwork.SendLevelOrBoss(level, false);
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendLevelOrBoss);
            // The host's own player is respawned, while the players in the map are only flagged as
            // alive.
            if (gameScreen.getPlayer().isPlayerDead()) gameScreen.getPlayer().respawn();
            for (Map.Entry<Integer, Player> playerEntry : gameScreen.getPlayers().entrySet()) {
                Player curPlayer = playerEntry.getValue();
                curPlayer.setPlayerDead(false);
            }
        }

        // Marks that a new level's spawn information has been set; this flag is exposed through
        // isSetSpawnInfo.
        setSpawnInfo = true;
    }

    public int getMonsterToSpawn() {
        return monsterToSpawn;
    }

    /**
     * This does not reset monstersLeftToSpawn, which keeps the current level's remaining count.
     */
    public void setMonsterToSpawn(int monsterToSpawn) {
        this.monsterToSpawn = monsterToSpawn;
    }

    public int getMonsterIncrease() {
        return monsterIncrease;
    }

    public void setMonsterIncrease(int monsterIncrease) {
        this.monsterIncrease = monsterIncrease;
    }

    public int getMonstersLeftToSpawn() {
        return monstersLeftToSpawn;
    }

    public void setMonstersLeftToSpawn(int monstersLeftToSpawn) {
        this.monstersLeftToSpawn = monstersLeftToSpawn;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSetSpawnInfo() {
        return setSpawnInfo;
    }

    public void setSetSpawnInfo(boolean setSpawnInfo) {
        this.setSpawnInfo = setSpawnInfo;
    }

    public int getHordeMonstersToSpawn() {
        return hordeMonstersToSpawn;
    }

    /**
     * Must be called before re-enabling the horde boss, because after a finished horde the counter
     * is zero or below.
     */
    public void setHordeMonstersToSpawn(int hordeMonstersToSpawn) {
        this.hordeMonstersToSpawn = hordeMonstersToSpawn;
    }

    public boolean isHordeBoss() {
        return hordeBoss;
    }

    /**
     * Enabling this while hordeMonstersToSpawn is zero or below ends the boss on the first tick
     * that finds the enemy list empty.
     */
    public void setHordeBoss(boolean hordeBoss) {
        this.hordeBoss = hordeBoss;
    }
}
