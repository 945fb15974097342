/*
 * Mutable integer point used for positions, destinations and corners.
 */
package androidproject.sheepdogMaster;

import java.io.Serializable;

public class Coordinate implements Serializable {

	private static final long serialVersionUID = 4175269265622758822L;
	int x, y;

	public Coordinate() {
		this(0, 0);
	}

	public Coordinate(int dx, int dy) {
		x = dx;
		y = dy;
	}

	public void setX(int dx) {
		x = dx;
	}

	public void setY(int dy) {
		y = dy;
	}

	/**
	 * Compares against raw values; Coordinate does not override Object.equals, so two Coordinate
	 * objects compare by identity.
	 */
	public boolean equals(int dx, int dy) {
		if (x == dx && y == dy)
			return true;
		return false;
	}
}
