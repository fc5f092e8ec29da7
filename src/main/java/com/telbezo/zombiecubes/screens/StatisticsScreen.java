/*
 * Shows a statistics menu over scrolling background pictures, with three tabs (general totals,
 * per-map high scores, achievements) and a profile view for naming the player and spending skill
 * points. Every value shown is read from Assets.prefs on each frame in render, and the profile's
 * plus and minus buttons write back to the same preferences and flush them at once. Boolean flags
 * decide which sections render draws, and the stage listeners set those flags and toggle widget
 * visibility. show must run before render, because it creates the camera, the stage and every
 * button that render touches.
 */
package com.telbezo.zombiecubes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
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
import com.telbezo.zombiecubes.StatisticsInfo;
import com.telbezo.zombiecubes.ZombieCubes;

import java.util.LinkedList;

/**
 * Runs the libGDX Screen lifecycle: the constructor loads fonts, the button atlas and the
 * achievement grid, show builds the stage widgets, render draws each frame, and hide releases
 * resources through dispose.
 */
public class StatisticsScreen implements Screen {
	
	/**
	 * Built in show as an 800x480 view; render uses its combined matrix for the stripe shapes, and
	 * achievement buttons receive it in tickAndRender.
	 */
	OrthographicCamera camera;
	Stage stage;	
	
	ZombieCubes zombieCubes;
	SpriteBatch batch;
	TextureAtlas atlas;
	Skin skin;
	/**
	 * Loaded and disposed by this screen, unlike whiteUpgradeName and Assets.white, which come
	 * from Assets and are left alone in dispose.
	 */
	BitmapFont white;
	ShapeRenderer shapeRenderer;
	BitmapFont whiteUpgradeName;	
	private TextureRegion currentArrow1Frame;
	private TextureRegion currentArrow2Frame;
	private Button nextMap;
	private Button previousMap;
	private Button trashCan;
	private String mapName;	
	private TextField textfield;
	private String playerName;
	private TextButton generalTab;
	private TextButton profileButton;
	private TextButton backButton;
	private TextButton highScoresTab;
	private TextButton achievementsTab;
	private Button nextAchievementPage;
	private Button previousAchievementPage;
	/**
	 * The array order is the order the map arrows cycle through, and each name is appended to the
	 * high-score preference keys, e.g. "hs_roundArray0House".
	 */
	public static final String[] mapNames = {"House", "Lab", "Plane", "Casino"};	
	/**
	 * Holds the 37 achievement buttons for all three pages; paging moves every button's Y by 1000
	 * rather than swapping lists.
	 */
	private LinkedList<AchievementButton> achievementButtonList = new LinkedList<AchievementButton>();
	private AchievementButton activeAchievementButton;
	/**
	 * Kept between 1 and 3 by the page arrow listeners, which only step when a neighbouring page
	 * exists.
	 */
	private int achievementPage = 1;
	private Button decreaseDamage;
	private Button increaseDamage;
	private Button increaseLuck;
	private Button decreaseLuck;
	private Button decreasePointGain;
	private Button increasePointGain;
	private Button decreaseSpeed;
	private Button increaseSpeed;
	/**
	 * Count the points moved into each skill during this visit; render shows a minus button only
	 * while its count is above zero, so a player can take back only what was added since this
	 * screen was created.
	 */
	private int addedDamagePoints = 0;
	private int addedPointGainPoints = 0;
	private int addedSpeedPoints = 0;
	private int addedLuckPoints = 0;
	/**
	 * Index into mapNames; the arrow listeners wrap it so it stays within 0..3.
	 */
	private int mapNameInt = 0;
	/**
	 * True when unspent skill points exist; it enables the animated arrows on the general tab and
	 * is recomputed when the profile view closes.
	 */
	private boolean renderLevelUpPointers;
	/**
	 * Animation clock for both the level-up arrows and the profile hand, advanced by frame delta
	 * only while the matching view is drawn.
	 */
	private float stateTime;
	/**
	 * After each tab listener runs, exactly one of these three flags is true; opening the profile
	 * clears all three so render draws only the profile.
	 */
	private boolean generalScreen = true;
	private boolean highScoresScreen = false;
	private boolean achievementsScreen = false;
	private boolean showProfile = false;
	/**
	 * Never changed in this class, so the background strip scrolls on every frame.
	 */
	private boolean renderMainMenuBackgrounds = true;
	
	/**
	 * Loads this screen's own atlas, skin, font and renderers, records the bought weapon in
	 * StatisticsInfo, and builds the achievement grid, so all of it exists before show and render
	 * run.
	 */
	public StatisticsScreen(ZombieCubes zc){
		this.zombieCubes = zc;
		batch = new SpriteBatch();
		atlas = new TextureAtlas("data/Misc/buttons.atlas");
		skin =  new Skin();
		skin.addRegions(atlas);
		white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
		whiteUpgradeName = Assets.whiteUpgradeName;
		shapeRenderer = new ShapeRenderer();		
		
		StatisticsInfo.setBoughtWeapon();
		
		// showAds(false) is only called when the game is not bought and a request handler exists,
		// so a missing handler is skipped rather than dereferenced.
		if(!zombieCubes.isBought()&&zombieCubes.getMyRequestHandler()!=null){													
			zombieCubes.getMyRequestHandler().showAds(false);
		}	
		
		// Falls back to "Player" when no name has been stored yet; this value seeds the text field
		// in show.
		playerName = Assets.prefs.getString("playerName", "Player");		
		this.addAchievementButtonList();
		// A missing key reads as 0 here, so the arrows start off for a new profile.
		if(Assets.prefs.getInteger("skillPoints", 0)>0){
			renderLevelUpPointers = true;
		}
	}
	
