package jp.eltebex.estive.android.gl.sprite.pool;

/**
 * A pool of reusable objects: fillPool makes them, obtain hands one out,
 * recycle takes it back.
 */
public abstract class PoolBase {

    private final int capacity;
    private final ObjectPool freeList;

    public PoolBase() {
        this(16);
    }

    public PoolBase(int capacity) {
        this.capacity = capacity;
        freeList = new ObjectPool(capacity);
        // Runs inside the superclass constructor, before a subclass's fields are set, so fillPool
        // must not rely on them.
        fillPool();
    }

    /**
     * Adds getCapacity() new objects to the free list.
     */
    protected abstract void fillPool();

    public int getCapacity() {
        return capacity;
    }

    public ObjectPool getFreeList() {
        return freeList;
    }

    /**
     * Takes an object from the pool, making more when it is empty.
     */
    public Object obtain() {
        if (freeList.size() == 0) {
            // Adds another capacity objects; the pool never shrinks.
            fillPool();
        }
        Object item = freeList.get(freeList.size() - 1);
        // recycle prevents duplicates, so this removes exactly the last item.
        freeList.remove(item, true);
        return item;
    }

    /**
     * Gives an object back to the pool.
     */
    public void recycle(Object item) {
        // null and objects already free are ignored, so a double recycle cannot hand one object
        // out twice.
        if (item != null && freeList.indexOf(item, true) == -1) {
            freeList.add(item);
        }
    }
}
