/*
 * Holds mutable per-item render state, including up to two sprites. The constructor calls reset,
 * so a new instance starts inactive with counters and offsets at zero.
 */
package jp.eltebex.bluestcrestbase.stage.state;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class RenderState {
	public boolean active;
	public int frameCount;
	public int elapsed;
	public TiledSprite primarySprite;
	public int primaryIndex;
	public int forceId;
	public int xOffset;
	public int yOffset;
	public boolean secondaryActive;
	public TiledSprite secondarySprite;
	public int secondaryIndex;
	public boolean locked;
	public int lastFrame;
	public int retries;
	public boolean dirty;
	public int pendingCount;
	
	public RenderState(){
		reset();
	}
	/**
	 * Hands any non-null primary or secondary sprite to GLSurfaceViewManager.recycleImage before
	 * zeroing flags, indices, counters and offsets.
	 */
	public void reset(){
		active = false;
		if(primarySprite != null){
			GLSurfaceViewManager.recycleImage(primarySprite);
		}
		primaryIndex = 0;
		forceId = 0;
		secondaryActive = false;
		if(secondarySprite != null){
			GLSurfaceViewManager.recycleImage(secondarySprite);
		}
		secondaryIndex = 0;
		locked = false;
		frameCount = 0;
		lastFrame = 0;
		retries = 0;
		elapsed = 0;
		xOffset = 0;
		yOffset = 0;
		pendingCount = 0;
	}
	
}
