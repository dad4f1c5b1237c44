/*
 * Lets the user set a background highlight on the focused sticker's text view. One background
 * color span covers the whole text. Its color comes from a palette of 23 swatch buttons or from a
 * picker dialog, and its alpha comes from a seek bar. Color and opacity are kept per view, keyed
 * by the view's tag as a string, in two static maps that are sent to the host activity through
 * HighlightListener after each change. The starting values are read from the activity's own maps,
 * so the activity must already hold entries for the tag when the view is created.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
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

/**
 * Must be attached to an activity that implements HighlightListener, which onAttach enforces.
 */
public class Highlight_Fragment extends Fragment {

    TextView tv_tobe_highlighted;
    int mDefaultColor;
    /**
     * String form of the target view's tag, and the key for every map this fragment reads or
     * writes.
     */
    private String tv_tag;
    /**
     * Seek bar position saved on the last swatch click. It is reported to the activity once during
     * setup, before any swatch can be clicked, so a new instance reports 100.
     */
    public int CURRENT_OPACITY = 100;
    /**
     * Static, so every instance shares them. Both are replaced with new empty maps on each
     * onCreateView and are sent whole to the activity after a change.
     */
    public static Map <String, Integer> highlight_color_map;
    public static Map <String, Integer> highlight_opacity_map;
    /**
     * Last color taken from the picker or a swatch, before the current opacity replaces its alpha.
     */
    public static int COLOR_SELECTED;

    public int getCURRENT_OPACITY() {
        return CURRENT_OPACITY;
    }

    public static int getColorSelected() {
        return COLOR_SELECTED;
    }

    public static ArrayList<Button> getColor_Highlight_list() {
        return Color_Highlight_list;
    }

    public static void setColor_Highlight_list(ArrayList<Button> color_Highlight_list) {
        Color_Highlight_list = color_Highlight_list;
    }

    Button color_picker_highlight_btn;

    SeekBar seekbar_highlight;
    /**
     * Alpha and RGB source used whenever a span color is rebuilt.
     */
    public int highlightCurrentOpacity;
    public int highlightCurrentColor;
    /**
     * Swatches in tag order: index i holds the button tagged "color"+i.
     */
    static ArrayList <Button> Color_Highlight_list ;
    Button colorhi0, colorhi1,colorhi2,colorhi3,colorhi4,colorhi5,colorhi6,colorhi7;
    Button colorhi8, colorhi9,colorhi10,colorhi11,colorhi12,colorhi13,colorhi14,colorhi15;
    Button colorhi16, colorhi17,colorhi18,colorhi19,colorhi20,colorhi21,colorhi22;

    HighlightListener highlightlistener;

   /**
    * Implemented by the host activity, which receives the latest highlight state for the target
    * view on each call.
    */
   public interface HighlightListener {
        public void sendCurrentHighlightColortoEmptyActivity(Map<String, Integer> highlight_color_map);
        public void sendCURRENTOPACITYtoEmpActivity(int opacity);
        public void sendCurrentHighlightOpacitytoEmptyActivity(Map <String, Integer> highlight_opacity_map);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_highlight, container, false);
        // The target is the main view inside the currently focused sticker, cast to
        // Canvas_Width_Textview.
        tv_tobe_highlighted = ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view;
        tv_tag = tv_tobe_highlighted.getTag()+"";

        // Fresh maps on each view creation, so they hold only changes made while this view exists.
        highlight_color_map  =  new HashMap<>();
        highlight_opacity_map  =  new HashMap<>();

        // Seeds a default opacity of 60 for this tag. The map is sent only when the activity's
        // stored opacity for the tag is 0, so a view with a fully transparent highlight is offered
        // 60 instead.
        highlight_opacity_map.put(tv_tag, 60);
        if (Empty_Canvas_Activity.getHighlightOpacityMap().get(tv_tag) == 0){
            highlightlistener.sendCurrentHighlightOpacitytoEmptyActivity(highlight_opacity_map);
        }

        setTextViewHighlightColor(v);



