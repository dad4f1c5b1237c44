/*
 * Supplies the ViewPager with the nine text-styling fragments, from Format_Fragment first to
 * Spacing_Fragment last. The constructor fills the list once, getItem returns the fragment at the
 * page index, and getCount reports the list size, so the order of the list is the order of the
 * tabs.
 */
package com.alvorix.photogram;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentsAdapter_TextView_Focus extends FragmentStatePagerAdapter {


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
    public FragmentsAdapter_TextView_Focus(FragmentManager fm) {
        super(fm);
        list.add(new Format_Fragment());
        list.add(new Font_Fragment());
        list.add(new Text_Size_Fragment());
        list.add(new Color_Palette_Fragment());
        list.add(new Shadow_Fragment());
        list.add(new Stroke_Fragment());
        list.add(new Highlight_Fragment());
        list.add(new Reflection_Fragment());
        list.add(new Spacing_Fragment());

        setList(list);

    }


    @Override
    public Fragment getItem(int position) {
        setPos(position);
        // Returns the same fragment instance every time for a given position; with the list as
        // built, only indexes 0 to 8 are valid.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return (list.size());
    }


}
