package com.tortevex.didebanhashtom.Data;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tortevex.didebanhashtom.Model.Tadie;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a JSON array with a GET (OkHttp, off the UI thread) and answers on the UI thread: first
 * JsonArrayCallback(isOk), then AdObjectCallback(isOk, rows) with the rows read as Model.Tadie, the one array
 * the app asks for (the fine service's reply). isOk is false, and rows null, when the call fails, the status is
 * not 2xx or the reply is not a non-empty array of such rows.
 */
public class JsonRequest {

    public interface JsonListener {
        void JsonArrayCallback(boolean isOk);

        void AdObjectCallback(boolean isOk, Object[] result);
    }

    /**
     * One static client for every instance, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler;
    private JsonListener listener;

    public JsonRequest(Context context) {
        // Callbacks are posted to the main looper, so listeners run on the UI thread and may touch
        // views.
        handler = new Handler(context.getMainLooper());
    }

    public void SetListener(JsonListener listener) {
        this.listener = listener;
    }

    public void MakeJsonArrayRequest(String url) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Tadie[] rows = null;
                // The body is closed on every path, including non-2xx replies, so the connection
                // is released.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null)
                        rows = new Gson().fromJson(body.string(), Tadie[].class);
                } catch (IOException | JsonParseException e) {
                    // A read or parse failure is reported the same way as a network failure.
                    rows = null;
                }
                answer(rows);
            }
        });
    }

    private void answer(final Object[] rows) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, not when the request starts, so a later
                // SetListener still gets the answer.
                if (listener == null)
                    return;
                // An empty array gives isOk false, yet rows is passed on as that empty array, not
                // null.
                boolean isOk = rows != null && rows.length > 0;
                listener.JsonArrayCallback(isOk);
                listener.AdObjectCallback(isOk, rows);
            }
        });
    }
}
