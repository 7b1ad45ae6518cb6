/*
 * Runs the real game in a desktop window once for each test class and lets tests drive it as a
 * player would. startGame opens the window with a Recorder as the NativeInterface; after that
 * every read or change of game state goes through get or onGL, which post work to the GL thread
 * and wait for it, while waitFor polls a condition there until it holds or its time runs out.
 * Network tests send all HTTP through a local proxy port, where either a live score server process
 * or nothing at all listens. The static fields are shared by all tests of one class.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.desktop.DesktopLauncher;
import vn.norrovan.runningman.model.Obstructions;
import vn.norrovan.runningman.model.RunningMan;
import vn.norrovan.runningman.screen.GameScreen.StateGame;
import vn.norrovan.runningman.utils.CustomHttpClient;

/**
 * Starts the game as the desktop launcher does, once per test class (Surefire gives each class its
 * own JVM), with preferences in a fresh home under target/.
 */
public abstract class GameTestBase {
	protected static MainGame game;
	protected static GameScreen screen;
	/** The NativeInterface calls a test looks at, e.g. "showTouch Network Error!". */
	protected static final List<String> calls = new CopyOnWriteArrayList<>();
	/** The answer to the question whether to submit a score. */
	protected static volatile boolean answerYes;
	/** When set, the answer waits in heldAnswer, as for a player who leaves the question open. */
	protected static volatile boolean holdAnswer;
	/**
	 * Set on every createDialog to the callback the answer chose; when holdAnswer is set a test
	 * runs it later itself, and otherwise it has already run.
	 */
	protected static volatile Runnable heldAnswer;
	/**
	 * One application per class, stopped in stopGame.
	 */
	private static LwjglApplication app;
	/**
	 * The score server process from startServer; null when a class never starts one.
	 */
	private static Process server;

	/** The desktop NativeInterface, recording instead of showing a toast, a share sheet or a browser. */
	static class Recorder extends DesktopLauncher {
		Recorder(LwjglApplicationConfiguration config) {
			super(config);
		}

		@Override
		public void createDialog(String title, String message, Runnable callbackok, Runnable callbackcancel) {
			// calls is a copy-on-write list because the game adds to it from its own threads while
			// the test thread reads it.
			calls.add("createDialog " + message);
			// answerYes is read when the question is asked, so a test sets it before the action
			// that leads to the question; unlike the desktop version, the answer runs at once on
			// the caller's thread.
			heldAnswer = answerYes ? callbackok : callbackcancel;
			if (!holdAnswer) heldAnswer.run();
		}

		@Override
		public void showTouch(String text) {
			calls.add("showTouch " + text);
		}

		@Override
		public void share(int points) {
			calls.add("share " + points);
		}

		@Override
		public void goWeb(String url) {
			calls.add("goWeb " + url);
		}

		@Override
		public void exit() {
			calls.add("exit");
		}
	}

