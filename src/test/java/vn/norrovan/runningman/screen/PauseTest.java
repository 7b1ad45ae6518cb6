/*
 * Checks pausing a run, resuming it through a countdown and quitting to the menu, and which
 * changes changeStateTo allows.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.model.RunningMan.RunningManState;
import vn.norrovan.runningman.screen.GameScreen.StateGame;

public class PauseTest extends GameTestBase {
	@Test
	public void pauseThenResumeAfterTheCountdownThenQuitToTheMenu() throws Exception {
		startRun();
		// The pause button slides in to y 390; the tap at (730, 420) lands on it.
		waitFor("the pause button", () -> screen.btn_pause.getY() == 390, 1);
		tap(730, 420);
		assertEquals(StateGame.PAUSE, screen.stateGame);
		assertEquals(RunningManState.PAUSE, screen.runningMan.getState());
		waitFor("resume and quit", () -> screen.btn_resume.getY() == 100, 2);
		tap(275, 135);
		// 1.5 s into the 3-2-1 countdown the game is still paused.
		Thread.sleep(1500);
		assertEquals(StateGame.PAUSE, screen.stateGame);
		// Up to 4 s for the rest of the countdown.
		waitFor("the run after 3-2-1", () -> screen.stateGame == StateGame.RUNNING, 4);
		assertEquals(RunningManState.RUNNING, screen.runningMan.getState());

		tap(730, 420);
		waitFor("resume and quit", () -> screen.btn_quit.getY() == 100, 2);
		tap(525, 135);
		waitFor("the menu", () -> screen.stateGame == StateGame.BEGIN, 2);
		// the car waits off screen for its entrance, with no bob left over from the guide
		Thread.sleep(500);
		// -200 is the car's waiting x; the check comes after 0.5 s so that any leftover movement
		// would show.
		assertEquals(-200, ResourceManager.shared().sp_oto.getX(), 0);
	}

	@Test
	public void changeStateToLeavesTheMenuOnlyForTheGuideAndEndsAnyStateInGameOver() throws Exception {
		// A run can't start straight from the menu, so the state stays BEGIN.
		onGL(() -> screen.changeStateTo(StateGame.BEGIN, StateGame.RUNNING));
		assertEquals(StateGame.BEGIN, screen.stateGame);
		onGL(() -> screen.changeStateTo(StateGame.PAUSE, StateGame.GAMEOVER));
		assertEquals(StateGame.GAMEOVER, screen.stateGame);
		onGL(() -> screen.changeStateTo(StateGame.GAMEOVER, StateGame.BEGIN));
		assertEquals(StateGame.BEGIN, screen.stateGame);
	}
}
