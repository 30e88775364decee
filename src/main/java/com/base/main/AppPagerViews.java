/*
 * Builds a paged strip of app links, three apps per page, with left and right arrow buttons. The
 * first load() asks AppList for the app list and cuts it into AppGroup pages. It then calls load()
 * again after Delay.after(1), and that second call hands the pages to the pager and sets the
 * arrows. The groups list is shared between the page listener, the binder and updatePager, and it
 * stays null until a non-null list arrives.
 */
package com.base.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.google.git.AppList;
import com.lib.view.views.BaseGroupView;
import com.lib.with.util.Delay;
import com.lib.with.util.LinkOpener;
import com.lib.with.vtil.AdapterTool;
import com.lib.with.vtil.PagerTool;
import com.lib.with.vtil.ViewTool;
import com.mcu.game.make.ten.bomb.free.R;

import java.util.ArrayList;

public class AppPagerViews {

    // one pager page, holding up to three apps
    public static class AppGroup {
        ArrayList<AppList.AppItem> apps = new ArrayList<>();

        /**
         * Returns true only when this add brings the group to exactly three, telling the caller to
         * close it and start a new one; it never refuses an app itself.
         */
        public boolean addApp(AppList.AppItem aApp) {
            apps.add(aApp);

            return (apps.size() == 3);
        }
        public ArrayList<AppList.AppItem> getApps() {
            return apps;
        }
    }

    public static class AppPagerView extends BaseGroupView {

        ArrayList<AppGroup> groups;

        public interface PageListener {
            void onPageChanged(int aPage);
        }
        PageListener listener;

        /**
         * Arrows are looked up in aParent and start hidden, so they show only once a page event or
         * updatePager decides which ends apply.
         */
        PagerTool.Pager pager;
        ViewTool.Item leftButton;
        ViewTool.Item rightButton;
        private AppPagerView(Context aContext, ViewGroup aParent) {
            super(aContext, aParent, R.layout.main_body_4admcu);
            pager = PagerTool.create(aContext, aParent, R.id.viewPager, R.layout.main_body_4admcu_adapt);
            leftButton = ViewTool.find(aContext, aParent, R.id.groPagerLeft).onClick(new ViewTool.Item.Action() {
                @Override
                public void run() {
                    pager.previous();
                }
            }).hide();
            rightButton = ViewTool.find(aContext, aParent, R.id.groPagerRight).onClick(new ViewTool.Item.Action() {
                @Override
                public void run() {
                    pager.next();
                }
            }).hide();
            pager.setOnPage(new PagerTool.Pager.PageListener() {
                @Override
                public void onPage(int aPage) {
                    leftButton.show();
                    rightButton.show();
                    if (aPage == 0) {
                        leftButton.hide();
                    }
                    if (aPage == groups.size() - 1) {
                        rightButton.hide();
                    }
                }
            });
        }

        /**
         * aPos is a slot 0 to 2 in the page layout, addressed by name as groApp0..groApp2 and
         * groAppNew0..groAppNew2. A slot past the end of aApps is hidden, so a final page with one
         * app hides slots 1 and 2.
         */
        private void bindApp(View aView,final ArrayList<AppList.AppItem> aApps, final int aPos) {
            if (aApps.size() <= aPos) {
                ViewTool.findByName(context, aView, "groApp" + aPos).hide();
            } else {
                ViewTool.findByName(context, aView, "groApp" + aPos).onTouch(new ViewTool.Item.Action() {
                    @Override
                    public void run() {
                        openUrl(aApps.get(aPos).getUrl());
                    }
                }).setText(aApps.get(aPos).getTitle()).setSubText(aApps.get(aPos).getDescription()).setImage(aApps.get(aPos).getIcon()).show();

                // The new-mark icon appears only when getNewMark() is exactly 1; any other value
                // gets the empty drawable, so a reused view loses a stale mark.
                ViewTool.findByName(context, aView, "groAppNew" + aPos).setBackground(R.drawable.main_admcu_img_rect).setIcon(
                    (aApps.get(aPos).getNewMark() == 1) ?
                        R.drawable.main_admcu_new :
                        R.drawable.empty
                );
            }
        }
        private void notifyPage(int aPage) {
            if (listener != null) listener.onPageChanged(aPage);
        }
        private void openUrl(String aUrl) {
            LinkOpener.getInstance(context).setUrl(aUrl).open();
        }

        /**
         * Same arrow rule as the page listener, but with >= for the last page, so an empty groups
         * list (size - 1 = -1) at page 0 hides both arrows.
         */
        private void updatePager() {
            int currentPage = pager.getCurrent();
            leftButton.show();
            rightButton.show();
            if (currentPage == 0) {
                leftButton.hide();
            }
            if (currentPage >= groups.size() - 1) {
                rightButton.hide();
            }
        }

        public AppPagerView setListener(PageListener aListener) {
            listener = aListener;
            return this;
        }
        public AppPagerView load() {
            // the first call fetches the list. When it arrives, load runs again after Delay.after(1)
            // and takes the else branch, because groups is then non-null.
            if (groups == null) {
                AppList.getInstance(context).setListener(new AppList.Loader.Listener() {
                    @Override
                    public void onLoaded(ArrayList<AppList.AppItem> aApps) {
                        // Packs apps into pages in order; 7 apps give groups of 3, 3 and 1, and
                        // the trailing partial group is added after the loop.
                        if (aApps != null) {
                            groups = new ArrayList<>();
                            AppGroup group = new AppGroup();
                            for (int i = 0; i < aApps.size(); i += 1) {
                                if (group.addApp(aApps.get(i))) {
                                    groups.add(group);
                                    group = new AppGroup();
                                }
                            }
                            if (group.getApps().size() > 0) {
                                groups.add(group);
                            }
                            Delay.after(1).then(new Delay.Task.Callback() {
                                @Override
                                public void onRun() {
                                    load();
                                }
                            });
                        } else {
                            // A null list leaves groups as it was: still null on a first call, or
                            // emptied if it already existed, and no rebind is scheduled.
                            if (groups != null) groups.clear();
                        }
                    }
                }).load();
            } else {
                bindGroups();
                updatePager();
            }
            return this;
        }
        public void bindGroups() {
            // The binder ignores aData and reads groups by position, so groups must hold the same
            // pages that were passed to setItems.
            pager.setItems(groups, new AdapterTool.Adapter.Binder() {
                @Override
                public void onBind(View aView, ArrayList aData, int aPos) {
                    if (groups == null) return;

                    ArrayList<AppList.AppItem> apps = groups.get(aPos).getApps();
                    bindApp(aView, apps, 0);
                    bindApp(aView, apps, 1);
                    bindApp(aView, apps, 2);
                }
            });
        }


    }

    /**
     * Each call builds a new view with its own groups list, so each instance fetches the list on
     * its first load().
     */
    public static AppPagerViews.AppPagerView create(Context aContext, ViewGroup aParent) {
        return new AppPagerViews.AppPagerView(aContext, aParent);
    }
    private AppPagerViews() {}
}
