/*
 * Holds a mutable 2D point whose set and copyFrom return this for chaining. Multiplying degrees by
 * TO_RADIANS gives radians.
 */
package math;

public class Vector2 {
	public static final float TO_RADIANS = (float) (Math.PI / 180.0);

	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 copyFrom(Vector2 other) {
		return set(other.x, other.y);
	}
}
