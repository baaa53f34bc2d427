/*
 * Shows a list of Item rows, each with its dir text and its title, and colours the first match of
 * the search keyword in the title. Each row has copy, share, favorite and note buttons. The
 * favorite button reads and writes favorites through DataBaseHelper. When a SESSION string is
 * stored, a favorite change also needs a connection and is sent to the server through
 * AppController's API in the background; with no session, only the local table changes. The note
 * button opens NoteActivity for a result, so the adapter must be built with an Activity context.
 * Each view holder reads the text size from shared preferences once, when it is created.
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
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.Item;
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

public class ListAdapter_ConvanscionDetail extends RecyclerView.Adapter<ListAdapter_ConvanscionDetail.ViewHolder> {
    /**
     * Must be an Activity, because the note click casts it to start NoteActivity for a result. It
     * is also used for resources, the clipboard and preferences.
     */
    private Context context;
    private List<Item> ItemList;
    private DataBaseHelper data;
    /**
     * An empty keyword turns highlighting off. The constructor replaces this default, so callers
     * must pass a non-null string for the equals check in onBindViewHolder.
     */
    private String keyword = "";

    public ListAdapter_ConvanscionDetail(Context context, List<Item> ItemList, String keyword) {
        this.context = context;
        // The caller's list is stored as it is, not copied, so the adapter shows whatever that
        // list holds when rows are bound.
        this.ItemList = ItemList;
        this.data = new DataBaseHelper(context);
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (ItemList == null) ? 0 : ItemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.aravahdat_row, null);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The dir text goes into the view with id date.
        viewHolder.dir.setText(ItemList.get(position).getDir());
        // An empty keyword shows the plain title. Otherwise only the first match in the title is
        // coloured. For example, title "abcde" with keyword "cd" gives first 2 and last 4, so the
        // span covers "cd". A title that holds the keyword in another letter case stays plain.
        if (keyword.equals("")) {
            viewHolder.content.setText(ItemList.get(position).getTitle());
        } else {
            Spannable sb = new SpannableString(ItemList.get(position).getTitle());
            int first = ItemList.get(position).getTitle().indexOf(keyword);
            int last = first + keyword.length();
            if (first != -1)
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(sb);
        }
        // fontSize was fixed when the holder was created, so a changed preference only reaches
        // holders created after the change.
        viewHolder.content.setTextSize(viewHolder.fontSize);

        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is dir, a newline, then title, the same string that the share
                // button sends.
                ClipData clip = ClipData.newPlainText("md8", ItemList.get(position).getDir() + "\n" + ItemList.get(position).getTitle());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "متن مورد نظر کپی شد.", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(ItemList.get(position).getDir() + "\n" + ItemList.get(position).getTitle());
            }
        });

        // The icon is set from the database on every bind, because recycled holders still show the
        // icon from their previous row.
        if (!data.IsFavoriteConvanscion(ItemList.get(position).getId()))
            viewHolder.favorite.setImageResource(R.drawable.favorite1);
        else {
            viewHolder.favorite.setImageResource(R.drawable.favorite3);
        }
        viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At click time the database is read again, not the icon, so the action always
                // matches the stored state.
                if (data.IsFavoriteConvanscion(ItemList.get(position).getId())) {
                    Online(ItemList.get(position).getId(), viewHolder);
                } else
                    OnlineADD(position, viewHolder);


            }
        });

        // A null note and an empty note both show the plain note icon.
        if (ItemList.get(position).getNote() != null && !ItemList.get(position).getNote().equals("")) {
            viewHolder.note.setImageResource(R.drawable.note3);
        } else {
            viewHolder.note.setImageResource(R.drawable.note);
        }

        viewHolder.note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoteActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("id", ItemList.get(position).getId());
                ((Activity) context).startActivityForResult(intent, position);
            }
        });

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
     * Looks up the row's views once per holder. The vote view is hidden, because this list shows
     * no vote.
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
            vote.setVisibility(View.GONE);
            content = (TextView) v.findViewById(R.id.law);
            share = (ImageView) v.findViewById(R.id.share);
            copy = (ImageView) v.findViewById(R.id.copy);
            note = (ImageView) v.findViewById(R.id.note);
            favorite = (ImageView) v.findViewById(R.id.favorite);
            lastItem = (LinearLayout) v.findViewById(R.id.item);
            kb = (LinearLayout) v.findViewById(R.id.kb);

            // Calls the adapter's getFontSize. setTextSize treats the value as sp, and the default
            // is 16 when nothing is stored.
            fontSize = getFontSize();
        }
    }

    private int getFontSize() {
        SharedPreferences font_prefs = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return font_prefs.getInt("font_size", 16);
    }


    /**
     * With a session, the favorite is added only when connected: it is stored locally, sent to the
     * server, and the icon is filled. When offline, nothing changes and an error toast is shown.
     * With no session, the favorite is stored locally only.
     */
    private void OnlineADD(int position, ViewHolder viewHolder) {
        if (!spref.get().getString("SESSION", "").equals("")) {
            if (app.isConnected()) {

                // The local insert and the icon change happen at once, without waiting for the
                // server reply, so a failed request leaves the local favorite in place.
                data.InsertFavoriteConvanscion(ItemList.get(position));
                AddFav(position);
                viewHolder.favorite.setImageResource(R.drawable.favorite3);

            } else {

                app.t("اینرنت شما قطع میباشد و امکان اضافه کردن ندارید", app.ToastType.ERROR);

            }
        } else {

            data.InsertFavoriteConvanscion(ItemList.get(position));
            viewHolder.favorite.setImageResource(R.drawable.favorite3);

        }

    }

    private void AddFav(int position) {

        // A null note is sent as the text NULL, while an empty note is sent as an empty string.
        String note = "NULL";

        if (ItemList.get(position).getNote() != null) {
            note = ItemList.get(position).getNote();
        }

        String id = String.valueOf(ItemList.get(position).getId());
        String title = String.valueOf(ItemList.get(position).getTitle());
        String parent_id = String.valueOf(ItemList.get(position).getParentId());

        // The map's keys form the request body. ROUTE and ACTION select the server operation, and
        // CONTENT carries the raw title.
        HashMap map = new HashMap();
        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "ConvanscionFavoriteItem");
        map.put("ACTION", "ADD");
        map.put("CONTENT", ItemList.get(position).getTitle());
        map.put("DIR", (ItemList.get(position).getDir()));
        map.put("NOTE", (note));
        map.put("ID", (id));
        map.put("HEADERID", (parent_id));

        // the session token is left out of the log
        HashMap logMap = new HashMap(map);
        logMap.remove("SESSION");
        app.l(logMap + "navid");

        // enqueue runs the request off the main thread. Both callbacks only call app.l, so the
        // response body is never read.
        Call<RetMyFavAra> call = AppController.getApi().getAddFav(map);
        call.enqueue(new Callback<RetMyFavAra>() {
            @Override
            public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response) {
                app.l("Sucsslaleh");
            }

            @Override
            public void onFailure(Call<RetMyFavAra> call, Throwable t) {
                app.l("faillaleh");

            }
        });
    }


    /** The item with this id is deleted locally and, with a session, on the server. */
    private void Online(int id, ViewHolder viewHolder) {
        // Works like OnlineADD but removes the favorite: with a session it needs a connection, and
        // with no session it deletes locally only.
        if (!spref.get().getString("SESSION", "").equals("")) {
            if (app.isConnected()) {

                // The server delete is queued first, then the local row is removed and the icon
                // emptied, without waiting for the reply.
                DeleteFav(id);
                data.DeleteFavoriteConvanscion(id);
                viewHolder.favorite.setImageResource(R.drawable.favorite1);
            } else {

                app.t("اینرنت شما قطع میباشد و امکان حذف کردن ندارید", app.ToastType.ERROR);


            }
        } else {

            data.DeleteFavoriteConvanscion(id);
            viewHolder.favorite.setImageResource(R.drawable.favorite1);
        }

    }

    /**
     * The delete request carries only the session, the user and the item id, and its response is
     * read as a plain String.
     */
    private void DeleteFav(int itemId) {
        HashMap map = new HashMap();
        String id = String.valueOf(itemId);
        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "ConvanscionFavoriteItem");
        map.put("ACTION", "DELETE");
        map.put("ID", (id));

        // the session token is left out of the log
        HashMap logMap = new HashMap(map);
        logMap.remove("SESSION");
        app.l(logMap + "navid");

        Call<String> call = AppController.getApi().getDelete(map);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                app.l("Sucsslaleh");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                app.l("faillaleh");

            }
        });
    }
}
