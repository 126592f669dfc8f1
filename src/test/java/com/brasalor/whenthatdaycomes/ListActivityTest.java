/*
 * Checks the screen the app launches on: today's date, weekday and time at the top, the stored
 * days newest first with a divider between rows, and the sort button that steps through five count
 * units. setUp stores two days ten days ahead and drops the preference singleton, so each test
 * reads preferences through a new instance.
 */
package com.brasalor.whenthatdaycomes;

import static com.brasalor.whenthatdaycomes.AppHelper.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The list the app starts on, and its sort unit. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    private long time;

    @Before
    public void setUp() {
        AppHelper.newProcess();
        time = AppHelper.tenDaysAhead();
        AppHelper.saveDay("Older", 1000L, time, "1");
        AppHelper.saveDay("Newer", 2000L, time, "2");
    }

    @Test
    public void startsOnTheListWithTodayAndTheDaysNewestFirst() throws Exception {
        Activity list = AppHelper.startApp().get();
        assertTrue(list instanceof ListActivity);
        Date now = new Date();
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(now),
                ((TextView) list.findViewById(R.id.textview_today_date)).getText().toString());
        assertEquals(new SimpleDateFormat("EEEE").format(now),
                ((TextView) list.findViewById(R.id.textview_today_dayofweek)).getText().toString());
        // parse throws ParseException when the text is not a short time, which fails the test. The
        // exact minute is not compared.
        DateFormat.getTimeInstance(DateFormat.SHORT)
                .parse(((TextView) list.findViewById(R.id.textview_today_time)).getText().toString());

        RecyclerView rows = AppHelper.waitForRows(list, 2);
        // Newer has the larger creation date, 2000 against 1000, so it comes first.
        assertEquals("Newer", rowText(rows, 0, R.id.text_title));
        assertEquals("Older", rowText(rows, 1, R.id.text_title));
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time)),
                rowText(rows, 0, R.id.text_date));
        // no unit kept yet: years
        assertEquals("0", rowText(rows, 0, R.id.text_dday));
        // the divider between the rows
        assertTrue(rows.getChildAt(1).getTop() > rows.getChildAt(0).getBottom());
    }

    @Test
    public void sortButtonStepsTheUnitAndTheUnitIsKept() throws Exception {
        ActivityController<? extends Activity> controller = AppHelper.startApp();
        RecyclerView rows = AppHelper.waitForRows(controller.get(), 2);
        Button sort = (Button) controller.get().findViewById(R.id.button_sort);
        assertEquals("Year", sort.getText().toString());

        // Starting from Year, each click moves one unit smaller, and Minute wraps back to Year, so
        // the eighth click ends on Hour.
        String[] labels = {"Month", "Day", "Hour", "Minute", "Year", "Month", "Day", "Hour"};
        // The same span in each unit: 0 years, 0 months, 10 days, 10 x 24 = 240 hours and 240 x 60
        // = 14,400 minutes.
        String[] left = {"0", "10", "240", "14,400", "0", "0", "10", "240"};
        for (int i = 0; i < labels.length; i++) {
            sort.performClick();
            // The rows are looked up again after each click instead of reusing the earlier view.
            rows = AppHelper.waitForRows(controller.get(), 2);
            assertEquals(labels[i], sort.getText().toString());
            assertEquals(left[i], rowText(rows, 0, R.id.text_dday));
            assertEquals(left[i], rowText(rows, 1, R.id.text_dday));
        }

        controller.pause().stop().destroy();
        // Destroys the list and drops the singleton, so the Hour label on the relaunched list must
        // come from what was stored, not from memory.
        AppHelper.newProcess();
        Activity again = AppHelper.startApp().get();
        assertEquals("Hour", ((Button) again.findViewById(R.id.button_sort)).getText().toString());
        assertEquals("240", rowText(AppHelper.waitForRows(again, 2), 0, R.id.text_dday));
    }
}
