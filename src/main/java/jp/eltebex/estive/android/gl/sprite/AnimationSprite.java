/*
 * Draws a time given in milliseconds as digit glyphs cut from a 5 by 3 cell font texture. setTime
 * encodes each field that is shown, smallest first, into character codes, puts separator code 13
 * between fields, and sizes the sprite from the texture. draw reads the codes back to front, one
 * draw-texture call per code, so the largest field ends up leftmost.
 */
package jp.eltebex.estive.android.gl.sprite;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.gl.ScreenLayout;

/**
 * Shows a time (milliseconds) with the digit font of NumberSprite
 * (5 x 3 cells: 0-9 digits, 13 separator).
 * The format is a set of bits: 1 hours, 4 minutes, 8 seconds, 16 hundredths.
 */
public class AnimationSprite extends SpriteBase {

    /**
     * Format bits, combined with OR; for example MINUTES | SECONDS | HUNDREDTHS is 28.
     */
    public static final int HOURS = 1;
    public static final int MINUTES = 4;
    public static final int SECONDS = 8;
    public static final int HUNDREDTHS = 16;

    /** digit font */
    public TextureInfo texture;
    /** true: centred on the position */
    public boolean centered;

    private long time;
    private int format;
    /** character codes, the last character first */
    private final int[] codes = new int[24];
    private int count;
    private final int[] texCoords = new int[4];

    public AnimationSprite() {
        reset();
    }

    @Override
    public void reset() {
        texture = null;
        centered = false;
        time = 0;
        format = 0;
        count = 0;
        this.x = 0;
        this.y = 0;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.scale = 1.0f;
        this.pivotX = 0;
        this.pivotY = 0;
        this.anchor = 0;
        this.align = 0;
        this.alpha = 1.0f;
    }

    /**
     * Sets the time and the fields shown.
     */
    public void setTiming(long ms, int format) {
        this.format = format;
        // Set before setTime so that an unchanged ms still rebuilds the codes for the new format.
        this.time = -1;
        setTime(ms);
    }

    /**
     * Sets the time shown, in milliseconds.
     */
    public void setTime(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        if (ms == time) {
            return;
        }
        time = ms;
        count = 0;
        // each field from the smallest; the first field shown takes the rest of the time
        if ((format & HUNDREDTHS) != 0) {
            // Example with format 28 and ms 83456: 83456 / 10 % 100 = 45, which stores codes 5, 4.
            addField(ms / 10 % 100, 2);
        }
        // Seconds wrap at 60 only when a larger field is shown; with SECONDS alone, 125000 ms
        // shows 125.
        boolean higher = (format & (HOURS | MINUTES)) != 0;
        if ((format & SECONDS) != 0) {
            addField(higher ? ms / 1000 % 60 : ms / 1000, 2);
        }
        higher = (format & HOURS) != 0;
        if ((format & MINUTES) != 0) {
            // In the example, minutes is 83456 / 60000 = 1, padded to two digits. The codes end up
            // as 5,4,13,3,2,13,1,0 and draw as 01, 23, 45 with separators.
            addField(higher ? ms / 60000 % 60 : ms / 60000, 2);
        }
        if ((format & HOURS) != 0) {
            addField(ms / 3600000, 1);
        }
        if (texture != null) {
            // Each glyph is its cell minus a one-texel border on each side. cropWidth 100 gives
            // cells of 20 and glyphs of 18, so 8 codes make a width of 144.
            this.spriteWidth = (texture.cropWidth / 5 - 2) * count;
            this.spriteHeight = texture.cropHeight / 3 - 2;
        }
    }

    private void addField(long value, int digits) {
        if (count > 0 && count < codes.length) {
            codes[count++] = 13;
        }
        int n = 0;
        // The do-while writes at least one digit even for 0 and pads with zeros up to digits; once
        // 24 codes are stored, further digits are not kept.
        do {
            if (count < codes.length) {
                codes[count++] = (int) (value % 10);
            }
            value /= 10;
            n++;
        } while (value > 0 || n < digits);
    }

    @Override
    public void draw(GL10 gl) {
        if (this.texture == null || !this.texture.loaded || this.alpha == 0 || count == 0) {
            return;
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureId);

        final int cellWidth = this.texture.cropWidth / 5;
        final int cellHeight = this.texture.cropHeight / 3;
        final int charWidth = cellWidth - 2;
        final int charHeight = cellHeight - 2;
        final float ratio = this.screenScaled ? ScreenLayout.getScale() : 1f;
        final int layoutX = ScreenLayout.getOffsetX(this.anchor);
        final int layoutY = ScreenLayout.getOffsetY(this.anchor);
        final int screenHeight = ScreenLayout.getScreenHeight();

        final float w = charWidth * this.scale;
        final float h = charHeight * this.scale;
        final float total = w * count;
        float left = this.x + this.pivotX - this.pivotX * this.scale
                + ScreenLayout.getAlignOffsetX(this.align, (int) total);
        if (this.centered) {
            left -= total / 2f;
        }
        final float top = this.y + this.pivotY - this.pivotY * this.scale
                - ScreenLayout.getAlignOffsetY(this.align, (int) h);
        // Draw-texture coordinates count from the bottom of the screen, so the top-down y is
        // flipped against screenHeight.
        final int drawY = (int) (screenHeight - (top + h) * ratio) - layoutY;

        if (this.alpha < 1.0f) {
            gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
        }
        texCoords[2] = charWidth;
        // With a negative height and a start on the cell's last inner row, each glyph is read from
        // bottom to top.
        texCoords[3] = -charHeight;
        for (int i = 0; i < count; i++) {
            final int code = codes[count - 1 - i];
            // Code 13 maps to column 3, row 2; with cells of 20, its crop starts at x 61.
            texCoords[0] = (code % 5) * cellWidth + 1;
            texCoords[1] = (code / 5) * cellHeight + cellHeight - 1;
            ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
                    GL11Ext.GL_TEXTURE_CROP_RECT_OES, texCoords, 0);
            ((GL11Ext) gl).glDrawTexiOES((int) ((left + i * w) * ratio) + layoutX,
                    drawY, 0, (int) (w * ratio), (int) (h * ratio));
        }
        if (this.alpha < 1.0f) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
