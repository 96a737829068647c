package app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Sundry useful functions. */
public abstract class CollectionUtils {

    /** Creates an unmodifiable {@link Map} from the provided keys and values. */
    public static <K, V> Map mapOf(K key1, V value1, K key2, V value2, K key3, V value3) {
        // Keys are put in order, so a repeated key keeps the later value and the map ends up with
        // fewer than three entries.
        Map result = newArrayMap(3, /* unordered= */ false);
        result.put(key1, value1);
        result.put(key2, value2);
        result.put(key3, value3);
        return Collections.unmodifiableMap(result);
    }

    /**
     * Creates an unmodifiable {@link Set} from the provided arguments.
     *
     * <p>Note, duplicates within the arguments will appear only once in the resulting set.
     */
    public static <E extends Object> Set setOf(E... array) {
        switch(array.length) {
            // The shared empty and singleton sets are already immutable, so no wrapping is needed.
            case 0: return Collections.EMPTY_SET;
            case 1: return Collections.singleton(array[0]);
            case 2: {
                Set result = newArraySet(2, /* unordered= */ false);
                result.add(array[0]);
                result.add(array[1]);
                return Collections.unmodifiableSet(result);
            }
            // Three arguments resolve to the non-varargs overload, so this does not recurse.
            case 3: return setOf(array[0], array[1], array[2]);
            case 4: {
                Set result = newArraySet(4, /* unordered= */ false);
                result.add(array[0]);
                result.add(array[1]);
                result.add(array[2]);
                result.add(array[3]);
                return Collections.unmodifiableSet(result);
            }
            default:
                // Duplicates collapse on add, so the size can be below array.length.
                Set result = newArraySet(array.length, /* unordered= */ false);
                Collections.addAll(result, array);
                return Collections.unmodifiableSet(result);
        }
    }

    /** Returns a compact {@link Map} for small capacities, else a {@link HashMap}. */
    private static Map newArrayMap(int capacity, boolean unordered) {
        // Up to 256 entries use the compact map. A load factor of 1.0 means a HashMap holding
        // capacity entries never resizes.
        return (capacity <= 256) ? new androidx.collection.ArrayMap(capacity) : new HashMap(capacity, 1.0F);
    }

    /** Creates an unmodifiable {@link List}. */
    public static <E extends Object> List singletonList(E element) {
        return Collections.singletonList(element);
    }

    /** Returns a compact {@link Set} for small capacities, else a {@link HashSet}. */
    private static <E extends Object> Set newArraySet(int capacity, boolean unordered) {
        // Ordered sets stay compact up to 256 elements, unordered ones up to 128. Every caller
        // here passes false.
        return (capacity <= (!unordered ? 256 : 128)) ? new androidx.collection.ArraySet(capacity)
                : new HashSet(capacity, (!unordered ? 1.0f : .75f));
    }

    /**
     * Zips keys and values arrays into an unmodifiable {@link Map}.
     *
     * <p>{@code keys[i]} and {@code values[i]} are zipped together using {@link Map#put}.
     *
     * @throws IllegalArgumentException if {@code keys.length != values.length}.
     */
    public static <K extends Object, V extends Object> Map zipToMap(
             K[] keys,
             V[] values) {
        // The length check comes first, so no partial map is ever built.
        if (keys.length != values.length) {
            throw new IllegalArgumentException(
                        "Key and values array lengths not equal: " + keys.length + " != " + values.length);
        } else {
            switch (keys.length) {
                case 0:
                    return Collections.EMPTY_MAP;
                case 1:
                    return Collections.singletonMap(keys[0], values[0]);
                default:
                    // A duplicate key keeps its last value. For example, keys {a, a} with values
                    // {1, 2} give {a=2}.
                    Map map = newArrayMap(keys.length, /* unordered= */ false);
                    for (int i = 0; i < keys.length; i++) {
                        map.put(keys[i], values[i]);
                    }
                    return Collections.unmodifiableMap(map);
            }
        }
    }

    /**
     * Duplicates collapse, so {x, x, y} yields a two-element set.
     */
    public static Set setOf(Object e0, Object e1, Object e2) {
        Set result = newArraySet(3, /* unordered= */ false);
        result.add(e0);
        result.add(e1);
        result.add(e2);
        return Collections.unmodifiableSet(result);
    }

    /** Creates an unmodifiable {@link List}. */
    public static List listOf(Object... array) {
        switch (array.length) {
            case 0:
                return Collections.EMPTY_LIST;
            case 1:
                return Collections.singletonList(array[0]);
            // The list is a view of the caller's array, so later writes to that array show through
            // it.
            default:
                /* Wrap array directly with an unmodifiable list to avoid copying. */
                return Collections.unmodifiableList(Arrays.asList(array));
        }
    }
}
