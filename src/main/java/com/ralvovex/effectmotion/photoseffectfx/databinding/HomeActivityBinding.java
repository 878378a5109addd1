package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.photoseffectfx.R;

/**
 * Views of home_activity: the three buttons and the saved and draft lists. Each field is assigned
 * once in the constructor and is final.
 */
public abstract class HomeActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonMyDraft;

  @NonNull
  public final Button buttonMySaved;

  @NonNull
  public final Button buttonSelectImage;

  @NonNull
  public final RecyclerView listDraft;

  @NonNull
  public final RecyclerView listSaved;

  protected HomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonMyDraft, Button buttonMySaved, Button buttonSelectImage, RecyclerView listDraft,
      RecyclerView listSaved) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMyDraft = buttonMyDraft;
    this.buttonMySaved = buttonMySaved;
    this.buttonSelectImage = buttonSelectImage;
    this.listDraft = listDraft;
    this.listSaved = listSaved;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityBinding>inflateInternal(inflater, R.layout.home_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeActivityBinding>inflateInternal(inflater, R.layout.home_activity, null, false, component);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HomeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeActivityBinding)bind(component, view, R.layout.home_activity);
  }
}
