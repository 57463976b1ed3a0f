package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SortedIntMapTest {

	@Test
	public void keepsKeysSortedThroughGrowthRemovalAndReuse() {
		c<String> map = new c<String>();
		for (int key = 40; key > 0; key -= 2) {
			map.b(key, "v" + key);
		}
		map.b(7, "seven");
		map.b(8, "eight");
		assertEquals(21, map.a());
		assertEquals(2, map.d(0));
		assertEquals(7, map.d(3));
		assertEquals("eight", map.a(8));

		map.b(7);
		map.c(40);
		map.b(99);
		assertNull(map.a(7));
		assertEquals("none", map.a(40, "none"));
		assertEquals(19, map.a());
		assertEquals(38, map.d(18));
		assertEquals("v38", map.e(18));

		map.b(12);
		map.b(11, "eleven");
		assertEquals(19, map.a());
		assertEquals(11, map.d(5));

		map.b();
		assertEquals(0, map.a());
		assertNull(map.a(2));
	}
}
