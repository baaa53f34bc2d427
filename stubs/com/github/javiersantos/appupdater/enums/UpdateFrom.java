// Stand-in for AppUpdater's UpdateFrom (where to look for a newer version); only the value the app names.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
