/*
 * Runs the select screen as a GameScene. onLoad builds the start and quit bars, a tiled
 * background, four digit sprites and a title sprite, and queues the "select" images; onDraw then
 * runs once per frame. Each frame it first lets StageManager claim the frame, then handles a
 * pending button result, then either dispatches the current stage step to StageScreen or counts
 * down waitTimer. beginExit starts that countdown, and when it runs out
 * GameController.advanceState moves on to the mode set there. All fields are static, so their
 * values are shared across instances and outlive a single load.
 */
package jp.eltebex.bluestcrestbase.ring;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.action.StateController;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.ValueState;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.base.TileTable;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.stage.StageScreen;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.util.AppInfo;

public class SelectScene extends GameScene {

	/**
	 * Frame countdown that onDraw decrements; while it holds the idle value set by onLoad, onDraw
	 * runs the stage step instead of counting.
	 */
	private static int waitTimer;

    // 0xffff means no countdown is running
    private static void setWaitTimer(int value) {
    	waitTimer = value;
    }

	private static TiledSprite background;

    private static TiledSprite startButton;

    private static TiledSprite quitButton;

    private static TiledSprite digit3Sprite;

    private static TiledSprite digit2Sprite;

    private static TiledSprite digit1Sprite;

    private static TiledSprite digit0Sprite;

    private static TiledSprite titleSprite;

	/**
	 * Creates one digit sprite from the tile that TileTable.valueAt maps the index to, takes its
	 * alpha from column 7 of StateController.typeParams for that index, and adds it to the render
	 * cache.
	 */
	private static void addDigitButton(TiledSprite digitSprite, int index, int x, int y) {
        int mapped = TileTable.valueAt(index);
        digitSprite = GLSurfaceViewManager.obtainImageAt( 21, mapped, x, y, false, 1 );
        digitSprite.useAltCoords = true;
        // Values 1 and 2 both give 0.9 and 3 gives 0.7; any other value leaves the alpha the
        // sprite was created with.
        switch( StateController.typeParams[index][7] ){
        case 1:
            digitSprite.alpha = 0.9f;
            break;
        case 2:
            digitSprite.alpha = 0.9f;              
            break;
        case 3:
            digitSprite.alpha = 0.7f;              
            break;
        default:
            break;
        }

        digitSprite.align = 2;	//上面に描画するレイヤーに設定しておく
        GLSurfaceViewManager.cache.add(digitSprite);
    }

    // 設定を保存し,10フレーム後に次の状態へ進む
    public static void beginExit() {
        SaveData.saveSettings();
        // Mode 3 is only recorded here; the switch happens when the countdown in onDraw reaches
        // zero and advanceState runs.
        GameController.setNextMode(3);
        setWaitTimer(10);
    }

    @Override
    public void onLoad() {
        // Reset on every load because the field is static and a finished countdown leaves it at
        // zero or below.
        setWaitTimer( 0xffff );
        StageManager.initSprites();
        CharSelectButtons.createSprites();
        CharSelectButtons.setChar6Selected(true);
        ImageResourceTable.placeholder();
        SpriteDirector.resetCounters();
        StageScreen.initialize();

        startButton = GLSurfaceViewManager.obtainImage(39, ImageIds.SELECT_BAR, 0, 0, 3, 1, 0.5f );
        startButton.x = 0;
        startButton.y = 0;
        startButton.anchor = 105;
        startButton.align = 0;
        GLSurfaceViewManager.cache.add(startButton);

        quitButton = GLSurfaceViewManager.obtainImage(39, ImageIds.SELECT_BAR, 0, 0, 3, 1, 0.5f );
        quitButton.x = 0;
        quitButton.y = 0;
        quitButton.anchor = 107;
        quitButton.align = 3;
        GLSurfaceViewManager.cache.add(quitButton);

        // 背景の初期化.
        int widthCount = (ScreenLayout.getSourceWidth() / 160 ) + 2;
        // Tiles cover the source size in 160-pixel steps plus two spare rows and columns, since
        // the sprite starts at -240,-240; for example, an 800 by 480 source gives 7 by 5 tiles.
        int heightCount = (ScreenLayout.getSourceHeight() / 160 ) + 2;
        background = GLSurfaceViewManager.obtainImage(43, ImageIds.SELECT_BACKGROUND, -240, -240, widthCount, heightCount, 1 );
        background.anchor = 305;
        GLSurfaceViewManager.cache.add(background);

        SaveData.setClearFlag(true);

        // Reads the row for the saved level and places its four entries right to left, element 3
        // at x 690 down to element 0 at x 570, 40 pixels apart, all at y 435.
        addDigitButton(digit3Sprite, TileTable.rowFor(SaveData.getBluestLevel())[3], 690, 435);
        addDigitButton(digit2Sprite, TileTable.rowFor(SaveData.getBluestLevel())[2], 650, 435);
        addDigitButton(digit1Sprite, TileTable.rowFor(SaveData.getBluestLevel())[1], 610, 435);
        addDigitButton(digit0Sprite, TileTable.rowFor(SaveData.getBluestLevel())[0], 570, 435);

        // ステージタイトル画像の初期化
        titleSprite = GLSurfaceViewManager.obtainImageAt( 21, ImageIds.SELECT_TITLE, 490, 442, false, 1.0f );
        GLSurfaceViewManager.cache.add(titleSprite);

        // Stage 20 makes the first onDraw dispatch call StageScreen.nextTurn.
        stage = 20;

        //StageScreen初期化
        StageScreen.hideTiles();
        StageScreen.reset();

        // 読み込む画像を指定
        ImageResourceTable.queueByPrefix("select");

        ImageResourceTable.flushPending();

        SpriteDirector.setMode(30, 20);

        SoundManager.loadGroupB();

        // Both counters are static, so they are reset per load; updateCount must start at 0 so the
        // first onDraw clears the loading flag.
        selection = 0;
        updateCount = 0;
    }

