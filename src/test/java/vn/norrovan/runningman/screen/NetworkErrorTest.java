/*
 * With every HTTP request sent to a port where nothing listens, checks that the rank button, a
 * score submit after a death and the name dialog's accept each end in the "Network Error!" toast,
 * with the waiting dialog closed and no board shown.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkErrorTest extends GameTestBase {
	@BeforeClass
	public static void serverDown() throws Exception {
		proxyToFreePort();
		// The question after the death is answered yes, so the score is sent and the send fails.
		answerYes = true;
	}

	@Test
	public void withTheServerDownRankSubmitAndNameEndInNetworkError() throws Exception {
		waitFor("the menu buttons", () -> screen.btn_rank.getX() == 380, 5);
		tap(435, 130);
		waitFor("the error", () -> calls.contains("showTouch Network Error!"), 10);
		waitFor("the waiting dialog to close", () -> shownNow(WaitingDialog.class) == null, 1);
		assertNull(shown(Leaderboard.class));

		// Cleared so the next wait sees only the new error.
		calls.clear();
		startRun();
		die();
		waitFor("the error", () -> calls.contains("showTouch Network Error!"), 10);
		waitFor("the waiting dialog to close", () -> shownNow(WaitingDialog.class) == null, 1);

		calls.clear();
		onGL(() -> new NameDialog(game, null, null).show(screen.getMenuStage().getRoot()));
		tap(400, 296);
		typeKeys("Bo");
		tap(248, 181);
		waitFor("the error", () -> calls.contains("showTouch Network Error!"), 10);
		waitFor("the waiting dialog to close", () -> shownNow(WaitingDialog.class) == null, 1);
		assertNull(shown(Leaderboard.class));
	}
}
