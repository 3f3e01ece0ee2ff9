package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The permission screen: asks for the permissions it is given and answers Start's request 60 with
 * RESULT_OK when all are granted, RESULT_FIRST_USER when one is refused, RESULT_CANCELED when the
 * request is dismissed.
 */
public final class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "PERMISSIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 60);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result = grantResults.length == 0 ? RESULT_CANCELED : RESULT_OK;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_FIRST_USER;
            }
        }
        LoadStatus.hasSmsPermission();
        LoadStatus.hasPhoneStatePermission();
        LoadStatus.showingPermissionScreen = false;
        setResult(result);
        finish();
    }
}
