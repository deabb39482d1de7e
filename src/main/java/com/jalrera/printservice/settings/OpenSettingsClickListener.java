/*
 * Click handler that opens the app's system settings page through its RequestPermission activity.
 */
package com.jalrera.printservice.settings;

import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener
{
    final RequestPermission requestPermission;

    OpenSettingsClickListener(RequestPermission inRequestPermission)
    {
        requestPermission = inRequestPermission;
    }

    @Override
    public void onClick(View v)
    {
        // The settings result comes back to RequestPermission.onActivityResult, which checks the
        // permission again.
        requestPermission.openAppSettings();
    }
}
