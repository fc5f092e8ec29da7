/*
 * Lets the player pick one of four survival maps spread over two pages, then starts a GameScreen
 * for that map in single-player or multiplayer mode. The constructors load the map icons and hide
 * ads; show() builds the camera, stage, fonts and buttons. Each frame, render() scrolls the
 * main-menu background pictures, syncs button visibility with pageNumber, draws the stage and then
 * draws map names, icons and descriptions on top. The arrow buttons only change pageNumber, which
 * setMapButtons and renderMapPicAndInfo both read each frame. Back, the BACK key and every map
 * button leave through setScreen, and hide() disposes what this screen created.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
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
import com.telbezo.zombiecubes.ZombieCubes;

public class SurvivalMapSelect implements Screen
{
  ZombieCubes zombieCubes;
  OrthographicCamera camera;
  SpriteBatch batch;
  TextureAtlas atlas;
  Skin skin;
  Stage stage;
  Button arrowLeftButton;
  Button arrowRightButton;
  TextButton backButton;
  /**
   * Current page, kept between 1 and 2 by the arrow listeners; page 1 shows House, Lab and Plane,
   * page 2 shows Casino.
   */
  private int pageNumber = 1;
  
  /**
   * Selects which pair of trailing flags the map buttons pass to GameScreen; only the second
   * constructor sets it.
   */
  private boolean multiplayer = false;
  
  BitmapFont black;
  BitmapFont white;
  TextButton map1Button;
  TextButton map2Button;
  TextButton map3Button;
  TextButton map4Button;
  
  /**
   * Forwarded unchanged to GameScreen; stays null when the screen is built with the multiplayer
   * constructor.
   */
  private Preferences savePrefs;
  
  /**
   * When true, render scrolls and draws the four background pictures behind the stage.
   */
  private boolean renderMainMenuBackgrounds = true;
  
  /**
   * Single-player entry point, so multiplayer stays false; the icons loaded here are released in
   * dispose().
   */
  public SurvivalMapSelect(ZombieCubes zombieCubes, Preferences savePrefs)
  {
    this.zombieCubes = zombieCubes;
    if (!zombieCubes.isBought())
    {
    	if (zombieCubes.getMyRequestHandler() != null) {
    	      zombieCubes.getMyRequestHandler().showAds(false);
    	 } 
    }
    Assets.loadMapIcons();
    
    this.savePrefs = savePrefs;
  }
  
  /**
   * Multiplayer entry point; it leaves savePrefs null, and that null is what the map buttons
   * forward.
   */
  public SurvivalMapSelect(ZombieCubes zombieCubes, boolean multiplayer)
  {
    this.zombieCubes = zombieCubes;
    this.multiplayer = multiplayer;
    if (!zombieCubes.isBought()){
   	 if (zombieCubes.getMyRequestHandler() != null) {
   	      zombieCubes.getMyRequestHandler().showAds(false);
   	 } 
    }
    Assets.loadMapIcons();
  }
  
  public void render(float delta)
  {
    Gdx.graphics.getGL20();
    Gdx.gl.glClearColor(0.0F, 
      0.0F, 0.0F, 1.0F);
    Gdx.gl.glClear(16384);
    if (this.renderMainMenuBackgrounds)
    {
      // Each picture moves 1 unit left per frame, so scroll speed follows the frame rate;
      // positions are stored in Assets, so recreating this screen does not reset them.
      Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture1Class.getX() - 1.0F);
      Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture2Class.getX() - 1.0F);
      Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture3Class.getX() - 1.0F);
      Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture4Class.getX() - 1.0F);
      
      // This block draws with the batch's current projection, which from the second frame on is
      // the camera matrix set further down.
      this.batch.begin();
      this.batch.draw(Assets.randomMainMenuPic1, Assets.mainMenuPicture1Class.getX(), 0.0F);
      this.batch.draw(Assets.randomMainMenuPic2, Assets.mainMenuPicture2Class.getX(), 0.0F);
      this.batch.draw(Assets.randomMainMenuPic3, Assets.mainMenuPicture3Class.getX(), 0.0F);
      this.batch.draw(Assets.randomMainMenuPic4, Assets.mainMenuPicture4Class.getX(), 0.0F);
      this.batch.end();
      // A picture more than 800 units past the left edge moves to 800 right of the picture before
      // it in the cycle (1 follows 4, 2 follows 1, and so on). For example, with pictures at -801,
      // -1, 799 and 1599, picture 1 moves to 1599 + 800 = 2399.
      if (Assets.mainMenuPicture1Class.getX() < -800.0F) {
        Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture4Class.getX() + 800.0F);
      }
      if (Assets.mainMenuPicture2Class.getX() < -800.0F) {
        Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture1Class.getX() + 800.0F);
      }
      if (Assets.mainMenuPicture3Class.getX() < -800.0F) {
        Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture2Class.getX() + 800.0F);
      }
      if (Assets.mainMenuPicture4Class.getX() < -800.0F) {
        Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture3Class.getX() + 800.0F);
      }
    }
    // Runs every frame so visibility matches pageNumber right after an arrow press; hidden actors
    // are neither drawn nor hit, which keeps map4Button and map1Button, placed at the same spot,
    // from both responding.
    setMapButtons();
    
    this.camera.update();
    
    this.stage.act(delta);
    // The stage draws before the text so icons and descriptions appear over the map button
    // backgrounds; stage.draw manages its own begin/end on the shared batch, so it must stay
    // outside the manual begin/end pair.
    this.stage.draw();
    
    this.batch.setProjectionMatrix(this.camera.combined);
    this.batch.begin();
    renderMapPicAndInfo();
    this.batch.end();
    // The key is polled rather than handled as an event, so it takes effect in the first frame it
    // is seen held down.
    if (Gdx.input.isKeyPressed(Keys.BACK)) {
      this.zombieCubes.setScreen(new MainMenu(this.zombieCubes));
    }
  }
  
  public void setMapButtons()
  {
    // A pageNumber other than 1 or 2 leaves visibility untouched; on each page the arrow that
    // would move past the end is hidden.
    if (this.pageNumber == 1)
    {
      this.map1Button.setVisible(true);
      this.map2Button.setVisible(true);
      this.map3Button.setVisible(true);
      this.map4Button.setVisible(false);
      this.arrowLeftButton.setVisible(false);
      this.arrowRightButton.setVisible(true);
    }
    else if (this.pageNumber == 2)
    {
      this.map1Button.setVisible(false);
      this.map2Button.setVisible(false);
      this.map3Button.setVisible(false);
      this.map4Button.setVisible(true);
      this.arrowLeftButton.setVisible(true);
      this.arrowRightButton.setVisible(false);
    }
  }
  
  public void renderMapPicAndInfo()
  {
    // Must run between batch.begin and batch.end. The header is drawn on every page, and
    // description lines use the shared whiteUpgradeName font at 0.53 scale.
    Assets.white.draw(this.batch, "Select Map", 320.0F, 460.0F);
    if (this.pageNumber == 1)
    {
      Assets.white.draw(this.batch, "House", 87.0F, 400.0F);
      this.batch.draw(Assets.mapIcon1, 45.0F, 270.0F);
      
      Assets.whiteUpgradeName.getData().setScale(0.53F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "Fight off the zombie", 53.0F, 242.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "cubes from your own", 47.0F, 222.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "couch! Also, there are", 42.0F, 202.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "some strange noises", 47.0F, 182.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "coming from the attic?", 44.0F, 162.0F);
      
      Assets.white.draw(this.batch, "Lab", 372.0F, 400.0F);
      this.batch.draw(Assets.mapIcon2, 320.0F, 270.0F);
      
      Assets.whiteUpgradeName.getData().setScale(0.53F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "You found a secret lab", 304.0F, 242.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "to hide inside! You have", 303.0F, 222.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "also heard about a", 320.0F, 202.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "secret weapon hid in", 312.0F, 182.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "here.", 380.0F, 162.0F);
      
      Assets.white.draw(this.batch, "Plane", 627.0F, 400.0F);
      this.batch.draw(Assets.mapIcon3, 590.0F, 270.0F);
      
      Assets.whiteUpgradeName.getData().setScale(0.53F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "Well, the apocalypse", 584.0F, 252.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "couldn't hit at a better", 578.0F, 232.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "time, could it? Fight", 586.0F, 212.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "off waves of zombies", 580.0F, 192.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "from a suprisingly big", 578.0F, 172.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "plane", 645.0F, 152.0F);
      
      // Leaves the shared font at 0.75 after drawing, so the 0.53 description scale does not carry
      // over to other uses of it.
      Assets.whiteUpgradeName.getData().setScale(0.75F);
    }
    else if (this.pageNumber == 2)
    {
      Assets.white.draw(this.batch, "Casino", 84.0F, 400.0F);
      this.batch.draw(Assets.mapIcon4, 45.0F, 270.0F);
      
      Assets.whiteUpgradeName.getData().setScale(0.53F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "You wake up after a", 53.0F, 242.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "rough night out only", 50.0F, 222.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "to find yourself", 68.0F, 202.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "trapped inside a", 65.0F, 182.0F);
      Assets.whiteUpgradeName.draw(this.batch, 
        "casino!", 104.0F, 162.0F);
      
      Assets.whiteUpgradeName.getData().setScale(0.75F);
    }
  }
  
  public void resize(int width, int height) {}
  
  public void show()
  {
    // The 800x480 world centred at 400,240 is the coordinate space for every button and text
    // position in this screen.
    this.camera = new OrthographicCamera(800.0F, 480.0F);
    this.camera.position.set(400.0F, 240.0F, 0.0F);
    
    this.batch = new SpriteBatch();
    this.atlas = new TextureAtlas("data/Misc/buttons.atlas");
    this.skin = new Skin();
    this.skin.addRegions(this.atlas);
    this.black = new BitmapFont(Gdx.files.internal("data/Fonts/black.fnt"), false);
    this.white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
    
    Viewport viewport = new StretchViewport(800.0F, 480.0F);
    viewport.setCamera(this.camera);
    // The stage shares this.batch, so one batch serves both stage.draw and render's own drawing
    // and is disposed once.
    this.stage = new Stage(viewport, this.batch);
    this.stage.clear();
    this.stage.act(Gdx.graphics.getDeltaTime());
    this.stage.draw();
    // Routing input to the stage is what lets the button listeners below receive touches.
    Gdx.input.setInputProcessor(this.stage);
    
    // textStyle is the panel look for all four map buttons; textStyle2 is used only by Back.
    TextButtonStyle textStyle = new TextButtonStyle();
    textStyle.up = this.skin.getDrawable("gamemodeButton");
    textStyle.down = this.skin.getDrawable("gamemodeButtonPressed");
    textStyle.font = this.white;
    
    TextButtonStyle textStyle2 = new TextButtonStyle();
    textStyle2.up = this.skin.getDrawable("button");
    textStyle2.down = this.skin.getDrawable("buttonpressed");
    textStyle2.font = this.white;
    
    ButtonStyle arrowLeftStyle = new ButtonStyle();
    arrowLeftStyle.up = this.skin.getDrawable("arrowLeft");
    arrowLeftStyle.down = this.skin.getDrawable("arrowLeftPressed");
    ButtonStyle arrowRightStyle = new ButtonStyle();
    arrowRightStyle.up = this.skin.getDrawable("arrowRight");
    arrowRightStyle.down = this.skin.getDrawable("arrowRightPressed");
    
    this.arrowLeftButton = new Button(arrowLeftStyle);
    this.arrowLeftButton.setWidth(64.0F);
    this.arrowLeftButton.setHeight(64.0F);
    this.arrowLeftButton.setX(1.0F);
    this.arrowLeftButton.setY(5.0F);
    this.arrowLeftButton.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        // scene2d delivers touchUp only to a listener whose touchDown returned true, so every
        // button here returns true and acts on release.
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        // No default is given, so a missing sound key counts as off.
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
        // Decrements only while the result stays at least 1, so page 1 is the floor.
        if (SurvivalMapSelect.this.pageNumber - 1 > 0) {
          SurvivalMapSelect.this.pageNumber -= 1;
        }
      }
    });
    this.arrowRightButton = new Button(arrowRightStyle);
    this.arrowRightButton.setWidth(64.0F);
    this.arrowRightButton.setHeight(64.0F);
    this.arrowRightButton.setX(735.0F);
    this.arrowRightButton.setY(5.0F);
    this.arrowRightButton.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
        // The bound 2 matches the pages handled in setMapButtons and renderMapPicAndInfo; adding a
        // page means changing all three together.
        if (SurvivalMapSelect.this.pageNumber + 1 <= 2) {
          SurvivalMapSelect.this.pageNumber += 1;
        }
      }
    });
    this.stage.addActor(this.arrowLeftButton);
    this.stage.addActor(this.arrowRightButton);
    
    this.backButton = new TextButton("Back", textStyle2);
    this.backButton.setWidth(300.0F);
    this.backButton.setHeight(60.0F);
    // Centres the 300x60 button: x = 400 - 150 = 250, and y = 240 - 30 - 200 = 10, just above the
    // bottom edge.
    this.backButton.setX(400.0F - this.backButton.getWidth() / 2.0F);
    this.backButton.setY(240.0F - this.backButton.getHeight() / 2.0F - 200.0F);
    this.backButton.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
         
         SurvivalMapSelect.this.zombieCubes.setScreen(new MainMenu(SurvivalMapSelect.this.zombieCubes));
        
      }
    });
    // Map buttons carry no text; renderMapPicAndInfo draws each map's name, icon and description
    // over the panels at x 35, 300 and 570.
    this.map1Button = new TextButton("", textStyle);
    this.map1Button.setWidth(200.0F);
    this.map1Button.setHeight(300.0F);
    this.map1Button.setX(35.0F);
    this.map1Button.setY(100.0F);
    this.map1Button.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
        // Frees the scrolling background pictures before a game starts; the Back button and BACK
        // key keep them, since they return to the main menu.
        Assets.disposeMainMenuPictures();
        // Single player passes false, false as the last two flags and multiplayer true, true;
        // difficulty is read from preferences with Normal as fallback.
        if (!SurvivalMapSelect.this.multiplayer) {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "House", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, false, false, 
            SurvivalMapSelect.this.savePrefs));
        } else {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "House", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, true, true, 
            SurvivalMapSelect.this.savePrefs));
        }
      }
    });
    this.map2Button = new TextButton("", textStyle);
    this.map2Button.setWidth(200.0F);
    this.map2Button.setHeight(300.0F);
    this.map2Button.setX(300.0F);
    this.map2Button.setY(100.0F);
    this.map2Button.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
        
        Assets.disposeMainMenuPictures();
        if (!SurvivalMapSelect.this.multiplayer) {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "Lab", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, false, false, 
            SurvivalMapSelect.this.savePrefs));
        } else {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "Lab", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, true, true, 
            SurvivalMapSelect.this.savePrefs));
        }
      }
    });
    this.map3Button = new TextButton("", textStyle);
    this.map3Button.setWidth(200.0F);
    this.map3Button.setHeight(300.0F);
    this.map3Button.setX(570.0F);
    this.map3Button.setY(100.0F);
    this.map3Button.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
        Assets.disposeMainMenuPictures();
        if (!SurvivalMapSelect.this.multiplayer) {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "Plane", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, false, false, 
            SurvivalMapSelect.this.savePrefs));
        } else {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "Plane", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, true, true, 
            SurvivalMapSelect.this.savePrefs));
        }
      }
    });
    this.map4Button = new TextButton("", textStyle);
    this.map4Button.setWidth(200.0F);
    this.map4Button.setHeight(300.0F);
    // Shares map1Button's position; setMapButtons shows only one of the two per page.
    this.map4Button.setX(35.0F);
    this.map4Button.setY(100.0F);
    this.map4Button.addListener(new InputListener()
    {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
      {
        return true;
      }
      
      public void touchUp(InputEvent event, float x, float y, int pointer, int button)
      {
        if (Assets.prefs.getBoolean("sound")) {
          Assets.click.play(Assets.clickVolume);
        }
        Assets.disposeMainMenuPictures();
        if (!SurvivalMapSelect.this.multiplayer) {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "Casino", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, false, false, 
            SurvivalMapSelect.this.savePrefs));
        } else {
          SurvivalMapSelect.this.zombieCubes.setScreen(new GameScreen(SurvivalMapSelect.this.zombieCubes, "Casino", false, 
            Assets.prefs.getString("Difficulty", "Normal"), true, true, true, 
            SurvivalMapSelect.this.savePrefs));
        }
      }
    });
    this.stage.addActor(this.backButton);
    this.stage.addActor(this.map1Button);
    this.stage.addActor(this.map2Button);
    this.stage.addActor(this.map3Button);
    this.stage.addActor(this.map4Button);
  }
  
  /**
   * hide() frees the resources by calling dispose(), since the game switches screens without
   * calling dispose().
   */
  public void hide()
  {
    dispose();
  }
  
  public void pause() {}
  
  public void resume() {}
  
  public void dispose()
  {
    // Releases everything show() created plus the map icons loaded by the constructor, so a fresh
    // instance is needed after leaving this screen.
    this.stage.dispose();
    this.batch.dispose();
    this.atlas.dispose();
    this.skin.dispose();
    this.black.dispose();
    this.white.dispose();
    Assets.disposeMapIcons();
  }
}
