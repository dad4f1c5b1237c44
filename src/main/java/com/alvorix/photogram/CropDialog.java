/*
 * Crops the focused image: the dialog shows that image's stored bitmap, enlarged when small and
 * recolored with its blend filter, under a CropView, and on Done cuts CropView's rectangle out of
 * the blended bitmap. The cut is masked to a rectangle or an oval, set into a new
 * Canvas_Width_Image that takes the old one's place in the super canvas, and reported through
 * CropListener. State reaches CropView and Empty_Canvas_Activity through static fields and
 * getters, so init must fill them before CropView is built and before crop runs. Static helpers
 * for sampled bitmap decoding sit alongside.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

/**
 * Shows the focused image with its blend applied and lets the user mark a crop region through CropView.
 * On Done, the focused canvas is replaced by a new one holding the cropped bitmap.
 */
public class CropDialog extends AppCompatDialogFragment {


    /**
     * Holds a default until onCreateDialog copies the focused image's tag here and into ivTag.
     */
    public String iv_tag = "img0";
    /**
     * Both initializers read Empty_Canvas_Activity's statics when the fragment object is
     * constructed, so they hold the canvas focused at that moment rather than when the dialog is
     * shown.
     */
    public ViewGroup Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();
    public Canvas_Width_Image focused_canvas_width_image = Empty_Canvas_Activity.getFocucedCanvasWithImageView();
    public ImageView focused_image;
    public int IMGCOUNT;
    AlertDialog.Builder builder;
    ViewGroup cropcontainer;
    /**
     * bsource is the source bitmap, possibly enlarged; blend_bsource is its color-filtered copy,
     * which is both displayed and cut in crop, so crop coordinates refer to it.
     */
    static Bitmap bsource, blend_bsource;
    static CheckBox checkBox_far;  // far signifying fixed aspect ratio
    CheckBox checkBox_ratio;
    static RadioButton rbtn_rect, rbtn_ovale;
    static RadioGroup radioGroup;
    static ImageView image;
    CropListener croplistener;
    Context mContext;
    /**
     * Both maps are rebuilt on every blendImage call and keyed by image tag.
     */
    HashMap<String, Integer> COLOR_MAP;
    HashMap<String, PorterDuff.Mode> MODE_MAP;


    public static Bitmap getBlend_bsource() {
        return blend_bsource;
    }

    public static RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public static RadioButton getRbtn_rect() {
        return rbtn_rect;
    }

    public static RadioButton getRbtn_ovale() {
        return rbtn_ovale;
    }

    public static CheckBox getCheckBox_far() {
        return checkBox_far;
    }

    public static ImageView getImage() {
        return image;
    }

    public String ivTag;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A focused image is required; its tag keys every map lookup in init, blendImage and crop.
        focused_image = Empty_Canvas_Activity.getFocucedImageView();
        iv_tag = (String) focused_image.getTag();
        ivTag = iv_tag;

        builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_crop, null);
        // init sets the static fields behind the getters above, so it runs before CropView is created.
        init(view, iv_tag);

        CropView cv = new CropView(getActivity());
        cropcontainer.addView(cv);
        // Done crops only while the fragment still has an activity, which then serves as the
        // context for the new views.
        builder.setView(view).setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (getActivity() != null) {

                    mContext = getActivity();
                    crop(focused_canvas_width_image, mContext);
                }


            }
        }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dismiss();

            }
        });

        return builder.create();
    }

    /**
     * init recreates it empty, so when handed over it holds only the entry crop adds for ivTag.
     */
    public static HashMap<String, Bitmap> ImageBitmapMap;

    /**
     * Float coordinates are truncated, e.g. left 10.7 becomes 10 and a width of 99.9 becomes 99;
     * createBitmap throws if w or h is zero or the rectangle passes the bitmap's edges.
     */
    public void crop(Canvas_Width_Image canvas_width_image, Context canvas_context) {


        RectF rectF0 = CropView.getRectF0();
        int left = (int) rectF0.left;
        int top = (int) rectF0.top;
        int w = (int) rectF0.width();
        int h = (int) rectF0.height();
        croplistener.passRectF0ToEmActivity(rectF0);
        // Height over width, e.g. a 300 by 150 crop gives 0.5; the division is in float, so a zero
        // width yields a non-finite value rather than an exception.
        float cropbitmapratio = (float) h / w;
        Bitmap cropres = Bitmap.createBitmap(blend_bsource, left, top, w, h);

        cropres = getCroppedBitmap(cropres);


        Super_Canvas.removeView(canvas_width_image);
        Canvas_Width_Image new_canvas = new Canvas_Width_Image(canvas_context);

        ImageView new_image = (ImageView) new_canvas.initCanvas(canvas_context, new ImageView(canvas_context));
        new_image.setTag(ivTag);
        new_image.setImageBitmap(cropres);
        // Alpha is copied only when the old image was translucent, and is read from the activity's
        // alpha map by tag; an opaque image keeps the default.
        if (focused_image.getImageAlpha() != 255) {
            new_image.setImageAlpha(Empty_Canvas_Activity.getAlphaMap().get(ivTag));
        }

        new_canvas.addView(new_image);

        // The new canvas is 140 pixels larger than the crop in each direction, e.g. a 300 by 200
        // crop gets a 440 by 340 canvas.
        Super_Canvas.addView(new_canvas, w + 140, h + 140);

        ImageBitmapMap.put(ivTag, cropres);


        croplistener.passBitmapAndItsTag(ImageBitmapMap);
        croplistener.passcropBitmapRatio(cropbitmapratio);
        croplistener.passBitmapResultropped(CropView.getResult());


    }


    @Override
    public void onStart() {
        super.onStart();

        // There is nothing to size when the fragment has no dialog.
        if (getDialog() == null) {

            return;

        }

        Point size = getScreenSize();

        int width = size.x;
        int height = size.y;

        // Stretches the dialog window to the full display size from getScreenSize.
        getDialog().getWindow().setLayout(width, height);

    }

    /**
     * Returns a new mutable ARGB_8888 bitmap the size of the input; in rectangle mode the mask
     * covers the whole area, so every pixel is kept, and in oval mode the corners outside the
     * inscribed oval become transparent.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {

        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xffffffff;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        // draw the mask shape, then keep only the bitmap pixels inside it
        if (!CropView.isIsOvale()) {
            canvas.drawRect(r, paint);
        } else if (CropView.isIsOvale()) {
            canvas.drawOval(r, paint);
        }

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);


        return output;
    }


    /**
     * Must run after focused_image is set, since it reads that image's alpha; it restores the
     * shape and ratio controls from CropView's saved flags, then loads the bitmap stored under
     * iv_tag.
     */
    public void init(View view, String iv_tag) {

        ImageBitmapMap = new HashMap<>();
        image = view.findViewById(R.id.image_source);
        cropcontainer = view.findViewById(R.id.crop_container);
        rbtn_rect = view.findViewById(R.id.rbtn_rectangle);
        // Rectangle is the default choice; the oval button is checked below when CropView's flag
        // says so.
        rbtn_rect.setChecked(true);
        rbtn_ovale = view.findViewById(R.id.rbtn_ovale);
        checkBox_far = view.findViewById(R.id.checkbox_ratio);
        if (CropView.isChecked) {
            checkBox_far.setChecked(true);
        }
        if (CropView.isIsOvale()) {
            rbtn_ovale.setChecked(true);
        } else {
            rbtn_ovale.setChecked(false);
        }
        radioGroup = view.findViewById(R.id.radio_group);


        // A missing entry for iv_tag gives null here, and the size check below then throws.
        bsource = Empty_Canvas_Activity.getImageBitmapMap().get(iv_tag);
        // upscale small images so the crop area stays usable
        if (bsource.getWidth() < 250 & bsource.getHeight() < 250) {
            // Both sides must be under 250: 200 by 120 becomes 1000 by 600, while 200 by 300 stays
            // as it is.
            bsource = Bitmap.createScaledBitmap(bsource, bsource.getWidth() * 5, bsource.getHeight() * 5, false);
        }

        blend_bsource = blendImage(bsource);

        image.setAlpha(focused_image.getAlpha());
        image.setImageBitmap(blend_bsource);


    }


    /**
     * The activity's current blend color and mode go in first, then the per-tag maps are copied
     * over them, so a stored entry for this tag wins; the bitmap is then drawn through that filter
     * into a new mutable ARGB_8888 bitmap of the same size.
     */
    private Bitmap blendImage(Bitmap bitmap) {


        String tag = Empty_Canvas_Activity.getFocucedImageView().getTag() + "";

        COLOR_MAP = new HashMap<>();
        MODE_MAP = new HashMap<>();
        COLOR_MAP.put(tag, Empty_Canvas_Activity.getBlendingColor());
        MODE_MAP.put(tag, Empty_Canvas_Activity.getBlendingMode());

        COLOR_MAP.putAll(Empty_Canvas_Activity.getBlendingColorMap());
        MODE_MAP.putAll(Empty_Canvas_Activity.getBlendingModeMap());

        int color_blending = COLOR_MAP.get(tag);
        PorterDuff.Mode mode = MODE_MAP.get(tag);

        Bitmap mutable_bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mutable_bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color_blending, mode));
        c.drawBitmap(bitmap, 0, 0, paint);
        return mutable_bitmap;
    }


    /**
     * Decodes in two passes: the first reads only the bounds to learn the image size, and the
     * second does the real decode with the computed sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resID, int reqwidth, int reqheight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resID, options);

        options.inSampleSize = calculateInSampleSize(options, reqwidth, reqheight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resID, options);
    }


    /**
     * Doubles the factor while either dimension divided by it is still at least the requested one,
     * e.g. 1000 by 800 against 200 by 200 goes 1, 2, 4, 8 and returns 8 (125 by 100); an image
     * already within both bounds returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while (height / inSampleSize >= reqHeight || width / inSampleSize >= reqWidth) {

                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public Point getScreenSize() {

        // Casts the context, so the host must be an AppCompatActivity.
        Display display = ((AppCompatActivity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;

    }


    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public CropDialog() {
    }


    /**
     * Implemented by the host activity; crop calls passRectF0ToEmActivity before cutting the
     * bitmap and the other three afterwards.
     */
    public interface CropListener {

        public void passBitmapAndItsTag(HashMap<String, Bitmap> map);

        public void passBitmapResultropped(Bitmap bitmap);

        public void passRectF0ToEmActivity(RectF rectF0);

        public void passcropBitmapRatio(float ratio);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails for a host lacking CropListener, and the rethrow names that host in its
        // message.
        try {
            croplistener = (CropListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " croplistener Interface must be implemented");
        }
    }

}
