/*
 * Keeps the local cartoon, cache and ad databases in step with the webservice, running one
 * background update at a time and waiting thirty minutes after a success before the next. Screens
 * call aquire to register a listener, which also starts an update when due, and release to
 * unregister. When onPostExecute runs, every registered listener is told the outcome. The task
 * compares version markers stored in shared preferences with those the server reports, fetches
 * only the parts that changed and writes the new markers at the end.
 */
package de.valmevan.android.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import de.valmevan.android.App;
import de.valmevan.android.model.AdsResult;
import de.valmevan.android.model.CartoonResult;
import de.valmevan.android.model.UpdatesResult;

import java.util.LinkedList;

public class Updater
{

    public interface Listener
    {

        /**
         * Called on the main thread with true only when the whole update ran without being
         * cancelled.
         */
        public void onUpdateFinished(boolean success);

    }

    /**
     * Preferences file holding the five markers below, each the last server value that was
     * applied.
     */
    private static final String PREFERENCES = "main";
    private static final String PREF_LATEST_ID = "PREF_LATEST_ID";
    private static final String PREF_LATEST_DELETE_ID = "PREF_LATEST_DELETE_ID";
    private static final String PREF_LATEST_DATE = "PREF_LATEST_DATE";
    private static final String PREF_LATEST_ADVERTISEMENT = "PREF_LATEST_ADVERTISEMENT";
    private static final String PREF_LATEST_MORE = "PREF_LATEST_MORE";
    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds.
     */
    private static final long MIN_UPDATE_INTERVAL = 30 * 60 * 1000; // 30 min
    private static final long NO_UPDATE = -1;
    /**
     * Static, so the throttle is shared by all Updater instances for the life of the process; it
     * holds the elapsedRealtime of the last successful update, or NO_UPDATE before the first.
     */
    private static long lastUpdateRealtime = NO_UPDATE;

    private final App app;
    /**
     * aquire skips duplicates, so each listener is notified once per finished update.
     */
    private final LinkedList<Listener> listeners = new LinkedList<>();

    /**
     * Set in aquire and cleared in onPostExecute; while it is set, no new update starts.
     */
    private UpdateDatabaseTask task = null;

    public Updater(App app)
    {
        this.app = app;
    }

    public boolean isUpdating()
    {
        return task != null;
    }

    private boolean isUpdateNeeded()
    {
        if (task != null)
            return false;
        if (lastUpdateRealtime == NO_UPDATE)
            return true;
        // With the last success at 1,000,000 and now 2,500,000 the gap of 1,500,000 is not above
        // 1,800,000, so no update; from 2,800,001 on one is due.
        return (SystemClock.elapsedRealtime() - lastUpdateRealtime) > MIN_UPDATE_INTERVAL;
    }

    public void onTerminate()
    {
        // cancel(true) may interrupt the background thread; the task also checks isCancelled
        // between its steps and returns false.
        if (task != null)
            task.cancel(true);
    }

    /**
     * Registers the listener and starts an update if one is due.
     */
    public void aquire(Listener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
        // Checked after registering, so the new listener receives the result of an update started
        // here.
        if (isUpdateNeeded())
        {
            task = new UpdateDatabaseTask();
            task.execute();
        }
    }

    public void release(Listener listener)
    {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean result)
    {
        for (Listener listener : listeners)
        {
            listener.onUpdateFinished(result);
        }
    }

    private class UpdateDatabaseTask extends AsyncTask<Void, Void, Boolean>
    {

