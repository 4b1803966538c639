/*
 * Holds one skin cell's image and its surrounding frame. Both are looked up once from the item
 * layout, so binding can reuse them.
 */
package com.garralix.bestskins.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garralix.superheroskins.R;

public class SkinViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public FrameLayout frameLayout;

    public SkinViewHolder(View itemView) {
        super(itemView);
        frameLayout = itemView.findViewById(R.id.frameLayoutSkin);
        imageView = itemView.findViewById(R.id.imageViewSkin);
    }
}
