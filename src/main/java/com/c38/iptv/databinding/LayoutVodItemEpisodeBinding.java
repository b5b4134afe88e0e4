/*
 * Binds the layout_vod_item_episode layout: a FrameLayout root and its single TextView,
 * tv_episode. bind casts the root, looks up that one child, and either builds the binding or
 * throws with the child's resource name.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;

public final class LayoutVodItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvEpisode;

  private LayoutVodItemEpisodeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull TextView tvEpisode) {
    this.rootView = rootView;
    this.root = root;
    this.tvEpisode = tvEpisode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVodItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVodItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attaching is asked for, addView below does it, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vod_item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVodItemEpisodeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before tv_episode is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_episode;
      TextView tvEpisode = rootView.findViewById(id);
      if (tvEpisode == null) {
        break missingId;
      }

      return new LayoutVodItemEpisodeBinding((FrameLayout) rootView, root, tvEpisode);
    }
    // Reached only when tv_episode is missing, so id holds its resource id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
