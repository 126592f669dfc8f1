/*
 * Holds the background images as two parallel lists filled in the same order, drawable resource
 * IDs and their names as strings, so index i in one matches index i in the other. The constructor
 * fills both. getResID falls back to a random image for an out-of-range position, and getRandomPos
 * never picks the final gallery entry.
 */
package com.brasalor.whenthatdaycomes.model;

import com.brasalor.whenthatdaycomes.R;

import java.util.ArrayList;
import java.util.Random;

public class BGImages {

    private ArrayList<Integer> mResIDList = new ArrayList<Integer>();
    private ArrayList<String> mResList = new ArrayList<String>();

    public BGImages() {
        initImages();
    }

    /**
     * Appends to both lists, so calling it again after the constructor adds every entry a second
     * time and doubles getBGCount.
     */
    public void initImages() {
        mResIDList.add(R.mipmap.image00);
        mResIDList.add(R.mipmap.image01);
        mResIDList.add(R.mipmap.image02);
        mResIDList.add(R.mipmap.image03);
        mResIDList.add(R.mipmap.image04);
        mResIDList.add(R.mipmap.image05);
        mResIDList.add(R.mipmap.image06);
        mResIDList.add(R.mipmap.image07);
        mResIDList.add(R.mipmap.image08);
        mResIDList.add(R.mipmap.image09);
        mResIDList.add(R.mipmap.image10);
        mResIDList.add(R.mipmap.image11);
        mResIDList.add(R.mipmap.image12);
        mResIDList.add(R.mipmap.image13);
        mResIDList.add(R.mipmap.image_gallery);

        // Names must stay in the same order as the IDs above, since getRes and getResID share
        // indices.
        mResList.add("R.mipmap.image00");
        mResList.add("R.mipmap.image01");
        mResList.add("R.mipmap.image02");
        mResList.add("R.mipmap.image03");
        mResList.add("R.mipmap.image04");
        mResList.add("R.mipmap.image05");
        mResList.add("R.mipmap.image06");
        mResList.add("R.mipmap.image07");
        mResList.add("R.mipmap.image08");
        mResList.add("R.mipmap.image09");
        mResList.add("R.mipmap.image10");
        mResList.add("R.mipmap.image11");
        mResList.add("R.mipmap.image12");
        mResList.add("R.mipmap.image13");
        mResList.add("R.mipmap.image_gallery");
    }

    public int getBGCount() {
        return mResIDList.size();
    }

    public int getResID(int pos) {
        // With 15 entries, pos 14 returns the gallery image, while pos 15 or -1 returns one of
        // entries 0 to 13 at random.
        if (pos < getBGCount() && pos > -1) {
            return mResIDList.get(pos);
        }
        return mResIDList.get(getRandomPos());
    }

    /**
     * No range check here, unlike getResID, so an out-of-range pos throws
     * IndexOutOfBoundsException.
     */
    public String getRes(int pos) {
        return mResList.get(pos);
    }

    /**
     * With 15 entries nextInt(14) yields 0 to 13; a new Random is created on each call.
     */
    public int getRandomPos() {
        Random gen = new Random();
        // The last entry (gallery) is never picked
        return gen.nextInt(getBGCount() - 1);
    }
}
