/*
 * Handles a message by copying PlaybackRecorder's recorded input buffer into fifteen strings and
 * joining its saved slots into one backup text. It then posts these as a UTF-8 form, together with
 * the route, stage, nine saved stat values and three SaveData times. A toast shows the HTTP status
 * code of the reply. A failure while building the data or encoding the form disables the recorder
 * and sends nothing, and the end of the send path disables it too.
 */
package jp.eltebex.bluestcrestbase.data;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class ReportUploadHandler extends Handler {
	public void handleMessage(final Message msg) {

		// ---------------------------------------------
		// データベースに送信
		// ---------------------------------------------

		// バッファを配列に保存
		final StringBuffer[][] workbuf = new StringBuffer[3][5];
		String backup;
		try {

			// PlaybackRecorder.buffer must hold at least 3 rows of 9000 entries, each with 5
			// columns; otherwise the exception is caught below and the upload is abandoned.
			for (int i = 0; i < 9000; i++) {
				for (int j = 0; j < 3; j++) {
					// The buffers are created only on the first pass, so later passes append to
					// the same five per row. Values are concatenated with no separator; for
					// example, entries 1, 0, 1 become "101".
					if (i == 0) {
						workbuf[j][0] = new StringBuffer();
						workbuf[j][1] = new StringBuffer();
						workbuf[j][2] = new StringBuffer();
						workbuf[j][3] = new StringBuffer();
						workbuf[j][4] = new StringBuffer();
					}
					workbuf[j][0].append(PlaybackRecorder.buffer[j][i][0]);
					workbuf[j][1].append(PlaybackRecorder.buffer[j][i][1]);
					workbuf[j][2].append(PlaybackRecorder.buffer[j][i][2]);
					workbuf[j][3].append(PlaybackRecorder.buffer[j][i][3]);
					workbuf[j][4].append(PlaybackRecorder.buffer[j][i][4]);
				}

			}

			// バックアップメッセージ
			backup = "";
			// Saved slots are joined in order, with no separator, into the backupMes value.
			for (int i = 0, n = PlaybackRecorder.savedSlots.length; i < n; i++)
				backup += PlaybackRecorder.savedSlots[i];

		} catch (Exception e) {
			e.printStackTrace();
			PlaybackRecorder.setEnabled(false);
			return;
		}

		// 送信
		URI uri = null;
		try {
			uri = new URI("http://replay.example/db/send.php");
		} catch (URISyntaxException e) {
		}
		HttpPost post = new HttpPost(uri);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The user name and user id are always sent as "-".
		params.add(new BasicNameValuePair("userName", "-"));
		params.add(new BasicNameValuePair("userId", "-"));
		params.add(new BasicNameValuePair("routeNo", String.valueOf(SaveData.getPlayRoute())));
		params.add(new BasicNameValuePair("stageNo", String.valueOf(SaveData.getPlayStage())));
		params.add(new BasicNameValuePair("act01Input0", workbuf[0][0].toString()));
		params.add(new BasicNameValuePair("act01Input1", workbuf[0][1].toString()));
		params.add(new BasicNameValuePair("act01Input2", workbuf[0][2].toString()));
		params.add(new BasicNameValuePair("act01Input3", workbuf[0][3].toString()));
		params.add(new BasicNameValuePair("act01InputF", workbuf[0][4].toString()));
		params.add(new BasicNameValuePair("act02Input0", workbuf[1][0].toString()));
		params.add(new BasicNameValuePair("act02Input1", workbuf[1][1].toString()));
		params.add(new BasicNameValuePair("act02Input2", workbuf[1][2].toString()));
		params.add(new BasicNameValuePair("act02Input3", workbuf[1][3].toString()));
		params.add(new BasicNameValuePair("act02InputF", workbuf[1][4].toString()));
		params.add(new BasicNameValuePair("act03Input0", workbuf[2][0].toString()));
		params.add(new BasicNameValuePair("act03Input1", workbuf[2][1].toString()));
		params.add(new BasicNameValuePair("act03Input2", workbuf[2][2].toString()));
		params.add(new BasicNameValuePair("act03Input3", workbuf[2][3].toString()));
		params.add(new BasicNameValuePair("act03InputF", workbuf[2][4].toString()));
		params.add(new BasicNameValuePair("forceLevelN", String.valueOf(PlaybackRecorder.savedStat1)));
		params.add(new BasicNameValuePair("forceLevelG", String.valueOf(PlaybackRecorder.savedStat2)));
		params.add(new BasicNameValuePair("forceLevelR", String.valueOf(PlaybackRecorder.savedStat3)));
		params.add(new BasicNameValuePair("forceLevelB", String.valueOf(PlaybackRecorder.savedStat4)));
		params.add(new BasicNameValuePair("forceLevelS", String.valueOf(PlaybackRecorder.savedStat5)));
		params.add(new BasicNameValuePair("selectForceG", String.valueOf(PlaybackRecorder.savedStat6)));
		params.add(new BasicNameValuePair("selectForceYR", String.valueOf(PlaybackRecorder.savedStat7)));
		params.add(new BasicNameValuePair("selectForceB", String.valueOf(PlaybackRecorder.savedStat8)));
		params.add(new BasicNameValuePair("selectForceP", String.valueOf(PlaybackRecorder.savedStat9)));
		params.add(
				new BasicNameValuePair("act01Time", String.valueOf(SaveData.getTimeRecordStart())));
		params.add(new BasicNameValuePair("act02Time", String.valueOf(SaveData.getLastSyncTime())));
		params.add(
				new BasicNameValuePair("act03Time", String.valueOf(SaveData.getLastUpdateTime())));
		params.add(new BasicNameValuePair("backupMes", backup));
		try {
			// If the UTF-8 charset is rejected, recording is disabled and no request is made.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			PlaybackRecorder.setEnabled(false);
			return;
		}
		HttpClient httpClient = new DefaultHttpClient();
		try {
			final HttpResponse httpRes = httpClient.execute(post);
			// The status code is shown as returned, whatever its value; there is no check for
			// success.
			Toast.makeText(GameController.getAppContext(),
					"リプレイデータを送信しました。(" + httpRes.getStatusLine().getStatusCode() + ")",
					Toast.LENGTH_LONG).show();
			PlaybackRecorder.setEnabled(false);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down in finally releases the client's connections whether or not execute
			// succeeded.
			httpClient.getConnectionManager().shutdown();
		}

		PlaybackRecorder.setEnabled(false);
	}
}
