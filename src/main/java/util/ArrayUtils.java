package util;

public class ArrayUtils {

    /**
     * The capacity of an int array to allocate for at least `need` entries: its size in bytes,
     * with the 12-byte array header, rounded up to a power of two, e.g. 10 gives 13.
     */
    public static int idealSize (int need) {
        for (int shift = 4; shift < 32; shift++) {
            int bytes = (1 << shift) - 12;
            if (need * 4 <= bytes) {
                return bytes / 4;
            }
        }
        return need;
    }

    /**
     * Searches the first `size` entries of the ascending `keys` for `key`: its index when present,
     * else the bitwise complement of the index at which it would be inserted.
     */
    public static int binarySearch (int[] keys, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            if (keys[middle] < key) {
                low = middle + 1;
            } else if (keys[middle] > key) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return ~low;
    }
}
