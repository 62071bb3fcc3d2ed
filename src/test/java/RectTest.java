/*
 * Checks Rect.overlaps. Padding shrinks the area on every edge, a corner on an edge counts as
 * inside, and only the other rectangle's corners are tested.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectTest {

    @Test
    public void paddingInsetsEveryEdgeAndEdgesCountAsInside() {
        Rect r = new Rect(10, 10, 20, 20);
        // With padding 2, r covers 12 to 28, so a corner at 12 or 28 counts and one at 11 or 29
        // does not.
        assertTrue(r.overlaps(new Rect(12, 12, 5, 5), 2, null));
        assertFalse(r.overlaps(new Rect(11, 11, 0, 0), 2, null));
        assertTrue(r.overlaps(new Rect(28, 28, 9, 9), 2, null));
        assertFalse(r.overlaps(new Rect(29, 20, 9, 0), 2, null));
    }

    @Test
    public void onlyTheOtherRectanglesCornersAreTested() {
        Rect r = new Rect(10, 10, 20, 20);
        // A large rectangle around r has no corner inside r, so r reports no overlap, but the
        // reverse call does.
        assertFalse(r.overlaps(new Rect(0, 0, 100, 100), 0, null));
        assertTrue(new Rect(0, 0, 100, 100).overlaps(r, 0, null));
        assertFalse(r.overlaps(new Rect(15, 0, 5, 100), 0, null));
    }
}
