package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;

import com.tortevex.didebanhashtom.Model.DrawerItem;

import java.util.List;

public class DDAdapter3 extends DDAdapter {
    public DDAdapter3(Context context, List<DrawerItem> items, boolean colorAll, int color) {
        super(context, items, colorAll, color);
    }
}
