/*
 * Binds the layout_setting layout, whose root is a TableLayout, and its five Buttons into final
 * fields. inflate loads the layout and hands the root to bind. bind looks each button up in order
 * and throws naming the first one missing; otherwise it constructs the binding.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;

/**
 * getRoot returns the TableLayout root given to bind.
 */
public final class LayoutSettingBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final Button btnHard;

  @NonNull
  public final Button btnLeftRight;

  @NonNull
  public final Button btnTraffic;

  @NonNull
  public final Button btnVolumeDown;

  @NonNull
  public final Button btnVolumeUp;

  /**
   * Same object as rootView. bind gets it by casting the passed view, not by an id lookup.
   */
  @NonNull
  public final TableLayout setting;

  private LayoutSettingBinding(@NonNull TableLayout rootView, @NonNull Button btnHard,
      @NonNull Button btnLeftRight, @NonNull Button btnTraffic, @NonNull Button btnVolumeDown,
      @NonNull Button btnVolumeUp, @NonNull TableLayout setting) {
    this.rootView = rootView;
    this.btnHard = btnHard;
    this.btnLeftRight = btnLeftRight;
    this.btnTraffic = btnTraffic;
    this.btnVolumeDown = btnVolumeDown;
    this.btnVolumeUp = btnVolumeUp;
    this.setting = setting;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place getRoot in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the TableLayout itself is returned. A non-null parent only
    // supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_setting, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // Buttons are checked in order, btn_hard first. If btn_hard and btn_traffic were both
      // absent, only btn_hard would be named.
      id = R.id.btn_hard;
      Button btnHard = rootView.findViewById(id);
      if (btnHard == null) {
        break missingId;
      }

      id = R.id.btn_left_right;
      Button btnLeftRight = rootView.findViewById(id);
      if (btnLeftRight == null) {
        break missingId;
      }

      id = R.id.btn_traffic;
      Button btnTraffic = rootView.findViewById(id);
      if (btnTraffic == null) {
        break missingId;
      }

      id = R.id.btn_volume_down;
      Button btnVolumeDown = rootView.findViewById(id);
      if (btnVolumeDown == null) {
        break missingId;
      }

      id = R.id.btn_volume_up;
      Button btnVolumeUp = rootView.findViewById(id);
      if (btnVolumeUp == null) {
        break missingId;
      }

      // A root that is not a TableLayout throws ClassCastException here, and only after all five
      // buttons were found.
      TableLayout setting = (TableLayout) rootView;

      return new LayoutSettingBinding((TableLayout) rootView, btnHard, btnLeftRight, btnTraffic,
          btnVolumeDown, btnVolumeUp, setting);
    }
    // Reached only through a break, with id left at the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
