/*
 * Builds a color palette panel of 23 swatch buttons plus a picker button, and reports each chosen
 * color to the host through ColorPaletteListener. onAttach binds the listener, and onCreateView
 * inflates the layout and hands it to setTextViewColor, which collects the swatches via
 * initList_ColorPalette and wires every click handler. A swatch click turns the button's tag into
 * a color resource value, while the picker opens an AmbilWarnaDialog seeded with the last picked
 * color. The swatch list lives in a static field, so every instance shares whichever list was
 * built last.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Color_Palette_Fragment extends Fragment {


    /**
     * Static, so it outlives the fragment view and is replaced each time initList_ColorPalette
     * runs; getColor_list returns the list built last, or null before the first build.
     */
    static ArrayList<Button> Color_list;

    /**
     * Set in onAttach; both click paths call it, so the fragment must be attached before any
     * swatch or picker click.
     */
    ColorPaletteListener colorListener;

    public static ArrayList<Button> getColor_list() {
        return Color_list;
    }

    public static void setColor_list(ArrayList<Button> color_list) {
        Color_list = color_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_color_palette, container, false);
        setTextViewColor(view);
        return view;
    }

    /**
     * Looks up the 23 buttons color0 to color22, stores them in index order and tags each with its
     * own index, so list position, view id and tag all agree.
     */
    public void initList_ColorPalette(View view) {

        Color_list = new ArrayList<Button>();

        color0 = view.findViewById(R.id.color0);
        color1 = view.findViewById(R.id.color1);
        color2 = view.findViewById(R.id.color2);
        color3 = view.findViewById(R.id.color3);
        color4 = view.findViewById(R.id.color4);
        color5 = view.findViewById(R.id.color5);
        color6 = view.findViewById(R.id.color6);
        color7 = view.findViewById(R.id.color7);
        color8 = view.findViewById(R.id.color8);
        color9 = view.findViewById(R.id.color9);
        color10 = view.findViewById(R.id.color10);
        color11 = view.findViewById(R.id.color11);
        color12 = view.findViewById(R.id.color12);
        color13 = view.findViewById(R.id.color13);
        color14 = view.findViewById(R.id.color14);
        color15 = view.findViewById(R.id.color15);
        color16 = view.findViewById(R.id.color16);
        color17 = view.findViewById(R.id.color17);
        color18 = view.findViewById(R.id.color18);
        color19 = view.findViewById(R.id.color19);
        color20 = view.findViewById(R.id.color20);
        color21 = view.findViewById(R.id.color21);
        color22 = view.findViewById(R.id.color22);

        Color_list.add(color0);
        Color_list.add(color1);
        Color_list.add(color2);
        Color_list.add(color3);
        Color_list.add(color4);
        Color_list.add(color5);
        Color_list.add(color6);
        Color_list.add(color7);
        Color_list.add(color8);
        Color_list.add(color9);
        Color_list.add(color10);
        Color_list.add(color11);
        Color_list.add(color12);
        Color_list.add(color13);
        Color_list.add(color14);
        Color_list.add(color15);
        Color_list.add(color16);
        Color_list.add(color17);
        Color_list.add(color18);
        Color_list.add(color19);
        Color_list.add(color20);
        Color_list.add(color21);
        Color_list.add(color22);

        // each button's tag names its color resource
        for (int i = 0; i < Color_list.size(); i++) {
            // For i = 5 the tag is "color5"; the swatch listener passes that string to
            // getIdentifier, so a color resource of that name must exist for every index.
            Color_list.get(i).setTag("color" + i);

        }

        setColor_list(Color_list);
    }


    LinearLayout color_type_image;
    Button color22, color21, color20, color19, color18, color17, color16, color15, color14, color13, color12, color11, color10, color9, color8, color7, color6, color5, color4, color3, color2, color1, color0;

    /**
     * Starts as Color.BLUE in setTextViewColor and is overwritten by each confirmed pick, so the
     * picker reopens on the last chosen color.
     */
    int mDefaultColor;
    Button color_picker_btn;

    /**
     * The swatch list is built first because the final loop attaches swatchListener to every
     * button in that list.
     */
    public void setTextViewColor(View view) {


        mDefaultColor = Color.BLUE;

        color_picker_btn = view.findViewById(R.id.pick_color_btn);
        color_type_image = view.findViewById(R.id.color_type_image);

        initList_ColorPalette(view);

        //TODO do the type of color image better than now  under developpement
        View.OnClickListener typeImageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getContext(), "" + getActivity().getString(R.string.under_development_string), Toast.LENGTH_SHORT).show();

            }
        };

        View.OnClickListener pickerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on mDefaultColor; onCancel leaves both the stored color and the
                // host untouched.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(getContext(), mDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        mDefaultColor = color;
                        colorListener.sendColortoEmpActivity(color);

                    }

                });
                dialog.show();
            }
        };

        color_picker_btn.setOnClickListener(pickerListener);
        color_type_image.setOnClickListener(typeImageListener);


        View.OnClickListener swatchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String tag = v.getTag() + "";

                // Looks up a resource of type color named by the tag, such as "color3", in this
                // package; it returns 0 when no such name exists, and getColor then throws for
                // that id.
                int id = getContext().getResources().getIdentifier(tag, "color", getContext().getPackageName());
                // getColor yields a packed ARGB int, which is written out as hex with "#" and
                // parsed back, e.g. opaque red 0xFFFF0000 becomes "#ffff0000" and returns the same
                // int.
                int color = Color.parseColor("#" + Integer.toHexString(getContext().getResources().getColor(id)));
                colorListener.sendColortoEmpActivity(color);

            }
        };

        for (int i = 0; i < Color_list.size(); i++) {
            Color_list.get(i).setOnClickListener(swatchListener);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement ColorPaletteListener is rejected here, so colorListener
        // is non-null for every click after attach.
        if (context instanceof ColorPaletteListener) {
            colorListener = (ColorPaletteListener) context;

        } else {
            throw new ClassCastException(context.toString()
                    + "must implement ColorPaletteListener ");
        }
    }


    public interface ColorPaletteListener {
        void sendColortoEmpActivity(int color);
    }

}
