package jp.eltebex.estive.android.gl.sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the sprites the texture cache draws: position, size, scale,
 * layout anchor and colour.
 */
public abstract class SpriteBase {

    /** draw order: a larger depth is drawn further back */
    public int depth;
    /** drawn position (top left) */
    public int x;
    public int y;
    /** drawn size */
    public int spriteWidth;
    public int spriteHeight;
    public boolean visible = true;

    /** scale and the point it is applied around */
    public float scale = 1.0f;
    /**
     * In unscaled sprite units. Drawing shifts by pivot x (1 - scale), so this point stays fixed
     * while scaling.
     */
    public int pivotX;
    public int pivotY;

    /** layout anchor code of ScreenLayout the position is relative to */
    public int anchor;
    /** alignment of the sprite on its position (ScreenLayout.getAlignOffsetX/Y) */
    public int align;

    /** true: drawn tinted by tintRed, tintGreen and tintBlue */
    public boolean tinted;
    public float tintRed = 1.0f;
    public float tintGreen = 1.0f;
    public float tintBlue = 1.0f;
    /** opacity, 0 to 1 */
    public float alpha = 1.0f;

    /** true: scaled to the screen with ScreenLayout's scale */
    public boolean screenScaled = true;

    /**
     * Clears the fields so the sprite can be reused from a pool.
     */
    public abstract void reset();

    /**
     * TextureCache.draw calls this for every listed sprite, in its order: larger depth first.
     */
    public abstract void draw(GL10 gl);
}
