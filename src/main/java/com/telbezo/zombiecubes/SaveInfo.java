/*
 * Persists a running game into a libGDX Preferences store and rebuilds it from there, one key per
 * value. saveData reads the player, level, weapon, spawn timers, enemies, traps, power-ups,
 * upgrades, keys, doors, walls, dialogs and cutscene and boss state from the game objects given to
 * the constructor, adds keys for the current map (House, Lab, Plane or Casino), then flushes.
 * loadData writes the same keys back into those objects in a fixed order, redraws map tiles to
 * match saved flags, and ends with world.loadWorldData(). Lists are stored as a count key plus
 * keys suffixed with an index, and the static addHighScore ranks a finished run into the five-slot
 * tables held in StatisticsInfo.
 */
package com.telbezo.zombiecubes;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.entities.BigZombieCube;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.PowerUps;
import com.telbezo.zombiecubes.entities.Slime;
import com.telbezo.zombiecubes.entities.ZombieAssKicker3000;
import com.telbezo.zombiecubes.entities.ZombieCubeEnemy;
import com.telbezo.zombiecubes.mapObjects.CodeLight;
import com.telbezo.zombiecubes.mapObjects.Teleporter;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.screens.menus.UpgradeMenu;
import com.telbezo.zombiecubes.screens.menus.WeaponMenu;
import com.telbezo.zombiecubes.traps.ExplosiveBarrel;
import com.telbezo.zombiecubes.traps.Mine;
import com.telbezo.zombiecubes.traps.NailTrap;
import com.telbezo.zombiecubes.traps.OilTrap;
import com.telbezo.zombiecubes.weapon.Bullet;
import com.telbezo.zombiecubes.weapon.Weapon;

/**
 * Bridges the live game objects and the preference keys; every save method only reads from the
 * objects, and every load method only writes into them or appends to their lists.
 */
public class SaveInfo {
    /**
     * Package-private handle that the load methods pass into the constructors of rebuilt enemies,
     * slimes, power-ups, traps and the robot boss.
     */
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private World world;
    private Player player;
    private Level level;
    private Weapon weapon;
    private UpgradeMenu upgradeMenu;
    private WeaponMenu weaponMenu;
    private Controller controller;
    private Bullet bullet;
    private Spawn spawn;
    private HUD hud;
    /**
     * Single store shared by all save and load methods. Its keys form one flat namespace, so two
     * methods writing the same key name overwrite each other.
     */
    public Preferences savePrefs;
    public boolean gameSaved;
    /**
     * Current run's high-score figures, set outside this class. saveHighScoreInfo persists all
     * four, but loadHighScoreInfo reads back only the kill count and the time, so hs_round and
     * hs_points keep whatever value they already hold.
     */
    public static int hs_round, hs_thisRoundTotalKilledZC, hs_points, hs_time;
    /**
     * Result of addHighScore: 1 to 5 for the table slot the run took, or 6 when a branch found the
     * run not better than a compared slot.
     */
    public static int newRecordPlace;

