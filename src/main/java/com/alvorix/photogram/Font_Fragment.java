/*
 * Shows forty-two buttons, each drawn in one bundled font, and applies the tapped font to the
 * currently focused sticker text. onCreateView calls changeTextViewFontOnClick, which first runs
 * initListFonts to find the buttons, load their typefaces and store them in a static list. It then
 * attaches one shared click listener to every button. onAttach requires the host to implement
 * FontListener.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

public class Font_Fragment extends Fragment{
    Button font0;
    Button font1;
    Button font2;
    Button font3;
    Button font4;
    Button font5;
    Button font6;
    Button font7;
    Button font8;
    Button font9;
    Button font10;
    Button font11;
    Button font12;
    Button font13;
    Button font14;
    Button font15;
    Button font16;
    Button font17;
    Button font18;
    Button font19;
    Button font20;
    Button font21;
    Button font22;
    Button font23;
    Button font24;
    Button font25;
    Button font26;
    Button font27;
    Button font28;
    Button font29;
    Button font30;
    Button font31;
    Button font32;
    Button font33;
    Button font34;
    Button font35;
    Button font36;
    Button font37;
    Button font38;
    Button font39;
    Button font40;
    Button font41;

    /**
     * Static, so it is shared by all instances and replaced each time a view is created. It holds
     * the buttons of the most recently created view.
     */
    static ArrayList<Button> listView_fonts;
    FontListener fontlistener;
    public Font_Fragment() {
    }
    /**
     * Returns null until some instance has run initListFonts.
     */
    public static ArrayList<Button> getListView_fonts() {
        return listView_fonts;
    }

    public static void setListView_fonts(ArrayList<Button> listView_fonts) {
        Font_Fragment.listView_fonts = listView_fonts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font, container, false);
        changeTextViewFontOnClick(view);
        return view;
    }
    /**
     * List position i is tied to the asset "fonts/font" + i + ".ttf", so the add order below fixes
     * which font each button shows and applies.
     */
    public void initListFonts(View view){
           font0 = view.findViewById(R.id.font0);
           font1 = view.findViewById(R.id.font1);
           font2 = view.findViewById(R.id.font2);
           font3 = view.findViewById(R.id.font3);
           font4 = view.findViewById(R.id.font4);
           font5 = view.findViewById(R.id.font5);
           font6 = view.findViewById(R.id.font6);
           font7 = view.findViewById(R.id.font7);
           font8 = view.findViewById(R.id.font8);
           font9 = view.findViewById(R.id.font9);
           font10 = view.findViewById(R.id.font10);
           font11 = view.findViewById(R.id.font11);
           font12 = view.findViewById(R.id.font12);
           font13 = view.findViewById(R.id.font13);
           font14 = view.findViewById(R.id.font14);
           font15 = view.findViewById(R.id.font15);
           font16 = view.findViewById(R.id.font16);
           font17 = view.findViewById(R.id.font17);
           font18 = view.findViewById(R.id.font18);
           font19 = view.findViewById(R.id.font19);
           font20 = view.findViewById(R.id.font20);
           font21 = view.findViewById(R.id.font21);
           font22 = view.findViewById(R.id.font22);
           font23 = view.findViewById(R.id.font23);
           font24 = view.findViewById(R.id.font24);
           font25 = view.findViewById(R.id.font25);
           font26 = view.findViewById(R.id.font26);
           font27 = view.findViewById(R.id.font27);
           font28 = view.findViewById(R.id.font28);
           font29 = view.findViewById(R.id.font29);
           font30 = view.findViewById(R.id.font30);
           font31 = view.findViewById(R.id.font31);
           font32 = view.findViewById(R.id.font32);
           font33 = view.findViewById(R.id.font33);
           font34 = view.findViewById(R.id.font34);
           font35 = view.findViewById(R.id.font35);
           font36 = view.findViewById(R.id.font36);
           font37 = view.findViewById(R.id.font37);
           font38 = view.findViewById(R.id.font38);
           font39 = view.findViewById(R.id.font39);
           font40 = view.findViewById(R.id.font40);
           font41 = view.findViewById(R.id.font41);

        // A fresh list is built on every call, so buttons from an earlier view are not kept.
        listView_fonts = new ArrayList<>();
           listView_fonts.add(font0);
           listView_fonts.add(font1);
           listView_fonts.add(font2);
           listView_fonts.add(font3);
           listView_fonts.add(font4);
           listView_fonts.add(font5);
           listView_fonts.add(font6);
           listView_fonts.add(font7);
           listView_fonts.add(font8);
           listView_fonts.add(font9);
           listView_fonts.add(font10);
           listView_fonts.add(font11);
           listView_fonts.add(font12);
           listView_fonts.add(font13);
           listView_fonts.add(font14);
           listView_fonts.add(font15);
           listView_fonts.add(font16);
           listView_fonts.add(font17);
           listView_fonts.add(font18);
           listView_fonts.add(font19);
           listView_fonts.add(font20);
           listView_fonts.add(font21);
           listView_fonts.add(font22);
           listView_fonts.add(font23);
           listView_fonts.add(font24);
           listView_fonts.add(font25);
           listView_fonts.add(font26);
           listView_fonts.add(font27);
           listView_fonts.add(font28);
           listView_fonts.add(font29);
           listView_fonts.add(font30);
           listView_fonts.add(font31);
           listView_fonts.add(font32);
           listView_fonts.add(font33);
           listView_fonts.add(font34);
           listView_fonts.add(font35);
           listView_fonts.add(font36);
           listView_fonts.add(font37);
           listView_fonts.add(font38);
           listView_fonts.add(font39);
           listView_fonts.add(font40);
           listView_fonts.add(font41);
        // getContext() is non-null here because this runs from onCreateView while attached.
        // Typeface.createFromAsset throws if a file from font0.ttf to font41.ttf is missing.
        for(int i= 0 ; i < listView_fonts.size(); i++){
            String font_name = "fonts/font"+i+".ttf";
            Typeface font = Typeface.createFromAsset(getContext().getAssets(),font_name);
            listView_fonts.get(i).setTypeface(font);
        }
        setListView_fonts(listView_fonts);


    }

    /**
     * initListFonts must run first, because the listener and the loop below both read
     * listView_fonts.
     */
    public void changeTextViewFontOnClick(View view){
        initListFonts(view);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the tapped button by reference in the list. Its index picks the same asset
                // that styled the button, which is loaded again rather than taken from the button.
                for (int i=0; i<listView_fonts.size() ; i++){
                    if(view == listView_fonts.get(i)){
                        String font_name = "fonts/font"+i+".ttf";
                        Typeface font = Typeface.createFromAsset(getContext().getAssets(),font_name);

                        ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view.setTypeface(font);
                    }
                }
            }
        };
        // One shared listener serves all buttons, and it tells them apart by reference, not by
        // tag.
        for (int i = 0 ; i < listView_fonts.size() ; i++)
            listView_fonts.get(i).setOnClickListener(listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the type before casting, so a host without FontListener fails attachment with a
        // clear message rather than a bare cast error.
        if(!(context instanceof FontListener)){
            throw new ClassCastException(context.toString()+"must implement FontListener ");
        }
         fontlistener = (FontListener) context;
    }

    /**
     * Callback to the host activity that carries a Drawable.
     */
    public interface FontListener{
        void sendDrawabletoEmpActivity(Drawable drawable);
    }
}
