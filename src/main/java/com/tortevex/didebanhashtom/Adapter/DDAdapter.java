package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Model.DrawerItem;
import com.tortevex.didebanhashtom.R;

import java.util.List;

/**
 * Spinner rows of DrawerItems. getItemId is the row's DrawerItem id, which the listeners branch on. The shown row
 * gets the colour; with colorAll the dropdown rows get it too.
 */
public class DDAdapter extends BaseAdapter {
    private final Context context;
    private final List<DrawerItem> items;
    private final boolean colorAll;
    /**
     * color is a colour resource id, not a colour value: row() resolves it through
     * getResources().getColor.
     */
    private final int color;

    public DDAdapter(Context context, List<DrawerItem> items, boolean colorAll, int color) {
        this.context = context;
        this.items = items;
        this.colorAll = colorAll;
        this.color = color;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // a spinner asks for the id of a position it was told to select even when the list is empty
        return position < items.size() ? items.get(position).getId() : AdapterView.INVALID_ROW_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, true);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, colorAll);
    }

    /**
     * Both the shown row and the dropdown rows come from here, so both reuse the same layout.
     */
    private View row(int position, View convertView, ViewGroup parent, boolean colored) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custome_dd_list, parent, false);
        }
        TextView item = convertView.findViewById(R.id.item);
        item.setText(items.get(position).getTitle());
        // The background is set on every call, 0 (transparent) when uncoloured, because a recycled
        // convertView may still carry the colour of a coloured row.
        item.setBackgroundColor(colored ? context.getResources().getColor(color) : 0);
        return convertView;
    }
}
