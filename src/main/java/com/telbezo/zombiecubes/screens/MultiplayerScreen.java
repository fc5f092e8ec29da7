/*
 * Runs the multiplayer entry menu: a scrolling background, a beta notice, a host-or-join choice
 * and, for joining, an IP text field with a two-page map picker that starts the game. The
 * constructor loads the batch, atlas, skin, font and map icons. show() then builds the camera,
 * stage and every widget, so render() relies on show() having run first. Progress through the menu
 * is held in a few boolean flags and mapPageNumber; the touch handlers change them, and render()
 * reads them every frame to choose text, icons and button visibility. Switching to another screen
 * calls hide(), which disposes this screen's own resources.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;

public class MultiplayerScreen implements Screen {

	OrthographicCamera camera;
	Stage stage;

	TextButton backButton;
	TextButton hostButton;
	TextButton joinButton;
	
	TextButton acceptBETA;

	Button arrowLeftButton;
	Button arrowRightButton;
	
	Button map1Button;
	Button map2Button;
	Button map3Button;
	Button map4Button;
	
	private TextField textfield;
	/**
	 * Current map picker page, kept within 1..2 by the arrow handlers; page 1 holds House, Lab and
	 * Plane, page 2 holds Casino.
	 */
	private int mapPageNumber = 1;
	/**
	 * True until Host or Join is tapped; render() also waits for the beta notice to be dismissed
	 * before showing the prompt.
	 */
	private boolean renderHostOrJoinText = true;
	/**
	 * Set by Join and never cleared here; while true, render() draws the IP and map steps and
	 * re-syncs map button visibility each frame.
	 */
	private boolean enterIPScreen = false;
	/**
	 * Starts true so the beta notice covers the menu; the "Got it!" handler clears it and reveals
	 * Host and Join.
	 */
	private boolean showBETAText = true;

	private boolean renderMainMenuBackgrounds = true;

	ZombieCubes zombieCubes;
	SpriteBatch batch;
	TextureAtlas atlas;
	Skin skin;
	/**
	 * white is loaded by this screen and released in dispose(), while whiteUpgradeName refers to
	 * the font held in Assets.
	 */
	BitmapFont white, whiteUpgradeName;

	/**
	 * Creates the batch, button atlas, skin and font that show() needs to build its widgets, and
	 * loads the map icons that render() draws.
	 */
	public MultiplayerScreen(ZombieCubes zombieCubes) {
		this.zombieCubes = zombieCubes;

		batch = new SpriteBatch();
		atlas = new TextureAtlas("data/Misc/buttons.atlas");
		skin = new Skin();
		// Registers each atlas region under its name so show() can look up drawables such as
		// "arrowLeft" and "button".
		skin.addRegions(atlas);

		white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
		whiteUpgradeName = Assets.whiteUpgradeName;
		
		Assets.loadMapIcons();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		// Moves the four pictures one unit left per frame, not scaled by delta. Any picture past x
		// = -800 is placed 800 units right of the one before it in the cycle 4, 1, 2, 3. Example:
		// with pictures at -801, -1, 799 and 1599, picture 1 moves to 1599 + 800 = 2399, behind
		// picture 4.
		if(renderMainMenuBackgrounds) {
			Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture1Class.getX() - 1);
			Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture2Class.getX() - 1);
			Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture3Class.getX() - 1);
			Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture4Class.getX() - 1);
	
			batch.begin();
			batch.draw(Assets.randomMainMenuPic1, Assets.mainMenuPicture1Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic2, Assets.mainMenuPicture2Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic3, Assets.mainMenuPicture3Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic4, Assets.mainMenuPicture4Class.getX(), 0);
			batch.end();
	
			if(Assets.mainMenuPicture1Class.getX() < -800) { Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture4Class.getX() + 800); }
			if(Assets.mainMenuPicture2Class.getX() < -800) { Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture1Class.getX() + 800); }
			if(Assets.mainMenuPicture3Class.getX() < -800) { Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture2Class.getX() + 800); }
			if(Assets.mainMenuPicture4Class.getX() < -800) { Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture3Class.getX() + 800); }
		}
		
		// The stage draws the buttons and text field over the backgrounds. The batch text and map
		// icons below are drawn after it, so they appear on top of the buttons.
		stage.act(delta);
		stage.draw();
		
		batch.begin();
		
		if(showBETAText) { 
			white.setColor(Color.RED); white.draw(batch, "NOTE:", 355, 450);
			white.setColor(Color.WHITE); white.draw(batch, "Multiplayer is only in BETA so don't be suprised if", 15, 400);
			white.draw(batch, "  you encounter any bugs. All of the logical stuff", 15, 370);
			white.draw(batch, "      should work, but there's still some work to do ", 15, 340);
			white.draw(batch, "    with graphics, light system, saving and sounds.", 15, 310);
			white.draw(batch, "              Most statistics have been disabled!", 15, 280);
			white.draw(batch, "       The lightning system has been turned off", 15, 250);
			white.draw(batch, "                           to avoid crashes.", 70, 220);
		}
		
		// Shown only between dismissing the beta notice and tapping Host or Join.
		if(renderHostOrJoinText && !showBETAText) { white.draw(batch, "Will you host or join a game?", 175, 350); }
		if(enterIPScreen) {
			// Called every frame because the arrow handlers only change mapPageNumber; this is
			// where a page change reaches button visibility.
			setMapButtons();
			white.draw(batch, "Step 1: Enter the hosts IP address:", 130, 465);
			white.draw(batch, "Step 2: Select the map you are going to play:", 60, 335);
			// Each icon and label is drawn inside the area of the matching map button, after the
			// stage, so the picture sits on the button's background.
			if (mapPageNumber == 1) { 
				batch.draw(Assets.mapIcon1, 45, 150);
				batch.draw(Assets.mapIcon2, 315, 150);
				batch.draw(Assets.mapIcon3, 590, 150);
				white.draw(batch, "House", 87, 283);
				white.draw(batch, "Lab", 368, 283);
				white.draw(batch, "Plane", 630, 283);
				
			} else if (mapPageNumber == 2) {
				// Page 2 reuses the first slot: map4Button sits where map1Button does, and
				// setMapButtons() keeps only one of them visible. Hidden actors take no touches,
				// so a tap there reaches the button for the current page.
				batch.draw(Assets.mapIcon4, 45, 150);
				white.draw(batch, "Casino", 84, 283);
			}
		}
		
		batch.end();

		// This check comes after batch.end(), because setScreen() hides this screen and hide()
		// disposes the batch and stage; render() touches neither afterwards.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			zombieCubes.setScreen(new MainMenu(zombieCubes));

			Assets.disposeMapIcons();
		}
	}

	/**
	 * Page 1 shows map buttons 1 to 3 and only the right arrow; page 2 shows map button 4 and only
	 * the left arrow. Any other page value leaves visibility as it was.
	 */
	public void setMapButtons() {
		if (mapPageNumber == 1) {
			map1Button.setVisible(true);
			map2Button.setVisible(true);
			map3Button.setVisible(true);
			map4Button.setVisible(false);
			arrowLeftButton.setVisible(false);
			arrowRightButton.setVisible(true);
		} else if (mapPageNumber == 2) {
			map1Button.setVisible(false);
			map2Button.setVisible(false);
			map3Button.setVisible(false);
			map4Button.setVisible(true);
			arrowLeftButton.setVisible(true);
			arrowRightButton.setVisible(false);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// The null check keeps the ad call from running when no request handler is set, and bought
		// copies skip it entirely.
		if (!zombieCubes.isBought() && zombieCubes.getMyRequestHandler() != null) {
			zombieCubes.getMyRequestHandler().showAds(false);
		}

		// An 800x480 camera centred at (400, 240) makes world coordinates run from 0 to 800 across
		// and 0 to 480 up, which every hard-coded position in this file assumes. StretchViewport
		// scales that world to fill the window.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		Viewport viewport = new StretchViewport(800, 480);
		viewport.setCamera(camera);
		// The stage shares this screen's batch. A stage given a batch does not own it, which is
		// why dispose() releases the batch and the stage separately.
		stage = new Stage(viewport, batch);
		stage.clear();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// From here on the stage receives input, so the widgets added below get touches; the BACK
		// key is polled in render() instead.
		Gdx.input.setInputProcessor(stage);

		Button.ButtonStyle arrowLeftStyle = new Button.ButtonStyle();
		arrowLeftStyle.up = skin.getDrawable("arrowLeft");
		arrowLeftStyle.down = skin.getDrawable("arrowLeftPressed");
		Button.ButtonStyle arrowRightStyle = new Button.ButtonStyle();
		arrowRightStyle.up = skin.getDrawable("arrowRight");
		arrowRightStyle.down = skin.getDrawable("arrowRightPressed");
		
		// style gives the map buttons their gamemodeButton art, and originalStyle serves the plain
		// menu buttons; both use the font this screen owns.
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = skin.getDrawable("gamemodeButton");
		style.down = skin.getDrawable("gamemodeButtonPressed");
		style.font = white;
		TextButton.TextButtonStyle originalStyle = new TextButton.TextButtonStyle();
		originalStyle.up = skin.getDrawable("button");
		originalStyle.down = skin.getDrawable("buttonpressed");
		originalStyle.font = white;
		
		arrowLeftButton = new Button(arrowLeftStyle);
		arrowLeftButton.setWidth(64);
		arrowLeftButton.setHeight(64);
		arrowLeftButton.setX(1);
		arrowLeftButton.setY(5);
		arrowLeftButton.setVisible(false);
		// Each listener returns true from touchDown because scene2d sends touchUp only to a
		// listener that claimed the touchDown, so every action here runs on release.
		arrowLeftButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				// Stops at page 1: from page 1 the test 1 - 1 > 0 fails and the page stays 1.
				if(mapPageNumber - 1 > 0) { mapPageNumber = mapPageNumber - 1; }
			}
		});
		
		arrowRightButton = new Button(arrowRightStyle);
		arrowRightButton.setWidth(64);
		arrowRightButton.setHeight(64);
		// 800 - 65 = 735 places the 64-wide arrow against the right edge, ending at 799.
		arrowRightButton.setX(800 - 65);
		arrowRightButton.setY(5);
		arrowRightButton.setVisible(false);
		arrowRightButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				// Caps at page 2: from page 2 the test 2 + 1 <= 2 fails.
				if(mapPageNumber + 1 <= 2) { mapPageNumber = mapPageNumber + 1; }
			}
		});
		
		stage.addActor(arrowLeftButton);
		stage.addActor(arrowRightButton);
		
		joinButton = new TextButton("Join", originalStyle);
		joinButton.setWidth(300);
		joinButton.setHeight(60);
		joinButton.setX(420);
		joinButton.setY(150);
		// Host and Join start hidden and are revealed by the "Got it!" handler, so they cannot be
		// tapped while the beta notice is up.
		joinButton.setVisible(false);
		joinButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				hostButton.setVisible(false);
				renderHostOrJoinText = false;
				joinButton.setVisible(false);
				// The guard runs the join setup once. It shows the page-1 map buttons directly,
				// and render() then keeps them in step with mapPageNumber through setMapButtons().
				if(!enterIPScreen) {
					enterIPScreen = true;
					textfield.setVisible(true);
					map1Button.setVisible(true);
					map2Button.setVisible(true);
					map3Button.setVisible(true);
				}
			}
		});
		
		hostButton = new TextButton("Host", originalStyle);
		hostButton.setWidth(300);
		hostButton.setHeight(60);
		hostButton.setX(80);
		hostButton.setY(150);
		hostButton.setVisible(false);
		hostButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				hostButton.setVisible(false);
				joinButton.setVisible(false);
				renderHostOrJoinText = false;
				// Hosting skips IP entry and hands off to SurvivalMapSelect, passing true as its
				// second argument.
				zombieCubes.setScreen(new SurvivalMapSelect(zombieCubes, true));
			}
		});
		
		backButton = new TextButton("Back", originalStyle);
		backButton.setWidth(300);
		backButton.setHeight(60);
		// Centres the button across and places it low: x = 400 - 300 / 2 = 250 and y = 240 - 60 /
		// 2 - 200 = 10.
		backButton.setX(400 - backButton.getWidth() / 2);
		backButton.setY(240 - backButton.getHeight() / 2 - 200);
		backButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				// Switching screens hides, and so disposes, this screen before the map icons are
				// released on the next line.
				zombieCubes.setScreen(new MainMenu(zombieCubes));

				Assets.disposeMapIcons();
			}
		});

		stage.addActor(backButton);
		stage.addActor(hostButton);
		stage.addActor(joinButton);

		TextField.TextFieldStyle txtStyle = new TextField.TextFieldStyle();
		txtStyle.fontColor = Color.WHITE;
		txtStyle.background = skin.getDrawable("buttonpressed");
		// The field uses the font from Assets rather than this screen's own white font, so
		// dispose() does not release the field's font.
		txtStyle.font = Assets.white;
		textfield = new TextField("", txtStyle);
		// Message text appears only while the field is empty and is not returned by getText().
		textfield.setMessageText(" Enter IP here...");
		textfield.setWidth(300);
		textfield.setHeight(50);
		textfield.setX(250);
		textfield.setY(355);
		textfield.setVisible(false);
		textfield.setTextFieldListener(new TextField.TextFieldListener() {
			
			@Override
			public void keyTyped(TextField textField, char key) {
				// Enter closes the on-screen keyboard; the typed address stays in the field until
				// a map button reads it.
				if(key == '\n') {
					textField.getOnscreenKeyboard().show(false);
				}
			}
		});
		stage.addActor(textfield);
		
		acceptBETA = new TextButton("Got it!", originalStyle);
		acceptBETA.setWidth(350);
		acceptBETA.setHeight(60);
		acceptBETA.setX(225);
		acceptBETA.setY(100);
		// At first this is the only widget visible besides Back, so the player must dismiss the
		// notice before choosing Host or Join.
		acceptBETA.setVisible(true);
		acceptBETA.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				acceptBETA.setVisible(false);
				showBETAText = false;
				hostButton.setVisible(true);
				joinButton.setVisible(true);
			}
		});
		stage.addActor(acceptBETA);
		
		// The four map buttons share one style and carry no text; render() draws their names and
		// icons. Each handler starts a game on its map with the typed address.
		map1Button = new Button(style);
		map1Button.setWidth(200);
		map1Button.setHeight(150);
		map1Button.setX(35);
		map1Button.setY(140);
		map1Button.setVisible(false);
		map1Button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				// The hint " Enter IP here..." is message text, not content, so an empty field reads
				// as "" and starts no game. In every map handler the icons are disposed only when a
				// game starts, so they stay drawn while the player types an address.
				if(!textfield.getText().equals("") && textfield.getText() != null) {
					// Hides the keyboard before switching, so it does not stay open over the game
					// screen.
					Gdx.input.setOnscreenKeyboardVisible(false);
					// Difficulty comes from the saved "Difficulty" preference, falling back to
					// "Normal" when none is stored; the field's text is passed as the last
					// argument.
					zombieCubes.setScreen(new GameScreen(zombieCubes, "House", false, Assets.prefs.getString("Difficulty", "Normal"), true, true, false, textfield.getText()));
					Assets.disposeMapIcons();
				}
			}
		});
		
		map2Button = new Button(style);
		map2Button.setWidth(200);
		map2Button.setHeight(150);
		map2Button.setX(295);
		map2Button.setY(140);
		map2Button.setVisible(false);
		map2Button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				if(!textfield.getText().equals("") && textfield.getText() != null) {
					Gdx.input.setOnscreenKeyboardVisible(false);
					zombieCubes.setScreen(new GameScreen(zombieCubes, "Lab", false, Assets.prefs.getString("Difficulty", "Normal"), true, true, false, textfield.getText()));
					Assets.disposeMapIcons();
				}
			}
		});
		
		map3Button = new Button(style);
		map3Button.setWidth(200);
		map3Button.setHeight(150);
		map3Button.setX(570);
		map3Button.setY(140);
		map3Button.setVisible(false);
		map3Button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				if(!textfield.getText().equals("") && textfield.getText() != null) {
					Gdx.input.setOnscreenKeyboardVisible(false);
					zombieCubes.setScreen(new GameScreen(zombieCubes, "Plane", false, Assets.prefs.getString("Difficulty", "Normal"), true, true, false, textfield.getText()));
					Assets.disposeMapIcons();
				}
			}
		});
		
		map4Button = new Button(style);
		map4Button.setWidth(200);
		map4Button.setHeight(150);
		// Placed exactly where map1Button is; setMapButtons() makes sure only one of the two is
		// visible at a time.
		map4Button.setX(35);
		map4Button.setY(140);
		map4Button.setVisible(false);
		map4Button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				if(!textfield.getText().equals("") && textfield.getText() != null) {
					Gdx.input.setOnscreenKeyboardVisible(false);
					// Same flow as the page-1 handlers, for the only map on page 2.
					zombieCubes.setScreen(new GameScreen(zombieCubes, "Casino", false, Assets.prefs.getString("Difficulty", "Normal"), true, true, false, textfield.getText()));
					Assets.disposeMapIcons();
				}
			}
		});

		stage.addActor(map1Button);
		stage.addActor(map2Button);
		stage.addActor(map3Button);
		stage.addActor(map4Button);
	}

	@Override
	public void hide() {
		// Every switch away from this screen disposes it, so a new MultiplayerScreen must be
		// created to come back here.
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
		// Releases the batch, stage, skin, atlas and font this screen created; the fonts from
		// Assets and the map icons are not touched here.
		batch.dispose();
		stage.dispose();
		skin.dispose();
		atlas.dispose();
		white.dispose();
	}
}
