/*
 * Supplies the main drawer's rows from a list of MainListItem. Each row inflates
 * custom_drawer_item once and reuses it after that, then takes the item's icon resource and title.
 * The list is kept by reference, so the adapter reads whatever the list holds at the time a row is
 * drawn.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Model.MainListItem;
import com.tortevex.didebanhashtom.R;

import java.util.List;

/**
 * Rows of the main screen's drawer, each an icon and a label. getItemId is the row's code, which
 * MainActivity.SelectItem switches on.
 */
public class ListAdapter_CustomDrawer extends BaseAdapter {

    private Context context;
    private List<MainListItem> categories;

    public ListAdapter_CustomDrawer(Context context, List<MainListItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's own id, not its position, so the drawer's click handler gets the
        // same code whatever order the rows come in.
        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row already has the layout, so only a fresh one is inflated. attachToRoot is
        // false because the list attaches the row itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_drawer_item, parent, false);
        }
        MainListItem item = categories.get(position);
        ((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.drawer_title)).setText(item.getTitle());
        return view;
    }
}
