/*
 * Shows RetMyNot notes from the server as rows whose captions and visible fields depend on a
 * number parsed from each note's type string, and copies each bound note into the local database
 * through InsertMyNote2. Edit opens AddOrEditNote for a result with request code 124. Delete
 * confirms in a dialog and then runs Online, which deletes on the server and locally when a
 * session exists and the device is connected, or only locally without a session. setItem swaps the
 * list, and getItemCount treats a null list as empty.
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

import com.tortevex.didebanhashtom.AddOrEditNote;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyNote;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyNot;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class MyNoteList_Adapter2 extends RecyclerView.Adapter<MyNoteList_Adapter2.ViewHolder> {
    private Context context;
    private List<RetMyNot> item;
    /**
     * Replaced with a new helper on every bind.
     */
    private DataBaseHelper db;
    private ArrayList<MyNote> item2;

    public MyNoteList_Adapter2(Context context, List<RetMyNot> item) {
        this.context = context;
        this.item = item;
    }

    public void setItem(ArrayList<RetMyNot> item){
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_mynote,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // parseInt throws NumberFormatException unless the type string is an integer. The parsed
        // value picks every caption and visibility below, and values other than 0 to 4 fall to the
        // final branches.
        int type = Integer.parseInt(item.get(position).getType());

        // store the server item in the local database
        db = new DataBaseHelper(context);


        // Runs on every bind, so InsertMyNote2 receives the same note again whenever the row is
        // rebound.
        db.InsertMyNote2(new MyNote(item.get(position).getId(), type, item.get(position).getName(), item.get(position).getLocation(), item.get(position).getNumber()
                , item.get(position).getDate(), item.get(position).getSubject()));

        // String.concat throws NullPointerException on a null argument, so name, location, number,
        // date and subject must be non-null wherever they are shown.
        if(type == 3){
            holder.name.setText("مدعو: ".concat(item.get(position).getName()));
        }else if(type == 4){
            holder.name.setText("عنوان: ".concat(item.get(position).getName()));
        }else{
            holder.name.setText("موکل: ".concat(item.get(position).getName()));
        }


        if(type == 4){
            holder.location.setText("توضیحات: ".concat(item.get(position).getLocation()));
        }else if(type == 3) {
            holder.location.setText("محل قرار: ".concat(item.get(position).getLocation()));
        }else if(type == 2) {
            holder.location.setText("مجموع: ".concat(item.get(position).getLocation()));
        }else {
            holder.location.setText("شعبه: ".concat(item.get(position).getLocation()));
        }

        // Worked case: type 2 shows number and subject with their own captions and hides date.
        // Type 5 falls to the defaults for name, location and subject and hides both number and
        // date.
        if(type == 2){
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText("پیش پرداخت: ".concat(item.get(position).getNumber()));
        }else if(type == 0 || type == 1){
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText("کلاسه پرونده: ".concat(item.get(position).getNumber()));
        }else {
            // GONE is set explicitly because a recycled holder may still be VISIBLE from a row of
            // another type.
            holder.number.setVisibility(View.GONE);
        }


        // Only types 3 and 0 show a date.
        if(type == 3 || type == 0){
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText("زمان جلسه: ".concat(item.get(position).getDate()));
        }else{
            holder.date.setVisibility(View.GONE);
        }


        // Subject is hidden only for type 4.
        if(type == 3){
            holder.subject.setVisibility(View.VISIBLE);
            holder.subject.setText("موضوع جلسه: ".concat(item.get(position).getSubject()));
        }else if(type == 2){
            holder.subject.setVisibility(View.VISIBLE);
            holder.subject.setText("باقیمانده: ".concat(item.get(position).getSubject()));
        }else if(type == 4) {
            holder.subject.setVisibility(View.GONE);
        }else {
            holder.subject.setVisibility(View.VISIBLE);
            holder.subject.setText("موضوع دعوا: ".concat(item.get(position).getSubject()));
        }

        // A fresh listener is set on each bind and reads the position at click time, so it edits
        // the row's current item. Items with id -1 are skipped, and AddOrEditNote receives type,
        // state 1, id and position.
        holder.edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.get(holder.getAdapterPosition()).getId() != -1) {
                    Intent intent = new Intent(context, AddOrEditNote.class);
                    // The type is passed on as the parsed int, which AddOrEditNote reads with getInt.
                    intent.putExtra("type", Integer.parseInt(item.get(holder.getAdapterPosition()).getType()));
                    intent.putExtra("state", 1);
                    intent.putExtra("id", item.get(holder.getAdapterPosition()).getId());
                    intent.putExtra("position", holder.getAdapterPosition());
                    ((Activity) context).startActivityForResult(intent, 124);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.get(holder.getAdapterPosition()).getId() != -1) {
                    // Logs the current position and id before the confirmation dialog opens.
                    app.l("" + holder.getAdapterPosition());
                    app.l(""+item.get(holder.getAdapterPosition()).getId());
                    DeleteAlert(holder.getAdapterPosition());
                }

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
        // A null list counts as empty, so no row is bound while the list is null.
        if(item == null)
            return  0;
        return item.size();
    }




    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private TextView location;
        private TextView number;
        private TextView date;
        private TextView subject;
        private ImageView edite;
        private ImageView delete;
        private LinearLayout kb;

        /**
         * Each view is looked up once per holder; custom_mynote must contain all eight ids, or the
         * first use of a missing view fails on null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            location = (TextView) itemView.findViewById(R.id.location);
            number = (TextView) itemView.findViewById(R.id.number);
            date = (TextView) itemView.findViewById(R.id.date);
            subject = (TextView) itemView.findViewById(R.id.subject);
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
     * waiting for the reply. With a session but no connection nothing is removed and a toast is
     * shown.
     */
    private void Online(final  int id,final int adapterPosition) {
        // logged-in users must also delete the item on the server
        if (!spref.get().getString("SESSION", "").equals("")) {
            if (app.isConnected()) {

                Delete(id);
                DataBaseHelper db = new DataBaseHelper(context);
                db.DeleteMyNote(id);

                // Removing shifts every later item down one index; notifyDataSetChanged then
                // rebinds all rows so their holders match the new positions.
                item.remove(adapterPosition);
                notifyDataSetChanged();


            } else
                app.t("اینرنت شما قطع میباشد و امکان حذف ندارید", app.ToastType.NORMAL);
        } else {

            DataBaseHelper db = new DataBaseHelper(context);
            db.DeleteMyNote(id);
            item.remove(adapterPosition);
            notifyDataSetChanged();

        }
    }

    /**
     * Sends route MYNOTE with the note id under the key MYNOT_ID; the result is only logged and a failure told.
     */
    private void Delete(final int id) {
        HashMap<String, String> record = new HashMap<>();
        String delete = String.valueOf(id);
        record.put("SESSION", spref.get().getString("SESSION", ""));
        record.put("USER_ID",spref.get().getString("USER_ID",""));
        record.put("ROUTE","MYNOTE");
        record.put("ACTION","DELETE");
        record.put("MYNOT_ID",delete);

        // The call runs asynchronously, so by the time the reply or the failure arrives, Online
        // has already removed the note locally.
        AppController.getApi().getDelete(record).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                app.l(response.body() + "zarvek");

                app.l(response.body() + "mollan");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
            }
        });

    }
}
