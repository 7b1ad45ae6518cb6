/*
 * Posts the device, game and mode ids to the check-exist service on a new thread and passes the
 * raw answer body, or the error's text, to the listener.
 */
package vn.norrovan.runningman.utils;

/**
 * Asks the server whether a name is stored for this device; "[]" means none.
 */
public class CheckExistAdapter {
	CheckExistEventListener listener;
	CustomHttpClient httpClient;
	public CheckExistAdapter(CheckExistEventListener listener){
		this.listener=listener;
		this.httpClient=new CustomHttpClient("http://games.example/manager/index.php/services/checkexist");
	}
	public void checkExist(String deviceId, String gameId, String modeId){
		// The client is reused, so the previous call's parameters are dropped first.
		httpClient.clearParam();
		httpClient.addParam("deviceid", deviceId);
		httpClient.addParam("gameid", gameId);
		httpClient.addParam("modeid", modeId);
		httpClient.requestOnThread(listener::onCheckExistEventSuccess, listener::onCheckExistEventFailure);
	}
}
