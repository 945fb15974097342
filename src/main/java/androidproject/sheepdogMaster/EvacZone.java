/*
 * Target zone drawn as a bitmap centred on its coordinate. drawUI adds an arrow above it that bobs
 * up and down by one step per call. Both draw methods overwrite the shared xpos and ypos fields.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.Serializable;

public class EvacZone implements Serializable {
	private static final long serialVersionUID = -3778850654099297488L;
	
	private int _loop, _loopCounter, _jump;
	private Coordinate _coordinate;
	
	static final int HWIDTH = 63;
	static final int HHEIGHT = 48;
	private static Bitmap _zone;
	private static Bitmap _arrow;
	
	float xpos, ypos;
	
	
	public EvacZone(Coordinate coordinate){
		_coordinate =coordinate;
		_loop = 1;
		_loopCounter = 0;
	}
	
	public Coordinate getCoord()
	{
		return _coordinate;
	}
	
	
	public static void init(Bitmap zone, Bitmap arrow)
	{
		_zone = zone;
		_arrow = arrow;
	}
	
	public void draw(Canvas c, Coordinate viewOffset){
		
		xpos = (_coordinate.x-HWIDTH)*GameView.SCALE-viewOffset.x;
		ypos = (_coordinate.y-HHEIGHT)*GameView.SCALE-viewOffset.y;
		
			c.drawBitmap(_zone, xpos,ypos,null);
			
		
	}
	
	public void drawUI(Canvas c, Coordinate viewOffset){
		
		
		xpos = (_coordinate.x-16)*GameView.SCALE-viewOffset.x;
		// bounce the arrow up and down
		_jump = _loopCounter*5+50;
		_loopCounter += _loop;
		if(_loopCounter>4)
			_loop = -1;
		else if (_loopCounter <=0){
			_loop = 1;
		}
		ypos = (_coordinate.y-_jump)*GameView.SCALE-viewOffset.y;
		
			c.drawBitmap(_arrow, xpos,ypos,null);
			
		
	}

}
