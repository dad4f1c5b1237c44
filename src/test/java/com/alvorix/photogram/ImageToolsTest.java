/*
 * Exercises the four pages a focused image sticker shows: adjust, opacity, blending and filters.
 * The crop checks read CropView's static frame rectangle, which changes only when the view draws.
 * For that reason the helpers draw CropView onto a throwaway canvas before reading it and after
 * each move or lift. CropView's static flags for oval and fixed ratio outlive a dialog, so
 * cropFrameAndDone resets them before it starts and later relies on the ratio box staying ticked
 * for a second image.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ImageToolsTest extends EditorTestBase {

    /**
     * CropView of the open crop dialog; openCrop sets it, and frame and touch need it.
     */
    private CropView cv;

    private static ImageView image(My_Sticker s) {
        return (ImageView) s.getMain_view();
    }

    private static Bitmap bitmap(My_Sticker s) {
        return ((BitmapDrawable) image(s).getDrawable()).getBitmap();
    }

    private static Object tag(My_Sticker s) {
        return s.getMain_view().getTag();
    }

    private Object bottom() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_container);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The crop frame as CropView draws it now. */
    private RectF frame() {
        // A 1x1 bitmap is enough for CropView's draw to recompute the static rectangle; the copy
        // keeps this reading from changing on the next draw.
        cv.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return new RectF(CropView.getRectF0());
    }

    /** A finger on the crop dialog's image; CropView redraws after each move and the lift, as invalidate asks. */
    private void touch(float... xy) {
        long t = SystemClock.uptimeMillis();
        // Sends the same down, moves and up sequence as drag, but to the dialog's image_source
        // view and without idling the main looper.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0);
            dialog().findViewById(R.id.image_source).dispatchTouchEvent(e);
            e.recycle();
            // The down event needs no draw; drawing after each move and the lift lets the next
            // event see the frame as the view left it.
            if (i > 0) frame();
        }
    }

    private void assertFrame(float l, float t, float r, float b) {
        RectF f = frame();
        // A tolerance of one pixel absorbs float rounding in the frame's edges.
        assertArrayEquals(new float[]{l, t, r, b}, new float[]{f.left, f.top, f.right, f.bottom}, 1);
    }

    private void openCrop() {
        tap(view(R.id.adjust_img));
        click(R.id.crop_image_view);
        // CropView is the second child of image_source's parent in the crop dialog.
        cv = (CropView) ((ViewGroup) dialog().findViewById(R.id.image_source).getParent()).getChildAt(1);
    }

    /** Crop frame moves, resizes by its corners within the image and its minimum, oval and fixed ratio; Back keeps the image, Done crops it; a next image with the box still ticked gets its own square frame, whose corner follows the finger. */
    @Test
    public void cropFrameAndDone() throws Exception {
        // Both flags are static and carry over from other tests; clearing them makes the first
        // frame a plain rectangle with a free ratio.
        CropView.isChecked = false;
        CropView.isOvale = false;
        Canvas_with_sticker s = addSticker(1);
        Bitmap original = bitmap(s);
        openCrop();
        // Back (the negative button) keeps the same sticker and the same bitmap object.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertSame(s, lastSticker());
        assertSame(original, bitmap(s));

        tap(view(R.id.opacity_img));
        // Minus lowers the alpha to 254, so the cropped sticker can be checked for carrying the
        // alpha over.
        click(R.id.image_opacity_minus);
        openCrop();
        int side = CropDialog.getBlend_bsource().getWidth();
        // This source is 640 px wide, and the first frame covers the middle half: 160 to 480 on
        // each axis.
        assertEquals(640, side);
        assertFrame(160, 160, 480, 480);
        // A drag from inside the frame by -79 moves the whole frame: 160 - 79 = 81 and 480 - 79 =
        // 401.
        touch(320, 320, 241, 241, 241, 241);
        assertFrame(81, 81, 401, 401);
        // A further -157 would put the left edge at -76, so the move stops at the image's edge and
        // the 320 px frame lands at 0 to 320.
        touch(320, 320, 163, 163, 163, 163);
        assertFrame(0, 0, 320, 320);
        // A touch near the top-left corner resizes instead: the corner follows the finger from
        // 10,10 to 40,30 to land at 30,20, while the opposite corner stays at 320,320.
        touch(10, 10, 40, 30, 40, 30);
        assertFrame(30, 20, 320, 320);
        // Switching to oval keeps the same frame.
        dialog().findViewById(R.id.rbtn_ovale).performClick();
        assertTrue(CropView.isIsOvale());
        assertFrame(30, 20, 320, 320);
        // Each pass drags the bottom-right corner in by a quarter of the frame's size; the frame
        // must end no smaller than a quarter of the image side and must not leave the image.
        for (int i = 0; i < 4; i++) {
            RectF f = frame();
            touch(f.right - 1, f.bottom - 1, f.right - f.width() / 4 + 1, f.bottom - f.height() / 4 + 1, f.right - f.width() / 4 + 1, f.bottom - f.height() / 4 + 1);
        }
        RectF f = frame();
        assertTrue(f.toString(), f.width() >= side / 4 - 1 && f.height() >= side / 4 - 1 && f.left >= 0 && f.top >= 0);
        // Ticking the ratio box makes a later corner drag give a square frame, within one pixel,
        // under half the image side.
        dialog().findViewById(R.id.checkbox_ratio).performClick();
        idle();
        touch(170, 170, 190, 175, 190, 175);
        f = frame();
        assertEquals(f.width(), f.height(), 1);
        assertTrue(f.width() < side / 2);
        // Done removes the sticker and adds a new Canvas_Width_Image with the same tag, alpha 254
        // and a bitmap the size of the frame.
        press(DialogInterface.BUTTON_POSITIVE);
        Canvas_Width_Image cropped = lastSticker();
        assertNull(s.getParent());
        assertEquals(tag(s), tag(cropped));
        assertEquals(254, image(cropped).getImageAlpha());
        assertEquals((int) f.width() + "x" + (int) f.height(), bitmap(cropped).getWidth() + "x" + bitmap(cropped).getHeight());

        backToCanvas();
        click(R.id.canvas1);
        // Adds a 300x200 gallery image through item 1 (Gallery) of the add-image dialog.
        answer(choose(R.id.imageButton_image, 1), picked(300, 200));
        openCrop();
        assertTrue(((CheckBox) dialog().findViewById(R.id.checkbox_ratio)).isChecked());
        // With the box still ticked, the new frame is a centred square half the shorter side: side
        // 100, left (300 - 100) / 2 = 100, top (200 - 100) / 2 = 50.
        assertFrame(100, 50, 200, 150);
        // Moving the top-left corner by +10,+10 shrinks the square to 90.
        touch(101, 51, 111, 61, 111, 61);
        assertFrame(110, 60, 200, 150);
        // Over this stepped drag the corner stops at 150,100 although the finger ends at 156,106,
        // leaving a 50 px square.
        touch(111, 61, 130, 80, 146, 96, 156, 106, 156, 106);
        assertFrame(150, 100, 200, 150);
        press(DialogInterface.BUTTON_POSITIVE);
        // Done crops exactly that 50x50 square.
        assertEquals("50x50", bitmap(lastSticker()).getWidth() + "x" + bitmap(lastSticker()).getHeight());
    }

    /** A focused image shows the image tools, their icons switch pages, back returns to the canvas tools. */
    @Test
    public void imageToolsFollowFocus() {
        Canvas_with_sticker s = addSticker(1);
        assertTrue(bottom() instanceof ImageView_Focus_Fragment);
        // Each row pairs a page's icon with a view found only on that page; the pages are visited
        // from last to first.
        int[][] pages = {{R.id.adjust_img, R.id.crop_image_view}, {R.id.opacity_img, R.id.image_opacity_seekBar},
                {R.id.blending_img, R.id.porter_duff_spinner}, {R.id.filters_img, R.id.filter0}};
        for (int i = 3; i >= 0; i--) {
            tap(view(pages[i][0]));
            assertEquals(i, Empty_Canvas_Activity.getViewPager().getCurrentItem());
            assertNotNull(view(pages[i][1]));
        }
        // Back drops focus and swaps the bottom fragment and the pager adapter for the canvas
        // ones; tapping the sticker swaps them back.
        click(R.id.back_in_img_focus);
        assertFalse(s.hasFocus());
        assertTrue(bottom() instanceof noFocusFragment);
        assertTrue(Empty_Canvas_Activity.getViewPager().getAdapter() instanceof FragmentsAdapter_Super_Canvas_Focus);
        tap(s);
        assertTrue(bottom() instanceof ImageView_Focus_Fragment);
        assertTrue(Empty_Canvas_Activity.getViewPager().getAdapter() instanceof FragmentsAdapter_ImageView_Focus);
    }

    /** Flip X, flip Y, rotate by 90, duplicate with image and state, bring to front. */
    @Test
    public void adjustFlipsRotatesDuplicatesAndBringsToFront() {
        Canvas_with_sticker s = addSticker(1);
        tap(view(R.id.opacity_img));
        click(R.id.image_opacity_minus);
        tap(view(R.id.adjust_img));
        click(R.id.flipx_image_view);
        click(R.id.flipy_image_view);
        click(R.id.rotate_image_view);
        // The duplicate must copy the flips, the rotation and the alpha, share the same bitmap
        // object, and get its own tag; the alpha map holds 254 under both tags.
        click(R.id.duplicate_image);
        Canvas_with_sticker copy = lastSticker();
        assertNotSame(s, copy);
        assertTrue(copy.hasFocus());
        assertNotEquals(tag(s), tag(copy));
        for (My_Sticker m : new My_Sticker[]{s, copy}) {
            assertEquals("180.0 180.0 90.0 254", image(m).getRotationX() + " " + image(m).getRotationY() + " " + m.getRotation() + " " + image(m).getImageAlpha());
            assertEquals(254, (int) Empty_Canvas_Activity.getAlphaMap().get(tag(m)));
        }
        assertSame(bitmap(s), bitmap(copy));
        assertSame(Empty_Canvas_Activity.getImageBitmapMap().get(tag(s)), Empty_Canvas_Activity.getImageBitmapMap().get(tag(copy)));
        // Focusing the original again and bringing it to front makes it the last child.
        tap(s);
        tap(view(R.id.adjust_img));
        click(R.id.bringtofront_image);
        assertSame(s, lastSticker());
    }

    /** Seekbar and +/- set the image alpha and show the percentage; + stops at 255, - at 0. */
    @Test
    public void opacitySeekbarAndButtons() {
        Canvas_with_sticker s = addSticker(1);
        tap(view(R.id.opacity_img));
        SeekBar bar = view(R.id.image_opacity_seekBar);
        // Rows are {seekbar progress, button to click or 0, expected alpha}: plus from 128 gives
        // 129, plus at 255 stays 255, minus at 0 stays 0.
        int[][] steps = {{128, 0, 128}, {128, R.id.image_opacity_plus, 129}, {255, R.id.image_opacity_plus, 255}, {0, R.id.image_opacity_minus, 0}};
        for (int[] step : steps) {
            bar.setProgress(step[0]);
            if (step[1] != 0) click(step[1]);
            assertEquals(step[2], image(s).getImageAlpha());
            // The percentage uses integer division: 128 and 129 both give 50, 255 gives 100 and 0
            // gives 0.
            assertEquals(step[2] * 100 / 255 + "%", ((TextView) view(R.id.percentage_txt_opacity)).getText().toString());
            assertEquals(step[2], (int) Empty_Canvas_Activity.getAlphaMap().get(tag(s)));
        }
    }

    /** Spinner mode and picked colour blend the focused image; cancel goes back to DST; each image keeps its own. */
    @Test
    public void blendingPerImage() {
        Canvas_with_sticker a = addSticker(1);
        tap(view(R.id.blending_img));
        ((Spinner) view(R.id.porter_duff_spinner)).setSelection(9);
        idle();
        int picked = pickColour(R.id.blending_pick_color_btn, DialogInterface.BUTTON_POSITIVE);
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.MULTIPLY), image(a).getColorFilter());

        Canvas_with_sticker b = addSticker(2);
        tap(view(R.id.blending_img));
        // A newly added image starts the spinner at position 3; position 11 with no picked colour
        // gives SCREEN on black.
        assertEquals(3, ((Spinner) view(R.id.porter_duff_spinner)).getSelectedItemPosition());
        ((Spinner) view(R.id.porter_duff_spinner)).setSelection(11);
        idle();
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SCREEN), image(b).getColorFilter());

        // Focusing the first image again restores its own mode in the spinner and its own filter.
        tap(a);
        tap(view(R.id.blending_img));
        assertEquals(9, ((Spinner) view(R.id.porter_duff_spinner)).getSelectedItemPosition());
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.MULTIPLY), image(a).getColorFilter());
        // Cancel resets the mode to DST but keeps the picked colour; the blending map keyed by tag
        // records DST for a and leaves SCREEN for b.
        click(R.id.cancel_btn);
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.DST), image(a).getColorFilter());
        assertEquals(PorterDuff.Mode.DST, Empty_Canvas_Activity.getBlendingModeMap().get(tag(a)));
        assertEquals(PorterDuff.Mode.SCREEN, Empty_Canvas_Activity.getBlendingModeMap().get(tag(b)));
    }
}
