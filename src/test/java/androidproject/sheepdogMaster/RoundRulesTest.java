/*
 * Builds a UnitManager with no view and starts a round before each test. It then checks the round
 * sizes that nextRound and startRound set, and how update refills the wolf pack.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** UnitManager's round sizes and its wolf waves. */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {
	private final UnitManager round = new UnitManager();

	@Before
	public void setUp() {
		GameHost.rules();
		round.startRound();
	}

	private void assertRound(int sheep, int target, int wave, int minWolf) {
		assertEquals(sheep, ReflectionHelpers.<List<?>>getField(round, "_sheeps").size());
		assertEquals(target, round.getTarget());
		assertEquals(wave, (int) ReflectionHelpers.getField(round, "_wave"));
		assertEquals(minWolf, (int) ReflectionHelpers.getField(round, "_minWolf"));
	}

	/**
	 * Each round adds 2 sheep and 2 to the target until 20 sheep, with wave and minimum up by 1;
	 * after that they rise by 2. nextRound keeps the score, while startRound returns to the first
	 * round with score 0.
	 */
	@Test
	public void roundsGrowByTwoSheepUpTo20ThenByTwoWolves() {
		assertRound(8, 5, 3, 2);
		ReflectionHelpers.setField(round, "_score", 100);
		round.nextRound();
		assertRound(10, 7, 4, 3);
		assertEquals(100, round.getScore());
		for (int i = 0; i < 5; i++) round.nextRound();
		assertRound(20, 17, 9, 8);
		round.nextRound();
		assertRound(20, 17, 11, 10);
		round.startRound();
		assertRound(8, 5, 3, 2);
		assertEquals(0, round.getScore());
	}

	@Test
	public void belowTheMinimumThePackRefillsToTheWaveAtTheCorners() {
		// New wolves appear at the map corners, x 100 or 1700 and y 100 or 800.
		Coordinate view = new Coordinate(350, 310);
		List<MovingSprite> wolves = ReflectionHelpers.getField(round, "_enemies");
		round.update(view);
		assertEquals(3, wolves.size());
		for (MovingSprite w : wolves) {
			assertTrue(w.getX() == 100 || w.getX() == 1700);
			assertTrue(w.getY() == 100 || w.getY() == 800);
		}
		wolves.remove(0);
		round.update(view);
		// Two left equals the minimum, so nothing spawns; one left is below it and the pack
		// refills to the wave of 3.
		assertEquals(2, wolves.size());
		wolves.remove(0);
		round.update(view);
		assertEquals(3, wolves.size());
	}
}
