/*
 * Holds the game's textures, sprite regions, animations, fonts, sounds, music and preference
 * stores in public static fields, so any class can read them directly. load runs first, on the
 * libGDX render thread after the GL context exists. It reads the shared sprite sheets, cuts fixed
 * pixel rectangles from them, builds animations, fonts and audio, and opens the settings store and
 * three save stores. The scene loaders then fill more fields, many of them cutting regions from
 * sheets that load created, and each matching dispose method frees the Texture, Sound or Music
 * objects its loader made. No dispose method resets a field to null, so a region whose texture was
 * freed must not be drawn again.
 */
package com.telbezo.zombiecubes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedList;
import java.util.Random;

/**
 * Every member is static, so each field is one global value shared by all screens. Loading and
 * disposing are just assignments and dispose calls on these fields.
 */
public class Assets {

	/**
	 * Each Texture is a whole image file held in GPU memory until it is disposed. The ones
	 * assigned in load stay for the whole run because no method here frees them. The others are
	 * created by a scene loader below and freed by its paired dispose method.
	 */
	public static Texture splashTexture;
	public static Texture miniGameOverlayTexture;
	public static Texture craftingTextTexture;
	public static Texture spriteSheet;
	public static Texture spriteSheet2;
	public static Texture spriteSheet3;
	public static Texture miniGameSpriteSheet;
	public static Texture spriteSheet4;
	public static Texture spriteSheet5;
	public static Texture explosiveAnimationTexture;
	public static Texture zombieCubeShotAnimationTexture;
	public static Texture zombieCubeDieAnimationTexture;
	public static Texture trapDestroyedAnimTexture;
	public static Texture menuOverlay;
	public static Texture secondPlayerTexture;
	public static Texture blackBoardKeypadOpenedTexture;
	public static Texture blackBoardLeftSideTexture;
	public static Texture blackBoardKeypad;
	public static Texture planeCrashDialogTexture;
	public static Texture planePickUpWeaponDialog;
	public static Texture planeNoteTexture;
	public static Texture crackedWallDialogTexture;
	public static Texture cutscene1TalkTexture;
	public static Texture cutscene2TalkTexture;
	public static Texture labKeyOpenTexture;
	public static Texture labKeyOpenOpenedTexture;
	public static Texture labCutsceneTalk1;
	public static Texture labCutsceneTalk2;
	public static Texture FuseBoxDialogTexture;
	public static Texture speakingBubbleAnimationTexture;
	public static Texture bookshelfTexture;
	public static Texture flappyCircleBackgroundTexture;
	public static Texture flappyCircleBackgroundOverlayTexture;
	public static Texture flappyTexts;
	public static Texture blackBoardObjectTexture;
	public static Texture shedLockTexture;
	public static Texture shedLockOpenedTexture;
	public static Texture planeLeftWing;
	public static Texture survivalMapSelectTexture;
	public static Texture helpScreen1Texture;
	public static Texture helpScreen2Texture;
	public static Texture helpScreen3Texture;
	public static Texture helpScreen4Texture;
	public static Texture mapIconsTexture;
	public static Texture houseKeyOpenTexture;
	public static Texture elevatorPadBackground;
	public static Texture elevatorButtonTexture;
	public static Texture autoPilotButton;
	public static Texture autoPilotButtonsSet;
	public static Texture mainMenuPicture1;
	public static Texture mainMenuPicture2;
	public static Texture mainMenuPicture3;
	public static Texture mainMenuPicture4;
	public static Texture mainMenuPicture5;
	public static Texture mainMenuPicture6;
	public static Texture mainMenuPicture7;
	public static Texture mainMenuPicture8;
	public static Texture mainMenuPicture9;
	public static Texture mainMenuPicture10;
	public static Texture mainMenuPicture11;
	public static Texture mainMenuPicture12;
	public static Texture randomMainMenuPic1;
	public static Texture randomMainMenuPic2;
	public static Texture randomMainMenuPic3;
	public static Texture randomMainMenuPic4;
	public static Texture achievementSpriteSheet;
	public static Texture casinoCutsceneTalk;

	/**
	 * A TextureRegion only names a pixel rectangle of a Texture and holds no image data of its
	 * own. It stops being drawable once that Texture is disposed, even though the field still
	 * refers to it.
	 */
	public static TextureRegion craftingTextRegion;

	public static TextureRegion boxClosed;
	public static TextureRegion boxOpen;

	public static TextureRegion splashRegion;
	public static TextureRegion craftingIcon;

	/**
	 * Cut by load as 20x31 frames at a 32 pixel stride on spriteSheet2, and played back through
	 * boxArrowAnim.
	 */
	public static TextureRegion BoxArrow1;
	public static TextureRegion BoxArrow2;
	public static TextureRegion BoxArrow3;

	public static Animation<TextureRegion> boxArrowAnim;

	public static TextureRegion BoxArrow4;
	public static TextureRegion BoxArrow5;
	public static TextureRegion BoxArrow6;
	public static TextureRegion BoxArrow7;

	/**
	 * Built by load from the whole BoxText array. After one load that is 56 frames at 0.2 s each,
	 * an 11.2 s loop.
	 */
	public static Animation<TextureRegion> boxTextAnim;

	/**
	 * Regions from spriteSheet through spriteSheet5, miniGameSpriteSheet and the achievement sheet
	 * are cut in load or in a scene loader, and they stay drawable for the whole run. Regions cut
	 * from a scene texture become invalid when that scene's dispose method runs.
	 */
	public static TextureRegion Up_A_GradeBox;
	public static TextureRegion weaponBox;
	public static TextureRegion player1;
	public static TextureRegion player2;
	public static TextureRegion player3;
	public static TextureRegion playerPistolHand;
	public static TextureRegion playerPistolHandShoot;
	public static TextureRegion playerBigGunHand;
	public static TextureRegion playerBigGunHandShoot;
	public static TextureRegion playerMetal;
	public static TextureRegion zombieCube;
	public static TextureRegion zombieCube2;
	public static TextureRegion zombieCube3;
	public static TextureRegion zombieCube4;
	public static TextureRegion heartFull1;
	public static TextureRegion heartFull2;
	public static TextureRegion heartEmpty;
	public static TextureRegion blank;
	public static TextureRegion bullet;
	public static TextureRegion healthKit1;
	public static TextureRegion healthKit2;
	public static TextureRegion healthKit3;
	public static TextureRegion speedBoost1;
	public static TextureRegion speedBoost2;
	public static TextureRegion speedBoost3;
	public static TextureRegion inviPotion1;
	public static TextureRegion inviPotion2;
	public static TextureRegion inviPotion3;
	public static TextureRegion doublePoints1;
	public static TextureRegion doublePoints2;
	public static TextureRegion doublePoints3;
	public static TextureRegion playerHand;
	public static TextureRegion playerHand2;
	public static TextureRegion playerHand3;
	public static TextureRegion playerHand4;
	public static TextureRegion tapToReload;
	public static TextureRegion ammoBox;
	public static TextureRegion pistol;
	public static TextureRegion uzi;
	public static TextureRegion rifle;
	public static TextureRegion machineGun;
	public static TextureRegion shotgun;
	public static TextureRegion smoke;
	public static TextureRegion smoke2;
	public static TextureRegion smoke3;
	public static TextureRegion smoke4;
	public static TextureRegion pointDot1;
	public static TextureRegion pointDot2;
	public static TextureRegion pointDot3;
	public static TextureRegion doublePointDot1;
	public static TextureRegion doublePointDot2;
	public static TextureRegion doublePointDot3;
	public static TextureRegion doublePointsIcon;
	public static TextureRegion speedBoostIcon;
	public static TextureRegion inviIcon;
	public static TextureRegion playerAshes;
	public static TextureRegion enemyOil;
	public static TextureRegion upArrow;
	/**
	 * Only a scratch slot for the BoxText loops in load. After load it still refers to the last
	 * frame cut, the 20x7 rectangle at x 63, y 88 of spriteSheet2.
	 */
	public static TextureRegion tempBoxText;
	public static TextureRegion levelDot;
	public static TextureRegion levelDotEmpty;
	public static TextureRegion plusSign;
	public static TextureRegion watch;
	public static TextureRegion magazine;

	public static TextureRegion plankIcon;
	public static TextureRegion oilIcon;
	public static TextureRegion scrapMetalIcon;
	public static TextureRegion gasIcon;

	public static TextureRegion plankIconGreyOutline;
	public static TextureRegion oilIconGreyOutline;
	public static TextureRegion scrapMetalIconGreyOutline;
	public static TextureRegion gasIconGreyOutline;

	public static TextureRegion plankIconYellowOutline;
	public static TextureRegion oilIconYellowOutline;
	public static TextureRegion scrapMetalIconYellowOutline;
	public static TextureRegion gasIconYellowOutline;

	public static TextureRegion nailTrap;
	public static TextureRegion nailTrap2;
	public static TextureRegion nailTrap3;
	public static TextureRegion nailTrap4;
	public static TextureRegion nailTrapBroken;
	public static TextureRegion nailTrapNotDiscovered;
	public static TextureRegion oilTrap;
	public static TextureRegion oilTrapOil1;
	public static TextureRegion oilTrapOil2;
	public static TextureRegion oilTrapOil3;
	public static TextureRegion oilTrapBroken;
	public static TextureRegion oilTrapNotDiscovered;
	public static TextureRegion explosiveBarrel;
	public static TextureRegion explosive1;
	public static TextureRegion explosive2;
	public static TextureRegion explosive3;
	public static TextureRegion explosive4;
	public static TextureRegion explosive5;
	public static TextureRegion explosive6;
	public static TextureRegion explosive7;
	public static TextureRegion explosive8;
	public static TextureRegion explosive9;
	public static TextureRegion explosive10;
	public static TextureRegion explosive11;
	public static TextureRegion explosiveBarrelNotDiscovered;

