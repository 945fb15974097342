package androidproject.sheepdogMaster;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Single activity that swaps the title, tutorial and game layouts with setContentView, and
 * receives AdMob ad callbacks.
 */
public class SheepdogMaster extends Activity implements AdListener{
	String FILENAME = "gameSave";
	Typeface tf;
	GameView game;
	// sound play logic
	MediaPlayer mp;
	AdView adView;
	AdView inGameAd;


	public class ViewManager extends ViewGroup {
		public ViewManager(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		}
		
	}
	
    public class ImageAdapter extends BaseAdapter {
        int mGalleryItemBackground;
        private Context mContext;

        private Integer[] mImageIds = {
        		R.drawable.tutorial_movedog_01,	
        		R.drawable.tutorial_movedog_02,
        		R.drawable.tutorial_herding_01,
        		R.drawable.tutorial_herding_02,
        		R.drawable.tutorial_herding_03,
        		R.drawable.tutorial_feeding_01,
        		R.drawable.tutorial_feeding_02,
        		R.drawable.tutorial_feeding_03,
        		R.drawable.tutorial_farmer,
        		R.drawable.tutorial_wolf_01,
        		R.drawable.tutorial_wolf_02,
        		R.drawable.tutorial_wolf_03,
        		R.drawable.tutorial_sheepcounter,
        		R.drawable.tutorial_timerbar
        		
        };

        public ImageAdapter(Context c) {
            mContext = c;
            // Runs the outer activity's obtainStyledAttributes; index 0 of the tutorial styleable
            // falls back to 0 when unset, and recycle() must follow the read.
            TypedArray attr = obtainStyledAttributes(R.styleable.tutorial);
            mGalleryItemBackground = attr.getResourceId(0, 0);
            attr.recycle();
        }

        public int getCount() {
        	return mImageIds.length;
        }

        public Object getItem(int position) {
            // Returns the position, not the drawable id.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call; convertView is never reused.
            ImageView i = new ImageView(mContext);

            i.setImageResource(mImageIds[position]);
            i.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            i.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return i;
        }
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any setContentView, which showTitle performs
        // next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                
        //Font/asset reference
        tf = Typeface.createFromAsset(this.getAssets(), "fonts/bogusflow.ttf");
        
        // The static create() is reached through the still-null field; the returned player is
        // already prepared.
        mp = mp.create(this, R.raw.theme_loop);
        mp.setLooping(true);
        showTitle();
    }
    
    //Title screen and button set up
    private void showTitle(){
    	setContentView(R.layout.main);
    	setTypeface();
    	adView = (AdView) findViewById(R.id.ad);
    	adView.setRequestInterval(20);
    	mp.start();
    }
    
    //Apply font to the button text + check for saves
    private void setTypeface(){
    	Button button = (Button) findViewById(R.id.Button01);
    	button.setBackgroundDrawable(null);
    	button.setTypeface(tf);

    	button = (Button) findViewById(R.id.Button02);
    	button.setBackgroundDrawable(null);
    	button.setTypeface(tf);

    	// The save is opened only to test that it exists and starts with a stream header. Any
    	// IOException, including a missing file, greys Button02, since button still refers to
    	// Button02 here.
    	try {
			FileInputStream fis = openFileInput(FILENAME);
			ObjectInputStream in = new ObjectInputStream(fis);
			in.close();
            fis.close();
		} catch (IOException e) {
			button.setTextColor(Color.GRAY);
		}

    	button = (Button) findViewById(R.id.Button03);
    	button.setBackgroundDrawable(null);
    	button.setTypeface(tf);

    	button = (Button) findViewById(R.id.Button04);
    	button.setBackgroundDrawable(null);
    	button.setTypeface(tf);
    	// Button04 is always greyed.
    	button.setTextColor(Color.GRAY);
    	
    	button = (Button) findViewById(R.id.Button05);
    	button.setBackgroundDrawable(null);
    	button.setTypeface(tf);
    }

    //Start Button event handler
    //Creates a new game in progress
	public void start(View v) {
		//Check if a new game is created already
		//If true, detach the old game view and reset it
		if(game == null){
			game = new GameView(this);
		}else{
			// A View can have only one parent, so the kept GameView must leave the FrameLayout
			// that resume() added it to before being added again.
			FrameLayout r = (FrameLayout) game.getParent();
			r.removeView(game);
            game.reset();
		}
		resume();
	}
	
