/*
 * Maps int keys, or objects reduced to their hashCode, to values in an open-addressed table with
 * linear probing. Key 0 marks an empty slot, so a real 0 is stored as Integer.MIN_VALUE, and two
 * objects with equal hash codes share one entry. put doubles both arrays once size would pass a
 * third of the length. remove shifts later probe-chain entries back instead of leaving a marker,
 * so lookups can stop at the first empty slot.
 */
package life.shank;

/** A specialized map, mapping primitive {@code int} keys to values of some type. */
public class HashcodeHashMap<V> {
    /**
     * Keys and values are parallel arrays; slot i of values belongs to keys[i], and the length
     * stays a power of two so masking with length-1 gives an index.
     */
    transient int[] keys;
    transient Object[] values;

    /**
     * Raised on each insert and removal, but not when put replaces an existing value.
     */
    transient int modCount;
    int size;

    public HashcodeHashMap() {
        keys = new int[128];
        values = new Object[128];
    }

    /**
     * Looks up by the key's hashCode alone; equals is never consulted.
     */
    public V get(Object key) {
        int hash = key.hashCode();
        if (hash == 0)
            hash = Integer.MIN_VALUE;

        int[] keys = this.keys;
        @SuppressWarnings("unchecked")
        V[] values = (V[]) this.values;

        int tableLength = keys.length;
        // Multiplies by -254 modulo 2^32 and masks, e.g. key 1 gives 2-256 = -254, whose low seven
        // bits give slot 2 in a 128 table; MIN_VALUE (the remapped 0) lands in slot 0.
        int index = (hash * 2 - (hash << 8)) & (tableLength - 1);

        // Ends at either a match or an empty slot; the one-third load bound keeps an empty slot
        // present while the table can still grow.
        while (true) {
            int currentKey = keys[index];
            if (currentKey == hash)
                return values[index];

            if (currentKey == 0)
                return null;

            index++;
            if (index >= tableLength)
                index = 0;
        }
    }

    public V get(int key) {
        if (key == 0)
            key = Integer.MIN_VALUE;

        int[] keys = this.keys;
        @SuppressWarnings("unchecked")
        V[] values = (V[]) this.values;

        int tableLength = keys.length;
        int index = (key * 2 - (key << 8)) & (tableLength - 1);

        while (true) {
            int currentKey = keys[index];
            if (currentKey == key)
                return values[index];

            if (currentKey == 0)
                return null;

            index++;
            if (index >= tableLength)
                index = 0;
        }
    }

    @SuppressWarnings("unchecked")
    public V put(Object key, V value) {
        int hash = key.hashCode();
        if (hash == 0)
            hash = Integer.MIN_VALUE;

        int tableLength;
        int index;
        int fills;

        // Resizing moves entries around, so the free slot is searched again in the grown table.
        do {
            int[] keys = this.keys;
            tableLength = keys.length;
            index = (hash * 2 - (hash << 8)) & (tableLength - 1);

            while (true) {
                int currentKey = keys[index];
                if (currentKey == 0)
                    break;

                if (currentKey == hash) {
                    Object[] values = this.values;
                    V result = (V) values[index];
                    values[index] = value;
                    return result;
                }

                index++;
                if (index >= tableLength)
                    index = 0;
            }

            // Counts the entry to be added; with 128 slots the 43rd insert gives 129 > 128 and
            // triggers a doubling to 256.
            fills = size + 1;
        } while ((fills * 2 + fills) > tableLength && resize(tableLength));

        modCount++;
        // Writes into this.keys, not the local copy, because resize may have swapped in new
        // arrays.
        this.keys[index] = hash;
        this.values[index] = value;

        size = fills;

        // There wasn't a previous value to return.
        return null;
    }

