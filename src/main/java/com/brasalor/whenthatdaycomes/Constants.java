package com.brasalor.whenthatdaycomes;

/**
 * Shared constants: the D-Day display modes (DDayActivity's unit, the list's sort unit and
 * DDayCalculator.genDDay's unit) and the request code for picking a background.
 */
public class Constants {

    /**
     * Display modes from largest unit to smallest; DDayActivity passes the unit seek bar position
     * straight in as a mode, so these values must stay 0 to 4 in this order.
     */
    public static final int DDAY_YEAR = 0;
    public static final int DDAY_MONTH = 1;
    public static final int DDAY_DAY = 2;
    public static final int DDAY_HOUR = 3;
    public static final int DDAY_MIN = 4;



    /**
     * Request code for GalleryActivity, checked in AddActivity.onActivityResult.
     */
    public static int REQUEST_IMAGE_PICK = 1;

}