	@BeforeClass
	public static void startGame() throws Exception {
		// target has to exist before a temp directory can be made inside it.
		Files.createDirectories(Paths.get("target"));
		// Set before the application starts, so the preferences file and getDeviceID both use the
		// fresh home, and each class begins as a new device whose best score is 0.
		System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toAbsolutePath().toString());
		// The same configuration the real launcher uses, which gives the 800 by 480 view that tap
		// assumes.
		LwjglApplicationConfiguration config = DesktopLauncher.createConfig();
		game = new MainGame(new Recorder(config));
		// The game runs on the window's own thread, and this call returns before the game has
		// built its screens.
		app = new LwjglApplication(game, config);
		// Allows up to 30 s for loading, until the game screen is the current screen.
		waitFor("the menu", () -> game.gameScreen != null && game.getScreen() == game.gameScreen, 30);
		screen = game.gameScreen;
	}

	@AfterClass
	public static void stopGame() {
		// The proxy properties are not reset; they last until the end of the JVM, which serves
		// only this class.
		if (server != null) server.destroy();
		if (app != null) app.stop();
	}

	/** Starts the stand-in score server and points the game's URLs at it, as the README's start does. */
	protected static void startServer() throws Exception {
		// The server listens on the proxy port, so every HTTP request goes to it, whatever host
		// its URL names.
		int port = proxyToFreePort();
		// The java executable of this JVM runs the server's single source file directly.
		String java = ProcessHandle.current().info().command().get();
		server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).inheritIO().start();
		// Tries a connection every 100 ms; the first success returns, and once 30 s have passed
		// the last connection error is thrown.
		for (long end = System.currentTimeMillis() + 30000;; Thread.sleep(100)) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception notYet) {
				if (System.currentTimeMillis() > end) throw notYet;
			}
		}
	}

	/** Points the game's URLs at a port where nothing listens: the server is down. */
	protected static int proxyToFreePort() throws Exception {
		int port;
		// Port 0 lets the system choose a free port; the socket closes straight away, so nothing
		// listens there until a server takes the port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		return port;
	}

	/** A form POST to one of the server's services, e.g. post("submitscore", "deviceid", "d1", ...). */
	protected static String post(String service, String... params) throws Exception {
		// Uses the game's own client, so the request takes the same proxy route to the test
		// server.
		CustomHttpClient client = new CustomHttpClient("http://games.example/manager/index.php/services/" + service);
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < params.length; i += 2) client.addParam(params[i], params[i + 1]);
		// Runs on the test thread and throws when the answer is anything other than 200.
		return client.request();
	}

	/** Runs work on the game's GL thread, where input, timers and drawing run. */
	protected static <T> T get(Callable<T> work) throws Exception {
		// The FutureTask carries the result or the exception back; a failure comes out of task.get
		// wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<>(work);
		// libGDX runs posted runnables on the GL thread before a later frame renders, so the work
		// never overlaps a frame.
		Gdx.app.postRunnable(task);
		// Ten seconds leaves room for the slowest work, a 2.5 s sleep; a GL thread that is stuck
		// ends in a TimeoutException.
		return task.get(10, TimeUnit.SECONDS);
	}

	protected static void onGL(Runnable work) throws Exception {
		get(() -> {
			work.run();
			return null;
		});
	}

	protected static void waitFor(String what, Callable<Boolean> condition, double seconds) throws Exception {
		// The deadline uses nanoTime, which doesn't jump with the wall clock; 1.5 s gives
		// 1,500,000,000 ns.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		// The condition is checked before the deadline, so one that already holds passes even with
		// 0 seconds; a false one is checked again about every 20 ms plus the wait for a frame.
		while (!get(condition)) {
			if (System.nanoTime() > end) fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	protected static InputProcessor input() {
		// The processor the game set most recently; tests send events straight to it, not through
		// the window.
		return Gdx.input.getInputProcessor();
	}

	/** A tap at a point of the 800x480 view (y up), as the window's input sends it. */
	protected static void tap(int x, int y) throws Exception {
		onGL(() -> {
			// Input y runs down from the top, so the view y is flipped: tap(400, 296) sends y 184;
			// down and up come in one runnable, so no frame ever sees the touch held.
			input().touchDown(x, 480 - y, 0, 0);
			input().touchUp(x, 480 - y, 0, 0);
		});
	}

	protected static void typeKeys(String keys) throws Exception {
		// One GL runnable per character, so every key arrives as an event of its own.
		for (char key : keys.toCharArray()) onGL(() -> input().keyTyped(key));
	}

	/** Play, the guide and a tap, then a clear track; a run still going ends first, as by a death. */
	protected static void startRun() throws Exception {
		onGL(() -> {
			// A run that is still going is ended first, so that Play appears again; PauseTest
			// shows changeStateTo taking RUNNING or PAUSE to GAMEOVER.
			if (screen.stateGame == StateGame.RUNNING || screen.stateGame == StateGame.PAUSE) {
				screen.changeStateTo(screen.stateGame, StateGame.GAMEOVER);
			}
		});
		tapPlay();
		// A tap in the middle of the guide starts the run.
		tap(400, 240);
		// Swaps the obstacles right after the start, before any of them can reach the runner.
		clearTrack();
	}

	/** Play, once the menu's buttons are in place, and the guide that follows. */
	protected static void tapPlay() throws Exception {
		// Play slides in, and 500 is its resting x; tapping earlier could miss it.
		waitFor("the menu buttons", () -> screen.btn_play.getX() == 500, 5);
		tap(555, 165);
		waitFor("the guide", () -> screen.stateGame == StateGame.GUIDE, 5);
	}

	/** Gaps ahead for the next seconds, so that no obstacle comes near the runner. */
	protected static void clearTrack() throws Exception {
		onGL(() -> {
			// Emptied and refilled in one runnable, so no frame sees an empty list.
			screen.platforms.platforms.clear();
			for (int i = 0; i < 10; i++) {
				// Ten NON obstacles with zero-sized bounds, 350 apart, starting 3000 to the right:
				// 3000, 3350, up to 6150.
				screen.platforms.platforms.add(new Obstructions(Obstructions.TypeObs.NON, 3000 + i * 350, 40));
			}
		});
	}

	/** Puts a tall obstacle right in front of the runner and waits for the game over. */
	protected static void die() throws Exception {
		hit();
		waitFor("the game over", () -> screen.stateGame == StateGame.GAMEOVER, 6);
	}

	/** Puts a tall obstacle right in front of the runner and waits for the death. */
	protected static void hit() throws Exception {
		// Index 0 puts it before every other obstacle; an ON obstacle only 60 ahead, which
		// MoveTest shows a roll passes under, so a running runner hits it.
		onGL(() -> screen.platforms.platforms.add(0,
				new Obstructions(Obstructions.TypeObs.ON, screen.runningMan.getX() + 60, 130)));
		// Two seconds are enough, since the obstacle is only 60 away.
		waitFor("the death", () -> screen.runningMan.getState() == RunningMan.RunningManState.DIE, 2);
	}

	/** The first actor of a type on the menu stage, at any depth, e.g. the Leaderboard shown; null if none. */
	protected static <T> T shown(Class<T> type) throws Exception {
		return get(() -> shownNow(type));
	}

	/** shown(type) for conditions, which already run on the GL thread. */
	protected static <T> T shownNow(Class<T> type) {
		return find(type, screen.getMenuStage().getRoot());
	}

	private static <T> T find(Class<T> type, Group group) {
		for (Actor actor : group.getChildren()) {
			// Depth first in child order: an actor of the wanted type is returned before its own
			// children are searched, and a Group's subtree is searched before its later siblings.
			T found = type.isInstance(actor) ? type.cast(actor) : actor instanceof Group ? find(type, (Group) actor) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** The texts of all labels inside an actor, in drawing order, joined by spaces. */
	protected static String texts(Actor actor) {
		// A label gives only its own text; an empty one adds nothing.
		if (actor instanceof Label) return ((Label) actor).getText().toString();
		StringBuilder all = new StringBuilder();
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				String text = texts(child);
				// Empty texts are skipped so separators stay single, e.g. labels "A", "" and "7"
				// give "A 7".
				if (!text.isEmpty()) all.append(all.length() == 0 ? "" : " ").append(text);
			}
		}
		return all.toString();
	}
}
