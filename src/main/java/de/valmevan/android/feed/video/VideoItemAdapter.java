/*
 * Turns FeedItem entries into video tiles for a list. Each row shows a preview image loaded with
 * Glide and, when tapped, passes the item's hoster and id to VideoUtil.playVideo. Both values come
 * from the data map of the item's first block.
 */
package de.valmevan.android.feed.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.network.data.FeedItem;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.DataAdapter;

import java.util.Map;

import javax.inject.Inject;

public class VideoItemAdapter extends DataAdapter<FeedItem> {


    @Inject
    Lazy<ResourceConfigHelper> resourceConfigHelper;

    public VideoItemAdapter(Activity context) {
        super(context);
        // Injection runs in the constructor, so resourceConfigHelper is set before any getView
        // call.
        App.getComponent().inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused as is, so every per-row value below must be set
            // again on each bind.
            view = LayoutInflater.from(context).inflate(R.layout.feed_video, parent, false);
        }
        ImageView video = (ImageView) view.findViewById(R.id.video);
        FeedItem feed = getRealItem(position);
        final Map<String, String> data = feed.blocks.get(0).data;

        Glide.with(context).load(resourceConfigHelper.get().getUrl(data.get("image")))
                .placeholder(R.drawable.video_default_background)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade().into(video);

        // The listener is replaced on each bind, so a recycled row plays its current item and not
        // the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoHoster = data.get("videoHoster");
                String videoId = data.get("videoId");
                VideoUtil.playVideo((Activity)context, videoHoster, videoId);
            }
        });
        return view;
    }
}
