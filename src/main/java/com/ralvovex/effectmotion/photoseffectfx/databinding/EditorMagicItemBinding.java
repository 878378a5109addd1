/*
 * Exposes the six views of the magic item layout as public final fields: image, card, progress
 * bar, two texts and a selection-state view. Static factories either inflate
 * R.layout.editor_magic_item or wrap an existing root view. Each plain overload adds
 * DataBindingUtil's default component and forwards to a deprecated overload taking an Object,
 * which does the work through ViewDataBinding.inflateInternal or bind. EditorMagicItemBindingImpl
 * supplies the concrete views when it is constructed.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvovex.effectmotion.photoseffectfx.R;
import com.google.android.material.card.MaterialCardView;

public abstract class EditorMagicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView layoutRoot;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textMyMusic;

  @NonNull
  public final TextView textThemeMaxImage;

  @NonNull
  public final View viewStateSelected;

  /**
   * The subclass passes in views it has already located. Each is stored once in a final field, so
   * a binding always refers to the views of one inflated item.
   */
  protected EditorMagicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, MaterialCardView layoutRoot, ProgressBar progressCircular,
      TextView textMyMusic, TextView textThemeMaxImage, View viewStateSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutRoot = layoutRoot;
    this.progressCircular = progressCircular;
    this.textMyMusic = textMyMusic;
    this.textThemeMaxImage = textThemeMaxImage;
    this.viewStateSelected = viewStateSelected;
  }

  /**
   * attachToRoot decides whether the new item is added to root or only takes its layout parameters
   * from it.
   */
  @NonNull
  public static EditorMagicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorMagicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditorMagicItemBinding>inflateInternal(inflater, R.layout.editor_magic_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static EditorMagicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorMagicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditorMagicItemBinding>inflateInternal(inflater, R.layout.editor_magic_item, null, false, component);
  }

  /**
   * view has to be the root of an inflated editor_magic_item layout for the lookup and the cast to
   * this type to succeed.
   */
  @NonNull
  public static EditorMagicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static EditorMagicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the parent class returns for this layout id.
    return (EditorMagicItemBinding)bind(component, view, R.layout.editor_magic_item);
  }
}
