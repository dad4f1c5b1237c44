/*
 * Walks one image sticker through its on-canvas controls, found by their view tags. A tap focuses
 * it, dragging the body moves it, and the resize and rotate handles change its size and angle. The
 * flips mirror its image, and the exit control deletes it. Once every sticker is deleted, the
 * canvas fragment and pager adapter must return.
 */
package com.alvorix.photogram;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.*;

public class StickerTest extends EditorTestBase {

    private static View control(My_Sticker s, String tag) {
        return s.findViewWithTag(tag);
    }

    private static String size(View v) {
        return v.getWidth() + "x" + v.getHeight();
    }

    /** The sticker shows the image view it was given; tap focuses and shows the controls; drag moves; resize keeps an image's ratio, not a text's; rotate turns; flips mirror; delete removes, the last one brings the canvas tools back. */
    @Test
    public void stickerControls() {
        Canvas_with_sticker first = addSticker(0);
        Canvas_with_sticker s = addSticker(1);
        assertTrue(s.getMain_view() instanceof ImageSticker);
        backToCanvas();
        assertEquals(View.INVISIBLE, control(s, "border").getVisibility());
        tap(s);
        assertTrue(s.hasFocus());
        for (String tag : new String[]{"border", "exit", "rotate", "resize", "flip_view_x", "flip_view_y"})
            assertEquals(tag, View.VISIBLE, control(s, tag).getVisibility());

        // The net finger offset of 60,30 becomes the sticker's position, so it starts at 0,0.
        drag(s, 200, 200, 230, 215, 260, 230, 260, 230);
        assertEquals("60.0,30.0", s.getX() + "," + s.getY());
        drag(control(s, "resize"), 0, 0, 50, 10, 50, 10);
        // A resize drag of +50,+10 gives 450x450 because an image keeps its square ratio; the same
        // drag on text below gives 650x610.
        assertEquals("450x450", size(s));

        int[] screen = new int[2];
        canvas().getLocationOnScreen(screen);
        // The rotate handle is dragged around the sticker's on-screen centre at radius d, from
        // lower left through straight below to lower right; that quarter turn must read as -90
        // degrees.
        float half = s.getWidth() / 2f, d = half - 35, cx = screen[0] + s.getX() + half, cy = screen[1] + s.getY() + half;
        drag(control(s, "rotate"), cx - d, cy + d, cx, cy + 1.414f * d, cx + d, cy + d, cx + d, cy + d);
        assertEquals(-90, s.getRotation(), 1);

        control(s, "flip_view_x").performClick();
        control(s, "flip_view_y").performClick();
        assertEquals(180, s.getMain_view().getRotationX(), 0);
        assertEquals(180, s.getMain_view().getRotationY(), 0);

        Canvas_Width_Textview text = addText();
        drag(control(text, "resize"), 0, 0, 50, 10, 50, 10);
        assertEquals("650x610", size(text));

        // After the sticker, the text and the first sticker are deleted, only the background child
        // remains and the canvas tools are back.
        for (My_Sticker sticker : new My_Sticker[]{s, text, first}) {
            tap(sticker);
            control(sticker, "exit").performClick();
            idle();
            assertNull(sticker.getParent());
        }
        assertEquals(1, canvas().getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof noFocusFragment);
        assertTrue(Empty_Canvas_Activity.getViewPager().getAdapter() instanceof FragmentsAdapter_Super_Canvas_Focus);
    }
}
