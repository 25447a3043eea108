/*
 * Mixes the game's background music and sound effects. Callers register tracks with loadBgm and
 * loadSe, which return indices, then request playback with playBgm and playSe, which only record
 * pending state. update performs those requests and advances fades, each call counting as one
 * frame. Every effective volume is the product of a base, a category volume, the master volume and
 * a fade factor, plus crossfade weight for music. suspend and resume unload and reload the sound
 * effects and restore the music.
 */
package jp.eltebex.estive.android.sound;

import android.app.Activity;

import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.ViewIds;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;
import jp.eltebex.estive.android.util.AppInfo;

public class SoundController {

	private SoundManager manager;
	
	/**
	 * Hold the players and effects at the indices that loadBgm and loadSe return; seChannels
	 * indices also index the per-SE arrays, which are sized by the configured SE count.
	 */
	private ObjectPool bgmChannels;
	private ObjectPool seChannels;
	
	/**
	 * The track being heard; nextBgm is the one crossfading in.
	 */
	private BgmPlayer currentBgm;
	private BgmPlayer nextBgm;
	/**
	 * Index into bgmChannels that update will switch to, or -1 for none; pendingNextBgm does the
	 * same for the incoming crossfade track.
	 */
	private int pendingBgm;
	private int pendingNextBgm;
	
	// 効果音
	private boolean[] seQueued;
	/**
	 * Per-SE volume factor, set through playSe.
	 */
	private float[] seVolumes;
	/**
	 * Passed as the priority argument when update plays each SE.
	 */
	private int[] seStartValues;  
	/**
	 * Only enabled entries are reloaded by playPendingSe and after setSeActive.
	 */
	private boolean[] seEnabled;
	
	// 音量
	private float masterVolume;		// マスターボリューム(0f～1f)
	
	private float bgmVolume; 		// BGM音量(0f～1f)
	
	// BGMベース音量
	private float bgmBase;
	// 効果音ベース音量
	private float seBase;
	// 効果音音量
	private float seVolume;
	
	// フェード処理
	private boolean bgmPaused;
	private boolean sePaused;
	/**
	 * Fade multipliers for music and effects, moved toward fadeTarget by fadeStep once per update.
	 */
	private float bgmFadeVolume;
	private float seFadeVolume;
	/**
	 * Updates left in the current fade; 0 means no fade is running.
	 */
	private int fadeFrames;
	private float fadeStep;
	private float fadeTarget;
	private int fadeMode;
	
	private final static int FADE_MODE_ALL = 0;
	private final static int FADE_MODE_BGM = 1;
	private final static int FADE_MODE_SE = 2;
	
	// フェード指定値
	private final static float FADE_MAX = 1f;
	private final static int DEFAULT_FADE_FRAMES = 30;
	
	// クロスフェード用変数
	private float crossfadeStep;
	/**
	 * Weight of nextBgm from 0 to 1; currentBgm gets 1 minus this value.
	 */
	private float crossfadeProgress;
	/**
	 * Crossfade updates left, and the progress added on each one.
	 */
	private float crossfadeRemain;
	private float crossfadeRate;
	
	// ループ再生
	private boolean looping;
	
	public SoundController(Activity activity, GameConfig gc) {
		manager = new SoundManager(activity, gc);
		bgmChannels = new ObjectPool(manager.getBgmCount());
		seChannels = new ObjectPool(manager.getSeCount());
		
		seQueued = new boolean[manager.getSeCount()];
		for(int i = 0; i < seQueued.length; i++)
			seQueued[i] = false;
		seVolumes = new float[manager.getSeCount()];
		for(int i = 0; i < seVolumes.length; i++)
			seVolumes[i] = FADE_MAX;
		seStartValues = new int[manager.getSeCount()];
		for(int i = 0; i < seStartValues.length; i++)
			seStartValues[i] = 0;
		seEnabled = new boolean[manager.getSeCount()];
		for(int i = 0; i < seEnabled.length; i++)
			seEnabled[i] = true;
		currentBgm = null;
		nextBgm = null;
		pendingBgm = -1;
		pendingNextBgm = -1;
		
		// 音量設定

		this.masterVolume = FADE_MAX;		// マスターボリューム(0f～1f)		
		// Stored as integers 0 to 10 with 10 as the default, so a stored 7 becomes 0.7.
		int iBgm = ActivityLifecycle.sharedPrefs.getInt("bgmVolume", 10);
		int iSe = ActivityLifecycle.sharedPrefs.getInt("seVolume", 10);
		this.bgmVolume = (float)iBgm / (float)10;
		this.seVolume = (float)iSe / (float)10;
		
		this.bgmBase = FADE_MAX;
		this.seBase = FADE_MAX;
		
		// フェード
		
		this.bgmPaused = false;
		this.sePaused = false;
		this.fadeFrames = 0;
		bgmFadeVolume = FADE_MAX;
		crossfadeProgress = 0;
		crossfadeRemain = 0;
		seFadeVolume = 1f;
		fadeStep = FADE_MAX;
		fadeTarget = FADE_MAX;
		fadeMode = FADE_MODE_ALL;
		crossfadeStep = DEFAULT_FADE_FRAMES;
		crossfadeRate = 0f;
		
		// ループ再生
		looping = false;
		pendingNextSeek = -1;
	}

