/*
 * A text view that acts as the draggable body of a text sticker. Each constructor runs
 * shareDoubleTap, which builds a gesture detector and a touch listener. That listener moves the
 * parent frame by the finger's raw movement and shows the frame's control views on touch-down. The
 * listener is then handed to the hosting context through passOnTextViewTouchListener. It is
 * attached to this view only when Empty_Canvas_Activity allows sticker touch.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class mTextView extends AppCompatTextView {
    EditText editText;
    Editable text;
    int layout_view = R.layout.edit_text_inside_the_builder;
    AlertDialog.Builder mBuilder;
    /**
     * RawX and RawY hold the pointer's latest raw position during a move, and rawx and rawy the
     * previous one; their difference is how far the parent frame is moved.
     */
    private float RawX, RawY;
    private float rawx,rawy;
    public GestureDetector MgestureDetector;
    public Context context;
    public GestureListener MgestureListener;
    passOnTextViewTouchListener touchListenerReceiver;
    View.OnTouchListener OnTextViewTouchListener;

    /**
     * Each constructor must call shareDoubleTap before passing OnTextViewTouchListener on, because
     * the listener is only created there; the context must implement passOnTextViewTouchListener,
     * or the cast throws ClassCastException.
     */
    public mTextView(Context context) {
        super(context);
        shareDoubleTap(context);
        touchListenerReceiver  = (passOnTextViewTouchListener) context;
        touchListenerReceiver.passOnTextViewTouchListener(OnTextViewTouchListener);
    }

    public mTextView(Context context, AttributeSet attrs, GestureDetector MgestureDetector) {
        super(context, attrs);
        this.MgestureDetector = MgestureDetector;
        shareDoubleTap(context);
        touchListenerReceiver  = (passOnTextViewTouchListener) context;
        touchListenerReceiver.passOnTextViewTouchListener(OnTextViewTouchListener);
    }

    public mTextView(Context context, AttributeSet attrs, int defStyle, GestureDetector MgestureDetector) {
        super(context, attrs, defStyle);
        this.MgestureDetector = MgestureDetector;
        shareDoubleTap(context);
        touchListenerReceiver  = (passOnTextViewTouchListener) context;
        touchListenerReceiver.passOnTextViewTouchListener(OnTextViewTouchListener);
    }

    public void shareDoubleTap(Context context) {
        this.setClickable(true);
        this.context = context;
        this.MgestureListener = new GestureListener();
        // Every touch reaches this detector before the drag handling below, so double taps go to
        // GestureListener.
        this.MgestureDetector = new GestureDetector(context, this.MgestureListener, null, true);

        // Drags the parent sticker frame and shows its controls when touched
        OnTextViewTouchListener = new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                MgestureDetector.onTouchEvent(motionEvent);
                invalidate();
                // Masking removes the pointer-index bits, so multi-touch actions such as a second
                // finger lifting still match ACTION_POINTER_UP.
                int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;

                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // A half-transparent gray (alpha 100 of 255) highlights the text while the
                        // finger is down; ACTION_UP clears it with alpha 0.
                        view.setBackgroundColor(Color.argb(100, 192, 192, 192));
                        ((FrameLayout) view.getParent()).requestFocus();
                        // The parent must be castable to both FrameLayout and My_Sticker; its six
                        // controls appear only if it actually took focus.
                        if(((FrameLayout) view.getParent()).isFocused()) {
                            ((My_Sticker) view.getParent()).exit_view.setVisibility(VISIBLE);
                            ((My_Sticker) view.getParent()).resize_view.setVisibility(VISIBLE);
                            ((My_Sticker) view.getParent()).rotate_view.setVisibility(VISIBLE);
                            ((My_Sticker) view.getParent()).flip_view_X.setVisibility(VISIBLE);
                            ((My_Sticker) view.getParent()).flip_view_Y.setVisibility(VISIBLE);
                            ((My_Sticker) view.getParent()).border_view.setVisibility(VISIBLE);
                        }
                        // Raw screen coordinates are used because this view moves with its parent,
                        // so coordinates relative to the view would shift under the finger.
                        rawx = motionEvent.getRawX();
                        rawy = motionEvent.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        view.setBackgroundColor(Color.argb(0, 192, 192, 192));
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        RawX = motionEvent.getRawX();
                        RawY = motionEvent.getRawY();
                        // For example, if the last point was (100, 200) and the finger is now at
                        // (110, 195), the parent frame moves by +10 in x and -5 in y.
                        float dx = RawX - rawx, dy = RawY - rawy;
                        ((FrameLayout) view.getParent()).setX(((FrameLayout) view.getParent()).getX() + dx);
                        ((FrameLayout) view.getParent()).setY(((FrameLayout) view.getParent()).getY() + dy);
                        // Resetting the baseline makes each move step incremental; without it, the
                        // whole distance since touch-down would be added again on every event.
                        rawx = RawX;
                        rawy = RawY;
                        break;
                }
                // Returning true for every action, including ACTION_DOWN, keeps the rest of the
                // gesture's events coming to this listener.
                return true;
            }
        };

        // When the flag is false, the listener is still created and passed to the context, but
        // this view does not react to touches itself.
        if(Empty_Canvas_Activity.isEnableMyStickerTouch() == true)
            this.setOnTouchListener(OnTextViewTouchListener);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The base implementation returns false, so double taps are reported as not handled.
            return super.onDoubleTap(e);

        }
    }

    /**
     * Implemented by the hosting context, which receives the drag listener from each constructor.
     */
    public interface passOnTextViewTouchListener {

        void passOnTextViewTouchListener(View.OnTouchListener OnTextViewTouchListener);

    }

}
