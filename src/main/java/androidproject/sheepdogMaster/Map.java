/*
 * Cuts one background image into square tiles sized by GameView.SCALE, then draws only the tiles
 * overlapping the current view, shifted by the view offset so the map scrolls.
 */
package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Map {
	public static final int WIDTH = 1500;
	public static final int HEIGHT = 900;
	static final int SIZE = 50;
	static final int COLS = 18;
	static final int ROWS = 30;
	/**
	 * The first index runs along x: ROWS 30 times SIZE 50 gives WIDTH 1500, and COLS 18 times 50
	 * gives HEIGHT 900.
	 */
	private Bitmap[][] map;
	private int _tileSize;
	public Map() {
		setTileSize();
		map = new Bitmap[ROWS][COLS];
	}
	public void setImage(Bitmap image) {
		for(int i = 0; i < ROWS; i++) {
			for(int j = 0; j < COLS; j++) {
				map[i][j] = Bitmap.createBitmap(image, _tileSize*i, _tileSize*j, _tileSize, _tileSize);
			}
		}
	}
	public void setTileSize() {
		_tileSize = (int) (SIZE*GameView.SCALE);
	}
	public void draw(Canvas c, Coordinate currentView, int w, int h) {
		// ONLY DRAW THE VISIBLE PART OF THIS MAP
		int ti = (int) Math.floor(currentView.x / _tileSize);
		int tj = (int) Math.floor(currentView.y / _tileSize);
		// Example: with 100-pixel tiles, view x 250 and width 480, ti is 2 and tx is
		// ceil(730/100)=8, so columns 2 to 7 are drawn.
		int tx = (int) Math.ceil((double)(currentView.x+w) / _tileSize);
		int ty = (int) Math.ceil((double)(currentView.y+h) / _tileSize);
		for(int i = ti; i < tx; i++) {
			for(int j = tj; j < ty; j++) {
				c.drawBitmap(map[i][j], (_tileSize*i)-currentView.x,(_tileSize*j)-currentView.y, null);
			}
		}
	}
}
