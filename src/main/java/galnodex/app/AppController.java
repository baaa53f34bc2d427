package galnodex.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tortevex.didebanhashtom.Server.API;
import com.tortevex.didebanhashtom.Server.app;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppController extends Application {

    private static AppController mInstance;
    private static API api;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public static API getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(app.main.URL)
                    // replies on the main thread, as Retrofit does by itself only on a device's VM
                    .callbackExecutor(reply -> new Handler(Looper.getMainLooper()).post(reply))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(API.class);
        }
        return api;
    }
}
