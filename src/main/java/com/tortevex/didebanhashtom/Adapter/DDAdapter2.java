package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;

import com.tortevex.didebanhashtom.Model.DrawerItem;

import java.util.List;

public class DDAdapter2 extends DDAdapter {
    public DDAdapter2(Context context, List<DrawerItem> items, boolean colorAll, int color) {
        super(context, items, colorAll, color);
    }
}
