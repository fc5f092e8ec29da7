/*
 * Shows three save slots over a sideways-scrolling backdrop, letting the player resume a saved
 * game, start a new one in an empty slot, or wipe a slot after a confirmation step. The
 * constructor loads the batch, button atlas and font; show() builds the camera, stage and every
 * button; render() scrolls the backdrop, draws the stage and then the prompt text, and polls the
 * back key; hide() disposes everything. The three deleteSaveNSelected flags are the shared state
 * between the trash-can handlers, the confirm handler and render(): they pick which slot gets
 * cleared and which prompt is drawn. show() must run before render(), because the stage only
 * exists once show() has built it.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.StatisticsInfo;
import com.telbezo.zombiecubes.ZombieCubes;

/**
 * Each instance is single-use: hide() disposes its batch, atlas, skin, stage and font, and every
 * way out of this screen calls setScreen, which triggers hide(). Callers therefore build a new
 * LoadSaveScreen each time instead of reusing one.
 */
public class LoadSaveScreen implements Screen{
    ZombieCubes zombieCubes;
    Stage stage;
    OrthographicCamera camera;
    SpriteBatch batch;
    TextureAtlas atlas;
    Skin skin;

    private TextButton backButton;
    private TextButton save1Button;
    private TextButton save2Button;
    private TextButton save3Button;
    private Button deleteSave1;
    private Button deleteSave2;
    private Button deleteSave3;
    private TextButton confirmDeleteButton;
    private TextButton deleteSaveBackButton;

    BitmapFont white;
    BitmapFont whiteUpgradeName;

    /**
     * Never changed in this file, so the backdrop is drawn on every frame.
     */
    private boolean renderMainMenuBackgrounds = true;
    /**
     * While the confirm panel is shown, exactly one of these three flags is true; in list mode all
     * are false. A trash-can handler sets one, and both exits (confirm and its back button) clear
     * all three.
     */
    private boolean deleteSave1Selected;
    private boolean deleteSave2Selected;
    private boolean deleteSave3Selected;

    /**
     * Only loads resources here; the stage and buttons wait for show(). whiteUpgradeName is taken
     * from Assets, and dispose() leaves it alone.
     */
    public LoadSaveScreen(ZombieCubes zombieCubes) {
        this.zombieCubes = zombieCubes;
        batch = new SpriteBatch();
        atlas = new TextureAtlas("data/Misc/buttons.atlas");
        skin = new Skin();
        skin.addRegions(atlas);
        white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
        whiteUpgradeName = Assets.whiteUpgradeName;

    }

