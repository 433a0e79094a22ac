/*
 * Builds read-only lists, sets and maps. Empty and one-element inputs use the shared Collections
 * empty and singleton forms. Larger inputs fill an ArrayMap or ArraySet (256 entries or fewer) or
 * a HashMap or HashSet from newMap and newSet, which is then wrapped in an unmodifiable view.
 * Duplicate set elements collapse and duplicate map keys keep the last value, so a result can hold
 * fewer entries than it was given.
 */
package util.collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

public abstract class ImmutableCollections {
    public static <E> List<E> singletonList(E item) {
        return Collections.<E>singletonList(item);
    }

    public static <E> List<E> listOf(E... items) {
        switch (items.length) {
            case 0:
                return Collections.<E>emptyList();
            case 1:
                return Collections.<E>singletonList(items[0]);
            default:
                // Arrays.asList is backed by the argument array, so later writes to that array
                // show through the returned list.
                return Collections.unmodifiableList(Arrays.asList(items));
        }
    }

    public static <K, V> Map<K, V> mapOf(K key1, V value1,
                                         K key2, V value2,
                                         K key3, V value3) {
        // Sized for three entries; if two keys are equal, the later put wins and the map holds two
        // entries.
        Map<K, V> map = newMap(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.<K, V>unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> mapFromArrays(K[] keys, V[] values) {
        int numOfKeys = keys.length;
        int numOfValues = values.length;
        // Example: two keys and three values throw with a message ending "2 != 3".
        if (numOfKeys != numOfValues) {
            throw new IllegalArgumentException(
                    "Key and values array lengths not equal: "
                            + numOfKeys + " != " + numOfValues);
        }
        switch (numOfKeys) {
            case 0:
                return Collections.<K, V>emptyMap();
            case 1:
                return Collections.<K, V>singletonMap(keys[0], values[0]);
            default:
                // Keys and values pair up by index. For example, 300 pairs go into a HashMap of
                // capacity 300 with load factor 1.
                Map<K, V> map = newMap(numOfKeys, false);
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], values[i]);
                }
                return Collections.<K, V>unmodifiableMap(map);
        }
    }

    public static <E> Set<E> setOf(E e1, E e2, E e3) {
        Set<E> set = newSet(3, false);
        set.add(e1);
        set.add(e2);
        set.add(e3);
        return Collections.<E>unmodifiableSet(set);
    }

    public static <E> Set<E> setOfVarargs(E... es) {
        switch (es.length) {
            case 0:
                return Collections.<E>emptySet();
            case 1:
                return Collections.<E>singleton(es[0]);
            // Cases 2 and 4 fill the set directly and case 3 reuses setOf. Example: ("a", "a")
            // gives a one-element set.
            case 2: {
                Set<E> set = newSet(2, false);
                set.add(es[0]);
                set.add(es[1]);
                return Collections.<E>unmodifiableSet(set);
            }
            case 3:
                return setOf(es[0], es[1], es[2]);
            case 4: {
                Set<E> set = newSet(4, false);
                set.add(es[0]);
                set.add(es[1]);
                set.add(es[2]);
                set.add(es[3]);
                return Collections.<E>unmodifiableSet(set);
            }
            default:
                // Above 256 elements, newSet returns a HashSet sized to es.length with load factor
                // 1.
                Set<E> set = newSet(es.length, false);
                Collections.addAll(set, es);
                return Collections.<E>unmodifiableSet(set);
        }
    }


    /**
     * Up to 256 entries use ArrayMap. Above that, a HashMap with load factor 1 holds size
     * entries without resizing. The concurrent flag is not read here.
     */
    private static Map newMap(int size, boolean concurrent) {
        if (size <= 256) {
            return new ArrayMap(size);
        } else {
            return new HashMap(size, 1F);
        }
    }

    /**
     * concurrent lowers the ArraySet limit to 128 and the HashSet load factor to 0.75; every
     * caller in this class passes false.
     */
    private static Set newSet(int size, boolean concurrent) {
        if (size <= (concurrent ? 128 : 256)) {
            return new ArraySet(size);
        } else {
            return new HashSet(size, concurrent ? 0.75F : 1F);
        }
    }
}
