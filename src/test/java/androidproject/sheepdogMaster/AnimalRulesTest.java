/*
 * Builds sheep, grass patches, wolves, the farmer and the dying wolf directly, with no activity or
 * game loop, and steps each one by calling update, eat, hitTest or grow a counted number of times.
 * Private counters such as nutrition, fur and bush size are read through ReflectionHelpers. Every
 * tick count below assumes the GameView statics that GameHost.rules() sets before each test.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Sheep, grass, wolves, the farmer and the dying wolf. */
@RunWith(RobolectricTestRunner.class)
public class AnimalRulesTest {
	private final MovingSprite dog = new MovingSprite(new Coordinate(500, 500), 40);

	@Before
	public void setUp() {
		// Re-run before each test because the statics are shared and other tests change them;
		// ScreenRulesTest, for one, sets SCALE to 2.
		GameHost.rules();
	}

	private static Sheep sheepOn(GrassPatch patch) {
		Sheep s = new Sheep(new Coordinate(patch.getX(), patch.getY()));
		// The destination one pixel off makes this a moving sheep without taking it off the patch.
		s.setDestination(patch.getX() + 1, patch.getY());
		s.update(); // a moving sheep's bounds follow it
		return s;
	}

	private static int nutrition(GrassPatch patch) {
		return ReflectionHelpers.getField(patch, "_nutrition");
	}

	private static ArrayList<MovingSprite> list(MovingSprite... units) {
		// ArrayList is the type the wolf and farmer updates take, and List.of alone would be
		// immutable.
		return new ArrayList<>(List.of(units));
	}

	@Test
	public void chasedSheepFleesStraightAwayAndCrowdedSheepStepsAlongTheDog() {
		// Pushed from a point 50 px to its left, the sheep aims 100 px straight away, at
		// (300,200), and one update moves it 5 px.
		Sheep chased = new Sheep(new Coordinate(200, 200));
		chased.push(new Coordinate(150, 200), false);
		assertTrue(chased._dest.equals(300, 200));
		assertTrue(chased.isChased() && !chased.isAlly());
		chased.update();
		assertEquals(205, chased.getX());

		Sheep crowded = new Sheep(new Coordinate(200, 200));
		// A crowding push at angle π/2 aims 40 px along +y and marks the sheep as pushed by an
		// ally; one update then moves it 4 px.
		crowded.push(true, Math.PI / 2);
		assertTrue(crowded._dest.equals(200, 240));
		assertTrue(crowded.isChased() && crowded.isAlly());
		crowded.update();
		assertEquals(204, crowded.getY());
	}

	@Test
	public void sheepOnAPatchGrowsFurEvery242MealsUntilFullGrown() {
		GrassPatch patch = new GrassPatch(new Coordinate(400, 300), null);
		ArrayList<GrassPatch> grass = new ArrayList<>(List.of(patch));
		Sheep eater = sheepOn(patch);
		Sheep away = new Sheep(new Coordinate(800, 700));
		int full = nutrition(patch);
		// 241 meals leave the fur at zero; the 242nd adds one fur and takes one meal from the
		// patch.
		for (int i = 0; i < 241; i++) eater.eat(grass);
		assertEquals(0.0, ReflectionHelpers.<Double>getField(eater, "_fur"), 0);
		eater.eat(grass);
		assertEquals(1.0, ReflectionHelpers.<Double>getField(eater, "_fur"), 0);
		assertEquals(full - 1, nutrition(patch));
		assertTrue(eater.isGrowing());
		for (int i = 0; i < 242; i++) eater.eat(grass);
		assertFalse(eater.isGrowing());

		// At (800,700) the sheep is off the patch, so 500 meals neither grow it nor feed it: full
		// - 2 counts only the eater's two fur.
		for (int i = 0; i < 500; i++) away.eat(grass);
		assertTrue(away.isGrowing());
		assertEquals(full - 2, nutrition(patch));
	}

	@Test
	public void patchFeedsThreeMealsABushThenRegrowsToFull() {
		GrassPatch patch = new GrassPatch(new Coordinate(400, 300), null);
		int bushes = patch.getNumBerries();
		assertEquals(3 * bushes, nutrition(patch));
		assertTrue(patch.hitTest(new Sheep(new Coordinate(900, 700))));
		assertEquals(3 * bushes, nutrition(patch));

		Sheep eater = sheepOn(patch);
		// The sheep's hits succeed 3 × bushes times, one meal each, and then fail on the empty
		// patch, whose bushes all show size 3.
		for (int i = 0; i < 3 * bushes; i++) assertTrue(patch.hitTest(eater));
		assertFalse(patch.hitTest(eater));
		for (MovingSprite bush : patch.getBerries()) assertEquals(3, (int) ReflectionHelpers.getField(bush, "_size"));

		// Each grow call restores one meal and stops at the full 3 × bushes; by then the bushes
		// are back to size 0.
		patch.grow();
		assertEquals(1, nutrition(patch));
		for (int i = 0; i < 3 * bushes + 5; i++) patch.grow();
		assertEquals(3 * bushes, nutrition(patch));
		for (MovingSprite bush : patch.getBerries()) assertEquals(0, (int) ReflectionHelpers.getField(bush, "_size"));
	}

