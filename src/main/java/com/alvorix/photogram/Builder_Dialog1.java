/*
 * Shows an alert dialog holding one edit field, inflated from a layout and filled from
 * Empty_Canvas_Activity.text_to_edit; OK copies the field's text into the main view of the focused
 * text sticker, and Cancel closes it with no change.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

/**
 * Edits the focused text sticker's text, opening with the text that put_Text handed to the editor.
 */
public class Builder_Dialog1 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = (EditText) getActivity().getLayoutInflater().inflate(R.layout.edit_text_inside_the_builder, null);
        // The text is read once, when the dialog is built, so put_Text has to run before the
        // dialog is shown.
        editText.setText(Empty_Canvas_Activity.text_to_edit);
        return new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK needs the focused sticker to be a Canvas_Width_Textview, because the
                    // result of getFocusedTextView is cast to it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view.setText(editText.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
