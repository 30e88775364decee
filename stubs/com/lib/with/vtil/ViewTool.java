package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.comm.init.ClickEffect;
import com.lib.with.util.ResourceFinder;

public class ViewTool {
    private ViewTool() {
    }

    public static Item find(Context context, View parent, int id) {
        return new Item(context, parent.findViewById(id));
    }

    public static Item findByName(Context context, View parent, String idName) {
        return find(context, parent, ResourceFinder.getInstance(context).getId(idName));
    }

    /** A view, or a group whose first and second texts and first image it sets. */
    public static class Item extends ViewWrap<Item> {
        public interface Action {
            void run();
        }

        private int count;

        Item(Context context, View view) {
            super(context, view);
        }

        public Item onClick(final Action action) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
            return this;
        }

        public Item onTouch(Action action) {
            return onClick(action);
        }

        public Item onPress(Action action) {
            return onClick(action);
        }

        public Item clickEffect() {
            ClickEffect.getInstance(context).add(this);
            return this;
        }

        public Item setSubText(CharSequence text) {
            find(view, TextView.class, new int[]{1}).setText(text);
            return this;
        }

        public Item setImage(Bitmap bitmap) {
            find(view, ImageView.class, new int[]{0}).setImageBitmap(bitmap);
            return this;
        }

        public Item setIcon(int drawableId) {
            ((ImageView) view).setImageResource(drawableId);
            return this;
        }

        public void addCount() {
            count++;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
