package com.alvorix.photogram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ColourPickerTest extends EditorTestBase {

    private AlertDialog dialog;
    private ViewGroup layout;

    private void open() {
        click(R.id.pick_color_btn);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        layout = (ViewGroup) shadowOf(dialog).getView();
    }

    private int shown() {
        int[] c = new int[3];
        for (int i = 0; i < 3; i++) c[i] = ((SeekBar) layout.getChildAt(i + 1)).getProgress();
        assertEquals(Color.rgb(c[0], c[1], c[2]), ((ColorDrawable) layout.getChildAt(0).getBackground()).getColor());
        return Color.rgb(c[0], c[1], c[2]);
    }

    private void choose(int r, int g, int b, int button) {
        ((SeekBar) layout.getChildAt(1)).setProgress(r);
        ((SeekBar) layout.getChildAt(2)).setProgress(g);
        ((SeekBar) layout.getChildAt(3)).setProgress(b);
        assertEquals(Color.rgb(r, g, b), shown());
        dialog.getButton(button).performClick();
        idle();
    }

    /** The picker opens on the given colour; OK hands the chosen colour on, Cancel hands nothing. */
    @Test
    public void pickerOpensOnColourOkHandsItOnCancelDoesNot() {
        mTextView text = addText().main_view;
        tap(view(R.id.color_palette));
        int before = text.getCurrentTextColor();
        open();
        assertTrue(dialog.isShowing());
        assertEquals(Color.BLUE, shown());
        choose(200, 100, 50, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(before, text.getCurrentTextColor());

        open();
        assertEquals(Color.BLUE, shown());
        choose(200, 100, 50, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.rgb(200, 100, 50), text.getCurrentTextColor());
        open();
        assertEquals(Color.rgb(200, 100, 50), shown());
    }
}
