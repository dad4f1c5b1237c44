/*
 * Drives the focused text view's size in pixels from a seekbar and plus and minus buttons. The
 * seekbar is seeded from the current size, and every progress change writes the size to the
 * focused main_view and updates the label. The buttons step by 5 through the seekbar, so every
 * size change goes through onProgressChanged. The host must implement Text_SizeListener, though
 * nothing here calls it.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class Text_Size_Fragment extends Fragment  {

    TextView text_size_in_px;
    SeekBar text_size_seekbar;

    Button plus_btn;
    Button minus_btn;

    Text_SizeListener text_sizelistener;

    public Text_Size_Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_text_size, container, false);

        changeTextSize(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Text_SizeListener or a ClassCastException is thrown.
        if( context instanceof Text_SizeListener){
            text_sizelistener = (Text_SizeListener) context;
        }else{
            throw new ClassCastException(context.toString() +"must implement Text_SizeListener ");
        }
    }

    public interface Text_SizeListener{

        void text_size_method();
    }


    public void changeTextSize(View v){

        plus_btn = v.findViewById(R.id.plus_text_size);
        minus_btn = v.findViewById(R.id.minus_text_size);
        text_size_seekbar = v.findViewById(R.id.seekBar_text_size);
        text_size_in_px = v.findViewById(R.id.text_size_in_px);

        // getTextSize returns pixels, truncated here (47.6 becomes 47) and clamped by the seekbar
        // to its range; the listener is not attached yet, so seeding does not resize the text.
        text_size_seekbar.setProgress((int)((Canvas_Width_Textview)My_Sticker.getFocusedTextView() ).main_view.getTextSize());

        text_size_in_px.setText(""+text_size_seekbar.getProgress());

        text_size_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                ((Canvas_Width_Textview)My_Sticker.getFocusedTextView() ).main_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
                text_size_in_px.setText(""+i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProgress clamps to the seekbar range, so near the maximum the step is
                // smaller; the same holds below for minus, where 2 minus 5 gives 0.
                text_size_seekbar.setProgress(text_size_seekbar.getProgress()+5);
            }
        });

        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_size_seekbar.setProgress(text_size_seekbar.getProgress()-5);
            }
        });


    }

}
