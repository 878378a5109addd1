/*
 * Shows the finished video from the "url_video" extra in a looping player and offers share, save
 * and cancel. The file already sits in the save folder, so Save only registers it with the gallery
 * and then hides the Save button. Cancel and Back read that visibility to decide whether to delete
 * the file, so a saved video survives leaving the screen.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralvovex.effectmotion.dataprelib.listener.AddToGalleryListener;
import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.datapre.utils.UtilsOnMain;

import java.io.File;

public class FinalActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FinalActivity.class.getName();
    private VideoView vivDetail;
    private Button tvSave, ivShare, ivCancel;
    private String urlVideo;

    private RelativeLayout adMobViewDetail;
    private TextView saveFileSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        adMobViewDetail = findViewById(R.id.adMobViewDetail);
        initAds(adMobViewDetail);
        vivDetail = findViewById(R.id.vivDetail);
        vivDetail.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        saveFileSuccess = findViewById(R.id.saveFileSuccess);
        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);
        ivCancel = findViewById(R.id.ivCancel);
        tvSave = findViewById(R.id.tvSave);
        ivCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        if (getIntent() != null) {
            urlVideo = getIntent().getStringExtra("url_video");
        }
        // finish() only schedules the close, so initAdsFull below still runs when no video path
        // arrived.
        if (TextUtils.isEmpty(urlVideo)) {
            Toast.makeText(mContext, "Can not find video. Please try again!", Toast.LENGTH_SHORT).show();
            clickGoMain();
        }
        initAdsFull();
    }

    @Override
    protected void onDestroy() {
        // Releases the player's resources before the screen goes away.
        vivDetail.stopPlayback();
        super.onDestroy();
    }

    private void clickGoMain() {
        finish();
    }

    @Override
    protected void onResume() {
        // The path is set on every resume, so the video is reloaded after each pause as well as
        // after onCreate.
        if (vivDetail != null) {
            vivDetail.setVideoPath(urlVideo);
            vivDetail.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (vivDetail != null && vivDetail.canPause()) {
            vivDetail.pause();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCancel:
                // Save's visibility is the saved marker: while the button is still shown the video
                // was never saved and is deleted; once hidden, the file is kept.
                if (tvSave.getVisibility() != View.GONE) {
                    File fdelete = new File(urlVideo);
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                }
                clickGoMain();
                break;
            case R.id.ivShare:
                UtilsOnMain.shareVideo(this, urlVideo);
                break;
            case R.id.tvSave:
                Toast.makeText(mContext, "Saved video in path: Gallery/photo_effects", Toast.LENGTH_SHORT).show();
                // The file is registered where it already is, so Cancel and Back keep it once it
                // is saved.
                Utils.addVideoToGallery(urlVideo, mContext, new AddToGalleryListener() {
                    @Override
                    public void conpleteAddToGallery(String path, Uri uri) {

                    }
                });

                // The confirmation and the hidden Save button follow the gallery call without
                // waiting for its listener.
                showInterstitial();
                saveFileSuccess.setVisibility(View.VISIBLE);
                saveFileSuccess.setText("Saved video in path: Gallery/photo_effects");
                tvSave.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does what Cancel does: a file that Save added to the gallery is kept, an unsaved one
        // is deleted.
        onClick(ivCancel);
    }

    private void shareVideoViaIntent(Context context, String filePath, boolean isGiveOption) {
        Uri fileUri;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/*");
        fileUri = Uri.fromFile(new File(filePath));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        if (isGiveOption) {
            context.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        } else {
            context.startActivity(sharingIntent);
        }
    }
}
