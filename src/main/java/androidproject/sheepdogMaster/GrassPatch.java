package androidproject.sheepdogMaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Random;

/**
 * 
 * GrassPatch.java
 * GrassPatch is a collection of BerryBush.
 * GrassPatch handles loading/saving BerryBush.
 * GrassPatch handles nutritional value to be fed to Sheep.
 * GrassPatch can be regenerated after a Sheep had eaten it.
 *
 */

public class GrassPatch extends Drawable implements Serializable{
	private static final long serialVersionUID = 5641070536664327819L;
	static final int WIDTH = 180;
	static final int HEIGHT = 90;
	static final int HWIDTH = WIDTH/2;
	static final int HHEIGHT = HEIGHT/2;
	private static Bitmap image;
	public static Bitmap marker;
	private final Random _random = new Random();
	//Collection of BerryBush
	private MovingSprite[] _berries;
	//Amount of Sheep that can feed on this Patch
	private int _nutrition;
	//Amount of Bush on this Patch, used for initialization
	private int _numberOfBerries;
	private int _currentBerry;
	private BerryBush _aBerry;
	//Compulsory-ish
	private Coordinate _pos; 
	
	public GrassPatch(Coordinate pos, Context context) {
		_pos = pos;
		//Define a bounds area for collision checking
		setBounds(_pos.x - HWIDTH, _pos.y - HHEIGHT, _pos.x + HWIDTH, _pos.y + HHEIGHT);
		// Creates 4 or 5 bushes, so a patch starts with 12 or 15 nutrition.
		int numberB = _random.nextInt(2)+4;
		_berries = new MovingSprite[numberB];
		//Each bush is worth 3 nutritional points
		_nutrition = numberB * 3;
		_numberOfBerries = numberB;
		_currentBerry = 0;
		int margin = 15;
		while(numberB>0) {
			numberB--;
			// Bush offsets from the left and top edges are 15..179 and 15..89. They keep a 15-unit
			// margin only on the left and top.
			_berries[numberB] = new BerryBush(new Coordinate(
					_pos.x - HWIDTH + margin + _random.nextInt(WIDTH-margin), 
					_pos.y - HHEIGHT + margin + _random.nextInt(HEIGHT-margin)
					));
		}
	}
	public void resetBounds() {
		setBounds(_pos.x - HWIDTH, _pos.y - HHEIGHT, _pos.x + HWIDTH, _pos.y + HHEIGHT);
	}
	//Called at the start of the game, load static assets.
	public static void init(Bitmap anImage, Bitmap aMarker) {
		image = anImage;
		marker = aMarker;
	}
	//Accessors
	public int getX() {
		return _pos.x;
	}
	public int getY() {
		return _pos.y;
	}
	public Coordinate getPos() {
		return _pos;
	}
	public int getNumBerries() {
		return _numberOfBerries;
	}
	public MovingSprite[] getBerries() {
		return _berries;
	}
	//Handle collision for Sheep eating Berry
	public boolean hitTest(Sheep unit) {
		// Returns true whenever nutrition remains, even if this sheep is not touching. It returns
		// false only when the patch is empty.
		if (_nutrition<=0) return false;
		else {
			if (unit.hitTest(getBounds())) {
				//Found Sheep
				unit.growSheep();
				_nutrition--;
				// Round-robin over bushes with a cursor shared with grow(). This loop ends only if
				// some bush accepts decrease() while _nutrition was positive.
				do {
					_aBerry = (BerryBush) _berries[_currentBerry];
					_currentBerry++;
					if(_currentBerry>=_numberOfBerries) _currentBerry = 0;
				} while (!_aBerry.decrease());
				//If bush is pushed down completely, use the next one
			}
			return true;
		}
	}
	//Handle collision for Evac Zoning?
	public boolean hitTest2(Sheep unit) {
		return (unit.hitTest(getBounds()));
	}
	//Grow back some Berries
	public void grow() {
		// Regrowth is capped at 3 per bush. The same cursor walks the bushes until one accepts
		// increase().
		if (_nutrition<(_numberOfBerries*3)) {
			_nutrition++;
			do {
				_aBerry = (BerryBush) _berries[_currentBerry];
				_currentBerry++;
				if(_currentBerry>=_numberOfBerries) _currentBerry = 0;
			} while (!_aBerry.increase());
		}
		else _nutrition = _numberOfBerries*3;
	}
	//Not used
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
	public void draw(Canvas c, Coordinate viewOffset) {
		c.drawBitmap(image, ((getX()-HWIDTH) * GameView.SCALE) - viewOffset.x, ((getY()-HHEIGHT) * GameView.SCALE) - viewOffset.y, null);
	}
}
