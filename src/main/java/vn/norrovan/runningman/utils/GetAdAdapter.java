/*
 * Requests an ad for a game id on a background thread. getAd resets the shared client's
 * parameters, adds gameid and starts a Request thread. That thread calls the listener's success
 * method only when the result is not "[]", and returns without calling the listener if the request
 * throws.
 */
package vn.norrovan.runningman.utils;

import com.badlogic.gdx.Gdx;

public class GetAdAdapter {
	GetAdEventListener listener;
	CustomHttpClient httpClient;
	public GetAdAdapter(GetAdEventListener listener){
		this.listener=listener;
		this.httpClient=new CustomHttpClient("http://games.example/manager/index.php/services/getads");
	}
	public void getAd(String gameId){
	    httpClient.clearParam();
		httpClient.addParam("gameid", gameId);
		Gdx.app.log("error", "gui roi nnhe");
		new Request().start();
	}
	private class Request extends Thread{
		@Override
		public void run() {
			String result=null;
			try{
				result=httpClient.request();
			}catch(Exception e){
				return;
			}
			
			System.out.println(result+" "+result.length());
			if(!result.equals("[]")){
				listener.onGetAdEventSuccess(result);
			}
		}
	}
}
