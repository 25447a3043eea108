/*
 * Pool of TiledSprite instances. Each fill adds getCapacity() new sprites, and recycle resets a
 * sprite before handing it to the base class.
 */
package jp.eltebex.estive.android.gl.sprite.pool;

import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * A pool of TiledSprites.
 */
public class BitmapPool extends PoolBase {

    public BitmapPool(int capacity) {
        super(capacity);
    }

    @Override
    protected void fillPool() {
        for (int i = 0; i < getCapacity(); i++) {
            // obtain calls this again whenever the free list is empty, so the pool grows by
            // capacity each time.
            getFreeList().add(new TiledSprite());
        }
    }

    @Override
    public void recycle(Object item) {
        ((TiledSprite) item).reset();
        super.recycle(item);
    }
}
