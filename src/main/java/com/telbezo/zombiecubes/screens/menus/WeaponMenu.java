/*
 * Builds and runs the weapon shop inside the game screen. createWeaponMenu makes ten hidden
 * scene2d buttons (two page arrows, a back button and seven weapon tiles), wires their touch
 * listeners and adds them to the stage; setWeaponPage, hideButtons and drawBuyWeaponButtons then
 * show, hide and label them. A purchase checks and spends points through GameScreen, passes the
 * weapon name to the shared Weapon, bumps a StatisticsInfo counter and plays a sound. The current
 * weapon is kept in the per-weapon bought flags and the tiles' checked state, which
 * setWeaponBoughtToFalse sets together. weaponPageNumber picks page 1 (six tiles) or page 2
 * (revolver), and visibility and drawing both read it.
 */
package com.telbezo.zombiecubes.screens.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.StatisticsInfo;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.weapon.Weapon;

/**
 * Holds the shop's buttons and selection state; createWeaponMenu must run once before any method
 * that touches a button, since the button fields stay null until then.
 */
public class WeaponMenu {

    /**
     * Per-weapon marks for the current weapon: a successful purchase sets its own flag, and
     * setWeaponBoughtToFalse rewrites the flags of the six weapons it names in one pass.
     */
    private boolean bowBought = false;
    private boolean rifleBought = false;
    private boolean machineGunBought = false;
    private boolean uziBought = false;
    private boolean shotgunBought = false;
    private boolean bazookaBought = false;
    private boolean revolverBought = false;
    /**
     * Shop page, kept at 1 or 2 by the arrows: the left arrow is shown only on page 2 and the
     * right arrow only on page 1, so tapping cannot step past either end.
     */
    private int weaponPageNumber = 1;
    private Button arrowLeftButton;
    private Button arrowRightButton;
    private TextButton weaponBackButton;
    private TextButton bowButton;
    private TextButton rifleButton;
    private TextButton machineGunButton;
    private TextButton uziButton;
    private TextButton shotgunButton;
    private TextButton bazookaButton;
    private TextButton revolverButton;
    ZombieCubes zombieCubes;
    private GameScreen gameScreen;
    private Stage stage;
    private Skin skin;
    private BitmapFont white;
    /**
     * Shared weapon state: its getters give the prices shown and charged, and purchases write the
     * chosen name into it.
     */
    private Weapon weapon;
    /**
     * Label font taken from Assets when the menu is constructed, so Assets must already be loaded
     * by then.
     */
    private BitmapFont whiteUpgradeName;

    /**
     * Only stores the collaborators; no actors exist until createWeaponMenu builds them.
     */
    public WeaponMenu(ZombieCubes zombieCubes, GameScreen gameScreen, Stage stage, Skin skin, BitmapFont white, Weapon
            weapon) {
        this.zombieCubes = zombieCubes;
        this.gameScreen = gameScreen;
        this.stage = stage;
        this.skin = skin;
        this.white = white;
        this.weapon = weapon;
        whiteUpgradeName = Assets.whiteUpgradeName;
    }

