/*
 * Binds each ThatDay of a caller-owned list to a row showing its title, its date, a countdown text
 * and a background bitmap. The constructor keeps the caller's list by reference. The caller's
 * changes and this adapter's add, delete and deleteAll therefore act on one list, and the caller
 * must send the matching notify call. Countdowns are measured from mCalendar, captured once when
 * the adapter is built, and formatted in the unit last given to setSort.
 */
package com.brasalor.whenthatdaycomes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasalor.whenthatdaycomes.Constants;
import com.brasalor.whenthatdaycomes.R;
import com.brasalor.whenthatdaycomes.model.ThatDay;
import com.brasalor.whenthatdaycomes.util.BGClass;
import com.brasalor.whenthatdaycomes.util.DDayCalculator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

    private Context mContext;

    //all days
    private ArrayList<ThatDay> days;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutItem;
        ImageView imageBG;
        TextView textTitle;
        TextView textDate;
        TextView textDDay;
        String bg;
        public MyViewHolder(View view) {
            super(view);
            layoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
            imageBG = (ImageView) view.findViewById(R.id.image_bg);
            textTitle = (TextView) view.findViewById(R.id.text_title);
            textDate = (TextView) view.findViewById(R.id.text_date);
            textDDay = (TextView) view.findViewById(R.id.text_dday);
        }

    }

    /**
     * Unit passed to genDDay; a new value shows only on rows bound after a notify call.
     */
    private int mSortFlag = Constants.DDAY_DAY;

    public void setSort(int flag){
        mSortFlag = flag;
    }
    public void add(ThatDay day){
        days.add(day);
    }

    public void delete(int position){
        days.remove(position);
    }

    public void deleteAll(){
        days.clear();
    }
    DDayCalculator calculator;
    /**
     * Taken at construction, so every row counts from that same moment rather than from when it is
     * bound.
     */
    Calendar mCalendar ;
    DateFormat formatter;
    public ListAdapter(Context context, ArrayList<ThatDay> thatdays) {
        mContext= context;
        days= thatdays;

        calculator = new DDayCalculator();
        mCalendar= Calendar.getInstance();
        formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        formatter.setTimeZone(mCalendar.getTimeZone());
    }

    @Override
    public ListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListAdapter.MyViewHolder holder, final int position) {

        if(days!=null){
            //ListItem
            final ThatDay day=days.get(position);
            holder.textTitle.setText(day.getTitle());


            // Each row gets its own Calendar for the saved millisecond time; only mCalendar and
            // the calculator are shared across rows.
            Calendar dday = Calendar.getInstance();
            dday.setTimeInMillis(day.getTime());
            String date= formatter.format(dday.getTime());
            holder.textDate.setText(date);

            // Called right before genDDay below, on the one calculator the adapter shares across
            // all rows.
            calculator.calculateDDay(mCalendar,dday);

            // The bitmap is produced synchronously while the row is bound.
            Bitmap bitmap = BGClass.getBG(mContext,day.getBG(),16);
            holder.imageBG.setImageBitmap(bitmap);
            holder.textDDay.setText(calculator.genDDay(mSortFlag));

            //해당 아이템 클릭 시
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }

    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids.
        return i;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Loads the same background bitmap in doInBackground, off the main thread. onPostExecute then
     * runs on the main thread and sets the bitmap on the given holder.
     */
    private static class ThumbnailTask extends AsyncTask {

        private Context mContext;
        private ThatDay mDay;
        private MyViewHolder mHolder;

        public ThumbnailTask(Context context,ThatDay day,MyViewHolder holder) {
            mContext = context;
            mDay = day;
            mHolder = holder;
        }

        @Override
        protected Bitmap doInBackground(Object[] objects) {
            Bitmap bitmap = BGClass.getBG(mContext,mDay.getBG(),16);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            super.onPostExecute(bitmap);
            mHolder.imageBG.setImageBitmap((Bitmap) bitmap);
        }
    }
}
