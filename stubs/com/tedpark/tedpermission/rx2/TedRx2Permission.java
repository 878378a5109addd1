// Stands in for TedPermission's old rx2 entry point: hands on to the served tedpermission-rx2
// (com.gun0912.tedpermission.rx2), whose request() gives a Single of TedPermissionResult.
package com.tedpark.tedpermission.rx2;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.gun0912.tedpermission.rx2.TedPermission;

public class TedRx2Permission {

    public static TedPermission.Builder with(Context context) {
        // The served builder takes its context from its provider, which a host that starts no
        // providers leaves unset; set on each call, as a host may make a new application for each run.
        TedPermissionProvider.context = context.getApplicationContext();
        return TedPermission.create();
    }
}
