/*
 * Draws a TiledSprite by cropping a rectangle of its texture and blitting it with the OES
 * draw-texture extension, optionally followed by a row of one-pixel columns. configure sets
 * position, texture and the source rectangle in baseCoords as x1, y1, x2, y2. draw turns that
 * rectangle into a crop every frame and converts top-down screen y into GL's bottom-up y, so later
 * changes to spriteWidth, spriteHeight or baseCoords take effect without reconfiguring.
 */
package jp.eltebex.bluestcrestbase.sprite2;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class ScrollSprite extends TiledSprite {

    /**
     * When repeat is true, draw adds columns every 20 pixels across length pixels to the right of
     * x.
     */
    public boolean repeat;
    public int length;

    public static void configure(ScrollSprite sprite, int category, int resource, int x, int y, boolean repeat, int sourceX1, int sourceY1, int sourceX2, int sourceY2, float alpha) {
        sprite.depth = category;
        sprite.x = x;
        sprite.y = y;
        sprite.useAltCoords = false;
        sprite.alpha = alpha;
        sprite.texture = GLSurfaceViewManager.loadTexture(resource);
        sprite.setTileCount(1, 1);
        int width = sprite.spriteWidth;
        int height = sprite.spriteHeight;
        sprite.repeat = repeat;

        sprite.scaling = false;
        sprite.mirrored = true;
        sprite.baseCoords[0] = sourceX1;
        sprite.baseCoords[1] = sourceY1;
        sprite.baseCoords[2] = sourceX2;
        sprite.baseCoords[3] = sourceY2;

        // Built from spriteWidth and spriteHeight as they are when configure is called; texCoordsB
        // is the same rectangle mirrored horizontally.
        sprite.texCoordsA[0] = 0;
        sprite.texCoordsA[1] = height;
        sprite.texCoordsA[2] = width;
        sprite.texCoordsA[3] = -height;

        sprite.texCoordsB[0] = width;
        sprite.texCoordsB[1] = height;
        sprite.texCoordsB[2] = -width;
        sprite.texCoordsB[3] = -height;
    }

    @Override
    public void draw(GL10 gl) {
        // Skipping on alpha 0 makes alpha the visibility switch the HUD uses.
        if (this.texture == null || (!this.texture.loaded) || this.alpha == 0.0F) {
            return;
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureId);
        float width = this.spriteWidth;
        float height = this.spriteHeight;

        // crop rectangle: left, bottom, width, negative height
        int[] crop = new int[4];
        // Example: baseCoords (0,30,502,54) gives crop (0,54,502,-24); the negative height flips
        // the image vertically.
        crop[0] = this.baseCoords[0];
        crop[1] = this.baseCoords[3];
        crop[2] = this.baseCoords[2] - this.baseCoords[0];
        crop[3] = -(this.baseCoords[3] - this.baseCoords[1]);
        ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);

        if (this.tinted) {
            gl.glColor4f(this.tintRed, this.tintGreen, this.tintBlue, this.alpha);
        } else if (this.alpha < 1.0F) {
            gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
        }
        float scale = ScreenLayout.getScale();
        int offsetX = ScreenLayout.getOffsetX(anchor);
        int offsetY = ScreenLayout.getOffsetY(anchor);
        float baseY = ScreenLayout.getScreenHeight();
        float scrollX = (float) this.x * scale;
        // top-down sprite y turned into bottom-up GL y
        float scrollY = (int) (10000.0F * scale) * (-height - this.y) / 10000.0F + baseY;
        // The fractional part dropped by the int casts is added to the size, so the far edge still
        // lands at the unrounded position.
        float texX = width * scale + (scrollX % 1.0f);
        float texY = height * scale + (scrollY % 1.0f);
        float drawX = scrollX + (float) ScreenLayout.getAlignOffsetX(align, (int) texX);
        float drawY = scrollY + (float) ScreenLayout.getAlignOffsetY(align, (int) texY);
        ((GL11Ext) gl).glDrawTexiOES((int) drawX + offsetX, (int) drawY - offsetY, 0, (int) texX, (int) texY);

        if (this.repeat) {
            // draw a one-pixel column every 20 pixels up to the given length
            crop[0] = 0;
            crop[1] = 20;
            crop[2] = 1;
            crop[3] = -10;
            ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
            int startX = this.x;
            int endX = startX + this.length;
            // Example: x 100 and length 60 draw columns at 120, 140 and 160; each is one texel
            // wide, scaled to about one screen pixel and as tall as the main image.
            for (int x = startX + 20; x <= endX; x += 20) {
                float newX = (float) x * scale + (float) ScreenLayout.getAlignOffsetX(align, (int) texX);
                texX = scale * 1.0f + (newX % 1.0f);
                ((GL11Ext) gl).glDrawTexiOES((int) newX + offsetX, (int) drawY - offsetY, 0, (int) texX, (int) texY);

            }
        }
        // Resets the colour so later sprites are not drawn with this tint or fade.
        if (this.tinted || this.alpha < 1.0F) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
