/*
 * Checks IntObjectMap, an int-keyed map whose entries stay sorted by key: reads by index and by
 * key, replacing, appending out of order, growth to 30 entries, cloning and the string form. Each
 * test builds its own map, most of them starting from nineTwoFive.
 */
package collections;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntObjectMapTest {

    /**
     * Keys go in out of order, so a sorted result proves the map sorts them: 9, 2, 5 end up as 2,
     * 5, 9 at indexes 0, 1, 2.
     */
    public static IntObjectMap<Object> nineTwoFive() {
        IntObjectMap<Object> map = new IntObjectMap<>();
        map.put(9, "a");
        map.put(2, "b");
        map.put(5, "c");
        return map;
    }

    @Test
    public void keepsKeysInOrder() {
        IntObjectMap<Object> map = nineTwoFive();
        assertEquals("b", map.valueAt(0));
        assertEquals("c", map.valueAt(1));
        assertEquals("a", map.valueAt(2));
        assertEquals("{2=b, 5=c, 9=a}", map.toString());
        assertEquals("{}", new IntObjectMap<>().toString());

        map.put(5, "d");
        assertEquals("d", map.get(5, null));
        assertEquals(3, map.size());
        // 7 falls between keys, 1 below the smallest and 10 above the largest, so a miss is
        // checked at each place.
        assertEquals("none", map.get(7, "none"));
        assertEquals("none", map.get(1, "none"));
        assertEquals("none", map.get(10, "none"));
    }

    @Test
    public void appendsInOrder() {
        IntObjectMap<Object> map = nineTwoFive();
        map.append(12, "e");
        // 3 is below the last key, so append must still put it between 2 and 5 rather than at the
        // end.
        map.append(3, "f");
        assertEquals("{2=b, 3=f, 5=c, 9=a, 12=e}", map.toString());
    }

    @Test
    public void growsPastItsFirstCapacity() {
        IntObjectMap<Object> put = new IntObjectMap<>();
        IntObjectMap<Object> appended = new IntObjectMap<>();
        // Counting down for put makes each insert land before every key already present.
        for (int i = 0; i < 30; i++) {
            put.put(29 - i, "v" + (29 - i));
            appended.append(i, "v" + i);
        }
        assertEquals(30, put.size());
        for (int i = 0; i < 30; i++) {
            assertEquals("v" + i, put.get(i, null));
            assertEquals("v" + i, appended.get(i, null));
        }
    }

    @Test
    public void cloneIsIndependent() {
        IntObjectMap<Object> map = nineTwoFive();
        IntObjectMap<Object> clone = map.clone();
        clone.put(5, "x");
        clone.put(1, "y");
        assertEquals("{2=b, 5=c, 9=a}", map.toString());
        assertEquals("{1=y, 2=b, 5=x, 9=a}", clone.toString());

        // Storing the map in itself checks that toString writes a placeholder instead of
        // recursing.
        map.put(4, map);
        assertEquals("{2=b, 4=(this Map), 5=c, 9=a}", map.toString());
    }
}
