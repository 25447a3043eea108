/*
 * Pool of AnimationSprite instances, filled getCapacity() at a time and reset on recycle.
 */
package jp.eltebex.estive.android.gl.sprite.pool;

import jp.eltebex.estive.android.gl.sprite.AnimationSprite;

/**
 * A pool of AnimationSprites.
 */
public class SpritePool extends PoolBase {

    public SpritePool(int capacity) {
        super(capacity);
    }

    @Override
    protected void fillPool() {
        for (int i = 0; i < getCapacity(); i++) {
            getFreeList().add(new AnimationSprite());
        }
    }

    @Override
    public void recycle(Object item) {
        ((AnimationSprite) item).reset();
        // reset runs before the base duplicate check, so recycling an item that is already free
        // still clears it.
        super.recycle(item);
    }
}
