package de.valmevan.android.cartoon;

import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

// SKELETON: to be written (issue 5)
public abstract class AbstractThumbnailFragment extends Fragment {

    @Inject
    EventBus eventBus;

    protected abstract void injectMyself();
}
