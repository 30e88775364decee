/*
 * Spends an item, or else its gold price, and reports the outcome through a callback. The stored
 * count is checked first. With none left, the cost from findItem is taken from gold, and a toast
 * appears only when spendGold refuses.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.with.vtil.ToastView;

/**
 * Uses an item: one of its count when there is one, else its cost in gold. The callback hears 0
 * when used, 1 when the gold is too little.
 */
public class ItemUse {
    private Context context;

    private ItemUse(Context context) {
        this.context = context;
    }

    public static ItemUse with(Context context) {
        return new ItemUse(context);
    }

    public void useItem(int id, Request.Callback callback) {
        ItemManager.ItemStore items = ItemManager.getStore(context);
        // A stored item is preferred, so gold is untouched while any count remains.
        if (items.getItemCount(id) > 0) {
            items.useItem(id);
            callback.onResult(0);
        } else if (GoldManager.getStore(context).spendGold(items.findItem(id).getCost())) {
            callback.onResult(0);
        } else {
            ToastView.make(context, "Not enough gold").show();
            callback.onResult(1);
        }
    }

    public interface Request {
        interface Callback {
            void onResult(int result);
        }
    }
}