	/**
	 * Unloads every effect and rebuilds the pool, but keeps the SoundEffect objects so resume can
	 * reload them; the jingle is handled only while a menu action is pending.
	 */
	public void suspend() {
		pauseAll();
		releaseSeChannels();
		if(MenuScreen.isActionPending())
			releaseJingle();
	}

	public void resume() {
		// applyBgm runs first so any running fade or crossfade is finished before the music
		// restarts.
		applyBgm();
		playPendingSe();
		if(MenuScreen.isActionPending())
			loadJingle();
	}

	public void pauseAll() {
		if(currentBgm != null)
			currentBgm.pause();
		if(nextBgm != null)
			nextBgm.pause();
	}

	public void stopBgm() {
		if(currentBgm != null)
			currentBgm.pause();
		if(nextBgm != null)
			nextBgm.pause();
	}

	public void setPaused(boolean paused){
		bgmPaused = paused;
		if(paused){
			// 一時停止
			if(currentBgm != null)
				currentBgm.pause();
			// Pausing during a crossfade promotes the incoming track and zeroes the rate, so
			// update stops advancing the blend.
			if(nextBgm != null){
				nextBgm.pause();
				currentBgm = nextBgm;
				nextBgm = null;
				crossfadeRate = 0f;
			}
			// 再生待ち状態をクリア
			pendingBgm = -1;
			pendingNextBgm = -1;
		}else{
			// 再生開始
			if(currentBgm != null)
				currentBgm.play();
			if(nextBgm != null)
				nextBgm.play();
		}
	}

	public void release() {
		resetBgm();
		resetChannels();
	}

	/**
	 * After the list is cleared, indices returned by earlier loadBgm calls no longer refer to
	 * anything.
	 */
	public void resetBgm() {
		int l;
		l = bgmChannels.size();
		for(int i = 0; i < l; i++) {
			((BgmPlayer)bgmChannels.get(i)).release();
		}
		currentBgm = null;
		nextBgm = null;
		bgmChannels.clear();
	}

	public int loadBgm(int resId){
		return loadBgm(resId, -1);
	}
	
	private void releaseSeChannels() {
		
		int l, i;
		
		l = seChannels.size();
		
		for(i = 0; i < l; i++)
			((SoundEffect)seChannels.get(i)).unload();
		
		// The pool is recreated only when at least one effect was unloaded.
		if(l != 0)
			manager.resetPool();

	}
	
	/**
	 * Reloads each enabled effect into the current pool; manager.loadSound rebinds its sound id.
	 */
	private void playPendingSe() {
		
		int l = seChannels.size();
		for(int i = 0; i < l; i++){
			if(seEnabled[i]){
				SoundEffect sound = (SoundEffect)seChannels.get(i);
				manager.loadSound(sound);
			}
		}
	}
	
	public void loadJingle() {
		jingle = manager.loadSe(ViewIds.jingle);
	}

	public void releaseJingle() {
		if(jingle != null){
			jingle.unload();
			jingle = null;
		}
	}

	public void playJingle(){
		if(jingle != null){
			// Pausing the previous stream first restarts the jingle rather than layering a second
			// copy.
			jingle.pause();
			jingle.play(seBase * seVolume * masterVolume * seFadeVolume, 0);
		}
	}
	
