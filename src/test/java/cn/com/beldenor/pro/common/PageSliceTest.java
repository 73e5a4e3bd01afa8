/*
 * Pins down PageSlice.hasMore. It is true when fewer items arrived than the total. It is false for
 * a full slice, a slice with no items, null items, or a slice whose total was never set.
 */
package cn.com.beldenor.pro.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PageSliceTest {

    private static PageSlice<String> slice(int total, String... items) {
        PageSlice<String> slice = new PageSlice<>();
        slice.setTotal(total);
        // Casting null to String[] passes null items rather than an empty list.
        slice.setItems(items == null ? null : Arrays.asList(items));
        return slice;
    }

    @Test
    public void moreFollowsOnlyAPartOfTheTotal() {
        assertTrue(slice(5, "a", "b").hasMore());
        assertFalse(slice(2, "a", "b").hasMore());
        assertFalse(slice(5).hasMore());
        assertFalse(slice(0, (String[]) null).hasMore());
        PageSlice<String> failed = new PageSlice<>();
        failed.setItems(Collections.<String>emptyList());
        assertFalse(failed.hasMore());
    }
}
