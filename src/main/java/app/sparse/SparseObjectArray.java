/*
 * Maps int keys to objects through two parallel arrays kept sorted by key, so lookups use binary
 * search and keys are never boxed. Slots holding the DELETED marker count as absent, and compact
 * squeezes them out. Index-based reads such as size, keyAt and valueAt compact first, while put
 * and append compact only when the arrays are full. Growth sizes the new arrays with
 * ContainerHelpers.idealIntArraySize.
 */
package app.sparse;

// SparseArray adapted for objects
public class SparseObjectArray implements Cloneable {

    /**
     * A sentinel compared by identity. get treats a slot holding it as missing, and put may reuse
     * that slot for a new key.
     */
    private static final Object DELETED = new Object();
    /**
     * True while DELETED slots may lie within the first size entries. Until compact runs,
     * positions by index can't be trusted.
     */
    private boolean needsCompaction = false;
    private int[] keys;
    /**
     * The number of used slots in keys and values, counting any DELETED ones until compaction.
     */
    private int size;
    private Object[] values;

    public SparseObjectArray() {
        this(10);
    }

    public SparseObjectArray(int initialCapacity) {
        // A zero capacity uses the shared empty arrays from ContainerHelpers, so the first insert
        // must allocate.
        if (initialCapacity == 0) {
            keys = ContainerHelpers.EMPTY_INTS;
            values = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ContainerHelpers.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Slides each live entry down over DELETED ones, keeping key order, and nulls the vacated
     * value slots. For example, keys 1, 2 and 3 with 2 deleted become 1 and 3, with size 2.
     */
    private void compact() {
        int n = size;
        int i, o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;
        for (i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        needsCompaction = false;
        size = o;
    }

    /**
     * A key larger than every stored key goes straight to the end without a search. Any other key
     * falls back to put, so the sorted order holds.
     */
    public void append(int key, Object value) {
        int n = size;
        if (n != 0 && key <= keys[n - 1]) {
            put(key, value);
            return;
        }
        // Compacting first can free room and avoid growing the arrays.
        if (needsCompaction && n >= keys.length) {
            compact();
        }
        n = size;
        if (n >= keys.length) {
            // Growth copies both whole arrays into new ones sized by idealIntArraySize(n + 1).
            int[] a = new int[ContainerHelpers.idealIntArraySize(n + 1)];
            Object[] b = new Object[a.length];
            System.arraycopy(keys, 0, a, 0, keys.length);
            System.arraycopy(values, 0, b, 0, values.length);
            keys = a;
            values = b;
        }
        keys[n] = key;
        values[n] = value;
        size = n + 1;
    }

    /**
     * Nulls the values so their objects can be collected, but leaves the keys and the capacity as
     * they are.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;
        for (int i = 0; i < n; i++)
            values[i] = null;
        size = 0;
        needsCompaction = false;
    }

    @Override
    public SparseObjectArray clone() {
        SparseObjectArray clone = null;
        try {
            clone = (SparseObjectArray) super.clone();
            // The arrays are cloned so inserts into the copy leave the original untouched. The
            // stored values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return clone;
    }

    public Object get(int key) {
        return get(key, null);
    }

    public Object get(int key, Object valueIfKeyNotFound) {
        // The search covers only the first size keys, and a negative result means the key is
        // absent.
        int i = ContainerHelpers.binarySearch(keys, size, key);
        if (i < 0) {
            return valueIfKeyNotFound;
        }
        Object o = values[i];
        if (o == DELETED) {
            return valueIfKeyNotFound;
        }
        return o;
    }

    public int keyAt(int index) {
        if (needsCompaction) {
            compact();
        }
        return keys[index];
    }

    public void put(int key, Object value) {
        int i = ContainerHelpers.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i turns the negative search result into the insertion point that keeps keys sorted,
            // so -3 gives index 2.
            i = ~i;
            // A DELETED slot at the insertion point can take the new key in place without
            // shifting, and order is still preserved.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }
            if (needsCompaction && size >= keys.length) {
                compact();
                // Compaction moves entries, so the insertion point is searched for again.
                i = ~ContainerHelpers.binarySearch(keys, size, key);
            }
            if (size >= keys.length) {
                int n = ContainerHelpers.idealIntArraySize(size + 1);
                int[] nk = new int[n];
                Object[] nv = new Object[n];
                System.arraycopy(keys, 0, nk, 0, keys.length);
                System.arraycopy(values, 0, nv, 0, values.length);
                keys = nk;
                values = nv;
            }
            // Shifts the entries from i onward one place right to open the slot. With size 4 and i
            // 1, three entries move.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }
            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    public int size() {
        if (needsCompaction) {
            compact();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (needsCompaction) {
            compact();
        }
        return values[index];
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop below can read the size field and indexes directly.
        if (size() <= 0) {
            return "{}";
        }
        // The 28 characters per entry only size the initial buffer, which grows as needed.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A value that is this array itself prints as (this Map) instead of recursing into
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
