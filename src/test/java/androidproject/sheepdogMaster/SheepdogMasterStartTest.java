/*
 * Runs the app as a user sees it: launch, the title's five buttons and music, then Start. After
 * that the game view's own loop thread runs for a second on the shadow surface before being
 * paused.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The start: launches the game in its host, shows the title screen, presses Start and plays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
public class SheepdogMasterStartTest {

	@Test
	public void titleScreenThenStartPlaysARound() throws Exception {
		SheepdogMaster activity = GameHost.launch(); // Robolectric.buildActivity(...).setup()

		assertNotNull(activity.findViewById(R.id.main));
		String[] texts = {"Start", "Load", "How to Play", "Option", "Quit"};
		int[] ids = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05};
		for (int i = 0; i < ids.length; i++) {
			Button b = activity.findViewById(ids[i]);
			assertEquals(texts[i], b.getText().toString());
			// On a fresh launch Load and Option are grey and the rest black; all of them use the
			// activity's typeface.
			int grey = (i == 1 || i == 3) ? Color.GRAY : Color.BLACK;
			assertEquals(texts[i], grey, b.getCurrentTextColor());
			assertSame(activity.tf, b.getTypeface());
		}
		assertTrue(activity.mp.isPlaying());
		assertTrue(activity.mp.isLooping());

		GameHost.press(activity, R.id.Button01);
		GameView game = activity.game;
		assertSame(game, ((ViewGroup) activity.findViewById(R.id.adviewparent)).getChildAt(0));
		// Start puts the game first under the ad parent and stops the title music.
		assertFalse(activity.mp.isPlaying());
		assertTrue(game.getWidth() > 0);

		ShadowCanvasSurfaceView surface = Shadow.extract(game);
		surface.createSurface();
		// About a second of the real loop; the checks below need at least 5 frames, counted both
		// by round time and by canvases posted to the holder.
		Thread.sleep(1000);
		game.pause();

		UnitManager round = game.anUnitManager;
		assertEquals(5, round.getTarget());
		assertEquals(8, ((List<?>) ReflectionHelpers.getField(round, "_sheeps")).size());
		assertTrue("frames played: " + round.getTime(), round.getTime() >= 5);
		assertTrue(surface.holder.posted >= 5);
		assertFalse(GameView._roundEnd);
	}
}
