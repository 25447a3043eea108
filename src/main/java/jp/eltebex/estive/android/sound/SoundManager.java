/*
 * Builds sound objects from app resources: music players through an android.resource URI, and
 * effects in one shared SoundPool sized by the configured stream limit. The configured counts size
 * SoundController's arrays. resetPool swaps in a fresh pool, after which effects are reloaded
 * through loadSound, which attaches their new ids.
 */
package jp.eltebex.estive.android.sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;

import java.io.IOException;

import jp.eltebex.estive.android.GameConfig;

public class SoundManager {

	private String packageName;
	private AssetManager assets;
	private Context context;

	private SoundPool soundPool;
	private int maxStreams;

	private int bgmCount;
	private int seCount;

	public SoundManager(Activity activity, GameConfig gc) {
		// While this activity is in front, hardware volume keys control the music stream that both
		// players use.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		context = activity.getApplicationContext();
		packageName = activity.getPackageName();
		assets = activity.getAssets();
		soundPool = new SoundPool(gc.maxStreams, AudioManager.STREAM_MUSIC, 0);
		maxStreams = gc.maxStreams;
		bgmCount = gc.bgmCount;
		seCount = gc.seCount;
	}
	
	public int getSeCount(){
		return seCount;
	}

	public BgmPlayer createBgm(int id, int nextTrack){
		Uri uri =
			Uri.parse("android.resource://" + packageName +"/" + id);
		BgmPlayer bp = new BgmPlayer(context, uri, nextTrack);
		return bp;
	}
	
	public SoundEffect loadSe(int id){
		int i =
		soundPool.load(context, id, 1);
		return new SoundEffect(soundPool, i, id);
	}
	
	public void loadSound(SoundEffect sound){
		// State 0 reloads from the asset named by getName, state 1 from the resource id, and any
		// other state leaves the effect unchanged.
		switch(sound.getState()){
		case 0:
			// アセットから再読み込み
			try {
				AssetFileDescriptor afd =
					assets.openFd(sound.getName());
				int i =
					soundPool.load(afd, 1);
				sound.attach(soundPool, i);
			} catch (IOException e) {
				// A failed asset open is rethrown as an unchecked exception carrying the effect's
				// name.
				throw new RuntimeException("SEの再読み込みに失敗しました。" + sound.getName());
			}
			break;
		case 1:
			// リソースから再読み込み
			int i =
				soundPool.load(context, sound.getResId(), 1);
			sound.attach(soundPool, i);
			break;
		default:
		}
	}
	
	public int getBgmCount(){
		return this.bgmCount;
	}

	/**
	 * SoundEffectの再読み込みに使用する
	 */
	public void resetPool() {
		// Releasing frees every loaded sound; existing SoundEffect objects keep the old pool until
		// attach gives them the new one.
		soundPool.release();
		soundPool = new SoundPool(this.maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	
}
