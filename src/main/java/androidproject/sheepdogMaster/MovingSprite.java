/*
 * Base class for moving game units. It holds a position, a current target and a FIFO queue of
 * further targets. Each move() call steps toward the target, clamps the position to the field, and
 * pulls the next queued target on arrival. The collision helpers test distance or Drawable bounds
 * and hand the reaction to the other unit's push(). The update, draw, push and changeState methods
 * do little here and are meant for subclasses.
 */
package androidproject.sheepdogMaster;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public class MovingSprite extends Drawable implements Comparable<MovingSprite>, Serializable {
	private static final long serialVersionUID = -7285715707133194260L;
	/**
	 * Current position in field units. move() changes it in place, while moveTo replaces the
	 * reference.
	 */
	protected Coordinate _coordinate;
	protected Coordinate _dest;
	/**
	 * Targets waiting behind _dest, taken head first by nextDest.
	 */
	protected Queue<Coordinate> _destinations;
	protected boolean _isAlive;
	protected boolean _isMoving;
	protected double _angle;
	protected int _maxFrame;
	protected int _state;
	protected int _currentFrame;
	protected int _health;
	/**
	 * Half of the height given to the constructor, using integer division (28 gives 14). It serves
	 * as the half-size on both axes for sorting and visibility.
	 */
	protected int _halfHeight;
	protected boolean _visible = true;
	
	//Constructor
	public MovingSprite(Coordinate coordinate, int height) {
		this._coordinate = coordinate;
		_destinations = new LinkedList<Coordinate>();
		_dest = new Coordinate();
		this._isAlive = true;
		this._isMoving = false;
		_state = 0;
		_halfHeight = height / 2;
	}
	
	public int getX() {
		return _coordinate.x;
	}
	
	public int getY() {
		return _coordinate.y;
	}
	
	/////////////
	// Setters //
	/////////////
	
	public void addDestination(Coordinate dest) {
		this._destinations.add(dest);
		// With no current target, a target object is allocated and the queue head is pulled into
		// it at once; otherwise the new point waits behind the current target.
		if (_dest == null) {
			_dest = new Coordinate();
			nextDest();
		}
		_isMoving = true;
	}
	
	public void addDestination(Queue<Coordinate> dest) {
		this._destinations.addAll(dest);
		if (_dest == null) {
			_dest = new Coordinate();
			nextDest();
		}
		_isMoving = true;
	}
	
	public void setDestination(int destX, int destY) {
		this._dest = new Coordinate(destX, destY);
		this._destinations.clear();
		_isMoving = true;
	}
	
	public void setDestination(Coordinate dest) {
		this._dest = dest;
		this._destinations.clear();
		_isMoving = true;
	}
	
	public void setDestination(Queue<Coordinate> dest) {
		// The caller's queue is used directly, not copied. It must not be empty, since remove()
		// throws NoSuchElementException.
		this._destinations = dest;
		this._dest = this._destinations.remove();
		_isMoving = true;
	}
	
	public void setIdle(){
		
	}
	
	public void setAlly(boolean b){
		
	}
	
	public void hide(){
		
	}
	
	////////////
	// Hittes //
	////////////
	
	public double collision(MovingSprite unit, int distance, boolean isFarmer){
		// Both axes must be strictly closer than distance, which makes this a square test. On a
		// hit the other unit is pushed away from this position, and the method returns 1;
		// otherwise it returns 0.
		if (hitTest(unit._coordinate, distance)) {
			unit.push(_coordinate, isFarmer);
			return 1;
		}
		return 0;
	}
	
	public double collision(MovingSprite unit, int distance, boolean isFarmer,
			double alpha){
		if (hitTest(unit._coordinate, distance)) {
			unit.push(_coordinate, isFarmer);
		}
		
		// alpha comes back unchanged whether or not there was a hit.
		return alpha;
	}
	
	
	public double push(Coordinate coord, boolean isFarmer){
		return 0;
	}
	
	public double push(boolean isFarmer, double alpha){
		return -1000;
	}
	
	public boolean hitTest(Coordinate coordinate) {
		return this.getBounds().contains(coordinate.x, coordinate.y);
	}
	
	public boolean hitTest(Rect box) {
		return Rect.intersects(this.getBounds(), box);
	}
	
	public boolean hitTest(Coordinate coordinate, int latDistance){
		// For example, (100,100) against (110,95) with latDistance 10 is false, because the x gap
		// of 10 is not below 10.
		return Math.abs(this._coordinate.y - coordinate.y) < latDistance &&
				Math.abs(this._coordinate.x - coordinate.x) < latDistance;
	}
	
	////////////////////
	// Game Functions //
	////////////////////
	protected void nextDest() {
		try {
			// The empty-queue exception marks the end of the path: movement stops and the current
			// state is re-applied through changeState.
			_dest = _destinations.remove(); 	// FIFO
		} catch (NoSuchElementException e) {
			_isMoving = false;
			changeState(_state);
		}
		
	}
	
	protected boolean areWeThereYet(){
		return _coordinate.equals(_dest.x, _dest.y);
	}
	
	public void move(int speed) {
		// Calculate the aiming angle
		_angle = Math.atan2(_dest.y - _coordinate.y, _dest.x - _coordinate.x);
		// atan2 gives the heading in radians in (-π, π]; facingCal turns it into one of eight
		// facings.
		changeState(facingCal(_angle));
		
		double dx = speed * Math.cos(_angle);
		double dy = speed * Math.sin(_angle);
		
		//  If next move will exeeds destination then it will place animal at exact destination
		//	else move to calculated coordination, clamped to the field walls
		if (Math.abs(_coordinate.x - _dest.x) <= Math.abs(dx)) {
			_coordinate.x = _dest.x;
		} else {
			_coordinate.x += dx;
			if(dx < 0){
				if( _coordinate.x < 100){
					_coordinate.x =  100;
					_dest.x = _coordinate.x;
				}
			}
			else {
				if( _coordinate.x > 1400) {
					_coordinate.x = 1400;
					_dest.x = _coordinate.x;
				}
			}
		}

		if (Math.abs(_coordinate.y - _dest.y) <= Math.abs(dy)) {
			_coordinate.y = _dest.y;
		} else {
			_coordinate.y += dy;
			if(dy <0){
				if( _coordinate.y < 100) {
					_coordinate.y =  100;
					_dest.y = _coordinate.y;
				}
			}
			else {
				if( _coordinate.y > 800){
					_coordinate.y =  800;
					_dest.y = _coordinate.y;
				}
			}
		}
		
		// If it has arrived and has another destination...
		if (areWeThereYet())
			nextDest();
		
	}
	
	protected double getDistance(Coordinate target) {
		double dx = this._coordinate.x - target.x;
		double dy = this._coordinate.y - target.y;
		return Math.sqrt((dx * dx) + (dy * dy));
	}
	
	
	////////////
	// Update //
	////////////
	
	public boolean update() {

		return _isAlive;
	}


	public boolean update(ArrayList<MovingSprite> _enemies) {
		return true;
	}
	public boolean update(ArrayList<MovingSprite> _enemies, MovingSprite _dog){
		
		return _isAlive;
	}
	
	public boolean update(Barn2 _barn) {
		
		return true;
	}
	
	///////////////////////
	// Other Proceedures //
	///////////////////////

	protected void updateFrame(){
	      _currentFrame++;
	      // Frames cycle through 0.._maxFrame inclusive, so 2 gives 0,1,2,0.
	      if(_currentFrame > _maxFrame)
	        _currentFrame = 0;
	}
	
	protected int facingCal(double Angle) {
		// Degrees divided by 45 and rounded give the nearest 45° sector. Negative results wrap by
		// adding 8: -π/4 gives -1, then 7, and both π and -π give 4, so the result is always 0..7.
		int currReg = (int) Math.round(Angle * 180 / Math.PI / 45);
		if (currReg < 0)
			currReg += 8;
				
		return currReg;
	}
	
	public void moveTo(Coordinate loc) {
		// Jumps straight to loc, leaving _dest and the queue untouched, and shares the caller's
		// Coordinate object.
		this._isMoving = false;
		this._coordinate = loc;
	}
	
	protected static void setAnimation() {}
	
	protected void changeState(int face) {}
	
	//////////////////////////
	// Getters and Overides //
	//////////////////////////
	
	@Override
	public int compareTo(MovingSprite another) {
		// Orders by bottom edge; equal bottoms compare equal.
		return Integer.compare(this._coordinate.y+_halfHeight, another._coordinate.y+another._halfHeight);
	}

	@Override
	public void draw(Canvas canvas) {
		
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	public Coordinate getLastDest() {
		// Drains the queue so that _dest ends as its last point; the empty-queue exception ends
		// the loop. The queue is empty afterwards, and if it was already empty the current _dest
		// is returned.
		try {
			while(true)
			_dest = _destinations.remove(); 	
		} catch (NoSuchElementException e) {
			
		} catch (Throwable e) {
			
		}
		
		return _dest;
	}
	
	////////////
	// Render //
	////////////
	public void draw(Canvas c, Coordinate mapPoint) {
		
	}
	
	 /**
	  * Field coordinates times GameView.SCALE give map pixels. The sprite is visible unless its
	  * whole square lies left of, above, right of or below the viewport that starts at mapPoint.
	  * The result is also stored in _visible.
	  */
	 public boolean isVisible(Coordinate mapPoint)
	  {
		//If part of the object is out of bound, then check false
		    if ( (_coordinate.x+_halfHeight)*GameView.SCALE < mapPoint.x  
		      || (_coordinate.y+_halfHeight)*GameView.SCALE < mapPoint.y  
		        
		      || (_coordinate.x-_halfHeight)*GameView.SCALE > mapPoint.x + GameView.SCREEN_WIDTH
		      || (_coordinate.y-_halfHeight)*GameView.SCALE > mapPoint.y + GameView.SCREEN_HEIGHT)
		    {
		        _visible = false;
		      return false;
		    }
		    else
		    {
		      _visible = true;
		      return true;
		    }
	  }

	


}
