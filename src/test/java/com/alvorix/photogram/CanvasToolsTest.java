/*
 * Robolectric tests that drive the photo editor screen through its controls and check what the
 * canvas, its background image and its foreground layers end up showing. Small helpers look up the
 * resource id a drawable was made from, decode a drawable resource to its bitmap, and reach into
 * the canvas foreground's layer stack and the tool pager's adapter. Drawables taken straight from
 * resources are compared by resource id. Processed or decoded images are compared by bitmap
 * identity or pixel equality. The pager is reached through a static accessor on
 * Empty_Canvas_Activity rather than through a view lookup.
 */
package com.alvorix.photogram;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CanvasToolsTest extends EditorTestBase {

    /**
     * Gives the resource id that Robolectric recorded when the drawable was created, so two
     * distinct drawable instances from the same resource compare equal.
     */
    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Resolves the drawable resource through the activity's resources and unwraps its bitmap,
     * giving the reference image that backgroundBlur and foregrounds compare the screen against.
     */
    private Bitmap bitmap(int drawable) {
        return ((BitmapDrawable) activity.getResources().getDrawable(drawable)).getBitmap();
    }

    private Drawable background() {
        return ((ImageView) view(R.id.background_image)).getDrawable();
    }

    /**
     * The canvas foreground is read as a LayerDrawable; foregrounds reads the overlay at index 0
     * and frames reads the frame at index 1.
     */
    private Drawable layer(int i) {
        return ((LayerDrawable) canvas().getForeground()).getDrawable(i);
    }

    private FragmentsAdapter_Super_Canvas_Focus tools() {
        return (FragmentsAdapter_Super_Canvas_Focus) Empty_Canvas_Activity.getViewPager().getAdapter();
    }

    /** The editor's parts; the row opens on the add page's highlighted icon; each bottom icon shows its page and its highlighted icon. */
    @Test
    public void editorScreen() {
        // The editor is expected to mount a toolbar fragment and a bottom fragment, with the
        // canvas sitting inside a LinearLayout.
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.toolbar_container) instanceof Toolbar_Fragment_next);
        assertTrue(fm.findFragmentById(R.id.bottom_container) instanceof noFocusFragment);
        assertTrue(view(R.id.super_canvas) instanceof Stickers_Container);
        assertTrue(canvas().getParent() instanceof LinearLayout);
        assertSame(Empty_Canvas_Activity.getViewPager(), view(R.id.view_pager));
        Class<?>[] pages = {AddStickers_Fragment.class, Backgrounds_Fragment.class, StickersFragment.class,
                Foregrounds_Fragment.class, Frames_Fragment.class};
        int[] icons = {R.id.canvas1, R.id.background2, R.id.stickers3, R.id.filters4, R.id.frames5};
        int[] lit = {R.drawable.canvas1_redok, R.drawable.background2_redok, R.drawable.stickers3_redok,
                R.drawable.filtersr, R.drawable.frames5_redok};
        assertEquals(5, tools().getCount());
        assertEquals(R.drawable.canvas1_redok, res(((ImageView) view(R.id.canvas1)).getDrawable()));
        // Pages 1 through 4 are visited and page 0 comes last, so the first icon is checked again
        // after it has been left and reselected.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            click(icons[i]);
            assertEquals(i, Empty_Canvas_Activity.getViewPager().getCurrentItem());
            assertTrue(pages[i].isInstance(tools().getItem(i)) && tools().getItem(i).getUserVisibleHint());
            assertEquals(lit[i], res(((ImageView) view(icons[i])).getDrawable()));
        }
        // After the loop ends on page 0, the frames icon must show its unlit drawable, which shows
        // that leaving a page removes its highlight.
        assertEquals(R.drawable.frames5ok, res(((ImageView) view(R.id.frames5)).getDrawable()));
    }

    /** The text button adds a text sticker showing "Double tap to edit". */
    @Test
    public void textButton() {
        // The child count is taken first so the check below proves that exactly one sticker was
        // added.
        int before = canvas().getChildCount();
        click(R.id.imageButton_text);
        Canvas_Width_Textview text = lastSticker();
        assertEquals(before + 1, canvas().getChildCount());
        assertTrue(text.main_view instanceof AddStickers_Fragment.customTextView1);
        assertEquals("Double tap to edit", text.main_view.getText().toString());
    }

    /** The size dialog's seekbar sets the canvas height live, ignoring heights up to a third of the parent. */
    @Test
    public void canvasSize() {
        click(R.id.imageButton_size);
        assertTrue(tools().getItem(0).getChildFragmentManager().findFragmentByTag("canvassizedialog") instanceof CustomSizeDialog);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.super_height_seekbar);
        // For example, a parent 900 pixels high gives third = 300. Progress 600 sets the height to
        // 600, while progress 300 sits at the one-third limit and leaves the height at 600.
        int third = ((View) canvas().getParent()).getHeight() / 3;
        bar.setProgress(2 * third);
        // getHeight only reflects new layout params after a layout pass, so the pending work runs
        // before the second check.
        idle();
        assertEquals(2 * third, canvas().getLayoutParams().height);
        assertEquals(2 * third, canvas().getHeight());
        bar.setProgress(third);
        assertEquals(2 * third, canvas().getLayoutParams().height);
    }

    /** A background preset becomes the canvas background. */
    @Test
    public void backgroundPreset() {
        click(R.id.background2);
        click(R.id.bgr5);
        assertEquals(R.drawable.bgr5, res(background()));
    }

    /** The blur button turns blur on (red) and off (white); the background shows blurred while on. */
    @Test
    public void backgroundBlur() {
        click(R.id.background2);
        ImageView button = view(R.id.blur_img);
        assertEquals(R.drawable.blur_wight, res(button.getBackground()));
        click(R.id.blur_img);
        assertEquals(R.drawable.blur_red, res(button.getBackground()));
        click(R.id.bgr5);
        Bitmap shown = ((BitmapDrawable) background()).getBitmap();
        // The shown bitmap must be a new bitmap that is pixel-equal to blur applied to the preset.
        // This requires blur to give the same pixels for the same input.
        assertNotSame(bitmap(R.drawable.bgr5), shown);
        assertTrue(shown.sameAs(Empty_Canvas_Activity.blur(bitmap(R.drawable.bgr5))));
        click(R.id.blur_img);
        assertEquals(R.drawable.blur_wight, res(button.getBackground()));
        // Turning blur off restores the preset drawable itself rather than keeping a processed
        // copy.
        assertEquals(R.drawable.bgr5, res(background()));
    }

    /** A palette swatch becomes the background colour; leaving the backgrounds page dismisses the palette. */
    @Test
    public void backgroundColour() {
        FragmentManager fm = activity.getSupportFragmentManager();
        click(R.id.background2);
        click(R.id.palette_bgr_img);
        assertTrue(fm.findFragmentById(R.id.palette_container) instanceof Color_Palette_Fragment);
        click(R.id.color5);
        // The background becomes a plain ColorDrawable whose colour matches the swatch's colour
        // resource.
        assertEquals(activity.getResources().getColor(R.color.color5), ((ColorDrawable) background()).getColor());
        click(R.id.stickers3);
        // Switching to the stickers page must leave the palette container empty.
        assertNull(fm.findFragmentById(R.id.palette_container));
    }

    /** Tapping a sticker adds a Canvas_with_sticker with that drawable. */
    @Test
    public void sticker() {
        Canvas_with_sticker sticker = addSticker(7);
        assertEquals(R.drawable.emojiandtaemojitmaried, res(((ImageView) sticker.getMain_view()).getDrawable()));
    }

    /** An overlay goes over the canvas, the seekbar sets its alpha, for16 clears it, and the bar follows the next one; touching the bar with none asks for one. */
    @Test
    public void foregrounds() {
        click(R.id.filters4);
        SeekBar bar = view(R.id.foreground_seekbar);
        // The seekbar is touched before any overlay is chosen, which should raise the prompt toast
        // instead of changing anything.
        tap(bar);
        assertEquals("Choose an overlay first", ShadowToast.getTextOfLatestToast());
        click(R.id.for3);
        // The overlay layer holds the very bitmap decoded from the resource, not a copy of it.
        assertSame(bitmap(R.drawable.for3), ((BitmapDrawable) layer(0)).getBitmap());
        bar.setProgress(100);
        assertEquals(100, layer(0).getAlpha());
        click(R.id.for16);
        // for16 replaces the overlay layer with something other than a bitmap, which clears the
        // overlay.
        assertFalse(layer(0) instanceof BitmapDrawable);
        click(R.id.for5);
        // Choosing a new overlay resets both the seekbar and the layer's alpha to full opacity,
        // 255, discarding the earlier 100.
        assertEquals(255, bar.getProgress());
        assertEquals(255, layer(0).getAlpha());
    }

    /** A frame is laid over the canvas. */
    @Test
    public void frames() {
        click(R.id.frames5);
        click(R.id.frame4);
        assertEquals(R.drawable.frame4, res(layer(1)));
    }
}
