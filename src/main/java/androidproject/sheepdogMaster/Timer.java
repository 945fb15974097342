package androidproject.sheepdogMaster;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

//Timer UI for the game round duration
//Used while play the game to display the remaining time
//to the player
public class Timer {
	
	//Drawable object that defines the background
	//for the timer UI
	static BitmapDrawable _container;
	//Drawable object for the resizable filled stage
	static BitmapDrawable _timer;

	/**
	 * Both drawables are static, so every new Timer replaces them for all instances.
	 */
	private int _time;
	private int _timerHeight;
	private int _max;
	private int _timerGap;
	private long _changes;
	private int _timerWidth;

	//Constructor: instantiating the drawing object
	//each creating with the UI bitmap
	public Timer(Context context){
		_container = new BitmapDrawable(context.getResources(),BitmapFactory.decodeResource(context.getResources(), R.drawable.timer_container));
		_timer = new BitmapDrawable(context.getResources(),BitmapFactory.decodeResource(context.getResources(), R.drawable.timer));
	}
	//setPos
	//Defines the drawing areas for the timer views after
	//set up and without changing the its context reference.
	//scale is used to improve display quality for high resolution
	//devices
	public void setPos(int width, int height){
		float scale = GameView.SCALE;
		// At scale 1 and width 480 the container spans x 442 to 480 and y 40 to 187.
		_container.setBounds((int)(width - 38*scale), (int)(40*scale), width, (int)(187*scale));
		_timerWidth = (int)(width - 30*scale);
		_timerHeight = (int)(174*scale);
		//establish zero bound point
		_max = (int)(45*scale);
		//pixels removed per 100 time units (the bar is split into 27 steps)
		_changes = (_timerHeight-_max)/27;
		_timerGap = (int)(width - 8*scale);
		_timer.setBounds(_timerWidth, _max, _timerGap, _timerHeight);
	}
	
	//update
	//Along the time only
	//Using elapsed time to recalculate the visible length
	public boolean update(int time){
		// At scale 1, time 2700 gives 2700*4/100 = 108, so the top sits at 153 and integer
		// division leaves 21 px of bar.
		this._time = (int) (time*_changes/100);
		//the top bound moves down as the time passes (the bar gets shorter)
		_timer.setBounds(_timerWidth, _max+_time, _timerGap, _timerHeight);
		return true;
	}
	
	public void draw(Canvas c){
		//The views object moves with the timer value to reflect the remaining time
		_container.draw(c);
		_timer.draw(c);
	}
	
}
