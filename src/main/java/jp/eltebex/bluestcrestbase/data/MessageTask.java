/*
 * Posts an empty message to PlaybackRecorder's handler when run.
 */
package jp.eltebex.bluestcrestbase.data;

import android.os.Message;

class MessageTask implements Runnable {
	public void run() {
		PlaybackRecorder.handler.sendMessage(Message.obtain());
	}
}
