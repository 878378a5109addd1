/*
 * Shows the saved and draft videos in two horizontal lists and starts an export from a picked
 * picture. onCreate wires the lists and buttons once, and each onResume launches loadHomeLists,
 * which reads both folders at once and swaps the results into the adapters. A picker result
 * becomes a SessionEntity passed to ExportActivity in the intent. requestPermissionReadWrite runs
 * an action only after the permissions are granted.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovex.effectmotion.dataprelib.picture_picker.view.ImageSelectorActivity
import com.ralvovex.effectmotion.photoseffectfx.R
import com.ralvovex.effectmotion.photoseffectfx.databinding.HomeActivityBinding
import com.ralvovex.effectmotion.photoseffectfx.datapre.adapter.MyVideoItemAdapter
import com.ralvovex.effectmotion.photoseffectfx.entities.SessionEntity
import com.ralvovex.effectmotion.photoseffectfx.screens.base.BaseActivity
import com.ralvovex.effectmotion.photoseffectfx.screens.export.ExportActivity
import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension
import com.tedpark.tedpermission.rx2.TedRx2Permission
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class HomeActivity : BaseActivity<HomeActivityBinding>() {
    /**
     * Both adapters start with empty lists and are first built when onCreate attaches them, so the
     * screen stays empty until loadHomeLists swaps data in.
     */
    val savedAdapter: MyVideoItemAdapter by lazy { MyVideoItemAdapter(this, ArrayList()) }
    val draftAdapter: MyVideoItemAdapter by lazy { MyVideoItemAdapter(this, ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding.listSaved.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dataBinding.listSaved.adapter = savedAdapter
        dataBinding.listDraft.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dataBinding.listDraft.adapter = draftAdapter
        dataBinding.buttonSelectImage.setOnClickListener(SelectImageClickListener(this))
        dataBinding.buttonMyDraft.setOnClickListener(MyDraftClickListener(this))
        dataBinding.buttonMySaved.setOnClickListener(MySavedClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so a video saved or left as a draft by the export shows up.
        lifecycleScope.launch { loadHomeLists() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the image picker's result is handled here; any other request ends after the
        // superclass call.
        if (requestCode != ImageSelectorActivity.REQUEST_IMAGE) return
        val images = data?.getStringArrayListExtra("outputList")
        // A cancel, a missing intent and an empty outputList all end here with the toast, so
        // images[0] below is read only from a non-empty list.
        if (resultCode != Activity.RESULT_OK || images.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.can_not_get_this_picture), Toast.LENGTH_SHORT).show()
            return
        }
        // A session of the first picked image and no theme, rendered by the export screen.
        val session = SessionEntity(
            createdTime = System.currentTimeMillis(),
            images = arrayListOf(images[0]),
        )
        val intent = Intent(this, ExportActivity::class.java)
        intent.putExtra(ExportActivity.EXTRA_SESSION, session)
        startActivity(intent)
    }

    override fun getLayoutResource(): Int = R.layout.home_activity
}

// Loads saved and draft lists concurrently, then updates both adapters.
suspend fun HomeActivity.loadHomeLists() = coroutineScope {
    // Both reads start before either is awaited, so the two folder scans overlap; if one throws,
    // coroutineScope cancels the other and neither adapter changes.
    val savedDef = async { loadSavedList() }
    val draftDef = async { loadDraftList() }
    val savedList = savedDef.await()
    val draftList = draftDef.await()
    // The swaps come after both awaits, so the two lists change together.
    savedAdapter.swapData(savedList)
    draftAdapter.swapData(draftList)
}

suspend fun HomeActivity.loadSavedList() = ImageExtension.getMySavedFiles(this)

suspend fun HomeActivity.loadDraftList() = ImageExtension.getMyDraftFiles(this)

/**
 * Suspends until the user answers the request. block runs only when the response is granted, but
 * the view is made clickable again whatever the answer, so a view disabled before the call is
 * re-enabled.
 */
suspend fun HomeActivity.requestPermissionReadWrite(permissions: Array<String>, block: () -> Unit, view: View) {
    val response = TedRx2Permission.with(this)
        .setDeniedMessage(R.string.reject_permission)
        .setPermissions(*permissions)
        .request().await()
    if (response.isGranted) {
        block()
    }
    view.isClickable = true
}
