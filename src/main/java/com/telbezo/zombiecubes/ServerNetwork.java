/*
 * Defines the protocol shared by both ends of a Kryo connection: two port numbers, a protocol
 * version number, a register method and the plain message classes sent over the wire. Each message
 * is a static nested class with public fields, a public no-argument constructor that Kryo's
 * default instantiation needs to rebuild the object on receipt, and a convenience constructor for
 * the sender. register must run on each Kryo instance that reads or writes these messages before
 * traffic flows, because Kryo writes a registered class as a numeric ID rather than its name. The
 * messages share no state; each is built, sent and read on its own.
 */
package com.telbezo.zombiecubes;

import com.esotericsoftware.kryo.Kryo;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.weapon.SpawnBullet;

public class ServerNetwork {
	/**
	 * Two separate ports, 6464 and 6466, and the name marks the second as the UDP one. Both are
	 * compile-time constants, so Java inlines them into any class that reads them, and a change
	 * only takes effect in code that is recompiled.
	 */
	public final static int port = 6464;
	public final static int portUdp = 6466;

	/**
	 * Protocol number 14, an int of the same kind as the version field carried by Login; it is
	 * also inlined into readers at compile time.
	 */
	public static final int version = 14;

	/**
	 * Kryo.register(Class) hands out the next free numeric ID, so each class's ID comes from this
	 * call order, not from the order the classes are declared below. For example,
	 * SendRemovePowerUp is declared before SendPowerUpStartEffect but registered after it. Both
	 * ends must run the same sequence, and inserting, removing or reordering a line shifts the ID
	 * of every class after it.
	 */
	public static void register(Kryo kryo){
		// Classes from other packages and from ServerClient are mixed in with the nested ones, and
		// their place in this list fixes their IDs just the same.
		kryo.register(Player.class);
		kryo.register(Login.class);
		kryo.register(ServerClient.PlayerJoinLeave.class);
		kryo.register(ServerClient.MovementState.class);
		kryo.register(PlayerShoots.class);
		kryo.register(SpawnBullet.class);
		kryo.register(Controller.class);

		kryo.register(CreateBulletRender.class);
		kryo.register(RemoveBulletRender.class);

		kryo.register(OpenDoor.class);

		kryo.register(KeyPickedUp.class);

		kryo.register(SpawnTrap.class);

		kryo.register(DestroyWall.class);

		kryo.register(SendMovePlayer.class);
		kryo.register(SendSkipCutscene.class);

		kryo.register(SendInfoStuff.class);

		kryo.register(SetPlayerWeapon.class);
		kryo.register(SetPlayerWeaponDir.class);

		kryo.register(CreateZombieCubeRender.class);
		kryo.register(RemoveZombieCubeRender.class);
		kryo.register(MoveZombieCubeRender.class);

		kryo.register(SetZombieCubeRenderHealth.class);

		kryo.register(SendExplodeBarrel.class);

		kryo.register(SendNailTrapDuration.class);
		kryo.register(SendDestroyedNailTrap.class);

		kryo.register(SendOilTrapDuration.class);
		kryo.register(SendSetEnemyOil.class);

		kryo.register(SendLevelOrBoss.class);

		kryo.register(SendPowerUp.class);
		kryo.register(SendPowerUpStartEffect.class);
		kryo.register(SendRemovePowerUp.class);

		kryo.register(SendPoints.class);
		kryo.register(SendCurrentTotalPoints.class);
		kryo.register(SendPause.class);
		kryo.register(SendDisconnect.class);
		kryo.register(SendMap.class);
		kryo.register(SendPlayerHealth.class);

		kryo.register(SendMovementBookshelf.class);

		kryo.register(SendPowerGeneratorStarted.class);
		kryo.register(BulletSmokeRender.class);
		kryo.register(SendPlayerFloor.class);

		kryo.register(SendOpenBox.class);
		kryo.register(SendCloseBox.class);

		kryo.register(SendGameOver.class);
		kryo.register(FusePickedUp.class);
		kryo.register(SendStartPowerBox.class);
		kryo.register(SendLabCodes.class);
		kryo.register(SendCodeLightOnOrOff.class);
		kryo.register(SendRobotBossMsg.class);
		kryo.register(SendHordeBossStart.class);
		kryo.register(SendFlappyCircleBeat.class);
		kryo.register(SendDisablePlaneCrashing.class);
		kryo.register(SendAdjustPointLight.class);

		kryo.register(SendRobotLaser.class);

		kryo.register(SendDestroyRobot.class);

		kryo.register(SendSetWeaponLevel.class);
		kryo.register(SendPlayerSkillPointsInfo.class);
		kryo.register(SendRequireSkillPointsInfo.class);
		kryo.register(SendSpawnSlime.class);
		// Registered last, so it takes the highest ID here; a message appended after it leaves
		// every earlier ID unchanged, though both ends still need the new line.
		kryo.register(SendStartCasinoEvent.class);
	}
	
