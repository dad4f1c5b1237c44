/*
 * A FrameLayout sticker that wraps one main view (an image or a text view) with a grey border and
 * five handle images. The user can drag, resize, rotate, flip and delete the sticker by touch.
 * initCanvas builds the layout and wires the listeners; until it runs, the handle and border
 * fields are null. Two touch listeners share this sticker's rawx/rawy, RawX/RawY, W/H and mode
 * fields, and each move works from the previous event's raw screen position. Focus changes show or
 * hide the handles and, on gain, swap the host activity's bottom fragment and pager adapter to
 * suit the subtype. The static fields, such as mPaint, txtv and focusedTextView, are shared by all
 * stickers.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Subtypes tested in this file are Canvas_with_sticker, Canvas_Width_Image and
 * Canvas_Width_Textview; each needs initCanvas called with its main view before it is shown.
 */
public abstract class My_Sticker extends FrameLayout implements OntouchListener_Interface {

    View[] indexes = null;

    FrameLayout.LayoutParams this_params;
    public boolean this_sticker_has_focus = false;
    int Finger_Down_count = 0 ;
    public final static int DRAG = 0;
    public final static int RESIZE = 1;
    public final static int ROTATE = 2;
    public final static int DOUBLE_CLICK = 3;
    /**
     * Handle size in pixels. It is also the inset of the main view and of the drawn border, so the
     * handles sit in a 70 px band around the content.
     */
    public static final int BUTTON_WIDTH = 70;
    public static final int BUTTON_HEIGHT = 70;
    public static final int margin = 70;
    /**
     * Returned by both touch listeners; while it is true, the touched view keeps getting the rest
     * of the gesture after ACTION_DOWN.
     */
    boolean touchConsumed = true;
    /**
     * Set on every ACTION_MOVE from the touched view's tag; DOUBLE_CLICK is never chosen there.
     */
    int mode = DRAG;
    /**
     * Height divided by width, captured on the image resize handle's ACTION_DOWN so later moves
     * keep that shape.
     */
    public float ratio;
    /**
     * Shared by all stickers; the focus listener points it at the focused text sticker's paint.
     */
    public static Paint mPaint;
    View main_view = null;
    public static boolean CTV_focused;

    My_Sticker_listener my_sticker_listener;
    public static View focusedTextView;
    public static TextView txtv;
    private FrameLayout btm_container;
    /**
     * Lower-case rawx/rawy hold the previous event's raw screen position, and upper-case RawX/RawY
     * hold the current one; each move uses their difference.
     */
    private float rawy;
    private float rawx;
    private float RawX;
    private float RawY;
    /**
     * Screen coordinates of the sticker's centre, recomputed on every event from the rotate
     * handle.
     */
    private float centerX;
    private float centerY;
    private float Angle;
    private double angle;
    private int count = 0;
    private int i = 0;

    public My_Sticker( Context context) {
        super(context);
        // The context must implement My_Sticker_listener and be an AppCompatActivity, or these
        // casts throw ClassCastException. myOntouchListener is already set here, because field
        // initialisers run right after super().
        my_sticker_listener = (My_Sticker_listener) context;
        // Only this constructor hands the shared touch listener to the activity.
        my_sticker_listener.passmOnTouchListener(myOntouchListener);
        // Stays null if the activity has no view with this id; the focus listener then skips
        // swapping fragments.
        btm_container= ((AppCompatActivity)getContext()).findViewById(R.id.bottom_container);
    }

