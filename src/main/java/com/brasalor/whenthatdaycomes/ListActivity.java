/*
 * Shows the saved days in a vertical list, each with a countdown in a chosen time unit, under
 * today's date, weekday and time. Days come from a DBLoader that is restarted in onCreate and
 * again in every onResume. onLoadFinished copies them into mDays, the same list object the
 * ListAdapter reads. The sort button steps mSortFlag through the units, and setSortFlag wraps the
 * value and relabels the button. The value is stored in DayPreference so initPref restores it on
 * the next launch.
 */
package com.brasalor.whenthatdaycomes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brasalor.whenthatdaycomes.adapter.ListAdapter;
import com.brasalor.whenthatdaycomes.db.DBLoader;
import com.brasalor.whenthatdaycomes.model.ThatDay;
import com.brasalor.whenthatdaycomes.util.DayPreference;
import com.brasalor.whenthatdaycomes.util.MyDivider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<ThatDay>>,View.OnClickListener{
    private ImageButton buttonAdd;
    private Button buttonSort;
    private TextView mTextTodayDate;
    private TextView mTextTodayDayofweek;
    private TextView mTextTodayTime;
    //리스트 관련
    private RecyclerView mListView;
    private ListAdapter mListAdapter;
    /**
     * Given to mListAdapter as its backing list, so clearing or filling it changes what the
     * adapter shows.
     */
    private ArrayList<ThatDay> mDays;
    //정렬 관련
    private int mSortFlag=Constants.DDAY_DAY;

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Restarting drops any earlier loader and its results, so the list is reread each time the
        // screen comes back, such as after adding a day in AddActivity.
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Window window = this.getWindow();
        // Drawing the bar background and turning off translucency lets setStatusBarColor paint it
        // white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);

        buttonAdd = (ImageButton)findViewById(R.id.button_add);
        buttonAdd.setOnClickListener(this);

        mDays = new ArrayList<>();
        mListView = (RecyclerView)findViewById(R.id.list_thatday);
        // Light status bar mode draws dark icons, so they stay visible on the white bar.
        mListView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(manager);
        mListAdapter = new ListAdapter(this, mDays);

        // Reports only single taps as true, so scrolls and flings on the list don't open a day.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });



        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener(){

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Finds the row under the touch; a touch over empty space gives null and is
                // ignored.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if(child != null && gestureDetector.onTouchEvent(e)){
                    ThatDay thatDay = mDays.get(rv.getChildLayoutPosition(child));
                    Intent sIntent = new Intent(ListActivity.this,DDayActivity.class);
                    // Only the row's layout position is passed under the key "position", not the
                    // day itself.
                    sIntent.putExtra("position",rv.getChildLayoutPosition(child));
                    startActivity(sIntent);
                }
                // Returning false never takes over the gesture, so the RecyclerView keeps
                // scrolling normally and onTouchEvent below is not called.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept){

            }
        });
        mListView.addItemDecoration(new MyDivider(getApplicationContext()));




        Bundle bundle = new Bundle();
        getSupportLoaderManager().restartLoader(0, bundle, this);

        buttonSort = (Button)findViewById(R.id.button_sort);
        buttonSort.setOnClickListener(this);

        mTextTodayDate = (TextView)findViewById(R.id.textview_today_date);
        mTextTodayDayofweek = (TextView)findViewById(R.id.textview_today_dayofweek);
        mTextTodayTime = (TextView)findViewById(R.id.textview_today_time);

        // Header values are computed once here in the device's default time zone and locale; this
        // class does not refresh them later.
        Calendar cal = Calendar.getInstance();
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        formatter.setTimeZone(cal.getTimeZone());
        String formattedDate = formatter.format(cal.getTime());
        mTextTodayDate.setText(formattedDate);

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        mTextTodayDayofweek.setText(dayOfTheWeek);

        formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        String formattedTime = formatter.format(cal.getTime());
        mTextTodayTime.setText(formattedTime);

        // Must run after buttonSort is found above, because setSortFlag writes its label; the
        // adapter gets the restored flag before it is attached.
        initPref();
        mListAdapter.setSort(mSortFlag);
        mListView.setAdapter(mListAdapter);
    }

    public void initPref(){
        DayPreference mPreference = DayPreference.getInstance(this);
        mSortFlag = mPreference.getDSort();
        setSortFlag();
    }

    @Override
    //DB 읽기 위한 로더
    public Loader<List<ThatDay>> onCreateLoader(int id, Bundle args) {
        DBLoader loader = new DBLoader(this);
        // Starts the load at once, and the list arrives in onLoadFinished. The args bundle is not
        // read.
        loader.forceLoad();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<ThatDay>> loader, List<ThatDay> data) {
        //로더 끝나면 목록
        mListAdapter.deleteAll();
        // deleteAll above and this clear act on the same list object, since the adapter holds
        // mDays itself.
        mDays.clear();
        for (ThatDay day : data) {
            mDays.add(day);
        }

        mListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoaderReset(Loader<List<ThatDay>> loader) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add:
                startActivity(new Intent(this,AddActivity.class));
                break;
            case R.id.button_sort:
                // Each press moves to the next unit, and setSortFlag sends any value past DDAY_MIN
                // back to DDAY_YEAR, so presses cycle through the units.
                mSortFlag++;
                setSortFlag();
                if(mListAdapter!=null){
                    mListAdapter.setSort(mSortFlag);
                    mListAdapter.notifyDataSetChanged();
                    DayPreference mPreference = DayPreference.getInstance(this);
                    // Stored so initPref picks the same unit on the next onCreate.
                    mPreference.setDSort(mSortFlag);
                }
                break;
        }
    }

    public void setSortFlag(){
        // Any value above DDAY_MIN, including one read from preferences, becomes DDAY_YEAR. A
        // value matching none of the five constants leaves the label unchanged.
        if(mSortFlag>Constants.DDAY_MIN)
            mSortFlag=Constants.DDAY_YEAR;
        if(mSortFlag==Constants.DDAY_YEAR)
            buttonSort.setText(getResources().getString(R.string.year));

        else if(mSortFlag==Constants.DDAY_MONTH)
            buttonSort.setText(getResources().getString(R.string.month));

        else if(mSortFlag==Constants.DDAY_DAY)
            buttonSort.setText(getResources().getString(R.string.day));

        else if(mSortFlag==Constants.DDAY_HOUR)
            buttonSort.setText(getResources().getString(R.string.hour));

        else if(mSortFlag==Constants.DDAY_MIN)
            buttonSort.setText(getResources().getString(R.string.minute));
    }
}
