package android.support.v4.util;

/**
 * Sorted map from int keys to values. Keys stay ascending in keys, with each value at the same
 * index in values. Removed entries keep the marker DELETED until compaction. size counts used
 * slots, and garbage records that markers may be present.
 */
public class SparseArrayCompat<E> {
    private static final Object DELETED = new Object();
    private boolean garbage;
    private int[] keys;
    private Object[] values;
    private int size;

    public SparseArrayCompat() {
        this(10);
    }

    public SparseArrayCompat(int capacity) {
        this.garbage = false;
        int size = idealIntArraySize(capacity);
        this.keys = new int[size];
        this.values = new Object[size];
        this.size = 0;
    }

    // Binary search over keys[start, start + length); a missing key yields the complement of its insertion point
    private static int binarySearch(int[] keys, int start, int length, int key) {
        // low and high start one slot outside the range, so keys[low] < key <= keys[high] holds
        // throughout, with the outer slots read as minus and plus infinity.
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
            return ~high;
        }
        return keys[high] == key ? high : ~high;
    }

    // Compacts the arrays, dropping entries marked as deleted
    private void gc() {
        int size = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int newSize = 0;
        for (int index = 0; index < size; index++) {
            Object value = values[index];
            // Identity check against the shared marker, so a stored null counts as a live value
            // and is kept.
            if (value != DELETED) {
                // Until the first dropped entry, every live entry is already in place, so nothing
                // is copied.
                if (index != newSize) {
                    keys[newSize] = keys[index];
                    values[newSize] = value;
                }
                newSize++;
            }
        }
        this.garbage = false;
        this.size = newSize;
    }

    /**
     * Rounds up to the first (2^bits) - 12 that holds size, for bits 4 to 31. For example, 40
     * becomes 52 (64 - 12). A size too large for any step is returned unchanged.
     */
    static int idealByteArraySize(int size) {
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
     * Capacity in slots. For example, idealIntArraySize(10) = idealByteArraySize(40) / 4 = 52 / 4
     * = 13, the default capacity.
     */
    static int idealIntArraySize(int count) {
        return idealByteArraySize(count * 4) / 4;
    }

    /**
     * Compacts first, so the count excludes removed entries.
     */
    public int size() {
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    public E get(int key) {
        return get(key, null);
    }

    public E get(int key, E defaultValue) {
        // Searches without compacting, so slots holding the removed marker are still in the
        // searched range.
        int index = binarySearch(this.keys, 0, this.size, key);
        // A slot holding the removed marker reads as absent.
        if (index < 0 || this.values[index] == DELETED) {
            return defaultValue;
        }
        return (E) this.values[index];
    }

    /**
     * Nulls the values so they can be collected. Stale keys beyond size are ignored because
     * searches stop at size.
     */
    public void clear() {
        int size = this.size;
        Object[] values = this.values;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    public void delete(int key) {
        int index = binarySearch(this.keys, 0, this.size, key);
        if (index >= 0 && this.values[index] != DELETED) {
            // Marks the entry rather than shifting the arrays. The cost of shifting is deferred to
            // a later compaction.
            this.values[index] = DELETED;
            this.garbage = true;
        }
    }

    public void put(int key, E value) {
        int index = binarySearch(this.keys, 0, this.size, key);
        // An existing key is overwritten in place. A key whose value is the removed marker comes
        // back to life with size unchanged.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        index = ~index;
        // If the insertion point holds a removed marker, its slot is reused in place below without
        // shifting.
        if (index >= this.size || this.values[index] != DELETED) {
            // Compacts only when the arrays are full. The insertion point must be searched again
            // because live entries have moved.
            if (this.garbage && this.size >= this.keys.length) {
                gc();
                // The key was absent before compaction and compaction adds no keys, so the search
                // result is always negative.
                index = ~binarySearch(this.keys, 0, this.size, key);
            }
            if (this.size >= this.keys.length) {
                // Grows to the next size from idealIntArraySize(size + 1) and copies both arrays
                // whole.
                int size = idealIntArraySize(this.size + 1);
                int[] newKeys = new int[size];
                Object[] newValues = new Object[size];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // Shifts the tail right by one slot to open index. For size 5 and index 2, three
            // entries move.
            if (this.size - index != 0) {
                System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
                System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
            }
            this.keys[index] = key;
            this.values[index] = value;
            this.size++;
            return;
        }
        // The marked slot holds the first key above the new one and the slot before it holds a
        // smaller key, so writing here keeps keys ascending.
        this.keys[index] = key;
        this.values[index] = value;
    }

    /**
     * Same as delete(key).
     */
    public void remove(int key) {
        delete(key);
    }

    /**
     * index is a position among live entries after compaction, not a key.
     */
    public int keyAt(int index) {
        if (this.garbage) {
            gc();
        }
        return this.keys[index];
    }

    public E valueAt(int index) {
        if (this.garbage) {
            gc();
        }
        return (E) this.values[index];
    }
}
