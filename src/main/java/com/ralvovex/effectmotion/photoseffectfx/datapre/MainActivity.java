/*
 * Builds a short MP4 from one still photo with an animated GIF overlay (a "filter" over the
 * picture) and/or a small GIF "icon" in its top right corner. A picked or cropped picture goes
 * through resizeImage, which fits it to the preview area, fixes the even pixel size in width and
 * height, and stores a scaled copy in pathImageSelected. Thumbnail clicks set linkFilter or
 * linkIcon, downloading remote items through requestDownload. tvSave then runs FFmpeg steps in a
 * fixed order (still to video, buildCmd1, optionally buildCmd3, buildCmd2, endComand), passing
 * file paths through fields, and opens DetailVideoActivity on the result. jObjDataSaved maps
 * downloaded item ids to local paths and is kept in preferences between runs.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.ralvovex.effectmotion.dataprelib.picture_picker.view.ImageSelectorActivity;
import com.ralvovex.effectmotion.dataprelib.utils.CameraUtils;
import com.ralvovex.effectmotion.dataprelib.utils.FileUtils;
import com.ralvovex.effectmotion.dataprelib.utils.Logger;
import com.ralvovex.effectmotion.dataprelib.utils.PreferenceUtil;
import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.datapre.adapter.MyAdapter;
import com.ralvovex.effectmotion.photoseffectfx.datapre.entities.FilterEntity;
import com.ralvovex.effectmotion.photoseffectfx.datapre.entities.RealPath;
import com.ralvovex.effectmotion.photoseffectfx.datapre.image.ImageResizer;
import com.ralvovex.effectmotion.photoseffectfx.datapre.image.operations.ResizeMode;
import com.theartofdev.edmodo.cropper.CropImage;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for btFilter, btIcon, tvHide and tvSave through onClick; btCrop and btAds also
 * get this listener in initView, but onCreate replaces both with anonymous listeners right
 * afterwards.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getName();
    private static final String ID_AD_BANNER = "YOUR_ADMOB_BANNER_ID";
    private static final String ID_AD_FULL = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String ID_APP = "YOUR_ADMOB_APP_ID";
    private static int MAX_SIZE = 1280;
    /**
     * Request code for the system image chooser opened from onRequestPermissionsResult once
     * storage permission is granted; its result is resized directly with no crop step.
     */
    private static final int MEDIA_PIC_VIDEO_GALLERY = 1001;
    /**
     * Result code whose result in onActivityResult sets upgradeCrop and opens the cropper, so the
     * crop output goes to resizeImageUpgrade instead of resizeImage.
     */
    private static final int MEDIA_PIC_VIDEO_GALLERY_WITH_CROP = 2002;
    protected static final int SELECT_FILE = 222;
    private static final String JSON_FILTER_DEFAULT = "[{\"name\":\"basic-16.gif\",\"link\":\"basic/basic-16.gif\",\"thumb\":\"basic/thumb/basic-16.gif\",\"keepRatio\":false},{\"name\":\"basic-14.gif\",\"link\":\"basic/basic-14.gif\",\"thumb\":\"basic/thumb/basic-14.gif\",\"keepRatio\":false},{\"name\":\"basic-25.gif\",\"link\":\"basic/basic-25.gif\",\"thumb\":\"basic/thumb/basic-25.gif\",\"keepRatio\":false},{\"name\":\"basic-15.gif\",\"link\":\"basic/basic-15.gif\",\"thumb\":\"basic/thumb/basic-15.gif\",\"keepRatio\":false},{\"name\":\"basic-0.gif\",\"link\":\"basic/basic-0.gif\",\"thumb\":\"basic/thumb/basic-0.gif\",\"keepRatio\":false},{\"name\":\"basic-1.gif\",\"link\":\"basic/basic-1.gif\",\"thumb\":\"basic/thumb/basic-1.gif\",\"keepRatio\":false},{\"name\":\"basic-10.gif\",\"link\":\"basic/basic-10.gif\",\"thumb\":\"basic/thumb/basic-10.gif\",\"keepRatio\":false},{\"name\":\"basic-11.gif\",\"link\":\"basic/basic-11.gif\",\"thumb\":\"basic/thumb/basic-11.gif\",\"keepRatio\":false},{\"name\":\"basic-12.gif\",\"link\":\"basic/basic-12.gif\",\"thumb\":\"basic/thumb/basic-12.gif\",\"keepRatio\":false},{\"name\":\"basic-13.gif\",\"link\":\"basic/basic-13.gif\",\"thumb\":\"basic/thumb/basic-13.gif\",\"keepRatio\":false},{\"name\":\"default-4.gif\",\"link\":\"basic/default-4.gif\",\"thumb\":\"basic/thumb/default-4.gif\",\"keepRatio\":false},{\"name\":\"default-23.gif\",\"link\":\"basic/default-23.gif\",\"thumb\":\"basic/thumb/default-23.gif\",\"keepRatio\":false},{\"name\":\"default-2.gif\",\"link\":\"basic/default-2.gif\",\"thumb\":\"basic/thumb/default-2.gif\",\"keepRatio\":true},{\"name\":\"default-12.gif\",\"link\":\"basic/default-12.gif\",\"thumb\":\"basic/thumb/default-12.gif\",\"keepRatio\":false},{\"name\":\"default-15.gif\",\"link\":\"basic/default-15.gif\",\"thumb\":\"basic/thumb/default-15.gif\",\"keepRatio\":false},{\"name\":\"basic-17.gif\",\"link\":\"basic/basic-17.gif\",\"thumb\":\"basic/thumb/basic-17.gif\",\"keepRatio\":true},{\"name\":\"basic-2.gif\",\"link\":\"basic/basic-2.gif\",\"thumb\":\"basic/thumb/basic-2.gif\",\"keepRatio\":false},{\"name\":\"basic-3.gif\",\"link\":\"basic/basic-3.gif\",\"thumb\":\"basic/thumb/basic-3.gif\",\"keepRatio\":false},{\"name\":\"basic-4.gif\",\"link\":\"basic/basic-4.gif\",\"thumb\":\"basic/thumb/basic-4.gif\",\"keepRatio\":false},{\"name\":\"basic-5.gif\",\"link\":\"basic/basic-5.gif\",\"thumb\":\"basic/thumb/basic-5.gif\",\"keepRatio\":false},{\"name\":\"basic-6.gif\",\"link\":\"basic/basic-6.gif\",\"thumb\":\"basic/thumb/basic-6.gif\",\"keepRatio\":true},{\"name\":\"basic-7.gif\",\"link\":\"basic/basic-7.gif\",\"thumb\":\"basic/thumb/basic-7.gif\",\"keepRatio\":false},{\"name\":\"basic-8.gif\",\"link\":\"basic/basic-8.gif\",\"thumb\":\"basic/thumb/basic-8.gif\",\"keepRatio\":false},{\"name\":\"basic-9.gif\",\"link\":\"basic/basic-9.gif\",\"thumb\":\"basic/thumb/basic-9.gif\",\"keepRatio\":false}]";
    /**
     * Built-in icon list, handed to FilterEntity.getListDataFilter with the "icon/" prefix at
     * start-up and again when the default icon menu item is chosen.
     */
    private static final String JSON_ICON_DEFAULT = "[{\"name\":\"basic-halloween2.gif\",\"link\":\"icon/basic/basic-halloween2.gif\",\"thumb\":\"icon/basic/thumb/basic-halloween2.gif\",\"keepRatio\":false},{\"name\":\"basic-halloween1.gif\",\"link\":\"icon/basic/basic-halloween1.gif\",\"thumb\":\"icon/basic/thumb/basic-halloween1.gif\",\"keepRatio\":false},{\"name\":\"basic-0.gif\",\"link\":\"icon/basic/basic-0.gif\",\"thumb\":\"icon/basic/thumb/basic-0.gif\",\"keepRatio\":false},{\"name\":\"basic-1.gif\",\"link\":\"icon/basic/basic-1.gif\",\"thumb\":\"icon/basic/thumb/basic-1.gif\",\"keepRatio\":false},{\"name\":\"basic-10.gif\",\"link\":\"icon/basic/basic-10.gif\",\"thumb\":\"icon/basic/thumb/basic-10.gif\",\"keepRatio\":false},{\"name\":\"basic-11.gif\",\"link\":\"icon/basic/basic-11.gif\",\"thumb\":\"icon/basic/thumb/basic-11.gif\",\"keepRatio\":false},{\"name\":\"basic-12.gif\",\"link\":\"icon/basic/basic-12.gif\",\"thumb\":\"icon/basic/thumb/basic-12.gif\",\"keepRatio\":false},{\"name\":\"basic-13.gif\",\"link\":\"icon/basic/basic-13.gif\",\"thumb\":\"icon/basic/thumb/basic-13.gif\",\"keepRatio\":false},{\"name\":\"basic-14.gif\",\"link\":\"icon/basic/basic-14.gif\",\"thumb\":\"icon/basic/thumb/basic-14.gif\",\"keepRatio\":false},{\"name\":\"basic-15.gif\",\"link\":\"icon/basic/basic-15.gif\",\"thumb\":\"icon/basic/thumb/basic-15.gif\",\"keepRatio\":false},{\"name\":\"basic-16.gif\",\"link\":\"icon/basic/basic-16.gif\",\"thumb\":\"icon/basic/thumb/basic-16.gif\",\"keepRatio\":false},{\"name\":\"basic-17.gif\",\"link\":\"icon/basic/basic-17.gif\",\"thumb\":\"icon/basic/thumb/basic-17.gif\",\"keepRatio\":false},{\"name\":\"basic-18.gif\",\"link\":\"icon/basic/basic-18.gif\",\"thumb\":\"icon/basic/thumb/basic-18.gif\",\"keepRatio\":false},{\"name\":\"basic-19.gif\",\"link\":\"icon/basic/basic-19.gif\",\"thumb\":\"icon/basic/thumb/basic-19.gif\",\"keepRatio\":false},{\"name\":\"basic-2.gif\",\"link\":\"icon/basic/basic-2.gif\",\"thumb\":\"icon/basic/thumb/basic-2.gif\",\"keepRatio\":false},{\"name\":\"basic-3.gif\",\"link\":\"icon/basic/basic-3.gif\",\"thumb\":\"icon/basic/thumb/basic-3.gif\",\"keepRatio\":false},{\"name\":\"basic-4.gif\",\"link\":\"icon/basic/basic-4.gif\",\"thumb\":\"icon/basic/thumb/basic-4.gif\",\"keepRatio\":false},{\"name\":\"basic-5.gif\",\"link\":\"icon/basic/basic-5.gif\",\"thumb\":\"icon/basic/thumb/basic-5.gif\",\"keepRatio\":false},{\"name\":\"basic-6.gif\",\"link\":\"icon/basic/basic-6.gif\",\"thumb\":\"icon/basic/thumb/basic-6.gif\",\"keepRatio\":false},{\"name\":\"basic-7.gif\",\"link\":\"icon/basic/basic-7.gif\",\"thumb\":\"icon/basic/thumb/basic-7.gif\",\"keepRatio\":false},{\"name\":\"basic-8.gif\",\"link\":\"icon/basic/basic-8.gif\",\"thumb\":\"icon/basic/thumb/basic-8.gif\",\"keepRatio\":false},{\"name\":\"basic-9.gif\",\"link\":\"icon/basic/basic-9.gif\",\"thumb\":\"icon/basic/thumb/basic-9.gif\",\"keepRatio\":false}]\n";
    /**
     * The activity itself, kept so anonymous listeners and Rx callbacks can pass a Context and
     * call preference helpers without writing MainActivity.this.
     */
    private MainActivity mContext;
    /**
     * ivViewer shows the scaled photo, ivFilter the filter GIF over it and ivIcon the corner icon;
     * dataReturnForTrungCho sizes all three from the same width and height that FFmpeg later uses,
     * so the preview matches the video.
     */
    private ImageView ivViewer, ivFilter, ivIcon;
    private RecyclerView recyclerView;
    private static final int TYPE_FILTER = 1;
    private static final int TYPE_ICON = 2;
    /**
     * Which list the RecyclerView currently shows; onClick swaps adapters only when this changes,
     * and tvHide clears the overlay of this type only.
     */
    private int typeSelect = TYPE_FILTER;
    private RelativeLayout adMobView;
    private RelativeLayout rlIndex;
    private Button btGetImage;
    private Button btAds;
    private Button btFilter;
    private Button btIcon;
    private Button btCrop;
    private CheckBox cbLoop;
    private TextView tvSave;
    private TextView tvHide;
    private PopupWindow mPopupWindowIcon;
    private View vPopupIcon, vPopupFilter;
    private LayoutInflater layoutInflater;
    /**
     * Lists backing filterAdapter and iconAdapter; menu items replace them, and requestDownload
     * indexes them with pos, so they must be the lists the last clicked thumbnail came from.
     */
    private List<FilterEntity> filterEntities = new ArrayList<>();
    private List<FilterEntity> iconEntities = new ArrayList<>();
    private MyAdapter iconAdapter;
    private MyAdapter filterAdapter;
    private boolean isScaleType = false;
    /**
     * keepRatio holds the keepRatio flag of the selected filter and is read by buildCmd1 to square
     * the overlay; oldKeepRatio keeps the previous value so a failed download can restore it.
     */
    private boolean keepRatio = false;
    private boolean oldKeepRatio = false;
    /**
     * Preference key under which jObjDataSaved is stored as a JSON string by onPause and read back
     * in onCreate.
     */
    private static final String KEY_FILTER = "data_downloaded";
    /**
     * Map from entity id to the local path of a downloaded GIF, filled by putData after a
     * successful download and passed to every FilterEntity.getListDataFilter call.
     */
    private JSONObject jObjDataSaved;
    private static final int REQUEST_STORAGE_PERMISSIONS = 1002;
    /**
     * Which list and which index the last clicked thumbnail came from; requestDownload reads both,
     * including inside its asynchronous success callback.
     */
    private boolean isFilterSelected = true;
    private int pos = -1;
    private FFmpeg ffmpeg;
    /**
     * linkFilter and linkIcon hold the current selections (asset path, file path or remote link)
     * and are empty when nothing is chosen; nameFileFilter and nameFileIcons are the prefixed file
     * names under which the GIFs live in the save directory.
     */
    private String linkFilter, nameFileFilter, linkIcon, nameFileIcons, base64File, textFile;
    /**
     * Paths shared by the FFmpeg steps: resolved GIF inputs, the still-image video, the overlay
     * result and, when both overlays are used, the intermediate without the icon; endComand
     * deletes the temporary ones.
     */
    private String pathFilter, pathIcon, imageVideoFile, resultFile, resultWithOutIconFile;
    /**
     * Scaled, stored copy of the current photo, which is the FFmpeg input; it is deleted whenever
     * a new photo replaces it and in onDestroy.
     */
    private String pathImageSelected;
    /**
     * Final concatenated video handed to DetailVideoActivity as "url_video".
     */
    private String endPath;
    private long dutation;
    /**
     * baseImageSelected is the unscaled source picture that the crop button starts from; it only
     * changes when resizeImage is given a non-empty saveBase.
     */
    private String selectedBaseImagePath, baseImageSelected;
    private String cropedImagePath;
    /**
     * Set true only for the result code that starts a crop from onActivityResult; the crop result
     * then goes to resizeImageUpgrade instead of back into the preview.
     */
    private boolean upgradeCrop = false;

    private String filename = "";
    /**
     * Holds the FFmpeg and download subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Size of the rlIndex preview area, 0 until the first resizeImage measures it after a delay;
     * later calls reuse the stored values.
     */
    private int mainWidth = 0;
    private int mainHeight = 0;
    /**
     * Even pixel size of the displayed photo, set in resizeImageAfterGetWidthHeightMain and used
     * for the preview layout and every FFmpeg scale.
     */
    private int width;
    private int height;
    /**
     * Side of the square icon view, a third of the width for portrait or square photos and a
     * quarter for landscape; buildCmd1 and buildCmd3 scale the icon GIF to the same width.
     */
    private int widthIcon;

    /**
     * Records a downloaded item's local path under its id; a JSONException is only printed and the
     * map is left as it was.
     */
    private void putData(String key, String jsonImg) {
        try {
            jObjDataSaved.put(key, jsonImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound in initView before the adapters and listeners below
        // use them, and the saved download map is loaded before the lists are built from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        adMobView = findViewById(R.id.adMobView);
        initAds(adMobView);
        initAdsFull();

        // An empty preference, as on first launch, starts with an empty map; otherwise the stored
        // JSON string is parsed back into the map.
        String value = PreferenceUtil.getStringPreference(mContext, KEY_FILTER);
        if (!TextUtils.isEmpty(value)) {
            try {
                jObjDataSaved = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jObjDataSaved = new JSONObject();
        }

        layoutInflater = (LayoutInflater) MainActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vPopupIcon = layoutInflater.inflate(R.layout.popup_icon, null);
        vPopupFilter = layoutInflater.inflate(R.layout.popup_filter, null);

        rlIndex = findViewById(R.id.rlIndex);
        cbLoop = findViewById(R.id.cbLoop);
        // Starts checked, which makes endComand delete the single-pass overlay video and keep only
        // the looped one.
        cbLoop.setChecked(true);
        initView();

        // init data
        try {
            // Both lists are built with the saved map, so items downloaded in earlier sessions are
            // passed in with their local paths.
            filterEntities = FilterEntity.getListDataFilter("filter/", JSON_FILTER_DEFAULT, jObjDataSaved);
            iconEntities = FilterEntity.getListDataFilter("icon/", JSON_ICON_DEFAULT, jObjDataSaved);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Two adapters share one RecyclerView; the filter adapter is attached first because
        // typeSelect starts as TYPE_FILTER.
        filterAdapter = new MyAdapter(this, filterEntities);
        iconAdapter = new MyAdapter(this, iconEntities);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(filterAdapter);

        // Another screen can hand over a picture path in the "addEffectPicture" extra; it is
        // passed as both source and saveBase, so the crop button later starts from this unscaled
        // file.
        if (getIntent() != null) {
            String urlPath = getIntent().getStringExtra("addEffectPicture");
            if (!TextUtils.isEmpty(urlPath)) {
                if(!TextUtils.isEmpty(pathImageSelected) && !TextUtils.isEmpty(pathImageSelected)) {
                    File pathFile = new File(pathImageSelected);
                    if(pathFile.exists()) {
                        pathFile.delete();
                    }
                }

                resizeImage(urlPath, urlPath);
            }
        }

        // Replaces the listener set in initView. When the stored base picture is gone, the crop
        // starts from the scaled copy instead.
        btCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(baseImageSelected) || !new File(baseImageSelected).exists()) {
                    baseImageSelected = pathImageSelected;
                }
                // Before any photo is loaded there is nothing to crop.
                if (TextUtils.isEmpty(baseImageSelected)) {
                    return;
                }
                // With upgradeCrop false the crop result is sent through resizeImage with a null
                // saveBase, so baseImageSelected keeps the uncropped original and a second crop
                // starts from the full picture again.
                upgradeCrop = false;
                CropImage.activity(Uri.fromFile(new File(baseImageSelected)))
                        .start(MainActivity.this);
            }
        });

        btGetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permissions are missing, checkPermissionStorage requests them and returns
                // false; the grant then opens the system chooser from onRequestPermissionsResult,
                // not this picker.
                if (checkPermissionStorage()) {
                    ImageSelectorActivity.start(MainActivity.this, 1, 2, false, false, false);
                }
            }
        });

        btAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the ad here resets the shared click counter, so the next automatic ad
                // comes 15 thumbnail clicks later.
                showInterstitial();
                PreferenceUtil.setIntegerPreference(mContext, "CLICK_ITEM", 0);
            }
        });

        filterAdapter.setMyAdapterListener(new MyAdapter.MyAdapterListener() {
            @Override
            public void clickThumb(int position, String link, String fileName, boolean keepRatio) {

                // The counter is stored in preferences and shared with the icon list, so it
                // survives restarts; for example, going from 14 to 15 shows an interstitial and
                // loads the next one, while 16 to 29 show nothing.
                int countClickItem = PreferenceUtil.getIntegerPreference(mContext, "CLICK_ITEM", 0);
                countClickItem++;
                PreferenceUtil.setIntegerPreference(mContext, "CLICK_ITEM", countClickItem);

                if(countClickItem != 0 && (countClickItem % 15 == 0)) {
                    showInterstitial();
                    initAdsFull();
                }
                isFilterSelected = true;
                pos = position;
                if (isScaleType != keepRatio) {
                    isScaleType = keepRatio;
                }
                // The previous value is kept so a failed download in requestDownload can put
                // keepRatio back.
                oldKeepRatio = MainActivity.this.keepRatio;
                MainActivity.this.keepRatio = keepRatio;
                // Uses the same "filter_" prefix as requestDownload, so tvSave finds a downloaded
                // GIF under this name in the save directory without copying.
                nameFileFilter = "filter_" + fileName;
                // Remote items go through requestDownload, which sets linkFilter when the file is
                // available. Local links containing the DCIM directory name are loaded as files
                // with Glide, and any other link is read from the assets.
                if (link.contains("https://")) {
                    requestDownload(mContext, link);
                } else {
                    linkFilter = link;

                    if(link.contains(Environment.DIRECTORY_DCIM)) {
                        Utils.loadImageGlide(MainActivity.this, ivFilter, link);
                    } else {
                        Utils.loadImageFromAsset(MainActivity.this, ivFilter, link);
                    }

                }
                // A square filter takes the shorter side, centred over the photo; for a 720x1280
                // photo ivFilter becomes 720x720, while a stretched filter gets the full 720x1280.
                if (keepRatio) {

                    int newWidth = width;
                    int newHeight = height;
                    if (width >= height) {
                        newWidth = height;
                    } else {
                        newHeight = width;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newWidth, newHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ivFilter.setLayoutParams(params);
                    ivFilter.setScaleType(ImageView.ScaleType.FIT_XY);
                }else{
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ivFilter.setLayoutParams(params);
                    ivFilter.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        });

        iconAdapter.setMyAdapterListener(new MyAdapter.MyAdapterListener() {
            @Override
            public void clickThumb(int position, String link, String nameFile, boolean keepRatio) {

                // Icons never change keepRatio, so choosing an icon leaves the filter's square or
                // stretched layout as it was.
                isFilterSelected = false;
                pos = position;

                int countClickItem = PreferenceUtil.getIntegerPreference(mContext, "CLICK_ITEM", 0);
                countClickItem++;
                PreferenceUtil.setIntegerPreference(mContext, "CLICK_ITEM", countClickItem);

                if(countClickItem != 0 && (countClickItem % 15 == 0)) {
                    showInterstitial();
                    initAdsFull();
                }
                // linkIcon is set before the branch, so during a download it briefly holds the
                // remote link until requestDownload replaces it with the local path or clears it
                // on failure.
                linkIcon = link;
                nameFileIcons = "icon_" + nameFile;
                if (link.contains("https://")) {
                    requestDownload(mContext, link);
                } else {

                    if(link.contains(Environment.DIRECTORY_DCIM)) {
                        Utils.loadImageGlide(MainActivity.this, ivIcon, link);
                    } else {
                        Utils.loadImageFromAsset(MainActivity.this, ivIcon, link);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the chooser opened after a permission grant; the previous scaled copy is
            // deleted before the new picture is resized, and the picture's real path also becomes
            // the crop base.
            case MEDIA_PIC_VIDEO_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(pathImageSelected)) {
                        File pathFile = new File(pathImageSelected);
                        if (pathFile.exists()) {
                            pathFile.delete();
                        }
                    }
                    String path = RealPath.getRealPath(mContext, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        resizeImage(path, path);
                    }
                }
                break;
            // Picture chosen for a crop: the cropper opens only when the real path resolves to an
            // existing file, and upgradeCrop sends its result to resizeImageUpgrade.
            case MEDIA_PIC_VIDEO_GALLERY_WITH_CROP:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }

                    if (data.getData() != null) {

                        selectedBaseImagePath = RealPath.getRealPath(mContext, data.getData());

                        if (selectedBaseImagePath != null && new File(selectedBaseImagePath).exists()) {
                            upgradeCrop = true;
                            CropImage.activity(Uri.fromFile(new File(selectedBaseImagePath)))
                                    .start(this);
                        }
                    } else {
                        Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "can not get this image !!", Toast.LENGTH_SHORT).show();
                }
                break;
            // result of the picture picker
            case ImageSelectorActivity.REQUEST_IMAGE: {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> mImageList = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (mImageList != null && mImageList.size() > 0) {

                        Logger.e(TAG, "REQUEST_IMAGE>>selectedImagePath: " + mImageList.get(0));

                        String path = mImageList.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            if(!TextUtils.isEmpty(pathImageSelected)) {
                                File pathFile = new File(pathImageSelected);
                                if(pathFile.exists()) {
                                    pathFile.delete();
                                }
                            }
                            resizeImage(path, path);
                        } else {
                            Toast.makeText(mContext, getString(R.string.can_not_get_this_picture), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.can_not_get_this_picture), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, getString(R.string.can_not_get_this_picture), Toast.LENGTH_SHORT).show();
                }

                break;
            }
            // The cropper reports back here; a cancelled or failed crop is ignored because both
            // branches need RESULT_OK.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    if (!upgradeCrop) {
                        // A null saveBase keeps baseImageSelected pointing at the uncropped
                        // picture.
                        resizeImage(result.getUri().getPath(), null);

                    } else {

                        Uri resultUri = result.getUri();
                        // resizeImageUpgrade runs on the main thread between showing and
                        // dismissing the dialog, and scales the crop to a fixed 640x360 instead of
                        // the preview size.
                        showDialog("Loading...");
                        cropedImagePath = resizeImageUpgrade(resultUri.getPath());
                        dismissDialog();
                    }
                }
                break;
        }
    }

    /**
     * Lays out the three preview views from the photo's display size. With keepRatio, ivFilter
     * shrinks to a square of the shorter side; for 1280x720 it becomes 720x720 while ivViewer
     * stays 1280x720.
     */
    private void dataReturnForTrungCho(int newOWidth, int newOHeight) {
        int newWidth = newOWidth;
        int newHeight = newOHeight;
        if (keepRatio && newOWidth >= newOHeight) {
            newWidth = newOHeight;
        }
        if (keepRatio && newOWidth < newOHeight) {
            newHeight = newOWidth;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newWidth, newHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivFilter.setLayoutParams(params);

        // The photo view always takes the full size, whatever the filter's shape.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(newOWidth, newOHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivViewer.setLayoutParams(params1);

        // A 720x1280 portrait photo gives a 240 px icon (720 / 3), a 1280x720 landscape one gives
        // 320 px (1280 / 4).
        if (newOWidth <= newOHeight) {
            widthIcon = newOWidth / 3;
        } else {
            widthIcon = newOWidth / 4;
        }

        // calc params for icon
        RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(widthIcon, widthIcon);
        // Pinned to the top right of the photo, the same corner where FFmpeg draws the icon, 5
        // pixels in from the top and right edges.
        layoutParamsIcon.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ivViewer);
        layoutParamsIcon.addRule(RelativeLayout.ALIGN_TOP, R.id.ivViewer);
        ivIcon.setLayoutParams(layoutParamsIcon);
    }

    /**
     * Binds the views and registers this activity as click listener; onCreate calls it before
     * adding the anonymous listeners that replace those of btCrop and btAds.
     */
    private void initView() {
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        tvHide = findViewById(R.id.tvHide);
        tvHide.setOnClickListener(this);
        ivViewer = findViewById(R.id.ivViewer);
        btGetImage = findViewById(R.id.btGetImage);
        btFilter = findViewById(R.id.btFilter);
        btIcon = findViewById(R.id.btIcon);
        btCrop = findViewById(R.id.btCrop);
        ivFilter = findViewById(R.id.ivFilter);
        recyclerView = findViewById(R.id.recyclerView);
        ivIcon = findViewById(R.id.ivIcon);
        btFilter.setOnClickListener(this);
        btIcon.setOnClickListener(this);
        btCrop.setOnClickListener(this);

        btAds = findViewById(R.id.btAds);
        btAds.setOnClickListener(this);
    }

    /**
     * Above API 15 every missing storage permission is requested in a single call and the method
     * returns false, so the caller must not open the picker yet; it returns true once both are
     * granted or on older versions.
     */
    @Override
    protected boolean checkPermissionStorage() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                int result = ActivityCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_STORAGE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSIONS:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), MEDIA_PIC_VIDEO_GALLERY);
                    break;
                }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches the list to filters only when it is not already shown, then opens the
            // category menu whose choice replaces the filter list.
            case R.id.btFilter:
                tvHide.setText(getString(R.string.Hide_Filter));
                if (typeSelect != TYPE_FILTER) {
                    typeSelect = TYPE_FILTER;
                    recyclerView.setAdapter(filterAdapter);
                }

                PopupMenu popup = new PopupMenu(this, view);
                popup.setOnDismissListener(new OnDismissListener());
                popup.setOnMenuItemClickListener(new OnMenuItemClickListener());
                popup.inflate(R.menu.popup_menu_filter);
                popup.show();
                break;
            // Same as the filter button but for icons; the icon menu shares
            // OnMenuItemClickListener with the filter menu.
            case R.id.btIcon:
                tvHide.setText(getString(R.string.Hide_Icon));
                if (typeSelect != TYPE_ICON) {
                    typeSelect = TYPE_ICON;
                    recyclerView.setAdapter(iconAdapter);
                }
                PopupMenu popupIcon = new PopupMenu(this, view);
                popupIcon.setOnDismissListener(new OnDismissListener());
                popupIcon.setOnMenuItemClickListener(new OnMenuItemClickListener());
                popupIcon.inflate(R.menu.popup_menu);
                popupIcon.show();
                break;
            // Clearing the link of the shown type makes tvSave leave that overlay out; the other
            // overlay keeps its selection.
            case R.id.tvHide:
                if (typeSelect == TYPE_FILTER) {
                    linkFilter = "";

                    Utils.loadImageGlide(this, ivFilter, "");
                } else {

                    linkIcon = "";
                    Utils.loadImageGlide(this,ivIcon, "");
                }
                break;
            case R.id.tvSave:
                // Without a scaled photo there is nothing to render, so the click is ignored
                // without a message.
                if (TextUtils.isEmpty(pathImageSelected)) {
                    return;
                }
                if (TextUtils.isEmpty(linkFilter) && TextUtils.isEmpty(linkIcon)) {
                    Toast.makeText(getApplicationContext(), "Please, Choose filter or icon !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both paths are reset so a selection hidden since the last save is not used
                // again.
                pathFilter = "";
                pathIcon = "";
                showDialog("Loading....");
                File dirDest = new File(FileUtils.getPathSavePicture(mContext));
                if (!TextUtils.isEmpty(linkFilter)) {
                    // A link equal to the package name is used as the path as is; anything else is
                    // resolved to the prefixed file in the save directory.
                    if (linkFilter.equalsIgnoreCase(mContext.getPackageName())) {
                        pathFilter = linkFilter;
                    } else {
                        // An asset GIF is copied into the save directory once and reused
                        // afterwards, while a downloaded GIF already sits under that name, so the
                        // copy is skipped. When nameFileFilter is empty, pathFilter stays empty
                        // and the filter is left out.
                        if (!TextUtils.isEmpty(nameFileFilter)) {
                            File fileFilter = new File(dirDest, nameFileFilter);
                            if (!fileFilter.exists()) {
                                Utils.copyFileAssets(this, linkFilter, nameFileFilter);
                            }
                            pathFilter = fileFilter.getPath();
                        }
                    }
                }

                if (!TextUtils.isEmpty(linkIcon)) {
                    if (linkIcon.equalsIgnoreCase(mContext.getPackageName())) {
                        pathIcon = linkIcon;
                    } else {
                        // Same resolution as for the filter; an icon with no resolved path makes
                        // buildCmd1 take the filter-only branch or run nothing.
                        if (!TextUtils.isEmpty(nameFileIcons)) {
                            File fileIcon = new File(dirDest, nameFileIcons);
                            if (!fileIcon.exists()) {
                                Utils.copyFileAssets(this, linkIcon, nameFileIcons);
                            }
                            pathIcon = fileIcon.getPath();
                        }
                    }

                }

                // turn the still picture into a video at the displayed resolution
                imageVideoFile = FileUtils.getPathSavePicture(mContext) + "/" + new Date().getTime() + ".mp4";
                // For a 720x1280 photo this gives "-s 720x1280 -i <photo> -pix_fmt yuv420p -preset
                // superfast <time>.mp4", encoding the still picture at exactly the preview size.
                String comand1 = TextUtils.join(" ", new String[]{
                        "-s", width + "x" + height, "-i", pathImageSelected, "-pix_fmt", "yuv420p", "-preset", "superfast", imageVideoFile
                });
                Log.e(TAG, "rc1 execute: " + comand1);

                // FFmpeg runs on an io thread, and buildCmd1 continues the chain on that thread,
                // so no step blocks the main thread. The result is delivered on the main thread,
                // where the dialog is dismissed. The disposable is kept so onDestroy can stop
                // delivery to a destroyed activity.
                Disposable subscribe = Single.fromCallable(() -> FFmpeg.execute(comand1))
                        .doOnSuccess(rc -> {
                            Log.e(TAG, "rc1 execute: vao cho sua"+rc);
                            // A non-zero return code from the first step stops the chain; the
                            // subscriber below then only dismisses the dialog, with no message and
                            // no video screen.
                            if (rc == 0) {
                                buildCmd1();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rc -> {
                            // Reached when the whole chain has returned; endComand may already
                            // have dismissed the dialog and opened the video screen.
                            dismissDialog();
                        }, throwable -> {
                            // Any exception thrown by the FFmpeg steps or by endComand on the io
                            // thread ends here with a toast.
                            throwable.fillInStackTrace();
                            Toast.makeText(mContext,"Have error when processing, please try again",Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        });
                compositeDisposable.add(subscribe);
                break;
        }

    }

    /**
     * Popup dismissal needs no action, so this listener is empty.
     */
    private class OnDismissListener implements PopupMenu.OnDismissListener {

        @Override
        public void onDismiss(PopupMenu menu) {

        }
    }

    /**
     * Each category item rebuilds the active list from a fixed JSON array plus the saved download
     * map and pushes it into the adapter; unknown ids return false so the menu is not consumed.
     */
    private class OnMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {

                case R.id.iconDefault:
                    try {
                        iconEntities = FilterEntity.getListDataFilter("icon/", JSON_ICON_DEFAULT, jObjDataSaved);
                        iconAdapter.setData(iconEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;
                // Holiday icons have remote links and bundled thumbnails, so the list displays
                // offline but choosing an item goes through requestDownload unless it was saved
                // before.
                case R.id.iconHoliday:
                    try {
                        iconEntities = FilterEntity.getListDataFilter("icon/",
                                "[{\"name\":\"holiday-0.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-0.gif\",\"thumb\":\"icon/holiday/thumb/holiday-0.gif\",\"keepRatio\":false},{\"name\":\"holiday-1.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-1.gif\",\"thumb\":\"icon/holiday/thumb/holiday-1.gif\",\"keepRatio\":false},{\"name\":\"holiday-10.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-10.gif\",\"thumb\":\"icon/holiday/thumb/holiday-10.gif\",\"keepRatio\":false},{\"name\":\"holiday-11.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-11.gif\",\"thumb\":\"icon/holiday/thumb/holiday-11.gif\",\"keepRatio\":false},{\"name\":\"holiday-12.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-12.gif\",\"thumb\":\"icon/holiday/thumb/holiday-12.gif\",\"keepRatio\":false},{\"name\":\"holiday-13.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-13.gif\",\"thumb\":\"icon/holiday/thumb/holiday-13.gif\",\"keepRatio\":false},{\"name\":\"holiday-14.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-14.gif\",\"thumb\":\"icon/holiday/thumb/holiday-14.gif\",\"keepRatio\":false},{\"name\":\"holiday-15.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-15.gif\",\"thumb\":\"icon/holiday/thumb/holiday-15.gif\",\"keepRatio\":false},{\"name\":\"holiday-16.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-16.gif\",\"thumb\":\"icon/holiday/thumb/holiday-16.gif\",\"keepRatio\":false},{\"name\":\"holiday-17.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-17.gif\",\"thumb\":\"icon/holiday/thumb/holiday-17.gif\",\"keepRatio\":false},{\"name\":\"holiday-18.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-18.gif\",\"thumb\":\"icon/holiday/thumb/holiday-18.gif\",\"keepRatio\":false},{\"name\":\"holiday-19.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-19.gif\",\"thumb\":\"icon/holiday/thumb/holiday-19.gif\",\"keepRatio\":false},{\"name\":\"holiday-2.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-2.gif\",\"thumb\":\"icon/holiday/thumb/holiday-2.gif\",\"keepRatio\":false},{\"name\":\"holiday-20.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-20.gif\",\"thumb\":\"icon/holiday/thumb/holiday-20.gif\",\"keepRatio\":false},{\"name\":\"holiday-3.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-3.gif\",\"thumb\":\"icon/holiday/thumb/holiday-3.gif\",\"keepRatio\":false},{\"name\":\"holiday-4.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-4.gif\",\"thumb\":\"icon/holiday/thumb/holiday-4.gif\",\"keepRatio\":false},{\"name\":\"holiday-5.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-5.gif\",\"thumb\":\"icon/holiday/thumb/holiday-5.gif\",\"keepRatio\":false},{\"name\":\"holiday-6.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-6.gif\",\"thumb\":\"icon/holiday/thumb/holiday-6.gif\",\"keepRatio\":false},{\"name\":\"holiday-7.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-7.gif\",\"thumb\":\"icon/holiday/thumb/holiday-7.gif\",\"keepRatio\":false},{\"name\":\"holiday-8.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-8.gif\",\"thumb\":\"icon/holiday/thumb/holiday-8.gif\",\"keepRatio\":false},{\"name\":\"holiday-9.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/holiday/holiday-9.gif\",\"thumb\":\"icon/holiday/thumb/holiday-9.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        iconAdapter.setData(iconEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // Emoji icons follow the same pattern as the holiday set: bundled thumbnails,
                // remote GIFs fetched on first use.
                case R.id.iconEmoji:
                    try {
                        iconEntities = FilterEntity.getListDataFilter("icon/",
                                "[{\"name\":\"emoji-0.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-0.gif\",\"thumb\":\"icon/emoji/thumb/emoji-0.gif\",\"keepRatio\":false},{\"name\":\"emoji-1.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-1.gif\",\"thumb\":\"icon/emoji/thumb/emoji-1.gif\",\"keepRatio\":false},{\"name\":\"emoji-10.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-10.gif\",\"thumb\":\"icon/emoji/thumb/emoji-10.gif\",\"keepRatio\":false},{\"name\":\"emoji-11.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-11.gif\",\"thumb\":\"icon/emoji/thumb/emoji-11.gif\",\"keepRatio\":false},{\"name\":\"emoji-12.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-12.gif\",\"thumb\":\"icon/emoji/thumb/emoji-12.gif\",\"keepRatio\":false},{\"name\":\"emoji-13.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-13.gif\",\"thumb\":\"icon/emoji/thumb/emoji-13.gif\",\"keepRatio\":false},{\"name\":\"emoji-14.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-14.gif\",\"thumb\":\"icon/emoji/thumb/emoji-14.gif\",\"keepRatio\":false},{\"name\":\"emoji-15.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-15.gif\",\"thumb\":\"icon/emoji/thumb/emoji-15.gif\",\"keepRatio\":false},{\"name\":\"emoji-16.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-16.gif\",\"thumb\":\"icon/emoji/thumb/emoji-16.gif\",\"keepRatio\":false},{\"name\":\"emoji-17.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-17.gif\",\"thumb\":\"icon/emoji/thumb/emoji-17.gif\",\"keepRatio\":false},{\"name\":\"emoji-18.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-18.gif\",\"thumb\":\"icon/emoji/thumb/emoji-18.gif\",\"keepRatio\":false},{\"name\":\"emoji-19.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-19.gif\",\"thumb\":\"icon/emoji/thumb/emoji-19.gif\",\"keepRatio\":false},{\"name\":\"emoji-2.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-2.gif\",\"thumb\":\"icon/emoji/thumb/emoji-2.gif\",\"keepRatio\":false},{\"name\":\"emoji-20.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-20.gif\",\"thumb\":\"icon/emoji/thumb/emoji-20.gif\",\"keepRatio\":false},{\"name\":\"emoji-21.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-21.gif\",\"thumb\":\"icon/emoji/thumb/emoji-21.gif\",\"keepRatio\":false},{\"name\":\"emoji-22.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-22.gif\",\"thumb\":\"icon/emoji/thumb/emoji-22.gif\",\"keepRatio\":false},{\"name\":\"emoji-23.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-23.gif\",\"thumb\":\"icon/emoji/thumb/emoji-23.gif\",\"keepRatio\":false},{\"name\":\"emoji-24.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-24.gif\",\"thumb\":\"icon/emoji/thumb/emoji-24.gif\",\"keepRatio\":false},{\"name\":\"emoji-25.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-25.gif\",\"thumb\":\"icon/emoji/thumb/emoji-25.gif\",\"keepRatio\":false},{\"name\":\"emoji-26.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-26.gif\",\"thumb\":\"icon/emoji/thumb/emoji-26.gif\",\"keepRatio\":false},{\"name\":\"emoji-27.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-27.gif\",\"thumb\":\"icon/emoji/thumb/emoji-27.gif\",\"keepRatio\":false},{\"name\":\"emoji-28.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-28.gif\",\"thumb\":\"icon/emoji/thumb/emoji-28.gif\",\"keepRatio\":false},{\"name\":\"emoji-29.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-29.gif\",\"thumb\":\"icon/emoji/thumb/emoji-29.gif\",\"keepRatio\":false},{\"name\":\"emoji-3.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-3.gif\",\"thumb\":\"icon/emoji/thumb/emoji-3.gif\",\"keepRatio\":false},{\"name\":\"emoji-30.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-30.gif\",\"thumb\":\"icon/emoji/thumb/emoji-30.gif\",\"keepRatio\":false},{\"name\":\"emoji-31.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-31.gif\",\"thumb\":\"icon/emoji/thumb/emoji-31.gif\",\"keepRatio\":false},{\"name\":\"emoji-32.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-32.gif\",\"thumb\":\"icon/emoji/thumb/emoji-32.gif\",\"keepRatio\":false},{\"name\":\"emoji-33.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-33.gif\",\"thumb\":\"icon/emoji/thumb/emoji-33.gif\",\"keepRatio\":false},{\"name\":\"emoji-34.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-34.gif\",\"thumb\":\"icon/emoji/thumb/emoji-34.gif\",\"keepRatio\":false},{\"name\":\"emoji-4.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-4.gif\",\"thumb\":\"icon/emoji/thumb/emoji-4.gif\",\"keepRatio\":false},{\"name\":\"emoji-5.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-5.gif\",\"thumb\":\"icon/emoji/thumb/emoji-5.gif\",\"keepRatio\":false},{\"name\":\"emoji-6.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-6.gif\",\"thumb\":\"icon/emoji/thumb/emoji-6.gif\",\"keepRatio\":false},{\"name\":\"emoji-7.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-7.gif\",\"thumb\":\"icon/emoji/thumb/emoji-7.gif\",\"keepRatio\":false},{\"name\":\"emoji-8.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-8.gif\",\"thumb\":\"icon/emoji/thumb/emoji-8.gif\",\"keepRatio\":false},{\"name\":\"emoji-9.gif\",\"link\":\"https://media.example/uploads/effectapp/icon/emoji/emoji-9.gif\",\"thumb\":\"icon/emoji/thumb/emoji-9.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        iconAdapter.setData(iconEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // Restores the bundled filter list, whose items need no download.
                case R.id.filterDefault:
                    try {
                        filterEntities = FilterEntity.getListDataFilter("filter/", JSON_FILTER_DEFAULT, jObjDataSaved);
                        filterAdapter.setData(filterEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // In this category most entries have keepRatio true, so choosing them draws the
                // filter as a centred square.
                case R.id.filterHappy:
                    try {
                        filterEntities = FilterEntity.getListDataFilter("filter/",
                                "[{\"name\":\"happy-10.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-10.gif\",\"thumb\":\"happy/thumb/happy-10.gif\",\"keepRatio\":true},{\"name\":\"happy-11.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-11.gif\",\"thumb\":\"happy/thumb/happy-11.gif\",\"keepRatio\":true},{\"name\":\"happy-2.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-2.gif\",\"thumb\":\"happy/thumb/happy-2.gif\",\"keepRatio\":true},{\"name\":\"happy-4.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-4.gif\",\"thumb\":\"happy/thumb/happy-4.gif\",\"keepRatio\":true},{\"name\":\"happy-5.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-5.gif\",\"thumb\":\"happy/thumb/happy-5.gif\",\"keepRatio\":true},{\"name\":\"happy-6.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-6.gif\",\"thumb\":\"happy/thumb/happy-6.gif\",\"keepRatio\":true},{\"name\":\"happy-7.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-7.gif\",\"thumb\":\"happy/thumb/happy-7.gif\",\"keepRatio\":true},{\"name\":\"happy-8.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-8.gif\",\"thumb\":\"happy/thumb/happy-8.gif\",\"keepRatio\":true},{\"name\":\"happy-9.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/happy-9.gif\",\"thumb\":\"happy/thumb/happy-9.gif\",\"keepRatio\":true},{\"name\":\"sweet-20.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/sweet-20.gif\",\"thumb\":\"happy/thumb/sweet-20.gif\",\"keepRatio\":false},{\"name\":\"sweet-3.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/sweet-3.gif\",\"thumb\":\"happy/thumb/sweet-3.gif\",\"keepRatio\":true},{\"name\":\"sweet-7.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/sweet-7.gif\",\"thumb\":\"happy/thumb/sweet-7.gif\",\"keepRatio\":false},{\"name\":\"sweet-8.gif\",\"link\":\"https://media.example/uploads/effectapp/happy/sweet-8.gif\",\"thumb\":\"happy/thumb/sweet-8.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        filterAdapter.setData(filterEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // Remote filters with stretched layout; the thumbnails come from the bundled paths
                // under "sweet/thumb/".
                case R.id.filterSweet:
                    try {
                        filterEntities = FilterEntity.getListDataFilter("filter/",
                                "[{\"name\":\"sweet-0.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-0.gif\",\"thumb\":\"sweet/thumb/sweet-0.gif\",\"keepRatio\":false},{\"name\":\"sweet-1.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-1.gif\",\"thumb\":\"sweet/thumb/sweet-1.gif\",\"keepRatio\":false},{\"name\":\"sweet-10.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-10.gif\",\"thumb\":\"sweet/thumb/sweet-10.gif\",\"keepRatio\":false},{\"name\":\"sweet-11.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-11.gif\",\"thumb\":\"sweet/thumb/sweet-11.gif\",\"keepRatio\":false},{\"name\":\"sweet-12.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-12.gif\",\"thumb\":\"sweet/thumb/sweet-12.gif\",\"keepRatio\":false},{\"name\":\"sweet-13.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-13.gif\",\"thumb\":\"sweet/thumb/sweet-13.gif\",\"keepRatio\":false},{\"name\":\"sweet-14.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-14.gif\",\"thumb\":\"sweet/thumb/sweet-14.gif\",\"keepRatio\":false},{\"name\":\"sweet-15.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-15.gif\",\"thumb\":\"sweet/thumb/sweet-15.gif\",\"keepRatio\":false},{\"name\":\"sweet-16.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-16.gif\",\"thumb\":\"sweet/thumb/sweet-16.gif\",\"keepRatio\":false},{\"name\":\"sweet-17.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-17.gif\",\"thumb\":\"sweet/thumb/sweet-17.gif\",\"keepRatio\":false},{\"name\":\"sweet-18.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-18.gif\",\"thumb\":\"sweet/thumb/sweet-18.gif\",\"keepRatio\":false},{\"name\":\"sweet-19.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-19.gif\",\"thumb\":\"sweet/thumb/sweet-19.gif\",\"keepRatio\":false},{\"name\":\"sweet-2.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-2.gif\",\"thumb\":\"sweet/thumb/sweet-2.gif\",\"keepRatio\":false},{\"name\":\"sweet-21.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-21.gif\",\"thumb\":\"sweet/thumb/sweet-21.gif\",\"keepRatio\":false},{\"name\":\"sweet-22.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-22.gif\",\"thumb\":\"sweet/thumb/sweet-22.gif\",\"keepRatio\":false},{\"name\":\"sweet-24.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-24.gif\",\"thumb\":\"sweet/thumb/sweet-24.gif\",\"keepRatio\":false},{\"name\":\"sweet-25.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-25.gif\",\"thumb\":\"sweet/thumb/sweet-25.gif\",\"keepRatio\":false},{\"name\":\"sweet-26.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-26.gif\",\"thumb\":\"sweet/thumb/sweet-26.gif\",\"keepRatio\":false},{\"name\":\"sweet-27.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-27.gif\",\"thumb\":\"sweet/thumb/sweet-27.gif\",\"keepRatio\":false},{\"name\":\"sweet-28.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-28.gif\",\"thumb\":\"sweet/thumb/sweet-28.gif\",\"keepRatio\":false},{\"name\":\"sweet-29.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-29.gif\",\"thumb\":\"sweet/thumb/sweet-29.gif\",\"keepRatio\":false},{\"name\":\"sweet-4.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-4.gif\",\"thumb\":\"sweet/thumb/sweet-4.gif\",\"keepRatio\":false},{\"name\":\"sweet-5.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-5.gif\",\"thumb\":\"sweet/thumb/sweet-5.gif\",\"keepRatio\":false},{\"name\":\"sweet-9.gif\",\"link\":\"https://media.example/uploads/effectapp/sweet/sweet-9.gif\",\"thumb\":\"sweet/thumb/sweet-9.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        filterAdapter.setData(filterEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // Remote rain filters, all stretched over the photo.
                case R.id.filterRain:
                    try {
                        filterEntities = FilterEntity.getListDataFilter("filter/",
                                "[{\"name\":\"rain-0.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-0.gif\",\"thumb\":\"rain/thumb/rain-0.gif\",\"keepRatio\":false},{\"name\":\"rain-1.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-1.gif\",\"thumb\":\"rain/thumb/rain-1.gif\",\"keepRatio\":false},{\"name\":\"rain-10.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-10.gif\",\"thumb\":\"rain/thumb/rain-10.gif\",\"keepRatio\":false},{\"name\":\"rain-12.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-12.gif\",\"thumb\":\"rain/thumb/rain-12.gif\",\"keepRatio\":false},{\"name\":\"rain-14.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-14.gif\",\"thumb\":\"rain/thumb/rain-14.gif\",\"keepRatio\":false},{\"name\":\"rain-16.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-16.gif\",\"thumb\":\"rain/thumb/rain-16.gif\",\"keepRatio\":false},{\"name\":\"rain-17.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-17.gif\",\"thumb\":\"rain/thumb/rain-17.gif\",\"keepRatio\":false},{\"name\":\"rain-19.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-19.gif\",\"thumb\":\"rain/thumb/rain-19.gif\",\"keepRatio\":false},{\"name\":\"rain-2.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-2.gif\",\"thumb\":\"rain/thumb/rain-2.gif\",\"keepRatio\":false},{\"name\":\"rain-20.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-20.gif\",\"thumb\":\"rain/thumb/rain-20.gif\",\"keepRatio\":false},{\"name\":\"rain-21.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-21.gif\",\"thumb\":\"rain/thumb/rain-21.gif\",\"keepRatio\":false},{\"name\":\"rain-22.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-22.gif\",\"thumb\":\"rain/thumb/rain-22.gif\",\"keepRatio\":false},{\"name\":\"rain-3.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-3.gif\",\"thumb\":\"rain/thumb/rain-3.gif\",\"keepRatio\":false},{\"name\":\"rain-4.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-4.gif\",\"thumb\":\"rain/thumb/rain-4.gif\",\"keepRatio\":false},{\"name\":\"rain-5.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-5.gif\",\"thumb\":\"rain/thumb/rain-5.gif\",\"keepRatio\":false},{\"name\":\"rain-6.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-6.gif\",\"thumb\":\"rain/thumb/rain-6.gif\",\"keepRatio\":false},{\"name\":\"rain-7.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-7.gif\",\"thumb\":\"rain/thumb/rain-7.gif\",\"keepRatio\":false},{\"name\":\"rain-8.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-8.gif\",\"thumb\":\"rain/thumb/rain-8.gif\",\"keepRatio\":false},{\"name\":\"rain-9.gif\",\"link\":\"https://media.example/uploads/effectapp/rain/rain-9.gif\",\"thumb\":\"rain/thumb/rain-9.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        filterAdapter.setData(filterEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // Remote troll filters, all stretched over the photo.
                case R.id.filterTroll:
                    try {
                        filterEntities = FilterEntity.getListDataFilter("filter/",
                                "[{\"name\":\"troll-6.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-6.gif\",\"thumb\":\"troll/thumb/troll-6.gif\",\"keepRatio\":false},{\"name\":\"troll-7.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-7.gif\",\"thumb\":\"troll/thumb/troll-7.gif\",\"keepRatio\":false},{\"name\":\"troll-8.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-8.gif\",\"thumb\":\"troll/thumb/troll-8.gif\",\"keepRatio\":false},{\"name\":\"troll-9.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-9.gif\",\"thumb\":\"troll/thumb/troll-9.gif\",\"keepRatio\":false},{\"name\":\"troll-11.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-11.gif\",\"thumb\":\"troll/thumb/troll-11.gif\",\"keepRatio\":false},{\"name\":\"troll-12.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-12.gif\",\"thumb\":\"troll/thumb/troll-12.gif\",\"keepRatio\":false},{\"name\":\"troll-13.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-13.gif\",\"thumb\":\"troll/thumb/troll-13.gif\",\"keepRatio\":false},{\"name\":\"troll-14.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-14.gif\",\"thumb\":\"troll/thumb/troll-14.gif\",\"keepRatio\":false},{\"name\":\"troll-15.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-15.gif\",\"thumb\":\"troll/thumb/troll-15.gif\",\"keepRatio\":false},{\"name\":\"troll-16.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-16.gif\",\"thumb\":\"troll/thumb/troll-16.gif\",\"keepRatio\":false},{\"name\":\"troll-17.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-17.gif\",\"thumb\":\"troll/thumb/troll-17.gif\",\"keepRatio\":false},{\"name\":\"troll-18.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-18.gif\",\"thumb\":\"troll/thumb/troll-18.gif\",\"keepRatio\":false},{\"name\":\"troll-2.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-2.gif\",\"thumb\":\"troll/thumb/troll-2.gif\",\"keepRatio\":false},{\"name\":\"troll-4.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-4.gif\",\"thumb\":\"troll/thumb/troll-4.gif\",\"keepRatio\":false},{\"name\":\"troll-5.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-5.gif\",\"thumb\":\"troll/thumb/troll-5.gif\",\"keepRatio\":false},{\"name\":\"troll-0.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-0.gif\",\"thumb\":\"troll/thumb/troll-0.gif\",\"keepRatio\":false},{\"name\":\"troll-1.gif\",\"link\":\"https://media.example/uploads/effectapp/troll/troll-1.gif\",\"thumb\":\"troll/thumb/troll-1.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        filterAdapter.setData(filterEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                // Remote filters of the remaining category, all stretched over the photo.
                case R.id.filterOther:
                    try {
                        filterEntities = FilterEntity.getListDataFilter("filter/",
                                "[{\"name\":\"other-23.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-23.gif\",\"thumb\":\"other/thumb/other-23.gif\",\"keepRatio\":false},{\"name\":\"other-24.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-24.gif\",\"thumb\":\"other/thumb/other-24.gif\",\"keepRatio\":false},{\"name\":\"other-25.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-25.gif\",\"thumb\":\"other/thumb/other-25.gif\",\"keepRatio\":false},{\"name\":\"other-26.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-26.gif\",\"thumb\":\"other/thumb/other-26.gif\",\"keepRatio\":false},{\"name\":\"other-29.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-29.gif\",\"thumb\":\"other/thumb/other-29.gif\",\"keepRatio\":false},{\"name\":\"other-3.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-3.gif\",\"thumb\":\"other/thumb/other-3.gif\",\"keepRatio\":false},{\"name\":\"other-4.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-4.gif\",\"thumb\":\"other/thumb/other-4.gif\",\"keepRatio\":false},{\"name\":\"other-5.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-5.gif\",\"thumb\":\"other/thumb/other-5.gif\",\"keepRatio\":false},{\"name\":\"other-6.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-6.gif\",\"thumb\":\"other/thumb/other-6.gif\",\"keepRatio\":false},{\"name\":\"other-7.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-7.gif\",\"thumb\":\"other/thumb/other-7.gif\",\"keepRatio\":false},{\"name\":\"other-8.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-8.gif\",\"thumb\":\"other/thumb/other-8.gif\",\"keepRatio\":false},{\"name\":\"other-9.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-9.gif\",\"thumb\":\"other/thumb/other-9.gif\",\"keepRatio\":false},{\"name\":\"other-1.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-1.gif\",\"thumb\":\"other/thumb/other-1.gif\",\"keepRatio\":false},{\"name\":\"other-10.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-10.gif\",\"thumb\":\"other/thumb/other-10.gif\",\"keepRatio\":false},{\"name\":\"other-11.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-11.gif\",\"thumb\":\"other/thumb/other-11.gif\",\"keepRatio\":false},{\"name\":\"other-12.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-12.gif\",\"thumb\":\"other/thumb/other-12.gif\",\"keepRatio\":false},{\"name\":\"other-13.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-13.gif\",\"thumb\":\"other/thumb/other-13.gif\",\"keepRatio\":false},{\"name\":\"other-14.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-14.gif\",\"thumb\":\"other/thumb/other-14.gif\",\"keepRatio\":false},{\"name\":\"other-15.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-15.gif\",\"thumb\":\"other/thumb/other-15.gif\",\"keepRatio\":false},{\"name\":\"other-16.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-16.gif\",\"thumb\":\"other/thumb/other-16.gif\",\"keepRatio\":false},{\"name\":\"other-17.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-17.gif\",\"thumb\":\"other/thumb/other-17.gif\",\"keepRatio\":false},{\"name\":\"other-18.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-18.gif\",\"thumb\":\"other/thumb/other-18.gif\",\"keepRatio\":false},{\"name\":\"other-19.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-19.gif\",\"thumb\":\"other/thumb/other-19.gif\",\"keepRatio\":false},{\"name\":\"other-2.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-2.gif\",\"thumb\":\"other/thumb/other-2.gif\",\"keepRatio\":false},{\"name\":\"other-20.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-20.gif\",\"thumb\":\"other/thumb/other-20.gif\",\"keepRatio\":false},{\"name\":\"other-21.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-21.gif\",\"thumb\":\"other/thumb/other-21.gif\",\"keepRatio\":false},{\"name\":\"other-22.gif\",\"link\":\"https://media.example/uploads/effectapp/other/other-22.gif\",\"thumb\":\"other/thumb/other-22.gif\",\"keepRatio\":false}]",
                                jObjDataSaved);
                        filterAdapter.setData(filterEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Runs on the io thread inside doOnSuccess, after the still image has become imageVideoFile.
     * It picks one of three branches from which of pathFilter and pathIcon is set; if neither is
     * set, nothing runs and the chain ends there.
     */
    private void buildCmd1() {
        Log.e(TAG, "rc2 execute: ");
        resultFile = FileUtils.getPathSavePicture(mContext) + "/" + new Date().getTime() + ".mp4";

        int left = 0;
        int top = 0;

        // With keepRatio the filter becomes a square of the shorter side, centred by offset; for
        // 1280x720 this gives 720x720 at left 280 ((1280 - 720) / 2), and for 720x1280 it gives
        // top 280. Without keepRatio or for a square photo the filter covers the whole frame at
        // 0:0.
        int newWidth = width;
        int newHeight = height;
        if (keepRatio && width > height) {
            newWidth = height;
            left = Math.abs(width - height) / 2;
        }
        if (keepRatio && width < height) {
            newHeight = width;
            top = Math.abs(height - width) / 2;
        }

        if (!TextUtils.isEmpty(pathFilter) && TextUtils.isEmpty(pathIcon)) {
            // filter only
            String filterDrawtext = "[0:v]scale=" + width + "x" + height + "[image],[1:v]scale=" + newWidth + "x" + newHeight + "[gif],[image][gif]overlay=" + left + ":" + top;
            String comand2 = TextUtils.join(" ", new String[]{
                    "-i", imageVideoFile, "-i", pathFilter, "-filter_complex", filterDrawtext, "-r", "30", "-pix_fmt", "yuv420p", "-c:a", "copy", "-preset", "superfast", resultFile
            });
            int rc = FFmpeg.execute(comand2);
            if (rc == 0) {
                buildCmd2();
            }
        }

        if (TextUtils.isEmpty(pathFilter) && !TextUtils.isEmpty(pathIcon)) {
            // icon only, placed in the top right corner
            String filterDrawtext = "[0:v]scale=" + width + "x" + height + "[image],[1:v]scale=" + widthIcon + ":-1[icon],[image][icon]overlay=W-w-5:5 ";
            String comand2 = TextUtils.join(" ", new String[]{
                    "-i", imageVideoFile, "-i", pathIcon, "-filter_complex", filterDrawtext, "-r", "30", "-pix_fmt", "yuv420p", "-c:a", "copy", "-preset", "superfast", resultFile
            });
            int rc = FFmpeg.execute(comand2);
            if (rc == 0) {
                buildCmd2();
            }
        }

        if (!TextUtils.isEmpty(pathFilter) && !TextUtils.isEmpty(pathIcon)) {
            // filter first, the icon is added in buildCmd3
            resultWithOutIconFile = FileUtils.getPathSavePicture(mContext) + "/" + new Date().getTime() + ".mp4";
            String filterDrawtext = "[0:v]scale=" + width + "x" + height + "[image],[1:v]scale=" + newWidth + "x" + newHeight + "[gif],[image][gif]overlay=" + left + ":" + top;
            String comand2 = TextUtils.join(" ", new String[]{
                    "-i", imageVideoFile, "-i", pathFilter, "-filter_complex", filterDrawtext, "-r", "30", "-pix_fmt", "yuv420p", "-c:a", "copy", "-preset", "superfast", resultWithOutIconFile
            });
            int rc = FFmpeg.execute(comand2);
            if (rc == 0) {
                buildCmd3();
            }
        }
    }

    /**
     * Turns resultFile into the final video: it probes the duration, writes a concat list that
     * repeats the clip, and joins it without re-encoding into endPath; a failed probe or a clip of
     * 6000 or more lists it once.
     */
    private void buildCmd2() {

        Log.e(TAG, "rc3 execute: ");
        MediaInformation mediaInformation = FFprobe.getMediaInformation(resultFile);

        // concat list repeating the clip up to about 6 seconds
        String listScript = "file " + "'" + resultFile + "'";
        if (mediaInformation != null) {
            Long videoDuration = mediaInformation.getDuration();
            Log.e(TAG, "rc3 execute: " + videoDuration);
            // The duration is compared with 6000 as milliseconds; a 2500 clip gives 6000 / 2500 =
            // 2 copies (about 5 s) and a 1000 clip gives 6 copies, since the integer division
            // rounds down.
            if (videoDuration < 6000) {

                int countLoop = (int) (6000 / videoDuration);

                listScript = "";

                for (int i = 0; i < countLoop; i++) {
                    listScript = listScript + "file " + "'" + resultFile + "'" + "\n";
                }
            }
        }

        // The list goes into the save directory as "<time>.text"; if writing fails the path is
        // empty and that empty string becomes the concat input.
        textFile = generateNoteOnSD(new Date().getTime() + ".text", listScript);

        endPath = FileUtils.getPathSavePicture(mContext) + "/" + new Date().getTime() + ".mp4";
        // "-f concat" reads the list, "-safe 0" lets it name absolute paths, and "-c copy" joins
        // the copies without re-encoding, so every entry must be the same file.
        String comand2 = TextUtils.join(" ", new String[]{
                "-safe", "0", "-f", "concat", "-i", textFile, "-c", "copy", endPath
        });
        // A non-zero return code stops here, so the temporary files stay and no video screen
        // opens.
        int rc = FFmpeg.execute(comand2);
        if (rc == 0) {
            endComand();
        }
    }

    /**
     * Second pass when both overlays are used: it draws the icon over the filtered intermediate
     * and writes to a new resultFile, which buildCmd2 then loops.
     */
    private void buildCmd3() {

        Log.e(TAG, "rc4 execute: ");

        resultFile = FileUtils.getPathSavePicture(mContext) + "/" + new Date().getTime() + ".mp4";

        // "eof_action=pass" lets the main frames through once the icon stream ends, and
        // "-ignore_loop 0" before the icon input makes the GIF demuxer follow the GIF's own loop
        // setting instead of playing it once.
        String filterDrawtext = "[0:v]scale=" + width + "x" + height + "[image],[1:v]scale=" + widthIcon + ":-1[icon],[image][icon]overlay=W-w-5:5:eof_action=pass ";
        String comand2 = TextUtils.join(" ", new String[]{
                "-i", resultWithOutIconFile, "-ignore_loop", "0", "-i", pathIcon, "-filter_complex", filterDrawtext, "-r", "30", "-pix_fmt", "yuv420p", "-c:a", "copy", "-preset", "superfast", resultFile
        });

        int rc = FFmpeg.execute(comand2);
        if (rc == 0) {
            buildCmd2();
        }
    }

    /**
     * Runs on the io thread after a successful concat. It deletes the intermediates, keeps
     * resultFile only when cbLoop is unchecked, and opens the player on endPath; the downloaded
     * GIFs and the scaled photo are left in place.
     */
    private void endComand() {
        Log.e(TAG, "rc5 execute: ");
        if (!TextUtils.isEmpty(resultWithOutIconFile)) {
            File resultWithOutIcon = new File(resultWithOutIconFile);
            if (resultWithOutIcon.exists()) {
                resultWithOutIcon.delete();
            }
        }

        if (!TextUtils.isEmpty(imageVideoFile)) {
            File imageVideo = new File(imageVideoFile);
            if (imageVideo.exists()) {
                imageVideo.delete();
            }
        }
        // With the box checked, only the looped video survives; unchecked, the single-pass
        // resultFile stays in the save directory next to endPath.
        if (cbLoop.isChecked()) {
            if (!TextUtils.isEmpty(resultFile)) {
                File result = new File(resultFile);
                if (result.exists()) {
                    result.delete();
                }
            }
        }

        if (!TextUtils.isEmpty(textFile)) {
            File txt = new File(textFile);
            if (txt.exists()) {
                txt.delete();
            }
        }
        dismissDialog();
        Intent intent = new Intent(mContext, DetailVideoActivity.class);
        // The player screen reads the path from the "url_video" extra.
        intent.putExtra("url_video", endPath);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending FFmpeg or download callbacks from touching views of a destroyed
        // activity.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // The scaled photo copy belongs to this screen, so it is removed; downloaded GIFs stay for
        // later sessions.
        if(!TextUtils.isEmpty(pathImageSelected)) {
            File pathFile = new File(pathImageSelected);
            if(pathFile.exists()) {
                pathFile.delete();
            }
        }
        super.onDestroy();
    }

    /**
     * Writes sBody into a new file of that name in the save directory and returns its path; on
     * IOException it prints the trace and returns an empty string.
     */
    public String generateNoteOnSD(String sFileName, String sBody) {
        try {
            File file = new File(FileUtils.getPathSavePicture(mContext), sFileName);
            FileWriter writer = new FileWriter(file);
            writer.append(sBody);
            writer.flush();
            writer.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPause() {
        // Writing the map on every pause keeps downloads recorded even if the process is later
        // killed without onDestroy.
        PreferenceUtil.setStringPreference(mContext, KEY_FILTER, jObjDataSaved.toString());
        super.onPause();
    }

    /**
     * Downloads the item at pos of the list chosen by isFilterSelected into the save directory as
     * filter_<name> or icon_<name>. An existing file is reused without a network call. On success
     * the entity's link becomes the local path and is recorded in jObjDataSaved under the entity
     * id. onPause persists that map, and every later list build receives it. pos and
     * isFilterSelected must still describe the clicked item when the callback runs.
     */
    protected void requestDownload(Context context, String link) {
        // The dialog is dismissed on every exit: the cached-file return, the success and failure
        // callbacks, and the error callback.
        showDialog("Downloading.....");
        base64File = "";
        // The file name is built from the entity at pos, not from the link argument, so pos must
        // index the list the click came from.
        if (isFilterSelected) {
            filename = "filter_" + filterEntities.get(pos).getName();
        } else {
            filename = "icon_" + iconEntities.get(pos).getName();
        }
        File file = new File(FileUtils.getPathSavePicture(context) + "/" + filename);

        // A file left from an earlier download is reused at once; this branch updates the link and
        // the preview but does not write to jObjDataSaved.
        if (file.exists()) {
            if (isFilterSelected) {
                linkFilter = file.getPath();
                filterEntities.get(pos).setLink(file.getPath());

                Utils.loadImageGlide(context, ivFilter, file.getPath());
            } else {
                linkIcon = file.getPath();
                iconEntities.get(pos).setLink(file.getPath());

                Utils.loadImageGlide(context, ivIcon, file.getPath());
            }
            dismissDialog();
            return;
        }

        // The download runs on an io thread and its result is delivered on the main thread, where
        // views and fields are updated.
        Disposable subscribe = Single.fromCallable(() -> downloadFile(link, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                    dismissDialog();
                    if (isSuccess) {
                        Toast.makeText(getApplicationContext(), getString(R.string.download_success), Toast.LENGTH_SHORT).show();
                        Logger.e(TAG, "requestDownload>>isSuccess: " + isSuccess);
                        if (isFilterSelected) {
                            linkFilter = file.getPath();
                            Logger.e(TAG, "file.getPath" + file.getPath());
                            filterEntities.get(pos).setLink(file.getPath());
                            Utils.loadImageGlide(context, ivFilter, file.getPath());
                            // Recording the local path under the entity id lets later list builds
                            // point at the file instead of the remote link.
                            putData(filterEntities.get(pos).getId(), filterEntities.get(pos).getLink());
                        } else {
                            linkIcon = file.getPath();
                            iconEntities.get(pos).setLink(file.getPath());
                            Utils.loadImageGlide(context, ivIcon, file.getPath());
                            putData(iconEntities.get(pos).getId(), iconEntities.get(pos).getLink());
                        }

                    } else {
                        // On failure both selections are cleared, not only the one being
                        // downloaded, and the filter's keepRatio returns to its value before the
                        // click.
                        if (isFilterSelected) {
                            keepRatio = oldKeepRatio;
                        }
                        linkFilter = "";
                        linkIcon = "";
                        Utils.loadImageGlide(this, ivFilter, "");
                        Utils.loadImageGlide(this, ivIcon, "");

                        Toast.makeText(getApplicationContext(), "Please connect internet for first time download. Or use default filters,icons with offline ", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                }, throwable -> {
                    // Same clean-up as a false result, for exceptions that downloadFile does not
                    // catch itself.
                    throwable.fillInStackTrace();

                    Toast.makeText(getApplicationContext(), "Please connect internet for first time download. Or use default filters,icons with offline ", Toast.LENGTH_SHORT).show();
                    if (isFilterSelected) {
                        keepRatio = oldKeepRatio;
                    }
                    linkFilter = "";
                    linkIcon = "";
                    Utils.loadImageGlide(this, ivFilter, "");
                    Utils.loadImageGlide(this, ivIcon, "");
                    Toast.makeText(getApplicationContext(), "Please connect internet for first time download. Or use default filters,icons with offline ", Toast.LENGTH_SHORT).show();
                    Logger.e(TAG, "KEY_ERROR>>UNABLE TO DOWNLOAD FILE. ERROR:: " + throwable.getMessage());
                    dismissDialog();
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Reads the whole response into one array, sized by the reported content length when there is
     * one, then writes it to outputFile. Both streams are closed on every path. Returns false on
     * IOException, FileNotFoundException included. Other exceptions reach the error callback in
     * requestDownload.
     */
    private static boolean downloadFile(String url, File outputFile) {
        Log.e(TAG, "downloadFile>>url: " + url);
        Log.e(TAG, "downloadFile>>outputFile: " + outputFile);
        try {
            // The length comes from one connection's headers while the body is read through a
            // second one opened by openStream.
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            int contentLength = conn.getContentLength();

            byte[] buffer;
            try (DataInputStream stream = new DataInputStream(u.openStream())) {
                // A reported length of 0 gives an empty array, so an empty file is written and
                // true is returned.
                if (contentLength < 0) {
                    // No length was reported (chunked transfer): read to the end of the stream.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Utils.copy(stream, bytes);
                    buffer = bytes.toByteArray();
                } else {
                    buffer = new byte[contentLength];
                    // readFully throws EOFException, an IOException, when the stream ends before
                    // contentLength bytes, so a short body returns false before the output file is
                    // opened.
                    stream.readFully(buffer);
                }
            }

            // The file is opened only after the whole body is in memory, so a failed read never
            // creates it.
            try (DataOutputStream fos = new DataOutputStream(new FileOutputStream(outputFile))) {
                fos.write(buffer);
                fos.flush();
            }
            Log.e(TAG, "downloadFile>>Success");
            return true;
        } catch (FileNotFoundException e) {
            e.fillInStackTrace();
            Log.e(TAG, "downloadFile>>FileNotFoundException: " + e.getMessage());
            return false;
        } catch (IOException e) {
            e.fillInStackTrace();
            Log.e(TAG, "downloadFile>>IOException: " + e.getMessage());
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Decodes the picture only to read its pixel size; a path to a missing file does nothing. The
     * first call waits 200 ms on rlIndex so its measured size can be read; later calls use the
     * stored size at once.
     */
    public void resizeImage(final String path, final String saveBase) {
        final File fileCrop = new File(path);

        if (fileCrop.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            final int widthByCrop = bitmap.getWidth();
            final int heightByCrop = bitmap.getHeight();

            if (mainWidth == 0 && mainHeight == 0) {
                // wait for the layout to know the size of the preview area
                rlIndex.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainWidth = rlIndex.getWidth();
                        mainHeight = rlIndex.getHeight();
                        resizeImageAfterGetWidthHeightMain(widthByCrop, heightByCrop, fileCrop, saveBase);
                    }
                }, 200);
            } else {
                resizeImageAfterGetWidthHeightMain(widthByCrop, heightByCrop, fileCrop, saveBase);
            }
        }
    }

    private void resizeImageAfterGetWidthHeightMain(int widthByCrop, int heightByCrop, File fileCrop, String saveBase) {
        // Fits the picture inside the preview area. The arithmetic is integer, so results are
        // truncated before Math.round. For a 1080x1500 area: a 4000x3000 photo gives 1080x810, a
        // 3000x4000 one gives 1080x1440, and a 1000x3000 one overflows the height (3240 > 1500)
        // and becomes 500x1500.
        int scaledHeight = Math.round(mainWidth * heightByCrop / widthByCrop);
        if (scaledHeight > mainHeight) {
            width = Math.round(widthByCrop * mainHeight / heightByCrop);
            height = mainHeight;
        } else {
            width = mainWidth;
            height = scaledHeight;
        }

        // even sizes for yuv420p
        if (width % 2 != 0) {
            width = width + 1;
        }

        if (height % 2 != 0) {
            height = height + 1;
        }
        // The views are laid out with the final even size before the bitmap is set, so preview and
        // video share one size.
        dataReturnForTrungCho(width, height);

        // The photo is resampled to exactly width x height, stored, and on API 21 and above passed
        // through CameraUtils.autoRotateImage; the resulting path is what FFmpeg reads.
        Bitmap scaledBitmap = ImageResizer.resize(fileCrop, width, height, ResizeMode.FIT_EXACT);
        ivViewer.setImageBitmap(scaledBitmap);
        String storedPath = Utils.storeImage(mContext, scaledBitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pathImageSelected = CameraUtils.autoRotateImage(storedPath);
        } else {
            pathImageSelected = storedPath;
        }

        // The save action becomes visible only once a scaled photo path exists.
        tvSave.setVisibility(View.VISIBLE);

        // Only callers that pass a source path move the crop base; crop results pass null so the
        // uncropped original stays the base.
        if (!TextUtils.isEmpty(saveBase)) {
            baseImageSelected = saveBase;
        }
    }

    /**
     * Scales the crop output to a fixed 640x360, stores it, rotates it on API 21 and above,
     * deletes the crop output and returns the new path. It returns an empty string when the input
     * file does not exist.
     */
    public String resizeImageUpgrade(String path) {
        final File fileCrop = new File(path);

        if (fileCrop.exists()) {
            Bitmap scaledBitmap = ImageResizer.resize(fileCrop, 640, 360, ResizeMode.FIT_EXACT);
            String mResultPath = Utils.storeImage(mContext, scaledBitmap);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mResultPath = CameraUtils.autoRotateImage(mResultPath);
            }


            if (!TextUtils.isEmpty(path)) {
                File oldFile = new File(path);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            return mResultPath;
        }
        return "";
    }

}
