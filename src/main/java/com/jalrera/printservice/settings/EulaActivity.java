/*
 * Shows the end-user license text in the WebView that InfoActivity sets up. InfoActivity.onCreate
 * calls createContentView for the browser layout, then loadContentText, which reads the raw eula
 * resource as UTF-8, and then the empty configureWebSettings override.
 */
package com.jalrera.printservice.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.jalrera.printservice.R;
import com.jalrera.printservice.log.KMPrintLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EulaActivity extends InfoActivity {

    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.settings_browser, null);
            // Only this screen sets the overlay scrollbar style; LegalInfoActivity inflates the
            // same layout without it.
            view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        } else {
            KMPrintLog.logError("EulaActivity", "inflater is null at createView");
        }
        return view;
    }

    @Override
    protected String loadContentText() {
        String output = null;
        try (final InputStream inputStream = getResources().openRawResource(R.raw.eula);
             final BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"))) {
            final StringBuffer buffer = new StringBuffer();

            String strLine;

            // readLine strips each line ending, so every line is given a "\n" again; CRLF input
            // comes out as LF, and a last line without an ending still gets one.
            while (null != (strLine = reader.readLine())) {
                buffer.append(strLine);
                buffer.append("\n");
            }
            output = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return output;
    }

    /**
     * Left empty, so none of the base zoom, JavaScript, DOM storage or viewport settings are
     * applied to this WebView.
     */
    @Override
    protected void configureWebSettings(WebSettings settings) {

    }

}
