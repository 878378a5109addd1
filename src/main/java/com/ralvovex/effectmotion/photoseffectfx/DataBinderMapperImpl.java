/*
 * getDataBinder turns a view inflated from one of six layouts into its binding object in two
 * steps. First the framework layout id is mapped to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, which is filled once when the class loads. Then the switch on that
 * constant checks that the root view's tag is exactly the expected string for that layout and
 * builds the matching binding; a wrong or missing tag throws IllegalArgumentException. Adding a
 * layout needs a new constant, a lookup entry and a case.
 */
package com.ralvovex.effectmotion.photoseffectfx;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvovex.effectmotion.photoseffectfx.databinding.EditorActivityBindingImpl;
import com.ralvovex.effectmotion.photoseffectfx.databinding.EditorImageSelectedItemBindingImpl;
import com.ralvovex.effectmotion.photoseffectfx.databinding.EditorMagicItemBindingImpl;
import com.ralvovex.effectmotion.photoseffectfx.databinding.EditorMusicCutterDialogBindingImpl;
import com.ralvovex.effectmotion.photoseffectfx.databinding.ExportActivityBindingImpl;
import com.ralvovex.effectmotion.photoseffectfx.databinding.HomeActivityBindingImpl;

/**
 * Maps each binding layout of the app to its binding class. The root view's tag tells which
 * layout was inflated.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a key it lacks, which leaves
   * 0 to mean an unmapped layout.
   */
  private static final int LAYOUT_EDITORACTIVITY = 1;

  private static final int LAYOUT_EDITORIMAGESELECTEDITEM = 2;

  private static final int LAYOUT_EDITORMAGICITEM = 3;

  private static final int LAYOUT_EDITORMUSICCUTTERDIALOG = 4;

  private static final int LAYOUT_EXPORTACTIVITY = 5;

  private static final int LAYOUT_HOMEACTIVITY = 6;

  /**
   * The initial capacity of 6 matches the six entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvovex.effectmotion.photoseffectfx.R.layout.editor_activity, LAYOUT_EDITORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvovex.effectmotion.photoseffectfx.R.layout.editor_image_selected_item, LAYOUT_EDITORIMAGESELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvovex.effectmotion.photoseffectfx.R.layout.editor_magic_item, LAYOUT_EDITORMAGICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvovex.effectmotion.photoseffectfx.R.layout.editor_music_cutter_dialog, LAYOUT_EDITORMUSICCUTTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvovex.effectmotion.photoseffectfx.R.layout.export_activity, LAYOUT_EXPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralvovex.effectmotion.photoseffectfx.R.layout.home_activity, LAYOUT_HOMEACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids map to 0 and fall through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared in whichever case matches; a null tag fails every equals
      // check and reaches the throw.
      final Object tag = view.getTag();
      switch(localizedLayoutId) {
        case  LAYOUT_EDITORACTIVITY: {
          // Example: a view from editor_activity whose tag is layout/editor_activity_0 gets an
          // EditorActivityBindingImpl, and the same layout id with any other tag throws.
          if ("layout/editor_activity_0".equals(tag)) {
            return new EditorActivityBindingImpl(component, view);
          }
          // The message includes the received tag, which shows whether the view has no tag or
          // carries another layout's tag.
          throw new IllegalArgumentException("The tag for editor_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITORIMAGESELECTEDITEM: {
          if ("layout/editor_image_selected_item_0".equals(tag)) {
            return new EditorImageSelectedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editor_image_selected_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITORMAGICITEM: {
          if ("layout/editor_magic_item_0".equals(tag)) {
            return new EditorMagicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editor_magic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITORMUSICCUTTERDIALOG: {
          if ("layout/editor_music_cutter_dialog_0".equals(tag)) {
            return new EditorMusicCutterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editor_music_cutter_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPORTACTIVITY: {
          if ("layout/export_activity_0".equals(tag)) {
            return new ExportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for export_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITY: {
          if ("layout/home_activity_0".equals(tag)) {
            return new HomeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
      }
    }
    // Callers get null for a layout id outside the six, not an exception.
    return null;
  }
}
