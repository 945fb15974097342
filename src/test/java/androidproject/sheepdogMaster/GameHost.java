package androidproject.sheepdogMaster;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: plays the host's part (launch, surface, frames, touches) as Android would. */
final class GameHost {
	private GameHost() {
	}

	static SheepdogMaster launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return Robolectric.buildActivity(SheepdogMaster.class).setup().get();
	}

	/** The statics GameView sets for the units: scale 1 on an 800x480 screen, sounds, animations. */
	static void rules() {
		GameView.SCALE = 1;
		GameView.SCREEN_WIDTH = 800;
		GameView.SCREEN_HEIGHT = 480;
		GameView.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		Dog.setAnimation();
		Wolf.setAnimation();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(SheepdogMaster activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		idle();
	}

	/** Creates the surface of the shown game, then stops its loop so that tests play the frames. */
	static GameView surface(SheepdogMaster activity) {
		GameView game = activity.game;
		ShadowCanvasSurfaceView surface = Shadow.extract(game);
		surface.createSurface();
		game.pause();
		return game;
	}

	/** Plays frames as GameThread does: update, then draw. */
	static void frames(GameView game, int count) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < count; i++) {
			game.update();
			game.draw(canvas);
		}
	}

	static void touch(GameView game, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.onTouchEvent(event);
		event.recycle();
	}
}
