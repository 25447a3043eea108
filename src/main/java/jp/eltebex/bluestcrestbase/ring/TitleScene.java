/*
 * Plays the opening title sequence as a GameScene driven by a frame counter. onUpdate prepares
 * sounds, sprite sets and image tables and creates the SkyStrip, which onLoad then configures
 * alongside the background, effect and character sprites. Each onDraw advances frameCount: frames
 * 2 to 61 fade sprites in, load one section of images, animate the character and offer three reset
 * touch zones. Frame 62 finalizes the sprites, records next mode 1 and advances the state.
 * onFinish reports the time elapsed since onUpdate started.
 */
package jp.eltebex.bluestcrestbase.ring;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.sky.SkyStrip;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;

public class TitleScene extends GameScene {

	TiledSprite	character;
	TiledSprite	effect;
	TiledSprite	background;
	SkyStrip scroll;

    /**
     * Leaves the strip fully transparent and hidden, with a single tile of the title strip
     * texture, and adds it to the render cache.
     */
    public static void configureSprite(SkyStrip scroll) {

        scroll.depth = 1;
		scroll.x = 0;
		scroll.y = 30;
		scroll.useAltCoords = false;

		scroll.alpha = 0;
		scroll.texture = GLSurfaceViewManager.loadTexture(ImageIds.TITLE_STRIP);
		scroll.setTileCount(1, 1);

		scroll.visible = false;
		GLSurfaceViewManager.cache.add(scroll);

    }

    @Override
    public void onLoad() {
		CharSelectButtons.createSprites();

		// 背景
		int widthCount = (ScreenLayout.getSourceWidth() / 160 ) + 1;
		int heightCount = (ScreenLayout.getSourceHeight() / 160 ) + 1;

		configureSprite(scroll);
		GLSurfaceViewManager.cache.add(scroll);
		// Corner alphas start at 0.4, and onDraw raises them toward 1.0.
		scroll.alphaEnabled = true;
		scroll.alphaLeft = 0.4f;
		scroll.alphaTop = 0.4f;
		scroll.alphaRight = 0.4f;
		scroll.alphaBottom = 0.4f;
        background = GLSurfaceViewManager.obtainImage(20, ImageIds.TITLE_BACKGROUND, 0, 0, widthCount, heightCount, 1 );
        background.anchor = 305;
        GLSurfaceViewManager.cache.add(background);


		// エフェクトの初期化.
		effect = GLSurfaceViewManager.obtainImageAt( 3, ImageIds.TITLE_EFFECT, -20, 5, false, 0 );
		effect.anchor = 207;
		effect.align = 3;
		GLSurfaceViewManager.cache.add(effect);

		// キャラクタの初期化.
		character = GLSurfaceViewManager.obtainImageAt( 2, ImageIds.TITLE_CHARACTER_0, -128, 92, false, 0.8f );
		// The English layout moves the character 25 pixels lower, from y 92 to 117.
		if( GameController.useEnglish ){
			character.y = 117;
		}
		character.alpha = 0.4f;
		character.spriteWidth = 128;
		character.spriteHeight = 128;
		GLSurfaceViewManager.cache.add(character);


		// Both counters are static, so they are reset for each load; frameCount 0 makes the next
		// onDraw the first frame.
		animIndex = 0;
		ImageResourceTable.queueByPrefix("title_anime");
		ImageResourceTable.flushPending();

		frameCount = 0;
    }

    private static int frameCount;

    @Override
    public void onUpdate() {
    	// 計測開始.
    	startTime = System.currentTimeMillis();
    	SoundManager.finishSounds();
    	SoundManager.onInit();
		CharSelectButtons.createSelectSprites();
		SpriteDirector.initSprites();
		CharSelectButtons.resetState();
		if( VideoLinks.videoPromoMode ){
	        // プレイ録画用のバッファ確保.
	        PlaybackRecorder.allocate();
		}

		ImageResourceTable.preloadFixed();
		ImageResourceTable.loadIdTable(false);
		RenderTable.reset();
		//背景色の初期化
		GLSurfaceViewManager.setClearColor(0,0,0);
		// The strip is created here and read by onLoad; its altCoords array gets four entries
		// because onDraw writes indices 0 to 3.
		scroll = new SkyStrip();
		//UVの初期化
		scroll.altCoords = new int[4];
		SoundManager.releaseAll();

		GLSurfaceViewManager.loading = false;
    }

    @Override
    public void onSave() {
    	SoundManager.applySoundGroup(0);
    }

	@Override
	protected void onInit() {
	}
	private static long startTime;

	@Override
	public void onFinish() {
	    	// Elapsed milliseconds since onUpdate set startTime.
	    	long end = System.currentTimeMillis();
	    	System.out.println("Init Resource Lord End Time :" + (end - startTime) );
			GameController.applyPendingMode();
    }

    private static int animIndex;

