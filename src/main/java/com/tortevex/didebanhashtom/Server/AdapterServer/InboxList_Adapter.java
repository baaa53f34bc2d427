/*
 * Lists MyInbox messages as rows of title and date, styled by whether each message has been seen.
 * onBindViewHolder gives unread rows a bold font loaded from assets at size 14, and all other rows
 * the default typeface at the size stored in preferences. setItem swaps the backing list and
 * redraws every row. Rows are inflated from custom_inbox, and ViewHolder looks up only the title
 * and date views.
 */
package com.tortevex.didebanhashtom.Server.AdapterServer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Model.MyInbox;
import com.tortevex.didebanhashtom.R;

import java.util.ArrayList;

public class InboxList_Adapter extends RecyclerView.Adapter<InboxList_Adapter.ViewHolder> {

    private Context context;
    private ArrayList<MyInbox> item;
    private String keyword;



    public InboxList_Adapter(Context context, ArrayList<MyInbox> item, String keyword) {
        this.context = context;
        this.item = item;
        this.keyword= keyword;
    }

    /**
     * Only the reference is replaced, not copied; notifyDataSetChanged rebinds all visible rows
     * because no per-item change is reported.
     */
    public void setItem(ArrayList<MyInbox> item){
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's own layout params are dropped, so it gets the layout
        // manager's default params when it is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_inbox,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        MyInbox message = item.get(position);
        // unread messages are shown in bold
        if (message.getSeen() == 0){
            // A new Typeface is created from the asset on every bind of an unread row.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "iransans_bold.ttf");
            holder.title.setTypeface(font);
            holder.date.setTypeface(font);
            holder.title.setTextSize(14);
            holder.date.setTextSize(14);
        } else {
            // a recycled row may still carry the unread style
            holder.title.setTypeface(Typeface.DEFAULT);
            holder.date.setTypeface(Typeface.DEFAULT);
            // Example: with no font_size stored, a read row shows size 16, against 14 for an
            // unread one.
            holder.title.setTextSize(getFontSize());
            holder.date.setTextSize(getFontSize());
        }

        holder.title.setText(message.getTitle());
        holder.date.setText(message.getDate());



        // keyword must not be null, since equals is called on it on every bind.
        if(keyword.equals("")) {

        }else{

        }
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    private int getFontSize(){
        // Reads the private preference file on each call; setTextSize treats the result as sp, and
        // 16 is used when font_size was never stored.
        return context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE).getInt("font_size",16);
    }



    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView date;
        private LinearLayout kb;
        private WebView content;

        /**
         * Only title and date are looked up, so custom_inbox must contain titleinbox and dateinbox
         * or binding fails on a null view.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.titleinbox);
            date = (TextView) itemView.findViewById(R.id.dateinbox);

        }
    }


    /**
     * Shows a delete confirmation dialog with confirm and cancel buttons; neither handler does
     * anything, so either button just closes the dialog.
     */
    private void DeleteAlert(final int id){
        new AlertDialog.Builder(context)
                .setTitle("حذف")
                .setMessage("آیا مطمئن هستید؟\nدر صورت حذف کردن تمام اطلاعات این مورد پاک خواهد شد.")
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }


}
