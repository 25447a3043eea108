/*
 * Plain mutable record of HUD element state; reset restores alpha 1 and zero, false or null for
 * everything else, while the static target point is shared by all instances and left alone by
 * reset.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class HudState {

	/** HUD target point */
	public static int targetX;
	public static int targetY;
	
	public HudState() {
		reset();
	}
	
	
	public int type;
	
	public boolean changed;
	public boolean dirty;

	public TiledSprite texture;

	
	public int value;
	
	
	public int posX;
	public int posY;
	
	
	public int mode;
	public int count;
	

	public float alpha;
	
	public int clipX;
	public int clipY;
	
	public void reset() {
		dirty = false;
		changed = false;
		
		texture = null;

		value = 0;
		type = 0;
		
		posX = 0;
		posY = 0;
		
		mode = 0;
		count = 0;
		
		alpha = 1.0f;

		clipX = 0;
		clipY = 0;
	}
	

	
}
