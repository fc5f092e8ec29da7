/*
 * Loads one of four tiled maps chosen by name and owns the interactive objects placed on it:
 * doors, stairs, boxes, keys, and per-map extras such as fuses, code lights, power generators and
 * touch objects. The expected call order is the constructor (loads the map and spawn point), then
 * createObjects (fills the lists from hard-coded positions), then loadWorldData once (applies
 * saved progress), then tick and the render methods every frame. render draws background layers
 * 0–2, the object and box render methods draw on top, and renderForeground draws layers 3–4 last.
 * Save-related state (opened door cells, destroyed wall cells, inserted fuse ids, power and code
 * flags) is kept here and exposed through getters and setters so other code can read or fill it.
 */
package com.telbezo.zombiecubes;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.telbezo.zombiecubes.mapObjects.Blackboard;
import com.telbezo.zombiecubes.mapObjects.Box;
import com.telbezo.zombiecubes.mapObjects.CodeLight;
import com.telbezo.zombiecubes.mapObjects.Door;
import com.telbezo.zombiecubes.mapObjects.Fuse;
import com.telbezo.zombiecubes.mapObjects.FuseBox;
import com.telbezo.zombiecubes.mapObjects.Key;
import com.telbezo.zombiecubes.mapObjects.MoveableBookshelf;
import com.telbezo.zombiecubes.mapObjects.PowerGenerator;
import com.telbezo.zombiecubes.mapObjects.SignCode;
import com.telbezo.zombiecubes.mapObjects.Stairs;
import com.telbezo.zombiecubes.mapObjects.Teleporter;
import com.telbezo.zombiecubes.mapObjects.TouchObject;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.LinkedList;
import java.util.Random;

/**
 * The map name given to the constructor picks which map, spawn point, objects and lights are
 * built; nearly every method branches on mapName again, so the branches must stay in step.
 */
public class World {
	/**
	 * Layer index 2 of the loaded map; checkCodeLights, loadWorldData and setElevatorUsed change
	 * the map by copying a tile from a low-coordinate cell of this same layer into target cells.
	 */
	TiledMapTileLayer layer;
	/**
	 * Layer index 0 of the loaded map, exposed through getGroundLayer and setGroundLayer.
	 */
	TiledMapTileLayer groundLayer;
	/**
	 * Only the field matching mapName is assigned by its set method; the other three map fields
	 * stay null.
	 */
	TiledMap Lab;
	TiledMap House;
	TiledMap Plane;
	TiledMap Casino;
	
	private MapProperties prop;
	/**
	 * Shares the SpriteBatch passed to the constructor, so map layers and sprites are drawn
	 * through the same batch.
	 */
	OrthogonalTiledMapRenderer mapRender;
	
	/**
	 * Compared against "Lab", "House", "Plane" and "Casino"; any other value loads no map and
	 * creates no objects.
	 */
	private String mapName;
	
	/**
	 * Spawn position, in the same pixel coordinates as the object positions in createObjects,
	 * fixed per map by the set methods.
	 */
	private int spawnX, spawnY;
	/**
	 * Read from the TMX map properties "width" and "height", which Tiled stores as counts of
	 * tiles, not pixels.
	 */
	private int mapWidth, mapHeight;
	/**
	 * Number of leading entries of destroyedWalls that loadWorldData applies; it must not exceed
	 * that list's size.
	 */
	private int wallsToDestroy = 0;
	
	//Object related
	private TouchObject touchObject, touchObject2, touchObject3, touchObject4, touchObject5, touchObject6;
	/**
	 * Built only for House and Casino; on the other maps it stays null.
	 */
	private PowerGenerator powerGenerator;
	/**
	 * Built only on the Lab map.
	 */
	private FuseBox fuseBox;
	/**
	 * Built only on the House map.
	 */
	private MoveableBookshelf moveableBookshelf;
	/**
	 * Built on Lab and House; it stays null on Plane and Casino.
	 */
	private SignCode signCode;
	/**
	 * Built only on the Lab map.
	 */
	private Blackboard blackboard;
	private Door currentDoor;
	
	//Booleans
	private boolean loadedData = false;
	/**
	 * Cleared at the start of every objectsTick, so it is true for a frame only if something sets
	 * it during that frame's object updates.
	 */
	private boolean showDoorText = false;
	/**
	 * Set at the end of createObjects, for any map name.
	 */
	private boolean objectsCreated=false;
	/**
	 * True while one light flicker is in progress; it stops objectsTick from starting another try.
	 */
	private boolean doingDimming = false;
	/**
	 * On House loads, a true value restarts the power generator.
	 */
	private boolean powerOn=false;
	/**
	 * Once true, checkCodeLights no longer compares the lights with the sign code, so its tile
	 * change and achievement happen at most once.
	 */
	private boolean codeEntered=false;
	/**
	 * The flags below are only stored and returned here.
	 */
	private boolean robotBossDefeated = false;
	private boolean houseBossDoorLocked = false;
	private boolean fuseBoxDialogRender = false;
	private boolean flappyCircleBeat = false;
	private boolean planeGoingDown = false;
	/**
	 * When true on Casino, objectsTick stops ticking all six touch objects; the setter also swaps
	 * tiles.
	 */
	private boolean elevatorUsed;
	
	//Timers
	private float timer;
	/**
	 * Value of gameScreen's timer when the current flicker started.
	 */
	private float lightDimTimer;
	/**
	 * Length of the current flicker, either 0 or 0.1 of gameScreen's timer units.
	 */
	private float randomTimer;
	
	/**
	 * Index into pointLightList of the light that is flickering.
	 */
	private int lightNumber;
	
