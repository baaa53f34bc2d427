/*
 * Static helpers shared across the app: styled toasts through the Toasty library, two connectivity
 * checks, error-level logging under one tag and a pulse animation for drawing attention to a view.
 * Each helper takes its Context from AppController instead of receiving one as a parameter, so
 * AppController must already hold a context when they run.
 */
package com.tortevex.didebanhashtom.Server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import es.dmoral.toasty.Toasty;

import java.net.InetAddress;
import java.net.UnknownHostException;

import galnodex.app.AppController;

public class app {
    /**
     * Shows a long toast styled after toastType. A null toastType throws NullPointerException at
     * the switch, and like any Toast it must run on a thread with a Looper.
     */
    public static void t(String massage, ToastType toastType) {
        l("robin:"+AppController.getContext());

        l("robin2:"+AppController.getContext());

        switch (toastType) {
            case ERROR:
                Toasty.error(AppController.getContext(),massage,Toast.LENGTH_LONG).show();
                break;
            case WARNING:
                Toasty.warning(AppController.getContext(),massage,Toast.LENGTH_LONG).show();
                break;
            case SUCCESS:
                Toasty.success(AppController.getContext(),massage,Toast.LENGTH_LONG).show();
                break;
            case NORMAL:
                Toasty.normal(AppController.getContext(),massage,Toast.LENGTH_LONG).show();
                break;
            case INFO:

                Toasty.info(AppController.getContext(),massage,Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Returns true when an active network exists and is connected or connecting. That alone does
     * not prove a remote host can be reached.
     */
    public static Boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)AppController.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Makes a blocking DNS lookup, so it belongs off the main thread. It returns true when the
     * name resolves, and false after logging an UnknownHostException.
     */
    public static Boolean isDataAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("www.google.com");
            return !ipAddr.equals("");
        } catch (UnknownHostException e) {
            app.l(e.toString());
            return false;
        }
    }

    /**
     * Logs at error priority under the shared "LFNotes" tag, whatever the message's actual
     * severity.
     */
    public static void l(String message) {
        Log.e(main.TAG, message);
    }

    /**
     * Plays a 500 ms pulse animation on the given view.
     */
    public static void animateError(View v) {
        YoYo.with(Techniques.Pulse).
                duration(500).
                playOn(v);
    }

    public enum ToastType {
        ERROR, WARNING, SUCCESS, NORMAL, INFO
    }

    public static class main {
        public final static String TAG = "LFNotes";
        public final static String URL = "http://notes-server.example/md8/";
    }
}
