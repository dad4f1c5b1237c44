package com.alvorix.photogram;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The sticker frame of an image; its main view is an ImageView.
 */
public class Canvas_Width_Image extends My_Sticker {

    public Canvas_Width_Image(Context context) {
        super(context);
    }

    /**
     * As a touch listener the sticker acts as its shared one does.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return myOntouchListener.onTouch(view, event);
    }
}