	/**
	 * Unlike releaseSeChannels, this empties the list, so earlier SE indices become invalid;
	 * volumes, queue flags and enable flags go back to defaults.
	 */
	public void resetChannels() {
		int i, l;
		l = seChannels.size();
		
		for(i = 0; i < l; i++){
			((SoundEffect)seChannels.get(i)).unload();
		}
		
		for(i = 0; i < seVolumes.length; i++)
			seVolumes[i] = FADE_MAX;
		for(i = 0; i < seQueued.length; i++)
			seQueued[i] = false;
		for(i = 0; i < seEnabled.length; i++)
			seEnabled[i] = true;
		
		seChannels.clear();
		if(l != 0)
			manager.resetPool();
	}

	/**
	 * The order is: crossfade step, fade step, push volumes if either stepped, switch to pending
	 * music, then fire queued effects.
	 */
	public void update() {
		
		// クロスフェード処理
		boolean crossfading = false;
		// Example: a rate of 0.1 with 10 frames remaining reaches progress 1.0 after ten updates.
		if(nextBgm != null && crossfadeRemain != 0f){
			
			crossfadeProgress += crossfadeRate;
			crossfadeRemain--;
			// Progress is clamped to exactly 1 when frames run out or it overshoots, which lets
			// the completion check below fire.
			if(crossfadeRemain == 0 || crossfadeProgress > 1f)
				crossfadeProgress = 1f;

			crossfading = true;
		}
		
		// フェード部分処理
		if(fadeFrames > 0) {
			crossfading = true;
			fadeFrames--;
			// The last frame snaps to fadeTarget instead of adding a step, so float drift cannot
			// leave the level short of it.
			if(fadeFrames == 0){
				// 終了
				switch(fadeMode){
				case FADE_MODE_ALL:
					bgmFadeVolume = fadeTarget;
					seFadeVolume = fadeTarget;
					break;
				case FADE_MODE_BGM:
					bgmFadeVolume = fadeTarget;
					break;
				case FADE_MODE_SE:
					seFadeVolume = fadeTarget;
					break;
				}
			}else{
				switch(fadeMode){
				case FADE_MODE_ALL:
					bgmFadeVolume += fadeStep;
					seFadeVolume += fadeStep;
					break;
				case FADE_MODE_BGM:
					bgmFadeVolume += fadeStep;
					break;
				case FADE_MODE_SE:
					seFadeVolume += fadeStep;
					break;
				}
			}
		}

		// フェードやクロスフェードで音量を変化させる場合・・・
		if(crossfading) {
			
			if(currentBgm != null){
				float bv = (bgmBase * bgmVolume * masterVolume * bgmFadeVolume * (FADE_MAX - crossfadeProgress));
				// Any non-positive product is sent as zero.
				if(bv <= 0.0f){
					currentBgm.setVolume(0f);
				}else{
					currentBgm.setVolume(bv);
				}
			}
			
			// pendingNextBgm being -1 means update has already set nextBgm up.
			if(nextBgm != null && pendingNextBgm == -1) {
				float bv = (bgmBase * bgmVolume * masterVolume * bgmFadeVolume * crossfadeProgress);
				// At progress 1 the outgoing track is paused and the incoming one is promoted at
				// full weight.
				if(crossfadeProgress >= FADE_MAX){
					// クロスフェード完了
					currentBgm.pause();
					currentBgm = nextBgm;
					nextBgm = null;
					crossfadeProgress = 0f;
					crossfadeRemain = 0f;
					currentBgm.setVolume(bv);
				}else{
					nextBgm.setVolume(bv);
				}
			}
			
			// とりあえず再生しているSEはすべて音量変えとくか
			int l = seChannels.size();
			// Each effect's volume applies only to the stream of its last play.
			for(int i = 0; i < l; i++) {
				((SoundEffect)seChannels.get(i)).setVolume(seBase * seVolumes[i] * seVolume * masterVolume * seFadeVolume);
			}
		}
		
		if(!bgmPaused){
			
			// 再生待ちのBGMに切り替え
			if(pendingBgm != -1) {
				if(currentBgm != null)
					currentBgm.pause();
				currentBgm = (BgmPlayer)bgmChannels.get(pendingBgm);
				// pendingSeek is a millisecond offset; -1 leaves the position alone.
				if(pendingSeek != -1){
					currentBgm.seekTo(pendingSeek);
					pendingSeek = -1;
				}
				currentBgm.setLooping(looping);
				currentBgm.setVolume(bgmBase * bgmVolume * masterVolume * bgmFadeVolume);
				// The track is selected and its volume set either way, but it is only started when
				// AppInfo.mode is 0.
				if(AppInfo.mode == 0)
					currentBgm.play();
				pendingBgm = -1;
			}
	
			// 次のBGMを準備
			if(pendingNextBgm != -1) {
				nextBgm =
					(BgmPlayer)bgmChannels.get(pendingNextBgm);
				nextBgm.setLooping(looping);
				// The incoming track starts at the current crossfade weight, which is 0 right
				// after resetFade.
				float bv = (bgmBase * bgmVolume * masterVolume * bgmFadeVolume * crossfadeProgress);
				nextBgm.setVolume(bv);
				if(pendingNextSeek != -1){
					nextBgm.seekTo(pendingNextSeek);
					pendingNextSeek = -1;
				}
				if(AppInfo.mode == 0)
					nextBgm.play();
				pendingNextBgm = -1;
			}
		}
		
		// SE再生
		if(!sePaused){
			int l = seChannels.size();
			for(int i = 0; i < l; i++) {
				// Each queued effect plays once; the flag is cleared even when mode blocks
				// playback, so requests do not pile up.
				if(seQueued[i]) {
					SoundEffect sound = (SoundEffect)seChannels.get(i);
					if(AppInfo.mode == 0){
						sound.play(seBase * seVolumes[i] * seVolume * masterVolume * seFadeVolume, seStartValues[i]);
					}
					// 再生リクエストは解除
					seQueued[i] = false;
				}
			}
		}	// SE再生処理
	}

