/*
 * Mutable record for one HUD element. setType maps a type to a sprite pattern id through
 * SpriteLookup and raises changed only when that id differs from the stored one. reset restores
 * the defaults: alpha 1, and everything else zero, false or null.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.bluestcrestbase.data.SpriteLookup;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class HudCounter {
	
	public HudCounter() {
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
	
	
	public void setType(int type) {
		this.type = type;
		
		
		int yo = 0;
		// Type 16 animates with StageScene.animFrame, except in game mode 2 while items remain,
		// where it holds frame 0. Whenever it animates and the frame is 0, it also spawns enemy 82
		// at posX+30, posY+230, so set the position before calling setType.
		if(type == 16) {
			if(StageScene.gameMode == 2) {
				if(StageScene.hasItemLeft() == true) {
					yo = SpriteLookup.getPatternIdFor(16, 0);
				} else {
					yo = SpriteLookup.getPatternIdFor(16, StageScene.animFrame);
					if(StageScene.animFrame == 0) {
						StageScene.spawnEnemy(82, posX + 30, posY + 230, false, false);
					}
				}
				
			} else {
				yo = SpriteLookup.getPatternIdFor(16, StageScene.animFrame);
				if(StageScene.animFrame == 0) {
					StageScene.spawnEnemy(82, posX + 30, posY + 230, false, false);
				}
					
			}
			
		} else if(type == 49) {
			yo = SpriteLookup.getPatternIdFor(49, StageScene.animFrame);
		} else {
			yo = SpriteLookup.getPatternId(type);
		}

		// value keeps the last pattern id; changed is only ever raised here, never cleared.
		if(value != yo) {
			value = yo;
			changed = true;
		}
		
		
	}

	
}