	/**
	 * Places 37 buttons in rows of seven at x = 80 + 96*k (80, 176, ... 656), two rows per page at
	 * y 200 and 104; pages two and three use the same rows raised by 1000 and 2000, which puts
	 * them far above the 480-high view until the page arrows shift every button down. The last
	 * argument runs 1 to 37 in list order. Calling this a second time would add a duplicate set.
	 */
	public void addAchievementButtonList(){
		//First achievement page
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 80, 200, 1));
		// Neighbouring columns are 96 px apart, leaving a 32 px gap beside each 64 px icon.
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 176, 200, 2));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 272, 200, 3));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 368, 200, 4));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 464, 200, 5));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 560, 200, 6));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 656, 200, 7));
		
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 80, 104, 8));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 176, 104, 9));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 272, 104, 10));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 368, 104, 11));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 464, 104, 12));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 560, 104, 13));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 656, 104, 14));
			
		//Second achievement page
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 80, 1200, 15));
		// Second page: the first-page rows plus 1000, so one press of the next arrow brings them
		// to y 200 and 104.
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 176, 1200, 16));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 272, 1200, 17));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 368, 1200, 18));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 464, 1200, 19));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 560, 1200, 20));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 656, 1200, 21));
		 
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 80, 1104, 22));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 176, 1104, 23));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 272, 1104, 24));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 368, 1104, 25));
		 
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 464, 1104, 26));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 560, 1104, 27));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 656, 1104, 28));
		
		//Third achievement page
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 80, 2200, 29));
		// Third page: the first-page rows plus 2000; it holds only nine buttons, seven on the top
		// row and two below.
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 176, 2200, 30));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 272, 2200, 31));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 368, 2200, 32));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 464, 2200, 33));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 560, 2200, 34));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 656, 2200, 35));
		
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 80, 2104, 36));
		achievementButtonList.add(new AchievementButton(zombieCubes, this, 176, 2104, 37));
		
	}
	
	/**
	 * Draws in a fixed order each frame: clear, scrolling backgrounds, filled stripes, batch text
	 * for the active view, then the stage on top, and finally the back-key check.
	 */
	@Override
	public void render(float arg0) {
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if(renderMainMenuBackgrounds){
			// Each picture moves 1 px per frame, so the scroll speed follows the frame rate.
			Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture1Class.getX()-1);
			Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture2Class.getX()-1);
			Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture3Class.getX()-1);
			Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture4Class.getX()-1);
			
			batch.begin();			
			batch.draw(Assets.randomMainMenuPic1, Assets.mainMenuPicture1Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic2, Assets.mainMenuPicture2Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic3, Assets.mainMenuPicture3Class.getX(), 0);
			batch.draw(Assets.randomMainMenuPic4, Assets.mainMenuPicture4Class.getX(), 0);			
			batch.end();
			
			// A picture past -800 has fully left an 800-wide view and is placed 800 px to the
			// right of the picture before it in the cycle 4, 1, 2, 3; e.g. if picture 4 sits at
			// 1599 when picture 1 reaches -801, picture 1 moves to 2399. The check runs after
			// drawing, so the jump shows from the next frame.
			if(Assets.mainMenuPicture1Class.getX()<-800){
				Assets.mainMenuPicture1Class.setX(Assets.mainMenuPicture4Class.getX()+800);
			}
			if(Assets.mainMenuPicture2Class.getX()<-800){
				Assets.mainMenuPicture2Class.setX(Assets.mainMenuPicture1Class.getX()+800);
			}
			if(Assets.mainMenuPicture3Class.getX()<-800){
				Assets.mainMenuPicture3Class.setX(Assets.mainMenuPicture2Class.getX()+800);
			}
			if(Assets.mainMenuPicture4Class.getX()<-800){
				Assets.mainMenuPicture4Class.setX(Assets.mainMenuPicture3Class.getX()+800);
			}
		}		
		
		// Shapes are drawn before the batch so the text rows land on top of the stripes.
		shapeRenderer.setProjectionMatrix(camera.combined);		
		shapeRenderer.begin(ShapeType.Filled);	
		if(generalScreen){
			renderGeneralShapes(shapeRenderer);
		}
		if(highScoresScreen){
			renderHighScoreShapes(shapeRenderer);
		}
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		// Refreshed every frame from the index, so a map arrow tap changes the high-score table on
		// the next drawn frame.
		mapName = mapNames[mapNameInt];
		
		batch.begin();
		if(generalScreen){
			drawGeneralScreen();
		}
		// Visibility of the map arrows is reset on every frame, so leaving the high-scores tab
		// hides them without any listener doing it.
		if(highScoresScreen){
			drawHighScores();
			
			nextMap.setVisible(true);
			previousMap.setVisible(true);
		}else{
			nextMap.setVisible(false);
			previousMap.setVisible(false);
		}		
		
		if(achievementsScreen){
			drawAchievementsScores();
		}
		
		// The profile view reads skill totals straight from preferences each frame, so plus and
		// minus taps show up at once.
		if(showProfile){
			white.setColor(Color.YELLOW);
			white.draw(batch, "Level: " + Assets.prefs.getInteger("playerLevel", 1), 62, 320);
			white.setColor(Color.WHITE);
			// The shared font is tinted and then reset to white, since every other draw expects
			// white text.
			Assets.whiteUpgradeName.setColor(Color.DARK_GRAY);
			Assets.whiteUpgradeName.draw(batch, "Tap above to set your player name!", 185, 405);
			Assets.whiteUpgradeName.setColor(Color.WHITE);

			batch.draw(Assets.whiteScoreTextLineRegion, 395, 265, 0, 0, 225, 46, 1, 1, 0);
			batch.draw(Assets.whiteScoreTextLineRegion, 395, 155, 0, 0, 225, 46, 1, 1, 0);
			// Keys read without a default return 0 when absent, so a fresh profile shows zeros.
			white.draw(batch, "Available skillpoints: "+ Assets.prefs.getInteger("skillPoints"), 330, 370);
			white.draw(batch, "Damage: " + Assets.prefs.getInteger("damageSkillPoints"), 410, 310);
			white.draw(batch, "Point Gain: " + Assets.prefs.getInteger("pointGainSkillPoints"), 410, 255);
			white.draw(batch, "Speed: " + Assets.prefs.getInteger("speedSkillPoints"), 410, 200);
			white.draw(batch, "Luck: " + Assets.prefs.getInteger("luckSkillPoints"), 410, 140);			
			
			stateTime += Gdx.graphics.getDeltaTime();
			// The frame comes from the running stateTime; the play mode is set to LOOP so the hand
			// keeps cycling past the last frame.
			TextureRegion currentHandFrame = Assets.playerHandAnimation.getKeyFrame(stateTime);
			Assets.playerHandAnimation.setPlayMode(Animation.PlayMode.LOOP);
			
			batch.draw(Assets.player1, 85, 180, 0, 0, 32, 32, 3, 3, 0);
			batch.draw(currentHandFrame, 34, 180, 0, 0, 32, 32, 3, 3, 0);
			// The second hand uses origin 16,16 and a 180 degree rotation, mirroring the first
			// about its centre.
			batch.draw(currentHandFrame, 168, 208, 16, 16, 32, 32, 3, 3, 180);
			
			
			// Minus buttons follow the per-visit counters rather than the stored totals.
			if(addedDamagePoints>0){
				decreaseDamage.setVisible(true);
			}else{
				decreaseDamage.setVisible(false);
			}
			if(addedPointGainPoints>0){
				decreasePointGain.setVisible(true);
			}else{
				decreasePointGain.setVisible(false);
			}
			if(addedSpeedPoints>0){
				decreaseSpeed.setVisible(true);
			}else{
				decreaseSpeed.setVisible(false);
			}
			if(addedLuckPoints>0){
				decreaseLuck.setVisible(true);
			}else{
				decreaseLuck.setVisible(false);
			}
			
			// Plus buttons are shown only while unspent points remain; a negative stored count
			// matches neither branch and leaves their visibility unchanged.
			if(Assets.prefs.getInteger("skillPoints")==0){
				increaseDamage.setVisible(false);
				increaseLuck.setVisible(false);
				increasePointGain.setVisible(false);
				increaseSpeed.setVisible(false);
			}else if(Assets.prefs.getInteger("skillPoints")>0){
				increaseDamage.setVisible(true);
				increaseLuck.setVisible(true);
				increasePointGain.setVisible(true);
				increaseSpeed.setVisible(true);
			}
		}
		// The batch must be ended before the stage draws, because the stage was built on this same
		// batch and begins it itself.
		batch.end();
		stage.act(arg0);
		stage.draw();
		
		// The Android back key leaves for the main menu; setScreen calls hide, which disposes this
		// screen.
		if(Gdx.input.isKeyPressed(Keys.BACK)){
			zombieCubes.setScreen(new MainMenu(zombieCubes));
		}
	}
	
	/**
	 * Seven 25 px stripes from y 220 to 395, alternating translucent grey and dark grey, one
	 * behind each statistic row drawn by drawGeneralScreen.
	 */
	public void renderGeneralShapes(ShapeRenderer sr){
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 370, 760, 25);
		sr.setColor(Color.DARK_GRAY);
		sr.rect(20, 345, 760, 25);
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 320, 760, 25);
		sr.setColor(Color.DARK_GRAY);
		sr.rect(20, 295, 760, 25);				
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 270, 760, 25);				
		sr.setColor(Color.DARK_GRAY);
		sr.rect(20, 245, 760, 25);
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 220, 760, 25);		
	}
	
	/**
	 * A 34 px header stripe at y 273, then five stripes of 27 or 28 px down to y 135, matching the
	 * header at 307 and the five rows drawn 27 px apart by drawHighScores.
	 */
	public void renderHighScoreShapes(ShapeRenderer sr){
		sr.setColor(Color.DARK_GRAY);
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 273, 760, 34);
		sr.setColor(Color.DARK_GRAY);
		sr.rect(20, 245, 760, 28);
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 218, 760, 27);
		sr.setColor(Color.DARK_GRAY);
		sr.rect(20, 190, 760, 28);				
		sr.setColor(0.5f, 0.5f, 0.5f, 0.4f);
		sr.rect(20, 163, 760, 27);				
		sr.setColor(Color.DARK_GRAY);
		sr.rect(20, 135, 760, 28);		
	}
	
	/**
	 * Numbers are right-aligned against x 765 by subtracting the width estimate from adjustNumber;
	 * e.g. 1234 kills gives 45, so the text starts at 720.
	 */
	public void drawGeneralScreen(){		
		Assets.whiteUpgradeName.draw(batch, "Total Zombie Cubes killed", 25, 400);
		Assets.whiteUpgradeName.draw(batch, getStatInt("totalZombieCubesKilled"), 765-adjustNumber(getInt("totalZombieCubesKilled")), 400);
		
		Assets.whiteUpgradeName.draw(batch, "Total Playtime", 25, 375);
		// Playtime has a fixed x because HH:MM:SS keeps the same width for any total under 100
		// hours.
		Assets.whiteUpgradeName.draw(batch, formatIntoHHMMSS(getInt("seconds")), 680, 375);
		
		Assets.whiteUpgradeName.draw(batch, "Highest Round Achieved", 25, 350);
		Assets.whiteUpgradeName.draw(batch, getStatInt("highestRound"), 765-adjustNumber(getInt("highestRound")), 350);
		
		Assets.whiteUpgradeName.draw(batch, "Total Points gained", 25, 325);
		Assets.whiteUpgradeName.draw(batch, getStatInt("totalPoints"), 765-adjustNumber(getInt("totalPoints")), 325);
		
		Assets.whiteUpgradeName.draw(batch, "Total Games Played", 25, 300);
		Assets.whiteUpgradeName.draw(batch, getStatInt("totalGamesPlayed"), 765-adjustNumber(getInt("totalGamesPlayed")), 300);
		
		Assets.whiteUpgradeName.draw(batch, "Total Damage Dealt", 25, 275);
		Assets.whiteUpgradeName.draw(batch, getStatInt("totalAmountDamageDealt"), 765-adjustNumber(getInt("totalAmountDamageDealt")), 275);
		
		Assets.whiteUpgradeName.draw(batch, "Favorite Weapon", 25, 250);
		// The favourite-weapon x comes from StatisticsInfo.addX plus 633, so that value controls
		// the alignment of this row.
		Assets.whiteUpgradeName.draw(batch, StatisticsInfo.getMostBoughtWeapon(), StatisticsInfo.addX+633, 250);
		
		// Both arrow frames come from the same animation and stateTime, so they always match; they
		// differ only in position and rotation (270 and 90 degrees, scaled 2x).
		if(renderLevelUpPointers){
			stateTime += Gdx.graphics.getDeltaTime();
			currentArrow1Frame = Assets.boxArrowAnim.getKeyFrame(stateTime);
			currentArrow2Frame = Assets.boxArrowAnim.getKeyFrame(stateTime);
			
			batch.draw(currentArrow1Frame, 180, 175, 0, 0, 32, 64, 2, 2, 270);
			batch.draw(currentArrow2Frame, 617, 111, 0, 0, 32, 64, 2, 2, 90);
		}		
	}
	
	/**
	 * Draws the title for the selected map, a column header row, and five result rows from
	 * preferences; a name outside the four known maps gets no title.
	 */
	public void drawHighScores(){
		// Each title has its own x because the names differ in length and are centred by hand.
		if(mapName.equals("House")){
			white.draw(batch, "House", 349, 375);
		}else if(mapName.equals("Lab")){
			white.draw(batch, "Lab", 369, 375);
		}else if(mapName.equals("Plane")){
			white.draw(batch, "Plane", 353, 375);
		}else if(mapName.equals("Casino")){
			white.draw(batch, "Casino", 344, 375);
		}		
		whiteUpgradeName.draw(batch, "Level", 57, 307);
		whiteUpgradeName.draw(batch, "Zombie Cubes Killed", 195, 307);
		whiteUpgradeName.draw(batch, "Points", 496, 307);
		whiteUpgradeName.draw(batch, "Time", 653, 307);
		
		// Row offset that grows by 27 px each pass, so rows sit at y 275, 248, 221, 194 and 167.
		int addY = 0;
		
		for(int i = 0; i<5; i++){
			// Keys are built from prefix, row index and map name, e.g. "hs_pointsArray2Lab";
			// missing keys read as 0.
			whiteUpgradeName.draw(batch, intToString(Assets.prefs.getInteger("hs_roundArray"+i+mapName)),
					85-adjustNumber(Assets.prefs.getInteger("hs_roundArray"+i+mapName))/2, 275-addY);
			
			
			// Number columns are centred by subtracting half the adjustNumber width; e.g. 250
			// gives 30, so this column starts at 307 - 15 = 292.
			whiteUpgradeName.draw(batch, intToString(Assets.prefs.getInteger("hs_thisRoundTotalKilledZCArray"+i+mapName)),
					307-adjustNumber(Assets.prefs.getInteger("hs_thisRoundTotalKilledZCArray"+i+mapName))/2, 275-addY);
			
			
			whiteUpgradeName.draw(batch, intToString(Assets.prefs.getInteger("hs_pointsArray"+i+mapName)),
					526-adjustNumber(Assets.prefs.getInteger("hs_pointsArray"+i+mapName))/2, 275-addY);
			
			
			// Time uses a fixed x because its HH:MM:SS text has a constant width.
			whiteUpgradeName.draw(batch, formatIntoHHMMSS(Assets.prefs.getInteger("hs_timeArray"+i+mapName)),
					629, 275-addY);
			
			addY = addY+27;
		}
	}
	
	/**
	 * Shows the page arrows for the current page, a top overlay, every achievement button and,
	 * when one is selected, its name, icon and description.
	 */
	public void drawAchievementsScores(){	
		// A page number outside 1..3 matches no branch and leaves both arrows as they were.
		if(achievementPage==1){
			nextAchievementPage.setVisible(true);
			previousAchievementPage.setVisible(false);
		}else if(achievementPage==2){
			nextAchievementPage.setVisible(true);
			previousAchievementPage.setVisible(true);
		}else if(achievementPage==3){
			nextAchievementPage.setVisible(false);
			previousAchievementPage.setVisible(true);
		}	
		
		// Overlay band across the top from y 280 to 408 that holds the selected achievement's
		// details.
		batch.draw(Assets.menuOverlay, 0, 280, 800, 128);
		
		// Every button is ticked and drawn each frame, including those on other pages, which sit
		// 1000 or 2000 px outside the view.
		for(int i = 0; i<achievementButtonList.size(); i++){
			achievementButtonList.get(i).tickAndRender(batch, camera);
		}		
		
		// Null means nothing has been selected yet, so the detail panel stays empty; the green box
		// is drawn at the chosen button's own position to mark it in the grid.
		if(activeAchievementButton!=null){
			white.setColor(Color.YELLOW);
			white.draw(batch, activeAchievementButton.getAchievementName(), 105, 378);
			white.setColor(Color.WHITE);
			
			batch.draw(activeAchievementButton.getAchievementTexture(), 32, 313, 0, 0, 64, 64, 1, 1, 0);
			batch.draw(Assets.greenBox, activeAchievementButton.getX(), activeAchievementButton.getY(), 0, 0, 64, 64, 1, 1, 0);		
			whiteUpgradeName.draw(batch, activeAchievementButton.getDescriptionName(), 107, 345);
		}
	}
	
	/**
	 * Estimates text width at 15 px per digit after the first, e.g. 7 gives 0, 42 gives 15 and
	 * 1,000,000 gives 90; zero and negative numbers give 0.
	 */
	public float adjustNumber(int number){
		if(number>=10&&number<100){
			return 15;
		}else if(number>=100&&number<1000){
			return 30;
		}else if(number>=1000&&number<10000){
			return 45;
		}else if(number>=10000&&number<100000){
			return 60;
		}else if(number>=100000&&number<1000000){
			return 75;
		}else if(number>=1000000&&number<10000000){
			return 90;
		}else if(number>=10000000&&number<100000000){
			return 105;
		}else if(number>=100000000&&number<1000000000){
			return 120;
		}else if(number>=1000000000&&number<=Math.pow(10, 10)){
			return 135;
		}else if(number>=Math.pow(10, 11)&&number<=Math.pow(10, 12)){
			return 150;
		}else if(number>=Math.pow(10, 12)&&number<=Math.pow(10, 13)){
			return 165;
		}else if(number>=Math.pow(10, 13)){
			return 180;
		}
		
		return 0;
	}
	
	/**
	 * Splits a second count into hours, minutes and seconds, each padded to two digits; e.g. 3725
	 * gives 1 h, remainder 125, 2 min, 5 s, so "01:02:05". Hours of 100 or more print with more
	 * digits.
	 */
	public static String formatIntoHHMMSS(int secsIn){
	    int hours = secsIn / 3600, remainder = secsIn % 3600, minutes = remainder / 60, 
	    seconds = remainder % 60;
	    return ( (hours<10 ? "0" : "") + hours + ":" + (minutes<10 ? "0" : "") + minutes + ":"
	    + (seconds< 10 ? "0" : "") + seconds);
	    }
	    
	    public String intToString(int convertToString){	    	
	    	// A width of 1 never pads, so this gives the plain decimal text, e.g. 42 becomes "42".
	    	return String.format("%01d", convertToString);	    	
	    }
	    
	    /**
	     * Reads without a default, so an absent key displays as "0".
	     */
	    public String getStatInt(String prefValueKey){
	    	return intToString(Assets.prefs.getInteger(prefValueKey));
	    }
	    
	    public int getInt(String prefValueKey){
	    	return Assets.prefs.getInteger(prefValueKey);
	    }	

	/**
	 * Empty because the StretchViewport made in show keeps the 800x480 layout.
	 */
	@Override
	public void resize(int arg0, int arg1) {	
	}

	/**
	 * Builds the camera, viewport, stage and every widget; render reads these fields, so it must
	 * not run before this.
	 */
	@Override
	public void show() {
		camera = new OrthographicCamera(800, 480);
		camera.position.set(800/2, 480/2, 0);
		// StretchViewport scales the fixed 800x480 layout to any window, distorting aspect rather
		// than adding bars.
		Viewport vp = new StretchViewport(800, 480);		
		vp.setCamera(camera);
		// The stage shares this screen's batch, which is why render ends the batch before calling
		// stage.draw.
		stage = new Stage(vp, batch);
		stage.clear();			
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// The stage must be the input processor for any listener below to receive touches.
		Gdx.input.setInputProcessor(stage);
		
		// This single style object is shared by the back, profile and tab buttons, so the later
		// assignments to getStyle().checked change it for all five.
		final TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
		tbs.up = skin.getDrawable("button");
		tbs.down = skin.getDrawable("buttonpressed");
		tbs.font = white;
		
		final TextButton.TextButtonStyle tbs2 = new TextButton.TextButtonStyle();
		tbs2.up = skin.getDrawable("gamemodeButton");
		tbs2.down = skin.getDrawable("gamemodeButtonPressed");
		tbs2.font = white;
		
		Button.ButtonStyle bs = new Button.ButtonStyle();
		bs.up = skin.getDrawable("arrowLeft");
		bs.down = skin.getDrawable("arrowLeftPressed");
		
		Button.ButtonStyle bs2 = new Button.ButtonStyle();
		bs2.up = skin.getDrawable("arrowRight");
		bs2.down = skin.getDrawable("arrowRightPressed");
		
		// Up and down use the same drawable, so the trash can shows no pressed state.
		Button.ButtonStyle bs3 = new Button.ButtonStyle();
		bs3.up = skin.getDrawable("trashCan");
		bs3.down = skin.getDrawable("trashCan");
		
		backButton = new TextButton("Back", tbs);
		backButton.setWidth(300);
		backButton.setHeight(60);
		// Centred horizontally: 400 - 150 = 250; its y is 240 - 30 - 200 = 10.
		backButton.setX(400-backButton.getWidth()/2);
		backButton.setY(240-backButton.getHeight()/2-200);
		backButton.addListener(new InputListener(){			
			// Returning true from touchDown is what makes scene2d deliver the matching touchUp to
			// this listener.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				
				// From a tab this leaves for the main menu; from the profile view it returns to
				// the general tab, restoring the tabs, hiding the skill arrows and saving the
				// name.
				if(!showProfile){
					zombieCubes.setScreen(new MainMenu(zombieCubes));					
				}else{
					showProfile = false;
					
					// Recomputed because points may have been spent while the profile was open.
					if(Assets.prefs.getInteger("skillPoints", 0)>0){
						renderLevelUpPointers = true;
					}else{
						renderLevelUpPointers = false;
					}
					
					generalTab.setVisible(true);
					profileButton.setVisible(true);
					highScoresTab.setVisible(true);
					achievementsTab.setVisible(true);
					trashCan.setVisible(true);
					
					increaseDamage.setVisible(false);
					increaseLuck.setVisible(false);
					increasePointGain.setVisible(false);
					increaseSpeed.setVisible(false);
					
					decreaseDamage.setVisible(false);
					decreaseLuck.setVisible(false);
					decreasePointGain.setVisible(false);
					decreaseSpeed.setVisible(false);
					
					previousAchievementPage.setVisible(false);
					nextAchievementPage.setVisible(false);
					
					// The field starts with the stored name, and its text is saved as it is.
					if(textfield.getText()!=null){
						// The stored name is replaced only when the field returns text.
						playerName = textfield.getText();
					}
					
					if(playerName!=null){
						Assets.prefs.putString("playerName", playerName);
					}
					
					// Flushes so the new name reaches storage before the field is hidden.
					Assets.prefs.flush();
					textfield.setVisible(false);
				}
				// Button toggles its checked state on every click, and with the shared checked
				// drawable this clears it so the button does not stay looking pressed.
				backButton.setChecked(false);
				
				// The other two tab flags were already cleared when the profile opened, so the
				// general view becomes the only one drawn.
				generalScreen = true;	
			}
			
		});
		
		profileButton = new TextButton("Profile", tbs);
		profileButton.setWidth(230);
		profileButton.setHeight(60);
		// Centred at x 285, y 110; it appears only on the general tab, since the other tabs hide
		// it.
		profileButton.setX(400-profileButton.getWidth()/2);
		profileButton.setY(240-profileButton.getHeight()/2-100);
		profileButton.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}				
				
				profileButton.setChecked(false);
				
				// Setting showProfile and clearing the three tab flags makes render draw only the
				// profile view.
				showProfile = true;				
				
				generalScreen = false;
				highScoresScreen = false;
				achievementsScreen = false;
				
				generalTab.setVisible(false);
				profileButton.setVisible(false);
				highScoresTab.setVisible(false);
				achievementsTab.setVisible(false);
				trashCan.setVisible(false);
				
				previousAchievementPage.setVisible(false);
				nextAchievementPage.setVisible(false);
				
				// The name field appears only in the profile view and is hidden again by the back
				// button.
				textfield.setVisible(true);
			}			
		});
		
		stage.addActor(profileButton);
		
		generalTab = new TextButton("General", tbs);
		// Copies the pressed drawable into checked so the selected tab stays visually pressed.
		generalTab.getStyle().checked = generalTab.getStyle().down;
		generalTab.setChecked(true);
		generalTab.setWidth(250);
		generalTab.setHeight(60);
		generalTab.setX(20);
		// The three tabs are 250 px wide at x 20, 275 and 530, along the top edge at y 402.
		generalTab.setY(402);
		generalTab.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				
				generalScreen = true;
				highScoresScreen = false;
				achievementsScreen = false;
				
				generalTab.setChecked(true);
				profileButton.setVisible(true);
				highScoresTab.setChecked(false);
				achievementsTab.setChecked(false);
				
				previousAchievementPage.setVisible(false);
				// Page arrows are hidden here because only drawAchievementsScores turns them back
				// on.
				nextAchievementPage.setVisible(false);
					
			}			
		});		
		
		highScoresTab = new TextButton("High Scores", tbs);
		highScoresTab.getStyle().checked = highScoresTab.getStyle().down;
		highScoresTab.setWidth(250);
		highScoresTab.setHeight(60);
		highScoresTab.setX(275);
		highScoresTab.setY(402);
		highScoresTab.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				
				generalScreen = false;
				highScoresScreen = true;
				achievementsScreen = false;
				
				generalTab.setChecked(false);
				highScoresTab.setChecked(true);
				achievementsTab.setChecked(false);
				profileButton.setVisible(false);
				
				previousAchievementPage.setVisible(false);
				nextAchievementPage.setVisible(false);
					
			}			
		});
		
		trashCan = new Button(bs3);
		trashCan.setWidth(64);
		trashCan.setHeight(64);
		trashCan.setX(736);
		trashCan.setY(0);
		trashCan.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// setScreen hides and so disposes this screen; the data deletion screen takes
				// over.
				zombieCubes.setScreen(new DeleteUserDataScreen(zombieCubes));
			}			
		});
		
		
		achievementsTab = new TextButton("Achievements", tbs);
		achievementsTab.getStyle().checked = achievementsTab.getStyle().down;
		achievementsTab.setWidth(250);
		achievementsTab.setHeight(60);
		achievementsTab.setX(530);
		achievementsTab.setY(402);
		achievementsTab.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				// The current achievement page is kept, so returning to this tab shows the page
				// last viewed.
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				generalScreen = false;
				highScoresScreen = false;
				achievementsScreen = true;
				
				generalTab.setChecked(false);
				highScoresTab.setChecked(false);
				achievementsTab.setChecked(true);
				profileButton.setVisible(false);
			}			
		});		
		
		nextMap = new Button(bs2);
		nextMap.setWidth(42);
		nextMap.setHeight(42);
		nextMap.setX(480);
		nextMap.setY(330);
		nextMap.setVisible(false);
		nextMap.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Wraps forward, e.g. index 3 becomes 4, which is past the last index, so it
				// resets to 0.
				mapNameInt++;
				
				if(mapNameInt>mapNames.length-1){
					mapNameInt = 0;
				}
			}			
		});
		
		previousMap = new Button(bs);
		previousMap.setWidth(42);
		previousMap.setHeight(42);
		previousMap.setX(270);
		previousMap.setY(330);
		previousMap.setVisible(false);
		previousMap.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Wraps backward, e.g. index 0 becomes -1 and is set to the last index, 3.
				mapNameInt--;
				
				if(mapNameInt<0){
					mapNameInt = mapNames.length-1;
				}
			}			
		});
		
		nextAchievementPage = new Button(bs2);
		nextAchievementPage.setWidth(42);
		nextAchievementPage.setHeight(42);
		nextAchievementPage.setX(740);
		nextAchievementPage.setY(162);
		nextAchievementPage.setVisible(false);
		nextAchievementPage.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				
				// Moves every button down 1000 so the next page lands on the on-screen rows; e.g.
				// going from page 1 to 2 brings button 15 from y 1200 to 200. On page 3 nothing
				// moves.
				if(achievementPage==1||achievementPage==2){
					for(int i = 0; i<achievementButtonList.size(); i++){
						achievementButtonList.get(i).setY(achievementButtonList.get(i).getY()-1000);
					}					
					achievementPage++;
				}else{
					return;
				}
			}			
		});
		
		previousAchievementPage = new Button(bs);
		previousAchievementPage.setWidth(42);
		previousAchievementPage.setHeight(42);
		previousAchievementPage.setX(16);
		previousAchievementPage.setY(162);
		previousAchievementPage.setVisible(false);
		previousAchievementPage.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Mirror of the next-page listener: every button moves up 1000, and on page 1
				// nothing moves.
				if(achievementPage==2||achievementPage==3){
					for(int i = 0; i<achievementButtonList.size(); i++){
						achievementButtonList.get(i).setY(achievementButtonList.get(i).getY()+1000);
					}					
					achievementPage--;
				}else{
					return;
				}
				
			}			
		});
		
		
		// Actors are drawn and hit-tested in the order added, so later ones lie on top of earlier
		// ones.
		stage.addActor(backButton);
		stage.addActor(generalTab);
		stage.addActor(highScoresTab);
		stage.addActor(achievementsTab);
		stage.addActor(trashCan);
		stage.addActor(previousMap);
		stage.addActor(nextMap);		
		stage.addActor(nextAchievementPage);
		stage.addActor(previousAchievementPage);
		
		// Plus buttons sit at x 635 and minus buttons at x 335, on rows y 265, 210, 156 and 100
		// beside the skill labels drawn in render.
		increaseDamage = new Button(bs2);
		increaseDamage.setWidth(46);
		increaseDamage.setHeight(46);
		increaseDamage.setX(635);
		increaseDamage.setY(265);
		increaseDamage.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Moves one point from the unspent pool into damage only when the pool holds at
				// least one, and flushes at once so the change is stored even if the screen is
				// left by the back key.
				if(Assets.prefs.getInteger("skillPoints")-1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")-1);
					Assets.prefs.putInteger("damageSkillPoints", Assets.prefs.getInteger("damageSkillPoints")+1);
					addedDamagePoints++;
					Assets.prefs.flush();
				}
			}			
		});
		
		increasePointGain = new Button(bs2);
		increasePointGain.setWidth(46);
		increasePointGain.setHeight(46);
		increasePointGain.setX(635);
		increasePointGain.setY(210);
		increasePointGain.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Same transfer as the damage button, into point gain.
				if(Assets.prefs.getInteger("skillPoints")-1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")-1);
					Assets.prefs.putInteger("pointGainSkillPoints", Assets.prefs.getInteger("pointGainSkillPoints")+1);
					addedPointGainPoints++;
					Assets.prefs.flush();
				}
			}			
		});
		
		increaseSpeed = new Button(bs2);
		increaseSpeed.setWidth(46);
		increaseSpeed.setHeight(46);
		increaseSpeed.setX(635);
		increaseSpeed.setY(156);
		increaseSpeed.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Same transfer as the damage button, into speed.
				if(Assets.prefs.getInteger("skillPoints")-1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")-1);
					Assets.prefs.putInteger("speedSkillPoints", Assets.prefs.getInteger("speedSkillPoints")+1);
					addedSpeedPoints++;
					Assets.prefs.flush();
				}
			}			
		});
		
		increaseLuck = new Button(bs2);
		increaseLuck.setWidth(46);
		increaseLuck.setHeight(46);
		increaseLuck.setX(635);
		increaseLuck.setY(100);
		increaseLuck.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Same transfer as the damage button, into luck.
				if(Assets.prefs.getInteger("skillPoints")-1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")-1);
					Assets.prefs.putInteger("luckSkillPoints", Assets.prefs.getInteger("luckSkillPoints")+1);
					addedLuckPoints++;
					Assets.prefs.flush();
				}
				
			}			
		});
		
		// Hidden at creation; render sets their visibility each frame while the profile is open.
		increaseDamage.setVisible(false);
		increaseLuck.setVisible(false);
		increasePointGain.setVisible(false);
		increaseSpeed.setVisible(false);
		
		stage.addActor(increaseDamage);
		stage.addActor(increaseLuck);
		stage.addActor(increasePointGain);
		stage.addActor(increaseSpeed);
		
		decreaseDamage = new Button(bs);
		decreaseDamage.setWidth(46);
		decreaseDamage.setHeight(46);
		decreaseDamage.setX(335);
		decreaseDamage.setY(265);
		decreaseDamage.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Returns one damage point to the pool; render shows this button only while
				// addedDamagePoints is above zero, which limits undo to points added on this
				// visit.
				if(Assets.prefs.getInteger("skillPoints")+1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")+1);
					Assets.prefs.putInteger("damageSkillPoints", Assets.prefs.getInteger("damageSkillPoints")-1);
					addedDamagePoints--;
					Assets.prefs.flush();
				}
			}			
		});
		
		decreasePointGain = new Button(bs);
		decreasePointGain.setWidth(46);
		decreasePointGain.setHeight(46);
		decreasePointGain.setX(335);
		decreasePointGain.setY(210);
		decreasePointGain.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Returns one point-gain point to the pool, shown only while addedPointGainPoints
				// is above zero.
				if(Assets.prefs.getInteger("skillPoints")+1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")+1);
					Assets.prefs.putInteger("pointGainSkillPoints", Assets.prefs.getInteger("pointGainSkillPoints")-1);
					addedPointGainPoints--;
					Assets.prefs.flush();
				}
			}			
		});
		
		decreaseSpeed = new Button(bs);
		decreaseSpeed.setWidth(46);
		decreaseSpeed.setHeight(46);
		decreaseSpeed.setX(335);
		decreaseSpeed.setY(156);
		decreaseSpeed.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Returns one speed point to the pool, shown only while addedSpeedPoints is above
				// zero.
				if(Assets.prefs.getInteger("skillPoints")+1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")+1);
					Assets.prefs.putInteger("speedSkillPoints", Assets.prefs.getInteger("speedSkillPoints")-1);
					addedSpeedPoints--;
					Assets.prefs.flush();
				}
			}			
		});
		
		decreaseLuck = new Button(bs);
		decreaseLuck.setWidth(46);
		decreaseLuck.setHeight(46);
		decreaseLuck.setX(335);
		decreaseLuck.setY(100);
		decreaseLuck.addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){					
				return true;
			}			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				if(Assets.prefs.getBoolean("sound")){
					Assets.click.play(Assets.clickVolume);
				}
				// Returns one luck point to the pool, shown only while addedLuckPoints is above
				// zero.
				if(Assets.prefs.getInteger("skillPoints")+1>=0){
					Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger("skillPoints")+1);
					Assets.prefs.putInteger("luckSkillPoints", Assets.prefs.getInteger("luckSkillPoints")-1);
					addedLuckPoints--;
					Assets.prefs.flush();
				}
				
			}			
		});
		
		decreaseDamage.setVisible(false);
		decreaseLuck.setVisible(false);
		decreasePointGain.setVisible(false);
		decreaseSpeed.setVisible(false);
		
		stage.addActor(decreaseDamage);
		stage.addActor(decreaseLuck);
		stage.addActor(decreasePointGain);
		stage.addActor(decreaseSpeed);
		
		TextField.TextFieldStyle txtStyle = new TextField.TextFieldStyle();
		txtStyle.fontColor = Color.WHITE;
		txtStyle.background = skin.getDrawable("buttonpressed");
		// Uses the shared Assets.white font, which this screen does not dispose.
		txtStyle.font = Assets.white;		
		
		// Spans x 250 to 550 at the top of the profile view, above the hint text drawn in render.
		textfield = new TextField(playerName, txtStyle);
		textfield.setMessageText("");
		textfield.setWidth(300);
		textfield.setHeight(50);
		textfield.setX(250);
		textfield.setY(405);
		// Names are limited to 15 characters.
		textfield.setMaxLength(15);
		textfield.setVisible(false);
		textfield.setTextFieldListener(new TextField.TextFieldListener(){		
			
			@Override
			public void keyTyped(TextField textField, char key){
				// Enter hides the on-screen keyboard; the text is saved only when the back button
				// is pressed.
				if(key=='\n'){
					textField.getOnscreenKeyboard().show(false);
				}				
			}					
		});	
		
		stage.addActor(textfield);
		
	}

	/**
	 * The listeners here always leave by building a new screen, and this frees this instance's
	 * resources as soon as it is replaced.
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
	 * Frees only what this screen created; the fonts taken from Assets are left for other screens,
	 * and preferences are flushed once more.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		atlas.dispose();
		skin.dispose();
		batch.dispose();
		shapeRenderer.dispose();
		white.dispose();	
		Assets.prefs.flush();
	}	

	/**
	 * Returns the live list, not a copy, so changes made through it affect what
	 * drawAchievementsScores draws.
	 */
	public LinkedList<AchievementButton> getAchievementButtonList() {
		return achievementButtonList;
	}

	public AchievementButton getActiveAchievementButton() {
		return activeAchievementButton;
	}

	/**
	 * Whatever is set here is what drawAchievementsScores shows in the detail panel; null empties
	 * the panel.
	 */
	public void setActiveAchievementButton(AchievementButton activeAchievementButton) {
		this.activeAchievementButton = activeAchievementButton;
	}	

}
