/*
 * Draws the in-round heads-up display and the end-of-round screens. During play, draw shows the
 * timer, a five-digit score, and the sheep count against the target, all using digit images. When
 * a round ends, the caller invokes setScreen to show a success or failure banner. After the banner
 * has been up one second, the first press snapshots the unit manager's totals and switches to a
 * summary, and the next press clears it and returns true. init must run with the screen size
 * before draw, because it sets every layout position and text size.
 */
package androidproject.sheepdogMaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import java.util.HashMap;

public class UserInterface {
	/**
	 * Fixed labels for the first four summary rows; the fifth line is chosen in press according to
	 * the round result.
	 */
	private static final String _message1 = "Sheep Saved:";
	private static final String _message2 = "Sheep Lost:";
	private static final String _message3 = "Wolf Killed:";
	private static final String _message4 = "Score:";
	private static final long MIN_DISPLAY_TIME = 1000;
	/**
	 * draw changes this paint's colour and alignment within each summary, so it resets them before
	 * use each time.
	 */
	private final Paint _textStyle = new Paint();
	private final Paint _textRound = new Paint();
	private final Paint _textRound2 = new Paint();
	private int _width, _height;
	private float _drawX;
	private float _drawY;
	private long _displayTime;
	private String _message5;
	private String _number1,_number2,_number3,_number4;
	private float _lineHeight;
	private float _margin;
	private float _lineStart;
	/**
	 * The bitmap draw centers once the round ends: null during play, a banner after setScreen, and
	 * a summary after the first qualifying press. press and setScreen tell these phases apart by
	 * comparing references.
	 */
	private Bitmap _currentSummary;

	/**
	 * Right-anchored x positions for the sheep counter, computed in init so they follow the screen
	 * width.
	 */
	private float _pos1;
	private float _pos2;
	private float _pos3;
	private float _pos4;
	private float _pos5;
	private float _pos6;
	
	private Timer _timer;
	private HashMap<Integer, Bitmap> _numbers;
	private Bitmap _icon;
	
	private Bitmap _missionSuccess;
	private Bitmap _missionFail;
	private Bitmap _successSummary;
	private Bitmap _failSummary;

