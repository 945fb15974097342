package androidproject.sheepdogMaster;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

//An integral element of the MVC pattern
//This class provides the model of the game of Sheepdog Master
//This simplifies the GameView for only delegate event to their respective controllers
public class UnitManager implements Serializable{	
	/**
	 * Saves are read back with ObjectInputStream; changing this id makes existing save files
	 * unreadable.
	 */
	private static final long serialVersionUID = 5777838792077117092L;
	
	//Construct and address units
	private Sheep unit; //multi-purpose

	//an accumulated points user scores while playing
	private int _score;
	
	private final Random _random;
		
	//Score setting
	private static final int SCORE_SHEEP = 50;
	private static final int SCORE_WOLF = 25;
	//Time bonus
	private static final int TIME_BONUS_WOLF = 45;


	//Length of a single round
	private static final int LENGTH_OF_ROUND = 45*60;
	//Size parameters
	private int sheepx;
	private int sheepy;
	private int spwan;
	private int sheepCount;
	private Coordinate spwanPoint;
	private double angle2;
	private final ArrayList<GrassPatch> _grasses;
	private final ArrayList<MovingSprite> _sheeps;
	private final ArrayList<MovingSprite> _enemies;
	private final ArrayList<MovingSprite> _deadWolf;
	private final ArrayList<MovingSprite> _remove;
	private final ArrayList<MovingSprite> _render;

	private MovingSprite _dog;
	private Barn2 _barn;
	private EvacZone _evacZone;
	private MovingSprite _farmer;	
	private int _time;
	//Set the target to meet and retriving the current goal
	private int _target;

	private int _wave;
	private int _minWolf;
	private int _NumberOfSheep;

	//Accumulated number for dead wolf and their results
	private int _killCount;
	private int _goal;
	private int _lostCount;
	private boolean _missionState;
	private boolean _arrow;
	
	int berryCounter;
	private int loopCounter;
	private boolean retry;
	private long barkTime = 0;
	private long curTime;
	
	private int grassTimer = 0;
	
	/*Constructor initialize utility parameters*/
	public UnitManager(){
		_random = new Random();
		_grasses = new ArrayList<GrassPatch>();
		_sheeps = new ArrayList<MovingSprite>();
		_enemies = new ArrayList<MovingSprite>();
		_deadWolf = new ArrayList<MovingSprite>();
		_remove = new ArrayList<MovingSprite>();
		_render = new ArrayList<MovingSprite>();
		
		//Initialize initial score
		_score = 0;
	}
	
	public void addFarmer(Coordinate coord){
		_farmer = new Farmer(coord);
	}
	
	public void addDog(Coordinate coord){
		_dog = new Dog(coord);
	}

	public void addSheep(Coordinate coord){
		_sheeps.add(new Sheep(coord));
	}

	public void addWolf(Coordinate coord){
		_enemies.add(new Wolf(coord));
	}
	
	public void addGrass(Coordinate coord){
		_grasses.add(new GrassPatch(coord, GameView._context));
	}

	public void addDestDog(Coordinate coord){
		_dog.addDestination(coord);
	}
	
	public void setDestDog(int x, int y){		
			_dog.setDestination(x, y);
	}
	public int getTarget(){
		return _target;
	}
	public int getNumberOfSheep(){
		return _goal;
	}
	public int getLostSheep(){
		return _lostCount;
	}
	public int getKilledWolf(){
		return _killCount;
	}
	public int getScore(){
		return _score;
	}

