package com.amazon.tv.launcher.grid.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;

/** The home grid's rows rest on this: a row's items sit between the placeholders of the pages not loaded yet. */
public class PagedSnapshotListTest {

    @Test
    public void itemsAreShiftedPastThePlaceholdersAndOutsideIndexesThrow() {
        PagedSnapshotList list = new PagedSnapshotList(2, 1, Arrays.asList("a", "b", "c"), window -> Unit.INSTANCE);

        assertEquals(6, list.size());
        assertNull(list.get(1));
        assertEquals("a", list.get(2));
        assertEquals("c", list.get(4));
        assertNull(list.get(5));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(6));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(-1));
    }
}
