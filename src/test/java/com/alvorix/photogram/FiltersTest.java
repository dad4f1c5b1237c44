/*
 * Loads a bitmap with one sharp vertical edge as an image sticker and checks that the sharpen,
 * original and blur presets each start from that bitmap.
 */
package com.alvorix.photogram;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class FiltersTest extends EditorTestBase {

    /** The sharpen, original and blur presets, each from the original bitmap. */
    @Test
    public void presetsFilterTheOriginal() {
        int dark = 0xff646464, light = 0xff787878;
        int[] pixels = new int[40 * 40];
        // Columns 0 to 19 are dark and columns 20 to 39 are light, so the only edge lies between
        // columns 19 and 20.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 40 < 20 ? dark : light;
        Bitmap original = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        original.setPixels(pixels, 0, 40, 0, 0, 40, 40);
        activity.passStickerDrawable(new BitmapDrawable(activity.getResources(), original));
        idle();
        ImageView image = (ImageView) lastSticker().getMain_view();
        tap(view(R.id.filters_img));

        click(R.id.filter8);
        Bitmap sharp = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Pixels away from the edge keep their values, while sharpening pushes column 19 below
        // dark and column 20 above light.
        assertEquals(dark, sharp.getPixel(0, 0));
        assertEquals(light, sharp.getPixel(30, 10));
        assertEquals(0xff505050, sharp.getPixel(19, 10));
        assertEquals(0xff8c8c8c, sharp.getPixel(20, 10));

        click(R.id.filter0);
        // Original gives back the same bitmap object, not a filtered copy.
        assertSame(original, ((BitmapDrawable) image.getDrawable()).getBitmap());

        click(R.id.filter7);
        // Blur pulls column 19 partway from dark toward light.
        assertEquals(0xff6c6c6c, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(19, 10));
    }
}
