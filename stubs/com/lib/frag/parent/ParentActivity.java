package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.lib.with.vtil.ToastView;

/**
 * Base activity: onInit and the load hooks run once the content and its fragments exist,
 * onResult follows onActivityResult and onReturn a return to the front.
 */
public abstract class ParentActivity extends Activity {
    protected Context context;
    protected Context activityContext;
    protected FragFrame.Host fragHost;
    protected FragFrame.Host frameHelper;
    private int backSeconds;
    private long lastBack;

    public abstract Context getActivityContext();

    public void onInit() {
    }

    public void onLoadStart() {
    }

    public void onLoadProgress(int type) {
    }

    public void onLoadComplete() {
    }

    public void onResult(int requestCode) {
    }

    public void onReturn() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activityContext = getActivityContext();
        fragHost = frameHelper = new FragFrame.Host(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInit();
        onLoadStart();
        onLoadProgress(100);
        onLoadComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResult(requestCode);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onReturn();
    }

    /** Back then leaves only when pressed again within the given seconds. */
    public void setLazyBack(int seconds) {
        backSeconds = seconds;
    }

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        if (backSeconds > 0 && (lastBack == 0 || now - lastBack > backSeconds * 1000L)) {
            lastBack = now;
            ToastView.make(this, "Press Back again to exit").show();
            return;
        }
        super.onBackPressed();
    }
}
