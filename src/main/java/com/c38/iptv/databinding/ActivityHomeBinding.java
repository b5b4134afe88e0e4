/*
 * Holds typed references to the views of the activity_home layout. inflate creates the layout and
 * passes it to bind, which looks up each required id under the root and returns a binding only
 * when all are present, otherwise throwing with the missing resource name. Callers reach the top
 * view through getRoot.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvVodProduct;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvNotifyPrivate;

  @NonNull
  public final LinearLayout vgBottom;

  @NonNull
  public final LinearLayout vgCr;

  @NonNull
  public final LinearLayout vgLive;

  @NonNull
  public final LinearLayout vgMtv;

  @NonNull
  public final LinearLayout vgPlayback;

  @NonNull
  public final LinearLayout vgSetting;

  @NonNull
  public final LinearLayout vgVod;

  @NonNull
  public final FrameLayout vgVodProduct;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ProgressBar pbDownload, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvVodProduct, @NonNull TextView tvNotify,
      @NonNull TextView tvNotifyPrivate, @NonNull LinearLayout vgBottom,
      @NonNull LinearLayout vgCr, @NonNull LinearLayout vgLive, @NonNull LinearLayout vgMtv,
      @NonNull LinearLayout vgPlayback, @NonNull LinearLayout vgSetting,
      @NonNull LinearLayout vgVod, @NonNull FrameLayout vgVodProduct) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.pbDownload = pbDownload;
    this.root = root;
    this.rvVodProduct = rvVodProduct;
    this.tvNotify = tvNotify;
    this.tvNotifyPrivate = tvNotifyPrivate;
    this.vgBottom = vgBottom;
    this.vgCr = vgCr;
    this.vgLive = vgLive;
    this.vgMtv = vgMtv;
    this.vgPlayback = vgPlayback;
    this.vgSetting = vgSetting;
    this.vgVod = vgVod;
    this.vgVodProduct = vgVodProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and added by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = rootView.findViewById(id);
      if (pbDownload == null) {
        break missingId;
      }

      // The root is not looked up by id; the passed view itself is cast, so it must be a
      // ConstraintLayout or this throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_vod_product;
      RecyclerView rvVodProduct = rootView.findViewById(id);
      if (rvVodProduct == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      TextView tvNotify = rootView.findViewById(id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tv_notify_private;
      TextView tvNotifyPrivate = rootView.findViewById(id);
      if (tvNotifyPrivate == null) {
        break missingId;
      }

      id = R.id.vg_bottom;
      LinearLayout vgBottom = rootView.findViewById(id);
      if (vgBottom == null) {
        break missingId;
      }

      id = R.id.vg_cr;
      LinearLayout vgCr = rootView.findViewById(id);
      if (vgCr == null) {
        break missingId;
      }

      id = R.id.vg_live;
      LinearLayout vgLive = rootView.findViewById(id);
      if (vgLive == null) {
        break missingId;
      }

      id = R.id.vg_mtv;
      LinearLayout vgMtv = rootView.findViewById(id);
      if (vgMtv == null) {
        break missingId;
      }

      id = R.id.vg_playback;
      LinearLayout vgPlayback = rootView.findViewById(id);
      if (vgPlayback == null) {
        break missingId;
      }

      id = R.id.vg_setting;
      LinearLayout vgSetting = rootView.findViewById(id);
      if (vgSetting == null) {
        break missingId;
      }

      id = R.id.vg_vod;
      LinearLayout vgVod = rootView.findViewById(id);
      if (vgVod == null) {
        break missingId;
      }

      id = R.id.vg_vod_product;
      FrameLayout vgVodProduct = rootView.findViewById(id);
      if (vgVodProduct == null) {
        break missingId;
      }

      // Reached only when all twelve looked-up views exist.
      return new ActivityHomeBinding((ConstraintLayout) rootView, ivLogo, pbDownload, root,
          rvVodProduct, tvNotify, tvNotifyPrivate, vgBottom, vgCr, vgLive, vgMtv, vgPlayback,
          vgSetting, vgVod, vgVodProduct);
    }
    // Converts the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