	public static TextureRegion redBox;
	public static TextureRegion greenBox;
	public static TextureRegion boxIcon;
	public static TextureRegion door;
	public static TextureRegion doorSideways;
	public static TextureRegion testMapStairsUp;
	public static TextureRegion testMapStairsDown;
	public static TextureRegion exclamationMark;
	public static TextureRegion doorKeyhole;
	public static TextureRegion keyIcon;
	/**
	 * Three 32x64 frames at a 32 pixel stride on spriteSheet3, played by keyAnimation in ping-pong
	 * order.
	 */
	public static TextureRegion key1;
	public static TextureRegion key2;
	public static TextureRegion key3;
	public static TextureRegion fuseBox;
	public static TextureRegion teleporterPad;
	public static TextureRegion keyCard1;
	public static TextureRegion keyCard2;
	public static TextureRegion keyCard3;
	public static TextureRegion electricalDoor;
	public static TextureRegion keyCardIcon;
	/**
	 * Three 32x32 frames side by side at the top of secondPlayerTexture.
	 */
	public static TextureRegion secondPlayer1;
	public static TextureRegion secondPlayer2;
	public static TextureRegion secondPlayer3;
	public static TextureRegion speechBubble;
	public static TextureRegion needGasDialog;
	public static TextureRegion needFuses;
	public static TextureRegion gear;
	public static TextureRegion note;
	public static TextureRegion actionButtonBackground;
	public static TextureRegion blackScreenRegion;
	public static TextureRegion planeControlBoard;
	public static TextureRegion speakingBubbleAnimation1;
	public static TextureRegion speakingBubbleAnimation2;
	public static TextureRegion speakingBubbleAnimation3;
	public static TextureRegion speakingBubbleAnimation4;
	public static TextureRegion pauseOverlayRegion;
	public static TextureRegion blackBarRegion;
	public static TextureRegion gameOverRegion;
	public static TextureRegion gameOverOverlayRegion;
	public static TextureRegion newRecord;
	public static TextureRegion placeOverlayRegion;
	public static TextureRegion redScreenRegion;
	public static TextureRegion whiteScreenRegion;
	public static TextureRegion joystickPadRegion;
	public static TextureRegion dpadRegion;
	public static TextureRegion bookshelf;
	public static TextureRegion blackboard;
	public static TextureRegion upAGradeBoxIcon;
	public static TextureRegion twitterButton;
	public static TextureRegion facebookButton;
	public static TextureRegion mine;
	public static TextureRegion mineBlinking;
	public static TextureRegion mineNotDiscovered;
	public static TextureRegion mineGreen;
	public static TextureRegion powerGenerator;
	public static TextureRegion electronicParts;
	public static TextureRegion electronicPartsYellowOutline;
	public static TextureRegion electronicPartsGreyOutline;
	public static TextureRegion doorElevatorPad;
	public static TextureRegion aimAssist;
	public static TextureRegion miniGameKey1;
	public static TextureRegion miniGameKey2;
	public static TextureRegion blackBoardKeypadRegion;
	public static TextureRegion blackBoardLeftSideRegion;
	public static TextureRegion laserGun;
	public static TextureRegion laserBullet;
	public static TextureRegion bowArrow;
	public static TextureRegion arrowUp;
	public static TextureRegion lightBulbOff;
	public static TextureRegion lightBulbOn;
	public static TextureRegion zombieAssKicker3000Off;
	public static TextureRegion zombieAssKicker3000;
	public static TextureRegion robotHitRegion1;
	public static TextureRegion robotHitRegion2;
	public static TextureRegion robotHitRegion3;
	public static TextureRegion miniKeyHole;
	public static TextureRegion laserEyeShooting;
	public static TextureRegion blueBook;
	public static TextureRegion signNumber1;
	public static TextureRegion signNumber2;
	public static TextureRegion signNumber3;
	public static TextureRegion signNumber4;
	public static TextureRegion signNumber5;
	public static TextureRegion signNumber6;
	public static TextureRegion signNumber7;
	public static TextureRegion signNumber8;
	public static TextureRegion signNumber9;
	public static TextureRegion signNumber0;
	public static TextureRegion lockNumber1;
	public static TextureRegion lockNumber2;
	public static TextureRegion lockNumber3;
	public static TextureRegion lockNumber4;
	public static TextureRegion lockNumber5;
	public static TextureRegion lockNumber6;
	public static TextureRegion lockNumber7;
	public static TextureRegion lockNumber8;
	public static TextureRegion lockNumber9;
	public static TextureRegion lockNumber0;
	public static TextureRegion wallNumber0;
	public static TextureRegion wallNumber1;
	public static TextureRegion lockArrowUpButton;
	public static TextureRegion lockArrowUpButtonPressed;
	public static TextureRegion lockArrowDownButton;
	public static TextureRegion lockArrowDownButtonPressed;
	public static TextureRegion woodFloor64;
	public static TextureRegion zombieCubeShot1;
	public static TextureRegion zombieCubeShot2;
	public static TextureRegion zombieCubeShot3;
	public static TextureRegion zombieCubeShot4;
	public static TextureRegion zombieCubeShot5;
	public static TextureRegion zombieCubeShot6;
	public static TextureRegion zombieCubeShot7;
	public static TextureRegion zombieCubeShot8;
	public static TextureRegion zombieCubeShot9;
	public static TextureRegion zombieCubeShot10;
	public static TextureRegion zombieCubeDie1;
	public static TextureRegion zombieCubeDie2;
	public static TextureRegion zombieCubeDie3;
	public static TextureRegion zombieCubeDie4;
	public static TextureRegion zombieCubeDie5;
	public static TextureRegion zombieCubeDie6;
	public static TextureRegion zombieCubeDie7;
	public static TextureRegion zombieCubeDie8;
	public static TextureRegion zombieCubeDie9;
	public static TextureRegion zombieCubeDie10;
	public static TextureRegion trapDestroyed1;
	public static TextureRegion trapDestroyed2;
	public static TextureRegion trapDestroyed3;
	public static TextureRegion trapDestroyed4;
	public static TextureRegion trapDestroyed5;
	public static TextureRegion trapDestroyed6;
	public static TextureRegion trapDestroyed7;
	public static TextureRegion trapDestroyed8;
	public static TextureRegion trapDestroyed9;
	public static TextureRegion doorLock;
	public static TextureRegion crackedWallDialog1;
	public static TextureRegion crackedWallDialog2;
	public static TextureRegion crackedWallDialog3;
	public static TextureRegion crackedWallDialog4;
	public static TextureRegion crackedWallDialog5;
	public static TextureRegion crackedWallDialog6;
	/**
	 * Assigned only by loadHouseAssets, so it is null until that method has run once.
	 */
	public static Animation<TextureRegion> speakingBubbleAnimation;
	public static TextureRegion miniGameKeyCard;
	public static TextureRegion labCutsceneTalk1Bubble1;
	public static TextureRegion labCutsceneTalk1Bubble2;
	public static TextureRegion labCutsceneTalk1Bubble3;
	public static TextureRegion labCutsceneTalk1Bubble4;
	public static TextureRegion labCutsceneTalk1Bubble5;
	public static TextureRegion labCutsceneTalk2Bubble1;
	public static TextureRegion labCutsceneTalk2Bubble2;
	public static TextureRegion labCutsceneTalk2Bubble3;
	public static TextureRegion labCutsceneTalk2Bubble4;
	public static TextureRegion fuseIcon;
	public static TextureRegion teleporterActive1;
	public static TextureRegion teleporterActive2;
	public static TextureRegion teleporterActive3;
	public static TextureRegion codeLightOff;
	public static TextureRegion codeLightOn;
	public static TextureRegion keyPadCe;
	public static TextureRegion keyPadButton;
	public static TextureRegion keyPadButtonPressed;
	public static TextureRegion blackboard0;
	public static TextureRegion blackboard1;
	public static TextureRegion blackboardLittle2;
	public static TextureRegion fuse1;
	public static TextureRegion fuse2;
	public static TextureRegion fuse3;
	public static TextureRegion blackBoardObjectRegion;
	public static TextureRegion FuseBoxDialog1;
	public static TextureRegion FuseBoxDialog2;
	public static TextureRegion greenDot;
	/**
	 * levelUpBar spans the full 256 pixel width of spriteSheet5's top row. levelUpYellow is a
	 * 32x32 cell directly below it.
	 */
	public static TextureRegion levelUpBar;
	public static TextureRegion levelUpYellow;
	public static TextureRegion slimeZombieCube1;
	public static TextureRegion slimeZombieCube2;
	public static TextureRegion slimeZombieCube3;
	public static TextureRegion slimeZombieCube4;
	public static TextureRegion redZombieCube1;
	public static TextureRegion redZombieCube2;
	public static TextureRegion redZombieCube3;
	public static TextureRegion redZombieCube4;
	public static TextureRegion bowIcon;
	public static TextureRegion bazookaIcon;
	public static TextureRegion blackScoreTextLineRegion;
	public static TextureRegion whiteScoreTextLineRegion;
	public static TextureRegion flappyCirclePlayer1;
	public static TextureRegion flappyCirclePlayer2;
	public static TextureRegion flappyWall;
	public static TextureRegion flappyCirclePlayerDead;
	public static TextureRegion flappyGameOverText;
	public static TextureRegion flappyTapToRestartText;
	public static TextureRegion flappyTapToStartText;
	public static TextureRegion flappyWinnerText;
	public static TextureRegion arrowRound;
	public static TextureRegion houseMapCompletedIcon;
	public static TextureRegion labMapCompletedIcon;
	public static TextureRegion planeMapCompletedIcon;
	public static TextureRegion survivalMapSelectRegion;
	public static TextureRegion mapIcon1;
	public static TextureRegion mapIcon2;
	public static TextureRegion mapIcon3;
	public static TextureRegion mapIcon4;
	public static TextureRegion cutscene1Talk1;
	public static TextureRegion cutscene1Talk2;
	public static TextureRegion cutscene1Talk3;
	public static TextureRegion cutscene1Talk4;
	public static TextureRegion cutscene1Talk5;
	public static TextureRegion cutscene1Talk6;
	public static TextureRegion cutscene1Talk7;
	public static TextureRegion cutscene1Talk8;
	public static TextureRegion cutscene1Talk9;
	public static TextureRegion cutscene1Talk10;
	public static TextureRegion cutscene2Talk1;
	public static TextureRegion cutscene2Talk2;
	public static TextureRegion cutscene2Talk3;
	public static TextureRegion cutscene2Talk4;
	public static TextureRegion cutscene2Talk5;
	public static TextureRegion cutscene2Talk6;
	public static TextureRegion cutscene2Talk7;
	public static TextureRegion cutscene2Talk8;
	public static TextureRegion planeCrashDialog1;
	public static TextureRegion planeCrashDialog2;
	public static TextureRegion planeCrashDialog3;
	public static TextureRegion planeCrashDialog4;
	public static TextureRegion planePickUpWeaponDialog1;
	public static TextureRegion planePickUpWeaponDialog2;
	public static TextureRegion planePickUpWeaponDialog3;
	public static TextureRegion rocketBullet;
	public static TextureRegion type3ZombieCube;
	public static TextureRegion slimeGoo1;
	public static TextureRegion slimeGoo2;
	public static TextureRegion slimeGoo3;
	public static TextureRegion slimeGoo4;
	public static TextureRegion slimeGoo5;
	public static TextureRegion slimeGoo6;
	public static TextureRegion bulletProofVest1;
	public static TextureRegion bulletProofVest2;
	public static TextureRegion bulletProofVest3;
	public static TextureRegion metalHeart;
	/**
	 * Achievement icons are 32x32 cells on achievementSpriteSheet, eight to a row, starting at y
	 * 32 below the 256x32 achievementOverlay strip.
	 */
	public static TextureRegion pointCollector10000Icon;
	public static TextureRegion pointCollector100000Icon;
	public static TextureRegion pointCollector1000000Icon;
	public static TextureRegion foundAllTheTrapsIcon;
	public static TextureRegion foundLabSecretIcon;
	public static TextureRegion reachedLevel10Icon;
	public static TextureRegion reachedLevel25Icon;
	public static TextureRegion reachedLevel50Icon;
	public static TextureRegion reachedLevel100Icon;
	public static TextureRegion reachedPlayerLevel10Icon;
	public static TextureRegion reachedPlayerLevel25Icon;
	public static TextureRegion reachedPlayerLevel50Icon;
	public static TextureRegion killed100ZCIcon;
	public static TextureRegion killed1000ZCIcon;
	public static TextureRegion killed10000ZCIcon;
	public static TextureRegion killed100000ZCIcon;
	public static TextureRegion fullyWeaponUpgradeIcon;
	public static TextureRegion fullyUpgradedHealthKitIcon;
	public static TextureRegion fullyLuckUpgradedIcon;
	public static TextureRegion consolationPrizeIcon;
	public static TextureRegion cubelockHolmesIcon;
	public static TextureRegion onlyTheBeginningIcon;
	public static TextureRegion neverAgainIcon;
	public static TextureRegion warmUpIcon;
	public static TextureRegion binaryExpertIcon;
	public static TextureRegion bugAbuserIcon;
	public static TextureRegion machineGunMasterIcon;
	public static TextureRegion rifleMasterIcon;
	public static TextureRegion bowMasterIcon;
	public static TextureRegion shotgunMasterIcon;
	public static TextureRegion uziMasterIcon;
	public static TextureRegion bazookaMasterIcon;
	public static TextureRegion achievementOverlay;
	public static TextureRegion revolver;
	public static TextureRegion revolverMasterIcon;
	public static TextureRegion casinoMapCompletedIcon;
	public static TextureRegion casinoCutsceneTalk2Bubble1;
	public static TextureRegion casinoCutsceneTalk2Bubble2;
	public static TextureRegion casinoCutsceneTalk2Bubble3;
	public static TextureRegion casinoCutsceneTalk2Bubble4;
	public static TextureRegion elevatorButton;
	public static TextureRegion elevatorButtonPressed;
	public static TextureRegion autoPilotButtonsSetRegion1;
	public static TextureRegion autoPilotButtonsSetRegion2;
	
	
	/**
	 * load builds all of these except speakingBubbleAnimation (loadHouseAssets),
	 * teleporterActiveAnim and fuseAnim (loadLabAssets), and planeMotorWingAnimation and
	 * flappyCirclePlayerAnimation (loadPlaneAssets). Frame duration is the first constructor
	 * argument, so the length of one pass is that value times the frame count.
	 */
	public static Animation<TextureRegion> tapToReloadAnimation;
	public static Animation<TextureRegion> ammoBlinking;
	public static Animation<TextureRegion> playerHandAnimation;
	public static Animation<TextureRegion> smokeAnim;
	public static Animation<TextureRegion> healthHUDAnim;
	public static Animation<TextureRegion> healthKitAnim;
	public static Animation<TextureRegion> doublePointsAnim;
	public static Animation<TextureRegion> speedBoostAnim;
	public static Animation<TextureRegion> inviPotionAnim;
	public static Animation<TextureRegion> keyAnimation;
	public static Animation<TextureRegion> pointDotAnim;
	public static Animation<TextureRegion> doublePointDotAnim;
	public static Animation<TextureRegion> doublePointsIconAnim;
	public static Animation<TextureRegion> speedBoostIconAnim;
	public static Animation<TextureRegion> inviIconAnim;
	public static Animation<TextureRegion> zombieCubeShotAnim;
	public static Animation<TextureRegion> zombieCubeDieAnim;
	public static Animation<TextureRegion> hit1;
	public static Animation<TextureRegion> hit2;
	public static Animation<TextureRegion> explosionAnim;
	public static Animation<TextureRegion> trapDestroyedAnim;
	public static Animation<TextureRegion> newRecordAnim;
	public static Animation<TextureRegion> pointingAnimation;
	public static Animation<TextureRegion> keyCardAnimation;
	public static Animation<TextureRegion> healthKitBlinking;
	public static Animation<TextureRegion> doublePointsBlinking;
	public static Animation<TextureRegion> speedBoostBlinking;
	public static Animation<TextureRegion> inviPotionBlinking;
	public static Animation<TextureRegion> robotHitAnim;
	public static Animation<TextureRegion> teleporterActiveAnim;
	public static Animation<TextureRegion> fuseAnim;
	public static Animation<TextureRegion> bulletProofVestAnim;
	public static Animation<TextureRegion> slimeGooAnimation;
	public static Animation<TextureRegion> planeMotorWingAnimation;
	public static Animation<TextureRegion> flappyCirclePlayerAnimation;

	/**
	 * The four 28x16 motor wing frames are cut by loadPlaneAssets from spriteSheet4. The two
	 * pointing frames are cut by load from the same sheet.
	 */
	public static TextureRegion planeMotorWingAnimationRegion1;
	public static TextureRegion planeMotorWingAnimationRegion2;
	public static TextureRegion planeMotorWingAnimationRegion3;
	public static TextureRegion planeMotorWingAnimationRegion4;
	public static TextureRegion pointingAnimationRegion1;
	public static TextureRegion pointingAnimationRegion2;

	/**
	 * black and white are read from their .fnt files in load. whiteUpgradeName is a second,
	 * separate copy of white that load scales down, so the scale change never affects white
	 * itself.
	 */
	public static BitmapFont black;
	public static BitmapFont white;
	public static BitmapFont whiteUpgradeName;
	public static TextureAtlas atlas;

