/*
 * Click handler that starts the runtime storage-permission request on its RequestPermission
 * activity.
 */
package com.jalrera.printservice.settings;

import android.view.View;

class RequestPermissionClickListener implements View.OnClickListener
{
    final RequestPermission requestPermission;

    RequestPermissionClickListener(RequestPermission inRequestPermission)
    {
        requestPermission = inRequestPermission;
    }

    @Override
    public void onClick(View v)
    {
        // The outcome arrives in RequestPermission.onRequestPermissionsResult.
        requestPermission.requestStoragePermission();
    }
}
