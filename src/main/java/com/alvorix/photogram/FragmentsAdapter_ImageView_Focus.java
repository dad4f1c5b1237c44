/*
 * Supplies the ViewPager with the four image-editing tool fragments, in page order: adjust,
 * opacity, blending and filters. The constructor builds the fragments once, getItem returns the
 * one at the page index, and getCount follows the list size. The FragmentManager passed in is kept
 * and returned by getImgV_foc_manager.
 */
package com.alvorix.photogram;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentsAdapter_ImageView_Focus extends FragmentStatePagerAdapter {


    ArrayList<Fragment> list = new ArrayList<Fragment>();
    FragmentManager ImgV_foc_manager;

    public FragmentManager getImgV_foc_manager() {
        return ImgV_foc_manager;
    }

    static int pos;
    public static int getPos() {
        return pos;
    }
    public static void setPos(int pos) {


    }

    /**
     * Replacing the list changes both the pages returned and the page count.
     */
    public void setList(ArrayList<Fragment> list) {
        this.list = list;
    }

    public ArrayList<Fragment> getList() {
        return list;
    }

    public FragmentsAdapter_ImageView_Focus(FragmentManager fm) {
        super(fm);
        list.add(new Adjust_Fragment());
        list.add(new Opacity_Fragment());
        list.add(new Blending_Fragment());
        list.add(new Filters_Fragment());


        this.ImgV_foc_manager = fm;

    }


    @Override
    public Fragment getItem(int position) {
        setPos(position);
        return list.get(position);
    }

    @Override
    public int getCount() {
        return (list.size());
    }


    public interface ImgVFocListener{
        void passImgVfocManager();


    }
}