        return v;
    }

    /**
     * Looks up the 23 swatch buttons in id order and tags them "color0" to "color22". The palette
     * listener later uses each tag as a color resource name.
     */
    public void initList_Highlight(View v ){
        Color_Highlight_list = new ArrayList<>();

        colorhi0 = v.findViewById(R.id.colorhi0) ;
        colorhi1 = v.findViewById(R.id.colorhi1) ;
        colorhi2 = v.findViewById(R.id.colorhi2) ;
        colorhi3 = v.findViewById(R.id.colorhi3) ;
        colorhi4 = v.findViewById(R.id.colorhi4) ;
        colorhi5 = v.findViewById(R.id.colorhi5) ;
        colorhi6 = v.findViewById(R.id.colorhi6) ;
        colorhi7 = v.findViewById(R.id.colorhi7) ;
        colorhi8 = v.findViewById(R.id.colorhi8) ;
        colorhi9 = v.findViewById(R.id.colorhi9) ;
        colorhi10 = v.findViewById(R.id.colorhi10) ;
        colorhi11 = v.findViewById(R.id.colorhi11) ;
        colorhi12 = v.findViewById(R.id.colorhi12) ;
        colorhi13 = v.findViewById(R.id.colorhi13) ;
        colorhi14 = v.findViewById(R.id.colorhi14) ;
        colorhi15 = v.findViewById(R.id.colorhi15) ;
        colorhi16 = v.findViewById(R.id.colorhi16) ;
        colorhi17 = v.findViewById(R.id.colorhi17) ;
        colorhi18 = v.findViewById(R.id.colorhi18) ;
        colorhi19 = v.findViewById(R.id.colorhi19) ;
        colorhi20 = v.findViewById(R.id.colorhi20) ;
        colorhi21 = v.findViewById(R.id.colorhi21) ;
        colorhi22 = v.findViewById(R.id.colorhi22) ;

        Color_Highlight_list.add(colorhi0);
        Color_Highlight_list.add(colorhi1);
        Color_Highlight_list.add(colorhi2);
        Color_Highlight_list.add(colorhi3);
        Color_Highlight_list.add(colorhi4);
        Color_Highlight_list.add(colorhi5);
        Color_Highlight_list.add(colorhi6);
        Color_Highlight_list.add(colorhi7);
        Color_Highlight_list.add(colorhi8);
        Color_Highlight_list.add(colorhi9);
        Color_Highlight_list.add(colorhi10);
        Color_Highlight_list.add(colorhi11);
        Color_Highlight_list.add(colorhi12);
        Color_Highlight_list.add(colorhi13);
        Color_Highlight_list.add(colorhi14);
        Color_Highlight_list.add(colorhi15);
        Color_Highlight_list.add(colorhi16);
        Color_Highlight_list.add(colorhi17);
        Color_Highlight_list.add(colorhi18);
        Color_Highlight_list.add(colorhi19);
        Color_Highlight_list.add(colorhi20);
        Color_Highlight_list.add(colorhi21);
        Color_Highlight_list.add(colorhi22);

        for(int i=0; i< Color_Highlight_list.size();i++){
            Color_Highlight_list.get(i).setTag("color"+i);
        }

        setColor_Highlight_list(Color_Highlight_list);

    }

    /**
     * Applies the stored color and opacity as the starting span, then wires up the seek bar, the
     * picker button and every swatch. The swatch list is filled by initList_Highlight before the
     * loop that attaches listeners to it.
     */
    public void setTextViewHighlightColor(View v){

        highlightCurrentColor = Empty_Canvas_Activity.getHighlightColorMap().get(tv_tag);
        highlightCurrentOpacity = Empty_Canvas_Activity.getHighlightOpacityMap().get(tv_tag);


        // Now we want to change the color of selected text !!
        seekbar_highlight = v.findViewById(R.id.seekbar_highlight);

        // A new fragment sends 100 here, because no swatch click has updated CURRENT_OPACITY yet.
        highlightlistener.sendCURRENTOPACITYtoEmpActivity(getCURRENT_OPACITY());

        // Initial color shown in the picker dialog. It is never changed after a pick.
        mDefaultColor = Color.BLUE;
        color_picker_highlight_btn = v.findViewById(R.id.pick_color_highlight_btn);

        // put the current opacity to seekbar progress.
        seekbar_highlight.setProgress(highlightCurrentOpacity);
        // Keeps the stored RGB and uses the stored opacity as alpha. For example, opacity 60 and
        // color 0xFF2196F3 give 0x3C2196F3.
        int start_opacity_argb = Color.argb(highlightCurrentOpacity,Color.red(highlightCurrentColor),Color.green(highlightCurrentColor),Color.blue(highlightCurrentColor));
        setSpanColor(start_opacity_argb); // to set start opacity

        initList_Highlight(v);

        seekbar_highlight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Reads the color from the activity's map on every move, so the span follows
                // whatever color the activity currently holds for the tag.
                highlightCurrentColor = Empty_Canvas_Activity.getHighlightColorMap().get(tv_tag);
                highlightCurrentOpacity = progress;
                // Progress is used directly as the alpha byte of the span color.
                int new_argb = Color.argb(progress,Color.red(highlightCurrentColor),Color.green(highlightCurrentColor),Color.blue(highlightCurrentColor));
                setSpanColor(new_argb);
                // Each move overwrites this tag's opacity and sends the whole map again.
                highlight_opacity_map.put(tv_tag, progress);
                highlightlistener.sendCurrentHighlightOpacitytoEmptyActivity(highlight_opacity_map);


            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // pick color listener
          View.OnClickListener pickColorListener = new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Opens the picker at mDefaultColor. Cancelling changes nothing.
                  AmbilWarnaDialog dialog = new AmbilWarnaDialog(getContext(), mDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                      @Override
                      public void onCancel(AmbilWarnaDialog dialog) {

                      }

                      @Override
                      public void onOk(AmbilWarnaDialog dialog, int color) {
                          COLOR_SELECTED = color;
                              //------ SET SPAN COLOR ----//
                              int argb = Color.argb(highlightCurrentOpacity,Color.red(color),Color.green(color),Color.blue(color));
                              setSpanColor(argb);
                              // The stored color already carries the alpha, so the activity gets
                              // the full ARGB value.
                              highlight_color_map.put(tv_tag, argb);
                              highlightlistener.sendCurrentHighlightColortoEmptyActivity( highlight_color_map);


                      }
                  });
                  dialog.show();
              }
          };


        // palette swatch listener
        View.OnClickListener palette = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved for getCURRENT_OPACITY, while the alpha built below still uses
                // highlightCurrentOpacity.
                CURRENT_OPACITY = seekbar_highlight.getProgress(); // get current position of seekbar opacity

                // The swatch tag, for example "color5", is used as the name of a color resource in
                // this app's package.
                String color_tag = view.getTag() + "";
                int id = getContext().getResources().getIdentifier(color_tag, "color", getContext().getPackageName());
                // Goes through hex text and back. A resource color 0xFF112233 becomes "ff112233",
                // and parseColor("#ff112233") returns the same int.
                COLOR_SELECTED = Color.parseColor("#" + Integer.toHexString(getContext().getResources().getColor(id)));
                int argb = Color.argb(highlightCurrentOpacity,Color.red(COLOR_SELECTED),Color.green(COLOR_SELECTED),Color.blue(COLOR_SELECTED));
                setSpanColor(argb);
                highlight_color_map.put(tv_tag, argb);
                highlightlistener.sendCurrentHighlightColortoEmptyActivity(highlight_color_map);


            }
        };

        // setOnClick for the color picker and all swatches

        color_picker_highlight_btn.setOnClickListener(pickColorListener);
        // One shared listener serves all 23 swatches and tells them apart by tag.
        for(int i =0; i< Color_Highlight_list.size();i++){
            Color_Highlight_list.get(i).setOnClickListener(palette);
        }


    }


    /**
     * Builds a new SpannableString from the view's plain characters, so any earlier spans,
     * including a previous highlight, are dropped. Exactly one background span then covers index 0
     * to the end. Empty text gets a zero-length span.
     */
    private void setSpanColor(int constantColor){
        //------ SET SPAN COLOR ----//
        String targetString = ""+tv_tobe_highlighted.getText().toString();
        Spannable spannabletxt = new SpannableString(targetString);
        BackgroundColorSpan backgroundcolorspan = new BackgroundColorSpan(constantColor);
        spannabletxt.setSpan(backgroundcolorspan,0,targetString.length(),0);
        tv_tobe_highlighted.setText(spannabletxt);
    }

    /**
     * The fragment lifecycle runs this before onCreateView, so highlightlistener is set before the
     * setup code calls it. A host that does not implement the interface fails here with
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if( context instanceof HighlightListener) {
            highlightlistener = (HighlightListener) context;
        }
        else {
            throw new ClassCastException( context.toString() + "must implement HighlightListener ");
        }
    }
}
