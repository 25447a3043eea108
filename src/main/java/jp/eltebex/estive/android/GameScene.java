/*
 * Abstract scene lifecycle. beginUpdate clears the projection and resets layers, sprites and
 * textures before onUpdate runs. render calls onInit and sets an orthographic projection only
 * while the GL surface is not initialized.
 */
package jp.eltebex.estive.android;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;

public abstract class GameScene {

	public abstract void onLoad();
	protected abstract void onInit();
	public abstract void onDraw();
	public abstract void onFinish();
	public abstract void onUpdate();

	/**
	 * onSave and onResume do nothing unless a subclass overrides them.
	 */
	protected void onSave() {
	}

	protected void onResume() {
	}

	public void beginUpdate() {
		GLSurfaceViewManager.projection.clear();
		GLSurfaceViewManager.projection.loadIdentity();
		GLSurfaceViewManager.resetLayers();
		GLSurfaceViewManager.resetSprites();
		GLSurfaceViewManager.resetTextures();
		onUpdate();
	}

	public void render(GameConfig config) {

		if (!GLSurfaceViewManager.isInitialized()) {
			onInit();
			GLSurfaceViewManager.projection.loadIdentity();
			GLSurfaceViewManager.projection.ortho(0, ScreenLayout.getScaledWidth(), 0, ScreenLayout.getScaledHeight());
		}

	}

}
