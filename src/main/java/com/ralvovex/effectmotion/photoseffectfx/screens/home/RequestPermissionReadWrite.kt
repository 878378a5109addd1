/*
 * Turns a TedPermission Rx2 request into a suspending call whose coroutine pauses at await until
 * the user answers.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralvovex.effectmotion.photoseffectfx.R
import com.tedpark.tedpermission.rx2.TedRx2Permission
import kotlinx.coroutines.rx2.await

// Requests the given permissions, runs block when granted and re-enables the clicked view.
suspend fun requestPermissionReadWrite(
    activity: AppCompatActivity,
    permissions: Array<String>,
    block: () -> Unit,
    view: View,
) {
    activity.apply {
        TedRx2Permission.with(this)
            .setDeniedMessage(R.string.reject_permission)
            .setPermissions(*permissions)
            .request().await().also { result ->
                if (result.isGranted) {
                    block()
                }
                // Reached on grant and denial alike, so the view the click listeners disabled is
                // re-enabled either way.
                view.isClickable = true
            }
    }
}