   private static int updateCount;

    @Override
    public void onUpdate() {
        StageManager.resetState();
        CharSelectButtons.resetState();
        ImageResourceTable.loadIdTable(true);
        SpriteDirector.release();
        StageScreen.start(false);
        GLSurfaceViewManager.loading = false;
        AchievementChecker.resetValues();
    }

    @Override
    public void onSave() {
    	SoundManager.applySoundGroup(2);
    }

    @Override
    public void onInit() {
        StageManager.drawStage();
        StageScreen.updatePositions();
    }

    @Override
    public void onFinish() {
        GameController.applyPendingMode();
        GLSurfaceViewManager.loading = false;
    }

    @Override
    public void onDraw() {
		// A true result ends the frame here, so buttons, the countdown, the stage step and
		// SpriteDirector.update are all skipped for that frame.
		if( StageManager.update() ) {
		    return;
		}

		// BTN 処理.
		if( StageManager.consumeResult() ){
			ValueState btnState = StageManager.getState();
			// Codes 0x48 and 0x47 both open the same link through AppInfo, but only when the state
			// is enabled; other codes are ignored.
			switch( btnState.value ){
			case 0x48:
				String url = "http://developer.example";
				if (btnState.enabled) {
					AppInfo.startActivityFromUrl(url);
					AppInfo.markReady();
				}
				break;
			case 0x47:
				String url47 = "http://developer.example";
				if (btnState.enabled) {
					AppInfo.startActivityFromUrl(url47);
					AppInfo.markReady();
				}
				break;
			default:
				break;
			}
		}


		updateCount++;
		// Only the first drawn frame clears the loading flag; later frames leave it alone.
		if( updateCount == 1 ){
			GLSurfaceViewManager.loading = false;
		}

		if( waitTimer == 0xffff ) { // not waiting
		    CharSelectButtons.updateFrame(true);
		    // Values 20 to 23 each pick one StageScreen step; any other value runs none of them.
		    switch( stage ){
		    case 20: // nextTurn
	                StageScreen.nextTurn();
	                break;
		    case 21: // stage.update()
	                StageScreen.update();
	                break;
		    case 22: // slowTurn
	                StageScreen.slowTurn();
	                break;
		    case 23: // loseTurn
	                StageScreen.loseTurn();
	                break;
		    }
		} else {
		    CharSelectButtons.updateFrame(false);
		    // Starting from beginExit's value of 10, the tenth frame brings it to 0 and
		    // advanceState runs; while counting, the buttons are updated with false and no stage
		    // step runs.
		    --waitTimer;
		    if( waitTimer <= 0 ){
		    	GameController.advanceState();
		    }
		}



        refreshHud();
        SpriteDirector.update();
    }

    private static void refreshHud(){
    	StageScreen.clampScroll();
    }

    public static int stage;

    public static int selection;
}
