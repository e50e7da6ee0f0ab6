package collections;

import util.ArrayUtils;

/**
 * Map from int keys to values, kept in two parallel arrays sorted by key
 * and searched with a binary search.
 */
public class IntObjectMap<E> implements Cloneable {
    /**
     * Marker value: get treats a slot holding it as absent, and put may reuse such a slot in place
     * instead of shifting entries.
     */
    public static final Object DELETED = new Object();

    /**
     * The first `size` entries of keys and values are parallel and sorted ascending by key; slots
     * past `size` are spare capacity.
     */
    public int[] keys;
    public Object[] values;
    public int size;

    /**
     * Creates an empty map.
     */
    public IntObjectMap() {
        int initialCapacity = ArrayUtils.idealSize(10);
        keys = new int[initialCapacity];
        values = new Object[keys.length];
    }

    @Override
    public String toString() {

        if (size <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keys[i];
            buffer.append(key);
            buffer.append('=');
            Object value = values[i];
            // A map holding itself as a value would otherwise recurse forever while printing.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Appends the specified key-value pair to the end of the arrays when
     * `key` is greater than every key already stored; otherwise falls
     * back to {@link #put(int, Object)}.
     */
    public void append(int key, E value) {
        // A key not above the last stored key would break the sort order if appended, so it goes
        // through the ordinary sorted insert.
        if (size != 0 && key <= keys[size-1]) {
            put(key, value);
            return;
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = ArrayUtils.idealSize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }


    @Override
    public IntObjectMap<E> clone() {
        IntObjectMap<E> clone = null;
        try {
            clone = (IntObjectMap<E>) super.clone();
            // Fresh arrays keep puts on the copy from changing the original; the stored values
            // themselves are shared. super.clone cannot fail, since this class implements
            // Cloneable.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Gets the value mapped from the specified key, or
     * <code>valueIfKeyNotFound</code> if no such mapping has been made.
     */
    public E get(int key, E valueIfKeyNotFound) {
        int i = ArrayUtils.binarySearch(keys, size, key);
        // A negative search result means the key is absent.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, E value) {
        int i = ArrayUtils.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
        } else {
            // Turn the negative result into the insertion point, e.g. keys [2, 5, 9] and key 7
            // give i = 2.
            i = ~i;
            // Overwriting a marked slot at the insertion point keeps the order, because keys[i-1]
            // < key < keys[i].
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (size >= keys.length) {
                int n = ArrayUtils.idealSize(size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shift the tail right by one: in the example, 9 moves to index 3 and 7 goes into
            // index 2.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public int size() {
        return size;
    }

    /**
     * Given an index in the range <code>0</code>...<code>size()-1</code>,
     * returns the value from the <code>index</code>th key-value mapping
     * that this map stores.
     */
    public E valueAt(int index) {
        return (E) values[index];
    }
}
