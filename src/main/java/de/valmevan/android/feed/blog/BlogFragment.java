/*
 * Shows a fixed blog address in a WebView and reports a page view to Analytics on each resume. The
 * analytics field is filled in onCreate through the app component, before onResume uses it.
 */
package de.valmevan.android.feed.blog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;

import javax.inject.Inject;

/**
 * The blog page in a WebView.
 */
public class BlogFragment extends Fragment {

    /**
     * Name reported to Analytics for this page.
     */
    private static final String SCREEN_NAME = "Blog";

    private static final String BLOG_URL = "http://examplecomics.tumblr.com/";

    @Inject
    Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // Without a client, redirects and links would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads again each time the view is created, so coming back to a recreated page starts
        // over at the blog's first page.
        webView.loadUrl(BLOG_URL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page counts as another view.
        analytics.trackPageView(SCREEN_NAME);
    }
}
