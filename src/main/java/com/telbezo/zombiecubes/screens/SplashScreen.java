/*
 * Shows a splash image that fades in, holds and fades out on an 800x480 stage, then runs one-off
 * preference setup and hands control to the main menu. show() builds the batch, camera, viewport
 * and stage and queues the whole sequence as actions on the image. render() only clears the screen
 * and advances the stage, so all timing comes from those actions.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;

public class SplashScreen
  implements Screen
{
  SpriteBatch batch;
  ZombieCubes zombieCubes;
  OrthographicCamera camera;
  Stage stage;
  
  Button arrowLeftButton;
  Button arrowRightButton;
  
  public SplashScreen(ZombieCubes zombieCubes)
  {
    this.zombieCubes = zombieCubes;
  }
  
  public void render(float delta)
  {
    Gdx.graphics.getGL20();
    Gdx.gl.glClearColor(0.0F, 
      0.0F, 0.0F, 1.0F);
    // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared, to the black set just
    // above.
    Gdx.gl.glClear(16384);
    
    // Acting before drawing lets the fade actions update the image's alpha for this frame; the
    // last action also switches screens from inside act.
    this.stage.act(delta);
    this.stage.draw();
  }
  
  public void resize(int width, int height)
  {

  }
  
  public void show()
  {
	  // Ads are hidden only for users who have not bought the game, and only when a request
	  // handler exists.
	  if (!this.zombieCubes.isBought()){
		  if (this.zombieCubes.getMyRequestHandler() != null) {
			  this.zombieCubes.getMyRequestHandler().showAds(false);
		  }
	  }
    this.batch = new SpriteBatch();
    this.camera = new OrthographicCamera(800.0F, 480.0F);
    this.camera.position.set(400.0F, 240.0F, 0.0F);
    
    Viewport viewport = new StretchViewport(800.0F, 480.0F);
    viewport.setCamera(this.camera);
    this.stage = new Stage(viewport, this.batch);
    this.stage.clear();
    
    Image splashImage = new Image(Assets.splashTexture);
    splashImage.setX(0.0F);
    splashImage.setY(-35.0F);
    // Alpha starts at zero so the image stays invisible until fadeIn raises it.
    splashImage.getColor().a = 0.0F;
    
    // The sequence starts each action only after the previous one ends, so the custom action fires
    // after 0.75 + 1.75 + 0.75 = 3.25 seconds.
    splashImage.addAction(
      Actions.sequence(new Action[] { Actions.fadeIn(0.75F), Actions.delay(1.75F), Actions.fadeOut(0.75F), new Action()
      {
        public boolean act(float delta)
        {
          // A missing key reads as false, so this block runs only until it has stored init,
          // writing the default sound and control settings once.
          if (!Assets.prefs.getBoolean("init"))
          {
            Assets.prefs.putBoolean("sound", true);
            Assets.prefs.putBoolean("init", true);
            
            Assets.prefs.putBoolean("useTouchpad", true);
            Assets.prefs.putBoolean("useDpad", false);
            Assets.prefs.putBoolean("useActionButtonOn", true);
            
            Assets.prefs.flush();
          }
          // One-time check: negative skill point values are reset and refunded from the player level
          if (!Assets.prefs.getBoolean("skillPointsBugChecked", 
            false))
          {
            if ((Assets.prefs.getInteger("skillPoints") < 0) || 
              (Assets.prefs.getInteger("damageSkillPoints") < 0) || 
              (Assets.prefs.getInteger("pointGainSkillPoints") < 0) || 
              (Assets.prefs.getInteger("speedSkillPoints") < 0) || 
              (Assets.prefs.getInteger("luckSkillPoints") < 0))
            {
              // Refunds one point per level above 1: a stored playerLevel of 5 gives 4 skill
              // points, and a missing level falls back to 1, giving 0.
              Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("playerLevel", 1) - 1);
              Assets.prefs.putInteger("damageSkillPoints", 0);
              Assets.prefs.putInteger("pointGainSkillPoints", 0);
              Assets.prefs.putInteger("speedSkillPoints", 0);
              Assets.prefs.putInteger("luckSkillPoints", 0);
              Assets.prefs.flush();
              
              System.out.println("Cheats!");
            }
            // The flag is stored whether or not a reset happened, so once flushed the check never
            // runs again.
            Assets.prefs.putBoolean("skillPointsBugChecked", true);
            Assets.prefs.flush();
          }
          if (Assets.prefs.getBoolean("sound", true)) {
            Assets.mainTheme.play();
            Assets.mainTheme.setLooping(true);
          }
          SplashScreen.this.zombieCubes.setScreen(new MainMenu(SplashScreen.this.zombieCubes));
          
          // Returning true marks the action as finished, so the sequence does not act on it again.
          return true;
        }
      } }));
    this.stage.addActor(splashImage);
  }
  
  public void hide()
  {
    dispose();
  }
  
  public void pause() {}
  
  public void resume() {}
  
  public void dispose()
  {
    this.batch.dispose();
    this.stage.dispose();
    // The splash texture lives in Assets but is freed here, so nothing may draw it after this
    // screen is disposed.
    Assets.splashTexture.dispose();
  }
}
