/*
 * Abstract binding for editor_activity that holds typed references to the layout's views, set once
 * by the constructor, and three LiveData variables whose setters a subclass implements. Every
 * inflate and bind entry point passes R.layout.editor_activity to ViewDataBinding, which reaches
 * DataBinderMapperImpl. That mapper checks the root tag and creates EditorActivityBindingImpl, the
 * concrete object returned. Callers inflate or bind first and then set the variables, and LiveData
 * values only reach the views once a lifecycle owner is set on the binding.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.ralvovex.effectmotion.photoseffectfx.view.MenuLayout;
import com.ralvovex.effectmotion.photoseffectfx.view.RvcCustomize;

/**
 * Views and variables of editor_activity. Each field is assigned once in the constructor and is
 * final.
 */
public abstract class EditorActivityBinding extends ViewDataBinding {
  /**
   * Each view field is typed to the class its view has in the layout, and the subclass casts each
   * view to that type, so changing a view's class in the XML means changing the field type and the
   * constructor parameter type with it.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton buttonAlbumMusic;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final TextView buttonDownload;

  @NonNull
  public final ImageButton buttonEditMusic;

  @NonNull
  public final LinearLayout controller;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutCloseSave;

  @NonNull
  public final LinearLayout layoutCrop;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutEffect;

  @NonNull
  public final FrameLayout layoutImagesAndTitleMusic;

  @NonNull
  public final FrameLayout layoutMagicAndEdit;

  @NonNull
  public final LinearLayout layoutOk;

  @NonNull
  public final LinearLayout layoutOrder;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View layoutOverlay;

  @NonNull
  public final LoadingViewLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTitleMusic;

  @NonNull
  public final LinearLayout layoutTransition;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final RvcCustomize listImage;

  @NonNull
  public final RvcCustomize listMagic;

  @NonNull
  public final MenuLayout menuLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleMusic;

  @NonNull
  public final BrightcoveExoPlayerTextureVideoView videoView;

  /**
   * Read back by getIsVisibleOverlay; stays null until a subclass setter assigns it.
   */
  @Bindable
  protected LiveData<Boolean> mIsVisibleOverlay;

  /**
   * Holds the LiveData last passed to setTitleMusic, and is null before that.
   */
  @Bindable
  protected LiveData<String> mTitleMusic;

  /**
   * Holds the LiveData last passed to setTitle, and is null before that.
   */
  @Bindable
  protected LiveData<String> mTitle;

  /**
   * Parameters follow the alphabetical order of the field names. The subclass must pass its casts
   * in this same order, whatever the slot numbers.
   */
  protected EditorActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ImageButton buttonAlbumMusic, ImageButton buttonClose, TextView buttonDownload,
      ImageButton buttonEditMusic, LinearLayout controller, ImageView imageFilter,
      ImageView imageFrame, RelativeLayout layoutBottom, RelativeLayout layoutCloseSave,
      LinearLayout layoutCrop, LinearLayout layoutEdit, LinearLayout layoutEffect,
      FrameLayout layoutImagesAndTitleMusic, FrameLayout layoutMagicAndEdit, LinearLayout layoutOk,
      LinearLayout layoutOrder, View layoutOverlay, LoadingViewLayout layoutRoot,
      LinearLayout layoutTitleMusic, LinearLayout layoutTransition, FrameLayout layoutVideo,
      RvcCustomize listImage, RvcCustomize listMagic, MenuLayout menuLayout,
      ProgressBar progressCircular, SeekBar seekBar, TextView textEnd, TextView textStart,
      TextView textTitle, TextView textTitleMusic, BrightcoveExoPlayerTextureVideoView videoView) {
    // _localFieldCount is the number of observable slots ViewDataBinding reserves for the subclass
    // to track, such as the LiveData variables.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain assignments in parameter order, so if two arguments of the same type are
    // swapped, such as two TextViews, the code still compiles and the fields point at the wrong
    // views.
    this.adView = adView;
    this.buttonAlbumMusic = buttonAlbumMusic;
    this.buttonClose = buttonClose;
    this.buttonDownload = buttonDownload;
    this.buttonEditMusic = buttonEditMusic;
    this.controller = controller;
    this.imageFilter = imageFilter;
    this.imageFrame = imageFrame;
    this.layoutBottom = layoutBottom;
    this.layoutCloseSave = layoutCloseSave;
    this.layoutCrop = layoutCrop;
    this.layoutEdit = layoutEdit;
    this.layoutEffect = layoutEffect;
    this.layoutImagesAndTitleMusic = layoutImagesAndTitleMusic;
    this.layoutMagicAndEdit = layoutMagicAndEdit;
    this.layoutOk = layoutOk;
    this.layoutOrder = layoutOrder;
    this.layoutOverlay = layoutOverlay;
    this.layoutRoot = layoutRoot;
    this.layoutTitleMusic = layoutTitleMusic;
    this.layoutTransition = layoutTransition;
    this.layoutVideo = layoutVideo;
    this.listImage = listImage;
    this.listMagic = listMagic;
    this.menuLayout = menuLayout;
    this.progressCircular = progressCircular;
    this.seekBar = seekBar;
    this.textEnd = textEnd;
    this.textStart = textStart;
    this.textTitle = textTitle;
    this.textTitleMusic = textTitleMusic;
    this.videoView = videoView;
  }

  /**
   * Takes a LiveData rather than a raw Boolean so the overlay can follow later changes of the
   * value.
   */
  public abstract void setIsVisibleOverlay(@Nullable LiveData<Boolean> isVisibleOverlay);

  @Nullable
  public LiveData<Boolean> getIsVisibleOverlay() {
    // These getters only return the field last set and never compute a value from the views.
    return mIsVisibleOverlay;
  }

  public abstract void setTitleMusic(@Nullable LiveData<String> titleMusic);

  @Nullable
  public LiveData<String> getTitleMusic() {
    return mTitleMusic;
  }

  public abstract void setTitle(@Nullable LiveData<String> title);

  @Nullable
  public LiveData<String> getTitle() {
    return mTitle;
  }

  @NonNull
  public static EditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. Passing attachToRoot true adds the inflated view to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; inflateInternal inflates R.layout.editor_activity and hands the root
    // to the mapper under this layout id.
    return ViewDataBinding.<EditorActivityBinding>inflateInternal(inflater, R.layout.editor_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is not attached and the XML root's layout params are
   * not applied to any parent.
   */
  @NonNull
  public static EditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot to a parent or pass
    // it to setContentView.
    return ViewDataBinding.<EditorActivityBinding>inflateInternal(inflater, R.layout.editor_activity, null, false, component);
  }

  /**
   * The view must be the root of an inflated editor_activity that still carries its layout tag;
   * any other view makes DataBinderMapperImpl throw IllegalArgumentException.
   */
  @NonNull
  public static EditorActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static EditorActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the base binding type.
    return (EditorActivityBinding)bind(component, view, R.layout.editor_activity);
  }
}
