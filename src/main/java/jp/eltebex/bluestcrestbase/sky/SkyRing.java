/*
 * Draws a scrolling sky band from one texture as 120 horizontal rows, each a four-texel crop
 * starting phase rows back and wrapped within 480. Each row is stretched and darkened by a cosine
 * of its distance from the nearer top or bottom edge, centered on base x 400, and stacked down
 * from the screen top with fractional heights carried from row to row.
 */
package jp.eltebex.bluestcrestbase.sky;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class SkyRing extends TiledSprite {

	/**
	 * Source-row shift: phase 8 makes the first row read row -8, which is wrapped to 472.
	 */
	public int phase; 
	
	
	public SkyRing() {
		super();
	}
	
	@Override
	public void reset() {
		texture = null;
		x = 0;
		y = 0;
		spriteWidth = 0;
		spriteHeight = 0;
		tileCountX = 0;
		tileCountY = 0;
		useAltCoords = false;
		alpha = 1.0f;
		mirrored = false;
		visible = true;
		if (texCoordsA != null && texCoordsA.length == 4) {
			texCoordsA[0] = 0; texCoordsA[1] = 0; texCoordsA[2] = 0; texCoordsA[3] = 0;
		}
		if (texCoordsB != null && texCoordsB.length == 4) {
			texCoordsB[0] = 0; texCoordsB[1] = 0; texCoordsB[2] = 0; texCoordsB[3] = 0;
		}
		mirrored = false;
		scale = 1.0f;
	}
	
	@Override
	public void draw(GL10 gl) {
		if (texture != null && texture.loaded && alpha != 0.0f) {
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			
			int windowW = ScreenLayout.getOutputWidth(), windowH = ScreenLayout.getScreenHeight();
			float scale = ScreenLayout.getScale();
			int scrollX = ScreenLayout.getOffsetX(anchor), scrollY = ScreenLayout.getOffsetY(anchor);
			
			int[] rect = texCoordsA;
			rect[0] = 0;
			rect[2] = 800;
			rect[3] = -4;
			float setHeight = 4.0f * scale;
			int drawPosY = windowH - scrollY;
			// sub-pixel remainder of the scaled row height
			float fraction = 0.0f;
			for (int i = 0;i < 480;i += 4) {
				int cursorY = i - phase;
				// wrap the scrolled row back into the 480 rows of the texture
				while (cursorY < 4) {
					cursorY += 480;
				}
				rect[1] = cursorY;
				int inverseCursorY = i >= 240 ? 480 - i : i;
				
				// Brightness falls from 1 at 0 degrees to 1 - 1.5 * 0.5 = 0.25 at 60 degrees,
				// which the middle rows reach.
				float brightness = (float)(1.0 - 1.5 * (1.0 - Math.cos(Math.toRadians(inverseCursorY / 4))));
				// Width goes from 1600 at the edges, because cos 300 is 0.5, to 800 at 60 degrees.
				float ringWidth = 2400.0f - (float)(1600.0 * Math.cos(Math.toRadians(inverseCursorY / 4 + 300.0)));
			    
				gl.glColor4f(brightness, brightness, brightness, brightness);
				((GL11)gl).glTexParameteriv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0);
				
				float drawX = ((1600.0f - ringWidth) / 2.0f - 400.0f) * scale;
				float drawWidth = ringWidth * scale + drawX % 1.0f;
				
				drawPosY -= (int)setHeight;
				int drawHeight = (int)setHeight;
				// At scale 1.125 rows are 4.5 px, so they alternate between 4 and 5 px and the 120
				// rows fill exactly 540 px.
				fraction = setHeight % 1.0f + fraction;
				if (fraction >= 1.0f) {
					drawPosY--;
					drawHeight++;
					fraction -= 1.0f;
				}
						
				drawWidth = drawWidth < windowW ? windowW:drawWidth;
				((GL11Ext)gl).glDrawTexiOES((int)drawX + scrollX, drawPosY, 0, (int)drawWidth, drawHeight);
			}
			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		}
	}
}