    public My_Sticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        my_sticker_listener = (My_Sticker_listener) context;
        btm_container= ((AppCompatActivity)getContext()).findViewById(R.id.bottom_container);
    }

    public My_Sticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        my_sticker_listener = (My_Sticker_listener) context;
        btm_container= ((AppCompatActivity)getContext()).findViewById(R.id.bottom_container);
    }

    /**
     * As a touch listener the sticker acts as its shared one does.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return myOntouchListener.onTouch(view, event);
    }

    public static void setmPaint(Paint mPaint) {
        My_Sticker.mPaint = mPaint;
    }

    public static View getFocusedTextView() {
        return focusedTextView;
    }

    public static void setFocusedTextView(View focusedTextView) {
        My_Sticker.focusedTextView = focusedTextView;
    }

    FrameLayout.LayoutParams exit_params;
    FrameLayout.LayoutParams main_params;
    FrameLayout.LayoutParams resize_params;
    FrameLayout.LayoutParams rotate_params;
    FrameLayout.LayoutParams flipX_params;
    FrameLayout.LayoutParams flipY_params;

    FrameLayout.LayoutParams border_params;
    /**
     * Working size of an image resize. It is carried from move to move instead of being read back
     * from the view.
     */
    public float H;
    public float W;

    ImageView flip_view_Y;
    ImageView flip_view_X;
    ImageView rotate_view;
    ImageView resize_view;
    ImageView exit_view;
    ImageView resizedim1r_view;
    ImageView resizedim1b_view;
    MyBorder border_view;



    public void setMain_view(View view){
        this.main_view=view;
    }

    public View getMain_view() {
        return main_view;
    }
    public void setBorder_view(MyBorder border_view) {
        this.border_view = border_view;
    }

    public MyBorder getBorder_view() {
        return border_view;
    }


    /**
     * Sets MV as the main view, sizes the sticker, creates the hidden handles and border, and
     * attaches the click, touch and focus listeners. It returns MV.
     */
    public View initCanvas(Context context, View MV) {
        main_view= MV;
        this_params = new FrameLayout.LayoutParams(600,600);
        // Stickers start as 600 px squares, or 400 px squares for Canvas_with_sticker, anchored at
        // the top-left of the parent.
        if(this instanceof Canvas_with_sticker)  this_params = new FrameLayout.LayoutParams(400,400);

        this_params.gravity= Gravity.TOP |Gravity.START;

        main_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        main_params.gravity = Gravity.CENTER;
        // The main view fills the sticker less a 70 px band on every side, which leaves room for
        // the handles at the corners and top centre.
        main_params.setMargins(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);

        exit_params = new FrameLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        exit_params.gravity= Gravity.CENTER_HORIZONTAL |Gravity.TOP;
        resize_params = new FrameLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        resize_params.gravity= Gravity.RIGHT |Gravity.BOTTOM;
        rotate_params= new FrameLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        rotate_params.gravity=Gravity.LEFT | Gravity.BOTTOM ;
        flipX_params= new FrameLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        flipX_params.gravity=Gravity.RIGHT |Gravity.TOP ;
        flipY_params= new FrameLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        flipY_params.gravity=Gravity.LEFT |Gravity.TOP ;


        // The border view covers the whole sticker; MyBorder.onDraw insets the rectangle it draws.
        border_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        exit_view= new ImageView(context);
        resize_view= new ImageView(context);
        rotate_view= new ImageView(context);
        flip_view_X = new ImageView(context);
        flip_view_Y = new ImageView(context);
        border_view= new MyBorder( context);

        // All handles and the border stay hidden until the sticker gains focus.
        exit_view.setVisibility(INVISIBLE);
        resize_view.setVisibility(INVISIBLE);
        rotate_view.setVisibility(INVISIBLE);
        flip_view_X.setVisibility(INVISIBLE);
        flip_view_Y.setVisibility(INVISIBLE);
        border_view.setVisibility(INVISIBLE);

        // An image's resize handle keeps the aspect ratio. A text view's resize handle uses the
        // shared listener, where the "resize" tag sets free RESIZE mode. Any other main view gets
        // no resize behaviour.
        if (MV instanceof ImageView) {
            resize_view.setOnTouchListener(resizeImgOnTouchListener);
        }else if (MV instanceof mTextView){
            resize_view.setOnTouchListener(myOntouchListener);
            ((mTextView) MV).setGravity(Gravity.TOP | Gravity.LEFT);
        }


        this.setLayoutParams(this_params);
        exit_view.setLayoutParams(exit_params);
        resize_view.setLayoutParams(resize_params);
        rotate_view.setLayoutParams(rotate_params);
        flip_view_X.setLayoutParams(flipX_params);
        flip_view_Y.setLayoutParams(flipY_params);
        border_view.setLayoutParams(border_params);


        MV.setLayoutParams(main_params);
        exit_view.setImageDrawable(getResources().getDrawable(R.drawable.delete));
        rotate_view.setImageDrawable(getResources().getDrawable(R.drawable.rotateb));
        resize_view.setImageDrawable(getResources().getDrawable(R.drawable.resize));
        flip_view_X.setImageDrawable(getResources().getDrawable(R.drawable.flip_y));
        // The same flip icon is turned 90 degrees so that it stands for the other axis.
        flip_view_X.setRotation(90);
        flip_view_Y.setImageDrawable(getResources().getDrawable(R.drawable.flip_y));
        if (MV instanceof ImageView) {
            ((ImageView) MV).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // myOntouchListener compares these tags to choose rotate or resize mode.
        exit_view.setTag("exit");
        rotate_view.setTag("rotate");
        resize_view.setTag("resize");
        flip_view_X.setTag("flip_view_x");
        flip_view_Y.setTag("flip_view_y");
        border_view.setTag("border");

        this.setBorder_view(border_view);
        // Children draw in the order they are added, so the border is drawn below the handles.
        this.addView(border_view);
        this.addView(exit_view);
        this.addView(rotate_view);
        this.addView(resize_view);
        this.addView(flip_view_X);
        this.addView(flip_view_Y);


        this.setOnFocusChangeListener(onStickerFocusChangeListener);

        // Checked only once, here: the sticker body takes drag touches only if this was enabled
        // when initCanvas ran. The rotate handle always gets the listener.
        if(Empty_Canvas_Activity.isEnableMyStickerTouch())
            this.setOnTouchListener(myOntouchListener);
        rotate_view.setOnTouchListener(myOntouchListener);
        this.setMain_view(MV);


            // Removes the sticker from its parent, if it has one.
            exit_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (My_Sticker.this.getParent() != null) {
                        ViewGroup parent =(ViewGroup) My_Sticker.this.getParent();
                        int chillCounts = parent.getChildCount();
                        parent.removeView(My_Sticker.this);
                        // The count is taken before removal. For example, a parent holding this
                        // sticker and one other child counts 2 and keeps one child, and then the
                        // pager goes back to the Super_Canvas focus pages.
                        if(chillCounts == 2){
                            Empty_Canvas_Activity.getViewPager().setAdapter(new FragmentsAdapter_Super_Canvas_Focus(((Empty_Canvas_Activity) My_Sticker.this.getContext()).getSupportFragmentManager()));
                        }

                    }

                }
            });

        flip_view_Y.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the mirror about the vertical axis. Any rotation other than exactly 0 is
                // reset to 0 rather than to 180.
                if(My_Sticker.this.getMain_view().getRotationY() == 0){
                    My_Sticker.this.getMain_view().setRotationY(180);

                }else {
                    My_Sticker.this.getMain_view().setRotationY(0);
                }
            }
        });

        flip_view_X.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(My_Sticker.this.getMain_view().getRotationX() == 0){
                    My_Sticker.this.getMain_view().setRotationX(180);

                }else {
                    My_Sticker.this.getMain_view().setRotationX(0);
                }
            }
        });


        // Focusable in touch mode, so the requestFocus calls in the touch listeners can give it
        // focus and trigger onStickerFocusChangeListener.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);


        this.main_view = MV;
        return main_view;
    }
    /**
     * Returns every child of v's parent, v included, in drawing order, and changes no visibility.
     * v must have a parent, or this throws NullPointerException.
     */
    public List setAllStickersChildrenInvisible(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            viewList.add(parent.getChildAt(i));
        }
        return viewList;
    }

    /**
     * Draws the grey frame around the main view; it is drawn only while visible.
     */
    public class MyBorder extends View {
        Rect border;
        public MyBorder(Context context) {
            super(context);
        }
        public MyBorder(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public MyBorder(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Requires the sticker's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams p= (FrameLayout.LayoutParams) My_Sticker.this.getLayoutParams();
            border= new Rect();
            // Each edge is moved inward by the handle size and adjusted by the sticker's margins,
            // so the frame traces the main view's area.
            border.left=this.getLeft() - p.leftMargin + BUTTON_WIDTH ;
            border.top=this.getTop() - p.topMargin + BUTTON_HEIGHT;
            border.right=this.getRight() - p.topMargin - BUTTON_WIDTH;
            border.bottom=this.getBottom() - p.bottomMargin  - BUTTON_HEIGHT;
            // A new 6 px grey stroke paint is built on each draw.
            Paint myPaint = new Paint();
            myPaint.setStrokeWidth(6);
            myPaint.setColor(Color.argb(255, 168,168,168));
            myPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(border,myPaint);
        }

    }
    public interface My_Sticker_listener {
        void passmOnTouchListener(OnTouchListener myOntouchListener) ;
    }

    /**
     * Scales with the sticker's current size, with integer division after multiplying. A 580 px
     * side gives 60 and a 600 px side gives 62; both are 0 before layout.
     */
    public Point getButtonSize(){
        Point btnSize = new Point();

        int w = getWidth();
        int h = getHeight();
        btnSize.set(w*6/58,h*6/58);
        return btnSize;
    }

    float FINGER_DOWN;
    float FINGER_UP;

    /**
     * Touch listener for an image sticker's resize handle; v is the handle and its parent is the
     * sticker.
     */
    OntouchListener_Interface resizeImgOnTouchListener=new OntouchListener_Interface() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.requestFocus();


            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    rawx = event.getRawX();
                    rawy = event.getRawY();

                    W = ((My_Sticker) v.getParent()).getWidth();
                    H = ((My_Sticker) v.getParent()).getHeight();
                    // With a zero width this ratio is infinite or NaN, and with a zero height it
                    // is 0, which the move step treats as a square.
                    ratio = H / W;

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    RawX = event.getRawX();
                    RawY = event.getRawY();

                    // grow or shrink by the larger finger displacement, keeping the aspect ratio
                    if(RawX - rawx > 0 || RawY-rawy>0 )
                        W = W + Math.max(Math.abs(RawX-rawx),Math.abs(RawY-rawy));
                    else W = W - Math.max(Math.abs(RawX-rawx),Math.abs(RawY-rawy));
                    // Example: at 600x400 the ratio is 0.667; a move of +10 x and -30 y counts as
                    // growth by 30, giving W 630 and H 420.
                    if (ratio != 0.0) H = ratio * W;
                    else   H = W;


                    ((My_Sticker) v.getParent()).getLayoutParams().width =(int) W;
                    ((My_Sticker) v.getParent()).getLayoutParams().height = (int)H ;
                    // requestLayout makes the changed layout params take effect.
                    My_Sticker.this.requestLayout();
                    My_Sticker.this.postInvalidate();


                    // Moving the previous point forward makes each move add only the new
                    // displacement.
                    rawx = RawX;
                    rawy = RawY;

                    break;
                }
            }
            return touchConsumed;
        }

    };
 /**
  * Shared handler for the sticker body, the rotate handle and a text sticker's resize handle. Only
  * ACTION_DOWN and ACTION_MOVE are handled; other actions just return touchConsumed.
  */
 public   OnTouchListener myOntouchListener = new OntouchListener_Interface() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
            // The rotate button turns its sticker around the sticker's centre, in screen
            // coordinates like the finger's raw positions.
            if (v.getTag()=="rotate"){
                int[] canvasOnScreen = new int[2];
                ((ViewGroup)((ViewGroup) v.getParent()).getParent()).getLocationOnScreen(canvasOnScreen);
                // getX and getY include the sticker's translation. Adding the grandparent's screen
                // position puts the centre in the same raw coordinates as the finger.
                centerX = canvasOnScreen[0] + ((ViewGroup) v.getParent()).getX() + ((ViewGroup) v.getParent()).getWidth()/2;
                centerY = canvasOnScreen[1] + ((ViewGroup) v.getParent()).getY() + ((ViewGroup) v.getParent()).getHeight()/2;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    // Treats an already focused touched view as a sticker and shows its handles
                    // and border.
                    if (v.isFocused()){
                        Toast.makeText(My_Sticker.this.getContext(), "on touch tag=="+main_view.getTag(), Toast.LENGTH_SHORT).show();
                        My_Sticker tmp= (My_Sticker) v;
                        tmp.exit_view.setVisibility(VISIBLE);
                        tmp.resize_view.setVisibility(VISIBLE);
                        tmp.rotate_view.setVisibility(VISIBLE);
                        tmp.flip_view_X.setVisibility(VISIBLE);
                        tmp.flip_view_Y.setVisibility(VISIBLE);
                        tmp.border_view.setVisibility(VISIBLE);
                    }
                    // A touch on a text main view moves focus to its sticker, which runs the
                    // sticker's focus listener.
                    if(v instanceof mTextView){
                        ((ViewGroup)v.getParent()).requestFocus();
                    }

                    // Marks where the gesture starts, so the first move measures from here.
                    rawx = event.getRawX() ;
                    rawy = event.getRawY() ;

                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    // Mode is chosen again on every move from the view being touched, not kept
                    // from ACTION_DOWN.
                    if(v.getTag()=="rotate") mode=ROTATE;
                    else  if(v.getTag()=="resize") mode=RESIZE;
                    else mode = DRAG;

                    RawX = event.getRawX();
                    RawY = event.getRawY();

                    if(mode == ROTATE ){

                        double x1 = RawX - centerX;
                        double y1 = RawY - centerY;
                        double x2 = rawx -centerX;
                        double y2 = rawy -centerY;

                        // angle swept around the sticker center since the last event, in degrees
                        angle = (Math.atan2(y1, x1) - Math.atan2(y2, x2)) * 180 / Math.PI;
                        // Example: with the centre at (500,500), moving from (600,500) at 0
                        // degrees to (500,600) at 90 degrees adds 90. Crossing the negative x axis
                        // can add about -358 instead of +2, which turns the sticker to the same
                        // place.
                        Angle = ((My_Sticker)v.getParent()).getRotation();
                        Angle += (float) angle;
                        ((My_Sticker) v.getParent()).setRotation(Angle);




                    }else if(mode == DRAG){

                        // Moves by the finger's raw displacement since the last event; a touch on
                        // a text main view moves its parent sticker.
                        float tX = (RawX - rawx) ;
                        float tY = (RawY - rawy) ;
                        if( v instanceof My_Sticker){
                            My_Sticker my_Sticker_tmp= (My_Sticker) v;
                            my_Sticker_tmp.setX(my_Sticker_tmp.getX() + tX);
                            my_Sticker_tmp.setY(my_Sticker_tmp.getY() + tY);

                        }
                        if( v instanceof mTextView){
                            ((My_Sticker) v.getParent()).setX(((My_Sticker) v.getParent()).getX() + tX);
                            ((My_Sticker) v.getParent()).setY(((My_Sticker) v.getParent()).getY() + tY);
                        }


                    }else if (mode == RESIZE ) {

                        // Width and height change on their own, without keeping the ratio. For
                        // example, 400x300 with dx +20 and dy -10 becomes 420x290.
                        float ORG_Width =((My_Sticker) v.getParent()).getWidth();
                        float ORG_Height =((My_Sticker) v.getParent()).getHeight();

                        float temp_Width = ORG_Width + (RawX - rawx);
                        float temp_Height = ORG_Height + (RawY - rawy);


                        ((My_Sticker) v.getParent()).getLayoutParams().width = (int)temp_Width;

                        ((My_Sticker) v.getParent()).getLayoutParams().height = (int)temp_Height;

                        My_Sticker.this.requestLayout();
                        My_Sticker.this.postInvalidate();

                    }


                    // The current point becomes the previous point for the next move, whichever
                    // mode ran.
                    rawx = RawX ;
                    rawy = RawY ;

                    break;
                }
            }

        return touchConsumed;
    }

};

