/*
 * Collects a title, date, time and background for a new ThatDay and stores it through DBLocalDao.
 * One Calendar, mCalendar, starts at the current moment. The date and time pickers change it field
 * by field, and updateLabel copies it onto the two picker buttons after every change. The
 * background starts as a random built-in image, and GalleryActivity's result, arriving in
 * onActivityResult, can replace it. Saving needs a title the user actually edited; it then copies
 * the title and mCalendar's time into the ThatDay built in onCreate and closes the screen.
 */
package com.brasalor.whenthatdaycomes;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brasalor.whenthatdaycomes.db.DBLocalDao;
import com.brasalor.whenthatdaycomes.model.BGImages;
import com.brasalor.whenthatdaycomes.model.ThatDay;
import com.brasalor.whenthatdaycomes.util.BGClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddActivity extends AppCompatActivity {

    private Button buttonDate;
    private Button buttonTime;
    private Button buttonAddOk;
    private EditText editTitle;
    private ImageButton buttonImage;
    /**
     * The title field's text as read right after inflation; saving refuses a title equal to it.
     */
    private String titleHint;

    /**
     * Record built in onCreate and filled in piece by piece: the background on each pick, the
     * title and time only on save.
     */
    private ThatDay day;

    /**
     * Drawable resource of the built-in background now shown; only the built-in branches update
     * it.
     */
    int bgResId;

    /**
     * Single source for the chosen date and time; both pickers open at its current fields and
     * write back into it.
     */
    Calendar mCalendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
    SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm" );
    String mDate;
    String mTime;

    /**
     * Becomes true on the first text change and is never reset, so clearing and retyping the title
     * still counts as edited.
     */
    private boolean isTitleChanged = false;


    BGImages bgImages;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            isTitleChanged = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged;
            // hour and minute keep their earlier values.
            mCalendar.set( Calendar.YEAR, year );
            mCalendar.set( Calendar.MONTH, monthOfYear );
            mCalendar.set( Calendar.DATE, dayOfMonth );
            updateLabel();
        }
    };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            // Only hour and minute change; the date and the seconds stay as they were, and the
            // seconds date from when mCalendar was created.
            mCalendar.set( Calendar.HOUR_OF_DAY, hourOfDay );
            mCalendar.set( Calendar.MINUTE, minute );
            updateLabel();
        }
    };

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if (requestCode == Constants.REQUEST_IMAGE_PICK && resultCode == RESULT_OK) {
            // isUsers says how result is encoded: 0 means an int index into BGImages, 1 means a
            // string passed to BGClass.getBG; a missing extra counts as 0.
            int isUsers = data.getIntExtra( "isUsers", 0 );
            if (isUsers == 0) { // default images
                int result = data.getIntExtra( "result", 0 );
                bgResId = bgImages.getResID( result );
                buttonImage.setImageDrawable( getResources().getDrawable( bgResId ) );

                // Built-in backgrounds are stored as their decimal index, so index 3 becomes "3";
                // DDayActivity tells them apart from user image strings by this form.
                day.setBG( String.valueOf( result ) );
            } else if (isUsers == 1){
                String result = data.getStringExtra( "result" );
                buttonImage.setImageBitmap( BGClass.getBG( getApplicationContext(), result, 4 ) );
                day.setBG( String.valueOf( result ) );
            }
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_add );

        // Created before any listener reads it and before updateLabel runs below.
        mCalendar = Calendar.getInstance();

        buttonDate = (Button) findViewById( R.id.button_date );
        buttonTime = (Button) findViewById( R.id.button_time );
        buttonDate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                new DatePickerDialog( AddActivity.this, dateSetListener, mCalendar.get( Calendar.YEAR ),
                        mCalendar.get( Calendar.MONTH ), mCalendar.get( Calendar.DATE ) ).show();
            }
        } );

        buttonTime.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // show time picker
                new TimePickerDialog( AddActivity.this, timeSetListener, mCalendar.get( Calendar.HOUR_OF_DAY ),
                        mCalendar.get( Calendar.MINUTE ), true ).show();
            }
        } );

        buttonAddOk = (Button) findViewById( R.id.button_addok );
        buttonAddOk.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                Log.e( "AddActivity", "title : " + editTitle.getText().toString() +", "+editTitle.length()+", "+isTitleChanged);
                // Refuses an empty title, one identical to the field's starting text, and any
                // title the user never edited; on refusal nothing is stored and the screen stays
                // open.
                if (editTitle.getText().toString() == null || editTitle.length() == 0 || editTitle.getText().toString().equals( titleHint ) || isTitleChanged == false) {
                    Toast.makeText( AddActivity.this, "Please type the title", Toast.LENGTH_SHORT ).show();
                    return;
                }

                DBLocalDao dao = DBLocalDao.getInstance();
                day.setTitle( editTitle.getText().toString() );
                // The time is read from mCalendar at the moment of saving, so picker changes made
                // after onCreate are included.
                day.setTime( mCalendar.getTimeInMillis() );
                dao.create( day );

                finish();
            }
        } );

        // Needs buttonDate and buttonTime, assigned above, but not editTitle, so it can run before
        // the title field is looked up.
        updateLabel();

        editTitle = (EditText) findViewById( R.id.edittext_title );
        editTitle.addTextChangedListener( textWatcher );

        // Read before the user types, so it holds the text the layout preloads; the watcher added
        // just above does not fire on a read.
        titleHint = editTitle.getText().toString();


        buttonImage = (ImageButton) findViewById( R.id.button_image );
        buttonImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent intent = new Intent( AddActivity.this, GalleryActivity.class );
                // The chosen image comes back through onActivityResult under REQUEST_IMAGE_PICK.
                startActivityForResult( intent, Constants.REQUEST_IMAGE_PICK );
            }
        } );

        bgImages = new BGImages();
        // The random index is used twice: as a drawable for the preview and, as text, in the
        // record's background field.
        int bg = bgImages.getRandomPos();
        bgResId = bgImages.getResID( bg );
        buttonImage.setImageDrawable( getResources().getDrawable( bgResId ) );

        day = new ThatDay();
        // The creation date and the default event time are the same instant, the moment the screen
        // opened.
        day.setCreateDate( mCalendar.getTimeInMillis() );
        day.setTime( mCalendar.getTimeInMillis() );
        day.setBG( String.valueOf( bg ) );
    }

    private void updateLabel() {
        // Formats the full date and time in the default time zone; HH is 24-hour, so 2:05 PM shows
        // as 14:05.
        Date today = mCalendar.getTime();
        mDate = dateFormat.format( today );
        mTime = timeFormat.format( today );
        buttonDate.setText( mDate );
        buttonTime.setText( mTime );
    }

    /**
     * Click handler keyed by view id; its only case repeats the OK button's check and save, and
     * uses break instead of return to stop on a bad title.
     */
    public void onBtnClicked( View v ) {
        switch (v.getId()) {
            case R.id.button_addok:

                Log.e( "AddActivity", "title : " + editTitle.getText().toString() +", "+editTitle.length()+", "+isTitleChanged);
                if (editTitle.getText().toString() == null || editTitle.length() == 0 || editTitle.getText().toString().equals( titleHint ) || isTitleChanged == false) {
                    Toast.makeText( this, "Please type the title", Toast.LENGTH_SHORT ).show();
                    break;
                }

                DBLocalDao dao = DBLocalDao.getInstance();

                day.setTitle( editTitle.getText().toString() );
                day.setTime( mCalendar.getTimeInMillis() );
                dao.create( day );

                finish();
                break;
        }
    }
}
