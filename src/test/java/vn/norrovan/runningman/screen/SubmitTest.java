/*
 * Plays runs against the score server started once for the class, with answerYes set, and checks
 * what follows a death: a device with no stored name gets the name dialog, while a known name goes
 * with the score to a leaderboard showing the player's rank.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class SubmitTest extends GameTestBase {
	@BeforeClass
	public static void server() throws Exception {
		startServer();
		answerYes = true;
	}

	@Test
	public void aDeviceWithoutANameIsAskedForOne() throws Exception {
		startRun();
		die();
		waitFor("the name dialog", () -> shownNow(NameDialog.class) != null, 10);
		assertNull(shown(WaitingDialog.class));
		onGL(shown(NameDialog.class)::hide);
	}

	@Test
	public void aKnownNameGoesWithTheScoreToTheBoard() throws Exception {
		String device = game.nativeInterface.getDeviceID();
		// Seeds the board with this device at 0 as Old and another device at 500 as Bob, so the
		// run's score ranks this device second.
		post("submitscore", "deviceid", device, "gameid", "4", "modeid", "13", "score", "0", "name", "Old");
		post("submitscore", "deviceid", "other", "gameid", "4", "modeid", "13", "score", "500", "name", "Bob");
		game.myPref.getPref().putString("myname", "Ann");
		// Holds the server's answer back until heldAnswer.run(), so a second run can start before
		// it arrives.
		holdAnswer = true;
		startRun();
		onGL(() -> screen.setInt_score(33));
		die();
		int score = screen.getInt_score();
		// a new run starts before the answer: the finished run's score is the one sent
		startRun();
		holdAnswer = false;
		heldAnswer.run();
		waitFor("the board", () -> shownNow(Leaderboard.class) != null, 10);
		Leaderboard board = shown(Leaderboard.class);
		assertEquals("Ann 2 " + score, texts(board.myName) + " " + texts(board.myPosition) + " " + texts(board.myRecord));
		assertEquals("Bob 500 Ann " + score, get(() -> texts(board.content)));
		assertNull(shown(WaitingDialog.class));
		onGL(board::hide);
	}
}
