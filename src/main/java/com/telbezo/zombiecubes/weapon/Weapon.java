/*
 * Runs one player's gun. Each tick it turns arrow keys and a touchpad knob into one of eight aim
 * directions, fires bullets (locally in single-player, as network messages in multiplayer) and
 * tracks the magazine, the reserve, reloads and the fire-rate gate. setWeapon loads a weapon's
 * stats from the level and skill-point fields and refills ammo for the weapon it loads. tick is
 * the per-frame driver: it fires, reloads, falls back to the pistol once all rounds are spent, and
 * picks the hand sprite and muzzle light. The bow charges while aimed and fires on release,
 * through bowShooting and bowShoot, and it shares reloadTimer and reloadBarTimer with normal
 * reloads. render and renderAimAssist draw with the rotation and offsets that setWeaponDir last
 * derived from dir.
 */
package com.telbezo.zombiecubes.weapon;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

/**
 * Besides the live weapon state, each instance holds the per-weapon levels that feed the damage
 * formulas in setWeapon, and the upgrade and purchase prices that its getters return.
 */
public class Weapon {
    /**
     * dir is the aim code: 1 is up, then clockwise to 8 for up-left, and it is 0 until the first
     * aim. addX and addY are the sprite offset from the player, set by setWeaponDir.
     * currentBullets is the loaded magazine, totalBullets the reserve, and bulletsToBeShot the
     * rounds taken from the magazine per trigger pull.
     */
    private int dir, maxBullets, totalBullets, addX, addY, currentBullets, bulletsToBeShot;
    /**
     * The timers hold readings of gameScreen.getTimer(). shootTimer marks the last shot or bow
     * release and drySoundTimer the last empty click. reloadTimer marks the start of a reload or
     * of a bow draw, so the two share it. reloadBarTimer is the elapsed part of either, shown as
     * progress. distance, bulletSpeed, reloadTime and shootingDelayTime are overwritten by
     * setWeapon.
     */
    private float distance = 0, bulletSpeed = 0, reloadTime = 0, shootingDelayTime = 0, shootTimer, drySoundTimer, reloadTimer, shootingVolume = Assets.shootingVolume, reloadBarTimer;
    /**
     * Shot sound priority; libGDX 1.12 has no Sound.setPriority, so nothing applies it now.
     */
    private int priority = 9;
    /**
     * Rounds in a full magazine. The R-key check and reload both compare currentBullets against
     * it.
     */
    private int magazineSize = 0;
    /**
     * How many enemies a round may pass through. Every bullet and message created while it holds
     * gets this value, and the bow recomputes it from its charge on each release.
     */
    private int passThroughEnemies = 1;
    /**
     * Each magazine level raises the reserve that setWeapon sets, by a per-weapon amount: 50
     * rounds for the pistol, 30 for the Uzi, 20 for the rifle.
     */
    private int magazineLevel = 0, magazineMaxLevel = 5, upgradeMagazineLevelCost = 500;
    /**
     * bowDrawingBarX is the bow's charge, from 0 to at most 1. bowShoot uses it to scale arrow
     * damage, speed and pass-through.
     */
    private float attackDamage = 0, bowDrawingBarX;
    /**
     * shooting is true for a tick in which an aim input matched, and drawWeapon follows it for
     * render. shootingAllowed gates the next shot and is cleared after every shot. outOfBullets is
     * set when the magazine reaches zero and cleared by a finished reload or by setWeapon.
     * bowDrawing marks a draw in progress.
     */
    private boolean shooting = false, shootingAllowed = true, drawWeapon = false, outOfBullets = false, reloading = false, bowDrawing;
    /**
     * Sprite rotation in degrees. setWeaponDir picks it from dir, and it is used for both the
     * weapon draw and the aim-marker draws.
     */
    private int rotation;
    /**
     * Each weapon level adds one point of damage in setWeapon. currentWeaponLevel is copied from
     * the level of the weapon last set, and upgradeWeaponLevelCost from that weapon's matching
     * upgrade cost.
     */
    private int maxWeaponLevel = 6, upgradePistolLevelCost = 2000, pistolLevel = 1, upgradeRifleLevelCost = 2000, rifleLevel = 1, upgradeMachineGunLevelCost = 2000, machineGunLevel = 1, upgradeUziLevelCost = 2000, uziLevel = 1, upgradeShotgunLevelCost = 2000, shotgunLevel = 1, currentWeaponLevel, upgradeLaserGunLevelCost = 2000, laserGunLevel = 1, upgradeBazookaLevelCost = 2000, bazookaLevel = 1, upgradeBowLevelCost = 2000, bowLevel = 1, revolverLevel = 1, upgradeRevolverLevelCost = 2000;
    /**
     * Each reload level takes 0.1 off a weapon's base reload time in setWeapon; at level 3 the
     * rifle's 1.85 becomes 1.55.
     */
    private int reloadLevel = 1, maxReloadLevel = 6, upgradeReloadLevelCost = 500;
    /**
     * Within this class these are only stored and returned through their getters and setters.
     */
    private int powerUpsTimeLevel = 1, powerUpsTimeMaxLevel = 6, powerUpsTimeLevelCost = 500;
    /**
     * Stored and returned through getters and setters only; no formula here reads them.
     */
    private int speedBoostLevel = 0, speedBoostMaxLevel = 5, speedBoostLevelCost = 500;
    /**
     * Stored and returned through getters and setters only, like the speed-boost values above.
     */
    private int healthKitLevel = 0, healthKitMaxLevel = 1, healthKitLevelCost = 1000;
    /**
     * setWeapon copies this from the upgrade cost of the weapon it sets, so it always matches the
     * current weapon after a switch.
     */
    private int upgradeWeaponLevelCost;
    /**
     * Purchase prices, exposed through getters and setters. Nothing in this class charges them.
     */
    private int pistolCost = 0, rifleCost = 500, machineGunCost = 1000, uziCost = 750, shotgunCost = 1500, bowCost = 1250, bazookaCost = 1500, revolverCost = 1000;
    private boolean revolverCanShoot = true;
    /**
     * Supplies isBought and isIosVersion, which choose the reload button position and the extra
     * touch path. It is also handed to every spawned bullet.
     */
    ZombieCubes zombieCubes;
    /**
     * The local player. It owns locally spawned bullets and receives the move-speed, hand-drawing
     * and weapon-name updates; its position anchors the sprite, the light and the aim markers.
     */
    private Player player;
    /**
     * Receives every bullet spawned through shootBullet and shootBulletMultiplayer.
     */
    private Controller controller;
    /**
     * Source of the game clock, death state, sound switch, multiplayer role and network endpoints
     * used throughout this class.
     */
    private GameScreen gameScreen;
    /**
     * Name of the current weapon. tick, render and setWeaponDir compare it against the names that
     * setWeapon assigns to choose behaviour.
     */
    private String weaponString;
    private TextureRegion currentWeaponIcon, currentWeapon; // player hands
    /**
     * Played on each non-bow shot at shootingVolume, when sound is enabled; setWeapon picks it per
     * weapon.
     */
    private Sound shotSound;
    private World world;
    /**
     * Aim touchpad. A knob beyond 0.3 on an axis counts as pressing that direction, and any touch
     * at all holds a bow draw.
     */
    private Touchpad weaponTouchpad;
    /**
     * Used to unproject screen touches into the same space as reloadBounds.
     */
    private Camera hudCamera;
    /**
     * The reload button area in HUD camera space, tested with pointInRectangle.
     */
    private Rectangle reloadBounds;
    /**
     * One vector per touch pointer, 0 to 2; each is refilled when a touch begins instead of being
     * allocated again.
     */
    private Vector3 touchPoint;
    private Vector3 touchPoint2;
    private Vector3 touchPoint3;
    private Enemy enemy;
    private RayHandler rayHandler;
    /**
     * Muzzle-flash light. It is shown only during the first 0.1 after a non-bow shot.
     */
    private PointLight pointLight;

    /**
     * Stores the collaborators, places the reload button, builds the muzzle light and loads the
     * starting weapon. setWeapon is called last because it reads player and gameScreen and may
     * already send a network message.
     */
    public Weapon(ZombieCubes zombieCubes, Player player, Controller controller, GameScreen gameScreen, World world, Touchpad weaponTouchpad, Camera hudCamera, String weaponString) {
        this.zombieCubes = zombieCubes;
        this.player = player;
        this.controller = controller;
        this.gameScreen = gameScreen;
        this.weaponString = weaponString;
        this.world = world;
        this.weaponTouchpad = weaponTouchpad;
        this.hudCamera = hudCamera;
        // The button is always 200 by 80 at x 600. Its y is 400 when isBought is true and 325
        // otherwise.
        if (zombieCubes.isBought()) {
            reloadBounds = new Rectangle(600, 400, 200, 80);
        } else {
            reloadBounds = new Rectangle(600, 325, 200, 80);
        }
        touchPoint = new Vector3();
        touchPoint2 = new Vector3();
        touchPoint3 = new Vector3();
        // A 32-ray light with distance 200, placed at a fixed point. tick moves it to the player
        // and sets its distance before showing it.
        pointLight = new PointLight(gameScreen.getRayHandler(), 32, new Color(0, 0, 0, 1), 200, 1650, 1700);
        // X-ray mode lets the flash light shine through bodies instead of being blocked by them.
        pointLight.setXray(true);
        // Starts hidden; tick turns it on only during the flash window.
        pointLight.setActive(false);
        // Loads stats and full ammo. If the passed name matches none of setWeapon's weapons,
        // weaponString keeps that name.
        setWeapon(weaponString);
    }

