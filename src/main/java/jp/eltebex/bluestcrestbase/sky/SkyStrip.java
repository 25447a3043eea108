/*
 * Draws an 800-column strip in up to two crops: the first baseCoords[2] columns from baseCoords
 * and the remaining 800 - baseCoords[2] from altCoords, drawn offset by altCoords[0], both
 * positioned by align and the anchor scroll. A part is skipped when its width would be zero. A
 * tint or alpha color set at the start is reset to opaque white at the end.
 */
package jp.eltebex.bluestcrestbase.sky;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class SkyStrip extends TiledSprite {
	
	/**
	 * Crop for the columns beyond baseCoords[2], read only when that width is under 800; its first
	 * entry gives the x offset and its third the crop width.
	 */
	public int[] altCoords;
	
	public SkyStrip() {
		super();
	}
	
	
	@Override
	public void draw(GL10 gl) {
		if (texture != null && texture.loaded) {
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			
			if (tinted) {
				gl.glColor4f(tintRed, tintGreen, tintBlue, alpha);
			} else if (alpha < 1.0f) {
				// has alpha
				gl.glColor4f(alpha, alpha, alpha, alpha);
			}
			
			float scale = ScreenLayout.getScale();
			// Scale is truncated to four decimals here; at scale 1.5 and crop height 100 the strip
			// bottom lands at windowH - 130 * 15000 / 10000 = windowH - 195 before alignment.
			int scaledUnit = (int)(10000.0f * scale);
			
			int scrollX = ScreenLayout.getOffsetX(anchor), scrollY = ScreenLayout.getOffsetY(anchor);
			
			float windowH = ScreenLayout.getScreenHeight(); 
			int nPart;
			
			// the strip is 800 columns wide: the first part comes from baseCoords
			if (baseCoords[2] > 0) {
				nPart = baseCoords[2];
				int h = texture.cropHeight;
				int[] rect = {baseCoords[0], baseCoords[3], baseCoords[2], -(baseCoords[1] + baseCoords[3])};
				((GL11)gl).glTexParameteriv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0);
				float drawPosY = (-h - 30.0f) * scaledUnit / 10000.0f + windowH;
				
				float drawW = nPart * scale;
				// Adds the fractional part of drawPosY to the height before both are truncated to
				// int.
				float drawH = h * scale + drawPosY % 1.0f;

				float drawPosX = ScreenLayout.getAlignOffsetX(align, (int)drawW);
				drawPosY += ScreenLayout.getAlignOffsetY(align, (int)drawH);

				((GL11Ext)gl).glDrawTexiOES((int)drawPosX + scrollX, (int)drawPosY - scrollY, 0, (int)drawW, (int)drawH);
			}
			
			// the remaining columns come from altCoords
			if (baseCoords[2] < 800) {
				nPart = 800 - baseCoords[2];
				int h = texture.cropHeight;
				int[] rect = {altCoords[0], altCoords[3], altCoords[2], -(altCoords[1] + altCoords[3])};
				((GL11)gl).glTexParameteriv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0);
				float offsetX = altCoords[0] * scale;
				float drawPosY = (-h - 30.0f) * scaledUnit / 10000.0f + windowH;
				
				float drawW = offsetX % 1.0f + nPart * scale;
				float drawH = h * scale + drawPosY % 1.0f;
				
				float drawPosX = ScreenLayout.getAlignOffsetX(align, (int)drawW) + offsetX;
				drawPosY += ScreenLayout.getAlignOffsetY(align, (int)drawH);
	
				((GL11Ext)gl).glDrawTexiOES((int)drawPosX + scrollX, (int)drawPosY - scrollY, 0, (int)drawW, (int)drawH);
			}
			
			if (tinted || alpha < 1.0f) {
				// drop additional color
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
			
		}
		
	}
}
