/*
 * Binds opinion items to list rows that show the content, the file number and the item number.
 * When a keyword is given, its first match in the content is coloured. Each row has copy, share,
 * favourite and note buttons. The favourite icon is read from the local DataBaseHelper on every
 * bind. Tapping it changes the local table first and then sends an asynchronous ADD or DELETE
 * request through AppController's API; the reply is only logged. The note button opens
 * NoteActivity for a result, using the row position as the request code.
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

/**
 * Rows are built from AraVahdatItem, whose date field is shown as the file number and whose title
 * is shown as the item number.
 */
public class ListAdapter_Opinion extends RecyclerView.Adapter<ListAdapter_Opinion.ViewHolder> {
    private Context context;
    private List<AraVahdatItem> ItemList;
    /**
     * Local store that decides each row's favourite icon and the direction of a favourite toggle.
     */
    private DataBaseHelper data;
    /**
     * An empty string turns highlighting off; it must not be null, because onBindViewHolder calls
     * equals on it.
     */
    private String keyword;


    public ListAdapter_Opinion(Context context,List<AraVahdatItem> list,String _keyword) {
        this.context = context;
        ItemList=list;
        data=new DataBaseHelper(context);
        keyword=_keyword;
    }


    /**
     * A null list is shown as an empty list rather than failing.
     */
    public int getItemCount() {
        return (ItemList == null) ? 0 : ItemList.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aravahdat_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,final int position) {

        //Render The View
        if(keyword.equals("")){
            viewHolder.content.setText((ItemList.get(position).getContent()));
        }
        else{
            Spannable spannable = new SpannableString(ItemList.get(position).getContent());
            // Only the first match is coloured, and the match is case-sensitive: for content "abc
            // abc" and keyword "bc", start is 1 and end is 3, so the second "bc" stays plain.
            int start=ItemList.get(position).getContent().indexOf(keyword);
            int end=start+keyword.length();
            // When the keyword is absent, indexOf gives -1, so no span is added but the uncoloured
            // text is still set.
            if (start!=-1)
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(spannable);
        }

        // The size is read once, when the holder is created, so a changed preference only affects
        // holders created afterwards.
        viewHolder.content.setTextSize(viewHolder.fontSize);
        viewHolder.dir.setText("شماره پرونده: ".concat(ItemList.get(position).getDate()));
        viewHolder.vote.setText("شماره "+ItemList.get(position).getTitle());

        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is the title, date and content joined by newlines, the same text that
                // the share button sends.
                ClipData clip = ClipData.newPlainText("md8",ItemList.get(position).getTitle()+"\n"+ItemList.get(position).getDate()+"\n"+ItemList.get(position).getContent());
                // Set it as primary clip data to copy text to system clipboard
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"متن مورد نظر کپی شد.", Toast.LENGTH_SHORT).show();
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLaws(ItemList.get(position).getTitle()+"\n"+ItemList.get(position).getDate()+"\n"+ItemList.get(position).getContent());
            }
        });
        // The icon is set on every bind because recycled holders still show the previous row's
        // icon.
        if(!data.IsFavoriteOpinion(ItemList.get(position).getId())){
            viewHolder.favorite.setImageResource(R.drawable.favorite1);
        }
        else{
            viewHolder.favorite.setImageResource(R.drawable.favorite3);
        }
        viewHolder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal clears the server first, then the local row; adding stores locally
                // first, then on the server. A failed request does not roll back the local change.
                if(data.IsFavoriteOpinion(ItemList.get(position).getId())){
                    DeleteFav(ItemList.get(position).getId());
                    data.DeleteFavoriteOpinion(ItemList.get(position).getId());
                    viewHolder.favorite.setImageResource(R.drawable.favorite1);
                }
                else{
                    data.InsertFavoriteOpinion(ItemList.get(position));
                    // AddFav reads the item again by position, so it sends the fields the item
                    // holds at click time.
                    AddFav(position);
                    viewHolder.favorite.setImageResource(R.drawable.favorite3);
                }

            }
        });

        // A null or empty note shows the plain note icon; any other text shows the filled one.
        if(ItemList.get(position).getNote()==null || ItemList.get(position).getNote().equals("")){
            viewHolder.note.setImageResource(R.drawable.note);
        }
        else{
            viewHolder.note.setImageResource(R.drawable.note3);
        }
        viewHolder.note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NoteActivity.class);
                // The position passed as the request code lets the activity's onActivityResult
                // tell which row the note belongs to. The cast requires the adapter's context to
                // be an Activity.
                intent.putExtra("state",3);
                intent.putExtra("id",ItemList.get(position).getId());
                ( (Activity) context ).startActivityForResult(intent,position);
            }
        });


        if (position % 2 == 0){
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        }
        else
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));


        // Only the last row gets the extra bottom padding; all other rows are reset to zero,
        // because a reused holder may still carry it.
        if(position==getItemCount()-1){
            viewHolder.lastItem.setPadding(0, 0, 0,context.getResources().getDimensionPixelOffset(R.dimen.item_padding_bottom));
        }
        else{
            viewHolder.lastItem.setPadding(0, 0, 0,0);
        }

    }

    /**
     * Holds the row's views and the font size, which is read when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView vote,content,dir;
        private ImageView share,copy,note,favorite;
        private LinearLayout lastItem,kb;
        private int fontSize;

        ViewHolder(View view) {
            super(view);
            dir=view.findViewById(R.id.date);
            vote=view.findViewById(R.id.vote);
            content=view.findViewById(R.id.law);
            share=view.findViewById(R.id.share);
            copy=view.findViewById(R.id.copy);
            note=view.findViewById(R.id.note);
            favorite=view.findViewById(R.id.favorite);
            lastItem=view.findViewById(R.id.item);
            kb=view.findViewById(R.id.kb);
            fontSize=getFontSize();
        }
    }

    /**
     * Sends the text with ACTION_SEND as plain text with a fixed subject, always through a chooser
     * dialog.
     */
    private void ShareLaws(String content){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        share.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(share, "اشتراک گذاری از طریق"));
    }
    /**
     * Returns 16 when "font_size" has never been saved in the app's private preferences.
     */
    private int getFontSize() {
        SharedPreferences prefs = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return prefs.getInt("font_size",16);
    }
    /**
     * Sends the whole item as a form map so the server can keep its own copy of the favourite. A
     * null note is sent as the literal text "NULL". SESSION and USER_ID fall back to empty strings
     * when they are absent.
     */
    private void AddFav(int position) {
        String note,id,ShomareAra,headerId;
        note=ItemList.get(position).getNote()==null?"NULL":ItemList.get(position).getNote();
        id=String.valueOf(ItemList.get(position).getId());
        ShomareAra=String.valueOf(ItemList.get(position).getTitle());
        headerId=String.valueOf(ItemList.get(position).getHeaderId());
        HashMap map=new HashMap<String,String>();
        map.put("SESSION",spref.get().getString("SESSION",""));
        map.put("USER_ID", spref.get().getString("USER_ID",""));
        map.put("ROUTE","OpinionFavoriteItem");
        map.put("ACTION","ADD");
        map.put("CONTENT",ItemList.get(position).getContent());
        map.put("SHOMAREPARVANDE",ItemList.get(position).getDate());
        map.put("SHOMARENAZARIE",ShomareAra);
        map.put("NOTE",note);
        map.put("ID",id);
        map.put("HEADERID",headerId);
        // Log the request without the session token
        HashMap logMap=new HashMap<String,String>(map);
        logMap.remove("SESSION");
        app.l(logMap+"arman");
        // enqueue returns at once. Both callbacks only write a log line and ignore the response
        // body.
        AppController.getApi().getAddFav(map).enqueue(new Callback<RetMyFavAra>() {
            @Override
            public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response) {
                app.l("Sucsslena");
            }

            @Override
            public void onFailure(Call<RetMyFavAra> call, Throwable t) {
                app.l("faillena");
            }
        });
    }

    /**
     * Only the item id is sent, together with the session and user fields, so the server must find
     * the favourite by id alone.
     */
    private void DeleteFav(int id) {
        HashMap map=new HashMap<String,String>();
        String ID=String.valueOf(id);
        map.put("SESSION",spref.get().getString("SESSION",""));
        map.put("USER_ID", spref.get().getString("USER_ID",""));
        map.put("ROUTE","OpinionFavoriteItem");
        map.put("ACTION","DELETE");
        map.put("ID",ID);
        // Log the request without the session token
        HashMap logMap=new HashMap<String,String>(map);
        logMap.remove("SESSION");
        app.l(logMap+"arman");
        // The delete reply is typed as a plain String, unlike the add reply.
        AppController.getApi().getDelete(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                app.l("Sucsslena");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                app.l("faillena");
            }
        });
    }
}
