/*
 * Shows the background picker: 32 thumbnail views, each paired by position with a drawable loaded
 * by name, plus blur, colour palette and camera buttons. onCreateView builds both lists in
 * initListBGRs and sets up the three extra buttons. It then gives every thumbnail one listener
 * that sends the matching drawable to the host. Both lists are static, so all instances share them
 * and each new view replaces them. The host implements loadDrawableListener; it hears
 * shouldIDismissBgrCpf(false) on attach and true on detach, and handles the blur, palette and
 * camera requests.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class Backgrounds_Fragment extends Fragment {

    ImageView bgr0, bgr1, bgr2, bgr3, bgr4, bgr5, bgr6, bgr7, bgr8, bgr9, bgr10, bgr11, bgr12, bgr13,
            bgr14, bgr15, bgr16, bgr17, bgr18, bgr19, bgr20, bgr21, bgr22, bgr23, bgr24, bgr25, bgr26,
            bgr27, bgr28, bgr29, bgr30, bgr31;
    ;
    ImageView blur_img, color_palette_bgr_img, camera_bgr_img;

    FrameLayout top_container, blur, color_palette_bgr, camera_bgr;

    /**
     * Drawables in the order bgr0 to bgr31, indexed the same way as listView_bgrs.
     */
    static ArrayList<Drawable> drawables;

    /**
     * Thumbnail views in the same order, kept static so other classes can read them through
     * getListView_bgrs.
     */
    static ArrayList<ImageView> listView_bgrs;

    /**
     * Host set in onAttach; it is not cleared on detach.
     */
    loadDrawableListener drawableListener;


    public interface loadDrawableListener {
        public void sendDrawabletoEmpActivity(Drawable drawable);


        public void shouldIDismissBgrCpf(boolean backGrdisDetached);


        public void SuperCanvasBackgroundIsBlur(Boolean isBacgrBlur);


        public void passColorPaletteFrag();

        public void BGRfragmentIsDeteched(boolean BGRfisDetached);

    }

    public Backgrounds_Fragment() {
    }

    public static ArrayList<ImageView> getListView_bgrs() {
        return listView_bgrs;
    }

    public static void setListView_bgrs(ArrayList<ImageView> liews_bgrs) {
        Backgrounds_Fragment.listView_bgrs = liews_bgrs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_backgrounds, container, false);
        changeSuperCanvasBgrOnClick(v);

        return v;
    }


    /**
     * Must run before any listener is set, since both click handlers rely on the fields and lists
     * it fills.
     */
    public void initListBGRs(View view) {

        drawables = new ArrayList<>();
        //check all  bgr drawables

        for (int i = 0; i < 32; i++) {
            // Looks up each drawable by its resource name; for example, i = 5 gives "bgr5". The
            // pairing in the click handler relies on all 32 resources loading, because a skipped
            // one would shift every later index.
            int res = getResources().getIdentifier("bgr" + i, "drawable", getActivity().getPackageName());
            Drawable drawable = getResources().getDrawable(res);

            if (drawable != null) {
                drawables.add(drawable);

            }
        }


        bgr0 = view.findViewById(R.id.bgr0);
        bgr1 = view.findViewById(R.id.bgr1);
        bgr2 = view.findViewById(R.id.bgr2);
        bgr3 = view.findViewById(R.id.bgr3);
        bgr4 = view.findViewById(R.id.bgr4);
        bgr5 = view.findViewById(R.id.bgr5);
        bgr6 = view.findViewById(R.id.bgr6);
        bgr7 = view.findViewById(R.id.bgr7);
        bgr8 = view.findViewById(R.id.bgr8);
        bgr9 = view.findViewById(R.id.bgr9);
        bgr10 = view.findViewById(R.id.bgr10);
        bgr11 = view.findViewById(R.id.bgr11);
        bgr12 = view.findViewById(R.id.bgr12);
        bgr13 = view.findViewById(R.id.bgr13);
        bgr14 = view.findViewById(R.id.bgr14);
        bgr15 = view.findViewById(R.id.bgr15);
        bgr16 = view.findViewById(R.id.bgr16);
        bgr17 = view.findViewById(R.id.bgr17);
        bgr18 = view.findViewById(R.id.bgr18);
        bgr19 = view.findViewById(R.id.bgr19);
        bgr20 = view.findViewById(R.id.bgr20);
        bgr21 = view.findViewById(R.id.bgr21);
        bgr22 = view.findViewById(R.id.bgr22);
        bgr23 = view.findViewById(R.id.bgr23);
        bgr24 = view.findViewById(R.id.bgr24);
        bgr25 = view.findViewById(R.id.bgr25);
        bgr26 = view.findViewById(R.id.bgr26);
        bgr27 = view.findViewById(R.id.bgr27);
        bgr28 = view.findViewById(R.id.bgr28);
        bgr29 = view.findViewById(R.id.bgr29);
        bgr30 = view.findViewById(R.id.bgr30);
        bgr31 = view.findViewById(R.id.bgr31);


        blur = view.findViewById(R.id.blur);
        color_palette_bgr = view.findViewById(R.id.palette_bgr);
        camera_bgr = view.findViewById(R.id.camera_bgr);
        blur_img = view.findViewById(R.id.blur_img);
        color_palette_bgr_img = view.findViewById(R.id.palette_bgr_img);
        camera_bgr_img = view.findViewById(R.id.camera_bgr_img);
        // The frame layouts are made clickable, but the tags and listeners go on the image views
        // inside them.
        blur.setClickable(true);
        color_palette_bgr.setClickable(true);
        camera_bgr.setClickable(true);
        blur_img.setTag("blur");
        color_palette_bgr_img.setTag("color_bgr");
        camera_bgr_img.setTag("camera_bgr");


        // List order must match the drawable order, because the click handler pairs entries by
        // index.
        listView_bgrs = new ArrayList<>();
        listView_bgrs.add(bgr0);
        listView_bgrs.add(bgr1);
        listView_bgrs.add(bgr2);
        listView_bgrs.add(bgr3);
        listView_bgrs.add(bgr4);
        listView_bgrs.add(bgr5);
        listView_bgrs.add(bgr6);
        listView_bgrs.add(bgr7);
        listView_bgrs.add(bgr8);
        listView_bgrs.add(bgr9);

        listView_bgrs.add(bgr10);
        listView_bgrs.add(bgr11);
        listView_bgrs.add(bgr12);
        listView_bgrs.add(bgr13);
        listView_bgrs.add(bgr14);
        listView_bgrs.add(bgr15);
        listView_bgrs.add(bgr16);
        listView_bgrs.add(bgr17);
        listView_bgrs.add(bgr18);
        listView_bgrs.add(bgr19);

        listView_bgrs.add(bgr20);
        listView_bgrs.add(bgr21);
        listView_bgrs.add(bgr22);
        listView_bgrs.add(bgr23);
        listView_bgrs.add(bgr24);
        listView_bgrs.add(bgr25);
        listView_bgrs.add(bgr26);
        listView_bgrs.add(bgr27);
        listView_bgrs.add(bgr28);
        listView_bgrs.add(bgr29);

        listView_bgrs.add(bgr30);
        listView_bgrs.add(bgr31);
        setListView_bgrs(listView_bgrs);


        for (int i = 0; i < listView_bgrs.size(); i++) {
            listView_bgrs.get(i).setClickable(true);

        }

    }

    Drawable drawable0, drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7,
            drawable8, drawable9, drawable10, drawable11, drawable12, drawable13, drawable14, drawable15,
            drawable16, drawable17, drawable18, drawable19, drawable20, drawable21, drawable22, drawable23,
            drawable24, drawable25, drawable26, drawable27, drawable28, drawable29, drawable30, drawable31;


    public void changeSuperCanvasBgrOnClick(View view) {
        // Order matters: initListBGRs fills the views that setBackgroudFromOtherResources and the
        // loop below then use.
        initListBGRs(view);
        setBackgroudFromOtherResources();

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Scans every thumbnail for the clicked one. Tapping bgr5 matches i = 5 and sends
                // drawables.get(5), the drawable named "bgr5".
                for (int i = 0; i < listView_bgrs.size(); i++) {

                    if (view == listView_bgrs.get(i)) {
                        Drawable drawable = drawables.get(i);
                        drawableListener.sendDrawabletoEmpActivity(drawable);
                    }

                }

                // Redraws the tapped thumbnail.
                view.invalidate();

            }
        };


        for (int i = 0; i < listView_bgrs.size(); i++) {

            listView_bgrs.get(i).setOnClickListener(listener);
        }


    }


    private void setBackgroudFromOtherResources() {

        // The blur icon starts from the state kept by Empty_Canvas_Activity, showing blur_red when
        // blur is on and blur_wight otherwise, so a recreated view shows the current setting.
        Boolean isBlur = Empty_Canvas_Activity.isBackgroundBlur();
        if (isBlur == true) {
            blur_img.setBackgroundResource(R.drawable.blur_red);
        } else {
            blur_img.setBackgroundResource(R.drawable.blur_wight);

        }

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Concatenation turns a missing tag into the string "null", which matches no case
                // instead of throwing.
                String viewTag = view.getTag() + "";
                switch (viewTag) {
                    case "blur":

                        Bitmap blur_imgBgr = Empty_Canvas_Activity.BitmapfromDrawable(blur_img.getBackground());
                        Bitmap blur_red = Empty_Canvas_Activity.BitmapfromDrawable(Empty_Canvas_Activity.getDrawablefromId("blur_red"));
                        Bitmap blur_wight = Empty_Canvas_Activity.BitmapfromDrawable(Empty_Canvas_Activity.getDrawablefromId("blur_wight"));
                        // The current icon's bitmap is compared by reference with bitmaps made
                        // from both icon drawables. Matching blur_wight turns blur on and tells
                        // the host, matching blur_red turns it off, and matching neither changes
                        // nothing.
                        if (blur_imgBgr == blur_wight) { //turn the blur on
                            blur_img.setBackgroundResource(R.drawable.blur_red);
                            drawableListener.SuperCanvasBackgroundIsBlur(true);

                        } else if (blur_imgBgr == blur_red) {

                            blur_img.setBackgroundResource(R.drawable.blur_wight);
                            drawableListener.SuperCanvasBackgroundIsBlur(false);
                        }

                        break;

                    case "color_bgr":
                        // Opening the colour palette is left to the host.
                        drawableListener.passColorPaletteFrag();

                        break;


                    case "camera_bgr":
                        // The host hears BGRfragmentIsDeteched(false) before the picker opens; the
                        // dialog goes on the activity's manager, as in AddStickers_Fragment.
                        drawableListener.BGRfragmentIsDeteched(false);
                        CameraOrGalleryDialog cameraOrGalleryDialog = new CameraOrGalleryDialog();
                        cameraOrGalleryDialog.show(getActivity().getSupportFragmentManager(), "CameraOrGalleryDialog");

                        break;
                }
            }
        };

        blur_img.setOnClickListener(listener);
        color_palette_bgr_img.setOnClickListener(listener);
        camera_bgr_img.setOnClickListener(listener);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);


        // The host gets false here and true in onDetach, marking the span while this fragment is
        // attached. A host without the interface fails with ClassCastException.
        if (activity instanceof loadDrawableListener) {

            drawableListener = (loadDrawableListener) activity;
            drawableListener.shouldIDismissBgrCpf(false);
        } else {
            throw new ClassCastException(activity.toString()
                    + "must implement foregroundListener ");
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Runs after super.onDetach, using the listener kept from onAttach.
        drawableListener.shouldIDismissBgrCpf(true);

    }
}