    /**
     * Called every tick while the bow is aimed and allowed to shoot. The first call of a draw
     * records its start in reloadTimer. Later calls grow reloadBarTimer, and bowDrawingBarX
     * becomes the charge as a fraction of the full draw time, reloadTime /
     * player.getReloadDivisor().
     */
    public void bowShooting() {
        // A new draw starts only when none is in progress, so holding aim across ticks keeps the
        // same start time.
        if(!bowDrawing) {
            bowDrawing = true;
            reloadTimer = gameScreen.getTimer();
        }

        // The bar is computed from the elapsed time stored on the previous call, so it trails
        // reloadBarTimer by one tick.
        if(shootingAllowed){
            // The full draw time is reloadTime divided by the player's reload divisor. With
            // reloadTime 1.4, divisor 1 and 0.7 elapsed, the bar is 0.5.
            bowDrawingBarX = getReloadBarTimer() / (getReloadTime() / player.getReloadDivisor());
        }

        // Elapsed time is no longer stored once it passes the full draw time, so the bar stays at
        // or below 1 however long aim is held.
        if ((gameScreen.getTimer() - reloadTimer <= (reloadTime / player.getReloadDivisor()))) {
            reloadBarTimer = gameScreen.getTimer() - reloadTimer;
        }
    }

    /**
     * Spawns one bullet owned by the local player, with the given speed components, range, damage
     * and pass-through count. tick and bowShoot call it only when not in multiplayer.
     */
    public void shootBullet(float increaseSpeedX, float increaseSpeedY, float increaseDistance, float attackDamage, int passThroughEnemies) {
        controller.addBullet(new SpawnBullet(zombieCubes, gameScreen, player, controller, this, world, increaseSpeedX, increaseSpeedY, increaseDistance, attackDamage, passThroughEnemies));
    }

    /**
     * Spawns a bullet for the player with the given id. The weapon name and direction come from
     * that player's own fields, not from this weapon, so the bullet matches the shooter's gun.
     */
    public void shootBulletMultiplayer(int playerID, float increaseSpeedX, float increaseSpeedY, float increaseDistance, float sendAttackdamage, int passThroughEnemies, boolean isHost) {
        Player curShootingPlayer = gameScreen.getPlayerById(playerID);
        controller.addBullet(new SpawnBullet(zombieCubes, gameScreen, curShootingPlayer, controller, this, world, increaseSpeedX, increaseSpeedY, increaseDistance, sendAttackdamage, passThroughEnemies, curShootingPlayer.getWeaponName(), curShootingPlayer.getWeaponDir(), isHost));
    }

