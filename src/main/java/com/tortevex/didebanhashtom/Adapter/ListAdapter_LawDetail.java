/*
 * Binds law entries to rows of a RecyclerView, showing each entry's heading and text, with the
 * first case-sensitive match of a search keyword colored when one is given. Each row offers copy
 * to clipboard, sharing through a chooser, a note editor started for result, and a favorite
 * toggle. Favorite state is read from the local DataBaseHelper on every bind. Toggling writes the
 * local table and, when a saved SESSION exists, also sends an asynchronous add or delete request;
 * while offline, that change is refused with a toast. Rows with id -1 show their icons but cannot
 * be toggled or noted.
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

public class ListAdapter_LawDetail extends RecyclerView.Adapter<ListAdapter_LawDetail.ViewHolder>  {
    /**
     * Backing list, kept as the reference passed in; getItemCount treats null as empty, but
     * binding indexes into it directly.
     */
    private List<Item> ItemList ;
    private Context context;
    /**
     * Search term to highlight; must not be null, and the empty string turns highlighting off.
     */
    private String keyword;

    public ListAdapter_LawDetail(Context context, List<Item> list, String keyword) {
        this.context = context;
        ItemList = list;
        // Created here because onBindViewHolder queries it for every row and each favorite click
        // reads and writes it.
        data = new DataBaseHelper(context);
        this.keyword=keyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aravahdat_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The click listeners below read ItemList at this captured position when they fire, not
        // when the row is bound.
        viewHolder.dir.setText(ItemList.get(position).getDir());
        if (keyword.equals("")) {
            viewHolder.content.setText(ItemList.get(position).getTitle());
        } else {
            Spannable wordtoSpan = new SpannableString(ItemList.get(position).getTitle());
            // Example: title "Article 5 of law" with keyword "law" gives index 13, so characters
            // 13 to 15 are colored (end 16 is exclusive); only the first occurrence is marked.
            int index = ItemList.get(position).getTitle().indexOf(keyword);
            // indexOf returns -1 when the title lacks the keyword as written (the search ignores
            // letter case); such a title stays plain.
            if (index != -1)
            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(wordtoSpan);
        }
        // fontSize is fixed when the holder is created, so a changed setting reaches only holders
        // made afterward; the int is widened to setTextSize(float), which takes scaled pixels.
        viewHolder.content.setTextSize(viewHolder.fontSize);

        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the heading and text separated by a newline, the same string the share
                // button sends.
                ClipData clip = ClipData.newPlainText("lawsite", ItemList.get(position).getDir() + "\n" + ItemList.get(position).getTitle());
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

         // The icon is set from the local table on every bind, so a recycled holder never shows
         // the previous row's state.
         if (data.IsFavoriteLaw(ItemList.get(position).getId())){
             viewHolder.favorite.setImageResource(R.drawable.favorite3);
         }else
             viewHolder.favorite.setImageResource(R.drawable.favorite1);
        // Rows with id -1 get no favorite or note listener; a recycled holder's old one is dropped.
        if(ItemList.get(position).getId()!=-1)
        viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the local table at click time rather than the icon, so the action follows
                // the stored state even if it changed after binding.
                if (data.IsFavoriteLaw(ItemList.get(position).getId()))
                    Online(ItemList.get(position).getId(), viewHolder);
                else
                    OnlineADD(position, viewHolder);
            }
        });
        else viewHolder.favorite.setOnClickListener(null);

        // A null or empty note shows the plain note icon; any other text shows the filled one.
        if (ItemList.get(position).getNote() == null){
            viewHolder.note.setImageResource(R.drawable.note);
        }
        else if (ItemList.get(position).getNote().equals(""))
            viewHolder.note.setImageResource(R.drawable.note);
        else
            viewHolder.note.setImageResource(R.drawable.note3);

        if(ItemList.get(position).getId()!=-1)
        viewHolder.note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NoteActivity.class);
                // Passes state 0 and the row id as extras; the row position doubles as the request
                // code, and the cast requires context to be an Activity.
                intent.putExtra("state", 0);

                intent.putExtra("id",  ItemList.get(position).getId());
                ((Activity) context).startActivityForResult(intent, position);

            }
        });
        else viewHolder.note.setOnClickListener(null);

        // Even and odd rows receive the same drawable.
        if (position%2==0)
            viewHolder.rowBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        else
            viewHolder.rowBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));


        // Only the last row gets the extra bottom padding; every other row resets it to zero,
        // because a recycled holder may have been the last row before.
        if (position ==getItemCount()-1)
            viewHolder.lastItem.setPadding(0,0,0,context.getResources().getDimensionPixelOffset(R.dimen.item_padding_bottom));
        else
            viewHolder.lastItem.setPadding(0,0,0,0);
    }

    @Override
    public int getItemCount() {
        return ItemList == null ? 0 : ItemList.size();
    }

    private void ShareLaws(String msg) {
        // Plain-text ACTION_SEND wrapped in a chooser; the subject and chooser title are fixed
        // strings.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        context.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dir;
        private TextView content;
        private TextView vote;
        private ImageView share;
        private ImageView copy;
        private ImageView note;
        private ImageView favorite;
        private LinearLayout rowBackground;
        private LinearLayout lastItem;
        /**
         * Text size in sp, read from preferences once per holder.
         */
        private int fontSize;

        ViewHolder(View view) {
            super(view);
            this.dir = (TextView) view.findViewById(R.id.date);
            this.vote = (TextView) view.findViewById(R.id.vote);
            // This list shows no vote count, so the vote view is hidden once per holder.
            vote.setVisibility(View.GONE);
            this.content = (TextView) view.findViewById(R.id.law);
            this.share = (ImageView) view.findViewById(R.id.share);
            this.copy = (ImageView) view.findViewById(R.id.copy);
            this.note = (ImageView) view.findViewById(R.id.note);
            this.favorite = (ImageView) view.findViewById(R.id.favorite);
            this.lastItem = (LinearLayout) view.findViewById(R.id.item);
            this.rowBackground = (LinearLayout) view.findViewById(R.id.kb);
            this.fontSize = getFontSize();
        }

    }

    private int getFontSize() {
        SharedPreferences pref = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        // Reads the app-named private preferences file and returns 16 when the key was never
        // saved.
        return pref.getInt("font_size", 16);
    }

    private DataBaseHelper data;

    // Adds the item to favorites; when logged in, also sends it to the server (needs a connection)
    private void OnlineADD(final int position, final ViewHolder viewHolder) {
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {
                // The local insert and icon change follow right after enqueueing, without waiting
                // for the server reply.
                AddFav(position);
                data.InsertFavoriteLaw(ItemList.get(position));
                viewHolder.favorite.setImageResource(R.drawable.favorite3);
            } else {
                app.t("اینرنت شما قطع میباشد و امکان اضافه کردن ندارید", app.ToastType.ERROR);
            }
        } else {
            data.InsertFavoriteLaw(ItemList.get(position));
            viewHolder.favorite.setImageResource(R.drawable.favorite3);
        }
    }

    private void AddFav(int pos) {
        // A null note is sent as the literal text NULL; ID and HEADERID are the item's id and
        // parent id as decimal strings.
        String NOTE = ItemList.get(pos).getNote()==null?"NULL":ItemList.get(pos).getNote();
        String ID = String.valueOf(ItemList.get(pos).getId());
        String HEADERID = String.valueOf(ItemList.get(pos).getParentId());

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("SESSION", spref.get().getString("SESSION", ""));
        hashMap.put("USER_ID", spref.get().getString("USER_ID", ""));
        hashMap.put("ROUTE", "LAWFAVORITEITEM");
        hashMap.put("ACTION", "ADD");
        hashMap.put("CONTENT", ItemList.get(pos).getTitle());
        hashMap.put("DIR", ItemList.get(pos).getDir());
        hashMap.put("NOTE", NOTE);
        hashMap.put("ID", ID);
        hashMap.put("HEADERID", HEADERID);
        app.l(hashMap + "robin");
        // Runs asynchronously; both callbacks only log, so a server failure leaves the local
        // favorite in place and the user is not told.
        AppController.getApi().getAddFav(hashMap).enqueue(new Callback<RetMyFavAra>() {
            @Override
            public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response) {
                app.l("Sucssnora");
            }

            @Override
            public void onFailure(Call<RetMyFavAra> call, Throwable t) {
                app.l("failnora");
            }
        });
    }

    // Removes the item from favorites; when logged in, also deletes it on the server (needs a connection)
    private void Online(int id, final ViewHolder viewHolder) {
        if (!"".equals(spref.get().getString("SESSION", ""))) {
            if (app.isConnected()) {
                // As with adding, the local delete neither waits for nor depends on the server
                // reply.
                DeleteFav(id);
                data.DeleteFavoriteLaw(id);
                viewHolder.favorite.setImageResource(R.drawable.favorite1);
            } else {
                app.t("اینرنت شما قطع میباشد و امکان حذف کردن ندارید", app.ToastType.ERROR);
            }
        } else {
            data.DeleteFavoriteLaw(id);
            viewHolder.favorite.setImageResource(R.drawable.favorite1);
        }
    }
    /**
     * Sends only the session, user id, route, DELETE action and item id; the reply is read as a
     * plain String and only logged.
     */
    private void DeleteFav(int id) {
        HashMap<String, String> hashMap = new HashMap<>();
        String ID = String.valueOf(id);
        hashMap.put("SESSION", spref.get().getString("SESSION", ""));
        hashMap.put("USER_ID", spref.get().getString("USER_ID", ""));
        hashMap.put("ROUTE", "LAWFAVORITEITEM");
        hashMap.put("ACTION", "DELETE");
        hashMap.put("ID", ID);
        app.l(hashMap + "robin");
        AppController.getApi().getDelete(hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                app.l("Sucssnora");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                app.l("failnora");
            }
        });
    }
}
