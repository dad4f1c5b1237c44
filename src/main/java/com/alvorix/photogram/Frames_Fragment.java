/*
 * Shows thirteen frame thumbnails and reports the chosen one to the host activity as a tag string.
 * onCreateView calls shooseFrame, which first runs initFrameList to bind the views, raise each
 * one, make it clickable and tag it frame0 to frame12, and then attaches one shared listener. The
 * listener sends the tapped view's tag, so tapping the sixth thumbnail passes "frame5". The host
 * is captured in onAttach and released in onDetach.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class Frames_Fragment extends Fragment {

    private ImageView frame0, frame1, frame2, frame3, frame4, frame5, frame6,
            frame7, frame8, frame9, frame10, frame11, frame12;

    ArrayList<ImageView> FramesList;
    private FramesListener framesListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frames, container, false);

        shooseFrame(view);
        return view;
    }

    private void shooseFrame(View view) {
        initFrameList(view);

        // Reads framesListener when the tap happens, not when the listener is created, so it uses
        // whichever host is attached at that moment.
        View.OnClickListener listener = view1 -> framesListener.passFrame("" + view1.getTag());

        for (int i = 0; i < FramesList.size(); i++) {

            FramesList.get(i).setOnClickListener(listener);

        }

    }

    private void initFrameList(View view) {

        FramesList = new ArrayList<>();

        frame0 = view.findViewById(R.id.frame0);
        frame1 = view.findViewById(R.id.frame1);
        frame2 = view.findViewById(R.id.frame2);
        frame3 = view.findViewById(R.id.frame3);
        frame4 = view.findViewById(R.id.frame4);
        frame5 = view.findViewById(R.id.frame5);
        frame6 = view.findViewById(R.id.frame6);
        frame7 = view.findViewById(R.id.frame7);
        frame8 = view.findViewById(R.id.frame8);
        frame9 = view.findViewById(R.id.frame9);
        frame10 = view.findViewById(R.id.frame10);
        frame11 = view.findViewById(R.id.frame11);
        frame12 = view.findViewById(R.id.frame12);


        FramesList.add(frame0);
        FramesList.add(frame1);
        FramesList.add(frame2);
        FramesList.add(frame3);
        FramesList.add(frame4);
        FramesList.add(frame5);
        FramesList.add(frame6);
        FramesList.add(frame7);
        FramesList.add(frame8);
        FramesList.add(frame9);
        FramesList.add(frame10);
        FramesList.add(frame11);
        FramesList.add(frame12);



        // bringToFront moves a view to the top of its parent's drawing order, so for views that
        // share a parent, going in list order leaves frame12 on top.
        for (int i = 0; i < FramesList.size(); i++) {
            FramesList.get(i).bringToFront();
            FramesList.get(i).setClickable(true);
            // The tag index equals the list position, which matches the frameN id bound at that
            // position.
            FramesList.get(i).setTag("frame" + i);
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a context that does not implement FramesListener throws a RuntimeException.
        if (context instanceof FramesListener) {
            framesListener = (FramesListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FramesListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the fragment no longer holds on to the activity after
        // detaching.
        framesListener = null;
    }

    public interface FramesListener {
        void passFrame(String frame);

    }
}