/**
 * Registered on the sticker in initCanvas. On gain it shows the handles and points the bottom
 * panel at this sticker's kind; on loss it hides the handles.
 */
OnFocusChangeListener onStickerFocusChangeListener = new OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            this_sticker_has_focus = true;

            My_Sticker tmp= (My_Sticker) v;
            tmp.exit_view.setVisibility(VISIBLE);
            tmp.resize_view.setVisibility(VISIBLE);
            tmp.rotate_view.setVisibility(VISIBLE);
            tmp.flip_view_X.setVisibility(VISIBLE);
            tmp.flip_view_Y.setVisibility(VISIBLE);
            tmp.border_view.setVisibility(VISIBLE);


            // Fragments are swapped only when the activity has a bottom container.
            if(My_Sticker.this.btm_container !=null) {
                if (v instanceof Canvas_Width_Textview) {
                    // Records the focused text view and its paint in the shared statics, so the
                    // text-focus pages edit this sticker.
                    txtv = ((Canvas_Width_Textview) v).main_view;
                    mPaint = txtv.getPaint();

                    ((Empty_Canvas_Activity) v.getContext()).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.bottom_container, new TextView_Focus_Fragment(), "TextView_Focus_Fragment")
                            .commitNowAllowingStateLoss();
                    ((Empty_Canvas_Activity) v.getContext()).getSupportFragmentManager()
                            .executePendingTransactions();
                    final CustomViewPager textview_during_focus_view_pager = Empty_Canvas_Activity.getViewPager();
                    textview_during_focus_view_pager.setAdapter(new FragmentsAdapter_TextView_Focus(((Empty_Canvas_Activity) v.getContext()).getSupportFragmentManager()));

                    // Posted to run after the current main-thread work, once the new adapter is in
                    // place, to restore the page that was showing before.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            textview_during_focus_view_pager.setCurrentItem(Empty_Canvas_Activity.getPagePosition());
                        }
                    });
                    setFocusedTextView(v);
                } else {
                    // Image and sticker subtypes share one set of image-focus pages.
                    if (v instanceof Canvas_Width_Image || v instanceof Canvas_with_sticker) {
                        ((Empty_Canvas_Activity) v.getContext()).getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.bottom_container, new ImageView_Focus_Fragment(), "ImageView_Focus_Fragment")
                                .commitNowAllowingStateLoss();
                        ((Empty_Canvas_Activity) v.getContext()).getSupportFragmentManager()
                                .executePendingTransactions();

                        final CustomViewPager imageview_during_focus_view_pager = Empty_Canvas_Activity.getViewPager();
                        imageview_during_focus_view_pager.setAdapter(new FragmentsAdapter_ImageView_Focus(((Empty_Canvas_Activity) v.getContext()).getSupportFragmentManager()));

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                imageview_during_focus_view_pager.setCurrentItem(Empty_Canvas_Activity.getPagePosition());
                            }
                        });
                    }
                }
            }

           // A focused text main view also shows its parent sticker's handles.
           if(v instanceof mTextView) {
                ((My_Sticker) v.getParent()).exit_view.setVisibility(VISIBLE);
                ((My_Sticker) v.getParent()).resize_view.setVisibility(VISIBLE);
                ((My_Sticker) v.getParent()).rotate_view.setVisibility(VISIBLE);
                ((My_Sticker) v.getParent()).flip_view_X.setVisibility(VISIBLE);
                ((My_Sticker) v.getParent()).flip_view_Y.setVisibility(VISIBLE);
                ((My_Sticker) v.getParent()).border_view.setVisibility(VISIBLE);
            }
        }else if (!hasFocus) {
            // Losing focus hides the handles and border; nothing is done to the bottom panel.
            this_sticker_has_focus = false;

            My_Sticker tmp= (My_Sticker) v;
            tmp.exit_view.setVisibility(INVISIBLE);
            tmp.resize_view.setVisibility(INVISIBLE);
            tmp.rotate_view.setVisibility(INVISIBLE);
            tmp.flip_view_X.setVisibility(INVISIBLE);
            tmp.flip_view_Y.setVisibility(INVISIBLE);
            tmp.border_view.setVisibility(INVISIBLE);

            if(v instanceof mTextView) {
                ((My_Sticker) v.getParent()).exit_view.setVisibility(INVISIBLE);
                ((My_Sticker) v.getParent()).resize_view.setVisibility(INVISIBLE);
                ((My_Sticker) v.getParent()).rotate_view.setVisibility(INVISIBLE);
                ((My_Sticker) v.getParent()).flip_view_X.setVisibility(INVISIBLE);
                ((My_Sticker) v.getParent()).flip_view_Y.setVisibility(INVISIBLE);
                ((My_Sticker) v.getParent()).border_view.setVisibility(INVISIBLE);
            }

        }
    }
};




}
