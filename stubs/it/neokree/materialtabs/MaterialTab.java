// Stand-in for it.neokree.materialtabs (the MaterialTabs library), which the registry does not serve: one tab of a
// MaterialTabHost, a text label that reports taps to its listener.
package it.neokree.materialtabs;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MaterialTab implements View.OnClickListener {
    private final MaterialTabHost host;
    final TextView view;
    private MaterialTabListener listener;
    int position;

    MaterialTab(MaterialTabHost host) {
        this.host = host;
        view = new TextView(host.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 0, 32, 0);
        view.setOnClickListener(this);
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setSelected(boolean selected) {
        view.setTextColor(selected ? Color.WHITE : 0xFFB3C7DB);
        view.setBackgroundColor(selected ? 0xFF0D3256 : 0xFF1A4B7A);
    }

    @Override
    public void onClick(View v) {
        MaterialTab old = host.selected();
        if (old == this) {
            if (listener != null) listener.onTabReselected(this);
            return;
        }
        host.setSelectedNavigationItem(position);
        if (old != null && old.listener != null) old.listener.onTabUnselected(old);
        if (listener != null) listener.onTabSelected(this);
    }
}
