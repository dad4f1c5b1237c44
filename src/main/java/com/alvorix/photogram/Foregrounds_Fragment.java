/*
 * Shows a grid of seventeen foreground thumbnails and an opacity seekbar, and passes the user's
 * choices to the host activity through ForegroundListener. onCreateView runs
 * changeSuperCanvasforOnClick, which first calls initListFORs to load the drawables named for0 to
 * for16, bind the matching ImageViews and set up the seekbar, and only then attaches the click
 * listeners. The drawable list and the thumbnail list are static and matched by index, so the
 * thumbnail at position i sends drawables.get(i). The host is captured in onAttach, which runs
 * before onCreateView, and every listener call relies on it.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.ArrayList;

public class Foregrounds_Fragment extends Fragment {

    /**
     * Static, so it is shared by every instance and rebuilt on each initListFORs call; its indexes
     * line up with listView_fors.
     */
    static ArrayList<Drawable> drawables;
    ForegroundListener foregroundListener;
    ImageView for0, for1, for2, for3, for4, for5, for6, for7, for8, for9, for10, for11, for12, for13, for14, for15, for16;
    private AppCompatSeekBar forgrd_seekbar;


    Drawable drawable0, drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8, drawable9, drawable10, drawable11, drawable12, drawable13, drawable14, drawable15, drawable16, drawable17, drawable18, drawable19, drawable20, drawable21, drawable22, drawable23, drawable24, drawable25, drawable26, drawable27, drawable28, drawable29, drawable30, drawable31 ;

    /**
     * The seventeen thumbnail views in layout order; the click handler maps a clicked view to its
     * drawable by its position here.
     */
    static ArrayList<ImageView> listView_fors;

    public static ArrayList<ImageView> getListView_fors() {
        return listView_fors;
    }

    public static void setListView_fors(ArrayList<ImageView> listView_fors) {
        Foregrounds_Fragment.listView_fors = listView_fors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_foregrounds, container, false);

        changeSuperCanvasforOnClick(view);

        return view;

    }

    /**
     * Must run before any click listener is attached, since those listeners read both static lists
     * it fills.
     */
    public void initListFORs(View view) {

        drawables = new ArrayList<>();
        for (int i = 0; i < 17; i++) {

            // Looks each drawable up by name in the app's package, so a resource named for0
            // through for16 has to exist for each index.
            int id_drawable = getResources().getIdentifier("for" + i, "drawable", getActivity().getPackageName());
            Drawable drawable = getResources().getDrawable(id_drawable);

            if (drawable != null) {
                drawables.add(drawable);
            }
        }
        for0 = view.findViewById(R.id.for0);
        for1 = view.findViewById(R.id.for1);
        for2 = view.findViewById(R.id.for2);
        for3 = view.findViewById(R.id.for3);
        for4 = view.findViewById(R.id.for4);
        for5 = view.findViewById(R.id.for5);
        for6 = view.findViewById(R.id.for6);
        for7 = view.findViewById(R.id.for7);
        for8 = view.findViewById(R.id.for8);
        for9 = view.findViewById(R.id.for9);
        for10 = view.findViewById(R.id.for10);
        for11 = view.findViewById(R.id.for11);
        for12 = view.findViewById(R.id.for12);

        for13 = view.findViewById(R.id.for13);
        for14 = view.findViewById(R.id.for14);
        for15 = view.findViewById(R.id.for15);
        for16 = view.findViewById(R.id.for16);

        listView_fors = new ArrayList<>();
        listView_fors.add(for0);
        listView_fors.add(for1);
        listView_fors.add(for2);
        listView_fors.add(for3);
        listView_fors.add(for4);

        listView_fors.add(for5);
        listView_fors.add(for6);
        listView_fors.add(for7);
        listView_fors.add(for8);
        listView_fors.add(for9);

        listView_fors.add(for10);
        listView_fors.add(for11);
        listView_fors.add(for12);

        listView_fors.add(for13);
        listView_fors.add(for14);
        listView_fors.add(for15);
        listView_fors.add(for16);

        setListView_fors(listView_fors);
        // The order of the adds above fixes the index used to pick a drawable, so it has to stay
        // in the same order as the for0 to for16 resources.
        for (int i = 0; i < listView_fors.size(); i++) {
            listView_fors.get(i).setClickable(true);
        }


        //############################################# Seekbar

        forgrd_seekbar = view.findViewById(R.id.foreground_seekbar);
        // 255 is the top of an 8-bit alpha range, so progress is passed on directly as the alpha
        // value; the starting value comes from the activity's stored foreground alpha.
        forgrd_seekbar.setMax(255);
        forgrd_seekbar.setProgress(Empty_Canvas_Activity.getAlpha_foreground());

        // Notifies the host before the seekbar listener is attached, so the setProgress call above
        // does not reach passAlphaForegroundtoEmpActivity.
        foregroundListener.callbackToActivity();
        forgrd_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for programmatic setProgress calls alike, such as the
                // reset to 0 from the last thumbnail, because fromUser is not checked.
                foregroundListener.passAlphaForegroundtoEmpActivity(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Called when a drag starts, before that drag delivers any progress change.
                foregroundListener.calltoshooseFilterFirst();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public void changeSuperCanvasforOnClick(View view) {

        initListFORs(view);
        foregroundListener.callbackToActivity();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares by identity against each list entry; for example, a tap on the view at
                // index 3 sends drawables.get(3) and stretches that thumbnail with FIT_XY.
                for (int i = 0; i < listView_fors.size(); i++) {
                    if (view == listView_fors.get(i)) {
                        Drawable drawable = drawables.get(i);
                        foregroundListener.sendForegroundDrawabletoEmpActivity(drawable);
                        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
                view.invalidate();
            }
        };
        // Stops one short of the end, because the last thumbnail gets its own listener below
        // instead of sending a drawable.
        for (int i = 0; i < listView_fors.size() - 1; i++) {
            listView_fors.get(i).setOnClickListener(listener);
        }
        // The last thumbnail clears the foreground by sending alpha 0 and moving the seekbar to 0,
        // and the seekbar listener then also receives that 0.
        listView_fors.get(listView_fors.size() - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foregroundListener.passAlphaForegroundtoEmpActivity(0);
                forgrd_seekbar.setProgress(0);

            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ForegroundListener; attaching to any other context
        // fails at once with ClassCastException.
        if (context instanceof ForegroundListener) {
            foregroundListener = (ForegroundListener) context;
        } else {
            throw new ClassCastException(context.toString() + "must implement ForegroundListener ");
        }
    }


    /**
     * Callbacks the host activity implements; every call this fragment makes to the outside goes
     * through them.
     */
    public interface ForegroundListener {

        void sendForegroundDrawabletoEmpActivity(Drawable drawable);

        void passAlphaForegroundtoEmpActivity(int alpha_foreground);

        void calltoshooseFilterFirst();

        void callbackToActivity();
    }
}
