/*
 * Checks that Play and a tap start a run that scrolls obstacles and counts the score, and that the
 * obstacle level follows the score.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import vn.norrovan.runningman.model.Platforms;
import vn.norrovan.runningman.screen.GameScreen.StateGame;

public class PlayTest extends GameTestBase {
	@Test
	public void playShowsTheGuideAndATapStartsTheRunWhoseLevelRisesWithTheScore() throws Exception {
		tapPlay();
		tap(400, 240);
		assertEquals(StateGame.RUNNING, screen.stateGame);
		// The run fills the track with ten obstacles.
		waitFor("the obstacles", () -> screen.platforms.platforms.size() == 10, 2);
		float x = get(() -> screen.platforms.platforms.get(0).position.x);
		waitFor("the obstacles to scroll", () -> screen.platforms.platforms.get(0).position.x < x, 1);
		clearTrack();
		waitFor("the score to count", () -> screen.getInt_score() >= 1, 3);

		// hard is private to Platforms, so it is read through reflection, inside the condition on
		// the GL thread.
		Field hard = Platforms.class.getDeclaredField("hard");
		hard.setAccessible(true);
		// Pairs of score and expected level, e.g. a score of 60 gives level 2 and 150 gives level
		// 3.
		int[][] scoreAndLevel = { { 10, 0 }, { 30, 1 }, { 60, 2 }, { 150, 3 } };
		for (int[] pair : scoreAndLevel) {
			onGL(() -> screen.setInt_score(pair[0]));
			waitFor("level " + pair[1], () -> hard.getInt(screen.platforms) == pair[1], 1);
		}
	}
}
