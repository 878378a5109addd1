package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.view.View
import com.ralvovex.effectmotion.photoseffectfx.R
import com.tedpark.tedpermission.rx2.TedRx2Permission
import kotlinx.coroutines.rx2.await

suspend fun HomeActivity.requestPermissionReadWrite5(permissions: Array<String>, block: () -> Unit, view: View) {
    val response = TedRx2Permission.with(this)
        .setDeniedMessage(R.string.reject_permission)
        .setPermissions(*permissions)
        .request().await()
    if (response.isGranted) {
        block()
    }
    // Runs whether or not permission was granted, so the view becomes clickable again once the
    // request completes.
    view.isClickable = true
}