	/*Update all units and the round status*/
	public boolean update(Coordinate viewGrid){
		_arrow = false;
		grassTimer++;
		// Grass grows once every 241 updates.
		if(grassTimer > 240){
			grassTimer = 0;
			for(GrassPatch grass : _grasses){
				grass.grow();
			}
		}

		_dog.update(_barn);
		if(_dog.isVisible(viewGrid)) _render.add(_dog);
		
		_farmer.update(_enemies,_dog);
		
		if(_farmer.isVisible(viewGrid)) _render.add(_farmer);
		
		_barn.hitTest(_farmer);
		
		// -1000 is a sentinel: only the first wolf's collision result is stored, though every wolf
		// is still tested.
		angle2 = -1000;
		//update wolf
		for(MovingSprite unit : _enemies){
			//setup AI
			if(angle2 < -900) angle2 = _dog.collision(unit, 60, false);
			else _dog.collision(unit, 60, false);
			_barn.hitTest(unit);
			if(!unit.update(_sheeps)){
				GameView.playSound(Wolf.SOUND_DEAD);
				_deadWolf.add(new WolfDead(unit._coordinate,0));
				_killCount++;
				_score += SCORE_WOLF;
				// Each kill gives back 45 ticks, extending the round.
				_time -= TIME_BONUS_WOLF;
				// Removal is deferred to _remove because removing inside the for-each would throw
				// ConcurrentModificationException.
				_remove.add(unit);
			}else{
				if(unit.isVisible(viewGrid)) _render.add(unit);
			}
		}
		curTime = System.currentTimeMillis();
		if(angle2 > -900 && (curTime - barkTime) > 1000) {
			barkTime = curTime;
			GameView.playSound(Dog.SOUND_BARKING1);
		} 

		//update dead wolf
		for(MovingSprite unit : _deadWolf){
			if(!unit.update()){
				_remove.add(unit);
			}else{
				if(unit.isVisible(viewGrid)) _render.add(unit);
			}
		}
		
		sheepx = 0;
		sheepy = 0;
		
		sheepCount = _sheeps.size();
		
		for(int i = sheepCount-1 ; i >= 0; i--) {
			// The cast holds because addSheep is the only way into _sheeps.
			unit  = (Sheep) _sheeps.get(i);
			
			sheepx += unit.getX();
			sheepy += unit.getY();
			
			if(unit.isAlly()){
				//ally sheep run from nearby wolves
				sheepRun(unit);
			}
			
			//sheep avoid dog during dog is running
			if(_dog._isMoving){
				//Condition check separate the walking sheep from the flocking sheep
				//flocking sheep stays within their group
				if(!unit.isChased() || unit.isAlly()){
					_dog.collision(unit, 30, true);
				}
			}
			_barn.hitTest(unit);
			if(!unit.update()) {
				_lostCount++;
				_remove.add(unit);
			}else if(unit.isGrowing()){
				unit.eat(_grasses);
			}else{
				_arrow = true;
				if(unit.hitTest(_evacZone.getCoord())){
					GameView.playSound(Sheep.SOUND_BARN);
					_remove.add(unit);
					_score += SCORE_SHEEP;
					_goal++;
				}
			}
			if(unit._visible && unit.isVisible(viewGrid)) _render.add(unit);
		}
		// Guards division by zero. E.g. 8 sheep with x summing to 6000 give a centre x of 750 and
		// radius 41.
		if(sheepCount > 0){
			Sheep.xCenter = sheepx/sheepCount;
			Sheep.yCenter = sheepy/sheepCount;
			//need to calculate the smallest circle that cover all sheep
			//hardcode the rule as proportion to the sheep on the stage
			Sheep.radius = 25+(sheepCount*2);
		}
		
		if(!_remove.isEmpty()){
			_enemies.removeAll(_remove);
			_deadWolf.removeAll(_remove);
			_sheeps.removeAll(_remove);
			_remove.clear();
		}
		
		// Below _minWolf the pack refills to _wave, e.g. wave 3 with 1 wolf left spawns 2 at
		// corners x 100 or 1700, y 100 or 800.
		if(_enemies.size() < _minWolf) {
			GameView.playSound(Wolf.SOUND_SPAWN);
			spwan = _wave - _enemies.size();
			
			for(int i = 0; i < spwan ; i++){
				spwanPoint = new Coordinate((_random.nextInt(2)*1600)+100,(_random.nextInt(2)*700)+100);
				addWolf(spwanPoint);
			}
		}
		
		_time++;
		// sheepCount was taken before this tick's removals, so losing the last sheep ends the
		// round on the next update.
		if(_time > LENGTH_OF_ROUND || sheepCount < 1){
			if(_goal >= _target){
				_missionState = true;
			}else{
				_missionState = false;
			}
			//the round is over
			return false;
		}else{
			return true;
		}
	}
	

	private void sheepRun(MovingSprite unit){
		Iterator<MovingSprite> iterator = _enemies.iterator();
		while(iterator.hasNext()){
			// Stops at the first wolf whose collision returns above 0.
			if(iterator.next().collision(unit, 50, false) > 0) break;
		}
	}
	
	public boolean isRoundSuccess(){
		return _missionState;
	}
		
