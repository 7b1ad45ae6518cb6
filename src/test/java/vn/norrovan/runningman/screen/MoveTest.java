/*
 * Drives the runner with taps on either half of the screen and checks the states that follow: the
 * right half jumps, the left half rolls, a tap during an action waits in tempState, and a held
 * touch makes a longer jump. It also shows that a roll passes under the obstacle that hit() uses
 * to kill.
 */
package vn.norrovan.runningman.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.model.Obstructions;
import vn.norrovan.runningman.model.RunningMan.RunningManState;

public class MoveTest extends GameTestBase {
	@Test
	public void rightJumpsLeftRollsAndATapDuringAnActionIsQueued() throws Exception {
		startRun();
		// x 600 lies in the right half of the 800-wide view.
		tap(600, 240);
		assertEquals(RunningManState.JUMP, screen.runningMan.getState());
		waitFor("the jump to rise", () -> screen.runningMan.getY() > 100, 1);
		// During the jump the roll is only stored in tempState, and it starts once the jump ends.
		tap(200, 240);
		assertEquals(RunningManState.ROLL, screen.tempState);
		waitFor("the queued roll", () -> screen.runningMan.getState() == RunningManState.ROLL, 1);
		// While rolling, the runner takes the height of the roll texture.
		assertEquals(ResourceManager.shared().runningmanroll.getRegionHeight(), screen.runningMan.getHeight(), 0);
		waitFor("the run again", () -> screen.runningMan.getState() == RunningManState.RUNNING, 1);
		assertEquals(RunningManState.NON, screen.tempState);

		// holding the touch turns the jump into the long jump, which lands later than a jump's 0.45 s
		long start = System.nanoTime();
		// y 240 flips to itself in the 480-high view, so these raw events match what tap would
		// send.
		onGL(() -> input().touchDown(600, 240, 0, 0));
		Thread.sleep(300);
		onGL(() -> input().touchUp(600, 240, 0, 0));
		waitFor("the landing", () -> screen.runningMan.getState() == RunningManState.RUNNING, 2);
		// Timed from before the press; more than 0.55 s shows that the landing came later than a
		// plain jump's.
		assertTrue((System.nanoTime() - start) / 1e9 > 0.55);
	}

	@Test
	public void aRollPassesUnderATallObstacle() throws Exception {
		startRun();
		onGL(() -> {
			// The roll starts in the same runnable that places the obstacle, so the runner is
			// already rolling when the obstacle can first reach it.
			input().touchDown(200, 240, 0, 0);
			input().touchUp(200, 240, 0, 0);
			screen.platforms.platforms.add(0,
					new Obstructions(Obstructions.TypeObs.ON, screen.runningMan.getX() + 60, 130));
		});
		// 49 is the width of the ON obstacle's bounds, so this holds once its right edge is behind
		// the runner's x.
		waitFor("the obstacle to pass", () -> screen.platforms.platforms.get(0).bounds.x + 49 < screen.runningMan.getX(), 1);
		assertEquals(RunningManState.ROLL, screen.runningMan.getState());
		waitFor("the run again", () -> screen.runningMan.getState() == RunningManState.RUNNING, 1);
	}
}
