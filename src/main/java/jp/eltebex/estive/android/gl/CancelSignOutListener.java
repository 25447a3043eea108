package jp.eltebex.estive.android.gl;

import android.content.DialogInterface;

/**
 * キャンセルボタンを押した時にダイアログをキャンセルします。
 */
class CancelSignOutListener implements DialogInterface.OnClickListener {

    /*
     * (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        //キャンセルする
        dialog.cancel();
    }
}