	public UserInterface(Context context) {
		//initial the text style.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/anwik.ttf");
		_textStyle.setTypeface(tf);
		_textStyle.setStyle(Style.FILL);
		_textStyle.setAntiAlias(true);
		_textRound.setTypeface(tf);
		_textRound.setStyle(Style.FILL_AND_STROKE);
		_textRound.setAntiAlias(true);
		_textRound.setColor(Color.WHITE);
		_textRound.setTextAlign(Align.CENTER);
		_textRound2.setStyle(Style.STROKE);
		_textRound2.setAntiAlias(true);
		_textRound2.setColor(Color.BLACK);
		_textRound2.setStrokeWidth(1);
		_textRound2.setTextAlign(Align.CENTER);
		_timer = new Timer(context);
		// digit images 0-9 and the separator at index 10, cut from one strip
		_numbers = new HashMap<Integer, Bitmap>();
		// Each cell is square and 26 scaled pixels wide, so image i starts at 26*SCALE*i; the
		// strip must hold at least 11 cells.
		int size = (int) (26 * GameView.SCALE);
		Bitmap numberTemplet = BitmapFactory.decodeResource(context.getResources(), R.drawable.number);
		for (int i = 0; i < 11 ; i++) {
			_numbers.put(i, Bitmap.createBitmap(numberTemplet, size * i, 0, size, size));
		}
		_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_sheepcount);
		_missionSuccess = BitmapFactory.decodeResource(context.getResources(), R.drawable.roundcompleted);
		_missionFail = BitmapFactory.decodeResource(context.getResources(), R.drawable.gameover);
		_successSummary = BitmapFactory.decodeResource(context.getResources(), R.drawable.roundcompleted_summary);
		_failSummary = BitmapFactory.decodeResource(context.getResources(), R.drawable.gameover_summary);
	}

	public void init(int screenWidth, int screenHeight) {
		_width = screenWidth;
		_height = screenHeight;
		_timer.setPos(_width, _height);
		_drawY = 10 * GameView.SCALE;
		_drawX = 20 * GameView.SCALE;
		_lineHeight = 30 * GameView.SCALE;
		_lineStart = 120 * GameView.SCALE;
		_margin = 45 * GameView.SCALE;
		_textStyle.setTextSize(25 * GameView.SCALE);
		_textRound.setTextSize(25 * GameView.SCALE);
		_textRound2.setTextSize(25 * GameView.SCALE);
		// Offsets from the right edge, in drawing order: icon, two current-count digits,
		// separator, two target digits.
		_pos1 = _width - 126 * GameView.SCALE;
		_pos2 = _width - 93 * GameView.SCALE; 
		_pos3 = _width - 73 * GameView.SCALE;
		_pos4 = _width - 60 * GameView.SCALE;
		_pos5 = _width - 46 * GameView.SCALE;
		_pos6 = _width - 26 * GameView.SCALE;
	}

	/**
	 * Forwards the elapsed time to the timer and returns its result unchanged.
	 */
	public boolean update(int time) {
		return _timer.update(time);
	}
	
	/**
	 * Digit helpers. For 12345, ones is 5, tens is 45/10 = 4, hundreds is 3, thousands is 2 and
	 * ten-thousands is 1; any digits above the fifth are dropped.
	 */
	private int getOnes(int value) {
		return value % 10;
	}
	
	private int getTens(int value) {
		return value % 100 / 10;
	}
	
	private int getHundreds(int value) {
		return value % 1000 / 100;
	}
	
	private int getThousands(int value) {
		return value % 10000 / 1000;
	}
	
	private int getTenThousands(int value) {
		return value % 100000 / 10000;
	}
	
	/**
	 * Works in two steps. While a banner is shown, a press more than MIN_DISPLAY_TIME after
	 * setScreen switches to the summary and freezes the four totals as strings; earlier presses
	 * are ignored. A press on the summary resets _currentSummary to null and returns true so the
	 * caller can move on.
	 */
	public boolean press(boolean roundSuccess, UnitManager anUnitManager) {
		if (_currentSummary == _failSummary || _currentSummary == _successSummary) {
			//return true if the user has clicked on the summary screen.
			_currentSummary = null;
			return true;
		} else if (System.currentTimeMillis() - _displayTime > MIN_DISPLAY_TIME) {
			//calculate the values.
			if (roundSuccess) {
				_currentSummary = _successSummary;
				_message5 = "Tap screen to advance";
			} else {
				_currentSummary = _failSummary;
				_message5 = "Tap screen to retry";
			}
			_number1 = Integer.toString(anUnitManager.getNumberOfSheep());
			_number2 = Integer.toString(anUnitManager.getLostSheep());
			_number3 = Integer.toString(anUnitManager.getKilledWolf());
			_number4 = Integer.toString(anUnitManager.getScore());
		}
		
		return false;
	}

	public void draw(Canvas c, UnitManager anUnitManager, boolean roundEnd, float scale) {
		if (roundEnd) {
			// Centers whatever _currentSummary holds; setScreen must have run first, otherwise
			// this bitmap is null.
			c.drawBitmap(_currentSummary, _width / 2 - _currentSummary.getWidth() / 2, _height / 2 - _currentSummary.getHeight() / 2, null);
			if (_currentSummary == _failSummary || _currentSummary == _successSummary) {
				//draw the texts on the screen.
				_textStyle.setColor(Color.BLACK);
				_textStyle.setTextAlign(Align.LEFT);
				// Text sits inside the summary bitmap, _margin in from each side. Labels are
				// left-aligned at textLeft and numbers right-aligned at textRight, one _lineHeight
				// per row.
				float textLeft = _width / 2 - _currentSummary.getWidth() / 2 + _margin;
				float textRight = _width / 2 + _currentSummary.getWidth() / 2 - _margin;
				c.drawText(_message1, textLeft, _lineStart, _textStyle);
				c.drawText(_message2, textLeft, _lineStart + _lineHeight, _textStyle);
				c.drawText(_message3, textLeft, _lineStart + _lineHeight * 2, _textStyle);
				c.drawText(_message4, textLeft, _lineStart + _lineHeight * 3, _textStyle);
				_textStyle.setTextAlign(Align.RIGHT);
				c.drawText(_number1, textRight, _lineStart, _textStyle);
				c.drawText(_number2, textRight, _lineStart + _lineHeight, _textStyle);
				c.drawText(_number3, textRight, _lineStart + _lineHeight * 2, _textStyle);
				c.drawText(_number4, textRight, _lineStart + _lineHeight * 3, _textStyle);
				// Dark red for the tap prompt; the colour is set back to black at the top of the
				// next summary draw.
				_textStyle.setARGB(255, 160, 0, 0);
				_textStyle.setTextAlign(Align.CENTER);
				c.drawText(_message5, _width / 2, (float) (_lineStart + _lineHeight * 4.5), _textStyle);
			}
		} else {
			int target = anUnitManager.getTarget();
			int current = anUnitManager.getNumberOfSheep();
			int score = anUnitManager.getScore();
			_timer.draw(c);
			// The score is drawn as five fixed digits starting at x 0 in steps of _drawX, so 1234
			// shows as 01234.
			c.drawBitmap(_numbers.get(getTenThousands(score)), 0, _drawY, null);
			c.drawBitmap(_numbers.get(getThousands(score)),_drawX, _drawY, null);
			c.drawBitmap(_numbers.get(getHundreds(score)),_drawX * 2, _drawY, null);
			c.drawBitmap(_numbers.get(getTens(score)),_drawX * 3, _drawY, null);
			c.drawBitmap(_numbers.get(getOnes(score)),_drawX * 4, _drawY, null);
			c.drawBitmap(_icon, _pos1, _drawY, null);
			// Current and target counts show two digits each with the separator image (index 10)
			// between them. For example, 7 of 15 shows as 07, separator, 15; counts of 100 or more
			// lose their hundreds.
			c.drawBitmap(_numbers.get(getTens(current)),_pos2, _drawY, null);
			c.drawBitmap(_numbers.get(getOnes(current)),_pos3, _drawY, null);
			c.drawBitmap(_numbers.get(10),_pos4, _drawY, null);
			c.drawBitmap(_numbers.get(getTens(target)),_pos5, _drawY, null);
			c.drawBitmap(_numbers.get(getOnes(target)),_pos6, _drawY, null);
		}
	}
	
	/**
	 * Only a banner or null is replaced, so calling this again while the summary is up leaves the
	 * summary and its timestamp alone. _displayTime starts the one-second wait that press checks.
	 */
	public void setScreen(boolean roundSuccess) {
		if (_currentSummary != _failSummary && _currentSummary != _successSummary) {
			_displayTime = System.currentTimeMillis();
			if (roundSuccess) {
				_currentSummary = _missionSuccess;
			} else {
				_currentSummary = _missionFail;
			}
		}
	}
}
