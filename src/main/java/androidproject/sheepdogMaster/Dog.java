/*
 * Dog sprite. init cuts the sprite sheet into a cache keyed by animation row and frame, and it
 * must run before any Dog is built because the constructor reads the frame counts it fills. On
 * each tick, update lets a Barn2 reroute the dog, moves it toward its destination at a fixed
 * speed, and advances the animation. collision tests another sprite against the dog, pushes it,
 * and switches an idle dog into a bark row.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.HashMap;
import java.util.Random;

public class Dog extends MovingSprite {

	private static final long serialVersionUID = 6296444239284999083L;
	
	/**
	 * Keys are row*10+frame; for example row 3 frame 2 is key 32, cut from x = 2w, y = 3h of the
	 * sheet.
	 */
	static final HashMap<Integer, Bitmap> imageCache = new HashMap<Integer, Bitmap>();
	
	static HashMap<Integer, Integer> animation;
	
	static final int WIDTH = 40;
	static final int HWIDTH = 20;
	static final int HEIGHT = 40;
	static final int HHEIGHT = 20;

	static int SOUND_BARKING1;
	static int SOUND_BARKING2;
	static int SOUND_BARKING3;

	static final Random RANDOM = new Random();
	static final int SPEED = 7;

	private boolean _update;

	public Dog(Coordinate coordinate) {
		super(coordinate, WIDTH);
		_dest = null;
		_update = true;
		this.setBounds(_coordinate.x - HWIDTH, _coordinate.y - HHEIGHT, _coordinate.x
				+ HWIDTH, _coordinate.y + HHEIGHT);
		_angle = 0;
		_maxFrame = animation.get(_state);
	}

	// last frame index of each animation row
	protected static void setAnimation() {
		// Rows 0 and 1 are single-frame idle poses, rows 2 to 9 are the walking faces set by
		// changeState, and rows 10 and 11 are the bark rows set by collision.
		animation = new HashMap<Integer, Integer>();
		animation.put(0, 0);
		animation.put(1, 0);
		animation.put(2, 4);
		animation.put(3, 4);
		animation.put(4, 4);
		animation.put(5, 4);
		animation.put(6, 4);
		animation.put(7, 4);
		animation.put(8, 4);
		animation.put(9, 4);
		animation.put(10, 4);
		animation.put(11, 4);
	}

	public static void init(Bitmap image, double scale) {
		setAnimation();
		int w = (int) (Dog.WIDTH * scale), h = (int) (Dog.HEIGHT * scale);

		for (int i = 0; i < 12; i++) {
			int max = animation.get(i) + 1; // max # of frames for this line
			for (int j = 0; j < max; j++)
				// cache the bitmap
				imageCache.put(i * 10 + j, Bitmap.createBitmap(image, w * j, h * i, w, h));
		}
	}
	
	

	public static int barking(){
		int sound;
		// Picks one of the three bark sound ids with equal chance.
		switch(RANDOM.nextInt(3)){
		case 0 : sound = Dog.SOUND_BARKING1;
			break;
		case 1 : sound = Dog.SOUND_BARKING2;
			break;
		case 2 : sound = Dog.SOUND_BARKING3;
			break;
		default :
			sound = Dog.SOUND_BARKING3;
			break;
		}
		return sound;
	}

	/**
	 * Moving maps the facing to rows from 2 upward. Standing chooses idle row 0 for faces 5 to 8
	 * and row 1 otherwise. _maxFrame is refreshed so frames stay within the new row.
	 */
	protected void changeState(int face) {
		if (this._isMoving)
			_state = face + 2;
		else {
			if (face < 9 && face > 4)
				_state = 0;
			else
				_state = 1;
		}
		_maxFrame = animation.get(_state);
	}

	public double collision(MovingSprite unit, int dist, boolean ally) {
		// -1000.0 marks "not within dist" and lies outside the -π to π range of any angle returned
		// on a hit.
		double result = -1000.0;
		if (hitTest(unit._coordinate, dist)) {
			if (!ally) {

				if (_state == 0) {
					_state = 11;
					_maxFrame = animation.get(_state);
					_update = true;
				} else if (_state == 1) {
					_state = 10;
					_maxFrame = animation.get(_state);
					_update = true;
				}
				// An opposing sprite is pushed away from the dog's position, and an allied one
				// along the dog's heading.
				unit.push(_coordinate, ally);
			} else {
				unit.push(ally, _angle);
			}
			result = _angle;
		}
		return result;
	}
	
	public double collision(MovingSprite unit, int dist, boolean ally, double angle) {
		double result = -1000.0;
		if (hitTest(unit._coordinate, dist)) {
			if (!ally) {

				if (_state == 0) {
					_state = 11;
					_maxFrame = animation.get(_state);
					_update = true;
				} else if (_state == 1) {
					_state = 10;
					_maxFrame = animation.get(_state);
					_update = true;
				}
			}
			// Unlike the overload above, both cases push along the caller's angle and return what
			// push returns.
			result = unit.push(ally, angle);
		}	
		return result;
	}

	@Override
	public void draw(Canvas c, Coordinate viewOffset) {
		
		c.drawBitmap(imageCache.get(_state * 10 + _currentFrame), (getX() - HWIDTH)
				* GameView.SCALE - viewOffset.x, (getY() - HHEIGHT) * GameView.SCALE
				- viewOffset.y, null);
	}

	public void move(int speed) {
		_angle = Math.atan2(_dest.y - _coordinate.y, _dest.x - _coordinate.x);
		changeState(facingCal(_angle));
		double dx = Math.cos(_angle) * speed, dy = Math.sin(_angle) * speed;

		// Snapping when within one step prevents overshoot. From (0,0) toward (3,4) at speed 7, dx
		// 4.2 and dy 5.6 exceed the gaps, so the dog lands exactly on (3,4).
		if (Math.abs(_coordinate.x - _dest.x) <= Math.abs(dx)) {
			_coordinate.x = _dest.x;
		} else {
			// Adding a double to an int field truncates the sum; for example x 10 plus dx 4.9
			// gives 14.
			_coordinate.x += dx;
			// stops when boundary is reached.
			if (_coordinate.x > Map.WIDTH) {
				_coordinate.x = Map.WIDTH;
				// Moving the destination to the clamped edge lets the arrival check succeed at the
				// border.
				_dest.x = _coordinate.x;
			} else if (_coordinate.x < 0) {
				_coordinate.x = 0;
				_dest.x = _coordinate.x;

			}
		}

		if (Math.abs(_coordinate.y - _dest.y) <= Math.abs(dy)) {
			_coordinate.y = _dest.y;

		} else {
			_coordinate.y += dy;
			// stops when boundary is reached.
			if (_coordinate.y > Map.HEIGHT) {
				_coordinate.y = Map.HEIGHT;
				_dest.y = _coordinate.y;
			}
			else if (_coordinate.y < 0) {
				_coordinate.y = 0;
				_dest.y = _coordinate.y;
			}
		}

		if (areWeThereYet()) {
			nextDest();
		}

	}

	public boolean update(Barn2 barn) {
		if (this._isMoving) {

			// The barn is consulted before moving, so any detour it sets is followed on this same
			// step.
			barn.hitTest(this);

			move(SPEED);
			this.setBounds(_coordinate.x - HWIDTH, _coordinate.y - HHEIGHT, _coordinate.x
					+ HWIDTH, _coordinate.y + HHEIGHT);
		}
		// Bark rows advance only on every other tick because _update toggles, so the bark plays at
		// half speed.
		if (_state > 9) { // bark animation
			if (_update) {
				_update = false;
				updateFrame();
			} else {
				_update = true;
			}
		} else { // general animation
			updateFrame();
		}
		return _isAlive;
	}
}
