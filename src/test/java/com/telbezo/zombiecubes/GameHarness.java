package com.telbezo.zombiecubes;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.telbezo.zombiecubes.desktop.AdServiceStub;
import com.telbezo.zombiecubes.entities.Enemy;
import com.telbezo.zombiecubes.entities.ZombieCubeEnemy;
import com.telbezo.zombiecubes.screens.GameScreen;
import com.telbezo.zombiecubes.screens.LoadSaveScreen;
import com.telbezo.zombiecubes.screens.MainMenu;
import com.telbezo.zombiecubes.screens.SurvivalMapSelect;

/**
 * Runs the real game once for the whole test run: an 800x480 LWJGL3 window (under Xvfb where
 * there is no display) started from ZombieCubes as the launcher starts it, with preferences in
 * target/test-prefs. Work is posted to the game's thread; keys and touches go through the input
 * that the game polls and the processor that the current screen set.
 */
public abstract class GameHarness {

	protected static ZombieCubes game;
	protected static final List<Boolean> adRequests = new CopyOnWriteArrayList<>();
	private static TestInput input;
	/**
	 * Written on the game thread and read by the test thread, so it is volatile; every wait checks
	 * it so a dead game fails at once instead of timing out.
	 */
	private static volatile Throwable crash;

	/** The device as the game reads it: pressed keys and one touch, set by the tests. */
	static class TestInput extends DefaultLwjgl3Input {
		/**
		 * A concurrent set, because the game thread reads it every frame while toMainMenu() clears
		 * it from the test thread.
		 */
		final Set<Integer> keys = ConcurrentHashMap.newKeySet();
		volatile boolean touched, justTouched;
		volatile int x, y;

		TestInput(Lwjgl3Window window) {
			super(window);
		}

		/** A key that walk() lets go of on the first frame its condition holds. */
		volatile int walkKey = -1;
		volatile BooleanSupplier walkUntil;

		@Override public boolean isKeyPressed(int key) {
			// Letting go inside the game's own poll stops the player on the frame the condition
			// first holds, instead of one test-thread poll (20 ms or more) later.
			if (key == walkKey && walkUntil.getAsBoolean()) keys.remove(key);
			// Real keyboard state still counts, so the window stays usable by hand.
			return keys.contains(key) || super.isKeyPressed(key);
		}
		@Override public boolean isTouched() { return touched || super.isTouched(); }
		@Override public boolean isTouched(int pointer) { return pointer == 0 ? isTouched() : super.isTouched(pointer); }
		@Override public boolean justTouched() { return justTouched || super.justTouched(); }
		/**
		 * The test's coordinates are reported only while its finger is down.
		 */
		@Override public int getX() { return touched ? x : super.getX(); }
		@Override public int getX(int pointer) { return pointer == 0 ? getX() : super.getX(pointer); }
		@Override public int getY() { return touched ? y : super.getY(); }
		@Override public int getY(int pointer) { return pointer == 0 ? getY() : super.getY(pointer); }
		/**
		 * Called between frames, so justTouched is true for a single frame, as for a real touch.
		 */
		@Override public void prepareNext() { justTouched = false; super.prepareNext(); }
	}

	@BeforeAll
	static void startGame() {
		// @BeforeAll runs once per test class; the static game is shared, so only the first class
		// starts it.
		if (game != null) return;
		File prefs = new File("target/test-prefs");
		// listFiles() is null when the directory does not exist yet. Clearing it makes every run
		// start as a first run.
		File[] old = prefs.listFiles();
		if (old != null) for (File f : old) f.delete();
		game = new ZombieCubes(new AdServiceStub() {
			@Override public void showAds(boolean show) {
				adRequests.add(show);
				super.showAds(show);
			}
		});
		// The Lwjgl3Application constructor runs the render loop and only returns when the app
		// exits, so it needs a thread of its own. call() recognises that thread by the name
		// "game".
		Thread thread = new Thread(() -> {
			Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setTitle("Zombie Cubes");
			config.setWindowedMode(800, 480);
			config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
			try {
				new Lwjgl3Application(game, config) {
					// The application builds its own input, so overriding this factory is the only
					// way to put TestInput in its place.
					@Override public Lwjgl3Input createInput(Lwjgl3Window window) {
						return input = new TestInput(window);
					}
				};
			} catch (Throwable e) {
				crash = e;
			}
		}, "game");
		// A daemon thread, so the JVM can exit after the tests without the window being closed.
		thread.setDaemon(true);
		thread.start();
		waitFor("the game to start", () -> game.getScreen() != null, 30);
	}

