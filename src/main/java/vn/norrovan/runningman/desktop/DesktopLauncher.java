/*
 * Starts the game in an LWJGL window and supplies the desktop NativeInterface that MainGame
 * receives when it is built. main makes the window configuration with createConfig and hands a
 * DesktopLauncher holding that same object to MainGame, so the screen size the game asks for is
 * always the configured window size. Platform work goes through Gdx.app, Gdx.net or Swing, while
 * the phone-only services print one line each through log.
 */
package vn.norrovan.runningman.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.interfaces.NativeInterface;

/**
 * Desktop start of the game and its desktop NativeInterface.
 *
 * Real here: getFileHandleResolver, getScreenWidth/Height, getDeviceID, createDialog (a Swing yes/no
 * dialog), exit and goWeb. Plain stand-ins for the phone's services, which only log their call:
 * showTouch (the toast), share (the share sheet), vibrator, trackScene (analytics),
 * displayInterstitial, refreshAdmob, setVisibleAdmob and setAdmobUP (ads), LoginGG, submitScore and
 * rank (the Google game services).
 */
public class DesktopLauncher implements NativeInterface {
	/**
	 * The very object the window is opened with, so getScreenWidth and getScreenHeight report the
	 * configured size rather than a measured one.
	 */
	private final LwjglApplicationConfiguration config;

	public DesktopLauncher(LwjglApplicationConfiguration config) {
		this.config = config;
	}

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = createConfig();
		// The same config goes to both the launcher and the application, which keeps the reported
		// size and the real window in step.
		new LwjglApplication(new MainGame(new DesktopLauncher(config)), config);
	}

	/**
	 * An 800x480 window; without forceExit false, 0.9.9 ends the JVM with status -1 when it closes.
	 */
	public static LwjglApplicationConfiguration createConfig() {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Running Man";
		// Taken from MainGame's constants; the tests treat this view as 800 by 480 when they flip
		// tap coordinates.
		config.width = MainGame._WIDTH;
		config.height = MainGame._HEIGH;
		config.forceExit = false;
		return config;
	}

	@Override
	public void createDialog(final String title, final String message, final Runnable callbackok,
			final Runnable callbackcancel) {
		// JOptionPane belongs on the Swing event thread, so the dialog is queued there and this
		// method returns at once; the chosen callback later runs on that Swing thread, not on the
		// GL thread that called.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// A null parent centres the dialog on the screen; closing it with the window
				// button gives CLOSED_OPTION, which is not YES_OPTION, so it counts as cancel.
				int answer = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
				(answer == JOptionPane.YES_OPTION ? callbackok : callbackcancel).run();
			}
		});
	}

	@Override
	public FileHandleResolver getFileHandleResolver() {
		return new InternalFileHandleResolver();
	}

	@Override
	public String getDeviceID() {
		// Depends only on the account name and home directory, so it stays the same across starts
		// for one account and changes when user.home changes, as it does in the tests;
		// nameUUIDFromBytes makes a name-based (MD5) UUID from the platform-charset bytes.
		String user = System.getProperty("user.name") + "@" + System.getProperty("user.home");
		return UUID.nameUUIDFromBytes(user.getBytes()).toString();
	}

	@Override
	public float getScreenWidth() {
		return config.width;
	}

	@Override
	public float getScreenHeight() {
		return config.height;
	}

	@Override
	public void exit() {
		Gdx.app.exit();
	}

	@Override
	public void goWeb(String url) {
		Gdx.net.openURI(url);
	}

	@Override
	public void showTouch(String text) {
		log("showTouch", text);
	}

	@Override
	public void share(int points) {
		log("share", "I ran " + points + "m in Running Man!");
	}

	@Override
	public void vibrator() {
		log("vibrator", "");
	}

	@Override
	public void trackScene() {
		log("trackScene", "");
	}

	@Override
	public void displayInterstitial() {
		log("displayInterstitial", "");
	}

	@Override
	public void refreshAdmob() {
		log("refreshAdmob", "");
	}

	@Override
	public void setVisibleAdmob(boolean visible) {
		log("setVisibleAdmob", "" + visible);
	}

	@Override
	public void setAdmobUP(boolean b) {
		log("setAdmobUP", "" + b);
	}

	@Override
	public void LoginGG() {
		log("LoginGG", "");
	}

	@Override
	public void submitScore(int points) {
		log("submitScore", "" + points);
	}

	@Override
	public void rank() {
		log("rank", "");
	}

	/**
	 * Each phone-only call prints one line, e.g. submitScore(42) prints "[NativeInterface]
	 * submitScore 42".
	 */
	private void log(String call, String text) {
		System.out.println("[NativeInterface] " + call + " " + text);
	}
}
