/*
 * Asks the player to confirm wiping all progress, and on Delete resets statistics, preferences,
 * achievements, high scores and the three save slots. The constructor creates the batch, the
 * button skin and a font. show builds an 800x480 stretched stage holding Back and Delete buttons,
 * and both buttons replace this screen with a new StatisticsScreen. render scrolls the four shared
 * main-menu background images, then draws the stage and a prompt, and polls the device back key.
 * hide disposes every resource this screen created, so each visit needs a new instance, and the
 * code creates one each time.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.StatisticsInfo;
import com.telbezo.zombiecubes.ZombieCubes;

public class DeleteUserDataScreen implements Screen {
	
	Stage stage;
	OrthographicCamera camera;
	
	private TextButton backButton;
	private TextButton deleteButton;
	ZombieCubes zombieCubes;
	SpriteBatch batch;
	TextureAtlas atlas;
	Skin skin;
	BitmapFont white;
	BitmapFont whiteUpgradeName;
	
	private boolean renderMainMenuBackgrounds = true;
	
	public DeleteUserDataScreen(ZombieCubes zombieCubes) {
		this.zombieCubes = zombieCubes;
		
		batch = new SpriteBatch();
		atlas = new TextureAtlas("data/Misc/buttons.atlas");
		skin = new Skin();
		skin.addRegions(atlas);
		
		white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
		// Borrowed from Assets rather than created here, so dispose leaves it alone while it frees
		// white.
		whiteUpgradeName = Assets.whiteUpgradeName;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Scroll positions live in shared Assets objects, so the backdrop keeps moving from where
		// the previous screen left it, one world unit per frame.
		if(renderMainMenuBackgrounds) {
			//Update all the Background Images
			Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture1Class.getX() - 1);
			Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture2Class.getX() - 1);
			Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture3Class.getX() - 1);
			Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture4Class.getX() - 1);
			//Draw all the Background Images
			batch.begin();
			batch.draw(Assets.randomMainMenuPic1, Assets.mainMenuPicture1Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic2, Assets.mainMenuPicture2Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic3, Assets.mainMenuPicture3Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic4, Assets.mainMenuPicture4Class.getX(), 0);
			batch.end();
			//Reset the Background Images coordinates if necessary
			if(Assets.mainMenuPicture1Class.getX() < -800) Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture4Class.getX() + 800);
			if(Assets.mainMenuPicture2Class.getX() < -800) Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture1Class.getX() + 800);
			if(Assets.mainMenuPicture3Class.getX() < -800) Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture2Class.getX() + 800);
			if(Assets.mainMenuPicture4Class.getX() < -800) Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture3Class.getX() + 800);
		}
		
		// The stage is drawn after the backgrounds and before the prompt text, so the buttons sit
		// over the scrolling images and the text sits over everything.
		stage.act(delta);
		stage.draw();
		
		batch.begin();
		white.draw(batch, "Delete ALL User Data?", 230, 350);
		batch.end();
		
		// Polled every frame; switching screens calls hide, which disposes this screen, so nothing
		// here may be used after setScreen.
		if(Gdx.input.isKeyPressed(Keys.BACK)) {
			zombieCubes.setScreen(new StatisticsScreen(zombieCubes));
		}
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Centering the camera at (400, 240) makes world coordinates 0 to 800 by 0 to 480 fill the
		// window, and StretchViewport scales this to any window size without letterboxing.
		camera = new OrthographicCamera(800, 480);
		camera.position.set((float) 800 / 2, (float) 480 / 2, 0);
		Viewport viewport = new StretchViewport(800, 480);
		viewport.setCamera(camera);
		
		// The stage is handed this screen's batch instead of making its own, so the batch is
		// disposed separately in dispose.
		stage = new Stage(viewport, batch);
		
		stage.clear();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Routes touches to the stage so the button listeners below receive them.
		Gdx.input.setInputProcessor(stage);
		
		TextButton.TextButtonStyle originalStyle = new TextButton.TextButtonStyle();
		originalStyle.up = skin.getDrawable("button");
		originalStyle.down = skin.getDrawable("buttonpressed");
		originalStyle.font = white;
		
		backButton = new TextButton("Back", originalStyle);
		backButton.setWidth(300);
		backButton.setHeight(60);
		backButton.setX(80);
		backButton.setY(120);
		backButton.addListener(new InputListener() {
			
			// Returning true claims the touch, which is what makes the stage deliver the matching
			// touchUp to this listener.
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				DeleteUserDataScreen.this.zombieCubes.setScreen(new StatisticsScreen(DeleteUserDataScreen.this.zombieCubes));
				
			}
		});
		
		deleteButton = new TextButton("Delete", originalStyle);
		deleteButton.setWidth(300);
		deleteButton.setHeight(60);
		deleteButton.setX(420);
		deleteButton.setY(120);
		deleteButton.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				// touchUp still arrives when the finger slides off before lifting; this hit test
				// in button-local coordinates cancels the delete in that case. The click sound has
				// already played by this point.
				if (deleteButton.hit(x, y, true) == null) return;
				resetData();
				DeleteUserDataScreen.this.zombieCubes.setScreen(new StatisticsScreen(DeleteUserDataScreen.this.zombieCubes));
			}
		});
		
		stage.addActor(backButton);
		stage.addActor(deleteButton);

	}
	
	/**
	 * The in-memory statistics are zeroed and the preference values rewritten before
	 * StatisticsInfo.saveInfo runs, so whatever it saves sees the reset state. Each of the three
	 * save slots is then cleared and flushed at once, so those deletions are written out straight
	 * away.
	 */
	public void resetData() {
		//Statistics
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
		StatisticsInfo.revolverBought = 0;
		
		//Discovered traps
		Assets.prefs.putBoolean("isNailTrapDiscovered", false);
		Assets.prefs.putBoolean("isOilTrapDiscovered", false);
		Assets.prefs.putBoolean("isExplosiveBarrelDiscovered", false);
		Assets.prefs.putBoolean("isMineDiscovered", false);
		
		//Player level and skill points
		Assets.prefs.putInteger("xp", 0);
		// The player level starts again at 1, not 0, while the XP and every skill-point counter go
		// to 0.
		Assets.prefs.putInteger("playerLevel", 1);
		Assets.prefs.putInteger("skillPoints", 0);
		Assets.prefs.putInteger("damageSkillPoints", 0);
		Assets.prefs.putInteger("pointGainSkillPoints", 0);
		Assets.prefs.putInteger("speedSkillPoints", 0);
		Assets.prefs.putInteger("luckSkillPoints", 0);
		
		//All Achievements
		resetAchievementData();
		
		//Highscores
		StatisticsInfo.deleteHighScoreData();
				
		StatisticsInfo.saveInfo();
		
		//Saved games
		Assets.savePrefs1.clear();
		Assets.savePrefs1.flush();
		Assets.savePrefs2.clear();
		Assets.savePrefs2.flush();
		Assets.savePrefs3.clear();
		Assets.savePrefs3.flush();
	}
	
	/**
	 * Sets to false every one of the 37 keys that AchievementButton.setInfo reads, one for each id
	 * from 1 to 37. A new achievement needs its key added both here and in setInfo.
	 */
	public void resetAchievementData() {
		Assets.prefs.putBoolean("onlyTheBeginning", false);
		Assets.prefs.putBoolean("killed100ZC", false);
		Assets.prefs.putBoolean("killed1000ZC", false);
		Assets.prefs.putBoolean("killed10000ZC", false);
		Assets.prefs.putBoolean("killed100000ZC", false);
		Assets.prefs.putBoolean("warmUp", false);
		Assets.prefs.putBoolean("houseMapCompleted", false);
		Assets.prefs.putBoolean("labMapCompleted", false);
		Assets.prefs.putBoolean("planeMapCompleted", false);
		Assets.prefs.putBoolean("reachedLevel10", false);
		Assets.prefs.putBoolean("reachedLevel25", false);
		Assets.prefs.putBoolean("reachedLevel50", false);
		Assets.prefs.putBoolean("reachedLevel100", false);
		Assets.prefs.putBoolean("cubelockHolmes", false);
		Assets.prefs.putBoolean("binaryExpert", false);
		Assets.prefs.putBoolean("neverAgain", false);
		Assets.prefs.putBoolean("consolationPrize", false);
		Assets.prefs.putBoolean("reachedPlayerLevel10", false);
		Assets.prefs.putBoolean("reachedPlayerLevel25", false);
		Assets.prefs.putBoolean("reachedPlayerLevel50", false);
		Assets.prefs.putBoolean("foundLabSecret", false);
		Assets.prefs.putBoolean("fullyWeaponUpgrade", false);
		Assets.prefs.putBoolean("fullyLuckUpgraded", false);
		Assets.prefs.putBoolean("fullyUpgradedHealthKit", false);
		Assets.prefs.putBoolean("foundAllTheTraps", false);
		Assets.prefs.putBoolean("bowMaster", false);
		Assets.prefs.putBoolean("rifleMaster", false);
		Assets.prefs.putBoolean("machineGunMaster", false);
		Assets.prefs.putBoolean("uziMaster", false);
		Assets.prefs.putBoolean("shotgunMaster", false);
		Assets.prefs.putBoolean("bazookaMaster", false);
		Assets.prefs.putBoolean("bugAbuser", false);
		Assets.prefs.putBoolean("pointCollector10000", false);
		Assets.prefs.putBoolean("pointCollector100000", false);
		Assets.prefs.putBoolean("pointCollector1000000", false);
		Assets.prefs.putBoolean("revolverMaster", false);
		Assets.prefs.putBoolean("casinoMapCompleted", false);
	}

	@Override
	public void hide() {
		// Game.setScreen calls hide on the outgoing screen, so leaving this screen through either
		// button or the back key frees its resources here.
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
		// whiteUpgradeName is not disposed because it belongs to Assets; the batch is disposed
		// separately because the stage was given it rather than creating its own.
		stage.dispose();
		atlas.dispose();
		skin.dispose();
		batch.dispose();
		white.dispose();
	}
	
	

}
