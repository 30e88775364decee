package com.lib.with.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkOpener {
    private final Context context;
    private String url;

    private LinkOpener(Context context) {
        this.context = context;
    }

    public static LinkOpener getInstance(Context context) {
        return new LinkOpener(context);
    }

    public LinkOpener setUrl(String url) {
        this.url = url;
        return this;
    }

    public void open() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