    /**
     * Only stores the references; the state is read from and restored into these same instances
     * later, so they must be the objects the running game screen uses.
     */
    public SaveInfo(ZombieCubes zombieCubes, GameScreen gameScreen, World world, Player player, Level level, Weapon weapon, UpgradeMenu upgradeMenu, WeaponMenu weaponMenu, Controller controller, Bullet bullet, Spawn spawn, HUD hud, Preferences savePrefs) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.world = world;
        this.player = player;
        this.level = level;
        this.weapon = weapon;
        this.upgradeMenu = upgradeMenu;
        this.weaponMenu = weaponMenu;
        this.controller = controller;
        this.bullet = bullet;
        this.spawn = spawn;
        this.hud = hud;
        this.savePrefs = savePrefs;
    }

    /**
     * Writes the full game state. The fixed keys come first, then the helper savers, then the map
     * branch, and a single flush at the end persists everything still pending.
     */
    public void saveData(){
        // Marks that a save exists. loadData never reads this key; it is only set here.
        savePrefs.putBoolean("gameSaved", true);

        // The difficulty is stored as a string and is not read back by loadData.
        savePrefs.putString("difficulty", gameScreen.getDifficulty());

        // These position keys are written first on purpose of order: saveCutsceneInfo runs later
        // and overwrites playerX and playerY with the cutscene box position when a cutscene is
        // playing.
        savePrefs.putFloat("playerX", player.getX());
        savePrefs.putFloat("playerY", player.getY());
        savePrefs.putInteger("playerFloor", player.getFloor());
        savePrefs.putInteger("playerHealth", player.getHp());
        savePrefs.putInteger("playerMetalHearts", player.getMetalHearts());
        savePrefs.putInteger("plank", player.getPlank());
        savePrefs.putInteger("oil", player.getOil());
        savePrefs.putInteger("scrapMetal", player.getScrapMetal());
        savePrefs.putInteger("gas", player.getGas());
        savePrefs.putInteger("electronicParts", player.getElectronicParts());
        savePrefs.putInteger("mines", player.getMine());
        savePrefs.putInteger("nailTrap", player.getNailTrap());
        savePrefs.putInteger("oilTrap", player.getOilTrap());
        savePrefs.putInteger("explosiveBarrel", player.getExplosiveBarrel());
        savePrefs.putInteger("points", gameScreen.getPoints());

        savePrefs.putInteger("level", level.getLevel());
        savePrefs.putInteger("monstersToSpawn", level.getMonsterToSpawn());

        savePrefs.putString("currentMap", gameScreen.getMapName());

        // saveSpawnInfo further down writes these same two keys again with the same spawn values,
        // so either write alone yields the same stored result.
        savePrefs.putFloat("spawnTimer", spawn.getTimer());
        savePrefs.putFloat("spawnTime", spawn.getSpawnTime());

        savePrefs.putString("currentWeapon", weapon.getWeaponString());
        savePrefs.putInteger("currentBulletsInMagazine", weapon.getBulletsInMagazine());
        savePrefs.putInteger("totalBullets", weapon.getTotalBullets());

        savePrefs.putInteger("enemiesLeftToSpawn", level.getMonstersLeftToSpawn());

        savePrefs.putFloat("timer", gameScreen.getTimer());

        savePrefs.putInteger("addHp", spawn.getAddHp());

        // Stores whether the upgrade box is on; on Casino a defeated robot boss forces it on again
        // during load regardless of this value.
        savePrefs.putBoolean("UpgradeBoxTurnedOn", gameScreen.getUp_A_GradeBox().isTurnedOn());

        // Helper savers each own their own key group. saveCutsceneInfo must stay after the player
        // position writes above so its cutscene position wins.
        saveSpawnInfo();
        saveEnemyData();
        saveActivePowerUpData();
        savePowerUpData();
        saveUpgradeData();
        saveHighScoreInfo();
        saveTrapsData();
        // Also writes the watched flag of each cutscene as "cutsceneNumber" plus its index, which
        // the House branch of loadData reads back as "cutsceneNumber2".
        saveCutsceneInfo();
        // Records doBossMode, which loadData uses to decide whether to rebuild boss state via
        // loadBossInfoStuff.
        saveBossInfoStuff();
        saveKeyInfo();
        saveDestroyedWalls();
        saveDoorData();
        savePowerData();
        saveDialogData();

        // Map-specific keys; a map outside these four names gets none of them, and on load the
        // matching branch reads the keys only when the same map is loaded.
        if(world.getMapName().equals("House")) {
            saveLockCodeData();
            saveBookshelfData();

            savePrefs.putBoolean("houseBossDoorLocked", world.isHouseBossDoorLocked());
        }else if(world.getMapName().equals("Lab")){
            saveFuseData();
            saveTeleporterData();
            saveLockCodeData();
            saveCodeLightData();

            savePrefs.putBoolean("codeEntered", world.isCodeEntered());
            savePrefs.putBoolean("blackboardMiniGameDone", world.getBlackboard().isMiniGameDone());
            savePrefs.putBoolean("worldFuseBoxDialogRendered", world.isFuseBoxDialogRender());
            // Robot position and health are stored only while a boss fight is active, because
            // loadBossInfoStuff only rebuilds the robot when doBossMode was saved as true.
            if(gameScreen.isBossMode()){
                saveRobotBossData();
            }
            // Written on both Lab and Casino under the same key, so on load each map reads its own
            // last saved value.
            savePrefs.putBoolean("robotBossDefeated", world.isRobotBossDefeated());
        }else if(world.getMapName().equals("Plane")){
            savePrefs.putBoolean("planeGotWeapon", player.isPlaneGotWeapon());
            savePrefs.putBoolean("isFlappyCircleBeaten", world.isFlappyCircleBeat());

            // The horde counter is only read back by loadBossInfoStuff for Plane, that is, only
            // when the save was taken in boss mode.
            savePrefs.putInteger("hordeMonstersToSpawn", level.getHordeMonstersToSpawn());

            savePrefs.putBoolean("planeIsGoingDown", world.isPlaneGoingDown());
            // Plane countdown in seconds; loadData falls back to 300 (5*60) when the key is
            // absent.
            savePrefs.putInteger("planeGoingDownSeconds", world.getSecondsLeftPlaneGoingDown());
        }else if(world.getMapName().equals("Casino")){
            savePrefs.putBoolean("casinoEventFinished", world.getPowerGenerator().isCasinoEventFinished());
            savePrefs.putBoolean("casinoEvent", world.getPowerGenerator().isCasinoEvent());
            savePrefs.putFloat("casinoTimer", world.getPowerGenerator().getCasinoTimer());
            savePrefs.putBoolean("casinoElevatorUsed", world.isElevatorUsed());
            savePrefs.putBoolean("casinoBeenTo6thFloor", gameScreen.getMiniGameMenu().isBeenTo6thFloor());
            savePrefs.putBoolean("robotBossDefeated", world.isRobotBossDefeated());
            // Casino additionally requires that the robot object exists, since saveRobotBossData
            // dereferences it without a null check.
            if(gameScreen.isBossMode() && controller.getZombieAssKicker3000() != null){
                saveRobotBossData();
            }
        }

        // Persists all puts made above. savePowerUpData and saveActivePowerUpData already flushed
        // partway through, so a crash before this line can leave a half-updated store.
        savePrefs.flush();
    }

    /**
     * Restores the state written by saveData. Missing integer and float keys read as 0 and missing
     * booleans as false. Append-based loaders (keys, doors, walls, dialogs, fuses, enemies, traps,
     * power-ups) add to the existing lists, so they expect those lists to be empty on entry.
     */
    public void loadData(){
        // The game timer is restored first; the spawn timer pair is restored here and again by
        // loadSpawnInfo with the same keys.
        gameScreen.setTimer(savePrefs.getFloat("timer"));

        spawn.setTimer(savePrefs.getFloat("spawnTimer"));
        spawn.setSpawnTime(savePrefs.getFloat("spawnTime"));

        // Position is set before the camera so the camera centres on the restored player; a
        // cutscene save stores the cutscene box corner here instead of the live position.
        player.setX(savePrefs.getFloat("playerX"));
        player.setY(savePrefs.getFloat("playerY"));
        // Uses the player's x and y just restored above, with depth 0.
        gameScreen.getCamera().position.set(player.getX(), player.getY(), 0);
        player.setFloor(savePrefs.getInteger("playerFloor"));
        player.setHp(savePrefs.getInteger("playerHealth"));
        player.setMetalHearts(savePrefs.getInteger("playerMetalHearts"));
        player.setPlank(savePrefs.getInteger("plank"));
        player.setOil(savePrefs.getInteger("oil"));
        player.setScrapMetal(savePrefs.getInteger("scrapMetal"));
        player.setGas(savePrefs.getInteger("gas"));
        player.setElectronicParts(savePrefs.getInteger("electronicParts"));
        player.setNailTrap(savePrefs.getInteger("nailTrap"));
        player.setOilTrap(savePrefs.getInteger("oilTrap"));
        player.setExplosiveBarrel(savePrefs.getInteger("explosiveBarrel"));
        player.setMine(savePrefs.getInteger("mines"));
        gameScreen.setPoints(savePrefs.getInteger("points"));
        // The score label is refreshed from the same saved value, so the display matches the
        // points without waiting for a score change.
        hud.adjustScoreText(savePrefs.getInteger("points"));

        level.setLevel(savePrefs.getInteger("level"));
        level.setMonsterToSpawn(savePrefs.getInteger("monstersToSpawn"));

        // Upgrade levels and costs for weapons and controller balance upgrades are restored before
        // the current weapon is set.
        loadUpgradeData();

        weapon.setWeapon(savePrefs.getString("currentWeapon"));
        weapon.setCurrentBullets(savePrefs.getInteger("currentBulletsInMagazine"));
        // A saved magazine of 0 also restores the out-of-bullets flag, which has no key of its
        // own.
        if(savePrefs.getInteger("currentBulletsInMagazine") == 0){
            weapon.setOutOfBullets(true);
        }

        weapon.setTotalBullets(savePrefs.getInteger("totalBullets"));
        // Tells the weapon menu about the weapon in hand, using the same weapon string as
        // setWeapon above.
        weaponMenu.setWeaponBoughtToFalse(savePrefs.getString("currentWeapon"));

        level.setMonstersLeftToSpawn(savePrefs.getInteger("enemiesLeftToSpawn"));

        // Rewrites the spawn timer and spawn time already set at the top of this method with the
        // same keys.
        loadSpawnInfo();

        // addHp must be restored before loadEnemyData, because every rebuilt normal enemy is
        // constructed with spawn.getAddHp() + 4 health before its saved health is applied.
        spawn.setAddHp(savePrefs.getInteger("addHp"));
        gameScreen.getUp_A_GradeBox().setTurnedOn(savePrefs.getBoolean("UpgradeBoxTurnedOn"));

        // Ground power-ups load before active ones so that, on an empty list, indices 0 to n-1
        // match the saved indices used by setPowerUpsRemoveTimer.
        loadPowerUpData();
        loadActivePowerUpData();
        // Enemies and slimes are rebuilt from their saved lists here, after addHp above.
        loadEnemyData();
        loadHighScoreInfo();
        loadTrapsData();
        loadKeyInfo();
        loadDestroyedWalls();
        loadDoorData();
        loadPowerData();

        // Boss mode is switched on before the map branches so that loadCodeEnteredData's
        // isBossMode check sees the restored flag and leaves the boss-room doors closed.
        if(savePrefs.getBoolean("doBossMode")){
            gameScreen.setBossMode(true);
            loadBossInfoStuff();
        }

        // Lab: fuses, teleporters and the entered code come first; a defeated robot then replaces
        // the four cells at (97,47), (98,47), (97,60) and (98,60) with the tile held in cell
        // (0,1), overriding any door tiles set by loadBossInfoStuff.
        if(world.getMapName().equals("Lab")){
            loadFuseData();
            loadTeleporterData();
            loadCodeEnteredData();
            world.getBlackboard().setMiniGameDone(savePrefs.getBoolean("blackboardMiniGameDone"));
            world.setFuseBoxDialogRender(savePrefs.getBoolean("worldFuseBoxDialogRendered"));
            if(savePrefs.getBoolean("robotBossDefeated")){
                world.setRobotBossDefeated(true);
                world.getLayer().getCell(97, 47).setTile(world.getLayer().getCell(0, 1).getTile());
                world.getLayer().getCell(98, 47).setTile(world.getLayer().getCell(0, 1).getTile());
                world.getLayer().getCell(97, 60).setTile(world.getLayer().getCell(0, 1).getTile());
                world.getLayer().getCell(98, 60).setTile(world.getLayer().getCell(0, 1).getTile());
            }
        }else if(world.getMapName().equals("House")){
            // House: the locked boss door and loadBossInfoStuff both copy the tiles of cells (0,0)
            // and (1,0) into (15,85) and (16,85).
            if(savePrefs.getBoolean("houseBossDoorLocked")){
                gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
                gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());

                gameScreen.getWorld().setHouseBossDoorLocked(true);
            }

            // Reads the watched flag of cutscene index 2 written by saveCutsceneInfo's loop; when
            // set, cell (75,41) takes the tile from cell (0,1).
            if(savePrefs.getBoolean("cutsceneNumber2")){
                gameScreen.getWorld().getLayer().getCell(75, 41).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
            }
        }else if(world.getMapName().equals("Plane")){
            //set point light
            if(player.getFloor() == 1) {
                // Floor 1 gets a light distance of 800 with alpha 1 and floor 0 a distance of 200
                // with alpha 0.7; other floor values leave the light as it is.
                player.getPointLight().setDistance(800);
                player.getPointLight().setColor(0, 0, 0,1);
            }else if(player.getFloor() == 0){
                player.getPointLight().setDistance(200);
                player.getPointLight().setColor(0, 0, 0, 0.7f);
            }

            player.setPlaneGotWeapon(savePrefs.getBoolean("planeGotWeapon"));

            //if already beaten the game, display machine guy
            if(savePrefs.getBoolean("isFlappyCircleBeaten", false)) {
                // When the flag is set, cell (63,82) takes the tile from cell (1,1) so the map
                // matches the beaten state.
                gameScreen.getWorld().setFlappyCircleBeat(true);
                gameScreen.getWorld().getLayer().getCell(63, 82).setTile(gameScreen.getWorld().getLayer().getCell(1, 1).getTile());
            }

            world.setPlaneGoingDown(savePrefs.getBoolean("planeIsGoingDown", false));
            // Defaults of false and 300 seconds apply when a save predates these keys or came from
            // another map.
            world.setSecondsLeftPlaneGoingDown(savePrefs.getInteger("planeGoingDownSeconds", 5*60));
        } else if(world.getMapName().equals("Casino")){
            // A finished casino event also sets the power generator running; the running state has
            // no key of its own.
            if(savePrefs.getBoolean("casinoEventFinished", false)){
                world.getPowerGenerator().setCasinoEventFinished(true);
                world.getPowerGenerator().setRunning(true);
            }
            // An active event restores its timer (0 if missing) and copies the tile of cell (4,2)
            // into cell (92,11).
            if(savePrefs.getBoolean("casinoEvent", false)){
                world.getPowerGenerator().setCasinoEvent(true);
                world.getPowerGenerator().setCasinoTimer(savePrefs.getFloat("casinoTimer", 0f));
                world.getLayer().getCell(92, 11).setTile(world.getLayer().getCell(4, 2).getTile());
            }
            gameScreen.getMiniGameMenu().setBeenTo6thFloor(savePrefs.getBoolean("casinoBeenTo6thFloor", false));
            world.setElevatorUsed(savePrefs.getBoolean("casinoElevatorUsed", false));

            // A defeated robot on Casino also turns the power on, forces the upgrade box on and
            // adds the power lights, overriding the UpgradeBoxTurnedOn value restored earlier.
            if(savePrefs.getBoolean("robotBossDefeated")){
                world.setRobotBossDefeated(true);
                gameScreen.getWorld().getLayer().getCell(24, 101).setTile(gameScreen.getWorld().getLayer().getCell(0, 1).getTile());
                world.setPowerOn(true);
                gameScreen.getUp_A_GradeBox().setTurnedOn(true);
                world.addPowerLights();
            }
        }

        // Dialogs and cutscenes are restored last among the state keys, so a resumed cutscene
        // starts after the map, power and boss state are in place.
        loadDialogData();
        loadCutsceneInfo();

        // Final step that lets the world apply the restored lists, such as opened doors and
        // destroyed walls, to itself.
        world.loadWorldData();
    }

    /**
     * Stores the watched dialog ids as a count plus "watchedHudDialog" plus index; an empty list
     * stores a count of 0 and no entries.
     */
    public void saveDialogData(){
        savePrefs.putInteger("amountOfWatchedDialogs", gameScreen.getHud().getWatchedDialogList().size());
        for(int i = 0; i < gameScreen.getHud().getWatchedDialogList().size(); i++){
            savePrefs.putInteger("watchedHudDialog" + i, gameScreen.getHud().getWatchedDialogList().get(i));
        }
    }

    /**
     * Appends the saved ids to the HUD list, so calling it on a list that already holds entries
     * leaves duplicates.
     */
    public void loadDialogData(){
        for(int i = 0; i < savePrefs.getInteger("amountOfWatchedDialogs"); i++){
            gameScreen.getHud().getWatchedDialogList().add(savePrefs.getInteger("watchedHudDialog" + i));
        }
    }

    /**
     * Stores the robot's position and current and maximum health; loadBossInfoStuff passes these
     * four values to a new ZombieAssKicker3000.
     */
    public void saveRobotBossData(){
        savePrefs.putFloat("robotX", gameScreen.getController().getZombieAssKicker3000().getX());
        savePrefs.putFloat("robotY", gameScreen.getController().getZombieAssKicker3000().getY());
        savePrefs.putInteger("robotHP", gameScreen.getController().getZombieAssKicker3000().getHp());
        savePrefs.putInteger("robotMaxHP", gameScreen.getController().getZombieAssKicker3000().getMaxHp());
    }

    /**
     * Restores the entered-code flag and, outside boss mode, copies the tile of cell (0,1) into
     * cells (97,47) and (98,47).
     */
    public void loadCodeEnteredData(){
        if(savePrefs.getBoolean("codeEntered")){
            world.setCodeEntered(true);

            // In boss mode loadBossInfoStuff has just placed the locked-door tiles on these cells,
            // and skipping this keeps them.
            if(!gameScreen.isBossMode()) {
                world.getLayer().getCell(97, 47).setTile(world.getLayer().getCell(0, 1).getTile());
                world.getLayer().getCell(98, 47).setTile(world.getLayer().getCell(0, 1).getTile());
            }
        }
    }

    /**
     * Stores exactly six code lights as "codeLight0" to "codeLight5"; the list must hold at least
     * six entries, or get(i) throws.
     */
    public void saveCodeLightData(){
        for(int i = 0; i < 6; i++){
            savePrefs.putBoolean("codeLight" + i, world.getCodeLightList().get(i).isOn());
        }
    }

    /**
     * Only the first teleporter's active and first-use flags are stored; the list must not be
     * empty.
     */
    public void saveTeleporterData(){
        savePrefs.putBoolean("teleporterActive", world.getTeleporterList().get(0).isActive());
        savePrefs.putBoolean("teleporterFirstUsed", world.getTeleporterList().get(0).isFirstUse());
    }

    /**
     * The single saved pair is applied to every teleporter in the list, so all teleporters end up
     * with the state of the first one.
     */
    public void loadTeleporterData(){
        for(int i = 0; i < world.getTeleporterList().size(); i++){
            world.getTeleporterList().get(i).setActive(savePrefs.getBoolean("teleporterActive"));
            world.getTeleporterList().get(i).setFirstUse(savePrefs.getBoolean("teleporterFirstUsed"));
        }
    }

    /**
     * Stores the player's fuse count and the ids of fuses already placed, as a count plus "fuseId"
     * plus index.
     */
    public void saveFuseData(){
        savePrefs.putInteger("playerFuses", player.getFuses());

        savePrefs.putInteger("amountOfFuses", world.getAddedFuseId().size());
        for(int i = 0; i < world.getAddedFuseId().size(); i++){
            savePrefs.putInteger("fuseId" + i, world.getAddedFuseId().get(i));
        }
    }

    /**
     * Appends the saved fuse ids to the world's list, then restores the player's fuse count.
     */
    public void loadFuseData(){
        for(int i = 0; i < savePrefs.getInteger("amountOfFuses"); i++){
            world.getAddedFuseId().add(savePrefs.getInteger("fuseId" + i));
        }

        player.setFuses(savePrefs.getInteger("playerFuses"));
    }

    /**
     * Stores whether the movable bookshelf has been moved.
     */
    public void saveBookshelfData(){
        savePrefs.putBoolean("bookshelfMoved", world.getMoveableBookshelf().isMoved());
    }

    public void loadBookshelfData(){
    }

    /**
     * Stores the lock-code digits 1 to 4, digits 5 and 6 only on Lab, and eight binary numbers
     * from the world's sign code.
     */
    public void saveLockCodeData(){
        savePrefs.putInteger("LockCodeNumber1", world.getSignCode().getNumber1());
        savePrefs.putInteger("LockCodeNumber2", world.getSignCode().getNumber2());
        savePrefs.putInteger("LockCodeNumber3", world.getSignCode().getNumber3());
        savePrefs.putInteger("LockCodeNumber4", world.getSignCode().getNumber4());
        // House saves only four digits, so LockCodeNumber5 and 6 keep whatever value an earlier
        // Lab save left.
        if(world.getMapName().equals("Lab")) {
            savePrefs.putInteger("LockCodeNumber5", world.getSignCode().getNumber5());
            savePrefs.putInteger("LockCodeNumber6", world.getSignCode().getNumber6());
        }

        savePrefs.putInteger("binary1Number", world.getSignCode().getBinaryNumber1());
        savePrefs.putInteger("binary2Number", world.getSignCode().getBinaryNumber2());
        savePrefs.putInteger("binary3Number", world.getSignCode().getBinaryNumber3());
        savePrefs.putInteger("binary4Number", world.getSignCode().getBinaryNumber4());
        savePrefs.putInteger("binary5Number", world.getSignCode().getBinaryNumber5());
        savePrefs.putInteger("binary6Number", world.getSignCode().getBinaryNumber6());
        savePrefs.putInteger("binary7Number", world.getSignCode().getBinaryNumber7());
        savePrefs.putInteger("binary8Number", world.getSignCode().getBinaryNumber8());
    }

    /**
     * A single flag; loadPowerData rebuilds the lights from it rather than storing them.
     */
    public void savePowerData(){
        savePrefs.putBoolean("powerOn", world.isPowerOn());
    }

    /**
     * Does nothing when the flag is false, so the world keeps its current power state in that
     * case.
     */
    public void loadPowerData(){
        if(savePrefs.getBoolean("powerOn")){
            world.setPowerOn(true);
            world.addPowerLights();
            // On Lab the fuse box is also switched on so it matches the powered world.
            if(world.getMapName().equals("Lab")) {
                world.getFuseBox().setTurnedOn(true);
            }
        }
    }

    /**
     * Stores each opened door as integer tile coordinates; the cast drops any fraction, for
     * example 12.7 becomes 12.
     */
    public void saveDoorData(){
        savePrefs.putInteger("savedDoorsToOpen", world.getOpenedDoorsList().size());
        for (int i = 0; i < world.getOpenedDoorsList().size(); i++) {
            savePrefs.putInteger("doorToOpenXTile" + i, (int) world.getOpenedDoorsList().get(i).x);
            savePrefs.putInteger("doorToOpenYTile" + i, (int) world.getOpenedDoorsList().get(i).y);
        }
    }

    /**
     * Appends a Vector2 per saved door to the world's list; loadWorldData at the end of loadData
     * runs after this.
     */
    public void loadDoorData(){
        for(int i = 0; i < savePrefs.getInteger("savedDoorsToOpen"); i++){
            world.getOpenedDoorsList().add(new Vector2(savePrefs.getInteger("doorToOpenXTile" + i), savePrefs.getInteger("doorToOpenYTile" + i)));
        }
    }

    /**
     * Stores destroyed walls as integer tile coordinates, with the same count plus index layout as
     * the doors.
     */
    public void saveDestroyedWalls(){
        savePrefs.putInteger("amountOfDestroyedWalls", world.getDestroyedWalls().size());
        for (int i = 0; i < world.getDestroyedWalls().size(); i++) {
            savePrefs.putInteger("destroyedWallsTileX" + i, (int) world.getDestroyedWalls().get(i).x);
            savePrefs.putInteger("destroyedWallsTileY" + i, (int) world.getDestroyedWalls().get(i).y);
        }
    }

    /**
     * Appends the saved walls, then sets the wall counter to the saved count, for example 3 walls
     * give setWallsToDestroy(3).
     */
    public void loadDestroyedWalls(){
        for(int i = 0; i < savePrefs.getInteger("amountOfDestroyedWalls"); i++){
            world.getDestroyedWalls().add(new Vector2(savePrefs.getInteger("destroyedWallsTileX" + i), savePrefs.getInteger("destroyedWallsTileY" + i)));
        }

        world.setWallsToDestroy(savePrefs.getInteger("amountOfDestroyedWalls"));
    }

    /**
     * Two independent string lists: keys held and keys picked up, each as a count plus an indexed
     * key.
     */
    public void saveKeyInfo(){
        savePrefs.putInteger("AmountOfKeys", player.getKeyList().size());
        for (int i = 0; i < player.getKeyList().size(); i++) {
            savePrefs.putString("Key" + i, player.getKeyList().get(i));
        }

        savePrefs.putInteger("PickedUpKeysAmount", player.getPickedUpKeyList().size());
        for (int i = 0; i < player.getPickedUpKeyList().size(); i++) {
            savePrefs.putString("PickedUpKey" + i, player.getPickedUpKeyList().get(i));
        }
    }

    /**
     * Appends to both player lists; a missing count reads as 0, so no keys are added.
     */
    public void loadKeyInfo(){
        for(int i = 0; i < savePrefs.getInteger("AmountOfKeys"); i++){
            player.getKeyList().add(savePrefs.getString("Key" + i));
        }

        for(int i = 0; i < savePrefs.getInteger("PickedUpKeysAmount"); i++){
            player.getPickedUpKeyList().add(savePrefs.getString("PickedUpKey" + i));
        }

    }

    /**
     * Records whether a boss fight is active. doBossStuffNumber is set to 1 only on House in boss
     * mode; on other maps in boss mode it keeps its previous stored value.
     */
    public void saveBossInfoStuff(){
        if(gameScreen.isBossMode()){
            //do save stuff for boss
            savePrefs.putBoolean("doBossMode", true);

            // No other map writes a boss stuff number, and loadData does not read this key.
            if(world.getMapName().equals("House")){
                savePrefs.putInteger("doBossStuffNumber", 1);
            }
        }else{
            // Outside boss mode both keys are reset, so loadData skips loadBossInfoStuff.
            savePrefs.putBoolean("doBossMode", false);
            savePrefs.putInteger("doBossStuffNumber", 0);
        }

    }

    /**
     * Rebuilds per-map boss state; called from loadData only when doBossMode was saved as true.
     */
    public void loadBossInfoStuff(){
        if(world.getMapName().equals("House")){
            //remove the locked code door
            gameScreen.getWorld().getLayer().getCell(15, 85).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
            gameScreen.getWorld().getLayer().getCell(16, 85).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
        }else if(world.getMapName().equals("Lab")){
            // A new robot is built from the four values saveRobotBossData stored; if they were
            // never stored, position and health read as 0.
            gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), savePrefs.getFloat("robotX"), savePrefs.getFloat("robotY"), savePrefs.getInteger("robotHP"), savePrefs.getInteger("robotMaxHP")));
            //lock the two corner doors inside boss room
            gameScreen.getWorld().getLayer().getCell(97, 47).setTile(gameScreen.getWorld().getLayer().getCell(0, 0).getTile());
            gameScreen.getWorld().getLayer().getCell(98, 47).setTile(gameScreen.getWorld().getLayer().getCell(1, 0).getTile());
        }else if(world.getMapName().equals("Plane")){
            // Plane copies the tile of cell (5,0) into (58,25), turns horde boss mode on and
            // restores the remaining horde monsters from the saved count.
            gameScreen.getWorld().getLayer().getCell(58, 25).setTile(gameScreen.getWorld().getLayer().getCell(5,0).getTile());
            //reset level information
            level.setHordeBoss(true);
            level.setHordeMonstersToSpawn(savePrefs.getInteger("hordeMonstersToSpawn"));
        }else if(world.getMapName().equals("Casino")){

            // Casino rebuilds the robot the same way as Lab, then copies the tile of cell (4,2)
            // into cell (24,101).
            gameScreen.getController().setZombieAssKicker3000(new ZombieAssKicker3000(zombieCubes, gameScreen, player, gameScreen.getWorld(), savePrefs.getFloat("robotX"), savePrefs.getFloat("robotY"), savePrefs.getInteger("robotHP"), savePrefs.getInteger("robotMaxHP")));
            //unlock the door to next floor
            gameScreen.getWorld().getLayer().getCell(24, 101).setTile(gameScreen.getWorld().getLayer().getCell(4, 2).getTile());
        }
    }

    /**
     * During a cutscene, stores its number and overwrites playerX and playerY with the corner of
     * that cutscene's box, so loading places the player at the cutscene start.
     */
    public void saveCutsceneInfo(){
        if(gameScreen.isDoingCutscene()) {
            savePrefs.putBoolean("doingCutscene", gameScreen.isDoingCutscene());
            savePrefs.putInteger("cutsceneNumber", gameScreen.getCutscenes().getCutsceneNumber());
            //now just save the player values
            savePrefs.putFloat("playerX", gameScreen.getCutscenes().getCutsceneBoxes().get(gameScreen.getCutscenes().getCutsceneNumber()).getX());
            savePrefs.putFloat("playerY", gameScreen.getCutscenes().getCutsceneBoxes().get(gameScreen.getCutscenes().getCutsceneNumber()).getY());
        }else{
            savePrefs.putBoolean("doingCutscene", false);
        }

        //save information about which true false cutscenes have been watched.
        for(int q = 0; q < gameScreen.getCutscenes().getCutsceneWatched().size(); q++) {
            // Watched flags are stored as "cutsceneNumber" plus index, next to the plain
            // "cutsceneNumber" integer key, which is a different key.
            savePrefs.putBoolean("cutsceneNumber" + q, gameScreen.getCutscenes().getCutsceneWatched().get(q));
        }
    }

    /**
     * Restarts a saved cutscene on House or Lab only, then restores each watched flag.
     */
    public void loadCutsceneInfo(){
        // On other maps a saved cutscene flag is ignored and the game resumes normally.
        if(savePrefs.getBoolean("doingCutscene")){
            //check which map you are on
            if(world.getMapName().equals("House")) {
                gameScreen.getCutscenes().doHouseCutscene(savePrefs.getInteger("cutsceneNumber"));
            }else if(world.getMapName().equals("Lab")){
                gameScreen.getCutscenes().doLabCutscene(savePrefs.getInteger("cutsceneNumber"));
            }
        }

        // Iterates over the current list size, not a saved count; indices with no stored key read
        // as false.
        for(int q = 0; q < gameScreen.getCutscenes().getCutsceneWatched().size(); q++) {
            gameScreen.getCutscenes().getCutsceneWatched().set(q, savePrefs.getBoolean("cutsceneNumber" + q));
        }
    }

    /**
     * Stores the spawn timer and spawn interval under the same keys that saveData writes directly.
     */
    public void saveSpawnInfo(){
        savePrefs.putFloat("spawnTimer", spawn.getTimer());
        savePrefs.putFloat("spawnTime", spawn.getSpawnTime());
    }

    /**
     * Restores both spawn values; loadData calls this after setting them once already.
     */
    public void loadSpawnInfo(){
        spawn.setTimer(savePrefs.getFloat("spawnTimer"));
        spawn.setSpawnTime(savePrefs.getFloat("spawnTime"));
    }

    /**
     * Stores each enemy under index-suffixed keys, then each slime; the counts enemiesToSpawn and
     * slimesToSpawn drive the load loops.
     */
    public void saveEnemyData(){
        savePrefs.putInteger("enemiesToSpawn", controller.getEnemyList().size());
        //save the enemies in enemyList
        for(int i = 0; i < controller.getEnemyList().size(); i++){
            savePrefs.putFloat("enemyPositionX"+i, controller.getEnemyList().get(i).getX());
            savePrefs.putFloat("enemyPositionY"+i, controller.getEnemyList().get(i).getY());
            // Health is stored as a float and restored with setHp after construction, replacing
            // the health the constructor set.
            savePrefs.putFloat("enemyHealth"+i, controller.getEnemyList().get(i).getHp());
            savePrefs.putBoolean("isOiled"+i, controller.getEnemyList().get(i).isOiled());
            savePrefs.putBoolean("useAI"+i, controller.getEnemyList().get(i).isUseAI());
            savePrefs.putInteger("enemyFloor"+i, controller.getEnemyList().get(i).getFloor());
            savePrefs.putBoolean("type2Popped"+i, controller.getEnemyList().get(i).isType2Popped());
            savePrefs.putInteger("enemyType"+i, controller.getEnemyList().get(i).getType());
            savePrefs.putBoolean("isBoss"+i, controller.getEnemyList().get(i).isBoss());

            // Reads back the isOiled flag just stored for this index, so the multiplier key exists
            // only for oiled enemies.
            if(savePrefs.getBoolean("isOiled"+i)) {
                savePrefs.putFloat("oilSpeedMultiplier"+i, controller.getEnemyList().get(i).getOilSpeedMultiplier());
            }

            // The trap timers use keys without an index, so with several trapped enemies the last
            // one saved determines the stored timers.
            if(controller.getEnemyList().get(i).isHitByTrap()){
                savePrefs.putBoolean("enemyHitByTrap"+i, controller.getEnemyList().get(i).isHitByTrap());
                savePrefs.putFloat("hitByTrapTimer", controller.getEnemyList().get(i).getHitByTrapTimer());
                savePrefs.putFloat("hitByTrapTimerDuration", controller.getEnemyList().get(i).getHitByTrapTimerDuration());
            }else{
                savePrefs.putBoolean("enemyHitByTrap"+i, controller.getEnemyList().get(i).isHitByTrap());
            }
        }

        // Slimes keep only position and timer.
        savePrefs.putInteger("slimesToSpawn", controller.getSlimeList().size());
        for(int i = 0; i < controller.getSlimeList().size(); i++){
            savePrefs.putFloat("slimeX"+i, controller.getSlimeList().get(i).getX());
            savePrefs.putFloat("slimeY"+i, controller.getSlimeList().get(i).getY());
            savePrefs.putFloat("slimeTimer"+i, controller.getSlimeList().get(i).getTimer());
        }
    }

    /**
     * Rebuilds enemies first, then slimes. get(i) reaches the new enemy only when the list was
     * empty before loading, since addEnemy appends.
     */
    public void loadEnemyData(){
        for(int i = 0; i < savePrefs.getInteger("enemiesToSpawn"); i++){
            if(savePrefs.getBoolean("isBoss" + i)){
                // Boss enemies become BigZombieCube with the fixed value 5*60 (300) and their AI
                // flag; their floor and type are not passed.
                controller.addEnemy(new BigZombieCube(zombieCubes, gameScreen, player, bullet, controller, world, savePrefs.getFloat("enemyPositionX"+i), savePrefs.getFloat("enemyPositionY"+i), 5*60, savePrefs.getBoolean("useAI" + i)));
            }else {
                // Normal enemies start with spawn.getAddHp() + 4, for example 6 when addHp is 2,
                // and that value is replaced by the saved health just below.
                controller.addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, bullet, controller, world, savePrefs.getFloat("enemyPositionX" + i), savePrefs.getFloat("enemyPositionY" + i), spawn.getAddHp() + 4, savePrefs.getBoolean("useAI" + i), savePrefs.getInteger("enemyFloor" + i), savePrefs.getInteger("enemyType" + i)));
            }
            controller.getEnemyList().get(i).setHp(savePrefs.getFloat("enemyHealth"+i));
            controller.getEnemyList().get(i).setType2Popped(savePrefs.getBoolean("type2Popped"+i));

            // Only enemies saved as oiled get their multiplier, through setOiled.
            if(savePrefs.getBoolean("isOiled"+i)){
                controller.getEnemyList().get(i).setOiled(savePrefs.getFloat("oilSpeedMultiplier"+i));
            }

            if(savePrefs.getBoolean("enemyHitByTrap"+i)){
                controller.getEnemyList().get(i).setHitByTrap(true);
                controller.getEnemyList().get(i).setHitByTrapTimer(savePrefs.getFloat("hitByTrapTimer"));
                controller.getEnemyList().get(i).setHitByTrapTimerDuration(savePrefs.getFloat("hitByTrapTimerDuration"));
            }
        }

        // Slimes are created at their saved position, then their timer is restored by index.
        for(int i = 0; i < savePrefs.getInteger("slimesToSpawn"); i++){
            controller.addSlime(new Slime(zombieCubes, gameScreen, player, controller, savePrefs.getFloat("slimeX"+i), savePrefs.getFloat("slimeY"+i)));
            controller.getSlimeList().get(i).setTimer(savePrefs.getFloat("slimeTimer"+i));
        }
    }

    /**
     * Stores only power-ups lying on the ground (not active), reusing the stored count as the next
     * index n so the saved entries are numbered 0, 1, 2 without gaps.
     */
    public void savePowerUpData(){
        // The count starts at 0 on each save, so entries from an earlier, larger save are no
        // longer covered by the count.
        savePrefs.putInteger("powerUpsToSpawn", 0);
        for(int i = 0; i < controller.getPowerUpsList().size(); i++){
            if(!controller.getPowerUpsList().get(i).isPowerUpActive()) {
                // n is read from the store just updated, for example after two ground power-ups n
                // is 2 and the next one is written with suffix 2.
                int n = savePrefs.getInteger("powerUpsToSpawn");
                savePrefs.putInteger("powerUpsToSpawn", n + 1);
                savePrefs.putFloat("powerUpPositionX" + n, controller.getPowerUpsList().get(i).getX());
                savePrefs.putFloat("powerUpPositionY" + n, controller.getPowerUpsList().get(i).getY());
                savePrefs.putInteger("powerUpId" + n, controller.getPowerUpsList().get(i).getPowerUpID());
                savePrefs.putFloat("powerUpsRemoveTimer" + n, controller.getPowerUpsList().get(i).getPowerUpsRemoveTimer());
                // Flushes after each stored power-up.
                savePrefs.flush();
            }
        }
    }

    /**
     * Spawns each saved ground power-up with active set to false, restores its removal timer, then
     * sets the count to 0.
     */
    public void loadPowerUpData(){
        for(int i = 0; i < savePrefs.getInteger("powerUpsToSpawn"); i++){
            controller.addPowerUps(new PowerUps(zombieCubes, gameScreen, player, controller, weapon, savePrefs.getInteger("powerUpId" + i), savePrefs.getFloat("powerUpPositionX" + i), savePrefs.getFloat("powerUpPositionY" + i), false));
            // Index i matches the new power-up only when the list was empty before this method,
            // which loadData keeps by calling it before loadActivePowerUpData.
            controller.getPowerUpsList().get(i).setPowerUpsRemoveTimer(savePrefs.getFloat("powerUpsRemoveTimer" + i));
        }
        // Clearing and flushing the count means a second load without a new save restores no
        // ground power-ups.
        savePrefs.putInteger("powerUpsToSpawn", 0);
        savePrefs.flush();
    }

    /**
     * Stores active power-ups with the same gapless counting, plus the remaining timer for ids 2,
     * 3 and 4 under keys without an index.
     */
    public void saveActivePowerUpData(){
        savePrefs.putInteger("amountOfActivePowerUps", 0);
        for(int i = 0; i < controller.getPowerUpsList().size(); i++){
            if(controller.getPowerUpsList().get(i).isPowerUpActive()){
                int n = savePrefs.getInteger("amountOfActivePowerUps");
                savePrefs.putInteger("amountOfActivePowerUps", n + 1);
                savePrefs.putInteger("activePowerUpID" + n, controller.getPowerUpsList().get(i).getPowerUpID());
                // Other ids store only their id; a second active power-up with the same id
                // overwrites the shared timer key.
                switch(savePrefs.getInteger("activePowerUpID" + n)){
                    case 2:
                        savePrefs.putFloat("doublePointsTimer", controller.getPowerUpsList().get(i).getDoublePointsTimer());
                        savePrefs.flush();
                        break;
                    case 3:
                        savePrefs.putFloat("speedBoostTimer", controller.getPowerUpsList().get(i).getSpeedBoostTimer());
                        savePrefs.flush();
                        break;
                    case 4:
                        savePrefs.putFloat("inviTimer", controller.getPowerUpsList().get(i).getInviTimer());
                        savePrefs.flush();
                        break;
                }
            }
        }
    }

    /**
     * Re-creates each active power-up at the fixed point (10,10) with active set to true, then
     * sets the count to 0 and flushes.
     */
    public void loadActivePowerUpData(){
        for(int i = 0; i < savePrefs.getInteger("amountOfActivePowerUps"); i++){
            controller.addPowerUps(new PowerUps(zombieCubes, gameScreen, player, controller, weapon, savePrefs.getInteger("activePowerUpID" + i), 10, 10, true));

            // Id 4 also makes the player invincible at once; other ids get no extra player state
            // here.
            if(savePrefs.getInteger("activePowerUpID" + i) == 4){
                player.setInvincible(true);
            }
        }
        // As with ground power-ups, a repeated load without a new save restores none.
        savePrefs.putInteger("amountOfActivePowerUps", 0);
        savePrefs.flush();
    }

    /**
     * Stores levels and costs for the nine weapons, the general upgrades on the weapon and the
     * balance upgrades on the controller, each under its own key.
     */
    public void saveUpgradeData(){
        //level data
        savePrefs.putInteger("pistolLevel", weapon.getPistolLevel());
        savePrefs.putInteger("rifleLevel", weapon.getRifleLevel());
        savePrefs.putInteger("machineGunLevel", weapon.getMachineGunLevel());
        savePrefs.putInteger("uziLevel", weapon.getUziLevel());
        savePrefs.putInteger("shotgunLevel", weapon.getShotgunLevel());
        savePrefs.putInteger("laserGunLevel", weapon.getLaserGunLevel());
        savePrefs.putInteger("bazookaLevel", weapon.getBazookaLevel());
        savePrefs.putInteger("bowLevel", weapon.getBowLevel());
        savePrefs.putInteger("revolverLevel", weapon.getRevolverLevel());
        //upgrade costs
        savePrefs.putInteger("upgradePistolLevelCost", weapon.getUpgradePistolLevelCost());
        savePrefs.putInteger("upgradeRifleLevelCost", weapon.getUpgradeRifleLevelCost());
        savePrefs.putInteger("upgradeMachineGunLevelCost", weapon.getUpgradeMachineGunLevelCost());
        savePrefs.putInteger("upgradeUziLevelCost", weapon.getUpgradeUziLevelCost());
        savePrefs.putInteger("upgradeShotgunLevelCost", weapon.getUpgradeShotgunLevelCost());
        savePrefs.putInteger("upgradeLaserGunLevelCost", weapon.getUpgradeLaserGunLevelCost());
        savePrefs.putInteger("upgradeBazookaGunLevelCost", weapon.getUpgradeBazookaLevelCost());
        savePrefs.putInteger("upgradeBowLevelCost", weapon.getUpgradeBowLevelCost());
        savePrefs.putInteger("upgradeRevolverLevelCost", weapon.getUpgradeRevolverLevelCost());
        //General Upgrades
        savePrefs.putInteger("powerUpsTimeLevel", weapon.getPowerUpsTimeLevel());
        savePrefs.putInteger("powerUpsTimeLevelCost", weapon.getPowerUpsTimeLevelCost());
        savePrefs.putInteger("magazineLevel", weapon.getMagazineLevel());
        savePrefs.putInteger("magazineLevelCost", weapon.getUpgradeMagazineLevelCost());
        savePrefs.putInteger("reloadLevel", weapon.getReloadLevel());
        savePrefs.putInteger("reloadLevelCost", weapon.getUpgradeReloadLevelCost());
        savePrefs.putInteger("speedBoostLevel", weapon.getSpeedBoostLevel());
        savePrefs.putInteger("speedBoostLevelCost", weapon.getSpeedBoostLevelCost());
        savePrefs.putInteger("healthKitLevel", weapon.getHealthKitLevel());
        //balance upgrades
        savePrefs.putInteger("powerUpSpawnChanceLevel", controller.getPowerUpSpawnChanceLevel());
        savePrefs.putInteger("powerUpSpawnChanceLevelCost", controller.getPowerUpSpawnChanceLevelCost());
        savePrefs.putInteger("durationLevel", controller.getDurationLevel());
        savePrefs.putInteger("durationLevelCost", controller.getDurationLevelCost());
        savePrefs.putInteger("increaseDamageLevel", controller.getIncreaseDamageLevel());
        savePrefs.putInteger("increaseDamageLevelCost", controller.getIncreaseDamageLevelCost());
        savePrefs.putInteger("oilEffectLevel", controller.getOilEffectLevel());
        savePrefs.putInteger("oilEffectLevelCost", controller.getOilEffectLevelCost());
        savePrefs.putInteger("explosiveBarrelLevel", controller.getExplosiveBarrelLevel());
        savePrefs.putInteger("explosiveBarrelLevelCost", controller.getExplosiveBarrelLevelCost());

    }

    /**
     * Mirror of saveUpgradeData. The bazooka cost key carries "Gun" in both methods, so they must
     * stay identical, and healthKitLevel has no cost key.
     */
    public void loadUpgradeData(){
        //level data
        weapon.setPistolLevel(savePrefs.getInteger("pistolLevel"));
        weapon.setRifleLevel(savePrefs.getInteger("rifleLevel"));
        weapon.setMachineGunLevel(savePrefs.getInteger("machineGunLevel"));
        weapon.setUziLevel(savePrefs.getInteger("uziLevel"));
        weapon.setShotgunLevel(savePrefs.getInteger("shotgunLevel"));
        weapon.setLaserGunLevel(savePrefs.getInteger("laserGunLevel"));
        weapon.setBazookaLevel(savePrefs.getInteger("bazookaLevel"));
        weapon.setBowLevel(savePrefs.getInteger("bowLevel"));
        weapon.setRevolverLevel(savePrefs.getInteger("revolverLevel"));
        //Upgrade Costs
        weapon.setUpgradePistolLevelCost(savePrefs.getInteger("upgradePistolLevelCost"));
        weapon.setUpgradeRifleLevelCost(savePrefs.getInteger("upgradeRifleLevelCost"));
        weapon.setUpgradeMachineGunLevelCost(savePrefs.getInteger("upgradeMachineGunLevelCost"));
        weapon.setUpgradeUziLevelCost(savePrefs.getInteger("upgradeUziLevelCost"));
        weapon.setUpgradeShotgunLevelCost(savePrefs.getInteger("upgradeShotgunLevelCost"));
        weapon.setUpgradeLaserGunLevelCost(savePrefs.getInteger("upgradeLaserGunLevelCost"));
        weapon.setUpgradeBazookaLevelCost(savePrefs.getInteger("upgradeBazookaGunLevelCost"));
        weapon.setUpgradeBowLevelCost(savePrefs.getInteger("upgradeBowLevelCost"));
        weapon.setUpgradeRevolverLevelCost(savePrefs.getInteger("upgradeRevolverLevelCost"));
        //General Upgrades
        weapon.setPowerUpsTimeLevel(savePrefs.getInteger("powerUpsTimeLevel"));
        weapon.setPowerUpsTimeLevelCost(savePrefs.getInteger("powerUpsTimeLevelCost"));
        weapon.setMagazineLevel(savePrefs.getInteger("magazineLevel"));
        weapon.setUpgradeMagazineLevelCost(savePrefs.getInteger("magazineLevelCost"));
        weapon.setReloadLevel(savePrefs.getInteger("reloadLevel"));
        weapon.setUpgradeReloadLevelCost(savePrefs.getInteger("reloadLevelCost"));
        weapon.setSpeedBoostLevel(savePrefs.getInteger("speedBoostLevel"));
        weapon.setSpeedBoostLevelCost(savePrefs.getInteger("speedBoostLevelCost"));
        weapon.setHealthKitLevel(savePrefs.getInteger("healthKitLevel"));
        //balance upgrades
        controller.setPowerUpSpawnChanceLevel(savePrefs.getInteger("powerUpSpawnChanceLevel"));
        controller.setPowerUpSpawnChanceLevelCost(savePrefs.getInteger("powerUpSpawnChanceLevelCost"));
        controller.setDurationLevel(savePrefs.getInteger("durationLevel"));
        controller.setDurationLevelCost(savePrefs.getInteger("durationLevelCost"));
        controller.setIncreaseDamageLevel(savePrefs.getInteger("increaseDamageLevel"));
        controller.setIncreaseDamageLevelCost(savePrefs.getInteger("increaseDamageLevelCost"));
        controller.setOilEffectLevel(savePrefs.getInteger("oilEffectLevel"));
        controller.setOilEffectLevelCost(savePrefs.getInteger("oilEffectLevelCost"));
        controller.setExplosiveBarrelLevel(savePrefs.getInteger("explosiveBarrelLevel"));
        controller.setExplosiveBarrelLevelCost(savePrefs.getInteger("explosiveBarrelLevelCost"));
    }

    /**
     * Stores the four trap lists, each as a count plus index-suffixed keys; barrels keep only
     * their position.
     */
    public void saveTrapsData(){
        savePrefs.putInteger("nailTrapsToSpawn", controller.getNailTrapList().size());
        for(int i = 0; i < controller.getNailTrapList().size(); i++){
            savePrefs.putFloat("nailTrapPositionX" + i, controller.getNailTrapList().get(i).getX());
            savePrefs.putFloat("nailTrapPositionY" + i, controller.getNailTrapList().get(i).getY());
            savePrefs.putFloat("nailTrapDuration" + i, controller.getNailTrapList().get(i).getDuration());
            savePrefs.putFloat("nailTrapMaxDuration" + i, controller.getNailTrapList().get(i).getMaxDuration());
        }

        savePrefs.putInteger("oilTrapsToSpawn", controller.getOilTrapList().size());
        for(int i = 0; i < controller.getOilTrapList().size(); i++){
            savePrefs.putFloat("oilTrapPositionX" + i, controller.getOilTrapList().get(i).getX());
            savePrefs.putFloat("oilTrapPositionY" + i, controller.getOilTrapList().get(i).getY());
            savePrefs.putFloat("oilTrapDuration" + i, controller.getOilTrapList().get(i).getDuration());
            savePrefs.putFloat("oilTrapMaxDuration" + i, controller.getOilTrapList().get(i).getMaxDuration());
        }

        // Barrels keep no timer, so they reload in their constructor's initial state apart from
        // position.
        savePrefs.putInteger("explosiveBarrelsToSpawn", controller.getExplosiveBarrelList().size());
        for(int i = 0; i < controller.getExplosiveBarrelList().size(); i++){
            savePrefs.putFloat("explosiveBarrelPositionX" + i, controller.getExplosiveBarrelList().get(i).getX());
            savePrefs.putFloat("explosiveBarrelPositionY" + i, controller.getExplosiveBarrelList().get(i).getY());
        }

        // Mines also keep their tick timer, creation time, beep time and floor.
        savePrefs.putInteger("minesToSpawn", controller.getMineList().size());
        for(int i = 0; i < controller.getMineList().size(); i++){
            savePrefs.putFloat("minePositionX"+i, controller.getMineList().get(i).getX());
            savePrefs.putFloat("minePositionY"+i, controller.getMineList().get(i).getY());
            savePrefs.putFloat("mineTickTimer"+i, controller.getMineList().get(i).getTickTimer());
            savePrefs.putFloat("mineCreatedTime"+i, controller.getMineList().get(i).getCreatedTime());
            savePrefs.putFloat("pipTime"+i, controller.getMineList().get(i).getPipTime());
            // The mine floor key is just "floor" plus index, so no other code may use that key
            // pattern.
            savePrefs.putInteger("floor"+i, controller.getMineList().get(i).getFloor());
        }
    }

    /**
     * Rebuilds nail traps, oil traps, barrels and mines with the final constructor flag true, then
     * restores timers by list index, which matches only when each list was empty before loading.
     */
    public void loadTrapsData(){
        for(int i = 0; i < savePrefs.getInteger("nailTrapsToSpawn"); i++){
            controller.addNailTrap(new NailTrap(zombieCubes, gameScreen, controller, savePrefs.getFloat("nailTrapPositionX" + i), savePrefs.getFloat("nailTrapPositionY" + i), true));
            // The maximum duration is set before the remaining duration, for both nail and oil
            // traps.
            controller.getNailTrapList().get(i).setMaxDuration(savePrefs.getFloat("nailTrapMaxDuration" + i), true);
            controller.getNailTrapList().get(i).setDuration(savePrefs.getFloat("nailTrapDuration" + i));
        }

        for(int i = 0; i < savePrefs.getInteger("oilTrapsToSpawn"); i++){
            controller.addOilTrap(new OilTrap(zombieCubes, gameScreen, controller, savePrefs.getFloat("oilTrapPositionX" + i), savePrefs.getFloat("oilTrapPositionY" + i), true));
            controller.getOilTrapList().get(i).setMaxDuration(savePrefs.getFloat("oilTrapMaxDuration" + i), true);
            controller.getOilTrapList().get(i).setDuration(savePrefs.getFloat("oilTrapDuration" + i));
        }

        for(int i = 0; i < savePrefs.getInteger("explosiveBarrelsToSpawn"); i++){
            controller.addExplosiveBarrel(new ExplosiveBarrel(zombieCubes, gameScreen, player, controller, world, savePrefs.getFloat("explosiveBarrelPositionX" + i), savePrefs.getFloat("explosiveBarrelPositionY" + i), true));
        }

        // Mines get their floor through the constructor, then their three timers.
        for(int i = 0; i < savePrefs.getInteger("minesToSpawn"); i++){
            controller.addMine(new Mine(zombieCubes, gameScreen, controller, world, player, savePrefs.getFloat("minePositionX"+i), savePrefs.getFloat("minePositionY"+i), savePrefs.getInteger("floor"+i), true));
            controller.getMineList().get(i).setTickTimer(savePrefs.getFloat("mineTickTimer"+i));
            controller.getMineList().get(i).setCreatedTime(savePrefs.getFloat("mineCreatedTime"+i));
            controller.getMineList().get(i).setPipTime(savePrefs.getFloat("pipTime"+i));
        }
    }

    /**
     * Persists the four static run figures.
     */
    public void saveHighScoreInfo(){
        savePrefs.putInteger("hs_round", hs_round);
        savePrefs.putInteger("hs_thisRoundTotalKilledZC", hs_thisRoundTotalKilledZC);
        savePrefs.putInteger("hs_points", hs_points);
        savePrefs.putInteger("hs_time", hs_time);
    }

    /**
     * Restores only the kill count and time from the current run's save.
     */
    public void loadHighScoreInfo(){
        hs_thisRoundTotalKilledZC = savePrefs.getInteger("hs_thisRoundTotalKilledZC");
        hs_time = savePrefs.getInteger("hs_time");
    }

    /**
     * Inserts the current run into the five-slot tables in StatisticsInfo, ranked by round (higher
     * first), then kills (higher), then points (higher), then time (lower). On insertion it saves
     * the tables and stops.
     */
    public static void addHighScore(){
        // Scans slots 0 to 4. Branches that set newRecordPlace to 6 do not break, so a later slot
        // can still take the run and replace 6 with its place.
        for(int i = 0; i < 5; i++){
            // Example: rounds [10,8,8,5,0], run at round 8 with 30 kills against 40 in slot 1 and
            // 20 in slot 2. Slot 0 sets 6, slot 1 does nothing, slot 2 inserts and gives
            // [10,8,8,8,5] and place 3.
            if(hs_round > StatisticsInfo.hs_roundArray[i]) {
                //activate all elements from that point onwards to be 1 digit higher
                for(int j = 4; j > i; j--){
                    StatisticsInfo.hs_roundArray[j] = StatisticsInfo.hs_roundArray[j-1];
                    StatisticsInfo.hs_thisRoundTotalKilledZCArray[j] = StatisticsInfo.hs_thisRoundTotalKilledZCArray[j - 1];
                    StatisticsInfo.hs_pointsArray[j] = StatisticsInfo.hs_pointsArray[j - 1];
                    StatisticsInfo.hs_timeArray[j] = StatisticsInfo.hs_timeArray[j-1];
                }
                // All four parallel arrays are written at the same index so one row describes one
                // run.
                StatisticsInfo.hs_roundArray[i] = hs_round;
                StatisticsInfo.hs_thisRoundTotalKilledZCArray[i] = hs_thisRoundTotalKilledZC;
                StatisticsInfo.hs_pointsArray[i] = hs_points;
                StatisticsInfo.hs_timeArray[i] = hs_time;
                StatisticsInfo.saveHighScoreData();
                // Places are 1-based, so slot 0 reports 1.
                newRecordPlace = i + 1;
                break;
            }else if(hs_round == StatisticsInfo.hs_roundArray[i]){
                if(hs_thisRoundTotalKilledZC > StatisticsInfo.hs_thisRoundTotalKilledZCArray[i]){
                    //activate all elements from that point onwards to be 1 digit higher
                    for(int j = 4; j > i; j--){
                        StatisticsInfo.hs_roundArray[j] = StatisticsInfo.hs_roundArray[j-1];
                        StatisticsInfo.hs_thisRoundTotalKilledZCArray[j] = StatisticsInfo.hs_thisRoundTotalKilledZCArray[j - 1];
                        StatisticsInfo.hs_pointsArray[j] = StatisticsInfo.hs_pointsArray[j - 1];
                        StatisticsInfo.hs_timeArray[j] = StatisticsInfo.hs_timeArray[j-1];
                    }
                    StatisticsInfo.hs_roundArray[i] = hs_round;
                    StatisticsInfo.hs_thisRoundTotalKilledZCArray[i] = hs_thisRoundTotalKilledZC;
                    StatisticsInfo.hs_pointsArray[i] = hs_points;
                    StatisticsInfo.hs_timeArray[i] = hs_time;
                    StatisticsInfo.saveHighScoreData();
                    newRecordPlace = i + 1;
                    break;
                }else if(hs_thisRoundTotalKilledZC == StatisticsInfo.hs_thisRoundTotalKilledZCArray[i]){
                    if(hs_points > StatisticsInfo.hs_pointsArray[i]){
                        //activate all elements from that point onwards to be 1 digit higher
                        for(int j = 4; j > i; j--){
                            StatisticsInfo.hs_roundArray[j] = StatisticsInfo.hs_roundArray[j-1];
                            StatisticsInfo.hs_thisRoundTotalKilledZCArray[j] = StatisticsInfo.hs_thisRoundTotalKilledZCArray[j - 1];
                            StatisticsInfo.hs_pointsArray[j] = StatisticsInfo.hs_pointsArray[j - 1];
                            StatisticsInfo.hs_timeArray[j] = StatisticsInfo.hs_timeArray[j-1];
                        }
                        StatisticsInfo.hs_roundArray[i] = hs_round;
                        StatisticsInfo.hs_thisRoundTotalKilledZCArray[i] = hs_thisRoundTotalKilledZC;
                        StatisticsInfo.hs_pointsArray[i] = hs_points;
                        StatisticsInfo.hs_timeArray[i] = hs_time;
                        StatisticsInfo.saveHighScoreData();
                        newRecordPlace = i + 1;
                        break;
                    }else if(hs_points == StatisticsInfo.hs_pointsArray[i]){
                        // Points tie too, so the shorter time wins.
                        if(hs_time < StatisticsInfo.hs_timeArray[i]){
                            //activate all elements from that point onwards to be 1 digit higher
                            for(int j = 4; j > i; j--){
                                StatisticsInfo.hs_roundArray[j] = StatisticsInfo.hs_roundArray[j-1];
                                StatisticsInfo.hs_thisRoundTotalKilledZCArray[j] = StatisticsInfo.hs_thisRoundTotalKilledZCArray[j - 1];
                                StatisticsInfo.hs_pointsArray[j] = StatisticsInfo.hs_pointsArray[j - 1];
                                StatisticsInfo.hs_timeArray[j] = StatisticsInfo.hs_timeArray[j-1];
                            }
                            StatisticsInfo.hs_roundArray[i] = hs_round;
                            StatisticsInfo.hs_thisRoundTotalKilledZCArray[i] = hs_thisRoundTotalKilledZC;
                            StatisticsInfo.hs_pointsArray[i] = hs_points;
                            StatisticsInfo.hs_timeArray[i] = hs_time;
                            StatisticsInfo.saveHighScoreData();
                            newRecordPlace = i + 1;
                            break;
                        }else if(hs_time >= StatisticsInfo.hs_timeArray[i]){
                            newRecordPlace = 6;
                        }
                    }
                }
            }else if(hs_round < StatisticsInfo.hs_roundArray[i]){
                newRecordPlace = 6;
            }
        }
    }
}
