/*
 * Holds every live object of one play session (enemies, bullets, power-ups, traps, green dots,
 * slimes, mines and the optional robot) in separate lists and drives them each frame. Callers run
 * tick for updates, then render together with the separate render methods for traps, barrels,
 * green dots, slime and hit splatters. tick updates enemies first, then bullets, power-ups, green
 * dots, slimes, mines and the robot. Bullet and trap collisions apply damage, spawn hit splatters
 * and award points here. In multiplayer, removals and trap placements are mirrored over the
 * network through GameScreen's host server or client, keyed by each object's toString. The temp
 * fields are scratch references shared by several methods.
 */
package com.telbezo.zombiecubes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.traps.ExplosiveBarrel;
import com.telbezo.zombiecubes.traps.Mine;
import com.telbezo.zombiecubes.traps.NailTrap;
import com.telbezo.zombiecubes.traps.OilTrap;
import com.telbezo.zombiecubes.weapon.Bullet;

import java.util.LinkedList;
import java.util.Random;

public class Controller {

    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private Player player;
    private World world;

    /**
     * Live lists. The getters return these same instances, so outside code that adds or removes
     * entries changes what the next tick and render see.
     */
    private LinkedList<Enemy> enemyList = new LinkedList<Enemy>();
    private LinkedList<Bullet> bulletList = new LinkedList<Bullet>();
    private LinkedList<PowerUps> powerUpsList = new LinkedList<PowerUps>();
    private LinkedList<ExplosiveBarrel> explosiveBarrelList = new LinkedList<ExplosiveBarrel>();
    private LinkedList<NailTrap> nailTrapList = new LinkedList<NailTrap>();
    private LinkedList<OilTrap> oilTrapList = new LinkedList<OilTrap>();
    private LinkedList<GreenDot> greenDotList = new LinkedList<GreenDot>();
    private LinkedList<Slime> slimeList = new LinkedList<Slime>();

    private LinkedList<Mine> mineList = new LinkedList<Mine>();

    /**
     * Three parallel arrays for hit splatters: index i of each holds the same splatter's frame
     * holder, position and elapsed time, so every add and removeIndex must touch all three
     * together.
     */
    private Array<TextureRegion> zombieShotAnimList = new Array<TextureRegion>();
    private Array<Vector3> vectorZombieShotList = new Array<Vector3>();
    private Array<Float> stateTimeList = new Array<Float>();

    /**
     * Each upgrade track is a level, a max level and a cost. Only explosiveBarrelLevel is read
     * inside this class, where it adds 2 barrel damage per level; the rest are only stored for
     * callers.
     */
    private int powerUpSpawnChanceLevel = 0, powerUpSpawnChanceMaxLevel = 5, powerUpSpawnChanceLevelCost = 500;
    private int durationLevel = 0, durationMaxLevel = 5, durationLevelCost = 500;
    private int increaseDamageLevel = 0, increaseDamageMaxLevel = 5, increaseDamageLevelCost = 500;
    private int oilEffectLevel = 0, oilEffectMaxLevel = 5, oilEffectLevelCost = 350;
    private int explosiveBarrelLevel = 0, explosiveBarrelMaxLevel = 5, explosiveBarrelLevelCost = 400;

    /**
     * Optional robot; while it is null, every robot tick, render and collision test is skipped.
     */
    private ZombieAssKicker3000 zombieAssKicker3000;

    /**
     * Scratch references shared across methods. explodeTempBarrel overwrites tempEnemy, so code
     * that still needs its enemy afterwards holds it in a parameter, as enemyTrapCollision does.
     */
    Enemy tempEnemy;
    Bullet tempBullet;
    PowerUps tempPowerUps;
    ExplosiveBarrel tempExplosiveBarrel, tempExplosiveBarrel2;
    NailTrap tempNailTrap;
    OilTrap oilTrap;
    TextureRegion tempZombieShotTexture;
    float tempZombieShotX, tempZombieShotY, tempStateTime;

    /**
     * Leaves zombieCubes, gameScreen, world and player null; only the four-argument constructor
     * wires them for tick and collision use.
     */
    public Controller(){}

    public Controller(ZombieCubes zombieCubes, GameScreen gameScreen, World world, Player player){
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.player = player;
        this.world = world;
    }

