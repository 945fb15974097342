/*
 * Launches SheepdogMaster through GameHost, presses its buttons, creates the game surface and
 * pauses the loop, then plays frames and touches by hand so every tick count is exact. Round state
 * is read through UnitManager's getters, its reflected private fields and the GameView statics
 * currentView, SCALE and _roundEnd. Tests that sleep do so to pass the view's time thresholds for
 * a hold or for the round-end screen.
 */
package androidproject.sheepdogMaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Gallery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** What the game offers, each driven through the activity, its views and its game loop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
public class GameplayTest {
	private SheepdogMaster activity;
	/**
	 * Set by startGame; it stays null in tests that never start a round, which stopLoop allows
	 * for.
	 */
	private GameView game;

	private GameView startGame() {
		activity = GameHost.launch();
		GameHost.press(activity, R.id.Button01);
		// Pausing right after the surface starts the loop leaves GameHost.frames as the only
		// source of updates.
		return game = GameHost.surface(activity);
	}

	private <T> T field(String name) {
		// The type is inferred at the call site, so a wrong type fails only where the value is
		// used.
		return ReflectionHelpers.getField(game.anUnitManager, name);
	}

	@After
	public void stopLoop() {
		// Stops any loop a test resumed or recreated, so its thread does not outlive the test.
		if (game != null) game.pause();
	}

	@Test
	public void startShowsTheRoundUnderTheAdAndStartAgainResetsIt() {
		startGame();
		FrameLayout parent = activity.findViewById(R.id.adviewparent);
		assertSame(parent, game.getParent());
		// Index childCount − 1 makes the ad the last child of the FrameLayout, drawn over the
		// game.
		assertEquals(parent.getChildCount() - 1, parent.indexOfChild(activity.findViewById(R.id.adview)));
		assertEquals(5, game.anUnitManager.getTarget());
		assertEquals(8, this.<List<?>>field("_sheeps").size());
		int time = game.anUnitManager.getTime();
		// Each played frame adds one to the round time.
		GameHost.frames(game, 10);
		assertEquals(time + 10, game.anUnitManager.getTime());

		ReflectionHelpers.setField(game.anUnitManager, "_score", 300);
		// Back to the title and Start again: the same GameView is reused and re-attached under the
		// ad parent, with the time and the 300 score reset to 0.
		activity.onBackPressed();
		GameHost.press(activity, R.id.Button01);
		assertSame(game, activity.game);
		assertEquals(0, game.anUnitManager.getTime());
		assertEquals(0, game.anUnitManager.getScore());
		assertSame(activity.findViewById(R.id.adviewparent), game.getParent());
	}

	@Test
	public void tapSendsTheDogAndTheBarnStopsItAtItsCorner() {
		startGame();
		MovingSprite dog = field("_dog");
		Coordinate view = GameView.currentView;
		GameHost.touch(game, MotionEvent.ACTION_DOWN, 100, 200);
		GameHost.touch(game, MotionEvent.ACTION_UP, 100, 200);
		// A tap maps screen to map as (screen + view offset) / SCALE.
		assertEquals((int) ((100 + view.x) / GameView.SCALE), dog._dest.x);
		assertEquals((int) ((200 + view.y) / GameView.SCALE), dog._dest.y);

		// Map point (700,450) lies in the barn's box (645..855, 359..541); its corner nearest
		// the goal, of the two nearest the dog coming from below, is the lower left one.
		float x = 700 * GameView.SCALE - view.x, y = 450 * GameView.SCALE - view.y;
		GameHost.touch(game, MotionEvent.ACTION_DOWN, x, y);
		GameHost.touch(game, MotionEvent.ACTION_UP, x, y);
		// Plays up to 60 frames, stopping as soon as the dog halts at the barn corner.
		for (int i = 0; i < 60 && dog._isMoving; i++) GameHost.frames(game, 1);
		assertEquals(645, dog.getX());
		assertEquals(541, dog.getY());
	}

