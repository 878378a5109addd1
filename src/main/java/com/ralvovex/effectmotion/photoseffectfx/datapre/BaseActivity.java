package com.ralvovex.effectmotion.photoseffectfx.datapre;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvovex.effectmotion.photoseffectfx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent of the photo-effect screens: a progress dialog, the banner and interstitial ads, and the
 * storage permission request whose answer opens the gallery pick.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int MEDIA_PIC_VIDEO_GALLERY = 1001;
    // Not MainActivity's 1002: MainActivity asks and answers its own request.
    private static final int REQUEST_STORAGE_PERMISSIONS = 1003;
    protected Context mContext;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Shows the progress dialog with message. One dialog is kept and reused.
     */
    public void showDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Hides the progress dialog. Does nothing when none is showing.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void initAds(RelativeLayout adMobView) {
        addBanner(adMobView, AdSize.BANNER);
    }

    protected void initAdsSmartBanner(RelativeLayout adMobView) {
        addBanner(adMobView, AdSize.SMART_BANNER);
    }

    private void addBanner(RelativeLayout adMobView, AdSize adSize) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adView.setAdSize(adSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adMobView.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a new interstitial. showInterstitial shows it once it has loaded.
     */
    protected void initAdsFull() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_full));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Returns true when both storage permissions are already granted, or when running below API
     * 16. Otherwise it asks for the missing ones and returns false. The answer to that request
     * opens the system picker with MEDIA_PIC_VIDEO_GALLERY.
     */
    protected boolean checkPermissionStorage() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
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
        // Only the first result is checked, as in MainActivity.
        if (requestCode == REQUEST_STORAGE_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), MEDIA_PIC_VIDEO_GALLERY);
        }
    }
}
