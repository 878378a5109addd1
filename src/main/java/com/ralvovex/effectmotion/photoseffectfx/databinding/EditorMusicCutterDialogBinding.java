/*
 * Exposes the eight views of the music cutter dialog layout as public final fields, among them a
 * RangeSeekBar with its min and max labels and the cancel and ok containers. Static factories
 * inflate R.layout.editor_music_cutter_dialog or bind a view already inflated from it. Calls
 * without a component use DataBindingUtil's default and forward to deprecated overloads taking an
 * Object, which call ViewDataBinding.inflateInternal or bind. EditorMusicCutterDialogBindingImpl
 * supplies the views through the protected constructor.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvovex.effectmotion.photoseffectfx.R;
import com.jaygoo.widget.RangeSeekBar;

public abstract class EditorMusicCutterDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonEditMusic;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutOk;

  @NonNull
  public final LinearLayout layoutTitleMusic;

  @NonNull
  public final RangeSeekBar rangeBar;

  @NonNull
  public final TextView textMax;

  @NonNull
  public final TextView textMin;

  @NonNull
  public final TextView textTitleMusic;

  /**
   * The constructor's argument order must line up with the subclass call, which passes views by
   * slot number. A swap between two views of the same type, such as the three TextViews, would
   * compile but attach the wrong view.
   */
  protected EditorMusicCutterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonEditMusic, LinearLayout layoutCancel, LinearLayout layoutOk,
      LinearLayout layoutTitleMusic, RangeSeekBar rangeBar, TextView textMax, TextView textMin,
      TextView textTitleMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEditMusic = buttonEditMusic;
    this.layoutCancel = layoutCancel;
    this.layoutOk = layoutOk;
    this.layoutTitleMusic = layoutTitleMusic;
    this.rangeBar = rangeBar;
    this.textMax = textMax;
    this.textMin = textMin;
    this.textTitleMusic = textTitleMusic;
  }

  /**
   * If attachToRoot is false the dialog content is not added to root, and root only provides its
   * layout parameters.
   */
  @NonNull
  public static EditorMusicCutterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorMusicCutterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditorMusicCutterDialogBinding>inflateInternal(inflater, R.layout.editor_music_cutter_dialog, root, attachToRoot, component);
  }

  /**
   * Uses no parent, which suits content that is handed to a dialog afterwards rather than placed
   * into an existing ViewGroup.
   */
  @NonNull
  public static EditorMusicCutterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EditorMusicCutterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditorMusicCutterDialogBinding>inflateInternal(inflater, R.layout.editor_music_cutter_dialog, null, false, component);
  }

  /**
   * view must be the root of an inflated editor_music_cutter_dialog layout.
   */
  @NonNull
  public static EditorMusicCutterDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static EditorMusicCutterDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the binding returned for this layout id is of this type.
    return (EditorMusicCutterDialogBinding)bind(component, view, R.layout.editor_music_cutter_dialog);
  }
}
