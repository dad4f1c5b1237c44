/*
 * Image view for stickers that only passes its context to AppCompatImageView.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public class ImageSticker extends AppCompatImageView {


    public ImageSticker(Context context) {

        super(context);
    }

}
