// Stand-in for AppUpdater, the store-page update check: the store can't be reached here, so start() finds no
// update and shows nothing. The setters are fluent, as the app chains them; with no dialog to show they change
// nothing.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    /** Looks for a newer version: none is found, so no dialog is shown. */
    public void start() {
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String content) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        return this;
    }
}
