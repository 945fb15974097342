package androidproject.sheepdogMaster;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.Serializable;

/**
 * 
 * GameView.java
 * This is the View/Controller of the MVC structure.
 * GameView requires: 
 *  -UnitManager(aka Model)        : UnitManager manages all of the game objects/logics. GameView calls UnitManager to handle updating of game
 *  -GameThread(aka Update loop)   : Loop thread that calls this GameView's update and draw methods constantly
 *  -UserInput(aka Controller)     : Handles user touch input
 *  -Map(aka Painter)              : Draw the background sprites
 */

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	//Loop thread that calls this GameView's update and draw methods constantly
	GameThread gameLoop;
	static AudioThread audioThread;
	private static final int FRAME_RATE = 15;
	//Manages all of the game objects/logics
	UnitManager anUnitManager;
	//Background sprites
	static Map aMap;
	//Scrolling sensitivity for user touch input
	static int SCROLL_SENSITIVITY = 25;
	//Specify if it loaded Images or not
	boolean load;
	static Context _context;
	//Handles current view of the map to be used when drawing
	static Coordinate currentView;
	//Handles the Sound effects
	static SoundPool soundPool;
	SoundManager aSoundManager;
	//Handles the UI
	UserInterface _UI;
	//Specifies the scale of the image, a density parameter specified by Android documentation
	static float SCALE;
	//Keep track of screen size, this is used for smoothMove, hitTesting...
	static int SCREEN_WIDTH;
	static int SCREEN_HEIGHT;
	//Keep track of round progress and process
	static boolean _roundEnd;

	public GameView(Context context) {
		super(context);
		//Set the context
		_context = context;
		//Set the scaling according to phone's resolution
		SCALE = getContext().getResources().getDisplayMetrics().density;
		//Specify the surface which this game will use
		getHolder().addCallback(this);
		//Need to focus on this view for input to be received
		this.setFocusable(true);
		load = false;
		//Initialize the UI
		_UI = new UserInterface(context);
		aMap = new Map();
		anUnitManager = new UnitManager();
		aSoundManager = new SoundManager();
		// At most 4 sound effects can play at once.
		soundPool =  new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		loadAssets();
		//Thread that will be the main game loop
		gameLoop = new GameThread(this, FRAME_RATE);
		audioThread = new AudioThread(context);
		anUnitManager.startRound();
	}
	//Handle user input
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//Prevent conflicting with the thread methods
		synchronized (getHolder()) {
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				//Save the event for tracking for scrolling
				UserInput.down(event);
			}
			else if (event.getAction()==MotionEvent.ACTION_MOVE) {
				//If not tracking, meaning this is a "click" and not a "scrolling motion"
				if(UserInput.move(event)) {
					// Converts touch pixels to map units: add the scroll offset, then divide by
					// SCALE. Touch x 100, view x 300, SCALE 2 gives 200.
					anUnitManager.setDestDog((int)((event.getX() + currentView.x)/SCALE), (int)((event.getY() + currentView.y)/SCALE));
					if(UserInput.tracking) UserInput.trackMap(event, anUnitManager.getDogX(), anUnitManager.getDogY());
				}
			}
			else if (event.getAction()==MotionEvent.ACTION_UP) {
				// While a round is over, a release goes only to the UI and never moves the dog.
				if (_roundEnd) {
					//Let the UI handle the touch event
					if(_UI.press(anUnitManager.isRoundSuccess(), anUnitManager)){
						if(anUnitManager.isRoundSuccess()) {
							//Next map
							anUnitManager.nextRound();
						}
						else {
							//Reset current map
							anUnitManager.newRound();
						}
					}
				}
				//Not tracking, meaning this is a "click" event, and not a "scrolling motion" event
				else if(!UserInput.up(event)){
					anUnitManager.setDestDog((int)((event.getX() + currentView.x)/SCALE), (int)((event.getY() + currentView.y)/SCALE));
				};
			}	
			// Returning true keeps the MOVE and UP events of the gesture coming to this view.
			return true;
		}
	}	
	//Load up all the assets for this game
	private void loadAssets() {
		//Background
		aMap.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.ground_grass));
		Barn2.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.barn));
		//Units
		Dog.init(BitmapFactory.decodeResource(getResources(), R.drawable.dog), SCALE);
		Farmer.init(BitmapFactory.decodeResource(getResources(), R.drawable.farmer), SCALE);
		Sheep.init(BitmapFactory.decodeResource(getResources(), R.drawable.sheep), BitmapFactory.decodeResource(getResources(), R.drawable.sheepshadow), SCALE);
		Wolf.init(BitmapFactory.decodeResource(getResources(), R.drawable.wolf), BitmapFactory.decodeResource(getResources(), R.drawable.wolficon), SCALE);
		WolfDead.init(BitmapFactory.decodeResource(getResources(), R.drawable.wolf_die), SCALE);
		//Background objects
		GrassPatch.init(BitmapFactory.decodeResource(getResources(), R.drawable.grass_patch_01), BitmapFactory.decodeResource(getResources(), R.drawable.berryicon));
		BerryBush.init(BitmapFactory.decodeResource(getResources(), R.drawable.berryshrub_01), SCALE);
		EvacZone.init(BitmapFactory.decodeResource(getResources(), R.drawable.evaczone), BitmapFactory.decodeResource(getResources(), R.drawable.evacarrow));
		//Sound Effects
		Sheep.SOUND_IDLE = loadSound(R.raw.sheep_idle1);
		Sheep.SOUND_ATTACK = loadSound(R.raw.sheep_idle2);
		Sheep.SOUND_BARN = loadSound(R.raw.success);
		Wolf.SOUND_DEAD = loadSound(R.raw.wolf_die);
		Wolf.SOUND_ATTACK = loadSound(R.raw.wolf_attack);
		Wolf.SOUND_BURP = loadSound(R.raw.burp);
		Wolf.SOUND_SPAWN = loadSound(R.raw.wolf_generated);
		Dog.SOUND_BARKING1 = loadSound(R.raw.dog_barking1);
		Farmer.SOUND_SHOOT = loadSound(R.raw.farmer_shoot1);
	}
	//Load a sound effect and save its sound_id for future use
	public int loadSound(int soundID){
		synchronized (soundPool) {
			return soundPool.load(_context, soundID, 0);
			}
	}
	//Play a certain sound
	public static void playSound(int soundID){
		    // The sound id is also passed as priority. Loop 0 plays once, and rate 1.0 is normal
		    // speed.
		    soundPool.play(soundID, 1.0f, 1.0f, soundID, 0, 1.0f);
	}
	//The update method. This will be called constantly from the main game loop
	public void update() {
		if(!_roundEnd) {
			//No game end condition met, then update
			if(!anUnitManager.update(currentView)) {
				_roundEnd = true;
				// Runs once per round, on the update where the model first reports the end.
				_UI.setScreen(anUnitManager.isRoundSuccess());
			}
			else _UI.update(anUnitManager.getTime());
		}
	}
	//The drawing method. This will be called constantly from the main game loop
	@Override
	public void draw(Canvas canvas) {
		//Get the Graphics to work on
		aMap.draw(canvas, currentView, SCREEN_WIDTH, SCREEN_HEIGHT);
		anUnitManager.draw(canvas, currentView);
		_UI.draw(canvas, anUnitManager, _roundEnd, SCALE);
	}	
	//INTERFACE Callback
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//Done at the start of the game. Provides initialing values
		SCREEN_WIDTH = this.getWidth();
		SCREEN_HEIGHT = this.getHeight();
		// Screen-size setup happens here because getWidth/getHeight are only valid once the
		// surface exists. It must precede resume(), since draw reads these values and currentView.
		LineCollision.init(SCREEN_WIDTH, SCREEN_HEIGHT);
		UserInput.setScreenSize();
		_UI.init(SCREEN_WIDTH, SCREEN_HEIGHT);
		aMap.setTileSize();
		// Centres the view on the map, 100 scaled pixels lower. With a 1500x900 map, SCALE 1 and
		// an 800x480 screen, this gives (350, 310).
		currentView = new Coordinate(
				(int) (Map.WIDTH*SCALE/2 - SCREEN_WIDTH/2) ,
				(int) (Map.HEIGHT*SCALE/2 - SCREEN_HEIGHT/2 + 100*SCALE)
				);
		resume(_context);
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//Called when screen is off or switching apps..
		pause();
	}
	//Start/resume the thread
	public void resume(Context context) {
		// A Java Thread can be started only once. A finished loop is therefore replaced with a new
		// thread rather than restarted.
		if(!gameLoop.isRunning()) {
			//Needed this because every restart, Android will
			//Terminate and purge the old thread.
			if (!gameLoop.isAlive()) {
				//The old thread has been killed, create a new one
				gameLoop = new GameThread(this, FRAME_RATE);
				audioThread = new AudioThread(context);
			}
			//Start the thread
			gameLoop.setRunning(true);
			audioThread.setRunning(true);
			gameLoop.start();
			audioThread.start();
		}
	}	
	//Pause the game and thread
	public void pause() {
		//Stop the loops and wait for the game thread to finish
		boolean retry = true;
		gameLoop.setRunning(false);
		audioThread.setRunning(false);
		// Retries join on interrupt, so pause only returns once the game thread has stopped
		// drawing to the surface.
		while(retry) {
			try {
				gameLoop.join();
				retry = false;
			}
			catch(InterruptedException e) {
			}
		}
	}
	//Methods for Saving/Load
	public Serializable save() {
		return anUnitManager;
	}
	public void load(Object object) {
		anUnitManager = (UnitManager)object;
		anUnitManager.resetGrass();
	}
	//Restart the round
	public void reset() {
			anUnitManager.startRound();
	} 
}
