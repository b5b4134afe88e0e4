/*
 * Binds the views of the activity_setting layout into final fields. inflate loads the layout and
 * passes its root to bind. bind looks up 17 children by id in a fixed order and stops at the first
 * one missing, throwing with that view's resource name. Otherwise it builds the object through the
 * private constructor, which keeps references only and does no further checking.
 */
package com.c38.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.c38.iptv.R;

/**
 * Implements ViewBinding, so getRoot returns the ConstraintLayout root.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root passed to bind. A layout whose root is not a ConstraintLayout fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat btnAutoLogin;

  @NonNull
  public final SwitchCompat btnAutoStart;

  @NonNull
  public final SwitchCompat btnHideCr;

  /**
   * The four mode RadioButtons and rgDecode are each looked up by their own id. Nothing here
   * checks that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton rbExoMode;

  @NonNull
  public final RadioButton rbMpvMode;

  @NonNull
  public final RadioButton rbSystemMode;

  @NonNull
  public final RadioButton rbVlcMode;

  @NonNull
  public final RadioGroup rgDecode;

  /**
   * Same object as rootView, produced by the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TableRow rowAutoLogin;

  @NonNull
  public final TableRow rowExpiredTime;

  @NonNull
  public final TableRow rowWifiMac;

  @NonNull
  public final TableRow trDecode;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAuthentication;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWifiMac;

  /**
   * Reached only from bind, after all lookups have succeeded.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat btnAutoLogin, @NonNull SwitchCompat btnAutoStart,
      @NonNull SwitchCompat btnHideCr, @NonNull RadioButton rbExoMode,
      @NonNull RadioButton rbMpvMode, @NonNull RadioButton rbSystemMode,
      @NonNull RadioButton rbVlcMode, @NonNull RadioGroup rgDecode, @NonNull ConstraintLayout root,
      @NonNull TableRow rowAutoLogin, @NonNull TableRow rowExpiredTime, @NonNull TableRow rowWifiMac,
      @NonNull TableRow trDecode, @NonNull TextView tvAccount, @NonNull TextView tvAuthentication,
      @NonNull TextView tvExpiredTime, @NonNull TextView tvVersion, @NonNull TextView tvWifiMac) {
    this.rootView = rootView;
    this.btnAutoLogin = btnAutoLogin;
    this.btnAutoStart = btnAutoStart;
    this.btnHideCr = btnHideCr;
    this.rbExoMode = rbExoMode;
    this.rbMpvMode = rbMpvMode;
    this.rbSystemMode = rbSystemMode;
    this.rbVlcMode = rbVlcMode;
    this.rgDecode = rgDecode;
    this.root = root;
    this.rowAutoLogin = rowAutoLogin;
    this.rowExpiredTime = rowExpiredTime;
    this.rowWifiMac = rowWifiMac;
    this.trDecode = trDecode;
    this.tvAccount = tvAccount;
    this.tvAuthentication = tvAuthentication;
    this.tvExpiredTime = tvExpiredTime;
    this.tvVersion = tvVersion;
    this.tvWifiMac = tvWifiMac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_* attributes get no parent LayoutParams and
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned rather than parent. A given
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this block with id naming the failing view. Only a full pass
    // returns.
    missingId: {
      // Order decides the message. If btn_auto_start and tv_version were both absent, the error
      // would name btn_auto_start, since it is checked first.
      id = R.id.btn_auto_login;
      SwitchCompat btnAutoLogin = rootView.findViewById(id);
      if (btnAutoLogin == null) {
        break missingId;
      }

      id = R.id.btn_auto_start;
      SwitchCompat btnAutoStart = rootView.findViewById(id);
      if (btnAutoStart == null) {
        break missingId;
      }

      id = R.id.btn_hide_cr;
      SwitchCompat btnHideCr = rootView.findViewById(id);
      if (btnHideCr == null) {
        break missingId;
      }

      id = R.id.rb_exo_mode;
      RadioButton rbExoMode = rootView.findViewById(id);
      if (rbExoMode == null) {
        break missingId;
      }

      id = R.id.rb_mpv_mode;
      RadioButton rbMpvMode = rootView.findViewById(id);
      if (rbMpvMode == null) {
        break missingId;
      }

      id = R.id.rb_system_mode;
      RadioButton rbSystemMode = rootView.findViewById(id);
      if (rbSystemMode == null) {
        break missingId;
      }

      id = R.id.rb_vlc_mode;
      RadioButton rbVlcMode = rootView.findViewById(id);
      if (rbVlcMode == null) {
        break missingId;
      }

      id = R.id.rg_decode;
      RadioGroup rgDecode = rootView.findViewById(id);
      if (rgDecode == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A wrong root class throws ClassCastException here,
      // after the eight earlier lookups have passed, instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.row_auto_login;
      TableRow rowAutoLogin = rootView.findViewById(id);
      if (rowAutoLogin == null) {
        break missingId;
      }

      id = R.id.row_expired_time;
      TableRow rowExpiredTime = rootView.findViewById(id);
      if (rowExpiredTime == null) {
        break missingId;
      }

      id = R.id.row_wifi_mac;
      TableRow rowWifiMac = rootView.findViewById(id);
      if (rowWifiMac == null) {
        break missingId;
      }

      id = R.id.tr_decode;
      TableRow trDecode = rootView.findViewById(id);
      if (trDecode == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_authentication;
      TextView tvAuthentication = rootView.findViewById(id);
      if (tvAuthentication == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      TextView tvExpiredTime = rootView.findViewById(id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_wifi_mac;
      TextView tvWifiMac = rootView.findViewById(id);
      if (tvWifiMac == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ConstraintLayout) rootView, btnAutoLogin, btnAutoStart,
          btnHideCr, rbExoMode, rbMpvMode, rbSystemMode, rbVlcMode, rgDecode, root, rowAutoLogin,
          rowExpiredTime, rowWifiMac, trDecode, tvAccount, tvAuthentication, tvExpiredTime,
          tvVersion, tvWifiMac);
    }
    // Resolves id to its full resource name for the message. This runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no partly bound object escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
