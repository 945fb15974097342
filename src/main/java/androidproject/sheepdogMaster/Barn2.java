/*
 * Reroutes a sprite that is inside a margin-padded box to a single corner. hitTest ranks the four
 * corners by distance from the sprite and keeps the nearest two, or three on a tie. It then picks
 * whichever of those is closest to the sprite's goal, and setRoute turns that corner into a
 * one-stop queue. draw places the shared bitmap from the half sizes.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class Barn2 implements Serializable {
	private static final long serialVersionUID = -8676505909785959047L;
	private Coordinate _pos;

	private int _hwidth, _hheight;
	private int _margin = 25; // margin

	private static Bitmap BARN_IMAGE;

	// collision coordinate
	private final Coordinate lt, lb, rt, rb;

	/**
	 * Half sizes plus the 25 margin put the corners 105 units left and right of the centre and 91
	 * units above and below it.
	 */
	public Barn2(Coordinate pos) {
		_pos = pos;
		_hwidth = 80;
		_hheight = 66;

		// this is where we edit margin
		lt = new Coordinate(_pos.x - _hwidth - _margin, _pos.y - _hheight - _margin);
		lb = new Coordinate(_pos.x - _hwidth - _margin, _pos.y + _hheight + _margin);
		rt = new Coordinate(_pos.x + _hwidth + _margin, _pos.y - _hheight - _margin);
		rb = new Coordinate(_pos.x + _hwidth + _margin, _pos.y + _hheight + _margin);
	}

	public boolean hitTest(MovingSprite target) {
		boolean hit = false;
		if (target.getX() > lt.x && target.getX() < rt.x && target.getY() > lt.y
				&& target.getY() < rb.y) {
			ArrayList<CoordinateDist> dist = new ArrayList<CoordinateDist>();
			// distance from target to each corner
			dist.add(new CoordinateDist(lt, getDistance(lt, target._coordinate)));
			dist.add(new CoordinateDist(rt, getDistance(rt, target._coordinate)));
			dist.add(new CoordinateDist(lb, getDistance(lb, target._coordinate)));
			dist.add(new CoordinateDist(rb, getDistance(rb, target._coordinate)));
			Collections.sort(dist); // ascending sort

			// keep only the nearest corners
			if (dist.get(2).getDist() == dist.get(1).getDist()) {
				dist.remove(3);
			} else {
				dist.remove(3);
				dist.remove(2);
			}

			ArrayList<CoordinateDist> dist2 = new ArrayList<CoordinateDist>();

			for (CoordinateDist unit : dist) {
				// The second ranking measures each kept corner against the sprite's destination,
				// so the detour bends toward where the sprite is heading.
				dist2.add(new CoordinateDist(unit, getDistance(unit, target._dest)));
			}

			Collections.sort(dist2);

			target.setDestination(setRoute(target._dest, dist2.get(0)));

			hit = true;
		}
		return hit;
	}

	private double getDistance(Coordinate _coordinate, Coordinate coordinate) {
		double x, y;
		x = _coordinate.x - coordinate.x;
		y = _coordinate.y - coordinate.y;

		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Uses the same formula as the overload above; Java picks this one when the first argument's
	 * static type is CoordinateDist.
	 */
	private double getDistance(CoordinateDist _coordinate, Coordinate coordinate) {
		double x, y;
		x = _coordinate.x - coordinate.x;
		y = _coordinate.y - coordinate.y;

		return Math.sqrt(x * x + y * y);
	}

	public static void setImage(Bitmap image) {
		BARN_IMAGE = image;
	}

	public void draw(Canvas c, Coordinate viewOffset) {
		c.drawBitmap(BARN_IMAGE, (_pos.x - _hwidth) * GameView.SCALE - viewOffset.x,
				(_pos.y - _hheight) * GameView.SCALE - viewOffset.y, null);
	}

	/**
	 * Only the chosen corner is queued, and _dest plays no part in the route.
	 */
	public Queue<Coordinate> setRoute(Coordinate _dest, Coordinate po1) {
		Queue<Coordinate> _destinations = new LinkedList<Coordinate>();
		_destinations.add(po1);
		return _destinations;
	}
}