    public static class Login {
        public String name;
        public int version;
        public boolean isHost;
        
        /**
         * Kryo calls this constructor on the receiving side and then fills the public fields, so
         * until then name is null, version is 0 and isHost is false. Every message class below
         * keeps a constructor like this for the same reason.
         */
        public Login(){}
        
        public Login(String name, int version, boolean isHost){
            this.name = name;
            this.version = version;
            this.isHost = isHost;
        }
    } 
    
    /**
     * A shot described by a velocity split into x and y parts, a travel distance, a damage amount
     * and a count of enemies it may pass through. The constructor copies values as given and
     * checks no ranges, not even for zero speeds.
     */
    public static class PlayerShoots {
        public int playerId;
        public float speedX;
        public float speedY;
        public float distance;
        public float attackDamage;
        public int passThroughEnemies;
        public boolean isHost;
        
        public PlayerShoots(){}
        
        public PlayerShoots(int playerId, float speedX, float speedY, float distance, float attackDamage, int passThroughEnemies, boolean isHost){
            this.playerId = playerId;
            this.speedX = speedX;
            this.speedY = speedY;
            this.distance = distance;
            this.attackDamage = attackDamage;
            this.passThroughEnemies = passThroughEnemies;
            this.isHost = isHost;
        }
    }

	/**
	 * Starts a bullet render at a position with a velocity. stringId is the same kind of string
	 * key that RemoveBulletRender and BulletSmokeRender carry, so messages about one bullet can be
	 * matched by it.
	 */
	public static class CreateBulletRender{
		public float x;
		public float y;

		public float speedX;
		public float speedY;

		public String stringId;
		/**
		 * A free-form string rather than an enum, so sender and receiver must agree on the exact
		 * spelling.
		 */
		public String bulletType;

		public CreateBulletRender(){}

		public CreateBulletRender(float x, float y, float speedX, float speedY, String stringId, String bulletType){
			this.x = x;
			this.y = y;

			this.speedX = speedX;
			this.speedY = speedY;

			this.stringId = stringId;
			this.bulletType = bulletType;
		}
	}

	/**
	 * Carries nothing but the bullet's string key.
	 */
	public static class RemoveBulletRender{
		public String stringId;

		public RemoveBulletRender(){}

		public RemoveBulletRender(String stringId){
			this.stringId = stringId;
		}


	}

	/**
	 * door is an int index, and hostOrClientOpen is a single boolean, so only two cases can be
	 * signalled.
	 */
	public static class OpenDoor{
		public int door;
		public boolean hostOrClientOpen;

		public OpenDoor(){}

		public OpenDoor(int door, boolean hostOrClientOpen){
			this.door = door;
			this.hostOrClientOpen = hostOrClientOpen;
		}
	}

	/**
	 * Names the key by string, so the receiver must match the exact text.
	 */
	public static class KeyPickedUp{
		public String keyName;

		public KeyPickedUp(){}

		public KeyPickedUp(String keyName){
			this.keyName = keyName;
		}
	}

	/**
	 * Trap placement: a trap name, a float position, a string key and an int floor.
	 */
	public static class SpawnTrap{
		public String trapName;

		public float x;
		public float y;

		public String stringId;

		public int floor;

		public SpawnTrap(){}

		/**
		 * This form never sets floor, so it keeps Java's default of 0 and is indistinguishable on
		 * the wire from a trap placed explicitly on floor 0.
		 */
		public SpawnTrap(String stringId, String trapName, float x, float y){
			this.trapName = trapName;
			this.x = x;
			this.y = y;

			this.stringId = stringId;
		}

		public SpawnTrap(String stringId, String trapName, float x, float y, int floor){
			this.trapName = trapName;
			this.x = x;
			this.y = y;

			this.stringId = stringId;
			this.floor = floor;
		}
	}

	/**
	 * Addresses the wall by integer tile coordinates rather than float positions, so both ends
	 * must share the same tile grid.
	 */
	public static class DestroyWall{
		public int xTile;
		public int yTile;

