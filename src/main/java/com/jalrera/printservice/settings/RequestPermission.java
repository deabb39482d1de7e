/*
 * Screen that asks for the external-storage write permission and closes itself once the permission
 * is held. One button makes the runtime request and the other opens the app's system details page,
 * each through its own listener. The activity finishes when the request result grants the
 * permission, or when the user returns from settings with it granted. Below API 23 neither path
 * asks for anything or finishes, so the user leaves by other means.
 */
package com.jalrera.printservice.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.jalrera.printservice.R;

public class RequestPermission extends FragmentActivity {
    /**
     * This code and settingsRequestCode tell the permission and settings callbacks apart. Being
     * final with constant values lets permissionRequestCode serve as a switch case label.
     */
    final private int permissionRequestCode = 111;
    final private int settingsRequestCode = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_permission);

        Button btRequestPermission = ((Button) findViewById(R.id.btRequestPermission));
        btRequestPermission.setOnClickListener(new RequestPermissionClickListener(this));
        Button btGotoPermisionManager = ((Button) findViewById(R.id.btGotoPermisionManager));
        btGotoPermisionManager.setOnClickListener(new OpenSettingsClickListener(this));
    }

    final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // An already granted permission triggers no request, and the screen stays open until
            // the user returns from settings or leaves.
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionRequestCode);
            }
        }
    }

    private void finishIfPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                // Closes only when the user actually granted the permission in settings; otherwise
                // the screen stays for another try.
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode: {
                // Only one permission was requested, so only the first result counts; an empty
                // array, as from an interrupted request, leaves the screen open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                return;
            }
        }
    }

    public void openAppSettings() {
        // Targets this app's own details page by its package name.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" +getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // Started for a result so that returning from settings reaches onActivityResult below.
        startActivityForResult(i, settingsRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == settingsRequestCode) {
            finishIfPermissionGranted();
        }
    }
}