	@Test
	public void dragScrollsWithinTheMapAndHoldFollowsTheDog() throws Exception {
		startGame();
		MovingSprite dog = field("_dog");
		int viewX = GameView.currentView.x;
		GameHost.touch(game, MotionEvent.ACTION_DOWN, 400, 240);
		GameHost.touch(game, MotionEvent.ACTION_MOVE, 300, 240);
		GameHost.touch(game, MotionEvent.ACTION_UP, 300, 240);
		// Dragging 100 px left moves the view 100 px right and sends the dog nowhere.
		assertEquals(viewX + 100, GameView.currentView.x);
		assertNull(dog._dest);

		GameHost.touch(game, MotionEvent.ACTION_DOWN, 790, 240);
		GameHost.touch(game, MotionEvent.ACTION_MOVE, 10, 240);
		int maxX = (int) (Map.WIDTH * GameView.SCALE - GameView.SCREEN_WIDTH);
		// The 780 px drag would pass the right edge, so the view stops at maxX.
		assertEquals(maxX, GameView.currentView.x);

		// Held past 200 ms near the right edge: the dog is sent there, and the view follows the
		// dog, which now stands left of the left band.
		GameHost.touch(game, MotionEvent.ACTION_DOWN, 790, 240);
		// Longer than the 200 ms that turns a press into a hold.
		Thread.sleep(250);
		GameHost.touch(game, MotionEvent.ACTION_MOVE, 790, 240);
		assertEquals((int) ((790 + maxX) / GameView.SCALE), dog._dest.x);
		int dogOnScreen = (int) (dog.getX() * GameView.SCALE) - maxX;
		// The view shifts so that the dog lands 125·SCALE px from the left screen edge: new view =
		// maxX + (dogOnScreen − 125·SCALE).
		assertEquals(maxX + dogOnScreen - (int) (125 * GameView.SCALE), GameView.currentView.x);
	}

	@Test
	public void aRoundFeedsSavesSpawnsHuntsDrivesOffAndShoots() {
		startGame();
		UnitManager round = game.anUnitManager;
		List<MovingSprite> sheep = field("_sheeps");
		List<MovingSprite> wolves = field("_enemies");
		List<GrassPatch> grass = field("_grasses");

		// Below the minimum of 2, the pack refills to the wave of 3.
		wolves.clear();
		GameHost.frames(game, 1);
		assertEquals(3, wolves.size());

		// A sheep on a grass patch eats and grows fur.
		Sheep eater = (Sheep) sheep.get(0);
		GrassPatch patch = grass.get(0);
		// Only the eater is kept, and with no wolves and _minWolf at 0, none spawn during the 484
		// frames.
		sheep.retainAll(List.of(eater));
		wolves.clear();
		ReflectionHelpers.setField(round, "_minWolf", 0);
		eater.moveTo(new Coordinate(patch.getX(), patch.getY()));
		eater.setDestination(patch.getX() + 1, patch.getY());
		ReflectionHelpers.setField(eater, "_idleDelay", 10000);
		// 2 × 242 frames give the two fur steps after which the sheep stops growing.
		GameHost.frames(game, 2 * 242);
		assertFalse(eater.isGrowing());

		// The full-grown sheep reaching the zone is saved.
		eater.moveTo(new Coordinate(750, 650));
		eater.setDestination(751, 650);
		int score = round.getScore();
		GameHost.frames(game, 1);
		// Saving adds 50 to the score and plays the success sound through the shared soundPool.
		assertEquals(score + 50, round.getScore());
		assertEquals(1, round.getNumberOfSheep());
		assertTrue(shadowOf(GameView.soundPool).wasResourcePlayed(R.raw.success));

		// A wolf near a sheep hunts it; one near the dog is driven off.
		Sheep prey = new Sheep(new Coordinate(300, 300));
		sheep.add(prey);
		Wolf hunter = new Wolf(new Coordinate(400, 300));
		Wolf driven = new Wolf(new Coordinate(770, 550));
		wolves.add(hunter);
		wolves.add(driven);
		MovingSprite farmer = field("_farmer");
		// The farmer is moved far off so that it shoots neither wolf during these frames.
		farmer.moveTo(new Coordinate(100, 800));
		GameHost.frames(game, 2);
		assertEquals(prey.getX(), hunter._dest.x);
		// The driven wolf's new goal lies more than 90 px to the right of where it started.
		assertTrue(driven._dest.x > 770 + 90);

		// The farmer shoots a wolf in range: killed, +25 and 45 ticks back.
		wolves.remove(driven);
		// 50 px away is within the farmer's range, so the next frame shoots.
		farmer.moveTo(new Coordinate(hunter.getX() + 50, hunter.getY()));
		score = round.getScore();
		int time = round.getTime();
		GameHost.frames(game, 1);
		assertEquals(1, round.getKilledWolf());
		assertEquals(score + 25, round.getScore());
		// The frame adds 1 tick and the kill takes 45 back.
		assertEquals(time + 1 - 45, round.getTime());
		assertFalse(wolves.contains(hunter));
	}

	@Test
	public void hudDrawsScoreSheepCountAndTimerBar() {
		startGame();
		Bitmap frame = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
		game.draw(new Canvas(frame));
		int w = game.getWidth();
		float s = GameView.SCALE;
		// The probes sit at positions scaled by SCALE; the red one at (w − 20·s, 100·s) falls
		// inside the timer bar.
		assertEquals(Color.rgb(30, 30, 30), frame.getPixel(5, (int) (15 * s)));
		assertEquals(Color.rgb(245, 245, 235), frame.getPixel((int) (w - 120 * s), (int) (15 * s)));
		assertEquals(Color.rgb(30, 30, 30), frame.getPixel((int) (w - 20 * s), (int) (15 * s)));
		assertEquals(Color.rgb(230, 60, 40), frame.getPixel((int) (w - 20 * s), (int) (100 * s)));
	}