    /**
     * Runs once per frame in a fixed order. It refreshes the fire-rate gate, releases a drawn bow,
     * reads aim and fires, plays the empty click, and sets move speed and hands. Then it drives
     * the muzzle flash, handles reload, falls back to the pistol and re-arms the revolver.
     */
    public void tick() {
        // shooting still holds the previous tick's value here, so the direction is reapplied
        // before the flag is cleared below.
        if (shooting) setWeaponDir();

        // Every weapon except the revolver re-arms once more than shootingDelayTime has passed
        // since the last shot. The Uzi, at 0.1, can fire about every 0.1 plus one tick.
        if (!weaponString.equals("Revolver")) {
            // While the player is dead the gate stays closed, so no new shot starts after death.
            if (gameScreen.getTimer() - shootTimer > shootingDelayTime && !gameScreen.isDead()) {
                shootingAllowed = true;
            }
        }

        // Cleared so that each direction check below can tell whether an earlier check already
        // matched in this tick.
        shooting = false;

        // bow stuff
        if (weaponString.equals("Bow")) {
            // The arrow is loosed on the first tick of a draw in which no arrow key is held and
            // the touchpad is not touched. A touch with the knob centred still holds the draw.
            if (bowDrawing && !Gdx.input.isKeyPressed(Input.Keys.UP) && !Gdx.input.isKeyPressed(Input.Keys.RIGHT) && !Gdx.input.isKeyPressed(Input.Keys.DOWN) && !Gdx.input.isKeyPressed(Input.Keys.LEFT) && !weaponTouchpad.isTouched()) {
                    bowDrawing = false;
                    // The release time restarts the fire-rate delay, so the next draw can start
                    // only after shootingDelayTime.
                    shootTimer = gameScreen.getTimer();
                    // The spent arrow leaves the one-round magazine and is replaced from the
                    // reserve at once: a reserve of 50 becomes 49 with the magazine back at 1. An
                    // empty reserve leaves the magazine at 0 for the pistol fallback below.
                    currentBullets--;
                    if (totalBullets >= 1) {
                        totalBullets--;
                        currentBullets = 1;
                    }

                    // A release before any charge is recorded still fires at a 0.1 charge, so the
                    // arrow deals a tenth of attackDamage instead of nothing.
                    if(bowDrawingBarX == 0) bowDrawingBarX = 0.1f;

                    // bowShoot fires along dir, which still holds the last direction aimed before
                    // the release.
                    bowShoot();

                    // The bow's release sound goes through gameScreen.playSound rather than
                    // shotSound.
                    gameScreen.playSound(Assets.bowShoot);
                    // Clears progress so the next draw starts from an empty bar.
                    reloadBarTimer = 0;

                    // set passThroughEnemies back
                    passThroughEnemies = 1;
            }
        }

        // Diagonals are checked before single directions, so holding two keys, or a knob past 0.3
        // on both axes, fires diagonally. The first matching check wins because each later check
        // requires shooting to be false.
        if (!shooting && !reloading) {
            // Up-right: UP and RIGHT together, or the knob above 0.3 on both axes.
            if ((Gdx.input.isKeyPressed(Input.Keys.UP) && Gdx.input.isKeyPressed(Input.Keys.RIGHT)) || (weaponTouchpad.getKnobPercentY() > 0.3f && weaponTouchpad.getKnobPercentX() > 0.3f)) {
                // The aim direction is set even when the weapon cannot fire, so the sprite and the
                // bow still turn.
                dir = 2;

                // Top Right
                if (shootingAllowed && !outOfBullets) {
                    // In single-player, bullets spawn locally at once. In multiplayer nothing
                    // spawns here, and messages are sent instead.
                    if(!gameScreen.isMultiplayer()) {
                        if (weaponString == "Bow") {
                            // The bow only charges while aimed; the release check above fires its
                            // arrow.
                            bowShooting();
                        } else if (weaponString == "Shotgun") {
                            // The shotgun fires seven pellets around the aim line, each with its
                            // own speed offsets, and the whole volley costs one magazine round.
                            shootBullet(+ bulletSpeed + 0, + bulletSpeed + 0, distance - 0, attackDamage, passThroughEnemies);
                            shootBullet(+ bulletSpeed - 2, + bulletSpeed + 2, distance - 0, attackDamage, passThroughEnemies);
                            shootBullet(+ bulletSpeed - 2, + bulletSpeed + 4, distance, attackDamage, passThroughEnemies);
                            shootBullet(+ bulletSpeed - 6, + bulletSpeed + 6, distance, attackDamage, passThroughEnemies);
                            shootBullet(+ bulletSpeed + 3, + bulletSpeed - 2, distance, attackDamage, passThroughEnemies);
                            // The last two up-right pellets get 23 and 25 extra range beyond
                            // distance.
                            shootBullet(+ bulletSpeed + 5, + bulletSpeed - 4, distance + 23, attackDamage, passThroughEnemies);
                            shootBullet(+ bulletSpeed + 7, + bulletSpeed - 7, distance + 25, attackDamage, passThroughEnemies);
                        } else {
                            // Diagonal shots use bulletSpeed on both axes, so their speed along
                            // the line is about 1.41 times bulletSpeed: about 28.3 for the
                            // pistol's 20.
                            shootBullet(+ bulletSpeed, + bulletSpeed, distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        // Each pellet goes out as its own PlayerShoots message over UDP, carrying
                        // this client's id and whether it is the host.
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed + 0, + bulletSpeed + 0, distance - 0, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed - 2, + bulletSpeed + 2, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed - 2, + bulletSpeed + 4, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed - 6, + bulletSpeed + 6, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed + 3, + bulletSpeed - 2, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed + 5, + bulletSpeed - 4, distance + 23, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed + 7, + bulletSpeed - 7, distance + 25, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                // The host also sends the first pellet message over TCP to every
                                // connection except its own id.
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            // Other guns send one message with the same values the single-player
                            // path uses.
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed, + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                // The host relays the shot over TCP to the other connections,
                                // skipping its own id.
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            // The bow charges the same way in multiplayer; its release sends the
                            // shot through bowShoot.
                            bowShooting();
                        }
                    }

                    // Only non-bow weapons pay for the shot here: the sound, a restart of the
                    // fire-rate delay, and one round from the magazine.
                    if (weaponString != "Bow") {
                        if (gameScreen.soundEnabled()) {
                            // The volume comes from Assets.shootingVolume, read once when this
                            // weapon was built.
                            shotSound.play(shootingVolume);
                        }
                        shootTimer = gameScreen.getTimer();
                        // Every weapon in setWeapon sets bulletsToBeShot to 1, so a seven-pellet
                        // shotgun volley also costs a single round.
                        removeBulletFromMagazine(bulletsToBeShot);
                    }
                    // The gate is cleared for the bow too. Because the bow's shootTimer moves only
                    // on release, the gate reopens at the top of the next tick and bowShooting
                    // keeps being called every tick during a draw.
                    shootingAllowed = false;
                }

                // Marks the tick as aiming even when no shot was allowed. This blocks the later
                // direction checks, slows the player and shows the weapon sprite.
                shooting = true;
            }
            // Up-left: UP and LEFT, or the knob above 0.3 on Y and below -0.3 on X.
            if (!shooting && ((Gdx.input.isKeyPressed(Input.Keys.UP) && Gdx.input.isKeyPressed(Input.Keys.LEFT)) || (weaponTouchpad.getKnobPercentY() > 0.3f && weaponTouchpad.getKnobPercentX() < -0.3f))) {
                dir = 8;

                // Top Left
                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()) {
                        if (weaponString == "Bow") {
                            bowShooting();
                        } else if (weaponString == "Shotgun") {
                            // The up-left fan fires seven pellets, and its last two have their
                            // range shortened by 75 and by 100.
                            shootBullet(7 + -bulletSpeed, 6 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet(5 + -bulletSpeed, 4 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet(2 + -bulletSpeed, 1 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet(0 + -bulletSpeed, 0 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 2, bulletSpeed - 2, distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 5, bulletSpeed - 5, distance - 75, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 7, bulletSpeed - 6, distance - 100, attackDamage, passThroughEnemies);
                        } else {
                            // The X component is negated to head left while Y stays positive, and
                            // the range stays positive.
                            shootBullet(-bulletSpeed, + bulletSpeed, distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            // The multiplayer pellets repeat the single-player fan value for
                            // value, so every peer gets the same spread.
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 7 + -bulletSpeed, 6 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 5 + -bulletSpeed, 4 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 2 + -bulletSpeed, 1 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0 + -bulletSpeed, 0 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 2, bulletSpeed - 2, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 5, bulletSpeed - 5, distance - 75, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 7, bulletSpeed - 6, distance - 100, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed, bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if (gameScreen.soundEnabled()) {
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);

                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }


            // Down-right: DOWN and RIGHT, or the knob below -0.3 on Y and above 0.3 on X.
            if (!shooting && ((Gdx.input.isKeyPressed(Input.Keys.DOWN) && Gdx.input.isKeyPressed(Input.Keys.RIGHT)) || (weaponTouchpad.getKnobPercentY() < -0.3f && weaponTouchpad.getKnobPercentX() > 0.3f))) {
                dir = 4;

                // Bottom Right
                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()) {
                        if (weaponString == "Bow") {
                            bowShooting();
                        } else if (weaponString == "Shotgun") {
                            // The down-right pellets have their range cut by between 40 and 100
                            // below distance.
                            shootBullet(7 + bulletSpeed, 6 + -bulletSpeed, distance - 40, attackDamage, passThroughEnemies);
                            shootBullet(5 + bulletSpeed, 4 + -bulletSpeed, distance - 40, attackDamage, passThroughEnemies);
                            shootBullet(2 + bulletSpeed, 1 + -bulletSpeed, distance - 50, attackDamage, passThroughEnemies);
                            shootBullet(0 + bulletSpeed, 0 + -bulletSpeed, distance - 50, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed - 2, -bulletSpeed - 2, distance - 63, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed - 5, -bulletSpeed - 5, distance - 63, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed - 7, -bulletSpeed - 6, distance - 100, attackDamage, passThroughEnemies);
                        } else {
                            // Down-right keeps the range positive while the Y speed is negative.
                            shootBullet(+ bulletSpeed, -bulletSpeed, distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 7 + bulletSpeed, 6 + -bulletSpeed, distance - 40, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 5 + bulletSpeed, 4 + -bulletSpeed, distance - 40, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 2 + bulletSpeed, 1 + -bulletSpeed, distance - 50, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0 + bulletSpeed, 0 + -bulletSpeed, distance - 50, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed - 2, -bulletSpeed - 2, distance - 63, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed - 5, -bulletSpeed - 5, distance - 63, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed - 7, -bulletSpeed - 6, distance - 100, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed, -bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if (gameScreen.soundEnabled()) {
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);
                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }
            // Down-left: DOWN and LEFT, or the knob below -0.3 on both axes.
            if (!shooting && ((Gdx.input.isKeyPressed(Input.Keys.DOWN) && Gdx.input.isKeyPressed(Input.Keys.LEFT)) || (weaponTouchpad.getKnobPercentY() < -0.3f && weaponTouchpad.getKnobPercentX() < -0.3f))) {
                dir = 6;

                // Bottom Left
                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()) {
                        if (weaponString == "Bow") {
                            bowShooting();
                        } else if (weaponString == "Shotgun") {
                            // Down-left passes the range negated for every pellet, unlike the
                            // up-left and down-right fans.
                            shootBullet(8 + -bulletSpeed, -bulletSpeed - 10, -distance, attackDamage, passThroughEnemies);
                            shootBullet(5 + -bulletSpeed, -bulletSpeed - 6, -distance, attackDamage, passThroughEnemies);
                            shootBullet(2 + -bulletSpeed, -bulletSpeed - 3, -distance, attackDamage, passThroughEnemies);
                            shootBullet(0 + -bulletSpeed, 0 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 2, 3 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 5, 6 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 8, 10 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                        } else {
                            // Down-left negates both speed components and the range.
                            shootBullet(-bulletSpeed, -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 8 + -bulletSpeed, -bulletSpeed - 10, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 5 + -bulletSpeed, -bulletSpeed - 6, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 2 + -bulletSpeed, -bulletSpeed - 3, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0 + -bulletSpeed, 0 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 2, 3 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 5, 6 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 8, -bulletSpeed + 10, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed, -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if (gameScreen.soundEnabled()) {
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);
                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }
        }


        // Single directions are checked only when no diagonal matched. Their order makes up win
        // over down and left win over right when opposite inputs are active together.
        if (!shooting && !reloading) {
            // Up: the UP key or the knob above 0.3 on Y.
            if (Gdx.input.isKeyPressed(Input.Keys.UP) || weaponTouchpad.getKnobPercentY() > 0.3f) {
                dir = 1;

                // Top
                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()){
                        if(weaponString == "Bow"){
                            bowShooting();
                        } else if(weaponString == "Shotgun"){
                            // The up fan spreads pellets from -7 to 7 on X, and each pellet keeps
                            // a Y speed between 2 and 5 above bulletSpeed.
                            shootBullet( 2, 3 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet( 5, 2 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet( 7, 5 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet( 0, 4 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet( -2, 3 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet( -5, 5 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                            shootBullet( -7, 4 + bulletSpeed, distance, attackDamage, passThroughEnemies);
                        } else {
                            // Straight up has no X speed.
                            shootBullet( 0, + bulletSpeed, distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 2, 3 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 5, 2 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 7, 5 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0, 4 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -2, 3 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -5, 5 + bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -7, bulletSpeed + 4, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            // The same single message as single-player, with no X speed.
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0, bulletSpeed, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if(gameScreen.soundEnabled()){
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);
                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }
            // Down: the DOWN key or the knob below -0.3 on Y.
            if (!shooting && (Gdx.input.isKeyPressed(Input.Keys.DOWN) || weaponTouchpad.getKnobPercentY() < -0.3f)) {
                dir = 5;

                // Bottom
                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()){
                        if(weaponString == "Bow"){
                            bowShooting();
                        } else if(weaponString == "Shotgun"){
                            // The down fan mirrors the up fan's X spread, with Y speeds built on
                            // -bulletSpeed and a negated range; for bulletSpeed 20 they run from
                            // -18 to -15.
                            shootBullet( 2, 3 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet( 5, 2 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet( 7, 5 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet( 0, 4 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet( -2, 3 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet( -5, 5 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                            shootBullet( -7, 4 + -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                        } else {
                            // Straight down negates both the Y speed and the range.
                            shootBullet( 0, -bulletSpeed, -distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 2, 3 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 5, 2 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 7, 5 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0, 4 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -2, 3 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -5, 5 + -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -7, -bulletSpeed + 4, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0, -bulletSpeed, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if(gameScreen.soundEnabled()){
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);
                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }
            // Left: the LEFT key or the knob below -0.3 on X.
            if (!shooting && (Gdx.input.isKeyPressed(Input.Keys.LEFT) || weaponTouchpad.getKnobPercentX() < -0.3f)) {
                dir = 7;

                // left
                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()) {
                        if (weaponString == "Bow") {
                            bowShooting();
                        } else if (weaponString == "Shotgun") {
                            // The left fan spreads pellets from 6 to -6 on Y, with X speeds around
                            // -bulletSpeed and a negated range.
                            shootBullet(-bulletSpeed, 6, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 1, 4, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 2, 2, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed, 0, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed + 1, -2, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed - 1, -4, -distance, attackDamage, passThroughEnemies);
                            shootBullet(-bulletSpeed, -6, -distance, attackDamage, passThroughEnemies);
                        } else {
                            // Straight left negates the X speed and the range.
                            shootBullet(-bulletSpeed, 0, -distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed, 6, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 1, 4, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 2, 2, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed, 0, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed + 1, -2, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - 1, -4, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed, -6, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed, 0, -distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if (gameScreen.soundEnabled()) {
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);

                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }

            // right
            if (!shooting && (Gdx.input.isKeyPressed(Input.Keys.RIGHT) || weaponTouchpad.getKnobPercentX() > 0.3f)) {
                // Right: the RIGHT key or the knob above 0.3 on X. It is checked last, so any
                // other matching direction wins over it.
                dir = 3;

                if (shootingAllowed && !outOfBullets) {
                    if(!gameScreen.isMultiplayer()) {
                        if (weaponString == "Bow") {
                            bowShooting();
                        } else if (weaponString == "Shotgun") {
                            // The right fan spreads pellets from -6 to 6 on Y, with X speeds
                            // between bulletSpeed - 3 and bulletSpeed + 1.
                            shootBullet(bulletSpeed, -6, distance, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed - 1, -4, distance, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed - 2, -2, distance, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed, 0, distance, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed - 3, 2, distance, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed + 1, 4, distance, attackDamage, passThroughEnemies);
                            shootBullet(bulletSpeed, 6, distance, attackDamage, passThroughEnemies);
                        } else {
                            // Straight right uses positive speed and range with no Y component.
                            shootBullet(bulletSpeed, 0, distance, attackDamage, passThroughEnemies);
                        }
                    }

                    // multiplayer
                    if(gameScreen.isMultiplayer()){
                        if(weaponString.equals("Shotgun")){
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed, -6, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            ServerNetwork.PlayerShoots msgPlayerShoots2 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed - 1, -4, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots2);

                            ServerNetwork.PlayerShoots msgPlayerShoots3 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed - 2, -2, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots3);

                            ServerNetwork.PlayerShoots msgPlayerShoots4 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed, 0, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots4);

                            ServerNetwork.PlayerShoots msgPlayerShoots5 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed - 3, 2, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots5);

                            ServerNetwork.PlayerShoots msgPlayerShoots6 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed + 1, 4, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots6);

                            ServerNetwork.PlayerShoots msgPlayerShoots7 = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed, 6, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots7);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else if(!weaponString.equals("Bow")) {
                            ServerNetwork.PlayerShoots msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed, 0, distance, attackDamage, passThroughEnemies, gameScreen.isHost());
                            gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);

                            if(gameScreen.isHost()) {
                                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
                            }
                        } else {
                            bowShooting();
                        }
                    }

                    if (weaponString != "Bow") {
                        if (gameScreen.soundEnabled()) {
                            shotSound.play(shootingVolume);
                        }
                        removeBulletFromMagazine(bulletsToBeShot);
                        shootTimer = gameScreen.getTimer();
                    }
                    shootingAllowed = false;
                }

                shooting = true;
            }
        }

        // Reached when aiming with an empty magazine. The firing branches were skipped, so they
        // did not clear shootingAllowed.
        if(outOfBullets && shooting){

            // dry gun sound
            if(shootingAllowed) {
                // Clicks at most once per shootingDelayTime while aim is held; for the pistol that
                // is about every 0.25.
                if ((gameScreen.getTimer() - drySoundTimer) > shootingDelayTime) {
                    if (gameScreen.soundEnabled()) {
                        Assets.dryGun.play(1f);
                    }
                    if(weaponString.equals("Revolver")) {
                        // The revolver's timer is pushed 1 into the future, so with its 0.05 delay
                        // its clicks come about 1.05 apart.
                        drySoundTimer = gameScreen.getTimer() + 1f;
                    } else {
                        drySoundTimer = gameScreen.getTimer();
                    }
                }
            }
        }

        // While aiming, the weapon sprite replaces the hands and the player walks slower.
        if (shooting) {
            setWeaponDir();
            drawWeapon = true;
            // Aiming speed is 1 plus speedSkillPoints / 25: with 10 points that is 1.4, against
            // 3.4 when not aiming.
            player.setMoveSpeed(1f + (float)Assets.prefs.getInteger("speedSkillPoints") / 25f);
            player.setDrawHands(false);
        } else {
            drawWeapon = false;
            // The normal speed has a base of 3 plus the same skill bonus.
            player.setMoveSpeed(3f + (float)Assets.prefs.getInteger("speedSkillPoints") / 25f);
            player.setDrawHands(true);
        }

        // The bow has no muzzle flash, and its hand sprite stays as setWeapon left it.
        if(weaponString != "Bow") {
            // The flash lasts while less than 0.1 has passed since the last shot and the gate is
            // still closed.
            if (!shootingAllowed && (gameScreen.getTimer() - shootTimer) < 0.1f) {
                // muzzle flash
                if((weaponString == "Pistol") || (weaponString == "Uzi") || (weaponString == "Revolver")) {
                    // Pistol, Uzi and Revolver use the small-gun hand sprites; every other non-bow
                    // weapon uses the big-gun ones.
                    currentWeapon = Assets.playerPistolHandShoot;
                } else {
                    currentWeapon = Assets.playerBigGunHandShoot;
                }
                pointLight.setActive(true);
                // The light sits 8 units right of and above the player's position.
                pointLight.setPosition(player.getX() + 8, player.getY() + 8);
                // The light shrinks as the flash ages: 400 at the shot, 370 after 0.03, and 300 at
                // the 0.1 cutoff.
                pointLight.setDistance(400 - ((gameScreen.getTimer() - shootTimer) * 1000));
            } else {
                if((weaponString == "Pistol") || (weaponString == "Uzi") || (weaponString == "Revolver")) {
                    currentWeapon = Assets.playerPistolHand;
                } else {
                    currentWeapon = Assets.playerBigGunHand;
                }
                // Outside the flash the light is switched off and its distance cut to 1.
                pointLight.setActive(false);
                pointLight.setDistance(1);
            }
        }

        // A reload request can come from the R key, a touch on the button through any of the first
        // three pointers, or the iOS touch path.
        boolean reloadTouched = false;

        // Touches are checked only on a tick when a new touch begins. At that moment every pointer
        // from 0 to 2 that is down is tested, so a finger held on the aim touchpad does not hide a
        // reload tap.
        if (Gdx.input.justTouched()) {
            hudCamera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if(Gdx.input.isTouched(1)){
                hudCamera.unproject(touchPoint2.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));

                // A second finger on the button counts as well.
                if(pointInRectangle(reloadBounds, touchPoint2.x, touchPoint2.y)) reloadTouched = true;
            }

            if(Gdx.input.isTouched(2)){
                hudCamera.unproject(touchPoint3.set(Gdx.input.getX(2), Gdx.input.getY(2), 0));

                if(pointInRectangle(reloadBounds, touchPoint3.x, touchPoint3.y)) reloadTouched = true;
            }

            if(pointInRectangle(reloadBounds, touchPoint.x, touchPoint.y)) reloadTouched = true;
        }

        if(zombieCubes.isIosVersion()){
            // On the iOS build, the screen also decides whether the reload area was touched, in
            // addition to the checks above.
            if(gameScreen.iosTouchInput(hudCamera, reloadBounds)){
                reloadTouched = true;
            }
        }

        // A reload starts only when none is running, the reserve has rounds, the magazine is not
        // full and the player is alive. A full 15-round pistol magazine ignores R.
        if ((Gdx.input.isKeyPressed(Input.Keys.R) || reloadTouched) && !reloading && totalBullets > 0 && currentBullets < magazineSize && !gameScreen.isDead()) {
            // Marks the start that reload uses to time completion and progress.
            reloadTimer = gameScreen.getTimer();
            reloading = true;
            // The reload sound plays once at the start, at Assets.reloadingVolume.
            if (gameScreen.soundEnabled()) Assets.reloadingSound.play(Assets.reloadingVolume);
        }

        // reload is polled every tick until its time has passed. Death pauses the polling but does
        // not cancel the reload.
        if (reloading && !gameScreen.isDead()) {
            reload();
        }

        // With both magazine and reserve empty, the weapon falls back to the pistol, whose reserve
        // reload never reduces.
        if (currentBullets == 0 && totalBullets == 0) {
            setWeapon("Pistol");
        }

        // the revolver fires again only after the aim input is released
        if(weaponString.equals("Revolver") && !gameScreen.isDead()) {
            revolverCanShoot();
        }
    }

    /**
     * Reopens the revolver's fire gate once every aim input is released, so each revolver shot
     * needs a fresh press. tick calls it for the revolver in place of the time-based delay check.
     */
    public void revolverCanShoot() {
        if(!weaponTouchpad.isTouched() && !Gdx.input.isKeyPressed(Input.Keys.UP) && !Gdx.input.isKeyPressed(Input.Keys.LEFT) && !Gdx.input.isKeyPressed(Input.Keys.DOWN) && !Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            shootingAllowed = true;
        }
    }

    /**
     * Fires one arrow along the last aim direction, with damage and speed scaled by the charge in
     * bowDrawingBarX. It spawns the arrow locally in single-player or sends it in multiplayer;
     * tick calls it on release.
     */
    public void bowShoot() {

        // Pass-through tiers by charge: below 0.25 one enemy, up to 0.5 two, up to 0.9 three, and
        // from 0.9 to 1 five. A charge of 0.6 gives 3.
        passThroughEnemies = 1;
        if (bowDrawingBarX >= 0.25f && bowDrawingBarX < 0.5f) {
            passThroughEnemies = 2;
        } else if (bowDrawingBarX >= 0.5f && bowDrawingBarX < 0.9f) {
            passThroughEnemies = 3;
        } else if (bowDrawingBarX >= 0.9f && bowDrawingBarX <= 1f) {
            passThroughEnemies = 5;
        }

        // Stays null when dir is not 1 to 8, as before the first aim; then nothing is fired or
        // relayed.
        ServerNetwork.PlayerShoots msgPlayerShoots = null;

        // up
        if(dir == 1) {
            // Speed grows by 10 times the charge, and damage is the charge times attackDamage.
            // Charge 0.5 with bulletSpeed 5 and attackDamage 7 gives speed 10 and damage 3.5.
            if (!gameScreen.isMultiplayer()) {
                shootBullet(0, bulletSpeed + (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                // The multiplayer message carries the same scaled speed, damage and pass-through
                // as the local shot.
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0, bulletSpeed + (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // up right
        } else if(dir == 2) {
            if (!gameScreen.isMultiplayer()) {
                // Diagonal arrows add the charge bonus on both axes.
                shootBullet(+ bulletSpeed + (bowDrawingBarX * 10), + bulletSpeed + (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, + bulletSpeed + (bowDrawingBarX * 10), + bulletSpeed + (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // right
        } else if(dir == 3) {
            if (!gameScreen.isMultiplayer()) {
                shootBullet(bulletSpeed + (bowDrawingBarX * 10), 0, distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed + (bowDrawingBarX * 10), 0, distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // down right
        } else if(dir == 4) {
            if (!gameScreen.isMultiplayer()) {
                shootBullet(bulletSpeed + (bowDrawingBarX * 10), -bulletSpeed - (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, bulletSpeed + (bowDrawingBarX * 10), -bulletSpeed - (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // down
        } else if(dir == 5) {
            if (!gameScreen.isMultiplayer()) {
                // Down, down-left and left pass the range negated, as tick's shots in those
                // directions do.
                shootBullet(0, -bulletSpeed - (bowDrawingBarX * 10), -distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, 0, -bulletSpeed - (bowDrawingBarX * 10), -distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // down left
        } else if(dir == 6) {
            if (!gameScreen.isMultiplayer()) {
                shootBullet(-bulletSpeed - (bowDrawingBarX * 10), -bulletSpeed - (bowDrawingBarX * 10), -distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - (bowDrawingBarX * 10), -bulletSpeed - (bowDrawingBarX * 10), -distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // left
        } else if(dir == 7) {
            if (!gameScreen.isMultiplayer()) {
                shootBullet(-bulletSpeed - (bowDrawingBarX * 10), 0, -distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - (bowDrawingBarX * 10), 0, -distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        // up left
        } else if(dir == 8) {
            if (!gameScreen.isMultiplayer()) {
                shootBullet(-bulletSpeed - (bowDrawingBarX * 10), bulletSpeed + (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies);
            }

            // multiplayer
            if (gameScreen.isMultiplayer()) {
                msgPlayerShoots = new ServerNetwork.PlayerShoots(gameScreen.getServerClient().id, -bulletSpeed - (bowDrawingBarX * 10), bulletSpeed + (bowDrawingBarX * 10), distance, bowDrawingBarX * attackDamage, passThroughEnemies, gameScreen.isHost());
                gameScreen.getServerClient().sendMessageUDP(msgPlayerShoots);
            }
        }

        if (gameScreen.isMultiplayer()) {
            // Only the host relays the arrow over TCP to the other connections, skipping its own
            // id.
            if (msgPlayerShoots != null && gameScreen.isHost()) {
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgPlayerShoots);
            }
        }
    }

    /**
     * Draws the weapon sprite at the player plus setWeaponDir's offset, at 32 by 32 and rotated
     * about the centre of its region. It draws only on ticks that aimed, and only while the player
     * is alive.
     */
    public void render(SpriteBatch batch) {
        if (drawWeapon && !gameScreen.isDead()) {
            if (weaponString != "Pistol" && weaponString != "Uzi") {
                batch.draw(currentWeapon, player.getX() + addX, player.getY() + addY, currentWeapon.getRegionWidth() / 2, currentWeapon.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
            } else {
                batch.draw(currentWeapon, player.getX() + addX, player.getY() + addY, currentWeapon.getRegionWidth() / 2, currentWeapon.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
            }
        }
    }


    /**
     * Draws four aim markers along the aim direction, starting from the weapon's offset, when the
     * aimAssist preference is on. The preference defaults to on when unset.
     */
    public void renderAimAssist(SpriteBatch batch) {
        if(Assets.prefs.getBoolean("aimAssist", true)) {
            if (drawWeapon && !gameScreen.isDead()) {
                // These locals hide the addX and addY fields. The locals hold a per-direction
                // correction, while this.addX and this.addY below still give the weapon offset.
                float addAimAssistX = 0, addAimAssistY = 0, addX = 0, addY = 0;

                // up
                if(dir == 1) {
                    addAimAssistX = 0;
                    addAimAssistY = 32;
                    addX = 3;
                    addY = -5;
                // up right
                } else if(dir == 2) {
                    // Diagonal steps move 32 on both axes, so markers on a diagonal are about 45
                    // units apart.
                    addAimAssistX = 32;
                    addAimAssistY = 32;
                    addX = -12;
                    addY = -16;
                // right
                } else if(dir == 3) {
                    addAimAssistX = 32;
                    addAimAssistY = 0;
                    addX = -5;
                    addY = -3;
                // down right
                } else if(dir == 4) {
                    addAimAssistX = 32;
                    addAimAssistY = -32;
                    addX = -15;
                    addY = 11;
                // down
                } else if(dir == 5) {
                    addAimAssistX = 0;
                    addAimAssistY = -32;
                    addX = -3;
                    addY = 5;
                // down left
                } else if(dir == 6) {
                    addAimAssistX = -32;
                    addAimAssistY = -32;
                    addX = 12;
                    addY = 16;
                // left
                } else if(dir == 7) {
                    addAimAssistX = -32;
                    addAimAssistY = 0;
                    addX = 5;
                    addY = 3;
                // up left
                } else if(dir == 8) {
                    addAimAssistX = -32;
                    addAimAssistY = 32;
                    addX = 16;
                    addY = -12;
                }

                // Marker k sits at the player plus the weapon offset plus k steps plus the
                // correction. Aiming right with a big gun, offsets (8, -12) and correction (-5,
                // -3) put the first marker at player x+35, y-15 and the fourth at x+131, y-15.
                batch.draw(Assets.aimAssist, player.getX() + this.addX + addAimAssistX + addX, player.getY() + this.addY + addAimAssistY + addY, currentWeapon.getRegionWidth() / 2, currentWeapon.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
                batch.draw(Assets.aimAssist, player.getX() + this.addX + (2 * addAimAssistX) + addX, player.getY() + this.addY + (2 * addAimAssistY) + addY, currentWeapon.getRegionWidth() / 2, currentWeapon.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
                batch.draw(Assets.aimAssist, player.getX() + this.addX + (3 * addAimAssistX) + addX, player.getY() + this.addY + (3 * addAimAssistY) + addY, currentWeapon.getRegionWidth() / 2, currentWeapon.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
                batch.draw(Assets.aimAssist, player.getX() + this.addX + (4 * addAimAssistX) + addX, player.getY() + this.addY + (4 * addAimAssistY) + addY, currentWeapon.getRegionWidth() / 2, currentWeapon.getRegionHeight() / 2, 32, 32, 1, 1, rotation);
            }
        }
    }


    /**
     * Turns dir into a sprite rotation and an offset from the player. Pistol and Uzi use one table
     * and every other weapon uses another. In multiplayer it then shares the direction. A dir
     * outside 1 to 8, such as 0, leaves the previous values in place.
     */
    public void setWeaponDir() {
        if (weaponString != "Pistol" && weaponString != "Uzi") {
            switch (dir) {
                case 1:
                    // Rotation moves in 45-degree steps against the clockwise order of dir: up 0,
                    // right -90, down 180, left 90.
                    rotation = 0;
                    // The big-gun offsets keep one axis at 12 and the other at 8, swapping axes
                    // and signs as the direction turns.
                    addX = 12;
                    addY = 8;
                    break;
                case 2:
                    rotation = -45;
                    addX = 12;
                    addY = -8;
                    break;
                case 3:
                    rotation = -90;
                    addX = 8;
                    addY = -12;
                    break;
                case 4:
                    rotation = -135;
                    addX = -8;
                    addY = -12;
                    break;
                case 5:
                    rotation = 180;
                    addX = -12;
                    addY = -8;
                    break;
                case 6:
                    rotation = -225;
                    addX = -12;
                    addY = 8;
                    break;
                case 7:
                    rotation = 90;
                    addX = -8;
                    addY = 12;
                    break;
                case 8:
                    rotation = 45;
                    addX = 8;
                    addY = 12;
                    break;

                default:
                    break;
            }
        } else {
            switch (dir) {
                case 1:
                    // The small-gun table reaches up to 17 units: up puts the sprite 17 above the
                    // player's position with no sideways shift.
                    rotation = 0;
                    addX = 0;
                    addY = 17;
                    break;
                case 2:
                    rotation = -45;
                    addX = 12;
                    addY = 11;
                    break;
                case 3:
                    rotation = -90;
                    addX = 16;
                    addY = 2;
                    break;
                case 4:
                    rotation = -135;
                    addX = 13;
                    addY = -10;
                    break;
                case 5:
                    rotation = 180;
                    addX = 3;
                    addY = -17;
                    break;
                case 6:
                    rotation = -225;
                    addX = -11;
                    addY = -12;
                    break;
                case 7:
                    rotation = 90;
                    addX = -16;
                    addY = -2;
                    break;
                case 8:
                    rotation = 45;
                    addX = -12;
                    addY = 11;
                    break;

                default:
                    break;
            }
        }

        // multiplayer: send direction
        if(gameScreen.isMultiplayer() && !gameScreen.isHost()){
            // A client sends its direction to the server over TCP. tick calls this both at the
            // start and at the end of an aiming tick, so up to two messages go out per tick.
            ServerNetwork.SetPlayerWeaponDir msgSetPlayerWeaponDir = new ServerNetwork.SetPlayerWeaponDir(gameScreen.getServerClient().id, dir);
            gameScreen.getServerClient().sendMessageTCP(msgSetPlayerWeaponDir);
        } else if(gameScreen.isMultiplayer() && gameScreen.isHost()){
            // The host writes the direction straight into its own Player entry instead of sending
            // it.
            Player curShootingPlayer = gameScreen.getPlayerById(gameScreen.getServerClient().id);
            curShootingPlayer.setWeaponDir(dir);
        }

    }

    /**
     * Loads a weapon by name: range, speed, reload time, damage, fire delay, pass-through,
     * magazine and reserve, sprites, icon and sound, refilling both magazine and reserve. Nine
     * names are handled. Any other name leaves the stats as they were, but the reload and
     * pass-through are still reset and the old name is still re-sent.
     */
    public void setWeapon(String weapon) {
        // Any running reload is dropped, since the magazine is refilled below anyway. Rounds hit
        // one enemy unless the weapon below lets them pass through more.
        reloading = false;
        // Rounds hit one enemy unless the branch below raises this, as the rifle does.
        passThroughEnemies = 1;
        if (weapon.equals("Pistol")) {
            currentWeaponLevel = pistolLevel;
            distance = 400;
            bulletSpeed = 20;
            // Reload time for the pistol: at reload level 1 with 10 speed skill points, 1.5 - 0.1
            // - 0.1 = 1.3.
            reloadTime = 1.5f - (reloadLevel * 0.1f) - ((float) Assets.prefs.getInteger("speedSkillPoints") / 100f);
            // Damage is a base, plus the weapon level, plus a quarter of damageSkillPoints: pistol
            // level 1 with 8 points gives 1 + 1 + 2 = 4.
            attackDamage = 1 + (float) pistolLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.25f;
            magazineSize = 15;
            // Switching weapons hands out a full magazine, so setWeapon is also the way ammo gets
            // refilled.
            currentBullets = magazineSize;
            // The reserve grows by 50 per magazine level from 200, so level 2 gives 300.
            maxBullets = (magazineLevel * 50) + 200;
            totalBullets = maxBullets;
            currentWeapon = Assets.playerPistolHand;
            currentWeaponIcon = Assets.pistol;
            shotSound = Assets.gunShot;
            weaponString = "Pistol";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradePistolLevelCost;
        }

        if (weapon.equals("Uzi")) {
            currentWeaponLevel = uziLevel;
            distance = 400;
            bulletSpeed = 30;
            // No speed-skill reduction here. Only Pistol, Bow and Revolver subtract
            // speedSkillPoints / 100 from their reload time.
            reloadTime = 1.6f - (reloadLevel * 0.1f);
            // The Uzi has no base damage, so level 1 with no skill points deals 1.
            attackDamage = (float) uziLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.1f;
            magazineSize = 30;
            currentBullets = magazineSize;
            maxBullets = (magazineLevel * 30) + 350;
            totalBullets = maxBullets;
            currentWeapon = Assets.playerPistolHand;
            currentWeaponIcon = Assets.uzi;
            shotSound = Assets.gunShot;
            weaponString = "Uzi";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeUziLevelCost;
        }

        if (weapon.equals("Rifle")) {
            currentWeaponLevel = rifleLevel;
            distance = 800;
            bulletSpeed = 27;
            reloadTime = 1.85f - (reloadLevel * 0.1f);
            attackDamage = 3 + (float) rifleLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.5f;
            // Rifle rounds pass through up to three enemies.
            passThroughEnemies = 3;
            magazineSize = 10;
            currentBullets = magazineSize;
            maxBullets = (magazineLevel * 20) + 80; // 8 magazines with 10 bullets = 80 bullets
            totalBullets = maxBullets;
            currentWeapon = Assets.playerBigGunHand;
            currentWeaponIcon = Assets.rifle;
            shotSound = Assets.rifleShot;
            weaponString = "Rifle";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeRifleLevelCost;
        }

        if (weapon.equals("Machine Gun")) {
            currentWeaponLevel = machineGunLevel;
            distance = 500;
            bulletSpeed = 23;
            reloadTime = 2 - (reloadLevel * 0.1f);
            attackDamage = 1 + (float) machineGunLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.1f;
            magazineSize = 30;
            currentBullets = magazineSize;
            // The machine gun's reserve adds 30 per magazine level on top of 270.
            maxBullets = (magazineLevel * 30) + 270; // 9 magazines with 30 bullets = 270 bullets
            totalBullets = maxBullets;
            currentWeapon = Assets.playerBigGunHand;
            currentWeaponIcon = Assets.machineGun;
            shotSound = Assets.machineGunShot;
            weaponString = "Machine Gun";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeMachineGunLevelCost;
        }

        if (weapon.equals("Shotgun")) {
            currentWeaponLevel = shotgunLevel;
            // The shortest range of all weapons, for the spread pellets fired by tick.
            distance = 175;
            bulletSpeed = 20;
            reloadTime = 1.5f - (reloadLevel * 0.1f);
            attackDamage = 1 + (float) shotgunLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.35f;
            magazineSize = 8;
            currentBullets = magazineSize;
            // The reserve is 92 plus 25 per magazine level, so 117 at level 1.
            maxBullets = (magazineLevel * 25) + 92;
            totalBullets = maxBullets;
            currentWeapon = Assets.playerBigGunHand;
            currentWeaponIcon = Assets.shotgun;
            shotSound = Assets.shotgunShot;
            weaponString = "Shotgun";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeShotgunLevelCost;
        }

        if (weapon.equals("Laser Gun")) {
            currentWeaponLevel = laserGunLevel;
            distance = 750;
            bulletSpeed = 25;
            reloadTime = 2 - (reloadLevel * 0.1f);
            // The laser gun shares the rifle's base damage of 3 but has a 50-round magazine and a
            // 0.1 delay.
            attackDamage = 3 + (float) laserGunLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.1f;
            magazineSize = 50;
            currentBullets = magazineSize;
            maxBullets = (magazineLevel * 50) + 200; // 4 magazines with 50 bullets = 200 bullets
            totalBullets = maxBullets;
            currentWeapon = Assets.playerBigGunHand;
            currentWeaponIcon = Assets.laserGun;
            shotSound = Assets.laserGunSound;
            weaponString = "Laser Gun";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeLaserGunLevelCost;
        }

        if (weapon.equals("Bow")) {
            currentWeaponLevel = bowLevel;
            distance = 800;
            // Slow base speed; bowShoot adds up to 10 more from the charge.
            bulletSpeed = 5;
            reloadTime = 1.5f - (reloadLevel * 0.1f) - ((float) Assets.prefs.getInteger("speedSkillPoints") / 100f);
            // bowShoot multiplies this by the charge, so only a near-full draw deals close to all
            // of it.
            attackDamage = 6 + (float) bowLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.25f;
            passThroughEnemies = 1;
            // A one-round magazine. tick refills it from the reserve right after each arrow
            // instead of through reload.
            magazineSize = 1;
            currentBullets = magazineSize;
            // The arrow reserve is 50 plus 50 per magazine level.
            maxBullets = (magazineLevel * 50) + 50;
            totalBullets = maxBullets;
            currentWeapon = Assets.playerBigGunHand;
            currentWeaponIcon = Assets.bowIcon;
            shotSound = Assets.gunShot;
            weaponString = "Bow";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeBowLevelCost;
        }

        if (weapon.equals("Bazooka")) {
            currentWeaponLevel = bazookaLevel;
            distance = 750;
            bulletSpeed = 15;
            reloadTime = 2 - (reloadLevel * 0.1f);
            // Base damage 10, the highest here: 11 at level 1 with no skill points.
            attackDamage = 10 + (float) bazookaLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            shootingDelayTime = 0.1f;
            passThroughEnemies = 1;
            // A single-round magazine with a 0.1 delay, so reload time rather than the delay paces
            // its shots.
            magazineSize = 1;
            currentBullets = magazineSize;
            maxBullets = (magazineLevel * 10) + 30;
            totalBullets = maxBullets;
            currentWeapon = Assets.playerBigGunHand;
            currentWeaponIcon = Assets.bazookaIcon;
            shotSound = Assets.bazookaShoot;
            weaponString = "Bazooka";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeBazookaLevelCost;
        }

        if (weapon.equals("Revolver")) {
            currentWeaponLevel = revolverLevel;
            distance = 400;
            bulletSpeed = 35;
            reloadTime = 1.25f - (reloadLevel * 0.1f) - ((float) Assets.prefs.getInteger("speedSkillPoints") / 100f);
            attackDamage = 2 + (float) revolverLevel + ((float) Assets.prefs.getInteger("damageSkillPoints") / 4f);
            bulletsToBeShot = 1;
            // Normal revolver shots ignore this delay because the revolver re-arms only on
            // release, but it still spaces the empty clicks.
            shootingDelayTime = 0.05f;
            magazineSize = 6;
            currentBullets = magazineSize;
            // The reserve is 128 plus 32 per magazine level.
            maxBullets = (magazineLevel * 32) + 128;
            totalBullets = maxBullets;
            currentWeapon = Assets.playerPistolHand;
            currentWeaponIcon = Assets.revolver;
            shotSound = Assets.rifleShot;
            weaponString = "Revolver";
            outOfBullets = false;
            upgradeWeaponLevelCost = upgradeRevolverLevelCost;
        }

        // Multiplayer: Send Weapon
        player.setWeaponName(weaponString);
        // In multiplayer the weapon is also announced: a client sends it over TCP to the server,
        // and the host sends it over TCP to everyone but itself. Nothing is sent while the network
        // client is null.
        if(gameScreen.isMultiplayer() && gameScreen.getServerClient() != null){
            ServerNetwork.SetPlayerWeapon msgSetPlayerWeapon = new ServerNetwork.SetPlayerWeapon(gameScreen.getServerClient().id, weaponString);
            if(!gameScreen.isHost()) {
                gameScreen.getServerClient().sendMessageTCP(msgSetPlayerWeapon);
            } else if(gameScreen.isHost()) {
                gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgSetPlayerWeapon);
            }
        }
    }

    /**
     * Takes rounds from the magazine and flags it empty only at exactly 0. Every weapon in
     * setWeapon removes 1 per shot, so the count lands on 0.
     */
    public void removeBulletFromMagazine(int bulletsToRemove) {
        currentBullets -= bulletsToRemove;
        if(currentBullets == 0){
            outOfBullets = true;
        }

    }

    /**
     * Polled each tick during a reload. The refill amount is recomputed on every call but applied
     * only once reloadTime divided by the player's reload divisor has passed.
     */
    public void reload() {
        // Rounds missing from the magazine: a 30-round magazine holding 12 is missing 18.
        int answer = magazineSize - currentBullets;
        int tempTotalBullets = totalBullets - answer;

        // Caps the refill at the reserve by adding the negative shortfall: with 10 in reserve, 10
        // - 18 = -8 and 18 + (-8) = 10.
        if (tempTotalBullets < 0) answer += tempTotalBullets;

        // Progress for the HUD bar, rising from 0 until completion.
        reloadBarTimer = gameScreen.getTimer() - reloadTimer;

        // The check is strictly greater: reloadTime 1.4 with divisor 2 completes on the first tick
        // more than 0.7 after the start.
        if (gameScreen.getTimer() - reloadTimer > reloadTime / player.getReloadDivisor()) {

            currentBullets += answer;
            // The pistol's reserve is never spent, so it can always be reloaded.
            if (weaponString != "Pistol") totalBullets -= answer;

            reloading = false;
            // Clears the empty flag so firing resumes on the next tick.
            outOfBullets = false;
            reloadBarTimer = 0;
        }
    }

    /**
     * Re-applies the current weapon's formulas after a level or skill change. This also refills
     * magazine and reserve and re-sends the weapon name in multiplayer.
     */
    public void updateWeaponStats() {
        setWeapon(weaponString);
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getBulletSpeed() {
        return bulletSpeed;
    }

    public void setBulletSpeed(float bulletSpeed) {
        this.bulletSpeed = bulletSpeed;
    }

    /**
     * Base reload or draw time, before the player's reload divisor is applied.
     */
    public float getReloadTime() {
        return reloadTime;
    }

    public void setReloadTime(float reloadTime) {
        this.reloadTime = reloadTime;
    }

    public float getShootingDelayTime() {
        return shootingDelayTime;
    }

    /**
     * The next setWeapon call replaces this.
     */
    public void setShootingDelayTime(float shootingDelayTime) {
        this.shootingDelayTime = shootingDelayTime;
    }

    public int getMagazineSize() {
        return magazineSize;
    }

    public void setMagazineSize(int magazineSize) {
        this.magazineSize = magazineSize;
    }

    /**
     * Returns the same value as getCurrentBullets.
     */
    public int getBulletsInMagazine() {
        return currentBullets;
    }

    public void setBulletsInMagazine(int bulletsInMagazine) {
        this.currentBullets = bulletsInMagazine;
    }

    public boolean isShooting() {
        return shooting;
    }

    /**
     * tick clears shooting near its start and sets it again from input, so a value set here lasts
     * only until the next tick.
     */
    public void setShooting(boolean shooting) {
        this.shooting = shooting;
    }

    public boolean isShootingAllowed() {
        return shootingAllowed;
    }

    /**
     * For every weapon but the revolver, tick reopens the gate by itself once the delay has
     * passed.
     */
    public void setShootingAllowed(boolean shootingAllowed) {
        this.shootingAllowed = shootingAllowed;
    }

    public TextureRegion getCurrentWeaponIcon() {
        return currentWeaponIcon;
    }

    public void setCurrentWeaponIcon(TextureRegion currentWeaponIcon) {
        this.currentWeaponIcon = currentWeaponIcon;
    }

    public int getTotalBullets() {
        return totalBullets;
    }

    /**
     * When this and the magazine both reach 0, the next tick switches to the pistol.
     */
    public void setTotalBullets(int totalBullets) {
        this.totalBullets = totalBullets;
    }

    public int getMaxBullets() {
        return maxBullets;
    }

    /**
     * setWeapon recomputes this and resets totalBullets from its own value.
     */
    public void setMaxBullets(int maxBullets) {
        this.maxBullets = maxBullets;
    }

    public boolean isReloading() {
        return reloading;
    }

    /**
     * While true, tick skips all firing and polls reload each tick.
     */
    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public float getReloadTimer() {
        return reloadTimer;
    }

    public void setReloadTimer(long reloadTimer) {
        this.reloadTimer = reloadTimer;
    }

    /**
     * Elapsed reload or draw time; bowShooting divides it by the full time to get the charge.
     */
    public float getReloadBarTimer() {
        return reloadBarTimer;
    }

    public void setReloadBarTimer(float reloadBarTimer) {
        this.reloadBarTimer = reloadBarTimer;
    }

    public int getCurrentBullets() {
        return currentBullets;
    }

    /**
     * Does not change outOfBullets; only removeBulletFromMagazine, reload and setWeapon maintain
     * that flag.
     */
    public void setCurrentBullets(int currentBullets) {
        this.currentBullets = currentBullets;
    }

    public int getPassThroughEnemies() {
        return passThroughEnemies;
    }

    /**
     * setWeapon and each bow release reset this, so a value set here lasts only until one of them
     * runs.
     */
    public void setPassThroughEnemies(int passThroughEnemies) {
        this.passThroughEnemies = passThroughEnemies;
    }

    public String getWeaponString() {
        return weaponString;
    }

    public void setWeaponString(String weaponString) {
        // setWeapon overwrites weaponString again when the name matches a weapon, and it also
        // refills ammo.
        this.weaponString = weaponString;
        // apply the new weapon's values
        setWeapon(weaponString);
    }

    public int getDir() {
        return dir;
    }

    /**
     * Read by bowShoot, setWeaponDir and renderAimAssist. Values outside 1 to 8 fire no arrow and
     * keep the last sprite pose.
     */
    public void setDir(int dir) {
        this.dir = dir;
    }

    /**
     * Edges count as inside: for the reload button at (600, 400) sized 200 by 80, both (600, 400)
     * and (800, 480) hit.
     */
    public static boolean pointInRectangle (Rectangle r, float x, float y) {
        return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
    }

    public int getPistolLevel() {
        return pistolLevel;
    }

    /**
     * Changes damage only when setWeapon next runs for the pistol.
     */
    public void setPistolLevel(int pistolLevel) {
        this.pistolLevel = pistolLevel;
    }

    public int getRifleLevel() {
        return rifleLevel;
    }

    public void setRifleLevel(int rifleLevel) {
        this.rifleLevel = rifleLevel;
    }

    public int getMachineGunLevel() {
        return machineGunLevel;
    }

    public void setMachineGunLevel(int machineGunLevel) {
        this.machineGunLevel = machineGunLevel;
    }

    public int getUziLevel() {
        return uziLevel;
    }

    public void setUziLevel(int uziLevel) {
        this.uziLevel = uziLevel;
    }

    public int getShotgunLevel() {
        return shotgunLevel;
    }

    public void setShotgunLevel(int shotgunLevel) {
        this.shotgunLevel = shotgunLevel;
    }

    public int getCurrentWeaponLevel() {
        return currentWeaponLevel;
    }

    /**
     * setWeapon overwrites this with the level of the weapon it sets.
     */
    public void setCurrentWeaponLevel(int currentWeaponLevel) {
        this.currentWeaponLevel = currentWeaponLevel;
    }

    public int getMaxWeaponLevel() {
        return maxWeaponLevel;
    }

    public void setMaxWeaponLevel(int maxWeaponLevel) {
        this.maxWeaponLevel = maxWeaponLevel;
    }

    /**
     * Per-bullet damage from setWeapon; bow arrows use it scaled by the charge.
     */
    public float getAttackDamage() {
        return attackDamage;
    }

    public int getMagazineLevel() {
        return magazineLevel;
    }

    /**
     * Changes reserve sizes at the next setWeapon or updateWeaponStats.
     */
    public void setMagazineLevel(int magazineLevel) {
        this.magazineLevel = magazineLevel;
    }

    public int getUpgradeMagazineLevelCost() {
        return upgradeMagazineLevelCost;
    }

    public void setUpgradeMagazineLevelCost(int upgradeMagazineLevelCost) {
        this.upgradeMagazineLevelCost = upgradeMagazineLevelCost;
    }

    public int getMagazineMaxLevel() {
        return magazineMaxLevel;
    }

    public void setMagazineMaxLevel(int magazineMaxLevel) {
        this.magazineMaxLevel = magazineMaxLevel;
    }

    public int getReloadLevel() {
        return reloadLevel;
    }

    /**
     * Changes reload times at the next setWeapon or updateWeaponStats, by 0.1 per level.
     */
    public void setReloadLevel(int reloadLevel) {
        this.reloadLevel = reloadLevel;
    }

    public int getMaxReloadLevel() {
        return maxReloadLevel;
    }

    public void setMaxReloadLevel(int maxReloadLevel) {
        this.maxReloadLevel = maxReloadLevel;
    }

    public int getUpgradeReloadLevelCost() {
        return upgradeReloadLevelCost;
    }

    public void setUpgradeReloadLevelCost(int upgradeReloadLevelCost) {
        this.upgradeReloadLevelCost = upgradeReloadLevelCost;
    }

    public int getPowerUpsTimeLevel() {
        return powerUpsTimeLevel;
    }

    public void setPowerUpsTimeLevel(int powerUpsTimeLevel) {
        this.powerUpsTimeLevel = powerUpsTimeLevel;
    }

    public int getPowerUpsTimeMaxLevel() {
        return powerUpsTimeMaxLevel;
    }

    public void setPowerUpsTimeMaxLevel(int powerUpsTimeMaxLevel) {
        this.powerUpsTimeMaxLevel = powerUpsTimeMaxLevel;
    }

    public int getPowerUpsTimeLevelCost() {
        return powerUpsTimeLevelCost;
    }

    public void setPowerUpsTimeLevelCost(int powerUpsTimeLevelCost) {
        this.powerUpsTimeLevelCost = powerUpsTimeLevelCost;
    }

    public int getSpeedBoostLevel() {
        return speedBoostLevel;
    }

    public void setSpeedBoostLevel(int speedBoostLevel) {
        this.speedBoostLevel = speedBoostLevel;
    }

    public int getSpeedBoostMaxLevel() {
        return speedBoostMaxLevel;
    }

    public void setSpeedBoostMaxLevel(int speedBoostMaxLevel) {
        this.speedBoostMaxLevel = speedBoostMaxLevel;
    }

    public int getSpeedBoostLevelCost() {
        return speedBoostLevelCost;
    }

    public void setSpeedBoostLevelCost(int speedBoostLevelCost) {
        this.speedBoostLevelCost = speedBoostLevelCost;
    }

    public int getHealthKitLevel() {
        return healthKitLevel;
    }

    public void setHealthKitLevel(int healthKitLevel) {
        this.healthKitLevel = healthKitLevel;
    }

    public int getHealthKitMaxLevel() {
        return healthKitMaxLevel;
    }

    public void setHealthKitMaxLevel(int healthKitMaxLevel) {
        this.healthKitMaxLevel = healthKitMaxLevel;
    }

    public int getHealthKitLevelCost() {
        return healthKitLevelCost;
    }

    public void setHealthKitLevelCost(int healthKitLevelCost) {
        this.healthKitLevelCost = healthKitLevelCost;
    }

    public int getRifleCost() {
        return rifleCost;
    }

    public void setRifleCost(int rifleCost) {
        this.rifleCost = rifleCost;
    }

    public int getMachineGunCost() {
        return machineGunCost;
    }

    public void setMachineGunCost(int machineGunCost) {
        this.machineGunCost = machineGunCost;
    }

    public int getUziCost() {
        return uziCost;
    }

    public void setUziCost(int uziCost) {
        this.uziCost = uziCost;
    }

    public int getShotgunCost() {
        return shotgunCost;
    }

    public void setShotgunCost(int shotgunCost) {
        this.shotgunCost = shotgunCost;
    }

    public int getPistolCost() {
        return pistolCost;
    }

    public void setPistolCost(int pistolCost) {
        this.pistolCost = pistolCost;
    }

    public int getUpgradePistolLevelCost() {
        return upgradePistolLevelCost;
    }

    public void setUpgradePistolLevelCost(int upgradePistolLevelCost) {
        this.upgradePistolLevelCost = upgradePistolLevelCost;
    }

    public int getUpgradeRifleLevelCost() {
        return upgradeRifleLevelCost;
    }

    public void setUpgradeRifleLevelCost(int upgradeRifleLevelCost) {
        this.upgradeRifleLevelCost = upgradeRifleLevelCost;
    }

    public int getUpgradeMachineGunLevelCost() {
        return upgradeMachineGunLevelCost;
    }

    public void setUpgradeMachineGunLevelCost(int upgradeMachineGunLevelCost) {
        this.upgradeMachineGunLevelCost = upgradeMachineGunLevelCost;
    }

    public int getUpgradeUziLevelCost() {
        return upgradeUziLevelCost;
    }

    public void setUpgradeUziLevelCost(int upgradeUziLevelCost) {
        this.upgradeUziLevelCost = upgradeUziLevelCost;
    }

    public int getUpgradeShotgunLevelCost() {
        return upgradeShotgunLevelCost;
    }

    public void setUpgradeShotgunLevelCost(int upgradeShotgunLevelCost) {
        this.upgradeShotgunLevelCost = upgradeShotgunLevelCost;
    }

    public int getUpgradeWeaponLevelCost() {
        return upgradeWeaponLevelCost;
    }

    /**
     * setWeapon overwrites this with the upgrade cost of the weapon it sets.
     */
    public void setUpgradeWeaponLevelCost(int upgradeWeaponLevelCost) {
        this.upgradeWeaponLevelCost = upgradeWeaponLevelCost;
    }

    public boolean isOutOfBullets() {
        return outOfBullets;
    }

    /**
     * Setting this true blocks firing and enables the empty click until a reload finishes or
     * setWeapon runs.
     */
    public void setOutOfBullets(boolean outOfBullets) {
        this.outOfBullets = outOfBullets;
    }

    public int getUpgradeLaserGunLevelCost() {
        return upgradeLaserGunLevelCost;
    }

    public void setUpgradeLaserGunLevelCost(int upgradeLaserGunLevelCost) {
        this.upgradeLaserGunLevelCost = upgradeLaserGunLevelCost;
    }

    public int getLaserGunLevel() {
        return laserGunLevel;
    }

    public void setLaserGunLevel(int laserGunLevel) {
        this.laserGunLevel = laserGunLevel;
    }

    public int getUpgradeBazookaLevelCost() {
        return upgradeBazookaLevelCost;
    }

    public void setUpgradeBazookaLevelCost(int upgradeBazookaLevelCost) {
        this.upgradeBazookaLevelCost = upgradeBazookaLevelCost;
    }

    public int getBazookaLevel() {
        return bazookaLevel;
    }

    public void setBazookaLevel(int bazookaLevel) {
        this.bazookaLevel = bazookaLevel;
    }

    public int getUpgradeBowLevelCost() {
        return upgradeBowLevelCost;
    }

    public void setUpgradeBowLevelCost(int upgradeBowLevelCost) {
        this.upgradeBowLevelCost = upgradeBowLevelCost;
    }

    public int getBowLevel() {
        return bowLevel;
    }

    public void setBowLevel(int bowLevel) {
        this.bowLevel = bowLevel;
    }

    public int getBowCost() {
        return bowCost;
    }

    public void setBowCost(int bowCost) {
        this.bowCost = bowCost;
    }

    public int getBazookaCost() {
        return bazookaCost;
    }

    public void setBazookaCost(int bazookaCost) {
        this.bazookaCost = bazookaCost;
    }

    public boolean isBowDrawing() {
        return bowDrawing;
    }

    /**
     * While true, tick fires an arrow on the first tick with no aim input.
     */
    public void setBowDrawing(boolean bowDrawing) {
        this.bowDrawing = bowDrawing;
    }

    public float getBowDrawingBarX() {
        return bowDrawingBarX;
    }

    /**
     * bowShoot reads this on release, and bowShooting overwrites it during a draw.
     */
    public void setBowDrawingBarX(float bowDrawingBarX) {
        this.bowDrawingBarX = bowDrawingBarX;
    }

    public int getRevolverLevel() {
        return revolverLevel;
    }

    /**
     * Changes revolver damage at the next setWeapon for the revolver.
     */
    public void setRevolverLevel(int revolverLevel) {
        this.revolverLevel = revolverLevel;
    }

    public int getRevolverCost() {
        return revolverCost;
    }

    public void setRevolverCost(int revolverCost) {
        this.revolverCost = revolverCost;
    }

    public int getUpgradeRevolverLevelCost() {
        return upgradeRevolverLevelCost;
    }

    /**
     * Copied into upgradeWeaponLevelCost only when setWeapon next loads the revolver.
     */
    public void setUpgradeRevolverLevelCost(int upgradeRevolverLevelCost) {
        this.upgradeRevolverLevelCost = upgradeRevolverLevelCost;
    }
}
