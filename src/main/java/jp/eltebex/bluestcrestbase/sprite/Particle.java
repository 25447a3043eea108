/*
 * Mutable, reusable state for one effect particle, holding its kind, position, origin and target,
 * timing and draw values, an owning Actor and a sprite. The constructor calls reset, so new and
 * pooled particles start from the same defaults.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * Effect particle, run by EffectState.
 */
public class Particle {

	/** effect kind */
	public int kind;

	public int baseType;

	public int imageId;

	public int phase;

	/** 65535: no limit */
	public int timer;

	public int posX;
	public int posY;

	public int originX;
	public int originY;

	public int targetX;
	public int targetY;

	public int pivotX;
	public int pivotY;

	public int delay;

	/** experience carried to the HUD */
	public int charge;

	public float baseAlpha;

	public float size;

	public float speed;

	public Actor owner;

	public TiledSprite sprite;


	public Particle() {
		reset();
	}

	/**
	 * メモリプール再利用クラス用初期化メソッド
	 */
	public void reset() {
		kind = 0;
		baseType = 0;
		imageId = 0;
		phase = 0;
		// Defaults to 65535, the value marking no time limit.
		timer = 65535;
		posX = 0;
		posY = 0;
		originX = 0;
		originY = 0;
		targetX = 0;
		targetY = 0;
		pivotX = 0;
		pivotY = 0;
		delay = 0;
		charge = 0;
		baseAlpha = 1.0f;
		size = 1.0f;
		speed = 0.0f;
		owner = null;

		// Any held sprite goes back through recycleImage and the reference is cleared, so a reused
		// particle never keeps its previous sprite.
		if(sprite != null) {
			GLSurfaceViewManager.recycleImage(sprite);
			sprite = null;
		}
	}
}