		public DestroyWall(){}

		public DestroyWall(int xTile, int yTile){
			this.xTile = xTile;
			this.yTile = yTile;
		}
	}

	/**
	 * Float position plus an int floor, the same pairing SendPlayerFloor uses with a player ID
	 * instead of coordinates.
	 */
	public static class SendMovePlayer{
		public float x;
		public float y;

		public int floor;

		public SendMovePlayer(){}

		public SendMovePlayer(float x, float y, int floor){
			this.x = x;
			this.y = y;
			this.floor = floor;
		}
	}

	/**
	 * A default-constructed instance that is sent as-is carries false.
	 */
	public static class SendSkipCutscene {
		public boolean skipCutscene;

		public SendSkipCutscene(){}

		public SendSkipCutscene(boolean skipCutscene){
			this.skipCutscene = skipCutscene;
		}
	}

	/**
	 * Four ints sent together; the constructor stores them in argument order, first to fourth.
	 */
	public static class SendInfoStuff{
		public int signNumber1;
		public int signNumber2;
		public int signNumber3;
		public int signNumber4;

		public SendInfoStuff(){}

		public SendInfoStuff(int signNumber1, int signNumber2, int signNumber3, int signNumber4){
			this.signNumber1 = signNumber1;
			this.signNumber2 = signNumber2;
			this.signNumber3 = signNumber3;
			this.signNumber4 = signNumber4;
		}
	}

	public static class SetPlayerWeapon{
		public String weaponName;
		public int playerId;

		public SetPlayerWeapon(){}

		/**
		 * Arguments are playerId then weaponName, the reverse of the field order; their types
		 * differ, so a swapped call does not compile.
		 */
		public SetPlayerWeapon(int playerId, String weaponName){
			this.weaponName = weaponName;
			this.playerId = playerId;
		}
	}

	public static class SetPlayerWeaponDir{
		public int weaponDir;
		public int playerId;

		public SetPlayerWeaponDir(){}

		/**
		 * Both parameters are ints, so swapping them at a call site compiles and sends the
		 * direction as the player ID.
		 */
		public SetPlayerWeaponDir(int playerId, int weaponDir){
			this.weaponDir = weaponDir;
			this.playerId = playerId;
		}
	}

	/**
	 * Full starting state for one enemy render: string key, position, health, int rotation, boss
	 * flag and int type code. The move, health and remove messages that follow carry only the key
	 * and the changed values.
	 */
	public static class CreateZombieCubeRender{
		public String stringId;

		public float x;
		public float y;
		public float health;

		public int rotation;

		public boolean isBoss;

		public int type;

		public CreateZombieCubeRender(){}

		public CreateZombieCubeRender(String stringId, float x, float y, float health, int rotation, boolean isBoss, int type){
			this.stringId = stringId;
			this.x = x;
			this.y = y;
			this.health = health;
			this.rotation = rotation;
			this.isBoss = isBoss;
			this.type = type;
		}
	}

	public static class RemoveZombieCubeRender{
		public String stringId;

		public RemoveZombieCubeRender(){}

		public RemoveZombieCubeRender(String stringId){
			this.stringId = stringId;
		}
	}

	/**
	 * A movement update resends only the key and two floats instead of the whole create message.
	 */
	public static class MoveZombieCubeRender{
		public String stringId;

		public float x;
		public float y;

		public MoveZombieCubeRender(){}

