/*
 * Loads every saved day on a background thread by delegating to DBLocalDao.readAll, which already
 * returns them newest creation date first. onStartLoading always calls forceLoad and keeps no
 * earlier result, so each start of the loader runs a fresh query.
 */
package com.brasalor.whenthatdaycomes.db;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.brasalor.whenthatdaycomes.model.ThatDay;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DBLoader extends AsyncTaskLoader<List<ThatDay>> {

	private static final Comparator<Date> DATE_COMPARATOR = new Comparator<Date>() {
		@Override
		public int compare(Date lhs, Date rhs) {
			// Negating compareTo reverses natural order, so a later date sorts before an earlier
			// one.
			return -lhs.compareTo(rhs);
		}
	};
	private static final Comparator<ThatDay> DAY_COMPARATOR = new Comparator<ThatDay>() {
		@Override
		public int compare(ThatDay lhs, ThatDay rhs) {
			return (int) -(lhs.getCreateDate() - rhs.getCreateDate());
		}
	};

	private Context mContext;
	private boolean mAggregateByDay;

	public DBLoader(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public List<ThatDay> loadInBackground() {
        return DBLocalDao.getInstance().readAll();
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}
}
