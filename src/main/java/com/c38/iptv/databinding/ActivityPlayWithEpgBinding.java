/*
 * Binds the views of the activity_play_with_epg layout into typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload loads the layout and hands the resulting
 * root to bind. bind resolves every required child by id in a fixed order, stops at the first
 * missing one, and only calls the private constructor when all are found. The finished object only
 * holds references and does not reload or recheck the views later.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;
import com.c38.iptv.ui.AlwaysMarqueeTextView;
import com.c38.iptv.ui.ProgressView;

/**
 * Implements ViewBinding, so generic code can reach the layout root through getRoot.
 */
public final class ActivityPlayWithEpgBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to ConstraintLayout, so a
   * layout with any other root class fails there with a ClassCastException.
   */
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
  public final LinearLayout panelEpg;

  @NonNull
  public final LinearLayout panelMenu;

  @NonNull
  public final LinearLayout panelSource;

  @NonNull
  public final LinearLayout panelSpeed;

  @NonNull
  public final ProgressView progressEpg;

  /**
   * Same object as rootView, filled from the same cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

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
  public final TextView tvEpgChannelName;

  @NonNull
  public final TextView tvEpgFirst;

  @NonNull
  public final TextView tvEpgSecond;

  /**
   * Typed as the app's AlwaysMarqueeTextView, so the view under tv_message must be that class or a
   * subclass, or the assignment in bind fails its cast.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvMessage;

  @NonNull
  public final TextView tvRemainingDays;

  @NonNull
  public final TextView tvSourceCount;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTraffic;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPlayWithEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNextCategory, @NonNull ImageView ivNextSource,
      @NonNull ImageView ivPreCategory, @NonNull ImageView ivPreSource,
      @NonNull LinearLayout panelEpg, @NonNull LinearLayout panelMenu,
      @NonNull LinearLayout panelSource, @NonNull LinearLayout panelSpeed,
      @NonNull ProgressView progressEpg, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvChannels, @NonNull SurfaceView surfaceView,
      @NonNull TextView tvCategoryName, @NonNull TextView tvChannelName,
      @NonNull TextView tvChannelNum, @NonNull TextView tvEpgChannelName,
      @NonNull TextView tvEpgFirst, @NonNull TextView tvEpgSecond,
      @NonNull AlwaysMarqueeTextView tvMessage, @NonNull TextView tvRemainingDays,
      @NonNull TextView tvSourceCount, @NonNull TextView tvSpeed, @NonNull TextView tvTime,
      @NonNull TextView tvTraffic) {
    this.rootView = rootView;
    this.ivNextCategory = ivNextCategory;
    this.ivNextSource = ivNextSource;
    this.ivPreCategory = ivPreCategory;
    this.ivPreSource = ivPreSource;
    this.panelEpg = panelEpg;
    this.panelMenu = panelMenu;
    this.panelSource = panelSource;
    this.panelSpeed = panelSpeed;
    this.progressEpg = progressEpg;
    this.root = root;
    this.rvChannels = rvChannels;
    this.surfaceView = surfaceView;
    this.tvCategoryName = tvCategoryName;
    this.tvChannelName = tvChannelName;
    this.tvChannelNum = tvChannelNum;
    this.tvEpgChannelName = tvEpgChannelName;
    this.tvEpgFirst = tvEpgFirst;
    this.tvEpgSecond = tvEpgSecond;
    this.tvMessage = tvMessage;
    this.tvRemainingDays = tvRemainingDays;
    this.tvSourceCount = tvSourceCount;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.tvTraffic = tvTraffic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was given to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityPlayWithEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root gets no LayoutParams from a parent, and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayWithEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. Passing the parent still lets the root's layout_* attributes become LayoutParams for
    // that parent type.
    View root = inflater.inflate(R.layout.activity_play_with_epg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlayWithEpgBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, with id still holding the
    // failing resource id. Only a complete pass reaches the return.
    missingId: {
      // Lookups run in a fixed order, so only the first missing view is reported. For example, if
      // both tv_speed and tv_time were absent, the message would name tv_speed.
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

      id = R.id.panelEpg;
      LinearLayout panelEpg = rootView.findViewById(id);
      if (panelEpg == null) {
        break missingId;
      }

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

      id = R.id.progress_epg;
      ProgressView progressEpg = rootView.findViewById(id);
      if (progressEpg == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. A root of a different class
      // throws ClassCastException here instead of the missing-view error below.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      id = R.id.tv_epg_channel_name;
      TextView tvEpgChannelName = rootView.findViewById(id);
      if (tvEpgChannelName == null) {
        break missingId;
      }

      id = R.id.tv_epg_first;
      TextView tvEpgFirst = rootView.findViewById(id);
      if (tvEpgFirst == null) {
        break missingId;
      }

      id = R.id.tv_epg_second;
      TextView tvEpgSecond = rootView.findViewById(id);
      if (tvEpgSecond == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AlwaysMarqueeTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = rootView.findViewById(id);
      if (tvTraffic == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null views.
      return new ActivityPlayWithEpgBinding((ConstraintLayout) rootView, ivNextCategory,
          ivNextSource, ivPreCategory, ivPreSource, panelEpg, panelMenu, panelSource, panelSpeed,
          progressEpg, root, rvChannels, surfaceView, tvCategoryName, tvChannelName, tvChannelNum,
          tvEpgChannelName, tvEpgFirst, tvEpgSecond, tvMessage, tvRemainingDays, tvSourceCount,
          tvSpeed, tvTime, tvTraffic);
    }
    // getResourceName turns the id into its package:type/entry form for the message. This runs
    // only on the failure path, where a break left id at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
