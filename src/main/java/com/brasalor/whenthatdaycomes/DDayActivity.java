/*
 * Shows one stored ThatDay full screen: its background, title, long-form date and the time to or
 * from it, in a unit chosen with a seek bar. onCreate loads the whole list from DBLocalDao and
 * takes the entry at the intent's position. It then sets up a DDayCalculator from the current
 * moment and the entry's time and draws the first view through updateDisplay. The seek bar redraws
 * through updateDisplay, passing its progress as the mode, so progress values line up with the
 * Constants DDAY_ codes. Capture saves the square layout as a PNG on external storage and has the
 * media scanner index it; delete removes the entry after confirmation.
 */
package com.brasalor.whenthatdaycomes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasalor.whenthatdaycomes.db.DBLocalDao;
import com.brasalor.whenthatdaycomes.model.BGImages;
import com.brasalor.whenthatdaycomes.model.ThatDay;
import com.brasalor.whenthatdaycomes.util.BGClass;
import com.brasalor.whenthatdaycomes.util.DDayCalculator;
import com.brasalor.whenthatdaycomes.util.SquareFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DDayActivity extends AppCompatActivity {

    /**
     * The entry on display; it is also the object passed to dao.delete.
     */
    ThatDay mDay;
    ImageView bgImageView;
    TextView mTextTitle;
    TextView mTextDate;

    TextView mTextDDay;
    TextView mTextUnit;

    TextView mTextYear;
    TextView mTextMonth;
    TextView mTextDay;
    TextView mTextHour;
    TextView mTextMinute;
    TextView mTextUnitYear;
    TextView mTextUnitMonth;
    TextView mTextUnitDay;
    TextView mTextUnitHour;
    TextView mTextUnitMinute;

    /**
     * The area that picCapture saves as an image.
     */
    SquareFrameLayout captureLayout;

    private SeekBar mSeekBarUnit;
    private ImageButton captureButton;
    private ImageButton deleteButton;
    private ImageButton backButton;
    /**
     * Index into the list from dao.readAll(); it is -1 when the intent carries no position.
     */
    private int position = 0;

    DDayCalculator mCalculator;
    Calendar todayCalendar;
    Calendar ddayCalendar;
    /**
     * Mode for the first draw only; the seek bar passes its progress straight to updateDisplay and
     * does not store it here.
     */
    int mDDayMode = Constants.DDAY_DAY;

    DBLocalDao dao;

    private void adMob() {
        // Ads
        AdView mAdView = (AdView) findViewById( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd( adRequest );

    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_dday );

        // draw a white status bar background
        Window w = getWindow();
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        w.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        w.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        w.setStatusBarColor( Color.WHITE );

        adMob();

        position = getIntent().getIntExtra( "position", -1 );

        dao = DBLocalDao.getInstance();

        // Reads every stored day; position only picks the right entry if readAll returns them in
        // the same order as the screen that sent it.
        ArrayList<ThatDay> mDays = dao.readAll();

        // load a selected day
        mDay = mDays.get( position );

        captureLayout = (SquareFrameLayout) findViewById( R.id.layout_capture );
        // dark status bar icons on the white status bar
        captureLayout.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );

        // bgImageView image
        bgImageView = (ImageView) findViewById( R.id.imageview_bg );

        // standard image
        BGImages bgImages = new BGImages();
        String bgStr = mDay.getBG();
        // With no stored background a random built-in image is shown, but nothing is written back,
        // so each visit may pick a different one.
        if (bgStr == null || bgStr.isEmpty()) {
            int bgResId = bgImages.getResID( bgImages.getRandomPos() );
            bgImageView.setImageDrawable( getResources().getDrawable( bgResId ) );
        } else {
            // A digits-only string is an index that AddActivity saved for a built-in image, so "3"
            // goes to getResID(3); any other string goes to BGClass.getBG as a user image.
            if (Pattern.matches( "^[0-9]+$", bgStr )) {
                int bg = Integer.parseInt( bgStr );
                int bgResId = bgImages.getResID( bg );
                bgImageView.setImageDrawable( getResources().getDrawable( bgResId ) );
            } else {
                // users' image
                Bitmap bitmap;
                bitmap = BGClass.getBG( getApplicationContext(), bgStr, 1 );
                // Center crop keeps the image's aspect ratio while filling the view, trimming the
                // overflow on the longer side.
                bgImageView.setScaleType( ImageView.ScaleType.CENTER_CROP ); // center crop
                bgImageView.setImageBitmap( bitmap );
            }

        }

        // Title of a day
        mTextTitle = (TextView) findViewById( R.id.textview_title );
        // Date of a day
        mTextDate = (TextView) findViewById( R.id.textview_date );

        // D-Day part
        // day size, style
        mTextDDay = (TextView) findViewById( R.id.textview_dday );
        mTextUnit = (TextView) findViewById( R.id.textview_unit );

        // y, m, d, h, min text
        mTextYear = (TextView) findViewById( R.id.textview_year );
        mTextMonth = (TextView) findViewById( R.id.textview_month );
        mTextDay = (TextView) findViewById( R.id.textview_day );
        mTextHour = (TextView) findViewById( R.id.textview_hour );
        mTextMinute = (TextView) findViewById( R.id.textview_minute );

        // y, m, d, h, min units
        mTextUnitYear = (TextView) findViewById( R.id.textview_unit_year );
        mTextUnitMonth = (TextView) findViewById( R.id.textview_unit_month );
        mTextUnitDay = (TextView) findViewById( R.id.textview_unit_day );
        mTextUnitHour = (TextView) findViewById( R.id.textview_unit_hour );
        mTextUnitMinute = (TextView) findViewById( R.id.textview_unit_minute );

        mCalculator = new DDayCalculator();

        // D-Day calculation
        todayCalendar = Calendar.getInstance();
        // Both calendars are set once here; todayCalendar is not refreshed while the screen stays
        // open.
        ddayCalendar = Calendar.getInstance();
        ddayCalendar.setTimeInMillis( mDay.getTime() );

        // Runs before every updateDisplay call, which only calls genDDay and the getters on this
        // same calculator.
        mCalculator.calculateDDay( todayCalendar, ddayCalendar );

        // Init day views
        if (mDay != null) {
            mTextTitle.setText( mDay.getTitle() );
            Date dDate = new Date( mDay.getTime() );
            Calendar cal = Calendar.getInstance();
            // LONG style spells out the month name in the device's default locale; the time zone
            // is the default one from Calendar.getInstance.
            DateFormat formatter = DateFormat.getDateInstance( DateFormat.LONG );
            formatter.setTimeZone( cal.getTimeZone() );
            // format is dependent on an instance's locale
            String formattedDate = formatter.format( mDay.getTime() );
            mTextDate.setText( formattedDate );

            updateDisplay( mDDayMode );
        }

        // Unit Seekbar
        mSeekBarUnit = (SeekBar) findViewById( R.id.seekbar_unit );
        mSeekBarUnit.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {

                // The progress is used as the mode as it stands. Only values 0 to 4 match a branch
                // in updateDisplay; any other value updates just the large number.
                updateDisplay( progress );
            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar ) {

            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar ) {

            }
        } );


        captureButton = (ImageButton) findViewById( R.id.button_capture );
        captureButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                picCapture();
            }
        } );
        deleteButton = (ImageButton) findViewById( R.id.button_delete );
        deleteButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                showDelete();
            }
        } );
        backButton = (ImageButton) findViewById( R.id.button_back );
        backButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        } );

    }// end of onCreate

    void showDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( "Delete" );
        builder.setMessage( "Really?" );

        builder.setPositiveButton( "YES", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int whichButton ) {
                // Deletes the object loaded from position, then closes the screen.
                dao.delete( mDay );
                finish();
            }
        } );

        builder.setNegativeButton( "NO", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int whichButton ) {
                dialog.dismiss();
            }
        } );

        builder.show();
    }

    public void picCapture() {
        // The drawing cache must be built before getDrawingCache can return the layout's pixels.
        captureLayout.buildDrawingCache();
        Bitmap captureView = captureLayout.getDrawingCache();
        FileOutputStream fos;

        String strFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/whenddaycomes/";

        File folder = new File( strFolderPath );

        // mkdirs creates the folder and any missing parent folders on the first capture.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Epoch milliseconds give each capture its own name, such as 1700000000000.png.
        String strFilePath = strFolderPath + "/" + System.currentTimeMillis() + ".png";

        File fileCacheItem = new File( strFilePath );

        try {

            fos = new FileOutputStream( fileCacheItem );
            // PNG is lossless, so the quality value 95 does not change the output.
            captureView.compress( Bitmap.CompressFormat.PNG, 95, fos );

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs in every case, so the toast and the media scan happen however
            // the write went.
            Toast.makeText( this, getApplicationContext().getResources().getString(R.string.capturecompleted), Toast.LENGTH_SHORT ).show();
            mediascan( this, fileCacheItem );
        }
    }


    public void mediascan( Context c, File f ) {
        // Broadcasting the file's URI asks the media scanner to index the new PNG so gallery apps
        // can list it.
        Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
        Uri contentUri = Uri.fromFile( f );
        mediaScanIntent.setData( contentUri );
        c.sendBroadcast( mediaScanIntent );
    }


    /**
     * Calls genDDay(mode), then fills the breakdown fields from the chosen unit down to minutes,
     * blanking larger units and graying their labels. For example, DDAY_HOUR (3) clears year,
     * month and day, shows hour and minute, and grays the year, month and day labels.
     */
    public void updateDisplay( int mode ) {
        mCalculator.genDDay( mode );
        // The large number is set for every mode, even one with no matching branch below.
        mTextDDay.setText( String.valueOf( mCalculator.getDDay() ) );
        if (mode == Constants.DDAY_YEAR) {
            // Year mode is the only one that fills all five fields and keeps every label white.
            mTextYear.setText( mCalculator.getYear() );
            mTextMonth.setText( mCalculator.getMonth() );
            mTextDay.setText( mCalculator.getDay() );
            mTextHour.setText( mCalculator.getHour() );
            mTextMinute.setText( mCalculator.getMinute() );
            mTextUnit.setText( getApplicationContext().getResources().getString(R.string.YEARS) );
            mTextUnitYear.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitMonth.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitDay.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitHour.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitMinute.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );

        } else if (mode == Constants.DDAY_MONTH) {
            mTextYear.setText( "" );
            mTextMonth.setText( mCalculator.getMonth() );
            mTextDay.setText( mCalculator.getDay() );
            mTextHour.setText( mCalculator.getHour() );
            mTextMinute.setText( mCalculator.getMinute() );
            mTextUnit.setText( getApplicationContext().getResources().getString(R.string.MONTHS) );
            mTextUnitYear.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitMonth.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitDay.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitHour.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitMinute.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
        } else if (mode == Constants.DDAY_DAY) {
            mTextYear.setText( "" );
            mTextMonth.setText( "" );
            mTextDay.setText( mCalculator.getDay() );
            mTextHour.setText( mCalculator.getHour() );
            mTextMinute.setText( mCalculator.getMinute() );
            mTextUnit.setText( getApplicationContext().getResources().getString(R.string.DAYS) );
            mTextUnitYear.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitMonth.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitDay.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitHour.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitMinute.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
        } else if (mode == Constants.DDAY_HOUR) {
            mTextYear.setText( "" );
            mTextMonth.setText( "" );
            mTextDay.setText( "" );
            mTextHour.setText( mCalculator.getHour() );
            mTextMinute.setText( mCalculator.getMinute() );
            mTextUnit.setText( getApplicationContext().getResources().getString(R.string.HOURS) );
            mTextUnitYear.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitMonth.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitDay.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitHour.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
            mTextUnitMinute.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
        } else if (mode == Constants.DDAY_MIN) {
            // Minute mode blanks every field but minutes and grays every label but the minute
            // label.
            mTextYear.setText( "" );
            mTextMonth.setText( "" );
            mTextDay.setText( "" );
            mTextHour.setText( "" );
            mTextMinute.setText( mCalculator.getMinute() );
            mTextUnit.setText( getApplicationContext().getResources().getString(R.string.MINS) );
            mTextUnitYear.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitMonth.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitDay.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitHour.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorGray ) );
            mTextUnitMinute.setTextColor( getApplicationContext().getResources().getColor( R.color.textColorWhite ) );
        }
    }
}