	//Load Saved game
	public void load(View v){
		try {
			// The save file is read only when no game exists; an existing game is resumed
			// unchanged. A read failure skips resume(), leaving the title screen shown.
			if(game == null){
				FileInputStream fis = openFileInput(FILENAME);
				ObjectInputStream in = new ObjectInputStream(fis);
				// The game is built only once the save has been read whole.
				Object saved = in.readObject();
				game = new GameView(this);
				game.load(saved);
				game.load = true;
				in.close();
				fis.close();
			}else{
				FrameLayout r = (FrameLayout) game.getParent();
				r.removeView(game);
			}
			resume();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException cnf) {
			cnf.printStackTrace();
		}
	
	}
	
	public void resume(){
		// stop() leaves the player needing prepare() before start(); backToMain does that.
		mp.stop();
		
    	setContentView(R.layout.ad);
    	
    	ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	FrameLayout vm = (FrameLayout) findViewById(R.id.adviewparent);
    	// The game is added first so the banner, brought to front afterwards, draws over it.
    	vm.addView(game, p);
    	inGameAd = (AdView) findViewById(R.id.adview);
    	inGameAd.setRequestInterval(20);
    	vm.bringChildToFront(inGameAd);
	}

	//How to Play Button event handler
	//Brings up the tutorial images
	public void howTo(View v) {
		//Set the layout to be that of the tutorial xml file
		setContentView(R.layout.tutorial);
		
		Gallery g = (Gallery) findViewById(R.id.tutorial);
		g.setAdapter(new ImageAdapter(this));

		//Set item listener for clicks to go back to the main menu
		g.setOnItemClickListener(new OnItemClickListener() {
			// A tap on any tutorial image returns to the title screen.
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				//go back to title screen
				showTitle();
			}
		});
	}

	//Options button event handler
	public void option(View v) {
	}

	//Quit Button event handler
	public void quit(View v) {
		// Ends the process outright; nothing is saved here.
		System.exit(0);
	}

	//Option Menu setup
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Load menu xml file
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	//Touch listener for Option clicks
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    	// The menu only shows while a game is visible (see onPrepareOptionsMenu), so game is
	    	// non-null here.
	    	case R.id.quit_yes:
	    		game.pause();
	    		save();
	    		backToMain();
	    		return true;
	    	case R.id.quit_no:
	    		//Resume if still running
	    		if(game != null && game.isShown()) game.resume(this);
	    		return true;
	    	default:
	    		return super.onOptionsItemSelected(item);
	    }
	}
	
	//Pause when user press the option menu button
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Returning false stops Android from showing the menu, so it opens only during a visible
		// game.
		boolean pause = false;
		if(game != null && game.isShown()){
			game.pause();
			pause = true;
		}
	    return pause;
	}

	//Resume the game after close the option menu
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		//Resume if still running
		if(game != null && game.isShown()){ 
			game.resume(this);
		}
	}
	
	
	//Saves the last known round configuration
	public void save(){
        FileOutputStream fos;
		try {
			// MODE_PRIVATE overwrites any earlier save; game.save() must return a Serializable
			// object.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(game.save());
			out.close();
            fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Checking for press back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// onBackPressed exists from API level 5; older platforms get it called by hand
				// here.
				if(Build.VERSION.SDK_INT < 5){
					onBackPressed();
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	//Back press: leave a running game for the main menu, otherwise exit
    @Override
    public void onBackPressed() {
		//if in game
    	if(game != null && game.isShown()) {
			// The returned state is not written to the file here; only the quit_yes menu path
			// calls save().
			game.save();
			backToMain();	// return to main menu
		}
		else System.exit(0);	// exit program
    }

    public void backToMain() {
    	try {
			// Needed because resume() stopped the player; showTitle then restarts it.
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		showTitle();
    }

	public void onFailedToReceiveAd(AdView arg0) {
		// Asks for a new ad as soon as one fails.
		arg0.requestFreshAd();
	}

	public void onFailedToReceiveRefreshedAd(AdView arg0) {
	}

	public void onReceiveAd(AdView arg0) {
	}

	public void onReceiveRefreshedAd(AdView arg0) {
	}
    
}