	@Test
	public void timeUpWithoutTheTargetIsLostAndTwoPressesRetry() throws Exception {
		startGame();
		// At 2700 ticks, one more frame ends the round with fewer than the target saved.
		ReflectionHelpers.setField(game.anUnitManager, "_time", 45 * 60);
		GameHost.frames(game, 1);
		assertTrue(GameView._roundEnd);
		assertFalse(game.anUnitManager.isRoundSuccess());
		// A tap right after the end does nothing; after more than a second, the first tap still
		// leaves the end screen and the second restarts.
		GameHost.touch(game, MotionEvent.ACTION_UP, 400, 240);
		Thread.sleep(1100);
		GameHost.touch(game, MotionEvent.ACTION_UP, 400, 240);
		assertTrue(GameView._roundEnd);
		GameHost.touch(game, MotionEvent.ACTION_UP, 400, 240);
		assertFalse(GameView._roundEnd);
		assertEquals(0, game.anUnitManager.getTime());
		// A lost round restarts at the same size: 8 sheep, target 5.
		assertEquals(8, this.<List<?>>field("_sheeps").size());
		assertEquals(5, game.anUnitManager.getTarget());
	}

	@Test
	public void noSheepLeftWithTheTargetSavedWinsAndAdvances() throws Exception {
		startGame();
		this.<List<?>>field("_sheeps").clear();
		// With no sheep left and _goal at the target of 5, the round counts as won.
		ReflectionHelpers.setField(game.anUnitManager, "_goal", 5);
		GameHost.frames(game, 1);
		assertTrue(GameView._roundEnd);
		assertTrue(game.anUnitManager.isRoundSuccess());
		GameHost.touch(game, MotionEvent.ACTION_UP, 400, 240);
		assertTrue(GameView._roundEnd);
		Thread.sleep(1100);
		GameHost.touch(game, MotionEvent.ACTION_UP, 400, 240);
		GameHost.touch(game, MotionEvent.ACTION_UP, 400, 240);
		assertFalse(GameView._roundEnd);
		// A won round advances to the next size, 10 sheep and target 7, as in RoundRulesTest.
		assertEquals(10, this.<List<?>>field("_sheeps").size());
		assertEquals(7, game.anUnitManager.getTarget());
	}

	@Test
	public void menuPausesAndResumesQuitYesSavesQuitNoResumes() {
		startGame();
		RoboMenu menu = new RoboMenu(activity);
		game.resume(activity);
		// Opening the menu ends the loop's thread; closing it leaves a running loop again.
		assertTrue(activity.onPrepareOptionsMenu(menu));
		assertFalse(game.gameLoop.isAlive());
		activity.onOptionsMenuClosed(menu);
		assertTrue(game.gameLoop.isRunning());

		activity.onPrepareOptionsMenu(menu);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.quit_no));
		assertTrue(game.gameLoop.isRunning());

		activity.onPrepareOptionsMenu(menu);
		// Quit-yes stops the loop, shows the title and writes a non-empty save file; on the title
		// the menu is then refused.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.quit_yes));
		assertFalse(game.gameLoop.isRunning());
		assertNotNull(activity.findViewById(R.id.main));
		assertTrue(activity.getFileStreamPath(activity.FILENAME).length() > 0);
		assertFalse(activity.onPrepareOptionsMenu(menu));
	}

	@Test
	public void howToPlayShowsFourteenPicturesAndATapReturnsToTitle() {
		activity = GameHost.launch();
		GameHost.press(activity, R.id.Button03);
		Gallery gallery = activity.findViewById(R.id.tutorial);
		assertEquals(14, gallery.getAdapter().getCount());
		// Tapping the first picture returns to the title.
		assertTrue(gallery.performItemClick(gallery.getChildAt(0), 0, 0));
		assertNotNull(activity.findViewById(R.id.main));
	}

	@Test
	public void backKeyDuringAGameReturnsToTitle() {
		startGame();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs the work the back key posted to the main looper before the title and its music are
		// checked.
		GameHost.idle();
		assertNotNull(activity.findViewById(R.id.main));
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void surfaceDestroyedStopsTheLoopAndCreatedStartsANewOne() {
		startGame();
		game.surfaceCreated(game.getHolder());
		GameThread first = game.gameLoop;
		assertTrue(first.isAlive());
		game.surfaceDestroyed(game.getHolder());
		// surfaceDestroyed returns only after the thread has ended, and a new surface gets a new
		// GameThread rather than the old one restarted.
		assertFalse(first.isAlive());
		game.surfaceCreated(game.getHolder());
		assertNotSame(first, game.gameLoop);
		assertTrue(game.gameLoop.isAlive());
	}
}
