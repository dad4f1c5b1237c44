package com.alvorix.photogram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the editor as the launcher's button does and drives it by taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    protected Empty_Canvas_Activity activity;

    @Before
    public void startEditor() {
        activity = Robolectric.buildActivity(Empty_Canvas_Activity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * A click on the view with that id, and what it posts.
     */
    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * A finger's gesture on v: down at the first point, moves through the others, up at the last;
     * raw coordinates equal the given ones.
     */
    protected static void drag(View v, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + 10 * i, action, xy[i], xy[i + 1], 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    protected static void tap(View v) {
        drag(v, 10, 10, 10, 10);
    }

    protected Stickers_Container canvas() {
        return Empty_Canvas_Activity.getSuper_Canvas();
    }

    /**
     * The sticker added last (child 0 is the canvas's background image).
     */
    @SuppressWarnings("unchecked")
    protected <T extends My_Sticker> T lastSticker() {
        return (T) canvas().getChildAt(canvas().getChildCount() - 1);
    }

    /**
     * Back from a focused image's or text's tools to the canvas tools.
     */
    protected void backToCanvas() {
        if (view(R.id.back_in_img_focus) != null) click(R.id.back_in_img_focus);
        if (view(R.id.fleche) != null) click(R.id.fleche);
    }

    /**
     * Picks the stickers page and taps sticker i; the new sticker has focus.
     */
    protected Canvas_with_sticker addSticker(int i) {
        backToCanvas();
        click(R.id.stickers3);
        click(activity.getResources().getIdentifier("sticker" + i, "id", activity.getPackageName()));
        return lastSticker();
    }

    /**
     * Taps the add-text button; the new text sticker has focus.
     */
    protected Canvas_Width_Textview addText() {
        backToCanvas();
        click(R.id.canvas1);
        click(R.id.imageButton_text);
        return lastSticker();
    }

    /**
     * Opens the colour picker behind the button, touches the middle of its hue bar and the top
     * right of its colour square (full saturation and value), then presses answer. Returns the
     * colour the picker showed as new.
     */
    protected int pickColour(int button, int answer) {
        click(button);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        drag(hue, 1, hue.getHeight() / 2f, 1, hue.getHeight() / 2f);
        drag(square, square.getWidth(), 0, square.getWidth(), 0);
        int colour = shownColour(yuku.ambilwarna.R.id.ambilwarna_newColor);
        picker.getButton(answer).performClick();
        idle();
        return colour;
    }

    /**
     * The colour of the old (given) or new colour swatch of the colour picker shown last.
     */
    protected static int shownColour(int swatch) {
        return ((ColorDrawable) ShadowDialog.getLatestDialog().findViewById(swatch).getBackground()).getColor();
    }

    protected Intent choose(int button, int item) {
        click(button);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    protected void answer(Intent request, Intent result) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * A PNG file of that size; Robolectric's MediaStore reads only the size hinted for its Uri.
     */
    protected Intent picked(int w, int h) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), w, h);
        return new Intent().setData(Uri.fromFile(file));
    }
}
