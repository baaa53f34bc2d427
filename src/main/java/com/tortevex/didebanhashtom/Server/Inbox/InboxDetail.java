/*
 * Shows one inbox message received as a Parcelable extra. onCreate stores the message and then
 * calls getData. Only when app.isConnected() is true, getData passes the message id to
 * DataBaseHelper.UpdateInbox, binds the views, sets the title and renders the content as
 * right-to-left HTML in the WebView. When offline it shows an error toast and leaves the views
 * unbound.
 */
package com.tortevex.didebanhashtom.Server.Inbox;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortevex.didebanhashtom.Data.DataBaseHelper;
import com.tortevex.didebanhashtom.Model.MyInbox;
import com.tortevex.didebanhashtom.R;
import com.tortevex.didebanhashtom.Server.app;

public class InboxDetail extends AppCompatActivity
{

    private TextView textView ;
    private WebView webView;
    private MyInbox message;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_detail);
        /**
         *Item Get
         * */
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key ".db" must match the extra key InboxList writes with putExtra.
            message = bundle.getParcelable(".db");}

        getData();

    }

    private void getData() {
        if(app.isConnected())
        {
            DataBaseHelper dataBaseHelper=new DataBaseHelper(InboxDetail.this);
            dataBaseHelper.UpdateInbox(message.getId());
            textView = findViewById(R.id.textView);
            webView = findViewById(R.id.web2);
            // The font is loaded from assets on each call, and createFromAsset throws if no asset
            // with this name exists.
            Typeface my_font = Typeface.createFromAsset(getAssets(), "iransans_bold.ttf");
            textView.setTypeface(my_font);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // Prefixing "" turns a null title into the text "null" rather than passing null to
            // setText.
            textView.setText("" +message.getTitle() );
            String mimeType = "text/html; charset=utf-8";
            // The message content is inserted unescaped into the body, so any markup it holds is
            // rendered; dir='rtl' and justify lay the text out right to left.
            String htmlContent = "<html><head></head>" +
                    "<body dir='rtl'  style='text-align: justify;' >"+
                    message.getContent()+

                    "</body></html>";

            // The base URL and history URL are null, and the charset travels inside mimeType while
            // the encoding argument is left null.
            webView.loadDataWithBaseURL(null, htmlContent, mimeType, null, null);
        }
        else
        {
            app.t("شما به اینترنت متصل نیستید",app.ToastType.ERROR);
        }
    }




}