        @Override
        protected Boolean doInBackground(Void... params)
        {
            Log.d("VALMEVAN", "updating database");
            final Webservice webservice = app.getWebservice();
            final SharedPreferences sharedPreferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

            // get saved values
            int oldLatestId = sharedPreferences.getInt(PREF_LATEST_ID, 0);
            int oldLatestDeleteId = sharedPreferences.getInt(PREF_LATEST_DELETE_ID, 0);
            String oldLatestDate = sharedPreferences.getString(PREF_LATEST_DATE, "");
            int oldLatestAdvertisement = sharedPreferences.getInt(PREF_LATEST_ADVERTISEMENT, 0);
            int oldLatestMore = sharedPreferences.getInt(PREF_LATEST_MORE, 0);

            // prepare new values
            int newLatestId = oldLatestId;
            // Each new value starts as the stored one and advances only when its part was fetched,
            // so a failed fetch is retried from the same marker on the next run.
            int newLatestDeleteId = oldLatestDeleteId;
            String newLatestDate = oldLatestDate;
            int newLatestAdvertisement = oldLatestAdvertisement;
            int newLatestMore = oldLatestMore;

            // Initializing databases with old data from resources
            if (oldLatestId == 0)
            {
                // A stored id of 0 means nothing was applied yet; the databases are seeded from
                // bundled data and the old values are advanced too, so the server is asked only
                // for changes since that bundled state. The ad and more markers are not seeded.
                Log.d("VALMEVAN", "First start, initializing database with stored cartoon information...");
                final CartoonResult cartoonResult = webservice.getCartoonsFromResources();
                app.getCartoonDatabase().updateCartoons(cartoonResult);
                app.getCacheDatabase().updateCartoons(cartoonResult);
                oldLatestId = newLatestId = cartoonResult.latestId;
                oldLatestDeleteId = newLatestDeleteId = cartoonResult.latestDeleteId;
                oldLatestDate = newLatestDate = cartoonResult.latestDate;
            }
            if (isCancelled())
                return false;

            final UpdatesResult updatesResult = webservice.checkUpdates();
            // Returns before any marker is saved, so after a first-start seeding the stored id is
            // still 0 and the bundled data is applied again next run.
            if (updatesResult == null)
                return false; // return if update check failed
            if (isCancelled())
                return false;

            // Any of the three cartoon markers differing triggers a fetch based on the stored
            // ones; for example a stored id of 120 against a server value of 125 sends 120 with
            // the stored delete id and date.
            if (oldLatestId != updatesResult.latestId || oldLatestDeleteId != updatesResult.latestDeleteId
                    || !oldLatestDate.equals(updatesResult.latestDate))
            {
                // update cartoons
                final CartoonResult cartoonResult = webservice.getCartoons(oldLatestId, oldLatestDeleteId,
                        oldLatestDate);
                if (cartoonResult != null)
                {
                    // Both databases receive the same result, keeping cartoon and cache data
                    // aligned.
                    app.getCartoonDatabase().updateCartoons(cartoonResult);
                    app.getCacheDatabase().updateCartoons(cartoonResult);
                    newLatestId = cartoonResult.latestId;
                    newLatestDeleteId = cartoonResult.latestDeleteId;
                    newLatestDate = cartoonResult.latestDate;
                }
            }
            if (isCancelled())
                return false;

            if (oldLatestAdvertisement != updatesResult.latestAdvertisement)
            {
                // update advertisement
                final AdsResult adsResult = webservice.getAds();
                if (adsResult != null)
                {
                    app.getAdDatabase().putAds(adsResult);
                    // The marker comes from the update check, not from the ads result.
                    newLatestAdvertisement = updatesResult.latestAdvertisement;
                }
            }
            if (isCancelled())
                return false;

            if (oldLatestMore != updatesResult.latestMore)
            {
                // update more
                final AdsResult adsResult = webservice.getMore();
                if (adsResult != null)
                {
                    app.getAdDatabase().putMore(adsResult);
                    newLatestMore = updatesResult.latestMore;
                }
            }
            if (isCancelled())
                return false;

            // Update saved values
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(PREF_LATEST_ID, newLatestId);
            editor.putInt(PREF_LATEST_DELETE_ID, newLatestDeleteId);
            editor.putString(PREF_LATEST_DATE, newLatestDate);
            editor.putInt(PREF_LATEST_ADVERTISEMENT, newLatestAdvertisement);
            editor.putInt(PREF_LATEST_MORE, newLatestMore);
            // commit writes synchronously, which happens on the background thread here; all five
            // markers are written, changed or not.
            editor.commit();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            /*
             * This method is called on UI thread after doInBackground has
             * finished.
             */
            super.onPostExecute(result);
            // Cleared before notifying, so a listener that calls aquire in its callback can start
            // a new update if one is due.
            task = null;
            // doInBackground returns only true or false, so unboxing is never on null; a failure
            // leaves lastUpdateRealtime as it was, so the next aquire retries at once.
            final boolean succeeded = !isCancelled() && result.booleanValue();
            if (succeeded)
                lastUpdateRealtime = SystemClock.elapsedRealtime();
            notifyListeners(succeeded);
        }

    }

}
