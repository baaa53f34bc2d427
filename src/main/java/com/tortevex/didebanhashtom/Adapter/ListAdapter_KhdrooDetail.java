/*
 * Shows a list of KhdrooItem rows, each with the item's name, and colours the first match of the
 * search keyword in that name. Each view holder reads the text size from shared preferences once,
 * when it is created. Only the last row gets bottom padding. Every bind also writes the item's
 * getYer96 value to the debug log.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.KhdrooItem;
import com.tortevex.didebanhashtom.R;

import java.util.List;

public class ListAdapter_KhdrooDetail extends RecyclerView.Adapter<ListAdapter_KhdrooDetail.ViewHolder> {
    private Context context;
    private List<KhdrooItem> ItemList;
    private DataBaseHelper data;
    /**
     * An empty keyword turns highlighting off. The constructor replaces this default, so callers
     * must pass a non-null string.
     */
    private String keyword = "";

    public ListAdapter_KhdrooDetail(Context context, List<KhdrooItem> ItemList, String keyword) {
        this.context = context;
        this.ItemList = ItemList;
        this.data = new DataBaseHelper(context);
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return (ItemList == null) ? 0 : ItemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.khodroo_row, null);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The match is case-sensitive and only the first one is coloured. For example, name
        // "abcde" with keyword "cd" gives first 2 and last 4, so the span covers "cd".
        if (keyword.equals("")) {
            viewHolder.content.setText(ItemList.get(position).getName());
        } else {
            Spannable sb = new SpannableString(ItemList.get(position).getName());
            int first = ItemList.get(position).getName().indexOf(keyword);
            int last = first + keyword.length();
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(sb);
        }
        // fontSize was fixed when the holder was created, so a changed preference only reaches
        // holders created after the change.
        viewHolder.content.setTextSize(viewHolder.fontSize);
        Log.d("Ara Vahdat", "check raay is: " + ItemList.get(position).getYer96());

        if (position % 2 == 0) {
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        } else {
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        }
        // Only the last row gets bottom padding. The others are reset to zero, because a holder
        // that was once last may be reused for another row.
        if (position == getItemCount() - 1) {
            viewHolder.lastItem.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.item_padding_bottom));
        } else {
            viewHolder.lastItem.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sends the text through a plain-text ACTION_SEND with a fixed subject, and lets the user pick
     * the target app from a chooser.
     */
    private void ShareLaws(String content) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");

        String link = "دیده بان هشتم";

        i.putExtra(android.content.Intent.EXTRA_SUBJECT, link);

        i.putExtra(android.content.Intent.EXTRA_TEXT, content);

        context.startActivity(Intent.createChooser(i, "اشتراک گذاری از طریق"));

    }

    /**
     * Looks up the views of the khodroo_row layout once per holder and keeps the font size for
     * later binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dir, vote, content;
        private LinearLayout lastItem, kb;
        private ImageView share, copy, note, favorite;
        private int fontSize;

        ViewHolder(View v) {
            super(v);
            dir = (TextView) v.findViewById(R.id.date);
            vote = (TextView) v.findViewById(R.id.vote);
            content = (TextView) v.findViewById(R.id.law);
            share = (ImageView) v.findViewById(R.id.share);
            copy = (ImageView) v.findViewById(R.id.copy);
            note = (ImageView) v.findViewById(R.id.note);
            favorite = (ImageView) v.findViewById(R.id.favorite);
            lastItem = (LinearLayout) v.findViewById(R.id.item);
            kb = (LinearLayout) v.findViewById(R.id.kb);

            fontSize = getFontSize();
        }
    }

    /**
     * Reads font_size from the app's private preferences file, or 16 when nothing is stored.
     * setTextSize treats the value as sp.
     */
    private int getFontSize() {
        SharedPreferences font_prefs = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return font_prefs.getInt("font_size", 16);
    }

}
