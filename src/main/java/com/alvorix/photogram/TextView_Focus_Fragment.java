/*
 * Shows the tool bar for a focused text view, with nine icons from format to spacing. Touching an
 * icon moves the shared toolbar ViewPager in Empty_Canvas_Activity to the page at that icon's
 * index. The touched icon gets its highlighted "r" drawable and every other icon gets its plain
 * drawable back. The arrow icon replaces the pager's adapter with
 * FragmentsAdapter_Super_Canvas_Focus and asks the host to give focus back to the super canvas.
 * The icon list and the previous clicked view are static and exposed through accessors.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class TextView_Focus_Fragment extends Fragment  {


    /**
     * Icons in the order added below; an icon's index here is the pager page it opens, so
     * reordering the adds changes which page each icon shows.
     */
    static ArrayList<ImageView> Format_Font_list;
    public static View PREVIOUS_CLICKED_VIEW;
    ImageView fleche;
    ImageView format;
    ImageView font;
    ImageView text_size;
    ImageView color_palette;
    ImageView shadow;
    ImageView stroke;
    ImageView highlight;
    ImageView reflection;
    ImageView spacing;

    /**
     * Set in onAttach and cleared in onDetach, so the arrow click needs the fragment to be
     * attached.
     */
    TextFocusFragmentListener Textfocusfragmentlistener;

    public TextView_Focus_Fragment() {
        // Required empty public constructor
    }

    public static View getPreviousClickedView() {
        return PREVIOUS_CLICKED_VIEW;
    }

    public static void setPreviousClickedView(View previous) {
        PREVIOUS_CLICKED_VIEW = previous;
    }

    public static ArrayList<ImageView> getFormat_Font_list() {
        return Format_Font_list;
    }

    public static void setFormat_Font_list(ArrayList<ImageView> format_Font_list) {
        Format_Font_list = format_Font_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_text_view__focus_, container, false);
        fleche = view.findViewById(R.id.fleche);
        fleche.setClickable(true);
        fleche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //set the main adapter on the super canvas viewpager
                //call the listener method from all implemented fragment
                Empty_Canvas_Activity.getViewPager().setAdapter(new FragmentsAdapter_Super_Canvas_Focus(getActivity().getSupportFragmentManager()));
                Textfocusfragmentlistener.callSuperCanvasToRequestFocus();
            }
        });

        TextViewFragment_onItemClick(view);

        return view;
    }

    public interface TextFocusFragmentListener{

        void callSuperCanvasToRequestFocus();
    }


    /**
     * Finds the nine icons, makes each one clickable, and publishes the list through the static
     * setter.
     */
    public void initList_format_font(View v){

        Format_Font_list = new ArrayList<>();

           format = v.findViewById(R.id.format);
           font = v.findViewById(R.id.font);
           text_size = v.findViewById(R.id.text_size);
           color_palette = v.findViewById(R.id.color_palette);
           shadow = v.findViewById(R.id.shadow);
           stroke = v.findViewById(R.id.stroke);
           highlight = v.findViewById(R.id.highlight);
           reflection = v.findViewById(R.id.reflection);
           spacing = v.findViewById(R.id.spacing);

        Format_Font_list.add(format);
        Format_Font_list.add(font);
        Format_Font_list.add(text_size);
        Format_Font_list.add(color_palette);
        Format_Font_list.add(shadow);
        Format_Font_list.add(stroke);
        Format_Font_list.add(highlight);
        Format_Font_list.add(reflection);
        Format_Font_list.add(spacing);

        for(int i=0; i< Format_Font_list.size(); i++){
            Format_Font_list.get(i).setClickable(true);
        }

        setFormat_Font_list(Format_Font_list);
    }

    /**
     * Builds the icon list, then gives every icon the same touch listener.
     */
    public void TextViewFragment_onItemClick( View v){

        initList_format_font(v);

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only ACTION_DOWN changes anything; other touch actions are consumed without
                // effect.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){

                    //setCurrentItem in toolbar_viewpager depending on the selected Item
                    for(int i=0;i<Format_Font_list.size(); i++){
                        // Matches by identity; touching shadow, at index 4, selects page 4.
                        if(view==Format_Font_list.get(i)){
                            Empty_Canvas_Activity.getViewPager().setCurrentItem(i);
                        }
                    }
                    // Each pair below gives the touched icon its "r" drawable and resets the
                    // others, so after each press exactly one icon is highlighted.
                    if(view==format){format.setImageResource(R.drawable.formatr);}
                    else{ format.setImageResource(R.drawable.format);}

                    if(view==font){font.setImageResource(R.drawable.fontr);}
                    else{ font.setImageResource(R.drawable.font);}

                    if(view==text_size){
                        text_size.setImageResource(R.drawable.text_sizer);
                    }else{text_size.setImageResource(R.drawable.text_size);}

                    if(view==color_palette){
                        color_palette.setImageResource(R.drawable.color_paletter);
                    }else{color_palette.setImageResource(R.drawable.color_palette);}

                    if(view==shadow){
                        shadow.setImageResource(R.drawable.shadowr);
                    }else{shadow.setImageResource(R.drawable.shadow);}

                    if(view==stroke){stroke.setImageResource(R.drawable.stroker);}
                    else{   stroke.setImageResource(R.drawable.stroke);  }

                    // view is the highlight icon itself here, so the cast sets the same ImageView.
                    if(view==highlight){
                        ((ImageView)view).setImageResource(R.drawable.highlightr);
                    }else{highlight.setImageResource(R.drawable.highlight);}

                    if(view==reflection){reflection.setImageResource(R.drawable.reflectionr);}
                    else{reflection.setImageResource(R.drawable.reflection);}

                    if(view==spacing){ spacing.setImageResource(R.drawable.spacingr);}
                    else{ spacing.setImageResource(R.drawable.spacing);}

                }
                // Returning true for every event means the icon consumes the whole gesture.
                return true;
            }
        };

        for(int i=0; i<Format_Font_list.size();i++){

                       Format_Font_list.get(i).setOnTouchListener(onTouchListener);
                    }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TextFocusFragmentListener or a RuntimeException is thrown.
        if (context instanceof TextFocusFragmentListener)
        {Textfocusfragmentlistener = (TextFocusFragmentListener) context;}
        else {
            throw new RuntimeException(context.toString() + " must implement TextFocusFragmentListener");
        }

    }
    @Override
    public void onDetach() {
        super.onDetach();
        Textfocusfragmentlistener = null;
    }
}
