/*
 * Grid adapter over a list of skins that loads each skin's image with Glide and forwards clicks to
 * a SkinActionListener. The list is the one passed in, not a copy, so removeItem changes the
 * caller's list as well.
 */
package com.garralix.bestskins.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garralix.bestskins.holders.SkinViewHolder;
import com.garralix.bestskins.listeners.SkinActionListener;
import com.garralix.bestskins.model.Skin;
import com.garralix.superheroskins.R;

import java.util.ArrayList;

/**
 * Grid cells showing each skin's image; a click opens the skin, a long click reports its position
 * and stored id.
 */
public class SkinsAdapter extends RecyclerView.Adapter<SkinViewHolder> {

    private ArrayList<Skin> skins;
    private Context context;
    private SkinActionListener listener;

    public SkinsAdapter(ArrayList<Skin> skins, Context context, SkinActionListener listener) {
        this.skins = skins;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(final SkinViewHolder holder, int position) {
        // The skin is captured at bind time, so a click reports the skin this cell was bound to.
        final Skin skin = skins.get(position);
        Glide.with(context).load(skin.getUrl()).into(holder.imageView);
        // A short click hands over the whole Skin; the long click below passes only its position
        // and id.
        holder.frameLayout.setOnClickListener(view -> listener.onSkinClicked(skin));
        holder.frameLayout.setOnLongClickListener(view -> {
            // The position is read at the click, as removals shift the cells.
            listener.onSkinLongClicked(holder.getAdapterPosition(), skin.getId());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    public void removeItem(int position) {
        // The position must be within 0 to size minus 1, or ArrayList throws
        // IndexOutOfBoundsException.
        skins.remove(position);
        // Only the removed cell is announced, so the cells after it shift without all being
        // rebound.
        notifyItemRemoved(position);
    }
}
