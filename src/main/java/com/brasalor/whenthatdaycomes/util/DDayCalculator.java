package com.brasalor.whenthatdaycomes.util;

import com.brasalor.whenthatdaycomes.Constants;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class DDayCalculator {
	
	/**
	 * 일/시간/분 표시 단위 초기화.
	 */
	public final static int UNIT_DAY = 24 * 60 * 60 * 1000;
	public final static int UNIT_HOUR = 60 * 60 * 1000;
	public final static int UNIT_MIN = 60 * 1000;

	/**
	 * 디데이 값 저장.
	 */
	int dday = 0;

	/**
	 * 날짜 및 time 차이 저장.
	 */
	private int mMonDiff;
	private int mYearDiff;
	private long mTimeDiff;
	private int mDayDiff;
	
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int totalDay;

	/**
	 * 디데이 표시 단위를 입력받아 디데이값을 반환합니다.
	 * 
	 * <li>0 : 년, 월, 일, 시간, 분</li>
	 * <li>1 : 월, 일, 시간, 분</li>
	 * <li>2 : 일, 시간, 분</li>
	 * <li>3 : 시간, 분</li>
	 * <li>4 : 분</li>
	 */
	public String genDDay(int unit) {
		
		// Reset so an unknown unit returns 0 rather than the previous result.
		dday = 0;
		// Units outside 0 to 4 leave all fields as before and return 0.
		if (unit == Constants.DDAY_YEAR) {

			// 년, 월, 일, 시간, 분
			year = mYearDiff;
			month = mMonDiff;
			day = mDayDiff;
			// Only the sub-day remainder is split into hours and minutes, since whole days are
			// shown separately.
			long remainTime = mTimeDiff % UNIT_DAY;
			hour = (int) (remainTime / UNIT_HOUR);
			minute = (int) (remainTime - (hour * UNIT_HOUR)) / UNIT_MIN;
			dday = year;

		} else if (unit == Constants.DDAY_MONTH) {

			// 월, 일, 시간, 분
			year = 0;
			month = mYearDiff * 12 + mMonDiff;
			day = mDayDiff;
			long remainTime = mTimeDiff % UNIT_DAY;
			hour = (int) (remainTime / UNIT_HOUR);
			minute = (int) (remainTime - (hour * UNIT_HOUR)) / UNIT_MIN;
			dday = month;

		} else if (unit == Constants.DDAY_DAY) {

			// 일, 시간, 분
			year = 0;
			month = 0;
			day = totalDay;
			long remainTime = mTimeDiff % UNIT_DAY;
			hour = (int) (remainTime / UNIT_HOUR);
			minute = (int) (remainTime - (hour * UNIT_HOUR)) / UNIT_MIN;
			dday = day;

		} else if (unit == Constants.DDAY_HOUR) {

			// 시간, 분
			year = 0;
			month = 0;
			day = 0;
			// Whole span in hours, so values past 24 are expected.
			hour = (int) (mTimeDiff / UNIT_HOUR);
			minute = (int) (mTimeDiff - (hour * UNIT_HOUR)) / UNIT_MIN;
			dday = hour;

		} else if (unit == Constants.DDAY_MIN) {

			// 분
			year = 0;
			month = 0;
			day = 0;
			hour = 0;
			minute = (int) (mTimeDiff / UNIT_MIN);
			dday = minute;

		}
		return getFormatedAmount(dday);
	}

	/**
	 * 연도 반환.
	 */
	public String getYear() {
		return String.valueOf(year);
	}

	/**
	 * 월 반환.
	 */
	public String getMonth() {
		return getFormatedAmount(month);
	}

	/**
	 * 일 반환.
	 */
	public String getDay() {
		return getFormatedAmount(day);
	}

	/**
	 * 시간 반환.
	 */
	public String getHour() {
		return getFormatedAmount(hour);
	}
	
	/**
	 * 분 반환.
	 */
	public String getMinute() {
		return getFormatedAmount(minute);
	}
	
	public String getDDay(){
		return getFormatedAmount(dday);
	}
	
	public int getTotalDay(){
		return totalDay;
	}
	
	public static int MonthsToDays(int tMonth, int tYear) {
		if (tMonth == 1 || tMonth == 3 || tMonth == 5 || tMonth == 7
				|| tMonth == 8 || tMonth == 10 || tMonth == 12)
			return 31;
		else if (tMonth == 2)
			return (tYear % 4 == 0) ? 29 : 28;
		else
			return 30;
	}
	
	/**
	 * Must run before genDDay; fills the differences that genDDay reads.
	 */
	public void calculateDDay(Calendar startDate, Calendar endDate){
		Calendar mycal1 = (Calendar) startDate.clone();
        Calendar mycal2 = (Calendar) endDate.clone();
        
        long d1 = mycal1.getTimeInMillis();
        long d2 = mycal2.getTimeInMillis();
        
        // Orders the two dates so every difference below is non-negative regardless of argument
        // order.
        if(d1 > d2){
        	mycal1 = (Calendar)endDate.clone(); mycal2 = (Calendar)startDate.clone();
        }

        // The end's last day counts only once its time of day reaches the start's; otherwise the
        // dates below are read from the day before.
        Calendar endDay = (Calendar) mycal1.clone();
        endDay.set(mycal2.get(Calendar.YEAR), mycal2.get(Calendar.MONTH), mycal2.get(Calendar.DAY_OF_MONTH));
        if (endDay.after(mycal2)) endDay.add(Calendar.DAY_OF_MONTH, -1);

        int mDay = mycal1.get(Calendar.DAY_OF_MONTH);
		int mMonth = mycal1.get(Calendar.MONTH);
		int mYear = mycal1.get(Calendar.YEAR);
		int tDay = endDay.get(Calendar.DAY_OF_MONTH);
		int tMonth = endDay.get(Calendar.MONTH);
		int tYear = endDay.get(Calendar.YEAR);

		// Day count from fixed epoch between the start's date and the end's counted date; MONTH is
		// zero-based, hence the +1.
		totalDay = (gregorianDays(tYear, tMonth + 1, tDay) - gregorianDays(
				mYear, mMonth + 1, mDay));
		
		mYearDiff = tYear - mYear;
		mMonDiff = tMonth - mMonth;
		mTimeDiff = mycal2.getTimeInMillis() - mycal1.getTimeInMillis();

		if (mMonDiff < 0) {
			mYearDiff--;
			mMonDiff += 12;
		}
		
		mDayDiff = tDay - mDay;

		// tMonth는 0부터 시작하므로 그대로 이전 달(1~12)이 된다
		int prevMonth = (tMonth == 0) ? 12 : tMonth;

		// Borrowing a month adds the length of the month before the end date; a start day past that
		// length counts from its last day, e.g. Jan 31 to Mar 1 in a non-leap year gives 1 month
		// and 1 day.
		if (mDayDiff < 0) {
			if (mMonDiff > 0) {
				mMonDiff--;
				mDayDiff += Math.max(mDay, MonthsToDays(prevMonth, tYear));
			} else {
				mYearDiff--;
				mMonDiff = 11;
				mDayDiff += Math.max(mDay, MonthsToDays(prevMonth, tYear));
			}
		}
		 
	}

	private static int gregorianDays(int year, int month, int day) {

		// Shifts the year to start in March so February's leap day falls last; January and
		// February become months 10 and 11 of the prior year.
		month = (month + 9) % 12;
		year = year - (month / 10);
		// Day numbers of the shifted months: (month*306+5)/10 gives 0, 31, 61, ... for March,
		// April, May.
		return 365 * year + (year / 4) - (year / 100) + (year / 400)
				+ ((month * 306 + 5) / 10) + (day - 1);

	}

	/**
	 * 숫자의 포맷을 수정합니다.
	 */
	private String getFormatedAmount(int value) {
		// US locale always groups with commas, e.g. 1234 becomes "1,234".
		return NumberFormat.getNumberInstance(Locale.US).format(value);
	}
}
