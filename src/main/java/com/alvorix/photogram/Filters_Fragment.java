/*
 * Shows eleven filter thumbnails and, when one is tapped, replaces the focused canvas image with a
 * filtered copy of its saved original bitmap. The focused image view, its tag and the original
 * bitmap are read from Empty_Canvas_Activity when the fragment is constructed. The host activity,
 * which must implement FiltersListener, is captured in onAttach and receives the original bitmap
 * in init. The last thumbnail also sends a preset blending position and colour to it. Colour
 * presets go through getColorMatrix then getFiltredBitmap, and kernel presets go through convolve.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every filter starts again from original_bitmap, so filters never stack: choosing one after
 * another shows only the last.
 */
public class Filters_Fragment extends Fragment {
    private FiltersListener filtersListener;
    /**
     * Field initializers run when the fragment is constructed, so a focused image view must
     * already exist in Empty_Canvas_Activity at that point, or these reads fail.
     */
    private ImageView focused_image_view = Empty_Canvas_Activity.getFocucedImageView();
    private ImageView img0;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private ImageView img8;
    private ImageView img9;
    private ImageView img10;
    /**
     * The bitmap map is keyed by the view tag as a String, built here with +"" so that a null tag
     * becomes the text "null".
     */
    private Bitmap original_bitmap = Empty_Canvas_Activity.getImageBitmapMap().get(focused_image_view.getTag()+"");
    private ColorMatrix AddedColorMatrix;
    /**
     * Key under which this fragment's blending choices are stored in the two maps below. A second
     * tap on the last thumbnail overwrites the same entries rather than adding new ones.
     */
    private String tag = focused_image_view.getTag()+"";
    private HashMap<String, Integer> BLENDING_COLOR_MAP = new HashMap<>();
    private HashMap<String, Integer> BLENDING_POSITION_MAP = new HashMap<>();
    /**
     * Index i in this list becomes tag "image" + i, which selects the switch case, so the order of
     * the adds decides which filter each thumbnail triggers.
     */
    private ArrayList<ImageView> Filters_List;
    private ImageView img;

