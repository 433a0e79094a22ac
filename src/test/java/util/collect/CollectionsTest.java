/*
 * Checks ImmutableCollections.mapFromArrays at array lengths 0, 1 and 3 and its error for unequal
 * lengths. It also checks that setOfVarargs keeps one of each duplicate and refuses writes, and
 * that ProcessUtils.getProcessName reports the package name under Robolectric.
 */
package util.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    @Test
    public void mapFromArraysBuildsMapsOfEqualLengthsOnly() {
        assertEquals(Collections.emptyMap(), ImmutableCollections.mapFromArrays(new String[0], new Integer[0]));
        assertEquals(Collections.singletonMap("a", 1),
                ImmutableCollections.mapFromArrays(new String[] {"a"}, new Integer[] {1}));
        Map<String, Integer> three = ImmutableCollections.mapFromArrays(new String[] {"a", "b", "c"}, new Integer[] {1, 2, 3});
        // Map equality compares entries only, so the two maps match whatever classes build them.
        assertEquals(ImmutableCollections.mapOf("a", 1, "b", 2, "c", 3), three);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ImmutableCollections.mapFromArrays(new String[] {"a", "b", "c"}, new Integer[] {1, 2}));
        // The message gives the key count first and the value count second: 3 keys against 2
        // values reads 3 != 2.
        assertEquals("Key and values array lengths not equal: 3 != 2", e.getMessage());
    }

    @Test
    public void setOfVarargsDropsDuplicatesAndRefusesWrites() {
        Set<String> set = ImmutableCollections.setOfVarargs("a", "b", "a", "c", "b");
        // Five arguments with two repeats leave three elements; set equality ignores order.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), set);
        assertThrows(UnsupportedOperationException.class, () -> set.add("d"));
    }

    @Test
    public void getProcessNameIsTheAppProcess() {
        assertEquals("com.selmedex.a2000yearslater", ProcessUtils.getProcessName());
    }
}
