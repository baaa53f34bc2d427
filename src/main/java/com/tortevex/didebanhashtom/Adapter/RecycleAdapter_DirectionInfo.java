/*
 * Renders the steps of a route from the googledirection Step list, one row per step. Each row
 * shows the step's HTML instruction in a WebView, wrapped in a right-aligned, right-to-left styled
 * page, and the step's maneuver text in a TextView. The list is kept by reference, and a null list
 * gives no rows.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.googledirection.model.Step;
import com.tortevex.didebanhashtom.R;

import java.util.List;

public class RecycleAdapter_DirectionInfo extends RecyclerView.Adapter<RecycleAdapter_DirectionInfo.ViewHolder> {
    private String keyword;
    private Context context;
    private List<Step> ItemList;


    /**
     * Keeps the caller's list of steps by reference.
     */
    public RecycleAdapter_DirectionInfo(Context context, List<Step> steps) {
        this.ItemList = steps;
    }

    @Override
    public int getItemCount() {
        if (ItemList == null)
            return 0;
        return ItemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_directioninfo, null);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        ItemList.get(position).getHtmlInstruction();
        ItemList.get(position).getDistance().getText();
        ItemList.get(position).getManeuver();
        // The instruction HTML is inserted unescaped into a small right-to-left page.
        String body = "<html><style>" + ".righttop{ font-size: 16px; text-align:right;direction: rtl; margin-right:5px; margin-left:5px;}"+
                "</style><div class = righttop>" + ItemList.get(position).getHtmlInstruction() +
                "</div></html>";

        // With a null base URL there is nothing to resolve relative links or images in the
        // instruction against. The charset in the MIME type lets non-ASCII text render correctly.
        holder.content.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", null, null);
        holder.jahat.setText(ItemList.get(position).getManeuver());
    }




    /**
     * Looks up the WebView and the maneuver TextView once per inflated row, so later binds reuse
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView jahat;
        private WebView content;
        private ImageView imagemaneuver;
        private TextView dir;
        private TextView ditans;
        private ImageView note;
        private ImageView favorite;
        private ImageView copy;
        private ImageView share;
        private int fontSize;
        private LinearLayout kb;
        private LinearLayout lastItem;




        ViewHolder(View v) {
            super(v);
            content = (WebView) v.findViewById(R.id.listmabhas);
            jahat = (TextView) v.findViewById(R.id.jahat);

        }
    }

    /**
     * Opens a system chooser to share the given plain text, with a fixed subject line.
     */
    private void ShareLaws(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری از طریق"));
    }

    /**
     * Reads the font_size value from the app's private preferences file and returns 16 when none
     * has been saved.
     */
    private int getFontSize() {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return sharedPref.getInt("font_size", 16);
    }

}