	/*All the sprites will be draw here*/
	public void draw(Canvas c, Coordinate viewOffset){
		for(GrassPatch grass : _grasses){
			grass.draw(c,viewOffset);
			berryCounter  = grass.getNumBerries();
			while(berryCounter > 0){
				berryCounter--;
				_render.add(grass.getBerries()[berryCounter]);
			}
		}
		_barn.draw(c,viewOffset);
		_evacZone.draw(c,viewOffset);
		
		retry = true;
		loopCounter = 0;
		//Sort the array list each draw call, retrying a few times if the sort fails
		while(retry){
			try {
				// Needs MovingSprite to be Comparable; an inconsistent compare throws
				// IllegalArgumentException. After four failed tries, drawing continues in the
				// current order.
				Collections.sort(_render);
				retry = false;
			} catch (IllegalArgumentException e) {
				loopCounter++;
				if(loopCounter > 3){
					retry = false;
				}
			}
		}
		
		for(MovingSprite unit : _render){
			unit.draw(c,viewOffset);
		}
		
		if(_arrow){
			_evacZone.drawUI(c, viewOffset);
		}
		
		// update() fills _render and draw() empties it, so each frame must call update before
		// draw.
		_render.clear();
		
		
		
		
		//Draw edge display for drawing any wolfs/food to the boundaries screen
		PointF dest;
		
		for(MovingSprite unit : _enemies){
			if(!unit._visible){
				//get the end point for the wolf offset by current view 
				dest = LineCollision.findRectIntersection(UserInput.localToGlobal(unit._coordinate, viewOffset));
				//draw the marker centre to the end point given
				if(dest != null)c.drawBitmap(Wolf.marker.getBitmap(), dest.x-(16*GameView.SCALE),dest.y-(16*GameView.SCALE), null);
			}
		}
		for(GrassPatch unit : _grasses){
			//get the end point for the grass patch offset by current view 
			dest = LineCollision.findRectIntersection(UserInput.localToGlobal(unit.getPos(), viewOffset));
			//draw the marker centre to the end point given
			if(dest != null)c.drawBitmap(GrassPatch.marker, dest.x-(16*GameView.SCALE),dest.y-(16*GameView.SCALE), null);
		}
	}
	
	public void startRound(){
		// First round: 8 sheep, target 5, wave 3, at least 2 wolves.
		_target = 5;
		_minWolf = 2;
		_wave = 3;
		_NumberOfSheep = 8;
		_score = 0;
		newRound();
	}

	/**
	 * E.g. after startRound: 10 sheep, target 7, wave 4, minWolf 3. Once capped at 20 sheep, wave
	 * and minWolf rise by 2 each round.
	 */
	public void nextRound(){
		_wave++;
		_minWolf++;
		_NumberOfSheep += 2;
		if(_NumberOfSheep > 20) {
			_NumberOfSheep = 20;
			_wave++;
			_minWolf++;
		}
		_target = (_NumberOfSheep-3);
		newRound();
	}
	
	/**
	 * The score is kept across rounds; only startRound resets it.
	 */
	public void newRound(){
		//This resets the boolean whose value is used to 
		//check when the current round is over.
		GameView._roundEnd = false;
		//Reinitialised the ArrayLists and clears any old data for recycling.
		//Resets the UI values its round statistics and varibles
		_time = 0;
		_killCount = 0;
		_lostCount = 0;
		_goal = 0;
		_grasses.clear();
		_sheeps.clear();
		_enemies.clear();
		_deadWolf.clear();
		barkTime = 0;
		
		
		Coordinate coord;
		coord = new Coordinate(750,550);
		addDog(coord);
		
		coord = new Coordinate(750,550);
		addFarmer(coord);

		int x;
		int y;
		for(int i = 0;i < 3; i++){
			x = _random.nextInt(800) + 250;
			y = _random.nextInt(300) + 150;
			
			// x ends up in 250–650 or 911–1309 and y in 150–300 or 481–629, keeping grass out of
			// the bands around the barn, dog and evac zone.
			if(x > 650) x += 260;
			if(y > 300) y += 180;
			
			coord = new Coordinate(x,y);
			addGrass(coord);
		}
		
		for(int i = 0;i < _NumberOfSheep; i++){
			// Sheep start in a 50×50 block, x 725–774 and y 625–674, around the evac zone at
			// (750,650).
			coord = new Coordinate(_random.nextInt(50) + 725,_random.nextInt(50) + 625);
			addSheep(coord);
		}
		
		coord = new Coordinate(750,450);
		_barn = new Barn2(coord);
		coord = new Coordinate(750,650);
		_evacZone = new EvacZone(coord);
	}

	public int getDogX() {
		return _dog.getX();
	}
	
	public int getDogY() {
		return _dog.getY();
	}
	
	public int getTime(){
		return _time;
	}
	
	//reset all grass patch for new view
	public void resetGrass(){
		for(GrassPatch grass : _grasses){
			grass.resetBounds();
		}
	}
}