	@Test
	public void wolfEatsUnder20RunsUnder75WalksUnder150AndLosesItsPreyBeyond() {
		Sheep prey = new Sheep(new Coordinate(510, 500));
		Wolf wolf = new Wolf(new Coordinate(500, 500));
		// At 10 px the first update only steps the wolf 3 px; the second starts eating (state 10),
		// hides the prey and takes it to 98 health.
		wolf.update(list(prey));
		assertEquals(503, wolf.getX());
		wolf.update(list(prey));
		assertEquals(10, wolf._state);
		assertFalse(prey._visible);
		assertEquals(98, prey._health);
		// The prey lives through 49 more bites and dies on the 50th.
		for (int i = 0; i < 49; i++) wolf.update(list(prey));
		assertTrue(prey._isAlive);
		wolf.update(list(prey));
		assertFalse(prey._isAlive);
		assertEquals(11, wolf._state);

		wolf = new Wolf(new Coordinate(500, 500));
		prey = new Sheep(new Coordinate(550, 500));
		// At 50 px, running range, two updates reach 510; at 100 px, walking range, the same two
		// reach only 506.
		wolf.update(list(prey));
		wolf.update(list(prey));
		assertEquals(510, wolf.getX());

		wolf = new Wolf(new Coordinate(500, 500));
		prey = new Sheep(new Coordinate(600, 500));
		wolf.update(list(prey));
		wolf.update(list(prey));
		assertEquals(506, wolf.getX());
		// Now 194 px away, past 150, the prey is lost and the wolf stops where it is.
		prey.moveTo(new Coordinate(700, 500));
		wolf.update(list(prey));
		assertFalse(wolf._isMoving);
		assertEquals(506, wolf.getX());
	}

	@Test
	public void onlyAChasedWolfIsGoneOnceItLeavesTheMap() {
		Wolf chased = new Wolf(new Coordinate(1520, 500));
		chased.push(new Coordinate(1450, 500), false);
		// Only the chased wolf goes: its second update returns false once it has left the map,
		// while the walking wolf is kept and halts at x 1530.
		assertTrue(chased.update(list()));
		assertFalse(chased.update(list()));

		Wolf walking = new Wolf(new Coordinate(1527, 500));
		walking.setDestination(1600, 500);
		assertTrue(walking.update(list()));
		assertEquals(1530, walking.getX());
	}

	@Test
	public void farmerShootsWithinRangeThenWaits51Ticks() {
		Farmer farmer = new Farmer(new Coordinate(500, 500));
		Wolf atRange = new Wolf(new Coordinate(600, 500));
		// At 100 px the wolf is out of range; the one at 80 px is shot on the first update.
		farmer.update(list(atRange), dog);
		assertTrue(atRange._isAlive);

		Wolf first = new Wolf(new Coordinate(580, 500));
		farmer.update(list(first), dog);
		assertFalse(first._isAlive);
		Wolf second = new Wolf(new Coordinate(590, 500));
		// After a shot the farmer holds fire for 51 updates, so the wolf at 90 px dies only on the
		// 52nd.
		for (int i = 0; i < 51; i++) farmer.update(list(second), dog);
		assertTrue(second._isAlive);
		farmer.update(list(second), dog);
		assertFalse(second._isAlive);
	}

	@Test
	public void deadWolfAnimationEndsOnThe61stUpdateAndDrawsEachFrameInEitherDirection() {
		WolfDead dead = new WolfDead(new Coordinate(300, 300), 0);
		// 60 updates run the death animation to frame 11; from the 61st on, update returns false.
		for (int i = 0; i < 60; i++) assertTrue(dead.update());
		assertEquals(11, dead._currentFrame);
		assertFalse(dead.update());
		assertFalse(dead.update());

		// The frame counts above run with no bitmap set; this loop only needs drawing every frame
		// in both directions to finish without throwing.
		WolfDead.init(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.wolf_die), 1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		for (int direction = 0; direction < 2; direction++) {
			dead = new WolfDead(new Coordinate(300, 300), direction);
			while (dead.update()) dead.draw(canvas, new Coordinate(0, 0));
		}
	}
}
