/*
 * Pool of NumberSprite instances, filled getCapacity() at a time and reset on recycle.
 */
package jp.eltebex.estive.android.gl.sprite.pool;

import jp.eltebex.estive.android.gl.sprite.NumberSprite;

/**
 * A pool of NumberSprites.
 */
public class QuadPool extends PoolBase {

    public QuadPool(int capacity) {
        super(capacity);
    }

    /**
     * Runs first from PoolBase's constructor, so it may use only base-class state.
     */
    @Override
    protected void fillPool() {
        for (int i = 0; i < getCapacity(); i++) {
            getFreeList().add(new NumberSprite());
        }
    }

    @Override
    public void recycle(Object item) {
        ((NumberSprite) item).reset();
        super.recycle(item);
    }
}