    @SuppressWarnings("unchecked")
    public V put(int key, V value) {
        if (key == 0)
            key = Integer.MIN_VALUE;

        int tableLength;
        int index;
        int fills;

        // Resizing moves entries around, so the free slot is searched again in the grown table.
        do {
            int[] keys = this.keys;
            tableLength = keys.length;
            index = (key * 2 - (key << 8)) & (tableLength - 1);

            while (true) {
                int currentKey = keys[index];
                if (currentKey == 0)
                    break;

                if (currentKey == key) {
                    Object[] values = this.values;
                    V result = (V) values[index];

                    values[index] = value;
                    return result;
                }

                index++;
                if (index >= tableLength)
                    index = 0;
            }

            fills = size + 1;
        } while ((fills * 3) > tableLength && resize(tableLength));

        modCount++;
        this.keys[index] = key;
        this.values[index] = value;

        size = fills;

        // There wasn't a previous value to return.
        return null;
    }

    /** Kotlin's {@code map[key] = value}. */
    public V set(int key, V value) {
        return put(key, value);
    }

    /**
     * Returns true only when it built larger arrays, telling put to probe again in them.
     */
    private boolean resize(int tableLength) {
        int potentialNewLength = tableLength * 2;

        int[] keys = this.keys;
        Object[] values = this.values;

        int oldLength = keys.length;
        // At 2^30 slots the table cannot double; it throws only when size has reached 536870911,
        // otherwise insertion proceeds without growth.
        if (oldLength == 1073741824) {
            if (size == 536870911)
                throw new IllegalStateException("Capacity exhausted.");

            return false;
        }

        if (oldLength >= potentialNewLength)
            return false;

        int[] newKeys = new int[potentialNewLength];
        Object[] newValues = new Object[potentialNewLength];

        // Copy the keys and values.
        for (int src = 0; src < oldLength; src++) {
            int key = keys[src];
            if (key == 0)
                continue;

            Object value = values[src];
            // Clears each moved old slot as it goes, so the old arrays hold no entries afterwards.
            keys[src] = 0;
            values[src] = null;

            // Each entry is rehashed against the new length, since its masked slot changes when
            // the mask gains a bit.
            int dst = (key * 2 - (key << 8)) & (potentialNewLength - 1);
            while (newKeys[dst] != 0) {
                dst++;
                if (dst >= potentialNewLength)
                    dst = 0;
            }

            newKeys[dst] = key;
            newValues[dst] = value;
        }

        this.keys = newKeys;
        this.values = newValues;

        return true;
    }

    @SuppressWarnings("unchecked")
    public V remove(int key) {
        if (key == 0)
            key = Integer.MIN_VALUE;

        int[] keys = this.keys;
        V[] values = (V[]) this.values;

        int tableLength = keys.length;
        int index = (key * 2 - (key << 8)) & (tableLength - 1);

        while (true) {
            int currentKey = keys[index];
            if (currentKey == key) {
                modCount++;
                size--;

                V result = values[index];
                values[index] = null;
                keys[index] = 0;

                closeDeletion(index);

                return result;
            }

            if (currentKey == 0)
                return null;

            index++;
            if (index >= tableLength)
                index = 0;
        }
    }

    /**
     * Walks forward from the hole until an empty slot, moving back every entry whose home slot
     * lies cyclically before the hole; each move makes the moved entry's old slot the new hole.
     */
    private void closeDeletion(int hole) {
        int[] keys = this.keys;
        Object[] values = this.values;

        int tableLength = keys.length;
        int slot = hole + 1;
        if (slot >= tableLength)
            slot = 0;

        while (true) {
            int key = keys[slot];
            if (key == 0)
                break;

            int home = (key * 2 - (key << 8)) & (tableLength - 1);

            // Slot is an entry whose actual slot is somewhere in [home..hole) (rotationally),  so slide it down.
            if ((slot < home && (home <= hole || hole <= slot)) || (home <= hole && hole <= slot)) {
                keys[hole] = key;
                values[hole] = values[slot];

                keys[slot] = 0;
                values[slot] = null;

                hole = slot;
            }

            slot++;
            if (slot >= tableLength)
                slot = 0;
        }
    }
}
