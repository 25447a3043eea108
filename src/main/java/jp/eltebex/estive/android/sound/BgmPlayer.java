/*
 * Plays one background track through a MediaPlayer on the music stream. The constructor prepares
 * it synchronously. play resumes from the position that pause saved. When the track ends, it
 * either seeks to nextTrack (a millisecond offset) and plays again, or marks itself finished, so
 * later play calls do nothing until seekTo clears that flag.
 */
package jp.eltebex.estive.android.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class BgmPlayer implements
		MediaPlayer.OnCompletionListener{

	private MediaPlayer player;
	/**
	 * True only when the constructor's prepare succeeded; while false, play tries prepare again.
	 */
	private boolean prepared =	false;
	/**
	 * -1 means no saved position; pause stores the current millisecond offset and play seeks there
	 * before starting.
	 */
	private int position =	-1;
	public int nextTrack;
	/**
	 * Set when the track ends with no nextTrack; play returns early while it is set.
	 */
	private boolean finished =	false;

	public BgmPlayer(Context context, Uri uri, int nextTrack) {
		player =	new MediaPlayer();
		try {
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Any negative value becomes -1, so onCompletion needs only one check for "no
			// continuation".
			if(nextTrack <	0)
				this.nextTrack =	-1;
			else
				this.nextTrack =	nextTrack;
			this.player.setOnCompletionListener(this);
			player.setDataSource(context, uri);
			player.prepare();
			prepared =	true;
		}	catch (Exception e) {
			System.out.println("BGM(Raw)の読み込みに失敗");
			e.printStackTrace();
		}
	}

	public void release() {
		if(player.isPlaying())
			player.stop();
		player.release();
	}

	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public void seekTo(int msec) {
		// Clearing finished and the saved position makes the next play start from msec rather than
		// jump back to the paused spot.
		finished =	false;
		position =	-1;
		player.seekTo(msec);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void pause() {
		// The position is read even when not playing, so a later play resumes from wherever the
		// player stands.
		position =	player.getCurrentPosition();
		if(player.isPlaying())
			player.pause();
	}
	
	public void play() {
		if(player.isPlaying() ||
			finished)return;
		try {
			synchronized(this){
				if(!prepared)
					player.prepare();
				if(position != -1)
					player.seekTo(position);
				player.start();
			}
		}catch(IllegalStateException e) {
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(nextTrack != -1){
			seekTo(nextTrack);
			play();
		}else
			finished =	true;
	}
}
