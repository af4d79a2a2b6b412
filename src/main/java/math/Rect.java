package math;

/**
 * A rectangle held as its centre and its half extents.
 */
public class Rect {
	public final Vector2 position = new Vector2();
	/**
	 * Half extents: the full width is twice width, as HitTest expects.
	 */
	public float width, height;

	public Rect() {
	}

	public Rect(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public void set(float x, float y, float width, float height) {
		position.set(x, y);
		this.width = width;
		this.height = height;
	}
}
