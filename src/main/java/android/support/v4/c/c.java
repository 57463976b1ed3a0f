package android.support.v4.c;

/**
 * Sorted map from int keys to values. Keys in c stay ascending, with values in d at the same
 * index. Removed entries keep the marker a until compaction. e counts used slots, and b records
 * that markers may be present.
 */
public class c<E> {
    private static final Object a = new Object();
    private boolean b;
    private int[] c;
    private Object[] d;
    private int e;

    public c() {
        this(10);
    }

    public c(int capacity) {
        this.b = false;
        int size = g(capacity);
        this.c = new int[size];
        this.d = new Object[size];
        this.e = 0;
    }

    // Binary search over keys[start, start + length); a missing key yields the complement of its insertion point
    private static int a(int[] keys, int start, int length, int key) {
        int low = start - 1;
        int high = start + length;
        while (high - low > 1) {
            int mid = (high + low) / 2;
            if (keys[mid] < key) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // A key larger than every stored key gets the end as its insertion point, returned
        // complemented so it is negative.
        if (high == start + length) {
            return high ^ -1;
        }
        return keys[high] == key ? high : high ^ -1;
    }

    // Compacts the arrays, dropping entries marked as deleted
    private void c() {
        int size = this.e;
        int[] keys = this.c;
        Object[] values = this.d;
        int newSize = 0;
        for (int index = 0; index < size; index++) {
            Object value = values[index];
            // Identity check against the shared marker, so a stored null counts as a live value
            // and is kept.
            if (value != a) {
                if (index != newSize) {
                    keys[newSize] = keys[index];
                    values[newSize] = value;
                }
                newSize++;
            }
        }
        this.b = false;
        this.e = newSize;
    }

    /**
     * Rounds up to the first (2^bits) - 12 that holds size, for bits 4 to 31. For example, 40
     * becomes 52 (64 - 12). A size too large for any step is returned unchanged.
     */
    static int f(int size) {
        int bits = 4;
        while (bits < 32) {
            if (size <= (1 << bits) - 12) {
                size = (1 << bits) - 12;
                break;
            }
            bits++;
        }
        return size;
    }

    /**
     * Capacity in slots. For example, g(10) = f(40) / 4 = 52 / 4 = 13, the default capacity.
     */
    static int g(int count) {
        return f(count * 4) / 4;
    }

    /**
     * Compacts first, so the count excludes removed entries.
     */
    public int a() {
        if (this.b) {
            c();
        }
        return this.e;
    }

    public E a(int key) {
        return a(key, null);
    }

    public E a(int key, E defaultValue) {
        int index = a(this.c, 0, this.e, key);
        // A slot holding the removed marker reads as absent.
        if (index < 0 || this.d[index] == a) {
            return defaultValue;
        }
        return (E) this.d[index];
    }

    /**
     * Nulls the values so they can be collected. Stale keys beyond e are ignored because searches
     * stop at e.
     */
    public void b() {
        int size = this.e;
        Object[] values = this.d;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        this.e = 0;
        this.b = false;
    }

    public void b(int key) {
        int index = a(this.c, 0, this.e, key);
        if (index >= 0 && this.d[index] != a) {
            // Marks the entry rather than shifting the arrays. The cost of shifting is deferred to
            // a later compaction.
            this.d[index] = a;
            this.b = true;
        }
    }

    public void b(int key, E value) {
        int index = a(this.c, 0, this.e, key);
        if (index >= 0) {
            this.d[index] = value;
            return;
        }
        index = index ^ -1;
        // If the insertion point holds a removed marker, its slot is reused in place below without
        // shifting.
        if (index >= this.e || this.d[index] != a) {
            // Compacts only when the arrays are full. The insertion point must be searched again
            // because live entries have moved.
            if (this.b && this.e >= this.c.length) {
                c();
                index = a(this.c, 0, this.e, key) ^ -1;
            }
            if (this.e >= this.c.length) {
                // Grows to the next size from g(e + 1) and copies both arrays whole.
                int size = g(this.e + 1);
                int[] newKeys = new int[size];
                Object[] newValues = new Object[size];
                System.arraycopy(this.c, 0, newKeys, 0, this.c.length);
                System.arraycopy(this.d, 0, newValues, 0, this.d.length);
                this.c = newKeys;
                this.d = newValues;
            }
            if (this.e - index != 0) {
                System.arraycopy(this.c, index, this.c, index + 1, this.e - index);
                System.arraycopy(this.d, index, this.d, index + 1, this.e - index);
            }
            this.c[index] = key;
            this.d[index] = value;
            this.e++;
            return;
        }
        this.c[index] = key;
        this.d[index] = value;
    }

    /**
     * Same as b(key).
     */
    public void c(int key) {
        b(key);
    }

    /**
     * index is a position among live entries after compaction, not a key.
     */
    public int d(int index) {
        if (this.b) {
            c();
        }
        return this.c[index];
    }

    public E e(int index) {
        if (this.b) {
            c();
        }
        return (E) this.d[index];
    }
}
