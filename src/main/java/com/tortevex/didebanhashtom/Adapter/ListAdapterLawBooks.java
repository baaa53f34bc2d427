/*
 * Binds a list of LawBook entries to RecyclerView rows showing title, writer and publisher, with
 * only the writer text sized from the saved font-size preference. Tapping a row opens the book's
 * link through an ACTION_VIEW intent, or shows a toast when the link is empty. setItem swaps the
 * whole list and redraws every row. The font size is read once in the constructor, so a later
 * preference change only takes effect in a new adapter.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Model.LawBook;
import com.tortevex.didebanhashtom.R;

import java.util.ArrayList;

public class ListAdapterLawBooks extends RecyclerView.Adapter<ListAdapterLawBooks.ViewHolder>
{
    private Context context;
    private ArrayList<LawBook> item;
    private int fontSize;
    private String keyword;

    public ListAdapterLawBooks(Context context, ArrayList<LawBook> item,String keyword)
    {
        this.context = context;
        // getFontSize reads preferences through context, so context must be assigned on the line
        // above before this call.
        fontSize=getFontSize();
        this.item = item;
        this.keyword =keyword;
    }


    /**
     * Replaces the backing list and calls notifyDataSetChanged so every visible row rebinds;
     * passing null makes the adapter report zero rows.
     */
    public void setItem(ArrayList<LawBook> item)
    {
        this.item = item;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        // A null list counts as empty instead of throwing.
        return item == null ? 0 : item.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_lawbook, null);

        return new ViewHolder(view);

    }



    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos)
    {

        viewHolder.title.setText(item.get(pos).getTitle());
        viewHolder.writer.setText(item.get(pos).getWriter());
        // Only the writer line uses the preference size; title and publisher keep their layout
        // size.
        viewHolder.writer.setTextSize(fontSize);
        viewHolder.publisher.setText(item.get(pos).getPublisher());

        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by getAdapterPosition at click time, not the pos captured
                // at bind, so the link matches the row's current position; getLink must be
                // non-null because length() is called on it.
                if (item.get(viewHolder.getAdapterPosition()).getLink().length()==0){
                    Toast.makeText(context,"برای کتاب مورد نظر شما خرید آنلاین وجود ندارد.", Toast.LENGTH_SHORT).show();
                }
                else {

                    Uri uri = Uri.parse(item.get(viewHolder.getAdapterPosition()).getLink());

                    // Any app that handles ACTION_VIEW for the parsed URI is started from the
                    // adapter's context.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);



                }

            }
        });

        // Even and odd positions choose the row background in separate branches.
        if (pos % 2 == 0) {
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));
        } else
            viewHolder.kb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.law_item2));

    }





    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, writer, publisher;
        private TextView view;
        private LinearLayout kb;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            writer = itemView.findViewById(R.id.writer);
            publisher = itemView.findViewById(R.id.publisher);
            view = itemView.findViewById(R.id.view);
            kb = itemView.findViewById(R.id.kb);

        }
    }

    /**
     * Reads the int "font_size" from the private preferences file named after the package, giving
     * 16 when no value is stored.
     */
    private int getFontSize() {
        SharedPreferences setting = context.getSharedPreferences("com.tortevex.didebanhashtom", Context.MODE_PRIVATE);
        return setting.getInt("font_size", 16);
    }

}
