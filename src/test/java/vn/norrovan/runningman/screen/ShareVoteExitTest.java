/*
 * Checks that the menu buttons reach the native interface: before a run, share gives a hint and
 * vote opens the store page; after a game over at score 42, share sends 42 and the lower button
 * exits.
 */
package vn.norrovan.runningman.screen;

import org.junit.Test;

import vn.norrovan.runningman.screen.GameScreen.StateGame;

public class ShareVoteExitTest extends GameTestBase {
	@Test
	public void shareVoteAndExitReachTheNativeInterface() throws Exception {
		// Waits until both buttons stand at their final x, so the taps below land on them and not
		// on empty space.
		waitFor("the menu buttons", () -> screen.btn_share.getX() == 380 && screen.btn_vote.getX() == 260, 5);
		tap(435, 200);
		waitFor("the hint", () -> calls.contains("showTouch Play to share!"), 2);
		tap(315, 200);
		waitFor("the store page", () -> calls.contains("goWeb https://play.google.com/store/apps/details?id=com.example.runner"), 2);

		onGL(() -> {
			screen.setInt_score(42);
			screen.changeStateTo(StateGame.BEGIN, StateGame.GAMEOVER);
		});
		waitFor("the menu buttons", () -> screen.btn_share.getX() == 380 && screen.btn_exit.getX() == 260, 5);
		tap(435, 200);
		waitFor("the share", () -> calls.contains("share 42"), 2);
		tap(315, 130);
		waitFor("the exit", () -> calls.contains("exit"), 2);
	}
}
