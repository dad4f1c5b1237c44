/*
 * Draws an adjustable crop frame over the image shown in CropDialog and darkens everything outside
 * it. Touches come through a listener on the dialog's image view: each move stores the finger
 * position and the raw-screen step since the last event, and onDraw turns that step into edge
 * offsets (corner drag) or a shift of the whole frame (drag inside it), then clamps size and
 * position against the source bitmap. onMeasure must run before drawing because it sets the
 * starting size w0/h0 and the centering offsets. The frame, shape flags and result are static, so
 * every instance shares them and other classes read them through the static getters.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

public class CropView extends View {
    float Max, min;
    float Max0, min0;
    public static float w;
    /**
     * w and h are the frame's current width and height; w0 and h0 are the starting size set in
     * onMeasure.
     */
    public static float h, w0, h0, px = 3.0F, py = 3.0F;
    public static int CORNER_OFFSET;
    public static Bitmap bitmap_source;
    private Canvas canvas1;
    public static final int GRID_COLOR = Color.argb(100, 255,255,255);
    /**
     * RAWX/RAWY hold the current raw screen position and rawx/rawy the previous one;
     * offsetX/offsety are the step between them, consumed by the next draw.
     */
    static float RAWY, RAWX;
    static float rawx;
    static float rawy;
    /**
     * Edge offsets move each of the four edges away from the starting rectangle, in pixels;
     * onMeasure resets them to 0.
     */
    private float touchX, touchY, leftOffset, rightOffset, bottomOffset, topOffset;
    ImageView imageView = new ImageView(getContext());
    float centerOffsetX, centerOffsetY;
    static float offsetX, offsety;
    public static RectF rectF0;
    static boolean touched = false;
    private float innerWidth, innerHeight;
    private RectF rectF_lt, rectF_rt, rectF_rb, rectF_lb;
    float mini, Maxi;
    static boolean isOvale = false;
    static boolean isChecked = false;
    private Bitmap bitmap_output;
    static Bitmap result;
    ViewGroup.LayoutParams this_params;

    public CropView(Context context) {
        super(context);
        // getWidth() is still 0 here, and w0/h0 keep whatever an earlier measure left, so this
        // only gives rectF0 a value before the first draw.
        rectF0 = new RectF( ( this.getWidth() - w0) /2  - centerOffsetX + leftOffset,( this.getHeight() - h0) /2 - centerOffsetY + topOffset ,
                (this.getWidth() + w0) /2 - centerOffsetX +rightOffset , (this.getHeight() + h0) /2 - centerOffsetY + bottomOffset);


        this_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(this_params);


        // Touches are read from the dialog's image, not from this view, so touch coordinates are
        // in the image's space; these dialog views must exist before a CropView is built.
        CropDialog.getImage().setOnTouchListener(onTouchListener);
        CropDialog.getRadioGroup().setOnCheckedChangeListener(mRadioGOnCheckedChangeListener);
        CropDialog.getCheckBox_far().setOnCheckedChangeListener(mCheckBoxOnCheckedChangeListener);

    }

    public static Bitmap getBitmap_source()
    {
        return bitmap_source;
    }
    public static RectF getRectF0() {
        return rectF0;
    }

    public static Bitmap getResult() {
        return result;
    }

    public static void setResult(Bitmap result) {
        CropView.result = result;
    }

    public static boolean isIsOvale()
    {
        return isOvale;
    }



    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() only adds pointer-index bits above the masked action, so the AND yields
            // the masked action.
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    touchX = event.getX();
                    touchY = event.getY();
                    PointF mPointF = new PointF();
                    mPointF.set(touchX,touchY);
                    RAWX = event.getRawX();
                    RAWY = event.getRawY();
                    // A step in screen pixels, not a position; because ACTION_DOWN sets rawx/rawy,
                    // the first move measures from where the finger went down.
                    offsetX = RAWX - rawx;
                    offsety = RAWY - rawy;
                    rawx = RAWX;
                    rawy = RAWY;
                    invalidate();
                    break;

                case MotionEvent.ACTION_DOWN:

                    touched = true;
                    rawx = event.getRawX();
                    rawy = event.getRawY();

                    break;

                case MotionEvent.ACTION_UP:
                    touched = false;
                    invalidate();
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bitmap_source = CropDialog.getBlend_bsource();
        // Integer division: an 801-pixel-wide bitmap gives w0 = 400. The frame starts at half the
        // bitmap's size and may not shrink below a quarter.
        w0 = bitmap_source.getWidth()/2;
        h0 = bitmap_source.getHeight()/2;
        innerWidth = bitmap_source.getWidth()/4;
        innerHeight = bitmap_source.getHeight()/4;
        // Square mode gives both sizes the smaller value, e.g. 400 by 300 becomes 300 by 300.
        if(isChecked){

            Max0 = Math.max(w0,h0);
            min0 = Math.min(w0,h0);
            w0 = min0;
            h0 = w0;
            Maxi = Math.max(innerWidth, innerHeight);
            mini = Math.min(innerWidth, innerHeight);
            innerWidth = mini;
            innerHeight = innerWidth;
        }

        // With this value the view size cancels in the rectangle: left = (viewWidth - w0)/2 -
        // (viewWidth - bitmapWidth)/2 = (bitmapWidth - w0)/2. For an 800-pixel bitmap in a
        // 1080-pixel view, w0 = 400 and centerOffsetX = 140, so left = 340 - 140 = 200 and right =
        // 740 - 140 = 600: the frame starts centered in bitmap coordinates.
        centerOffsetX = (this.getMeasuredWidth() - bitmap_source.getWidth())/2   ;
        centerOffsetY = (this.getMeasuredHeight() - bitmap_source.getHeight())/2 ;

        // Every new measure puts the frame back at its starting size and place.
        leftOffset = 0;
        rightOffset = 0;
        topOffset = 0;
        bottomOffset = 0;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        w = w0 + rightOffset - leftOffset;
        // These four assignments leave left, right and bottom unchanged and only move the top edge
        // so that h0 + bottomOffset - topOffset equals w. Example: w0 = h0 = 300 and rightOffset
        // 50 give w = 350 and topOffset = bottomOffset - 50.
        if (isChecked) {
            h = w;
            leftOffset = w0 - w + rightOffset;
            topOffset = h0 - h + bottomOffset;
            rightOffset = w - w0 + leftOffset;
            bottomOffset = h - h0 + topOffset;
        }else {
            h = h0 + bottomOffset - topOffset;
        }


        rectF0 = new RectF( ( this.getWidth() - w0) /2  - centerOffsetX + leftOffset,( this.getHeight() - h0) /2 - centerOffsetY +topOffset ,
                (this.getWidth() + w0) /2 - centerOffsetX +rightOffset , (this.getHeight() + h0) /2 - centerOffsetY +bottomOffset);

        // Corner hit zones are the outer quarter of the frame in each direction; a touch inside
        // the frame but outside all four moves the whole frame.
        rectF_lt = new RectF(rectF0.left,rectF0.top, rectF0.left + w/4 ,rectF0.top + h/4);
        rectF_rt = new RectF(rectF0.left + 3*w/4 ,rectF0.top, rectF0.right,rectF0.top + h/4 );
        rectF_rb = new RectF(rectF0.left + 3*w/4 ,rectF0.top + 3*h/4, rectF0.right,  rectF0.bottom);
        rectF_lb = new RectF(rectF0.left  , rectF0.top + 3*h/4, rectF0.left + w/4, rectF0.bottom );


        if (rectF0.contains(touchX, touchY)) {

            if (rectF_lt.contains(touchX, touchY)) {
                leftOffset += offsetX;
                topOffset += offsety;
                // In square mode the horizontal step also moves the top or bottom edge, with the
                // sign chosen so that dragging a corner outward grows the height along with the
                // width.
                if (isChecked){
                    topOffset  += offsetX;
                }
            } else if (rectF_rt.contains(touchX, touchY)) {
                rightOffset += offsetX;
                topOffset += offsety;
                if (isChecked){
                    topOffset   -= offsetX;
                }
            } else if (rectF_rb.contains(touchX, touchY)) {
                rightOffset += offsetX;
                bottomOffset += offsety;
                if (isChecked){
                    bottomOffset += offsetX;
                }
            } else if (rectF_lb.contains(touchX, touchY)) {
                leftOffset += offsetX;
                bottomOffset += offsety;
                if (isChecked){
                    bottomOffset -= offsetX;
                }
            }else {
                centerOffsetX -= offsetX;
                centerOffsetY -= offsety;

            }
            // Each finger step is applied once; a redraw without a new move changes nothing.
            offsetX = 0;
            offsety = 0;
            // A frame that is too narrow gets its left edge moved so the width is exactly
            // innerWidth. Example: w0 = 400, innerWidth = 200 and rightOffset 0 turn a leftOffset
            // of 250 (width 150) into 200 (width 200).
            if (w0 + rightOffset - leftOffset < innerWidth) {
                leftOffset = w0 - innerWidth + rightOffset;
            }
            if (h0 + bottomOffset - topOffset < innerHeight) {
                topOffset = h0 - innerHeight + bottomOffset;
            }
            // Size may not exceed the bitmap, and a square frame may not exceed its smaller side;
            // like the minimum checks, these move the left or top edge and keep the right or
            // bottom one.
            if (w0 + rightOffset - leftOffset > bitmap_source.getWidth()) {
                leftOffset = w0 + rightOffset - bitmap_source.getWidth();
            }
            if (h0 + bottomOffset - topOffset > bitmap_source.getHeight()) {
                topOffset = h0 + bottomOffset - bitmap_source.getHeight();
            }
            if (isChecked) {
                float min = Math.min(bitmap_source.getWidth(), bitmap_source.getHeight());
                if (w0 + rightOffset - leftOffset > min) {
                    leftOffset = w0 + rightOffset - min;
                }
                if (h0 + bottomOffset - topOffset > min) {
                    topOffset = h0 + bottomOffset - min;
                }
            }
            // These shift the whole frame so its left and top stay at or above 0 and its right and
            // bottom at or below the bitmap's size.
            if (( this.getWidth() - w0) /2  - centerOffsetX + leftOffset <0) {
                centerOffsetX = (this.getWidth() - w0) / 2 + leftOffset;
            }
            if (( this.getHeight() - h0) /2  - centerOffsetY + topOffset <0) {
                centerOffsetY = (this.getHeight() - h0) / 2 + topOffset;
            }
            if ((this.getWidth() + w0) /2 - centerOffsetX +rightOffset  > bitmap_source.getWidth()) {
                centerOffsetX = (this.getWidth() + w0) / 2 + rightOffset  - bitmap_source.getWidth();
            }
            if ((this.getHeight() + h0) /2 - centerOffsetY +bottomOffset  > bitmap_source.getHeight()) {
                centerOffsetY = (this.getHeight() + h0) / 2 + bottomOffset  - bitmap_source.getHeight();
            }
        }
        Path path = new Path();
        Paint ovalePaint;
        ovalePaint = new Paint();
        ovalePaint.setColor(Color.argb(50, 150,150,150));
        ovalePaint.setStyle(Paint.Style.FILL);

        Paint modifierPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint gridPaint_thin = new Paint(Paint.ANTI_ALIAS_FLAG);


        Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3);

        gridPaint.setColor(GRID_COLOR);

        //white Paint
        modifierPaint.setColor(Color.WHITE);
        modifierPaint.setStyle(Paint.Style.STROKE);

        Paint modifierPaint_Gray = new Paint(Paint.ANTI_ALIAS_FLAG);
        modifierPaint_Gray.setColor(Color.WHITE);


        gridPaint_thin.setColor(GRID_COLOR);
        gridPaint_thin.setStyle(Paint.Style.STROKE);
        gridPaint_thin.setStrokeWidth(5);


        modifierPaint.setStrokeWidth(10);



        // The grid shows only while a finger is down inside the frame: a small center cross, lines
        // at the thirds, and the outline.
        if (touched & rectF0.contains(touchX, touchY))
        {

            canvas.drawLine(rectF0.left + 5*w/12, rectF0.top+h/2, rectF0.left+7*w/12, rectF0.top+h/2, gridPaint);
            canvas.drawLine(rectF0.left + w/2, rectF0.top+5*h/12, rectF0.left+w/2, rectF0.top+7*h/12, gridPaint);


            //horizontale
            canvas.drawLine(rectF0.left,rectF0.top+h*1/3,rectF0.left+w,rectF0.top+h/3,gridPaint_thin);

            canvas.drawLine(rectF0.left,rectF0.top+h*2/3,rectF0.left+w,rectF0.top+h*2/3,gridPaint_thin);


            //vertical
            canvas.drawLine(rectF0.left+w/3, rectF0.top,  rectF0.left+w/3, rectF0.top+h,gridPaint_thin);

            canvas.drawLine(rectF0.left+w*2/3,  rectF0.top, rectF0.left+w*2/3, rectF0.top+h,gridPaint_thin);
            canvas.drawLine(rectF0.left,rectF0.top,rectF0.left+w ,rectF0.top,gridPaint_thin);
            canvas.drawLine(rectF0.left,rectF0.top+h,  rectF0.left + w,  rectF0.top + h,gridPaint_thin);
            canvas.drawLine(rectF0.left, rectF0.top, rectF0.left,  rectF0.top+h,gridPaint_thin);


            canvas.drawLine(rectF0.left+w, rectF0.top,  rectF0.left+w, rectF0.top+h,gridPaint_thin);

        }

        if (!isOvale){
            path.addRect(rectF0, Path.Direction.CW);}
        else if (isOvale){
            path.addOval(rectF0, Path.Direction.CW);}
        // The inverse fill type makes the clip everything outside the rectangle or oval, so the
        // gray fill darkens only that area and the thick corner strokes show only where they fall
        // outside the frame.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.clipPath(path);


        canvas.drawColor(Color.argb(180, 100, 100, 100));

        // Each corner mark runs along an edge for a sixth of the frame's width or height, starting
        // at the corner.
        canvas.drawLine(rectF0.left,rectF0.top, rectF0.left + w/6,rectF0.top ,modifierPaint);
        canvas.drawLine(rectF0.left,rectF0.top, rectF0.left ,rectF0.top + h/6,modifierPaint);
        canvas.drawLine(rectF0.left, rectF0.top + 5*h/6, rectF0.left,  rectF0.top+h,modifierPaint);
        canvas.drawLine(rectF0.left, rectF0.top+h, rectF0.left+w/6,   rectF0.top+h,modifierPaint);

        canvas.drawLine(rectF0.left+w, rectF0.top, rectF0.left+w,  rectF0.top + h*1/6,modifierPaint);
        canvas.drawLine(rectF0.left + w*5/6,  rectF0.top, rectF0.left + w,rectF0.top  ,modifierPaint);
        canvas.drawLine(rectF0.left+w,rectF0.top + h*5/6,  rectF0.left + w,rectF0.top + h,modifierPaint);
        canvas.drawLine(rectF0.left + w*5/6, rectF0.top+h,  rectF0.left+w,rectF0.top+h,modifierPaint);

    }
    RadioGroup.OnCheckedChangeListener mRadioGOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId == CropDialog.getRbtn_rect().getId()){
                isOvale = false;
            }else if (checkedId == CropDialog.getRbtn_ovale().getId()){
                isOvale = true;
            }
            CropView.this.invalidate();}
    };

    CompoundButton.OnCheckedChangeListener mCheckBoxOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking requests a layout so that onMeasure squares w0/h0; unchecking only redraws,
            // so the sizes stay square until the next measure. The static field is reached through
            // CropView.this because this parameter shadows it.
            if(isChecked){
                CropView.this.isChecked = true;
                CropView.this.requestLayout();
            }
            else if(!isChecked){
                CropView.this.isChecked = false;
            }
            invalidate();
        }
    };
}
