/*
 * Builds three about rows in a list; a tap on a row whose url is non-empty loads it into a WebView
 * and shows it over the list, and Back hides that view before it leaves the activity.
 */
package com.prirolia.digiscan;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirolia.digiscan.about.AboutLink;
import com.prirolia.digiscan.about.AboutLinkAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Legal information: a list of links, a link with a url opens in the web view.
 */
public class AboutActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        mWebView = (WebView) findViewById(R.id.about_webview);

        // Final because the click listener reads it; list positions match its indexes, since the
        // adapter is built on this same list.
        final List<AboutLink> links = new ArrayList<>();
        links.add(new AboutLink(getString(R.string.settings_about_legal), getString(R.string.settings_about_legal_url), getString(R.string.settings_about_legal_url)));
        links.add(new AboutLink(getString(R.string.settings_about_privacy), getString(R.string.settings_about_privacy_url), getString(R.string.settings_about_privacy_url)));
        links.add(new AboutLink(getString(R.string.settings_about_version), BuildConfig.VERSION_NAME, ""));

        ListView list = (ListView) findViewById(R.id.about_list);
        list.setAdapter(new AboutLinkAdapter(this, links));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = links.get(position).getUrl();
                // Rows with an empty url are ignored, so the web view stays hidden.
                if (!url.isEmpty()) {
                    mWebView.loadUrl(url);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first Back only hides the web view; the next one leaves the activity.
        if (mWebView.getVisibility() == View.VISIBLE)
            mWebView.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }
}
