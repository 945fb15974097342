/*
 * Drives a wolf sprite that wanders, stalks and eats prey, and flees when pushed. Each update
 * chooses one of four behaviours: fleeing at RUN speed, seeking the first prey within RANGE,
 * closing in on prey and eating it, or idling until a random delay runs out. When the delay runs
 * out, the wolf heads for a random point near the sheep centre. The animation tables are static
 * and shared, built by init, which must run before any wolf is drawn; frame images are keyed
 * state*10+frame.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Wolf extends MovingSprite {
	static final int WIDTH = 48;
	static final int HEIGHT = 48;
	static final int SPEED = 3;
	static final int RUN = 7;
	static final int HWIDTH = WIDTH / 2;
	static final int HHEIGHT = HEIGHT / 2;
	/**
	 * Distance in map units that a push sends the wolf away from the pusher.
	 */
	static final int PUSH = 100;
	private static final long serialVersionUID = 8172081962768126991L;
	static HashMap<Integer, Bitmap> imageCache;
	static HashMap<Integer, Integer> animation;
	static BitmapDrawable marker;
	/**
	 * Detection radius in map units, used both for finding prey and for keeping it.
	 */
	private static final int RANGE = 150;
	static int SOUND_SPAWN, SOUND_ATTACK, SOUND_BURP, SOUND_DEAD; // sounds
	private boolean _isRunning = false;
	private final Random _random = new Random();
	private MovingSprite _target;
	/**
	 * Set by a push or after a kill. A chased wolf runs, skips prey search while stopped, and dies
	 * in move once it leaves the bounds; idleCheck clears it.
	 */
	private boolean _chased = false;
	/**
	 * Ticks left before a stopped wolf starts wandering; each reset picks a value from 10 to 59.
	 */
	private int _idleDelay;

	public Wolf(Coordinate coordinate) {
		super(coordinate, WIDTH );
		_angle = 0;
		_health = 150;
		_idleDelay = _random.nextInt(50) + 10;
	}

	public static void init(Bitmap image, Bitmap icon, double scale) {
		setAnimation();
		marker = new BitmapDrawable(icon);
		imageCache = new HashMap<Integer, Bitmap>();
		int w = (int) (WIDTH * scale);
		int h = (int) (HEIGHT * scale);
		// Row i of the sheet is state i and column j is frame j. animation holds each state's last
		// frame index, hence max+1 cuts per row; even state 11, with frames 0..8, keeps every key
		// below the next state's base.
		for (int i = 0; i < animation.size(); i++) {
			int max = animation.get(i);
			max += 1;
			for (int j = 0; j < max; j++) {
				imageCache.put(i * 10 + j, Bitmap.createBitmap(image, w * j, h * i, w, h));
			}
		}
	}
	
	protected static void setAnimation() {
		animation = new HashMap<Integer, Integer>();
		// ***still***
		animation.put(0, 0);
		animation.put(1, 0);
		// ***walk***
		animation.put(2, 4);
		animation.put(3, 4);
		animation.put(4, 4);
		animation.put(5, 4);
		animation.put(6, 4);
		animation.put(7, 4);
		animation.put(8, 4);
		animation.put(9, 4);
		// ***eating***
		animation.put(10, 4);
		// ***finished eating***
		animation.put(11, 8);
		// ***run***
		animation.put(12, 4);
		animation.put(13, 4);
		animation.put(14, 4);
		animation.put(15, 4);
		animation.put(16, 4);
		animation.put(17, 4);
		animation.put(18, 4);
		animation.put(19, 4);
		
	}
	
	private void eatTarget() {
		// The attack sound plays only on entering the eating states, not on every tick of eating.
		if (_state != 10 && _state != 11) {
			GameView.playSound(SOUND_ATTACK);
		}
		_state = 10;
		_maxFrame = animation.get(_state);
		_target._isMoving = false;
		_target.hide();
		// Drains 2 health per call, so a target with 10 health drops below zero on the sixth call;
		// a target at exactly zero is still alive.
		_target._health -= 2;
		_target.setIdle();
		_target.setAlly(false);
		if (_target._health < 0) {
			GameView.playSound(SOUND_BURP);
			_state = 11;
			_maxFrame = animation.get(_state);
			_target._isAlive = false;
			_target = null;
			_chased = true;
			_isMoving = false;
			_idleDelay = _random.nextInt(50) + 10;
		}
	}
	
	/**
	 * Takes the first prey in list order that is within RANGE, not the nearest one, and heads
	 * straight for it.
	 */
	private boolean findTarget(ArrayList<MovingSprite> _preies) {
		for (MovingSprite unit:_preies) {
			double dist = getDistance(unit._coordinate);
			if (RANGE > dist) {
				_target = unit;
				setDestination(_target.getX(), _target.getY());
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Counts down once per call. When the delay expires, the wolf stops fleeing, walks to a fresh
	 * random point, and the method returns true.
	 */
	private boolean idleCheck() {
		_idleDelay--;
		if (_idleDelay < 0) {
			_isMoving = true;
			_chased = false;
			setRandomDest();
			_idleDelay = _random.nextInt(50) + 10;
			return true;
		} else {
			return false;
		}
	}
	
	private void setRandomDest() {
		// nextInt(600) minus 300 gives offsets of -300 to 299 around the sheep centre on each
		// axis.
		Coordinate coordinate = new Coordinate(Sheep.xCenter - 300 + _random.nextInt(600), Sheep.yCenter - 300 + _random.nextInt(600));
		setDestination(coordinate);
	}

	@Override
	protected void changeState(int face) {
		// A moving wolf's state is its facing plus 12 when running or plus 2 when walking. A still
		// wolf uses state 0 for facings 5 to 8 and state 1 otherwise.
		if (_isMoving) {
			if (_isRunning) {
				_state = face + 12;
			} else {
				_state = face + 2;
			}
			
		} else {
			if (face < 9 && face > 4) {
				_state = 0;
			} else {
				_state = 1;
			}
		}
		_maxFrame = animation.get(_state);
	}

	@Override
	public void draw(Canvas c, Coordinate viewOffset) {
		c.drawBitmap(imageCache.get(_state * 10 + _currentFrame), (getX() - HWIDTH) * GameView.SCALE - viewOffset.x, (getY() - HHEIGHT) * GameView.SCALE - viewOffset.y, null);
	}

	@Override
	public void move(int speed) {
		// Heads straight at _dest each tick; the facing derived from the angle picks the animation
		// state before the step is taken.
		_angle = Math.atan2((_dest.y - _coordinate.y), (_dest.x - _coordinate.x));
		changeState(facingCal(_angle));
		double dx = Math.cos(_angle) * speed;
		double dy = Math.sin(_angle) * speed;
		// Prevents overshooting the dest.
		if (Math.abs(_coordinate.x - _dest.x) <= Math.abs(dx)) {
			_coordinate.x = _dest.x;
		} else {
			_coordinate.x += dx;
		}
		if (Math.abs(_coordinate.y - _dest.y) <= Math.abs(dy)) {
			_coordinate.y = _dest.y;
		} else {
			_coordinate.y += dy;
		}
		// a chased wolf that leaves the map is gone
		if ((_coordinate.x > 1528 || _coordinate.x < -28 || _coordinate.y > 928 || _coordinate.y < -28) && _chased) {
			_isAlive = false;
		}
		if (areWeThereYet()) {
			nextDest();
		}
	}
	
	@Override
	public double push(Coordinate coord, boolean ally) {
		// For example, a wolf at (200, 100) pushed from (100, 100) gets angle 0 and a destination
		// of (300, 100).
		int diffX = getX() - coord.x;
		int diffY = getY() - coord.y;
		double angle = Math.atan2(diffY, diffX);
		double dx = Math.cos(angle) * PUSH;
		double dy = Math.sin(angle) * PUSH;
		setDestination(getX() + (int)dx, getY() + (int)dy);
		_chased = true;
		_idleDelay = _random.nextInt(50) + 10;
		// An eating wolf has hidden its target, so the target is made visible again when it is
		// released.
		if (_target != null) {
			_target._visible = true;
			_target = null;
		}
		return angle;
	}
	
	@Override
	public boolean update(ArrayList<MovingSprite> _preies) {
		if (_isMoving) {
			// Fleeing overrides everything else. Without a target, the wolf walks while scanning
			// for prey. With a target, distance decides: 150 or more drops it and stops, 75 to 149
			// walks toward it, 20 to 74 runs, and under 20 eats without moving.
			if (_chased) {
				_isRunning = true;
				move(RUN);
			} else if (_target == null) {
				findTarget(_preies);
				_isRunning = false;
				move(SPEED);
			} else {
				double dist = getDistance(_target._coordinate);
				if (dist < RANGE) {
					setDestination(_target.getX(), _target.getY());
					if (dist < 75) {
						if (dist < 20) {
							eatTarget();
						} else {
							_isRunning = true;
							move(RUN);
						}
					} else {
						_isRunning = false;
						move(SPEED);
					}
				} else {
					_target = null;
					_isMoving = false;
					_idleDelay = _random.nextInt(50) + 10;
				}
			}
		} else {
			// A fleeing wolf does not look for prey while stopped; otherwise, prey in range starts
			// it walking toward that prey.
			if (_chased || !findTarget(_preies)) {
				idleCheck();
			} else {
				_isRunning = false;
				move(SPEED);
			}
		}
		updateFrame();
		// A wolf that died while holding prey makes that prey visible again.
		if (!_isAlive && _target != null) {
			_target._visible = true;
		}
		return _isAlive;
	}

}
