/*
 * Lets the user send a cartoon as an e-card with a sender, recipient and message. The cartoon id
 * must come in the starting intent; without it the screen closes, otherwise the cartoon is read
 * from the database and its thumbnail fetched in a background task. Pressing send runs a second
 * background task that calls the webservice under a progress dialog, then shows a message for the
 * returned status code and closes the screen on success.
 */
package de.valmevan.android.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.model.Cartoon;

public class ECard extends Activity implements View.OnClickListener {

    public static final String INTENT_EXTRA_CARTOON_ID = "INTENT_EXTRA_CARTOON_ID";

    private int cartoonId;
    private Cartoon cartoon;
    
    private ImageView image;
    private EditText from;
    private EditText to;
    private EditText message;
    /**
     * Set in onDestroy and read on the main thread by SendEcardTask, which then skips dismissing
     * its dialog.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecard);

        image = (ImageView) findViewById(R.id.image);
        from = (EditText) findViewById(R.id.from);
        to = (EditText) findViewById(R.id.to);
        message = (EditText) findViewById(R.id.message);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(INTENT_EXTRA_CARTOON_ID)) {
            cartoonId = intent.getIntExtra(INTENT_EXTRA_CARTOON_ID, -1);
            // hasExtra was checked above, so the -1 default applies only if the extra does not
            // hold an int.
            cartoon = App.getApp().getCartoonDatabase().getCartoon(cartoonId);
            LoadThumbnailTask loadThumbnailTask = new LoadThumbnailTask();
            loadThumbnailTask.execute();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_ecard_send:
                // Each tap starts a new task, and the form values are read when the task is built.
                SendEcardTask sendEcardTask = new SendEcardTask();
                sendEcardTask.execute();
                break;
        }
    }
    
    private class LoadThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs off the main thread; the bitmap is applied to the view only in onPostExecute.
            return App.getApp().getWebservice().getOrDownloadThumbnail(cartoonId);
        }
        
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null bitmap leaves the image view as laid out.
            if (!isCancelled() && result != null) {
                image.setImageBitmap(result);
            }
        }
    }
    
    private class SendEcardTask extends AsyncTask<Void, Void, Integer> {

        private final String cartoon;
        private final String from;
        private final String to;
        private final String message;
        private ProgressDialog progressDialog;

        /**
         * Copies the form texts and the cartoon's date on the main thread, so doInBackground never
         * reads views; the date is what the webservice receives as the cartoon.
         */
        private SendEcardTask() {
            this.cartoon = ECard.this.cartoon.date;
            this.from = ECard.this.from.getText().toString();
            this.to = ECard.this.to.getText().toString();
            this.message = ECard.this.message.getText().toString();
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate dialog with an empty title, shown before the background call starts.
            progressDialog = ProgressDialog.show(ECard.this, "", getString(R.string.ecard_is_sending), true);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return App.getApp().getWebservice().sendEcard(cartoon, from, to, message);
        }
        
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The window of a destroyed screen, for example on rotation, is gone with it.
            if (!destroyed) {
                progressDialog.dismiss();
            }
            String s;
            // Maps the webservice status: -1 network error, 1 success, which also finishes the
            // screen, 2 to 6 their own messages, anything else the code-7 message; e.g. a result
            // of 9 shows ecard_response_7_error. A toast follows in every case, success included.
            switch (result) {
                case -1:
                    s = getString(R.string.ecard_response_network_error);
                    break;
                case 1:
                    s = getString(R.string.ecard_response_1_success);
                    ECard.this.finish();
                    break;
                case 2:
                    s = getString(R.string.ecard_response_2_error);
                    break;
                case 3:
                    s = getString(R.string.ecard_response_3_error);
                    break;
                case 4:
                    s = getString(R.string.ecard_response_4_error);
                    break;
                case 5:
                    s = getString(R.string.ecard_response_5_error);
                    break;
                case 6:
                    s = getString(R.string.ecard_response_6_error);
                    break;
                default:
                    s = getString(R.string.ecard_response_7_error);
                    break;
            }
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
        }
    }
}
