/*
 * Fetches ads through GetAdAdapter from the score server started for the class: game 4 must send a
 * JSON list with a url to the success callback, and game 5 must reach neither callback.
 */
package vn.norrovan.runningman.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import vn.norrovan.runningman.screen.GameTestBase;

public class AdsTest extends GameTestBase {
	@BeforeClass
	public static void server() throws Exception {
		startServer();
	}

	@Test
	public void anAdReachesTheListenerAndNoAdGivesNoCallback() throws Exception {
		// The queue passes each callback's result to the test thread, and poll waits for it with a
		// time limit.
		BlockingQueue<String> answers = new LinkedBlockingQueue<>();
		GetAdEventListener listener = new GetAdEventListener() {
			@Override
			public void onGetAdEventSuccess(String resultString) {
				answers.add(resultString);
			}

			@Override
			public void onGetAdEventFailure(String resultString) {
				answers.add("failure " + resultString);
			}
		};
		new GetAdAdapter(listener).getAd("4");
		String ad = answers.poll(10, TimeUnit.SECONDS);
		assertTrue(ad, ad.startsWith("[{") && ad.contains("\"url\""));
		new GetAdAdapter(listener).getAd("5");
		// Two quiet seconds count as proof that no callback, success or failure, came.
		assertNull(answers.poll(2, TimeUnit.SECONDS));
	}
}
