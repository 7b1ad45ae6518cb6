/*
 * Declares the platform services the shared game code calls through one object: dialogs with ok
 * and cancel callbacks, asset file resolution, device ID, vibration, sharing, ads, web links,
 * sign-in, score submission, ranking and screen size.
 */
package vn.norrovan.runningman.interfaces;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public interface NativeInterface {
	
	void createDialog(String title, String message, Runnable callbackok, Runnable callbackcancel);

    FileHandleResolver getFileHandleResolver();
     
    String getDeviceID();

    void vibrator();

    void share(int points);

    void exit();

    void trackScene();

    float getScreenWidth();

    float getScreenHeight();

    void displayInterstitial();

    void refreshAdmob();

    void setVisibleAdmob(boolean visible);

    void goWeb(String url);

    void LoginGG();

    void submitScore(int points);

    void rank();
    
    void showTouch(String text);

	void setAdmobUP(boolean b);

}
