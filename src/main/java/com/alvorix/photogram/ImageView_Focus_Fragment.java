/*
 * Runs the tool bar shown while an image is focused. Pressing one of four image buttons (adjust,
 * opacity, blending, filters) moves the activity's ViewPager to the page with the same list index.
 * The pressed button shows its highlighted drawable and the others show their normal one. A back
 * button puts a FragmentsAdapter_Super_Canvas_Focus adapter on the pager and returns focus to the
 * super canvas. The static button list is rebuilt on each view creation, before the touch
 * listeners are attached to it.
 */
package com.alvorix.photogram;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ImageView_Focus_Fragment extends Fragment {

    LinearLayout back_onimg_focus;
    ImageView adjust, opacity, blending, filters;
    /**
     * List order decides which pager page each button selects: adjust 0, opacity 1, blending 2,
     * filters 3.
     */
    public static ArrayList <ImageView> listView_image_Focus ;
    ViewPager viewPager;

    public static ArrayList<ImageView> getListView_image_Focus() {
        return listView_image_Focus;
    }

    public static void setListView_image_Focus(ArrayList<ImageView> listView_image_Focus) {
        ImageView_Focus_Fragment.listView_image_Focus = listView_image_Focus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.fragment_image_view__focus_, container, false);

        onFragmentImageFocus_ChangeItemsFocus(v);
        return v;
    }

    /**
     * init_adj_op_blend_filt_List runs first because the touch-listener loop below walks the list
     * it fills.
     */
    public void onFragmentImageFocus_ChangeItemsFocus(View v){
        back_onimg_focus = v.findViewById(R.id.back_in_img_focus);
        back_onimg_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new adapter replaces the set of pages the shared pager shows, which leaves the
                // image tool pages.
                Empty_Canvas_Activity.getViewPager().setAdapter(new FragmentsAdapter_Super_Canvas_Focus(getActivity().getSupportFragmentManager()));
                Empty_Canvas_Activity.getSuper_Canvas().requestFocus();


            }
        });

        init_adj_op_blend_filt_List(v);



        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only the press does anything. Move and up events skip straight to the return.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                  for(int i =0;i< listView_image_Focus.size();i++){

                      if(view == listView_image_Focus.get(i)){
                          // Touching opacity, the second list entry, selects page 1.
                          Empty_Canvas_Activity.getViewPager().setCurrentItem(i);
                      }

                  }


                    // show the touched button with its highlighted drawable, the others with the normal one
                    if(view == adjust){
                        adjust.setImageResource(R.drawable.adjustr);
                    } else adjust.setImageResource(R.drawable.adjust);

                    if(view == opacity){
                        opacity.setImageResource(R.drawable.opacityr);
                    } else opacity.setImageResource(R.drawable.opacity);

                    if(view == blending){
                        blending.setImageResource(R.drawable.blendingr);
                    } else blending.setImageResource(R.drawable.blending);

                    if(view == filters){
                        filters.setImageResource(R.drawable.filtersr);
                    }else  filters.setImageResource(R.drawable.filters);


                }


                // Consumes every touch event on these buttons, whatever its action.
                return true;
            }
        };

        for(int i =0; i< listView_image_Focus.size();i++){
            listView_image_Focus.get(i).setOnTouchListener(onTouchListener);


        }




    }

    /**
     * Finds the four buttons, fills the static list in page order and marks each one clickable.
     */
    public void init_adj_op_blend_filt_List(View v){
        adjust  = v.findViewById(R.id.adjust_img);

        opacity = v.findViewById(R.id.opacity_img) ;

        blending = v.findViewById(R.id.blending_img);

        filters = v.findViewById(R.id.filters_img);

        listView_image_Focus = new ArrayList<>();
        listView_image_Focus.add(adjust);
        listView_image_Focus.add(opacity);
        listView_image_Focus.add(blending);
        listView_image_Focus.add(filters);

        setListView_image_Focus(listView_image_Focus);
        for(int i =0; i<listView_image_Focus.size();i++){
            listView_image_Focus.get(i).setClickable(true);
        }
        setListView_image_Focus(listView_image_Focus);
        // adjust starts with the same highlighted drawable the touch handler gives a selected
        // adjust.
        adjust.setImageResource(R.drawable.adjustr);



    }
}