    @Override
    public void render(float delta) {
        // Clears to opaque black so that any area the backdrop does not cover stays black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The four backdrop pictures each move 1 unit left per frame rather than per delta, so the
        // scroll speed follows the frame rate. Their x positions live in static Assets fields, not
        // in this screen.
        if (renderMainMenuBackgrounds) {
            Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture1Class.getX() - 1);
            Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture2Class.getX() - 1);
            Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture3Class.getX() - 1);
            Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture4Class.getX() - 1);

            // The batch is shared with the stage, and stage.draw() sets the batch's projection to
            // the 800x480 camera. That happens once in show() before the first frame, so these
            // draws and the prompt text below also use 800x480 world units.
            batch.begin();
            batch.draw(Assets.randomMainMenuPic1, Assets.mainMenuPicture1Class.getX(), 0);
            batch.draw(Assets.randomMainMenuPic2, Assets.mainMenuPicture2Class.getX(), 0);
            batch.draw(Assets.randomMainMenuPic3, Assets.mainMenuPicture3Class.getX(), 0);
            batch.draw(Assets.randomMainMenuPic4, Assets.mainMenuPicture4Class.getX(), 0);
            batch.end();

            // A picture that has gone fully off the 800-wide view is moved 800 past the one before
            // it in the cycle 4→1→2→3→4, which keeps the strip seamless. For example, with starts
            // 0, 800, 1600 and 2400, after 801 frames pic1 is at -801 and pic4 at 1599, so pic1
            // jumps to 2399. The checks run after drawing, so a picture at -801 is drawn once
            // fully off-screen before it wraps.
            if (Assets.mainMenuPicture1Class.getX() < -800)
                Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture4Class.getX() + 800);
            if (Assets.mainMenuPicture2Class.getX() < -800)
                Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture1Class.getX() + 800);
            if (Assets.mainMenuPicture3Class.getX() < -800)
                Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture2Class.getX() + 800);
            if (Assets.mainMenuPicture4Class.getX() < -800)
                Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture3Class.getX() + 800);
        }
        // The stage is drawn after the backdrop and before the prompt, so the text appears on top
        // of the buttons.
        stage.act(delta);
        stage.draw();

        batch.begin();
        // Any selected flag means the confirm panel is up, so the question replaces the slot
        // prompt.
        if (deleteSave1Selected || deleteSave2Selected || deleteSave3Selected) {
            white.draw(batch, "Are you sure you want to delete this save?", 60, 400);
        } else {
            white.draw(batch, "Select a file", 306, 480);
        }

        batch.end();

        // The key is polled rather than handled as an event. The first frame it is held calls
        // setScreen, which hides and disposes this screen, so later frames are no longer rendered
        // here.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            zombieCubes.setScreen(new MainMenu(zombieCubes));
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Centering an 800x480 camera at (400,240) puts world (0,0) at the bottom-left corner,
        // which all the button coordinates below assume.
        camera = new OrthographicCamera(800, 480);
        camera.position.set(800 / 2, 480 / 2, 0);

        // StretchViewport scales the fixed 800x480 world to fill the window, so positions never
        // depend on the device resolution.
        Viewport viewport = new StretchViewport(800, 480);
        viewport.setCamera(camera);

        // The stage is handed this screen's batch. A stage built this way does not own the batch,
        // which is why dispose() frees the batch separately.
        stage = new Stage(viewport, batch);

        stage.clear();
        // One draw here already sets the shared batch's projection to this camera before render()
        // first draws the backdrop with it.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // Routes all touches to the stage, so only the button listeners react to input.
        Gdx.input.setInputProcessor(stage);

        TextButtonStyle originalStyle = new TextButtonStyle();
        originalStyle.up = skin.getDrawable("button");
        originalStyle.down = skin.getDrawable("buttonpressed");
        originalStyle.font = white;

        // Centered near the bottom: x = 400 - 300/2 = 250 and y = 240 - 60/2 - 200 = 10.
        backButton = new TextButton("Back", originalStyle);
        backButton.setWidth(300);
        backButton.setHeight(60);
        backButton.setX(800/2-backButton.getWidth()/2);
        backButton.setY(480/2 - backButton.getHeight()/2 - 200);
        backButton.addListener(new InputListener(){
            // Returning true claims the touch; scene2d sends touchUp only to a listener whose
            // touchDown returned true. So every button here acts on release.
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                zombieCubes.setScreen(new MainMenu(zombieCubes));
            }
        });

        // Takes backButton's width and height, which have already been set to the same 300x60, so
        // it sits exactly over backButton at (250,10). The two are never visible at the same time.
        deleteSaveBackButton = new TextButton("Back", originalStyle);
        deleteSaveBackButton.setWidth(300);
        deleteSaveBackButton.setHeight(60);
        deleteSaveBackButton.setX(800/2-backButton.getWidth()/2);
        deleteSaveBackButton.setY(480/2 - backButton.getHeight()/2 - 200);
        deleteSaveBackButton.setVisible(false);
        deleteSaveBackButton.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            // Leaves the confirm panel without deleting: restores list mode and clears all three
            // flags, so render() shows "Select a file" again.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                backButton.setVisible(true);
                save1Button.setVisible(true);
                save2Button.setVisible(true);
                save3Button.setVisible(true);
                deleteSaveBackButton.setVisible(false);
                deleteSave1.setVisible(true);
                deleteSave2.setVisible(true);
                deleteSave3.setVisible(true);
                deleteSave1Selected = false;
                deleteSave2Selected = false;
                deleteSave3Selected = false;
                confirmDeleteButton.setVisible(false);
            }
        });

        // Slots are centered at x = 400 - 600/2 = 100 and stacked at y 325, 225 and 125.
        save1Button = new TextButton("- Empty -", originalStyle);
        save1Button.setWidth(600);
        save1Button.setHeight(60);
        save1Button.setX(800/2-save1Button.getWidth()/2);
        save1Button.setY(325);
        // The label is built only when the slot holds a game. For example, map "X", level 7 and
        // difficulty "Normal" give "-X | Round 7 | Normal-". The label reads difficulty with no
        // default, while the loader below falls back to "Normal".
        if (Assets.savePrefs1.getBoolean("gameSaved"))
                save1Button.setText("-" + Assets.savePrefs1.getString("currentMap") + " | Round " + Assets.savePrefs1.getInteger("level") + " | " + Assets.savePrefs1.getString("difficulty")+ "-");

        save1Button.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                // A saved slot opens the game directly with that slot's preferences. The backdrop
                // pictures are disposed only after setScreen has left this screen, because this
                // screen's render() draws them. An empty slot goes to map select, passing its
                // preferences, and leaves the pictures loaded.
                if (Assets.savePrefs1.getBoolean("gameSaved")) {
                    zombieCubes.setScreen(new GameScreen(zombieCubes,Assets.savePrefs1.getString("currentMap"), true, Assets.savePrefs1.getString("difficulty","Normal"), true, false, false, Assets.savePrefs1));
					Assets.disposeMainMenuPictures();
                } else {
                    zombieCubes.setScreen(new SurvivalMapSelect(zombieCubes, Assets.savePrefs1));
                }
            }
        });

        save2Button = new TextButton("- Empty -", originalStyle);
        save2Button.setWidth(600);
        save2Button.setHeight(60);
        save2Button.setX(800/2-save2Button.getWidth()/2);
        save2Button.setY(225);
        if (Assets.savePrefs2.getBoolean("gameSaved"))
            save2Button.setText("-" + Assets.savePrefs2.getString("currentMap") + " | Round " + Assets.savePrefs2.getInteger("level") + " | " + Assets.savePrefs2.getString("difficulty")+ "-");
        // Same logic as slot 1, bound to savePrefs2.
        save2Button.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                if (Assets.savePrefs2.getBoolean("gameSaved")) {
                    zombieCubes.setScreen(new GameScreen(zombieCubes,Assets.savePrefs2.getString("currentMap"), true, Assets.savePrefs2.getString("difficulty","Normal"), true, false, false, Assets.savePrefs2));
					Assets.disposeMainMenuPictures();
                } else {
                    zombieCubes.setScreen(new SurvivalMapSelect(zombieCubes, Assets.savePrefs2));
				}
            }
        });

        save3Button = new TextButton("- Empty -", originalStyle);
        save3Button.setWidth(600);
        save3Button.setHeight(60);
        save3Button.setX(800/2-save3Button.getWidth()/2);
        save3Button.setY(125);
        if (Assets.savePrefs3.getBoolean("gameSaved"))
            save3Button.setText("-" + Assets.savePrefs3.getString("currentMap") + " | Round " + Assets.savePrefs3.getInteger("level") + " | " + Assets.savePrefs3.getString("difficulty")+ "-");
        // Same logic as slot 1, bound to savePrefs3.
        save3Button.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                if (Assets.savePrefs3.getBoolean("gameSaved")) {
                    zombieCubes.setScreen(new GameScreen(zombieCubes,Assets.savePrefs3.getString("currentMap"), true, Assets.savePrefs3.getString("difficulty","Normal"), true, false, false, Assets.savePrefs3));
					Assets.disposeMainMenuPictures();
                } else {
                    zombieCubes.setScreen(new SurvivalMapSelect(zombieCubes, Assets.savePrefs3));
                }
            }
        });

        // Up and down use the same drawable, so the trash cans give no visual feedback when
        // pressed.
        ButtonStyle trashCanStyle = new ButtonStyle();
        trashCanStyle.up = skin.getDrawable("trashCan");
        trashCanStyle.down = skin.getDrawable("trashCan");

        // x = 600 + 100 = 700, so the 64-wide icon spans 700 to 764, to the right of the slot it
        // deletes and inside the 800-wide view.
        deleteSave1 = new Button(trashCanStyle);
        deleteSave1.setWidth(64);
        deleteSave1.setHeight(64);
        deleteSave1.setX(save1Button.getWidth()+100);
        deleteSave1.setY(325);
        deleteSave1.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            // Enters confirm mode for slot 1. It hides the list and every trash can, so no second
            // flag can be set until one of the two exits resets them.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                deleteSave1Selected = true;
                backButton.setVisible(false);
                save1Button.setVisible(false);
                save2Button.setVisible(false);
                save3Button.setVisible(false);
                deleteSaveBackButton.setVisible(true);
                deleteSave1.setVisible(false);
                deleteSave2.setVisible(false);
                deleteSave3.setVisible(false);
                confirmDeleteButton.setVisible(true);
            }
        });

        // Same as deleteSave1, but marks slot 2.
        deleteSave2 = new Button(trashCanStyle);
        deleteSave2.setWidth(64);
        deleteSave2.setHeight(64);
        deleteSave2.setX(save2Button.getWidth()+100);
        deleteSave2.setY(225);
        deleteSave2.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                deleteSave2Selected = true;
                backButton.setVisible(false);
                save1Button.setVisible(false);
                save2Button.setVisible(false);
                save3Button.setVisible(false);
                deleteSaveBackButton.setVisible(true);
                deleteSave1.setVisible(false);
                deleteSave2.setVisible(false);
                deleteSave3.setVisible(false);
                confirmDeleteButton.setVisible(true);
            }
        });

        // Same as deleteSave1, but marks slot 3.
        deleteSave3 = new Button(trashCanStyle);
        deleteSave3.setWidth(64);
        deleteSave3.setHeight(64);
        deleteSave3.setX(save3Button.getWidth()+100);
        deleteSave3.setY(125);
        deleteSave3.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                deleteSave3Selected = true;
                backButton.setVisible(false);
                save1Button.setVisible(false);
                save2Button.setVisible(false);
                save3Button.setVisible(false);
                deleteSaveBackButton.setVisible(true);
                deleteSave1.setVisible(false);
                deleteSave2.setVisible(false);
                deleteSave3.setVisible(false);
                confirmDeleteButton.setVisible(true);
            }
        });

        // Sits at (100,225), the spot of save2Button, which is hidden whenever this button is
        // visible.
        confirmDeleteButton = new TextButton("Yes, I have no regrets!", originalStyle);
        confirmDeleteButton.setWidth(600);
        confirmDeleteButton.setHeight(60);
        confirmDeleteButton.setX(800/2-confirmDeleteButton.getWidth()/2);
        confirmDeleteButton.setY(225);
        confirmDeleteButton.setVisible(false);
        confirmDeleteButton.addListener(new InputListener(){
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound"))
                    Assets.click.play(Assets.clickVolume);
                // Only one flag can be set here, so at most one slot is wiped. clear() empties
                // that slot's preferences and flush() writes the empty state to storage.
                // Afterwards gameSaved reads false, so tapping the slot leads to map select.
                if (deleteSave1Selected) {
                    Assets.savePrefs1.clear();
                    Assets.savePrefs1.flush();
                    save1Button.setText("-Empty-");
                } else if (deleteSave2Selected) {
                    Assets.savePrefs2.clear();
                    Assets.savePrefs2.flush();
                    save2Button.setText("-Empty-");
                } else if (deleteSave3Selected) {
                    Assets.savePrefs3.clear();
                    Assets.savePrefs3.flush();
                    save3Button.setText("-Empty-");
                }

                // After the delete, the same list-mode restore as deleteSaveBackButton, including
                // clearing all flags.
                backButton.setVisible(true);
                save1Button.setVisible(true);
                save2Button.setVisible(true);
                save3Button.setVisible(true);
                deleteSaveBackButton.setVisible(false);
                deleteSave1.setVisible(true);
                deleteSave2.setVisible(true);
                deleteSave3.setVisible(true);
                deleteSave1Selected = false;
                deleteSave2Selected = false;
                deleteSave3Selected = false;
                confirmDeleteButton.setVisible(false);
            }
        });

        //Add buttons
        stage.addActor(backButton);
        // All nine actors are added once. Mode changes only toggle their visibility, and the
        // hidden ones receive no touches.
        stage.addActor(save1Button);
        stage.addActor(save2Button);
        stage.addActor(save3Button);
        stage.addActor(deleteSave1);
        stage.addActor(deleteSave2);
        stage.addActor(deleteSave3);
        stage.addActor(confirmDeleteButton);
        stage.addActor(deleteSaveBackButton);
    }

    /**
     * Zeroes every lifetime counter in StatisticsInfo, then persists them through saveInfo().
     * Nothing in this screen calls it.
     */
    public void resetData() {
        StatisticsInfo.totalZombieCubesKilled = 0;
        StatisticsInfo.highestRound = 0;
        StatisticsInfo.totalGamesPlayed = 0;
        StatisticsInfo.totalAmountDamageDealt = 0;
        StatisticsInfo.seconds = 0;
        StatisticsInfo.totalPoints = 0;
        StatisticsInfo.bowBought = 0;
        StatisticsInfo.rifleBought = 0;
        StatisticsInfo.machineGunBought = 0;
        StatisticsInfo.uziBought = 0;
        StatisticsInfo.shotgunBought = 0;
        StatisticsInfo.bazookaBought = 0;

        StatisticsInfo.saveInfo();
    }

    /**
     * Frees everything as soon as the screen is left, which is what makes each instance
     * single-use.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Frees only what this screen created. The batch is disposed separately because the stage does
     * not own it, and the shared Assets font and pictures are not touched.
     */
    @Override
    public void dispose() {
        stage.dispose();
        atlas.dispose();
        skin.dispose();
        batch.dispose();
        white.dispose();
    }
}
