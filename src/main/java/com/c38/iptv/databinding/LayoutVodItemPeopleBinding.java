/*
 * Binds the layout_vod_item_people layout, a LinearLayout root with two ImageViews and three
 * TextViews, into final fields. inflate hands the loaded root to bind. bind checks the five
 * children in order and throws naming the first missing one; otherwise it calls the private
 * constructor. The resulting object keeps references only.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;

public final class LayoutVodItemPeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarHighlight;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeds.
   */
  private LayoutVodItemPeopleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarHighlight, @NonNull LinearLayout root, @NonNull TextView tvName,
      @NonNull TextView tvRole, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarHighlight = ivAvatarHighlight;
    this.root = root;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVodItemPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVodItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the LinearLayout root is returned. A given parent only builds
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_vod_item_people, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVodItemPeopleBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // The avatar views are checked first. If iv_avatar_highlight and tv_role were both missing,
      // the error would name iv_avatar_highlight.
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_highlight;
      ImageView ivAvatarHighlight = rootView.findViewById(id);
      if (ivAvatarHighlight == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing avatar view is reported before a wrong root
      // class would throw ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      return new LayoutVodItemPeopleBinding((LinearLayout) rootView, ivAvatar, ivAvatarHighlight,
          root, tvName, tvRole, tvYear);
    }
    // Reached only through a break, with id set to the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
