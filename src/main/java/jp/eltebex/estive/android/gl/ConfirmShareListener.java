/*
 * Yes-button handler of the menu's save dialog: it builds save data from the menu's host and, when
 * there is data, blocks menu input and starts the cloud save.
 */
package jp.eltebex.estive.android.gl;

import android.content.DialogInterface;

import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.util.KeyValueCodec;

class ConfirmShareListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		KeyValueCodec data = ((GooglePlayGameActivity) MenuScreen.activity).createSaveData();
		// With null data nothing is saved and dialogOpen stays false.
		if (data != null) {
			MenuScreen.dialogOpen = true;
			GooglePlayGameActivity.saveToCloud((GooglePlayGameActivity) MenuScreen.activity, data);
		}
		dialog.cancel();
	}
}
