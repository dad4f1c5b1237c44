/*
 * Robolectric tests that drive the text tool pages for one text sticker, which the base class adds
 * before every test. Each test moves the bottom pager to a page by tapping that page's icon and
 * works its buttons, seekbars or colour picker. It then checks the text view, and the activity's
 * static maps keyed by the text's tag. Some tests draw the sticker onto a Canvas subclass that
 * records text draw calls, to check the outline and the reflection.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TextToolsTest extends EditorTestBase {

    private Canvas_Width_Textview sticker;
    private mTextView text;
    /**
     * The text view's tag, used as the key into the activity's per-text maps.
     */
    private String tag;

    /**
     * Runs before each test, so every test starts from a freshly added sticker.
     */
    @Before
    public void addTheText() {
        sticker = addText();
        text = sticker.main_view;
        tag = (String) text.getTag();
    }

    private void page(int icon) {
        tap(view(icon));
    }

    /**
     * idle() follows the progress change so that the caller's assertions see what the listener
     * did.
     */
    private void seek(int id, int progress) {
        this.<SeekBar>view(id).setProgress(progress);
        idle();
    }

    /**
     * Uses the single-argument Resources.getColor, which resolves the colour against the
     * activity's own theme-less resources.
     */
    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    /**
     * Opens the picker from the given button and confirms it with the positive button; returns the
     * colour it picked for later comparison.
     */
    private int pick(int button) {
        return pickColour(button, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Four events at the same point (20,20) share one down time t and are 50 ms apart; for example
     * i=2 gives ACTION_DOWN at t+100. Each event is recycled once dispatched.
     */
    private void doubleTap() {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], 20, 20, 0);
            text.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private EditText editor() {
        // The editor dialog is the fragment tagged "BUILDER"; its AlertDialog's custom view, read
        // through the shadow, is the EditText.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BUILDER");
        return (EditText) shadowOf((AlertDialog) f.getDialog()).getView();
    }

    /** A double tap opens the editor on the text (the placeholder as "Tap your text here"); OK sets it. */
    @Test
    public void doubleTapEditsTheText() {
        doubleTap();
        // Before any edit, the editor is prefilled with the placeholder text.
        assertEquals("Tap your text here", editor().getText().toString());
        editor().setText("Hello");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hello", text.getText().toString());
        // Reopening after OK shows the text just set, not the placeholder.
        doubleTap();
        assertEquals("Hello", editor().getText().toString());
    }

    /** A focused text shows the text tools; icons switch pages; the arrow returns to the canvas tools. */
    @Test
    public void textToolsSwitchPagesAndArrowGoesBack() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof TextView_Focus_Fragment);
        assertTrue(Empty_Canvas_Activity.getViewPager().getAdapter() instanceof FragmentsAdapter_TextView_Focus);
        page(R.id.shadow);
        // The shadow icon selects page index 4 and the spacing icon index 8.
        assertEquals(4, Empty_Canvas_Activity.getViewPager().getCurrentItem());
        page(R.id.spacing);
        assertEquals(8, Empty_Canvas_Activity.getViewPager().getCurrentItem());
        // The arrow swaps both the bottom fragment and the pager adapter and takes focus away from
        // the sticker.
        click(R.id.fleche);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof noFocusFragment);
        assertTrue(Empty_Canvas_Activity.getViewPager().getAdapter() instanceof FragmentsAdapter_Super_Canvas_Focus);
        assertFalse(sticker.hasFocus());
    }

    /** Align, bold/underline/strike toggles, duplicate with styling, bring to front. */
    @Test
    public void formatTools() {
        page(R.id.reflection);
        page(R.id.format);
        click(R.id.align_text_right);
        // Masking with RELATIVE_HORIZONTAL_GRAVITY_MASK keeps only the START/END bits, dropping
        // vertical gravity.
        assertEquals(Gravity.END, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(R.id.align_text_center);
        assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.align_text_left);
        assertEquals(Gravity.START, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(R.id.text_bold);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        click(R.id.text_underline);
        click(R.id.strike_throuth_text);
        // Masking with both flags ignores any other paint flags the view sets, such as
        // anti-aliasing.
        int flags = Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
        assertEquals(flags, text.getPaintFlags() & flags);

        click(R.id.duplicate_text_view);
        Canvas_Width_Textview clone = lastSticker();
        assertNotSame(sticker, clone);
        // The duplicate gets a new tag, so its map entries are kept apart from the original's.
        assertNotEquals(tag, clone.main_view.getTag());
        assertEquals(Typeface.BOLD, clone.main_view.getTypeface().getStyle());
        assertEquals(flags, clone.main_view.getPaintFlags() & flags);
        // The duplicate's reflection length is 3 under its new tag.
        assertEquals(3, (int) Empty_Canvas_Activity.getReflectionLengthMap().get(clone.main_view.getTag()));

        // Tapping the original refocuses it, so the following clicks act on it rather than on the
        // duplicate.
        tap(sticker);
        click(R.id.bringtofront_text_view);
        assertSame(sticker, lastSticker());
        // Each style button toggles, so a second click turns bold, underline and strike-through
        // back off.
        click(R.id.text_bold);
        click(R.id.text_underline);
        click(R.id.strike_throuth_text);
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
        assertEquals(0, text.getPaintFlags() & flags);
    }

    /** Each of the 42 font buttons sets assets/fonts/font<i>.ttf. */
    @Test
    public void fontButtonsSetTheirTypeface() {
        page(R.id.font);
        for (int i = 0; i < 42; i++) {
            // Button ids font0 to font41 are looked up by name; the shadow typeface's family name
            // is the asset path it was loaded from.
            click(activity.getResources().getIdentifier("font" + i, "id", activity.getPackageName()));
            assertEquals("fonts/font" + i + ".ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    /** The seekbar and +/-5 set the text size in px, clamped at the ends of the bar. */
    @Test
    public void textSizeSeekbarAndSteps() {
        page(R.id.text_size);
        // Progress is the size in px: 60 gives 60, and plus adds 5 to give 65, which the label
        // also shows.
        seek(R.id.seekBar_text_size, 60);
        assertEquals(60f, text.getTextSize(), 0);
        click(R.id.plus_text_size);
        assertEquals(65f, text.getTextSize(), 0);
        assertEquals("65", this.<TextView>view(R.id.text_size_in_px).getText().toString());
        // 198 plus 5 would be 203 but is held at 200; further down, 3 minus 5 is held at 0.
        seek(R.id.seekBar_text_size, 198);
        click(R.id.plus_text_size);
        assertEquals(200f, text.getTextSize(), 0);
        seek(R.id.seekBar_text_size, 3);
        click(R.id.minus_text_size);
        assertEquals(0f, text.getTextSize(), 0);
    }

    /** A swatch and the picker set the text colour. */
    @Test
    public void textColourFromSwatchAndPicker() {
        page(R.id.color_palette);
        click(R.id.color5);
        assertEquals(color(R.color.color5), text.getCurrentTextColor());
        int picked = pick(R.id.pick_color_btn);
        assertEquals(picked, text.getCurrentTextColor());
    }

    /** Swatch and picker set the shadow colour; the seekbars its position and radius. */
    @Test
    public void shadowColourPositionRadius() {
        page(R.id.shadow);
        click(R.id.colorsh6);
        assertEquals(color(R.color.color6), text.getShadowColor());
        int picked = pick(R.id.pick_color_shadow_btn);
        assertEquals(picked, text.getShadowColor());
        // The picked shadow colour is also stored in the shadow colour map under the tag.
        assertEquals(picked, (int) Empty_Canvas_Activity.getShadowColorMap().get(tag));
        // Position progress 12 gives dx -12 and dy 12; radius progress 100 gives a radius of 5 on
        // the view, while both maps keep the raw progress values.
        seek(R.id.seekbar_position, 12);
        assertEquals(-12f, text.getShadowDx(), 0);
        assertEquals(12f, text.getShadowDy(), 0);
        seek(R.id.seekbar_radius, 100);
        assertEquals(5f, text.getShadowRadius(), 0);
        assertEquals(12f, Empty_Canvas_Activity.getShadowPositionMap().get(tag), 0);
        assertEquals(100f, Empty_Canvas_Activity.getShadowRadiusMap().get(tag), 0);
    }

    /** Swatch and picker set the outline colour, the seekbar its width, and the outline is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeColourWidthAndOutline() {
        // NATIVE graphics mode makes Robolectric run real drawing, so the draw override below sees
        // the outline's Paint and matrix.
        page(R.id.stroke);
        click(R.id.colorst7);
        assertEquals(color(R.color.color7), (int) Empty_Canvas_Activity.getStrokeColorMap().get(tag));
        int picked = pick(R.id.pick_color_stroke_btn);
        seek(R.id.seekbar_stroke_width, 8);
        assertEquals(8, (int) Empty_Canvas_Activity.getStrokeWidthMap().get(tag));
        sticker.findViewWithTag("flip_view_x").performClick();
        // One-element arrays and a final Matrix let the anonymous Canvas hand back what it
        // captured.
        final Paint[] outline = new Paint[1];
        final Matrix at = new Matrix();
        sticker.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence t, int start, int end, float x, float y, Paint p) {
                // Only a stroke-style paint drawing the whole text counts as the outline; the fill
                // pass uses another style.
                if (p.getStyle() == Paint.Style.STROKE && t.subSequence(start, end).toString().equals(text.getText().toString())) {
                    outline[0] = p;
                    // The canvas matrix is copied at that moment, because it changes as drawing
                    // goes on.
                    at.set(getMatrix());
                }
            }
        });
        assertEquals(8, outline[0].getStrokeWidth(), 0);
        assertEquals(picked, outline[0].getColor());
        float[] values = new float[9];
        at.getValues(values);
        // After the flip control is clicked, the outline is drawn with a y-scale of -1, the same
        // as the text.
        assertEquals("flipped with the text", -1, values[Matrix.MSCALE_Y], 1e-3);
    }

    /** The seekbar sets the highlight's opacity; swatch and picker its colour. */
    @Test
    public void highlightColourAndOpacity() {
        page(R.id.highlight);
        seek(R.id.seekbar_highlight, 200);
        // Opacity 200 over the default white; a swatch or the picker then changes red, green and
        // blue but keeps alpha at 200.
        assertEquals(Color.argb(200, 255, 255, 255), highlight());
        click(R.id.colorhi9);
        int c = color(R.color.color9);
        assertEquals(Color.argb(200, Color.red(c), Color.green(c), Color.blue(c)), highlight());
        int picked = pick(R.id.pick_color_highlight_btn);
        assertEquals(Color.argb(200, Color.red(picked), Color.green(picked), Color.blue(picked)), highlight());
        assertEquals(200, (int) Empty_Canvas_Activity.getHighlightOpacityMap().get(tag));
        assertEquals(Color.argb(200, Color.red(picked), Color.green(picked), Color.blue(picked)), (int) Empty_Canvas_Activity.getHighlightColorMap().get(tag));
    }

    /**
     * Requires exactly one BackgroundColorSpan, reaching the end of the text, and returns its
     * colour.
     */
    private int highlight() {
        Spanned s = (Spanned) text.getText();
        BackgroundColorSpan[] spans = s.getSpans(0, s.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(s.length(), s.getSpanEnd(spans[0]));
        return spans[0].getBackgroundColor();
    }

    /** Seekbar and +/- set the reflection length within 0..15; the text is drawn a second time (its reflection). */
    @Test
    public void reflectionLengthAndDrawing() {
        page(R.id.reflection);
        // 1 minus 1 gives 0, and a second minus stays at 0; the seekbar follows the stored value.
        seek(R.id.reflection_seekbar, 1);
        click(R.id.minus_refl_length_btn);
        click(R.id.minus_refl_length_btn);
        assertEquals(0, (int) Empty_Canvas_Activity.getReflectionLengthMap().get(tag));
        assertEquals(0, this.<SeekBar>view(R.id.reflection_seekbar).getProgress());
        // With length 0 the text is drawn once; this count is the base for the comparison further
        // down.
        int plain = runs();
        assertTrue(plain > 0);
        // 14 plus 1 gives 15, and a second plus stays at 15; a visible reflection then doubles the
        // number of text draws.
        seek(R.id.reflection_seekbar, 14);
        click(R.id.plus_refl_length_btn);
        click(R.id.plus_refl_length_btn);
        assertEquals(15, (int) Empty_Canvas_Activity.getReflectionLengthMap().get(tag));
        assertEquals(15, this.<SeekBar>view(R.id.reflection_seekbar).getProgress());
        assertEquals(2 * plain, runs());
    }

    /**
     * Counts calls to drawTextRun and to the char-array drawText, without drawing anything; other
     * drawText overloads are not counted.
     */
    private int runs() {
        final int[] n = {0};
        sticker.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawTextRun(CharSequence t, int s, int e, int cs, int ce, float x, float y, boolean rtl, Paint p) {
                n[0]++;
            }

            @Override
            public void drawText(char[] t, int i, int c, float x, float y, Paint p) {
                n[0]++;
            }
        });
        return n[0];
    }

    /** Seekbar and +/- set the line spacing multiplier (progress / 10). */
    @Test
    public void spacingSeekbarAndSteps() {
        page(R.id.spacing);
        // Progress is ten times the multiplier: 15 gives 1.5, plus gives 16 (1.6), two minus give
        // 14 (1.4), and the map stores 14.
        seek(R.id.spacing_seekbar, 15);
        assertEquals(1.5f, text.getLineSpacingMultiplier(), 1e-5);
        click(R.id.plus_spacing_btn);
        assertEquals(1.6f, text.getLineSpacingMultiplier(), 1e-5);
        click(R.id.minus_spacing_btn);
        click(R.id.minus_spacing_btn);
        assertEquals(1.4f, text.getLineSpacingMultiplier(), 1e-5);
        assertEquals(14, (int) Empty_Canvas_Activity.getSpacingMap().get(tag));
    }
}
