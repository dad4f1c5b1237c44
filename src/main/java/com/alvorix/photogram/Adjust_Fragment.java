/*
 * Shows the adjust toolbar, whose buttons act on the image currently focused on the canvas; each
 * click fetches that image from Empty_Canvas_Activity. One shared click listener dispatches by
 * tag. Crop opens a dialog, the flips toggle the picture's X or Y rotation, and rotate turns the
 * surrounding Canvas_Width_Image. Duplicate and bring-to-front go to the host through
 * adjustListener, which onAttach requires the host to implement.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Adjust_Fragment extends Fragment {


    ImageView crop_image_view, flipx_image_view, flipy_image_view, rotate_image_view;

    LinearLayout bringtofront_image, duplicate_image;
    ArrayList<ImageView> AdjustToolsList;

    /**
     * Last rotation applied to the wrapper by the rotate button.
     */
    public float rotation;

    public adjustListener adjustlistener;

    public interface adjustListener {
        public void bringImageToFront();

        public void Empty_Canvas_Activity_addClonedCanvas_With_Image();
    }

    public Adjust_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adjust, container, false);
        adjustImage(v);
        return v;
    }


    public void initAdjustLayout(View view) {
        crop_image_view = view.findViewById(R.id.crop_image_view);
        flipx_image_view = view.findViewById(R.id.flipx_image_view);
        flipy_image_view = view.findViewById(R.id.flipy_image_view);
        rotate_image_view = view.findViewById(R.id.rotate_image_view);

        duplicate_image = view.findViewById(R.id.duplicate_image);
        bringtofront_image = view.findViewById(R.id.bringtofront_image);


        AdjustToolsList = new ArrayList<>();
        AdjustToolsList.add(crop_image_view);
        AdjustToolsList.add(flipx_image_view);
        AdjustToolsList.add(flipy_image_view);
        AdjustToolsList.add(rotate_image_view);

        // Tags come from list position, so "iv0".."iv3" mean crop, flip X, flip Y and rotate. The
        // switch in adjustImage depends on this order.
        for (int i = 0; i < AdjustToolsList.size(); i++) {
            AdjustToolsList.get(i).setTag("iv" + i);
            AdjustToolsList.get(i).setClickable(true);
        }
        duplicate_image.setTag("duplicateimg");
        bringtofront_image.setTag("btfimg");

        duplicate_image.setClickable(true);
        bringtofront_image.setClickable(true);


    }


    public void adjustImage(View v) {
        initAdjustLayout(v);


        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every click, including duplicate and bring to front, first looks up the focused
                // image and casts its parent. A focused image inside a Canvas_Width_Image is
                // therefore needed before any button works.
                ImageView picture = Empty_Canvas_Activity.getFocucedImageView();
                Canvas_Width_Image canvas_width_image = (Canvas_Width_Image) picture.getParent();

                switch (view.getTag().toString()) {
                    case "iv0":
                        CropDialog cropDialog = new CropDialog();
                        // The crop dialog goes on this fragment's child manager.
                        cropDialog.show(getChildFragmentManager(), "cropdialog");

                        break;
                    case "iv1":
                        // Toggles between 0 and 180 degrees; any other current value, such as 90,
                        // also goes back to 0.
                        if (picture.getRotationX() == 0)
                            picture.setRotationX(180);
                        else
                            picture.setRotationX(0);
                        break;
                    case "iv2":
                        if (picture.getRotationY() == 0)
                            picture.setRotationY(180);
                        else
                            picture.setRotationY(0);

                        break;
                    case "iv3":

                        // Rotation builds on the wrapper's current value without wrapping: 0, 90,
                        // 180, 270, then 360 and beyond. Rotate acts on the wrapper while the
                        // flips act on the picture, so each changes a different view.
                        rotation = canvas_width_image.getRotation();
                        rotation += 90;
                        canvas_width_image.setRotation(rotation);

                        break;


                }
                // The duplicate and bring-to-front tags match no case, so these identity checks
                // handle them after the switch.
                if (view == duplicate_image) {
                    adjustlistener.Empty_Canvas_Activity_addClonedCanvas_With_Image();
                }
                if (view == bringtofront_image) {
                    adjustlistener.bringImageToFront();
                }


            }

        };


        for (int i = 0; i < AdjustToolsList.size(); i++) {
            AdjustToolsList.get(i).setOnClickListener(listener);
        }
        duplicate_image.setOnClickListener(listener);
        bringtofront_image.setOnClickListener(listener);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host without adjustListener fails at attach with ClassCastException, so adjustlistener
        // is set before any button exists.
        if (activity instanceof adjustListener) {

            adjustlistener = (adjustListener) activity;

        } else {
            throw new ClassCastException(activity.toString()
                    + "must implement adjustListener ");
        }


    }

}
