/*
 * Draws a texture crop with glDrawTexiOES, either at the given surface pixels or scaled from base
 * coordinates using ScreenLayout's scale and anchor offsets.
 */
package jp.eltebex.estive.android.gl;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class TextureRenderer {
	public static void drawTexture(
			GL10 gl, int x, int y, int p_cropW, int p_cropH,
			int p_anchor, int p_align, boolean p_screenScaled ){

		if( ! p_screenScaled ){
			((GL11Ext)gl).glDrawTexiOES( x, y, 0, p_cropW, p_cropH );
		}else{
			float scale = ScreenLayout.getScale();
			int surfaceHeight = ScreenLayout.getScreenHeight();
			int offsetX = ScreenLayout.getOffsetX( p_anchor );
			int offsetY = ScreenLayout.getOffsetY( p_anchor );

			// 座標を拡大し、上端基準から下端基準に変換する
			int left = (int)( x * scale );
			int top = (int)( y * scale );
			// Both edges are scaled and truncated, and the size is taken as their difference, so
			// neighbours meet without gaps. For example, scale 1.5, y 10 and height 21 give top 15
			// and height 46 − 15 = 31.
			int height = (int)( scale * (y + p_cropH) ) - top;
			((GL11Ext)gl).glDrawTexiOES( offsetX + left, surfaceHeight - (top + height + offsetY), 0,
					(int)( (x + p_cropW) * scale ) - left, height );
		}
	}
}
