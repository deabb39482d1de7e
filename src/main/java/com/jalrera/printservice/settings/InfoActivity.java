/*
 * Base screen for settings pages that show one document in a WebView. onCreate takes the layout
 * from the subclass's createContentView, finds the WebView with id browser_web in it, and hands it
 * the subclass's loadContentText as HTML. It then calls configureWebSettings, which subclasses may
 * replace. Subclasses supply only the layout and the text.
 */
package com.jalrera.printservice.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrera.printservice.R;

public abstract class InfoActivity extends Activity{
    /** Child class need to input the layout_model to view  */
    protected abstract View createContentView();


    /** Text shown in the web view; null leaves the web view empty. */
    protected abstract String loadContentText();


    protected WebView webView;



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createContentView());

        // The view from createContentView must contain a WebView with this id, because every later
        // step calls into it.
        webView = (WebView) findViewById(R.id.browser_web);

        loadContent(webView);
        // Settings are applied after the data has already been handed to the WebView.
        configureWebSettings(webView.getSettings());

        webView.setFocusable(true);

    }


    protected String loadContent(WebView view) {
        final String strData = loadContentText();
        if (strData != null) {
            view.loadDataWithBaseURL("about:blank", strData, "text/html", "utf-8", null);
        }
        return getString(R.raw.info);
    }

    /**
     * Turns on zoom with the built-in controls, automatic image loading, JavaScript and DOM
     * storage, and fits the page to a wide viewport with multiple windows off. An override that
     * does not call super gets none of this.
     */
    protected void configureWebSettings(WebSettings settings) {
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLightTouchEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
    }




}
