/*
 * Searches three groups of stored headers for one word, and shows each group's hit count and
 * result list in its own collapsible section. The search button converts Persian digits and calls
 * Search, which starts one SearchCount task per group. It then calls InitialView to bind the lists
 * and their toggle headers. Each task queries DataBaseHelper off the main thread, and its
 * onPostExecute fills that group's count label and list; clicking an item opens the matching
 * detail or edit screen. The progress bars and labels found in onCreateView are kept in fields and
 * shared with the tasks, so onCreateView must run before any search.
 */
package com.tortevex.didebanhashtom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevex.didebanhashtom.Adapter.ListAdapter_SearchTitle;
import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.Header;

import java.util.ArrayList;

public class PreSearch1 extends Fragment {
    /**
     * Result lists are assigned only in InitialView, so they stay null until the first search.
     */
    private RecyclerView law_list,con_list,my_list;
    /**
     * Per-group progress bars and count labels, bound in onCreateView and switched by each task's
     * onPreExecute and onPostExecute.
     */
    private ProgressBar law_pro,con_pro,my_pro;
    private TextView law_count,con_count,my_count;
    /**
     * Root of the inflated layout; InitialView looks up its views from here, and save takes its
     * context from here.
     */
    private View view;
    /**
     * A public no-argument constructor is needed so the system can re-create the fragment.
     */
    public PreSearch1() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.search_title,container,false);
        law_pro=view.findViewById(R.id.law_loading);
        law_count=view.findViewById(R.id.law_count);
        con_pro=view.findViewById(R.id.con_loading);
        con_count=view.findViewById(R.id.con_count);
        my_pro=view.findViewById(R.id.My_loading);
        my_count=view.findViewById(R.id.My_count);
        final EditText word=view.findViewById(R.id.search_word);
        ImageView search_btn=view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two characters; an empty field or a single character only shows a
                // prompt toast.
                if (word.getText().length()>1){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Digits are converted before the query, so input such as ۱۲ reaches the
                    // database queries as 12.
                    Search(CastNumberToEnglish(word.getText().toString()));

                    // InitialView runs after the tasks start but before any onPostExecute, which
                    // is posted to the main thread and can only run once this click handler
                    // returns. That is why the list fields are bound by the time results arrive.
                    // Each search finds the same views again and replaces their click listeners.
                    InitialView();
                }else{
                    Toast.makeText(getActivity(),"کلمه مورد نظر را وارد کنید.",Toast.LENGTH_SHORT).show();
                }


            }
        });
        return view;
    }

    /**
     * Clicking a section header toggles its list; a list in any state other than GONE, including
     * INVISIBLE, becomes GONE.
     */
    public void InitialView(){
        law_list=view.findViewById(R.id.law_list);
        LinearLayout law=view.findViewById(R.id.law);
        law.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (law_list.getVisibility()==View.GONE){
                    law_list.setVisibility(View.VISIBLE);
                }else{
                    law_list.setVisibility(View.GONE);
                }
            }
        });



        con_list=view.findViewById(R.id.con_list);
        LinearLayout con=view.findViewById(R.id.con);
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (con_list.getVisibility()==View.GONE){
                    con_list.setVisibility(View.VISIBLE);
                }else{
                    con_list.setVisibility(View.GONE);
                }
            }
        });


        my_list=view.findViewById(R.id.My_list);
        LinearLayout My=view.findViewById(R.id.MyLaw);
        My.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (my_list.getVisibility()==View.GONE){
                    my_list.setVisibility(View.VISIBLE);
                }else{
                    my_list.setVisibility(View.GONE);
                }
            }
        });

        final AppBarLayout appbar = view.findViewById(R.id.main_appbar);
        FloatingActionButton up=view.findViewById(R.id.up);
        // Expands the app bar and scrolls the law and convention lists back to their first row.
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appbar.setExpanded(true);
                law_list.smoothScrollToPosition(0);
                con_list.smoothScrollToPosition(0);
            }
        });


    }

    /**
     * Uses type codes 0 (law headers), 1 (convention headers) and 3 (own entries). execute() on
     * AsyncTask queues tasks on a single serial background executor, so the three queries run in
     * turn rather than together.
     */
    public void Search(String word){

        SearchCount law=new SearchCount(getContext(),0);
        law.execute(word);

        SearchCount con=new SearchCount(getContext(),1);
        con.execute(word);

        SearchCount Mylaw=new SearchCount(getContext(),3);
        Mylaw.execute(word);



    }
    /**
     * Runs the header query picked by type and updates only that group's views. An AsyncTask can
     * execute once, so Search builds a new task per group on every search.
     */
    private class SearchCount extends AsyncTask<String,Integer,String>{
        private Context context;
        private  int type;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main thread.
         */
        private ArrayList<Header> headers;
        SearchCount(Context context,int type){
            this.context=context;
            this.type=type;
        }
        /**
         * Opens its own DataBaseHelper on the worker thread and returns the word unchanged, so
         * onPostExecute can pass it on to the adapter.
         */
        @Override
        protected String doInBackground(String... word) {
            DataBaseHelper myDbHelper=new DataBaseHelper(context);
            switch (type){
                case 0:
                    headers=myDbHelper.SearchLawHeader(word[0]);
                    break;
                case 1:
                    headers=myDbHelper.SearchConvanscionHeder(word[0]);
                    break;
                case 2:
                    headers=myDbHelper.SearchAraVahdatHeader(word[0]);
                    break;
                case 3:
                    headers=myDbHelper.SearchMyLawHeader(word[0]);
                    break;
            }
            return word[0];
        }
        /**
         * Runs on the main thread inside execute(), before the query, so the group's progress bar
         * appears and its old count hides at once.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            switch (type){
                case 0:
                    law_pro.setVisibility(View.VISIBLE);
                    law_count.setVisibility(View.GONE);
                    break;
                case 1:
                    con_pro.setVisibility(View.VISIBLE);
                    con_count.setVisibility(View.GONE);
                    break;
                case 3:
                    my_pro.setVisibility(View.VISIBLE);
                    my_count.setVisibility(View.GONE);
                    break;
            }


        }
        @Override
        protected void onPostExecute(final String word) {
            // Each task needs its own layout manager, because a RecyclerView cannot share one with
            // another list.
            final LinearLayoutManager LayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);

            switch (type){
                case 0:
                    law_pro.setVisibility(View.GONE);
                    // The label is the number of returned headers followed by a unit word; for
                    // example, 7 hits show as 7 and then that word.
                    law_count.setText(String.valueOf(headers.size()).concat(" مورد"));
                    law_count.setVisibility(View.VISIBLE);
                    law_list.setLayoutManager(LayoutManager);
                    law_list.setNestedScrollingEnabled(true);
                    law_list.setHasFixedSize(false);
                    // The adapter gets the search word along with the headers, and a click reports
                    // the header id and its parent id.
                    ListAdapter_SearchTitle law_result=new ListAdapter_SearchTitle(context, headers, word, new ListAdapter_SearchTitle.onItemClickListener() {
                        @Override
                        public void onItemClick(int id,int abstract_id) {
                            Intent newActivity = new Intent(getActivity(),LawsActivity.class);
                            newActivity.putExtra("parent_item", abstract_id);
                            newActivity.putExtra("item", id);
                            // Both stored keys are set to -1 before LawsActivity starts.
                            save("one2",-1);
                            save("two",-1);
                            startActivity(newActivity);
                        }
                    });
                    law_list.setAdapter(law_result);

                    break;
                case 1:
                    con_pro.setVisibility(View.GONE);
                    con_count.setText(String.valueOf(headers.size()).concat(" مورد"));
                    con_count.setVisibility(View.VISIBLE);
                    con_list.setLayoutManager(LayoutManager);
                    con_list.setNestedScrollingEnabled(true);
                    con_list.setHasFixedSize(false);
                    ListAdapter_SearchTitle con_result=new ListAdapter_SearchTitle(context, headers, word, new ListAdapter_SearchTitle.onItemClickListener() {
                        @Override
                        public void onItemClick(int id,int abstract_id) {
                            // A convention hit opens ConvancionActivity with the same two extras,
                            // and no stored key is reset.
                            Intent newActivity = new Intent(getActivity(),ConvancionActivity.class);
                            newActivity.putExtra("item", id);
                            newActivity.putExtra("parent_item", abstract_id);
                            startActivity(newActivity);
                        }
                    });
                    con_list.setAdapter(con_result);
                    break;

                case 3:
                    my_pro.setVisibility(View.GONE);
                    my_count.setText(String.valueOf(headers.size()).concat(" مورد"));
                    my_count.setVisibility(View.VISIBLE);
                    my_list.setLayoutManager(LayoutManager);
                    my_list.setNestedScrollingEnabled(true);
                    // Here one2 is reset as soon as the own-entry results arrive, not when an item
                    // is clicked.
                    save("one2",-1);
                    my_list.setHasFixedSize(false);
                    ListAdapter_SearchTitle my_result=new ListAdapter_SearchTitle(context, headers, word, new ListAdapter_SearchTitle.onItemClickListener() {
                        @Override
                        public void onItemClick(int id,int abstract_id) {

                            // An own-entry click passes state 1 and the entry id to AddOrEditMy;
                            // the parent id is not passed.
                            Intent newActivity = new Intent(getActivity(),AddOrEditMy.class);
                            newActivity.putExtra("state", 1);
                            newActivity.putExtra("id",id);
                            startActivity(newActivity);
                        }
                    });
                    my_list.setAdapter(my_result);
                    break;
            }

        }
    }

    /**
     * This maps Persian digits 0 to 9 to ASCII digits. Example: "ماده ۱۲"
     * becomes "ماده 12". Every other character is left as it is.
     */
    public String CastNumberToEnglish(String text) {
        // The contains check before each replace only skips work, since replace alone would yield
        // the same text.
        if (text.contains("۰")) {
            text = text.replace("۰", "0");
        }
        if (text.contains("۱")) {
            text = text.replace("۱", "1");
        }
        if (text.contains("۲")) {
            text = text.replace("۲", "2");
        }
        if (text.contains("۳")) {
            text = text.replace("۳", "3");
        }
        if (text.contains("۴")) {
            text = text.replace("۴", "4");
        }
        if (text.contains("۵")) {
            text = text.replace("۵", "5");
        }
        if (text.contains("۶")) {
            text = text.replace("۶", "6");
        }
        if (text.contains("۷")) {
            text = text.replace("۷", "7");
        }
        if (text.contains("۸")) {
            text = text.replace("۸", "8");
        }
        if (text.contains("۹")) {
            text = text.replace("۹", "9");
        }

        return text;
    }

    /**
     * commit writes synchronously on the calling thread; the value is stored once this returns.
     * The view's context stays set after the fragment is detached, unlike getContext().
     */
    public void save(String tag, int number) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        SharedPreferences.Editor Ed = p.edit();
        Ed.putInt(tag, number);
        Ed.commit();
    }

}
