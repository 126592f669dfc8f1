/*
 * Drives the add screen as a user reaches it from the list, through the date and time pickers, a
 * background from the gallery, the title and the save button. openAdd keeps the list's controller
 * in a field so that a test can bring the list back afterward. pickTile hands the gallery's result
 * to the add screen as the system would. What was saved is read back through DBLocalDao.
 */
package com.brasalor.whenthatdaycomes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.brasalor.whenthatdaycomes.db.DBLocalDao;
import com.brasalor.whenthatdaycomes.model.ThatDay;
import com.brasalor.whenthatdaycomes.util.BGClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

/** Adding a day from the list, with a background from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    private ActivityController<? extends Activity> list;

    /**
     * The add screen is built from the intent that the list's add button started. The list is
     * paused and stopped first because the new screen covers it.
     */
    private AddActivity openAdd() throws Exception {
        list = AppHelper.startApp();
        list.get().findViewById(R.id.button_add).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        return Robolectric.buildActivity(AddActivity.class, intent).setup().get();
    }

    /** Taps a gallery tile and hands what the gallery returns back to the add screen. */
    private Intent pickTile(AddActivity add, int tile, Uri usersPicture) {
        add.findViewById(R.id.button_image).performClick();
        // The request intent is kept so that receiveResult can match it to the add screen's
        // pending request at the end.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_gallery);
        // Only the adapter's last position opens the picker, so a usersPicture belongs only with
        // that tile.
        grid.performItemClick(null, tile, tile);
        if (usersPicture != null) {
            Intent picker = shadowOf(gallery).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("image/*", picker.getType());
            // Hands the picked URI back to the gallery as the picker's result, which makes the
            // gallery copy the picture and finish.
            shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(usersPicture));
        }
        // Both paths must end with the gallery finishing with RESULT_OK. A failed copy returns
        // before finish and would fail here.
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    private static void typeTitle(AddActivity add, String title) {
        ((EditText) add.findViewById(R.id.edittext_title)).setText(title);
    }

    @Test
    public void savesADayWithPickedDateTimeAndTileAndTheListShowsIt() throws Exception {
        AddActivity add = openAdd();
        add.findViewById(R.id.button_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so 4 is May. The button shows 2030-05-06, while the raw
        // Calendar.MONTH read back below is still 4.
        date.updateDate(2030, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.button_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 8);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030-05-06", ((Button) add.findViewById(R.id.button_date)).getText().toString());
        assertEquals("07:08", ((Button) add.findViewById(R.id.button_time)).getText().toString());

        // Tile 3 comes back as isUsers 0 and index 3, so the day is saved with the background "3",
        // a digit string that BGClass reads as a built-in image.
        Intent result = pickTile(add, 3, null);
        assertEquals(0, result.getIntExtra("isUsers", -1));
        assertEquals(3, result.getIntExtra("result", -1));

        typeTitle(add, "Trip");
        add.findViewById(R.id.button_addok).performClick();
        assertTrue(add.isFinishing());

        ThatDay saved = DBLocalDao.getInstance().readAll().get(0);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(saved.getTime());
        assertEquals("Trip/3/2030-4-6 7:8", saved.getTitle() + "/" + saved.getBG() + "/" + when.get(Calendar.YEAR)
                + "-" + when.get(Calendar.MONTH) + "-" + when.get(Calendar.DATE) + " "
                + when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE));

        // Brings the list back to the front, as after the add screen closes; it must now show the
        // new row.
        list.restart().resume();
        assertEquals("Trip", AppHelper.rowText(AppHelper.waitForRows(list.get(), 1), 0, R.id.text_title));
    }

    @Test
    public void aMissingOrPrefilledTitleSavesNothing() throws Exception {
        AddActivity add = openAdd();
        // The first click uses the title field just as the screen opened it.
        add.findViewById(R.id.button_addok).performClick();
        assertEquals("Please type the title", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so that the next check can only pass on a toast from the second
        // click.
        ShadowToast.reset();
        typeTitle(add, "");
        add.findViewById(R.id.button_addok).performClick();
        assertEquals("Please type the title", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(DBLocalDao.getInstance().readAll().isEmpty());
    }

    @Test
    public void aPictureOfTheUsersOwnIsKeptAndStoredByName() throws Exception {
        // A 40 by 40 PNG in the cache directory is the picture the user picks.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AddActivity add = openAdd();
        // 14 is the gallery's last tile, the one that opens the picker.
        Intent result = pickTile(add, 14, Uri.fromFile(picture));
        assertEquals(1, result.getIntExtra("isUsers", -1));
        String name = result.getStringExtra("result");
        // Deleting the source shows that later loads read the copy in the app's files and not the
        // picked file.
        picture.delete();
        Bitmap preview = BGClass.getBG(add, name, 4);
        // Sample size 4 decodes the 40-pixel side to 40 / 4 = 10.
        assertEquals(10, preview.getWidth());

        typeTitle(add, "Own");
        add.findViewById(R.id.button_addok).performClick();
        List<ThatDay> days = DBLocalDao.getInstance().readAll();
        assertEquals(name, days.get(0).getBG());
        // The stored name still loads at full size, 40 pixels wide.
        assertEquals(40, BGClass.getBG(add, days.get(0).getBG(), 1).getWidth());
    }
}