		public MoveZombieCubeRender(String stringId, float x, float y){
			this.stringId = stringId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * hp is a float, like health in CreateZombieCubeRender, while player health in
	 * SendPlayerHealth is an int.
	 */
	public static class SetZombieCubeRenderHealth{
		public String stringId;

		public float hp;

		public SetZombieCubeRenderHealth(){}

		public SetZombieCubeRenderHealth(String stringId, float hp){
			this.stringId = stringId;
			this.hp = hp;
		}
	}

	public static class SendExplodeBarrel{
		public boolean explode;

		public int barrelId;

		public SendExplodeBarrel(){}

		/**
		 * barrelId comes first here although explode is declared first; the types differ, so a
		 * swap fails to compile.
		 */
		public SendExplodeBarrel(int barrelId, boolean explode){
			this.explode = explode;

			this.barrelId = barrelId;
		}
	}

	/**
	 * Nail traps split duration and destruction across this message and SendDestroyedNailTrap,
	 * both keyed by nailTrapId, while SendOilTrapDuration carries both in one.
	 */
	public static class SendNailTrapDuration{
		public int nailTrapId;

		public float duration;

		public SendNailTrapDuration(){}

		public SendNailTrapDuration(int nailTrapId, float duration){
			this.nailTrapId = nailTrapId;
			this.duration = duration;
		}
	}

	public static class SendDestroyedNailTrap{
		public int nailTrapId;

		public boolean destroyed;

		public SendDestroyedNailTrap(){}

		public SendDestroyedNailTrap(int nailTrapId, boolean destroyed){
			this.nailTrapId = nailTrapId;
			this.destroyed = destroyed;
		}
	}

	public static class SendOilTrapDuration{
		public int oilTrapId;
		public float duration;

		public boolean destroyed;

		public SendOilTrapDuration(){}

		public SendOilTrapDuration(int oilTrapId, float duration, boolean destroyed){
			this.oilTrapId = oilTrapId;
			this.duration = duration;
			this.destroyed = destroyed;
		}
	}

	/**
	 * The enemy is keyed by a String, like the render messages, whereas traps and barrels use int
	 * IDs.
	 */
	public static class SendSetEnemyOil{
		public String enemyId;

		public boolean oiled;

		public SendSetEnemyOil(){}

		public SendSetEnemyOil(String enemyId, boolean oiled){
			this.enemyId = enemyId;
			this.oiled = oiled;
		}
	}

	/**
	 * Both a level number and a boss flag are always sent, so the receiver decides which of them
	 * applies.
	 */
	public static class SendLevelOrBoss{
		public int level;
		public boolean boss;

		public SendLevelOrBoss(){}

		public SendLevelOrBoss(int level, boolean boss){
			this.level = level;
			this.boss = boss;
		}
	}

	/**
	 * powerUp is an int code; stringId is the same kind of key that SendRemovePowerUp and
	 * SendPowerUpStartEffect carry.
	 */
	public static class SendPowerUp{
		public int powerUp;

		public float x;
		public float y;

		public String stringId;

		public SendPowerUp(){}

		public SendPowerUp(int powerUp, float x, float y, String stringId){
			this.powerUp = powerUp;
			this.x = x;
			this.y = y;
			this.stringId = stringId;
		}
	}

	public static class SendRemovePowerUp{
		public String stringId;

		public SendRemovePowerUp(){}

		public SendRemovePowerUp(String stringId){
			this.stringId = stringId;
		}
	}

	public static class SendPowerUpStartEffect{
		public int powerUp;

		public String stringId;

		public SendPowerUpStartEffect(){}

		public SendPowerUpStartEffect(int powerUp, String stringId){
			this.powerUp = powerUp;
			this.stringId = stringId;
			this.stringId = stringId;
		}
	}

	/**
	 * Pairs a flag with an amount, while SendCurrentTotalPoints carries a single total; points is
	 * a plain int, and nothing here limits its sign.
	 */
	public static class SendPoints{
		public boolean addPoints;
		public int points;

		public SendPoints(){}

		public SendPoints(boolean addPoints, int points){
			this.addPoints = addPoints;
			this.points = points;
		}
	}

	public static class SendCurrentTotalPoints{
		public int points;

		public SendCurrentTotalPoints(){}

		public SendCurrentTotalPoints(int points){
			this.points = points;
		}
	}

	/**
	 * A map name with a waiting flag; the name arrives exactly as sent, so a null or misspelt name
	 * reaches the receiver unchanged.
	 */
	public static class SendMap{
		public String mapName;

		public boolean waitingForPlayer;

		public SendMap(){}

		public SendMap(String mapName, boolean waitingForPlayer){
			this.mapName = mapName;
			this.waitingForPlayer = waitingForPlayer;
		}
	}

	/**
	 * This class spells the field playerID, while other messages use playerId, so code that reads
	 * it must use this spelling.
	 */
	public static class SendPlayerHealth{
		public int playerID;

		public int health;

		public boolean invis;

		public SendPlayerHealth(){}

		public SendPlayerHealth(int playerID, int health, boolean invis){
			this.playerID = playerID;
			this.health = health;
			this.invis = invis;
		}
	}

	public static class SendMovementBookshelf{
		public boolean moveBookshelf;

		public SendMovementBookshelf(){}

		public SendMovementBookshelf(boolean moveBookshelf){
			this.moveBookshelf = moveBookshelf;
		}
	}

	/**
	 * Three independent booleans, so all eight combinations can be sent; nothing ties renderSmoke
	 * to explodeBullet.
	 */
	public static class BulletSmokeRender {

		public String stringId;

		public boolean renderSmoke;
		public boolean explodeBullet;
		public boolean isHost;

		public BulletSmokeRender(){}

		public BulletSmokeRender(String stringId, boolean renderSmoke, boolean explodeBullet, boolean isHost) {
			this.stringId = stringId;
			this.renderSmoke = renderSmoke;
			this.explodeBullet = explodeBullet;
			this.isHost = isHost;
		}
	}

	public static class SendPowerGeneratorStarted {
		public boolean startMotor;

		public SendPowerGeneratorStarted(){}

		public SendPowerGeneratorStarted(boolean startMotor) {
			this.startMotor = startMotor;
		}
	}

	/**
	 * Carries only a player ID and a floor, with no position.
	 */
	public static class SendPlayerFloor{
		public int playerId;

		public int floor;

		public SendPlayerFloor(){}

		public SendPlayerFloor(int playerId, int floor){
			this.playerId = playerId;
			this.floor = floor;
		}
	}

	/**
	 * The sender supplies randomInt, so the receiver gets the sender's number rather than drawing
	 * one of its own.
	 */
	public static class SendOpenBox{
		public int id;

		public int randomInt;

		public boolean weaponBox;

		public SendOpenBox(){}

		public SendOpenBox(int id, int randomInt, boolean weaponBox){
			this.id = id;
			this.randomInt = randomInt;
			this.weaponBox = weaponBox;
		}
	}

	/**
	 * id is the same kind of int as in SendOpenBox, and open is a separate flag.
	 */
	public static class SendCloseBox{
		public int id;

		public boolean open;

		public SendCloseBox(){}

		public SendCloseBox(int id, boolean open){
			this.id = id;
			this.open = open;
		}
	}

	/**
	 * This and the other single-boolean messages below each carry one flag, and a
	 * default-constructed instance sends false.
	 */
	public static class SendDisconnect{
		public boolean disconnect;

		public SendDisconnect(){}

		public SendDisconnect(boolean disconnect){
			this.disconnect = disconnect;
		}
	}

	public static class SendPause{
		public boolean paused;

		public SendPause(){}

		public SendPause(boolean paused){
			this.paused = paused;
		}
	}

	public static class SendGameOver{
		public boolean gameOver;

		public SendGameOver(){}

		public SendGameOver(boolean gameOver){
			this.gameOver = gameOver;
		}
	}

	public static class FusePickedUp{
		public int fuseId;

		public FusePickedUp(){}

		public FusePickedUp(int fuseId){
			this.fuseId = fuseId;
		}
	}

	public static class SendStartPowerBox{
		public boolean startPowerBox;

		public SendStartPowerBox(){}

		public SendStartPowerBox(boolean startPowerBox){
			this.startPowerBox = startPowerBox;
		}
	}

	/**
	 * Six number fields and eight binaryNumber fields, all plain ints; nothing restricts the
	 * binary ones to 0 or 1.
	 */
	public static class SendLabCodes{
		public int number1;
		public int number2;
		public int number3;
		public int number4;
		public int number5;
		public int number6;

		public int binaryNumber1;
		public int binaryNumber2;
		public int binaryNumber3;
		public int binaryNumber4;
		public int binaryNumber5;
		public int binaryNumber6;
		public int binaryNumber7;
		public int binaryNumber8;

		public SendLabCodes(){}

		/**
		 * Fourteen positional int arguments: the first six fill number1 to number6, and the last
		 * eight fill binaryNumber1 to binaryNumber8. A shifted argument still compiles and moves
		 * every later value into the wrong field.
		 */
		public SendLabCodes(int number1, int number2, int number3, int number4, int number5, int number6, int binaryNumber1, int binaryNumber2, int binaryNumber3, int binaryNumber4, int binaryNumber5, int binaryNumber6, int binaryNumber7, int binaryNumber8){
			this.number1 = number1;
			this.number2 = number2;
			this.number3 = number3;
			this.number4 = number4;
			this.number5 = number5;
			this.number6 = number6;

			this.binaryNumber1 = binaryNumber1;
			this.binaryNumber2 = binaryNumber2;
			this.binaryNumber3 = binaryNumber3;
			this.binaryNumber4 = binaryNumber4;
			this.binaryNumber5 = binaryNumber5;
			this.binaryNumber6 = binaryNumber6;
			this.binaryNumber7 = binaryNumber7;
			this.binaryNumber8 = binaryNumber8;
		}
	}

	public static class SendCodeLightOnOrOff{
		public int id;
		public boolean on;

		public SendCodeLightOnOrOff(){}

		public SendCodeLightOnOrOff(int id, boolean on){
			this.id = id;
			this.on = on;
		}
	}

	/**
	 * A snapshot of the robot's float position, int direction and int hp, all sent together in
	 * every message.
	 */
	public static class SendRobotBossMsg{
		public float x;
		public float y;
		public int dir;
		public int hp;

		public SendRobotBossMsg(){}

		public SendRobotBossMsg(float x, float y, int dir, int hp){
			this.x = x;
			this.y = y;
			this.dir = dir;
			this.hp = hp;
		}
	}

	public static class SendHordeBossStart{
		public boolean startHordeBoss;

		public SendHordeBossStart(){}

		public SendHordeBossStart(boolean startHordeBoss){
			this.startHordeBoss = startHordeBoss;
		}
	}

	public static class SendFlappyCircleBeat{
		public boolean flappyCircleBeat;

		public SendFlappyCircleBeat(){}

		public SendFlappyCircleBeat(boolean flappyCircleBeat){
			this.flappyCircleBeat = flappyCircleBeat;
		}
	}

	public static class SendDisablePlaneCrashing{
		public boolean planeFallingDown;

		public SendDisablePlaneCrashing(){}

		public SendDisablePlaneCrashing(boolean planeFallingDown){
			this.planeFallingDown = planeFallingDown;
		}
	}

	/**
	 * One float distance for each playerId.
	 */
	public static class SendAdjustPointLight{
		public int playerId;

		public float distance;

		public SendAdjustPointLight(){}

		public SendAdjustPointLight(int playerId, float distance){
			this.playerId = playerId;
			this.distance = distance;
		}
	}

	/**
	 * A shooting flag with an int direction; the direction is sent even when the flag is false.
	 */
	public static class SendRobotLaser{
		public boolean laserShooting;

		public int dir;

		public SendRobotLaser(){}

		public SendRobotLaser(boolean laserShooting, int dir){
			this.laserShooting = laserShooting;
			this.dir = dir;
		}
	}

	public static class SendDestroyRobot{
		public boolean dead;

		public SendDestroyRobot(){}

		public SendDestroyRobot(boolean dead){
			this.dead = dead;
		}
	}

	/**
	 * Addresses the weapon by name string rather than by player, together with an int level.
	 */
	public static class SendSetWeaponLevel{
		public String weaponName;

		public int level;

		public SendSetWeaponLevel(){}

		public SendSetWeaponLevel(String weaponName, int level){
			this.weaponName = weaponName;
			this.level = level;
		}
	}

	/**
	 * Four skill counters tagged with the player's name instead of an int ID.
	 */
	public static class SendPlayerSkillPointsInfo{
		public int attackSkillPoints;
		public int pointGainSkillPoints;
		public int speedSkillPoints;
		public int luckSkillPoints;

		public String playerName;

		public SendPlayerSkillPointsInfo(){}

		public SendPlayerSkillPointsInfo(int attackSkillPoints, int pointGainSkillPoints, int speedSkillPoints, int luckSkillPoints, String playerName){
			this.attackSkillPoints = attackSkillPoints;
			this.pointGainSkillPoints = pointGainSkillPoints;
			this.speedSkillPoints = speedSkillPoints;
			this.luckSkillPoints = luckSkillPoints;

			this.playerName = playerName;
		}
	}

	/**
	 * Pairs a flag with a player name, the same name key that SendPlayerSkillPointsInfo carries.
	 */
	public static class SendRequireSkillPointsInfo{
		public boolean sendInfo;

		public String playerName;

		public SendRequireSkillPointsInfo(){}

		public SendRequireSkillPointsInfo(boolean sendInfo, String playerName){
			this.sendInfo = sendInfo;
			this.playerName = playerName;
		}
	}

	public static class SendSpawnSlime{
		public float x;
		public float y;

		public SendSpawnSlime(){}

		/**
		 * The parameters are named posX and posY, so they shadow no field, and the plain
		 * assignments set x and y without a this prefix.
		 */
		public SendSpawnSlime(float posX, float posY){
			x = posX;
			y = posY;
		}
	}

	public static class SendStartCasinoEvent{
		public boolean startCasinoEvent;

		public SendStartCasinoEvent(){}

		public SendStartCasinoEvent(boolean startCasinoEvent){
			this.startCasinoEvent = startCasinoEvent;
		}
	}
}
