/*
 * Handle to one sound in a SoundPool. It keeps the pool's sound id and the stream id of the latest
 * play, so pause, stop and setVolume act only on that last stream; attach rebinds it after the
 * pool is recreated.
 */
package jp.eltebex.estive.android.sound;

import android.media.SoundPool;

public class SoundEffect {

	private String name;
	private SoundPool pool;
	private int soundId;
	// stream of the last play
	private int streamId;
	private int resId;
	/**
	 * Read by SoundManager.loadSound to choose how to reload; 1 means reload from resId.
	 */
	private int loaded;
	
	public SoundEffect(SoundPool pool, int soundId, int resId){
		this.soundId =	soundId;
		this.pool =	pool;
		this.resId =	resId;
		loaded = 1;
	}
	
	public void pause() {
		pool.pause(streamId);
	}
	
	public void setVolume(float volume) {
		pool.setVolume(streamId, volume, volume);
	}
	
	public void play(float volume, int priority) {
		// Loop 0 plays once and a rate of 1.0 keeps normal speed; each play replaces the
		// remembered stream id.
		streamId = pool.play(soundId, volume, volume, priority, 0, 1.0f);
	}
	
	public void stop() {
		pool.stop(streamId);
	}
	
	/**
	 * Used after the pool is rebuilt, when the old sound id no longer exists.
	 */
	public void attach(SoundPool pool, int soundId) {
		this.soundId =	soundId;
		this.pool =	pool;
	}
	
	public void unload() {
		pool.unload(soundId);
	}
	
	public String getName() {
		return name;
	}
	
	public int getResId(){
		return resId;
	}
	
	public int getState(){
		return loaded;
	}

}
