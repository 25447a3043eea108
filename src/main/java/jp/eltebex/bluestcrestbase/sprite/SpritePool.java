package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

public class SpritePool extends ObjectPool {
    public SpritePool() {
    }

    public SpritePool(int capacity) {
        super(capacity);
    }

    @Override
    protected void fill() {
        int size = getSize();
        for (int i = 0; i < size; i++) {
            getAvailable().add(new Actor());
        }
    }

    @Override
    public void release(Object obj) {
        ((Actor) obj).reset();
        super.release(obj);
    }
}
