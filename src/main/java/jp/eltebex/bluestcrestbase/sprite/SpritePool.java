/*
 * Pool of Actor objects: fillPool adds capacity new Actors to the free list, and recycle resets
 * each Actor before passing it back to PoolBase.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.sprite.pool.PoolBase;

public class SpritePool extends PoolBase {
    public SpritePool() {
    }

    public SpritePool(int capacity) {
        super(capacity);
    }

    @Override
    protected void fillPool() {
        int size = getCapacity();
        for (int i = 0; i < size; i++) {
            getFreeList().add(new Actor());
        }
    }

    @Override
    public void recycle(Object obj) {
        ((Actor) obj).reset();
        super.recycle(obj);
    }
}
