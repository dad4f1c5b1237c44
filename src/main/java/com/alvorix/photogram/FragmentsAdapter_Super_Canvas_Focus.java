/*
 * Supplies the ViewPager with the canvas tool fragments, in page order: add stickers, backgrounds,
 * stickers, foregrounds and frames. getItem returns the fragment at the page index from the list
 * built in the constructor, and getCount follows that list's size, so adding a fragment to the
 * list adds a page.
 */
package com.alvorix.photogram;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentsAdapter_Super_Canvas_Focus extends FragmentStatePagerAdapter {


    ArrayList<Fragment> list = new ArrayList<Fragment>();

    static int pos;
    public static int getPos() {
        return pos;
    }
    public static void setPos(int pos) {


    }

    public void setList(ArrayList<Fragment> list) {
        this.list = list;
    }

    public ArrayList<Fragment> getList() {
        return list;
    }

    // the constructor holds every fragment shown in the strip
    public FragmentsAdapter_Super_Canvas_Focus(FragmentManager fm) {
        super(fm);
        list.add(new AddStickers_Fragment());
        list.add(new Backgrounds_Fragment());
        list.add(new StickersFragment());
        list.add(new Foregrounds_Fragment());
        list.add(new Frames_Fragment());
        setList(list);

    }


    @Override
    public Fragment getItem(int position) {
        setPos(position);
        // With the list as built, only indexes 0 to 4 are valid; any other index throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return (list.size());
    }



}