	//Lists
	private LinkedList<Door> doorList = new LinkedList<Door>();
	/**
	 * Each entry is one end of a stair link, so most links appear as two entries.
	 */
	private LinkedList<Stairs> stairsList = new LinkedList<Stairs>();
	private LinkedList<Box> boxList = new LinkedList<Box>();
	private LinkedList<Key> keyList = new LinkedList<Key>();
	private LinkedList<Fuse> fuseList = new LinkedList<Fuse>();
	/**
	 * Filled only by addPowerLights; while it is empty, objectsTick never tries to flicker a
	 * light.
	 */
	private LinkedList<PointLight> pointLightList = new LinkedList<PointLight>();
	/**
	 * Only stored and exposed through the getter and setter.
	 */
	private LinkedList<Rectangle> collisionBoxes = new LinkedList<Rectangle>();
	/**
	 * Positions of opened doors in tile units, that is, pixel position divided by 32;
	 * loadWorldData multiplies back by 32 to find the matching door.
	 */
	private LinkedList<Vector2> openedDoorsList = new LinkedList<Vector2>();
	/**
	 * Ids of fuses already used; on a Lab load, each fuse whose id is listed is removed from the
	 * map.
	 */
	private LinkedList<Integer> addedFuseId = new LinkedList<Integer>();
	private LinkedList<Teleporter> teleporterList = new LinkedList<Teleporter>();
	/**
	 * Holds six lights on Lab, compared in order with the six sign-code numbers.
	 */
	private LinkedList<CodeLight> codeLightList = new LinkedList<CodeLight>();
	/**
	 * Cell coordinates in layer, not pixels; loadWorldData reads only the first wallsToDestroy
	 * entries.
	 */
	private LinkedList<Vector2> destroyedWalls = new LinkedList<Vector2>();
	
	//Other
	private int doorCostInfo;
	/**
	 * Only stored here; it is not passed to the map renderer.
	 */
	private float unitScale = 1f;
	
	/**
	 * Running total of frame delta times, used to pick the motor wing animation frame.
	 */
	private float wingMotorStateTime=0;
	private int secondsLeftPlaneGoingDown = 300;
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batch;
	
	/**
	 * Loads the map right away, but objects that need the player, spawn and controller from
	 * gameScreen are built later by createObjects.
	 */
	public World(ZombieCubes zombieCubes, GameScreen gameScreen, ShapeRenderer shapeRenderer, String mapName, SpriteBatch batch){
		this.zombieCubes=zombieCubes;
		this.gameScreen = gameScreen;
		this.shapeRenderer = shapeRenderer;
		this.mapName = mapName;
		this.batch = batch;
	
		// An unknown name leaves layer, groundLayer and mapRender null and the size and spawn at
		// zero.
		if(this.mapName.equals("Lab"))setLabMap();
		else if(this.mapName.equals("House")) setHouse();
		else if(this.mapName.equals("Plane")) setPlane();
		else if(this.mapName.equals("Casino")) setCasino();
	}
	
	/**
	 * Reads the map's TMX width and height (tile counts) as Integers and unboxes them into
	 * mapWidth and mapHeight.
	 */
	public void setWidthAndHeight(TiledMap map){
		prop = map.getProperties();
		mapWidth = prop.get("width", Integer.class);
		mapHeight = prop.get("height", Integer.class);
	}
	
	/**
	 * Loads the Lab TMX, makes a renderer over the shared batch, picks layers 0 and 2, reads the
	 * size and sets the spawn point.
	 */
	public void setLabMap(){
		TiledMap Lab = new TmxMapLoader().load("data/Maps/Laboratory/Laboratory.tmx");
		OrthogonalTiledMapRenderer mapRender = new OrthogonalTiledMapRenderer(Lab, batch);
		
		// Assumes the TMX has at least three tile layers in this order; layer 0 becomes the ground
		// and layer 2 becomes the editable layer.
		groundLayer = (TiledMapTileLayer)Lab.getLayers().get(0);
		layer = (TiledMapTileLayer)Lab.getLayers().get(2);
		int[] backgroundLayers = {0, 1, 2};
		int[] foregroundLayerIds = {3};
		
		setWidthAndHeight(Lab);
		
		spawnX=864;
		spawnY=1088;
		
		// Stored only after loading succeeds; the local variables shadow the fields until here.
		this.Lab = Lab;
		this.mapRender = mapRender;
	}
	
	/**
	 * Same steps as setLabMap for the House TMX, with its own spawn point.
	 */
	public void setHouse(){
		TiledMap House = new TmxMapLoader().load("data/Maps/House/House.tmx");
		OrthogonalTiledMapRenderer mapRender = new OrthogonalTiledMapRenderer(House, batch);
		
		groundLayer = (TiledMapTileLayer)House.getLayers().get(0);
		layer = (TiledMapTileLayer)House.getLayers().get(2);
		int[] backgroundLayers = {0, 1, 2};
		int[] foregroundLayerIds = {3, 4};
		
		setWidthAndHeight(House);
		
		spawnX=1056;
		spawnY=608;
		
		this.House = House;
		this.mapRender = mapRender;
	}
	
	/**
	 * Same steps as setLabMap for the Plane TMX, with its own spawn point.
	 */
	public void setPlane(){
		TiledMap Plane = new TmxMapLoader().load("data/Maps/Plane/Plane.tmx");
		OrthogonalTiledMapRenderer mapRender = new OrthogonalTiledMapRenderer(Plane, batch);
		
		groundLayer = (TiledMapTileLayer)Plane.getLayers().get(0);
		layer = (TiledMapTileLayer)Plane.getLayers().get(2);
		int[] backgroundLayers = {0, 1, 2};
		int[] foregroundLayerIds = {3, 4};
		
		setWidthAndHeight(Plane);
		
		spawnX=496;
		spawnY=864;
		
		this.Plane = Plane;
		this.mapRender = mapRender;
	}
	
