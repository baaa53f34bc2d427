/*
 * Builds the home screen: a grid of feature tiles that each open their own activity, plus three
 * header images that open the news screen in different modes. onCreateView inflates the layout and
 * then calls InitialTheView, which wires the grid and assigns the three ImageView fields.
 * InitialImageView runs after that and loads pictures into those same fields from the latest image
 * URLs stored in the local database. The grid's column count is an integer in the default
 * SharedPreferences, read through red and written through save.
 */
package com.tortevex.didebanhashtom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.didebanhashtom.Adapter.ListAdapter_MainList;
import com.tortevex.didebanhashtom.Asnad.ListAsnad;
import com.tortevex.didebanhashtom.Asnad.ListMohasbat;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Map.ListType;
import com.tortevex.didebanhashtom.Model.MainListItem;

import java.util.ArrayList;

public class Main_Fragment extends Fragment {
    private View rootView;
    /**
     * Assigned in InitialTheView and read in InitialImageView, so they stay null until
     * InitialTheView has run.
     */
    private ImageView last, most,special;
    private int modemenu;
    public Main_Fragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.main_fragment, container, false);

        // Must run before InitialImageView, because it assigns last, most and special, which
        // InitialImageView passes to the image loader.
        InitialTheView();

        InitialImageView();

        return rootView;
    }

    public  void InitialTheView(){
        RecyclerView mainList = (RecyclerView) rootView.findViewById(R.id.law_detail);
        // Column count for the grid; red falls back to 2 when the key has never been saved, so a
        // fresh install gets a two-column grid.
        int modemenu = red("modemenu");
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), modemenu);
        mainList.setLayoutManager(gridManager);
        mainList.setNestedScrollingEnabled(true);
        mainList.setHasFixedSize(true);


        // Tile ids are not in display order: the entries at positions 5, 6 and 7 carry ids 7, 6
        // and 5. The click handler therefore switches on getId rather than on the clicked
        // position.
        final ArrayList<MainListItem> item=new ArrayList<>();
        item.add(new MainListItem(0,"پایگاه خبری " ,R.drawable.site));
        item.add(new MainListItem(1,"بانک قوانین " ,R.drawable.item2 ));
        item.add(new MainListItem(2,"محاسبات اسنادی" ,R.drawable.calculator2 ));
        item.add(new MainListItem(3,"محاسبات قضایی" ,R.drawable.calculate ));
        item.add(new MainListItem(4,"مکان یاب قضایی" ,R.drawable.item13 ));
        item.add(new MainListItem(7,"کنوانسیون ها" ,R.drawable.item5 ));
        item.add(new MainListItem(6,"نظریات مشورتی" ,R.drawable.item4 ));
        item.add(new MainListItem(5," آراء وحدت رویه" ,R.drawable.item3 ));
        item.add(new MainListItem(8,"ترمینولوژی" ,R.drawable.item6 ));
        item.add(new MainListItem(9,"کتب حقوقی" ,R.drawable.lawbook ));
        item.add(new MainListItem(10,"نیازهای حقوقی" ,R.drawable.item8 ));
        item.add(new MainListItem(11,"خدمات دادرسی" ,R.drawable.item7 ));
        item.add(new MainListItem(12,"قوانین من" ,R.drawable.mylaw ));
        item.add(new MainListItem(13,"یادداشت ها" ,R.drawable.mynote ));
        item.add(new MainListItem(14,"جستجوی وکلا و کارشناسان" ,R.drawable.judge ));
        item.add(new MainListItem(15,"جستجو در محتوا" ,R.drawable.item9 ));

        ListAdapter_MainList listAdapter = new ListAdapter_MainList(getActivity(),item , new ListAdapter_MainList.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: tapping the sixth tile (position 5) reads id 7 and opens
                // ConvancionActivity. Every id from 0 to 15 used in the list has a case; an id
                // without one would do nothing.
                switch (item.get(position).getId()) {
                    case 0:
                        // Starting ACTION_VIEW when no installed app can handle it throws
                        // ActivityNotFoundException. The catch turns that into a toast instead of
                        // a crash.
                        try {
                         Uri uri = Uri.parse("http://news-site.example");
                        Intent i = new Intent(Intent.ACTION_VIEW , uri);
                        startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), "مرورگر اینترنتی بر روی گوشی شما فعال نیست.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
            Intent oplaw = new Intent(getActivity(), LawsActivity.class);
            startActivity(oplaw);
                        break;
                    case 2:
                        Intent asnad = new Intent(getActivity(), ListAsnad.class);
                        startActivity(asnad);
                        break;
                    case 3:
                        Intent calculate = new Intent(getActivity(), LawCalculateActivity.class);
                        startActivity(calculate);
                        break;
                    case 4:
                        Intent locator = new Intent(getActivity(), ListType.class);
                        startActivity(locator);
                        break;
                    case 5:
                        Intent araVahdat = new Intent(getActivity(), AraVahdatActivity.class);
                        startActivity(araVahdat);
                        break;
                    case 6:
                        Intent opinion = new Intent(getActivity(), Opinion.class);
                        startActivity(opinion);
                        break;
                    case 7:
                        Intent convention = new Intent(getActivity(), ConvancionActivity.class);
                        startActivity(convention);
                        break;
                    // Starts two activities in a row. SearchActivity is launched second, with
                    // state 4, zero levels and an empty keyword, so it is placed above
                    // Terminology.
                    case 8:
                        Intent terminologyList = new Intent(getActivity(), Terminology.class);
                        startActivity(terminologyList);
                        Intent terminology = new Intent(getActivity(), SearchActivity.class);
                        terminology.putExtra("state", 4);
                        terminology.putExtra("lvl1", 0);
                        terminology.putExtra("lvl2", 0);
                        terminology.putExtra("keyword", "");
                        startActivity(terminology);
                        break;
                    // Same pattern as the terminology tile: LawBooks first, then SearchActivity
                    // with state 5 on top.
                    case 9:
                        Intent book = new Intent(getActivity(), LawBooks.class);
                        startActivity(book);
                        Intent lawbook = new Intent(getActivity(), SearchActivity.class);
                        lawbook.putExtra("state", 5);
                        lawbook.putExtra("lvl1", 0);
                        lawbook.putExtra("lvl2", 0);
                        lawbook.putExtra("keyword", "");
                        startActivity(lawbook);
                        break;
                    case 10:
                        Intent requirement = new Intent(getActivity(), Requirement.class);
                        startActivity(requirement);
                        break;
                    case 11:
                        Intent lawService = new Intent(getActivity(), Law_Service.class);
                        startActivity(lawService);
                        break;
                    case 13:
                        Intent note = new Intent(getActivity(), MyNoteActivity.class);
                        startActivity(note);
                        break;
                    case 12:
                        Intent mylaw = new Intent(getActivity(), MyLaw.class);
                        startActivity(mylaw);
                        break;
                    case 14:
                        Intent mohasebat = new Intent(getActivity(), ListMohasbat.class);
                        startActivity(mohasebat);
                        break;
                    case 15:
                    Intent search = new Intent(getActivity(), SearchMainPage.class);
                    startActivity(search);
                    break;





                }
            }
        },"",true);
        mainList.setAdapter(listAdapter);



        // The three header images all open News_Activity and differ only in the state extra: 1
        // here, 2 for most and 0 for special.
        last = (ImageView)rootView.findViewById(R.id.last_news);
        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lastnews = new Intent(getActivity(), News_Activity.class);
                lastnews.putExtra("state", 1);
                startActivity(lastnews);
            }
        });
        most = (ImageView)rootView.findViewById(R.id.most_view);
        most.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mostnews = new Intent(getActivity(), News_Activity.class);
                mostnews.putExtra("state", 2);
                startActivity(mostnews);
            }
        });
        special = (ImageView)rootView.findViewById(R.id.special);
        special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Specialnews = new Intent(getActivity(), News_Activity.class);
                Specialnews.putExtra("state", 0);
                startActivity(Specialnews);
            }
        });
    }

    /**
     * Fills the three header images from the array returned by SelectLastImage. Index 1 goes to
     * last, index 2 to most and index 0 to special, and a null entry leaves that image at its
     * layout default.
     */
    public void InitialImageView() {
        // One shared option set: the same drawable is shown while loading, for an empty URI and on
        // failure. Results are cached in memory and on disk, with EXIF orientation applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.test)
                .showImageForEmptyUri(R.drawable.test)
                .showImageOnFail(R.drawable.test)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();



        DataBaseHelper db= new DataBaseHelper(getActivity());
            // Indexes 0 to 2 are read below, so the returned array must have at least three
            // entries or the access throws.
            String[] images=db.SelectLastImage();
        if(images[1]!=null) {
            Log.d("Main fragment","value of image url 1: "+images[1]);
            String url=images[1];
            // Relative paths are made absolute. For example, "images/a.jpg" contains "images/" and
            // neither ".ir" nor ".com", so it gets the base prefix, while a full address
            // containing ".com" is passed on unchanged.
            if (url.contains("images/") && !url.contains(".ir") && !url.contains(".com")) {
                url = "http://news-site.example/" + url;
            }
            // The library requires ImageLoader to be initialised with a configuration before
            // displayImage is used; the image is loaded asynchronously and set on the view when
            // ready.
            ImageLoader.getInstance().displayImage(url, last, options);
        }
        if(images[2]!=null){
            Log.d("Main fragment","value of image url 1: "+images[2]);
            String url=images[2];
            if (url.contains("images/") && !url.contains(".ir") && !url.contains(".com")) {
                // Entries at index 2 and index 0 are prefixed with a different base than the entry
                // at index 1.
                url = "http://media-site.example/" + url;
            }
            ImageLoader.getInstance().displayImage(url, most, options);
        }
        if(images[0]!=null){
            Log.d("Main fragment","value of image url 1: "+images[0]);
            String url=images[0];
            if (url.contains("images/") && !url.contains(".ir") && !url.contains(".com")) {
                url = "http://media-site.example/" + url;
            }
            ImageLoader.getInstance().displayImage(url, special, options);
        }

    }

    /**
     * commit writes synchronously and returns only after the value is stored, unlike apply.
     */
    public void save(String key, int value){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    /**
     * Returns 2 when the key is missing; a value stored under the same key with a non-int type
     * would make getInt throw ClassCastException.
     */
    public int red(String key){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return pref.getInt(key,2);
    }

    }
