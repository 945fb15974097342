package androidproject.sheepdogMaster;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioThread extends Thread {
	private boolean _run = false;
	private final MediaPlayer mp;

	public AudioThread(Context context) {
		mp = MediaPlayer.create(context, R.raw.ingame_loop);
		mp.setLooping(true);
	}

	public void setRunning(boolean run) {
		_run = run;
		if (!_run) {
			mp.release();
		}
	}

	public boolean isRunning() {
		return _run;
	}

	/**
	 * run() only starts the looping player and then returns; playback is stopped by
	 * setRunning(false), which releases it.
	 */
	@Override
	public void run() {
		try {
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