	/**
	 * Returns the new effect's index; an sp of -1 keeps the existing priority, which starts at 0.
	 */
	public int loadSe(int resId, int sp) {
		SoundEffect se = manager.loadSe(resId);
		int j = seChannels.size();
		seChannels.add(se);
		// 置き換わる値の場合だけ設定
		// -1は置き換わらない値とする。
		if(sp >= 0)
			seStartValues[j] = sp;
		return j;
	}

	public void setSeVolume(int no, float volume) {
		if(no < 0 || no >= seChannels.size())return;
		// An out-of-range volume is ignored and the previous value stays.
		if(volume < 0f || volume > 1f)
			return;
		this.seVolumes[no] = volume;
	}

	public boolean setSeActive(int no, boolean enabled) {
		if(no < 0 || no >= seEnabled.length)
			return false;
		seEnabled[no] = enabled;
		// Enabling reloads the sound into the pool; disabling only stops later reloads.
		if(enabled){
			SoundEffect sound = (SoundEffect)seChannels.get(no);
			manager.loadSound(sound);
		}
		return true;
	}

	public int loadBgm(int index, int nextTrack) {
		
		// The player is created and prepared immediately; the returned index is what playBgm
		// expects.
		BgmPlayer bp = manager.createBgm(index, nextTrack);
		bp.setLooping(looping);
		
		int j = bgmChannels.size();
		bgmChannels.add(bp);
		return j;
	}

	public void setBgmLooping(boolean looping) {
		// The field is also applied to players in loadBgm and update, so tracks set up later pick
		// it up.
		this.looping = looping;
		if(currentBgm != null)
			currentBgm.setLooping(looping);
		else if(nextBgm != null)
			nextBgm.setLooping(looping);
	}
	
	public void setBgmBase(float base){
		if(base < 0f || base > 1f)
			return;
		bgmBase = base;
		
		// The change is applied at once only when a single track is playing; during a crossfade,
		// update's volume step uses it.
		if(currentBgm != null && nextBgm == null){
			if(currentBgm.isPlaying())
				currentBgm.setVolume(bgmBase * bgmVolume * masterVolume * bgmFadeVolume);
		}
	}
	
	public float getBgmBase(){
		return bgmBase;
	}

	public void setSeBase(float base){
		if(base < 0f || base > 1f)
			return;
		seBase = base;
	}
	
	public void setBgmVolume(float volume) {
		if(volume < 0f || volume > 1f)
			return;
		bgmVolume = volume;
		if(currentBgm != null && nextBgm == null){
			if(currentBgm.isPlaying())
				currentBgm.setVolume(bgmBase * bgmVolume * masterVolume * bgmFadeVolume);
		}
	}

