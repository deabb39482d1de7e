/*
 * Drives the settings activities under Robolectric. It covers the home list's two rows and the
 * screens they start, and the HTML each legal screen loads into its WebView. It also covers
 * RequestPermission's two routes to the storage permission: the runtime dialog and the app's
 * details screen.
 */
package com.jalrera.printservice.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrera.printservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void homeListsBothRowsAndEachRowOpensItsScreen() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ListView list = activity.findViewById(R.id.legal_info_list);
        // populateItems creates the row views, so getChildCount and getChildAt see both rows.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Legal information", label(list, 0));
        assertEquals("Licence", label(list, 1));

        // Each click is expected to start its screen's activity, which is read back as the next
        // started intent.
        shadowOf(list).performItemClick(0);
        assertEquals(LegalInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        assertEquals(EulaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legalInformationFillsItsPlaceholders() {
        String page = shownPage(Robolectric.setupActivity(LegalInfoActivity.class));
        // Each check looks for a placeholder element's id directly followed by its filled-in text,
        // so it fails if the placeholder was left unreplaced.
        assertTrue(page, page.contains("id=\"localize_appname\">Jalrera Print Service</"));
        assertTrue(page, page.contains("id=\"localize_copyright\">Copyright (C) 2026 Jalrera.<br>"
                + "All rights reserved.<br>Portions use SNMP4J, licensed under the Apache License 2.0.<br></"));
        assertTrue(page, page.contains("id=\"localize_legal\">Legal information</"));
    }

    @Test
    public void licenceShowsTheEulaText() {
        String page = shownPage(Robolectric.setupActivity(EulaActivity.class));
        assertTrue(page, page.contains("End-user licence agreement"));
    }

    @Test
    public void requestPermissionAsksOpensDetailsAndClosesOnceGranted() {
        RequestPermission activity = Robolectric.setupActivity(RequestPermission.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btRequestPermission).performClick();
        // The request button asks for write access to external storage through the runtime
        // permission request.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // A granted answer, fed back with the same request code, is expected to make the activity
        // finish.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());

        // granted in the app's details screen: the check runs when that screen returns
        RequestPermission settings = Robolectric.setupActivity(RequestPermission.class);
        // The second button opens the app's details screen for a result, so the screen can check
        // again once that screen returns.
        settings.findViewById(R.id.btGotoPermisionManager).performClick();
        Intent details = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.jalrera.printservice", details.getDataString());
        // a new task would send the result back at once, before the user could grant anything
        assertEquals(0, details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The permission is granted before the result arrives. The result code is RESULT_CANCELED,
        // so finishing shows the screen checks the permission itself rather than the result code.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(settings).receiveResult(details, Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());
    }

    private static String label(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_label_text)).getText().toString();
    }

    static String shownPage(Activity activity) {
        WebView web = activity.findViewById(R.id.browser_web);
        // Returns the data the activity's WebView last received through loadDataWithBaseURL.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