	/**
	 * libGDX keeps a Sound fully in memory, which suits short effects that may overlap. Most are
	 * loaded in load and never freed here. teleporterSound, flappyJump and crash come from scene
	 * loaders and are freed with their scene.
	 */
	public static Sound gunShot;
	public static Sound laserGunSound;
	public static Sound buySound;
	public static Sound machineGunShot;
	public static Sound shotgunShot;
	public static Sound rifleShot;
	public static Sound dryGun;
	public static Sound reloadingSound;
	public static Sound zombieCubeHitSound;
	public static Sound barrelExploding;
	public static Sound click;
	public static Sound buzz;
	public static Sound bite;
	public static Sound zombieMoan;
	public static Sound powerUp;
	public static Sound doorOpen;
	public static Sound comedyBubble;
	public static Sound doorClose;
	public static Sound electricalDoorOpen;
	public static Sound keyOpen;
	public static Sound lockTurn;
	public static Sound powerOn;
	public static Sound placeDown;
	public static Sound clink;
	public static Sound robotBoot;
	public static Sound robotLaser;
	public static Sound teleporterSound;
	public static Sound flappyJump;
	public static Sound crash;
	public static Sound bowShoot;
	public static Sound bazookaShoot;
	public static Sound beep;
	public static Sound applause;
	
	/**
	 * libGDX streams a Music from its file instead of holding it all in memory. All six tracks are
	 * opened in load, and no method in this class disposes them.
	 */
	public static Music suspense;
	public static Music song2;
	public static Music song3;
	public static Music mainTheme;
	public static Music wind;
	public static Music bossTheme;

	/**
	 * loadLabAssets fills this with the ten lockNumber regions in key order 1 to 9, then 0.
	 * disposeLabAssets clears it, so a later lab load starts again from an empty list and the list
	 * keeps ten entries.
	 */
	public static LinkedList<TextureRegion> keyPadButtonNumberList = new LinkedList<TextureRegion>();
	/**
	 * Appended to by the two grid loops in load, which add 56 regions per call. boxTextAnim is
	 * built from whatever it holds at that moment.
	 */
	public static Array<TextureRegion> BoxText = new Array<TextureRegion>();
	/**
	 * Each loadLabAssets call appends ten 20x32 regions. The one at index k starts at x = 21k on
	 * row 192 of miniGameSpriteSheet.
	 */
	public static LinkedList<TextureRegion> keyPadNumberList = new LinkedList<TextureRegion>();

	/**
	 * Settings store opened by load. Its name depends on the fullVersion flag, so the two builds
	 * keep separate settings on the same device.
	 */
	public static Preferences prefs;

	/**
	 * The three save stores have fixed names that do not depend on fullVersion, so both builds
	 * read and write the same save slots.
	 */
	public static Preferences savePrefs1;
	public static Preferences savePrefs2;
	public static Preferences savePrefs3;


	/**
	 * Default volumes on the 0 to 1 scale that libGDX Sound.play accepts. Nothing in this class
	 * reads or changes them.
	 */
	public static float clickVolume = 0.5f;
	public static float shootingVolume = 0.25f;
	public static float reloadingVolume = 0.5f;
	public static float zombieCubeHitVolume = 0.5f;
	public static float barrelExplodingVolume = 0.5f;
	public static float buyVolume = 0.3f;
	public static float buzzVolume = 0.3f;
	public static float biteVolume = 0.5f;
	public static float zombieMoanVolume = 0.5f;
	public static float powerUpVolume = 0.25f;
	public static float doorVolume = 0.5f;

	/**
	 * Starts true because no main menu picture is loaded yet. doMainMenuPictures sets it to false
	 * and disposeMainMenuPictures sets it back to true, so it records which of the two ran last.
	 */
	public static boolean mainMenuPicturesDisposed = true;

	/**
	 * The path is taken as given, relative to the internal asset root. A new Texture uploads its
	 * image to the GPU at once, so this only works on the render thread after the GL context
	 * exists. A missing file throws an exception.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Prefixes the main menu picture folder, so callers pass only a file name. doMainMenuPictures
	 * passes names such as "7.png".
	 */
	public static Texture loadTextureMainMenuPicture(String file) {
		return new Texture(Gdx.files.internal("data/MainMenuPictures/" + file));
	}

	/**
	 * Prefixes the sound folder. The file name must include its extension, because both .mp3 and
	 * .wav files are loaded through this method.
	 */
	public static Sound loadSound(String file) {
		return Gdx.audio.newSound(Gdx.files.internal("data/Sounds/" + file));
	}

	/**
	 * Uses the same sound folder as loadSound, but returns a streamed Music instead of an
	 * in-memory Sound.
	 */
	public static Music loadMusic(String file) {
		return Gdx.audio.newMusic(Gdx.files.internal("data/Sounds/" + file));
	}

	/**
	 * Created by doMainMenuPictures, one for each of the four random pictures.
	 */
	public static MainScreenPicture mainMenuPicture1Class;
	public static MainScreenPicture mainMenuPicture2Class;
	public static MainScreenPicture mainMenuPicture3Class;
	public static MainScreenPicture mainMenuPicture4Class;

	/**
	 * Draws four numbers from 1 to 12, loads the picture file with each number into
	 * randomMainMenuPic1 to randomMainMenuPic4, and creates four MainScreenPicture objects. Those
	 * objects get first arguments 0, 800, 1600 and 2400, and each gets 480 as its second argument.
	 * The flag is cleared first, and disposeMainMenuPictures frees the four textures and sets the
	 * flag again.
	 */
	public static void doMainMenuPictures(){
		mainMenuPicturesDisposed = false;
		
		//Setup random main menu screen pics
		Random randomGenerator = new Random();
		// nextInt(12) returns 0 to 11, and adding 1 gives 1 to 12. That range matches the picture
		// files 1.png to 12.png.
		int randomNumber1 = randomGenerator.nextInt(12) + 1;
		int randomNumber2 = randomGenerator.nextInt(12) + 1;
		int randomNumber3 = randomGenerator.nextInt(12) + 1;
		int randomNumber4 = randomGenerator.nextInt(12) + 1;
		
		// Each of the last three numbers is drawn again at most once, if it equals any other
		// number at the time of its check, and the new value is kept without a second check.
		// randomNumber1 is never drawn again. For example, draws of 5, 5, 9 and 2 make
		// randomNumber2 draw again, say to 7, and then 9 and 2 are checked against 5, 7 and each
		// other.
		if (randomNumber2 == randomNumber1 || randomNumber2 == randomNumber3 || randomNumber2 == randomNumber4) randomNumber2 = randomGenerator.nextInt(12) + 1;
		if (randomNumber3 == randomNumber1 || randomNumber3 == randomNumber2 || randomNumber3 == randomNumber4) randomNumber3 = randomGenerator.nextInt(12) + 1;
		if (randomNumber4 == randomNumber1 || randomNumber4 == randomNumber2 || randomNumber4 == randomNumber3) randomNumber4 = randomGenerator.nextInt(12) + 1;
		
		// The int is turned into a file name by string concatenation, so 7 becomes "7.png" under
		// the main menu picture folder.
		randomMainMenuPic1 = loadTextureMainMenuPicture(randomNumber1 + ".png");
		randomMainMenuPic2 = loadTextureMainMenuPicture(randomNumber2 + ".png");
		randomMainMenuPic3 = loadTextureMainMenuPicture(randomNumber3 + ".png");
		randomMainMenuPic4 = loadTextureMainMenuPicture(randomNumber4 + ".png");
		
		// The first arguments are spaced 800 apart, which is the width of the 800x480 regions cut
		// elsewhere in this class. The four objects take the same order as randomMainMenuPic1 to
		// randomMainMenuPic4.
		mainMenuPicture1Class = new MainScreenPicture(0, 480);
		mainMenuPicture2Class = new MainScreenPicture(800, 480);
		mainMenuPicture3Class = new MainScreenPicture(1600, 480);
		mainMenuPicture4Class = new MainScreenPicture(2400, 480);
	}

