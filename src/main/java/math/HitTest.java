package math;

public class HitTest {
	/** True when (x, y) lies inside the rect or on its edge. */
	public static boolean contains(Rect rect, float x, float y) {
		// width and height are half extents: centre x 100 with width 20 covers 80 to 120.
		return Math.abs(x - rect.position.x) <= rect.width
				&& Math.abs(y - rect.position.y) <= rect.height;
	}
}
