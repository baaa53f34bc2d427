/*
 * Takes a search word, converts Persian digits to ASCII, and counts matches in six categories with
 * one background task each, every task with its own progress bar and count label. Search starts
 * all six tasks; each task hides its label and shows its spinner first, then queries a new
 * DataBaseHelper and writes the number with a suffix. Tapping a category row opens SearchActivity
 * with a "state" code and the typed word. For the first five categories the state equals the count
 * type, but the last row counts with type 5 and opens state 6.
 */
package com.tortevex.didebanhashtom;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import com.tortevex.didebanhashtom.Data.DataBaseHelper;

public class PreSearch extends Fragment {

    private EditText keyword;
    /**
     * One label and one progress bar per category, passed in pairs to SearchCount.
     */
    private TextView lawCount,araCount,opiCount,conCount,terCount,myCount;
    private ProgressBar lawLoad,araLoad,opiLoad,conLoad,terLoad,myLoad;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.pre_search, container, false);
        keyword = (EditText)root.findViewById(R.id.search_word);
        ImageView search = (ImageView)root.findViewById(R.id.search_btn);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast; no count runs.
                if(keyword.getText().length()!=0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Search();
                }
                else{
                    Toast.makeText(getContext(),"لطفا کلمه مورد نظر خود را وارد کنید.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        lawCount = (TextView)root.findViewById(R.id.law_count);
        araCount = (TextView)root.findViewById(R.id.ara_count);
        opiCount = (TextView)root.findViewById(R.id.opi_count);
        conCount = (TextView)root.findViewById(R.id.con_count);
        terCount = (TextView)root.findViewById(R.id.ter_count);
        myCount = (TextView)root.findViewById(R.id.my_count);

        lawLoad = (ProgressBar)root.findViewById(R.id.law_loading);
        araLoad = (ProgressBar)root.findViewById(R.id.ara_loading);
        opiLoad = (ProgressBar)root.findViewById(R.id.opi_loading);
        conLoad = (ProgressBar)root.findViewById(R.id.con_loading);
        terLoad = (ProgressBar)root.findViewById(R.id.ter_loading);
        myLoad = (ProgressBar)root.findViewById(R.id.my_loading);

        LinearLayout law = (LinearLayout)root.findViewById(R.id.law);
        law.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows can be tapped before any search and pass the raw text, not the
                // digit-converted form Search uses.
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                intent.putExtra("state", 0);
                intent.putExtra("keyword", keyword.getText().toString());
                startActivity(intent);
            }
        });

        LinearLayout ara = (LinearLayout)root.findViewById(R.id.ara);
        ara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                intent.putExtra("state", 2);
                intent.putExtra("keyword", keyword.getText().toString());
                startActivity(intent);
            }
        });

        LinearLayout opi = (LinearLayout)root.findViewById(R.id.opinion);
        opi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                intent.putExtra("state", 3);
                intent.putExtra("keyword", keyword.getText().toString());
                startActivity(intent);
            }
        });

        LinearLayout con = (LinearLayout)root.findViewById(R.id.convansion);
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("keyword", keyword.getText().toString());
                startActivity(intent);
            }
        });

        LinearLayout ter = (LinearLayout)root.findViewById(R.id.terminology);
        ter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                intent.putExtra("state", 4);
                intent.putExtra("keyword", keyword.getText().toString());
                startActivity(intent);
            }
        });

        LinearLayout my = (LinearLayout)root.findViewById(R.id.MyLaw);
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                // Counting for this row uses type 5, but the screen opened receives state 6.
                intent.putExtra("state", 6);
                intent.putExtra("keyword", keyword.getText().toString());
                startActivity(intent);
            }
        });

        return root;
    }

    /**
     * The six tasks are queued with execute, which by default runs them one after another on a
     * shared background thread.
     */
    public void Search(){
        String word = CastNumberToEnglish(keyword.getText().toString());
        new SearchCount(getContext(),0,lawLoad,lawCount).execute(word);
        new SearchCount(getContext(),2,araLoad,araCount).execute(word);
        new SearchCount(getContext(),3,opiLoad,opiCount).execute(word);
        new SearchCount(getContext(),1,conLoad,conCount).execute(word);
        new SearchCount(getContext(),4,terLoad,terCount).execute(word);
        new SearchCount(getContext(),5,myLoad,myCount).execute(word);
    }

    /**
     * This method change number **farsi** to **english** numbers<br/>
     * for example this method change '۱۳۹۳' to '1393'.
     * @param number - number must change
     * @return number after change to english
     */
    public String CastNumberToEnglish(String number){
        // Each Persian digit is replaced in turn, and all other characters stay as typed, e.g.
        // "ماده ۱۲" becomes "ماده 12"; the contains checks only skip needless replace calls.
        if (number.contains("۰"))//check for farsi number
            number = number.replace("۰","0");//and replace instead of english equal

        if (number.contains("۱"))//check for farsi number
            number = number.replace("۱","1");//and replace instead of english equal

        if (number.contains("۲"))//check for farsi number
            number = number.replace("۲","2");//and replace instead of english equal

        if (number.contains("۳"))//check for farsi number
            number = number.replace("۳","3");//and replace instead of english equal

        if (number.contains("۴"))//check for farsi number
            number = number.replace("۴","4");//and replace instead of english equal

        if (number.contains("۵"))//check for farsi number
            number = number.replace("۵","5");//and replace instead of english equal

        if (number.contains("۶"))//check for farsi number
            number = number.replace("۶","6");//and replace instead of english equal

        if (number.contains("۷"))//check for farsi number
            number = number.replace("۷","7");//and replace instead of english equal

        if (number.contains("۸"))//check for farsi number
            number = number.replace("۸","8");//and replace instead of english equal

        if (number.contains("۹"))//check for farsi number
            number = number.replace("۹","9");//and replace instead of english equal

        return number;//number result
    }

    /**
     * Each instance serves one category: type picks the count query, and the view pair shows its
     * progress and result.
     */
    private class SearchCount extends AsyncTask<String,Integer,String> {

        private Context context;
        private int type;
        private ProgressBar loading;
        private TextView count;

        SearchCount(Context context,int type,ProgressBar loading,TextView count){
            this.context = context;
            this.type = type;
            this.loading = loading;
            this.count = count;
        }

        protected String doInBackground(String... keyword) {
            // Stays -1 when type matches no case, which shows as "-1 مورد".
            int res = -1;
            // Each task opens its own helper rather than sharing one across the six tasks.
            DataBaseHelper data = new DataBaseHelper(context);

            switch (type){
                case 0:
                    res = data.SearchLawAllItemCount(keyword[0]);
                    break;
                case 2:
                    res = data.SearchAraVahdatAllItemCount(keyword[0]);
                    break;
                case 1:
                    res = data.SearchConvanscionAllItemCount(keyword[0]);
                    break;
                case 3:
                    res = data.SearchOpinionAllItemCount(keyword[0]);
                    break;
                case 4:
                    res = data.SearchTerminologyAllItemCount(keyword[0]);
                    break;
                case 5:
                    res = data.SearchMyLawCount(keyword[0]);
                    break;
            }
            return String.valueOf(res);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the old count is hidden while the
            // new one is worked out.
            loading.setVisibility(View.VISIBLE);
            count.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Only logs the reported value; the view is not touched.
            super.onProgressUpdate(progress);
            Log.d("pre search", "value of progress: " + progress[0]);
        }

        protected void onPostExecute(String result) {

            loading.setVisibility(View.GONE);
            // The count gets a fixed suffix, e.g. "12" shows as "12 مورد".
            count.setText(result.concat(" مورد"));
            count.setVisibility(View.VISIBLE);
        }
    }
}
