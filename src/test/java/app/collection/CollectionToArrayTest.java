/*
 * Checks CollectionToArrayKt.toArray: the length comes from iterating, not from size(), and a
 * caller's array that is large enough is reused.
 */
package app.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CollectionToArrayTest {
    /** A collection whose size says 2 while its iterator gives 5 elements. */
    private final AbstractCollection<String> growing = new AbstractCollection<String>() {
        @Override public Iterator<String> iterator() { return Arrays.asList("a", "b", "c", "d", "e").iterator(); }
        @Override public int size() { return 2; }
    };

    @Test
    public void theIteratorDecidesTheLengthAndTheCallersArrayIsFilledAndEnded() {
        assertArrayEquals(new Object[]{"a", "b", "c", "d", "e"}, CollectionToArrayKt.toArray(growing));
        // A one-slot array is too small for five elements, so a new five-element array comes back.
        assertArrayEquals(new String[]{"a", "b", "c", "d", "e"}, CollectionToArrayKt.toArray(growing, new String[1]));

        String[] given = {"x", "x", "x", "x"};
        List<String> two = Arrays.asList("a", "b");
        // Two elements into four slots: the same array returns with the slot after the last
        // element set to null and the rest left alone.
        assertSame(given, CollectionToArrayKt.toArray(two, given));
        assertArrayEquals(new String[]{"a", "b", null, "x"}, given);
        assertNull(CollectionToArrayKt.toArray(Arrays.asList(), given)[0]);
    }
}
