package de.valmevan.android.util;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T; subclasses build the rows in getView.
 */
public abstract class DataAdapter<T> extends BaseAdapter {

  protected final Context context;

  private final List<T> data = new ArrayList<>();

  public DataAdapter(Context context) {
    this.context = context;
  }

  /**
   * Replaces the items and redraws the list.
   */
  public void setData(List<T> items) {
    data.clear();
    data.addAll(items);
    notifyDataSetChanged();
  }

  public T getRealItem(int position) {
    return data.get(position);
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Object getItem(int position) {
    return getRealItem(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
