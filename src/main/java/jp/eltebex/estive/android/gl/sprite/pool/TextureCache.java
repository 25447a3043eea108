package jp.eltebex.estive.android.gl.sprite.pool;

import javax.microedition.khronos.opengles.GL10;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.SpriteBase;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * The sprites drawn each frame, in depth order (a larger depth further back).
 * Sprites added with addTexture stay across reset, and their textures stay loaded.
 */
public class TextureCache {

    private final ObjectPool sprites;
    private final ObjectPool keptSprites;
    private final ObjectPool keptTextures;

    public TextureCache(int spriteCapacity, int textureCapacity) {
        sprites = new ObjectPool(spriteCapacity);
        keptSprites = new ObjectPool(spriteCapacity);
        keptTextures = new ObjectPool(textureCapacity);
    }

    /**
     * Adds a sprite to be drawn, after those of the same depth.
     */
    public void add(SpriteBase sprite) {
        // A sprite already listed keeps its place, even if its depth has changed since.
        if (sprites.indexOf(sprite, true) != -1) {
            return;
        }
        int count = sprites.size();
        int index = 0;
        // The list is in descending depth, and the new sprite goes after every sprite of equal or
        // larger depth. For example, with depths 5 3 3 1, a new 3 goes at index 3, so equal depths
        // draw in the order they were added.
        while (index < count && ((SpriteBase) sprites.get(index)).depth >= sprite.depth) {
            index++;
        }
        sprites.insert(index, sprite);
    }

    /**
     * Keeps a sprite across reset and its texture (the sprite's own when null) loaded.
     */
    public void addTexture(SpriteBase sprite, TextureInfo texture) {
        // Only TiledSprite supplies its own texture; for other sprites a null texture keeps
        // nothing loaded.
        if (texture == null && sprite instanceof TiledSprite) {
            texture = ((TiledSprite) sprite).texture;
        }
        if (keptSprites.indexOf(sprite, true) == -1) {
            keptSprites.add(sprite);
        }
        if (texture != null && keptTextures.indexOf(texture, true) == -1) {
            keptTextures.add(texture);
            // Marked only when first kept; keepTextures marks every kept texture again.
            GLSurfaceViewManager.markLoaded(texture);
        }
    }

    /**
     * Marks the textures of the kept sprites as in use again.
     */
    public void keepTextures() {
        for (int i = 0; i < keptTextures.size(); i++) {
            GLSurfaceViewManager.markLoaded((TextureInfo) keptTextures.get(i));
        }
    }

    /**
     * Empties the list but for the kept sprites.
     */
    public void reset() {
        // Kept sprites are added again in depth order, so their old places do not matter.
        sprites.clear();
        for (int i = 0; i < keptSprites.size(); i++) {
            add((SpriteBase) keptSprites.get(i));
        }
    }

    public void setBounds(int left, int right, int bottom, int top) {
    }

    public void draw(GL10 gl) {
        // List order puts larger depths first, so smaller depths paint over them.
        for (int i = 0; i < sprites.size(); i++) {
            ((SpriteBase) sprites.get(i)).draw(gl);
        }
    }
}
