package androidproject.sheepdogMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test host's surface: Robolectric's fake holder hands GameThread no canvas, so this one hands out
 * a canvas on a bitmap of the view's size, as the system's surface would.
 */
@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {
	@RealObject SurfaceView view;
	final CanvasHolder holder = new CanvasHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** Starts the surface as the system does once the view is laid out. */
	public void createSurface() {
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
	}

	public class CanvasHolder extends FakeSurfaceHolder {
		Bitmap frame;
		int posted;

		@Override
		public Canvas lockCanvas(Rect dirty) {
			if (frame == null) frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
		}
	}
}
