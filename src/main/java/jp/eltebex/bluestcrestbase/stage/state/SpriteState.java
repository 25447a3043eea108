/*
 * Holds reusable sprite state whose reset() restores default values and hands any held sprite to
 * GLSurfaceViewManager.recycleImage.
 */
package jp.eltebex.bluestcrestbase.stage.state;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class SpriteState {
	public boolean active;
    public TiledSprite sprite;
    public int index;
    public boolean visible;
    public int timer;
    public int xPos;
    public int yPos;
	public SpriteState(){
		reset();
	}
	public void reset(){
		active = false;
		// When called from the constructor, sprite is still null, so nothing is recycled.
		if(sprite != null){
			GLSurfaceViewManager.recycleImage(sprite);
		}
		sprite = null;
		index = 0;
		visible = false;
		timer = 0;
		xPos = 0;
		yPos = 0;
	}

}
