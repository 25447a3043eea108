/*
 * Draws strips built from 4-unit-wide pieces whose heights follow one of three fixed profiles, all
 * stretched from the same 4-by-12 texel crop. For each of segmentCount strips, types[i] picks the
 * profile, lengths[i] gives the layout x of the first piece and offsets[i][k] gives the top y of
 * piece k. draw walks the pieces left to right, holding a pending run and emitting it once the
 * next piece differs. Output uses ScreenLayout's scale, anchor offsets and a y flip to GL's
 * bottom-left origin.
 */
package jp.eltebex.bluestcrestbase.sprite;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class SegmentedSprite extends TiledSprite {
    private static final int[] CAP_OFFSETS;
    private static final int[] LONG_SEGMENT_WIDTHS;
    private static final int[] MEDIUM_SEGMENT_WIDTHS;
    public static final int LONG_COUNT;
    public static final int MEDIUM_COUNT;
    public static final int SHORT_COUNT;
    private static final int[] SHORT_SEGMENT_WIDTHS;
    /**
     * lengths, offsets and types are indexed by strip and need at least segmentCount entries.
     * offsets[i] needs one entry for each piece of its profile.
     */
    public int[] lengths;
    public float scale;
    public int segmentCount;
    public int[][] offsets;
    public int[] types;
    public int frame;
    public int index;

    static {
        // CAP_OFFSETS is the single crop {u, v, width, height}, covering texels 4 wide between v 0
        // and 12. The three *_SEGMENT_WIDTHS tables are read as piece heights in layout units, and
        // the counts are their lengths: 6, 11 and 17.
        CAP_OFFSETS = new int[]{0, 12, 4, -12};
        SHORT_SEGMENT_WIDTHS = new int[]{3, 6, 8, 8, 6, 3};
        MEDIUM_SEGMENT_WIDTHS = new int[]{2, 6, 8, 10, 10, 10, 10, 10, 8, 6, 2};
        LONG_SEGMENT_WIDTHS = new int[]{2, 4, 6, 8, 8, 10, 10, 12, 12, 12, 10, 10, 8, 8, 6, 4, 2};
        SHORT_COUNT = SHORT_SEGMENT_WIDTHS.length;
        MEDIUM_COUNT = MEDIUM_SEGMENT_WIDTHS.length;
        LONG_COUNT = LONG_SEGMENT_WIDTHS.length;
    }

    // Neighbouring pieces with the same offset and height are merged into one draw call;
    // an offset of 65535 marks pieces that are skipped.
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
        int total = this.segmentCount;
        ((GL11) gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, CAP_OFFSETS, 0);
        // Width of one piece in pixels. Piece k sits at (lengths[i] + k * 4 * scale) * ratio, so
        // the pieces abut.
        float pieceWidth = 4.0f * ratio * this.scale;
        for (int i = 0; i < total; i++) {
            // The three branches differ only in their height table; a type other than 1, 2 or 3
            // draws nothing.
            if (this.types[i] == 2) {
                float runX = this.lengths[i] * ratio;
                int runY = this.offsets[i][0];
                int runHeight = MEDIUM_SEGMENT_WIDTHS[0];
                // Opens the run at piece 0. With ratio 1.25, scale 1 and lengths 10, runX is 12.5
                // and pieceWidth 5, so runWidth is (int)(0.5 + 5) = 5.
                float runWidth = (int) (runX % 1.0f + pieceWidth);
                // k runs one past the last piece so that the final pass flushes the pending run.
                for (int k = 1; k <= MEDIUM_COUNT; k++) {
                    if (k == MEDIUM_COUNT) {
                        if (runY != 65535) {
                            // Height is scaled by scale but the offset is not. Screen 480, ratio
                            // 2, scale 1, height 8 and offset 20 give 480 - 28 * 2 = 424.
                            int drawY = (int) (screenHeight + (-(runHeight * this.scale) - runY) * ratio);
                            int drawHeight = (int) (runHeight * ratio * this.scale);
                            ((GL11Ext) gl10).glDrawTexiOES((int) runX + offsetX, drawY - offsetY, 0, (int) runWidth, drawHeight);
                        }
                    } else {
                        int nextY = this.offsets[i][k];
                        if (nextY == runY && runHeight == MEDIUM_SEGMENT_WIDTHS[k]) {
                            // Merging adds the fractional part of the piece's start plus one piece
                            // width.
                            runWidth += (this.lengths[i] + k * 4 * this.scale) * ratio % 1.0f + pieceWidth;
                        } else {
                            if (runY != 65535) {
                                int drawX = (int) runX;
                                int drawY = (int) (screenHeight + (-(runHeight * this.scale) - runY) * ratio);
                                int drawWidth = (int) runWidth;
                                int drawHeight = (int) (runHeight * ratio * this.scale);
                                ((GL11Ext) gl10).glDrawTexiOES(drawX + offsetX, drawY - offsetY, 0, drawWidth, drawHeight);
                                // The next run starts at the integer right edge just drawn, and
                                // its width stretches to cover the gap to the piece's true start.
                                // Continuing the example, a change at piece 1 draws x 12, width 5.
                                // runX then becomes 17 and runWidth 17.5 - 17 + 0 + 5 = 5.5, so no
                                // pixel column is left between runs.
                                float nextX = (this.lengths[i] + k * 4 * this.scale) * ratio;
                                runX = drawX + drawWidth;
                                runWidth = nextX - runX + (runX % 1.0f + pieceWidth);
                            } else {
                                // After a skipped run there is nothing to abut, so the run
                                // restarts at the piece's own position.
                                runX = (this.lengths[i] + k * 4 * this.scale) * ratio;
                                runWidth = runX % 1.0f + pieceWidth;
                            }
                            runHeight = MEDIUM_SEGMENT_WIDTHS[k];
                            runY = nextY;
                        }
                    }
                }
            } else if (this.types[i] == 1) {
                float runX = this.lengths[i] * ratio;
                int runY = this.offsets[i][0];
                int runHeight = SHORT_SEGMENT_WIDTHS[0];
                float runWidth = (int) (runX % 1.0f + pieceWidth);
                for (int k = 1; k <= SHORT_COUNT; k++) {
                    if (k == SHORT_COUNT) {
                        if (runY != 65535) {
                            int drawHeight = (int) (runHeight * ratio * this.scale);
                            ((GL11Ext) gl10)
                                    .glDrawTexiOES((int) runX + offsetX, (int) (screenHeight + (-(runHeight * this.scale) - runY) * ratio) - offsetY, 0, (int) runWidth, drawHeight);
                        }
                    } else {
                        int nextY = this.offsets[i][k];
                        if (nextY == runY && runHeight == SHORT_SEGMENT_WIDTHS[k]) {
                            runWidth += (this.lengths[i] + k * 4 * this.scale) * ratio % 1.0f + pieceWidth;
                        } else {
                            if (runY != 65535) {
                                int drawX = (int) runX;
                                int drawWidth = (int) runWidth;
                                int drawHeight = (int) (runHeight * ratio * this.scale);
                                ((GL11Ext) gl10).glDrawTexiOES(drawX + offsetX, (int) (screenHeight + (-(runHeight * this.scale) - runY) * ratio) - offsetY, 0, drawWidth, drawHeight);
                                float nextX = (this.lengths[i] + k * 4 * this.scale) * ratio;
                                runX = drawX + drawWidth;
                                runWidth = nextX - runX + (runX % 1.0f + pieceWidth);
                            } else {
                                runX = (this.lengths[i] + k * 4 * this.scale) * ratio;
                                runWidth = runX % 1.0f + pieceWidth;
                            }
                            runHeight = SHORT_SEGMENT_WIDTHS[k];
                            runY = nextY;
                        }
                    }
                }
            } else if (this.types[i] == 3) {
                float runX = this.lengths[i] * ratio;
                int runY = this.offsets[i][0];
                int runHeight = LONG_SEGMENT_WIDTHS[0];
                float runWidth = (int) (runX % 1.0f + pieceWidth);
                for (int k = 1; k <= LONG_COUNT; k++) {
                    if (k == LONG_COUNT) {
                        if (runY != 65535) {
                            int drawHeight = (int) (runHeight * ratio * this.scale);
                            ((GL11Ext) gl10)
                                    .glDrawTexiOES((int) runX + offsetX, (int) (screenHeight + (-(runHeight * this.scale) - runY) * ratio) - offsetY, 0, (int) runWidth, drawHeight);
                        }
                    } else {
                        int nextY = this.offsets[i][k];
                        if (nextY == runY && runHeight == LONG_SEGMENT_WIDTHS[k]) {
                            runWidth += (this.lengths[i] + k * 4 * this.scale) * ratio % 1.0f + pieceWidth;
                        } else {
                            if (runY != 65535) {
                                int drawX = (int) runX;
                                int drawWidth = (int) runWidth;
                                int drawHeight = (int) (runHeight * ratio * this.scale);
                                ((GL11Ext) gl10).glDrawTexiOES(drawX + offsetX, (int) (screenHeight + (-(runHeight * this.scale) - runY) * ratio) - offsetY, 0, drawWidth, drawHeight);
                                float nextX = (this.lengths[i] + k * 4 * this.scale) * ratio;
                                runX = drawX + drawWidth;
                                runWidth = nextX - runX + (runX % 1.0f + pieceWidth);
                            } else {
                                runX = (this.lengths[i] + k * 4 * this.scale) * ratio;
                                runWidth = runX % 1.0f + pieceWidth;
                            }
                            runHeight = LONG_SEGMENT_WIDTHS[k];
                            runY = nextY;
                        }
                    }
                }
            }
        }
        // Resets to full white so the fade does not tint later draws.
        if (alpha < 1.0f) {
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * Clears lengths and the texture and restores defaults. texCoordsA and texCoordsB are zeroed
     * in place only when each holds exactly four entries.
     */
    @Override
    public void reset() {
        this.lengths = null;
        this.texture = null;
        this.x = 0;
        this.y = 0;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.scale = 1.0f;
        this.frame = 0;
        this.index = 0;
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
