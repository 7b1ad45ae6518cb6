/*
 * Checks the leaderboard against a live score server that holds twelve players and this device.
 * The board shows the top ten in two columns plus the device's own row; a tap on the backdrop or
 * Escape with focus closes it, and a short board or one without a rank leaves cells and the own
 * row empty.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.BeforeClass;
import org.junit.Test;

public class RankTest extends GameTestBase {
	@BeforeClass
	public static void server() throws Exception {
		startServer();
		// P1 to P12 score 10 to 120, so along with Me's 55 the top ten run from P12's 120 down to
		// P4's 40.
		for (int i = 1; i <= 12; i++) {
			post("submitscore", "deviceid", "d" + i, "gameid", "4", "modeid", "13", "score", "" + i * 10, "name", "P" + i);
		}
		// The game's own device ID, so this entry is marked as the player's own; 55 puts it
		// eighth, between P6's 60 and P5's 50.
		post("submitscore", "deviceid", game.nativeInterface.getDeviceID(), "gameid", "4", "modeid", "13", "score", "55",
				"name", "Me");
	}

	@Test
	public void rankShowsTheTopTenInTwoColumnsAndATouchOnTheBackdropClosesIt() throws Exception {
		waitFor("the menu buttons", () -> screen.btn_rank.getX() == 380, 5);
		tap(435, 130);
		waitFor("the board", () -> shownNow(Leaderboard.class) != null, 10);
		assertNull(shown(WaitingDialog.class));
		Leaderboard board = shown(Leaderboard.class);
		// The own row: name, rank 8 and score 55.
		assertEquals("Me 8 55", texts(board.myName) + " " + texts(board.myPosition) + " " + texts(board.myRecord));
		// rows hold ranks 1-5 on the left and 6-10 on the right; the top three show a medal, not a number
		assertEquals("P12 120|6. P7 70|P11 110|7. P6 60|P10 100|8. Me 55|4. P9 90|9. P5 50|5. P8 80|10. P4 40",
				get(() -> cells(board.content)));
		// (20, 20) is near the bottom-left corner, on the backdrop outside the board's panel.
		tap(20, 20);
		waitFor("the board to close", () -> shownNow(Leaderboard.class) == null, 1);
	}

	@Test
	public void backOrEscapeWithFocusClosesTheBoard() throws Exception {
		// Built on the GL thread from the answer of a direct POST, without the rank button or its
		// waiting dialog.
		Leaderboard board = get(() -> new Leaderboard(game).updateContent(Leaderboard.parseModeData(post("getleaderboard",
				"deviceid", "d1", "gameid", "4", "modeid", "13"))));
		onGL(() -> {
			board.show(screen.getMenuStage().getRoot());
			// The key reaches the board only while keyboard focus is on its first child.
			screen.getMenuStage().setKeyboardFocus(board.getChildren().get(0));
			input().keyDown(Keys.ESCAPE);
		});
		// Checked right after that runnable, so Escape has closed the board within the same call.
		assertNull(shown(Leaderboard.class));
	}

	@Test
	public void aShortBoardLeavesEmptyCellsAndAPlayerWithoutRankKeepsTheOwnRowEmpty() throws Exception {
		// Seven entries, rank -1 and an empty name: a device that has no score.
		String json = "[{\"modeid\":\"13\",\"board\":{\"top\":[{\"name\":\"A\",\"score\":7},{\"name\":\"B\",\"score\":6},"
				+ "{\"name\":\"C\",\"score\":5},{\"name\":\"D\",\"score\":4},{\"name\":\"E\",\"score\":3},"
				+ "{\"name\":\"F\",\"score\":2},{\"name\":\"G\",\"score\":1}],\"rank\":-1,\"name\":\"\",\"score\":0}}]";
		Leaderboard board = get(() -> new Leaderboard(game).updateContent(Leaderboard.parseModeData(json)));
		// With seven entries the right column holds only F and G, so the last three rows each end
		// in an empty cell.
		assertEquals("A 7|6. F 2|B 6|7. G 1|C 5||4. D 4||5. E 3|", get(() -> cells(board.content)));
		// Rank -1 leaves the name, position and record all empty.
		assertEquals("", texts(board.myName) + texts(board.myPosition) + texts(board.myRecord));
	}

	/** The texts of each cell of the board's table, row by row, joined by "|". */
	private static String cells(Table content) {
		StringBuilder all = new StringBuilder();
		for (Actor cell : content.getChildren()) {
			// Empty cells keep their separator, unlike in texts, so gaps stay visible.
			all.append(all.length() == 0 ? "" : "|").append(texts(cell));
		}
		return all.toString();
	}
}
