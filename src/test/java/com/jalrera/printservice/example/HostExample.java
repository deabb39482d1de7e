package com.jalrera.printservice.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrera.printservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app in its host: plays Android's print system under Robolectric and prints what it sees.
 * Run it with the README's command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        openSettings();
    }

    /** Opens the settings screen the print service names in its meta-data, as the system does. */
    private void openSettings() throws Exception {
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("android.printservice.PrintService"), 128).get(0);
        ServiceInfo info = service.serviceInfo;
        XmlResourceParser parser = info.loadXmlMetaData(
                RuntimeEnvironment.getApplication().getPackageManager(), "android.printservice");
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        String settingsActivity = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "settingsActivity");
        System.out.println("print service " + info.name + ", settings " + settingsActivity);

        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(info.packageName, settingsActivity);
        Activity home = Robolectric.buildActivity(
                Class.forName(settingsActivity).asSubclass(Activity.class), intent).setup().get();
        ListView list = home.findViewById(R.id.legal_info_list);
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            String label = ((TextView) list.getChildAt(row).findViewById(R.id.item_label_text)).getText().toString();
            shadowOf(list).performItemClick(row);
            Intent started = shadowOf(home).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            WebView web = screen.findViewById(R.id.browser_web);
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            System.out.println("row " + row + " \"" + label + "\" opens " + started.getComponent().getShortClassName()
                    + ":\n" + page.replaceAll("<br>", "\n").replaceAll("<[^>]*>", "").replaceAll("\n\\s*\n+", "\n").trim());
        }
    }
}
