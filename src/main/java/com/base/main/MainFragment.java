/*
 * Ties the main activity to its body view. createBodyFragment builds the BodyFragment and keeps
 * the host, and onCreated passes that host down to the bar once the fragment exists. BodyFragment
 * builds a BodyView when its view is created, and BodyView stacks the bar and the game menu in one
 * container. refresh and onCreated both reach bodyFragment.bodyView, so they depend on createView
 * having run first.
 */
package com.base.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.FragFrame;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.view.views.BaseRootView;
import com.mcu.game.make.ten.bomb.free.R;

public class MainFragment extends ParentController {

    BodyFragment bodyFragment;
    FragFrame.Host hostCallback;

    public MainFragment(Context aContext) {
        super(aContext);
    }
    @Override
    public void onCreated(Bundle save) {
        // bodyView is assigned only in BodyFragment.createView, so this relies on the view being
        // created before onCreated.
        bodyFragment.bodyView.setHost(hostCallback);
    }

    public ParentFragment createBodyFragment(FragFrame.Host hostCallback) {
        bodyFragment = BodyFragment.create(context);
        this.hostCallback = hostCallback;
        // The host is stored before add, so it is set before onCreated can run.
        return add(bodyFragment);
    }
    public void refresh() {
        bodyFragment.bodyView.refreshViews();
    }

    public static class BodyFragment extends ParentFragment {

        public BodyViews.BodyView bodyView;

        @Override
        public View createView(LayoutInflater aInflater, ViewGroup aContainer){
            View view = inflate(R.layout.a_body_linear);
            bodyView = BodyViews.create(context, view);
            return view;
        }
        public static BodyFragment create(Context aContext) {
            BodyFragment instance = new BodyFragment();
            // The context is set directly on the new fragment rather than passed in a Bundle.
            instance.context = aContext;
            return instance;
        }

    }

    public static class BodyViews {
        private BodyViews() {}

        public static class BodyView extends BaseRootView {

            public interface SelectListener {
                void onSelect(int aAction);
            }
            SelectListener listener;

            public BarViews.BarView barView;
            public GameViews.GameView gameView;

            private BodyView(Context aContext, View aRoot) {
                super(aContext, aRoot, R.layout.main);
                // The bar is built before the game view so that the mode listener below can
                // refresh it.
                lazyHandleBackPressed(1);
                barView = BarViews.create(context, container);
                gameView = GameViews.create(context, container).setModeListener(new GameViews.GameView.ModeListener() {
                    @Override
                    public void onMode(int aMode) {
                        // Only mode 1, sent after a gold grant or a test dialog result, redraws
                        // the bar; other modes are ignored.
                        if (aMode == 1) {
                            barView.refreshValues();
                        }
                    }
                });
            }
            private void notifyListener(int aAction) {
                if (listener != null) listener.onSelect(aAction);
            }
            public void refreshViews() {
                barView.refreshValues();
                gameView.refreshLabels();
            }
            public BodyView setListener(SelectListener aListener) {
                listener = aListener;
                return this;
            }
            /**
             * Only the bar needs the host, because its settings dialog uses it.
             */
            public void setHost(FragFrame.Host aHost) {
                barView.setHost(aHost);
            }
        }
        public static BodyView create(Context aContext, View aParent) {
            return new BodyView(aContext, aParent);
        }
    }
}
