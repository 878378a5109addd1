package com.ralvovex.effectmotion.photoseffectfx.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

// A short toast telling that something went well.
fun showToastSuccess(context: Context, @StringRes res: Int) {
    Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
}
