/*
 * Draws one pair of texture strips per entry, a frame strip and a narrower bar strip, each as a
 * single screen-aligned blit through the OES draw-texture path. Callers fill xs, ys, heights and
 * widths with at least count entries in layout units. draw scales these by ScreenLayout's scale,
 * adds the anchor offsets and flips y to GL's bottom-left origin. reset clears the arrays and
 * restores the drawing defaults.
 */
package jp.eltebex.bluestcrestbase.sprite;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class ArrowSprite extends TiledSprite {
    public int count;
    public float scale;
    public int[] xs;
    public int offset;
    public int frame;
    public int[] heights;
    public int[] widths;
    public int[] ys;

    /**
     * texCoordsA and texCoordsB are zeroed in place only when each holds exactly four entries; a
     * null array or one of another length is left as it is.
     */
    @Override
    public void reset() {
        this.xs = null;
        this.ys = null;
        this.widths = null;
        this.texture = null;
        this.x = 0;
        this.y = 0;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.scale = 1.0f;
        this.frame = 0;
        this.offset = 0;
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

    @Override
    public void draw(GL10 gl10) {
        gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureId);
        // Crop rectangles are {u, v, width, height} in texels for GL_TEXTURE_CROP_RECT_OES. Both
        // are 32 wide and read with a negative height: the frame uses rows 0 to 6 and the bar uses
        // rows 6 to 10.
        int[] frameCrop = new int[]{0, 6, 32, -6};
        int[] barCrop = new int[]{0, 10, 32, -4};
        // All four channels take alpha, which fades the draw; the colour is reset to white at the
        // end so later draws are not tinted.
        if (alpha < 1.0f) {
            gl10.glColor4f(alpha, alpha, alpha, alpha);
        }
        int screenHeight = ScreenLayout.getScreenHeight();
        float ratio = ScreenLayout.getScale();
        int offsetX = ScreenLayout.getOffsetX(anchor);
        int offsetY = ScreenLayout.getOffsetY(anchor);
        int total = this.count;
        // Both heights are truncated after scaling, so scale 1.5 gives 6 and 9 units.
        float barHeight = (int) (4.0f * this.scale);
        float frameHeight = (int) (6.0f * this.scale);
        ((GL11) gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, frameCrop, 0);
        int frameDrawHeight = (int) (frameHeight * ratio);
        for (int i = 0; i < total; i++) {
            int drawX = (int) (this.xs[i] * ratio);
            // Converts a top-down layout y to GL window y: screen height 480, ratio 2, scale 1 and
            // ys 10 give 480 - (6 + 10) * 2 = 448. Frame width comes from heights[i].
            int drawY = (int) (screenHeight + (-frameHeight - this.ys[i]) * ratio);
            int drawWidth = (int) (this.heights[i] * ratio);
            ((GL11Ext) gl10).glDrawTexiOES(drawX + offsetX, drawY - offsetY, 0, drawWidth, frameDrawHeight);
        }
        ((GL11) gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, barCrop, 0);
        int barDrawHeight = (int) (barHeight * ratio);
        for (int i = 0; i < total; i++) {
            int drawX = (int) (this.xs[i] * ratio);
            // Shifting up one unit places the 4-unit bar one unit inside both edges of the 6-unit
            // frame at scale 1. Its width comes from widths[i].
            int drawY = (int) (screenHeight + (-frameHeight - (this.ys[i] - 1)) * ratio);
            int drawWidth = (int) (this.widths[i] * ratio);
            ((GL11Ext) gl10).glDrawTexiOES(drawX + offsetX, drawY - offsetY, 0, drawWidth, barDrawHeight);
        }
        if (alpha < 1.0f) {
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
