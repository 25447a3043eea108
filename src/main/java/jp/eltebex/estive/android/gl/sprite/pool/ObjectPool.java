package jp.eltebex.estive.android.gl.sprite.pool;

import java.util.ArrayList;

/**
 * A list of objects.
 */
public class ObjectPool {

    private final ArrayList<Object> items;

    public ObjectPool(int capacity) {
        items = new ArrayList<Object>(capacity);
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    public void add(Object item) {
        items.add(item);
    }

    /**
     * Shifts later items up by one.
     */
    public void insert(int index, Object item) {
        items.add(index, item);
    }

    public void clear() {
        items.clear();
    }

    /**
     * @param identity true: compares by ==, false: by equals
     * @return the index of the item, -1 if absent
     */
    public int indexOf(Object item, boolean identity) {
        for (int i = 0, count = items.size(); i < count; i++) {
            Object o = items.get(i);
            if (identity ? o == item : (o == null ? item == null : o.equals(item))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param identity true: compares by ==, false: by equals
     * @return true if the item was in the list
     */
    public boolean remove(Object item, boolean identity) {
        int index = indexOf(item, identity);
        if (index == -1) {
            return false;
        }
        // Removes by index, so a duplicate later in the list stays.
        items.remove(index);
        return true;
    }
}
