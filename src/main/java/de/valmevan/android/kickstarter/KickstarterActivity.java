/*
 * Shows the teaser screen, with a local web page and a video view, and keeps it open only while
 * the stored model says the teaser is active. onCreate injects the util and event bus, reads the
 * model, and finishes at once if the teaser is off; otherwise it starts a network refresh. When
 * that refresh posts KickstarterChanged while the screen is resumed, the model is read again and
 * the screen closes if the teaser has been switched off.
 */
package de.valmevan.android.kickstarter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.util.IntentHelper;

import javax.inject.Inject;

public class KickstarterActivity extends AppCompatActivity {

    WebView webView;
    KickstarterVideoView kickstarterVideoView;

    @Inject
    EventBus eventBus;

    @Inject
    KickstarterUtil kickstarterUtil;

    KickstarterModel kickstarterModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kickstarter);
        App.getComponent().inject(this);
        findViews();

        kickstarterModel = kickstarterUtil.getKickstarterModel();
        if (!kickstarterModel.teaserActive) {
            finish();
        }
        else {
            kickstarterUtil.load();
        }
    }

    private void initWebView() {
        // Lets the page start media without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl("file:///android_asset/kickstarter/index.html");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration lasts only from onResume to onPause, so change events posted while the
        // screen is paused are not delivered to it.
        eventBus.register(this);
        // The page is reloaded on every resume, not only on create.
        initWebView();
        kickstarterVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        eventBus.unregister(this);
        kickstarterVideoView.onPause();
    }

    /**
     * EventBus calls this on the main thread, so finish can be called directly.
     */
    public void onEventMainThread(Bus.KickstarterChanged event) {
        kickstarterModel = kickstarterUtil.getKickstarterModel();
        if (!kickstarterModel.teaserActive) {
            finish();
        }
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.webview);
        kickstarterVideoView = (KickstarterVideoView) findViewById(R.id.kickstarter_video_view);
    }

    public void onClickSupportOnKickstarter(View view){
        // Reads the model again here, so the URL from the latest stored model is used.
        IntentHelper.openUrl(this, kickstarterUtil.getKickstarterModel().kickstarterUrl);
    }

}
