/*
 * Runs one play session as a libGDX screen. show() builds the cameras, physics world, lighting,
 * stage widgets and all gameplay helpers. render(delta) then calls tick() and draws the world, the
 * HUD and the menus each frame. Which parts tick and draw depends on flags held here, such as
 * paused, dead, the show*Menu flags, doingCutscene, multiplayer and isHost; the helpers read and
 * set these through the getters and setters. Points, XP, level, high scores and achievements are
 * updated here and stored in Preferences. In multiplayer the host runs spawning and the
 * controller, while a client mirrors objects and both sides send pause, point and skip messages.
 */
package com.telbezo.zombiecubes.screens;

import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telbezo.zombiecubes.Achievements;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.HUD;
import com.telbezo.zombiecubes.HostServer;
import com.telbezo.zombiecubes.Level;
import com.telbezo.zombiecubes.MultiplayerRenderObject;
import com.telbezo.zombiecubes.SaveInfo;
import com.telbezo.zombiecubes.ServerClient;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.Spawn;
import com.telbezo.zombiecubes.StatisticsInfo;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.cutscene.Cutscenes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.entities.PowerUps;
import com.telbezo.zombiecubes.entities.Up_A_GradeBox;
import com.telbezo.zombiecubes.entities.WeaponBox;
import com.telbezo.zombiecubes.screens.menus.MiniGameMenu;
import com.telbezo.zombiecubes.screens.menus.TrapMenu;
import com.telbezo.zombiecubes.screens.menus.UpgradeMenu;
import com.telbezo.zombiecubes.screens.menus.WeaponMenu;
import com.telbezo.zombiecubes.weapon.Bullet;
import com.telbezo.zombiecubes.weapon.Weapon;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class GameScreen implements Screen {

	/**
	 * Reciprocal scale factors between screen units and physics units: 250 screen units times
	 * WORLD_TO_BOX is 2.5, and 2.5 times BOX_TO_WORLD gives 250 back.
	 */
	public static final float WORLD_TO_BOX = 0.01f;
	public static final float BOX_TO_WORLD = 100f;

	private Viewport viewport;
	private OrthographicCamera camera;
	private OrthographicCamera hudCamera;
	private World box2DWorld;
	private Box2DDebugRenderer box2DWorldRenderer;
	private RayHandler rayHandler;

	// shape renderer is used for HP bar, HUD values stuff
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batch;
	private TextureAtlas atlas;
	private Skin skin;
	private Stage stage;
	private float aspectRatio;

	/**
	 * Screen width in pixels that gates two features. show() sets scaleText when the width is
	 * below it, and render() runs the ray-handler lighting only when the width is above it. On a
	 * screen exactly 400 pixels wide neither happens.
	 */
	private int lightingRequirementWidth = 400;
	private boolean scaleText = false;

	private Weapon weapon;
	private Player player;
	private Bullet bullet;
	private WeaponBox weaponBox;
	private WeaponMenu weaponMenu;
	private PowerUps powerUps;
	private Up_A_GradeBox up_A_GradeBox;
	private Controller controller;
	private StatisticsInfo statisticsInfo;
	private HUD hud;
	private Spawn spawn;
	private UpgradeMenu upgradeMenu;
	private TrapMenu trapMenu;
	private MiniGameMenu miniGameMenu;
	private com.telbezo.zombiecubes.World world;
	private SaveInfo saveInfo;
	private Level level;
	private Achievements achievements;

	// weapon touchpads
	private Touchpad touchpad;
	private Drawable touchBackground;
	private Drawable touchKnob;
	private Touchpad.TouchpadStyle touchpadStyle;
	private Skin touchpadSkin;
	private Touchpad weaponTouchpad;

	private TextButton continueButton;
	private TextButton exitButton;
	private TextButton mainMenuButton;
	private TextButton mainMenuButton2;
	private TextButton tryAgainButton;

	// are you sure you want to quit buttons/text
	private TextButton reallyQuitNoButton;
	private TextButton reallyQuitYesButton;
	private boolean renderAreYouSureText = false;

	// stage button
	private TextButton skipCutsceneButton;

	private Button soundButton;
	private Button soundMutedButton;
	private Button lightSystemButton;

	private BitmapFont black;
	private BitmapFont white;
	private BitmapFont whiteUpgradeName;
	private Image blackScreenImage;

	/**
	 * Cleared at the start of every input poll and set only when a touch lands on pauseBounds, so
	 * it describes the current frame only.
	 */
	private boolean pauseTouched = false;
	/**
	 * paused stops tick() in single player and, when true, makes paused() draw the pause overlay
	 * and show its buttons. A multiplayer host starts with it set so the waiting screen appears.
	 */
	private boolean paused = false;
	private boolean stopUpdating = false;
	private boolean showUpgradeMenu = false;
	private boolean showWeaponMenu = false;
	private boolean showTrapMenu = false;
	private boolean showMiniGameMenu = false;
	/**
	 * allPlayersDead hides the multiplayer skip button and the "Spectating" label. tryAgain makes
	 * hide() skip dispose() when the Try Again button switches to a new GameScreen.
	 */
	private boolean allPlayersDead = false;
	private boolean tryAgain = false;
	private boolean isActionButtonTouched = false;
	private boolean serverNotFound = false;

	/**
	 * Kept between 0 and 999999: addPoints stops adding once the cap is reached and clamps any
	 * overshoot, and removePoints refuses to go below zero.
	 */
	private int points = 0;
	private int pointsMultiplier = 1;

	/**
	 * Persisted across games in Assets.prefs. nextPlayerLevelXP is recomputed as playerLevel *
	 * 2500 in show() and on each level up, for example 12500 at level 5.
	 */
	private int playerLevel = 1;
	private int xp = 0;
	private int nextPlayerLevelXP = 2500;

	private boolean renderLightBulb = false;

	/**
	 * Players keyed by their network id. ConcurrentHashMap lets render() iterate over the entries
	 * while addPlayer or removePlayer change the map, without a ConcurrentModificationException.
	 */
	private Map<Integer, Player> players = new ConcurrentHashMap<Integer, Player>();

	/**
	 * timer sums frame deltas in seconds while play runs. timeTimer holds the timer value at the
	 * last counted second, and the gap between them drives the statistics clock in render().
	 */
	private float timer = 0;
	private float timeTimer = 0;

	/**
	 * Hit areas in the 800x480 HUD coordinate space; touches are unprojected through hudCamera
	 * before they are tested against them.
	 */
	private Rectangle pauseBounds;
	private Rectangle craftingIconBounds;
	private Rectangle actionButtonBounds;
	private Vector3 touchPoint;
	private Vector3 touchPoint2;
	private Vector3 touchPoint3;

	private TextureRegion currentUpArrowFrame;
	private float stateTime;

	/**
	 * saveInfoSet guards loading a save in show(). dead marks game over for the local session, and
	 * renderHighScoreText turns on the score table drawn in render().
	 */
	private boolean saveInfoSet = false;

	private boolean dead = false;
	public boolean renderHighScoreText = false;

	// highscore save info
	public int scoreRound = 0;
	public int scoreZombieCubesKilled = 0;
	public int scorePoints = 0;
	public int scoreTime = 0;

	/**
	 * doingCutscene switches tick() to cutscene objects only. cameraCutsceneMovement also hands
	 * the camera position to the cutscene camera object instead of following the player.
	 */
	private boolean doingCutscene = false;
	private boolean cameraCutsceneMovement = false;

	private Cutscenes cutscenes;

	// game songs
	private Music currentSong;
	/**
	 * currentSongID is 0 until setMusic runs, so the first pick never counts as a repeat.
	 * currentSongName is the credit line shown on the pause screen.
	 */
	private int currentSongID;
	private String currentSongName;

	// for fading out music when game over
	private boolean musicFadeOut = false;
	private float musicFadeOutTimer;

	private boolean bossMode = false;

	private String mapName;
	private boolean loadingASave = false;
	private String difficulty;

	private boolean multiplayer;
	private boolean isHost;
	private String connectToIP;
	private ServerClient serverClient;
	private HostServer hostServer;
	/**
	 * On a joining client this list holds the objects mirrored from the host. render() and tick()
	 * process it only when multiplayer and not host.
	 */
	private LinkedList<MultiplayerRenderObject> multiplayerRenderObjectList = new LinkedList<MultiplayerRenderObject>();

	// weapon bought levels for multiplayer
	private int secondPistolLevel = 1;
	private int secondRifleLevel = 1;
	private int secondMachineGunLevel = 1;
	private int secondUziLevel = 1;
	private int secondShotgunLevel = 1;
	private int secondLaserGunLevel = 1;

	/**
	 * Multiplayer session flags. paused() checks them in a fixed priority order to choose which
	 * message or screen to show.
	 */
	private boolean secondPlayerPaused = false;
	private boolean waitingForPlayer = true;
	private boolean otherPlayerDisconnected = false;
	private boolean otherPlayerWrongMap = false;
	private boolean playerLimitReached = false;
	private boolean twoPlayerConnected = false;
	private boolean selectedWrongMap = false;
	private String hostLANip;
	private String otherPlayerName;
	private int secondsPlayerAttackSkillPoints, secondsPlayerPointGainSkillPoints, secondsPlayerSpeedSkillPoints, secondsPlayerLuckSkillPoints;

	private float skipCutsceneButtonTimer = 0;

	/**
	 * render() compares getTimer() with spectateTimer. Three seconds after it, a dead multiplayer
	 * player's camera jumps to spectatePlayer and "Spectating" is drawn.
	 */
	private float spectateTimer = 0;
	private Player spectatePlayer;

	// for achievements
	private boolean achievementDraw = false;	
	private TextureRegion achievementIcon;
	private String achievementName;
	private boolean achievementSoundPlayed = false;

	/**
	 * Banner animation state stepped by drawAchievement: rise to 64, hold for three seconds using
	 * wall-clock millis, then sink to -16 and reset.
	 */
	private boolean achievementAddYGoUp = true;
	private boolean achievementAddYGoDown;
	private float achievementAddY;
	private long achievementGoDownTimer;
	private boolean achievementGoDownTimerStart;

	private Random randomGenerator = new Random();

	private Preferences savePrefs;
    
	ZombieCubes zombieCubes;

	// first constructor, used when starting or hosting a game
	public GameScreen(ZombieCubes zombieCubes, String mapName, boolean loadingASave, String difficulty, boolean loadAssets, boolean multiplayer, boolean isHost, Preferences savePrefs) {
		// Host or single-player entry. It stores the session settings, starts a random song if
		// sound is on, shows ads for non-bought copies and loads the assets of the chosen map. A
		// multiplayer host starts paused and gathers its LAN address for the waiting screen.
		this.zombieCubes = zombieCubes;
		this.mapName = mapName;
		this.loadingASave = loadingASave;
	    // The map name is also copied into a static so StatisticsInfo can read it without a
	    // reference to this screen.
	    StatisticsInfo.mapName = mapName;
	    this.setDifficulty(difficulty);
		this.multiplayer = multiplayer;
		this.isHost = isHost;
		this.savePrefs = savePrefs;

		// start music
		if (Assets.prefs.getBoolean("sound")) {
			Assets.bossTheme.stop();
			Assets.mainTheme.stop();
			setMusic();
			if (currentSong != null) {
				currentSong.play();
			}
		}

		// show ads & load assets
		if (!zombieCubes.isBought()) {
			if (zombieCubes.getMyRequestHandler() != null) {
				zombieCubes.getMyRequestHandler().showAds(true);
			}
		}

		if (mapName.equals("House")) {
			Assets.loadHouseAssets();
		} else if (mapName.equals("Lab")) {
			Assets.loadLabAssets();
		} else if (mapName.equals("Plane")) {
			Assets.loadPlaneAssets();
		}

		// Host mode starts paused; paused() unpauses once players holds more than one entry.
		if (multiplayer && isHost) {
			paused = true;

			StringBuilder IFCONFIG = new StringBuilder();

			try {
				// Walks every network interface and keeps only site-local, non-loopback,
				// non-link-local addresses, one per line. With two such addresses, hostLANip holds
				// both, each on its own line.
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {

					NetworkInterface intf = en.nextElement();

					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {

						InetAddress inetAddress = enumIpAddr.nextElement();

						if (!inetAddress.isLoopbackAddress()
								&& !inetAddress.isLinkLocalAddress()
								&& inetAddress.isSiteLocalAddress()) {

							IFCONFIG.append(inetAddress.getHostAddress()
									.toString() + "\n");

						}

						hostLANip = IFCONFIG.toString();
					}
				}

			} catch (SocketException e) {
				// When the interfaces cannot be listed, the waiting screen shows this text in
				// place of an address.
				hostLANip = "Error getting IP!";
			}
		} else if (multiplayer && !isHost) {
			// A joining client has no waiting screen, so paused() goes straight to the joined
			// branch.
			waitingForPlayer = false;
		}
	}

	// second constructor, used if joining a server
	public GameScreen(ZombieCubes zombieCubes, String mapName, boolean loadingASave, String difficulty, boolean loadAssets, boolean multiplayer, boolean isHost, String connectToIP) {
		// Client entry that keeps the IP to connect to, which the "Server not found" message
		// displays. setMusic picks a song here, but this constructor does not start it playing.
		this.zombieCubes = zombieCubes;
		this.mapName = mapName;
		this.loadingASave = loadingASave;
	    StatisticsInfo.mapName = mapName;
	    this.setDifficulty(difficulty);
		this.multiplayer = multiplayer;
		this.isHost = isHost;
		this.connectToIP = connectToIP;

		// start music
		if (Assets.prefs.getBoolean("sound")) {
			Assets.bossTheme.stop();
			Assets.mainTheme.stop();
			setMusic();
		}

		// show ads & load assets
		if (!zombieCubes.isBought()) {
			if (zombieCubes.getMyRequestHandler() != null) {
				zombieCubes.getMyRequestHandler().showAds(true);
			}
		}

		if (mapName.equals("House")) {
			Assets.loadHouseAssets();
		} else if (mapName.equals("Lab")) {
			Assets.loadLabAssets();
		} else if (mapName.equals("Plane")) {
			Assets.loadPlaneAssets();
		}

		if (multiplayer && isHost) {
			paused = true;
		} else if (multiplayer && !isHost) {
			waitingForPlayer = false;
		}
	}

	/**
	 * Picks a random song other than the current one, stores its credit string, and registers a
	 * completion listener. When the song ends, the listener picks the next one and plays it, so
	 * playback chains.
	 */
	public void setMusic() {

		// random number from 1 to number of added songs
		// always add + 1 for randomGenerator.nextInt
		int newSongID;

		int addedSongs = 3;
		
		// nextInt(3) returns 0 to 2, so adding 1 gives ids 1 to 3.
		newSongID = randomGenerator.nextInt(addedSongs) + 1;
		// check if we got currentSongID again, if yes try from up to down for a
		// free spot
		if (newSongID == currentSongID) {
			if (newSongID + 1 < addedSongs) {
				newSongID = newSongID + 1;
			} else if (newSongID - 1 > 0) {
				newSongID = newSongID - 1;
				// if couldn't find a spot then use different randomGenerator.nextInt
				// number, we could get same songID as currentSongID but that
				// would be a freaky coincidence
			} else {
				newSongID = randomGenerator.nextInt(addedSongs) + 1;
			}
		}
		currentSongID = newSongID;

		// Each id maps to one Music from Assets and one credit string; an unexpected id falls back
		// to the first song.
		switch (newSongID) {
		case 1:
			currentSong = Assets.suspense;
            currentSongName = "Suspense - Nightowl Studio";
			break;
		case 2:
			currentSong = Assets.song2;
			currentSongName = "Horror Music - Sam Rivers";
			break;
		case 3:
			currentSong = Assets.song3;
			currentSongName = "The Shaft - Alex Morgan";
			break;
		default:
			currentSong = Assets.suspense;
			currentSongName = "Suspense - Nightowl Studio";
			break;
		}

		currentSong.setOnCompletionListener(new Music.OnCompletionListener() {

	         @Override
	         public void onCompletion(Music aMusic)
	         {
	        	 // setMusic replaces currentSong before these calls, so stop and play act on the
	        	 // newly chosen song, not the one that just finished.
	        	 setMusic();
	             currentSong.stop();
	             currentSong.play();
	         }
	     });
	}

	/**
	 * Advances game state for one frame. Outside cutscenes it polls input if alive, then ticks the
	 * world, cutscenes, level, boxes, weapon, player and HUD. In a cutscene only the cutscene's
	 * player, camera, sound and object list advance.
	 */
	public void tick() {
		if (!doingCutscene) {
			if (!dead) {
				// The iOS build polls held touches through checkIosTouchInputHUD; other builds use
				// touchInput, which reacts to new touches.
				if (zombieCubes.isIosVersion()) {
					checkIosTouchInputHUD();
				} else {
					touchInput();
				}
			}
			world.tick(camera);
			cutscenes.tick();
			level.tick();
			up_A_GradeBox.tick(camera);
			weaponBox.tick(camera);
			weapon.tick();
			player.tick();

			// controller and spawn ticks are only used by the host in
			// multiplayer!
			if (!multiplayer || isHost) {
				controller.tick();
				spawn.tick();
			} 
			hud.tick();

			// if we are playing multiplayer, but not hosting MPRL will only
			// have objects for controller to render, therefore we update other
			// player's movement & powerup interpolations here...
			if (multiplayer && !isHost) {
				// A client still runs the power-up, slime and mine timers, plus each mirrored
				// object's tick, for the interpolation of state received from the host.
				controller.powerUpsTick();
				controller.slimeTick();
				controller.mineTick();

				for (int i = 0; i < multiplayerRenderObjectList.size(); i++) {
					multiplayerRenderObjectList.get(i).tick();
				}
			}
		} else {
			cutscenes.getPlayerObject().tick();
			cutscenes.getCameraObject().tick();
			cutscenes.getSoundObject().tick();
			for (int i = 0; i < cutscenes.getCutsceneObjectList().size(); i++) {
				cutscenes.getCutsceneObjectList().get(i).tick();
			}
		}
	}

	/**
	 * Frame entry point. It updates the game and clocks, positions the camera, then draws in
	 * layers: world and sprites, foreground, overlay sprites, HUD shapes, lighting, HUD batch,
	 * stage actors, then menu contents and banners. Each begin() is paired with an end() before
	 * switching renderer or camera.
	 */
	public void render(float delta) {
		// In single player any open menu freezes the game. In multiplayer the game keeps ticking
		// behind menus and stops only while paused.
		if ((!paused && !showUpgradeMenu && !showWeaponMenu && !showTrapMenu
				&& !showMiniGameMenu) || multiplayer && !paused) {
			tick();
		}
		// The mini-game menu is not in this list, so the session clock keeps running while it is
		// open.
		if ((!paused && !showUpgradeMenu && !showWeaponMenu && !showTrapMenu)
				|| multiplayer) {
			timer += Gdx.graphics.getDeltaTime();
		}
		
		// One statistics second is counted each time more than one second has passed. With
		// timeTimer 0 and timer 1.02, a second is counted and timeTimer becomes 1.02, so the next
		// one needs timer above 2.02.
		if ((timer - timeTimer > 1 && !dead && !paused) || multiplayer && timer - timeTimer > 1 && !paused) {
			StatisticsInfo.seconds++;
			SaveInfo.hs_time++;
			timeTimer = timer;

			// plane going down
			if (world.isPlaneGoingDown()) {
				// When the countdown runs out, invincibility is removed first so the 999 damage is
				// sure to apply. Otherwise each second lowers the countdown by one and flashes
				// red.
				if (world.getSecondsLeftPlaneGoingDown() <= 0 && !isDead()) {
					player.setInvincible(false);
					player.loseHP(999, false, false);
				} else {
					world.setSecondsLeftPlaneGoingDown(world
							.getSecondsLeftPlaneGoingDown() - 1);

					doRedFadeInAndOut();
				}
			}
		}

		stateTime += Gdx.graphics.getDeltaTime();

		if (doingCutscene && cameraCutsceneMovement) {
			camera.position.set(cutscenes.getCameraObject().getX(), cutscenes
					.getCameraObject().getY(), 0);
		} else {
			// Multiplayer needs a separate branch because a dead local player hands the camera to
			// spectatePlayer.
			if (multiplayer) {
				if (!player.isPlayerDead()) {
					// The camera closes 20 percent of its remaining gap to the player each frame.
					// From x 100 toward a player at 200 it moves to 120, then 136, then 148.8.
					float lerp = 0.2f;
					Vector3 position = camera.position;
					position.x += lerp * (player.getX() - position.x);
					position.y += lerp * (player.getY() - position.y);
	
					camera.position.set(position.x, position.y, 0);
				} else {
	
					// wait a while, then spectate with camera
					if (getTimer() - spectateTimer > 3) {
						camera.position.set(spectatePlayer.getX(),
								spectatePlayer.getY(), 0);
					}
	
				}
			} else {
				float lerp = 0.2f;
				Vector3 position = camera.position;
				position.x += lerp * (player.getX() - position.x);
				position.y += lerp * (player.getY() - position.y);
	
				camera.position.set(position.x, position.y, 0);
			}
		}

		batch.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);	

		if (rayHandler != null) {
			rayHandler.setCombinedMatrix(camera.combined);
		}

		// Zoom is reset every frame before update(). At 0.75 an 800x480 camera shows a 600x360
		// area of the world.
		camera.zoom = 0.75f;
		camera.update();

		// The Plane map clears to white and every other map to black.
		if (this.mapName.equals("Plane")) {
			Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		} else {
			Gdx.gl.glClearColor(0, 0, 0, 1);
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// world.render(camera) is drawn before the batch is begun, because it uses its own draw
		// call outside this batch.
		world.render(camera);

		// STARTS BATCH
		batch.begin();

		if (this.mapName.equals("Plane")) {
			world.renderWings(batch);
		}

		world.renderObjects(batch);
		controller.renderTraps(batch);
		controller.slimeRender(batch);

		// for boss in House map
		if (bossMode) {
			controller.greenDotRender(batch);
		}


		// In multiplayer every entry in players is drawn, including the local player. In single
		// player only the local player exists.
		if (isMultiplayer()) {
			for (Map.Entry<Integer, Player> entry : getPlayers().entrySet()) {
			    Player curPlayer = entry.getValue();
			    curPlayer.render(batch);
			}
		} else {
			player.render(batch);
		}

		if (multiplayer && !isHost) {
			for (int i = 0; i < multiplayerRenderObjectList.size(); i++) {
				multiplayerRenderObjectList.get(i).render(batch);
			}
		}

		weapon.render(batch);
		controller.render(batch);

		world.renderBoxes(batch);
		controller.renderZombieShotAnim(batch);
		up_A_GradeBox.render(batch);
		weaponBox.render(batch);

		// show skip cutscene button when doing cutscene
		if (doingCutscene) {
			// During cutscenes tick() skips the player, so it is advanced here to keep its
			// cutscene walking animation moving.
			player.tick(); // for slow walking when doing cutscene
			
			if (multiplayer) {
				// In multiplayer only the host sees Skip, and only one second after
				// skipCutsceneButtonTimer while someone is alive. Single player shows it during
				// every cutscene.
				if (getTimer() - skipCutsceneButtonTimer > 1 && !allPlayersDead && isHost) {
					skipCutsceneButton.setVisible(true);
				} else {
					skipCutsceneButton.setVisible(false);
				}
			} else {
				skipCutsceneButton.setVisible(true);
			}			
		} else {
			skipCutsceneButton.setVisible(false);
		}

		// ENDS BATCH
		batch.end();

		world.renderForeground();

		// STARTS BATCH
		batch.begin();		

		if (doingCutscene) {
			for (int i = 0; i < cutscenes.getCutsceneObjectList().size(); i++) {
				cutscenes.getCutsceneObjectList().get(i).render(batch);
			}
		}

		if (this.mapName.equals("House") || this.mapName.equals("Lab")) {
			world.renderSignCode(batch);
		}

		controller.renderExplosiveBarrel(batch);

		if (showTrapMenu && trapMenu.isPlacingTrap()) {
			trapMenu.doPlacingTrap(batch, camera, hudCamera);
		}

		// draw pointing animation if needed
		if (hud.getPointingAnimationList().size() > 0 && !doingCutscene) {
			hud.renderPointingAnimation(batch);
		}

		player.playerRenderFloatingTextAboveHead(batch);
		weapon.renderAimAssist(batch);

		if (isMultiplayer()) {
			for (Map.Entry<Integer, Player> entry : getPlayers().entrySet()) {
			    Player curPlayer = entry.getValue();

				// other players name over you
				if (otherPlayerName != null && curPlayer != player) {
					// Horizontal offset for the name. For a 6-letter name x is playerX - 24 + 15 -
					// 6, which is playerX - 15. For an 8-letter name, where addX is -22, it is
					// playerX - 32 + 22 - 8, which is playerX - 18.
					int addX = -15;
					if (otherPlayerName.length() > 6) {
						addX = -22;
					}

					// The font is shared through Assets, so scale and color are restored to 0.75
					// and white right after drawing.
					Assets.whiteUpgradeName.getData().setScale(0.5f);
					Assets.whiteUpgradeName.setColor(Color.YELLOW);
					Assets.whiteUpgradeName.draw(batch, otherPlayerName,
							curPlayer.getX() - otherPlayerName.length() * 4 + -addX
							- otherPlayerName.length(),
							curPlayer.getY() + 52);
					Assets.whiteUpgradeName.getData().setScale(0.75f);
					Assets.whiteUpgradeName.setColor(Color.WHITE);
				}
			}
		}

		// ENDS BATCH
		batch.end();

		// renders HUD shapes
		if (!dead) {
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			hud.renderShapes(shapeRenderer);
			shapeRenderer.end();
		}

		// Lighting is rendered after all world sprites and before the HUD, so only the world is
		// shaded. It runs only on wide enough screens, when the light preference is on, and in
		// single player.
		if (Gdx.graphics.getWidth() > lightingRequirementWidth
				&& Assets.prefs.getBoolean("useLightSystem", true) && !isMultiplayer()) {
			rayHandler.updateAndRender();
		}

		// switch to the HUD camera
		hudCamera.position.set(400, 240, 0);
		batch.setProjectionMatrix(hudCamera.combined);
		hudCamera.update();

		if (!dead) {
			// STARTS BATCH
			batch.begin();
			hud.render(batch);
			// These calls only draw overlays and toggle widget visibility here; the widgets
			// themselves are drawn by stage.draw() below.
			touchpads();
			paused();
			showUpgradeMenu();
			showWeaponMenu();
			showTrapMenu();
			showMiniGameMenu();

			// ENDS BATCH
			batch.end();
		}

		// Stage actors, such as buttons, touchpads and fade images, are acted and drawn between
		// the two HUD batches: above the overlays, below the menu contents.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// STARTS BATCH
		batch.begin();
		if (showUpgradeMenu) {
			checkWhichUpgradeScreen();
		} else if (showWeaponMenu) {
			weaponMenu.drawBuyWeaponButtons(batch);
		} else if (showTrapMenu && !trapMenu.isPlacingTrap()) {
			trapMenu.drawTrapsMenu(batch, camera);
		} else if (showMiniGameMenu) {
			miniGameMenu.tick();
			miniGameMenu.render(batch);
		} else if (renderLightBulb) {
			if (Assets.prefs.getBoolean("useLightSystem", true)) {
				batch.draw(Assets.lightBulbOn, 738, 1, 60, 60);
			} else if (!Assets.prefs.getBoolean("useLightSystem", true)) {
				batch.draw(Assets.lightBulbOff, 738, 1, 60, 60);
			}
		}

		if (renderHighScoreText) {
			renderHighScoreText(batch);
		}

		// The "Spectating" label appears on the same three-second delay that moves the camera to
		// spectatePlayer.
		if (player.isPlayerDead()) {
			if (getTimer() - getSpectateTimer() > 3
					&& !allPlayersDead
					&& multiplayer) {
				Assets.white.draw(batch, "Spectating", 335, 50);
			}
		}

		// show achievement
		if (achievementDraw == true) {
			drawAchievement();
		}

		// ENDS BATCH
		batch.end();
	}

	/**
	 * Steps and draws the achievement banner once per frame while achievementDraw is true. The
	 * applause plays once per unlock. The banner rises 100 units per second until it reaches 64,
	 * stays for 3000 ms by wall clock, sinks until it reaches -16, then clears every flag for the
	 * next unlock.
	 */
	public void drawAchievement() {
		if (achievementSoundPlayed == false) {
			playSound(Assets.applause);
			achievementSoundPlayed = true;
		}

		if (achievementAddYGoUp) {
			achievementAddY += Gdx.graphics.getDeltaTime() * 100;

			if (achievementAddY >= 64) {
				achievementAddY = 64;

				achievementGoDownTimerStart = true;
				achievementGoDownTimer = System.currentTimeMillis();

				achievementAddYGoUp = false;
			}
		}

		if (achievementGoDownTimerStart) {
			if (System.currentTimeMillis() - achievementGoDownTimer >= 3000) {
				achievementAddYGoDown = true;
				achievementGoDownTimerStart = false;
			}
		}

		if (achievementAddYGoDown) {
			achievementAddY -= Gdx.graphics.getDeltaTime() * 100;

			if (achievementAddY <= -16) {
				achievementDraw = false;
				achievementSoundPlayed = false;
				achievementAddYGoUp = true;
				achievementAddYGoDown = false;
				achievementGoDownTimerStart = false;
			}
		}

		// The overlay is 64 tall and anchored at -64 + achievementAddY. At the peak of 64 it sits
		// at y 0, fully on screen; at 0 it is just below the screen edge.
		batch.draw(Assets.achievementOverlay, 156, -64 + achievementAddY, 0, 0,
				512, 64, 1f, 1f, 0);

		whiteUpgradeName.setColor(Color.YELLOW);
		whiteUpgradeName.draw(batch, "Achievement Unlocked", 268, 27 + achievementAddY);
		whiteUpgradeName.setColor(Color.WHITE);

		batch.draw(achievementIcon, 170, -59 + achievementAddY, 0, 0, 48, 48,
				1f, 1f, 0);

		whiteUpgradeName.draw(batch, achievementName, 230, -18 + achievementAddY);

		// After the banner has sunk, the offset is reset to 0 so the next unlock starts its rise
		// from just off screen.
		if (achievementAddYGoDown) {
			if (achievementAddY <= -16) {
				achievementAddY = 0;
			}
		}
	}

	// testing method for in game use, useful for testing levels and weapons
	// among other things
	// key T (or gamepad L1) generates power ups and resources, number keys
	// 1-9 switch weapons
	public void test() {
		if (Gdx.input.isKeyPressed(Keys.T) || Gdx.input.isKeyPressed(Keys.BUTTON_L1)) {

			// spawning 3 power ups
			spawnPowerUp(player.getX() + 0, player.getY() + 50, 1);
			spawnPowerUp(player.getX() + 50, player.getY() + 50, 3);
			spawnPowerUp(player.getX() + 100, player.getY() + 50, 6);

			if (!up_A_GradeBox.isTurnedOn()) {
				up_A_GradeBox.setTurnedOn(true);
			}

			// Each resource is set to 9, not increased, so repeating it does not stack.
			player.setPlank(9);
			player.setOil(9);
			player.setScrapMetal(9);
			player.setGas(9);
			player.setElectronicParts(9);
			addPoints(10000);
		}

		if (Gdx.input.isKeyPressed(Keys.NUM_1)) {
			weapon.setWeaponString("Pistol");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_2)) {
			weapon.setWeaponString("Rifle");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_3)) {
			weapon.setWeaponString("Machine Gun");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_4)) {
			weapon.setWeaponString("Uzi");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_5)) {
			weapon.setWeaponString("Shotgun");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_6)) {
			weapon.setWeaponString("Laser Gun");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_7)) {
			weapon.setWeaponString("Bow");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_8)) {
			weapon.setWeaponString("Bazooka");
		} else if (Gdx.input.isKeyPressed(Keys.NUM_9)) {
			weapon.setWeaponString("Revolver");
		}
	}

	public String getPointsAsString(int convertToString) {
		// Pads to at least two digits: 5 becomes "05" and 123 stays "123".
		return String.format("%02d", convertToString);
	}

	public void resize(int width, int height) {
	}

	/**
	 * Builds the session on each show. Touchpads must exist before createStage adds them to the
	 * stage. The custom world must exist before the player, controller, level and other helpers
	 * that take it. Saved progress is loaded last, once every object it writes into exists.
	 */
	public void show() {
		aspectRatio = (float) 800 / (float) 480;

		if (Gdx.graphics.getWidth() < lightingRequirementWidth) {
			scaleText = true;
		}

		// XP and level persist between sessions. A saved level of 4 makes the next threshold 4 *
		// 2500 = 10000.
		xp = Assets.prefs.getInteger("xp");
		playerLevel = Assets.prefs.getInteger("playerLevel", 1);
		nextPlayerLevelXP = playerLevel * 2500;

		pauseBounds = new Rectangle(0, 400, 200, 80);
		craftingIconBounds = new Rectangle(730, 180, 64, 64);
		actionButtonBounds = new Rectangle(612, 172, 64, 64);
		touchPoint = new Vector3();
		touchPoint2 = new Vector3();
		touchPoint3 = new Vector3();

		camera = new OrthographicCamera(800, 480);
		hudCamera = new OrthographicCamera(800, 480);
		
	    // create box2D related stuff
		box2DWorld = new World(new Vector2(0, 0), true);
		box2DWorldRenderer = new Box2DDebugRenderer();
		rayHandler = new RayHandler(box2DWorld);
		rayHandler.setShadows(true);

		// Each map gets its own ambient light level for the ray handler; unlisted maps use the
		// default values.
		if (this.mapName.equals("House")) {
			rayHandler.setAmbientLight(0.2f, 0.2f, 0.2f, 0.2f);
		} else if (this.mapName.equals("Plane")) {
			rayHandler.setAmbientLight(0.18f, 0.18f, 0.18f, 0.18f);
		} else if (this.mapName.equals("Casino")) {
			rayHandler.setAmbientLight(0.19f, 0.19f, 0.19f, 0.19f);
		} else {
			rayHandler.setAmbientLight(0.2f, 0.2f, 0.2f, 0.1f);
		}
		rayHandler.setCombinedMatrix(camera.combined);

		shapeRenderer = new ShapeRenderer();
		batch = new SpriteBatch();
		// The HUD stage stretches a fixed 800x480 space over any screen, using hudCamera, so
		// widget coordinates match the touch bounds above.
		Viewport viewport = new StretchViewport(800, 480);
		viewport.setCamera(hudCamera);

		stage = new Stage(viewport);
		createTouchpads();
		createStage();

		world = new com.telbezo.zombiecubes.World(zombieCubes, this, shapeRenderer, mapName, batch);
		player = new Player(world.getSpawnX(), world.getSpawnY(), zombieCubes, this, world, up_A_GradeBox, weaponBox, touchpad);
		camera.position.set(player.getX(), player.getY(), 0);

		controller = new Controller(zombieCubes, this, world, player);
		level = new Level(zombieCubes, this, world, controller);
		spawn = new Spawn(zombieCubes, this, world, controller, level, player, bullet);
		weaponBox = new WeaponBox(zombieCubes, world, this, player);
		up_A_GradeBox = new Up_A_GradeBox(zombieCubes, world, this, player);
		weapon = new Weapon(zombieCubes, player, controller, this, world, weaponTouchpad, hudCamera, "Pistol");
		hud = new HUD(zombieCubes, this, player, weapon, up_A_GradeBox, weaponBox, level, world);

		statisticsInfo = new StatisticsInfo(zombieCubes, this, weapon, world);
		achievements = new Achievements(zombieCubes, this);

		cutscenes = new Cutscenes(zombieCubes, this, player, stage, camera);
		world.createObjects();

		hud.adjustScorePlayerLevelText(playerLevel);

		// create multiplayer
		createMultiplayer();

		// create the upgrade menu
		upgradeMenu = new UpgradeMenu(zombieCubes, this, stage, skin, white, weapon, controller);
		upgradeMenu.createUpgradeMenu();

		// create the weapon menu
	    weaponMenu = new WeaponMenu(zombieCubes, this, stage, skin, white, weapon);
		weaponMenu.createWeaponMenu();

		// create the trap menu
		trapMenu = new TrapMenu(zombieCubes, this, stage, skin, white, player, hud, controller, world);
		trapMenu.createTrapMenu();

		// create the mini game menu
		miniGameMenu = new MiniGameMenu(zombieCubes, this, stage, skin, white, whiteUpgradeName, player);

		// load saved data if there is any
		saveInfo = new SaveInfo(zombieCubes, this, world, player, level, weapon, upgradeMenu, weaponMenu, controller, bullet, spawn, hud, savePrefs);
		
		// A save is loaded only if requested and not yet applied. A fresh game instead resets the
		// kill and time statics, so the high score counts only this run.
		if (!saveInfoSet && loadingASave) {
            saveInfo.loadData();
			saveInfoSet = false;
		} else {
			// a new game starts its score's kills and time from 0, not from the last game left
			SaveInfo.hs_thisRoundTotalKilledZC = 0;
			SaveInfo.hs_time = 0;
		}
	}

	/**
	 * Connects the local ServerClient. A host first starts a HostServer; if that throws
	 * IOException, it returns to the main menu. A client adds itself to players under its client
	 * id. Each player's sprite is then cleared so it can be rebuilt with bought upgrades.
	 */
	public void createMultiplayer() {
		if (multiplayer) {

			// create our server client
			serverClient = new ServerClient(zombieCubes, this);
			player.setPlayerId(serverClient.id);
			player.setPlayerName("Player");

			// if we are hosting, connect to our local host server
			if (isHost) {

				try {
					hostServer = new HostServer(zombieCubes, this);
					serverClient.connectLocal();
				} catch (IOException ex) {
					ex.printStackTrace();
					System.out.println(ex);
					zombieCubes.setScreen(new MainMenu(zombieCubes));
				}

				// non hosts always make second player
			} else {
				serverClient.connectLocal();
				player.setPlayerId(serverClient.id);
				players.put(serverClient.id, player);
			}

			// re make other players sprites, if the other player has bought
			// some
			// upgrades...
			for (Map.Entry<Integer, Player> entry : getPlayers().entrySet()) {
			    Player curPlayer = entry.getValue();
				curPlayer.setCurrentPlayerSprite(null);
			}
		}
	}

	/**
	 * The Try Again button sets tryAgain before switching screens, so this screen's resources are
	 * not disposed on that path.
	 */
	public void hide() {
		if (!tryAgain) {
			dispose();
		}
	}

	/**
	 * On app pause a living single-player game is saved, and statistics are saved in single
	 * player; multiplayer saves neither.
	 */
	public void pause() {
		if (!dead && !multiplayer) {
			saveInfo.saveData();
		}
		
		if (!multiplayer) {
			StatisticsInfo.saveInfo();
		}
	}

	public void resume() {
	}

	/**
	 * Releases the renderers, stage, skin, fonts, touchpad skin, lighting and physics. It saves a
	 * living single-player game, unloads the current map's assets and shuts down a hosted server.
	 */
	public void dispose() {
		batch.dispose();
		stage.dispose();
		skin.dispose();
		shapeRenderer.dispose();

		if (!dead && !multiplayer) {
			saveInfo.saveData();
		}

		if (this.mapName.equals("House")) {
			Assets.disposeHouseAssets();
		} else if (this.mapName.equals("Lab")) {
			Assets.disposeLabAssets();
		} else if (this.mapName.equals("Plane")) {
			Assets.disposePlaneAssets();
		}

		if (!multiplayer) {
			StatisticsInfo.saveInfo();
		}
		
		if (multiplayer && isHost) {
			if (hostServer != null) {
				hostServer.shutdown();
			}
		}

		atlas.dispose();
		black.dispose();
		white.dispose();
		touchpadSkin.dispose();
		rayHandler.dispose();
		box2DWorld.dispose();
		box2DWorldRenderer.dispose();
	}

	/**
	 * Adds points, counts multiplayer kills, updates statistics and achievements or tells the
	 * other player the new total, then adds the raw amount to XP. XP and level are written to
	 * prefs on every call.
	 */
	public void addPoints(int pointsToAdd) {
		if (points < 999999) {
			if (multiplayer) {
				// In multiplayer a kill is counted when the award is exactly 50 or 60 points.
				if (pointsToAdd == 50 || pointsToAdd == 60) {
					SaveInfo.hs_thisRoundTotalKilledZC = SaveInfo.hs_thisRoundTotalKilledZC + 1;
				}
			}

			// The skill-point bonus is added once per award, after the multiplier. With multiplier
			// 2, an award of 50 and 3 skill points, 2 * 50 + 3.0 = 103 points are added; the float
			// result is narrowed back to int by the compound assignment.
			points += (pointsMultiplier * (pointsToAdd) + (Assets.prefs.getInteger("pointGainSkillPoints") * 1.0f));

			hud.adjustScoreText(points);

			if (!multiplayer) {
				StatisticsInfo.totalPoints = StatisticsInfo.totalPoints + pointsToAdd;

				if (StatisticsInfo.totalPoints >= 10000) {
					getAchievements().unlockAchievement(33);
				}
				if (StatisticsInfo.totalPoints >= 100000) {
					getAchievements().unlockAchievement(34);
				}
				if (StatisticsInfo.totalPoints >= 1000000) {
					getAchievements().unlockAchievement(35);
				}
			} else if (multiplayer) {
				ServerNetwork.SendCurrentTotalPoints msgSendCurrentTotalPoints = new ServerNetwork.SendCurrentTotalPoints(
						points);
				// A client sends to the host; the host broadcasts to everyone except its own
				// connection id.
				if (!isHost()) {
					getServerClient().sendMessageTCP(msgSendCurrentTotalPoints);
				} else {
					getHostServer()
							.getServer()
							.sendToAllExceptTCP(getServerClient().id,
									msgSendCurrentTotalPoints);
				}
			}

			if (points > 999999) {
				points = 999999;
			}
		}

		// check player level up
		if (playerLevel == 50 && (xp + pointsToAdd) >= nextPlayerLevelXP) {
			xp = nextPlayerLevelXP;
		} else {
			xp += pointsToAdd;
		}

		// At most one level is gained per call, and XP restarts at 0. Reaching level 50 sets XP to
		// 50 * 500 = 25000. Each level up grants one skill point and checks the level 10, 25 and
		// 50 achievements.
		if (xp >= nextPlayerLevelXP) {
			if (playerLevel + 1 <= 50) {
				playerLevel++;
				xp = 0;

				if (playerLevel == 50) {
					xp = playerLevel * 500;
				}

				Assets.prefs.putInteger("skillPoints", Assets.prefs.getInteger(
						"skillPoints", 0) + 1);

				if (playerLevel >= 10) {
					achievements.unlockAchievement(18);
				}
				if (playerLevel >= 25) {
					achievements.unlockAchievement(19);
				}
				if (playerLevel >= 50) {
					achievements.unlockAchievement(20);
				}
			}

			nextPlayerLevelXP = playerLevel * 2500;
			hud.adjustScorePlayerLevelText(playerLevel);
		}

		Assets.prefs.putInteger("xp", xp);
		Assets.prefs.putInteger("playerLevel", playerLevel);
		Assets.prefs.flush();
	}
	
	/**
	 * Subtracts only when the balance covers the cost. With 40 points and a cost of 50 nothing
	 * changes and nothing is sent. Otherwise the HUD updates and, in multiplayer, the new total is
	 * sent the same way as in addPoints.
	 */
	public void removePoints(int pointsToRemove) {
		if (points >= pointsToRemove) {
			points -= pointsToRemove;
			
			hud.adjustScoreText(points);
			
			if (multiplayer) {
				ServerNetwork.SendCurrentTotalPoints msgSendCurrentTotalPoints = new ServerNetwork.SendCurrentTotalPoints(
						points);
				if (!isHost()) {
					getServerClient().sendMessageTCP(msgSendCurrentTotalPoints);
				} else {
					getHostServer()
							.getServer()
							.sendToAllExceptTCP(getServerClient().id,
									msgSendCurrentTotalPoints);
				}
			}		
		}
	}

	// spawns a random power up
	public void spawnPowerUp(float x, float y, int powerUpId) {
		// Each spawn method builds a PowerUps with a different constructor and hands it to the
		// controller, which owns the list.
		controller.addPowerUps(new PowerUps(zombieCubes, this, player,
				controller, weapon, powerUpId, x, y, false));
	}

	// spawns a random powerup, use on other player by host
	public void spawnPowerUpMultiplayer(float x, float y, int powerUpId, String stringId) {
		controller.addPowerUps(new PowerUps(zombieCubes, this, player, controller, weapon, powerUpId, x, y, stringId));
	}

	public void spawnPowerUpOnPlayer(float x, float y, int powerUpId,
			String stringId) {
		controller.addPowerUps(new PowerUps(zombieCubes, this, player,
				controller, weapon, powerUpId, x, y, false, true, stringId));
	}

	public int getPoints() {
		return points;
	}

	public int getPointsMultiplier() {
		return pointsMultiplier;
	}

	public void setPointsMultiplier(int pointsMultiplier) {
		this.pointsMultiplier = pointsMultiplier;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Polls new touches, checking up to three pointers, against the pause, crafting and action
	 * areas in HUD coordinates. It then pauses on a pause touch or the Escape, Menu or Back key
	 * unless dead or a menu is open, and broadcasts the pause in multiplayer.
	 */
	public void touchInput() {
		pauseTouched = false;
		isActionButtonTouched = false;

		// Everything below depends on justTouched, so the second and third pointers are only
		// checked on the frame a new touch begins.
		if (Gdx.input.justTouched()) {
			hudCamera.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			if (pointInRectangle(pauseBounds, touchPoint.x, touchPoint.y)) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				pauseTouched = true;
			} else if (pointInRectangle(craftingIconBounds, touchPoint.x, touchPoint.y)) {
				if (Assets.prefs.getBoolean("sound")) {
					Assets.click.play(Assets.clickVolume);
				}
				showTrapMenu = true;
			} else if (pointInRectangle(actionButtonBounds, touchPoint.x, touchPoint.y)) {
				// The action button area counts only when the action button option is enabled in
				// prefs.
				if (Assets.prefs.getBoolean("useActionButtonOn", false)) {
					isActionButtonTouched = true;
				}
			}

			if (Gdx.input.isTouched(1)) {
				hudCamera.unproject(touchPoint2.set(Gdx.input.getX(1),
						Gdx.input.getY(1), 0));

				if (pointInRectangle(pauseBounds, touchPoint2.x, touchPoint2.y)) {
					if (Assets.prefs.getBoolean("sound")) {
						Assets.click.play(Assets.clickVolume);
					}
					pauseTouched = true;
				} else if (pointInRectangle(craftingIconBounds, touchPoint2.x, touchPoint2.y)) {
					if (Assets.prefs.getBoolean("sound")) {
						Assets.click.play(Assets.clickVolume);
					}
					showTrapMenu = true;
				} else if (pointInRectangle(actionButtonBounds, touchPoint2.x, touchPoint2.y)) {
					if (Assets.prefs.getBoolean("useActionButtonOn", false)) {
						isActionButtonTouched = true;
					}
				}
			}

			if (Gdx.input.isTouched(2)) {
				hudCamera.unproject(touchPoint3.set(Gdx.input.getX(2),
						Gdx.input.getY(2), 0));

				// The third pointer checks only pause and action; it cannot open the crafting
				// menu.
				if (pointInRectangle(pauseBounds, touchPoint3.x, touchPoint3.y)) {
					if (Assets.prefs.getBoolean("sound")) {
						Assets.click.play(Assets.clickVolume);
					}
					pauseTouched = true;
				} else if (pointInRectangle(actionButtonBounds, touchPoint3.x, touchPoint3.y)) {
					if (Assets.prefs.getBoolean("useActionButtonOn", false)) {
						isActionButtonTouched = true;
					}
				}
			}
		}

		if ((Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.MENU) || pauseTouched || Gdx.input
				.isKeyPressed(Keys.BACK))
				&& !dead
				&& !showUpgradeMenu
				&& !showWeaponMenu
				&& !showTrapMenu
				&& !showMiniGameMenu) {
			// The pause menu buttons are shown and the song paused here; paused() then keeps their
			// visibility in step each frame.
			paused = true;
			continueButton.setVisible(true);
			exitButton.setVisible(true);
			if (currentSong != null) {
				currentSong.pause();
			}

			if (multiplayer) {
				ServerNetwork.SendPause msgSendPause = new ServerNetwork.SendPause(paused);
				if (!isHost()) {
					getServerClient().sendMessageTCP(msgSendPause);
				} else {
					getHostServer()
							.getServer()
							.sendToAllExceptTCP(getServerClient().id,
									msgSendPause);
				}
			}
		}
	}

	/**
	 * iOS variant of touchInput. It uses held-touch checks through iosTouchInput, so an area stays
	 * triggered every frame a finger rests on it, then applies the same pause rule and broadcast.
	 */
	public void checkIosTouchInputHUD() {
		pauseTouched = false;
		isActionButtonTouched = false;

		if (iosTouchInput(hudCamera, pauseBounds)) {
			pauseTouched = true;
		}

		if (iosTouchInput(hudCamera, craftingIconBounds)) {
			showTrapMenu = true;
		}

		if (iosTouchInput(hudCamera, actionButtonBounds)) {
			isActionButtonTouched = true;
		}

		if ((Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.MENU) || pauseTouched || Gdx.input
				.isKeyPressed(Keys.BACK))
				&& !dead
				&& !showUpgradeMenu
				&& !showWeaponMenu
				&& !showTrapMenu
				&& !showMiniGameMenu) {
			paused = true;
			continueButton.setVisible(true);
			exitButton.setVisible(true);
			if (currentSong != null) {
				currentSong.pause();
			}

			if (multiplayer) {
				ServerNetwork.SendPause msgSendPause = new ServerNetwork.SendPause(paused);
				if (!isHost()) {
					getServerClient().sendMessageTCP(msgSendPause);
				} else {
					getHostServer()
							.getServer()
							.sendToAllExceptTCP(getServerClient().id,
									msgSendPause);
				}
			}
		}
	}

	/**
	 * Returns true if any of the first three pointers is inside touchRect after unprojecting
	 * through touchCamera. Pointers 0 and 1 are ignored while the weapon touchpad is held, so
	 * aiming cannot press a HUD area; pointer 2 is always checked.
	 */
	public boolean iosTouchInput(Camera touchCamera, Rectangle touchRect) {
		if (Gdx.input.isTouched()) {

			if (Gdx.input.isTouched(0)
					&& !weaponTouchpad.isTouched()) {
				touchCamera.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));

				if (pointInRectangle(touchRect, touchPoint.x, touchPoint.y)) {
					return true;
				}
			}

			if (Gdx.input.isTouched(1)
					&& !weaponTouchpad.isTouched()) {
				touchCamera.unproject(touchPoint2.set(Gdx.input.getX(1),
						Gdx.input.getY(1), 0));

				if (pointInRectangle(touchRect, touchPoint2.x, touchPoint2.y)) {
					return true;
				}
			}

			if (Gdx.input.isTouched(2)) {
				touchCamera.unproject(touchPoint3.set(Gdx.input.getX(2),
						Gdx.input.getY(2), 0));

				if (pointInRectangle(touchRect, touchPoint3.x, touchPoint3.y)) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Bounds are inclusive on every side. For pauseBounds at (0,400) with size 200x80, the corner
	 * point (200,480) counts as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y
				&& r.y + r.height >= y;
	}

	public boolean isStopUpdating() {
		return stopUpdating;
	}

	public void setStopUpdating(boolean stopUpdating) {
		this.stopUpdating = stopUpdating;
	}

	/**
	 * Both touchpads are visible only during normal play, with no menu, pause, death or cutscene;
	 * called every frame.
	 */
	public void touchpads() {
		if (!showUpgradeMenu && !paused && !showWeaponMenu && !dead
				&& !showTrapMenu && !doingCutscene && !showMiniGameMenu) {
			touchpad.setVisible(true);
			weaponTouchpad.setVisible(true);
		} else {
			touchpad.setVisible(false);
			weaponTouchpad.setVisible(false);
		}
	}

	/**
	 * Draws the pause screen and sets widget visibility each frame. Single player shows the sound,
	 * light and quit controls and the song credit. Multiplayer shows the first matching state
	 * among wrong map, player limit, lost connection, own wrong map, server not found, joined, or
	 * waiting for a player.
	 */
	public void paused() {
		if (paused) {
			// The overlay is drawn twice, layering it over itself.
			batch.draw(Assets.pauseOverlayRegion, 0, 0, 800, 480);
			batch.draw(Assets.pauseOverlayRegion, 0, 0, 800, 480);

			if (!multiplayer) {
				renderLightBulb = true;
				soundButton.setVisible(true);
				soundMutedButton.setVisible(true);
				lightSystemButton.setVisible(true);

				// draws current song name
				if (Assets.prefs.getBoolean("sound")) {
					if (bossMode) {
						Assets.white.draw(batch, "Boss Theme - Nightowl Studio",
								70, 55);
					} else {
						Assets.white.draw(batch, currentSongName,
								70, 55);
					}
				}

				// are you sure you want to quit
				if (renderAreYouSureText) {
					white.draw(batch, "Are you sure you want to quit?", 165, 350);
				}
			} else {
				if (otherPlayerWrongMap) {
					white.draw(batch, "Other player selected wrong map!", 130,
							320);
				} else if (playerLimitReached) {
					white.draw(batch, "Player limit reached!", 165, 350);
				} else if (otherPlayerDisconnected) {
					white.draw(batch, "Lost connection :(", 165, 350);

					// show main menu button if we have lost connection
					mainMenuButton.setVisible(true);

					// close all menus that we might have open when the other
					// player disconnects, the pause menu and the quit dialog too
					continueButton.setVisible(false);
					exitButton.setVisible(false);
					reallyQuitNoButton.setVisible(false);
					reallyQuitYesButton.setVisible(false);
					renderAreYouSureText = false;
					showUpgradeMenu = false;
					showWeaponMenu = false;
					showTrapMenu = false;
					showMiniGameMenu = false;
					if (doingCutscene) {
						getCutscenes().removeBlackBars();
						doingCutscene = false;
					}
				} else if (selectedWrongMap) {
					// When this side picked the wrong map, the client is stopped and the game
					// returns to the main menu straight away.
					getServerClient().getClient().stop();
					zombieCubes.setScreen(new MainMenu(zombieCubes));
				} else if (serverNotFound) {
					white.draw(batch, "Server not found at: " + connectToIP,
							130, 320);
				} else if (players.size() > 1 || !isHost) {
					// stop waiting once the other player has joined
					if (waitingForPlayer) {
						paused = false;
						waitingForPlayer = false;
						mainMenuButton.setVisible(false);
					}

					if (!secondPlayerPaused) {
						soundButton.setVisible(true);
						soundMutedButton.setVisible(true);
						renderLightBulb = true;
						lightSystemButton.setVisible(true);

						// are you sure you want to quit
						if (renderAreYouSureText) {
							white.draw(batch, "Are you sure you want to quit?", 165, 350);
						}
					} else {
						white.draw(batch, "The other player paused the game...",
								130, 320);
					}
				} else if (waitingForPlayer) {
					white.draw(batch, "Waiting for a other player to join...",
							130, 430);
					white.draw(batch, "Make the other player connect with this IP:",
							60, 345);

					whiteUpgradeName.draw(batch, "- If you are on the same network: ", 120, 300);
					whiteUpgradeName.setColor(Color.YELLOW);
					// hostLANip may hold several lines, one per address found in the constructor.
					whiteUpgradeName.draw(batch, hostLANip, 525, 300);
					whiteUpgradeName.setColor(Color.WHITE);

					whiteUpgradeName.draw(batch, "- If you are on different networks: Use " , 45, 260);
					whiteUpgradeName.setColor(Color.YELLOW);
					whiteUpgradeName.draw(batch, "         www.whatismyip.com", 472, 260);
					whiteUpgradeName.setColor(Color.WHITE);
					

					// Guidance for players on different networks, shown under the address.
					whiteUpgradeName.draw(batch, "NOTE: Playing over different networks requires the host to have" , 15, 160);
					whiteUpgradeName.draw(batch, "opened port TCP 6464 and UDP 6466 on their router!" , 100, 135);
				}
			}
		} else {
			// When not paused, every pause-screen widget is hidden each frame, so the pause
			// branches only ever need to show them.
			renderLightBulb = false;
			continueButton.setVisible(false);
			exitButton.setVisible(false);
			soundButton.setVisible(false);
			soundMutedButton.setVisible(false);
			lightSystemButton.setVisible(false);
		}
	}

	/**
	 * Shows or hides the upgrade menu's back button, tab buttons and option buttons every frame to
	 * match showUpgradeMenu, drawing the overlay while it is open.
	 */
	public void showUpgradeMenu() {
		if (showUpgradeMenu) {
			batch.draw(Assets.menuOverlay, 0, -15, 800, 519);
			upgradeMenu.getBackButton().setVisible(true);
			upgradeMenu.getTrapsTabButton().setVisible(true);
			upgradeMenu.getPowerUpsTabButton().setVisible(true);
			upgradeMenu.getWeaponsTabButton().setVisible(true);

			for (int i = 0; i < upgradeMenu.getOptionButtons().size; i++) {
				upgradeMenu.getOptionButtons().get(i)
						.setVisible(true);
			}
		} else {
			upgradeMenu.getBackButton().setVisible(false);
			upgradeMenu.getTrapsTabButton().setVisible(false);
			upgradeMenu.getPowerUpsTabButton().setVisible(false);
			upgradeMenu.getWeaponsTabButton().setVisible(false);

			for (int i = 0; i < upgradeMenu.getOptionButtons().size; i++) {
				upgradeMenu.getOptionButtons().get(i)
						.setVisible(false);
			}
		}
	}

	public void showWeaponMenu() {
		if (showWeaponMenu) {
			batch.draw(Assets.menuOverlay, 0, -15, 800, 500);
		}
	}

	public void showMiniGameMenu() {
		if (showMiniGameMenu) {
			batch.draw(Assets.pauseOverlayRegion, 0, 0, 0, 0, 800, 480, 1f, 1f, 0);
			batch.draw(Assets.miniGameOverlayTexture, 82, 67, 630, 400);
			batch.draw(miniGameMenu.getBackground(), 97, -124, 601, 577);
			miniGameMenu.getBackButton().setVisible(true);
		} else {
			miniGameMenu.getBackButton().setVisible(false);
		}
	}

	/**
	 * While the trap menu is open it draws the crafting view. While a trap is being placed it
	 * draws only a bottom strip of 800x92 and hides the crafting buttons. When closed it hides all
	 * four trap buttons.
	 */
	public void showTrapMenu() {
		if (showTrapMenu) {
			if (!trapMenu.isPlacingTrap()) {
				batch.draw(Assets.pauseOverlayRegion, 0, 0, 800, 480);
				batch.draw(Assets.pauseOverlayRegion, 0, 0, 800, 480);
				batch.draw(Assets.pauseOverlayRegion, 0, 0, 800, 480);
				trapMenu.drawTrapsMenu(batch, hudCamera);
				trapMenu.getBackButton().setVisible(true);
				trapMenu.getCraftButton().setVisible(true);
			} else {
				batch.draw(Assets.placeOverlayRegion, 0, 0, 800, 92);
				trapMenu.getBackButton().setVisible(false);
				trapMenu.getCraftButton().setVisible(false);
			}
		} else {
			trapMenu.getBackButton().setVisible(false);
			trapMenu.getCraftButton().setVisible(false);
			trapMenu.getPlaceBackButton().setVisible(false);
			trapMenu.getPlaceDownButton().setVisible(false);
		}
	}

	/**
	 * Builds the movement touchpad from prefs, either an analog pad or a d-pad with an invisible
	 * knob, and always builds the aiming touchpad in d-pad style at the bottom right. The 10
	 * passed to each Touchpad is its dead-zone radius.
	 */
	public void createTouchpads() {
		// create a touchpad skin for playerTouchpad
		// player movement touchpad
		touchpadSkin = new Skin();
		touchpadSkin.add("touchBackground", new Texture(
				"data/Misc/touchBackground.png"));
		touchpadSkin.add("touchKnob", new Texture("data/Misc/touchKnob.png"));

		touchpadStyle = new Touchpad.TouchpadStyle();
		touchBackground = touchpadSkin.getDrawable("touchBackground");
		touchKnob = touchpadSkin.getDrawable("touchKnob");
		touchpadStyle.background = touchBackground;
		touchpadStyle.knob = touchKnob;

		// create dpad skin
		Skin dpadSkin;
		dpadSkin = new Skin();
		dpadSkin.add("dpad", Assets.dpadRegion);
		dpadSkin.add("dpadKnob", Assets.blank);

		// create a touchPad style
		Touchpad.TouchpadStyle dpadTouchpadStyle;
		dpadTouchpadStyle = new Touchpad.TouchpadStyle();
		Drawable dPad;
		Drawable dPadKnob;
		dPad = dpadSkin.getDrawable("dpad");
		dPadKnob = dpadSkin.getDrawable("dpadKnob");
		dpadTouchpadStyle.background = dPad;
		dpadTouchpadStyle.knob = dPadKnob;

		// The analog pad wins when both prefs are set. If useTouchpad is false and useDpad is
		// false, this method does not assign touchpad.
		if (Assets.prefs.getBoolean("useTouchpad", true)) {
			touchpad = new Touchpad(10, touchpadStyle);
			touchpad.setBounds(0, -10, 200, 200);
		} else if (Assets.prefs.getBoolean("useDpad", false)) {
			touchpad = new Touchpad(10, dpadTouchpadStyle);
			touchpad.setBounds(0, -10, 200, 200);
		}

		// weapon touchpad
		weaponTouchpad = new Touchpad(10, dpadTouchpadStyle);
		weaponTouchpad.setBounds(605, -10, 200, 200);
	}

	/**
	 * Loads the button atlas and fonts, then builds every stage widget: the light toggle, the
	 * fade-in cover, the sound toggles, the pause, quit, main menu, try again and skip buttons. It
	 * makes the stage the input processor. Widgets start hidden, and paused(), doGameOver and
	 * render() show them.
	 */
	public void createStage() {

		atlas = new TextureAtlas("data/Misc/buttons.atlas");
		skin = new Skin();
		skin.addRegions(atlas);

		black = new BitmapFont(Gdx.files.internal("data/Fonts/black.fnt"), false);
		white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
		whiteUpgradeName = Assets.whiteUpgradeName;

		// A button's style contains drawables for each button state, and the
		// font to use for the button's text.
		TextButton.TextButtonStyle originalStyle = new TextButton.TextButtonStyle();
		originalStyle.up = skin.getDrawable("button");
		originalStyle.down = skin.getDrawable("buttonpressed");
		originalStyle.font = white;

		TextButton.TextButtonStyle button2style = new TextButton.TextButtonStyle();
		button2style.up = skin.getDrawable("button2");
		button2style.down = skin.getDrawable("button2");
		button2style.font = white;

		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = skin.getDrawable("gamemodeButton");
		style.down = skin.getDrawable("gamemodeButtonPressed");
		style.font = white;

		Button.ButtonStyle soundButtonStyle = new Button.ButtonStyle();
		soundButtonStyle.up = skin.getDrawable("soundButton");

		Button.ButtonStyle soundMutedButtonStyle = new Button.ButtonStyle();
		soundMutedButtonStyle.up = skin.getDrawable("soundMutedButton");

		// The light button has no visual of its own and sits over the bulb drawn by render(); each
		// tap flips the light-system pref.
		lightSystemButton = new TextButton("", style);
		lightSystemButton.setWidth(64);
		lightSystemButton.setHeight(64);
		lightSystemButton.setX(736);
		lightSystemButton.setY(0);
		lightSystemButton.setVisible(false);
		lightSystemButton.addListener(new InputListener() {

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

				if (Assets.prefs.getBoolean("useLightSystem", true)) {
					Assets.prefs.putBoolean("useLightSystem", false);
				} else if (!Assets.prefs.getBoolean("useLightSystem", true)) {
					Assets.prefs.putBoolean("useLightSystem", true);
				}
				Assets.prefs.flush();
			}
		});

		stage.addActor(lightSystemButton);

		blackScreenImage = new Image(Assets.blackScreenRegion);
		blackScreenImage.setWidth(800);
		blackScreenImage.setHeight(480);
		blackScreenImage.setX(0);
		blackScreenImage.setY(0);
		blackScreenImage.setTouchable(Touchable.disabled);
		// The full-screen black image starts opaque, fades out over 1.25 seconds, then removes
		// itself. Touchable.disabled lets touches reach the widgets beneath it while it fades.
		blackScreenImage.addAction(Actions.sequence(Actions.fadeOut(1.25f),
				new Action() {

					@Override
					public boolean act(float delta) {
						blackScreenImage.remove();
						return true;
					}
				}));
		stage.addActor(touchpad);
		stage.addActor(weaponTouchpad);
		stage.addActor(blackScreenImage);

		// Stage widgets now get input events; touchInput and iosTouchInput still poll Gdx.input
		// directly each frame.
		Gdx.input.setInputProcessor(stage);

		soundButton = new Button(soundButtonStyle);
		soundButton.setWidth(64);
		soundButton.setHeight(64);
		soundButton.setX(0);
		soundButton.setY(0);
		soundButton.setVisible(false);
		soundButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.prefs.putBoolean("sound", false);
				Assets.prefs.flush();
				// paused() makes both sound buttons visible, so which one shows is chosen by
				// moving the inactive one off screen to -100,-100.
				soundButton.setX(-100);
				soundButton.setY(-100);
				soundMutedButton.setX(0);
				soundMutedButton.setY(0);
			}
		});

		soundMutedButton = new Button(soundMutedButtonStyle);
		soundMutedButton.setWidth(64);
		soundMutedButton.setHeight(64);
		soundMutedButton.setX(-100);
		soundMutedButton.setY(-100);
		soundMutedButton.setVisible(false);
		soundMutedButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.prefs.putBoolean("sound", true);
				Assets.prefs.flush();
				soundMutedButton.setX(-100);
				soundMutedButton.setY(-100);
				soundButton.setX(0);
				soundButton.setY(0);
				// Turning sound back on picks boss music in boss mode or a new random song
				// otherwise; neither is started playing here.
				if (bossMode) {
					currentSong = Assets.bossTheme;
					currentSong.setLooping(true);
				} else {
					setMusic();
				}
			}
		});

		// The initial positions follow the saved sound pref, so the correct toggle is on screen.
		if (Assets.prefs.getBoolean("sound")) {
			soundButton.setX(0);
			soundButton.setY(0);
			soundMutedButton.setX(-100);
			soundMutedButton.setY(-100);
		} else {
			soundButton.setX(-100);
			soundButton.setY(-100);
			soundMutedButton.setX(0);
			soundMutedButton.setY(0);
		}

		// this only displays when touching the pause on mobile
		continueButton = new TextButton("Continue", originalStyle);
		continueButton.setWidth(600);
		continueButton.setHeight(60);
		continueButton.setX(400 - (continueButton.getWidth() / 2));
		continueButton.setY((240 - (continueButton.getHeight() / 2)) + 35);
		continueButton.setVisible(false);
		continueButton.addListener(new InputListener() {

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
					if (currentSong != null) {
						currentSong.play();
					}
				}
				// In multiplayer the resume is sent to the other side, like a pause.
				paused = false;

				if (multiplayer) {
					ServerNetwork.SendPause msgSendPause = new ServerNetwork.SendPause(paused);
					if (!isHost()) {
						getServerClient().sendMessageTCP(msgSendPause);
					} else {
						getHostServer()
								.getServer()
								.sendToAllExceptTCP(getServerClient().id,
										msgSendPause);
					}
				}
			}
		});

		exitButton = new TextButton("Exit", originalStyle);
		exitButton.setWidth(600);
		exitButton.setHeight(60);
		exitButton.setX(400 - (exitButton.getWidth() / 2));
		exitButton.setY((240 - (exitButton.getHeight() / 2)) - 35);
		exitButton.setVisible(false);
		exitButton.addListener(new InputListener() {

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

				// Exit does not leave; it swaps Continue and Exit for the Yes/No quit dialog.
				continueButton.setVisible(false);
				exitButton.setVisible(false);
				reallyQuitNoButton.setVisible(true);
				reallyQuitYesButton.setVisible(true);

				renderAreYouSureText = true;
			}
		});

		stage.addActor(continueButton);
		stage.addActor(exitButton);
		stage.addActor(soundButton);
		stage.addActor(soundMutedButton);

		mainMenuButton = new TextButton("Main Menu", originalStyle);
		mainMenuButton.setWidth(300);
		mainMenuButton.setHeight(60);
		mainMenuButton.setX(50);
		mainMenuButton.setY(10);

		// only the multiplayer host sees it from the start, while waiting for
		// the other player
		if (multiplayer && isHost) {
			mainMenuButton.setVisible(true);
		} else {
            mainMenuButton.setVisible(false);
		}

		mainMenuButton.addListener(new InputListener() {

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
					if (currentSong != null) {
						currentSong.stop();
					}
					Assets.mainTheme.play();
				}

				// Clearing the stored record place stops a later score table from pointing at this
				// run's place.
				SaveInfo.newRecordPlace = 0;
				zombieCubes.setScreen(new MainMenu(zombieCubes));
			}
		});

		// Second Main Menu button for the game-over screen; doGameOver adds it to the stage once
		// the overlay has faded in.
		mainMenuButton2 = new TextButton("Main Menu", originalStyle);
		mainMenuButton2.setWidth(300);
		mainMenuButton2.setHeight(60);
		mainMenuButton2.setX(50);
		mainMenuButton2.setY(10);
		mainMenuButton2.setVisible(false);
		mainMenuButton2.addListener(new InputListener() {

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
					if (currentSong != null) {
						currentSong.stop();
					}
					Assets.mainTheme.play();
				}

				SaveInfo.newRecordPlace = 0;
				zombieCubes.setScreen(new MainMenu(zombieCubes));
			}
		});

		tryAgainButton = new TextButton("Try Again", originalStyle);
		tryAgainButton.setWidth(300);
		tryAgainButton.setHeight(60);
		tryAgainButton.setX(450);
		tryAgainButton.setY(10);
		tryAgainButton.setVisible(false);
		tryAgainButton.addListener(new InputListener() {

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
					if (currentSong != null) {
						currentSong.stop();
					}
				}
				// tryAgain must be set before setScreen so hide() skips dispose. The new game is
				// single player and starts fresh with the difficulty from prefs.
				tryAgain = true;
				zombieCubes.setScreen(new GameScreen(zombieCubes, mapName, false,
						Assets.prefs.getString("Difficulty", "Normal"), false, false, false, savePrefs));
			}
		});

		stage.addActor(mainMenuButton);

		// add cutscene stage button(s)
		skipCutsceneButton = new TextButton("Skip", style);
		skipCutsceneButton.setWidth(150);
		skipCutsceneButton.setHeight(50);
		skipCutsceneButton.setX(400 - (skipCutsceneButton.getWidth() / 2) + 16);
		skipCutsceneButton.setY(70);
		skipCutsceneButton.setVisible(false);
		skipCutsceneButton.addListener(new InputListener() {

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

				// skip cutscene
				getCutscenes().getCutsceneObjectList().get(0)
						.skipCutscene();

				if (isMultiplayer()) {
					ServerNetwork.SendSkipCutscene msgSendSkipCutscene = new ServerNetwork.SendSkipCutscene(
							true);
					if (!isHost()) {
						getServerClient().sendMessageTCP(msgSendSkipCutscene);
					} else {
						getHostServer()
								.getServer()
								.sendToAllExceptTCP(getServerClient().id,
										msgSendSkipCutscene);
					}
				}
			}
		});

		stage.addActor(skipCutsceneButton);

		// add are you sure buttons
		reallyQuitNoButton = new TextButton("No", originalStyle);
		reallyQuitNoButton.setWidth(300);
		reallyQuitNoButton.setHeight(60);
		reallyQuitNoButton.setX(75);
		reallyQuitNoButton.setY(150);
		reallyQuitNoButton.setVisible(false);
		reallyQuitNoButton.addListener(new InputListener() {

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
				reallyQuitNoButton.setVisible(false);
				reallyQuitYesButton.setVisible(false);

				continueButton.setVisible(true);
				exitButton.setVisible(true);

				renderAreYouSureText = false;
			}
		});

		// quit to main menu button
		reallyQuitYesButton = new TextButton("Yes", originalStyle);
		reallyQuitYesButton.setWidth(300);
		reallyQuitYesButton.setHeight(60);
		reallyQuitYesButton.setX(425);
		reallyQuitYesButton.setY(150);
		reallyQuitYesButton.setVisible(false);
		reallyQuitYesButton.addListener(new InputListener() {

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
					if (currentSong != null) {
						currentSong.stop();
					}
					Assets.mainTheme.play();
				}

				// Single player saves statistics and the game before leaving; multiplayer only
				// stops the network client.
				if (!multiplayer) {
					StatisticsInfo.saveInfo();
					saveInfo.saveData();
				} else {
					getServerClient().getClient().stop();
				}

				zombieCubes.setScreen(new MainMenu(zombieCubes));
			}
		});

		stage.addActor(reallyQuitNoButton);
		stage.addActor(reallyQuitYesButton);
	}

	public boolean isShowUpgradeMenu() {
		return showUpgradeMenu;
	}

	/**
	 * Menu openers are ignored while the local player is dead; setDead also closes the open menus.
	 */
	public void setShowUpgradeMenu(boolean showUpgradeMenu) {
		if (!player.isPlayerDead()) {
			this.showUpgradeMenu = showUpgradeMenu;
		}
	}

	public boolean isShowWeaponMenu() {
		return showWeaponMenu;
	}

	public void setShowWeaponMenu(boolean showWeaponMenu) {
		if (!player.isPlayerDead()) {
			this.showWeaponMenu = showWeaponMenu;

			// Opening the weapon menu always starts on page 1; closing it hides its buttons.
			if (showWeaponMenu) {
				weaponMenu.setWeaponPageNumber(1);
				weaponMenu.setWeaponPage();
			} else {
				weaponMenu.hideButtons();
			}
		}
	}

	/**
	 * Returns how far to shift a number's text left so it lines up: 10 units per digit beyond the
	 * first. 345 gives 20 and 12000 gives 40. Values from 0 to 9, and negative values, give 0.
	 */
	public float adjustNumber(int number) {
		float adjust;

		if (number >= 10 && number < 100) {
			adjust = 10.0f;
		} else if (number >= 100 && number < 1000) {
			adjust = 20.0f;
		} else if (number >= 1000 && number < 10000) {
			adjust = 30.0f;
		} else if (number >= 10000 && number < 100000) {
			adjust = 40.0f;
		} else if (number >= 100000 && number < 1000000) {
			adjust = 50.0f;
		} else if (number >= 1000000 && number < 10000000) {
			adjust = 60.0f;
		} else if (number >= 10000000 && number < 100000000) {
			adjust = 70.0f;
		} else if (number >= 100000000 && number < 1000000000) {
			adjust = 80.0f;
		} else if (number >= 1000000000 && number <= Math.pow(10, 10)) {
			adjust = 90.0f;
		} else if (number >= Math.pow(10, 11) && number <= Math.pow(10, 12)) {
			adjust = 100.0f;
		} else if (number >= Math.pow(10, 12) && number <= Math.pow(10, 13)) {
			adjust = 120.0f;
		} else if (number >= Math.pow(10, 13)) {
			adjust = 130.0f;
		} else {
			adjust = 0.0f;
		}

		return adjust;
	}

	/**
	 * True when points cover the cost exactly or more: 500 points against a cost of 500 gives 0,
	 * so true.
	 */
	public boolean checkIfEnoughPoints(int pointsToCheck) {
		int result = points - pointsToCheck;

		if (result >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public void checkWhichUpgradeScreen() {
		// The looping arrow frame comes from stateTime, which render() advances every frame.
		currentUpArrowFrame = Assets.boxArrowAnim.getKeyFrame(stateTime, true);

		if (upgradeMenu.isWeaponsScreen()) {
			upgradeMenu.drawWeaponButtons(batch, currentUpArrowFrame);
		} else if (upgradeMenu.isPowerUpsScreen()) {
			upgradeMenu.drawPowerUpsButtons(batch, currentUpArrowFrame);
		} else if (upgradeMenu.isTrapsScreen()) {
			upgradeMenu.drawTrapsButtons(batch, currentUpArrowFrame);
		}
	}

	public float getTimer() {
		return timer;
	}

	public Player getPlayer() {
		return player;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public boolean soundEnabled() {
		return Assets.prefs.getBoolean("sound");
	}

	/**
	 * Splits seconds into hours, minutes and seconds, each zero-padded to two digits. 3725 gives 1
	 * hour with 125 left over, so 2 minutes and 5 seconds, "01:02:05". Hours above 99 print in
	 * full.
	 */
	public static String formatIntoHHMMSS(int secsIn) {
		int hours = secsIn / 3600, remainder = secsIn % 3600, minutes = remainder / 60, seconds = remainder % 60;

		return ((hours < 10 ? "0" : "") + hours + ":"
				+ (minutes < 10 ? "0" : "") + minutes + ":"
				+ (seconds < 10 ? "0" : "") + seconds);

	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public boolean isLoadingASave() {
		return loadingASave;
	}

	public void setLoadingASave(boolean loadingASave) {
		this.loadingASave = loadingASave;
	}

	public String getIntAsString(int convertToString) {
		// Plain decimal text; a width of 1 never adds padding.
		return String.format("%01d", convertToString);
	}

	// rendering special power up icons if player picked up one
	public void startRenderPowerUpIcon(int powerUpID, float powerUpTime,
			float powerUpTimer) {
		// Ids 2, 3 and 4 turn on the double-points, speed-boost and invincibility HUD icons with
		// their times; other ids change nothing.
		if (powerUpID == 2) {
			hud.setDoublePointsIconRender(true);
			hud.setDoublePointsPowerUpTime(powerUpTime);
			hud.setDoublePointsTimer(powerUpTimer);
		} else if (powerUpID == 3) {
			hud.setSpeedBoostIconRender(true);
			hud.setSpeedBoostPowerUpTime(powerUpTime);
			hud.setSpeedBoostTimer(powerUpTimer);
		} else if (powerUpID == 4) {
			hud.setInviIconRender(true);
			hud.setInviPowerUpTime(powerUpTime);
			hud.setInviTimer(powerUpTimer);
		}
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Marking death hides the touchpads and closes every menu. It calls each show*Menu at once so
	 * their buttons are hidden this frame. In single player it then runs the game-over sequence.
	 */
	public void setDead(boolean dead) {
		this.dead = dead;
		if (dead) {
			touchpad.setVisible(false);
			weaponTouchpad.setVisible(false);
			showUpgradeMenu = false;
			showWeaponMenu = false;
			showTrapMenu = false;
			showMiniGameMenu = false;
			showUpgradeMenu();
			showWeaponMenu();
			showTrapMenu();
			showMiniGameMenu();
		}

		if (!multiplayer) {
			doGameOver();
		}
	}

	/**
	 * Ends the run. Single player wipes the save slot; multiplayer pauses. The score is passed to
	 * the high-score table, copied for display, and the statics reset. Statistics and achievements
	 * are updated, then the game-over animations are queued on the stage.
	 */
	public void doGameOver() {
		if (!multiplayer) {
			savePrefs.putBoolean("gameSaved", false);
			savePrefs.clear();
			savePrefs.flush();
		} else {
            paused = true;
		}

		// insert new highscore if top 5
		SaveInfo.hs_points = points;
		SaveInfo.hs_round = level.getLevel();

		StatisticsInfo.loadHighScoreData();
		SaveInfo.addHighScore();

		// set scoreRound, scoreZombieCubesKilled, scorePoints, scoreTime to
		// render on game over, will be used if we didn't have new score to
		// render on screen
		scoreRound = SaveInfo.hs_round;
		scoreZombieCubesKilled = SaveInfo.hs_thisRoundTotalKilledZC;
		scorePoints = SaveInfo.hs_points;
		scoreTime = SaveInfo.hs_time;

		// The statics are cleared after the copy so the next game starts its score from zero.
		SaveInfo.hs_round = 0;
		SaveInfo.hs_thisRoundTotalKilledZC = 0;
		SaveInfo.hs_points = 0;
		SaveInfo.hs_time = 0;

		// if our current run is higher than our highest save that too
		if (scoreRound > StatisticsInfo.highestRound) {
			StatisticsInfo.highestRound = scoreRound;
		}

		StatisticsInfo.totalGamesPlayed++;
		if (StatisticsInfo.totalGamesPlayed >= 1) {
			achievements.unlockAchievement(1);
		}
		if (StatisticsInfo.totalGamesPlayed >= 50) {
			achievements.unlockAchievement(6);
		}
		
		if (!multiplayer) {
			StatisticsInfo.saveInfo();
			
			savePrefs.putInteger("savedDoorsToOpen", 0);
			savePrefs.flush();
		}

		Image gameOverImage = new Image(Assets.gameOverRegion);
		gameOverImage.setWidth(270);
		gameOverImage.setHeight(64);
		gameOverImage.setX(268);
		gameOverImage.setY(300);
		gameOverImage.getColor().a = 0;

		touchpad.setVisible(false);
		weaponTouchpad.setVisible(false);

		// The title fades in for 0.75 s, holds for 2 s, then slides to y 400 over 0.25 s, ending
		// 3.0 s after game over. The overlay waits 2.75 s and fades in for 0.25 s, so both finish
		// together.
		gameOverImage.addAction(Actions.sequence(Actions.fadeIn(0.75f),
				Actions.delay(2.0f), Actions.moveTo(268, 400, 0.25f),
				new Action() {

					@Override
					public boolean act(float delta) {
                        
						return true;
					}
				}));

		// game over overlay
		Image gameOverOverlayImage = new Image(Assets.gameOverOverlayRegion);
		gameOverOverlayImage.setWidth(800);
		gameOverOverlayImage.setHeight(480);
		gameOverOverlayImage.setX(0);
		gameOverOverlayImage.setY(0);
		gameOverOverlayImage.getColor().a = 0;
		gameOverOverlayImage.addAction(Actions.sequence(Actions.delay(2.75f),
				Actions.fadeIn(0.25f), new Action() {

					@Override
					public boolean act(float delta) {
						// The buttons and score table appear only when the overlay's fade ends.
						// Try Again is added only in single player.
						stage.addActor(mainMenuButton2);

						if (!multiplayer) {
							stage.addActor(tryAgainButton);
							tryAgainButton.setVisible(true);
						}
						mainMenuButton2.setVisible(true);

						renderHighScoreText = true;

						return true;
					}

				}));

		stage.addActor(gameOverOverlayImage);
		stage.addActor(gameOverImage);
	}

	/**
	 * Draws the top-five table for this map from prefs keys built from a stat name, the row index
	 * and mapName. Rows start at y 335 and drop 28 each: 335, 307, 279, 251, 223. A pointer arrow
	 * marks the new record's row, or a separate "Your Score" row when the run did not place.
	 */
	public void renderHighScoreText(SpriteBatch batch) {
		batch.draw(Assets.whiteScoreTextLineRegion, 58, 298, 682, 28);
		batch.draw(Assets.blackScoreTextLineRegion, 58, 270, 682, 28);
		batch.draw(Assets.whiteScoreTextLineRegion, 58, 242, 682, 28);
		batch.draw(Assets.blackScoreTextLineRegion, 58, 214, 682, 28);
		batch.draw(Assets.whiteScoreTextLineRegion, 58, 186, 682, 28);
		whiteUpgradeName.draw(batch, "Top scores for " + mapName, 268, 400);
		whiteUpgradeName.draw(batch, "Level", 60, 360);
		whiteUpgradeName.draw(batch, "Zombie Cubes Killed", 195, 360);
		whiteUpgradeName.draw(batch, "Points", 485, 360);
		whiteUpgradeName.draw(batch, "Time", 645, 360);

		int addY = 0;

		for (int i = 0; i < 5; i++) {
			white.draw(batch,
					getIntAsString(Assets.prefs.getInteger("hs_roundArray" + i + mapName)),
					85 - adjustNumber(Assets.prefs.getInteger("hs_roundArray" + i + mapName)),
					335 - addY);

			white.draw(batch,
					getIntAsString(Assets.prefs.getInteger("hs_thisRoundTotalKilledZCArray" + i + mapName)),
					307 - adjustNumber(Assets.prefs.getInteger("hs_thisRoundTotalKilledZCArray" + i + mapName)),
					335 - addY);

			white.draw(batch,
					getIntAsString(Assets.prefs.getInteger("hs_pointsArray" + i + mapName)),
					512 - adjustNumber(Assets.prefs.getInteger("hs_pointsArray" + i + mapName)),
					335 - addY);

			white.draw(batch,
					formatIntoHHMMSS(Assets.prefs.getInteger("hs_timeArray" + i + mapName)),
					605, 335 - addY);

			addY += 28;
		}

		int arrowY = 0;
		// A place of 2 moves the arrow to 325 - 56 = 269. A place of 6 or more moves it 206 down,
		// to 119, next to the "Your Score" stripe at y 120.
		if (SaveInfo.newRecordPlace <= 5) {
			// each score row is 28 high
			arrowY -= SaveInfo.newRecordPlace * 28;

			TextureRegion currentNewRecordFrame = Assets.newRecordAnim
					.getKeyFrame(stateTime);

			batch.draw(currentNewRecordFrame, 280, 100);
		} else if (SaveInfo.newRecordPlace > 5) {
			arrowY -= 206;

			whiteUpgradeName.draw(batch, "Your Score", 337, 177);
			batch.draw(Assets.whiteScoreTextLineRegion, 58, 120, 682, 29);

			white.draw(batch,
					getIntAsString(scoreRound) ,
					85 - adjustNumber(scoreRound) ,
					158);
			white.draw(batch,
					getIntAsString(scoreZombieCubesKilled) ,
					307 - adjustNumber(scoreZombieCubesKilled) ,
					158);
			white.draw(batch,
					getIntAsString(scorePoints) ,
					520 - adjustNumber(scorePoints) ,
					158);
			white.draw(batch,
					formatIntoHHMMSS(scoreTime), 606, 158);
		}

		TextureRegion currentArrowFrame = Assets.boxArrowAnim
				.getKeyFrame(stateTime);

		// The arrow frame is drawn at twice its size and rotated 270 degrees about its centre at
		// 16,16.
		batch.draw(currentArrowFrame, 28, 325 + arrowY, 16, 16, 32, 32, 2, 2,
				270F);
	}

	/**
	 * Adds a full-screen black image that starts opaque and fades out over 0.2 s, then removes
	 * itself. The camera snaps to the player at once, so the jump happens behind the cover.
	 */
	public void doBlackFadeInAndOut() {
		Image blackScreenImageFade = new Image(Assets.blackScreenRegion);
		blackScreenImageFade.setWidth(800);
		blackScreenImageFade.setHeight(480);
		blackScreenImageFade.setX(0);
		blackScreenImageFade.setY(0);
		blackScreenImageFade.setTouchable(Touchable.disabled);
		blackScreenImageFade.addAction(Actions.sequence(Actions.fadeOut(0.2f),
				new Action() {

					@Override
					public boolean act(float delta) {
						blackScreenImageFade.remove();
						return true;
					}
				}));
		stage.addActor(blackScreenImageFade);
		this.getCamera().position.set(player.getX(), player.getY(), 0);
	}

	public void doWhiteFadeInAndOut() {
		Image whiteScreenImageFade = new Image(Assets.whiteScreenRegion);
		whiteScreenImageFade.setWidth(800);
		whiteScreenImageFade.setHeight(480);
		whiteScreenImageFade.setX(0);
		whiteScreenImageFade.setY(0);
		whiteScreenImageFade.setTouchable(Touchable.disabled);
		whiteScreenImageFade.addAction(Actions.sequence(Actions.fadeOut(0.2f),
				new Action() {

					@Override
					public boolean act(float delta) {
						whiteScreenImageFade.remove();
						return true;
					}
				}));
		stage.addActor(whiteScreenImageFade);
		this.getCamera().position.set(player.getX(), player.getY(), 0);
	}

	/**
	 * Unlike the black and white covers, the red image starts transparent: it fades in over 0.2 s
	 * and out over 0.2 s, a 0.4 s pulse. The plane countdown triggers it once per second.
	 */
	public void doRedFadeInAndOut() {
		Image redScreenImageFade = new Image(Assets.redScreenRegion);
		redScreenImageFade.setWidth(800);
		redScreenImageFade.setHeight(480);
		redScreenImageFade.setX(0);
		redScreenImageFade.setY(0);
		redScreenImageFade.setTouchable(Touchable.disabled);
		redScreenImageFade.getColor().a = 0;

		redScreenImageFade.addAction(Actions.sequence(Actions.fadeIn(0.2f),
				Actions.fadeOut(0.2f), new Action() {

					@Override
					public boolean act(float delta) {
						redScreenImageFade.remove();
						return true;
					}
				}));

		stage.addActor(redScreenImageFade);
	}

	/**
	 * Only stores the banner contents; drawAchievement shows them on the following frames. A
	 * second unlock while a banner is up replaces the text and icon mid-animation.
	 */
	public void doAchievementUnlock(String achievementName,
			TextureRegion achievementIcon) {
		this.achievementName = achievementName;
		this.achievementIcon = achievementIcon;
		achievementDraw = true;
	}

	public void musicFadeOut() {
		musicFadeOut = true;
		musicFadeOutTimer = getTimer();
	}
	
	// plays a sound if sound is enabled
	public void playSound (Sound soundFile) {
		if (soundEnabled()) {
			soundFile.play();
		}
	}

	// plays a sound if sound is enabled, and with volume
	public void playSoundAndVolume (Sound soundFile, float volume) {
		if (soundEnabled()) {
			soundFile.play(volume);
		}
	}

	public Spawn getSpawn() {
		return spawn;
	}

	public boolean isShowTrapMenu() {
		return showTrapMenu;
	}

	public void setShowTrapMenu(boolean showTrapMenu) {
		if (!player.isPlayerDead()) {
			this.showTrapMenu = showTrapMenu;
		}
	}

	public boolean isSaveInfoSet() {
		return saveInfoSet;
	}

	public void setSaveInfoSet(boolean saveInfoSet) {
		this.saveInfoSet = saveInfoSet;
	}

	public Controller getController() {
		return controller;
	}

	public RayHandler getRayHandler() {
		return rayHandler;
	}

	public World getBox2DWorld() {
		return box2DWorld;
	}

	public Bullet getBullet() {
		return bullet;
	}

	public void setBullet(Bullet bullet) {
		this.bullet = bullet;
	}

	public com.telbezo.zombiecubes.World getWorld() {
		return world;
	}

	public void setWorld(com.telbezo.zombiecubes.World world) {
		this.world = world;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public boolean isDoingCutscene() {
		return doingCutscene;
	}

	public void setDoingCutscene(boolean doingCutscene) {
		this.doingCutscene = doingCutscene;
	}

	public Cutscenes getCutscenes() {
		return cutscenes;
	}

	public boolean isCameraCutsceneMovement() {
		return cameraCutsceneMovement;
	}

	public void setCameraCutsceneMovement(boolean cameraCutsceneMovement) {
		this.cameraCutsceneMovement = cameraCutsceneMovement;
	}

	public boolean isBossMode() {
		return bossMode;
	}

	public void setBossMode(boolean bossMode) {
		// Entering boss mode stops the current song and, if sound is on, loops the boss theme.
		// Leaving it stops the boss theme and starts a new random song. bossMode is set last,
		// after the music has switched.
		if (bossMode) {
			if (currentSong != null) {
				currentSong.stop();
			}

			if (Assets.prefs.getBoolean("sound")) {
				currentSong = Assets.bossTheme;
				currentSong.play();
				currentSong.setLooping(true);
			}
		} else {
			Assets.bossTheme.stop();
			if (Assets.prefs.getBoolean("sound")) {
				setMusic();

				if (currentSong != null) {
					currentSong.play();
				}
			}
		}

		this.bossMode = bossMode;
	}

	public Level getLevel() {
		return level;
	}

	public boolean isShowMiniGameMenu() {
		return showMiniGameMenu;
	}

	/**
	 * The mini-game menu cannot open while the trap menu is open or the player is dead.
	 */
	public void setShowMiniGameMenu(boolean showMiniGameMenu) {
		if (!player.isPlayerDead()) {
			if (!isShowTrapMenu()) {
				this.showMiniGameMenu = showMiniGameMenu;
			}
		}
	}

	public MiniGameMenu getMiniGameMenu() {
		return miniGameMenu;
	}

	public HUD getHud() {
		return hud;
	}

	public OrthographicCamera getHudCamera() {
		return hudCamera;
	}

	public Up_A_GradeBox getUp_A_GradeBox() {
		return up_A_GradeBox;
	}

	public WeaponMenu getWeaponMenu() {
		return weaponMenu;
	}

	public Weapon getWeapon() {
		return weapon;
	}

	public boolean isActionButtonTouched() {
		return isActionButtonTouched;
	}

	public void setActionButtonTouched(boolean isActionButtonTouched) {
		this.isActionButtonTouched = isActionButtonTouched;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	// distance between two points
	public float dst(float x, float y, float x2, float y2) {
		float x_d = x - x2;
		float y_d = y - y2;
		return (float) Math.sqrt(x_d * x_d + y_d * y_d);
	}

	/**
	 * Two rectangles count as touching only if they overlap and their x,y corners are closer than
	 * 100 units, or 200 in the House boss fight. For r1 at (0,0) 300x300 and r2 at (150,150)
	 * 10x10, the corners are about 212 apart, so this returns false although they overlap.
	 */
	public boolean overlapTester(Rectangle r1, Rectangle r2) {
		float distanceNumber = 100;
		if (mapName.equals("House") && isBossMode()) {
			distanceNumber = 200;
		}
		return dst(r1.x, r1.y, r2.x, r2.y) < distanceNumber && r1.overlaps(r2);
	}

	public boolean isMultiplayer() {
		return multiplayer;
	}

	public Map<Integer, Player> getPlayers() {
		return players;
	}

	public WeaponBox getWeaponBox() {
		return weaponBox;
	}

	public Touchpad getTouchpad() {
		return touchpad;
	}

	/**
	 * The synchronized player methods lock on this screen, so movement updates, joins, lookups and
	 * leaves never run at the same time as one another.
	 */
	public synchronized void playerMoved(ServerClient.MovementState msg) {
		Player player = this.players.get(msg.playerId);
		
		if (player != null) {
			player.setMovementState(msg);
		}
	}
	
	/**
	 * Creates a player for the joining id at the map spawn point. When the map reaches two
	 * entries, whichever entry is not the local player becomes spectatePlayer. The same new player
	 * is returned either way.
	 */
	public synchronized Player addPlayer(ServerClient.PlayerJoinLeave msg) {
		Player newPlayer = new Player(this.getWorld().getSpawnX(), this.getWorld().getSpawnY(), zombieCubes, this, this.getWorld(), this.getUp_A_GradeBox(), this.getWeaponBox(), this.getTouchpad());
		newPlayer.setPlayerId(msg.playerId);
		newPlayer.setPlayerName(msg.name);
		this.getPlayers().put(msg.playerId, newPlayer);

		if (players.size() == 2) {
		    
		    for (Map.Entry<Integer, Player> entry : getPlayers().entrySet()) {
			    Player curPlayer = entry.getValue();
			    
			    if (!curPlayer.equals(player)) {
				    spectatePlayer = curPlayer;
				}
			}
		    
		    return newPlayer;
		} else {
			return newPlayer;
		}
	}
	
	public synchronized Player getPlayerById(int id) {
		return players.get(id);
	}
	
	/**
	 * Removing an unknown id leaves the map unchanged.
	 */
	public synchronized void removePlayer(ServerClient.PlayerJoinLeave msg) {
		this.getPlayers().remove(msg.playerId);
	}

	public boolean isHost() {
		return isHost;
	}

	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}

	public ServerClient getServerClient() {
		return serverClient;
	}

	public HostServer getHostServer() {
		return hostServer;
	}

	public LinkedList<MultiplayerRenderObject> getMultiplayerRenderObjectList() {
		return multiplayerRenderObjectList;
	}

	public boolean isSecondPlayerPaused() {
		return secondPlayerPaused;
	}

	public void setSecondPlayerPaused(boolean secondPlayerPaused) {
		this.secondPlayerPaused = secondPlayerPaused;
	}

	public boolean isOtherPlayerDisconnected() {
		return otherPlayerDisconnected;
	}

	public void setOtherPlayerDisconnected(boolean otherPlayerDisconnected) {
		this.otherPlayerDisconnected = otherPlayerDisconnected;
	}

	public String getConnectToIP() {
		return connectToIP;
	}

	public boolean isServerNotFound() {
		return serverNotFound;
	}

	public void setServerNotFound(boolean serverNotFound) {
		this.serverNotFound = serverNotFound;
	}

	public TextButton getMainMenuButton() {
		return mainMenuButton;
	}

	public boolean isOtherPlayerWrongMap() {
		return otherPlayerWrongMap;
	}

	public void setOtherPlayerWrongMap(boolean otherPlayerWrongMap) {
		this.otherPlayerWrongMap = otherPlayerWrongMap;
	}

	public boolean isSelectedWrongMap() {
		return selectedWrongMap;
	}

	public void setSelectedWrongMap(boolean selectedWrongMap) {
		this.selectedWrongMap = selectedWrongMap;
	}

	public boolean isWaitingForPlayer() {
		return waitingForPlayer;
	}

	public void setWaitingForPlayer(boolean waitingForPlayer) {
		this.waitingForPlayer = waitingForPlayer;
	}

	public boolean isPlayerLimitReached() {
		return playerLimitReached;
	}

	public void setPlayerLimitReached(boolean playerLimitReached) {
		this.playerLimitReached = playerLimitReached;
	}

	public boolean isTwoPlayerConnected() {
		return twoPlayerConnected;
	}

	public void setTwoPlayerConnected(boolean twoPlayerConnected) {
		this.twoPlayerConnected = twoPlayerConnected;
	}

	public TextButton getSkipCutsceneButton() {
		return skipCutsceneButton;
	}

	public float getSkipCutsceneButtonTimer() {
		return skipCutsceneButtonTimer;
	}

	public void setSkipCutsceneButtonTimer(float skipCutsceneButtonTimer) {
		this.skipCutsceneButtonTimer = skipCutsceneButtonTimer;
	}

	public float getSpectateTimer() {
		return spectateTimer;
	}

	public void setSpectateTimer(float spectateTimer) {
		this.spectateTimer = spectateTimer;
	}

	public boolean isAllPlayersDead() {
		return allPlayersDead;
	}

	public void setAllPlayersDead(boolean allPlayersDead) {
		this.allPlayersDead = allPlayersDead;
	}

	public int getSecondPistolLevel() {
		return secondPistolLevel;
	}

	public void setSecondPistolLevel(int secondPistolLevel) {
		this.secondPistolLevel = secondPistolLevel;
	}

	public int getSecondRifleLevel() {
		return secondRifleLevel;
	}

	public void setSecondRifleLevel(int secondRifleLevel) {
		this.secondRifleLevel = secondRifleLevel;
	}

	public int getSecondMachineGunLevel() {
		return secondMachineGunLevel;
	}

	public void setSecondMachineGunLevel(int secondMachineGunLevel) {
		this.secondMachineGunLevel = secondMachineGunLevel;
	}

	public int getSecondUziLevel() {
		return secondUziLevel;
	}

	public void setSecondUziLevel(int secondUziLevel) {
		this.secondUziLevel = secondUziLevel;
	}

	public int getSecondShotgunLevel() {
		return secondShotgunLevel;
	}

	public void setSecondShotgunLevel(int secondShotgunLevel) {
		this.secondShotgunLevel = secondShotgunLevel;
	}

	public int getSecondLaserGunLevel() {
		return secondLaserGunLevel;
	}

	public void setSecondLaserGunLevel(int secondLaserGunLevel) {
		this.secondLaserGunLevel = secondLaserGunLevel;
	}

	public int getPlayerLevel() {
		return playerLevel;
	}

	public int getXp() {
		return xp;
	}

	public int getNextPlayerLevelXP() {
		return nextPlayerLevelXP;
	}

	public int getSecondsPlayerAttackSkillPoints() {
		return secondsPlayerAttackSkillPoints;
	}

	public void setSecondsPlayerAttackSkillPoints(
			int secondsPlayerAttackSkillPoints) {
		this.secondsPlayerAttackSkillPoints = secondsPlayerAttackSkillPoints;
	}

	public int getSecondsPlayerPointGainSkillPoints() {
		return secondsPlayerPointGainSkillPoints;
	}

	public void setSecondsPlayerPointGainSkillPoints(
			int secondsPlayerPointGainSkillPoints) {
		this.secondsPlayerPointGainSkillPoints = secondsPlayerPointGainSkillPoints;
	}

	public int getSecondsPlayerSpeedSkillPoints() {
		return secondsPlayerSpeedSkillPoints;
	}

	public void setSecondsPlayerSpeedSkillPoints(
			int secondsPlayerSpeedSkillPoints) {
		this.secondsPlayerSpeedSkillPoints = secondsPlayerSpeedSkillPoints;
	}

	public int getSecondsPlayerLuckSkillPoints() {
		return secondsPlayerLuckSkillPoints;
	}

	public void setSecondsPlayerLuckSkillPoints(
			int secondsPlayerLuckSkillPoints) {
		this.secondsPlayerLuckSkillPoints = secondsPlayerLuckSkillPoints;
	}

	public boolean isScaleText() {
		return scaleText;
	}

	public void setScaleText(boolean scaleText) {
		this.scaleText = scaleText;
	}

	public Achievements getAchievements() {
		return achievements;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	public void setShapeRenderer(ShapeRenderer shapeRenderer) {
		this.shapeRenderer = shapeRenderer;
	}

	public Preferences getSavePrefs() {
		return savePrefs;
	}

	public int getCurrentSongID() {
		return currentSongID;
	}

	public String getCurrentSongName() {
		return currentSongName;
	}

	public Music getCurrentSong() {
		return currentSong;
	}

	public void setCurrentSong(Music currentSong) {
		this.currentSong = currentSong;
	}

	/**
	 * Removes every non-boss entry named "ZombieCube" from the mirror list. Stepping i back after
	 * each removal keeps the next element from being skipped: with two cubes then a boss, both
	 * cubes go and the boss stays.
	 */
	public void removeAllZombieCubesFromMPRL() {
		for (int i = 0; i < multiplayerRenderObjectList.size(); i++) {
			if (multiplayerRenderObjectList.get(i).getObjectName().equals("ZombieCube")
					&& !multiplayerRenderObjectList.get(i).isBoss()) {
				multiplayerRenderObjectList.remove(i);
				i--;
			}
		}
	}

    public String getOtherPlayerName() {
        return otherPlayerName;
    }

    public void setOtherPlayerName(String otherPlayerName) {
        this.otherPlayerName = otherPlayerName;
    }
	
}
