/*
 * Lets the user set the super canvas height with a seek bar whose range runs from zero to the
 * parent layout's height. Each accepted move resizes the super canvas and reports the new width
 * and height to the host through CustomSizeDialogListener, which onAttach binds and onDetach
 * clears. initSeekbar must run before the initial progress is set, since it creates the bar and
 * its listener.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class CustomSizeDialog extends DialogFragment {

    private AlertDialog.Builder builder;
    private ViewGroup Super_Canvas;
    private TextView tv_height;
    private int SUPER_CANVAS_WIDTH;
    private int SUPER_CANVAS_HEIGHT;
    private CustomSizeDialogListener mListener;

    public CustomSizeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();
        builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_size_dialog, null);
        initSeekbar(view);
        // Setting progress after the listener exists fires onProgressChanged whenever the value
        // changes, so the current height is applied and reported at once; values above the bar's
        // max are clamped.
        compatSeekBar.setProgress(Super_Canvas.getHeight());



        builder.setView(view).setPositiveButton("Done", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dismiss();
            }
        });

        return builder.create();
    }

    AppCompatSeekBar compatSeekBar;


    private void initSeekbar(View view) {

        tv_height = view.findViewById(R.id.tv_height);
        // Both reads cast the parent to LinearLayout, and both are 0 if the parent has not been
        // laid out yet.
        int parent_width = ((LinearLayout) Super_Canvas.getParent()).getWidth();
        int parent_height = ((LinearLayout) Super_Canvas.getParent()).getHeight();
        // Either branch leaves WIDTH equal to parent_width: a 1080 by 1500 parent gives min 1080,
        // and a 1500 by 1000 parent takes the override to 1500.
        WIDTH = Math.min(parent_width, parent_height);
        if (parent_width > parent_height) {
            WIDTH = parent_width;
        }

        // Moves to one third of the parent height or less are ignored, e.g. with a 1500 px parent
        // only progress above 500 takes effect.
        final int MinHeight = ((LinearLayout) Super_Canvas.getParent()).getHeight() / 3;

        compatSeekBar = view.findViewById(R.id.super_height_seekbar);
        compatSeekBar.setMax(parent_height);
        compatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                if ((progress > MinHeight)) {
                    // Replaces the canvas's layout params outright, with the width fixed to WIDTH,
                    // and tells the listener the same pair.
                    Super_Canvas.setLayoutParams(new LinearLayout.LayoutParams(WIDTH, progress));
                    mListener.passCustomSuperCanvasSize(WIDTH, progress);
                    tv_height.setText("HEIGHT :" + progress + "px");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    private int WIDTH;
    private int cw;
    private int ch;

    private int getParentWidth() {
        return ((LinearLayout) Super_Canvas.getParent()).getLayoutParams().width;
    }

    private int getParentHeight() {
        return ((LinearLayout) Super_Canvas.getParent()).getLayoutParams().height;

    }

    public interface CustomSizeDialogListener {

        void passCustomSuperCanvasSize(int WIDTH, int HEIGHT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CustomSizeDialogListener) {

            mListener = (CustomSizeDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CustomSizeDialogListener");


        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to the host after detach.
        mListener = null;
    }
}
