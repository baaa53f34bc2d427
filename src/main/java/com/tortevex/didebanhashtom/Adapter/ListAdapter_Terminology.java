/*
 * Binds a list of Item rows to a RecyclerView, showing each title with the first match of the
 * search keyword coloured, its dir text below it, and copy, share, favourite and note controls.
 * Favourite state lives in the local DataBaseHelper and is read again on every bind and every tap.
 * When a non-empty SESSION value is stored, a toggle needs app.isConnected, queues a
 * TERMINOLOGYFAVORITE request through AppController's API and then updates the local table and
 * icon. With no session, only the local table and icon change. The note icon opens NoteActivity
 * for a result, with the row position as the request code.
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
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class ListAdapter_Terminology extends RecyclerView.Adapter<ListAdapter_Terminology.ViewHolder> {


    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private ArrayList<Item> itemsData;
    private Context context;
    /**
     * One helper for the adapter's lifetime, shared by the bind-time favourite check and both
     * toggle paths.
     */
    private DataBaseHelper data;
    /**
     * Must not be null, because every bind calls keyword.equals; an empty string turns
     * highlighting off.
     */
    private String keyword;

    public ListAdapter_Terminology(Context context, ArrayList<Item> itemsData, String keyword) {
        this.itemsData = itemsData;
        this.context = context;
        data = new DataBaseHelper(context);
        this.keyword = keyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the row root's XML layout_ parameters are not
        // applied.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.aravahdat_row, null);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        if (keyword.equals("")) {
            viewHolder.content.setText(itemsData.get(position).getTitle());
        } else {
            // Only the first occurrence is coloured, and the match is case-sensitive because it
            // uses contains and indexOf.
            if (itemsData.get(position).getTitle().contains(keyword)) {


                Spannable WordtoSpan = new SpannableString(itemsData.get(position).getTitle());
                // For example, with title "abcde" and keyword "cd", index is 2 and index2 is 4, so
                // the span covers characters 2 and 3. EXCLUSIVE_EXCLUSIVE keeps text later
                // inserted at either edge uncoloured.
                int index = itemsData.get(position).getTitle().indexOf(keyword);
                int index2 = index + keyword.length();
                WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), index, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.content.setText(WordtoSpan);
            } else {
                viewHolder.content.setText(itemsData.get(position).getTitle());
            }

        }
        // The int overload is taken as sp. The value was read when the holder was built, so a
        // changed preference reaches only newly created holders.
        viewHolder.content.setTextSize(viewHolder.fontSize);
        viewHolder.word.setText(itemsData.get(position).getDir());


        //////برای کپی کردن یک دستور//////////////////////
        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip holds the dir line, a newline and then the title, under the label
                // "md8". The share button sends the same text.
                ClipboardManager clipboard = (ClipboardManager) context.
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("md8",
                        itemsData.get(position).getDir() + "\n" + itemsData.get(position).getTitle());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "متن مورد نظر کپی شد.", Toast.LENGTH_SHORT).show();
            }
        });

        //////////////شیر کردن یک دستور/////////////////////
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(itemsData.get(position).getDir() + "\n" + itemsData.get(position).getTitle());
            }
        });


        // favorite1 marks a row that is not a favourite and favorite3 one that is. The icon is set
        // on every bind because recycled holders keep the previous row's image.
        if (!data.IsFavoriteTerminology(itemsData.get(position).getId())) {
            viewHolder.like.setImageResource(R.drawable.favorite1);
        } else {
            viewHolder.like.setImageResource(R.drawable.favorite3);
        }

        viewHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The choice is made from the database at tap time, not from the icon, so a stale
                // icon cannot invert the action.
                if (data.IsFavoriteTerminology(itemsData.get(position).getId())) {

                    // Removal needs only the id, while adding needs the position so the whole Item
                    // can be stored and sent.
                    Online(itemsData.get(position).getId(), viewHolder);


                } else {
                    OnlineADD(position, viewHolder);

                }
            }
        });

        // A null note, an empty one and the literal text "null" all count as no note and get the
        // plain icon.
        if (itemsData.get(position).getNote() == null) {
            viewHolder.note.setImageResource(R.drawable.note);

        } else {

            if (itemsData.get(position).getNote().equals("") || itemsData.get(position).getNote().equals("null")) {
                viewHolder.note.setImageResource(R.drawable.note);
                Log.d("list adapter ter", "note is empty");

            } else {
                viewHolder.note.setImageResource(R.drawable.note3);
                Log.d("list adapter ter", "have note");
            }
        }

        // Rows with id -1 get no note listener, so tapping their note icon does nothing; a
        // recycled holder's listener from an earlier bind is dropped.
        if (itemsData.get(position).getId() != -1) {

            viewHolder.note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // state 4 and the row id go as extras. The request code equals the row
                    // position and comes back to the host Activity's onActivityResult. The cast
                    // needs the adapter's context to be an Activity.
                    Intent intent = new Intent(context, NoteActivity.class);
                    intent.putExtra("state", 4);
                    intent.putExtra("id", itemsData.get(position).getId());

                    ((Activity) context).startActivityForResult(intent, position);
                }
            });

        } else {
            viewHolder.note.setOnClickListener(null);
        }


        if (position % 2 == 0) {
            viewHolder.kb.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.law_item2));

        } else {
            viewHolder.kb.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.law_item2));

        }


        // Only the last row gets extra bottom padding. The else branch clears it because a holder
        // that was last may be reused for another row.
        if (position == getItemCount() - 1) {
            viewHolder.lastItem.setPadding(0, 0, 0, context.getResources()
                    .getDimensionPixelOffset(R.dimen.item_padding_bottom));
        } else {
            viewHolder.lastItem.setPadding(0, 0, 0, 0);
        }
    }

    // class view holder
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * fontSize is read once in the constructor. vote is hidden on creation and never shown.
         */
        TextView content;
        private TextView word, vote;
        ImageView copy, share, like, note;
        LinearLayout kb, lastItem;
        private int fontSize;

        ViewHolder(View itemView) {
            super(itemView);

            word = (TextView) itemView.findViewById(R.id.date);
            vote = (TextView) itemView.findViewById(R.id.vote);
            vote.setVisibility(View.GONE);
            content = (TextView) itemView.findViewById(R.id.law);
            share = (ImageView) itemView.findViewById(R.id.share);
            copy = (ImageView) itemView.findViewById(R.id.copy);
            note = (ImageView) itemView.findViewById(R.id.note);
            like = (ImageView) itemView.findViewById(R.id.favorite);
            lastItem = (LinearLayout) itemView.findViewById(R.id.item);
            kb = (LinearLayout) itemView.findViewById(R.id.kb);
            fontSize = getFontSize();

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (itemsData == null)
            return 0;
        else
            return itemsData.size();
    }

    /**
     * Sends the text through ACTION_SEND as text/plain with a fixed subject, wrapped in a chooser
     * titled by the second string.
     */
    private void ShareLaws(String content) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری از طریق"));

    }

    /**
     * Reads "font_size" from the app-private preferences file, defaulting to 16 when the key is
     * absent.
     */
    private int getFontSize() {
        SharedPreferences preferences = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return preferences.getInt("font_size", 16);
    }

    private void OnlineADD(int position, ViewHolder viewHolder) {


        // A non-empty SESSION selects the server path. Offline with a session, an error toast is
        // shown and neither the database nor the icon changes.
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {


                // The local insert and icon change happen right after the request is queued,
                // whatever the outcome. A failed server call is told, and leaves local and
                // server state different.
                AddFav(position);

                data.InsertFavoriteTerminology(itemsData.get(position));
                viewHolder.like.setImageResource(R.drawable.favorite3);

            } else {
                app.t("اینرنت شما قطع میباشد و امکان اضافه کردن ندارید", app.ToastType.ERROR);
            }

        } else {
            // With no session, the favourite is stored locally only and no request is made.
            data.InsertFavoriteTerminology(itemsData.get(position));
            viewHolder.like.setImageResource(R.drawable.favorite3);
        }
    }

    private void AddFav(int position) {
        String NOTE;
        // A null note is sent as the string "NULL"; id and parent id are sent as decimal strings.
        if (itemsData.get(position).getNote() == null) {
            NOTE = "NULL";
        } else {
            NOTE = itemsData.get(position).getNote();

        }
        String ID = String.valueOf(itemsData.get(position).getId());
        String HEADERID = String.valueOf(itemsData.get(position).getParentId());

        //متد ارسال به سرور
        HashMap<String, String> map = new HashMap<>();
        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "TERMINOLOGYFAVORITE");
        map.put("ACTION", "ADD");
        map.put("CONTENT", itemsData.get(position).getTitle());
        map.put("WORD", itemsData.get(position).getDir());
        map.put("NOTE", NOTE);
        map.put("ID", ID);
        map.put("HEADERID", HEADERID);
        // Logs only the key set, not the values.
        app.l(map.keySet() + "kian");
        AppController.getApi()
                .getAddFav(map)
                .enqueue(new Callback<RetMyFavAra>() {
                    @Override
                    public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response) {
                        app.l("Sucsstara");
                    }

                    @Override
                    public void onFailure(Call<RetMyFavAra> call, Throwable t) {
                        app.l("failtara");
                        app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
                    }
                });
    }

    /**
     * Mirrors OnlineADD for removal: with a session, it needs connectivity, queues DeleteFav and
     * then deletes locally; without one, it deletes locally only.
     */
    private void Online(int id, ViewHolder viewHolder) {
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {

                DeleteFav(id);
                data.DeleteFavoriteTerminology(id);
                viewHolder.like.setImageResource(R.drawable.favorite1);
            } else {
                app.t("اینرنت شما قطع میباشد و امکان حذف کردن ندارید", app.ToastType.ERROR);
            }
        } else {

            data.DeleteFavoriteTerminology(id);
            viewHolder.like.setImageResource(R.drawable.favorite1);
        }

    }

    /**
     * The delete request carries only SESSION, USER_ID, route, action and ID, and expects a plain
     * String reply.
     */
    private void DeleteFav(int id) {
        //متد ارسال به سرور
        HashMap<String, String> map = new HashMap<>();
        String ID = String.valueOf(id);
        map.put("SESSION", spref.get().getString("SESSION", ""));
        map.put("USER_ID", spref.get().getString("USER_ID", ""));
        map.put("ROUTE", "TERMINOLOGYFAVORITE");
        map.put("ACTION", "DELETE");
        map.put("ID", ID);
        app.l(map.keySet() + "kian");
        AppController.getApi()
                .getDelete(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The reply body is not inspected, so any HTTP answer ends the same way.
                        app.l("Sucsstara");
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        app.l("failtara");
                        app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
                    }
                });
    }
}
