package jp.eltebex.estive.android.gl.sprite;

/**
 * An image resource and the texture made from it.
 */
public class TextureInfo {

    /** image resource id */
    public int resourceId;
    /** size of the bitmap */
    public int bitmapWidth;
    public int bitmapHeight;
    /** size of the image inside the bitmap (from the resource name) */
    public int cropWidth;
    public int cropHeight;
    /** true once the texture is made */
    public boolean loaded;
    /** GL texture name */
    public int textureId = -1;
}