	/** Runs the work on the game's thread between two frames and returns its result. */
	protected static <T> T call(Callable<T> work) {
		CompletableFuture<T> result = new CompletableFuture<>();
		// A crashed game never runs posted work, so fail before posting.
		if (crash != null) throw new AssertionError("the game crashed", crash);
		// Work from the game thread runs directly: posting it and waiting would deadlock, because
		// posted runnables only run after the current one returns.
		if (Thread.currentThread().getName().equals("game")) {
			try {
				return work.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(work.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			// The ExecutionException is unwrapped so the report shows the game-side failure.
			throw new AssertionError(crash != null ? "the game crashed" : "work on the game thread failed",
					crash != null ? crash : e.getCause() != null ? e.getCause() : e);
		}
	}

	protected static void run(Runnable work) {
		call(() -> { work.run(); return null; });
	}

	protected static void waitFor(String what, BooleanSupplier condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			if (crash != null) throw new AssertionError("the game crashed", crash);
			// Gdx.app is null until the application constructor sets it. The condition is
			// evaluated on the game thread.
			if (Gdx.app != null && call(condition::getAsBoolean)) return;
			sleep(0.02);
		}
		fail("timed out waiting for " + what);
	}

	protected static void frames(int n) {
		long start = call(() -> Gdx.graphics.getFrameId());
		waitFor(n + " frames", () -> Gdx.graphics.getFrameId() >= start + n, 30);
	}

	protected static void sleep(double seconds) {
		try {
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	protected static Screen screen() {
		return call(() -> game.getScreen());
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Screen> T waitForScreen(Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(game.getScreen()), 30);
		// Two frames let the new screen show and lay out its stage before a test reads or taps it.
		frames(2);
		return (T) screen();
	}

	/** Back to the main menu the way the game returns there. */
	protected static MainMenu toMainMenu() {
		// Keys held by an earlier test would otherwise reach the menu.
		input.keys.clear();
		// Any screen other than the splash is replaced right away; the splash is left to end by
		// itself.
		waitFor("the splash to end", () -> game.getScreen() instanceof MainMenu || !(game.getScreen() instanceof com.telbezo.zombiecubes.screens.SplashScreen), 30);
		run(() -> {
			if (!(game.getScreen() instanceof MainMenu)) game.setScreen(new MainMenu(game));
		});
		return waitForScreen(MainMenu.class);
	}

	/** A new single player game on a map (House, Lab, Plane or Casino) from the main menu, in save slot 1. */
	protected static GameScreen newGame(String map) {
		toMainMenu();
		run(() -> {
			// An empty slot 1 reads "- Empty -", which the click below needs.
			Assets.savePrefs1.clear();
			Assets.savePrefs1.flush();
		});
		click("Play!");
		waitForScreen(LoadSaveScreen.class);
		click("- Empty -");
		SurvivalMapSelect select = waitForScreen(SurvivalMapSelect.class);
		// Casino is on the second page of maps. Button names count from 1 in list order, e.g.
		// "Lab" gives map2Button.
		if (map.equals("Casino")) click((Actor) field(select, "arrowRightButton"));
		click((Actor) field(select, "map" + (java.util.Arrays.asList("House", "Lab", "Plane", "Casino").indexOf(map) + 1) + "Button"));
		return waitForScreen(GameScreen.class);
	}

	/** Presses keys together, between two frames. */
	protected static void press(int... keys) {
		// All keys are added in one run, so the game sees them go down in the same frame.
		run(() -> { for (int key : keys) input.keys.add(key); });
	}

	protected static void release(int... keys) {
		run(() -> { for (int key : keys) input.keys.remove(key); });
	}

	protected static void hold(int key, double seconds) {
		press(key);
		sleep(seconds);
		release(key);
		// Two frames let the game see the release before the test goes on.
		frames(2);
	}

	/** Holds a key for a number of frames: the game moves by the frame, not by the second. */
	protected static void holdFrames(int key, int n) {
		press(key);
		frames(n);
		release(key);
		frames(2);
	}

	/** Puts a plain zombie cube that finds its way with AStar on the player's floor, as Spawn does. */
	protected static Enemy enemyAt(GameScreen game, float x, float y, int hp) {
		return call(() -> {
			Enemy e = new ZombieCubeEnemy(GameHarness.game, game, game.getPlayer(), game.getBullet(), game.getController(), game.getWorld(), x, y, hp, true, game.getPlayer().getFloor(), 0);
			game.getController().addEnemy(e);
			return e;
		});
	}

	/** Kills every living enemy, from a copy of the list: a split cube adds four small ones as it dies. */
	protected static void killLivingEnemies(GameScreen game) {
		// Damage equal to the HP kills in one hit. Enemies added while the loop runs are not in
		// the copy and stay alive.
		for (Enemy e : new ArrayList<>(game.getController().getEnemyList())) if (!e.isDead()) e.takeDamage(e.getHp());
	}

	/** Holds a movement key until the condition holds, and lets go on that frame. */
	protected static void walk(int key, BooleanSupplier until, double seconds) {
		run(() -> {
			// Set together in one run on the game thread, so isKeyPressed never sees the key
			// without its condition.
			input.walkUntil = until;
			input.walkKey = key;
			input.keys.add(key);
		});
		try {
			waitFor("the player to walk there", until, seconds);
		} finally {
			run(() -> input.walkKey = -1);
			release(key);
		}
		frames(2);
	}

	/** Taps the screen where a point of the game's map is shown. */
	protected static void tapWorld(GameScreen game, float x, float y) {
		// project() gives window coordinates with y up, the same convention tap() takes.
		Vector3 p = call(() -> game.getCamera().project(new Vector3(x, y, 0)));
		tap(p.x, p.y);
	}

	/** A finger down and up at a point of the 800x480 stage (y up), as the device reports it. */
	protected static void tap(float stageX, float stageY) {
		// The device counts y from the top, e.g. stageY 450 in a 480-high window gives y 30.
		int x = (int) stageX, y = (int) (Gdx.graphics.getHeight() - stageY);
		run(() -> {
			input.x = x;
			input.y = y;
			input.touched = true;
			input.justTouched = true;
			// The processor gets the touch directly, and the polled state above is set too for
			// code that reads Gdx.input. Pointer 0, left button.
			InputProcessor processor = Gdx.input.getInputProcessor();
			if (processor != null) processor.touchDown(x, y, 0, 0);
		});
		// Two frames between down and up so code polling isTouched() sees the finger.
		frames(2);
		run(() -> {
			InputProcessor processor = Gdx.input.getInputProcessor();
			input.touched = false;
			if (processor != null) processor.touchUp(x, y, 0, 0);
		});
		frames(2);
	}

	/** Taps the middle of an actor of the current screen's stage. */
	protected static void click(Actor actor) {
		Vector2 point = call(() -> {
			if (actor.getStage() == null || !isShown(actor)) fail("not on screen: " + actor);
			Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			// stageToScreenCoordinates gives y down; it is flipped back below because tap() flips
			// it again.
			return actor.getStage().stageToScreenCoordinates(p);
		});
		tap(point.x, Gdx.graphics.getHeight() - point.y);
	}

	/** Taps the shown text button of the current stage whose text is the given one. */
	protected static void click(String text) {
		click(button(text));
	}

	protected static TextButton button(String text) {
		return call(() -> {
			// Depth first; the first visible match wins. An invisible group is skipped with all
			// its children.
			TextButton found = find(stage().getRoot(), text);
			if (found == null) fail("no button \"" + text + "\" on " + game.getScreen());
			return found;
		});
	}

	protected static boolean hasButton(String text) {
		return call(() -> find(stage().getRoot(), text) != null);
	}

	private static TextButton find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().trim().equals(text)) return (TextButton) actor;
			if (actor instanceof Group) {
				TextButton found = find((Group) actor, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static boolean isShown(Actor actor) {
		for (Actor a = actor; a != null; a = a.getParent()) if (!a.isVisible()) return false;
		return true;
	}

	protected static Stage stage() {
		// Only valid while the current screen's input processor is a Stage; anything else fails
		// the cast.
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** Types text into the field that has the keyboard focus, key by key. */
	protected static void type(String text) {
		run(() -> {
			// A '\b' typed here reaches the focused field as a backspace.
			for (char c : text.toCharArray()) stage().keyTyped(c);
		});
		frames(2);
	}

	/** Reads a field of one of the game's objects that has no getter. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// Superclasses are searched too, for inherited private fields. A field of the subclass
			// shadows one of the same name higher up.
			for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(owner);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		throw new IllegalArgumentException("no field " + name + " on " + owner.getClass());
	}
}
