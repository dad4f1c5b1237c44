package com.alvorix.photogram;

import android.content.Context;

/**
 * The sticker frame of a sticker drawable; it starts as a 400x400 square (My_Sticker.initCanvas).
 */
public class Canvas_with_sticker extends Canvas_Width_Image {

    public Canvas_with_sticker(Context context) {
        super(context);
    }
}
