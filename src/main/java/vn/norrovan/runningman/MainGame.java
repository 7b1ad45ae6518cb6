/*
 * Entry point of the libGDX game. The constructor reads the screen size from the platform
 * interface. create() builds the asset manager and preferences, queues every asset through the
 * ResourceManager singleton and shows a LoadingScreen. dispose() releases the manager and the game
 * screen.
 */
package vn.norrovan.runningman;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.interfaces.NativeInterface;
import vn.norrovan.runningman.screen.GameScreen;
import vn.norrovan.runningman.screen.LoadingScreen;
import vn.norrovan.runningman.utils.MyPreferences;

public class MainGame extends Game {
	public static final int _WIDTH = 800;
	public static final int _HEIGH = 480;
	private AssetManager manager;
	public MyPreferences myPref;
	public float screenW;
	public float screenH;
	public GameScreen gameScreen;
	
	public static final String URL_GAME = "https://play.google.com/store/apps/details?id=com.example.othergame";
	public NativeInterface nativeInterface;
	
	public MainGame(NativeInterface nativeInterface) {
		this.nativeInterface = nativeInterface;
		screenW = nativeInterface.getScreenWidth();
		screenH = nativeInterface.getScreenHeight();
	}
	
	
	

	@Override
	public void create() {
		// The manager is built with the platform's file resolver, so getManager() returns null
		// until create() has run.
		manager = new AssetManager(nativeInterface.getFileHandleResolver());
		myPref = new MyPreferences();
		// This only queues loads; the assets become usable after the manager finishes and
		// ResourceManager.getResource is called.
		ResourceManager.shared().load(manager);
		setScreen(new LoadingScreen(this));
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void dispose() {
		getManager().dispose();
		gameScreen.dispose();
	}
	
	public AssetManager getManager() {
		return manager;
	}
	
	public GameScreen getGameScreen() {
		return gameScreen;
	}
}
