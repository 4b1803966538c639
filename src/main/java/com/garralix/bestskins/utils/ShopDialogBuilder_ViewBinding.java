/*
 * Binds ShopDialogBuilder's views: it finds the GIF image and three text views in the inflated
 * layout, fills ivGif, and routes clicks on all four to target.onClick. unbind clears the field
 * and every click listener, so the views stop holding the builder.
 */
package com.garralix.bestskins.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garralix.superheroskins.R;

public class ShopDialogBuilder_ViewBinding implements Unbinder {
  private ShopDialogBuilder target;

  private View gifView;
  private View cancelView;
  private View getNowView;
  private View premiumView;

  public ShopDialogBuilder_ViewBinding(final ShopDialogBuilder target, View source) {
    this.target = target;


    View gifImageView;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method for that error.
    gifImageView = Utils.findRequiredView(source, R.id.imageViewGif, "field 'ivGif' and method 'onClick'");

    target.ivGif = Utils.castView(gifImageView, R.id.imageViewGif, "field 'ivGif'", ImageView.class);
    gifView = gifImageView;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession before
    // passing one on to the builder.
    gifImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    cancelView = Utils.findRequiredView(source, R.id.textViewCancel, "method 'onClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    getNowView = Utils.findRequiredView(source, R.id.textViewGetNow, "method 'onClick'");
    getNowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    premiumView = Utils.findRequiredView(source, R.id.textViewPremium, "method 'onClick'");
    premiumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

  }

  @Override
  public void unbind() {
    ShopDialogBuilder target = this.target;
    // A second unbind returns here, because the first one nulled target.
    if (target == null) {
      return;
    }
    this.target = null;
    target.ivGif = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the builder.
    gifView.setOnClickListener(null);
    gifView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    getNowView.setOnClickListener(null);
    getNowView = null;
    premiumView.setOnClickListener(null);
    premiumView = null;
  }

}
