/*
 * Dialog click handler whose onClick does nothing for any button.
 */
package jp.eltebex.bluestcrestbase.charselect;

class EmptyClickListener implements android.content.DialogInterface.OnClickListener {
    public void onClick(android.content.DialogInterface dialog, int which) {
    }
}
