/*
 * Lists the user's own MyLaw entries in a RecyclerView, each with a title, expandable content with
 * the first keyword match coloured, and edit and delete buttons. When the list is null or empty,
 * getItemCount puts a single placeholder MyLaw with id -1 into it, and edit and delete ignore that
 * row. Edit opens AddOrEditMy for a result with request code 118. Delete asks for confirmation,
 * then follows the same session and connectivity rules as the favourite toggles elsewhere: a
 * queued server request plus local database removal, or local removal alone when no SESSION is
 * stored.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.tortevex.didebanhashtom.AddOrEditMy;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyLaw;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class MyLawList_Adapter extends RecyclerView.Adapter<MyLawList_Adapter.ViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then replaces it with a new list holding the placeholder row.
     */
    private ArrayList<MyLaw> item;
    /**
     * Must not be null, because every bind calls keyword.equals; an empty string turns
     * highlighting off.
     */
    private String keyword;

    public MyLawList_Adapter(Context context, ArrayList<MyLaw> item, String keyword) {
        this.context = context;
        this.item = item;
        this.keyword = keyword;

    }

    /**
     * Replaces the list and redraws every row. A null or empty list gains the placeholder on the
     * next count, and an empty list gets it added in place.
     */
    public void setItem(ArrayList<MyLaw> item) {
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public MyLawList_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.custom_mylist, null);

        return new MyLawList_Adapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {


        // Only the content is highlighted; the title is always plain.
        viewHolder.title.setText(item.get(position).getTitle());

        if (keyword.equals("")) {
            viewHolder.content.setText(item.get(position).getContent());
        } else {
            // With a non-empty keyword, getContent must not return null or this line throws.
            if (item.get(position).getContent().contains(keyword)) {
                Spannable WordtoSpan = new SpannableString(item.get(position).getContent());
                // For example, content "abcdef" with keyword "de" gives index 3 and index2 5, so
                // the span colours "de".
                int index = item.get(position).getContent().indexOf(keyword);
                int index2 = index + keyword.length();
                WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), index, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.content.setText(WordtoSpan);
            } else {
                viewHolder.content.setText(item.get(position).getContent());
            }
        }


        viewHolder.edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the action targets the current row
                // even after earlier rows were removed. The position can be NO_POSITION
                // during layout changes; the tap is then ignored.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && item.get(viewHolder.getAdapterPosition()).getId() != -1) {

                    // state 1 with the row id as extras; the request code is always 118.
                    Intent intent = new Intent(context, AddOrEditMy.class);
                    intent.putExtra("state", 1);
                    intent.putExtra("id", item.get(viewHolder.getAdapterPosition()).getId());
                    ((Activity) context).startActivityForResult(intent, 118);
                }
            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same NO_POSITION and placeholder checks as edit, so the id -1 row can never
                // be deleted.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && item.get(viewHolder.getAdapterPosition()).getId() != -1) {

                    // The position is captured when the button is tapped and used again when the
                    // dialog is confirmed.
                    DeleteAlert(viewHolder.getAdapterPosition());
                }
            }
        });


        if (position % 2 == 0) {
            viewHolder.kb.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.law_item2));

        } else {
            viewHolder.kb.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.law_item2));

        }

    }


    // class view holder
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ExpandableTextView content;
        private ImageView edite, delete;
        private LinearLayout kb;

        ViewHolder(View itemView) {
            super(itemView);


            title = (TextView) itemView.findViewById(R.id.title);

            // ExpandableTextView comes from an external library. The font size is applied to its
            // inner TextView with id expandable_text, read once per holder and taken as sp.
            content = (ExpandableTextView) itemView
                    .findViewById(R.id.expand_text_view);
            TextView tv = (TextView) content.findViewById(R.id.expandable_text);
            tv.setTextSize(getFontSize());


            edite = (ImageView) itemView.findViewById(R.id.edite);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            kb = (LinearLayout) itemView.findViewById(R.id.kb);

        }
    }

    @Override
    public int getItemCount() {
        // This count method also mutates the list: it adds the placeholder with id -1, so
        // onBindViewHolder finds a real element at position 0. The count is then 1.
        if (item == null) {
            item = new ArrayList<>();
            item.add(new MyLaw(-1, "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0645\u0646", "\u062f\u0631 \u0627\u064a\u0646 \u0628\u062e\u0634 \u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0642\u0648\u0627\u0646\u064a\u0646 \u062c\u062f\u064a\u062f\u064a \u0643\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u064a \u0646\u0634\u062f\u0647 \u064a\u0627 \u062f\u0631 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u064a \u0628\u0627\u0634\u062f \u0631\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u0634\u062e\u0635\u064a \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u064a\u064a\u062f."));
            return 1;
        } else if (item.size() == 0) {

            // The list object that was passed in gains the placeholder too, since it is the same
            // reference.
            item.add(new MyLaw(-1, "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0645\u0646", "\u062f\u0631 \u0627\u064a\u0646 \u0628\u062e\u0634 \u0645\u064a \u062a\u0648\u0627\u0646\u064a\u062f \u0642\u0648\u0627\u0646\u064a\u0646 \u062c\u062f\u064a\u062f\u064a \u0643\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u064a \u0646\u0634\u062f\u0647 \u064a\u0627 \u062f\u0631 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u064a \u0628\u0627\u0634\u062f \u0631\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u0634\u062e\u0635\u064a \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u064a\u064a\u062f."));
            return 1;

        } else

            return item.size();
    }

    /**
     * Reads "font_size" from the app-private preferences file, defaulting to 16.
     */
    private int getFontSize() {
        SharedPreferences preferences = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return preferences.getInt("font_size", 16);
    }

    private void DeleteAlert(final int position) {
        new AlertDialog.Builder(context)
                .setTitle("حذف")
                .setMessage("آیا مطمئن هستید؟\n" +
                        "در صورت حذف کردن تمام اطلاعات این مورد پاک خواهد شد.")
                .setPositiveButton("\u062a\u0627\u06cc\u06cc\u062f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Online(item.get(position).getId(), position);


                    }
                })
                .setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();


    }

    private void Online(int id, int position) {
        // With a session and no connectivity, a NORMAL toast is shown and nothing is removed,
        // locally or on the server.
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {

                Delete(id);
                DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
                dataBaseHelper.DeleteMyLaw(id);
                // Removing by index and redrawing everything rebinds all rows. If this was the
                // last entry, the next count adds the placeholder back.
                item.remove(position);
                notifyDataSetChanged();

            } else {
                app.t("اینرنت شما قطع میباشد و امکان حذف ندارید", app.ToastType.NORMAL);

            }
        } else {

            // With no session, only the local row and list entry go; no request is sent.
            DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
            dataBaseHelper.DeleteMyLaw(id);
            item.remove(position);
            notifyDataSetChanged();

        }
    }

    /**
     * The server identifies a law by MYLAW_ID under route MYLAW. A failed request is told, and
     * the local copy is already gone by then.
     */
    private void Delete(int id) {
        //متد ارسال به سرور
        HashMap<String, String> map = new HashMap<>();
        String ID = String.valueOf(id);
        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "MYLAW");
        map.put("ACTION", "DELETE");
        map.put("MYLAW_ID", ID);

        AppController.getApi()
                .getDelete(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The body can be null for an error reply. Both String.valueOf and
                        // concatenation then log the text "null".
                        app.l(String.valueOf(response.body()) + "kian");
                        app.l(response.body() + "omid");


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Only a toast is shown; the row has already been removed locally and from
                        // the list.
                        app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
                    }
                });

    }

}
