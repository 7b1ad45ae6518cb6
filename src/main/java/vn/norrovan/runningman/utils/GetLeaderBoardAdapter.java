/*
 * Posts the device, game and mode ids to the leaderboard service on a background thread; the
 * listener gets the answer body as plain text for the caller to parse, or the error's text on
 * failure.
 */
package vn.norrovan.runningman.utils;

/**
 * Fetches the leaderboard of one game and mode, with this device's own rank.
 */
public class GetLeaderBoardAdapter {
	GetLeaderBoardEventListener listener;
	CustomHttpClient httpClient;
	public GetLeaderBoardAdapter(GetLeaderBoardEventListener listener){
		this.listener=listener;
		this.httpClient=new CustomHttpClient("http://games.example/manager/index.php/services/getleaderboard");
	}
	public void getLeaderBoard(String deviceId, String gameId, String modeId){
		// Drops the previous request's parameters from this reused client.
		httpClient.clearParam();
		httpClient.addParam("deviceid", deviceId);
		httpClient.addParam("gameid", gameId);
		httpClient.addParam("modeid", modeId);
		httpClient.requestOnThread(listener::onGetLeaderBoardSuccess, listener::onGetLeaderBoardFailure);
	}
}
