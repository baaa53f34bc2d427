// Stand-in for it.neokree.materialtabs (the MaterialTabs library), which the registry does not serve: a scrolling
// strip of text tabs. setSelectedNavigationItem marks a tab as the current one; tapping a tab marks it and tells
// its listener.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MaterialTab newTab() {
        return new MaterialTab(this);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (selected < 0) setSelectedNavigationItem(0);
    }

    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) return;
        if (selected >= 0) tabs.get(selected).setSelected(false);
        selected = position;
        MaterialTab tab = tabs.get(position);
        tab.setSelected(true);
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
    }

    MaterialTab selected() {
        return selected < 0 ? null : tabs.get(selected);
    }
}
