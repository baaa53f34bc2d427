/*
 * Lists header titles from a search and colours the first match of the keyword in each title.
 * Tapping a title passes that header's id and parent id to the listener given at construction.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Model.Header;
import com.tortevex.didebanhashtom.R;

import java.util.ArrayList;

public class ListAdapter_SearchTitle extends RecyclerView.Adapter<ListAdapter_SearchTitle.ViewHolder> {
    private Context context;
    private ArrayList<Header> ItemList;
    private String keyword;
    private onItemClickListener listener;


    public ListAdapter_SearchTitle(Context context, ArrayList<Header> list, String _keyword,onItemClickListener _listener) {
        this.context = context;
        ItemList = list;
        keyword = _keyword;
        listener = _listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_search_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        Spannable spannable = new SpannableString(ItemList.get(position).getTitle());
        // The coloured range is found by a case-sensitive first match: for title "abcd" and
        // keyword "bc", the range is offsets 1 to 3.
        int start=ItemList.get(position).getTitle().indexOf(keyword);
        int end=start+keyword.length();
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(spannable);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and parent id are read when the click happens, from the position this
                // holder was bound to.
                listener.onItemClick(ItemList.get(position).getId(),ItemList.get(position).getParentId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never reached.
        return (ItemList == null) ? 0 : ItemList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.search_item);

        }
    }

    /**
     * Implemented by the screen that shows the search results, which receives the chosen header's
     * id and its parent id.
     */
    public interface onItemClickListener{
        void onItemClick(int id,int parentId);
    }
}
