/*
 * A confirmation dialog that asks whether to start a new project and sends the choice as true or
 * false to the host activity, which must implement NewProjectListener. The listener is set in
 * onAttach and cleared in onDetach.
 */
package com.alvorix.photogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NewProjectDialog extends DialogFragment {

    private  AlertDialog.Builder builder;
    private NewProjectListener newProjectListener;
    private boolean EnableExitingActivity=true;
    /**
     * Static, so it is shared by every instance and updated each time a dialog is built.
     */
    private static int SUPER_PARENT_WIDTH;
    private ViewGroup Super_Canvas,SuperParent;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Super_Canvas= Empty_Canvas_Activity.getSuper_Canvas();
        SuperParent =(ViewGroup) Super_Canvas.getParent();

        // Takes the smaller side of the canvas's parent; for example, a 1080x1920 parent gives
        // 1080.
        SUPER_PARENT_WIDTH = Math.min(SuperParent.getWidth(),SuperParent.getHeight());


        builder= new AlertDialog.Builder(getActivity());
        LayoutInflater inflater= getActivity().getLayoutInflater();
        View view =inflater.inflate(R.layout.fragment_new_project, null );

        // Positive sends true and negative sends false; the dialog closes either way.
        builder.setView(view)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        newProjectListener.ResponseOfNewProject(true);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        newProjectListener.ResponseOfNewProject(false);

                    }
                });

        return builder.create();

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the NewProjectListener interface. if an activity does not,
        // then it will throw an exception
        if (!(activity instanceof NewProjectListener)) {
            throw new RuntimeException(
                    activity.toString() + " must implement NewProjectListener");
        }
        newProjectListener = (NewProjectListener) activity;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Cleared so the detached dialog drops its reference to the activity.
        newProjectListener=null;
    }

    public interface NewProjectListener{
        void ResponseOfNewProject(boolean newProject);
    }

}
