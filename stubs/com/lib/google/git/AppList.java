// Stand-in for the maker's app-list server: reads a JSON list (system property "applist.url",
// default stubs/applist.json) on a background thread and reports it on the main looper.
package com.lib.google.git;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AppList {
    private static final AppList INSTANCE = new AppList();

    private Loader.Listener listener;

    private AppList() {
    }

    public static AppList getInstance(Context c) {
        return INSTANCE;
    }

    public AppList setListener(Loader.Listener l) {
        listener = l;
        return this;
    }

    public void load() {
        Loader.Listener l = listener;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<AppItem> apps = read();
            main.post(() -> {
                if (l != null) {
                    l.onLoaded(apps);
                }
            });
        }).start();
    }

    private static ArrayList<AppItem> read() {
        try {
            String src = System.getProperty("applist.url");
            if (src == null || src.isEmpty()) {
                src = new File("stubs/applist.json").toURI().toString();
            }
            URL base = new URL(src);
            String text;
            try (InputStream in = base.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                text = out.toString(StandardCharsets.UTF_8.name());
            }
            JSONArray array = new JSONArray(text);
            ArrayList<AppItem> apps = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                apps.add(new AppItem(o.optString("title"), o.optString("description"), o.optString("url"),
                        o.optInt("new"), icon(base, o.optString("icon"))));
            }
            return apps;
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap icon(URL base, String path) {
        if (path.isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(base, path).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static class Loader {
        public interface Listener {
            void onLoaded(ArrayList<AppItem> apps);
        }
    }

    public static class AppItem {
        private final String title, description, url;
        private final int newMark;
        private final Bitmap icon;

        private AppItem(String title, String description, String url, int newMark, Bitmap icon) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.newMark = newMark;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public int getNewMark() {
            return newMark;
        }

        public Bitmap getIcon() {
            return icon;
        }
    }
}