    public Filters_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_filters_, container, false);
        // onAttach runs before onCreateView, so filtersListener is already set when init calls it.
        init(view);
        return view;
    }

    /**
     * Looks up the thumbnails, hands the unfiltered bitmap to the listener so the host can restore
     * it, and connects one shared click listener to every thumbnail.
     */
    private void init(View view){
        // store the original bitmap in interface to apply filters.
        filtersListener.passOriginalBitmap(original_bitmap);
        // getting Imageviews from view
        img0 = view.findViewById(R.id.filter0);
        img1 = view.findViewById(R.id.filter1);
        img2 = view.findViewById(R.id.filter2);
        img3 = view.findViewById(R.id.filter3);
        img4 = view.findViewById(R.id.filter4);
        img5 = view.findViewById(R.id.filter5);
        img6 = view.findViewById(R.id.filter6);
        img7 = view.findViewById(R.id.filter7);
        img8 = view.findViewById(R.id.filter8);
        img9 = view.findViewById(R.id.filter9);
        img10 = view.findViewById(R.id.filter10);

        // add imageviews to arrayList.
        Filters_List = new ArrayList<>();
        Filters_List.add(img0);
        Filters_List.add(img1);
        Filters_List.add(img2);
        Filters_List.add(img3);
        Filters_List.add(img4);
        Filters_List.add(img5);
        Filters_List.add(img6);
        Filters_List.add(img7);
        Filters_List.add(img8);
        Filters_List.add(img9);
        Filters_List.add(img10);

        View.OnClickListener filtresClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PorterDuff DST keeps the destination unchanged, so this clears any visible tint
                // such as the overlay set by image10 before the next filter is drawn.
                focused_image_view.setColorFilter( Color.BLACK , PorterDuff.Mode.DST);
                // The tag is set in the loop at the end of init. A tag that matches no case leaves
                // the image as it is.
                switch(view.getTag()+""){
                    case"image0":
                        focused_image_view.setImageBitmap(original_bitmap);
                        break;
                    // getColorMatrix removes saturation first, so this identity matrix gives a
                    // plain grayscale copy.
                    case"image1":
                        AddedColorMatrix = new ColorMatrix(new float[]
                                {1,0,0,0,0,
                                0,1,0,0,0,
                                0,0,1,0,0,
                                  0,0,0,1,0});
                        focused_image_view.setImageBitmap(getFiltredBitmap(original_bitmap , getColorMatrix(AddedColorMatrix)));
                        break;
                    // After grayscale each channel is 255*L + A - 32640. For an opaque pixel
                    // (A=255) this is 255*(L-127), which is clamped to 255 for L>=128 (L=130 gives
                    // 765) and to 0 for L<=127, so the result is black and white.
                    case"image2":
                        AddedColorMatrix = new ColorMatrix(new float[]
                                {255,0,0,1,-32640,
                                 0,255,0,1,-32640,
                                 0,0,255,1,-32640,
                                 0,0,0,1,0});
                        focused_image_view.setImageBitmap(getFiltredBitmap(original_bitmap , getColorMatrix(AddedColorMatrix)));
                        break;
                    case"image3":
                        AddedColorMatrix = new ColorMatrix();
                        // Scaling blue by 0.8 after grayscale gives a warm tint: gray 200 becomes
                        // R200 G200 B160.
                        AddedColorMatrix.setScale(1.f , 1.f , 0.8f , 1.f);
                        focused_image_view.setImageBitmap(getFiltredBitmap(original_bitmap , getColorMatrix(AddedColorMatrix)));
                        break;
                    // Inverts the grayscale: each channel becomes 255-L, so L=40 gives 215.
                    case "image4" :
                        AddedColorMatrix = new ColorMatrix(new float[]
                                {-1,0,0,0,255,
                                 0,-1,0,0,255,
                                 0,0,-1,0,255,
                                 0,0,0,1,0});
                        focused_image_view.setImageBitmap(getFiltredBitmap(original_bitmap , getColorMatrix(AddedColorMatrix)));
                        break;
                    // Input channels are all equal to L here, so red is 0, green is 0.3L+50, blue
                    // is 255 and alpha is L-30. L=100 gives G80, B255, A70, and pixels with L<=30
                    // become fully transparent.
                    case"image5":
                        AddedColorMatrix  = new ColorMatrix(new float[]
                                {0,0,0,0,0,
                                 0.3f,0,0,0,50,
                                 0,0,0,0,255,
                                 0.2f,0.4f,0.4f,0,-30});
                        focused_image_view.setImageBitmap(getFiltredBitmap(original_bitmap , getColorMatrix(AddedColorMatrix)));
                    break;
                    // Red is fixed at 255, green at 0, blue is 0.2L+50 and alpha is 0.6L-20. L=100
                    // gives B70 and A40.
                    case"image6":
                        AddedColorMatrix = new ColorMatrix(new float[]
                                {0,0,0,0,255,
                                 0,0,0,0,0,
                                 0.2f,0,0,0,50,
                                 0.2f, 0.2f,0.2f,0,-20});
                        focused_image_view.setImageBitmap(getFiltredBitmap(original_bitmap , getColorMatrix(AddedColorMatrix)));
                        break;
                    case"image7":
                        focused_image_view.setImageBitmap(Empty_Canvas_Activity.blur(original_bitmap));
                        break;
                    // These coefficients sum to 1, so flat areas keep their colour while
                    // differences between neighbouring pixels are amplified.
                    case"image8":
                        focused_image_view.setImageBitmap(convolve(original_bitmap,new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}));
                        break;
                    case"image9":
                        focused_image_view.setImageBitmap(convolve(original_bitmap, new float[]{0,2.857143f,0,2.857143f,-8.428572f,2.857143f,0.14285715f,1.8571428f,0}));
                        break;
                    case"image10":
                        filtersListener.changeBlendindSpinnerSelection(10);
                        filtersListener.passBlendingColor(Color.BLACK);
                        /*store the preset blending (position 10, black) under this image's tag
                         * and pass both maps to the listener*/
                        BLENDING_COLOR_MAP.put(tag , Color.BLACK);
                        BLENDING_POSITION_MAP.put(tag, 10);
                        filtersListener.passBlendingColorMapFromFiltersFragment(BLENDING_COLOR_MAP);
                        filtersListener.passBlendingPositionMapFromFiltersFragment(BLENDING_POSITION_MAP);


                        // OVERLAY with black is drawn over the convolved bitmap set on the next
                        // line. The DST reset at the top of onClick clears it when another filter
                        // is chosen.
                        focused_image_view.setColorFilter( Color.BLACK, PorterDuff.Mode.OVERLAY);

                        // The coefficients sum to 0, so uniform regions come out as 0 in each
                        // convolved channel and only changes between neighbouring pixels remain.
                        focused_image_view.setImageBitmap(convolve(original_bitmap, new float[]{-1,-1,-1,-1,8,-1,-1,-1,-1}));
                        break;
                }
            }
        };
        // Tags are assigned after the listener is attached, but before any click can happen, so
        // onClick always sees "image0" to "image10".
        for (int i = 0; i< Filters_List.size(); i++){
            Filters_List.get(i).setClickable(true);
            Filters_List.get(i).setOnClickListener(filtresClickListener);
            Filters_List.get(i).setTag("image"+i);
        }
    }
    private Bitmap getOriginal(){

        // Throws ClassCastException if the focused view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable)focused_image_view.getDrawable()).getBitmap();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Stores the host as the listener. A host that does not implement FiltersListener stops
        // attachment with a RuntimeException.
        if( context instanceof FiltersListener){
            filtersListener = (FiltersListener) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement FiltersListener");
        }
    }

    /**
     * Draws SRC_bitmap through the colour filter onto a new ARGB_8888 bitmap of the same size,
     * leaving the source unchanged.
     */
    private Bitmap getFiltredBitmap(Bitmap SRC_bitmap, ColorMatrix colorMatrix){
        int orignal_width = SRC_bitmap.getWidth();
        int orignal_height = SRC_bitmap.getHeight();
        Bitmap bmp = Bitmap.createBitmap(orignal_width, orignal_height, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        can.drawBitmap(SRC_bitmap , 0, 0, paint);
        return bmp;
    }
    /**
     * Saturation 0 runs first and postConcat applies addedMatrix to its output, so every preset
     * matrix sees R=G=B. Reversing the order would apply the preset to colour input instead.
     */
    private ColorMatrix getColorMatrix(ColorMatrix addedMatrix){

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        cm.postConcat(addedMatrix);

        return cm;
    }
    /**
     * Runs a 3x3 RenderScript convolution with the nine coefficients in row order into a new
     * same-size ARGB_8888 bitmap. A new RenderScript context is created and destroyed on each
     * call, and getActivity() must be non-null, so it works only while attached.
     */
    private Bitmap convolve(Bitmap bitmap ,float[] matrix){
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(getActivity());

        // Allocates memory for the input/output bitmaps
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Create the Convolve3x3 object
        ScriptIntrinsicConvolve3x3 op = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));
        op.setInput(tmpIn);

        // Sets the input matrix
        op.setCoefficients(matrix);

        // Sends the output back to be saved
        op.forEach(tmpOut);
        // forEach writes only to the allocation, so copyTo is what brings the result into
        // outputBitmap before it is returned.
        tmpOut.copyTo(outputBitmap);

        // Frees memory
        rs.destroy();

        return outputBitmap;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Dropping the host reference here means a click after detach would hit a null listener.
        filtersListener = null;
    }

    /**
     * Callbacks the host activity must implement: spinner position, blending colour, the two
     * blending maps keyed by image tag, and the unfiltered bitmap.
     */
    public interface FiltersListener{
        void changeBlendindSpinnerSelection(int position);
        void passBlendingColorMapFromFiltersFragment(HashMap<String, Integer> map);
        void passBlendingPositionMapFromFiltersFragment(HashMap<String, Integer> map);
        void passBlendingColor(int color);
        void passOriginalBitmap(Bitmap original_bitmap);
    }
}
