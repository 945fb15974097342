/*
 * Steers sprites around a rectangular obstacle. hitTest checks whether a sprite is strictly inside
 * the box spanned by four corner points fixed in the constructor. If it is, hitTest replaces the
 * sprite's destinations with a detour along one or two corners, ending at the goal when that lies
 * outside. getAngle decides which side the detour follows. update prunes _hit of sprites no longer
 * inside the inclusive box, and draw paints the shared static bitmap centred on _pos.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class Barn implements Serializable {
	private static final long serialVersionUID = 5021632227608733675L;
	private Coordinate _pos;

	private int _width, _height;
	private int _margin;

	private static Bitmap BARN_IMAGE;

	// collision coordinate
	private final Coordinate lt, lb, rt, rb;
	private ArrayList<MovingSprite> _hit;

	/**
	 * With _margin at its default 0, the corners sit 90 units from the centre on each axis; for
	 * example pos (300,200) gives lt (210,110) and rb (390,290).
	 */
	public Barn(Coordinate pos) {
		_pos = pos;
		_width = 180;
		_height = 180;
		_hit = new ArrayList<MovingSprite>();

		// this is where we edit margin
		lt = new Coordinate(_pos.x - _width / 2 - _margin, _pos.y - _height / 2
				- _margin);
		lb = new Coordinate(_pos.x - _width / 2 - _margin, _pos.y + _height / 2
				+ _margin);
		rt = new Coordinate(_pos.x + _width / 2 + _margin, _pos.y - _height / 2
				- _margin);
		rb = new Coordinate(_pos.x + _width / 2 + _margin, _pos.y + _height / 2
				+ _margin);
	}

	public void update() {
		if (!_hit.isEmpty()) {
			ArrayList<MovingSprite> _remove = new ArrayList<MovingSprite>();
			for (MovingSprite unit : _hit) {
				if (!hitTest2(unit))
					_remove.add(unit);
			}
			if (!_remove.isEmpty()) {
				_hit.removeAll(_remove);
			}
		}
	}

	/**
	 * Edges count as inside here, whereas hitTest uses strict comparisons, so a sprite exactly on
	 * the border stays in _hit.
	 */
	private boolean hitTest2(MovingSprite target) {
		boolean hit = true;
		if (target.getX() < lt.x || target.getX() > rt.x || target.getY() < lt.y
				|| target.getY() > rb.y)
			hit = false;
		return hit;
	}

	public boolean hitTest(MovingSprite target) {
		boolean hit = true;
		if (target.getX() > lt.x && target.getX() < rt.x && target.getY() > lt.y
				&& target.getY() < rb.y) {
			// The detour is planned toward the value getLastDest returns, and that point becomes
			// the last stop when setRoute finds it outside the box.
			target._dest = target.getLastDest();
			if (target.getY() > _pos.y) {
				// under
				if (target.getX() > _pos.x) {
					// right
					if (target._dest.x < rb.x && target._dest.y < rb.y) {
						// Compares the diagonal's direction with the goal's direction from the
						// same corner. With rb (90,90) and lt (-90,-90) the diagonal gives
						// atan2(180,180) = 0.785, while goal (80,-200) gives atan2(290,10) ≈ 1.54,
						// so the else branch routes rb then rt, up the right side.
						if(this.getAngle(rb, lt) > this.getAngle(rb, target._dest)){
							target.setDestination(setRoute(target._dest, rb,lb));
						}else{
							target.setDestination(setRoute(target._dest, rb,rt));
						}
					} else {
						// When the goal is not beyond this corner toward the box, one corner is
						// enough before heading to the goal.
						target.setDestination(setRoute(target._dest, rb,null));
					}
				} else {
					if (target._dest.x > lb.x && target._dest.y < lb.y) {						
						if(this.getAngle(lb, rt) > this.getAngle(lb, target._dest)){
							target.setDestination(setRoute(target._dest, lb,lt));
						}else{
							target.setDestination(setRoute(target._dest, lb, rb));
						}
					} else {
						target.setDestination(setRoute(target._dest, lb, null));
					}
				}
			} else {
				// above
				if (target.getX() > _pos.x) {
					if (target._dest.x < rt.x && target._dest.y > rt.y) {
						if(this.getAngle(rt, lb) > this.getAngle(rt, target._dest)){
							target.setDestination(setRoute(target._dest, rt,rb));
						}else{
							target.setDestination(setRoute(target._dest,rt,lt));
						}
					} else {
						target.setDestination(setRoute(target._dest, rt, null));
					}
				} else {
					if (target._dest.x > lt.x && target._dest.y > lt.y) {
						if(this.getAngle(lt, rb) > this.getAngle(lt, target._dest)){
							target.setDestination(setRoute(target._dest, lt, rt));
						}else{
							target.setDestination(setRoute(target._dest, lt, lb));
						}
					} else {
						target.setDestination(setRoute(target._dest, lt, null));
					}
				}

			}
		} else {
			hit = false;
		}

		return hit;
	}
	
	/**
	 * Angle in radians of the vector from po2 to po1, within -π to π as Math.atan2 returns it.
	 */
	private double getAngle(Coordinate po1, Coordinate po2){
		int diffX = po1.x - po2.x;
		int diffY = po1.y - po2.y;
		return Math.atan2(diffY, diffX);
	}

	public static void setImage(Bitmap image) {
		BARN_IMAGE = image;
	}

	public void draw(Canvas c, Coordinate viewOffset) {
		c.drawBitmap(BARN_IMAGE, _pos.x * GameView.SCALE - _width * GameView.SCALE / 2.0F
				- viewOffset.x, _pos.y * GameView.SCALE - _height * GameView.SCALE / 2.0F
				- viewOffset.y, null);
	}

	/**
	 * Corners are queued in visiting order, and a po2 of null means a single-corner detour.
	 */
	public Queue<Coordinate> setRoute(Coordinate _dest, Coordinate po1, Coordinate po2) {
		Queue<Coordinate> _destinations = new LinkedList<Coordinate>();
		_destinations.add(po1);
		if(po2!= null)
			_destinations.add(po2);		
		// The goal is appended only when it lies outside the box; otherwise the route ends at the
		// last corner.
		if (_dest.x < lt.x || _dest.x > rt.x || _dest.y < lt.y || _dest.y > rb.y)
			_destinations.add(_dest);
		return _destinations;
	}
}
