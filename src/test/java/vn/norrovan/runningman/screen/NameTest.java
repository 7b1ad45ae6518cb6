/*
 * Checks the name dialog against a live score server that already holds Bob's 90. A player opens
 * it from the leaderboard and types a name, which is filtered while typed, stored in the
 * preferences and sent with the current score, after which the board shows both entries. Cancel
 * only closes the dialog.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class NameTest extends GameTestBase {
	@BeforeClass
	public static void server() throws Exception {
		startServer();
		// Bob is posted before the tests, so the board already has one entry.
		post("submitscore", "deviceid", "d1", "gameid", "4", "modeid", "13", "score", "90", "name", "Bob");
	}

	@Test
	public void writeAsksForANameThatAcceptStoresAndSubmitsWithTheScore() throws Exception {
		// Waits for the Rank button's resting x so the tap below lands on it.
		waitFor("the menu buttons", () -> screen.btn_rank.getX() == 380, 5);
		tap(435, 130);
		waitFor("the board", () -> shownNow(Leaderboard.class) != null, 10);
		tap(129, 133);
		waitFor("the name dialog", () -> shownNow(NameDialog.class) != null, 1);
		// Focuses the text field before typing.
		tap(400, 296);
		// letters, digits and spaces only, ten at most
		typeKeys("Ann.1 Zed:xyzw");
		TextField field = get(() -> field(shownNow(NameDialog.class)));
		assertEquals("Ann1 Zedxy", field.getText());
		// The score sent with the name is the screen's current score, 33 here.
		onGL(() -> screen.setInt_score(33));
		tap(248, 181);
		waitFor("the new board", () -> shownNow(NameDialog.class) == null && shownNow(Leaderboard.class) != null
				&& texts(shownNow(Leaderboard.class).myName).equals("Ann1 Zedxy"), 10);
		Leaderboard board = shown(Leaderboard.class);
		// Bob's 90 is above the 33, so he is listed first.
		assertEquals("Bob 90 Ann1 Zedxy 33", get(() -> texts(board.content)));
		assertEquals("Ann1 Zedxy", game.myPref.getPref().getString("myname"));
		assertNull(shown(WaitingDialog.class));
		onGL(board::hide);
	}

	@Test
	public void cancelClosesTheNameDialog() throws Exception {
		// Shown straight on the menu root, so no board was open before it.
		onGL(() -> new NameDialog(game, null, null).show(screen.getMenuStage().getRoot()));
		tap(553, 181);
		waitFor("the dialog to close", () -> shownNow(NameDialog.class) == null, 1);
		assertNull(shown(Leaderboard.class));
	}

	private static TextField field(NameDialog dialog) {
		// Depends on the dialog's layout: its second child is a group whose second child is the
		// field.
		return (TextField) ((Group) dialog.getChildren().get(1)).getChildren().get(1);
	}
}
