/*
 * Checks in the running game what a death does to a run: the score becomes the best and is written
 * to the preferences file, the game over waits for the GL thread, obstacle bounds follow type and
 * position, and a new score takes its place among the ten stored best. All access to game state
 * goes through GameTestBase on the GL thread.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.model.Obstructions;
import vn.norrovan.runningman.model.Obstructions.TypeObs;
import vn.norrovan.runningman.screen.GameScreen.StateGame;

public class DieTest extends GameTestBase {
	@Test
	public void anObstacleKillsTheRunnerAndANewBestIsKept() throws Exception {
		startRun();
		// the best is 0 on a new device, so the first point reaches it and the banner comes in
		waitFor("the new high score banner", () -> ResourceManager.shared().sp_newhighscore.getY() == 250, 2);
		die();
		int score = screen.getInt_score();
		assertTrue(score >= 1);
		assertEquals(score, screen.getInt_highscore());
		assertEquals(score, game.myPref.getHighScore()[0]);
		// kept in the game's own preferences file, which the next start reads
		String stored = Files.readString(Paths.get(System.getProperty("user.home"), ".prefs", "vn.norrovan.runningman"));
		// The list is ten slash-ended numbers, best first, so a first best of 7 gives
		// 7/0/0/0/0/0/0/0/0/0/; the '>' and '<' on either side match the edges of the stored
		// value, so a longer list with the same start can't match.
		assertTrue(stored, stored.contains(">" + score + "/0/0/0/0/0/0/0/0/0/<"));
	}

	@Test
	public void theDeathEndsBetweenFramesOnTheGameThread() throws Exception {
		startRun();
		hit();
		// a frame that outlasts the death's 2 s: the list and the state hold still until it ends
		assertTrue(get(() -> {
			int size = screen.platforms.platforms.size();
			Thread.sleep(2500);
			return screen.platforms.platforms.size() == size && screen.stateGame == StateGame.RUNNING;
		}));
		waitFor("the game over", () -> screen.stateGame == StateGame.GAMEOVER, 2);
	}

	@Test
	public void eachObstacleTypeKeepsItsOwnBoundsAsItMoves() {
		// For ON at (100, 130) the bounds start 22 to the right of the position and measure 49 by
		// 209; the UNDER types share an offset of 9 and a height of 66, and their width grows by
		// 70 per step: 52, 122, 192.
		assertBounds(new Obstructions(TypeObs.ON, 100, 130), 122, 130, 49, 209);
		assertBounds(new Obstructions(TypeObs.UNDERONE, 100, 40), 109, 40, 52, 66);
		assertBounds(new Obstructions(TypeObs.UNDERTWO, 100, 40), 109, 40, 122, 66);
		assertBounds(new Obstructions(TypeObs.UNDERTHREE, 100, 40), 109, 40, 192, 66);
		assertBounds(new Obstructions(TypeObs.NON, 100, 40), 100, 40, 0, 0);
		Obstructions on = new Obstructions(TypeObs.ON, 100, 130);
		// addPosition moves the bounds along with the position: 100 - 50 + 22 gives x 72.
		on.addPosition(-50, 0);
		assertBounds(on, 72, 130, 49, 209);
		Obstructions under = new Obstructions(TypeObs.UNDERONE, 100, 40);
		// setPosition keeps the same offset: 300 + 9 gives 309.
		under.setPosition(300, 40);
		assertBounds(under, 309, 40, 52, 66);
	}

	private static void assertBounds(Obstructions obs, float x, float y, float width, float height) {
		// A delta of 0 means the bounds must match exactly.
		assertArrayEquals(new float[] { x, y, width, height },
				new float[] { obs.bounds.x, obs.bounds.y, obs.bounds.width, obs.bounds.height }, 0);
	}

	@Test
	public void aScoreGoesIntoTheTopTenInItsPlace() {
		Preferences pref = game.myPref.getPref();
		// The current list is saved here and put back at the end, so runs that depend on the
		// stored best are left as they were.
		String before = pref.getString("highscores", "0/0/0/0/0/0/0/0/0/0/");
		pref.putString("highscores", "50/30/20/10/9/8/7/6/5/4/");
		// Called after every direct write, as the test expects the list to be read again from the
		// preferences.
		game.myPref.getHighScore();
		// 25 goes between 30 and 20 and pushes the last score, 4, off the end.
		game.myPref.putHighScore(25);
		assertArrayEquals(new int[] { 50, 30, 25, 20, 10, 9, 8, 7, 6, 5 }, game.myPref.getHighScore());
		// 3 is below the smallest stored score, 5, so the list doesn't change.
		game.myPref.putHighScore(3);
		assertArrayEquals(new int[] { 50, 30, 25, 20, 10, 9, 8, 7, 6, 5 }, game.myPref.getHighScore());
		// 60 beats every stored score and becomes first.
		game.myPref.putHighScore(60);
		assertEquals(60, game.myPref.getHighScore()[0]);
		pref.putString("highscores", before);
		game.myPref.getHighScore();
	}
}
