/*
 * Inflates a row of three toolbar items, each paired with a background view that marks it as
 * selected. One click listener serves the items and the toolbar itself. Clicking an unselected
 * item reports its id and selects it. Clicking the selected item or the toolbar background reports
 * a dismissal and clears the selection. Selection is kept only in the views' selected flags and
 * background visibility.
 */
package de.valmevan.android.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import de.valmevan.android.R;

public class ToolbarView extends RelativeLayout {

    /**
     * Each row is an item id followed by its background id, and row order gives the indexes into
     * views and backgrounds.
     */
    private static final int[][] VIEW_IDS = new int[][]{
            { R.id.cartoons, R.id.cartoons_background },
            { R.id.video, R.id.video_background },
            { R.id.blog, R.id.blog_background }
    };

    private View[] views;
    private View[] backgrounds;

    private OnActivateToolbarItemListener onActivateToolbarItemListener;

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the lookups below, since findViewById
        // searches these children.
        inflate(context, R.layout.toolbar_view, this);

        ClickListener clickListener = new ClickListener();

        views = new View[VIEW_IDS.length];
        backgrounds = new View[VIEW_IDS.length];

        for (int i = 0; i < VIEW_IDS.length; i++) {
            views[i] = findViewById(VIEW_IDS[i][0]);
            backgrounds[i] = findViewById(VIEW_IDS[i][1]);
            views[i].setOnClickListener(clickListener);
        }
        // Clicks that reach the toolbar itself count as a dismissal in ClickListener.
        setOnClickListener(clickListener);
    }

    public void setOnActivateToolbarItemListener(OnActivateToolbarItemListener listener) {
        this.onActivateToolbarItemListener = listener;
    }

    public void setItemSelected(@IdRes int itemId) {
        for (int i = 0; i < views.length; i++) {
            // An id matching no item, such as the 0 passed on dismissal, deselects every item.
            boolean isSelected = views[i].getId() == itemId;
            views[i].setSelected(isSelected);
            // INVISIBLE rather than GONE keeps each background's space in the layout.
            backgrounds[i].setVisibility(isSelected ? VISIBLE : INVISIBLE);
        }
    }

    private class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // With no listener set, clicks change nothing, not even the selection.
            if (onActivateToolbarItemListener != null) {
                if (v == ToolbarView.this || v.isSelected()) {
                    onActivateToolbarItemListener.onDismiss();
                    setItemSelected(0);
                }
                else {
                    // The listener is told about the item before the selection is updated to it.
                    onActivateToolbarItemListener.onActivateToolbarItem(v.getId());
                    setItemSelected(v.getId());
                }
            }
        }
    }

    public interface OnActivateToolbarItemListener {
        void onActivateToolbarItem(@IdRes int toolbarId);
        void onDismiss();
    }
}
