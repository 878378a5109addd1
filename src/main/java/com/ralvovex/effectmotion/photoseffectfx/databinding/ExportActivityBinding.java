/*
 * Holds the export screen's views and three LiveData variables: status, progress and done state.
 * ExportActivityBindingImpl fills the view fields from its bindings array, implements the three
 * setters and writes the observed values into textStatus, progressExport with textProgress, and
 * layoutShareSave. The static inflate and bind methods are the ways to get an instance. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * Object-component forms, which do the work.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;
import com.google.android.gms.ads.AdView;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.view.LoadingViewLayout;

/**
 * Views and variables of export_activity. Each field is assigned once in the constructor and is
 * final.
 */
public abstract class ExportActivityBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoProcessing;

  /**
   * The layout's root view, slot 0 of the bindings array.
   */
  @NonNull
  public final LoadingViewLayout layoutRoot;

  /**
   * Its visibility follows isDoneLiveData, with a null LiveData or null value passed as false.
   */
  @NonNull
  public final LinearLayout layoutShareSave;

  /**
   * Set to the progress value, which is 0 when the LiveData or its value is null.
   */
  @NonNull
  public final ProgressBar progressExport;

  @NonNull
  public final TextView textPleaseStay;

  /**
   * Shows that same progress as a percent string, so 45 becomes "45%".
   */
  @NonNull
  public final TextView textProgress;

  /**
   * Shows the status LiveData's string value.
   */
  @NonNull
  public final TextView textStatus;

  @NonNull
  public final BrightcoveExoPlayerTextureVideoView videoView;

  /**
   * Null until setStatusLiveData runs; each setter stores its LiveData here, and executeBindings
   * reads it on every rebind.
   */
  @Bindable
  protected LiveData<String> mStatusLiveData;

  @Bindable
  protected LiveData<Integer> mProgressLiveData;

  @Bindable
  protected LiveData<Boolean> mIsDoneLiveData;

  /**
   * The Impl passes 3 for _localFieldCount, one observer slot for each of the three LiveData
   * variables.
   */
  protected ExportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ImageButton buttonClose, Button buttonSave, Button buttonShare,
      ImageView imageLogo, ImageView imageLogoProcessing, LoadingViewLayout layoutRoot,
      LinearLayout layoutShareSave, ProgressBar progressExport, TextView textPleaseStay,
      TextView textProgress, TextView textStatus, BrightcoveExoPlayerTextureVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.buttonShare = buttonShare;
    this.imageLogo = imageLogo;
    this.imageLogoProcessing = imageLogoProcessing;
    this.layoutRoot = layoutRoot;
    this.layoutShareSave = layoutShareSave;
    this.progressExport = progressExport;
    this.textPleaseStay = textPleaseStay;
    this.textProgress = textProgress;
    this.textStatus = textStatus;
    this.videoView = videoView;
  }

  /**
   * In the Impl, this registers the LiveData in observer slot 0, marks the status as dirty and
   * requests a rebind, so textStatus follows later values.
   */
  public abstract void setStatusLiveData(@Nullable LiveData<String> statusLiveData);

  @Nullable
  public LiveData<String> getStatusLiveData() {
    return mStatusLiveData;
  }

  public abstract void setProgressLiveData(@Nullable LiveData<Integer> progressLiveData);

  @Nullable
  public LiveData<Integer> getProgressLiveData() {
    return mProgressLiveData;
  }

  public abstract void setIsDoneLiveData(@Nullable LiveData<Boolean> isDoneLiveData);

  @Nullable
  public LiveData<Boolean> getIsDoneLiveData() {
    return mIsDoneLiveData;
  }

  @NonNull
  public static ExportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ExportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates export_activity into root and returns its binding; with attachToRoot false, the
    // view is not added to root.
    return ViewDataBinding.<ExportActivityBinding>inflateInternal(inflater, R.layout.export_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ExportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ExportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null, so the returned binding's view is not attached; the caller must add
    // binding.getRoot() itself.
    return ViewDataBinding.<ExportActivityBinding>inflateInternal(inflater, R.layout.export_activity, null, false, component);
  }

  @NonNull
  public static ExportActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ExportActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated export_activity layout, because the result is cast
    // to this type.
    return (ExportActivityBinding)bind(component, view, R.layout.export_activity);
  }
}
