/*
 * Lets the user tint the focused canvas image with a Porter-Duff mode picked from a spinner and a
 * color picked in an AmbilWarna dialog. On creation it fills the spinner, then restores the
 * focused image's saved color and mode position from Empty_Canvas_Activity's maps, and then
 * attaches the listeners. Each change is applied with setColorFilter and reported to the host
 * through BlendingListener, both as the single value and as the whole map keyed by image tag. The
 * host activity must implement BlendingListener.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Blending_Fragment extends Fragment {
    private Button picker_btn, cancel_btn;
    private Spinner mSpinner;
    private Button resultcolor_btn;
    private int stickers_count;
    private ArrayList<String> Filter_List;
    private String[] modes;
    /**
     * Set in onAttach and cleared in onDetach; every listener below reports through it, so they
     * only work while the fragment is attached.
     */
    private BlendingListener blendingListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BlendingListener) {
            blendingListener = (BlendingListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement BlendingListener");
        }
    }

    HashMap<String, Integer> BLENDING_COLOR_MAP = new HashMap<>();
    HashMap<String, PorterDuff.Mode> BLENDING_MODE_MAP = new HashMap<>();
    HashMap<String, Integer> BLENDING_POSITION_MAP = new HashMap<>();
    /**
     * Index last chosen in the spinner; it stays 0 ("ADD") until a selection arrives, and the
     * color dialog re-applies it.
     */
    int position;

    private int mDefaultColor = Empty_Canvas_Activity.getBlendingColor();
    private Bitmap bitmapResult;
    private ViewGroup Super_Canvas;
    private Canvas canvas;
    private ImageView focused_IV,imageView;
    private String ivTag;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blending_, container, false);
        // initSpinner must run first because it sets mSpinner and modes, which ApplyEffect and
        // setBlendMode use; pickColor restores the color before the spinner listener is attached.
        initSpinner(view);
        getTAG();
        pickColor(view);
        ApplyEffect(view);
        return view;
    }
    @Override
    public void onDetach() {

        super.onDetach();
        blendingListener = null;
    }
    /**
     * Reads the tag of whichever image the activity reports as focused at call time; concatenating
     * with "" turns a null tag into the string "null" instead of throwing.
     */
    private String getTAG() {
        ImageView focuced_iv = Empty_Canvas_Activity.getFocucedImageView();
        return focuced_iv.getTag() + "";
    }

    private void ApplyEffect(View view) {
        // The activity's current position is only a fallback: putAll overwrites it when the saved
        // map already holds this tag. Example: current position 5 and saved map {tag=9} give pos
        // 9.
        BLENDING_POSITION_MAP.put(getTAG(), Empty_Canvas_Activity.getBlendingPosition());
        BLENDING_POSITION_MAP.putAll(Empty_Canvas_Activity.getBlendingPositionMap());
        int pos = BLENDING_POSITION_MAP.get(getTAG());
        mSpinner.setSelection(pos);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                Blending_Fragment.this.position = position;
                setBlendMode(Blending_Fragment.this.position);
                blendingListener.passPositiontoActivity(position);
                BLENDING_POSITION_MAP.put(getTAG(), position);
                blendingListener.passPositiontoActivity(BLENDING_POSITION_MAP);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    });
}

    /**
     * valueOf works because every entry in modes is spelled as a PorterDuff.Mode constant; the
     * focused image is fetched again, so the mode goes to whichever image is focused now.
     */
    private void setBlendMode(int position) {
        Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();
        imageView = Empty_Canvas_Activity.getFocucedImageView();
        PorterDuff.Mode DuffMode = PorterDuff.Mode.valueOf(modes[position]);
        // The tint uses mDefaultColor, so the color must be current before this call; onOk sets it
        // first for that reason.
        imageView.setColorFilter(mDefaultColor, DuffMode);
        BLENDING_MODE_MAP.put(getTAG(), DuffMode);
        blendingListener.passBlendingModetoEmptyActivity(BLENDING_MODE_MAP);
        blendingListener.passBlendingModetoEmptyActivity(DuffMode);

    }

    private void pickColor(View view) {
        picker_btn = view.findViewById(R.id.blending_pick_color_btn);
        resultcolor_btn = view.findViewById(R.id.result_color_btn);
        cancel_btn = view.findViewById(R.id.cancel_btn);
         // Same fallback as the positions: the current color is stored under this tag unless the
         // activity's map already has one, and the result becomes mDefaultColor and the swatch
         // color.
         BLENDING_COLOR_MAP.put(getTAG(),mDefaultColor);
         BLENDING_COLOR_MAP.putAll(Empty_Canvas_Activity.getBlendingColorMap());
         mDefaultColor = BLENDING_COLOR_MAP.get(getTAG());
        resultcolor_btn.setBackgroundColor(mDefaultColor);
        View.OnClickListener pick_color_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open ambiwarna dialog
                AmbilWarnaDialog mDialog = new AmbilWarnaDialog(getContext(), mDefaultColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                mDefaultColor = color;
                                resultcolor_btn.setBackgroundColor(mDefaultColor);
                                setBlendMode(position);
                                blendingListener.passColortoEmptyActivity(mDefaultColor);
                                BLENDING_COLOR_MAP.put(getTAG(),mDefaultColor);
                                blendingListener.passColortoEmptyActivity(BLENDING_COLOR_MAP);
                            }
                        });
                mDialog.show();
            }

        };
        View.OnClickListener cancel_color_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets this image to index 3, "DST", which in a color filter keeps the image's
                // own pixels and so shows it untinted; the map is sent before the spinner changes.
                BLENDING_POSITION_MAP.put(getTAG(),3);
                blendingListener.passPositiontoActivity(BLENDING_POSITION_MAP);
                mSpinner.setSelection(3);
            }
        };

        picker_btn.setOnClickListener(pick_color_listener);
        cancel_btn.setOnClickListener(cancel_color_listener);

    }


    private void initSpinner(View view) {
        mSpinner = view.findViewById(R.id.porter_duff_spinner);
        Filter_List = new ArrayList<String>();
        // Saved positions and the cancel button's index 3 are indexes into this array, so its
        // order must not change.
        modes = new String[]{"ADD", "CLEAR", "DARKEN", "DST", "DST_ATOP", "DST_IN", "DST_OUT", "DST_OVER",
                "LIGHTEN", "MULTIPLY", "OVERLAY", "SCREEN", "SRC", "SRC_ATOP", "SRC_IN", "SRC_OUT", "SRC_OVER", "XOR"};
        for (int i=0;i<modes.length;i++) {
            Filter_List.add(modes[i]);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Filter_List);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mSpinner.setAdapter(arrayAdapter);
    }

    public interface BlendingListener {
        public void passBlendingModetoEmptyActivity(PorterDuff.Mode mode);
        public void passBlendingModetoEmptyActivity(HashMap<String, PorterDuff.Mode> blendingModeMap);
        public void passColortoEmptyActivity(int colorInt);
        public void passPositiontoActivity(int position);
        public void passColortoEmptyActivity(HashMap<String, Integer> blendingColorMap);
        public void passPositiontoActivity(HashMap<String, Integer> blendingPositionMap);

    }

}
