/*
 * Pool of TextureInfo records. recycle puts the resource id, the loaded flag and the texture name
 * back to the values of a new record.
 */
package jp.eltebex.estive.android.gl.sprite.pool;

import jp.eltebex.estive.android.gl.sprite.TextureInfo;

/**
 * A pool of TextureInfos.
 */
public class TexturePool extends PoolBase {

    public TexturePool(int capacity) {
        super(capacity);
    }

    @Override
    protected void fillPool() {
        for (int i = 0; i < getCapacity(); i++) {
            getFreeList().add(new TextureInfo());
        }
    }

    @Override
    public void recycle(Object item) {
        TextureInfo info = (TextureInfo) item;
        info.resourceId = 0;
        info.loaded = false;
        // -1 matches the initial value of TextureInfo.textureId.
        info.textureId = -1;
        super.recycle(item);
    }
}
