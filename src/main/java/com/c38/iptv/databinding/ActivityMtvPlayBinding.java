/*
 * Gives typed, non-null references to every required view of the activity_mtv_play layout, so
 * callers reach them without their own lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind finds all 37 required children by id, wraps the two included search
 * sections in their own binding classes, and only then calls the private constructor. The root
 * must be a ConstraintLayout and every id must resolve, or bind throws and no binding is made. The
 * fields are final, so an instance stays tied to the one tree it was bound from.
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
 * Implements ViewBinding, so code that only knows that interface can still get the inflated root
 * through getRoot.
 */
public final class ActivityMtvPlayBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it already typed as ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOriginal;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlayMode;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivSeek;

  @NonNull
  public final ProgressBar pbSeek;

  @NonNull
  public final RecyclerView rvEpisode;

  @NonNull
  public final RecyclerView rvKeyboard;

  /**
   * The three SurfaceView fields each map to their own id, and bind fails if any one of them is
   * absent, even if a caller only ever uses one.
   */
  @NonNull
  public final SurfaceView svExo;

  @NonNull
  public final SurfaceView svMpv;

  @NonNull
  public final SurfaceView svSystem;

  @NonNull
  public final TextView tvFullscreen;

  @NonNull
  public final TextView tvFullscreenHint;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvPlayMode;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvPlaylistHint;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTimeRight;

  @NonNull
  public final LinearLayout vgControl;

  @NonNull
  public final LinearLayout vgFullscreen;

  @NonNull
  public final ConstraintLayout vgLeft;

  @NonNull
  public final LinearLayout vgNext;

  @NonNull
  public final LinearLayout vgOriginal;

  @NonNull
  public final LinearLayout vgPause;

  @NonNull
  public final LinearLayout vgPlayMode;

  @NonNull
  public final LinearLayout vgReplay;

  @NonNull
  public final ConstraintLayout vgRight;

  @NonNull
  public final ConstraintLayout vgSearch;

  /**
   * Unlike the other fields, this and vgSearchSingerSong hold a binding object built from the
   * included view, not the view itself.
   */
  @NonNull
  public final LayoutMtvSearchAllBinding vgSearchAll;

  @NonNull
  public final LayoutMtvSearchSingerSongWithBackBinding vgSearchSingerSong;

  @NonNull
  public final ConstraintLayout vgSeek;

  @NonNull
  public final ConstraintLayout vgSurface;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is what lets each
   * field be marked NonNull.
   */
  private ActivityMtvPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOriginal,
      @NonNull ImageView ivPause, @NonNull ImageView ivPlayMode, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivSeek, @NonNull ProgressBar pbSeek, @NonNull RecyclerView rvEpisode,
      @NonNull RecyclerView rvKeyboard, @NonNull SurfaceView svExo, @NonNull SurfaceView svMpv,
      @NonNull SurfaceView svSystem, @NonNull TextView tvFullscreen,
      @NonNull TextView tvFullscreenHint, @NonNull TextView tvInput, @NonNull TextView tvNext,
      @NonNull TextView tvOriginal, @NonNull TextView tvPause, @NonNull TextView tvPlayMode,
      @NonNull TextView tvPlaying, @NonNull TextView tvPlaylistHint, @NonNull TextView tvReplay,
      @NonNull TextView tvTimeLeft, @NonNull TextView tvTimeRight, @NonNull LinearLayout vgControl,
      @NonNull LinearLayout vgFullscreen, @NonNull ConstraintLayout vgLeft,
      @NonNull LinearLayout vgNext, @NonNull LinearLayout vgOriginal, @NonNull LinearLayout vgPause,
      @NonNull LinearLayout vgPlayMode, @NonNull LinearLayout vgReplay,
      @NonNull ConstraintLayout vgRight, @NonNull ConstraintLayout vgSearch,
      @NonNull LayoutMtvSearchAllBinding vgSearchAll,
      @NonNull LayoutMtvSearchSingerSongWithBackBinding vgSearchSingerSong,
      @NonNull ConstraintLayout vgSeek, @NonNull ConstraintLayout vgSurface) {
    this.rootView = rootView;
    this.ivOriginal = ivOriginal;
    this.ivPause = ivPause;
    this.ivPlayMode = ivPlayMode;
    this.ivQrcode = ivQrcode;
    this.ivSeek = ivSeek;
    this.pbSeek = pbSeek;
    this.rvEpisode = rvEpisode;
    this.rvKeyboard = rvKeyboard;
    this.svExo = svExo;
    this.svMpv = svMpv;
    this.svSystem = svSystem;
    this.tvFullscreen = tvFullscreen;
    this.tvFullscreenHint = tvFullscreenHint;
    this.tvInput = tvInput;
    this.tvNext = tvNext;
    this.tvOriginal = tvOriginal;
    this.tvPause = tvPause;
    this.tvPlayMode = tvPlayMode;
    this.tvPlaying = tvPlaying;
    this.tvPlaylistHint = tvPlaylistHint;
    this.tvReplay = tvReplay;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTimeRight = tvTimeRight;
    this.vgControl = vgControl;
    this.vgFullscreen = vgFullscreen;
    this.vgLeft = vgLeft;
    this.vgNext = vgNext;
    this.vgOriginal = vgOriginal;
    this.vgPause = vgPause;
    this.vgPlayMode = vgPlayMode;
    this.vgReplay = vgReplay;
    this.vgRight = vgRight;
    this.vgSearch = vgSearch;
    this.vgSearchAll = vgSearchAll;
    this.vgSearchSingerSong = vgSearchSingerSong;
    this.vgSeek = vgSeek;
    this.vgSurface = vgSurface;
  }

  /**
   * Returns the same root that was passed to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout_ attributes against, so
   * this suits a view that is handed to setContentView or sized later.
   */
  @NonNull
  public static ActivityMtvPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMtvPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams; attaching is always false
    // here and is done separately by addView. A true attachToParent therefore needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_mtv_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, but bind only searches downward from root, so the
    // result does not depend on attachment.
    return bind(root);
  }

  /**
   * Can also be used on a tree inflated elsewhere, as long as its root is a ConstraintLayout and
   * it holds every id below.
   */
  @NonNull
  public static ActivityMtvPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any check jumps past the return to the throw below, with id still holding the
    // id that failed. Lookups run in field order, so if several views are missing only the first
    // one is reported.
    missingId: {
      id = R.id.iv_original;
      // findViewById checks the root itself and then its descendants, and returns the first match
      // if an id appears more than once.
      ImageView ivOriginal = rootView.findViewById(id);
      if (ivOriginal == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_play_mode;
      ImageView ivPlayMode = rootView.findViewById(id);
      if (ivPlayMode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_seek;
      ImageView ivSeek = rootView.findViewById(id);
      if (ivSeek == null) {
        break missingId;
      }

      id = R.id.pb_seek;
      ProgressBar pbSeek = rootView.findViewById(id);
      if (pbSeek == null) {
        break missingId;
      }

      id = R.id.rv_episode;
      RecyclerView rvEpisode = rootView.findViewById(id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.rv_keyboard;
      RecyclerView rvKeyboard = rootView.findViewById(id);
      if (rvKeyboard == null) {
        break missingId;
      }

      id = R.id.sv_exo;
      SurfaceView svExo = rootView.findViewById(id);
      if (svExo == null) {
        break missingId;
      }

      id = R.id.sv_mpv;
      SurfaceView svMpv = rootView.findViewById(id);
      if (svMpv == null) {
        break missingId;
      }

      id = R.id.sv_system;
      SurfaceView svSystem = rootView.findViewById(id);
      if (svSystem == null) {
        break missingId;
      }

      id = R.id.tv_fullscreen;
      TextView tvFullscreen = rootView.findViewById(id);
      if (tvFullscreen == null) {
        break missingId;
      }

      id = R.id.tv_fullscreen_hint;
      TextView tvFullscreenHint = rootView.findViewById(id);
      if (tvFullscreenHint == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = rootView.findViewById(id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = rootView.findViewById(id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_pause;
      TextView tvPause = rootView.findViewById(id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_play_mode;
      TextView tvPlayMode = rootView.findViewById(id);
      if (tvPlayMode == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = rootView.findViewById(id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_playlist_hint;
      TextView tvPlaylistHint = rootView.findViewById(id);
      if (tvPlaylistHint == null) {
        break missingId;
      }

      id = R.id.tv_replay;
      TextView tvReplay = rootView.findViewById(id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.tv_time_left;
      TextView tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_time_right;
      TextView tvTimeRight = rootView.findViewById(id);
      if (tvTimeRight == null) {
        break missingId;
      }

      id = R.id.vg_control;
      LinearLayout vgControl = rootView.findViewById(id);
      if (vgControl == null) {
        break missingId;
      }

      id = R.id.vg_fullscreen;
      LinearLayout vgFullscreen = rootView.findViewById(id);
      if (vgFullscreen == null) {
        break missingId;
      }

      id = R.id.vg_left;
      ConstraintLayout vgLeft = rootView.findViewById(id);
      if (vgLeft == null) {
        break missingId;
      }

      id = R.id.vg_next;
      LinearLayout vgNext = rootView.findViewById(id);
      if (vgNext == null) {
        break missingId;
      }

      id = R.id.vg_original;
      LinearLayout vgOriginal = rootView.findViewById(id);
      if (vgOriginal == null) {
        break missingId;
      }

      id = R.id.vg_pause;
      LinearLayout vgPause = rootView.findViewById(id);
      if (vgPause == null) {
        break missingId;
      }

      id = R.id.vg_play_mode;
      LinearLayout vgPlayMode = rootView.findViewById(id);
      if (vgPlayMode == null) {
        break missingId;
      }

      id = R.id.vg_replay;
      LinearLayout vgReplay = rootView.findViewById(id);
      if (vgReplay == null) {
        break missingId;
      }

      id = R.id.vg_right;
      ConstraintLayout vgRight = rootView.findViewById(id);
      if (vgRight == null) {
        break missingId;
      }

      id = R.id.vg_search;
      ConstraintLayout vgSearch = rootView.findViewById(id);
      if (vgSearch == null) {
        break missingId;
      }

      id = R.id.vg_search_all;
      // Looked up as a plain View because its concrete type is left to the nested binding that
      // wraps it.
      View vgSearchAll = rootView.findViewById(id);
      if (vgSearchAll == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the later lookups. If one
      // of those later lookups fails, this object is simply discarded.
      LayoutMtvSearchAllBinding binding_vgSearchAll = LayoutMtvSearchAllBinding.bind(vgSearchAll);

      id = R.id.vg_search_singer_song;
      View vgSearchSingerSong = rootView.findViewById(id);
      if (vgSearchSingerSong == null) {
        break missingId;
      }
      LayoutMtvSearchSingerSongWithBackBinding binding_vgSearchSingerSong = LayoutMtvSearchSingerSongWithBackBinding.bind(vgSearchSingerSong);

      id = R.id.vg_seek;
      ConstraintLayout vgSeek = rootView.findViewById(id);
      if (vgSeek == null) {
        break missingId;
      }

      id = R.id.vg_surface;
      ConstraintLayout vgSurface = rootView.findViewById(id);
      if (vgSurface == null) {
        break missingId;
      }

      // The cast is reached only when every lookup has succeeded. A root of any other type then
      // fails here with ClassCastException rather than the missing-view exception.
      return new ActivityMtvPlayBinding((ConstraintLayout) rootView, ivOriginal, ivPause,
          ivPlayMode, ivQrcode, ivSeek, pbSeek, rvEpisode, rvKeyboard, svExo, svMpv, svSystem,
          tvFullscreen, tvFullscreenHint, tvInput, tvNext, tvOriginal, tvPause, tvPlayMode,
          tvPlaying, tvPlaylistHint, tvReplay, tvTimeLeft, tvTimeRight, vgControl, vgFullscreen,
          vgLeft, vgNext, vgOriginal, vgPause, vgPlayMode, vgReplay, vgRight, vgSearch,
          binding_vgSearchAll, binding_vgSearchSingerSong, vgSeek, vgSurface);
    }
    // getResourceName returns the package:type/entry form. For example, if the first 13 lookups
    // pass and tv_input is missing, id equals R.id.tv_input and the message ends in
    // ":id/tv_input".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the signal for a missing view. Nothing in this class catches it, so
    // it reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
