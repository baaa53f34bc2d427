/*
 * Supplies rows for a news ListView from a list of News items, showing title, description, publish
 * date and an image, with a share button that sends the title and description through a chooser.
 * Views are reused by keeping a Holder in each view's tag. Images load through Universal Image
 * Loader with a placeholder for loading, empty and failed URLs, disk and memory caching, and
 * rounded corners. Each URI fades in only the first time it is shown in the process, tracked in a
 * list shared by all instances.
 */
package com.tortevex.didebanhashtom.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tortevex.didebanhashtom.Model.News;
import com.tortevex.didebanhashtom.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListAdapter_News extends BaseAdapter {

    private Context context;
    private List<News> ItemList;
    private DisplayImageOptions options;
    /**
     * One listener shared by every row of this adapter; its record of shown URIs is static.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public ListAdapter_News(Context context, List<News> ItemList) {
        this.context = context;
        this.ItemList = ItemList;
        // The same placeholder drawable covers loading, an empty URI and failure;
        // RoundedBitmapDisplayer gets a corner radius of 5 pixels.
        this.options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.test).
                showImageForEmptyUri(R.drawable.test).
                showImageOnFail(R.drawable.test).
                cacheOnDisk(true).
                cacheInMemory(true).
                considerExifParams(true).
                displayer(new RoundedBitmapDisplayer(5)).
                build();
    }

    @Override
    public int getCount() {

        if (ItemList != null)
            return ItemList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {

        return ItemList.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Positions at or past the end give -1 instead of throwing.
        if (i < getCount())
            return ItemList.get(i).getId();
        else
            return -1;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder h;
        // Only new views get fresh lookups; a reused view hands back the Holder stored by setTag
        // at the end of an earlier call.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.custom_news_list_item, null, false);
            h = new Holder();
            h.title = (TextView) view.findViewById(R.id.list_item_title);
            h.desc = (TextView) view.findViewById(R.id.list_item_desc);
            h.date = (TextView) view.findViewById(R.id.item_date);
            h.image = (ImageView) view.findViewById(R.id.item_image);
            h.share = (ImageView) view.findViewById(R.id.share);
        } else
            h = (Holder) view.getTag();


        h.title.setText(ItemList.get(i).getTitle());
        h.desc.setText(ItemList.get(i).getMetadesc());
        h.date.setText(ItemList.get(i).getPublish_up());

        // Each call sets a new listener that replaces the old one, so a reused view shares its
        // current row.
        h.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareNews(ItemList.get(i).getTitle() + "\n" + ItemList.get(i).getMetadesc());
            }
        });

        String Imageurl = ItemList.get(i).getImage();

        // Relative image paths are resolved against the site root
        if ((Imageurl.contains("images/") && !Imageurl.contains(".ir")&& !Imageurl.contains(".com"))) {
            Imageurl = "http://lawsite.example/"+Imageurl;
        }

        ImageLoader.getInstance().displayImage(Imageurl, h.image, options, animateFirstListener);

        view.setTag(h);
        return view;
    }

    private void ShareNews(String msg) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        context.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));
    }

    private static class Holder {
        TextView title;
        TextView desc;
        TextView date;
        ImageView image;
        ImageView share;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so a URI shown by any instance in this process skips the fade later; it is
         * wrapped for synchronized access and is never cleared here, so it grows with each
         * distinct URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains scans the whole list.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms, on its first display only; later loads of
                    // the same URI appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
