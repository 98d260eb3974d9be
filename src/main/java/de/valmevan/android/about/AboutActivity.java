/*
 * Info and settings screen. It inflates its layout, gets injected and renders an HTML license
 * text. It then binds two switches to the persisted analytics and shaker preferences, wires
 * social-profile rows to open web links, and wires two rows to compose emails. Each time it
 * resumes, it records a page view. The switches read and write through AppProperties, which is
 * wrapped in Lazy so it is created only on first access.
 */
package de.valmevan.android.about;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.util.IntentHelper;

import javax.inject.Inject;

public class AboutActivity extends AppCompatActivity {

    public static final String SCREEN_NAME = "Impressum";

    SwitchCompat analyticsSwitch;
    SwitchCompat shakerSwitch;
    @Inject Lazy<AppProperties> appProperties;
    @Inject Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);
        // Injection has to come before the switch setup below, because appProperties and analytics
        // are null until this call.
        App.getComponent().inject(this);

        final TextView license = (TextView) findViewById(R.id.about_license);
        license.setText(Html.fromHtml(getString(R.string.about_license)));

        analyticsSwitch = (SwitchCompat) findViewById(R.id.analytics);
        // setChecked runs before the listener is attached, so restoring the saved state doesn't
        // write it back to the preferences.
        analyticsSwitch.setChecked(appProperties.get().isAnalyticsEnabled());
        analyticsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appProperties.get().setAnalyticsEnabled(isChecked);
            }
        });

        shakerSwitch = (SwitchCompat) findViewById(R.id.shaker);
        shakerSwitch.setChecked(appProperties.get().isShakerEnabled());
        shakerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appProperties.get().setShakerEnabled(isChecked);
            }
        });

        setupUrlListener(R.id.about_facebook, "https://www.facebook.com/examplecomics");
        setupUrlListener(R.id.about_twitter, "https://twitter.com/examplecomics");
        setupUrlListener(R.id.about_google, "https://google.com/+examplecomics");
        setupUrlListener(R.id.about_tumblr, "http://examplecomics.tumblr.com/");
        setupUrlListener(R.id.about_youtube, "https://www.youtube.com/user/exampleartist");

        findViewById(R.id.about_license_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.sendMail(AboutActivity.this, "lizenz@comics.example", "Lizenzanfrage");
            }
        });

        findViewById(R.id.about_bugpolice_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.sendMail(AboutActivity.this,
                        "bugpolizei@comics.example",
                        "Ich habe einen Bug gefunden",
                        DeviceUtil.getBugpoliceText(AboutActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the analytics switch each time the screen returns. If the stored value differs,
        // the listener now attached fires and stores that same value again.
        analyticsSwitch.setChecked(appProperties.get().isAnalyticsEnabled());

        analytics.trackPageView(SCREEN_NAME);
    }

    /**
     * Delegates to IntentHelper, which attaches the link behavior to the view with the given id.
     */
    protected void setupUrlListener(@IdRes int viewId, String url) {
        IntentHelper.setupUrlListener(this, viewId, url);
    }

}
