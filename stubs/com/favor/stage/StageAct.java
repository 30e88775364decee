// Stand-in for the maker's debug stage list: picks one of the four boards and returns it as "stage" (1..4).
package com.favor.stage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StageAct extends Activity {
    private static final String[] STAGES = {"Game 5x5", "Game 6x5", "Game 7x5", "Game 8x5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Stages");
        title.setTextSize(22);
        layout.addView(title);
        for (int i = 0; i < STAGES.length; i++) {
            int stage = i + 1;
            TextView item = new TextView(this);
            item.setText(STAGES[i]);
            item.setTextSize(18);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("stage", stage));
                finish();
            });
            layout.addView(item);
        }
        setContentView(layout);
    }
}
