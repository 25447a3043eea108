/*
 * Yes-button handler of the menu's sign-out dialog: it blocks menu input through dialogOpen, calls
 * connect on the menu's host, then closes the dialog.
 */
package jp.eltebex.estive.android.gl;

import android.content.DialogInterface;

import jp.eltebex.estive.android.GooglePlayGameActivity;

class ConfirmSignOutListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MenuScreen.dialogOpen = true;
		
		GooglePlayGameActivity.connect((GooglePlayGameActivity) MenuScreen.activity);
		
		dialog.cancel();
	}
}
