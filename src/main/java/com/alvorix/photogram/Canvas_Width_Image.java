package com.alvorix.photogram;

import android.content.Context;

/**
 * The sticker frame of an image; its main view is an ImageView.
 */
public class Canvas_Width_Image extends My_Sticker {

    public Canvas_Width_Image(Context context) {
        super(context);
    }
}
