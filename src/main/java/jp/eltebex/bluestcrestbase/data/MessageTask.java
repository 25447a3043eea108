package jp.eltebex.bluestcrestbase.data;

import android.os.Message;

class MessageTask implements Runnable {
	public void run() {
		final Message msg = Message.obtain();
		PlaybackRecorder.handler.sendMessage(msg);
	}
}
