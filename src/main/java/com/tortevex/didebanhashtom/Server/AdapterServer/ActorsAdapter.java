/*
 * Binds a list of RetMyLaw items to RecyclerView rows built from custom_mylist. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its text views once. After that, onBindViewHolder only
 * copies the item at the given position into those views, and getItemCount reports the list size.
 */
package com.tortevex.didebanhashtom.Server.AdapterServer;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyLaw;

import java.util.List;

public class ActorsAdapter extends RecyclerView.Adapter<ActorsAdapter.MyViewHolder> {
    List<RetMyLaw> list ;
    Activity activity;

    public ActorsAdapter(Activity activity, List<RetMyLaw> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ActorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with false lets the row root's layout width and height take effect.
        // RecyclerView attaches the view itself, which it requires.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.custom_mylist, parent, false);

        return new ActorsAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ActorsAdapter.MyViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() minus one, so this index
        // stays inside the list as long as the list is not changed without a notify call.
        RetMyLaw data=list.get(position);

        holder.title.setText(data.getTitle());
        holder.date.setText(data.getTitle());
        holder.content.setText(data.getContent());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        /**
         * These views come from custom_mylist; content is the text inside expand_text_view, and
         * parent is the row's root.
         */
        AppCompatTextView title,date,content;
        RelativeLayout parent;

        public MyViewHolder(View view) {
            super(view);
          title= (AppCompatTextView) view.findViewById(R.id.title);
          date= (AppCompatTextView) view.findViewById(R.id.date);
          content= (AppCompatTextView) view.findViewById(R.id.expandable_text);
          // The inflated root itself is cast, so custom_mylist must have a RelativeLayout as its
          // root or this throws ClassCastException.
          parent= (RelativeLayout) view;
          parent.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

              }
          });

        }

}}
