/*
 * Draws a grid of equal square tiles from one texture through the OES draw-texture path: 16-unit
 * tiles, or 320-unit tiles when wide is set. Each outer index chooses one of three texture strips
 * via a crop rectangle. The inner loop then places every tile of that strip using xPositions and
 * yPositions, which hold layout coordinates times 100. Placement applies ScreenLayout's scale and
 * anchor offsets and flips y to GL's bottom-left origin. reset restores the drawing defaults.
 */
package jp.eltebex.bluestcrestbase.sprite;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class GridSprite extends TiledSprite {
    private static final int[][] LARGE_FRAME_OFFSETS;
    private static final int[][] SMALL_FRAME_OFFSETS;
    public int columnCount;
    public float scale;
    public int rowCount;
    public int[][] xOffsets;
    public int[][] xPositions;
    public int[][] yOffsets;
    public int[][] yPositions;
    public boolean wide;
    public int frameIndex;
    public int spriteIndex;
    public boolean animated;
    public boolean rotating;
    public boolean blinking;

    static {
        // Crop rectangles {u, v, width, height}, each read with a negative height from the v that
        // ends its strip. The small strips are 16 texels and end at 16, 32 and 48; the large
        // strips are 320 texels and end at 320, 640 and 960.
        int[][] iArr = new int[3][];
        iArr[0] = new int[]{0, 16, 16, -16};
        iArr[1] = new int[]{0, 32, 16, -16};
        iArr[2] = new int[]{0, 48, 16, -16};
        SMALL_FRAME_OFFSETS = iArr;
        iArr = new int[3][];
        iArr[0] = new int[]{0, 320, 320, -320};
        iArr[1] = new int[]{0, 640, 320, -320};
        iArr[2] = new int[]{0, 960, 320, -320};
        LARGE_FRAME_OFFSETS = iArr;
    }

    @Override
    public void draw(GL10 gl10) {
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureId);
        if (alpha < 1.0f) {
            gl10.glColor4f(alpha, alpha, alpha, alpha);
        }
        int screenHeight = ScreenLayout.getScreenHeight();
        float ratio = ScreenLayout.getScale();
        int offsetX = ScreenLayout.getOffsetX(anchor);
        int offsetY = ScreenLayout.getOffsetY(anchor);
        // columnCount bounds the outer loop, which picks the crop strip, so it must not exceed 3.
        // rowCount bounds the inner loop, and the position arrays are indexed [inner][outer].
        int rowLimit = this.columnCount;
        int columnLimit = this.rowCount;
        if (this.wide) {
            // Tile size follows scale but positions do not: scale 2 with ratio 1.5 gives 960-pixel
            // tiles placed at positions scaled only by 1.5.
            int drawWidth = (int) (320.0f * ratio * this.scale);
            int drawHeight = (int) (320.0f * ratio * this.scale);
            // The crop is set once per strip, and every tile of that strip shares it.
            for (int row = 0; row < rowLimit; row++) {
                ((GL11) gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, LARGE_FRAME_OFFSETS[row], 0);
                // Integer division by 100 happens before scaling, so x 12345 with ratio 2 lands at
                // 123 * 2 = 246 plus the offset. The y flip subtracts the unscaled 320, not the
                // scaled tile height.
                for (int column = 0; column < columnLimit; column++) {
                    ((GL11Ext) gl10).glDrawTexiOES((int) (this.xPositions[column][row] / 100 * ratio) + offsetX,
                            (int) (screenHeight + (-320 - this.yPositions[column][row] / 100) * ratio) - offsetY, 0, drawWidth, drawHeight);
                }
            }
        } else {
            // Small tiles take the same path with 16-unit strips.
            int drawWidth = (int) (16.0f * ratio * this.scale);
            int drawHeight = (int) (16.0f * ratio * this.scale);
            for (int row = 0; row < rowLimit; row++) {
                ((GL11) gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, SMALL_FRAME_OFFSETS[row], 0);
                for (int column = 0; column < columnLimit; column++) {
                    ((GL11Ext) gl10).glDrawTexiOES((int) (this.xPositions[column][row] / 100 * ratio) + offsetX,
                            (int) (screenHeight + (-16 - this.yPositions[column][row] / 100) * ratio) - offsetY, 0, drawWidth, drawHeight);
                }
            }
        }
        if (alpha < 1.0f) {
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * Clears the offset arrays and the texture and restores defaults. texCoordsA and texCoordsB
     * are zeroed in place only when each holds exactly four entries.
     */
    @Override
    public void reset() {
        this.wide = false;
        this.xOffsets = null;
        this.yOffsets = null;
        this.texture = null;
        this.x = 0;
        this.y = 0;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.scale = 1.0f;
        this.frameIndex = 0;
        this.spriteIndex = 0;
        this.tileCountX = 0;
        this.tileCountY = 0;
        this.useAltCoords = false;
        this.alpha = 1.0f;
        this.mirrored = false;
        visible = true;
        if (!(this.texCoordsA == null || this.texCoordsA.length != 4)) {
            this.texCoordsA[0] = 0;
            this.texCoordsA[1] = 0;
            this.texCoordsA[2] = 0;
            this.texCoordsA[3] = 0;
        }
        if (!(this.texCoordsB == null || this.texCoordsB.length != 4)) {
            this.texCoordsB[0] = 0;
            this.texCoordsB[1] = 0;
            this.texCoordsB[2] = 0;
            this.texCoordsB[3] = 0;
        }
        this.mirrored = false;
        this.scale = 1.0f;
    }
}
