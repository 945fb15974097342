package androidproject.sheepdogMaster;

import android.graphics.Canvas;
import android.util.Log;

/**
 * 
 * GameThread.java
 * This is the graphics loop of the main game. It calls the main update/draw methods in GameView and
 * control the framerate.
 */


public class GameThread extends Thread{

	//Reference to the View
	private GameView _view;
	//Checker
	private volatile boolean _run = false;
	//Check time taken per loop to control framerate
	private long time;
	private long endTime;
	private long sleepTime;
	//Desired FrameRate
	private long frameRate;
	
	//Constructor for GameThread
	public GameThread(GameView view, int frameRate) {
		_view = view;
		// Frame length in ms, using integer division: 15 fps gives 66 ms.
		this.frameRate = 1000L / frameRate;
	}
	//Set the thread state
	public void setRunning(boolean run) {
		_run = run;
	}
	public boolean isRunning() {
		return _run;
	}
	@Override
	public void run() {
		//Start the loop
		time = System.currentTimeMillis();
		while(_run) {
			try {
				Canvas c = null;
				// try locking the canvas for exclusive pixel editing
				// in the surface
				c = _view.getHolder().lockCanvas(null);
				// This is the same lock onTouchEvent takes, so input never interleaves with
				// update/draw.
				synchronized (_view.getHolder()) {
					//The place where all the methods will be run with synchronized methods
					_view.update();
					_view.draw(c);
				}
				_view.getHolder().unlockCanvasAndPost(c);
				//Check time taken and control framerate
				endTime = System.currentTimeMillis();
				// time is the planned start of this frame. If it started at 0 and ended at 20,
				// sleep is 46, and the next frame is planned for 66, not 20+sleep.
				sleepTime = frameRate - endTime + time;
				if(sleepTime>0) {
					time = endTime + sleepTime;
					//This is the sleep time
					this.sleep(sleepTime);
				}
				else {
					Log.i("Thread","There is delay");
					time = endTime;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
