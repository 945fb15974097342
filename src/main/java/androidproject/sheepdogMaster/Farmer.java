package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 
 * Farmer.java
 * Farmer class handles everything regarding farmers:
 *  -Loading Farmer's assets into memory 
 *  -Logic and movement patterns
 *  -Drawing Farmer on canvas
 *  
 *
 */

public class Farmer extends MovingSprite{
	//Farmer's source Image size
	static final int WIDTH = 48;
	static final int HEIGHT = 48;
	static final int HWIDTH = WIDTH/2;
	static final int HHEIGHT = HEIGHT/2;
	static final int SPEED = 3;
	//Settings for looking for enemies
	private final double _range;
	//Keep track of last shot
	private int _shootDelay;
	private final int _shootDelayTime;
	//Idle movement when no enemies is present
	private int _idleDelay;
	private final Random _random = new Random();
	//Images and Sounds
	static HashMap<Integer, Bitmap> imageCache;
	static HashMap<Integer, Integer> animation;
	static int SOUND_SHOOT;
	//Keep state when shooting/hurt
	private boolean _isShooting;
	private boolean _updateFrame;
	private MovingSprite _target;
	private static final long serialVersionUID = 1375937046203158417L;

	public Farmer(Coordinate start) {
		super(start, WIDTH);
		_angle = 0;
		_health = 150;
		_range = 100d;
		_shootDelay = 0;
		_shootDelayTime = 50;
		_idleDelay = _random.nextInt(50)+10;
		_isShooting = false;
		_updateFrame = true;
		setAnimation();
	}
	public static void init(Bitmap image, double SCALE) {
		setAnimation();
		imageCache = new HashMap<Integer, Bitmap>();
		int w = (int)(WIDTH * SCALE);
		int h = (int)(HEIGHT * SCALE);
		// Row i of the sheet holds state i, and each row has animation.get(i)+1 frames. Frames are
		// keyed state*10+frame, so each state needs fewer than 10 frames; state 4, frame 3 is key
		// 43.
		for (int i = 0; i < 9; i++) {
			int max = animation.get(i) + 1;
			for (int j = 0; j < max; j++) {
				imageCache.put(i*10+j, Bitmap.createBitmap(image, j*w, i*h, w, h));
			}
		}
	}
	protected static void setAnimation() {
		animation = new HashMap<Integer, Integer>();
		animation.put(0, 0);
		int lastFrame = 6;
		animation.put(1, lastFrame);
		animation.put(2, lastFrame);
		animation.put(3, lastFrame);
		animation.put(4, lastFrame);
		animation.put(5, lastFrame);
		animation.put(6, lastFrame);
		animation.put(7, lastFrame);
		animation.put(8, lastFrame);
	}
	public void shoot() {
		if(_state>1) {
			_state = 1;
		}	
		GameView.playSound(SOUND_SHOOT);
		int diffX = _target.getX() - getX();
		int diffY = _target.getY() - getY();
		_angle = Math.atan2(diffY, diffX);
		changeState(4 + facingCal(_angle));
		_isShooting = true;
		_updateFrame = false;
		_shootDelay = 0;
		//Deal 200 damage
		_currentFrame = -1;
		try {
			_target._health -= 200;
			// Only health strictly below 0 kills the target; exactly 0 leaves it alive and still
			// targeted.
			if(_target._health<0) {
				_target._isAlive = false;
				_target = null;
			}
		} catch (NullPointerException e) {
			_target = null;
			_isShooting = false;
		}
	};
	@Override
	protected void changeState(int newState) {
		_state = newState;
		_maxFrame = animation.get(_state);
	}
	@Override
	public void draw(Canvas c, Coordinate viewOffset) {
		c.drawBitmap(imageCache.get(_state*10+_currentFrame), ((getX() - HWIDTH) * GameView.SCALE) - viewOffset.x, ((getY() - HHEIGHT) * GameView.SCALE) - viewOffset.y, null);
	}
	@Override
	protected int facingCal(double radian) {
		// atan2 gives -π..π, so j is -2..2. Adding 4 to negatives maps it to 0..3, and the return
		// value to 1..4. For example, a target straight below (screen y grows down) gives π/2, so
		// j=1 and the method returns 2.
		int j = (int) Math.round(radian*180/Math.PI/90);
		//East fix
		if(j<0) j +=4;
		//Add an offset to make Up=North, Right=East etc
		return j+1;
	}
	@Override
	public boolean update(ArrayList<MovingSprite> _enemies, MovingSprite dog) {
		//Shooting logics
		if (_isShooting) {
			//Block shooting for a while
			_shootDelay++;
			// Shooting stays blocked for _shootDelayTime+1 updates (51 ticks) after each shot.
			if (_shootDelay>_shootDelayTime) {
				_isShooting = false;
			}
		}
		else {
			if(_target==null) {
				//Find a new target
				for(MovingSprite m : _enemies) {
					double dist = getDistance(m._coordinate);
					// Takes the first enemy in list order that is within range, not the nearest
					// one.
					if(_range>dist) {
						_target = m;
						break;
					}
				}
			}
			else {
				//Check if target is in range
				double TDist = getDistance(_target._coordinate);
				// The target is dropped once it is dead or strictly farther than _range.
				if(_range<TDist || !_target._isAlive) {
					_target = null;
				}
			}
			if (_target!=null) shoot();
			else {
				//Movement logic
				if (_isMoving) move(SPEED);
				else {
					changeState(0);
					//Wander around
					_idleDelay--;
					if(_idleDelay<0) {
						// Picks a random point from 50 below to 49 above the dog on each axis. The
						// step is clamped to 200 per axis.
						int diffX = dog.getX()-50 + _random.nextInt(100) - getX();
						int diffY = dog.getY()-50 + _random.nextInt(100) - getY();
						if(diffX>200) diffX = 200;
						else if(diffX<-200) diffX = -200;
						if(diffY>200) diffY = 200;
						else if(diffY<-200) diffY = -200;
						setDestination(getX()+diffX, getY()+diffY);
						// Waits between 10 and 59 updates before the next wander.
						_idleDelay = _random.nextInt(50)+10;
					}
				}
			}
		}		
		updateFrame();
		return _isAlive;
	}
	
	@Override
	protected void updateFrame() {
		_currentFrame++;
		if(_currentFrame>_maxFrame) {
			// While _updateFrame is false the last frame is held. Looping resumes only after
			// shooting has ended.
			if (!_updateFrame) {
				_currentFrame = _maxFrame;
				if (!_isShooting) _updateFrame = true;
			}
			else _currentFrame = 0;
		}			
	}
}
