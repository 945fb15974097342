/*
 * Tests the title's Load button against no save, an empty save and a save written by quitting a
 * round; a second launch reads the file the first one wrote. A failed load leaves the title in
 * place, and Start still works afterwards.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
public class SaveLoadTest {

	@Test
	public void loadWithoutSaveKeepsTitleThenStartStartsAGame() {
		loadTwiceKeepsTitleThenStartStartsAGame(GameHost.launch());
	}

	@Test
	public void loadOfAnEmptySaveKeepsTitleThenStartStartsAGame() throws Exception {
		SheepdogMaster activity = GameHost.launch();
		// An ObjectOutputStream closed at once writes only the stream header, so the file exists
		// but holds no objects.
		new ObjectOutputStream(activity.openFileOutput(activity.FILENAME, 0)).close();
		loadTwiceKeepsTitleThenStartStartsAGame(activity);
	}

	private static void loadTwiceKeepsTitleThenStartStartsAGame(SheepdogMaster activity) {
		GameHost.press(activity, R.id.Button02);
		assertNotNull(activity.findViewById(R.id.main));
		// A second Load after a failed one also stays on the title.
		GameHost.press(activity, R.id.Button02);
		assertNotNull(activity.findViewById(R.id.main));

		GameHost.press(activity, R.id.Button01);
		assertNull(activity.findViewById(R.id.main));
		assertSame(activity.findViewById(R.id.adviewparent), activity.game.getParent());
	}

	@Test
	public void quitYesSavesAndLoadResumesTheSavedRound() {
		SheepdogMaster first = GameHost.launch();
		GameHost.press(first, R.id.Button01);
		GameView game = GameHost.surface(first);
		GameHost.frames(game, 30);
		ReflectionHelpers.setField(game.anUnitManager, "_score", 125);
		List<?> sheep = ReflectionHelpers.getField(game.anUnitManager, "_sheeps");
		int time = game.anUnitManager.getTime();

		assertTrue(shadowOf(first).clickMenuItem(R.id.quit_yes));
		assertNotNull(first.findViewById(R.id.main));
		// After saving, Load is drawn black instead of the grey it has on a fresh launch without a
		// save, and a new launch keeps it black.
		assertEquals(Color.BLACK, ((Button) first.findViewById(R.id.Button02)).getCurrentTextColor());

		SheepdogMaster second = GameHost.launch();
		assertEquals(Color.BLACK, ((Button) second.findViewById(R.id.Button02)).getCurrentTextColor());
		GameHost.press(second, R.id.Button02);
		assertNull(second.findViewById(R.id.main));
		UnitManager loaded = second.game.anUnitManager;
		// Loading builds a new UnitManager that carries the saved score, time, sheep count and dog
		// position.
		assertNotSame(game.anUnitManager, loaded);
		assertEquals(125, loaded.getScore());
		assertEquals(time, loaded.getTime());
		assertEquals(sheep.size(), ((List<?>) ReflectionHelpers.getField(loaded, "_sheeps")).size());
		assertEquals(game.anUnitManager.getDogX(), loaded.getDogX());
	}
}
