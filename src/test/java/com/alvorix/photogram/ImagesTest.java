/*
 * Checks the ways an image enters the editor: the add-image dialog's Gallery (item 1) and Camera
 * (item 0), and the gallery pick on the background page. Each request is taken from the started
 * activity and answered through the base class's helpers. The result must become a focused
 * Canvas_Width_Image sticker, or the canvas background with no new child.
 */
package com.alvorix.photogram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ImagesTest extends EditorTestBase {

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    private static Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * The last child must be exactly a Canvas_Width_Image, not a subclass, and must have focus;
     * its image's bitmap is returned.
     */
    private Bitmap newImageSticker() {
        Canvas_Width_Image sticker = lastSticker();
        assertEquals(Canvas_Width_Image.class, sticker.getClass());
        assertTrue(sticker.hasFocus());
        return bitmap((ImageView) sticker.getMain_view());
    }

    /** Add image, Gallery; the picked image becomes a focused image sticker (a cancelled pick adds none). */
    @Test
    public void galleryImageBecomesSticker() throws Exception {
        Intent pick = choose(R.id.imageButton_image, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A cancelled pick with no data leaves only the background child.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(1, canvas().getChildCount());
        answer(pick, picked(30, 20));
        assertEquals("30x20", size(newImageSticker()));
    }

    /** Add image, Camera; the photo handed back in "data" reaches a file that becomes a sticker. */
    @Test
    public void cameraPhotoBecomesSticker() {
        Intent capture = choose(R.id.imageButton_image, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries only a bitmap under "data"; after the answer the editor has
        // set a file Uri as this intent's data, and decoding that file gives back 16x12.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888));
        answer(capture, photo);
        assertEquals("16x12", size(BitmapFactory.decodeFile(photo.getData().getPath())));
        assertNotNull(newImageSticker());
    }

    /** Backgrounds' camera button, Gallery; the image becomes the canvas background, no sticker. */
    @Test
    public void pickedImageBecomesBackground() throws Exception {
        click(R.id.background2);
        answer(choose(R.id.camera_bgr_img, 1), picked(40, 25));
        assertEquals("40x25", size(bitmap(view(R.id.background_image))));
        // The background is set in place, so the child count stays at 1.
        assertEquals(1, canvas().getChildCount());
    }
}
