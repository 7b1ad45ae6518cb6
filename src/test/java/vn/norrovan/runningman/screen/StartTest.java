/*
 * Checks the first menu after loading: the state is BEGIN, play is on the menu stage, the buttons
 * and the car move into place, and the high score starts at 0.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.screen.GameScreen.StateGame;

public class StartTest extends GameTestBase {
	@Test
	public void loadingLeadsToTheMenu() throws Exception {
		assertEquals(StateGame.BEGIN, screen.stateGame);
		assertTrue(get(() -> screen.getMenuStage().getActors().contains(screen.btn_play, true)));
		waitFor("the buttons and the car to come in", () -> screen.btn_play.getX() == 500 && screen.btn_exit.getX() == 260
				&& ResourceManager.shared().sp_oto.getX() == 80, 5);
		assertEquals(0, screen.getInt_highscore());
		// assertSame, not assertEquals: the resource manager's sounds must be the very objects the
		// asset manager loaded.
		assertSame(game.getManager().get("sounds/jump.mp3"), ResourceManager.shared().ms_jump);
		assertSame(game.getManager().get("sounds/wind.mp3"), ResourceManager.shared().ms_wind);
	}
}
