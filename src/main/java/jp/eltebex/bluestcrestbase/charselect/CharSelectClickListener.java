/*
 * Reads the dialog's text field when a button is pressed. Any of five exact spellings turns
 * character select mode on, "non" turns it off and resets the life bonus step to 0, and both show
 * a long toast. Other text does nothing.
 */
package jp.eltebex.bluestcrestbase.charselect;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import jp.eltebex.bluestcrestbase.GameController;

class CharSelectClickListener implements DialogInterface.OnClickListener {

    private final EditText edit;

    CharSelectClickListener(EditText edit) {
        this.edit = edit;
    }

    public void onClick(DialogInterface dialog, int which) {
        String code = edit.getText().toString();
        // Matching is exact, so any other capitalization does nothing.
        if (code.equals("Latis") || code.equals("latis") || code.equals("LATIS")
                || code.equals("ラティス") || code.equals("らてぃす")) {
            SaveData.setCharacterSelect(1);
            Toast.makeText(GameController.getAppContext(), "Start Character Select Mode", Toast.LENGTH_LONG).show();
        }
        if (code.equals("non")) {
            SaveData.setCharacterSelect(0);
            SaveData.setLifeBonusStep(0);
            Toast.makeText(GameController.getAppContext(), "End Character Select Mode", Toast.LENGTH_LONG).show();
        }
    }
}
