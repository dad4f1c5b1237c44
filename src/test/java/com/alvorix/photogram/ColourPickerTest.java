/*
 * Checks the text colour picker of a focused text sticker: it opens on blue, Cancel leaves the
 * text colour as it was, OK applies the colour the picker showed as new, and the next opening
 * starts from that colour.
 */
package com.alvorix.photogram;

import android.content.DialogInterface;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class ColourPickerTest extends EditorTestBase {

    private static final int OLD_COLOUR = yuku.ambilwarna.R.id.ambilwarna_oldColor;

    /** The picker opens on the given colour; OK hands the chosen colour on, Cancel hands nothing. */
    @Test
    public void pickerOpensOnColourOkHandsItOnCancelDoesNot() {
        mTextView text = addText().main_view;
        tap(view(R.id.color_palette));
        int before = text.getCurrentTextColor();
        // The middle hue at full saturation and value differs from blue, so a Cancel that applied
        // anything would show up in the text colour.
        int chosen = pickColour(R.id.pick_color_btn, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.BLUE, shownColour(OLD_COLOUR));
        assertNotEquals(Color.BLUE, chosen);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, text.getCurrentTextColor());

        chosen = pickColour(R.id.pick_color_btn, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLUE, shownColour(OLD_COLOUR));
        assertEquals(chosen, text.getCurrentTextColor());
        click(R.id.pick_color_btn);
        assertEquals(chosen, shownColour(OLD_COLOUR));
    }
}
