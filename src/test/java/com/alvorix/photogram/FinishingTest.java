/*
 * Drives the editor's finishing steps through its toolbars and dialogs. Next swaps the toolbar and
 * bottom fragments for the save panel and locks sticker touch. Saving writes a PNG, and sharing
 * sends it through a chooser. The new button and the exit icon each ask first and act only on Yes.
 * The helpers read the fragment in a container, press a toolbar's navigation icon and answer the
 * dialog shown last.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FinishingTest extends EditorTestBase {

    /**
     * Returns the fragment now attached to that container, or null when there is none.
     */
    private Object fragmentIn(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Toolbar holds its navigation icon in an ImageButton child, so clicking the ImageButton
     * children presses that icon; idling afterwards lets the fragment swaps it posts finish.
     */
    private void navigation(int toolbar) {
        Toolbar bar = view(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        idle();
    }

    /**
     * Overloads the base class's answer for activity results; this one presses a button of the
     * latest AlertDialog.
     */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Next locks sticker touch and shows the save panel; the new toolbar's navigation icon brings editing back. */
    @Test
    public void nextLocksTouchUntilNavigationIcon() {
        Canvas_with_sticker sticker = addSticker(2);
        click(R.id.next_btn);
        assertTrue(fragmentIn(R.id.toolbar_container) instanceof Toolbar_Fragment_new);
        assertTrue(fragmentIn(R.id.bottom_container) instanceof Save_Product_Fragment);
        assertEquals(View.GONE, view(R.id.tools).getVisibility());
        assertFalse(sticker.hasFocus());
        // The border tagged "border" is hidden, so no sticker is shown as selected while the save
        // panel is up.
        assertEquals(View.INVISIBLE, sticker.findViewWithTag("border").getVisibility());
        // A tap during saving must not give focus back to the sticker.
        tap(sticker);
        assertFalse(sticker.hasFocus());

        // toolbar_empty_new is the toolbar Next brings in; its navigation icon restores the
        // editing fragments and the tools bar, after which a tap focuses the sticker again.
        navigation(R.id.toolbar_empty_new);
        assertTrue(fragmentIn(R.id.toolbar_container) instanceof Toolbar_Fragment_next);
        assertTrue(fragmentIn(R.id.bottom_container) instanceof noFocusFragment);
        assertEquals(View.VISIBLE, view(R.id.tools).getVisibility());
        tap(sticker);
        assertTrue(sticker.hasFocus());
    }

    /** Save writes the canvas as a PNG, says where and becomes the main bitmap; share sends it. */
    @Test
    public void savePictureThenShareIt() {
        addSticker(1);
        click(R.id.next_btn);
        click(R.id.image_btn_save_picture);
        File[] pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty PNG is expected in the pictures directory, and the toast must name
        // its full path.
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".png") && pictures[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(pictures[0].getAbsolutePath()));
        // The saved picture also becomes MainActivity's main bitmap, as wide as the canvas.
        assertEquals(canvas().getWidth(), MainActivity.getMainBitmap().getWidth());

        click(R.id.image_btn_share);
        // Share wraps an ACTION_SEND intent of type image/png in a chooser, with a content Uri
        // whose path ends in the saved file's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(pictures[0].getName()));
    }

    /** Save design says it is under development. */
    @Test
    public void saveDesignIsUnderDevelopment() {
        click(R.id.next_btn);
        click(R.id.image_btn_save_design);
        assertEquals(activity.getString(R.string.under_development_string), ShadowToast.getTextOfLatestToast());
    }

    /** The new button asks; No keeps the canvas, Yes starts a clean one. */
    @Test
    public void newProjectAsksFirst() {
        // Builds state for the reset: a sticker, a background image and a frame, then moves to the
        // save panel where the new button lives.
        addSticker(4);
        backToCanvas();
        click(R.id.background2);
        click(R.id.bgr3);
        click(R.id.frames5);
        click(R.id.frame2);
        click(R.id.next_btn);

        click(R.id.new_btn);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No keeps both children (the background image plus the sticker) and the one entry in the
        // image bitmap map.
        assertEquals(2, canvas().getChildCount());
        assertEquals(1, Empty_Canvas_Activity.getImageBitmapMap().size());

        click(R.id.new_btn);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes leaves only the background child, clears the background drawable and the bitmap map,
        // and layer 1 of the canvas foreground is a ColorDrawable.
        assertEquals(1, canvas().getChildCount());
        assertNull(((ImageView) view(R.id.background_image)).getDrawable());
        assertTrue(Empty_Canvas_Activity.getImageBitmapMap().isEmpty());
        assertTrue(((LayerDrawable) canvas().getForeground()).getDrawable(1) instanceof ColorDrawable);
    }

    /** The navigation icon asks before leaving; No stays, Yes goes to the launcher. */
    @Test
    public void exitAsksFirst() {
        // toolbar_empty is the editing toolbar; pressing its navigation icon brings up the leave
        // dialog, and No must not finish the activity.
        navigation(R.id.toolbar_empty);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        navigation(R.id.toolbar_empty);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Yes finishes the editor and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
