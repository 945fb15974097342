/*
 * Point tagged with a distance so lists of corners can be sorted nearest first.
 */
package androidproject.sheepdogMaster;

public class CoordinateDist extends Coordinate implements Comparable<CoordinateDist> {

	private static final long serialVersionUID = 3583396478086951832L;
	private double _dist;

	public CoordinateDist(Coordinate coord, double dist) {
		super(coord.x, coord.y);
		_dist = dist;
	}
	
	public CoordinateDist(CoordinateDist coord, double dist) {
		super(coord.x, coord.y);
		_dist = dist;
	}

	public double getDist() {
		return _dist;
	}

	@Override
	public int compareTo(CoordinateDist another) {
		// Never returns 0, because equal distances compare as greater; ties are therefore detected
		// by comparing getDist directly.
		return (this._dist < another.getDist()) ? -1 : 1;
	}

}
