/*
 * Calls UserInput's static drag and track methods, LineCollision's border search, Collections.sort
 * on sprites and Timer's bar layout directly, on an 800x480 screen at scale 1 unless a test
 * changes it.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The view's scrolling and edge tracking, the draw order, the off-screen markers' border point, the timer bar. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

	@Before
	public void setUp() {
		GameHost.rules();
		UserInput.setScreenSize();
		// The border-point tests below use the centre (400,240) and a border 16 px inside each
		// edge.
		LineCollision.init(800, 480);
	}

	private static void drag(float fromX, float fromY, float toX, float toY) {
		UserInput.down(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// No ACTION_UP is sent; the view is read right after the move.
		UserInput.move(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
	}

	@Test
	public void scrollingStaysWithinTheMap() {
		GameView.currentView = new Coordinate(20, 30);
		// Dragging 100 px right and down from offset (20,30) would give (−80,−70), which is
		// clamped to (0,0).
		drag(100, 100, 200, 200);
		assertTrue(UserInput.scroll);
		assertTrue(GameView.currentView.equals(0, 0));

		GameView.currentView = new Coordinate(500, 400);
		// At scale 1 the y offset of 500 is cut to its limit of 420; at scale 2 the map spans
		// twice the screen pixels, so 500 fits.
		drag(300, 300, 250, 200);
		assertTrue(GameView.currentView.equals(550, 420));

		GameView.SCALE = 2; // the view offset is in screen pixels, so the map keeps up with the finger
		UserInput.setScreenSize();
		GameView.currentView = new Coordinate(500, 400);
		drag(300, 300, 250, 200);
		assertTrue(GameView.currentView.equals(550, 500));
	}

	@Test
	public void drawOrderSortsByBottomEdgeWhenManySpritesShareOne() {
		List<MovingSprite> render = new ArrayList<>();
		// Each '1' puts a sprite at y 110 and each '0' at y 100; 32 sprites reach the size at
		// which Collections.sort's TimSort merges runs instead of doing a single insertion pass.
		for (char row : "10100110111001011011001110000101".toCharArray()) {
			render.add(new MovingSprite(new Coordinate(400, row == '1' ? 110 : 100), 28));
		}
		Collections.sort(render);
		// The 15 sprites at y 100 sort first, and sprites with equal bottoms compare as 0.
		assertEquals(100, render.get(14).getY());
		assertEquals(110, render.get(15).getY());
		assertEquals(0, render.get(0).compareTo(render.get(1)));
	}

	@Test
	public void trackingShiftsTheViewByTheOvershootOfTheEdgeBand() {
		// Both band edges tested, 125 on the left and 355 at the bottom, lie 125 px inside the
		// screen; the view moves only by how far the point passes them.
		GameView.currentView = new Coordinate(300, 100);
		UserInput.trackMap(null, 700, 560); // on screen (400,460), 105 below the band's 355
		assertTrue(GameView.currentView.equals(300, 205));
		UserInput.trackMap(null, 50, 405); // 375 left of the band, but the view stops at 0
		assertTrue(GameView.currentView.equals(0, 205));
		UserInput.trackMap(null, 400, 400); // inside the band
		assertTrue(GameView.currentView.equals(0, 205));
	}

	@Test
	public void markerPointIsWhereTheLineToTheCentreCrossesTheInsetBorder() {
		assertPoint(400, 16, LineCollision.findRectIntersection(new Coordinate(400, -100)));
		assertPoint(400, 464, LineCollision.findRectIntersection(new Coordinate(400, 900)));
		assertPoint(16, 240, LineCollision.findRectIntersection(new Coordinate(-100, 240)));
		assertPoint(784, 240, LineCollision.findRectIntersection(new Coordinate(1000, 240)));
		// The line from (400,240) to (−368,0) meets x 16 at half its length, so y is 240 − 120 =
		// 120.
		assertPoint(16, 120, LineCollision.findRectIntersection(new Coordinate(-368, 0)));
		// A point already on the screen needs no border point and gives null.
		assertNull(LineCollision.findRectIntersection(new Coordinate(400, 200)));
	}

	private static void assertPoint(float x, float y, PointF p) {
		assertEquals(x, p.x, 0.01);
		assertEquals(y, p.y, 0.01);
	}

	@Test
	public void timerBarShrinksFromTheTopAsTimePasses() {
		Timer timer = new Timer(RuntimeEnvironment.getApplication());
		timer.setPos(800, 480);
		// At 800x480 the container spans 762..800 by 40..187, and the bar 45..174, 129 px tall.
		assertEquals(new Rect(762, 40, 800, 187), Timer._container.getBounds());
		assertEquals(new Rect(770, 45, 792, 174), Timer._timer.getBounds());
		// The bar's top drops 54 px per 1350 ticks, one pixel per 25, which leaves 21 px at 2700.
		timer.update(1350);
		assertEquals(new Rect(770, 99, 792, 174), Timer._timer.getBounds());
		timer.update(2700);
		assertEquals(new Rect(770, 153, 792, 174), Timer._timer.getBounds());
	}
}
