package unnamed;

import android.support.v4.util.SimpleArrayMap;

/**
 * The support library's array map, under the name that {@link MotionSpec} uses.
 */
public class IndexedMap<K, V> extends SimpleArrayMap<K, V> {
}
