/*
 * Shows RetMyLaw items fetched from the server as expandable rows with edit and delete buttons,
 * and copies each bound item into the local database. Binding inserts the item through
 * DataBaseHelper.InsertMy2 and fills the title and expandable content. Edit opens AddOrEditMy for
 * a result, and delete opens a confirmation dialog. Confirming runs Online, which for a user with
 * a session needs a connection, sends a server delete and removes the local row and list entry;
 * without a session only the local copy is removed. The context must be an Activity, because the
 * edit click casts it to call startActivityForResult.
 */
package com.tortevex.didebanhashtom.Server.AdapterServer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import com.tortevex.didebanhashtom.Server.RetModel.RetMyLaw;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class MyLawList_Adapter2 extends RecyclerView.Adapter<MyLawList_Adapter2.ViewHolder> {

    private Context context;
    private List<RetMyLaw> item;
    /**
     * Replaced with a new helper on every bind.
     */
    private DataBaseHelper db;
    private List<MyLaw> item2;
    private String keyword;
 Boolean  dataState=false;



    public MyLawList_Adapter2(Context context, List<RetMyLaw> item,String keyword) {
        this.context = context;
        this.item = item;
        this.item2 = item2;
        this.keyword= keyword;
    }

    /**
     * Swaps the reference rather than copying it, then redraws all rows since no per-item change
     * is reported.
     */
    public void setItem(ArrayList<RetMyLaw> item){
        this.item = item;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's own layout params are dropped, so it gets the layout
        // manager's default params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_mylist,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // store the server item in the local database
        db = new DataBaseHelper(context);


                // Runs on every bind, including rebinds after scrolling, so what happens on
                // repeated inserts of the same id rests on InsertMy2.
                db.InsertMy2(new MyLaw(item.get(position).getId(), item.get(position).getTitle(), item.get(position).getContent()));



        RetMyLaw myLaw = item.get(position);

        holder.title.setText(myLaw.getTitle());

        // keyword must be non-null because equals is called on it.
        if(keyword.equals("")) {
            holder.content.setText(item.get(position).getContent());

        }else{
            holder.content.setText(myLaw.getContent());
        }


        // A fresh listener is set on each bind. It reads getAdapterPosition at click time rather
        // than capturing position, so it acts on the row's current index after earlier removals.
        // Items with id -1 are ignored. AddOrEditMy receives state 1, the id and the position, and
        // its result comes back under request code 118.
        holder.edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.get(holder.getAdapterPosition()).getId() != -1) {
                    Intent intent = new Intent(context, AddOrEditMy.class);
                    intent.putExtra("state", 1);
                    intent.putExtra("id", item.get(holder.getAdapterPosition()).getId());
                    intent.putExtra("position", holder.getAdapterPosition());
                    ((Activity) context).startActivityForResult(intent, 118);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.get(holder.getAdapterPosition()).getId() != -1)
                    DeleteAlert(holder.getAdapterPosition());
            }
        });
        // Setting the background on every bind keeps recycled rows consistent; even and odd
        // positions both get law_item2.
        if(position%2 == 0)
            holder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        else
            holder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));

    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * Reads the private preference file on each call; 16 is used when font_size was never stored.
     */
    private int getFontSize(){
        return context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE).getInt("font_size",16);
    }



    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private ExpandableTextView content;
        private TextView date;
        private ImageView edite;
        private ImageView delete;
        private LinearLayout kb;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            // expandable_text sits inside the expand_text_view widget. Its size is set only when
            // the holder is created, so a later font_size change shows only in holders created
            // afterwards.
            TextView t = (TextView)content.findViewById(R.id.expandable_text);
            t.setTextSize(getFontSize());
            edite = (ImageView) itemView.findViewById(R.id.edite);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            kb = (LinearLayout)itemView.findViewById(R.id.kb);
        }
    }


    /**
     * position is fixed when the dialog is shown; confirming passes it to Online, while cancelling
     * only closes the dialog.
     */
    private void DeleteAlert(final int position){
        new AlertDialog.Builder(context)
                .setTitle("حذف")
                .setMessage("آیا مطمئن هستید؟\nدر صورت حذف کردن تمام اطلاعات این مورد پاک خواهد شد.")
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The lookup turns the position into the server id.
                        Online(item.get(position).getId(),position);
                    }
                })
                .setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }
    /**
     * id is the server id and adapterPosition indexes item. With a session and a connection,
     * Delete is only enqueued, and the local row and list entry are removed at once without
     * waiting for the server's reply. With a session but no connection nothing is removed and only
     * a toast is shown.
     */
    private void Online(final  int id,final int adapterPosition) {
        // logged-in users must also delete the item on the server
        if (!spref.get().getString("SESSION", "").equals("")) {
            if (app.isConnected()) {

                Delete(id);
                DataBaseHelper db = new DataBaseHelper(context);
                db.DeleteMyLaw(id);

              // Removing shifts every later item down one index; notifyDataSetChanged then rebinds
              // all rows so their holders match the new positions.
              item.remove(adapterPosition);
                notifyDataSetChanged();







            } else
                app.t("اینرنت شما قطع میباشد و امکان حذف ندارید", app.ToastType.NORMAL);
        } else {

            DataBaseHelper db = new DataBaseHelper(context);
            db.DeleteMyLaw(id);
            item.remove(adapterPosition);
            notifyDataSetChanged();

        }
    }
    /**
     * Builds the form map from the stored SESSION and USER_ID plus route MYLAW, action DELETE and
     * the id as a decimal string; for example, id 42 becomes MYLAW_ID "42". The call runs
     * asynchronously, its body is only logged, and a failure is ignored.
     */
    private void Delete(final int id) {
        HashMap<String, String> record = new HashMap<>();
        String delete = String.valueOf(id);
        record.put("SESSION", spref.get().getString("SESSION", ""));
        record.put("USER_ID",spref.get().getString("USER_ID",""));
        record.put("ROUTE","MYLAW");
        record.put("ACTION","DELETE");
        record.put("MYLAW_ID",delete);

        AppController.getApi().getDelete(record).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                app.l(response.body() + "zarvek");

                app.l(response.body() + "mollan");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });

    }


}
