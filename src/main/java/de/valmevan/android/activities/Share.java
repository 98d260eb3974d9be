/*
 * Offers two ways to share the cartoon whose id came in the starting intent: an e-card, which
 * hands the id on to ECard, or a generic share built by IntentHelper from the cartoon's title and
 * date. Without the id the screen closes at once; with it, both buttons play their enter
 * animations. Tapping the root view or the e-card button finishes this screen.
 */
package de.valmevan.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.model.Cartoon;
import de.valmevan.android.util.IntentHelper;

public class Share extends Activity implements View.OnClickListener {

    public static final String INTENT_EXTRA_CARTOON_ID = "INTENT_EXTRA_CARTOON_ID";

    private int cartoonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(INTENT_EXTRA_CARTOON_ID)) {
            cartoonId = intent.getIntExtra(INTENT_EXTRA_CARTOON_ID, -1);
            Animation animButtonEcardEnter = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.share_button_ecard_enter);
            Animation animButtonOtherEnter = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.share_button_other_enter);
            findViewById(R.id.button_share_ecard).startAnimation(animButtonEcardEnter);
            findViewById(R.id.button_share_other).startAnimation(animButtonOtherEnter);
        }
        else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the root view closes the screen without sharing.
            case R.id.root:
                finish();
                break;

            case R.id.button_share_ecard:
                startActivity(new Intent(getApplicationContext(), ECard.class).putExtra(
                        ECard.INTENT_EXTRA_CARTOON_ID, cartoonId));
                finish();
                break;

            case R.id.button_share_other:
                Cartoon cartoon = App.getApp().getCartoonDatabase().getCartoon(cartoonId);
                // If the id matches no cartoon, nothing is shared and the screen stays open.
                if (cartoon != null) {
                    // The subject is formatted from the cartoon's title and the text from its
                    // date.
                    IntentHelper.share(this, getString(R.string.share_dialog_title), 
                            getString(R.string.share_subject, cartoon.title),
                            getString(R.string.share_text, cartoon.date));
                    finish();
                }
                break;
        }
    }

}
