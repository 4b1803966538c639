/*
 * Pager adapter that makes one ImageView per address in the given list and has Glide load that
 * address into it. The view itself is the page key returned by instantiateItem, so
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.garralix.bestskins.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One help page per image address.
 */
public class HelpPagerAdapter extends PagerAdapter {

    private ArrayList<String> images;
    private Context context;

    public HelpPagerAdapter(ArrayList<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(images.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
