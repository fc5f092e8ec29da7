/*
 * Shows a four-page help slideshow on a stretched 800x480 stage. The arrow buttons page through
 * it, and going past the last page or pressing Back returns to the main menu. show() creates the
 * sprite batch and button skin, and the first resize() builds the stage from them, so show() has
 * to run first. All four pages stay on the stage the whole time: the current one sits at 0,0 and
 * the others are parked at -10000,-10000. screenNumber tracks the current page, and setScreen()
 * moves the actors to match it. Hiding the screen disposes it, along with the help textures loaded
 * by the constructor.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ZombieCubes;

public class HelpScreen implements Screen {
	
	
	/**
	 * Current page, starting at 1; the arrow listeners change it before calling setScreen(), and a
	 * value of 5 leaves for the main menu.
	 */
	private int screenNumber = 1;
	
	ZombieCubes zombieCubes;
	SpriteBatch batch;
	
	Stage stage;
	Image helpScreen1Image;
	Image helpScreen2Image;
	Image helpScreen3Image;
	Image helpScreen4Image;
	
	
	Button arrowLeftButton;
	Button arrowRightButton;
	
	TextureAtlas atlas;
	Skin skin;
	
	public HelpScreen(ZombieCubes zombieCubes) {
		this.zombieCubes = zombieCubes;
		// dispose() releases these textures again, so they are loaded once per HelpScreen
		// instance.
		Assets.loadHelpScreenTexture();
	}

	@Override
	public void render(float delta) {
		
			
		// Clear screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        // Calling Stage draw method
        stage.act(delta);
        stage.draw();
        
        // The key state is polled every frame rather than received as an input event.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
        	zombieCubes.setScreen(new MainMenu(zombieCubes));
        }
		
			
		
	}

	@Override
	public void resize(int width, int height) {
		
		// The ad call is skipped when the game reports a purchase or has no request handler.
		if ( (!zombieCubes.isBought()) &&  (zombieCubes.getMyRequestHandler() != null) ) {
			// hide ads while the help screen is shown
			zombieCubes.getMyRequestHandler().showAds(false);
		}
		
		// The stage is built only on the first resize; later resizes only repeat the ad check
		// above.
		if (stage == null) {
			
			// stretch viewport
			Viewport viewport = new StretchViewport(800, 480);
			
			// batch comes from show(), and all coordinates below are in the viewport's 800x480
			// world units.
			stage = new Stage(viewport, batch);
			stage.clear();
			
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
			
			// Without this the stage receives no touches and the arrow listeners never fire.
			Gdx.input.setInputProcessor(stage);
			
			TextureRegion helpPage1Region = new TextureRegion(Assets.helpScreen1Texture,0,0, 800,480);
			helpScreen1Image = new Image(helpPage1Region);
			
			TextureRegion helpPage2Region = new TextureRegion(Assets.helpScreen2Texture,0,0, 800,480);
			helpScreen2Image = new Image(helpPage2Region);
			
			TextureRegion helpPage3Region = new TextureRegion(Assets.helpScreen3Texture,0,0, 800,480);
			helpScreen3Image = new Image(helpPage3Region);
			
			TextureRegion helpPage4Region = new TextureRegion(Assets.helpScreen4Texture,0,0, 800,480);
			helpScreen4Image = new Image(helpPage4Region);
			
			// The stage size matches the viewport world size, so each page fills the view.
			helpScreen1Image.setWidth(stage.getWidth());
	        helpScreen1Image.setHeight(stage.getHeight());
	        helpScreen2Image.setWidth(stage.getWidth());
	        helpScreen2Image.setHeight(stage.getHeight());
	        helpScreen3Image.setWidth(stage.getWidth());
	        helpScreen3Image.setHeight(stage.getHeight());
	        helpScreen4Image.setWidth(stage.getWidth());
	        helpScreen4Image.setHeight(stage.getHeight());
	        
	        // only the first page is visible, the others are moved off screen
	        helpScreen1Image.setX(0);
			helpScreen1Image.setY(0);
			
			// Moving pages far off screen hides them while they stay on the stage.
			helpScreen2Image.setX(-10000);
			helpScreen2Image.setY(-10000);
			
			helpScreen3Image.setX(-10000);
			helpScreen3Image.setY(-10000);
			
			helpScreen4Image.setX(-10000);
			helpScreen4Image.setY(-10000);
			
			Button.ButtonStyle styleArrowLeftButton = new Button.ButtonStyle();
			// These names must match regions in buttons.atlas; Skin.getDrawable throws when a name
			// is not found.
			styleArrowLeftButton.up = skin.getDrawable("arrowLeft");
			styleArrowLeftButton.down = skin.getDrawable("arrowLeftPressed");
			
			Button.ButtonStyle styleArrowRightButton = new Button.ButtonStyle();
			styleArrowRightButton.up = skin.getDrawable("arrowRight");
			styleArrowRightButton.down = skin.getDrawable("arrowRightPressed");
			
			arrowLeftButton = new Button(styleArrowLeftButton); 
			arrowLeftButton.setWidth(64);
			arrowLeftButton.setHeight(64);
			// At x -64 with a width of 64, the button lies entirely left of the view, so it is out
			// of sight on page 1.
			arrowLeftButton.setX(-64);
			arrowLeftButton.setY(0);
			arrowLeftButton.addListener(new InputListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Returning true claims the touch, which is what lets this listener receive
					// touchUp.
					return true;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (Assets.prefs.getBoolean("sound")) {
						Assets.click.play(Assets.clickVolume);
					}
					
					// For example, on page 2 this gives 1, and setScreen(1) moves the left arrow
					// back out of view.
					screenNumber--;
					setScreen(screenNumber);
				}
				
			});
			
			arrowRightButton = new Button(styleArrowRightButton); 
			arrowRightButton.setWidth(64);
			arrowRightButton.setHeight(64);
			
			// With a width of 64 the button spans x 735 to 799, inside the 800-unit width.
			arrowRightButton.setX(735);
			arrowRightButton.setY(0);
			
			arrowRightButton.addListener(new InputListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (Assets.prefs.getBoolean("sound")) {
						Assets.click.play(Assets.clickVolume);
					}
					
					// On page 4 this gives 5, which setScreen() turns into a switch to the main
					// menu.
					screenNumber++;
					setScreen(screenNumber);
				}
				
			});
			
			// Actors draw in the order they are added, so the buttons appear above the pages.
			stage.addActor(helpScreen1Image);
			stage.addActor(helpScreen2Image);
			stage.addActor(helpScreen3Image);
			stage.addActor(helpScreen4Image);
			stage.addActor(arrowRightButton);
			stage.addActor(arrowLeftButton);
			
		}
		
	}
	
	/**
	 * Numbers outside 1 to 5 change nothing. The right arrow never moves, and the left arrow only
	 * moves for pages 1 and 2, so on pages 3 and 4 it keeps x 0 from page 2.
	 */
	public void setScreen(int number) {
		if (number == 1) {
			arrowLeftButton.setX(-64);
        	arrowLeftButton.setY(0);
			
			helpScreen1Image.setX(0);
			helpScreen1Image.setY(0);
			
			helpScreen2Image.setX(-10000);
			helpScreen2Image.setY(-10000);
			
			helpScreen3Image.setX(-10000);
			helpScreen3Image.setY(-10000);
			
			helpScreen4Image.setX(-10000);
			helpScreen4Image.setY(-10000);
		} else if (number == 2) {
			arrowLeftButton.setX(0);
        	arrowLeftButton.setY(0);
			
			helpScreen1Image.setX(-10000);
			helpScreen1Image.setY(-10000);
			
			helpScreen2Image.setX(0);
			helpScreen2Image.setY(0);
			
			helpScreen3Image.setX(-10000);
			helpScreen3Image.setY(-10000);
			
			helpScreen4Image.setX(-10000);
			helpScreen4Image.setY(-10000);
		} else if (number == 3) {
			helpScreen1Image.setX(-10000);
			helpScreen1Image.setY(-10000);
			
			helpScreen2Image.setX(-10000);
			helpScreen2Image.setY(-10000);
			
			helpScreen3Image.setX(0);
			helpScreen3Image.setY(0);
			
			helpScreen4Image.setX(-10000);
			helpScreen4Image.setY(-10000);
		} else if (number == 4) {
			helpScreen1Image.setX(-10000);
			helpScreen1Image.setY(-10000);
			
			helpScreen2Image.setX(-10000);
			helpScreen2Image.setY(-10000);
			
			helpScreen3Image.setX(-10000);
			helpScreen3Image.setY(-10000);
			
			helpScreen4Image.setX(0);
			helpScreen4Image.setY(0);
		} else if (number == 5) {
			zombieCubes.setScreen(new MainMenu(zombieCubes));
		}
	}

	@Override
	public void show() {
		
		batch = new SpriteBatch();
		// The atlas and skin are created anew on each show() and released in dispose().
		atlas = new TextureAtlas("data/Misc/buttons.atlas");
		skin = new Skin();
		skin.addRegions(atlas);
		
	}

	@Override
	public void hide() {
		// Because hiding disposes the batch, stage and textures, this instance cannot be shown
		// again afterwards.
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
		// These calls need show() and resize() to have created batch and stage, or the first line
		// here fails on null.
		batch.dispose();
		stage.dispose();
		skin.dispose();
		atlas.dispose();
		Assets.disposeHelpScreenTexture();
	}

}
