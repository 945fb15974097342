/*
 * Sheep that hop along their path, flee or are herded when pushed, eat on grass and grow fur. Each
 * update moves a sheep while it has a target and steps a hop cycle that sets the frame and the
 * lift. When it is idle, the sheep waits a random delay and then wanders toward a random spot near
 * (xCenter, yCenter). changeState folds rounded fur and facing into a state, and draw looks up
 * frame state*10+frame in a static cache. init must run before any draw, because the cache and
 * SHADOW are shared statics.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Sheep extends MovingSprite  {

	static final int WIDTH = 28; // for bounds purpose
	static final int HEIGHT = 28; // for bounds purpose
	static final int HWIDTH = WIDTH/2; // for bounds purpose
	static final int HHEIGHT = HEIGHT/2; // for bounds purpose
	
	private static final long serialVersionUID = -282041723118712416L;
	/**
	 * Frames keyed by state*10+frame, filled by init.
	 */
	static HashMap<Integer, Bitmap> imageCache;
	static HashMap<Integer, Integer> animation;
	
	static int xCenter;
	static int yCenter;
	static int radius = 25;
	
	/**
	 * Hop height in field units, scaled by GameView.SCALE when drawn.
	 */
	private int _jump = 3;
	private boolean _ally;
	private boolean _chased;
	static final int RUN = 5;	           // sheep move speed when being chased
	static final int SPEED = 3;           // sheep normal move speed
	/**
	 * 40 is the farmer push distance bound, and ALLY/10 gives the herded speed of 4.
	 */
	static final int ALLY = RUN*8; 
	static final int PUSH = RUN*20;       // how far the sheep is pushed
	static final int HURDLE = 4;
	
	private final Random _random = new Random();
	
	private float xpos, ypos;
	
	private int _jumpOffset = 0;
	/**
	 * Position 0..5 in the six-step hop cycle.
	 */
	private int _jumpTimer = 0;
	private double _fur = 0;
	private int _eat;
	
	static Bitmap SHADOW;
	
	static final double MAX_FUR = 2;	   // how much fur a sheep can grow max
	private boolean _isGrowing;
	private int _idleDelay;
	private int _FGR = 1; 	// Fur Growth Rate

	static int SOUND_BARN;
	static int SOUND_ATTACK;
	static int SOUND_IDLE;

	public Sheep(Coordinate coordinate) {
		super(coordinate, HEIGHT);
		_maxFrame = 2;
		_eat = 0;
		this.setChased(false);
		_isGrowing = true;
		this._angle = 0;
		
		setAlly(false);
		
		_health = 100;

		_idleDelay = _random.nextInt(50)+10;
		setAnimation();

	}

	public static void init(Bitmap baseBitmap, Bitmap shadow, double scale) {
		setAnimation();
		
		SHADOW = shadow;
		  
		imageCache = new HashMap<Integer, Bitmap>();
		int width = (int)(WIDTH * scale);
		int height = (int)(HEIGHT * scale);

		// Row i of the sheet holds state i and column j holds frame j. For example, state 10 frame
		// 2 is cut at (2*width, 10*height) and stored under key 102. Keys stay distinct because a
		// row has fewer than ten frames.
		for (int i=0; i< animation.size(); i++) {
			
			//Applying frames for the animals
			int numFrames = animation.get(i)+1;
			for (int j=0; j < numFrames; j++)
				imageCache.put(i*10+j, Bitmap.createBitmap(baseBitmap, j*width, i*height, width, height));

		}		
		
	}
	protected static void setAnimation() {
		animation = new HashMap<Integer, Integer>(); 
		for (int i=0; i<24; i++) {
			animation.put(i, 2);
		}

	}
	
	public boolean isGrowing() {
		return _isGrowing;
	}
	
	public void hide(){
		_visible = false;
	}

	public void setFurGrowthRates(int value) {
		_FGR = value;
	}

	@Override
	public boolean isVisible(Coordinate mapPoint) {
		// If part of the sheep is out of bound, then don't check
		return !((_coordinate.x + _halfHeight) * GameView.SCALE < mapPoint.x
				|| (_coordinate.y + _halfHeight) * GameView.SCALE < mapPoint.y
				|| (_coordinate.x - _halfHeight) * GameView.SCALE > mapPoint.x
						+ GameView.SCREEN_WIDTH || (_coordinate.y - _halfHeight)
				* GameView.SCALE > mapPoint.y + GameView.SCREEN_HEIGHT);
	}
	
	protected void changeState(int face) {
		// Rounded fur picks a block of eight states and face picks the entry within it, so fur 1
		// with face 3 gives 11. States run 0..23, matching the 24 animation rows.
		_state = ((int)Math.round(_fur) * 8) + face;
	}

	@Override
	public void draw(Canvas c, Coordinate mapPoint) {
		// Top-left corner in screen pixels. The sprite is drawn _jumpOffset scaled pixels above
		// its shadow.
		xpos = (getX() - HWIDTH) * GameView.SCALE - mapPoint.x;
		ypos = (getY() - HHEIGHT) * GameView.SCALE - mapPoint.y;
		c.drawBitmap(SHADOW, xpos, ypos, null);
		c.drawBitmap(imageCache.get(_state*10 + _currentFrame), xpos, ypos - _jumpOffset*GameView.SCALE, null);
	}

	@Override
	protected void nextDest() {
		// Unlike the base version, reaching the end of the path rests the sheep on frame 0 at
		// ground level and leaves _state unchanged.
		if (_destinations.size() > 0)
			_dest = _destinations.remove();
		else {
			_isMoving = false;
			_currentFrame = 0;
			_jumpOffset = 0;
		}
	}
	
	public double push(Coordinate agrPos, boolean farmer) {
		int dx = getX() - agrPos.x;
		int dy = getY() - agrPos.y;
		// The heading points from the aggressor to the sheep. A sheep at (200,200) pushed by a
		// non-farmer at (190,200) gets angle 0 and target (300,200).
		double angle = Math.atan2(dy, dx);
		
		//Sheep Run Around
		if(farmer){ //Crowd
			// Separate random draws of 0..39 scale each axis, so the herded target varies around
			// the away heading.
			dx = (int) (Math.cos(angle) * _random.nextInt(ALLY));
			dy = (int) (Math.sin(angle) * _random.nextInt(ALLY));
		}
		else{ //Chase
			if(!isChased()) //Avoiding clutter noise.
				GameView.playSound(SOUND_ATTACK);
			
			dx = (int) (Math.cos(angle) * PUSH );
			dy = (int) (Math.sin(angle) * PUSH );
			
		}
		
		setDestination(getX() + dx, getY() + dy);
		setChased(true);
		setAlly(farmer);
		return angle;
	}
	
	public double push(boolean farmer, double angle){
		int dx;
		int dy;
		
		//Sheep Run Around
		if(farmer){ //Crowd
			// Same as the other push but along a given angle, with fixed distances (40 herded, 100
			// otherwise) and no sound.
			dx = (int) (Math.cos(angle) * ALLY);
			dy = (int) (Math.sin(angle) * ALLY);
		}
		else{
			dx = (int) (Math.cos(angle) * PUSH );
			dy = (int) (Math.sin(angle) * PUSH );
		}

		setDestination(getX() + dx, getY() + dy);
		setChased(true);
		setAlly(farmer);
		return angle;
	}
	
	public void eat(ArrayList<GrassPatch> grass) {
		// After more than 240 counted calls, the counter restarts and the patches are hit-tested
		// in order until the first miss. Otherwise at most one is counted per call, when any patch
		// reports hitTest2.
		if (_eat > 240) {
			_eat = 0;
			// Check patches until one that the sheep does not hit
			for (GrassPatch patch: grass) {
				if (!patch.hitTest(this)) {
					return;
				}				
			}	
		} else {
			for (GrassPatch patch: grass) {
				if (patch.hitTest2(this)) {
					_eat += 1;
					break;
				}				
			}	
		}

		
	}
	
	public boolean growSheep() {
		// Returns true while fur is growing and on the call that reaches MAX_FUR, then false; at
		// rate 1 the calls return true, true, false.
		if (_isGrowing){
			_fur += _FGR;
			if (_fur >= MAX_FUR) {
				_fur = MAX_FUR;
				_isGrowing = false;
				return true;
			}
		}
		
		return _isGrowing;
	}
	
	public boolean update() {
		
		if(_isMoving){
			// Fleeing moves at speed 5 and herded at 4, both with timer +2 and hop 6. Idle walking
			// moves at 3 with timer +1 and hop 3, so its cycle takes twice as many updates.
			if(isChased()){
				if(!isAlly()){ //Chase
					move(RUN);
					_jumpTimer = _jumpTimer+2;
					_jump = 6;	
				}
				else {  //Crowd
					move(ALLY / 10);
					_jumpTimer = _jumpTimer+2;
					_jump = 6;						
				}
			}
			else {	//Idle
				move(SPEED);
				_jumpTimer++; //running pace, update one every 2 frames
				_jump = 3;
			}
			
			// Wrapping by 6 keeps the timer in 0..5, since it rises by at most 2 from at most 5.
			if (_jumpTimer>5) _jumpTimer -=6;

			//setting numbers based on HashMap in Sheep.java
			if (_isMoving) {
				// Skipped when move() has just ended the path, so the frame and lift reset by
				// nextDest stay in place. Timer values 0-1 give frame 0 on the ground, 2-3 frame 1
				// lifted, and 4-5 frame 2 lifted.
				switch (_jumpTimer) {
				case 0:
					_currentFrame = 0;
					_jumpOffset = 0;
					break;
				case 1:
					_currentFrame = 0;
					_jumpOffset = 0;
					break;
				case 2:
					_currentFrame = 1;
					_jumpOffset = _jump;
					break;
				case 3:
					_currentFrame = 1;
					_jumpOffset = _jump;
					break;
				case 4:
					_currentFrame = 2;
					_jumpOffset = _jump;
					break;
				case 5:
					_currentFrame = 2;
					_jumpOffset = _jump;
					break;
				}
			}
			
			// These bounds back the bounds-based hitTest overloads and are refreshed only while
			// moving.
			setBounds(_coordinate.x - WIDTH/2, _coordinate.y - HEIGHT/2,
						_coordinate.x	+ WIDTH/2, _coordinate.y + HEIGHT/2);
		}
		else{
			setChased(false);
			setAlly(true);
			
			_idleDelay--;
			if(_idleDelay<0){
				// The target is random in [centre-25, centre+24] per axis. Each leg is clamped to
				// ±100 per axis, so a sheep 300 left of the centre moves 100 toward it.
				int dx = xCenter-radius+_random.nextInt(2*radius)-getX();
				int dy = yCenter-radius+_random.nextInt(2*radius)-getY();
				
				//This is a scrappy way of checking if sheep is too far from barn
				if(dx > 100) dx = 100;
				else if(dx < -100) dx=-100;
				
				if(dy > 100) dy = 100;
				else if(dy < -100) dy=-100;
				
				setDestination(getX() + dx, getY() + dy);
				_idleDelay = _random.nextInt(100)+50;
			}
		}
		
		return _isAlive;
	}

	public void setIdle(){
		_idleDelay = 100;
	}
	
	public void setChased(boolean _chased) {
		this._chased = _chased;
	}

	public boolean isChased() {
		return _chased;
	}

	public void setAlly(boolean _ally) {
		this._ally = _ally;
	}

	public boolean isAlly() {
		return _ally;
	}


}
