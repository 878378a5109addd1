/*
 * Checks the generated data-binding classes for four editor layouts. Each one should inflate into
 * its generated Impl with every public view field filled. The editor's overlay visibility and
 * music title should track the LiveData they are bound to, both with and without a lifecycle
 * owner.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.ralvovex.effectmotion.photoseffectfx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class EditorBindingsTest {

    /**
     * A themed context lets layouts that refer to theme attributes inflate outside an activity.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    // each editor layout inflates through the mapper into its Impl with every view field set
    @Test
    public void eachLayoutInflatesIntoItsImpl() throws Exception {
        ViewDataBinding[] bindings = {
                EditorActivityBinding.inflate(inflater),
                EditorImageSelectedItemBinding.inflate(inflater),
                EditorMagicItemBinding.inflate(inflater),
                EditorMusicCutterDialogBinding.inflate(inflater)};
        for (ViewDataBinding binding : bindings) {
            // A generated binding is an abstract class holding public view fields, plus a concrete
            // subclass named after it with an Impl suffix; the name check relies on that pairing.
            Class<?> parent = binding.getClass().getSuperclass();
            assertEquals(parent.getName() + "Impl", binding.getClass().getName());
            for (Field field : parent.getDeclaredFields()) {
                // The public fields are the view references; other fields are not checked.
                if (Modifier.isPublic(field.getModifiers())) {
                    assertNotNull(field.getName(), field.get(binding));
                }
            }
        }
    }

    // overlay visibility and the music title follow their LiveData, also through a lifecycle owner
    @Test
    public void overlayAndMusicTitleFollowLiveData() {
        EditorActivityBinding binding = EditorActivityBinding.inflate(inflater);
        binding.setIsVisibleOverlay(new MutableLiveData<>(true));
        binding.setTitleMusic(new MutableLiveData<>("Song one"));
        // Setting a variable schedules a rebind, and idling the main looper lets it run before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.layoutOverlay.getVisibility());
        assertEquals("Song one", binding.textTitleMusic.getText().toString());
        binding.setIsVisibleOverlay(new MutableLiveData<>(false));
        // Runs the pending rebind at once, instead of idling the looper.
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.layoutOverlay.getVisibility());

        Owner owner = new Owner();
        owner.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // With a RESUMED owner the binding observes the LiveData itself, so later setValue calls
        // reach the views once the looper runs.
        binding.setLifecycleOwner(owner);
        MutableLiveData<Boolean> overlay = new MutableLiveData<>(false);
        MutableLiveData<String> title = new MutableLiveData<>("Song one");
        binding.setIsVisibleOverlay(overlay);
        binding.setTitleMusic(title);
        shadowOf(Looper.getMainLooper()).idle();
        title.setValue("Song two");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song two", binding.textTitleMusic.getText().toString());
        overlay.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.layoutOverlay.getVisibility());
    }

    /**
     * A minimal LifecycleOwner whose state the test moves by hand.
     */
    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }
}
