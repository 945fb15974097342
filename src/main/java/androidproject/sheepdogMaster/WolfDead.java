/*
 * Plays a one-shot death animation for a wolf facing one of two directions, and signals through
 * update when it can be removed. Frames come from a static cache built by init, keyed
 * state*12+frame.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.HashMap;

public class WolfDead extends MovingSprite {
	static final int WIDTH = 48;
	static final int HEIGHT = 48;
	private static final long serialVersionUID = 7885887646944620296L;
	static HashMap<Integer, Bitmap> imageCache;
	static HashMap<Integer, Integer> animation;
	private int _timer;
	private boolean _update;

	/**
	 * Direction 0 or 1 selects the sprite row. Any other value is only logged, which leaves _state
	 * as the superclass set it.
	 */
	public WolfDead(Coordinate coordinate, int direction) {
		super(coordinate, WIDTH);
		switch (direction) {
			case 0: _state = 0; break;
			case 1: _state = 1; break;
			default: Log.i("WolfDead", "invalid value"); break;
		}
		// Starting at -1 makes the first advancing update show frame 0.
		_currentFrame = -1;
		_maxFrame = 11;
		_update = true;
		_timer = 0;
	}

	public static void init(Bitmap image, double scale) {
		setAnimation();
		imageCache = new HashMap<Integer, Bitmap>();
		int w = (int) (WIDTH * scale);
		int h = (int) (HEIGHT * scale);
		// One row per direction, 12 frames each, so the cache holds keys 0..23.
		for (int i = 0; i < animation.size(); i++) {
			int max = animation.get(i);
			max += 1;
			for (int j = 0; j < max; j++) {
				imageCache.put(i * 12 + j, Bitmap.createBitmap(image, w * j, h * i, w, h));
			}
		}
	}
	
	protected static void setAnimation() {
		animation = new HashMap<Integer, Integer>();
		// ***died***
		animation.put(0, 11);
		animation.put(1, 11);
	}
	
	@Override
	public void draw(Canvas c, Coordinate viewOffset) {
		c.drawBitmap(imageCache.get(_state * 12 + _currentFrame), getX() * GameView.SCALE - WIDTH * GameView.SCALE / 2 - viewOffset.x, getY() * GameView.SCALE - HEIGHT * GameView.SCALE / 2 - viewOffset.y, null);
	}
	
	@Override
	public boolean update() {
		// advances every second call; returns false once the animation has finished
		if (_update) {
			if (_currentFrame > 6) {
				_timer++;
				if (_timer > 13) {
					_currentFrame = _timer / 2;
					if (_timer > 22) {
						return false;
					}
				}
			} else {
				_currentFrame++;
			}
			_update = false;
		} else {
			_update = true;
		}
		return true;
	}
}
