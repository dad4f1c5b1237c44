/*
 * Lets the user set the line spacing of the focused text view with a seek bar and plus and minus
 * buttons. It reads the stored value for the view's tag, applies a tenth of it as the line spacing
 * multiplier, and reports it to the host through SpacingListener. Each later change takes the same
 * path, and the buttons only nudge the seek bar.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class Spacing_Fragment extends Fragment {

    private SeekBar spacing_seekbar;
    private ImageButton plus_btn,minus_btn;
    private TextView tv_tobe_spaced;
    private SpacingListener spacinglistener;

    private int spacing;
    private String tv_tag;
    public Map<String,Integer> spacing_map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_spacing,container,false);

        manageSpacing(view);

        return view;
    }

    public void manageSpacing(View view){

        tv_tobe_spaced = ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view;

        tv_tag = tv_tobe_spaced.getTag()+"";

        // The activity's map must hold an entry for this tag, since unboxing a missing value
        // throws.
        spacing = Empty_Canvas_Activity.getSpacingMap().get(tv_tag);

        spacing_map = new HashMap<>();

        spacing_map.put(tv_tag,spacing);

        // Reports the restored value to the host at once, before any control is wired.
        spacinglistener.sendSpacingtoEmptActivity(spacing_map);

        // The value is a multiplier in tenths with no extra pixels added, so 10 gives normal
        // spacing and 15 gives 1.5 times.
        tv_tobe_spaced.setLineSpacing(0f,(float)(spacing*0.1));

        minus_btn = view.findViewById(R.id.minus_spacing_btn);
        plus_btn = view.findViewById(R.id.plus_spacing_btn);
        minus_btn.setTag("mbtn");
        plus_btn.setTag("pbtn");

        spacing_seekbar = view.findViewById(R.id.spacing_seekbar);
        // Set before the listener is attached, so restoring the value does not call it.
        spacing_seekbar.setProgress(spacing);

        spacing_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isChanged) {
                spacing_map.put(tv_tag,progress);
                spacinglistener.sendSpacingtoEmptActivity(spacing_map);
                // Reads the value back from the activity after sending, so the view shows what the
                // host stored for this tag.
                spacing = Empty_Canvas_Activity.getSpacingMap().get(tv_tag);
                tv_tobe_spaced.setLineSpacing(0f,(float)(spacing*0.1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        View.OnClickListener buttonsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the field and holds the bar's current progress.
                int spacing = spacing_seekbar.getProgress();
                switch (view.getTag().toString()){
                    case "pbtn" :
                        // setProgress clamps to the bar's range and calls onProgressChanged when
                        // the value changes, which applies and reports the spacing.
                        spacing_seekbar.setProgress(spacing+1);
                        break;
                    case "mbtn" :
                        spacing_seekbar.setProgress(spacing-1);
                        break;
                }
            }
        };
        plus_btn.setOnClickListener(buttonsListener);
        minus_btn.setOnClickListener(buttonsListener);
    }

    public static interface SpacingListener {
        void sendSpacingtoEmptActivity(Map<String,Integer> spacing_map);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, which already calls the listener; a host that does
        // not implement the interface fails here.
        if (context instanceof SpacingListener) {
            spacinglistener = (SpacingListener) context;
        }
        else {
            throw new ClassCastException(context.toString() + "must implement SpacingListener ");
        }
    }
}
