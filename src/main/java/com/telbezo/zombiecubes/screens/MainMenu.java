/*
 * Shows the game's main menu and its settings and controls views on a fixed 800x480 stage, over
 * four background pictures that scroll left and wrap around. show() creates the batch, skin, fonts
 * and camera, and resize() then builds the stage and every widget and wires their listeners.
 * render() and dispose() both depend on resize() having run at least once. Buttons do one of three
 * things: switch to another screen, flip a value in Assets.prefs and flush it at once, or change
 * which widgets are visible and which of the two text flags is set. render() reads those flags to
 * draw the matching text and icons over the stage, and hide() disposes what this screen created.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;

public class MainMenu implements Screen {

    /**
     * black and white are loaded from font files in show() and released in dispose().
     * whiteUpgradeName is taken from Assets and is not disposed here.
     */
    BitmapFont black, white, whiteUpgradeName;
    SpriteBatch batch;
    TextureAtlas atlas;
    Skin skin;
    Stage stage;
    Image logoImage;
    Texture logoTexture;
    /**
     * All of these are assigned in resize(). Listeners refer to buttons that resize() builds
     * later, which works because a listener only runs on a touch, after resize() has assigned
     * every field.
     */
    TextButton playButton, multiplayerButton, howToPlayButton, statisticsButton, controlsButton, typeAControl, typeBControl, actionButtonSettings,
    easyButton, normalButton, hardButton, settingsBackButton, controlSettingsBackButton, twitterButton, facebookButton;
    /**
     * lightSystemButton holds a TextButton with empty text. Its on/off state is shown only by the
     * light-bulb icon that renderSettingsText draws over it.
     */
    Button settingsButton, soundButton, soundMutedButton, lightSystemButton;
    /**
     * Built in show() and again in resize(), each time 800x480 wide and centered at (400, 240),
     * matching the stage's world size.
     */
    OrthographicCamera camera;



    /**
     * Both frames come from the same animation and the same stateTime, so the two arrows always
     * show the same frame.
     */
    private TextureRegion currentArrow1Frame, currentArrow2Frame;
    /**
     * Seconds fed to the arrow animation. It only advances while the arrows are drawn on the main
     * view, so it pauses rather than resets while a settings view is open.
     */
    private float stateTime;

    /**
     * True while the settings view (difficulty, controls button, light toggle) is shown, and
     * render() then calls renderSettingsText.
     */
    private boolean renderSettingsText = false;
    /**
     * True while the controls view is shown. The gear, controls and back handlers keep at most one
     * of these two flags true at a time.
     */
    private boolean renderControlsSettingsText = false;
    /**
     * Gates the scrolling backgrounds in render(). It starts true and this class never changes it.
     */
    private boolean renderMainMenuBackgrounds = true;
    /**
     * Set once in the constructor from the stored skillPoints count. A later change to that count
     * is not seen while this instance lives.
     */
    private boolean renderLevelUpPointers;

    ZombieCubes zombieCubes;

    /**
     * Runs before show() and touches only state outside the screen's own resources: ad display,
     * the level-up flag and the background pictures.
     */
    public MainMenu (ZombieCubes zombieCubes) {
        this.zombieCubes = zombieCubes;

        // Ads are requested only when the game is not bought and a request handler exists, so a
        // build without a handler skips the call.
        if(zombieCubes.isBought() == false && zombieCubes.getMyRequestHandler() != null) {
            zombieCubes.getMyRequestHandler().showAds(true);
        }

        // skillPoints defaults to 0, so a missing key leaves the level-up arrows off.
        if(Assets.prefs.getInteger("skillPoints", 0) > 0) {
            renderLevelUpPointers = true;
        }

        // When Assets reports that the background pictures were disposed, they are rebuilt here so
        // render() has textures to draw.
        if (Assets.mainMenuPicturesDisposed) {
            Assets.doMainMenuPictures();
        }
    }

    @Override
    public void render (float delta) {
        // Each frame draws in three layers: the scrolled backgrounds with the screen's batch, then
        // the stage's widgets, then a second batch pass for icons and text. That order puts the
        // last pass on top of the buttons.
        Gdx.gl.glClearColor (0, 0, 0, 1);
        Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        if(renderMainMenuBackgrounds) {
            // Scroll the four background pictures left and wrap each one behind the previous one
            Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture1Class.getX() - 1);
            Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture2Class.getX() - 1);
            Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture3Class.getX() - 1);
            Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture4Class.getX() - 1);

            // All four are drawn at y = 0 at their own size, before the wrap checks below.
            batch.begin();
            batch.draw(Assets.randomMainMenuPic1, Assets.mainMenuPicture1Class.getX(), 0);
            batch.draw(Assets.randomMainMenuPic2, Assets.mainMenuPicture2Class.getX(), 0);
            batch.draw(Assets.randomMainMenuPic3, Assets.mainMenuPicture3Class.getX(), 0);
            batch.draw(Assets.randomMainMenuPic4, Assets.mainMenuPicture4Class.getX(), 0);
            batch.end();

            // Wrapping runs after drawing, so a moved picture appears at its new place on the next
            // frame. A picture past x = -800 is put 800 to the right of the picture before it in
            // the cycle 4, 1, 2, 3. Example: with starts at 0, 800, 1600 and 2400, after 801
            // frames picture 1 is at -801 and picture 4 at 1599, so picture 1 moves to 2399.
            if (Assets.mainMenuPicture1Class.getX() < -800) {
                Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture4Class.getX() + 800);
            }
            // Picture 2 follows picture 1, using picture 1's x as it stands after this frame's
            // move.
            if (Assets.mainMenuPicture2Class.getX() < -800) {
                Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture1Class.getX() + 800);
            }
            // Picture 3 follows picture 2.
            if (Assets.mainMenuPicture3Class.getX() < -800){
                Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture2Class.getX() + 800);
            }
            // Picture 4 follows picture 3, closing the cycle.
            if (Assets.mainMenuPicture4Class.getX() < -800){
                Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture3Class.getX() + 800);
            }
        }

        // act() advances widget actions by this frame's delta before draw(). Both use the stage
        // that resize() created.
        stage.act(delta);
        stage.draw();

        // This second pass runs after stage.draw(), so anything drawn here covers the widgets
        // beneath it.
        batch.begin();

        // The icon is a 32x32 region drawn at scale 2, which gives 64x64 at the button's own spot
        // (0, 416), covering the blank button. Tying it to isVisible() hides the icon whenever the
        // settings gear hides the button.
        if(twitterButton.isVisible()) {
            batch.draw(Assets.twitterButton, 0, 416, 0, 0, 32, 32, 2, 2, 0);
        }

        // Same for the second social icon at (0, 352), directly below the first. Each is 64 tall,
        // so 352 + 64 = 416 and the two touch.
        if(facebookButton.isVisible()) {
            batch.draw(Assets.facebookButton, 0, 352, 0, 0, 32, 32, 2, 2, 0);
        }

        // The footer text and arrows belong only to the main view, when neither settings flag is
        // set.
        if (renderSettingsText == false && renderControlsSettingsText == false) {
            // The shared font is set to yellow for one line, then set back to white for the next
            // two lines and for later users of the same font.
            whiteUpgradeName.setColor(Color.YELLOW);
            whiteUpgradeName.draw(batch, "ZC is finally on iOS! Make sure to tell your friends!", 105, 70);
            whiteUpgradeName.setColor(Color.WHITE);
            whiteUpgradeName.draw(batch, "Follow Example Studio on FaceBook or Twitter to be", 85, 50);
            whiteUpgradeName.draw(batch, "a part of the developement and get updates!", 136, 30);
            if(renderLevelUpPointers) {
                // stateTime grows only while this branch runs, so the arrow animation starts from
                // its first frame the first time the main view is drawn.
                stateTime += Gdx.graphics.getDeltaTime();
                currentArrow1Frame = Assets.boxArrowAnim.getKeyFrame(stateTime);
                currentArrow2Frame = Assets.boxArrowAnim.getKeyFrame(stateTime);
                // Each arrow is 32x64 scaled to 64x128 and turned about its bottom-left corner
                // (counter-clockwise degrees). At 270 it covers x 0..128, y 62..126. The second,
                // at 90 from (800, 62), covers x 672..800, y 62..126. Both flank the statistics
                // button, which spans y 65..125.
                batch.draw(currentArrow1Frame, 0, 126, 0, 0, 32, 64, 2, 2, 270);
                batch.draw(currentArrow2Frame, 800, 62, 0, 0, 32, 64, 2, 2, 90);
            }
        }

        // Both helpers draw into the batch that is already begun here, so they must only be called
        // between begin() and end().
        if(renderSettingsText) {
            renderSettingsText(batch);
        }

        if(renderControlsSettingsText) {
            renderControlsSettingsText(batch);
        }

        batch.end();
    }


    @Override
    public void resize (int width, int height) {
        // Rebuilds the whole UI on each call. width and height are not read, because every layout
        // value is in 800x480 world units and the StretchViewport scales that world to the window.
        camera = new OrthographicCamera(800, 480);
        camera.position.set(800 / 2, 480 / 2, 0);

        Viewport viewport = new StretchViewport(800, 480);
        viewport.setCamera(camera);
        // The stage is given the batch from show(), so show() must have run first. The stage then
        // draws with the same batch that render() uses for its own passes.
        stage = new Stage(viewport, batch);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();


        // Routing input to the stage is what lets the widget listeners receive touches; without it
        // no button would react.
        Gdx.input.setInputProcessor(stage);


        // Only the top-left 446x64 area of the logo texture is used. Centering gives x = 400 - 223
        // = 177 and y = 240 - 32 + 160 - 30 = 338, which sits above the button column.
        logoTexture = new Texture(Gdx.files.internal("data/Logos/ZombieCubesLogo.png"));
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion region = new TextureRegion(logoTexture, 0, 0, 446, 64);
        logoImage = new Image(region);
        logoImage.setX((float) ((800 / 2) - (logoImage.getWidth() / 2)));
        logoImage.setY((float) ((480 / 2) - (logoImage.getHeight() / 2)
                + 160 - 30));

        // Every text button in this screen is built from textButtonStyle. gameModeButtonStyle is
        // used only for the light-system button.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.getDrawable ("button");
        textButtonStyle.down = skin.getDrawable ("buttonpressed");
        textButtonStyle.font = white;

        TextButton.TextButtonStyle gameModeButtonStyle = new TextButton.TextButtonStyle();
        gameModeButtonStyle.up = skin.getDrawable ("gamemodeButton");
        gameModeButtonStyle.down = skin.getDrawable ("gamemodeButtonPressed");
        gameModeButtonStyle.font = white;

        // The two sound styles set only an up drawable, so those buttons show no pressed look.
        Button.ButtonStyle soundButtonStyle = new Button.ButtonStyle();
        soundButtonStyle.up = skin.getDrawable("soundButton");

        Button.ButtonStyle soundButtonStyleMuted = new Button.ButtonStyle();
        soundButtonStyleMuted.up = skin.getDrawable("soundMutedButton");

        // Play is 600x60 and centered: x = 400 - 300 = 100, y = 240 - 30 + 50 = 260. The next
        // three buttons stack below it with a gap of 5, at y 195, 130 and 65.
        playButton = new TextButton("Play!", textButtonStyle);
        playButton.setWidth(600);
        playButton.setHeight(60);
        playButton.setX((float) ((800 / 2) - (playButton.getWidth() / 2)));
        playButton.setY((float) ((480 / 2) - (playButton.getHeight() / 2)
                + 50));

        // Returning true from touchDown is what makes scene2d deliver the matching touchUp to this
        // listener. Every button below follows the same pattern, and its action sits in touchUp.
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // The click sound plays only when the sound pref is true. A missing key reads as
                // false, so it stays silent.
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                // Each tap builds a new LoadSaveScreen. Switching screens calls hide() here, which
                // disposes this screen's resources.
                zombieCubes.setScreen(new LoadSaveScreen(zombieCubes));
            }
        });

        multiplayerButton = new TextButton("Multiplayer BETA!", textButtonStyle);
        multiplayerButton.setWidth(playButton.getWidth());
        multiplayerButton.setHeight(playButton.getHeight());
        multiplayerButton.setX((float) ((800 / 2) - (playButton.getWidth() / 2)));
        // The y comes from Play's y minus this button's height minus 5: 260 - 60 - 5 = 195.
        multiplayerButton.setY(playButton.getY() - multiplayerButton.getHeight() - 5);

        multiplayerButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                zombieCubes.setScreen(new MultiplayerScreen(zombieCubes));
            }
        });

        howToPlayButton = new TextButton("How to play!", textButtonStyle);
        howToPlayButton.setWidth(playButton.getWidth());
        howToPlayButton.setHeight(playButton.getHeight());
        howToPlayButton.setX((float) ((800 / 2) - (playButton.getWidth() / 2)));
        // 195 - 60 - 5 = 130.
        howToPlayButton.setY(multiplayerButton.getY() - howToPlayButton.getHeight() - 5);

        howToPlayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                zombieCubes.setScreen(new HelpScreen(zombieCubes));
            }
        });

        statisticsButton = new TextButton("Profile and Statistics!", textButtonStyle);
        statisticsButton.setWidth(playButton.getWidth());
        statisticsButton.setHeight(playButton.getHeight());
        // Centered by howToPlayButton's width, which equals Play's, so x is again 100. y is 130 -
        // 60 - 5 = 65.
        statisticsButton.setX((float) ((800 / 2) - (howToPlayButton.getWidth() / 2)));
        statisticsButton.setY(howToPlayButton.getY() - statisticsButton.getHeight() - 5);

        statisticsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                zombieCubes.setScreen(new StatisticsScreen(zombieCubes));
            }
        });

        // The sound-on and muted buttons share the 64x64 bottom-left corner. The one not in use is
        // parked at (-100, -100), off the 800x480 world, instead of being hidden through
        // visibility.
        soundButton = new Button(soundButtonStyle);
        soundButton.setWidth(64);
        soundButton.setHeight(64);
        soundButton.setX(0);
        soundButton.setY(0);

        soundButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // Muting stores sound = false and flushes so the choice persists, pauses the
                // theme, then swaps the two buttons. No click sound plays, since sound is now off.
                Assets.prefs.putBoolean("sound", false);
                Assets.prefs.flush();
                Assets.mainTheme.pause();
                soundButton.setX(-100);
                soundButton.setY(-100);
                soundMutedButton.setX(0);
                soundMutedButton.setY(0);
            }
        });

        soundMutedButton = new Button(soundButtonStyleMuted);
        soundMutedButton.setWidth(64);
        soundMutedButton.setHeight(64);
        soundMutedButton.setX(-100);
        soundMutedButton.setY(-100);

        soundMutedButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // Unmuting stores sound = true, restarts the theme with looping on, and moves the
                // sound-on button back into the corner.
                Assets.prefs.putBoolean("sound", true);
                Assets.prefs.flush();
                Assets.mainTheme.play();
                Assets.mainTheme.setLooping(true);
                soundMutedButton.setX(-100);
                soundMutedButton.setY(-100);
                soundButton.setX(0);
                soundButton.setY(0);
            }
        });

        // It sits at (736, 0), the same corner as the gear. It is shown only while the settings
        // view is open, and the gear is hidden in that view, so the two never show together there.
        lightSystemButton = new TextButton("", gameModeButtonStyle);
        lightSystemButton.setWidth(64);
        lightSystemButton.setHeight(64);
        lightSystemButton.setX(736);
        lightSystemButton.setY(0);
        lightSystemButton.setVisible(false);

        lightSystemButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }

                // useLightSystem defaults to true. The else-if reads as (!value) == true, so
                // exactly one branch runs per tap and the stored value flips. Example: missing key
                // → true → stores false.
                if(Assets.prefs.getBoolean("useLightSystem", true) == true) {
                    Assets.prefs.putBoolean("useLightSystem", false);
                }
                else if(!Assets.prefs.getBoolean("useLightSystem", true) == true) {
                    Assets.prefs.putBoolean("useLightSystem", true);
                }

                // A single flush after either branch writes the flipped value to storage.
                Assets.prefs.flush();
            }
        });
        // Actors added earlier are drawn under later ones where they overlap.
        stage.addActor(lightSystemButton);

        // Places the sound buttons from the stored pref. A missing key reads as false, so the
        // muted button shows on a first run.
        if (Assets.prefs.getBoolean("sound") == true) {
            soundButton.setX(0);
            soundButton.setY(0);
            soundMutedButton.setX(-100);
            soundMutedButton.setY(-100);
        }

        else {
            soundButton.setX(-100);
            soundButton.setY(-100);
            soundMutedButton.setX(0);
            soundMutedButton.setY(0);
        }

        // The order of addActor sets the draw order, and touches go to the topmost actor under the
        // pointer.
        stage.addActor(logoImage);
        stage.addActor(playButton);

        stage.addActor(howToPlayButton);
        stage.addActor(statisticsButton);
        stage.addActor(soundButton);
        stage.addActor(soundMutedButton);
        stage.addActor(multiplayerButton);

        // 300x60 and centered: x = 400 - 150 = 250, at y = 10. It is hidden until the settings
        // view opens.
        settingsBackButton = new TextButton("Back", textButtonStyle);
        settingsBackButton.getStyle().checked = settingsBackButton.getStyle().up;
        settingsBackButton.setWidth(300);
        settingsBackButton.setHeight(60);
        settingsBackButton.setX((float) ((800 / 2) - (settingsBackButton
                .getWidth() / 2)));
        settingsBackButton.setY(10);
        settingsBackButton.setVisible(false);

        settingsBackButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }

                // Returns from settings to the main view. It shows the main widgets again, hides
                // every settings widget and clears renderSettingsText, which brings back the
                // footer text in render().
                settingsBackButton.setChecked(false);
                logoImage.setVisible(true);
                playButton.setVisible(true);
                howToPlayButton.setVisible(true);
                statisticsButton.setVisible(true);
                settingsButton.setVisible(true);
                settingsBackButton.setVisible(false);
                multiplayerButton.setVisible(true);
                twitterButton.setVisible(true);
                facebookButton.setVisible(true);
                lightSystemButton.setVisible(false);
                controlsButton.setVisible(false);
                renderSettingsText = false;
                easyButton.setVisible(false);
                normalButton.setVisible(false);
                hardButton.setVisible(false);
            }
        });

        // Blank text; render() draws the social icon over it at the same spot.
        twitterButton = new TextButton("", textButtonStyle);
        twitterButton.setWidth(64);
        twitterButton.setHeight(64);
        twitterButton.setX(0);
        twitterButton.setY(416);

        twitterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                // Gdx.net.openURI hands a fixed page address to the platform, which opens it
                // outside the game.
                Gdx.net.openURI("https://twitter.com/ExampleStudio");
            }
        });

        facebookButton = new TextButton("", textButtonStyle);
        facebookButton.setWidth(64);
        facebookButton.setHeight(64);
        facebookButton.setX(0);
        facebookButton.setY(352);

        facebookButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }

                Gdx.net.openURI("https://www.facebook.com/ExampleStudio");
            }
        });

        stage.addActor(twitterButton);
        stage.addActor(facebookButton);

        // Same size and place as the settings back button. The handlers keep only one of the two
        // visible at a time.
        controlSettingsBackButton = new TextButton("Back", textButtonStyle);
        controlSettingsBackButton.getStyle().checked = controlSettingsBackButton.getStyle().up;
        controlSettingsBackButton.setWidth(300);
        controlSettingsBackButton.setHeight(60);
        controlSettingsBackButton.setX((float) ((800 / 2) - (controlSettingsBackButton
                .getWidth() / 2)));
        controlSettingsBackButton.setY(10);
        controlSettingsBackButton.setVisible(false);


        controlSettingsBackButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }

                // Returns from the controls view to the settings view by undoing every visibility
                // change the controls button made and switching the text flag from controls back
                // to settings.
                controlSettingsBackButton.setChecked(false);
                lightSystemButton.setVisible(true);
                controlSettingsBackButton.setVisible(false);
                settingsBackButton.setVisible(true);
                typeAControl.setVisible(false);
                typeBControl.setVisible(false);
                actionButtonSettings.setVisible(false);
                renderControlsSettingsText = false;
                controlsButton.setVisible(true);
                renderSettingsText = true;
                easyButton.setVisible(true);
                normalButton.setVisible(true);
                hardButton.setVisible(true);
            }
        });

        // 250x60 and centered at x = 400 - 125 = 275, y = 110. It is shown only in the settings
        // view.
        controlsButton = new TextButton("Controls", textButtonStyle);
        controlsButton.setWidth(250);
        controlsButton.setHeight(60);
        controlsButton.setX((float) ((800 / 2) - (controlsButton
                .getWidth() / 2)));
        controlsButton.setY(110);
        controlsButton.setVisible(false);


        controlsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }

                // setChecked(false) clears the checked state a click can leave on a Button, so
                // this button does not keep a pressed look the next time settings opens.
                controlsButton.setChecked(false);
                controlsButton.setVisible(false);
                lightSystemButton.setVisible(false);
                typeAControl.setVisible(true);
                typeBControl.setVisible(true);
                actionButtonSettings.setVisible(true);
                renderSettingsText = false;
                renderControlsSettingsText = true;
                controlSettingsBackButton.setVisible(true);
                settingsBackButton.setVisible(false);
                easyButton.setVisible(false);
                normalButton.setVisible(false);
                hardButton.setVisible(false);
            }
        });

        stage.addActor(controlSettingsBackButton);
        stage.addActor(controlsButton);

        // The gear style has separate up and pressed drawables taken from the atlas regions "gear"
        // and "gearPressed".
        Button.ButtonStyle gearButtonStyle = new Button.ButtonStyle();
        gearButtonStyle.up = skin.getDrawable("gear");
        gearButtonStyle.down = skin.getDrawable("gearPressed");

        // 736 = 800 - 64, so the gear fills the bottom-right corner.
        settingsButton = new Button(gearButtonStyle);
        settingsButton.setWidth(64);
        settingsButton.setHeight(64);
        settingsButton.setX(736);
        settingsButton.setY(0);

        settingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                // Opens the settings view. It hides the main widgets and social buttons, shows the
                // difficulty, controls, light and back buttons, and sets renderSettingsText so
                // render() draws the settings overlay.
                logoImage.setVisible(false);
                playButton.setVisible(false);
                howToPlayButton.setVisible(false);
                statisticsButton.setVisible(false);
                multiplayerButton.setVisible(false);
                lightSystemButton.setVisible(true);
                twitterButton.setVisible(false);
                facebookButton.setVisible(false);

                settingsBackButton.setVisible(true);
                settingsButton.setVisible(false);
                controlsButton.setVisible(true);

                renderSettingsText = true;
                easyButton.setVisible(true);
                normalButton.setVisible(true);
                hardButton.setVisible(true);
            }
        });

        stage.addActor(settingsBackButton);
        stage.addActor(settingsButton);

        // Type A and Type B are each 370 wide, at x 25 and 405. That leaves a 10-unit gap between
        // them and 25 units at the right edge (405 + 370 = 775).
        typeAControl = new TextButton("Type A", textButtonStyle);
        typeAControl.getStyle().checked = typeAControl.getStyle().down;
        typeAControl.setWidth(370);
        typeAControl.setHeight(60);
        typeAControl.setX(25);
        typeAControl.setY(350);
        typeAControl.setVisible(false);

        typeAControl.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                // Both checked states are set explicitly, so after a tap only Type A looks
                // checked, whatever toggle the click applied. useTouchpad and useDpad are stored
                // as opposites.
                typeAControl.setChecked(true);
                typeBControl.setChecked(false);
                Assets.prefs.putBoolean("useTouchpad", true);
                Assets.prefs.putBoolean("useDpad", false);
                Assets.prefs.flush();
            }
        });

        // useTouchpad defaults to true, so a first run shows Type A as selected.
        if(Assets.prefs.getBoolean("useTouchpad", true) == true) {
            typeAControl.setChecked(true);
        }

        typeBControl = new TextButton("Type B", textButtonStyle);
        typeBControl.getStyle().checked = typeBControl.getStyle().down;
        typeBControl.setWidth(370);
        typeBControl.setHeight(60);
        typeBControl.setX(405);
        typeBControl.setY(350);
        typeBControl.setVisible(false);

        typeBControl.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                typeAControl.setChecked(false);
                typeBControl.setChecked(true);
                Assets.prefs.putBoolean("useTouchpad", false);
                Assets.prefs.putBoolean("useDpad", true);
                Assets.prefs.flush();
            }
        });

        // useDpad defaults to false, so Type B starts unchecked unless the D-pad was chosen
        // earlier.
        if(Assets.prefs.getBoolean("useDpad", false) == true) {
            typeBControl.setChecked(true);
        }

        stage.addActor(typeAControl);
        stage.addActor(typeBControl);

        // 370 wide and centered: x = 400 - 185 = 215, at y = 165, above the explanation lines
        // drawn in renderControlsSettingsText.
        actionButtonSettings = new TextButton("Use Action Button", textButtonStyle);
        actionButtonSettings.getStyle().checked = actionButtonSettings.getStyle().down;
        actionButtonSettings.setWidth(370);
        actionButtonSettings.setHeight(60);
        actionButtonSettings.setX((float) ((800 / 2) - (actionButtonSettings
                .getWidth() / 2)));
        actionButtonSettings.setY(165);
        actionButtonSettings.setVisible(false);

        actionButtonSettings.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                // useActionButtonOn defaults to false. Each tap flips it and sets the checked
                // state to match the new value; the else-if again reads as (!value) == true.
                if(Assets.prefs.getBoolean("useActionButtonOn", false) == true) {
                    Assets.prefs.putBoolean("useActionButtonOn", false);
                    actionButtonSettings.setChecked(false);
                }
                else if(!Assets.prefs.getBoolean("useActionButtonOn", false) == true) {
                    Assets.prefs.putBoolean("useActionButtonOn", true);
                    actionButtonSettings.setChecked(true);
                }

                Assets.prefs.flush();
            }
        });

        // Syncs the checked look with the stored value when the button is built.
        if(Assets.prefs.getBoolean("useActionButtonOn", false) == false) {
            actionButtonSettings.setChecked(false);
        }
        else if(Assets.prefs.getBoolean("useActionButtonOn", false) == true) {
            actionButtonSettings.setChecked(true);
        }

        stage.addActor(actionButtonSettings);

        // The three difficulty buttons are 200x60 at y 325, at x 70, 300 (400 - 100) and 530, with
        // 30 units between them.
        easyButton = new TextButton("Easy", textButtonStyle);
        easyButton.getStyle().checked = easyButton.getStyle().down;
        easyButton.setWidth(200);
        easyButton.setHeight(60);
        easyButton.setX(70);
        easyButton.setY(325);
        easyButton.setVisible(false);

        easyButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                // The difficulty is stored as the exact string "Easy", "Normal" or "Hard".
                // renderSettingsText and the startup check below compare against these same
                // strings.
                Assets.prefs.putString("Difficulty", "Easy");
                easyButton.setChecked(true);
                normalButton.setChecked(false);
                hardButton.setChecked(false);
                Assets.prefs.flush();
            }
        });

        normalButton = new TextButton("Normal", textButtonStyle);
        normalButton.getStyle().checked = normalButton.getStyle().down;
        normalButton.setWidth(200);
        normalButton.setHeight(60);
        normalButton.setX((float) ((800 / 2) - (normalButton.getWidth() / 2)));
        normalButton.setY(325);
        normalButton.setVisible(false);

        normalButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                Assets.prefs.putString("Difficulty", "Normal");
                easyButton.setChecked(false);
                normalButton.setChecked(true);
                hardButton.setChecked(false);
                Assets.prefs.flush();
            }
        });

        hardButton = new TextButton("Hard", textButtonStyle);
        hardButton.getStyle().checked = hardButton.getStyle().down;
        hardButton.setWidth(200);
        hardButton.setHeight(60);
        hardButton.setX(530);
        hardButton.setY(325);
        hardButton.setVisible(false);

        hardButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Assets.prefs.getBoolean("sound") == true) {
                    Assets.click.play(Assets.clickVolume);
                }
                Assets.prefs.putString("Difficulty", "Hard");
                easyButton.setChecked(false);
                normalButton.setChecked(false);
                hardButton.setChecked(true);
                Assets.prefs.flush();
            }
        });

        // "Normal" is the default for a missing key. A stored value other than the three names
        // leaves all three buttons unchecked.
        if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
            easyButton.setChecked(true);
        }
        else if(Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
            normalButton.setChecked(true);
        }
        else if(Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
            hardButton.setChecked(true);
        }

        stage.addActor(easyButton);
        stage.addActor(normalButton);
        stage.addActor(hardButton);
    }

    /**
     * Draws the settings overlay into an already begun batch. It shows the heading, a player
     * figure ringed by zombie cubes whose count follows the difficulty, the light-bulb icon, and a
     * warning when saved games use another difficulty.
     */
    public void renderSettingsText(SpriteBatch batch) {
        // The heading's x depends on isBought(): 318 when bought, 85 otherwise.
        if(zombieCubes.isBought()) {
            white.draw(batch, " Difficulty:", 318, 450);
        }
        else {
            white.draw(batch, " Difficulty:", 85, 450);
        }

        // The player body sits at x 384, with one hand drawn at 402 and one at 367, all at y 215.
        batch.draw(Assets.player1, 384, 215, 0, 0, 32, 32, 1, 1, 0);
        batch.draw(Assets.playerHand, 402, 215, 0, 0, 32, 32, 1, 1, 0);
        batch.draw(Assets.playerHand, 367, 215, 0, 0, 32, 32, 1, 1, 0);

        // The 60x60 bulb at (738, 1) sits inside the light button's 64x64 area at (736, 0), with 2
        // units to spare at the sides. The else-if runs only for a stored false.
        if(Assets.prefs.getBoolean("useLightSystem", true) == true) {
            batch.draw(Assets.lightBulbOn, 738, 1, 60, 60);
        }
        else if (!Assets.prefs.getBoolean("useLightSystem", true) == true) {
            batch.draw(Assets.lightBulbOff, 738, 1, 60, 60);
        }

        // Easy draws 3 cubes, Normal adds 2 for 5, and Hard adds 3 more for 8. The positions are
        // reused, so each step only adds cubes around the player.
        if(Assets.prefs.getString("Difficulty", "Normal").equals("Easy")) {
            batch.draw(Assets.zombieCube, 349, 230, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 410, 247, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 401, 183, 0, 0, 32, 32, 1, 1, 0);
        }

        else if (Assets.prefs.getString("Difficulty", "Normal").equals("Normal")) {
            batch.draw(Assets.zombieCube, 349, 230, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 410, 247, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 401, 183, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 424, 215, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 356, 190, 0, 0, 32, 32, 1, 1, 0);
        }

        else if (Assets.prefs.getString("Difficulty", "Normal").equals("Hard")) {
            batch.draw(Assets.zombieCube, 349, 230, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 410, 247, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 401, 183, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 424, 215, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 356, 190, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 379, 250, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 326, 203, 0, 0, 32, 32, 1, 1, 0);
            batch.draw(Assets.zombieCube, 434, 185, 0, 0, 32, 32, 1, 1, 0);
        }

        // The outer test needs at least one of the three slots to have gameSaved true. The inner
        // test then compares every slot's difficulty with the current one, whether or not that
        // slot holds a saved game.
        if(Assets.savePrefs1.getBoolean("gameSaved") == true || Assets.savePrefs2.getBoolean("gameSaved") == true ||
                Assets.savePrefs3.getBoolean("gameSaved") == true) {
            if (!Assets.savePrefs1.getString("difficulty").equals(Assets.prefs.getString("Difficulty")) == true ||
                    !Assets.savePrefs2.getString("difficulty").equals(Assets.prefs.getString("Difficulty")) == true ||
                    !Assets.savePrefs3.getString("difficulty").equals(Assets.prefs.getString("Difficulty")) == true ) {
                whiteUpgradeName.draw(batch, "Changes to difficulty won't be done after current game is over", 43, 315);
            }
        }
    }

    /**
     * Draws the controls overlay into an already begun batch: heading, previews of the control
     * layout and the action-button explanation.
     */
    public void renderControlsSettingsText(SpriteBatch batch) {
        // The heading's x is 240 when bought and 50 otherwise.
        if(zombieCubes.isBought()) {
            white.draw(batch, "Choose control type:", 240, 450);
        }
        else {
            white.draw(batch, "Choose control type:", 50, 450);
        }

        // Previews are 64x64 regions at scale 2, so 128x128 each. With the touchpad on, a joystick
        // is drawn on the left and a D-pad on the right. With the D-pad on, both previews are
        // D-pads. If neither pref is true, no preview is drawn.
        if(Assets.prefs.getBoolean("useTouchpad", true) == true) {
            batch.draw(Assets.joystickPadRegion, 235, 225, 0, 0, 64, 64, 2, 2, 0);
            batch.draw(Assets.dpadRegion, 425, 225, 0, 0, 64, 64, 2, 2, 0);
        }
        else if (Assets.prefs.getBoolean("useDpad", false)) {
            batch.draw(Assets.dpadRegion, 225, 225, 0, 0, 64, 64, 2, 2, 0);
            batch.draw(Assets.dpadRegion, 425, 225, 0, 0, 64, 64, 2, 2, 0);
        }

        // Three fixed lines; the leading spaces and the x values shift each line to sit roughly
        // centered on the 800-wide screen.
        whiteUpgradeName.draw(batch, "Action Button replaces the need to have to touch the objects", 32, 155);
        whiteUpgradeName.draw(batch, "     itself when trying to interact with them by adding a on screen", 10, 130);
        whiteUpgradeName.draw(batch, "          button. It's recommended if you are playing on a tablet.", 20, 105);
    }


    @Override
    public void show() {
        // Runs before resize(), which needs this batch for the stage and this skin and font for
        // the button styles.
        batch = new SpriteBatch();
        // The atlas regions are added to the skin, so skin.getDrawable in resize() looks up
        // drawables by atlas region name.
        atlas = new TextureAtlas("data/Misc/buttons.atlas");
        skin = new Skin();
        skin.addRegions(atlas);
        black = new BitmapFont(Gdx.files.internal("data/Fonts/black.fnt"), false);
        white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
        // The same font object that Assets holds; dispose() leaves it alone.
        whiteUpgradeName = Assets.whiteUpgradeName;

        // resize() replaces this camera with an identical one.
        camera = new OrthographicCamera(800, 480);
        camera.position.set(800 / 2, 480 / 2, 0);
    }

    @Override
    public void hide() {
        // Leaving this screen releases everything it created. Showing it again needs both show()
        // and resize() to rebuild the batch, fonts, stage and widgets.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Needs show() and resize() to have run, since stage and logoTexture are created only in
        // resize().
        batch.dispose();
        skin.dispose();
        atlas.dispose();
        black.dispose();
        white.dispose();
        stage.dispose();
        logoTexture.dispose();
    }
}
