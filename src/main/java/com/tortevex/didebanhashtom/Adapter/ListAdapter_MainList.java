/*
 * Fills a RecyclerView of main menu cards, each with a title, an icon resource and an optional
 * background color chosen by item id. The title can carry a colored search match, and the padding
 * follows the integer setting modemenu. Taps are passed by position to the onItemClickListener
 * supplied by the host. The save and red helpers write and read integers in the app's default
 * SharedPreferences; red falls back to 2, so an unset modemenu behaves as mode 2.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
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

import com.tortevex.didebanhashtom.Model.MainListItem;
import com.tortevex.didebanhashtom.R;

import java.util.List;

public class ListAdapter_MainList extends RecyclerView.Adapter<ListAdapter_MainList.ViewHolder> {


    private onItemClickListener listener;
    private Context context;
    private List<MainListItem> ItemList;
    /**
     * When false, binding never sets a card color.
     */
    private boolean HaveColorItem;
    /**
     * Must not be null; the empty string shows plain titles.
     */
    private String keyword;
    private int modemenu;

    public ListAdapter_MainList(Context context, List<MainListItem> ItemList, onItemClickListener listener, String keyword, boolean HaveColorItem) {
        this.listener = listener;
        this.context = context;
        this.ItemList = ItemList;
        this.keyword = keyword;
        this.HaveColorItem=HaveColorItem;
    }


    @Override
    public int getItemCount() {
        return ItemList == null ? 0 : ItemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_main_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (keyword.equals("")){
            holder.ItemName.setText(ItemList.get(position).getTitle());
        }else{
            Spannable wordtoSpan = new SpannableString(ItemList.get(position).getTitle());
            // The color span starts at the first case-sensitive match and covers keyword.length()
            // characters.
            int index = ItemList.get(position).getTitle().indexOf(keyword);
            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.Search_Item)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.ItemName.setText(wordtoSpan);
        }
        // Read from preferences on every bind, so a changed mode shows once rows rebind. The
        // values are raw pixels, and any mode other than 1 or 2 leaves whatever padding the view
        // already had.
        int modemenu=red("modemenu");
        if (modemenu==2){
            holder.linearLayout.setPadding(8,16,8,16);
        }else if (modemenu==1){
            holder.linearLayout.setPadding(4,4,4,4);
        }

            // getIcon holds a drawable resource id, resolved on every bind.
            holder.icon.setImageDrawable(context.getResources().getDrawable(ItemList.get(position).getIcon()));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the adapter position captured at bind time, not the item id.
                listener.onItemClick(position);
            }
        });
        // The color is picked by item id, not position; for example, an item with id 5 gets item4.
        // An id with no branch sets no color, so a recycled card keeps the color of the row it
        // showed before.
        if (HaveColorItem){
            if (ItemList.get(position).getId()==0){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item8));}
            if (ItemList.get(position).getId()==1){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item1));}
            else if (ItemList.get(position).getId()==2){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item2));}
            else if (ItemList.get(position).getId()==3){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item3));}
            else if (ItemList.get(position).getId()==4){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item8));}
            else if (ItemList.get(position).getId()==5){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item4));}
            else if (ItemList.get(position).getId()==6){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item11));}
            else if (ItemList.get(position).getId()==7){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item10));}
            else if (ItemList.get(position).getId()==8){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item7));}
            else if (ItemList.get(position).getId()==9){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item2));}
            else if (ItemList.get(position).getId()==10){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item9));}
            else if (ItemList.get(position).getId()==11){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item0));}
            else if (ItemList.get(position).getId()==12){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item3));}
            else if (ItemList.get(position).getId()==13){
                // For ids 13 and 14 the colormap setting is read, and both of its outcomes give
                // the same color.
                if (red("colormap")==2)
                    holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item11));
                else
                    holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item11));

            }
            else if (ItemList.get(position).getId()==14){
                if (red("colormap")==2)
                    holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.radio2));
                else
                    holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.radio2));
            }
            else if (ItemList.get(position).getId()==15){holder.item.setCardBackgroundColor(context.getResources().getColor(R.color.item14));}
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ItemName;
        private ImageView icon;
        private CardView item;
        private LinearLayout linearLayout;

        ViewHolder(View view) {
            super(view);
            this.ItemName = (TextView) view.findViewById(R.id.main_title);
            this.icon = (ImageView) view.findViewById(R.id.main_item_icon);
            this.item = (CardView) view.findViewById(R.id.linear);
            this.linearLayout= (LinearLayout) view.findViewById(R.id.menulayout);
        }

    }

    //get clicklistener from activity
    public interface onItemClickListener {
        /**
         * Receives the tapped row's position in ItemList.
         */
        void onItemClick(int pos);
    }

    /**
     * commit writes synchronously, so red sees the value as soon as this returns.
     */
    public void save(String key, int value){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    /**
     * Returns 2 for any key never saved.
     */
    public int red(String key){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, 2);
    }


}
