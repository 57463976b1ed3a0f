/*
 * Exercises SparseArrayCompat through growth past its default 13 slots, deletion markers,
 * compaction and reuse of a deleted slot.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SparseArrayCompatTest {

	@Test
	public void keepsKeysSortedThroughGrowthRemovalAndReuse() {
		SparseArrayCompat<String> map = new SparseArrayCompat<String>();
		// Twenty even keys from 40 down to 2, each inserted at index 0, force growth from 13 to 29
		// slots.
		for (int key = 40; key > 0; key -= 2) {
			map.put(key, "v" + key);
		}
		map.put(7, "seven");
		map.put(8, "eight");
		assertEquals(21, map.size());
		assertEquals(2, map.keyAt(0));
		assertEquals(7, map.keyAt(3));
		assertEquals("eight", map.get(8));

		map.delete(7);
		map.remove(40);
		map.delete(99);
		assertNull(map.get(7));
		assertEquals("none", map.get(40, "none"));
		assertEquals(19, map.size());
		assertEquals(38, map.keyAt(18));
		assertEquals("v38", map.valueAt(18));

		map.delete(12);
		// 11 lands on 12's deleted slot, so size stays 19 and nothing is shifted.
		map.put(11, "eleven");
		assertEquals(19, map.size());
		assertEquals(11, map.keyAt(5));

		map.clear();
		assertEquals(0, map.size());
		assertNull(map.get(2));
	}
}
