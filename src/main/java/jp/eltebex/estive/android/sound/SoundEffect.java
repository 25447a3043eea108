package jp.eltebex.estive.android.sound;

import android.media.SoundPool;

public class SoundEffect {

	private String name;
	private SoundPool pool;
	private int streamId;
	// stream of the last play
	private int playId;
	private int resId;
	private int loaded;
	
	public SoundEffect(SoundPool pool, int streamId, int resId){
		this.streamId =	streamId;
		this.pool =	pool;
		this.resId =	resId;
		loaded = 1;
	}
	
	public void pause() {
		pool.pause(playId);
	}
	
	public void setVolume(float volume) {
		pool.setVolume(playId, volume, volume);
	}
	
	public void play(float volume, int loop) {
		playId = pool.play(streamId, volume, volume, loop, 0, 1.0f);
	}
	
	public void stop() {
		pool.stop(playId);
	}
	
	public void attach(SoundPool pool, int streamId) {
		this.streamId =	streamId;
		this.pool =	pool;
	}
	
	public void unload() {
		pool.unload(streamId);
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
