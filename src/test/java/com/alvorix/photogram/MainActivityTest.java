/*
 * Runs the launcher and the editor side by side. The launcher starts with no main bitmap, and its
 * new-canvas button sends an intent for Empty_Canvas_Activity. That intent starts the editor,
 * where Next and save picture set the main bitmap. The launcher, taken through stop and restart,
 * then shows that bitmap in both panes.
 */
package com.alvorix.photogram;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher shows both panes, empty before the first save, and opens a new canvas; after a save both show it. */
    @Test
    public void launcherShowsPanesAndTheLastSavedPicture() {
        // The main bitmap is static and may still hold a save from another test, so it is cleared
        // first.
        MainActivity.setMainBitmap(null);
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = launcher.get();
        assertNull(shown(main, R.id.main_image));
        assertNull(shown(main, R.id.main_image_pic));

        main.findViewById(R.id.new_canvas_btn).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Empty_Canvas_Activity.class.getName(), editor.getComponent().getClassName());

        Empty_Canvas_Activity canvas = Robolectric.buildActivity(Empty_Canvas_Activity.class, editor).setup().get();
        canvas.findViewById(R.id.next_btn).performClick();
        canvas.findViewById(R.id.image_btn_save_picture).performClick();
        // The panes are checked only after a full stop and restart, so the launcher must pick up
        // the new bitmap during that cycle and show the same object in both.
        launcher.pause().stop().restart().start().resume();
        assertNotNull(MainActivity.getMainBitmap());
        assertSame(MainActivity.getMainBitmap(), shown(main, R.id.main_image));
        assertSame(MainActivity.getMainBitmap(), shown(main, R.id.main_image_pic));
    }

    /**
     * Reads the bitmap of a pane's BitmapDrawable; the empty checks above need that drawable to be
     * present with no bitmap set.
     */
    private static Bitmap shown(MainActivity main, int pane) {
        return ((BitmapDrawable) ((ImageView) main.findViewById(pane)).getDrawable()).getBitmap();
    }
}
