/*
 * Offers text formatting tools for the text sticker that currently has focus: three alignments,
 * bold, underline, strike-through, duplicate and bring-to-front. initFormatLayout binds the six
 * tool icons and tags them iv0 to iv5 in list order, and gives fixed tags to the two layout
 * buttons. TextFormat then attaches one shared click listener that switches on the tag. Style
 * changes are applied straight to the focused sticker's inner mTextView, while duplicating and
 * reordering go to the host activity through FormatListener, which is captured in onAttach.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Format_Fragment extends Fragment {

    FormatListener formatlistener;
    /**
     * Equal to Typeface.NORMAL (0), the style value of a plain typeface that is neither bold nor
     * italic.
     */
    public static final int TEXTVIEW_DEFAULT_STYLE = 0;
    ImageView align_text_left, align_text_center, align_text_right, bold, underline, strike_through_text;
    LinearLayout duplicate_text_view, bring_tofront_text_view;



    /**
     * The order of this list sets each icon's iv tag, and the switch in TextFormat depends on
     * those tags.
     */
    ArrayList<ImageView> FormaToolsList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_format, container, false);

        TextFormat(view);
        return view;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FormatListener) {
            formatlistener = (FormatListener) context;
        } else {
            throw new ClassCastException(context.toString() + "must implement FormatListener ");
        }
    }

    /**
     * Implemented by the host activity for actions that change the canvas rather than the text
     * itself.
     */
    public interface FormatListener {


        void addClonedCanvasWithTextView();

        void bringStickerToFront();

    }

    public void initFormatLayout(View view) {

        align_text_left = view.findViewById(R.id.align_text_left);
        align_text_center = view.findViewById(R.id.align_text_center);
        align_text_right = view.findViewById(R.id.align_text_right);
        bold = view.findViewById(R.id.text_bold);
        underline = view.findViewById(R.id.text_underline);
        strike_through_text = view.findViewById(R.id.strike_throuth_text);

        duplicate_text_view = view.findViewById(R.id.duplicate_text_view);
        bring_tofront_text_view = view.findViewById(R.id.bringtofront_text_view);

        FormaToolsList = new ArrayList<>();
        FormaToolsList.add(align_text_left);
        FormaToolsList.add(align_text_center);
        FormaToolsList.add(align_text_right);
        FormaToolsList.add(bold);
        FormaToolsList.add(underline);
        FormaToolsList.add(strike_through_text);

        for (int i = 0; i < FormaToolsList.size(); i++) {
            // The tag strings must match the case labels, so moving an icon in the list changes
            // which action it triggers.
            FormaToolsList.get(i).setTag("iv"+i);
            FormaToolsList.get(i).setClickable(true);

        }


        duplicate_text_view.setTag("duplicatetxt");
        bring_tofront_text_view.setTag("btftxt");

        duplicate_text_view.setClickable(true);
        duplicate_text_view.setClickable(true);
    }

    public void TextFormat(View view) {

        initFormatLayout(view);

        View.OnClickListener tvstyle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the focused sticker at click time; it must be a Canvas_Width_Textview or
                // the cast throws ClassCastException.
                View txtview = My_Sticker.getFocusedTextView();
                mTextView main_view = ((Canvas_Width_Textview)txtview).main_view;
                int style = main_view.getTypeface().getStyle();
                Typeface tf = main_view.getTypeface();

                switch (view.getTag().toString()){

                    case "iv0":
                        main_view.setGravity(Gravity.START);
                        break;
                    case "iv1":
                        main_view.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case "iv2":
                        main_view.setGravity(Gravity.END);
                        break;

                    case "iv3":


                        // Toggles only the bold bit and keeps italic: 0 becomes BOLD, ITALIC
                        // becomes BOLD_ITALIC, BOLD becomes NORMAL and BOLD_ITALIC becomes ITALIC.
                        // For example, italic text (style 2) becomes bold italic (style 3).
                        if ((style == TEXTVIEW_DEFAULT_STYLE)) {

                            main_view.setTypeface(Typeface.create(tf, Typeface.BOLD));

                        } else if (style == Typeface.ITALIC) {
                            main_view.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));


                        } else if (style == Typeface.BOLD) {
                            main_view.setTypeface(Typeface.create(tf, Typeface.NORMAL));


                        } else if (style == Typeface.BOLD_ITALIC) {

                            main_view.setTypeface(Typeface.create(tf, Typeface.ITALIC));

                        }

                        break;
                    case "iv4":


                        // If the flag is set, XOR clears it; otherwise OR sets it, so other paint
                        // flags such as strike-through are left untouched.
                        if ((main_view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG){

                                    main_view.setPaintFlags(main_view.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);

                             } else {
                                    main_view.setPaintFlags(main_view.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
                        }
                        break;

                        case "iv5":



                        // The same toggle as underline, applied to the strike-through bit.
                        if ((main_view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG){

                            main_view.setPaintFlags(main_view.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);

                        } else {
                            main_view.setPaintFlags(main_view.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        break;
                        case "duplicatetxt":

                        formatlistener.addClonedCanvasWithTextView();
                        break;


                        // This is the last case, so it needs no break.
                        case "btftxt":
                        formatlistener.bringStickerToFront();

                }
            }
        };


        for (int i = 0; i < FormaToolsList.size(); i++) {

                FormaToolsList.get(i).setOnClickListener(tvstyle);
        }
        // setOnClickListener also makes these layouts clickable.
        duplicate_text_view.setOnClickListener(tvstyle);
        bring_tofront_text_view.setOnClickListener(tvstyle);
    }

}
