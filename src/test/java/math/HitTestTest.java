/*
 * Checks that HitTest.contains treats a Rect as a centre with half extents. Points exactly on the
 * edges count as inside, and points just beyond them do not.
 */
package math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HitTestTest {
    @Test
    public void containsUpToTheEdgesOfTheHalfExtents() {
        // Centre (10, -20), half extents 5 and 3, so x runs from 5 to 15 and y from -23 to -17.
        Rect rect = new Rect(10, -20, 5, 3);
        assertTrue(HitTest.contains(rect, 10, -20));
        assertTrue(HitTest.contains(rect, 15, -17));
        assertTrue(HitTest.contains(rect, 5, -23));
        assertFalse(HitTest.contains(rect, 15.01f, -20));
        assertFalse(HitTest.contains(rect, 4.99f, -20));
        assertFalse(HitTest.contains(rect, 10, -16.99f));
        assertFalse(HitTest.contains(rect, 10, -23.01f));
    }
}