    /**
     * Order matters: enemies move and take stairs before bullets test against their new
     * rectangles, and green dots merge before slimes and mines update.
     */
    public void tick(){
        EnemyTick();
        bulletTick();
        powerUpsTick();
        greenDotTick();
        slimeTick();
        mineTick();
        if(zombieAssKicker3000 != null)
            zombieAssKicker3000Tick();
    }

    /**
     * Draws only enemies, bullets, power-ups and the robot; traps, barrels, green dots, slime and
     * hit splatters have their own render methods.
     */
    public void render(SpriteBatch batch){
        renderEnemy(batch);
        renderBullet(batch);
        renderPowerUps(batch);
        if(zombieAssKicker3000 != null)
            zombieAssKicker3000Render(batch);
    }

    /**
     * Mines are ticked here but drawn through renderTraps.
     */
    public void mineTick(){
        for(int i = 0; i < mineList.size(); i++){
            mineList.get(i).tick();
        }
    }

    public void renderMine(SpriteBatch batch){
        for(int i = 0; i < mineList.size(); i++){
            mineList.get(i).render(batch);
        }
    }

    public void zombieAssKicker3000Tick(){
        zombieAssKicker3000.tick();
    }

    public void zombieAssKicker3000Render(SpriteBatch batch){
        zombieAssKicker3000.render(batch);
    }

    /**
     * Ticks each enemy, then lets it use any stairs it stands on, then applies trap contact, all
     * in one pass per enemy.
     */
    public void EnemyTick(){
        for(int i = 0; i < enemyList.size(); i++){
            tempEnemy = enemyList.get(i);
            tempEnemy.tick();
            // A stair is taken only when all three hold: centre distance under 64, the enemy's
            // floor differs from its AI target's floor or at least one mine exists, and the two
            // rectangles overlap.
            for(int j = 0; j < world.getStairsList().size(); j++){

                /* --      Go through the stairs       -- */
                    if (gameScreen.dst(tempEnemy.getX(), tempEnemy.getY(), world.getStairsList().get(j).getX(), world.getStairsList().get(j).getY()) < 64 &&
                        (tempEnemy.getEnemy().getFloor() != tempEnemy.getAiPlayer().getFloor() || getMineList().size() > 0)
                        && tempEnemy.getRectEntity().overlaps(world.getStairsList().get(j).getRectStairs())) {
                        // Cooldown: the stair is used only if more than 1 timer unit has passed
                        // since this enemy's last stair use, so an enemy still overlapping a stair
                        // is not teleported on every frame.
                        if(gameScreen.getTimer() - tempEnemy.getStairsTimer() > 1) {
                            tempEnemy.setX(world.getStairsList().get(j).getxTeleport());
                            tempEnemy.setY(world.getStairsList().get(j).getyTeleport());
                            tempEnemy.setSetFloor(false);
                            // Any value other than "Up" or "Down" teleports the enemy without
                            // changing its floor.
                            if (world.getStairsList().get(j).getUpOrDown().equals("Up"))
                                tempEnemy.setFloor(tempEnemy.getFloor() + 1);
                            else if (world.getStairsList().get(j).getUpOrDown().equals("Down"))
                                tempEnemy.setFloor(tempEnemy.getFloor() - 1);
                            // Stamped after the move so the cooldown counts from this teleport.
                            tempEnemy.setStairsTimer(gameScreen.getTimer());
                        }
                    }

            }

            /* --      Tick the traps              -- */
            enemyTrapCollision(tempEnemy);
        }

    }

    public void renderEnemy(SpriteBatch batch){
        for(int i = 0; i < enemyList.size(); i++){
            tempEnemy = enemyList.get(i);
            tempEnemy.render(batch);
        }
    }

    /**
     * Nail and oil traps act only on an enemy not already hit or oiled; barrels explode on any
     * contact, with no such guard.
     */
    public void enemyTrapCollision(Enemy enemy){

        /* --      Nail trap           -- */
        if(!enemy.isHitByTrap()) {
            for (int j = 0; j < nailTrapList.size(); j++) {
                if (gameScreen.overlapTester(enemy.getRectEntity(), nailTrapList.get(j).getRectNailTrap())) {
                    nailTrapList.get(j).doSpikeDamage(enemy);
                }
            }
        }

        /* --      Oil Trap            -- */
        if(!enemy.isOiled()) {
            for (int j = 0; j < oilTrapList.size(); j++) {
                if (gameScreen.overlapTester(enemy.getRectEntity(), oilTrapList.get(j).getRectOilTrap())) {
                    oilTrapList.get(j).doOil(enemy);
                }
            }
        }

        /* --      Explosive Barrel    -- */
        for (int j = 0; j < explosiveBarrelList.size(); j++) {
            if(gameScreen.overlapTester(enemy.getRectEntity(), explosiveBarrelList.get(j).getRectBarrel()))
                explodeTempBarrel(explosiveBarrelList.get(j));
        }
    }

