/*
 * Returns the app-wide private preferences file named "spref", opened through AppController's
 * stored context, so it works only after AppController.onCreate has run.
 */
package com.tortevex.didebanhashtom.Server;

import android.content.Context;
import android.content.SharedPreferences;

import galnodex.app.AppController;

public class spref {
    public static SharedPreferences get() {
        return AppController.getContext().getSharedPreferences("spref", Context.MODE_PRIVATE);
    }
}
