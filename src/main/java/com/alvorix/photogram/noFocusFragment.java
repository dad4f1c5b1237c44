/*
 * A fragment holding five image items that act as a tab bar for the activity's ViewPager.
 * onCreateView inflates the layout and calls onFragmentnoFocus_ChangeItemsFocus. That method first
 * runs initList, then gives focus to the first item. Last, it attaches one shared click listener
 * and one shared focus listener to every item. Focus drives the whole flow: tapping an item gives
 * it focus, and gaining focus switches the pager page and swaps the item's icon.
 */
package com.alvorix.photogram;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class noFocusFragment extends Fragment {

    ImageView canvas1;
    ImageView background2;
    ImageView stickers3;
    ImageView filters4;
    ImageView frames5;

    ViewPager viewPager;

    /**
     * Static and rebuilt on each view creation; an item's index in this list is the pager page it
     * opens.
     */
    public static ArrayList<ImageView> listView_noFocus;

    public static ArrayList<ImageView> getListView_noFocus() {
        return listView_noFocus;
    }

    public static void setListView_noFocus(ArrayList<ImageView> listView_noFocus) {
        noFocusFragment.listView_noFocus = listView_noFocus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myfragment = inflater.inflate(R.layout.fragment_no_focus, container, false);
        onFragmentnoFocus_ChangeItemsFocus(myfragment);
        return myfragment;
    }

    public void onFragmentnoFocus_ChangeItemsFocus(View view) {

        initList(view);
        // The focus listener is not attached yet, so this first focus neither moves the pager nor
        // swaps canvas1's icon.
        canvas1.requestFocus();

        FragmentsAdapter_Super_Canvas_Focus.getPos();

        // Tapping makes the item focusable and requests focus, which triggers the focus listener
        // below.
        final View.OnClickListener ClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                view.invalidate();
            }
        };

        // Switches the pager page and swaps the item's icon when focus changes
        final View.OnFocusChangeListener OnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Page index follows list order: canvas1 opens page 0, background2 page 1,
                    // stickers3 page 2, filters4 page 3 and frames5 page 4.
                    for( int i = 0; i < listView_noFocus.size(); i++){
                        if(view == listView_noFocus.get(i)){
                            Empty_Canvas_Activity.getViewPager().setCurrentItem(i);
                        }
                    }
                    // Gaining focus swaps in the highlighted drawable; for example, tapping
                    // filters4 selects page 3 and shows filtersr.
                    if (view == canvas1) {
                        ((ImageView) view).setImageResource(R.drawable.canvas1_redok);
                    }
                    if (view == background2) {
                        ((ImageView) view).setImageResource(R.drawable.background2_redok);
                    }
                    if (view == stickers3) {
                        ((ImageView) view).setImageResource(R.drawable.stickers3_redok);
                    }
                    if (view == filters4) {
                        ((ImageView) view).setImageResource(R.drawable.filtersr);
                    }
                    if (view == frames5) {
                        ((ImageView) view).setImageResource(R.drawable.frames5_redok);
                    }
                } else if (!b) {
                    // Losing focus restores the item's plain drawable, so only the focused item
                    // stays highlighted.
                    if (view == canvas1) {
                        ((ImageView) view).setImageResource(R.drawable.canvas1ok);
                    }
                    if (view == background2) {
                        ((ImageView) view).setImageResource(R.drawable.background2ok);
                    }
                    if (view == stickers3) {
                        ((ImageView) view).setImageResource(R.drawable.stickers3ok);
                    }
                    if (view == filters4) {
                        ((ImageView) view).setImageResource(R.drawable.filters);
                    }
                    if (view == frames5) {
                        ((ImageView) view).setImageResource(R.drawable.frames5ok);
                    }
                }
            }
        };

        // The same two listener instances serve all five items; the view passed in tells them
        // which item fired.
        for( int i = 0; i < listView_noFocus.size(); i++) {
            ImageView item_no_focus = listView_noFocus.get(i);
            item_no_focus.setClickable(true);
            item_no_focus.setOnClickListener(ClickListener);
            item_no_focus.setOnFocusChangeListener(OnFocusChangeListener);
        }

    }

    public void initList(View view) {

        canvas1 = view.findViewById(R.id.canvas1);
        background2 = view.findViewById(R.id.background2);
        stickers3 = view.findViewById(R.id.stickers3);
        filters4 = view.findViewById(R.id.filters4);
        frames5 = view.findViewById(R.id.frames5);

        // A new list is built here, so the static field refers to the items of the latest inflated
        // view, not to those of an earlier one.
        listView_noFocus = new ArrayList<ImageView>();
        listView_noFocus.add(canvas1);
        listView_noFocus.add(background2);
        listView_noFocus.add(stickers3);
        listView_noFocus.add(filters4);
        listView_noFocus.add(frames5);

        for( int i = 0; i < listView_noFocus.size(); i++) {

            ImageView no_Focus = listView_noFocus.get(i);
            // Focusable in touch mode lets a tap move focus onto the item, which the focus
            // listener depends on.
            no_Focus.setFocusable(true);
            no_Focus.setFocusableInTouchMode(true);

        }

        setListView_noFocus(listView_noFocus);

    }
}
