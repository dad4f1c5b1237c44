/*
 * A FrameLayout that reports its own layout size, its parent's size and changes to its children to
 * the context it was created with, which must implement StickersContainerListener. Each
 * constructor resets the static Size point and casts the context to the listener. onLayout updates
 * Size on every pass and calls passSuperCanvasSize only when the bounds changed. onSizeChanged
 * reads the parent LinearLayout's size and publishes it both to Empty_Canvas_Activity and through
 * passSize.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class Stickers_Container extends FrameLayout {
    public int parent_width=0,parent_height=0;
    StickersContainerListener containerListener;
    /**
     * Static, so it is shared by all instances and replaced with a new Point each time any
     * instance is constructed; getSize returns the size from whichever instance laid out last.
     */
    public static Point Size;
    /**
     * Copies of the arguments of the most recent onSizeChanged call.
     */
    public int w,h,oldw,oldh;
    public Stickers_Container(Context context) {
        super(context);
        Size = new Point();
        // The context must implement StickersContainerListener, otherwise inflating this view throws
        // ClassCastException.
        containerListener=(StickersContainerListener)getContext();
    }

    public Stickers_Container(Context context, AttributeSet attrs) {
        super(context, attrs);
        Size = new Point();
        containerListener=(StickersContainerListener)getContext();

    }

    public Stickers_Container(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Size = new Point();
        containerListener=(StickersContainerListener)getContext();

    }

    public Stickers_Container(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Size = new Point();
        containerListener=(StickersContainerListener)getContext();

    }

    public int getParent_width() {
        return parent_width;

    }
    public static Point getSize(){
        return Size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Updated on every layout pass, for example left 0 and right 720 give a width of 720,
        // while the listener is told only when the bounds changed.
        Size.set(right-left,bottom-top);
        if(changed)
            containerListener.passSuperCanvasSize(getWidth(),getHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w=w;
        this.h=h;
        this.oldw=oldw;
        this.oldh=oldh;

        // Requires the parent to be a LinearLayout, otherwise this cast throws ClassCastException;
        // the parent's size is reported, not the new w and h of this view.
        parent_width= ((LinearLayout) getParent()).getWidth();
        parent_height= ((LinearLayout) getParent()).getHeight();
        Empty_Canvas_Activity.setSuperCanvasParentWidth(parent_width);
        // Both branches make the same call, so passSize runs only for portrait or landscape and is
        // skipped for any other orientation value.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            containerListener.passSize(parent_width,parent_height);

        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            containerListener.passSize(parent_width,parent_height);

        }

    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Every removed child is reported, whereas onViewAdded below reports only My_Sticker
        // children.
        containerListener.ViewHasBeenRemoved(child);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof My_Sticker) {
            containerListener.ChildHasBeenAdded(child);
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface StickersContainerListener {
        void passSize(int w, int h);
        void passSuperCanvasSize(int w, int h);
        void ViewHasBeenRemoved(View v);
        void ChildHasBeenAdded(View v);
    }

}
