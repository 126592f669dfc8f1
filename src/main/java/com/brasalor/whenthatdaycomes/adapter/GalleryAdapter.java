/*
 * Supplies one ImageView cell per entry of a BGImages list to an AdapterView, taking the count and
 * each cell's drawable from that list by position. Recycled views keep their ViewHolder in the
 * view tag, so findViewById runs only when a cell is first inflated.
 */
package com.brasalor.whenthatdaycomes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brasalor.whenthatdaycomes.R;
import com.brasalor.whenthatdaycomes.model.BGImages;

public class GalleryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the view most recently returned by getView; it is reassigned on every call.
     */
    View mView;

    BGImages imageList = new BGImages();

    public GalleryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return imageList.getBGCount();
    }

    @Override
    public Object getItem(int position) {
        return imageList.getRes(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays with the same image only while the image list
        // stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        mView = convertView;
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_gallery, parent, false);
            holder.mImageButton = (ImageView) mView.findViewById(R.id.button_image);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        if (imageList != null) {
            holder.mImageButton.setImageDrawable(mContext.getResources().getDrawable(imageList.getResID(position)));
        }

        return mView;
    }

    private static class ViewHolder {
        ImageView mImageButton;
    }

}
