/*
 * Shows a list of MyNote records in a RecyclerView, labels each row's fields by the note's integer
 * type, and lets the user edit or delete a row. Edit opens AddOrEditNote for a result, passing the
 * note's type, its id and state 1. Delete asks for confirmation in DeleteAlert, then Online picks
 * a path: with a stored SESSION it needs a connection, sends the server request through Delete and
 * removes the note locally; with no session it removes the note locally only. The caller's list is
 * held by reference, so removals change that same list.
 */
package com.tortevex.didebanhashtom.Adapter;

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
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galnodex.app.AppController;

public class MyNoteList_Adapter extends RecyclerView.Adapter<MyNoteList_Adapter.ViewHolder> {
    private Context context;
    private ArrayList<MyNote> item;

    public MyNoteList_Adapter(Context context, ArrayList<MyNote> item) {
        this.context = context;
        this.item = item;
    }

    /**
     * Swaps in a new list reference and redraws every row; a null list is allowed and shows no
     * rows through getItemCount.
     */
    public void setItem(ArrayList<MyNote> item) {
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_mynote, null);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row's views once per inflated row, so later binds of a recycled row reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView location;
        private TextView number;
        private TextView date;
        private TextView subject;
        private ImageView edite;
        private ImageView delete;
        private LinearLayout kb;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            location = (TextView) itemView.findViewById(R.id.location);
            number = (TextView) itemView.findViewById(R.id.number);
            date = (TextView) itemView.findViewById(R.id.date);
            subject = (TextView) itemView.findViewById(R.id.subject);
            edite = (ImageView) itemView.findViewById(R.id.edite);
            delete = (ImageView) itemView.findViewById(R.id.delete);

            kb = (LinearLayout) itemView.findViewById(R.id.kb);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // The type picks the label prefix for each field and which of number, date and subject are
        // hidden. For example, type 0 shows all five fields, type 1 hides date, type 3 hides
        // number, and type 4 shows only name and location. A type outside 0–4 gets the default
        // name and location labels, hides number and date, and keeps subject.
        final int type = item.get(i).getType();
        if (type == 3)
            viewHolder.name.setText("مدعو: ".concat(item.get(i).getName()));
        else if (type == 4)
            viewHolder.name.setText("عنوان: ".concat(item.get(i).getName()));
        else
            viewHolder.name.setText("موکل: ".concat(item.get(i).getName()));
        if (type == 4)
            viewHolder.location.setText("توضیحات: ".concat(item.get(i).getLocation()));
        else if (type == 3)
            viewHolder.location.setText("محل قرار: ".concat(item.get(i).getLocation()));
        else if (type == 2)
            viewHolder.location.setText("مجموع: ".concat(item.get(i).getLocation()));
        else
            viewHolder.location.setText("شعبه: ".concat(item.get(i).getLocation()));

        viewHolder.number.setVisibility(View.VISIBLE);
        viewHolder.date.setVisibility(View.VISIBLE);
        viewHolder.subject.setVisibility(View.VISIBLE);
        if (type == 2)
            viewHolder.number.setText("پیش پرداخت: ".concat(item.get(i).getNumber()));
        else if (type == 0 || type == 1)
            viewHolder.number.setText("کلاسه پرونده: ".concat(item.get(i).getNumber()));
        else {
            // Views set to GONE here are shown again above on the next bind of a recycled holder.
            viewHolder.number.setVisibility(View.GONE);
        }
        if (type == 0 || type == 3)
            viewHolder.date.setText("زمان جلسه: ".concat(item.get(i).getDate()));
        else {
            viewHolder.date.setVisibility(View.GONE);
        }
        if (type == 3)
            viewHolder.subject.setText("موضوع جلسه: ".concat(item.get(i).getSubject()));
        else if (type == 2)
            viewHolder.subject.setText("باقیمانده: ".concat(item.get(i).getSubject()));
        else if (type == 4)
            viewHolder.subject.setVisibility(View.GONE);
        else
            viewHolder.subject.setText("موضوع دعوا: ".concat(item.get(i).getSubject()));

        // The position is read with getAdapterPosition when the click happens rather than from the
        // bound index i, so the right note is used even after earlier removals shift the rows.
        // Notes whose id is -1 ignore both buttons.
        viewHolder.edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.get(viewHolder.getAdapterPosition()).getId() != -1) {
                    Intent ii = new Intent(context, AddOrEditNote.class);
                    ii.putExtra("type", item.get(viewHolder.getAdapterPosition()).getType());
                    ii.putExtra("state", 1);
                    ii.putExtra("id", item.get(viewHolder.getAdapterPosition()).getId());
                    ((Activity) context).startActivityForResult(ii, 124);
                }

            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.get(viewHolder.getAdapterPosition()).getId() != -1) {

                    // The position is captured at click time and used later, when the dialog is
                    // confirmed.
                    DeleteAlert(viewHolder.getAdapterPosition());
                }

            }
        });


        if (i % 2 == 0) {


            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        } else {
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        }


    }

    @Override
    public int getItemCount() {
        if (item == null) {
            return 0;
        }
        return item.size();
    }

    /**
     * Confirming passes the note's id and the captured position to Online; cancelling leaves the
     * list unchanged, and the dialog closes on either button.
     */
    private void DeleteAlert(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("حذف").setMessage("آیا مطمئن هستید؟\n" +
                        "در صورت حذف کردن تمام اطلاعات این مورد پاک خواهد شد.").setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Online(item.get(position).getId(), position);
                    }
                }).setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * With a stored session, the server request is only enqueued, and the local database row and
     * list entry are removed right away without waiting for the reply. With a session but no
     * connection, only a toast is shown and nothing is removed.
     */
    private void Online(final int id, final int position) {
        if (!spref.get().getString("SESSION", "").equals("")) {
            if (app.isConnected()) {
                Delete(id);
                new DataBaseHelper(context).DeleteMyNote(id);
                // Removing by position and then calling notifyDataSetChanged rebinds all rows, so
                // every row's position-based listeners stay current.
                item.remove(position);
                notifyDataSetChanged();
            } else {
                app.t("اینرنت شما قطع میباشد و امکان حذف ندارید", app.ToastType.NORMAL);
            }
        } else {
            new DataBaseHelper(context).DeleteMyNote(id);
            item.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the request as a string map: session and user id from preferences, fixed ROUTE and
     * ACTION values, and the note id as text (id 42 becomes "42"). A missing preference is sent as
     * an empty string.
     */
    private void Delete(int id) {
        HashMap<String, String> p = new HashMap<String, String>();
        String mynot_id = String.valueOf(id);
        p.put("SESSION", spref.get().getString("SESSION", ""));
        p.put("USER_ID", spref.get().getString("USER_ID", ""));
        p.put("ROUTE", "MYNOTE");
        p.put("ACTION", "DELETE");
        p.put("MYNOT_ID", mynot_id);
        AppController.getApi().getDelete(p).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only logs the body, which is null on a non-2xx reply. A failure is told, but the
                // local delete is never rolled back.
                app.l(response.body() + "jordan");
                app.l(response.body() + "morgan");


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only a network or conversion failure reaches this point, and it only shows an
                // error toast.
                app.t("مشکل در برقراری اتصال", app.ToastType.ERROR);
            }
        });
    }
}
