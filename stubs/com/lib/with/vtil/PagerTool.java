package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerTool {
    private PagerTool() {
    }

    public static Pager create(Context context, View parent, int frameId, int pageLayoutId) {
        return new Pager(context, (ViewGroup) parent.findViewById(frameId), pageLayoutId);
    }

    /** Shows one page at a time in its frame, each page inflated and bound from its item. */
    public static class Pager {
        public interface PageListener {
            void onPage(int page);
        }

        private final Context context;
        private final ViewGroup frame;
        private final int pageLayoutId;
        private ArrayList<?> items = new ArrayList<>();
        private AdapterTool.Adapter.Binder binder;
        private PageListener listener;
        private int current;

        Pager(Context context, ViewGroup frame, int pageLayoutId) {
            this.context = context;
            this.frame = frame;
            this.pageLayoutId = pageLayoutId;
        }

        public void setOnPage(PageListener listener) {
            this.listener = listener;
        }

        public void setItems(ArrayList<?> items, AdapterTool.Adapter.Binder binder) {
            this.items = items;
            this.binder = binder;
            show(Math.min(current, items.size() - 1));
        }

        public int getCurrent() {
            return current;
        }

        public void next() {
            show(current + 1);
        }

        public void previous() {
            show(current - 1);
        }

        private void show(int page) {
            if (page < 0 || page >= items.size()) {
                return;
            }
            current = page;
            frame.removeAllViews();
            View view = LayoutInflater.from(context).inflate(pageLayoutId, frame, false);
            binder.onBind(view, items, page);
            frame.addView(view);
            if (listener != null) {
                listener.onPage(page);
            }
        }
    }
}
