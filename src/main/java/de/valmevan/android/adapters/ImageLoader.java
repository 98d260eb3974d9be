/*
 * Loads cartoon thumbnails off the UI thread and places them into ImageViews. displayImage shows a
 * loading placeholder and pushes a request onto a shared stack, after removing earlier requests
 * for the same view. A single worker thread, started on the first request, waits on that stack,
 * pops the newest request, fetches the bitmap through the webservice and posts the result back to
 * the view. Each view's tag holds the cartoon id it should show, so a result that arrives after
 * the view was reused for another cartoon is dropped. Views are held weakly, and stopThread
 * interrupts the worker.
 */
package de.valmevan.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.backend.Webservice;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ImageLoader
{

    /**
     * Pending requests, guarded by the stack's own monitor; because it is a stack, the most
     * recently requested thumbnail is loaded first.
     */
    private final Stack<PhotoToLoad> photosToLoad = new Stack<>();
    /**
     * One worker for the lifetime of this loader; a Thread can be started only once, so after
     * stopThread ends it, queuePhoto no longer starts a worker and new requests stay queued.
     */
    private final PhotoLoaderThread photoLoaderThread = new PhotoLoaderThread();
    private final Webservice webservice;

    public ImageLoader(Context context)
    {
        this.webservice = App.getApp().getWebservice();
    }

    public void displayImage(int cartoonId, ImageView imageView)
    {
        queuePhoto(cartoonId, imageView);
        // The worker delivers results through View.post, which runs later on the main thread, so
        // when this is called from the main thread the placeholder cannot overwrite the bitmap
        // loaded for this request.
        imageView.setImageResource(R.drawable.thumbnail_loading);
    }

    private void queuePhoto(int cartoonId, ImageView imageView)
    {
        // This ImageView might have been used for other images, so we clear
        // the queue of old tasks before starting.
        clean(imageView);

        PhotoToLoad p = new PhotoToLoad(cartoonId, imageView);
        synchronized (photosToLoad)
        {
            photosToLoad.push(p);
            // Wakes the worker if it is blocked in wait on an empty stack.
            photosToLoad.notifyAll();
        }

        // start thread if it's not started yet
        if (photoLoaderThread.getState() == Thread.State.NEW)
            photoLoaderThread.start();
    }

    /**
     * Runs on the worker thread and may block; a null result makes the worker show the loading
     * placeholder again.
     */
    protected Bitmap getBitmap(int cartoonId)
    {
        return webservice.getOrDownloadThumbnail(cartoonId);
    }

    public void stopThread()
    {
        photoLoaderThread.interrupt();
    }

    private void clean(ImageView image)
    {
        // remove all queued requests for this ImageView
        synchronized (photosToLoad)
        {
            // The index advances only when nothing was removed, because removal shifts the next
            // entry into slot j; with views A, B, A and image A, slot 0 is removed, B moves to 0
            // and is kept, then the second A at slot 1 is removed.
            for (int j = 0; j < photosToLoad.size(); )
            {
                // A cleared weak reference yields null, which never equals a live view, so such
                // entries are left for the worker to skip.
                ImageView temp = photosToLoad.get(j).imageViewReference.get();
                if (temp == image)
                    photosToLoad.remove(j);
                else
                    j++;
            }
        }
    }

    private class PhotoLoaderThread extends Thread
    {
        public PhotoLoaderThread()
        {
            super();
            // One step below normal priority.
            setPriority(Thread.NORM_PRIORITY - 1);
        }

        @Override
        public void run()
        {
            try
            {
                while (true)
                {
                    synchronized (photosToLoad)
                    {
                        // Checked under the lock, so a request queued in between is not missed.
                        if (photosToLoad.isEmpty())
                        {
                            // wait releases the lock until queuePhoto calls notifyAll; an
                            // interrupt here throws InterruptedException, which ends the loop
                            // through the catch below.
                            photosToLoad.wait();
                        }
                    }
                    if (!photosToLoad.isEmpty())
                    {
                        final PhotoToLoad photoToLoad;
                        synchronized (photosToLoad)
                        {
                            // clean may have emptied the queue since the check above.
                            if (photosToLoad.isEmpty())
                                continue;
                            photoToLoad = photosToLoad.pop();
                        }

                        int cartoonId = photoToLoad.cartoonId;
                        // Fetched outside the lock so queuePhoto and clean are not blocked during
                        // a download.
                        final Bitmap bitmap = getBitmap(cartoonId);
                        final ImageView v = photoToLoad.imageViewReference.get();
                        if (v != null)
                        {
                            v.post(new Runnable()
                            {
                                // The view's Integer tag is unboxed and compared with the id of
                                // this request; the tag is rewritten each time the view is bound
                                // to another cartoon, so a stale result is ignored.
                                public void run()
                                {
                                    // only update if the view still shows this cartoon
                                    if (((Integer) v.getTag()) == cartoonId)
                                    {
                                        if (bitmap != null)
                                            v.setImageBitmap(bitmap);
                                        else
                                            v.setImageResource(R.drawable.thumbnail_loading);
                                    }
                                }
                            });
                        }
                    }
                    // interrupted clears the flag; an interrupt that arrives while the worker is
                    // not waiting ends the loop here after the current request.
                    if (Thread.interrupted())
                        break;
                }
            }
            catch (InterruptedException e)
            {
                // Allow thread to exit
            }
        }
    }

    /**
     * One request: a cartoon id and a weak reference to its target view; constructing it writes
     * the id into the view's tag, the value checked before the bitmap is delivered.
     */
    private static class PhotoToLoad
    {
        public Integer cartoonId;
        public WeakReference<ImageView> imageViewReference;

        public PhotoToLoad(Integer cartoonId, ImageView imageView)
        {
            this.cartoonId = cartoonId;
            // Weak, so a queued request does not keep a discarded view alive.
            this.imageViewReference = new WeakReference<>(imageView);
            imageView.setTag(cartoonId);
        }
    }

}
