/*
 * Lets the user pick a stroke color and a stroke width for the text view that currently has focus
 * in My_Sticker, and reports each choice to the host activity through StrokeListener. Each report
 * is a map with a single entry, keyed by that text view's tag. onAttach must bind the host first.
 * onCreateView then reads the color and width that Empty_Canvas_Activity already stores for the
 * tag, sends the current color straight back, wires 23 palette buttons and a free color picker
 * dialog, and sets up the width seekbar. The last palette color, the width, the seekbar and both
 * maps are public static fields, so the most recently created instance overwrites them for
 * everyone.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Stroke_Fragment extends Fragment {

    /**
     * Last color chosen from a palette button; it stays 0 until a palette button is clicked, and
     * it outlives the fragment because it is static.
     */
    public static int COLOR_SELECTED_FROM_PALETTE = 0;
    /**
     * Last width reported by the seekbar; it stays 15 until the seekbar first reports a change.
     */
    public static float STROKE_WIDTH = 15f;


    Button color_picker_stroke_btn;
    int mDefaultColor;

    Button colorst0;
    Button colorst1;
    Button colorst2;
    Button colorst3;
    Button colorst4;
    Button colorst5;
    Button colorst6;
    Button colorst7;
    Button colorst8;
    Button colorst9;
    Button colorst10;
    Button colorst11;
    Button colorst12;
    Button colorst13;
    Button colorst14;
    Button colorst15;
    Button colorst16;
    Button colorst17;
    Button colorst18;
    Button colorst19;
    Button colorst20;
    Button colorst21;
    Button colorst22;


    /**
     * The 23 palette buttons in id order, tagged "color0" to "color22"; each call to
     * initList_Stroke replaces the list.
     */
    static ArrayList<Button> Color_Stroke_list;
    int StrokeDefaultColor;
    TextView tv_tobe_stroked;
    public static SeekBar seekBar_stroke_width ;
    StrokeListener strokelistener;
    /**
     * Tag of the focused text view and the only key used in both maps and in the activity's
     * lookups; the tag must be a String or the cast in onCreateView throws.
     */
    String tv_tag;
    /**
     * Both maps hold the entry for tv_tag, and the whole map is sent to the host on every change.
     */
    public static Map<String,Integer> color_map;
    public static Map<String,Integer> stroke_width_map;

    public Stroke_Fragment() {
        // Required empty public constructor
    }


    public static int getColorSelectedFromPalette() {
        return COLOR_SELECTED_FROM_PALETTE;
    }


    public static float getStrokeWidth() {
        return STROKE_WIDTH;
    }


    public static ArrayList<Button> getColor_Stroke_list() {
        return Color_Stroke_list;
    }

    public static void setColor_Stroke_list(ArrayList<Button> color_Stroke_list) {
        Color_Stroke_list = color_Stroke_list;
    }

    /**
     * Host activity contract; onAttach throws if the context does not implement it.
     */
    public interface StrokeListener{
        void sendColor_StroketoEmpActivity(Map<String,Integer> colormap );
        void sendWidth_StroketoEmpActivity(Map<String,Integer> widthmap );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_stroke, container, false);

        // The focused view must be a Canvas_Width_Textview or this cast throws ClassCastException;
        // the stroke settings apply to its inner main_view.
        tv_tobe_stroked = ((Canvas_Width_Textview)My_Sticker.getFocusedTextView() ).main_view;
        tv_tag =(String ) tv_tobe_stroked.getTag();
        color_map = new HashMap<>();
        stroke_width_map = new HashMap<>();
        //Get the color already set to the focused main_view
        int current_color = Empty_Canvas_Activity.getStrokeColorMap().get(tv_tag);
        color_map.put(tv_tag,current_color);
        //Save and backup that color in case the user does not change it
        strokelistener.sendColor_StroketoEmpActivity(color_map);


        setTextViewStrokeColor(view);


        //Send width of stroke color to adhere to the traitement
        initStroke_Width_Seekbar(view);
        return view;
    }
    /**
     * Looks up the 23 palette buttons and tags each one "color" plus its index, so the click
     * listener can resolve a color resource of the same name; the list is then republished through
     * the static setter.
     */
    public void initList_Stroke(View v){

        Color_Stroke_list = new ArrayList<>();
        colorst0 = v.findViewById(R.id.colorst0);
        colorst1 = v.findViewById(R.id.colorst1);
        colorst2 = v.findViewById(R.id.colorst2);
        colorst3 = v.findViewById(R.id.colorst3);
        colorst4 = v.findViewById(R.id.colorst4);
        colorst5 = v.findViewById(R.id.colorst5);
        colorst6 = v.findViewById(R.id.colorst6);
        colorst7 = v.findViewById(R.id.colorst7);
        colorst8 = v.findViewById(R.id.colorst8);
        colorst9 = v.findViewById(R.id.colorst9);
        colorst10 = v.findViewById(R.id.colorst10);
        colorst11 = v.findViewById(R.id.colorst11);
        colorst12 = v.findViewById(R.id.colorst12);
        colorst13 = v.findViewById(R.id.colorst13);
        colorst14 = v.findViewById(R.id.colorst14);
        colorst15 = v.findViewById(R.id.colorst15);
        colorst16 = v.findViewById(R.id.colorst16);
        colorst17 = v.findViewById(R.id.colorst17);
        colorst18 = v.findViewById(R.id.colorst18);
        colorst19 = v.findViewById(R.id.colorst19);
        colorst20 = v.findViewById(R.id.colorst20);
        colorst21 = v.findViewById(R.id.colorst21);
        colorst22 = v.findViewById(R.id.colorst22);

        Color_Stroke_list.add(colorst0);
        Color_Stroke_list.add(colorst1);
        Color_Stroke_list.add(colorst2);
        Color_Stroke_list.add(colorst3);
        Color_Stroke_list.add(colorst4);
        Color_Stroke_list.add(colorst5);
        Color_Stroke_list.add(colorst6);
        Color_Stroke_list.add(colorst7);
        Color_Stroke_list.add(colorst8);
        Color_Stroke_list.add(colorst9);
        Color_Stroke_list.add(colorst10);
        Color_Stroke_list.add(colorst11);
        Color_Stroke_list.add(colorst12);
        Color_Stroke_list.add(colorst13);
        Color_Stroke_list.add(colorst14);
        Color_Stroke_list.add(colorst15);
        Color_Stroke_list.add(colorst16);
        Color_Stroke_list.add(colorst17);
        Color_Stroke_list.add(colorst18);
        Color_Stroke_list.add(colorst19);
        Color_Stroke_list.add(colorst20);
        Color_Stroke_list.add(colorst21);
        Color_Stroke_list.add(colorst22);

        for(int i = 0; i<Color_Stroke_list.size() ; i++){
            // For example, the button at index 4 gets the tag "color4", which the click handler
            // looks up as a color resource named color4.
            Color_Stroke_list.get(i).setTag("color"+i);
        }
        setColor_Stroke_list(Color_Stroke_list);

    }


    /**
     * Reads the stored width and shadow radius for this tag, captures the text's current shadow
     * offset and color once, seeds the seekbar, and pushes each later width change to the host.
     */
    public void initStroke_Width_Seekbar(final View v){

        final float shadowcurrentradius;
        final float currentpositionx ;
        final float currentpositiony ;
        final int currentcolor ;
        float current_width ;

        seekBar_stroke_width = v.findViewById(R.id.seekbar_stroke_width);
        seekBar_stroke_width.setTag("seekbar");

        // Same unboxing rule as the color lookup: a missing entry for the tag in either map throws
        // NullPointerException.
        current_width = Empty_Canvas_Activity.getStrokeWidthMap().get(tv_tag);
        shadowcurrentradius = Empty_Canvas_Activity.getShadowRadiusMap().get(tv_tag);
        currentpositionx = tv_tobe_stroked.getShadowDx();
        currentpositiony = tv_tobe_stroked.getShadowDy();
        currentcolor = tv_tobe_stroked.getShadowColor();

        // Widths below 5 are raised to 5 and the fraction is dropped, so 3.7 becomes 5 and 12.9
        // becomes 12; this entry is only stored here and is not sent to the host.
        stroke_width_map.put(tv_tag,(int)Math.max(5,current_width));
        // The change listener is attached only further down, so seeding the progress here triggers
        // no callback and sends nothing.
        seekBar_stroke_width.setProgress((int)Math.max(5,current_width));

        SeekBar.OnSeekBarChangeListener seekBarChangeListener=new  SeekBar.OnSeekBarChangeListener() {


                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                        // i is the seekbar progress, within the range set in the layout.
                        STROKE_WIDTH = i;
                        stroke_width_map.put(tv_tag,(int) STROKE_WIDTH);
                        strokelistener.sendWidth_StroketoEmpActivity(stroke_width_map);
                        // The shadow is resized only when the stored radius exceeds 10, to a
                        // radius of one tenth of the width (progress 40 gives 4), using the
                        // offsets and color captured at setup.
                        if(shadowcurrentradius>10f){
                            tv_tobe_stroked.setShadowLayer(STROKE_WIDTH/10f, currentpositionx, currentpositiony, currentcolor);

                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                };

        seekBar_stroke_width.setOnSeekBarChangeListener(seekBarChangeListener);

    }

    /**
     * Wires the free picker button and the palette buttons; both paths store the chosen color
     * under tv_tag and send the whole map to the host. The list must be built first because the
     * loop at the end iterates it.
     */
    public void setTextViewStrokeColor(final View v){

        color_picker_stroke_btn = v.findViewById(R.id.pick_color_stroke_btn);
        initList_Stroke(v);

        Button.OnClickListener pick_color_stroke = new View.OnClickListener(){
            public void onClick(View view){

                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Stroke_Fragment.this.getContext(), mDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        //Nothing happened
                    }

                    // Cancel leaves the map and the host untouched; OK replaces the entry for this
                    // tag with the picked color.
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // color is the new selected color in dialog color picker (int)
                        color_map.put(tv_tag,color);
                        strokelistener.sendColor_StroketoEmpActivity(color_map);

                    }
                });
                dialog.show();
            }
        };
        color_picker_stroke_btn.setOnClickListener(pick_color_stroke);



        final View.OnClickListener Color_from_Palette_Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Getting the name of color clicked
                String buttonText = v.getTag()+"";
                // getIdentifier returns 0 when no color resource has this name, and getColor(0)
                // then throws Resources.NotFoundException.
                int resID = Stroke_Fragment.this.getContext().getResources().getIdentifier(buttonText , "color", Stroke_Fragment.this.getContext().getPackageName());
                // The color int becomes a hex string and is parsed back; an opaque resource
                // 0xFF3366CC gives "ff3366cc", which parseColor reads as the same value.
                COLOR_SELECTED_FROM_PALETTE = Color.parseColor("#"+Integer.toHexString( Stroke_Fragment.this.getContext().getResources().getColor(resID)) );
                color_map.put(tv_tag,COLOR_SELECTED_FROM_PALETTE);
                strokelistener.sendColor_StroketoEmpActivity(color_map);

            }
        };

        for(int i = 0; i<Color_Stroke_list.size() ; i++){

            Color_Stroke_list.get(i).setOnClickListener(Color_from_Palette_Listener);
        }

    }

    /**
     * The host must implement StrokeListener; this has to run before onCreateView, which calls the
     * listener straight away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof StrokeListener){

            strokelistener = (StrokeListener) context;
        }else{

            throw new ClassCastException(context.toString()+"must implement StrokeListener ");
        }
    }
}
