/*
 * Installs this fragment's toolbar as the action bar. The next button tells the host to turn
 * sticker touch off. The navigation icon shows ExitEmptyActivityDialog. The host must implement
 * ToolbarFragmentListener, and it is bound only while the fragment is attached.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Toolbar_Fragment_next extends Fragment {

    private  ToolbarFragmentListener toolbarFragmentListener;

    private Toolbar toolbar_empty;
    private AppCompatButton next_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolbar, container, false);

        initEmptyToolbar(view);
        return  view;
    }

    private void initEmptyToolbar(View v){

        toolbar_empty = v.findViewById(R.id.toolbar_empty);
        next_btn = v.findViewById(R.id.next_btn);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes false, while the navigation icon in Toolbar_Fragment_new passes true, so
                // the two toolbars switch sticker touch off and on.
                toolbarFragmentListener.EnableMyStickerTouch(false);

            }
        });



        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar_empty);

        // The cast above requires the host to be an AppCompatActivity, or it throws
        // ClassCastException.
        toolbar_empty.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogFragment dialogFragment = new ExitEmptyActivityDialog();
                // Each click shows a new dialog instance, registered in the fragment manager under
                // this tag.
                dialogFragment.show(getActivity().getSupportFragmentManager(),"ExitEmptyActivityDialog");

            }
        });

    }

    public interface ToolbarFragmentListener{

        void EnableMyStickerTouch(boolean enable);

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ToolbarFragmentListener or a RuntimeException is thrown.
        if (context instanceof ToolbarFragmentListener)
        {toolbarFragmentListener = (ToolbarFragmentListener) context;}
        else {
            throw new RuntimeException(context.toString() + " must implement ToolbarFragmentListener");
        }

    }
    @Override
    public void onDetach() {
        super.onDetach();
        toolbarFragmentListener = null;
    }

}
