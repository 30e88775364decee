/*
 * Tracks counts of four purchasable items in preferences and describes each item with an ItemInfo.
 * Counts live under keys made of "item" plus the item id, and read as 1 until first written.
 * getStore builds a new ItemStore on each call, and the store copies the current counts into its
 * ItemInfo list while it is constructed. Later changes go straight to preferences, so the list
 * keeps the counts from when the store was made, and a fresh store is needed to see new ones.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.BasePrefs;
import com.lib.with.util.NumberText;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ActionRow;
import com.mcu.game.make.ten.bomb.free.R;

import java.util.ArrayList;

public class ItemManager {
    private static ItemManager instance;

    private ItemManager() {
    }

    private ItemStore createStore(Context context) {
        return new ItemStore(context);
    }

    public static ItemStore getStore(Context context) {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance.createStore(context);
    }

    /**
     * Describes one item. Only the action, id, name and image can change after construction, so
     * its count stays as given.
     */
    public static class ItemInfo {
        private int id;
        private int count;
        private int cost;
        private int level;
        private ActionRow.Action action;
        private String name;
        private int imageId;

        public ItemInfo(int id, int count, String name, int level, int cost, int imageId) {
            this.id = id;
            this.count = count;
            this.name = name;
            this.level = level;
            this.cost = cost;
            this.imageId = imageId;
        }

        public String getRandomNumberText() {
            return "" + (RandomUtil.getInstance().randomBelow(level) + 1);
        }

        public int getCost() {
            return cost;
        }

        public int getLevel() {
            return level;
        }

        public String getCostText() {
            return NumberText.of(cost).format();
        }

        public ActionRow.Action getAction() {
            return action;
        }

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getNameAndLevel() {
            return name + " : " + level;
        }

        public String getNameAndCount() {
            return name + " : " + count;
        }

        public int getImageId() {
            return imageId;
        }

        public ItemInfo withAction(ActionRow.Action action) {
            this.action = action;
            return this;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }
    }

    public class ItemStore extends BasePrefs {
        ArrayList<ItemInfo> items;

        private ItemStore(Context context) {
            super(context);
            items = new ArrayList<>();
            items.clear();
            // Arguments follow the constructor order id, count, name, level, cost, image. So Hint
            // has level 3 and costs 200, while Stage has level 1 and costs 2000.
            items.add(new ItemInfo(ITEM_HINT,
                    getItemCount(ITEM_HINT),
                    "Hint",
                    3,
                    200,
                    R.drawable.empty));
            items.add(new ItemInfo(ITEM_CONTINUE,
                    getItemCount(ITEM_CONTINUE),
                    "Continue",
                    1,
                    800,
                    R.drawable.empty));
            items.add(new ItemInfo(ITEM_STAGE,
                    getItemCount(ITEM_STAGE),
                    "Stage",
                    1,
                    2000,
                    R.drawable.empty));
            items.add(new ItemInfo(ITEM_SKIN,
                    getItemCount(ITEM_SKIN),
                    "Skin",
                    2,
                    800,
                    R.drawable.empty));
        }

        private void setItemCount(int id, int count) {
            writeInt("item" + id, count);
        }

        /**
         * Clamps at zero, so using an item with count 0 stores 0 again.
         */
        public void useItem(int id) {
            int updated = getItemCount(id) - 1;
            if (updated < 0) {
                updated = 0;
            }
            setItemCount(id, updated);
        }

        public void addItem(int id) {
            setItemCount(id, getItemCount(id) + 1);
        }

        /**
         * Adds amount as given, with no lower bound, unlike useItem.
         */
        public void addItemCount(int id, int amount) {
            setItemCount(id, getItemCount(id) + amount);
        }

        /**
         * Items never written read as DEFAULT_COUNT, so every item starts with one.
         */
        public int getItemCount(int id) {
            return readInt("item" + id, DEFAULT_COUNT);
        }

        public ArrayList<ItemInfo> getItems() {
            return items;
        }

        /**
         * Searches the list built in the constructor and returns null when no item has that id.
         */
        public ItemInfo findItem(int id) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) {
                    return items.get(i);
                }
            }
            return null;
        }

        public ItemInfo pickRandomItem() {
            return findItem(RandomUtil.getInstance().randomBetween(ITEM_HINT, ITEM_SKIN + 2));
        }

        /**
         * Writes the same key as setItemCount, for callers outside the store.
         */
        public void overwriteItemCount(int id, int count) {
            writeInt("item" + id, count);
        }
    }

    /**
     * Item ids double as the number in each item's preference key. ITEM_NONE is not among the four
     * built items, so findItem returns null for it.
     */
    public static final int ITEM_HINT = 1;
    public static final int ITEM_CONTINUE = 2;
    public static final int ITEM_STAGE = 3;
    public static final int ITEM_SKIN = 4;
    private static final int DEFAULT_COUNT = 1;
    public static final int ITEM_NONE = 0;
    public static final double CHANCE_LOW = 0.05;
    public static final double CHANCE_HIGH = 0.1;
}