	/**
	 * Same steps as setLabMap for the Casino TMX, with its own spawn point.
	 */
	public void setCasino(){
		TiledMap Casino = new TmxMapLoader().load("data/Maps/Casino/Casino.tmx");
		OrthogonalTiledMapRenderer mapRender = new OrthogonalTiledMapRenderer(Casino, batch);
		
		groundLayer = (TiledMapTileLayer)Casino.getLayers().get(0);
		layer = (TiledMapTileLayer)Casino.getLayers().get(2);
		int[] backgroundLayers = {0, 1, 2};
		int[] foregroundLayerIds = {3, 4};
		
		setWidthAndHeight(Casino);
		
		spawnX=448;
		spawnY=448;
		
		this.Casino = Casino;
		this.mapRender = mapRender;
	}
	
	/**
	 * The whole per-frame world update is the object update.
	 */
	public void tick(OrthographicCamera camera){
		objectsTick(camera);
	}
	
	/**
	 * Updates the shared lists first, then the objects that exist only on the current map, then
	 * runs the light flicker state machine.
	 */
	public void objectsTick(OrthographicCamera camera){
		// Cleared before the updates so that any object setting it during this tick decides the
		// frame's value.
		showDoorText = false;
		
		for(int i=0; i<doorList.size(); i++){
			// Doors receive gameScreen's own camera rather than the camera argument that the boxes
			// and map objects get.
			doorList.get(i).tick(gameScreen.getCamera());
		}
		
		for(int i=0; i<keyList.size(); i++){
			keyList.get(i).tick();
		}
		
		for(int i=0; i<stairsList.size(); i++){
			stairsList.get(i).tick();
		}
		
		for(int i=0; i<boxList.size(); i++){
			boxList.get(i).tick(camera);
		}
		
		// Each branch touches only objects that createObjects builds for that map; the single
		// objects are null on the other maps.
		if(mapName.equals("House")){
			powerGenerator.tick(camera);
			moveableBookshelf.tick(camera);
		}
		else if(mapName.equals("Lab")){
			for(int i=0; i<fuseList.size(); i++){
				fuseList.get(i).tick();
			}
			
			fuseBox.tick(camera);
			blackboard.tick(camera);
			
			for(int i=0; i<teleporterList.size(); i++){
				teleporterList.get(i).tick();
			}
			
			for(int i=0; i<codeLightList.size(); i++){
				codeLightList.get(i).tick(camera);
			}
		}else if(mapName.equals("Plane")){
			touchObject.tick(camera);
			touchObject2.tick(camera);
			touchObject3.tick(camera);
		}
		else if(mapName.equals("Casino")){
			powerGenerator.tick(camera);
			// After the elevator is used, the six Casino touch objects are no longer ticked, while
			// the generator still is.
			if(!elevatorUsed){
				touchObject.tick(camera);
				touchObject2.tick(camera);
				touchObject3.tick(camera);
				touchObject4.tick(camera);
				touchObject5.tick(camera);
				touchObject6.tick(camera);
			}
		}
		
		// A new flicker is tried at most once for every time the gap since the last try exceeds 1
		// on gameScreen's timer, and only when no flicker is running. Because timer starts at 0,
		// the first try happens once gameScreen's timer passes 1. The try resets timer even when
		// the random roll fails.
		if(gameScreen.getTimer()-timer>1 && !doingDimming && pointLightList.size()>0){
			tryLightDimming();
			timer=gameScreen.getTimer();
		}else if(doingDimming){
			doLightDimming();
		}
	}
	