    public void bulletTick(){
        // The label lets a removed bullet skip its remaining enemy checks and resume with the next
        // bullet.
        bulletLoop:
        for(int i = 0; i < bulletList.size(); i++) {
            tempBullet = bulletList.get(i);
            tempBullet.tick();



            for (int j = 0; j < enemyList.size(); j++) {
                tempEnemy = enemyList.get(j);

                if (gameScreen.overlapTester(tempBullet.getRectEntity(), tempEnemy.getRectEntity())) {
                    tempBullet.setPassedThrough(tempBullet.getPassedThrough() + 1);  // Let the bullet fly through enemies.

                    /* -- BAZOOKA -- */
                    if(player.getWeaponName().equals("Bazooka")) {
                        tempBullet.explode();
                        tempBullet.setAttackDamage(0);
                        break;
                    }
                    else if (!player.getWeaponName().equals("Bazooka")) {
                        // For other weapons the bullet is removed once passedThrough reaches
                        // passThroughEnemies. With a limit of 2, the second enemy hit removes it,
                        // but that enemy is still damaged below.
                        if (tempBullet.getPassedThrough() >= tempBullet.getPassThroughEnemies())
                            tempBullet.removeThisBullet(tempBullet);
                    }
                    /* -- BAZOOKA -- */

                    if(gameScreen.soundEnabled()) {
                        Assets.zombieCubeHitSound.play(Assets.zombieCubeHitVolume);
                    }

                    // One random value from 0 to 31 offsets both x and y, so splatters land on a
                    // diagonal from the hit point; 12 gives (x+12, y+12).
                    float randomNumber = createRandomNumber();
                    vectorZombieShotList.add(new Vector3(tempBullet.getX() + randomNumber,
                                                         tempBullet.getY() + randomNumber, 0));
                    zombieShotAnimList.add(new TextureRegion());
                    stateTimeList.add(0f);

                    /* --      Split the boss          -- */
                    if(tempEnemy.isBoss()){
                        // Every bullet hit on a boss drops a mass-1 green dot offset 0 to 95 in x
                        // and -16 to 79 in y from the boss.
                        greenDotList.add(new GreenDot(zombieCubes, gameScreen, this, tempEnemy.getX() + createRandomBossNumber(), tempEnemy.getY() - 16 + createRandomBossNumber(), 1, false));
                    }

                    // Damage is applied before the kill checks, so getHp() <= 0 below reflects
                    // this hit.
                    tempEnemy.takeDamage(tempBullet.getAttackDamage());
                    // Points are awarded only in multiplayer. Shooter 0 is scored locally: 10 per
                    // hit, plus 50 for a kill or 1000 for a boss kill.
                    if (gameScreen.isMultiplayer()) {
                        if (tempBullet.getShootingPlayer() == 0) {
                            gameScreen.addPoints(10);
                            if (tempEnemy.getHp() <= 0) {
                                if (tempEnemy.isBoss()){
                                    gameScreen.addPoints(1000);
                                }
                                else {
                                    gameScreen.addPoints(50);
                                }
                            }
                        } else if (tempBullet.getShootingPlayer() == 1) {
                            // Shooter 1's points are summed and sent instead. Killing a normal
                            // enemy sends 10 + 50 = 60, and the enemy is marked as killed by the
                            // second player.
                            ServerNetwork.SendPoints msgSendPoints;
                            int points = 10;
                            if (tempEnemy.getHp() <= 0) {
                                if (tempEnemy.isBoss())
                                    points += 1000;
                                else {
                                    points += 50;
                                }
                            }
                            tempEnemy.setKilledBySecondPlayer(true);
                            msgSendPoints = new ServerNetwork.SendPoints(true, points);
                            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendPoints);
                        }
                    }
                    // If the hit removed the bullet from the list, the next bullet has shifted
                    // into slot i. i is stepped back before the labelled continue so that bullet
                    // is not skipped.
                    if (!bulletList.contains(tempBullet)) {
                        i--;
                        continue bulletLoop;
                    }
                }
            }

            // On a robot hit, damage is applied first, then the pass-through count. Both the
            // removal path and the bazooka path return from bulletTick, so bullets later in the
            // list are not ticked this frame.
            if(zombieAssKicker3000 != null){
                if(gameScreen.overlapTester(tempBullet.getRectEntity(), zombieAssKicker3000.getRectRobot())){
                    zombieAssKicker3000.takeDamage(tempBullet.getAttackDamage());
                    tempBullet.setPassedThrough(tempBullet.getPassedThrough()+1);
                    if(!player.getWeaponName().equals("Bazooka")) {
                        if (tempBullet.getPassedThrough() >= tempBullet.getPassThroughEnemies()) {
                            tempBullet.removeThisBullet(tempBullet);
                            return;
                        }
                    }
                    else if(player.getWeaponName().equals("Bazooka")){
                        tempBullet.explode();
                        tempBullet.setAttackDamage(0);
                        return;
                    }
                }
            }

            /* --      Explosive Barrel    -- */
            for(int k = 0; k < explosiveBarrelList.size(); k++){
                tempExplosiveBarrel = explosiveBarrelList.get(k);
                    if(gameScreen.overlapTester(tempBullet.getRectEntity(), tempExplosiveBarrel.getRectBarrel())){
                        tempBullet.removeThisBullet(tempBullet);
                        explodeTempBarrel(tempExplosiveBarrel);

                    }
            }
        }

    }

    /**
     * Damages every enemy inside the blast range by damage + 2 per barrel level +
     * damageSkillPoints / 4, with missing skill points read as 0. Damage 10, level 3 and 6 skill
     * points give 10 + 6 + 1.5 = 17.5. The robot takes the same without the skill term, here 16.
     */
    public void explodeTempBarrel(ExplosiveBarrel explosiveBarrel){

        for(int i = 0; i < enemyList.size(); i++){
            tempEnemy = enemyList.get(i);
            if(gameScreen.overlapTester(explosiveBarrel.getRectExplosionRange(), tempEnemy.getRectEntity())){
                tempEnemy.takeDamage((explosiveBarrel.getDamage() + (explosiveBarrelLevel * 2)) + (Assets.prefs.getInteger("damageSkillPoints") / 4f));
            }
        }
        if(zombieAssKicker3000 != null) {
            if (gameScreen.overlapTester(explosiveBarrel.getRectExplosionRange(), zombieAssKicker3000.getRectRobot())) {
                zombieAssKicker3000.takeDamage(explosiveBarrel.getDamage() + (explosiveBarrelLevel * 2));
            }
        }

        /* --      Explode the barrel      -- */
        explosiveBarrel.explode();
        if(gameScreen.soundEnabled())
            Assets.barrelExploding.play(Assets.barrelExplodingVolume);

        /* --      Get next barrel in range           -- */
        for(int j = 0; j < explosiveBarrelList.size(); j++){
            tempExplosiveBarrel2 = explosiveBarrelList.get(j);
            // Skips itself so a barrel does not re-trigger its own blast.
            if(tempExplosiveBarrel2 != explosiveBarrel) {
                if (gameScreen.overlapTester(explosiveBarrel.getRectExplosionRange(), tempExplosiveBarrel2.getRectBarrel())) {
                    explodeTempBarrel(tempExplosiveBarrel2);
                }
            }
        }
    }

    public void powerUpsTick(){
        for(int i = 0; i < powerUpsList.size(); i++) {
            tempPowerUps = powerUpsList.get(i);
            tempPowerUps.tick();
        }
    }

    /**
     * For each dot: tick it, update its nearest-neighbour target, then merge it with any
     * overlapping unflagged dot. Dots added during the loop are visited later in the same pass
     * because size() is re-read.
     */
    public void greenDotTick(){
        for(int i = 0; i < greenDotList.size(); i++){
            greenDotList.get(i).tick();
            setGreenDotCoordinates(greenDotList.get(i));

            if(greenDotList.size() >= 2) {
                for (int j = 0; j < greenDotList.size(); j++) {
                    if (greenDotList.get(i) != greenDotList.get(j)) {
                        if (gameScreen.overlapTester(greenDotList.get(i).getRectGreenDot(), greenDotList.get(j).getRectGreenDot())) {
                            // Flags keep a dot from merging twice in one pass. Flagged dots stay
                            // in the list until removeFlaggedGreenDots runs at the end.
                            if(!greenDotList.get(i).isFlagged() && !greenDotList.get(j).isFlagged()) {
                                greenDotList.get(i).setFlagged(true);
                                greenDotList.get(j).setFlagged(true);
                                float x = greenDotList.get(i).getX(), y = greenDotList.get(i).getY();
                                // Masses add: 1 + 1 gives a new dot of mass 2 and 1 + 2 gives 3.
                                // Any total of 4 or more becomes a ZombieCubeEnemy at the first
                                // dot's position, built with mass 2.
                                int dotMass = (greenDotList.get(i).getDotMass() + greenDotList.get(j).getDotMass());
                                if (dotMass >= 4) {
                                    dotMass = 2;
                                    addEnemy(new ZombieCubeEnemy(zombieCubes, gameScreen, player, gameScreen.getBullet(), this, world, x, y, dotMass, false,2,4));
                                } else {
                                    greenDotList.add(new GreenDot(zombieCubes, gameScreen, this, x, y, dotMass, true));
                                }
                            }
                        }
                    }
                }
            }
        }
        removeFlaggedGreenDots();
    }

    public void removeFlaggedGreenDots(){
        // Walks backwards so removing index q does not shift dots not yet checked.
        for(int q = greenDotList.size()-1; q >= 0; q--){
            if(greenDotList.get(q).isFlagged())
                greenDotList.remove(q);
        }
    }

    /**
     * Points the dot at any other dot closer than its stored distance. The distance is only ever
     * lowered here, so the dot keeps the nearest one seen so far.
     */
    public void setGreenDotCoordinates(GreenDot greenDot){
        for(int n = 0; n < greenDotList.size(); n++){
            if(greenDot != greenDotList.get(n)){
                if(dst(greenDot.getX(), greenDot.getY(),greenDotList.get(n).getX(), greenDotList.get(n).getY()) < greenDot.getDistance()){
                    greenDot.setDistance(dst(greenDot.getX(), greenDot.getY(),greenDotList.get(n).getX(), greenDotList.get(n).getY()));
                    greenDot.setGreenDotX(greenDotList.get(n).getX());
                    greenDot.setGreenDotY(greenDotList.get(n).getY());
                }
            }
        }
    }

    /**
     * Euclidean distance; (0,0) to (3,4) gives 5.
     */
    public float dst(float x, float y, float x2, float y2){
        float x_d = x - x2;
        float y_d = y - y2;
        return (float)Math.sqrt(x_d * x_d + y_d * y_d);
    }

    public void greenDotRender(SpriteBatch batch){
        for(int i = 0; i < greenDotList.size(); i++){
            greenDotList.get(i).render(batch);
        }
    }

    public void renderExplosiveBarrel(SpriteBatch batch){
        for(int i = 0; i < explosiveBarrelList.size(); i++){
            tempExplosiveBarrel = explosiveBarrelList.get(i);
            tempExplosiveBarrel.render(batch);
        }
    }

    public void renderBullet(SpriteBatch batch){
        for(int i = 0; i < bulletList.size(); i++){
            tempBullet = bulletList.get(i);
            tempBullet.render(batch);
        }
    }

    public void renderPowerUps(SpriteBatch batch){
        for(int i = 0; i < powerUpsList.size(); i++)
        {
            tempPowerUps = powerUpsList.get(i);
            tempPowerUps.render(batch);
        }
    }

    /**
     * Advances each splatter's own clock by the frame delta and picks the frame for that time. A
     * 32x32 region is drawn at 2x scale from the point minus 32, so the 64x64 image is centred on
     * the stored position. Finished splatters are dropped from all three arrays at the same index.
     */
    public void renderZombieShotAnim(SpriteBatch batch){
        for(int i = 0; i < zombieShotAnimList.size; i++){
            stateTimeList.set(i, stateTimeList.get(i) + Gdx.graphics.getDeltaTime());
            tempZombieShotTexture = zombieShotAnimList.get(i);
            tempZombieShotTexture = Assets.zombieCubeShotAnim.getKeyFrame(stateTimeList.get(i));
            batch.draw(tempZombieShotTexture, vectorZombieShotList.get(i).x - 32,
                    vectorZombieShotList.get(i).y - 32, 0, 0, 32,
                    32, 2, 2, 0);
            if(Assets.zombieCubeShotAnim.isAnimationFinished(stateTimeList.get(i))){
                zombieShotAnimList.removeIndex(i);
                vectorZombieShotList.removeIndex(i);
                stateTimeList.removeIndex(i);
            }
        }
    }

    /**
     * Nail traps, then oil traps, then mines, so in the batch mines draw over the other traps.
     */
    public void renderTraps(SpriteBatch batch){
        for(int i = 0; i < nailTrapList.size(); i++){
            nailTrapList.get(i).render(batch);
        }
        for(int i = 0; i < oilTrapList.size(); i++){
            oilTrapList.get(i).render(batch);
        }
        renderMine(batch);
    }

    /**
     * A new Random on each call; returns a whole number from 0 to 31 as a float.
     */
    public float createRandomNumber(){
        return (new Random()).nextInt(32);
    }

    /**
     * Same as createRandomNumber, with a range of 0 to 95.
     */
    public float createRandomBossNumber(){
        return (new Random()).nextInt(96);
    }

    /**
     * Appends to the live list; any loop over enemyList that is still running reaches the new
     * enemy, since each loop re-reads size().
     */
    public void addEnemy(Enemy block){
        if(enemyList.size() >= 0)
            enemyList.add(block);
    }

    /**
     * In multiplayer, first tells every connection except the local client's id to drop the render
     * keyed by block.toString(), then removes the enemy locally.
     */
    public void removeEnemy(Enemy block){
        if(gameScreen.isMultiplayer()){
            ServerNetwork.RemoveZombieCubeRender msgRemoveZombieCubeRender = new ServerNetwork.RemoveZombieCubeRender(block.toString());
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgRemoveZombieCubeRender);
        }
        enemyList.remove(block);
    }

    public void addBullet(Bullet bullet){
        bulletList.add(bullet);
    }

    /**
     * Same pattern as removeEnemy: in multiplayer the removal is broadcast by toString, then the
     * bullet leaves the local list.
     */
    public void removeBullet(Bullet bullet){
        if(gameScreen.isMultiplayer()){
            ServerNetwork.RemoveBulletRender msgRemoveBulletRender = new ServerNetwork.RemoveBulletRender(bullet.toString());
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id,msgRemoveBulletRender);
        }
        bulletList.remove(bullet);
    }

    public void addPowerUps(PowerUps powerUps){
        powerUpsList.add(powerUps);
    }

    /**
     * In multiplayer, sends the removal once, and only if an entry with the same toString is still
     * listed. A client sends it to the server over TCP; the host broadcasts it to all but its own
     * client. The message carries getStringId, and the local removal runs either way.
     */
    public void removePowerUps(PowerUps powerUps){
        if(gameScreen.isMultiplayer()) {
            for (int i = 0; i < powerUpsList.size(); i++) {
                if (powerUpsList.get(i).toString().equals(powerUps.toString())) {
                    ServerNetwork.SendRemovePowerUp msgSendRemovePowerUp = new ServerNetwork.SendRemovePowerUp(powerUps.getStringId());
                    if(!gameScreen.isHost()) {
                        gameScreen.getServerClient().sendMessageTCP(msgSendRemovePowerUp);
                        break;
                    }
                    else {
                        gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSendRemovePowerUp);
                        break;
                    }
                }
            }
        }
        powerUpsList.remove(powerUps);
    }

    public void addExplosiveBarrel(ExplosiveBarrel explosiveBarrel){
        explosiveBarrelList.add(explosiveBarrel);
    }

    /**
     * Adds locally, then in multiplayer announces the barrel by toString and position. The host
     * broadcasts over TCP; a client sends to the server over UDP.
     */
    public void addExplosiveBarrelMultiplayer(ExplosiveBarrel explosiveBarrel){
        explosiveBarrelList.add(explosiveBarrel);

        if(gameScreen.isMultiplayer()) {
            ServerNetwork.SpawnTrap msgSpawnTrap = new ServerNetwork.SpawnTrap(explosiveBarrel.toString(), "ExplosiveBarrel", explosiveBarrel.getX(), explosiveBarrel.getY());
            if(gameScreen.isHost()){
                // Send message
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSpawnTrap);
            }
            else{
                // Send message to server
                gameScreen.getServerClient().sendMessageUDP(msgSpawnTrap);
            }
        }
    }

    public void removeExplosiveBarrel(ExplosiveBarrel explosiveBarrel){
        explosiveBarrelList.remove(explosiveBarrel);
    }


    public int getEnemyListSize(){
        return enemyList.size();
    }

    public LinkedList<Enemy> getEnemyList() {
        return enemyList;
    }

    /**
     * Replaces the list object itself; references previously returned by getEnemyList no longer
     * affect the game.
     */
    public void setEnemyList(LinkedList<Enemy> enemyList) {
        this.enemyList = enemyList;
    }

    public LinkedList<PowerUps> getPowerUpsList() {
        return powerUpsList;
    }

    public void setPowerUpsList(LinkedList<PowerUps> powerUpsList) {
        this.powerUpsList = powerUpsList;
    }

    public LinkedList<ExplosiveBarrel> getExplosiveBarrelList() {
        return explosiveBarrelList;
    }

    public void removeGreenDot(GreenDot greenDot){
        greenDotList.remove(greenDot);
    }

    public void setExplosiveBarrelList(LinkedList<ExplosiveBarrel> explosiveBarrelList) {
        this.explosiveBarrelList = explosiveBarrelList;
    }

    public void addNailTrap(NailTrap block){
        nailTrapList.add(block);
    }

    /**
     * Same announcement as the barrel variant, but with no isMultiplayer check, so a message is
     * built and sent on every call.
     */
    public void addNailTrapMultiplayer(NailTrap block){
        nailTrapList.add(block);
        ServerNetwork.SpawnTrap msgSpawnTrap = new ServerNetwork.SpawnTrap(block.toString(), "NailTrap", block.getX(), block.getY());
        if(gameScreen.isHost()){
            // Send message
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSpawnTrap);
        }
        else{
            // Send message to server
            gameScreen.getServerClient().sendMessageUDP(msgSpawnTrap);
        }
    }

    public void removeNailTrap(NailTrap block){
        nailTrapList.remove(block);
    }

    public LinkedList<NailTrap> getNailTrapList() {
        return nailTrapList;
    }

    public void setNailTrapList(LinkedList<NailTrap> nailTrapList) {
        this.nailTrapList = nailTrapList;
    }

    public void addOilTrap(OilTrap block){
        oilTrapList.add(block);
    }

    /**
     * Like addNailTrapMultiplayer, this sends on every call without an isMultiplayer check.
     */
    public void addOilTrapMultiplayer(OilTrap block){
        oilTrapList.add(block);
        ServerNetwork.SpawnTrap msgSpawnTrap = new ServerNetwork.SpawnTrap(block.toString(), "OilTrap", block.getX(), block.getY());
        if(gameScreen.isHost()){
            // Send message
            gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSpawnTrap);
        }
        else{
            // Send message to server
            gameScreen.getServerClient().sendMessageUDP(msgSpawnTrap);
        }
    }

    public void removeOilTrap(OilTrap block){
        oilTrapList.remove(block);
    }

    public LinkedList<OilTrap> getOilTrapList() {
        return oilTrapList;
    }

    public void setOilTrapList(LinkedList<OilTrap> oilTrapList) {
        this.oilTrapList = oilTrapList;
    }

    public int getDurationLevel() {
        return durationLevel;
    }

    public void setDurationLevel(int durationLevel) {
        this.durationLevel = durationLevel;
    }

    public int getDurationMaxLevel() {
        return durationMaxLevel;
    }

    public void setDurationMaxLevel(int durationMaxLevel) {
        this.durationMaxLevel = durationMaxLevel;
    }

    public int getDurationLevelCost() {
        return durationLevelCost;
    }

    public void setDurationLevelCost(int durationLevelCost) {
        this.durationLevelCost = durationLevelCost;
    }

    public int getIncreaseDamageLevel() {
        return increaseDamageLevel;
    }

    public void setIncreaseDamageLevel(int increaseDamageLevel) {
        this.increaseDamageLevel = increaseDamageLevel;
    }

    public int getIncreaseDamageMaxLevel() {
        return increaseDamageMaxLevel;
    }

    public void setIncreaseDamageMaxLevel(int increaseDamageMaxLevel) {
        this.increaseDamageMaxLevel = increaseDamageMaxLevel;
    }

    public int getIncreaseDamageLevelCost() {
        return increaseDamageLevelCost;
    }

    public void setIncreaseDamageLevelCost(int increaseDamageLevelCost) {
        this.increaseDamageLevelCost = increaseDamageLevelCost;
    }

    public int getOilEffectLevel() {
        return oilEffectLevel;
    }

    public void setOilEffectLevel(int oilEffectLevel) {
        this.oilEffectLevel = oilEffectLevel;
    }

    public int getOilEffectMaxLevel() {
        return oilEffectMaxLevel;
    }

    public void setOilEffectMaxLevel(int oilEffectMaxLevel) {
        this.oilEffectMaxLevel = oilEffectMaxLevel;
    }

    public int getOilEffectLevelCost() {
        return oilEffectLevelCost;
    }

    public void setOilEffectLevelCost(int oilEffectLevelCost) {
        this.oilEffectLevelCost = oilEffectLevelCost;
    }

    public int getExplosiveBarrelLevel() {
        return explosiveBarrelLevel;
    }

    public void setExplosiveBarrelLevel(int explosiveBarrelLevel) {
        this.explosiveBarrelLevel = explosiveBarrelLevel;
    }

    public int getExplosiveBarrelMaxLevel() {
        return explosiveBarrelMaxLevel;
    }

    public void setExplosiveBarrelMaxLevel(int explosiveBarrelMaxLevel) {
        this.explosiveBarrelMaxLevel = explosiveBarrelMaxLevel;
    }

    public int getExplosiveBarrelLevelCost() {
        return explosiveBarrelLevelCost;
    }

    public void setExplosiveBarrelLevelCost(int explosiveBarrelLevelCost) {
        this.explosiveBarrelLevelCost = explosiveBarrelLevelCost;
    }

    public int getPowerUpSpawnChanceLevel() {
        return powerUpSpawnChanceLevel;
    }

    public void setPowerUpSpawnChanceLevel(int powerUpSpawnChanceLevel) {
        this.powerUpSpawnChanceLevel = powerUpSpawnChanceLevel;
    }

    public int getPowerUpSpawnChanceMaxLevel() {
        return powerUpSpawnChanceMaxLevel;
    }

    public void setPowerUpSpawnChanceMaxLevel(int powerUpSpawnChanceMaxLevel) {
        this.powerUpSpawnChanceMaxLevel = powerUpSpawnChanceMaxLevel;
    }

    public int getPowerUpSpawnChanceLevelCost() {
        return powerUpSpawnChanceLevelCost;
    }

    public void setPowerUpSpawnChanceLevelCost(int powerUpSpawnChanceLevelCost) {
        this.powerUpSpawnChanceLevelCost = powerUpSpawnChanceLevelCost;
    }

    public ZombieAssKicker3000 getZombieAssKicker3000() {
        return zombieAssKicker3000;
    }

    public void setZombieAssKicker3000(ZombieAssKicker3000 zombieAssKicker3000) {
        this.zombieAssKicker3000 = zombieAssKicker3000;
    }

    public LinkedList<Bullet> getBulletList() {
        return bulletList;
    }

    public void setBulletList(LinkedList<Bullet> bulletList) {
        this.bulletList = bulletList;
    }

    public void addSlime(Slime slime){
        this.slimeList.add(slime);
    }

    public LinkedList<Slime> getSlimeList() {
        return slimeList;
    }

    public void removeSlime(Slime slime){
        this.slimeList.remove(slime);
    }

    public void setSlimeList(LinkedList<Slime> slimes) { this.slimeList = slimes; }

    public void slimeRender(SpriteBatch batch){
        for(int i = 0; i < slimeList.size(); i++){
            slimeList.get(i).render(batch);
        }
    }

    public void slimeTick(){
        for(int i = 0; i < slimeList.size(); i++){
            slimeList.get(i).tick();
        }
    }

    public void addMine(Mine mine){
        mineList.add(mine);
    }

    /**
     * Like addExplosiveBarrelMultiplayer, but the message also carries the mine's floor.
     */
    public void addMineMultiplayer(Mine mine){
        mineList.add(mine);
        if(gameScreen.isMultiplayer()) {
            ServerNetwork.SpawnTrap msgSpawnTrap = new ServerNetwork.SpawnTrap(mine.toString(), "Mine", mine.getX(), mine.getY(), mine.getFloor());
            if(gameScreen.isHost()){
                // Send message
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSpawnTrap);
            }
            else{
                // Send message to server
                gameScreen.getServerClient().sendMessageUDP(msgSpawnTrap);
            }
        }
    }

    public void removeMine(Mine mine){
        mineList.remove(mine);
    }

    public LinkedList<Mine> getMineList() {
        return mineList;
    }
}
