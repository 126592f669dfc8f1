/*
 * Opens each saved day by tapping its row in the list, then checks the full-screen day: its texts
 * and background, the unit seek bar, deleting after a confirmation, saving the square area as a
 * picture, and the back button. setUp stores three days, all ten days ahead, with an empty
 * background, a picture of the user's own and a built-in tile. The list shows the newest creation
 * date first, so rows 0, 1 and 2 are Tile, Own and Empty.
 */
package com.brasalor.whenthatdaycomes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brasalor.whenthatdaycomes.db.DBLocalDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

/** A day opened from the list, full screen. */
@RunWith(RobolectricTestRunner.class)
public class DDayActivityTest {

    private long time;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written under the app's files with the name the Own day stores, which is where BGClass
        // looks for a non-digit background. It is 40 by 30 so that both sides can be checked.
        try (FileOutputStream out = app.openFileOutput("bg_own", 0)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ten days plus a minute, so that after the seconds spent opening the screen the count
        // still reads 10 days and 0 minutes.
        time = AppHelper.tenDaysAhead();
        AppHelper.saveDay("Empty", 1000L, time, "");
        AppHelper.saveDay("Own", 2000L, time, "bg_own");
        AppHelper.saveDay("Tile", 3000L, time, "5");
    }

    /** Taps the row in the list and opens the screen that the tap starts. */
    private DDayActivity open(int row) throws Exception {
        // Each call launches the list again and waits until all three rows are laid out, so the
        // tap lands on a real child.
        Activity list = AppHelper.startApp().get();
        AppHelper.tap(AppHelper.waitForRows(list, 3), row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The tap itself must start the day screen, which is then built from that same intent.
        assertEquals(DDayActivity.class.getName(), intent.getComponent().getClassName());
        DDayActivity dday = Robolectric.buildActivity(DDayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dday;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap background(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageview_bg)).getDrawable()).getBitmap();
    }

    @Test
    public void aTappedRowOpensThatDayWithItsBackground() throws Exception {
        DDayActivity tile = open(0);
        assertEquals("Tile", text(tile, R.id.textview_title));
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(time)), text(tile, R.id.textview_date));
        // The screen opens on the day unit, the progress of 2 that the seek bar test also checks.
        assertEquals("10", text(tile, R.id.textview_dday));
        assertEquals("DAYS", text(tile, R.id.textview_unit));
        // The tile stored as "5" must decode to the same first pixel as R.mipmap.image05.
        Bitmap expected = BitmapFactory.decodeResource(tile.getResources(), R.mipmap.image05);
        assertEquals(expected.getPixel(0, 0), background(tile).getPixel(0, 0));

        DDayActivity own = open(1);
        assertEquals("Own", text(own, R.id.textview_title));
        assertEquals(40, background(own).getWidth());
        assertEquals(30, background(own).getHeight());

        DDayActivity empty = open(2);
        assertEquals("Empty", text(empty, R.id.textview_title));
        // An empty background gives a random built-in image, so only the width is compared, not
        // pixels.
        assertEquals(128, background(empty).getWidth());
    }

    @Test
    public void theSeekBarShowsEachUnitAndGreysTheLargerOnes() throws Exception {
        DDayActivity dday = open(0);
        SeekBar seekBar = (SeekBar) dday.findViewById(R.id.seekbar_unit);
        // There are five units, from 0 for years to 4 for minutes, and the screen starts on 2,
        // days.
        assertEquals(4, seekBar.getMax());
        assertEquals(2, seekBar.getProgress());
        String[] left = {"0", "0", "10", "240", "14,400"};
        String[] units = {"YEARS", "MONTHS", "DAYS", "HOURS", "MINS"};
        int[] values = {R.id.textview_year, R.id.textview_month, R.id.textview_day, R.id.textview_hour, R.id.textview_minute};
        int[] labels = {R.id.textview_unit_year, R.id.textview_unit_month, R.id.textview_unit_day,
                R.id.textview_unit_hour, R.id.textview_unit_minute};
        // Row m holds the five unit texts shown in mode m. Units larger than the chosen one are
        // blank, the chosen unit holds the whole span (10 days is 240 hours or 14,400 minutes),
        // and the smaller units keep the remainder, which is 0 here.
        String[][] parts = {
                {"0", "0", "10", "0", "0"}, {"", "0", "10", "0", "0"}, {"", "", "10", "0", "0"},
                {"", "", "", "240", "0"}, {"", "", "", "", "14,400"}};
        int white = dday.getResources().getColor(R.color.textColorWhite);
        int gray = dday.getResources().getColor(R.color.textColorGray);
        // The bar starts at 2 and the first value set is 4, so counting down makes every
        // setProgress call move the bar to a new value.
        for (int mode = 4; mode >= 0; mode--) {
            seekBar.setProgress(mode);
            assertEquals(left[mode], text(dday, R.id.textview_dday));
            assertEquals(units[mode], text(dday, R.id.textview_unit));
            for (int unit = 0; unit < 5; unit++) {
                assertEquals(parts[mode][unit], text(dday, values[unit]));
                // Labels of units larger than the shown one turn gray; all others stay white.
                assertEquals(unit < mode ? gray : white, ((TextView) dday.findViewById(labels[unit])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheDay() throws Exception {
        DDayActivity dday = open(0);
        dday.findViewById(R.id.button_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining must close the dialog and keep the screen open with all three days stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(dday.isFinishing());
        assertEquals(3, DBLocalDao.getInstance().readAll().size());

        dday.findViewById(R.id.button_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Really?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming removes the opened day, Tile, and finishes the screen; the newest day left is
        // then Own.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dday.isFinishing());
        assertEquals("Own", DBLocalDao.getInstance().readAll().get(0).getTitle());
        assertEquals(2, DBLocalDao.getInstance().readAll().size());
    }

    @Test
    public void captureSavesTheSquareAsAPngAndAsksForAMediaScan() throws Exception {
        DDayActivity dday = open(0);
        dday.findViewById(R.id.button_capture).performClick();
        // The picture is saved to a folder under external storage, which must hold exactly one
        // file afterward.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "whenddaycomes").listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(picture);
        // The saved picture is square and exactly as wide as layout_capture, the view whose
        // content is saved.
        assertEquals(picture.getWidth(), picture.getHeight());
        assertEquals(dday.findViewById(R.id.layout_capture).getWidth(), picture.getWidth());
        assertEquals(dday.getString(R.string.capturecompleted), ShadowToast.getTextOfLatestToast());
        // The first broadcast must be a media-scanner request for the same file path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]).getPath(), scan.getData().getPath());
    }

    @Test
    public void backClosesTheDay() throws Exception {
        DDayActivity dday = open(1);
        dday.findViewById(R.id.button_back).performClick();
        assertTrue(dday.isFinishing());
    }
}
