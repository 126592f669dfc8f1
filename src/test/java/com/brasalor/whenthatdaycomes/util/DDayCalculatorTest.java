/*
 * Feeds DDayCalculator pairs of UTC times and checks the parts it splits each span into. The cases
 * are years, months and days borrowed across uneven month lengths, each unit's whole count with
 * the larger units zeroed, and a last day that is not complete. Each check calls calculateDDay
 * first, then genDDay with a unit to fill the part getters.
 */
package com.brasalor.whenthatdaycomes.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DDayCalculatorTest {

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        // UTC keeps daylight-saving shifts out of the hour counts, and clear zeroes the seconds
        // and milliseconds. The month is passed 1-based, so at(2021, 3, ...) is March.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar;
    }

    /** Year, month and day of unit 0, from start to end and back. */
    private static void assertYearMonthDay(Calendar start, Calendar end, String year, String month, String day) {
        // Both orders, each with a new calculator, must give the same parts, so the direction of
        // the span does not matter.
        for (Calendar[] pair : new Calendar[][] {{start, end}, {end, start}}) {
            DDayCalculator calculator = new DDayCalculator();
            calculator.calculateDDay(pair[0], pair[1]);
            assertEquals(year, calculator.genDDay(0));
            assertEquals(year + "/" + month + "/" + day,
                    calculator.getYear() + "/" + calculator.getMonth() + "/" + calculator.getDay());
        }
    }

    @Test
    public void borrowsTheLengthOfTheMonthBeforeTheEnd() {
        // Jan 15 + 1 month is Feb 15, + 23 days (February 2021) is Mar 10
        assertYearMonthDay(at(2021, 1, 15, 9, 0), at(2021, 3, 10, 9, 0), "0", "1", "23");
        // no month left to borrow from: a year goes
        assertYearMonthDay(at(2020, 3, 20, 9, 0), at(2021, 3, 10, 9, 0), "0", "11", "18");
        // Jan 31 + 1 month stops at Feb 28, + 1 day is Mar 1
        assertYearMonthDay(at(2021, 1, 31, 9, 0), at(2021, 3, 1, 9, 0), "0", "1", "1");
    }

    @Test
    public void borrowsDecemberAcrossJanuary() {
        assertYearMonthDay(at(2020, 12, 20, 9, 0), at(2021, 1, 10, 9, 0), "0", "0", "21");
        assertYearMonthDay(at(2019, 11, 25, 9, 0), at(2021, 1, 5, 9, 0), "1", "1", "11");
    }

    @Test
    public void eachUnitCountsTheWholeSpanAndBlanksTheLargerOnes() {
        DDayCalculator calculator = new DDayCalculator();
        // 2020 is a leap year: 366 + 31 + 28 + 3 = 428 days, and 5 hours 6 minutes
        calculator.calculateDDay(at(2020, 1, 1, 0, 0), at(2021, 3, 4, 5, 6));
        assertEquals(428, calculator.getTotalDay());
        // 428 x 24 + 5 = 10,277 hours and 10,277 x 60 + 6 = 616,626 minutes; 14 months is 12 + 2.
        String[] dday = {"1", "14", "428", "10,277", "616,626"};
        String[] parts = {
                "1/2/3/5/6", "0/14/3/5/6", "0/0/428/5/6", "0/0/0/10,277/6", "0/0/0/0/616,626"};
        for (int unit = 0; unit <= 4; unit++) {
            assertEquals(dday[unit], calculator.genDDay(unit));
            // getDDay returns what the last genDDay call produced.
            assertEquals(dday[unit], calculator.getDDay());
            assertEquals(parts[unit], calculator.getYear() + "/" + calculator.getMonth() + "/"
                    + calculator.getDay() + "/" + calculator.getHour() + "/" + calculator.getMinute());
        }
        // A unit past 4 gives "0".
        assertEquals("0", calculator.genDDay(5));
    }

    @Test
    public void anEndEarlierInTheDayLeavesItsLastDayUncounted() {
        DDayCalculator calculator = new DDayCalculator();
        // 22:00 to 06:00 the next morning, across a month's end, is 8 hours and not a day more
        calculator.calculateDDay(at(2021, 3, 31, 22, 0), at(2021, 4, 1, 6, 0));
        // The total counts only whole days, so 8 hours gives 0.
        assertEquals(0, calculator.getTotalDay());
        // Only units 0 to 2 are checked here, where hours and minutes stay separate parts.
        for (int unit = 0; unit <= 2; unit++) {
            calculator.genDDay(unit);
            assertEquals("0/0/0/8/0", calculator.getYear() + "/" + calculator.getMonth() + "/"
                    + calculator.getDay() + "/" + calculator.getHour() + "/" + calculator.getMinute());
        }
    }
}
