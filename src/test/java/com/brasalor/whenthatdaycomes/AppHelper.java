package com.brasalor.whenthatdaycomes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brasalor.whenthatdaycomes.db.DBLocalDao;
import com.brasalor.whenthatdaycomes.model.ThatDay;
import com.brasalor.whenthatdaycomes.util.DayPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** Starts the app as the launcher does and drives its list, for the screen tests. */
class AppHelper {

    /** A new app process: the preference singleton from an earlier test is dropped. */
    static void newProcess() {
        // With the static instance cleared, the next use of DayPreference builds it again from
        // what was stored, as after a restart.
        ReflectionHelpers.setStaticField(DayPreference.class, "mInstance", null);
    }

    static ActivityController<? extends Activity> startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest rather than named, so tests also check
        // which screen the app starts on.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** Ten days from now, a minute later so that the start-up time does not take a minute off. */
    static long tenDaysAhead() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 10);
        calendar.add(Calendar.MINUTE, 1);
        return calendar.getTimeInMillis();
    }

    static void saveDay(String title, long createDate, long time, String bg) {
        ThatDay day = new ThatDay();
        day.setTitle(title);
        day.setCreateDate(createDate);
        day.setTime(time);
        day.setBG(bg);
        DBLocalDao.getInstance().create(day);
    }

    /** Waits for the loader's background read to reach the list. */
    static RecyclerView waitForRows(Activity list, int rows) throws InterruptedException {
        RecyclerView view = (RecyclerView) list.findViewById(R.id.list_thatday);
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 500 times at 10 ms each, about five seconds, and idles the main looper each
        // round so the loader's result is delivered.
        for (int i = 0; i < 500 && view.getChildCount() != rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure the message gives the number of rows actually shown.
        assertTrue("rows shown: " + view.getChildCount(), view.getChildCount() == rows);
        return view;
    }

    static String rowText(RecyclerView list, int row, int id) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger tap on a row, through the list's touch listener. */
    static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // The tap lands in the middle of the row.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down after 50 ms, short enough to count as a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
