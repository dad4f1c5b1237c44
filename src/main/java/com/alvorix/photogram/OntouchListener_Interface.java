/*
 * Restates View.OnTouchListener's single method under the app's own type.
 */
package com.alvorix.photogram;

import android.view.MotionEvent;
import android.view.View;

public interface OntouchListener_Interface extends View.OnTouchListener {
    @Override
    boolean onTouch(View view, MotionEvent event);
}
