package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public class AdapterTool {
    private AdapterTool() {
    }

    public interface Adapter {
        interface Binder {
            void onBind(View view, ArrayList data, int position);
        }
    }
}
