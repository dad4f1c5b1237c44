/*
 * Lets the user edit the drop shadow of the text view that currently has focus: two seek bars set
 * the shadow offset and blur, and a dialog picker and 23 swatch buttons set its color. On creation
 * it reads the stored values for the view's tag from Empty_Canvas_Activity's maps, applies them,
 * and then wires the controls. Each change is applied to the view at once, written into a static
 * map keyed by that tag, and the whole map is passed to the host through ShadowListener, which
 * onAttach binds before any control can fire.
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

public class Shadow_Fragment extends Fragment  {

    int mDefaultColor, ShadowDefaultColor;
    Button color_picker_shadow_btn;
    ShadowListener shadowlistener;

    public static ArrayList<Button> getColor_Shadow_list() {
        return Color_Shadow_list;
    }

    public static void setColor_Shadow_list(ArrayList<Button> color_Shadow_list) {
        Color_Shadow_list = color_Shadow_list;
    }

    static ArrayList<Button> Color_Shadow_list;
    Button colorsh0,colorsh1,colorsh2,colorsh3,colorsh4,colorsh5,colorsh6;
    Button colorsh7,colorsh8,colorsh9,colorsh10,colorsh11,colorsh12,colorsh13;
    Button colorsh14,colorsh15,colorsh16,colorsh17,colorsh18,colorsh19;
    Button colorsh20,colorsh21,colorsh22;

    TextView tv_tobe_shadowed;
    public static SeekBar seekBar_position, seekBar_radius;

    private String tv_tag;
    /**
     * Static and rebuilt on every onCreateView, so these maps hold only the entries written since
     * this fragment's view was last created.
     */
    public static Map<String,Float> shadow_position_map,shadow_radius_map;
    public static Map<String,Integer> shadow_color_map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shadow,container,false);

        ShadowDefaultColor = Color.BLACK;

        // The focused sticker view is cast to Canvas_Width_Textview, and its inner main_view is
        // the text view that receives the shadow.
        tv_tobe_shadowed = ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view;

        // The tag, turned into a string, is the key for every map read and written here.
        tv_tag = tv_tobe_shadowed.getTag()+"";

        shadow_color_map = new HashMap<>();
        shadow_position_map = new HashMap<>();
        shadow_radius_map = new HashMap<>();

        // Seeds the radius entry with 100; the radius map is only sent after a bar change
        // overwrites this entry.
        shadow_radius_map.put(tv_tag,100f);

        // Each stored map must hold an entry for the tag, because unboxing a missing value throws
        // a NullPointerException.
        float shadowr = Empty_Canvas_Activity.getShadowRadiusMap().get(tv_tag);
        int sh_color = Empty_Canvas_Activity.getShadowColorMap().get(tv_tag);
        // Only the magnitude is used; one value sets both offsets, so a stored 10 gives dx -10 and
        // dy 10, moving the shadow left and down by the same amount.
        float sh_position = Math.abs(Empty_Canvas_Activity.getShadowPositionMap().get(tv_tag));
        float sh_radius = Empty_Canvas_Activity.getShadowRadiusMap().get(tv_tag);

        // Stored radius is scaled down by 20, so 100 becomes a 5 pixel blur, matching the scaling
        // in the radius bar's listener.
        tv_tobe_shadowed.setShadowLayer(sh_radius/20,-sh_position,sh_position,sh_color);

        // Must run before initSeekBars because it builds the swatch list and wires both color
        // controls.
        setTextViewShadowColor(view);

        initSeekBars(view);

        return view;
    }

    public void initList_Shadow(View view){

        Color_Shadow_list = new ArrayList<>();

        colorsh0 = view.findViewById(R.id.colorsh0);
        colorsh1 = view.findViewById(R.id.colorsh1);
        colorsh2 = view.findViewById(R.id.colorsh2);
        colorsh3 = view.findViewById(R.id.colorsh3);
        colorsh4 = view.findViewById(R.id.colorsh4);
        colorsh5 = view.findViewById(R.id.colorsh5);
        colorsh6 = view.findViewById(R.id.colorsh6);
        colorsh7 = view.findViewById(R.id.colorsh7);
        colorsh8 = view.findViewById(R.id.colorsh8);
        colorsh9 = view.findViewById(R.id.colorsh9);
        colorsh10 = view.findViewById(R.id.colorsh10);
        colorsh11 = view.findViewById(R.id.colorsh11);
        colorsh12 = view.findViewById(R.id.colorsh12);
        colorsh13 = view.findViewById(R.id.colorsh13);
        colorsh14 = view.findViewById(R.id.colorsh14);
        colorsh15 = view.findViewById(R.id.colorsh15);
        colorsh16 = view.findViewById(R.id.colorsh16);
        colorsh17 = view.findViewById(R.id.colorsh17);
        colorsh18 = view.findViewById(R.id.colorsh18);
        colorsh19 = view.findViewById(R.id.colorsh19);
        colorsh20 = view.findViewById(R.id.colorsh20);
        colorsh21 = view.findViewById(R.id.colorsh21);
        colorsh22 = view.findViewById(R.id.colorsh22);

        Color_Shadow_list.add(colorsh0);
        Color_Shadow_list.add(colorsh1);
        Color_Shadow_list.add(colorsh2);
        Color_Shadow_list.add(colorsh3);
        Color_Shadow_list.add(colorsh4);
        Color_Shadow_list.add(colorsh5);
        Color_Shadow_list.add(colorsh6);
        Color_Shadow_list.add(colorsh7);
        Color_Shadow_list.add(colorsh8);
        Color_Shadow_list.add(colorsh9);
        Color_Shadow_list.add(colorsh10);
        Color_Shadow_list.add(colorsh11);
        Color_Shadow_list.add(colorsh12);
        Color_Shadow_list.add(colorsh13);
        Color_Shadow_list.add(colorsh14);
        Color_Shadow_list.add(colorsh15);
        Color_Shadow_list.add(colorsh16);
        Color_Shadow_list.add(colorsh17);
        Color_Shadow_list.add(colorsh18);
        Color_Shadow_list.add(colorsh19);
        Color_Shadow_list.add(colorsh20);
        Color_Shadow_list.add(colorsh21);
        Color_Shadow_list.add(colorsh22);

        // Tags run from color0 to color22, and the swatch listener uses each tag as the name of a
        // color resource.
        for(int i=0;i<Color_Shadow_list.size();i++){
            Color_Shadow_list.get(i).setTag("color"+i);
        }

        setColor_Shadow_list(Color_Shadow_list);
    }

    public void initSeekBars(View view){

        seekBar_position = view.findViewById(R.id.seekbar_position);
        seekBar_radius = view.findViewById(R.id.seekbar_radius);

        tv_tobe_shadowed = ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view;

        seekBar_position.setTag("seekbarp");
        seekBar_radius.setTag("seekbarr");

        // The stored Float is unboxed and truncated, so 12.7 sets progress 12. Progress is set
        // before the listener is attached, so restoring values triggers no callback.
        seekBar_position.setProgress((int) (float) Empty_Canvas_Activity.getShadowPositionMap().get(tv_tag));
        seekBar_radius.setProgress((int) (float) Empty_Canvas_Activity.getShadowRadiusMap().get(tv_tag));

        // One listener serves both bars, telling them apart by the tags set above.
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isChanged) {
                if(seekBar.getTag()=="seekbarp") {
                    // Keeps the current blur and color and sets both offsets from progress, so
                    // progress 8 gives dx -8 and dy 8.
                    tv_tobe_shadowed.setShadowLayer(tv_tobe_shadowed.getShadowRadius(),-progress,progress,tv_tobe_shadowed.getShadowColor());
                    shadow_position_map.put(tv_tag,(float)progress);
                    shadowlistener.sendShadowPositiontoEmpActivity(shadow_position_map);
                }else if(seekBar.getTag()=="seekbarr"){
                    // Keeps the current offsets and color; progress 60 becomes a 3 pixel blur.
                    tv_tobe_shadowed.setShadowLayer((float)progress/20,tv_tobe_shadowed.getShadowDx(),tv_tobe_shadowed.getShadowDy(),tv_tobe_shadowed.getShadowColor());
                    shadow_radius_map.put(tv_tag,(float)progress);
                    shadowlistener.sendShadowRadiustoEmpActivity(shadow_radius_map);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };

        seekBar_position.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBar_radius.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void setTextViewShadowColor(View view){

        // The picker opens at blue the first time, and then at the last color chosen in it.
        mDefaultColor = Color.BLUE;

        color_picker_shadow_btn = view.findViewById(R.id.pick_color_shadow_btn);

        initList_Shadow(view);

        // pick color of shadow

        View.OnClickListener showcolorpickerdialog = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is created on each click, starting from mDefaultColor.
                AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(getContext(), mDefaultColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                // color is the color selected by the user.
                                tv_tobe_shadowed.setShadowLayer(tv_tobe_shadowed.getShadowRadius(),tv_tobe_shadowed.getShadowDx(),tv_tobe_shadowed.getShadowDy(),color);
                                // Remembered so the next dialog opens at this color.
                                mDefaultColor = color;
                                shadow_color_map.put(tv_tag,color);
                                shadowlistener.sendShadowColortoEmpActivity(shadow_color_map);
                            }

                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                                // cancel was selected by the user
                            }
                        });
                ambilWarnaDialog.show();
            }
        };
        color_picker_shadow_btn.setOnClickListener(showcolorpickerdialog);

        // shadow from color_list

        View.OnClickListener swatchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is looked up again, and the color is recorded under its tag.
                tv_tobe_shadowed = ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view;
                // Refreshing the shared tv_tag here also changes the key the seek bar listeners
                // write under afterwards.
                tv_tag = tv_tobe_shadowed.getTag()+"";
                String colortag = v.getTag()+"";
                // Resolves a color resource named after the swatch tag, so tag color5 looks up
                // R.color.color5.
                int resID = getContext().getResources().getIdentifier(colortag, "color",getContext().getPackageName());
                int color1 = getContext().getResources().getColor(resID);
                // Round-trips the ARGB int through hex text, so 0xFF112233 becomes "ff112233" and
                // parses back as "#ff112233".
                String hexcolor = Integer.toHexString(color1);
                int hexint = Color.parseColor("#"+hexcolor);
                tv_tobe_shadowed.setShadowLayer(tv_tobe_shadowed.getShadowRadius(),tv_tobe_shadowed.getShadowDx(),tv_tobe_shadowed.getShadowDy(),hexint);
                shadow_color_map.put(tv_tag,hexint);
                shadowlistener.sendShadowColortoEmpActivity(shadow_color_map);
            }
        };

        for(int i=0;i<Color_Shadow_list.size();i++){
            Color_Shadow_list.get(i).setOnClickListener(swatchListener);
        }
    }

    /**
     * Hosts receive the whole per-tag map on each change, not just the single changed value.
     */
    public static interface ShadowListener {
        void sendShadowColortoEmpActivity(Map<String,Integer> shadow_color);
        void sendShadowRadiustoEmpActivity(Map<String,Float> shadow_radius);
        void sendShadowPositiontoEmpActivity(Map<String,Float> shadow_position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener is set before any control is wired; a
        // host that does not implement the interface makes the fragment fail with
        // ClassCastException.
        if (context instanceof ShadowListener) {
            shadowlistener = (ShadowListener) context;
        }
        else {
            throw new ClassCastException(context.toString() + "must implement ShadowListener ");
        }
    }

}
