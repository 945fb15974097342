/*
 * Bush sprite with three image sizes. decrease and increase step a counter between 0 and 3 and
 * report whether the step fit. draw shows the frame for the current count and draws nothing once
 * the count reaches 3.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.HashMap;

public class BerryBush extends MovingSprite {

	private static final long serialVersionUID = 1648268966766318145L;
	static HashMap<Integer, Bitmap> imageCache;
	static final int WIDTH = 36;
	static final int HWIDTH = 16;
	static final int HEIGHT = 36;
	static final int HHEIGHT = 16;
	private int _size = 0;

	public BerryBush(Coordinate coordinate) {
		super(coordinate, WIDTH);
	}

	/**
	 * Cuts 3 frames side by side at the given scale. For example, scale 1.5 gives 54x54
	 * frames at x 0, 54 and 108.
	 */
	public static void init(Bitmap image, double scale) {
		imageCache = new HashMap<Integer, Bitmap>();
		int w = (int) (BerryBush.WIDTH * scale), h = (int) (BerryBush.HEIGHT * scale);
		for (int j = 0; j < 3; j++)
			imageCache.put(j, Bitmap.createBitmap(image, w * j, 0, w, h));
	}
	
	
	/**
	 * Raising _size picks later frames. A call at 3 leaves the count there and returns false.
	 */
	public boolean decrease()
	{
		boolean ok = true;
		_size++;
		if(_size > 3)
		{
			_size = 3;
			ok = false;
		}
		return ok;
	}
	
	
	/**
	 * Lowers _size; a call at 0 leaves it at 0 and returns false.
	 */
	public boolean increase()
	{
		boolean ok = true;
		_size--;
		if(_size < 0)
		{
			_size = 0;
			ok = false;
		}
		return ok;
	}

	public void draw(Canvas c, Coordinate viewOffset) {
		// imageCache holds only frames 0 to 2, so a count of 3 must be skipped.
		if(_size<3)
			c.drawBitmap(imageCache.get(_size), (_coordinate.x - HWIDTH) * GameView.SCALE
				- viewOffset.x, (_coordinate.y - HHEIGHT) * GameView.SCALE - viewOffset.y,
				null);
	}

}
