/*
 * Helpers that drive Robolectric's paused main looper and work the screens the way a player would.
 * Every action idles the looper briefly afterwards so that posted reactions run before the caller
 * asserts. Views are found by resource id, or by name for numbered cells such as groNumber7, and
 * boards are seeded through the same preferences the game reads.
 */
package com.solvetro.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.comm.init.PrefManager;
import com.mcu.game.make.ten.bomb.free.R;
import com.solvetro.event.ComboEvents;
import com.solvetro.game.TileRepository;

import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the screen tests share: the looper, views, dialogs, boards and drags. */
public final class Kit {
    private Kit() {
    }

    public static void idle(double seconds) {
        // Seconds are truncated to whole milliseconds, so 0.02 becomes 20 ms. Only the looper's
        // clock moves, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs the looper until the condition holds, for work that other threads hand back. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms real sleep plus 20 ms of looper time, about five seconds in
        // all. If the condition never holds it returns without failing, and the caller's own
        // assertion catches that.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0.02);
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0.1);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static AlertDialog dialog() {
        // This is the most recent dialog shown during the test, so an earlier one comes back if no
        // new dialog appeared since.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Clicks a button (AlertDialog.BUTTON_*) of the latest dialog. */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        idle(0.1);
    }

    /** The next game on this board opens with these numbers, rows of 5 from the top. */
    public static void board(Context context, int game, String numbers) {
        PrefManager.getInstance(context).putString("numberNowComma" + game, numbers);
        TileRepository.getStore(context).setUseSavedNumbers(true);
    }

    public static String numbers(Activity activity, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            list.append(i == 0 ? "" : ",").append(((TextView) activity.findViewById(id(activity, "groNumber" + i))).getText());
        }
        return list.toString();
    }

    public static int id(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and findViewById then yields null.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Drags over the board's cells by index, then releases. */
    public static void drag(Activity activity, int... cells) {
        View touch = activity.findViewById(R.id.viewTouch);
        int[] origin = new int[2];
        touch.getLocationInWindow(origin);
        long down = SystemClock.uptimeMillis();
        // Sends cells.length plus one events: DOWN on the first cell, MOVE over each following
        // cell, and UP repeating the last cell. drag(act, 21, 20) sends DOWN at 21, MOVE at 20 and
        // UP at 20, while drag(act, 0) sends DOWN and UP at 0. At least one cell is needed.
        for (int i = 0; i <= cells.length; i++) {
            View cell = activity.findViewById(id(activity, "groNumber" + cells[Math.min(i, cells.length - 1)]));
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            // Cell centres are made relative to the touch view, because that view receives the
            // events.
            float x = at[0] - origin[0] + cell.getWidth() / 2f, y = at[1] - origin[1] + cell.getHeight() / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 50 ms apart from the shared down time.
            touch.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50L, action, x, y, 0));
        }
        idle(0.1);
    }

    public static ComboEvents.ComboEventFlow flow(GameAct activity) throws Exception {
        // The screen field is private, so reflection is needed to read it; its session is then
        // read directly.
        Field screen = GameAct.class.getDeclaredField("screen");
        screen.setAccessible(true);
        return ((GameScreen) screen.get(activity)).session.getFlow();
    }
}