	public void setSeVolume(float volume) {
		if(volume < 0f || volume > 1f)
			return;
		// Takes effect on the next play or fade step, not on streams already sounding.
		seVolume = volume;
	}

	public void setMasterVolume(float volume) {
		if(volume < 0f || volume > 1f)
			return;
		// Music is not updated here; the new master value is used at the next volume computation.
		masterVolume = volume;
	}

	public void playSe(int no, float volume) {
		if(no < 0 || no > seQueued.length - 1)
			return;
		// The effect is queued even if the volume was out of range, and it then plays at its
		// previous volume.
		setSeVolume(no, volume);
		seQueued[no] = true;
	}

	public void stopSe(int no) {
		if(no < 0 || no >= seChannels.size())
			return;
		// Clears any queued request, then stops the stream from the last play.
		seQueued[no] = false;
		((SoundEffect)seChannels.get(no)).stop();
	}

	/** Pauses (false) or resumes (true) the BGM and the SE. */
	public void setEnabled(boolean enabled) {
		// setPaused(true) also drops pending music requests.
		setPaused(!enabled);
		sePaused = !enabled;
	}

	/**
	 * 
	 * フェード処理開始
	 * 
	 * @param sv	初期値
	 * @param ev	終了値
	 * @param frames フレームカウント
	 * @param mode	フェードモード
	 * 
	 */
	public void fadeBgm(float sv, float ev, int frames, int mode) {
		// Frames must be 1 to 1000 and both levels 0 to 1; an invalid call leaves any running fade
		// untouched.
		if(frames < 1 || frames > 1000)return;
		if(sv < 0f || sv > 1f)return;
		if(ev < 0f || ev > 1f)return;
		fadeFrames = frames;
		// Example: sv 1, ev 0 and 30 frames give a step of about -0.0333, with the final frame
		// snapping to 0.
		fadeStep = (ev - sv) / frames;
		fadeTarget = ev;
		// Mode values other than BGM and SE fade both categories.
		switch(mode){
		case FADE_MODE_BGM:
			fadeMode = mode;
			bgmFadeVolume = sv;
			break;
		case FADE_MODE_SE:
			fadeMode = mode;
			seFadeVolume = sv;
			break;
		default:
			fadeMode = FADE_MODE_ALL;
			bgmFadeVolume = sv;
			seFadeVolume = sv;
		}
	}
	
	public void resetFade(){
		fadeFrames = 0;
		fadeMode = FADE_MODE_ALL;
		bgmFadeVolume = FADE_MAX;
		seFadeVolume = FADE_MAX;
		crossfadeProgress = 0f;
	}

	private int pendingSeek;
	private SoundEffect jingle;
	private int pendingNextSeek;
	
	/**
	 * @param sp  開始位置（msecで指定）
	 */
	public void playBgm(int track_nl, int sp) {
		// a new BGM starts at full volume, after any fade-out
		resetFade();
		// Only the index is recorded; update performs the switch and the seek.
		pendingBgm = track_nl;
		pendingSeek = sp;
		// Any track that was crossfading in is dropped along with its pending request.
		if(nextBgm != null){
			nextBgm.pause();
			nextBgm = null;
			pendingNextBgm = -1;
		}
	}

	/**
	 * Finishes any fade or crossfade at once, pushes the resulting volume to the current track,
	 * and starts it unless music is paused.
	 */
	public void applyBgm() {
		
		// フェードと、クロスフェード処理
		// マスタボリューム・BGMボリュームの変更に伴う値の変更を合わせて反映
		if(fadeFrames != 0){
			// フェード完了
			fadeFrames = 0;
			// Only the music fade factor is snapped here; the SE factor keeps its current value.
			bgmFadeVolume = fadeTarget;
		}
		if(nextBgm != null){
			if(crossfadeRemain != 0f){
				// クロスフェード完了
				crossfadeRemain = 0f;
				crossfadeProgress = 0f;
				// With progress reset to 0, the promoted track gets full weight (1 minus 0).
				currentBgm = nextBgm;
			}
		}
		if(currentBgm != null){
			float bv = (bgmBase * bgmVolume * masterVolume * bgmFadeVolume * (FADE_MAX - crossfadeProgress));
			if(bv <= 0f)
				currentBgm.setVolume(0f);
			else
				currentBgm.setVolume(bv);
			if(!bgmPaused)
				currentBgm.play();
		}
	}
	
}
