package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovex.effectmotion.photoseffectfx.R
import com.ralvovex.effectmotion.photoseffectfx.databinding.HomeActivityBinding
import com.ralvovex.effectmotion.photoseffectfx.datapre.adapter.MyVideoItemAdapter
import com.ralvovex.effectmotion.photoseffectfx.entities.SessionEntity
import com.ralvovex.effectmotion.photoseffectfx.screens.base.BaseActivity
import com.ralvovex.effectmotion.photoseffectfx.screens.export.ExportActivity
import kotlinx.coroutines.launch

// Request code of the image picker, answered with the "outputList" extra.
private const val REQUEST_SELECT_IMAGE = 66

class HomeActivity : BaseActivity<HomeActivityBinding>() {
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
        if (requestCode != REQUEST_SELECT_IMAGE) return
        val images = data?.getStringArrayListExtra("outputList")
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