    public void createWeaponMenu() {
        // Two text styles: originalStyle (button drawables) is for the back button, style
        // (gamemodeButton drawables) is for the seven weapon tiles; both use the white font.
        TextButton.TextButtonStyle originalStyle = new TextButton.TextButtonStyle();
        originalStyle.up = skin.getDrawable("button");
        originalStyle.down = skin.getDrawable("buttonpressed");
        originalStyle.font = white;

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = skin.getDrawable("gamemodeButton");
        style.down = skin.getDrawable("gamemodeButtonPressed");
        style.font = white;

        Button.ButtonStyle arrowLeftStyle = new Button.ButtonStyle();
        arrowLeftStyle.up = skin.getDrawable("arrowLeft");
        arrowLeftStyle.down = skin.getDrawable("arrowLeftPressed");

        Button.ButtonStyle arrowRightStyle = new Button.ButtonStyle();
        arrowRightStyle.up = skin.getDrawable("arrowRight");
        arrowRightStyle.down = skin.getDrawable("arrowRightPressed");

        // These starting positions hold only until the first drawBuyWeaponButtons call, which
        // moves both arrows to y 15.
        arrowLeftButton = new Button(arrowLeftStyle);
        arrowLeftButton.setWidth(64);
        arrowLeftButton.setHeight(64);
        arrowLeftButton.setX(64);
        arrowLeftButton.setY(0);
        arrowLeftButton.setVisible(false);
        // Returning true from touchDown claims the touch, which scene2d needs before it will
        // deliver touchUp to the same listener; every listener here uses this pattern.
        arrowLeftButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // The arrows read the "sound" preference directly, while the other buttons ask
                // gameScreen.soundEnabled().
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                // Steps back one page and reapplies visibility at once, so the tiles swap on the
                // same tap.
                weaponPageNumber--;
                setWeaponPage();
            }
        });

        arrowRightButton = new Button(arrowRightStyle);
        arrowRightButton.setWidth(64);
        arrowRightButton.setHeight(64);
        arrowRightButton.setX(735);
        arrowRightButton.setY(0);
        arrowRightButton.setVisible(false);
        arrowRightButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                // Steps forward one page and reapplies visibility; page 1 shows this arrow, so the
                // result is page 2.
                weaponPageNumber++;
                setWeaponPage();
            }
        });

        weaponBackButton = new TextButton("Back", originalStyle);
        weaponBackButton.setWidth(250);
        weaponBackButton.setHeight(60);
        // Centres the button on x 400 and puts it near the bottom: 400 - 250/2 = 275 and 240 -
        // 60/2 - 193 = 17.
        weaponBackButton.setX(400 - weaponBackButton.getWidth() / 2);
        weaponBackButton.setY(240 - weaponBackButton.getHeight() / 2 - 193);
        weaponBackButton.setVisible(false);
        weaponBackButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (gameScreen.soundEnabled())
                    Assets.click.play(Assets.clickVolume);
                // Only tells GameScreen to stop showing the menu; this listener hides no buttons
                // itself.
                gameScreen.setShowWeaponMenu(false);
            }
        });

        // Tiles carry empty text because drawBuyWeaponButtons draws their name, icon and price.
        // They form a 3 by 2 grid at x 22, 275 and 527 and y 300 and 177; page 2's revolver tile
        // reuses the bow slot.
        bowButton = new TextButton("", style);
        bowButton.setWidth(250);
        bowButton.setHeight(120);
        bowButton.setX(22);
        bowButton.setY(300);
        bowButton.setVisible(false);
        bowButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A bow tap does nothing while the bow is already the marked weapon, so it is not
                // charged twice.
                if (!bowBought) {
                    // Order of a purchase: confirm points, deduct the cost, mark the weapon, hand
                    // its name to Weapon, count it, then play the buy sound; without enough points
                    // only the buzz plays and nothing changes.
                    if (gameScreen.checkIfEnoughPoints(weapon.getBowCost())) {
                        gameScreen.removePoints(weapon.getBowCost());
                        // Marks the bow as bought and checked and clears the marks and checks of
                        // the other five tiles this method names.
                        setWeaponBoughtToFalse("Bow");
                        weapon.setWeaponString("Bow");
                        weapon.setWeapon("Bow");
                        bowBought = true;
                        StatisticsInfo.bowBought++;
                        // The test runs on every purchase, so from the 1000th bow purchase on,
                        // each further one calls unlockAchievement(26) again.
                        if (StatisticsInfo.bowBought >= 1000)
                            gameScreen.getAchievements().unlockAchievement(26);

                        if (gameScreen.soundEnabled())
                            Assets.buySound.play(Assets.buyVolume);
                    } else {
                        if (gameScreen.soundEnabled())
                            Assets.buzz.play(Assets.buzzVolume);
                    }
                }
            }
        });

        rifleButton = new TextButton("", style);
        rifleButton.setWidth(250);
        rifleButton.setHeight(120);
        rifleButton.setX(275);
        rifleButton.setY(300);
        rifleButton.setVisible(false);
        rifleButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same purchase flow as the bow tile, with rifle cost, statistic counter and
                // achievement 27.
                if (gameScreen.checkIfEnoughPoints(weapon.getRifleCost())) {
                    gameScreen.removePoints(weapon.getRifleCost());
                    setWeaponBoughtToFalse("Rifle");
                    weapon.setWeaponString("Rifle");
                    weapon.setWeapon("Rifle");
                    rifleBought = true;
                    StatisticsInfo.rifleBought++;
                    if (StatisticsInfo.rifleBought >= 1000)
                        gameScreen.getAchievements().unlockAchievement(27);

                    if (gameScreen.soundEnabled())
                        Assets.buySound.play(Assets.buyVolume);
                } else {
                    if (gameScreen.soundEnabled())
                        Assets.buzz.play(Assets.buzzVolume);
                }
            }
        });

        machineGunButton = new TextButton("", style);
        machineGunButton.setWidth(250);
        machineGunButton.setHeight(120);
        machineGunButton.setX(527);
        machineGunButton.setY(300);
        machineGunButton.setVisible(false);
        machineGunButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same purchase flow, charging getMachineGunCost() and unlocking achievement 28
                // from the 1000th purchase on.
                if (gameScreen.checkIfEnoughPoints(weapon.getMachineGunCost())) {
                    gameScreen.removePoints(weapon.getMachineGunCost());
                    setWeaponBoughtToFalse("Machine Gun");
                    weapon.setWeaponString("Machine Gun");
                    weapon.setWeapon("Machine Gun");
                    machineGunBought = true;
                    StatisticsInfo.machineGunBought++;
                    if (StatisticsInfo.machineGunBought >= 1000)
                        gameScreen.getAchievements().unlockAchievement(28);

                    if (gameScreen.soundEnabled())
                        Assets.buySound.play(Assets.buyVolume);
                } else {
                    if (gameScreen.soundEnabled())
                        Assets.buzz.play(Assets.buzzVolume);
                }
            }
        });

        uziButton = new TextButton("", style);
        uziButton.setWidth(250);
        uziButton.setHeight(120);
        uziButton.setX(22);
        uziButton.setY(177);
        uziButton.setVisible(false);
        uziButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same purchase flow for the Uzi, counted in StatisticsInfo.uziBought with
                // achievement 29.
                if (gameScreen.checkIfEnoughPoints(weapon.getUziCost())) {
                    gameScreen.removePoints(weapon.getUziCost());
                    setWeaponBoughtToFalse("Uzi");
                    weapon.setWeaponString("Uzi");
                    weapon.setWeapon("Uzi");
                    uziBought = true;
                    StatisticsInfo.uziBought++;
                    if (StatisticsInfo.uziBought >= 1000)
                        gameScreen.getAchievements().unlockAchievement(29);

                    if (gameScreen.soundEnabled())
                        Assets.buySound.play(Assets.buyVolume);
                } else {
                    if (gameScreen.soundEnabled())
                        Assets.buzz.play(Assets.buzzVolume);
                }
            }
        });

        shotgunButton = new TextButton("", style);
        shotgunButton.setWidth(250);
        shotgunButton.setHeight(120);
        shotgunButton.setX(275);
        shotgunButton.setY(177);
        shotgunButton.setVisible(false);
        shotgunButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same purchase flow for the shotgun, counted in StatisticsInfo.shotgunBought with
                // achievement 30.
                if (gameScreen.checkIfEnoughPoints(weapon.getShotgunCost())) {
                    gameScreen.removePoints(weapon.getShotgunCost());
                    setWeaponBoughtToFalse("Shotgun");
                    weapon.setWeaponString("Shotgun");
                    weapon.setWeapon("Shotgun");
                    shotgunBought = true;
                    StatisticsInfo.shotgunBought++;
                    if (StatisticsInfo.shotgunBought >= 1000)
                        gameScreen.getAchievements().unlockAchievement(30);

                    if (gameScreen.soundEnabled())
                        Assets.buySound.play(Assets.buyVolume);
                } else {
                    if (gameScreen.soundEnabled())
                        Assets.buzz.play(Assets.buzzVolume);
                }
            }
        });

        bazookaButton = new TextButton("", style);
        bazookaButton.setWidth(250);
        bazookaButton.setHeight(120);
        bazookaButton.setX(527);
        bazookaButton.setY(177);
        bazookaButton.setVisible(false);
        bazookaButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same purchase flow for the bazooka, counted in StatisticsInfo.bazookaBought with
                // achievement 31.
                if (gameScreen.checkIfEnoughPoints(weapon.getBazookaCost())) {
                    gameScreen.removePoints(weapon.getBazookaCost());
                    setWeaponBoughtToFalse("Bazooka");
                    weapon.setWeaponString("Bazooka");
                    weapon.setWeapon("Bazooka");
                    bazookaBought = true;
                    StatisticsInfo.bazookaBought++;
                    if (StatisticsInfo.bazookaBought >= 1000)
                        gameScreen.getAchievements().unlockAchievement(31);

                    if (gameScreen.soundEnabled())
                        Assets.buySound.play(Assets.buyVolume);
                } else {
                    if (gameScreen.soundEnabled())
                        Assets.buzz.play(Assets.buzzVolume);
                }
            }
        });

        revolverButton = new TextButton("", style);
        revolverButton.setWidth(250);
        revolverButton.setHeight(120);
        revolverButton.setX(22);
        revolverButton.setY(300);
        revolverButton.setVisible(false);
        revolverButton.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Same purchase flow for the revolver, counted in StatisticsInfo.revolverBought
                // with achievement 36.
                if (gameScreen.checkIfEnoughPoints(weapon.getRevolverCost())) {
                    gameScreen.removePoints(weapon.getRevolverCost());
                    // "Revolver" matches none of the six names setWeaponBoughtToFalse checks, so
                    // this clears all six marks and checks; revolverBought is set a few lines
                    // below.
                    setWeaponBoughtToFalse("Revolver");
                    weapon.setWeaponString("Revolver");
                    weapon.setWeapon("Revolver");
                    revolverBought = true;
                    StatisticsInfo.revolverBought++;
                    if (StatisticsInfo.revolverBought >= 1000)
                        gameScreen.getAchievements().unlockAchievement(36);

                    if (gameScreen.soundEnabled())
                        Assets.buySound.play(Assets.buyVolume);
                } else {
                    if (gameScreen.soundEnabled())
                        Assets.buzz.play(Assets.buzzVolume);
                }
            }
        });

        // Stage order sets draw order: actors added later are drawn over earlier ones, so the back
        // button and arrows sit on top of the tiles.
        stage.addActor(bowButton);
        stage.addActor(rifleButton);
        stage.addActor(machineGunButton);
        stage.addActor(uziButton);
        stage.addActor(shotgunButton);
        stage.addActor(bazookaButton);
        stage.addActor(revolverButton);
        stage.addActor(weaponBackButton);
        stage.addActor(arrowRightButton);
        stage.addActor(arrowLeftButton);
        // "Pistol" matches none of the six names, so the menu starts with all six bought flags
        // false and all six tiles unchecked.
        setWeaponBoughtToFalse("Pistol");
    }

    /**
     * Shows the back button on every call, then applies the page layout; a page number other than
     * 1 or 2 leaves the tiles and arrows as they were.
     */
    public void setWeaponPage() {
        weaponBackButton.setVisible(true);
        // Page 1: six tiles and the right arrow; page 2: only the revolver tile and the left
        // arrow, which sits in the bow slot.
        if (weaponPageNumber == 1) {
            arrowLeftButton.setVisible(false);
            arrowRightButton.setVisible(true);
            bowButton.setVisible(true);
            rifleButton.setVisible(true);
            machineGunButton.setVisible(true);
            uziButton.setVisible(true);
            shotgunButton.setVisible(true);
            bazookaButton.setVisible(true);
            revolverButton.setVisible(false);
        } else if (weaponPageNumber == 2) {
            arrowLeftButton.setVisible(true);
            arrowRightButton.setVisible(false);
            bowButton.setVisible(false);
            rifleButton.setVisible(false);
            machineGunButton.setVisible(false);
            uziButton.setVisible(false);
            shotgunButton.setVisible(false);
            bazookaButton.setVisible(false);
            revolverButton.setVisible(true);
        }
    }

    /**
     * Hides all ten buttons whatever the page; weaponPageNumber is kept, so the next setWeaponPage
     * reopens on the same page.
     */
    public void hideButtons() {
        weaponBackButton.setVisible(false);
        arrowLeftButton.setVisible(false);
        arrowRightButton.setVisible(false);
        bowButton.setVisible(false);
        rifleButton.setVisible(false);
        machineGunButton.setVisible(false);
        uziButton.setVisible(false);
        shotgunButton.setVisible(false);
        bazookaButton.setVisible(false);
        revolverButton.setVisible(false);
    }

    /**
     * Called with a batch to draw, this resets the arrow positions on every call, then draws only
     * the current page's labels. Sizes come from batch.draw's scale arguments: a 32 by 32 icon
     * drawn at 3x covers 96 by 96, a 64 by 32 icon covers 192 by 96.
     */
    public void drawBuyWeaponButtons(SpriteBatch batch) {
        arrowLeftButton.setX(20);
        arrowLeftButton.setY(15);
        arrowRightButton.setX(722);
        arrowRightButton.setY(15);
        if (weaponPageNumber == 1) {
            // Bow icon at (100, 305), 32 by 32 scaled 3x to 96 by 96, inside the bow tile at (22,
            // 300).
            batch.draw(Assets.bowIcon, 100, 305, 0, 0, 32, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Bow", 122, 420);
            // Price text comes from GameScreen formatting the same cost the bow listener charges,
            // so the shown and charged amounts agree.
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getBowCost()), 208, 332);

            // Rifle art is 64 by 32, so at 3x it spans 192 by 96 from (300, 323) across the middle
            // tile.
            batch.draw(Assets.rifle, 300, 323, 0, 0, 64, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Rifle", 375, 420);
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getRifleCost()), 476, 332);

            // Machine gun art, 192 by 96 at 3x, placed in the right tile of the top row.
            batch.draw(Assets.machineGun, 558, 310, 0, 0, 64, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Machine Gun", 580, 423);
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getMachineGunCost()), 714, 332);

            // Uzi icon, 96 by 96 at 3x, in the left tile of the bottom row at y 177.
            batch.draw(Assets.uzi, 100, 180, 0, 0, 32, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Uzi", 127, 300);
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getUziCost()), 224, 209);

            // Shotgun art, 192 by 96 at 3x, in the middle tile of the bottom row.
            batch.draw(Assets.shotgun, 295, 193, 0, 0, 64, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Shotgun", 350, 300);
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getShotgunCost()), 462, 209);

            // Bazooka icon, 192 by 96 at 3x, in the right tile of the bottom row.
            batch.draw(Assets.bazookaIcon, 555, 172, 0, 0, 64, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Bazooka", 600, 300);
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getBazookaCost()), 714, 209);
        } else if (weaponPageNumber == 2) {

            // Page 2 draws the revolver with the bow's icon position and price position, matching
            // its tile in the bow slot.
            batch.draw(Assets.revolver, 100, 305, 0, 0, 32, 32, 3f, 3f, 0);
            whiteUpgradeName.draw(batch, "Revolver", 98, 420);
            whiteUpgradeName.draw(batch, gameScreen.getPointsAsString(weapon.getRevolverCost()), 208, 332);
        }
    }

    // Marks only the named weapon as bought and checked; every other weapon is reset.
    public void setWeaponBoughtToFalse(String weapon) {

        // Each of the six blocks sets one weapon's flag and checked state from the name, so only a
        // matching name is marked and any other name, like "Pistol", clears them all.
        if (weapon == "Bow") {
            bowBought = true;
            bowButton.setChecked(true);
        } else {
            bowBought = false;
            bowButton.setChecked(false);
        }
        if (weapon == "Rifle") {
            rifleBought = true;
            rifleButton.setChecked(true);
        } else {
            rifleBought = false;
            rifleButton.setChecked(false);
        }
        if (weapon == "Machine Gun") {
            machineGunBought = true;
            machineGunButton.setChecked(true);
        } else {
            machineGunBought = false;
            machineGunButton.setChecked(false);
        }
        if (weapon == "Uzi") {
            uziBought = true;
            uziButton.setChecked(true);
        } else {
            uziBought = false;
            uziButton.setChecked(false);
        }
        if (weapon == "Shotgun") {
            shotgunBought = true;
            shotgunButton.setChecked(true);
        } else {
            shotgunBought = false;
            shotgunButton.setChecked(false);
        }
        if (weapon == "Bazooka") {
            bazookaBought = true;
            bazookaButton.setChecked(true);
        } else {
            bazookaBought = false;
            bazookaButton.setChecked(false);
        }
    }

    public TextButton getWeaponBackButton() {
        return weaponBackButton;
    }

    /**
     * Replacing a button here neither adds it to the stage nor attaches a listener; only
     * createWeaponMenu does that.
     */
    public void setWeaponBackButton(TextButton weaponBackButton) {
        this.weaponBackButton = weaponBackButton;
    }

    public TextButton getBowButton() {
        return bowButton;
    }

    public TextButton getRifleButton() {
        return rifleButton;
    }

    /**
     * Swaps the field only; the stage keeps the rifle button created by createWeaponMenu.
     */
    public void setRifleButton(TextButton rifleButton) {
        this.rifleButton = rifleButton;
    }

    public TextButton getMachineGunButton() {
        return machineGunButton;
    }

    /**
     * Swaps the field only; the stage keeps the machine gun button that createWeaponMenu added.
     */
    public void setMachineGunButton(TextButton machineGunButton) {
        this.machineGunButton = machineGunButton;
    }

    public TextButton getUziButton() {
        return uziButton;
    }

    /**
     * Swaps the field only; the stage keeps the Uzi button that createWeaponMenu added.
     */
    public void setUziButton(TextButton uziButton) {
        this.uziButton = uziButton;
    }

    public TextButton getShotgunButton() {
        return shotgunButton;
    }

    /**
     * Swaps the field only; the stage keeps the shotgun button that createWeaponMenu added.
     */
    public void setShotgunButton(TextButton shotgunButton) {
        this.shotgunButton = shotgunButton;
    }

    public TextButton getBazookaButton() {
        return bazookaButton;
    }

    /**
     * Swaps the field only; the stage keeps the bazooka button that createWeaponMenu added.
     */
    public void setBazookaButton(TextButton bazookaButton) {
        this.bazookaButton = bazookaButton;
    }

    public TextButton getRevolverButton() {
        return revolverButton;
    }

    /**
     * Swaps the field only; the stage keeps the revolver button that createWeaponMenu added.
     */
    public void setRevolverButton(TextButton revolverButton) {
        this.revolverButton = revolverButton;
    }

    public int getWeaponPageNumber() {
        return weaponPageNumber;
    }

    /**
     * Applies the new page at once through setWeaponPage, which also makes the back button
     * visible, so this shows the menu as well as choosing the page.
     */
    public void setWeaponPageNumber(int weaponPageNumber) {
        this.weaponPageNumber = weaponPageNumber;
        setWeaponPage();
    }

    public Button getArrowRightButton() {
        return arrowRightButton;
    }

    /**
     * Swaps the field only; the stage keeps the arrow created in createWeaponMenu, and
     * drawBuyWeaponButtons moves the new one to (722, 15).
     */
    public void setArrowRightButton(Button arrowRightButton) {
        this.arrowRightButton = arrowRightButton;
    }
}
