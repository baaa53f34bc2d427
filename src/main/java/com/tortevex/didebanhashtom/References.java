/*
 * Shows a fixed sources page: onCreate loads the layout and writes a multi-line text into the
 * description view, naming the app's content sources and their site addresses.
 */
package com.tortevex.didebanhashtom;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class References extends AppCompatActivity {
    private TextView txt_name,txt_name2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_references);
        txt_name=(TextView)findViewById(R.id.AppDesc);
        txt_name.setText(
                "منابع مورد استفاده شده در برنامه\n\n" +
                        "سایت قضاوت آنلاین\n" +
                        "https://www.ghazavatonline.com/ \n\n" +
                        "سایت حقوقی و خبری نمونه\n" +
                        "http://www.sample-legal-news.example/ "
        );

    }
}
