/*
 * Dialog button handler that only closes the dialog by cancelling it.
 */
package jp.eltebex.estive.android.gl;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