	/**
	 * Must run before any scene loader, because those loaders cut regions from spriteSheet3,
	 * spriteSheet4, spriteSheet5 and miniGameSpriteSheet, and loadLabAssets reuses the lockNumber
	 * regions. fullVersion only picks the settings store name; the same assets load either way. No
	 * step is guarded, so a missing file throws at that point and every field assigned after it
	 * stays null.
	 */
	public static void load(boolean fullVersion) {
		
		splashTexture = loadTexture("data/Logos/splashScreenLogo.png");
		// Takes the top-left 800x480 area of the splash image as a region, so it can be drawn like
		// any other region.
		splashRegion = new TextureRegion(splashTexture, 0, 0, 800, 480);

		miniGameOverlayTexture = loadTexture("data/Misc/miniGameOverlay.png");
		craftingTextTexture = loadTexture("data/Misc/craftingText.png");
		craftingTextRegion = new TextureRegion(craftingTextTexture, 0, 0, 176, 36);
		menuOverlay = loadTexture("data/Misc/menuOverlay.png");
		explosiveAnimationTexture = loadTexture("data/Misc/explosionAnimation.png");

		// These three calls do the same thing as loadTexture, with the path written out in full.
		spriteSheet = new Texture(Gdx.files.internal("data/SpriteSheets/SpriteSheet.png"));
		spriteSheet2 = new Texture(Gdx.files.internal("data/SpriteSheets/SpriteSheet2.png"));
		spriteSheet3 = new Texture(Gdx.files.internal("data/SpriteSheets/SpriteSheet3.png"));
		miniGameSpriteSheet = loadTexture("data/MiniGame/MiniGameSpriteSheet.png");
		spriteSheet4 = loadTexture("data/SpriteSheets/SpriteSheet4.png");
		spriteSheet5 = loadTexture("data/SpriteSheets/SpriteSheet5.png");

		// spriteSheet is laid out as a grid of 32 pixel cells, with x = 32 times the column and y
		// = 32 times the row, counted from the image's top-left corner. For example, player3 is
		// column 2 of row 0, which gives x 64.
		player1 = new TextureRegion(spriteSheet, 0, 0, 32, 32);
		player2 = new TextureRegion(spriteSheet, 32, 0, 32, 32);
		player3 = new TextureRegion(spriteSheet, 64, 0, 32, 32);
		playerMetal = new TextureRegion(spriteSheet, 96, 0, 32, 32);
		playerHand = new TextureRegion(spriteSheet, 128, 0, 32, 32);
		playerHand2 = new TextureRegion(spriteSheet, 160, 0, 32, 32);
		playerHand3 = new TextureRegion(spriteSheet, 192, 0, 32, 32);
		playerHand4 = new TextureRegion(spriteSheet, 224, 0, 32, 32);
		bullet = new TextureRegion(spriteSheet, 128, 32, 32, 32);
		playerPistolHand = new TextureRegion(spriteSheet, 160, 32, 32, 32);
		playerPistolHandShoot = new TextureRegion(spriteSheet, 192, 32, 32, 32);
		playerBigGunHand = new TextureRegion(spriteSheet, 224, 32, 32, 32);
		// The shooting frame of the big gun hand sits one row below the idle frame, at the same x
		// of 224.
		playerBigGunHandShoot = new TextureRegion(spriteSheet, 224, 64, 32, 32);

		zombieCube = new TextureRegion(spriteSheet, 0, 32, 32, 32);
		zombieCube2 = new TextureRegion(spriteSheet, 32, 32, 32, 32);
		zombieCube3 = new TextureRegion(spriteSheet, 64, 32, 32, 32);
		zombieCube4 = new TextureRegion(spriteSheet, 96, 32, 32, 32);
		heartFull1 = new TextureRegion(spriteSheet, 0, 64, 32, 32);
		heartFull2 = new TextureRegion(spriteSheet, 32, 64, 32, 32);
		heartEmpty = new TextureRegion(spriteSheet, 0, 96, 32, 32);
		// An empty cell reused as the off frame of every blinking animation below. Drawing it
		// hides the sprite without any special case in the drawing code.
		blank = new TextureRegion(spriteSheet, 224, 192, 32, 32);
		pointDot1 = new TextureRegion(spriteSheet, 0, 160, 32, 32);
		pointDot2 = new TextureRegion(spriteSheet, 32, 160, 32, 32);
		pointDot3 = new TextureRegion(spriteSheet, 64, 160, 32, 32);
		doublePointDot1 = new TextureRegion(spriteSheet, 0, 192, 32, 32);
		doublePointDot2 = new TextureRegion(spriteSheet, 32, 192, 32, 32);
		doublePointDot3 = new TextureRegion(spriteSheet, 64, 192, 32, 32);

		healthKit1 = new TextureRegion(spriteSheet, 32, 96, 32, 32);
		healthKit2 = new TextureRegion(spriteSheet, 64, 96, 32, 32);
		healthKit3 = new TextureRegion(spriteSheet, 96, 96, 32, 32);
		doublePoints1 = new TextureRegion(spriteSheet, 96, 160, 32, 32);
		doublePoints2 = new TextureRegion(spriteSheet, 128, 160, 32, 32);
		doublePoints3 = new TextureRegion(spriteSheet, 160, 160, 32, 32);
		speedBoost1 = new TextureRegion(spriteSheet, 0, 128, 32, 32);
		speedBoost2 = new TextureRegion(spriteSheet, 32, 128, 32, 32);
		speedBoost3 = new TextureRegion(spriteSheet, 64, 128, 32, 32);
		inviPotion1 = new TextureRegion(spriteSheet, 64, 64, 32, 32);
		inviPotion2 = new TextureRegion(spriteSheet, 96, 64, 32, 32);
		inviPotion3 = new TextureRegion(spriteSheet, 128, 64, 32, 32);

		// 64x64, so it covers two cells each way, from x 96 to 160 and from y 192 to 256.
		tapToReload = new TextureRegion(spriteSheet, 96, 192, 64, 64);
		ammoBox = new TextureRegion(spriteSheet, 160, 192, 32, 32);

		pistol = new TextureRegion(spriteSheet, 224, 224, 32, 32);
		uzi = new TextureRegion(spriteSheet, 192, 192, 32, 32);
		// The rifle, machine gun and shotgun regions are 64 pixels wide, two cells side by side.
		// Their drawing size differs from the 32x32 pistol and uzi regions.
		rifle = new TextureRegion(spriteSheet, 160, 224, 64, 32);
		machineGun = new TextureRegion(spriteSheet, 192, 160, 64, 32);
		shotgun = new TextureRegion(spriteSheet, 192, 128, 64, 32);

		smoke = new TextureRegion(spriteSheet, 128, 96, 32, 32);
		smoke2 = new TextureRegion(spriteSheet, 160, 96, 32, 32);
		smoke3 = new TextureRegion(spriteSheet, 192, 96, 32, 32);
		smoke4 = new TextureRegion(spriteSheet, 224, 96, 32, 32);

		// Boxes on spriteSheet2 are 32x48, so they span one and a half cells vertically.
		Up_A_GradeBox = new TextureRegion(spriteSheet2, 0, 0, 32, 48);
		weaponBox = new TextureRegion(spriteSheet2, 0, 96, 32, 48);
		BoxArrow1 = new TextureRegion(spriteSheet2, 32, 0, 20, 31);
		BoxArrow2 = new TextureRegion(spriteSheet2, 64, 0, 20, 31);
		BoxArrow3 = new TextureRegion(spriteSheet2, 96, 0, 20, 31);

		upArrow = new TextureRegion(spriteSheet2, 128, 0, 12, 16);
		// The two 11x11 level dots are stacked in one column: the empty dot at y 0 and the filled
		// dot at y 11.
		levelDotEmpty = new TextureRegion(spriteSheet2, 140, 0, 11, 11);
		levelDot = new TextureRegion(spriteSheet2, 140, 11, 11, 11);
		plusSign = new TextureRegion(spriteSheet2, 160, 0, 32, 32);
		watch = new TextureRegion(spriteSheet2, 192, 0, 32, 32);
		magazine = new TextureRegion(spriteSheet2, 224, 0, 32, 32);

		// Two cells tall, from y 96 to 160 on spriteSheet2.
		explosiveBarrel = new TextureRegion(spriteSheet2, 32, 96, 32, 64);

		// The explosion texture holds eight 64x64 frames per row. Frame n starts at x = 64 * ((n -
		// 1) % 8) and y = 64 * ((n - 1) / 8), so explosive9 wraps to x 0, y 64.
		explosive1 = new TextureRegion(explosiveAnimationTexture, 0, 0, 64, 64);
		explosive2 = new TextureRegion(explosiveAnimationTexture, 64, 0, 64, 64);
		explosive3 = new TextureRegion(explosiveAnimationTexture, 128, 0, 64, 64);
		explosive4 = new TextureRegion(explosiveAnimationTexture, 192, 0, 64, 64);
		explosive5 = new TextureRegion(explosiveAnimationTexture, 256, 0, 64, 64);
		explosive6 = new TextureRegion(explosiveAnimationTexture, 320, 0, 64, 64);
		explosive7 = new TextureRegion(explosiveAnimationTexture, 384, 0, 64, 64);
		explosive8 = new TextureRegion(explosiveAnimationTexture, 448, 0, 64, 64);
		explosive9 = new TextureRegion(explosiveAnimationTexture, 0, 64, 64, 64);
		explosive10 = new TextureRegion(explosiveAnimationTexture, 64, 64, 64, 64);
		explosive11 = new TextureRegion(explosiveAnimationTexture, 128, 64, 64, 64);

		// Same layout idea with 32 pixel frames, eight per row, so zombieCubeShot9 and
		// zombieCubeShot10 wrap onto the second row at y 32.
		zombieCubeShotAnimationTexture = loadTexture("data/Misc/zombieCubeShotAnimation.png");

		zombieCubeShot1 = new TextureRegion(zombieCubeShotAnimationTexture, 0, 0, 32, 32);
		zombieCubeShot2 = new TextureRegion(zombieCubeShotAnimationTexture, 32, 0, 32, 32);
		zombieCubeShot3 = new TextureRegion(zombieCubeShotAnimationTexture, 64, 0, 32, 32);
		zombieCubeShot4 = new TextureRegion(zombieCubeShotAnimationTexture, 96, 0, 32, 32);
		zombieCubeShot5 = new TextureRegion(zombieCubeShotAnimationTexture, 128, 0, 32, 32);
		zombieCubeShot6 = new TextureRegion(zombieCubeShotAnimationTexture, 160, 0, 32, 32);
		zombieCubeShot7 = new TextureRegion(zombieCubeShotAnimationTexture, 192, 0, 32, 32);
		zombieCubeShot8 = new TextureRegion(zombieCubeShotAnimationTexture, 224, 0, 32, 32);
		zombieCubeShot9 = new TextureRegion(zombieCubeShotAnimationTexture, 0, 32, 32, 32);
		zombieCubeShot10 = new TextureRegion(zombieCubeShotAnimationTexture, 32, 32, 32, 32);

		// Ten 32x32 frames in the same eight-per-row layout as the shot animation texture.
		zombieCubeDieAnimationTexture = loadTexture("data/Misc/zombieCubeDieAnimation.png");

		zombieCubeDie1 = new TextureRegion(zombieCubeDieAnimationTexture, 0, 0, 32, 32);
		zombieCubeDie2 = new TextureRegion(zombieCubeDieAnimationTexture, 32, 0, 32, 32);
		zombieCubeDie3 = new TextureRegion(zombieCubeDieAnimationTexture, 64, 0, 32, 32);
		zombieCubeDie4 = new TextureRegion(zombieCubeDieAnimationTexture, 96, 0, 32, 32);
		zombieCubeDie5 = new TextureRegion(zombieCubeDieAnimationTexture, 128, 0, 32, 32);
		zombieCubeDie6 = new TextureRegion(zombieCubeDieAnimationTexture, 160, 0, 32, 32);
		zombieCubeDie7 = new TextureRegion(zombieCubeDieAnimationTexture, 192, 0, 32, 32);
		zombieCubeDie8 = new TextureRegion(zombieCubeDieAnimationTexture, 224, 0, 32, 32);
		zombieCubeDie9 = new TextureRegion(zombieCubeDieAnimationTexture, 0, 32, 32, 32);
		zombieCubeDie10 = new TextureRegion(zombieCubeDieAnimationTexture, 32, 32, 32, 32);

		// Nine frames. The ninth wraps to x 0, y 32, and trapDestroyedAnim adds the blank cell
		// after it.
		trapDestroyedAnimTexture = loadTexture("data/Misc/trapDestroyedAnim.png");

		trapDestroyed1 = new TextureRegion(trapDestroyedAnimTexture, 0, 0, 32, 32);
		trapDestroyed2 = new TextureRegion(trapDestroyedAnimTexture, 32, 0, 32, 32);
		trapDestroyed3 = new TextureRegion(trapDestroyedAnimTexture, 64, 0, 32, 32);
		trapDestroyed4 = new TextureRegion(trapDestroyedAnimTexture, 96, 0, 32, 32);
		trapDestroyed5 = new TextureRegion(trapDestroyedAnimTexture, 128, 0, 32, 32);
		trapDestroyed6 = new TextureRegion(trapDestroyedAnimTexture, 160, 0, 32, 32);
		trapDestroyed7 = new TextureRegion(trapDestroyedAnimTexture, 192, 0, 32, 32);
		trapDestroyed8 = new TextureRegion(trapDestroyedAnimTexture, 224, 0, 32, 32);
		trapDestroyed9 = new TextureRegion(trapDestroyedAnimTexture, 0, 32, 32, 32);

		// Undiscovered variants of the three trap kinds. The barrel variant is 32x64, matching
		// explosiveBarrel's size.
		nailTrapNotDiscovered = new TextureRegion(spriteSheet2, 96, 160, 32, 32);
		oilTrapNotDiscovered = new TextureRegion(spriteSheet2, 96, 192, 32, 32);
		explosiveBarrelNotDiscovered = new TextureRegion(spriteSheet2, 224, 64, 32, 64);

		redBox = new TextureRegion(spriteSheet, 32, 224, 32, 32);
		greenBox = new TextureRegion(spriteSheet, 64, 224, 32, 32);

		door = new TextureRegion(spriteSheet2, 96, 64, 32, 32);
		doorSideways = new TextureRegion(spriteSheet2, 128, 64, 32, 32);

		testMapStairsUp = new TextureRegion(spriteSheet2, 192, 64, 32, 32);
		testMapStairsDown = new TextureRegion(spriteSheet2, 192, 96, 32, 32);

		speedBoostIcon = new TextureRegion(spriteSheet, 96, 128, 32, 32);
		doublePointsIcon = new TextureRegion(spriteSheet, 160, 64, 32, 32);

		inviIcon = new TextureRegion(spriteSheet, 192, 64, 32, 32);
		playerAshes = new TextureRegion(spriteSheet, 128, 128, 32, 32);
		enemyOil = new TextureRegion(spriteSheet, 160, 128, 32, 32);

		craftingIcon = new TextureRegion(spriteSheet2, 64, 96, 32, 32);

		plankIcon = new TextureRegion(spriteSheet2, 96, 96, 32, 32);
		oilIcon = new TextureRegion(spriteSheet2, 128, 96, 32, 32);
		scrapMetalIcon = new TextureRegion(spriteSheet2, 64, 128, 32, 32);
		gasIcon = new TextureRegion(spriteSheet2, 96, 128, 32, 32);

		plankIconGreyOutline = new TextureRegion(spriteSheet2, 128, 128, 32, 32);
		oilIconGreyOutline = new TextureRegion(spriteSheet2, 160, 128, 32, 32);
		scrapMetalIconGreyOutline = new TextureRegion(spriteSheet2, 192, 128, 32, 32);
		gasIconGreyOutline = new TextureRegion(spriteSheet2, 224, 128, 32, 32);

		plankIconYellowOutline = new TextureRegion(spriteSheet2, 128, 160, 32, 32);
		oilIconYellowOutline = new TextureRegion(spriteSheet2, 160, 160, 32, 32);
		scrapMetalIconYellowOutline = new TextureRegion(spriteSheet2, 192, 160, 32, 32);
		gasIconYellowOutline = new TextureRegion(spriteSheet2, 224, 160, 32, 32);

		// Nail and oil trap frames and broken states share spriteSheet2's 32 pixel grid, from row
		// 160 down to row 224.
		nailTrap = new TextureRegion(spriteSheet2, 0, 160, 32, 32);

		nailTrap2 = new TextureRegion(spriteSheet2, 0, 224, 32, 32);
		nailTrap3 = new TextureRegion(spriteSheet2, 32, 224, 32, 32);
		nailTrap4 = new TextureRegion(spriteSheet2, 64, 224, 32, 32);
		nailTrapBroken = new TextureRegion(spriteSheet2, 96, 224, 32, 32);

		oilTrap = new TextureRegion(spriteSheet2, 32, 160, 32, 32);
		oilTrapOil1 = new TextureRegion(spriteSheet2, 0, 192, 32, 32);
		oilTrapOil2 = new TextureRegion(spriteSheet2, 32, 192, 32, 32);
		oilTrapOil3 = new TextureRegion(spriteSheet2, 64, 192, 32, 32);
		oilTrapBroken = new TextureRegion(spriteSheet2, 64, 160, 32, 32);

		// The closed and open boxes are 64x64, side by side in the bottom-right quarter of
		// spriteSheet2.
		boxClosed = new TextureRegion(spriteSheet2, 128, 192, 64, 64);
		boxOpen = new TextureRegion(spriteSheet2, 192, 192, 64, 64);

		// miniGameSpriteSheet was created earlier in this method, so these regions can be cut here
		// rather than in a minigame loader.
		arrowUp = new TextureRegion(miniGameSpriteSheet, 128, 32, 32, 64);
		arrowRound = new TextureRegion(miniGameSpriteSheet, 160, 0, 64, 64);

		// Off the 32 pixel grid: the 32x32 rectangle at x 144, y 208 lies entirely inside the
		// boxClosed rectangle.
		boxIcon = new TextureRegion(spriteSheet2, 144, 208, 32, 32);

		exclamationMark = new TextureRegion(spriteSheet3, 32, 0, 32, 32);
		doorKeyhole = new TextureRegion(spriteSheet3, 64, 0, 32, 32);
		// keyIcon has the same origin as key1 and is 32 pixels tall, so it is the top half of
		// key1's 32x64 frame.
		keyIcon = new TextureRegion(spriteSheet3, 96, 0, 32, 32);

		key1 = new TextureRegion(spriteSheet3, 96, 0, 32, 64);
		key2 = new TextureRegion(spriteSheet3, 128, 0, 32, 64);
		key3 = new TextureRegion(spriteSheet3, 160, 0, 32, 64);

		// spriteSheet3 uses the same 32 pixel grid, with larger pieces such as the 64x64
		// teleporter pad covering several cells.
		fuseBox = new TextureRegion(spriteSheet3, 32, 32, 32, 32);
		teleporterPad = new TextureRegion(spriteSheet3, 192, 64, 64, 64);

		keyCard1 = new TextureRegion(spriteSheet3, 96, 64, 32, 32);
		keyCard2 = new TextureRegion(spriteSheet3, 128, 64, 32, 32);
		keyCard3 = new TextureRegion(spriteSheet3, 160, 64, 32, 32);

		electricalDoor = new TextureRegion(spriteSheet3, 64, 32, 32, 32);

		// An 18x16 rectangle inside keyCard1's cell, from x 102 to 120 and from y 64 to 80.
		keyCardIcon = new TextureRegion(spriteSheet3, 102, 64, 18, 16);

		speechBubble = new TextureRegion(spriteSheet3, 192, 192, 64, 32);
		needGasDialog = new TextureRegion(spriteSheet3, 0, 224, 64, 32);
		needFuses = new TextureRegion(spriteSheet3, 64, 224, 64, 32);

		// gear and actionButtonBackground are cut from the same rectangle, so both fields show the
		// same pixels.
		gear = new TextureRegion(spriteSheet3, 128, 224, 32, 32);
		actionButtonBackground = new TextureRegion(spriteSheet3, 128, 224, 32, 32);
		note = new TextureRegion(spriteSheet3, 160, 224, 32, 32);
		planeControlBoard = new TextureRegion(spriteSheet3, 192, 224, 32, 32);
		blackScreenRegion = new TextureRegion(spriteSheet3, 224, 224, 32, 32);

		// Loaded here and never disposed by any method of this class, like the other textures that
		// load creates.
		secondPlayerTexture = loadTexture("data/Misc/SecondPlayer.png");

		secondPlayer1 = new TextureRegion(secondPlayerTexture, 0, 0, 32, 32);
		secondPlayer2 = new TextureRegion(secondPlayerTexture, 32, 0, 32, 32);
		secondPlayer3 = new TextureRegion(secondPlayerTexture, 64, 0, 32, 32);

		// spriteSheet4 mixes 32x32 cells with wide strips: gameOverRegion and newRecord are 256x64
		// bands at y 192 and y 128.
		pauseOverlayRegion = new TextureRegion(spriteSheet4, 160, 0, 32, 32);
		blackBarRegion = new TextureRegion(spriteSheet4, 192, 0, 32, 32);
		gameOverRegion = new TextureRegion(spriteSheet4, 0, 192, 256, 64);
		newRecord = new TextureRegion(spriteSheet4, 0, 128, 256, 64);
		placeOverlayRegion = new TextureRegion(spriteSheet4, 0, 64, 32, 64);
		redScreenRegion = new TextureRegion(spriteSheet4, 64, 32, 32, 32);
		whiteScreenRegion = new TextureRegion(spriteSheet4, 96, 32, 32, 32);
		joystickPadRegion = new TextureRegion(spriteSheet4, 32, 64, 64, 64);
		dpadRegion = new TextureRegion(spriteSheet4, 96, 64, 64, 64);
		pointingAnimationRegion1 = new TextureRegion(spriteSheet4, 160, 32, 32, 32);
		pointingAnimationRegion2 = new TextureRegion(spriteSheet4, 192, 32, 32, 32);
		gameOverOverlayRegion = new TextureRegion(spriteSheet4, 224, 0, 32, 32);

		// These two regions are 32x29 instead of 32x32, three rows short of a full cell.
		whiteScoreTextLineRegion = new TextureRegion(spriteSheet4, 160, 96, 32, 29);
		blackScoreTextLineRegion = new TextureRegion(spriteSheet4, 192, 96, 32, 29);

		bookshelf = new TextureRegion(spriteSheet4, 0, 0, 64, 64);
		blackboard = new TextureRegion(spriteSheet4, 64, 0, 64, 32);

		upAGradeBoxIcon = new TextureRegion(spriteSheet4, 128, 0, 32, 64);

		// The lock digits are packed edge to edge with widths from 13 to 20. Each x is the
		// previous x plus the previous width: 0+13=13, 13+20=33, 33+18=51, and so on up to
		// 165+19=184, where the signNumber digits begin.
		lockNumber1 = new TextureRegion(miniGameSpriteSheet, 0, 224, 13, 32);
		lockNumber2 = new TextureRegion(miniGameSpriteSheet, 13, 224, 20, 32);
		lockNumber3 = new TextureRegion(miniGameSpriteSheet, 33, 224, 18, 32);
		lockNumber4 = new TextureRegion(miniGameSpriteSheet, 51, 224, 19, 32);
		lockNumber5 = new TextureRegion(miniGameSpriteSheet, 70, 224, 19, 32);
		lockNumber6 = new TextureRegion(miniGameSpriteSheet, 89, 224, 19, 32);
		lockNumber7 = new TextureRegion(miniGameSpriteSheet, 108, 224, 20, 32);
		lockNumber8 = new TextureRegion(miniGameSpriteSheet, 128, 224, 18, 32);
		lockNumber9 = new TextureRegion(miniGameSpriteSheet, 146, 224, 19, 32);
		lockNumber0 = new TextureRegion(miniGameSpriteSheet, 165, 224, 19, 32);

		// The laser gun is 64x32 and its bullet a single 32x32 cell, both on spriteSheet3.
		laserGun = new TextureRegion(spriteSheet3, 32, 192, 64, 32);
		laserBullet = new TextureRegion(spriteSheet3, 96, 192, 32, 32);

		// spriteSheet5 starts with the 256x32 bar across its whole width, and 32 pixel cells
		// continue below it.
		levelUpBar = new TextureRegion(spriteSheet5, 0, 0, 256, 32);
		levelUpYellow = new TextureRegion(spriteSheet5, 0, 32, 32, 32);
		bowIcon = new TextureRegion(spriteSheet5, 32, 32, 32, 32);
		bazookaIcon = new TextureRegion(spriteSheet5, 64, 32, 64, 32);
		bowArrow = new TextureRegion(spriteSheet5, 32, 64, 32, 32);
		redZombieCube1 = new TextureRegion(spriteSheet5, 128, 32, 32, 32);
		redZombieCube2 = new TextureRegion(spriteSheet5, 160, 32, 32, 32);
		redZombieCube3 = new TextureRegion(spriteSheet5, 192, 32, 32, 32);
		redZombieCube4 = new TextureRegion(spriteSheet5, 224, 32, 32, 32);

		slimeZombieCube1 = new TextureRegion(spriteSheet5, 128, 64, 32, 32);
		slimeZombieCube2 = new TextureRegion(spriteSheet5, 160, 64, 32, 32);
		slimeZombieCube3 = new TextureRegion(spriteSheet5, 192, 64, 32, 32);
		slimeZombieCube4 = new TextureRegion(spriteSheet5, 224, 64, 32, 32);

		rocketBullet = new TextureRegion(spriteSheet5, 64, 64, 32, 32);

		// Slime goo frames are 64x64, four per row, so the fifth and sixth wrap onto the row at y
		// 160.
		slimeGoo1 = new TextureRegion(spriteSheet5, 0, 96, 64, 64);
		slimeGoo2 = new TextureRegion(spriteSheet5, 64, 96, 64, 64);
		slimeGoo3 = new TextureRegion(spriteSheet5, 128, 96, 64, 64);
		slimeGoo4 = new TextureRegion(spriteSheet5, 192, 96, 64, 64);
		slimeGoo5 = new TextureRegion(spriteSheet5, 0, 160, 64, 64);
		slimeGoo6 = new TextureRegion(spriteSheet5, 64, 160, 64, 64);

		metalHeart = new TextureRegion(spriteSheet5, 224, 160, 32, 32);

		bulletProofVest1 = new TextureRegion(spriteSheet5, 128, 160, 32, 32);
		bulletProofVest2 = new TextureRegion(spriteSheet5, 160, 160, 32, 32);
		bulletProofVest3 = new TextureRegion(spriteSheet5, 192, 160, 32, 32);

		// Shares row 64 with the bow arrow, rocket and revolver cells to its right.
		type3ZombieCube = new TextureRegion(spriteSheet5, 0, 64, 32, 32);
		
		twitterButton = new TextureRegion(spriteSheet4, 224, 32, 32, 32);
		facebookButton = new TextureRegion(spriteSheet4, 224, 96, 32, 32);

		// Loaded here because the achievement regions below must exist before any screen can show
		// them.
		achievementSpriteSheet = loadTexture("data/SpriteSheets/achievementSpriteSheet.png");
		
		// The 256x32 overlay strip fills the top row, so the icon rows start at y 32 and step by
		// 32, eight icons per row.
		achievementOverlay = new TextureRegion(achievementSpriteSheet, 0, 0, 256, 32);
		
		onlyTheBeginningIcon = new TextureRegion(achievementSpriteSheet, 0, 32, 32, 32);
		killed100ZCIcon = new TextureRegion(achievementSpriteSheet, 32, 32, 32, 32);
		killed1000ZCIcon = new TextureRegion(achievementSpriteSheet, 64, 32, 32, 32);
		killed10000ZCIcon = new TextureRegion(achievementSpriteSheet, 96, 32, 32, 32);
		killed100000ZCIcon = new TextureRegion(achievementSpriteSheet, 128, 32, 32, 32);
		warmUpIcon = new TextureRegion(achievementSpriteSheet, 160, 32, 32, 32);
		houseMapCompletedIcon = new TextureRegion(achievementSpriteSheet, 192, 32, 32, 32);
		labMapCompletedIcon = new TextureRegion(achievementSpriteSheet, 224, 32, 32, 32);
		planeMapCompletedIcon = new TextureRegion(achievementSpriteSheet, 0, 64, 32, 32);
		reachedLevel10Icon = new TextureRegion(achievementSpriteSheet, 32, 64, 32, 32);
		reachedLevel25Icon = new TextureRegion(achievementSpriteSheet, 64, 64, 32, 32);
		reachedLevel50Icon = new TextureRegion(achievementSpriteSheet, 96, 64, 32, 32);
		reachedLevel100Icon = new TextureRegion(achievementSpriteSheet, 128, 64, 32, 32);
		cubelockHolmesIcon = new TextureRegion(achievementSpriteSheet, 160, 64, 32, 32);
		binaryExpertIcon = new TextureRegion(achievementSpriteSheet, 192, 64, 32, 32);
		neverAgainIcon = new TextureRegion(achievementSpriteSheet, 224, 64, 32, 32);
		consolationPrizeIcon = new TextureRegion(achievementSpriteSheet, 0, 96, 32, 32);
		reachedPlayerLevel10Icon = new TextureRegion(achievementSpriteSheet, 32, 96, 32, 32);
		reachedPlayerLevel25Icon = new TextureRegion(achievementSpriteSheet, 64, 96, 32, 32);
		reachedPlayerLevel50Icon = new TextureRegion(achievementSpriteSheet, 96, 96, 32, 32);
		foundLabSecretIcon = new TextureRegion(achievementSpriteSheet, 128, 96, 32, 32);
		fullyWeaponUpgradeIcon = new TextureRegion(achievementSpriteSheet, 160, 96, 32, 32);
		fullyLuckUpgradedIcon = new TextureRegion(achievementSpriteSheet, 192, 96, 32, 32);
		fullyUpgradedHealthKitIcon = new TextureRegion(achievementSpriteSheet, 224, 96, 32, 32);
		foundAllTheTrapsIcon = new TextureRegion(achievementSpriteSheet, 0, 128, 32, 32);
		bowMasterIcon = new TextureRegion(achievementSpriteSheet, 32, 128, 32, 32);
		rifleMasterIcon = new TextureRegion(achievementSpriteSheet, 64, 128, 32, 32);
		machineGunMasterIcon = new TextureRegion(achievementSpriteSheet, 96, 128, 32, 32);
		uziMasterIcon = new TextureRegion(achievementSpriteSheet, 128, 128, 32, 32);
		shotgunMasterIcon = new TextureRegion(achievementSpriteSheet, 160, 128, 32, 32);
		bazookaMasterIcon = new TextureRegion(achievementSpriteSheet, 192, 128, 32, 32);
		bugAbuserIcon = new TextureRegion(achievementSpriteSheet, 224, 128, 32, 32);
		pointCollector10000Icon = new TextureRegion(achievementSpriteSheet, 0, 160, 32, 32);
		pointCollector100000Icon = new TextureRegion(achievementSpriteSheet, 32, 160, 32, 32);
		pointCollector1000000Icon = new TextureRegion(achievementSpriteSheet, 64, 160, 32, 32);
		revolverMasterIcon = new TextureRegion(achievementSpriteSheet, 96, 160, 32, 32);
		casinoMapCompletedIcon = new TextureRegion(achievementSpriteSheet, 128, 160, 32, 32);

		
		// The revolver, electronic parts and mine variants fill the lower cells of spriteSheet5,
		// including the three outline states of electronicParts.
		revolver = new TextureRegion(spriteSheet5, 96, 64, 32, 32);
		electronicParts = new TextureRegion(spriteSheet5, 128, 192, 32, 32);
		electronicPartsYellowOutline = new TextureRegion(spriteSheet5, 160, 192, 32, 32);
		electronicPartsGreyOutline = new TextureRegion(spriteSheet5, 192, 192, 32, 32);
		mine = new TextureRegion(spriteSheet5, 224, 192, 32, 32);
		mineBlinking = new TextureRegion(spriteSheet5, 224, 224, 32, 32);
		mineNotDiscovered = new TextureRegion(spriteSheet5, 192, 224, 32, 32);
		mineGreen = new TextureRegion(spriteSheet5, 160, 224, 32, 32);

		// 64x32, two cells wide, on the top row of spriteSheet3.
		powerGenerator = new TextureRegion(spriteSheet3, 192, 0, 64, 32);

		doorElevatorPad = new TextureRegion(spriteSheet5, 128, 224, 32, 32);
		aimAssist = new TextureRegion(spriteSheet5, 0, 224, 32, 32);
		
		lightBulbOn = new TextureRegion(spriteSheet5, 64, 224, 32, 32);
		lightBulbOff = new TextureRegion(spriteSheet5, 32, 224, 32, 32);

		// Loaded among the textures instead of with the other sounds. Nothing after this point
		// depends on them, so their position in the method does not matter.
		robotBoot = loadSound("robotBoot.mp3");
		robotLaser = loadSound("robotLaser.mp3");

		zombieAssKicker3000Off = new TextureRegion(spriteSheet3, 64, 128, 32, 32);
		zombieAssKicker3000 = new TextureRegion(spriteSheet3, 96, 128, 32, 32);

		robotHitRegion1 = new TextureRegion(spriteSheet3, 32, 160, 32, 32);
		robotHitRegion2 = new TextureRegion(spriteSheet3, 64, 160, 32, 32);
		robotHitRegion3 = new TextureRegion(spriteSheet3, 96, 160, 32, 32);

		// Three frames at 0.05 s each, 0.15 s in total. No play mode is set, so libGDX's default
		// NORMAL mode holds the last frame after that time unless the caller asks getKeyFrame to
		// loop.
		robotHitAnim = new Animation(0.05f, robotHitRegion1, robotHitRegion2, robotHitRegion3);

		laserEyeShooting = new TextureRegion(spriteSheet3, 0, 192, 32, 32);

		// Pixel offsets for the two BoxText grid loops. drawY counts down one column, and drawX
		// moves to the next column.
		int drawX = 0;
		int drawY = 0;

		// Box text frames are cut from two grids on spriteSheet2, column by column
		for (int i = 0; i < 10; i++) {
			// Walks down one column of four 7 pixel tall frames, 8 pixels apart, so a 1 pixel gap
			// separates each frame from the next.
			for (int j = 0; j < 4; j++) {
				// The first grid starts at x 32, y 32. For column 2, row 3, drawX is 42 and drawY
				// is 24, so the frame is cut at x 74, y 56.
				tempBoxText = new TextureRegion(spriteSheet2, 32 + drawX, 32 + drawY, 20, 7);
				BoxText.add(tempBoxText);
				drawY += 8;
			}
			// Columns are 21 pixels apart for 20 pixel wide frames, a 1 pixel gap again. Resetting
			// drawY starts the next column at its top.
			drawX += 21;
			drawY = 0;
		}
		// Only drawX needs resetting here, because the last pass of the first loop already set
		// drawY back to 0.
		drawX = 0;
		// The second grid has four columns of four frames, starting at x 0, y 64, and appends
		// after the first grid's 40 frames for 56 in total.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// For column 1, row 2, drawX is 21 and drawY is 16, so the frame is cut at x 21, y
				// 80.
				tempBoxText = new TextureRegion(spriteSheet2, 0 + drawX, 64 + drawY, 20, 7);
				BoxText.add(tempBoxText);
				drawY += 8;
			}
			drawX += 21;
			drawY = 0;
		}

		// Seven frames at 0.2 s make 1.4 s. The first six show heartFull1 and only the last 0.2 s
		// shows heartFull2. No play mode is set.
		healthHUDAnim = new Animation(0.2f, heartFull1, heartFull1, heartFull1, heartFull1, heartFull1, heartFull1, heartFull2);
		healthKitAnim = new Animation(0.2f, healthKit1, healthKit2, healthKit3);
		doublePointsAnim = new Animation(0.2f, doublePoints1, doublePoints2, doublePoints3);
		speedBoostAnim = new Animation(0.2f, speedBoost1, speedBoost2, speedBoost3);
		inviPotionAnim = new Animation(0.2f, inviPotion1, inviPotion2, inviPotion3);
		keyAnimation = new Animation(0.2f, key1, key2, key3);
		pointDotAnim = new Animation(0.18f, pointDot1, pointDot2, pointDot3);
		doublePointDotAnim = new Animation(0.2f, doublePointDot1, doublePointDot2, doublePointDot3);
		// Four frames at 0.125 s make one 0.5 s pass of the hand cycle.
		playerHandAnimation = new Animation(0.125f, playerHand, playerHand2, playerHand3, playerHand4);
		// Alternates the 64x64 prompt with the blank cell every 0.3 s. No play mode is set, so
		// looping depends on the getKeyFrame call.
		tapToReloadAnimation = new Animation(0.3f, tapToReload, blank);
		smokeAnim = new Animation(0.05f, smoke, smoke2, smoke3, smoke4);
		// Three arrow frames at 0.175 s. The ping-pong mode set below turns this into a 0.7 s
		// back-and-forth cycle.
		boxArrowAnim = new Animation(0.175f, BoxArrow1, BoxArrow2, BoxArrow3);
		// libGDX copies the array's current contents into the animation, so regions added to
		// BoxText after this line would not appear in it.
		boxTextAnim = new Animation(0.2f, BoxText);
		// Eleven frames at 0.075 s make an 0.825 s explosion. No play mode is set.
		explosionAnim = new Animation(0.075f, explosive1, explosive2, explosive3, explosive4, explosive5, explosive6, explosive7, explosive8, explosive9, explosive10, explosive11);
		// zombieCubeShot10 is listed four times, so the last frame stays on screen for 0.14 s of
		// the 0.455 s total, 13 frames at 0.035 s.
		zombieCubeShotAnim = new Animation(0.035f, zombieCubeShot1, zombieCubeShot2, zombieCubeShot3, zombieCubeShot4, zombieCubeShot5, zombieCubeShot6, zombieCubeShot7, zombieCubeShot8, zombieCubeShot9, zombieCubeShot10, zombieCubeShot10, zombieCubeShot10, zombieCubeShot10);
		// Ten frames at 0.035 s give a 0.35 s death animation.
		zombieCubeDieAnim = new Animation(0.035f, zombieCubeDie1, zombieCubeDie2, zombieCubeDie3, zombieCubeDie4, zombieCubeDie5, zombieCubeDie6, zombieCubeDie7, zombieCubeDie8, zombieCubeDie9, zombieCubeDie10);

		// Both hit animations alternate two player frames ten times at 0.1 s, 1 s in total. hit1
		// uses player1 and player2, and hit2 uses player2 and player3.
		hit1 = new Animation(0.1f, player1, player2, player1, player2, player1, player2, player1, player2, player1, player2);
		hit2 = new Animation(0.1f, player2, player3, player2, player3, player2, player3, player2, player3, player2, player3);

		// Each icon alternates with the blank cell every 0.2 s. With the LOOP mode set below, it
		// shows for 0.2 s and hides for 0.2 s.
		doublePointsIconAnim = new Animation(0.2f, doublePointsIcon, blank);
		speedBoostIconAnim = new Animation(0.2f, speedBoostIcon, blank);
		inviIconAnim = new Animation(0.2f, inviIcon, blank);
		// Same on/off pattern with a slower 0.38 s step.
		newRecordAnim = new Animation(0.38f, newRecord, blank);
		// Ends on the blank cell, so once the nine frames finish after 0.75 s, the default NORMAL
		// mode leaves nothing drawn.
		trapDestroyedAnim = new Animation(0.075f, trapDestroyed1, trapDestroyed2, trapDestroyed3, trapDestroyed4, trapDestroyed5, trapDestroyed6, trapDestroyed7, trapDestroyed8, trapDestroyed9, blank);
		// The first frame is listed five times, so in one 0.9 s loop pointingAnimationRegion2
		// shows only during the last 0.15 s.
		pointingAnimation = new Animation(0.15f, pointingAnimationRegion1, pointingAnimationRegion1, pointingAnimationRegion1, pointingAnimationRegion1, pointingAnimationRegion1, pointingAnimationRegion2);
		keyCardAnimation = new Animation(0.2f, keyCard1, keyCard2, keyCard3);
		healthKitBlinking = new Animation(0.2f, healthKit1, blank);
		doublePointsBlinking = new Animation(0.2f, doublePoints1, blank);
		speedBoostBlinking = new Animation(0.2f, speedBoost1, blank);
		inviPotionBlinking = new Animation(0.2f, inviPotion1, blank);
		ammoBlinking = new Animation(0.2f, ammoBox, blank);
		
		// In LOOP_PINGPONG mode libGDX plays indices 0, 1, 2, 3, 2, 1 of these four frames. With
		// bulletProofVest2 listed twice, the screen shows vest 1, 2, 3, 2, 3, 2 in each 1.2 s
		// cycle.
		TextureRegion[] bulletProofVestFrames = {bulletProofVest1, bulletProofVest2, bulletProofVest3, bulletProofVest2};
		bulletProofVestAnim = new Animation(0.2f, bulletProofVestFrames);

		// Six 64x64 frames at 0.1 s make a 0.6 s loop.
		TextureRegion[] slimeGooFrames = {slimeGoo1, slimeGoo2, slimeGoo3, slimeGoo4, slimeGoo5, slimeGoo6};
		slimeGooAnimation = new Animation(0.1f, slimeGooFrames);

		// LOOP_PINGPONG runs forward and then back without repeating the end frames. Three frames
		// play as 1, 2, 3, 2, so at 0.2 s per frame one cycle lasts 0.8 s.
		healthKitAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		doublePointsAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		speedBoostAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		inviPotionAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		keyAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		pointDotAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		doublePointDotAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		boxArrowAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		// Plain LOOP restarts from the first frame after the last one. boxTextAnim's 56 frames
		// therefore repeat every 11.2 s.
		boxTextAnim.setPlayMode(PlayMode.LOOP);
		doublePointsIconAnim.setPlayMode(PlayMode.LOOP);
		speedBoostIconAnim.setPlayMode(PlayMode.LOOP);
		inviIconAnim.setPlayMode(PlayMode.LOOP);
		newRecordAnim.setPlayMode(PlayMode.LOOP);
		pointingAnimation.setPlayMode(PlayMode.LOOP);
		keyCardAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);
		healthKitBlinking.setPlayMode(PlayMode.LOOP);
		doublePointsBlinking.setPlayMode(PlayMode.LOOP);
		speedBoostBlinking.setPlayMode(PlayMode.LOOP);
		inviPotionBlinking.setPlayMode(PlayMode.LOOP);
		ammoBlinking.setPlayMode(PlayMode.LOOP);
		slimeGooAnimation.setPlayMode(PlayMode.LOOP);
		bulletProofVestAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		
		// The false argument means the glyphs are not flipped, which suits libGDX's default y-up
		// coordinates.
		black = new BitmapFont(Gdx.files.internal("data/Fonts/black.fnt"), false);
		white = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
		whiteUpgradeName = new BitmapFont(Gdx.files.internal("data/Fonts/white.fnt"), false);
		// scale adds the amount to the current scale of 1, so upgrade names are drawn at 0.75 size
		// while white stays at 1.
		whiteUpgradeName.getData().scale(-0.25f);
		

		// Each name is resolved under the sound folder by loadSound.
		gunShot = loadSound("gunShot.mp3");
		machineGunShot = loadSound("machineGunShot.mp3");
		shotgunShot = loadSound("shotgunShot.mp3");
		rifleShot = loadSound("rifleShot.mp3");
		dryGun = loadSound("dryGun.mp3");
		reloadingSound = loadSound("reloading.mp3");
		zombieCubeHitSound = loadSound("zombieCubeHitSound.mp3");
		barrelExploding = loadSound("barrelExploding.mp3");
		click = loadSound("click.mp3");
		buySound = loadSound("buySound.mp3");
		buzz = loadSound("buzz.mp3");
		bite = loadSound("bite.mp3");
		zombieMoan = loadSound("zombieMoan.mp3");
		powerUp = loadSound("powerUp.mp3");
		doorOpen = loadSound("doorOpen.mp3");
		comedyBubble = loadSound("comedyBubble.mp3");
		doorClose = loadSound("doorClose.mp3");
		electricalDoorOpen = loadSound("electricalDoorOpen.mp3");
		keyOpen = loadSound("keyOpen.mp3");
		lockTurn = loadSound("lockTurn.mp3");
		powerOn = loadSound("powerOn.mp3");
		placeDown = loadSound("placeDown.mp3");
		clink = loadSound("clink.mp3");
		laserGunSound = loadSound("laserGun.mp3");
		bowShoot = loadSound("bowShoot.mp3");
		// The only .wav file in this list, which is why the file names passed to loadSound keep
		// their extension.
		bazookaShoot = loadSound("bazookaShoot.wav");
		beep = loadSound("beep.mp3");

		// The tracks are opened here and streamed when played. Opening them does not start
		// playback.
		suspense = loadMusic("Suspense.mp3");
		mainTheme = loadMusic("MainTheme.mp3");
		bossTheme = loadMusic("bossTheme.mp3");
		wind = loadMusic("wind.mp3");
		// Opened as a Sound, not as Music, even though it sits among the music tracks, so it is
		// held fully in memory.
		applause = loadSound("applause.mp3");
		song2 = loadMusic("Horror Music - Sam Sample.mp3");
		song3 = loadMusic("The Shaft - Robin Sample.mp3");

		// Only the store name differs between the two builds. getPreferences opens the named
		// store, and its contents persist only after a flush call.
		if (fullVersion) prefs = Gdx.app.getPreferences("Settings");
		else prefs = Gdx.app.getPreferences("SettingsFreeVersion");

		// The same three names are used in both builds, so all three slots are shared by the full
		// and free versions.
		savePrefs1 = Gdx.app.getPreferences("Save");
		savePrefs2 = Gdx.app.getPreferences("Save2");
		savePrefs3 = Gdx.app.getPreferences("Save3");
	}

	/**
	 * Cuts the key and keyhole regions from miniGameSpriteSheet, which load must have created, and
	 * loads one background texture chosen by map name. curMap must not be null, because equals is
	 * called on it.
	 */
	public static void loadOpenKeyholeMinigame(String curMap) {
		
		miniGameKey1 = new TextureRegion(miniGameSpriteSheet, 0, 0, 64, 96);
		miniGameKey2 = new TextureRegion(miniGameSpriteSheet, 64, 0, 64, 96);

		miniKeyHole = new TextureRegion(miniGameSpriteSheet, 0, 96, 96, 96);

		// Both maps store their texture in houseKeyOpenTexture. Any other name loads nothing, so
		// the field keeps its previous value.
		if (curMap.equals("House"))
			houseKeyOpenTexture = loadTexture("data/MiniGame/HouseKeyOpen.png");
		else if (curMap.equals("Casino"))
			houseKeyOpenTexture = loadTexture("data/MiniGame/CasinoKeyOpen.png");
	}

	/**
	 * Both branches free the same field, because loadOpenKeyholeMinigame stores either map's
	 * texture there. A name other than House or Casino frees nothing.
	 */
	public static void disposeOpenKeyholeMinigame(String curMap) {
		if (curMap.equals("House"))
			houseKeyOpenTexture.dispose();
		else if (curMap.equals("Casino"))
			houseKeyOpenTexture.dispose();
	}

	/**
	 * Loads the closed and opened lock images as whole textures, with no regions cut from them.
	 * disposeShedLockTexture frees both.
	 */
	public static void loadShedLockTexture() {
		shedLockTexture = loadTexture("data/MiniGame/LockToShed.png");
		shedLockOpenedTexture = loadTexture("data/MiniGame/LockToShedOpened.png");
	}

	public static void disposeShedLockTexture() {
		shedLockTexture.dispose();
		shedLockOpenedTexture.dispose();
	}

	/**
	 * Loads one whole texture, which disposeBookshelfTexture frees.
	 */
	public static void loadBookshelfTexture() {
		bookshelfTexture = loadTexture("data/MiniGame/Bookshelf.png");
	}

	public static void disposeBookshelfTexture() {
		bookshelfTexture.dispose();
	}

	/**
	 * loadPlaneAssets fills the same two fields, so this dispose pair's disposeLabKeyTextures
	 * frees whichever pair was loaded last.
	 */
	public static void loadLabKeyTextures() {
		labKeyOpenTexture = loadTexture("data/MiniGame/LabKeyOpen.png");
		labKeyOpenOpenedTexture = loadTexture("data/MiniGame/LabKeyOpenOpened.png");
	}

	public static void disposeLabKeyTextures() {
		labKeyOpenTexture.dispose();
		labKeyOpenOpenedTexture.dispose();
	}

	/**
	 * The regions take fixed-size top-left areas, 34x282 and 601x364. The opened keypad image gets
	 * no region and is drawn as a whole texture.
	 */
	public static void loadBlackBoard() {
		blackBoardKeypadOpenedTexture = loadTexture("data/MiniGame/blackBoardKeypadOpened.png");
		blackBoardLeftSideTexture = loadTexture("data/MiniGame/blackBoardLeftSide.png");
		blackBoardLeftSideRegion = new TextureRegion(blackBoardLeftSideTexture, 0, 0, 34, 282);
		blackBoardKeypad = loadTexture("data/MiniGame/blackBoardKeypad.png");
		blackBoardKeypadRegion = new TextureRegion(blackBoardKeypad, 0, 0, 601, 364);
	}

	/**
	 * Frees all three textures made by loadBlackBoard. The two regions cut from them must not be
	 * drawn afterwards.
	 */
	public static void disposeBlackBoard() {
		blackBoardKeypadOpenedTexture.dispose();
		blackBoardLeftSideTexture.dispose();
		blackBoardKeypad.dispose();
	}

	/**
	 * A single whole-texture note image, freed by disposePlaneNote.
	 */
	public static void loadPlaneNote() {
		planeNoteTexture = loadTexture("data/MiniGame/planeNote.png");
	}

	public static void disposePlaneNote() {
		planeNoteTexture.dispose();
	}

	/**
	 * FlappyTexts stacks four 256x32 text lines at y 0, 32, 64 and 96. Each line becomes its own
	 * region.
	 */
	public static void loadFlappyCircle() {
		flappyCircleBackgroundTexture = loadTexture("data/MiniGame/flappyCircleGame.png");
		flappyCircleBackgroundOverlayTexture = loadTexture("data/MiniGame/flappyCircleGameOverlay.png");
		flappyTexts = loadTexture("data/MiniGame/FlappyTexts.png");

		flappyGameOverText = new TextureRegion(flappyTexts, 0, 0, 256, 32);
		flappyTapToRestartText = new TextureRegion(flappyTexts, 0, 32, 256, 32);
		flappyTapToStartText = new TextureRegion(flappyTexts, 0, 64, 256, 32);
		flappyWinnerText = new TextureRegion(flappyTexts, 0, 96, 256, 32);
	}

	/**
	 * Frees the three flappy textures. The player and wall regions come from miniGameSpriteSheet
	 * and stay valid.
	 */
	public static void disposeFlappyCircle() {
		flappyCircleBackgroundTexture.dispose();
		flappyCircleBackgroundOverlayTexture.dispose();
		flappyTexts.dispose();
	}

	/**
	 * The button set image holds two 90x85 buttons side by side, at x 0 and x 90.
	 */
	public static void loadAutoPilot() {
		autoPilotButton = loadTexture("data/MiniGame/autoPilotButton.png");
		autoPilotButtonsSet = loadTexture("data/MiniGame/pilotButtons.png");
		autoPilotButtonsSetRegion1 = new TextureRegion(autoPilotButtonsSet, 0, 0, 90, 85);
		autoPilotButtonsSetRegion2 = new TextureRegion(autoPilotButtonsSet, 90, 0, 90, 85);
	}

	/**
	 * Frees both auto pilot textures, which also invalidates the two regions cut from the button
	 * set.
	 */
	public static void disposeAutoPilot() {
		autoPilotButton.dispose();
		autoPilotButtonsSet.dispose();
	}

	/**
	 * The button texture stacks two 221x37 states: released at y 0 and pressed at y 37.
	 */
	public static void loadElevator() {
		elevatorPadBackground = loadTexture("data/MiniGame/elevatorPad.png");
		elevatorButtonTexture = loadTexture("data/MiniGame/elevatorButton.png");

		elevatorButton = new TextureRegion(elevatorButtonTexture, 0, 0, 221, 37);
		elevatorButtonPressed = new TextureRegion(elevatorButtonTexture, 0, 37, 221, 37);
	}

	/**
	 * Requires load to have run, because several regions come from miniGameSpriteSheet and
	 * spriteSheet3. disposeHouseAssets frees the four textures made here, while the shared-sheet
	 * regions stay drawable.
	 */
	public static void loadHouseAssets() {

		crackedWallDialogTexture = loadTexture("data/Misc/crackedWallDialog.png");

		// Six 64x32 dialog frames in a 3x2 grid: x steps 0, 64, 128 and y is 0 or 32.
		crackedWallDialog1 = new TextureRegion(crackedWallDialogTexture, 0, 0, 64, 32);
		crackedWallDialog2 = new TextureRegion(crackedWallDialogTexture, 64, 0, 64, 32);
		crackedWallDialog3 = new TextureRegion(crackedWallDialogTexture, 128, 0, 64, 32);
		crackedWallDialog4 = new TextureRegion(crackedWallDialogTexture, 0, 32, 64, 32);
		crackedWallDialog5 = new TextureRegion(crackedWallDialogTexture, 64, 32, 64, 32);
		crackedWallDialog6 = new TextureRegion(crackedWallDialogTexture, 128, 32, 64, 32);

		// Four 64x32 frames in one row, played at 1.5 s each by speakingBubbleAnimation.
		speakingBubbleAnimationTexture = loadTexture("data/Misc/speakingBubbleAnimation.png");
		speakingBubbleAnimation1 = new TextureRegion(speakingBubbleAnimationTexture, 0, 0, 64, 32);
		speakingBubbleAnimation2 = new TextureRegion(speakingBubbleAnimationTexture, 64, 0, 64, 32);
		speakingBubbleAnimation3 = new TextureRegion(speakingBubbleAnimationTexture, 128, 0, 64, 32);
		speakingBubbleAnimation4 = new TextureRegion(speakingBubbleAnimationTexture, 192, 0, 64, 32);

		blueBook = new TextureRegion(miniGameSpriteSheet, 160, 64, 32, 64);

		// Ten 3x5 digits in a grid three wide starting at x 184, y 224. Digits 1 to 3 are on the
		// first row, 4 to 6 at y 229, 7 to 9 at y 234, and 0 alone at y 239.
		signNumber1 = new TextureRegion(miniGameSpriteSheet, 184, 224, 3, 5);
		signNumber2 = new TextureRegion(miniGameSpriteSheet, 187, 224, 3, 5);
		signNumber3 = new TextureRegion(miniGameSpriteSheet, 190, 224, 3, 5);
		signNumber4 = new TextureRegion(miniGameSpriteSheet, 184, 229, 3, 5);
		signNumber5 = new TextureRegion(miniGameSpriteSheet, 187, 229, 3, 5);
		signNumber6 = new TextureRegion(miniGameSpriteSheet, 190, 229, 3, 5);
		signNumber7 = new TextureRegion(miniGameSpriteSheet, 184, 234, 3, 5);
		signNumber8 = new TextureRegion(miniGameSpriteSheet, 187, 234, 3, 5);
		signNumber9 = new TextureRegion(miniGameSpriteSheet, 190, 234, 3, 5);
		signNumber0 = new TextureRegion(miniGameSpriteSheet, 184, 239, 3, 5);

		cutscene1TalkTexture = loadTexture("data/Misc/cutscene1Talk.png");

		// Ten 64x32 frames, four to a row, so frames 5 to 8 sit at y 32 and frames 9 and 10 at y
		// 64.
		cutscene1Talk1 = new TextureRegion(cutscene1TalkTexture, 0, 0, 64, 32);
		cutscene1Talk2 = new TextureRegion(cutscene1TalkTexture, 64, 0, 64, 32);
		cutscene1Talk3 = new TextureRegion(cutscene1TalkTexture, 128, 0, 64, 32);
		cutscene1Talk4 = new TextureRegion(cutscene1TalkTexture, 192, 0, 64, 32);
		cutscene1Talk5 = new TextureRegion(cutscene1TalkTexture, 0, 32, 64, 32);
		cutscene1Talk6 = new TextureRegion(cutscene1TalkTexture, 64, 32, 64, 32);
		cutscene1Talk7 = new TextureRegion(cutscene1TalkTexture, 128, 32, 64, 32);
		cutscene1Talk8 = new TextureRegion(cutscene1TalkTexture, 192, 32, 64, 32);
		cutscene1Talk9 = new TextureRegion(cutscene1TalkTexture, 0, 64, 64, 32);
		cutscene1Talk10 = new TextureRegion(cutscene1TalkTexture, 64, 64, 64, 32);

		cutscene2TalkTexture = loadTexture("data/Misc/cutscene2Talk.png");

		// Eight frames in the same four-per-row layout, filling two rows.
		cutscene2Talk1 = new TextureRegion(cutscene2TalkTexture, 0, 0, 64, 32);
		cutscene2Talk2 = new TextureRegion(cutscene2TalkTexture, 64, 0, 64, 32);
		cutscene2Talk3 = new TextureRegion(cutscene2TalkTexture, 128, 0, 64, 32);
		cutscene2Talk4 = new TextureRegion(cutscene2TalkTexture, 192, 0, 64, 32);
		cutscene2Talk5 = new TextureRegion(cutscene2TalkTexture, 0, 32, 64, 32);
		cutscene2Talk6 = new TextureRegion(cutscene2TalkTexture, 64, 32, 64, 32);
		cutscene2Talk7 = new TextureRegion(cutscene2TalkTexture, 128, 32, 64, 32);
		cutscene2Talk8 = new TextureRegion(cutscene2TalkTexture, 192, 32, 64, 32);

		greenDot = new TextureRegion(spriteSheet3, 0, 0, 32, 31);

		// The up button's pressed state is below its released state, at y 32 under y 0, while the
		// down button's pressed state at y 64 is above its released state at y 96.
		lockArrowUpButton = new TextureRegion(miniGameSpriteSheet, 224, 0, 32, 32);
		lockArrowUpButtonPressed = new TextureRegion(miniGameSpriteSheet, 224, 32, 32, 32);
		lockArrowDownButton = new TextureRegion(miniGameSpriteSheet, 224, 96, 32, 32);
		lockArrowDownButtonPressed = new TextureRegion(miniGameSpriteSheet, 224, 64, 32, 32);

		woodFloor64 = new TextureRegion(spriteSheet3, 192, 32, 64, 32);
		doorLock = new TextureRegion(spriteSheet3, 0, 32, 32, 32);

		// Four frames at 1.5 s each make one 6 s pass. No play mode is set.
		speakingBubbleAnimation = new Animation(1.5f, speakingBubbleAnimation1, speakingBubbleAnimation2, speakingBubbleAnimation3, speakingBubbleAnimation4);
	}

	/**
	 * Requires load first, since it reuses lockNumber1 to lockNumber0 and cuts regions from
	 * miniGameSpriteSheet and spriteSheet3. disposeLabAssets frees the textures and
	 * teleporterSound created here and clears keyPadButtonNumberList.
	 */
	public static void loadLabAssets() {
		FuseBoxDialogTexture = loadTexture("data/Misc/FuseBoxDialog.png");

		FuseBoxDialog1 = new TextureRegion(FuseBoxDialogTexture, 0, 0, 64, 32);
		FuseBoxDialog2 = new TextureRegion(FuseBoxDialogTexture, 64, 0, 64, 32);

		// Fills the same field and regions as loadHouseAssets. Whichever loader ran last owns the
		// texture that the next dispose call frees.
		crackedWallDialogTexture = loadTexture("data/Misc/crackedWallDialog.png");

		crackedWallDialog1 = new TextureRegion(crackedWallDialogTexture, 0, 0, 64, 32);
		crackedWallDialog2 = new TextureRegion(crackedWallDialogTexture, 64, 0, 64, 32);
		crackedWallDialog3 = new TextureRegion(crackedWallDialogTexture, 128, 0, 64, 32);
		crackedWallDialog4 = new TextureRegion(crackedWallDialogTexture, 0, 32, 64, 32);
		crackedWallDialog5 = new TextureRegion(crackedWallDialogTexture, 64, 32, 64, 32);
		crackedWallDialog6 = new TextureRegion(crackedWallDialogTexture, 128, 32, 64, 32);
		
		blackBoardObjectTexture = loadTexture("data/MiniGame/blackBoardObject.png");
		// A fixed 487x281 area from the top-left of the blackboard object image.
		blackBoardObjectRegion = new TextureRegion(blackBoardObjectTexture, 0, 0, 487, 281);

		// loadPlaneAssets assigns this field to the same rectangle again, so either loader leaves
		// it with the same region.
		miniGameKeyCard = new TextureRegion(miniGameSpriteSheet, 192, 64, 32, 32);

		labCutsceneTalk1 = loadTexture("data/Misc/LabCutsceneTalk1.png");
		labCutsceneTalk2 = loadTexture("data/Misc/LabCutsceneTalk2.png");

		labCutsceneTalk1Bubble1 = new TextureRegion(labCutsceneTalk1, 0, 0, 64, 32);
		labCutsceneTalk1Bubble2 = new TextureRegion(labCutsceneTalk1, 64, 0, 64, 32);
		labCutsceneTalk1Bubble3 = new TextureRegion(labCutsceneTalk1, 128, 0, 64, 32);
		labCutsceneTalk1Bubble4 = new TextureRegion(labCutsceneTalk1, 192, 0, 64, 32);
		labCutsceneTalk1Bubble5 = new TextureRegion(labCutsceneTalk1, 0, 32, 64, 32);

		labCutsceneTalk2Bubble1 = new TextureRegion(labCutsceneTalk2, 0, 0, 64, 32);
		labCutsceneTalk2Bubble2 = new TextureRegion(labCutsceneTalk2, 64, 0, 64, 32);
		labCutsceneTalk2Bubble3 = new TextureRegion(labCutsceneTalk2, 128, 0, 64, 32);
		labCutsceneTalk2Bubble4 = new TextureRegion(labCutsceneTalk2, 192, 0, 64, 32);

		// Ten 20 pixel wide regions at a 21 pixel stride, so each one starts 21 pixels after the
		// previous.
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 0, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 21, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 42, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 63, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 84, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 105, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 126, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 147, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 168, 192, 20, 32));
		keyPadNumberList.add(new TextureRegion(miniGameSpriteSheet, 189, 192, 20, 32));

		keyPadCe = new TextureRegion(miniGameSpriteSheet, 193, 224, 32, 32);

		keyPadButton = new TextureRegion(miniGameSpriteSheet, 96, 96, 64, 48);
		keyPadButtonPressed = new TextureRegion(miniGameSpriteSheet, 96, 144, 64, 48);

		// The order runs 1 to 9 and then 0, so index 0 holds lockNumber1 and index 9 holds
		// lockNumber0.
		keyPadButtonNumberList.add(lockNumber1);
		keyPadButtonNumberList.add(lockNumber2);
		keyPadButtonNumberList.add(lockNumber3);
		keyPadButtonNumberList.add(lockNumber4);
		keyPadButtonNumberList.add(lockNumber5);
		keyPadButtonNumberList.add(lockNumber6);
		keyPadButtonNumberList.add(lockNumber7);
		keyPadButtonNumberList.add(lockNumber8);
		keyPadButtonNumberList.add(lockNumber9);
		keyPadButtonNumberList.add(lockNumber0);

		fuseIcon = new TextureRegion(spriteSheet3, 96, 96, 32, 32);

		// Three 32x64 fuse frames side by side, played by fuseAnim in ping-pong order.
		fuse1 = new TextureRegion(spriteSheet3, 0, 64, 32, 64);
		fuse2 = new TextureRegion(spriteSheet3, 32, 64, 32, 64);
		fuse3 = new TextureRegion(spriteSheet3, 64, 64, 32, 64);

		// The three 64x64 teleporter frames are not in one row: they sit at (128, 96), (192, 128)
		// and (128, 160) on spriteSheet3.
		teleporterActive1 = new TextureRegion(spriteSheet3, 128, 96, 64, 64);
		teleporterActive2 = new TextureRegion(spriteSheet3, 192, 128, 64, 64);
		teleporterActive3 = new TextureRegion(spriteSheet3, 128, 160, 64, 64);

		codeLightOff = new TextureRegion(spriteSheet3, 0, 128, 32, 32);
		codeLightOn = new TextureRegion(spriteSheet3, 32, 128, 32, 32);

		// Tiny glyphs: the wall digits are 5x6 with a 1 pixel gap between them, and the blackboard
		// digits are 4x8 next to a 4x5 small variant.
		wallNumber0 = new TextureRegion(spriteSheet3, 0, 160, 5, 6);
		wallNumber1 = new TextureRegion(spriteSheet3, 6, 160, 5, 6);

		blackboard0 = new TextureRegion(spriteSheet3, 0, 166, 4, 8);
		blackboard1 = new TextureRegion(spriteSheet3, 4, 166, 4, 8);
		blackboardLittle2 = new TextureRegion(spriteSheet3, 8, 169, 4, 5);

		// In ping-pong mode three frames play as 1, 2, 3, 2. That gives a 0.6 s cycle for the
		// teleporter and 0.8 s for the fuse.
		teleporterActiveAnim = new Animation(0.15f, teleporterActive1, teleporterActive2, teleporterActive3);
		fuseAnim = new Animation(0.2f, fuse1, fuse2, fuse3);

		fuseAnim.setPlayMode(PlayMode.LOOP_PINGPONG);
		teleporterActiveAnim.setPlayMode(PlayMode.LOOP_PINGPONG);

		// The only sound this loader creates, and disposeLabAssets frees it.
		teleporterSound = loadSound("teleporter.mp3");
	}

	/**
	 * Requires load first, because the motor wing, flappy and note regions come from spriteSheet4,
	 * miniGameSpriteSheet and spriteSheet3. disposePlaneAssets frees the textures and sounds made
	 * here.
	 */
	public static void loadPlaneAssets() {
		
		planeLeftWing = loadTexture("data/Misc/planeLeftWing.png");
		// Four 28x16 frames. Three share row 64 and the fourth sits at y 80 under the first.
		planeMotorWingAnimationRegion1 = new TextureRegion(spriteSheet4, 160, 64, 28, 16);
		planeMotorWingAnimationRegion2 = new TextureRegion(spriteSheet4, 192, 64, 28, 16);
		planeMotorWingAnimationRegion3 = new TextureRegion(spriteSheet4, 224, 64, 28, 16);
		planeMotorWingAnimationRegion4 = new TextureRegion(spriteSheet4, 160, 80, 28, 16);
		
		// Uses the same fields as loadLabKeyTextures, which is why disposeLabKeyTextures frees
		// these.
		labKeyOpenTexture = loadTexture("data/MiniGame/LabKeyOpen.png");
		labKeyOpenOpenedTexture = loadTexture("data/MiniGame/LabKeyOpenOpened.png");
		
		planeCrashDialogTexture = loadTexture("data/Misc/planeCrashDialog.png");
		planeCrashDialog1 = new TextureRegion(planeCrashDialogTexture, 0, 0, 64, 32);
		planeCrashDialog2 = new TextureRegion(planeCrashDialogTexture, 64, 0, 64, 32);
		planeCrashDialog3 = new TextureRegion(planeCrashDialogTexture, 128, 0, 64, 32);
		planeCrashDialog4 = new TextureRegion(planeCrashDialogTexture, 192, 0, 64, 32);
		
		flappyCirclePlayer1 = new TextureRegion(miniGameSpriteSheet, 192, 96, 32, 32);
		flappyCirclePlayer2 = new TextureRegion(miniGameSpriteSheet, 160, 128, 32, 32);
		flappyCirclePlayerDead = new TextureRegion(miniGameSpriteSheet, 192, 128, 32, 32);
		flappyWall = new TextureRegion(miniGameSpriteSheet, 224, 128, 32, 32);
		// The same rectangle that loadLabAssets assigns, so the plane scene has this region
		// whether or not the lab loaded first.
		miniGameKeyCard = new TextureRegion(miniGameSpriteSheet, 192, 64, 32, 32);
		
		planePickUpWeaponDialog = loadTexture("data/Misc/planePickUpWeaponDialog.png");
		planePickUpWeaponDialog1 = new TextureRegion(planePickUpWeaponDialog, 0, 0, 64, 32);
		planePickUpWeaponDialog2 = new TextureRegion(planePickUpWeaponDialog, 64, 0, 64, 32);
		planePickUpWeaponDialog3 = new TextureRegion(planePickUpWeaponDialog, 128, 0, 64, 32);
		
		// Reassigns note and planeControlBoard to the same rectangles load already cut, leaving
		// the regions unchanged.
		note = new TextureRegion(spriteSheet3, 160, 224, 32, 32);
		planeControlBoard = new TextureRegion(spriteSheet3, 192, 224, 32, 32);
		
		flappyCirclePlayerAnimation = new Animation(0.2f, flappyCirclePlayer1, flappyCirclePlayer2);
		// Four frames at 0.01 s make a 0.04 s loop, about 25 cycles per second.
		planeMotorWingAnimation = new Animation(0.01f, planeMotorWingAnimationRegion1, planeMotorWingAnimationRegion2, planeMotorWingAnimationRegion3, planeMotorWingAnimationRegion4);
		
		flappyCirclePlayerAnimation.setPlayMode(PlayMode.LOOP);
		planeMotorWingAnimation.setPlayMode(PlayMode.LOOP);
		
		// Both are freed again by disposePlaneAssets.
		flappyJump = loadSound("flappyJump.mp3");
		crash = loadSound("crash.mp3");
	}
	
	/**
	 * Four whole-texture help pages, freed together by disposeHelpScreenTexture.
	 */
	public static void loadHelpScreenTexture(){
		helpScreen1Texture = loadTexture("data/HelpScreens/HelpScreen1.png");
		helpScreen2Texture = loadTexture("data/HelpScreens/HelpScreen2.png");
		helpScreen3Texture = loadTexture("data/HelpScreens/HelpScreen3.png");
		helpScreen4Texture = loadTexture("data/HelpScreens/HelpScreen4.png");
	}
	
	/**
	 * Assumes loadHelpScreenTexture ran, since calling dispose on a null field throws.
	 */
	public static void disposeHelpScreenTexture(){
		helpScreen1Texture.dispose();
		helpScreen2Texture.dispose();
		helpScreen3Texture.dispose();
		helpScreen4Texture.dispose();
	}
	
	/**
	 * crackedWallDialogTexture is the same field that loadLabAssets fills, so this frees whichever
	 * copy was loaded last. The regions from shared sheets remain drawable.
	 */
	public static void disposeHouseAssets() {
		crackedWallDialogTexture.dispose();
		speakingBubbleAnimationTexture.dispose();
		cutscene1TalkTexture.dispose();
		cutscene2TalkTexture.dispose();
	}

	/**
	 * Frees the lab textures and teleporterSound. Regions cut from miniGameSpriteSheet and
	 * spriteSheet3 stay valid because those sheets belong to load.
	 */
	public static void disposeLabAssets() {
		FuseBoxDialogTexture.dispose();
		crackedWallDialogTexture.dispose();
		
		labCutsceneTalk1.dispose();
		labCutsceneTalk2.dispose();

		// Emptying the list lets the next loadLabAssets add its ten digits to an empty list
		// instead of after the old ones.
		keyPadButtonNumberList.clear();

		// robotBoot, robotLaser and laserGunSound come from load, not loadLabAssets, so they stay
		// loaded for the next game.
		teleporterSound.dispose();
	}

	/**
	 * Only the three textures and two sounds that loadPlaneAssets created are freed. Motor wing,
	 * flappy and note regions come from shared sheets and stay drawable.
	 */
	public static void disposePlaneAssets() {
		planeLeftWing.dispose();
		planeCrashDialogTexture.dispose();
		planePickUpWeaponDialog.dispose();
		flappyJump.dispose();
		crash.dispose();
	}
	
	/**
	 * Takes the top-left 800x480 of the image, the same size as the splash region.
	 */
	public static void loadSurvivalMapTexture(){
		survivalMapSelectTexture = loadTexture("data/Misc/survivalMapSelect.png");
		survivalMapSelectRegion = new TextureRegion(survivalMapSelectTexture, 0, 0, 800, 480);
	}
	
	public static void disposeSurvivalMapTexture(){
		survivalMapSelectTexture.dispose();
	}

	/**
	 * The icons have different sizes. The first row holds 179x80, 165x77 and 164x77 pieces at x 0,
	 * 179 and 344, and mapIcon4 sits under the first at y 80.
	 */
	public static void loadMapIcons(){
		mapIconsTexture = loadTexture("data/Misc/mapIcons.png");
		mapIcon1 = new TextureRegion(mapIconsTexture, 0, 0, 179, 80);
		mapIcon2 = new TextureRegion(mapIconsTexture, 179, 0, 165, 77);
		mapIcon3 = new TextureRegion(mapIconsTexture, 344, 0, 164, 77);
		mapIcon4 = new TextureRegion(mapIconsTexture, 0, 80, 179, 80);
	}
	
	/**
	 * Frees the icon texture, which invalidates all four map icon regions.
	 */
	public static void disposeMapIcons(){
		mapIconsTexture.dispose();
	}
	
	/**
	 * The flag is set before the dispose calls, so it is already true if one of those calls
	 * throws. All four textures must have been loaded by doMainMenuPictures.
	 */
	public static void disposeMainMenuPictures(){
		mainMenuPicturesDisposed = true;
		randomMainMenuPic1.dispose();
		randomMainMenuPic2.dispose();
		randomMainMenuPic3.dispose();
		randomMainMenuPic4.dispose();
	}
	
	/**
	 * Four 64x32 speech frames in one row of the casino talk image.
	 */
	public static void loadCasinoTalkTexture(){
		casinoCutsceneTalk = loadTexture("data/Misc/casinoCutsceneTalk.png");
		casinoCutsceneTalk2Bubble1 = new TextureRegion(casinoCutsceneTalk, 0, 0, 64, 32);
		casinoCutsceneTalk2Bubble2 = new TextureRegion(casinoCutsceneTalk, 64, 0, 64, 32);
		casinoCutsceneTalk2Bubble3 = new TextureRegion(casinoCutsceneTalk, 128, 0, 64, 32);
		casinoCutsceneTalk2Bubble4 = new TextureRegion(casinoCutsceneTalk, 192, 0, 64, 32);
	}
	
	/**
	 * Frees the casino talk texture, which invalidates all four bubble regions cut from it.
	 */
	public static void disposeCasinoTalkTexture(){
		casinoCutsceneTalk.dispose();
	}
	
}
