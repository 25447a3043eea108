/*
 * Plain data holder for one background layer: up to three tiled sprites with their image ids, a
 * fine-grained position, speed, screen offset, size, pivot and a scale that starts at 1.0.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * Background layer of StageBackground: up to three images.
 */
public class LayerGroup {

	public TiledSprite sprite;
	public TiledSprite sprite2;
	public TiledSprite sprite3;

	public int imageId;
	public int imageId2;
	public int imageId3;

	/** 1/100 px */
	public int fineX;
	public int fineY;

	public int speedX;
	public int speedY;

	public int screenX;
	public int screenY;

	public int tileWidth;
	public int totalHeight;

	public int pivotX;
	public int pivotY;

	public float scale = 1.0f;

	public boolean textureDirty;
}
