/*
 * Drives MovingSprite.move, Dog.update and collision, and Barn2.hitTest directly, one call at a
 * time, and checks position, destination and state after each. With a 5 px step and the barn box
 * below, every stop point can be worked out by hand.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;
import java.util.List;

/** MovingSprite's steps, walls and queue; the dog's limits and bark; Barn2's corner routing. */
@RunWith(RobolectricTestRunner.class)
public class MovementRulesTest {
	private final Barn2 barn = new Barn2(new Coordinate(750, 450)); // box 645..855 x 359..541

	@Before
	public void setUp() {
		GameHost.rules();
	}

	@Test
	public void spriteSnapsOntoEachTargetInQueueOrderThenStops() {
		MovingSprite s = new MovingSprite(new Coordinate(200, 200), 28);
		s.setDestination(new LinkedList<>(List.of(new Coordinate(203, 200), new Coordinate(203, 230))));
		s.addDestination(new Coordinate(250, 230));
		// The first target is 3 px away, less than a step, so the sprite lands on it and takes the
		// next one from the queue.
		s.move(5);
		assertTrue(s._coordinate.equals(203, 200));
		assertTrue(s._dest.equals(203, 230));
		// 30 px at 5 px a step takes 6 moves; the 47 px to (250,230) takes 10, after which the
		// queue is empty and the sprite stops.
		for (int i = 0; i < 6; i++) s.move(5);
		assertTrue(s._coordinate.equals(203, 230));
		assertTrue(s._dest.equals(250, 230));
		for (int i = 0; i < 10; i++) s.move(5);
		assertTrue(s._coordinate.equals(250, 230));
		assertFalse(s._isMoving);

		s.setDestination(new LinkedList<>(List.of(new Coordinate(1, 1), new Coordinate(2, 2), new Coordinate(3, 3))));
		// getLastDest reports the final point given.
		assertTrue(s.getLastDest().equals(3, 3));
		assertTrue(s._destinations.isEmpty());
	}

	@Test
	public void spriteStopsAtTheFieldWallsButTheDogAtTheMapEdge() {
		MovingSprite s = new MovingSprite(new Coordinate(102, 400), 28);
		s.setDestination(50, 400);
		// An ordinary sprite stops on the field walls at x 100 and y 800, even mid-step; the dog
		// goes on to the map edge at x 1500.
		s.move(5);
		assertEquals(100, s.getX());
		assertFalse(s._isMoving);
		s = new MovingSprite(new Coordinate(500, 798), 28);
		s.setDestination(500, 900);
		s.move(5);
		assertEquals(800, s.getY());
		assertFalse(s._isMoving);

		Dog dog = new Dog(new Coordinate(1397, 450));
		dog.setDestination(1600, 450);
		for (int i = 0; i < 20 && dog._isMoving; i++) dog.update(barn);
		assertEquals(1500, dog.getX());
		assertFalse(dog._isMoving);
	}

	@Test
	public void idleDogBarksAtAWolfItDrivesOffAndBarkFramesRunAtHalfRate() {
		Dog dog = new Dog(new Coordinate(750, 650));
		Wolf wolf = new Wolf(new Coordinate(780, 650));
		// An idle dog 30 px from a wolf barks (state 11) without moving and sends the wolf 100 px
		// straight away, to (880,650).
		assertEquals(0.0, dog.collision(wolf, 60, false), 0);
		assertEquals(11, dog._state);
		assertTrue(wolf._dest.equals(880, 650));
		dog.update(barn);
		// Bark frames advance once every two updates.
		dog.update(barn);
		assertEquals(1, dog._currentFrame);
		dog.update(barn);
		dog.update(barn);
		assertEquals(2, dog._currentFrame);

		// From state 1 the dog goes to 10, while running (4) it keeps its state; a wolf at 100 px,
		// beyond the 60 passed in, gives −1000.
		dog._state = 1;
		dog.collision(wolf, 60, false);
		assertEquals(10, dog._state);
		dog._state = 4; // running
		dog.collision(wolf, 60, false);
		assertEquals(4, dog._state);
		assertEquals(-1000, dog.collision(new Wolf(new Coordinate(850, 650)), 60, false), 0);
	}

	@Test
	public void barnSendsASpriteInsideToTheKeptCornerNearestItsGoal() {
		// x 640 is 5 px left of the box, so the sprite is not caught and keeps its goal.
		MovingSprite outside = new MovingSprite(new Coordinate(640, 450), 28);
		outside.setDestination(900, 300);
		assertFalse(barn.hitTest(outside));
		assertTrue(outside._dest.equals(900, 300));

		// Nearest corners lb then lt; of those, lt is nearer the goal. The sprite stops there.
		MovingSprite s = new MovingSprite(new Coordinate(660, 530), 28);
		s.setDestination(900, 300);
		assertTrue(barn.hitTest(s));
		assertTrue(s._dest.equals(645, 359));
		assertTrue(s._destinations.isEmpty());

		// At (672,540) lt and rb tie for second place, so three corners are kept and rb wins.
		s = new MovingSprite(new Coordinate(672, 540), 28);
		s.setDestination(900, 600);
		assertTrue(barn.hitTest(s));
		assertTrue(s._dest.equals(855, 541));
	}
}
