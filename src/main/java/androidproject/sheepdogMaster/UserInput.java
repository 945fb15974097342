/*
 * Turns raw touch events into two camera behaviours for the game view: a drag that scrolls the
 * map, and edge tracking that pans the view so a followed unit stays inside a margin box. All
 * state is static and shared. Each gesture must begin with down, so that move compares against a
 * fresh first point and timestamp. setScreenSize must run once GameView's screen size and scale
 * are known, since until then the box bounds stay at zero.
 */
package androidproject.sheepdogMaster;

import android.graphics.PointF;
import android.view.MotionEvent;

public class UserInput {
	/**
	 * Set once a drag passes the sensitivity threshold. It stays set until the next down, and up
	 * reports it.
	 */
	public static boolean scroll;
	public static boolean tracking = false;
	private static long time;
	private static final int MARGIN = 125; // the minimum distance from the edge of the screen a unit can not be without scrolling.
	/**
	 * Screen-space box in pixels. With SCALE 1 and an 800-wide screen, minX is 125 and maxX is 800
	 * - 125 - 30 = 645, so the right edge loses an extra 30 scaled pixels.
	 */
	private static int maxX, maxY, minX, minY;
	private static PointF _firstPoint = new PointF();
	private static PointF _scrollPoint = new PointF();

	public static void setScreenSize() {
		maxX = (int) (GameView.SCREEN_WIDTH - GameView.SCALE * MARGIN - 30 * GameView.SCALE);
		maxY = (int) (GameView.SCREEN_HEIGHT - GameView.SCALE * MARGIN);
		minX = (int) (GameView.SCALE * MARGIN);
		minY = (int) (GameView.SCALE * MARGIN);
	}
	
	public static PointF getFirst() {
		return _firstPoint;
	}

	public static void setFirst(MotionEvent e) {
		_firstPoint.x = e.getX();
		_firstPoint.y = e.getY();
		time = System.currentTimeMillis();
	}

	public static void down(MotionEvent e) {
		scroll = false;
		setFirst(e);
	}

	/**
	 * Returns true once more than 200 ms have passed since down without a scroll starting, and
	 * from then on this gesture can no longer become a scroll. The threshold is a Manhattan
	 * distance: 10 px across plus 15 px down counts as 25. _scrollPoint is the first point minus
	 * the current one, so dragging right moves the view left.
	 */
	public static boolean move(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		_scrollPoint.set(getFirst().x - x, getFirst().y - y);
		if (!scroll) {
			if (System.currentTimeMillis() - time > 200) {
				if (x < minX || x > maxX || y < minY || y > maxY) {
					tracking = true;
				} else {
					tracking = false;
				}
				return true;
			}
			if ((Math.abs(_scrollPoint.x) + Math.abs(_scrollPoint.y)) > GameView.SCROLL_SENSITIVITY) {
				scroll = true;
				scrollMap(e);
			}
		} else {
			scrollMap(e);
		}
		return false;
	}

	private static void scrollMap(MotionEvent e) {
		// Resetting the first point makes each later move delta incremental rather than measured
		// from where the drag began; move has already computed _scrollPoint, so it is not lost.
		setFirst(e);

		double x = GameView.currentView.x + _scrollPoint.x;
		double y = GameView.currentView.y + _scrollPoint.y;
		// Clamp so the view never passes the map's edges. Map.WIDTH is in map units, hence the
		// scaling by SCALE.
		if (x < 0) {
			GameView.currentView.x = 0;
		} else if (x > Map.WIDTH * GameView.SCALE - GameView.SCREEN_WIDTH) {
			GameView.currentView.x = (int) (Map.WIDTH * GameView.SCALE - GameView.SCREEN_WIDTH);
		} else {
			GameView.currentView.x = (int) (x);
		}
		if (y < 0) {
			GameView.currentView.y = 0;
		} else if (y > Map.HEIGHT * GameView.SCALE - GameView.SCREEN_HEIGHT) {
			GameView.currentView.y = (int) (Map.HEIGHT * GameView.SCALE - GameView.SCREEN_HEIGHT);
		} else {
			GameView.currentView.y = (int) (y);
		}
	}

	/**
	 * Takes a map coordinate and converts it to screen space as map times SCALE minus the view
	 * offset. When the point lies outside the box, the view shifts on each offending axis by the
	 * overshoot, then clamps to the map. For example, screen x 100 with minX 125 moves the view 25
	 * pixels left.
	 */
	public static void trackMap(MotionEvent e, int dx, int dy) {
		double x = dx * GameView.SCALE - GameView.currentView.x;
		double y = dy * GameView.SCALE - GameView.currentView.y;
		if (x < minX || x > maxX || y < minY || y > maxY) {
			boolean xmove = true;
			boolean ymove = true;
			if (x < minX) {
				x = x - minX;
			} else if (x > maxX) {
				x = x - maxX;
			} else {
				xmove = false;
			}
			if (y < minY) {
				y -= minY;
			} else if (y > maxY) {
				y -= maxY;
			} else {
				ymove = false;
			}
			if (xmove) {
				x += GameView.currentView.x;
				if (x < 0) {
					GameView.currentView.x = 0;
				} else if (x > Map.WIDTH * GameView.SCALE - GameView.SCREEN_WIDTH) {
					GameView.currentView.x = (int) (Map.WIDTH * GameView.SCALE - GameView.SCREEN_WIDTH);
				} else {
					GameView.currentView.x = (int) (x);
				}
			}
			if (ymove) {
				y += GameView.currentView.y;
				if (y < 0) {
					GameView.currentView.y = 0;
				} else if (y > Map.HEIGHT * GameView.SCALE - GameView.SCREEN_HEIGHT) {
					GameView.currentView.y = (int) (Map.HEIGHT * GameView.SCALE - GameView.SCREEN_HEIGHT);
				} else {
					GameView.currentView.y = (int) (y);
				}
			}
		}
	}

	/**
	 * Lets the caller tell a finished drag apart from a tap.
	 */
	public static boolean up(MotionEvent e) {
		return scroll;
	}

	/**
	 * Converts map units to screen pixels for the given view offset. For example, (10, 20) at
	 * SCALE 2 with offset (5, 0) gives (15, 40).
	 */
	public static Coordinate localToGlobal(Coordinate coord, Coordinate viewOffset) {
		return new Coordinate((int) (coord.x * GameView.SCALE - viewOffset.x), (int) (coord.y * GameView.SCALE - viewOffset.y));
	}

}
