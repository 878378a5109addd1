/*
 * Home screen that shows saved outputs in a horizontal strip and routes the user to pick or crop a
 * photo, which then opens in MainActivity. onCreate binds the buttons and sets an empty adapter.
 * If the storage permission check passes, it fills the adapter from the save directory. Clicks
 * open the image selector, a gallery chooser followed by a 16:9 crop, store pages, or the saved
 * list screen. onActivityResult handles each request code and on success starts MainActivity with
 * the image path in "addEffectPicture" and finishes. Back sends the user to the device home screen
 * and ends the process.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.dataprelib.picture_picker.view.ImageSelectorActivity;
import com.ralvovex.effectmotion.dataprelib.utils.FileUtils;
import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.datapre.activity.MySavedActivity;
import com.ralvovex.effectmotion.photoseffectfx.datapre.adapter.MyVideoItemAdapter;
import com.ralvovex.effectmotion.photoseffectfx.datapre.entities.RealPath;
import com.ralvovex.effectmotion.photoseffectfx.datapre.image.ImageResizer;
import com.ralvovex.effectmotion.photoseffectfx.datapre.image.operations.ResizeMode;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for gallery picks: a 1002 result goes on to the cropper, while a 1001 result
     * goes straight to MainActivity.
     */
    private static final int MEDIA_PIC_VIDEO_GALLERY = 1001;
    private static final int MEDIA_PIC_VIDEO_GALLERY_WITH_CROP = 1002;
    private TextView tvSeeAll;
    private RecyclerView rcvMySaved;
    private MyVideoItemAdapter myVideoItemAdapter;
    /**
     * Paths of saved files from the last directory scan; the same list is handed to
     * MySavedActivity.
     */
    private ArrayList<String> listVideo = new ArrayList<>();
    private ImageView iv_more_app, iv_add_effects, iv_rate_app, ic_effect_upgrade;
    /**
     * Path of the resized copy of the cropped image; it is empty when the crop file was missing.
     */
    private String cropedImagePath;
    private AdRequest adRequest;
    private InterstitialAd interstitial;
    /**
     * File path of the gallery pick, used as the crop input.
     */
    private String selectedBaseImagePath;
    private RelativeLayout adMobView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setContent();
        adMobView = findViewById(R.id.adMobViewStart);
        initAdsSmartBanner(adMobView);
        // The strip gets an adapter before any scan, so it exists even when the storage check
        // fails.
        setDataPictureList();

        // The save directory is read only when checkPermissionStorage returns true.
        if (checkPermissionStorage()) {
            getDataFromDirPath();
        }

    }

    private void setContent() {
        tvSeeAll = findViewById(R.id.tvSeeAll);
        tvSeeAll.setOnClickListener(this);
        rcvMySaved = findViewById(R.id.rcvMySaved);
        iv_more_app = findViewById(R.id.iv_more_app);
        iv_more_app.setOnClickListener(this);
        iv_add_effects = findViewById(R.id.iv_add_effects);
        iv_add_effects.setOnClickListener(this);
        iv_rate_app = findViewById(R.id.iv_rate_app);
        iv_rate_app.setOnClickListener(this);
        ic_effect_upgrade = findViewById(R.id.ic_effect_upgrade);
        ic_effect_upgrade.setOnClickListener(this);
    }


    private void setDataPictureList() {
        myVideoItemAdapter = new MyVideoItemAdapter(this, new ArrayList<String>());
        rcvMySaved.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvMySaved.setItemAnimator(new DefaultItemAnimator());
        rcvMySaved.setAdapter(myVideoItemAdapter);
    }

    private void getDataFromDirPath() {
        if (myVideoItemAdapter != null && mContext != null) {
            String pathDir = FileUtils.getPathSavePictureEnd(mContext);
            File directory = new File(pathDir);
            // Cleared before scanning, so repeated calls do not add duplicate paths.
            listVideo.clear();
            if (directory != null && directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        String path = files[i].getPath();
                        // Any path containing ".temp" is skipped; for example "clip.temp.jpg" is
                        // left out of the strip.
                        if (!path.contains(".temp")) {
                            listVideo.add(path);
                        }
                    }
                }
            }
            // setData runs only when at least one file was found; with an empty directory the
            // adapter keeps its current list.
            if (listVideo.size() > 0) {
                myVideoItemAdapter.setData(listVideo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_app:
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                Intent morePlay = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can open the store page, the click is silently ignored.
                try {
                    startActivity(morePlay);
                } catch (ActivityNotFoundException ignored) {

                }
                break;

            case R.id.iv_add_effects:
                if (checkPermissionStorage()) {
                    // The selection comes back through onActivityResult under
                    // ImageSelectorActivity.REQUEST_IMAGE.
                    ImageSelectorActivity.start(this, 1, 2, false, false, false);
                }

                break;
            case R.id.iv_rate_app:
                final String appPackageName = getPackageName();
                // The store app's own scheme is tried first; if nothing handles it, the web page
                // for the same package opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.tvSeeAll:
                Intent startintent = new Intent(StartActivity.this, MySavedActivity.class);
                // The list from the last scan is passed even when it is empty.
                startintent.putStringArrayListExtra("extra_videos", listVideo);
                startActivity(startintent);
                break;

            case R.id.ic_effect_upgrade:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // The chooser's result arrives as MEDIA_PIC_VIDEO_GALLERY_WITH_CROP, which leads
                // on to the cropper.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), MEDIA_PIC_VIDEO_GALLERY_WITH_CROP);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MEDIA_PIC_VIDEO_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    if (data.getData() == null) {
                        Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                    } else {
                        // RealPath turns the returned content URI into a file path, and an empty
                        // result shows the error toast.
                        String path = RealPath.getRealPath(mContext, data.getData());

                        if (!TextUtils.isEmpty(path)) {
                            Intent intentNext = new Intent(mContext, MainActivity.class);
                            intentNext.putExtra("addEffectPicture", path);
                            startActivity(intentNext);
                            finish();
                        } else {
                            Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            case MEDIA_PIC_VIDEO_GALLERY_WITH_CROP:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    if (data.getData() == null) {
                        Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                    } else {
                        selectedBaseImagePath = RealPath.getRealPath(mContext, data.getData());
                        if (selectedBaseImagePath != null && new File(selectedBaseImagePath).exists()) {
                            // The crop is fixed at 16:9, which matches the later 640x360 resize,
                            // since 640/360 = 16/9, so the resize changes size but not the shape.
                            CropImage.activity(Uri.fromFile(new File(selectedBaseImagePath))).setAspectRatio(16, 9).start(this);
                        } else {
                            Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A cancelled or failed pick shows the same error toast as an unreadable one.
                    Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The cropper's result is read before resultCode is checked, but it is only used
                // when the crop succeeded.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The loading dialog is shown and dismissed around the resize, which runs in
                    // this same call.
                    showDialog("Loading...");
                    cropedImagePath = resizeImage(resultUri.getPath());
                    dismissDialog();
                    // The stored copy opens in the editor, as a picked photo does.
                    if (!TextUtils.isEmpty(cropedImagePath)) {
                        Intent intentNext = new Intent(mContext, MainActivity.class);
                        intentNext.putExtra("addEffectPicture", cropedImagePath);
                        startActivity(intentNext);
                        finish();
                    }
                }
                break;
            // result of the image selector
            case ImageSelectorActivity.REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The selector returns its picks in the "outputList" extra as a list of file
                    // paths.
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (images != null && images.size() > 0) {
                        Intent intentNext = new Intent(mContext, MainActivity.class);
                        // Only the first selected image is passed on. MainActivity reads it from
                        // the "addEffectPicture" extra, as in the 1001 branch.
                        intentNext.putExtra("addEffectPicture", images.get(0));
                        startActivity(intentNext);
                        finish();

                    } else {
                        Toast.makeText(mContext, getString(R.string.can_not_get_this_picture), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.can_not_get_this_picture), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Loads the file at path and resizes it to 640x360 with FIT_EXACT. It stores the bitmap
     * through Utils.storeImage, deletes the source and returns the stored path. A missing source
     * gives "", which the crop branch treats as failure and then opens nothing.
     */
    public String resizeImage(String path) {
        String filePath = "";
        File file = new File(path);
        if (file.exists()) {

            Bitmap bitmap = ImageResizer.resize(file, 640, 360, ResizeMode.FIT_EXACT);
            filePath = Utils.storeImage(mContext, bitmap);
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f != null && f.exists()) {
                    // The crop output is deleted after storeImage returns, so only the stored copy
                    // is kept.
                    f.delete();
                }
            }
        }

        return filePath;
    }

    @Override
    public void onBackPressed() {
        // The home intent sends the user to the launcher, finish closes this screen, and
        // System.exit(0) then ends the whole process, including any other activities in it.
        Intent back = new Intent(Intent.ACTION_MAIN);
        back.addCategory(Intent.CATEGORY_HOME);
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
        System.exit(0);
    }
}
