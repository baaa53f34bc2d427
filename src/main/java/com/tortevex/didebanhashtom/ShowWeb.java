/*
 * Shows a web page whose address and toolbar title arrive as the "url" and "title" intent extras,
 * keeping the screen on while it is open. AuthWebViewClient keeps link navigation inside the same
 * WebView and drives a non-cancelable progress dialog. The dialog is shown when a page starts
 * loading, hidden when it finishes, and dismissed only in onDestroy.
 */
package com.tortevex.didebanhashtom;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class ShowWeb extends AppCompatActivity {

  private ProgressDialog pDialog;
  private WebView detail;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.show_web);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    pDialog = new ProgressDialog(this);
    pDialog.setMessage("بارگیری ... ");
    // Not cancelable, so the dialog stays over the page until onPageFinished hides it.
    pDialog.setCancelable(false);

    detail = (WebView) findViewById(R.id.webview);
    detail.getSettings().setJavaScriptEnabled(true);
    detail.getSettings().setBuiltInZoomControls(true);
    detail.getSettings().setDisplayZoomControls(false);
    detail.getSettings().setDefaultTextEncodingName("utf-8");
    detail.setWebChromeClient(new WebChromeClient());
    detail.setWebViewClient(new AuthWebViewClient());
    // Both "url" here and "title" in the toolbar are read from the extras, so the launching intent
    // must carry them.
    detail.loadUrl(getIntent().getExtras().getString("url"));

    //initial actionbar view
    InitialViewActionBar((Toolbar) findViewById(R.id.toolbar));
  }

  private void InitialViewActionBar(View view) {
    ((ImageButton) view.findViewById(R.id.action_favorite)).setVisibility(View.GONE);

    ((ImageButton) view.findViewById(R.id.action_search)).setVisibility(View.GONE);

    ((ImageButton) view.findViewById(R.id.Action_back)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            finish();
          }
        });

    ((TextView) view.findViewById(R.id.Action_PageName)).setText(
        getIntent().getExtras().getString("title"));
  }

  /**
   * The isShowing checks let start and finish events arrive more than once without showing the
   * dialog twice or hiding it when it is already hidden.
   */
  private void showProgressDialog() {
    if (!pDialog.isShowing()) pDialog.show();
  }

  private void hideProgressDialog() {
    if (pDialog.isShowing()) pDialog.hide();
  }

  @Override protected void onDestroy() {
    // The WebView is destroyed before the activity finishes tearing down, so it releases its
    // resources with the activity; the hidden dialog is dismissed so its window goes too.
    detail.destroy();
    pDialog.dismiss();
    super.onDestroy();
  }

  private class AuthWebViewClient extends WebViewClient {

    /**
     * Loading the URL into the same view and returning true keeps navigation inside this WebView.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      Log.d("show web", "page start for load");
      showProgressDialog();
    }

    @Override public void onPageFinished(WebView view, String url) {
      hideProgressDialog();
    }
  }
}
