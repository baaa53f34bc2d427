/*
 * Shows one news item read from the local database and lets the user copy, share or favorite it.
 * The boolean extra "state" chooses the source: true reads the news table and false reads the
 * saved favorites; "News_ID" names the item. onCreate loads the item before either setup method
 * runs, because both read it. The favorite button changes both the local favorites table and the
 * server's copy, and swaps its icon to match.
 */
package com.tortevex.didebanhashtom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.didebanhashtom.Component.JustifiedTextView;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.News;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyFavAra;
import com.tortevex.didebanhashtom.Server.app;
import com.tortevex.didebanhashtom.Server.spref;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import galnodex.app.AppController;

public class NewsDetail_Activity extends AppCompatActivity {

    /**
     * Id from the "News_ID" extra, used for the favorite checks and the server delete.
     */
    private int newsId;
    /**
     * News shown on screen, loaded in onCreate and read by the copy, share and favorite-add
     * handlers.
     */
    private News item;
    private DataBaseHelper data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras is read directly, so the activity expects to be started with both extras set,
        // as NewsFavorite_Activity does.
        boolean state = this.getIntent().getExtras().getBoolean("state");
        newsId = this.getIntent().getExtras().getInt("News_ID");
        data = new DataBaseHelper(this);
        if (state) {
            item = data.SelectNews(newsId);
        } else {
            item = data.SelectNewsFavoriteItem(newsId);
        }
        InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
        InitialView();
    }

    public void InitialView() {
        ImageView NewsImage = (ImageView) findViewById(R.id.detail_image);


        // The test drawable is shown while loading, for an empty address and on failure. Loaded
        // images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.test)
                .showImageForEmptyUri(R.drawable.test)
                .showImageOnFail(R.drawable.test)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // A path containing "images/" with neither ".ir" nor ".com" is treated as relative. For
        // example, "images/a.jpg" gets the site prefix, while a full address is used as is.
        String ImageUrl = item.getImage();
        // relative image paths are resolved against the site
        if (ImageUrl.contains("images/") && !ImageUrl.contains(".ir") && !ImageUrl.contains(".com"))
            ImageUrl = "http://portal.example/" + ImageUrl;
        ImageLoader.getInstance().displayImage(ImageUrl, NewsImage, options);
        ((TextView) findViewById(R.id.news_title)).setText(item.getTitle());
        JustifiedTextView NewsContent = ((JustifiedTextView) findViewById(R.id.news_detail));
        NewsContent.setText(item.getMetadesc());
        NewsContent.setLineSpacing(6);
        NewsContent.setTypeFace(Typeface.createFromAsset(getAssets(), "IRANSans.ttf"));
        ((TextView) findViewById(R.id.date)).setText(item.getPublish_up());
        ((ImageView) findViewById(R.id.viber)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((ImageView) findViewById(R.id.telegram)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((ImageView) findViewById(R.id.whatsaap)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((ImageView) findViewById(R.id.line)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((ImageView) findViewById(R.id.copy_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the title and the body separated by a newline, the same text the share
                // button sends.
                ClipData clip = android.content.ClipData.newPlainText("portal", item.getTitle() + "\n" + item.getMetadesc());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NewsDetail_Activity.this, "متن مورد نظر کپی شد.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void InitialViewActionBar(View v) {
        final ImageButton ib_favorite = (ImageButton) v.findViewById(R.id.action_favorite);

        // The icon reflects the local favorites table when the screen opens, and each tap flips
        // it.
        if (data.IsFavoriteNews(newsId)) {
            ib_favorite.setImageResource(R.drawable.favorite3);
        } else {
            ib_favorite.setImageResource(R.drawable.favorite);
        }

        ib_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local table decides which way the toggle goes. The server request is sent
                // without waiting and its outcome only reaches the log, so the icon follows the
                // local state even if the server call fails.
                if (data.IsFavoriteNews(newsId)) {
                    DeleteFav(newsId);
                    data.DeleteFavoriteNews(newsId);
                    ib_favorite.setImageResource(R.drawable.favorite);
                } else {
                    data.InsertFavoriteNews(item);
                    AddFav();
                    ib_favorite.setImageResource(R.drawable.favorite3);
                }
            }
        });

        // The toolbar's search button is reused as the share button, with a share icon.
        ImageButton ib_share = (ImageButton) v.findViewById(R.id.action_search);
        ib_share.setImageResource(R.drawable.share);
        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareNews(item.getTitle() + "\n" + item.getMetadesc());
            }
        });

        ((ImageButton) v.findViewById(R.id.Action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) v.findViewById(R.id.Action_PageName)).setText("جزئیات خبر");
    }

    /**
     * Opens the system chooser with a plain-text send intent that carries a fixed subject and the
     * given text.
     */
    private void ShareNews(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "دیده بان هشتم");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری از طریق"));
    }

    /**
     * Sends the whole item to the server under route FAVORITENEWS with action ADD. Numeric fields
     * are sent as strings.
     */
    private void AddFav() {

        // A null intro text is sent as the literal text "NULL", so the map never holds a null
        // value for it.
        String IntrotextStr = ((item.getIntrotext() == null) ? "NULL" : item.getIntrotext());
        String idStr = item.getId() + "";
        String HitsStr = item.getHits() + "";
        String CatidStr = item.getCatid() + "";

        HashMap<String, String> objects = new HashMap<>();

        objects.put("SESSION", spref.get().getString("SESSION", ""));
        objects.put("USER_ID", spref.get().getString("USER_ID", ""));
        objects.put("ROUTE", "FAVORITENEWS");
        objects.put("ACTION", "ADD");
        objects.put("INTROTEXT", IntrotextStr);
        objects.put("HITS", HitsStr);
        objects.put("TITLE", item.getTitle());
        objects.put("IMAGE", item.getImage());
        objects.put("ID", idStr);
        objects.put("METADESC", item.getMetadesc());
        objects.put("PUBLISH_UP", item.getPublish_up());
        objects.put("CATID", CatidStr);

        app.l(objects + "navid");
        // Both callbacks only log; the reply body is never read.
        AppController.getApi().getAddFav(objects).enqueue(new retrofit2.Callback<RetMyFavAra>() {
            @Override
            public void onResponse(Call<RetMyFavAra> call, Response<RetMyFavAra> response) {
                app.l("Sucssmina");
            }

            @Override
            public void onFailure(Call<RetMyFavAra> call, Throwable t) {
                app.l("failmina");
            }
        });

    }

    /**
     * Asks the server to remove the favorite with this id under route FAVORITENEWS with action
     * DELETE. The reply is not used beyond logging.
     */
    private void DeleteFav(int NewsID) {

        HashMap<String, String> objects = new HashMap<>();
        String idStr = NewsID + "";
        objects.put("SESSION", spref.get().getString("SESSION", ""));
        objects.put("USER_ID", spref.get().getString("USER_ID", ""));
        objects.put("ROUTE", "FAVORITENEWS");
        objects.put("ACTION", "DELETE");
        objects.put("ID", idStr);

        app.l(objects + "navid");
        AppController.getApi().getDelete(objects).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                app.l("Sucssmina");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                app.l("failmina");
            }
        });

    }
}
