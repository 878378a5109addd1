package com.ralvovex.effectmotion.photoseffectfx.screens.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * An activity whose content is the binding of getLayoutResource(). The binding observes its
 * LiveData with the activity's lifecycle.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    lateinit var dataBinding: T

    abstract fun getLayoutResource(): Int

    /**
     * True while the activity runs an FFmpeg command.
     */
    open fun isFFmpegRunning(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, getLayoutResource())
        dataBinding.setLifecycleOwner(this)
    }
}