	/**
	 * Builds every object of the current map from hard-coded pixel positions and ids; gameScreen's
	 * player, spawn and controller must already exist. Each call appends to the lists, so a second
	 * call would add a second set.
	 */
	public void createObjects(){
		//Lab Map objects
		if(mapName.equals("Lab")){
			// Doors are created with a position, a boolean flag, a number and an id; loadWorldData
			// later matches saved doors only by x and y.
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 960, 704, false, 250, 1));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 800, 608, false, 250, 2));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 768, 512, false, 250, 3));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 480, 608, false, 250, 4));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 704, 896, false, 5000, 5));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1120, 992, false, 5000, 6));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2304, 1408, false, 350, 7));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2304, 1568, false, 250, 8));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2400, 1728, false, 5000, 9));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2464, 1568, false, 250, 10));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 3488, 352, false, 250, 11));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 3936, 352, false, 250, 12));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 544, 1952, true, 250, 13));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 768, 1920, true, 250, 14));
			
			// Stairs come in pairs, each holding an entry position, a direction, a destination
			// position and a trailing integer; the destination of one is near the entry of its
			// partner.
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 864, 928, "Down", 2240, 670, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2240, 704, "Up", 864, 960, 0));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2048, 480, "Up", 992, 864, 0));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1024, 864, "Down", 2088, 480, 1));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2240, 288, "Down", 2400, 1760, 0));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2400, 1792, "Up", 2240, 320, -1));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2432, 480, "Down", 3120, 1440, 0));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 3120, 1408, "Up", 2384, 480, -1));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 3120, 1952, "Down", 3328, 544, -1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 3296, 544, "Up", 3120, 1920, -2));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1120, 1088, "Up", 1056, 2048, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1088, 2048, "Down", 1120, 1056, 2));
			
			// Box ids 1–4 are what loadWorldData compares against the saved boxOpenN values.
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 2016, 1344, 1));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1024, 384, 2));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 2560, 1440, 3));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 416, 1024, 4));
			
			// Key names are the values matched against the player's picked-up key list when a save
			// is loaded.
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 672, 832, "First Floor Keycard"));
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 2400, 1664, "Third Floor Keycard"));
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 2464, 1440, "Second Floor Keycard"));
			
			// Fuse ids 1–3 are the values matched against addedFuseId when a save is loaded.
			fuseList.add(new Fuse(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 480, 512, 1));
			fuseList.add(new Fuse(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 864, 1952, 2));
			fuseList.add(new Fuse(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 2096, 1504, 3));
			
			fuseBox = new FuseBox(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 2336, 672);
			
			teleporterList.add(new Teleporter(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 416, 384, 1, 1));
			teleporterList.add(new Teleporter(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 2176, 1664, 2, -1));
			teleporterList.add(new Teleporter(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 800, 1952, 3, 2));
			
			signCode = new SignCode(zombieCubes, gameScreen, this);
			
			// Exactly six code lights are created here, and both checkCodeLights and loadWorldData
			// read indexes 0–5.
			codeLightList.add(new CodeLight(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 2944, 1504));
			codeLightList.add(new CodeLight(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 3008, 1504));
			codeLightList.add(new CodeLight(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 3072, 1504));
			codeLightList.add(new CodeLight(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 3168, 1504));
			codeLightList.add(new CodeLight(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 3232, 1504));
			codeLightList.add(new CodeLight(zombieCubes, gameScreen, this, gameScreen.getPlayer(), 3296, 1504));
			
			blackboard = new Blackboard(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 3456, 704);
		}else if(mapName.equals("House")){
			//House map objects
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 640, 864, false, 500, 1));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 800, 608, true, 500, 2));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 832, 800, false, 500, 3));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 960, 800, false, 5000, 4));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1056, 704, false, 500, 5));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1280, 640, true, 5000, 6));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2464, 1280, false, 1000, 7));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1824, 1216, true, 500, 8));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 992, 1280, false, 500, 9));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1120, 992, "Up", 270, 2816, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 224, 2816, "Down", 1120, 960, 2));
			
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 992, 896, "BedroomKey"));
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 608, 928, "GarageKey"));
			
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 608, 896, 1));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1312, 544, 2));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 2400, 1344, 3));
			
			powerGenerator = new PowerGenerator(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 2496, 1344);
			signCode = new SignCode(zombieCubes, gameScreen, this);
			moveableBookshelf = new MoveableBookshelf(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 1312, 1408);
		}else if(mapName.equals("Plane")){
			//Plane map objects
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 820, 992, "Down", 2048, 1216, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 608, 480, "Down", 1696, 992, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1664, 1024, "Up", 608, 448, 0));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 416, 1184, "Down", 1696, 2144, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1664, 2176, "Up", 448, 1216, 0));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 800, 1376, "Down", 2016, 2400, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2048, 2432, "Up", 800, 1408, 0));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 416, 2368, "Down", 1696, 2752, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1664, 2784, "Up", 448, 2368, 0));
			
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 480, 512, false, 500, 1));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 736, 512, false, 300, 2));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 608, 1344, false, 500, 3));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 512, 2048, false, 300, 4));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 736, 1536, false, 350, 5));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1824, 928, false, 5000, 6));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1984, 1024, false, 5000, 7));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1856, 1248, false, 500, 8));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1888, 2400, true, 500, 9));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1696, 2720, false, 5000, 10));
			
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 800, 416, 1));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 800, 1184, 2));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 800, 1504, 3));
			
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 416, 2432, 4));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1952, 1824, 5));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1664, 2656, 6));
			
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1856, 1024, 7));
			
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 1984, 960, "ShortcutKey"));
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 1952, 2720, "BossRoomKey"));
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 1856, 704, "PilotRoomKey"));
			
			// Plane uses three touch objects with distinct last arguments 0, 1 and 2.
			touchObject = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 1920, 2592, 0);
			touchObject2 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 1984, 2624, 1);
			touchObject3 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 608, 2560, 2);
		}else if(mapName.equals("Casino")){
			//Casino map objects
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 864, 736, "Up", 2048, 704, 1));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2080, 736, "Down", 832, 704, 2));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2080, 224, "Up", 3264, 256, 2));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 3296, 224, "Down", 2048, 256, 3));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 3200, 960, "Up", 768, 2176, 3));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 736, 2208, "Down", 3232, 928, 4));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2944, 960, "Up", 448, 2176, 3));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 480, 2208, "Down", 2912, 928, 4));
			
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 480, 1472, "Up", 1984, 1504, 4));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 1952, 1472, "Down", 480, 1504, 5));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 736, 1472, "Up", 2240, 1504, 4));
			stairsList.add(new Stairs(zombieCubes, gameScreen, gameScreen.getPlayer(), 2208, 1472, "Down", 736, 1504, 5));
			
			// Casino door ids run 1, then 3 through 20; loadWorldData does not look at ids.
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 640, 640, false, 500, 1));
			
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1856, 320, true, 250, 3));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1728, 416, false, 300, 4));
			
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 3072, 288, true, 350, 5));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2880, 864, false, 5000, 6));
			
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 416, 2112, false, 750, 7));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 416, 1888, false, 300, 8));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 544, 1760, false, 250, 9));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 736, 1824, true, 350, 10));
			
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 736, 1664, false, 400, 11));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1664, 1728, false, 350, 12));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1760, 1888, true, 400, 13));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1856, 1728, false, 350, 14));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 1920, 1952, true, 300, 15));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2016, 1728, false, 275, 16));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2112, 2048, true, 400, 17));
			
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2240, 2016, false, 5000, 18));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2240, 1568, false, 750, 19));
			doorList.add(new Door(zombieCubes, gameScreen, this, gameScreen.getPlayer(), gameScreen.getSpawn(), 2368, 1568, false, 300, 20));
			
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 416, 352, 1));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1632, 224, 2));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 3296, 384, 3));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 512, 1856, 4));
			boxList.add(new Box(zombieCubes, gameScreen, gameScreen.getPlayer(), gameScreen.getController(), 1632, 1472, 5));
			
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 2368, 1504, "SplitRoomKey"));
			keyList.add(new Key(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 2368, 2176, "ServerRoomKey"));
			
			powerGenerator = new PowerGenerator(zombieCubes, gameScreen, gameScreen.getPlayer(), this, 3168, 832);
			
			// All six Casino touch objects get the same last argument, 3.
			touchObject = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 640, 992, 3);
			touchObject2 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 1856, 992, 3);
			touchObject3 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 3072, 992, 3);
			
			touchObject4 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 608, 2240, 3);
			touchObject5 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 2016, 2240, 3);
			touchObject6 = new TouchObject(zombieCubes, gameScreen, gameScreen.getPlayer(), 768, 3488, 3);
		}
		
		// Set for every map name, including one that created nothing.
		objectsCreated=true;
	}

	/**
	 * Applies saved progress to the freshly created objects, once; it must run after
	 * createObjects, and after openedDoorsList, destroyedWalls, wallsToDestroy, addedFuseId and
	 * powerOn are filled. Without a save it only marks the data as loaded.
	 */
	public void loadWorldData(){
		if(!loadedData){
			if(gameScreen.isLoadingASave()){
				if(openedDoorsList.size()>0){
					for(int i=0; i<openedDoorsList.size(); i++){
						for(int j=0; j<doorList.size(); j++){
							// Tile units times 32 give pixels. For example, a saved entry (30, 22)
							// becomes (960, 704), matching the first Lab door, which is then
							// marked loaded and removed. Marking it loaded first means
							// removeDoor(Door) in this class would not record it a second time.
							if(openedDoorsList.get(i).x*32==doorList.get(j).getX() && openedDoorsList.get(i).y*32==doorList.get(j).getY()){
								doorList.get(j).setLoaded(true);
								doorList.get(j).removeDoor();
							}
						}
					}
				}
				
				// Checks the saved keys boxOpen1 through boxOpenN, where N is the number of boxes
				// on this map. For example, with Lab's 4 boxes, if boxOpen2 holds 3, the box with
				// id 3 is opened. Since box ids start at 1, a missing key's default of 0 opens
				// nothing.
				if(gameScreen.getSavePrefs().getInteger("amountOfBoxesToOpen")>0){
					int totalBoxesOnMap = boxList.size();
					
					for(int i=0; i<boxList.size(); i++){
						for(int j=0; j<totalBoxesOnMap; j++){
							if(gameScreen.getSavePrefs().getInteger("boxOpen"+(j+1))==boxList.get(i).getId()){
								boxList.get(i).setOpened(true);
							}
						}
					}
				}
				
				// Removes each key the player already holds, matched by name, so it is not drawn
				// or ticked again.
				for(int i=0; i<gameScreen.getPlayer().getPickedUpKeyList().size(); i++){
					for(int j=0; j<keyList.size(); j++){
						if(keyList.get(j).getKeyName().equals(gameScreen.getPlayer().getPickedUpKeyList().get(i))){
							keyList.remove(j);
						}
					}
				}
				
				// Copies the tile at cell (0, 2) of layer into each recorded wall cell, replaying
				// the wall changes that were saved.
				for(int i=0; i<wallsToDestroy; i++){
					getLayer().getCell((int)destroyedWalls.get(i).x, (int)destroyedWalls.get(i).y).setTile(getLayer().getCell(0, 2).getTile());
				}
				
				if(mapName.equals("House")){
					// The generator is restarted only if powerOn was restored as true before this
					// call.
					if(powerOn) powerGenerator.setRunning(true);
					
					// House restores four sign-code digits; Lab restores six digits plus eight
					// binary values.
					signCode.setNumber1(gameScreen.getSavePrefs().getInteger("LockCodeNumber1"));
					signCode.setNumber2(gameScreen.getSavePrefs().getInteger("LockCodeNumber2"));
					signCode.setNumber3(gameScreen.getSavePrefs().getInteger("LockCodeNumber3"));
					signCode.setNumber4(gameScreen.getSavePrefs().getInteger("LockCodeNumber4"));
					
					// The bookshelf is moved again only when the save says it was moved.
					if(gameScreen.getSavePrefs().getBoolean("bookshelfMoved")) moveableBookshelf.move();
				}
				else if(mapName.equals("Lab")){
					signCode.setNumber1(gameScreen.getSavePrefs().getInteger("LockCodeNumber1"));
					signCode.setNumber2(gameScreen.getSavePrefs().getInteger("LockCodeNumber2"));
					signCode.setNumber3(gameScreen.getSavePrefs().getInteger("LockCodeNumber3"));
					signCode.setNumber4(gameScreen.getSavePrefs().getInteger("LockCodeNumber4"));
					signCode.setNumber5(gameScreen.getSavePrefs().getInteger("LockCodeNumber5"));
					signCode.setNumber6(gameScreen.getSavePrefs().getInteger("LockCodeNumber6"));
					
					signCode.setBinaryNumber1(gameScreen.getSavePrefs().getInteger("binary1Number"));
					signCode.setBinaryNumber2(gameScreen.getSavePrefs().getInteger("binary2Number"));
					signCode.setBinaryNumber3(gameScreen.getSavePrefs().getInteger("binary3Number"));
					signCode.setBinaryNumber4(gameScreen.getSavePrefs().getInteger("binary4Number"));
					signCode.setBinaryNumber5(gameScreen.getSavePrefs().getInteger("binary5Number"));
					signCode.setBinaryNumber6(gameScreen.getSavePrefs().getInteger("binary6Number"));
					signCode.setBinaryNumber7(gameScreen.getSavePrefs().getInteger("binary7Number"));
					signCode.setBinaryNumber8(gameScreen.getSavePrefs().getInteger("binary8Number"));
					
					// Removes every fuse whose id was already inserted, comparing each saved id
					// with each fuse's id.
					for(int i=0; i<addedFuseId.size(); i++){
						for(int j=0; j<fuseList.size(); j++){
							if(addedFuseId.get(i)==fuseList.get(j).getId()) fuseList.get(j).removeFuse();
						}
					}
					
					// Code-light keys are zero-based, codeLight0 to codeLight5, unlike the
					// one-based boxOpen keys.
					for(int i=0; i<6; i++){
						codeLightList.get(i).setOn(gameScreen.getSavePrefs().getBoolean("codeLight"+i));
					}
				}
			}
			
			// Set even without a save, so later calls do nothing.
			loadedData=true;
		}
	}
	
	/**
	 * Rolls 1–100 and starts a flicker when the roll is at most 50 + 5 × the light count. House's
	 * 6 lights give 80 out of 100. Lab and Casino have enough lights that the threshold is above
	 * 100 (Lab's 21 lights give 155), so every try starts a flicker.
	 */
	public void tryLightDimming(){
		Random randomGenerator = new Random();
		
		int randomInt = randomGenerator.nextInt(100)+1;
		   
		if(randomInt<=(50+(pointLightList.size()*5))){
			lightDimTimer = gameScreen.getTimer();
			// nextInt(2) is 0 or 1, so the flicker lasts 0 or 0.1. With 0, the first
			// doLightDimming call goes straight to the restore branch, and the light never visibly
			// dims.
			randomTimer = randomGenerator.nextInt(2)/10f;
			// Any light in the list may be picked, including the same one as last time.
			lightNumber = randomGenerator.nextInt(pointLightList.size());
			doingDimming=true;
		}
	}
	
	/**
	 * Keeps the chosen light at alpha 0.6 while the flicker time has not passed, then restores the
	 * 0.9 alpha used when the lights were created and ends the flicker, so objectsTick can
	 * schedule a new try.
	 */
	public void doLightDimming(){
		if(gameScreen.getTimer()-lightDimTimer<randomTimer){
			pointLightList.get(lightNumber).setColor(0, 0, 0, 0.6f);
		}else{
			pointLightList.get(lightNumber).setColor(0, 0, 0, 0.9f);
			doingDimming=false;
		}
	}
	
	/**
	 * Sets the renderer's view from the camera and draws layers 0–2; renderForeground reuses this
	 * view, so this must run first each frame.
	 */
	public void render(OrthographicCamera camera){
		int[] backgroundLayers = {0, 1, 2};
		mapRender.setView(camera);
		mapRender.render(backgroundLayers);
	}
	
	/**
	 * Draws layers 3 and 4 with the view set by the last render call, so they appear over
	 * everything drawn in between.
	 */
	public void renderForeground(){
		int[] foregroundLayerIds = {3, 4};
		mapRender.render(foregroundLayerIds);
	}
	
	/**
	 * Draws the wing sprite twice, the second time with a negative width, which SpriteBatch
	 * mirrors horizontally. For example, x 1504 with width −640 covers x 864 to 1504. It then
	 * draws the current motor frame on each wing, chosen from the accumulated frame time.
	 */
	public void renderWings(SpriteBatch batch){
		batch.draw(Assets.planeLeftWing, -256, 800, 640, 640);
		batch.draw(Assets.planeLeftWing, 1504, 800, -640, 640);

		wingMotorStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentMotorWingFrame = Assets.planeMotorWingAnimation.getKeyFrame(wingMotorStateTime);
		batch.draw(currentMotorWingFrame, 164, 820, 140, 80);
		batch.draw(currentMotorWingFrame, 944, 820, 140, 80);
	}
	
	/**
	 * Draws doors, stairs and keys on every map, then the current map's extras. Boxes are drawn
	 * separately by renderBoxes, and Plane's touch objects are not drawn here.
	 */
	public void renderObjects(SpriteBatch batch){
		for(int i=0; i<doorList.size(); i++){
			doorList.get(i).render(batch);
		}
		
		for(int i=0; i<stairsList.size(); i++){
			stairsList.get(i).render(batch);
		}
		
		for(int i=0; i<keyList.size(); i++){
			keyList.get(i).render(batch);
		}
		
		if(mapName.equals("House")){
			// On House the sign code is drawn as part of the objects; on Lab it is drawn only when
			// renderSignCode is called.
			powerGenerator.render(batch);
			signCode.render(batch);
		}else{
			if(mapName.equals("Lab")){
				for(int i=0; i<fuseList.size(); i++){
					fuseList.get(i).render(batch);
				}
				
				fuseBox.render(batch);
				
				for(int i=0; i<teleporterList.size(); i++){
					teleporterList.get(i).render(batch);
				}
				
				for(int i=0; i<codeLightList.size(); i++){
					codeLightList.get(i).render(batch);
				}
				
				// Lab's extras end the method here, so the Casino generator branch is never
				// reached for Lab.
				return;
			}
			
			else if(mapName.equals("Casino")){
				powerGenerator.render(batch);
			}
		}
	}
	
	/**
	 * signCode exists only on Lab and House, so this must not be called on Plane or Casino.
	 */
	public void renderSignCode(SpriteBatch batch){
		signCode.render(batch);
	}
	
	public void renderBoxes(SpriteBatch batch){
		for(int i=0; i<boxList.size(); i++){
			boxList.get(i).render(batch);
		}
	}
	
	/**
	 * Adds black PointLights with 128 rays and alpha 0.9 through gameScreen's ray handler, mostly
	 * with distance 300. House adds 6, Lab 21 and Casino 37, with some House and Casino lights
	 * using other distances; Plane adds none. Each call adds another full set.
	 */
	public void addPowerLights(){
		if(mapName.equals("House")){
			int lightDistance=300;
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2464, 1344));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1376, 1344));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1536, 1344));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1696, 1344));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1376, 1216));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 200, 1888, 1344));
		}else if(mapName.equals("Lab")){
			int lightDistance=300;
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 896, 1024));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 512, 1088));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 512, 800));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 512, 448));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 896, 416));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2240, 512));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 896, 736));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2400, 1664));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2496, 1472));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2112, 1664));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2080, 1408));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3008, 1600));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3008, 1856));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3232, 1856));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3232, 1600));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3488, 544));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3744, 320));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3968, 512));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 4224, 1376));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1040, 1936));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 672, 1952));
			
		}else if(mapName.equals("Casino")){
			int lightDistance=300;
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 448, 480));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 704, 480));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 640, 224));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 640, 800));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1760, 832));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2016, 832));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1760, 512));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2016, 512));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 1760, 256));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2016, 256));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2944, 832));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3232, 832));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2944, 512));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3232, 512));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 2944, 256));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 3232, 256));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 448, 2144));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 736, 2144));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 448, 1824));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 736, 1824));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 448, 1504));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 736, 1504));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 1728, 2144));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 2016, 2144));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 2272, 2144));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 1728, 1888));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 2016, 1888));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 2272, 1888));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 1728, 1568));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 2016, 1568));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), 400, 2272, 1568));
			
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 608, 3136));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 864, 3136));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 608, 2912));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 864, 2912));
			pointLightList.add(new PointLight(gameScreen.getRayHandler(), 128, new Color(0, 0, 0, 0.9f), lightDistance, 768, 3296));
		}
	}
	
	/**
	 * Lab only: opens the code-locked cells once all six light numbers equal the six sign-code
	 * numbers in order. It copies the tile at cell (0, 1) into cells (97, 47) and (98, 47), plays
	 * the key sound and unlocks achievement 15. codeEntered stops any repeat.
	 */
	public void checkCodeLights(){
		if(!codeEntered){
			if(codeLightList.get(0).getNumber()==signCode.getNumber1() &&
					codeLightList.get(1).getNumber()==signCode.getNumber2() &&
					codeLightList.get(2).getNumber()==signCode.getNumber3() &&
					codeLightList.get(3).getNumber()==signCode.getNumber4() &&
					codeLightList.get(4).getNumber()==signCode.getNumber5() && 
					codeLightList.get(5).getNumber()==signCode.getNumber6()){
					
				codeEntered=true;
				getLayer().getCell((int)97, 47).setTile(getLayer().getCell(0, 1).getTile());
				getLayer().getCell((int)98, 47).setTile(getLayer().getCell(0, 1).getTile());
				gameScreen.playSound(Assets.keyOpen);
				gameScreen.getAchievements().unlockAchievement(15);
			}
		}
	}
	
	public TiledMapTileLayer getLayer() {
		return layer;
	}

	public int getSpawnX() {
		return spawnX;
	}

	public int getSpawnY() {
		return spawnY;
	}

	public OrthogonalTiledMapRenderer getMapRender() {
		return mapRender;
	}

	public float getUnitScale() {
		return unitScale;
	}

	public void setUnitScale(float unitScale) {
		this.unitScale = unitScale;
	}

	public String getMapName(){
		return mapName;
	}

	public void setMapName(String mapNameString){
		this.mapName=mapNameString;
	}
	
	/**
	 * Records the door's tile position, unless the door was removed during loadWorldData, and
	 * drops it from the list. For example, a door at (2304, 1408) is stored as (72, 44), which
	 * loadWorldData multiplies back by 32.
	 */
	public void removeDoor(Door door){
		if(!door.isLoaded()) openedDoorsList.add(new Vector2((float)door.getX()/32, (float)door.getY()/32));
		doorList.remove(door);
	}
	
	public boolean isObjectsCreated() {
		return objectsCreated;
	}

	public boolean isShowDoorText() {
		return showDoorText;
	}

	public void setShowDoorText(boolean showDoorText) {
		this.showDoorText = showDoorText;
	}
	
	public int getDoorCostInfo() {
		return doorCostInfo;
	}

	public void setDoorCostInfo(int doorCostInfo) {
		this.doorCostInfo = doorCostInfo;
	}

	public LinkedList<Door> getDoorList() {
		return doorList;
	}

	/**
	 * Replaces the list that objectsTick, renderObjects and loadWorldData iterate.
	 */
	public void setDoorList(LinkedList<Door> doorList) {
		this.doorList = doorList;
	}

	public LinkedList<Stairs> getStairsList() {
		return stairsList;
	}

	public void setStairsList(LinkedList<Stairs> stairsList) {
		this.stairsList = stairsList;
	}

	public LinkedList<Box> getBoxList() {
		return boxList;
	}

	public void setBoxList(LinkedList<Box> boxList) {
		this.boxList = boxList;
	}

	public TiledMap getLabMap() {
		return Lab;
	}

	public void setLabMap(TiledMap map) {
		this.Lab = map;
	}

	public TiledMap getHouse() {
		return House;
	}

	public void setHouse(TiledMap house) {
		House = house;
	}

	public LinkedList<Rectangle> getCollisionBoxes() {
		return collisionBoxes;
	}

	public void setCollisionBoxes(LinkedList<Rectangle> collisionBoxes) {
		this.collisionBoxes = collisionBoxes;
	}

	public LinkedList<Key> getKeyList() {
		return keyList;
	}
	
	public int getMapWidth() {
		return mapWidth;
	}

	public int getMapHeight() {
		return mapHeight;
	}

	public TiledMapTileLayer getGroundLayer() {
		return groundLayer;
	}
	
	/**
	 * Callers fill this list and set wallsToDestroy to the number of entries to replay before
	 * loadWorldData runs.
	 */
	public LinkedList<Vector2> getDestroyedWalls() {
		return destroyedWalls;
	}

	public int getWallsToDestroy() {
		return wallsToDestroy;
	}

	/**
	 * Must not exceed the size of destroyedWalls, because loadWorldData indexes that list up to
	 * this count.
	 */
	public void setWallsToDestroy(int wallsToDestroy) {
		this.wallsToDestroy = wallsToDestroy;
	}

	/**
	 * Returned directly, so callers can fill it from a save before loadWorldData matches it
	 * against doors.
	 */
	public LinkedList<Vector2> getOpenedDoorsList() {
		return openedDoorsList;
	}

	public boolean isPowerOn() {
		return powerOn;
	}

	/**
	 * Read by loadWorldData on House to restart the generator.
	 */
	public void setPowerOn(boolean powerOn) {
		this.powerOn = powerOn;
	}

	public SignCode getSignCode() {
		return signCode;
	}

	public MoveableBookshelf getMoveableBookshelf() {
		return moveableBookshelf;
	}

	public void setGroundLayer(TiledMapTileLayer groundLayer) {
		this.groundLayer = groundLayer;
	}

	public LinkedList<Fuse> getFuseList() {
		return fuseList;
	}

	public void setFuseList(LinkedList<Fuse> fuseList) {
		this.fuseList = fuseList;
	}

	/**
	 * Returned directly, so callers add inserted fuse ids that loadWorldData later removes from
	 * the map.
	 */
	public LinkedList<Integer> getAddedFuseId() {
		return addedFuseId;
	}

	public LinkedList<Teleporter> getTeleporterList() {
		return teleporterList;
	}

	public LinkedList<CodeLight> getCodeLightList() {
		return codeLightList;
	}

	public void setCodeLightList(LinkedList<CodeLight> codeLightList) {
		this.codeLightList = codeLightList;
	}

	public boolean isCodeEntered() {
		return codeEntered;
	}

	public void setCodeEntered(boolean codeEntered) {
		this.codeEntered = codeEntered;
	}

	public boolean isRobotBossDefeated() {
		return robotBossDefeated;
	}

	public void setRobotBossDefeated(boolean robotBossDefeated) {
		this.robotBossDefeated = robotBossDefeated;
	}

	public Door getCurrentDoor() {
		return currentDoor;
	}

	public void setCurrentDoor(Door currentDoor) {
		this.currentDoor = currentDoor;
	}

	public Blackboard getBlackboard() {
		return blackboard;
	}

	public boolean isHouseBossDoorLocked() {
		return houseBossDoorLocked;
	}

	public void setHouseBossDoorLocked(boolean houseBossDoorLocked) {
		this.houseBossDoorLocked = houseBossDoorLocked;
	}

	public boolean isFuseBoxDialogRender() {
		return fuseBoxDialogRender;
	}

	public void setFuseBoxDialogRender(boolean fuseBoxDialogRender) {
		this.fuseBoxDialogRender = fuseBoxDialogRender;
	}

	public boolean isFlappyCircleBeat() {
		return flappyCircleBeat;
	}

	public void setFlappyCircleBeat(boolean flappyCircleBeat) {
		this.flappyCircleBeat = flappyCircleBeat;
	}

	public boolean isPlaneGoingDown() {
		return planeGoingDown;
	}

	public void setPlaneGoingDown(boolean planeGoingDown) {
		this.planeGoingDown = planeGoingDown;
	}

	public int getSecondsLeftPlaneGoingDown() {
		return secondsLeftPlaneGoingDown;
	}

	public void setSecondsLeftPlaneGoingDown(int secondsLeftPlaneGoingDown) {
		this.secondsLeftPlaneGoingDown = secondsLeftPlaneGoingDown;
	}

	public FuseBox getFuseBox() {
		return fuseBox;
	}

	public void setFuseBox(FuseBox fuseBox) {
		this.fuseBox = fuseBox;
	}
	
	public PowerGenerator getPowerGenerator() {
		return powerGenerator;
	}
	
	public boolean isElevatorUsed() {
		return elevatorUsed;
	}

	/**
	 * Besides storing the flag, swaps six cells of layer between the tile at cell (3, 2) when
	 * false and the tile at cell (3, 1) when true. Setting the same value twice writes the same
	 * tiles again.
	 */
	public void setElevatorUsed(boolean elevatorUsed) {
		this.elevatorUsed = elevatorUsed;
		
		if(elevatorUsed==false){
			getLayer().getCell(19, 27).setTile(getLayer().getCell(3, 2).getTile());
			getLayer().getCell(57, 27).setTile(getLayer().getCell(3, 2).getTile());
			getLayer().getCell(95, 27).setTile(getLayer().getCell(3, 2).getTile());
			
			getLayer().getCell(18, 66).setTile(getLayer().getCell(3, 2).getTile());
			getLayer().getCell(62, 66).setTile(getLayer().getCell(3, 2).getTile());
			
			getLayer().getCell(23, 105).setTile(getLayer().getCell(3, 2).getTile());
		}else{
			getLayer().getCell(19, 27).setTile(getLayer().getCell(3, 1).getTile());
			getLayer().getCell(57, 27).setTile(getLayer().getCell(3, 1).getTile());
			getLayer().getCell(95, 27).setTile(getLayer().getCell(3, 1).getTile());
			
			getLayer().getCell(18, 66).setTile(getLayer().getCell(3, 1).getTile());
			getLayer().getCell(62, 66).setTile(getLayer().getCell(3, 1).getTile());
			
			getLayer().getCell(23, 105).setTile(getLayer().getCell(3, 1).getTile());
		}
	}
}
