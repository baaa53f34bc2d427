/*
 * Shows AraVahdatItem records as cards with content, date and vote, plus copy, share, favorite and
 * note actions on each row. With a non-empty search keyword, the first occurrence of it in the
 * content is coloured. Favorite state lives in a local DataBaseHelper table: when spref holds a
 * SESSION, toggling also needs app.isConnected and enqueues an ADD or DELETE request through
 * AppController.getApi before changing the local table, while without a session only the local
 * table changes. Notes open in NoteActivity through startActivityForResult, with the row position
 * as the request code, so the host Activity receives the result.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.AraVahdatItem;
import com.tortevex.didebanhashtom.NoteActivity;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyFavAra;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class ListAdapter_AraVahdatDetail extends RecyclerView.Adapter<ListAdapter_AraVahdatDetail.ViewHolder> {
    private Context context;
    /**
     * May be null, in which case the adapter shows no rows.
     */
    private List<AraVahdatItem> ItemList;
    /**
     * Queried on every bind and click to read and change favorite state for each item id.
     */
    private DataBaseHelper data;
    /**
     * Must be non-null because onBindViewHolder calls keyword.equals; an empty string turns
     * highlighting off.
     */
    private String keyword;

    public ListAdapter_AraVahdatDetail(Context context, List<AraVahdatItem> itemList,String keyword) {
        this.context = context;
        ItemList = itemList;
        data = new DataBaseHelper(context);
        this.keyword=keyword;

    }


    @Override
    public int getItemCount() {
        return ItemList == null ? 0 : ItemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aravahdat_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        if (keyword.equals("")) {
            viewHolder.content.setText(ItemList.get(position).getContent());
        } else {
            Spannable textSpannable = new SpannableString(ItemList.get(position).getContent());
            // Only the first match is highlighted; if the keyword is missing as written, indexOf
            // returns -1 and the text stays plain.
            int startIndex = (ItemList.get(position).getContent().indexOf(keyword));
            // Example: content "tax law and tax rate" with keyword "tax" gives startIndex 0 and
            // endIndex 3, so only the first "tax" gets the Search_Item colour.
            int endIndex = startIndex + keyword.length();
            if (startIndex != -1)
            textSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(textSpannable);
        }

        // fontSize was read once when this holder was created, not on each bind.
        viewHolder.content.setTextSize(viewHolder.fontSize);
        viewHolder.dir.setText("تاریخ: ".concat(ItemList.get(position).getDate()));
        // The item's title is what appears after the vote label.
        viewHolder.vote.setText("رای: ".concat(String.valueOf(ItemList.get(position).getTitle())));

        Log.d("Ara Vahdat","check raay is: "+ItemList.get(position).getTitle());

        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is title, date and content joined by newlines, the same text the
                // share button sends.
                ClipData clip = ClipData.newPlainText("md8", ItemList.get(position).getTitle() + "\n" + ItemList.get(position).getDate() + "\n" + ItemList.get(position).getContent());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "متن مورد نظر کپی شد.", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareLaws(ItemList.get(position).getTitle() + "\n" + ItemList.get(position).getDate() + "\n" + ItemList.get(position).getContent());
            }
        });


        // The icon follows the local database, queried again on every bind, so recycled holders
        // show the right state.
        if (!data.IsFavoriteAraVahdat(ItemList.get(position).getId())) {
            viewHolder.favorite.setImageResource(R.drawable.favorite1);
        } else
            viewHolder.favorite.setImageResource(R.drawable.favorite3);

        viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // State is read from the database at click time rather than from the icon, so the
                // toggle follows what is stored.
                if (data.IsFavoriteAraVahdat(ItemList.get(position).getId())) {
                    Online(ItemList.get(position).getId(), viewHolder);

                } else {
                    OnlineADD(position, viewHolder);

                }
            }
        });


        // A null or empty note shows the plain icon; any other text shows the filled one.
        if (ItemList.get(position).getNote() == null || ItemList.get(position).getNote().equals("")) {
            viewHolder.note.setImageResource(R.drawable.note);
        } else
            viewHolder.note.setImageResource(R.drawable.note3);


        // Open the note editor for this item; the position is the request code
        viewHolder.note.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, NoteActivity.class);
                // state 2 and the item id tell NoteActivity which record to edit; the cast below
                // requires the adapter to be built with an Activity context, or a
                // ClassCastException is thrown.
                intent.putExtra("state", 2);
                intent.putExtra("id", ItemList.get(position).getId());
                ((Activity) context).startActivityForResult(intent, position);
            }

        });

        if (position % 2 == 0) {
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        } else
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));


        // Only the last row gets the item_padding_bottom space; other rows reset to 0 because
        // holders are recycled and would otherwise keep that padding.
        if (position == getItemCount() - 1) {
            viewHolder.lastItem.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.item_padding_bottom));
        } else
            viewHolder.lastItem.setPadding(0, 0, 0, 0);

    }

    private void ShareLaws(String text) {
        // Sends plain text with a fixed subject through a chooser, so the user picks the target
        // app.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "اشتراک گذاری از طریق"));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dir;
        private TextView vote;
        private TextView content;
        private ImageView share, copy, note, favorite;
        private LinearLayout lastItem;
        private LinearLayout kb;


        /**
         * Cached per holder from preferences, with 16 when none is saved.
         */
        private int fontSize;

        ViewHolder(View itemView) {
            super(itemView);

            dir = itemView.findViewById(R.id.date);
            vote = itemView.findViewById(R.id.vote);
            content = itemView.findViewById(R.id.law);
            share = itemView.findViewById(R.id.share);
            copy = itemView.findViewById(R.id.copy);
            note = itemView.findViewById(R.id.note);
            favorite = itemView.findViewById(R.id.favorite);
            lastItem = itemView.findViewById(R.id.item);
            kb = itemView.findViewById(R.id.kb);
            // getFontSize uses the adapter's context, which the constructor sets before any holder
            // exists.
            fontSize = getFontSize();
        }
    }

    private int getFontSize() {
        SharedPreferences setting = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return setting.getInt("font_size", 16);
    }

    /**
     * Three cases: with a session and a connection, the server request is enqueued and the item is
     * inserted locally; with a session but no connection, nothing is stored and app.t is called;
     * with no session, only the local insert happens.
     */
    private void OnlineADD(int position, ViewHolder holder) {


        if (!"".equals(spref.get().getString("SESSION", "")))
        {
            if (app.isConnected())
            {
                AddFav(position);
                // The local insert runs right after enqueueing, without waiting for the server
                // reply.
                data.InsertFavoriteAraVahdat(ItemList.get(position));
                holder.favorite.setImageResource(R.drawable.favorite3);
            }
            else
                app.t("اینرنت شما قطع میباشد و امکان اضافه کردن ندارید", app.ToastType.ERROR);
        }
        else {
            data.InsertFavoriteAraVahdat(ItemList.get(position));
            holder.favorite.setImageResource(R.drawable.favorite3);
        }
    }

    private void AddFav(int position)
    {
        // A null note is sent as the text "NULL"; id, title and header id are turned into strings
        // for the map.
        String NOTE = (ItemList.get(position).getNote()) == null ? "NULL" : ItemList.get(position).getNote();
        String ID = String.valueOf(ItemList.get(position).getId());
        String TITLE = String.valueOf(ItemList.get(position).getTitle());
        String HEADERID = String.valueOf(ItemList.get(position).getHeaderId());

        // The map carries the session, user id, a fixed ROUTE, ACTION "ADD" and the item's
        // content, title, date, note, id and header id.
        HashMap<String, String> map = new HashMap<>();
        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "AraVahdatFavoriteItem");
        map.put("ACTION", "ADD");
        map.put("CONTENT", ItemList.get(position).getContent());
        map.put("TITLE", TITLE);
        map.put("DATE", ItemList.get(position).getDate());
        map.put("NOTE", NOTE);
        map.put("ID", ID);
        map.put("HEADERID", HEADERID);

        // The call runs asynchronously; both callbacks only call app.l, so the response body is
        // never read and a failure does not undo the local insert.
        AppController.getApi().getAddFav(map).enqueue(new Callback<RetMyFavAra>()
        {
            @Override
            public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response)
            {
                app.l("Sucsstester");
            }

            @Override
            public void onFailure(Call<RetMyFavAra> call, Throwable t)
            {
                app.l("failtester");
            }
        });
    }

    /** The item with this id is deleted locally and, with a session, on the server. */
    private void Online(int id, ViewHolder holder) {
        // Mirrors OnlineADD: a session needs a connection before the server delete and local
        // delete, and without a session only the local row is removed.
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {
                DeleteFav(id);
                data.DeleteFavoriteAraVahdat(id);
                holder.favorite.setImageResource(R.drawable.favorite1);
            } else
                app.t("اینرنت شما قطع میباشد و امکان حذف کردن ندارید", app.ToastType.ERROR);
        } else {
            data.DeleteFavoriteAraVahdat(id);
            holder.favorite.setImageResource(R.drawable.favorite1);
        }
    }

    private void DeleteFav(int id)
    {
        // A delete sends only session, user id, route, ACTION "DELETE" and the id; no item content
        // is needed.
        HashMap<String, String> map = new HashMap<>();
        String ID = String.valueOf(id);

        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "AraVahdatFavoriteItem");
        map.put("ACTION", "DELETE");
        map.put("ID", ID);

        app.l(map+"dev");

        // The response is typed as String and ignored; the local delete has already happened by
        // the time either callback runs.
        AppController.getApi().getDelete(map).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                app.l("Sucsstester");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                app.l("failtester");
            }
        });

    }

}
