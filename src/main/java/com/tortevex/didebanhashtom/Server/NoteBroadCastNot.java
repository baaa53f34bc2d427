/*
 * Sends in-process "LFNotes" broadcasts with an action code and a RetMyNot object, optionally with
 * a position. Apart from its name, it matches MyLawBroadCast in extras, action codes and payload
 * type, so receivers cannot tell which of the two sent a broadcast.
 */
package com.tortevex.didebanhashtom.Server;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tortevex.didebanhashtom.Server.RetModel.RetMyNot;

import galnodex.app.AppController;

public class NoteBroadCastNot {

    /**
     * These values go in the "action" extra and match the codes of the other broadcast helpers.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_DELETE = 3;

    public static void send(int state, RetMyNot result) {
        Intent intent = new Intent("LFNotes");
        intent.putExtra("action", state);
        intent.putExtra("object", result);
        LocalBroadcastManager.getInstance(AppController.getContext()).sendBroadcast(intent);
        app.l("BroadsCast send");
    }

    /**
     * The "position" extra is present only in this form, so receivers must handle its absence
     * after the two-argument call.
     */
    public static void send(int position, int state, RetMyNot result) {
        Intent intent = new Intent("LFNotes");
        intent.putExtra("action", state);
        intent.putExtra("object", result);
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(AppController.getContext()).sendBroadcast(intent);
        app.l("BroadsCast send");
    }

}