    @Override
	public void onDraw() {

		frameCount++;
		// Frame 1 only marks save data as initialized. Frames 2 to 61 read sectionRanges rows 0 to
		// 59, one per frame, so that table needs at least 60 rows.
		if( frameCount == 1 ){
			SaveData.setInitialized(true);
		} else if( frameCount <= 61 ){

			// Each frame adds 0.01 to all four corners; starting from 0.4, that takes about 60
			// frames to reach 1.0, after which the values are pinned at 1.0.
			if( scroll.alphaLeft < 1.0f) {
				scroll.alphaLeft += 0.01f;
				scroll.alphaTop += 0.01f;
				scroll.alphaRight += 0.01f;
				scroll.alphaBottom += 0.01f;
			} else {
				scroll.alphaLeft = 1.0f;
				scroll.alphaTop = 1.0f;
				scroll.alphaRight = 1.0f;
				scroll.alphaBottom = 1.0f;
			}
			//1フレーム分画像リソース読み込み
			ImageResourceTable.loadRange(ImageResourceTable.sectionRanges[frameCount - 2][0], ImageResourceTable.sectionRanges[frameCount - 2][1]);

			// タイトルスプライトのエフェクト
			if( frameCount <= 51 ){
				// Frames 2 to 51 add 0.02 each, 50 steps totalling 1.0 above the starting alpha.
				effect.alpha += 0.02f;
			}

			if( frameCount == 52 ){
				SpriteDirector.setMode(10, 10);
			}

			//アニメーションの処理
			animIndex++;
			// animIndex cycles from 0 to 31 and is halved below, so each of the 16 character
			// frames shows for two draws and the loop repeats every 32 frames.
			if( animIndex >= 32 ){
				animIndex = 0;
			}

			switch( animIndex / 2 ){
				case 0: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_0); break;
				case 1: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_1); break;
				case 2: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_2); break;
				case 3: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_3); break;
				case 4: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_4); break;
				case 5: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_5); break;
				case 6: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_6); break;
				case 7: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_7); break;
				case 8: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_8); break;
				case 9: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_9); break;
				case 10: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_10); break;
				case 11: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_11); break;
				case 12: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_12); break;
				case 13: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_13); break;
				case 14: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_14); break;
				case 15: GLSurfaceViewManager.setImageTexture(character, ImageIds.TITLE_CHARACTER_15); break;
			}

			// The title sound and looping track 30 start once, on frame 6.
			if( frameCount == 6 ){
				//startアップSE再生
				SoundManager.playTitleSound();
				//BGM追加
				SoundManager.playLoopSound(30);
			}

			//アニメーションの開始
			if( frameCount >= 11 ){
				// Slides 16 pixels per frame from frame 11: frame 11 gives x -112, frame 18 gives
				// 0 and frame 59 gives 656; the strip's visible width in baseCoords grows by the
				// same 16 pixels.
				character.x = (frameCount - 10) * 16 - 128;

				scroll.baseCoords[0] = 0;
				scroll.baseCoords[1] = 0;
				scroll.baseCoords[2] = (frameCount - 10) * 16;
				scroll.baseCoords[3] = 280;

				scroll.altCoords[0] = (frameCount - 10) * 16;
				scroll.altCoords[1] = 0;
				scroll.altCoords[2] = 1;
				scroll.altCoords[3] = 280;

				// Starting from 0 at 0.04 per frame, the strip reaches 1 after 25 frames, on frame
				// 35, and is clamped there.
				if( scroll.alpha < 1) {
					scroll.alpha += 0.04f;
					if( scroll.alpha > 1) {
						scroll.alpha = 1;
					}
				}

			}

			// Touch zones are tested on frame 16 only, and only once the link check is done. Each
			// 100 by 100 zone at the top left, top centre or top right clears the settings,
			// reloads them with its own loader, plays sound 37, resets link state and saves; with
			// a base width of 800, the centre zone spans x 350 to 450.
			if( frameCount == 16 && VideoLinks.linkCheckDone ){
				int sw = ScreenLayout.getBaseWidth();
				if( Input.isTouchedRect( 0, 0, 100, 100 ) ){
					// 初期化.
					SaveData.clearSettings();
					SaveData.loadSettings();
					// サウンド.
					SoundManager.playSound(37);
					// リンク状態初期化用.
					VideoLinks.resetState();
					SaveData.saveSettings();
				}
				if( Input.isTouchedRect(sw / 2 - 50, 0, sw / 2 + 50, 100 ) ){
					// 初期化.
					SaveData.clearSettings();
					SaveData.loadDefaultSettings();
					// サウンド.
					SoundManager.playSound(37);
					// リンク状態初期化用.
					VideoLinks.resetState();
					SaveData.saveSettings();
				}
				if( Input.isTouchedRect( sw - 100, 0, sw, 100 ) ){
					// 初期化.
					SaveData.clearSettings();
					SaveData.loadFirstRunSettings();
					// サウンド.
					SoundManager.playSound(37);
					// リンク状態初期化用.
					VideoLinks.resetState();
					SaveData.saveSettings();
				}
			}

			// タイトル消す.
			if( frameCount >= 60 ){
				character.alpha = 0;
			}
		} else if( frameCount == 62 ){
			// Frame 62 runs once: it crops the strip texture to 800 by 280, hides the strip and
			// character, starts the video links, records next mode 1 and advances the state. Later
			// frames match no branch and only update SpriteDirector.
			SpriteDirector.setMode(1, 14);

			scroll.texture.cropWidth = 800;
			scroll.texture.cropHeight = 280;
			scroll.alpha = 0;
			character.alpha = 0;

			VideoLinks.ensureStarted();
			GameController.setNextMode(1);

			GameController.advanceState();
		}

			//スプライトの更新
		SpriteDirector.update();

	}

}
