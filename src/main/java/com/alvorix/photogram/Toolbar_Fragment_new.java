/*
 * Installs this fragment's toolbar as the activity's action bar and forwards two actions to the
 * host. The new button calls LunchDialogForNewProject. The navigation icon calls
 * EnableMyStickerTouch(true). The host is bound in onAttach and cleared in onDetach.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Toolbar_Fragment_new extends Fragment {

    /**
     * Null whenever the fragment is not attached, so both click handlers depend on attachment.
     */
    private ToolbarFragmentNewListener toolbarFragmentNewListener;

    private Toolbar toolbar_empty_new;
    private AppCompatButton new_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolbar_new, container, false);

        initEmptyToolbar_new(view);
        return view;
    }

    private void initEmptyToolbar_new(View v){

        toolbar_empty_new = v.findViewById(R.id.toolbar_empty_new);
        new_btn = v.findViewById(R.id.new_btn);

        new_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toolbarFragmentNewListener.LunchDialogForNewProject();
            }
        });


        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar_empty_new);

        // The cast above requires the host to be an AppCompatActivity, or it throws
        // ClassCastException.
        toolbar_empty_new.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Enable the user to touch myStickerView

                toolbarFragmentNewListener.EnableMyStickerTouch(true);

            }
        });

    }



    public interface ToolbarFragmentNewListener {
        void EnableMyStickerTouch(boolean enable);
        void LunchDialogForNewProject();



    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ToolbarFragmentNewListener or a RuntimeException is thrown.
        if (context instanceof ToolbarFragmentNewListener)
        {toolbarFragmentNewListener = (ToolbarFragmentNewListener) context;}
        else {
            throw new RuntimeException(context.toString() + " must implement ToolbarFragmentNewListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolbarFragmentNewListener = null;
    }
}
