/*
 * Exposes the four views of the selected-image item layout as public final fields, and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones
 * that take an Object. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.editor_image_selected_item. EditorImageSelectedItemBindingImpl fills the fields in its
 * constructor from the views it locates.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.view.StableAspectLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class EditorImageSelectedItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageForeground;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final StableAspectLayout layoutRoot;

  /**
   * Each field is assigned once, here, from views the subclass has already found. _localFieldCount
   * is the number of observer slots the parent class reserves.
   */
  protected EditorImageSelectedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, ImageView imageForeground, ImageView imageView,
      StableAspectLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageForeground = imageForeground;
    this.imageView = imageView;
    this.layoutRoot = layoutRoot;
  }

  /**
   * With attachToRoot true the inflated item is added to root. With false, root only supplies the
   * layout parameters, as LayoutInflater defines.
   */
  @NonNull
  public static EditorImageSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorImageSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditorImageSelectedItemBinding>inflateInternal(inflater, R.layout.editor_image_selected_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the XML root's layout attributes have no parent to be resolved against,
   * and the result is not attached anywhere.
   */
  @NonNull
  public static EditorImageSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorImageSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditorImageSelectedItemBinding>inflateInternal(inflater, R.layout.editor_image_selected_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated editor_image_selected_item layout, since the result
   * is cast to this type.
   */
  @NonNull
  public static EditorImageSelectedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static EditorImageSelectedItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Relies on the binding found for this layout id being an EditorImageSelectedItemBinding; a
    // view from another layout would not satisfy the cast.
    return (EditorImageSelectedItemBinding)bind(component, view, R.layout.editor_image_selected_item);
  }
}
