/*
 * Posts the device, game and mode ids, the score and the name to the submit service on a
 * background thread; the score travels as the string given, and the listener gets the answer body
 * or the error's text.
 */
package vn.norrovan.runningman.utils;

/**
 * Sends a score with the player's name; the server answers with the leaderboard.
 */
public class SubmitScoreAdapter {
	SubmitScoreEventListener listener;
	CustomHttpClient httpClient;
	public SubmitScoreAdapter(SubmitScoreEventListener listener){
		this.listener=listener;
		this.httpClient=new CustomHttpClient("http://games.example/manager/index.php/services/submitscore");
	}
	public void submitScore(String deviceId, String gameId, String modeId, String score, String name){
		// Drops the previous request's parameters from this reused client.
		httpClient.clearParam();
		httpClient.addParam("deviceid", deviceId);
		httpClient.addParam("gameid", gameId);
		httpClient.addParam("modeid", modeId);
		httpClient.addParam("score", score);
		httpClient.addParam("name", name);
		httpClient.requestOnThread(listener::onSubmitScoreSucess, listener::onSubmitScoreFailure);
	}
}
