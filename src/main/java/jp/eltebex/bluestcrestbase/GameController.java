/*
 * Drives switching between game scenes through static mode state. setNextMode records the
 * requested mode and its screen clear color, advanceState moves the inherited phase to 3 while a
 * request is pending, and applyPendingMode builds the matching scene and shifts current into
 * previous. initialize starts every subsystem and opens on the title scene in mode 0. The class
 * also caches one screen and pool configuration and selects English text unless the default locale
 * is exactly Japanese in Japan.
 */
package jp.eltebex.bluestcrestbase;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.PrefsManager;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.ring.RingScene;
import jp.eltebex.bluestcrestbase.ring.SelectScene;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.ring.TitleScene;
import jp.eltebex.bluestcrestbase.ring.TitleScene2;
import jp.eltebex.bluestcrestbase.ring.TitleScene3;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;

/**
 * ゲーム全般の制御 シーンの遷移に関することを保持
 */
public class GameController extends GameLoop {
	/**
	 * Static, so it is shared by all instances and getConfig builds the configuration only once.
	 */
	private static GameConfig cachedConfig;

	/**
	 * Mode requested by setNextMode and not yet applied; after applyPendingMode it is -1, meaning
	 * no request is waiting.
	 */
	private static int pendingMode = 1;

	public static int currentMode = 1;

	/**
	 * Mode that was current before the last applyPendingMode call.
	 */
	public static int previousMode = 1;

	public static boolean useEnglish = false;

	// タイトルメニューでパッドのメニューキーを無視
	public static boolean inputLocked = false;

	public GameController(Context context, Intent intent) {
		// The context goes into the static field inherited from GameLoop, which getAppContext
		// returns.
		GameLoop.appContext = context;
		this.launchIntent = intent;
		
		// Only an exact match with Locale.JAPAN (ja_JP) keeps Japanese. A default of plain ja, or
		// ja with another country, selects English.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			useEnglish = false;
		} else {
			useEnglish = true;
		}
	}

	@Override
	public GameConfig getConfig() {
		
		GameConfig cfg;
		
		// Later calls return the same object, so a change any caller makes to it is seen by every
		// later caller.
		if (cachedConfig != null) {
			cfg = cachedConfig;
		} else {
			cfg = new GameConfig();
			// Base and source sizes are both 800 by 480, while screens up to 1280 in each
			// dimension are allowed.
			cfg.baseWidth = 800;
			cfg.baseHeight = 480;
			cfg.sourceWidth = 800;
			cfg.sourceHeight = 480;
			cfg.maxScreenWidth = 1280;
			cfg.maxScreenHeight = 1280;
			cfg.textureCapacity = 512;
			cfg.cacheSize = 15000;
			cfg.bitmapPoolSize = 64;
			cfg.spritePoolSize = 16;
			cfg.quadPoolSize = 16;
			cfg.texturePoolSize = 64;
			cfg.frameSkip = 2;
			cachedConfig = cfg;
		}
		return cfg;
	}

	/**
	 * アクティビティのContextを取得
	 * 
	 * @return アクティビティのContext
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * モードを取得
	 * 
	 * @return 切り替え待ちのモードID
	 */
	public static int getMode() {
		return pendingMode;
	}

	/**
	 * モード設定
	 * 
	 * @param modeId
	 *            モードID
	 */
	public static void setNextMode(int modeId) {
		pendingMode = modeId;
		// Modes 0, 2 and 5 clear to black, and 1, 3 and 4 to white. Any other id still becomes
		// pending but leaves the clear color unchanged.
		switch (pendingMode) {
		case 0:
			GLSurfaceViewManager.setClearColor(0F, 0F, 0F);
			break;
		case 1:
			GLSurfaceViewManager.setClearColor(1F, 1F, 1F);
			break;
		case 2:
			GLSurfaceViewManager.setClearColor(0F, 0F, 0F);
			break;
		case 3:
			GLSurfaceViewManager.setClearColor(1F, 1F, 1F);
			break;
		case 4:
			GLSurfaceViewManager.setClearColor(1F, 1F, 1F);
			break;
		case 5:
			GLSurfaceViewManager.setClearColor(0F, 0F, 0F);
			break;
		}
	}

	public static void advanceState() {
		// Does nothing once applyPendingMode has reset the request to -1, so each mode change
		// needs a setNextMode call before this.
		if (pendingMode != -1) {
			phase = 3;
		}
	}

	public static void applyPendingMode() {
		// Mapping is 0 TitleScene, 1 TitleScene3, 2 RingScene, 3 StageScene, 4 SelectScene, 5
		// TitleScene2. Any other value leaves scene null.
		scene = null;
		switch (pendingMode) {
		case 0:
			scene = new TitleScene();
			break;
		case 1:
			scene = new TitleScene3();
			break;
		case 2:
			scene = new RingScene();
			break;
		case 3:
			scene = new StageScene();
			break;
		case 5:
			scene = new TitleScene2();
			break;
		case 4:
			scene = new SelectScene();
			break;
		}
		// Example: current 0 with pending 3 ends as previous 0, current 3 and pending -1.
		previousMode = currentMode;
		currentMode = pendingMode;
		pendingMode = -1;
	}

	@Override
	public void initialize() {
		// The base class is initialized before save data, preferences and sounds are set up.
		// SoundManager.loadAll allocates the arrays that every later sound-effect call indexes.
		super.initialize();
		SaveData.initialize();
		PrefsManager.getInstance().init(appContext);
		VideoLinks.resetState();
		phase = 0;
		StageManager.resetCycle();
		ImageResourceTable.buildSectionRanges();
		SoundManager.loadAll();

		// The first scene is set directly rather than through setNextMode, so pendingMode keeps
		// whatever value it already held.
		scene = new TitleScene();
		currentMode = 0;
		previousMode = 0;
	}
}
