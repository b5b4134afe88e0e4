/*
 * Gives typed, non-null references to the 17 required child views of the activity_play layout,
 * plus its ConstraintLayout root. Both inflate overloads build the tree and pass it to bind. bind
 * checks each id in a fixed order, and the private constructor runs only if all of them resolve.
 * The first missing id stops the process with an exception naming it, and a root of any other type
 * fails on the cast.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Implements ViewBinding, so getRoot exposes the root to code that knows only that interface.
 */
public final class ActivityPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNextCategory;

  @NonNull
  public final ImageView ivNextSource;

  @NonNull
  public final ImageView ivPreCategory;

  @NonNull
  public final ImageView ivPreSource;

  @NonNull
  public final LinearLayout panelMenu;

  @NonNull
  public final LinearLayout panelSource;

  @NonNull
  public final LinearLayout panelSpeed;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNum;

  @NonNull
  public final TextView tvRemainingDays;

  @NonNull
  public final TextView tvSourceCount;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTraffic;

  /**
   * Called only from bind after every lookup has succeeded, so no field is ever null.
   */
  private ActivityPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNextCategory, @NonNull ImageView ivNextSource,
      @NonNull ImageView ivPreCategory, @NonNull ImageView ivPreSource,
      @NonNull LinearLayout panelMenu, @NonNull LinearLayout panelSource,
      @NonNull LinearLayout panelSpeed, @NonNull ProgressBar pbDownload,
      @NonNull RecyclerView rvChannels, @NonNull SurfaceView surfaceView,
      @NonNull TextView tvCategoryName, @NonNull TextView tvChannelName,
      @NonNull TextView tvChannelNum, @NonNull TextView tvRemainingDays,
      @NonNull TextView tvSourceCount, @NonNull TextView tvSpeed, @NonNull TextView tvTraffic) {
    this.rootView = rootView;
    this.ivNextCategory = ivNextCategory;
    this.ivNextSource = ivNextSource;
    this.ivPreCategory = ivPreCategory;
    this.ivPreSource = ivPreSource;
    this.panelMenu = panelMenu;
    this.panelSource = panelSource;
    this.panelSpeed = panelSpeed;
    this.pbDownload = pbDownload;
    this.rvChannels = rvChannels;
    this.surfaceView = surfaceView;
    this.tvCategoryName = tvCategoryName;
    this.tvChannelName = tvChannelName;
    this.tvChannelNum = tvChannelNum;
    this.tvRemainingDays = tvRemainingDays;
    this.tvSourceCount = tvSourceCount;
    this.tvSpeed = tvSpeed;
    this.tvTraffic = tvTraffic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The null parent means the root's layout_ attributes have nothing to be resolved against during
   * inflation.
   */
  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call, and addView does it instead. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the throw, with id holding the id that
    // just failed.
    missingId: {
      id = R.id.iv_next_category;
      ImageView ivNextCategory = rootView.findViewById(id);
      if (ivNextCategory == null) {
        break missingId;
      }

      id = R.id.iv_next_source;
      ImageView ivNextSource = rootView.findViewById(id);
      if (ivNextSource == null) {
        break missingId;
      }

      id = R.id.iv_pre_category;
      ImageView ivPreCategory = rootView.findViewById(id);
      if (ivPreCategory == null) {
        break missingId;
      }

      id = R.id.iv_pre_source;
      ImageView ivPreSource = rootView.findViewById(id);
      if (ivPreSource == null) {
        break missingId;
      }

      // The resource ids mix naming styles, such as panelMenu, surfaceView and tv_categoryName
      // next to snake_case ones. Each lookup must use the exact R.id name from the layout, even
      // though the field names are normalised.
      id = R.id.panelMenu;
      LinearLayout panelMenu = rootView.findViewById(id);
      if (panelMenu == null) {
        break missingId;
      }

      id = R.id.panelSource;
      LinearLayout panelSource = rootView.findViewById(id);
      if (panelSource == null) {
        break missingId;
      }

      id = R.id.panelSpeed;
      LinearLayout panelSpeed = rootView.findViewById(id);
      if (panelSpeed == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = rootView.findViewById(id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      RecyclerView rvChannels = rootView.findViewById(id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_categoryName;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = rootView.findViewById(id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_channel_num;
      TextView tvChannelNum = rootView.findViewById(id);
      if (tvChannelNum == null) {
        break missingId;
      }

      id = R.id.tv_remaining_days;
      TextView tvRemainingDays = rootView.findViewById(id);
      if (tvRemainingDays == null) {
        break missingId;
      }

      id = R.id.tv_source_count;
      TextView tvSourceCount = rootView.findViewById(id);
      if (tvSourceCount == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = rootView.findViewById(id);
      if (tvTraffic == null) {
        break missingId;
      }

      // The root cast happens only after all 17 lookups pass. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityPlayBinding((ConstraintLayout) rootView, ivNextCategory, ivNextSource,
          ivPreCategory, ivPreSource, panelMenu, panelSource, panelSpeed, pbDownload, rvChannels,
          surfaceView, tvCategoryName, tvChannelName, tvChannelNum, tvRemainingDays, tvSourceCount,
          tvSpeed, tvTraffic);
    }
    // For example, if pb_download is the first missing view, the message ends in ":id/pb_download"
    // and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
