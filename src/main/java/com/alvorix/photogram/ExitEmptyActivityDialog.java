/*
 * Asks the user to confirm leaving the canvas screen and passes the answer to the host through
 * ExitEmpActivityListener: true for Yes, false for No. onAttach requires the host to implement
 * that interface, and onDetach drops the reference.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

public class ExitEmptyActivityDialog extends DialogFragment {


    private AlertDialog.Builder builder;
    private ExitEmpActivityListener exitemptyactivitylistener;
    private boolean EnableExitingActivity = true;
    private ViewGroup Super_Canvas, SuperParent;
    private static int SUPER_PARENT_WIDTH;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();
        SuperParent = ((ViewGroup) Super_Canvas.getParent());
        // Stores the smaller side of the super canvas's parent in a static field, e.g. 1080 for a
        // 1080 by 1500 parent; this is zero unless the parent is already laid out.
        SUPER_PARENT_WIDTH = Math.min(SuperParent.getWidth(), SuperParent.getHeight());


        builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_exit_empty_activity, null);
        builder.setView(view).setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after either button handler returns, so the
                        // host only has to act on the answer.
                        exitemptyactivitylistener.ResponseOfExitingEmpActivity(true);
                    }
                })


                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitemptyactivitylistener.ResponseOfExitingEmpActivity(false);

                    }
                });

        return builder.create();
    }


    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public ExitEmptyActivityDialog() {

    }

    public interface ExitEmpActivityListener {
        void ResponseOfExitingEmpActivity(boolean enable_confirm);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check throws for any host without the interface before the cast below runs, so that
        // cast cannot fail.
        if (context instanceof ExitEmpActivityListener) {

        } else {
            throw new RuntimeException(context.toString() + " must implement ExitEmpActivityListener");

        }
        exitemptyactivitylistener = (ExitEmpActivityListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        exitemptyactivitylistener = null;
    }
}
