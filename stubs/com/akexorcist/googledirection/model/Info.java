// Stand-in for the GoogleDirection library's Info: a distance or duration as text.
package com.akexorcist.googledirection.model;

public class Info {
    private final String text;

    public Info(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
