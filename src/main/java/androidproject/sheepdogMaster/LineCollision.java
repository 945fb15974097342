package androidproject.sheepdogMaster;

import android.graphics.PointF;

/**
 * 
 * LineCollision.java
 * This is used when checking for collision of the center of the screen versus the mouse target click.
 * Basically, a target will be off-screen, and it will create a vector toward that place.
 * This class helps find the intersection between that vector and the screen borders :p
 *
 */


public class LineCollision {
	static public PointF upS;
	static public PointF upE;
	static public PointF center;
	static public float icon;
	static public float xMax;
	static public float yMax;
	/**
	 * The border rectangle is inset by one icon size (16 units times SCALE), so GameView.SCALE
	 * must already be set.
	 */
	static public void init(float x, float y) {
		center = new PointF(x/2,y/2);
		upS = new PointF(0,0);
		upE = new PointF(x,0);
		icon = 16 * GameView.SCALE;
		xMax = x - icon;
		yMax = y - icon;
	}
	static public PointF findIntersection(PointF aS1, PointF aE1, PointF aS2,
			PointF aE2) {
		
		float d1x = aE1.x - aS1.x;
		float d2x = aE2.x - aS2.x;
		
		float d1y = aE1.y - aS1.y;
		float d2y = aE2.y - aS2.y;
		
		float x1x2 = aS1.x - aS2.x;
		float y1y2 = aS1.y - aS2.y;
		
		float l1 = (float) java.lang.Math.sqrt(d1x * d1x + d1y * d1y);
		float l2 = (float) java.lang.Math.sqrt(d2x * d2x + d2y * d2y);
		float dp = (d1x * d2x + d1y * d2y);
		
		// This is the cosine of the angle between the segments. Only an exact ±1 counts as
		// parallel.
		float pF = dp/(l1*l2);
		
		//Parallel segments have no single intersection
		if(java.lang.Math.abs(pF) == 1)
		{
			return null;
		}
		
		PointF intersection = new PointF();
		
		//Parameter along the first segment
		float u = ((d2x * y1y2) - (x1x2 * d2y))
		/ ((d2y * d1x) - (d2x * d1y));
		intersection.x = d1x * u + aS1.x;
		intersection.y = u * d1y + aS1.y;
		
	
		float s1x = intersection.x - aS1.x;
		float s2x = intersection.x - aE1.x;
		float s1y = intersection.y - aS1.y;
		float s2y = intersection.y - aE1.y;
		// The point lies on a segment when its distances to both ends add up to the segment
		// length, within 0.01.
		float seg1 = (float) (java.lang.Math.sqrt(s1x * s1x + s1y * s1y)
				+ java.lang.Math.sqrt(s2x * s2x + s2y * s2y));
		
		s1x = intersection.x - aS2.x;
		s2x = intersection.x - aE2.x;
		s1y = intersection.y - aS2.y;
		s2y = intersection.y - aE2.y;
		
		float seg2 = (float) (java.lang.Math.sqrt(s1x * s1x + s1y * s1y)
				+ java.lang.Math.sqrt(s2x * s2x + s2y * s2y));
		

		//The point must lie on both segments
		if (java.lang.Math.abs(l1 - seg1) > 0.01
				|| java.lang.Math.abs(l2 - seg2) > 0.01) {

			return null;
		}
		
		return intersection;
	}
	/**
	 * Intersects the segment from unit to the screen centre with the inset top, bottom, left and
	 * right edges, in that order. Returns null if none is hit. Screen 800x480, SCALE 1, point
	 * (400,-100): the top edge at y=16 gives (400,16).
	 */
	static public PointF findRectIntersection(Coordinate unit) {
		// upS/upE are shared statics that every call overwrites.
		upS.set(LineCollision.icon, LineCollision.icon);
		upE.set(LineCollision.xMax, LineCollision.icon);
		PointF point = new PointF(unit.x, unit.y);
		PointF tempI = LineCollision.findIntersection(
				point,
				LineCollision.center, 
				LineCollision.upS,
				LineCollision.upE
				);
		if(tempI==null) {
			upS.set(LineCollision.icon, LineCollision.yMax);
			upE.set(LineCollision.xMax, LineCollision.yMax);
			tempI = LineCollision.findIntersection(
					point,
					LineCollision.center, 
					LineCollision.upS,
					LineCollision.upE
					);
		}
		if(tempI==null) {
			upS.set(LineCollision.icon, LineCollision.icon);
			upE.set(LineCollision.icon, LineCollision.yMax);
			tempI = LineCollision.findIntersection(
					point,
					LineCollision.center, 
					LineCollision.upS,
					LineCollision.upE
					);
		}
		if(tempI==null) {
			upS.set(LineCollision.xMax, LineCollision.icon);
			upE.set(LineCollision.xMax, LineCollision.yMax);
			tempI = LineCollision.findIntersection(
					point,
					LineCollision.center, 
					LineCollision.upS,
					LineCollision.upE
					);
		}
		return tempI;
	}
}
