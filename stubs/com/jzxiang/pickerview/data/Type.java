// Stand-in for jzxiang TimePickerDialog's picker type (the library is not served); ALL picks year, month, day, hour and minute.
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * Only ALL is defined here; the library's Type also has narrower pickers such as
     * YEAR_MONTH_DAY.
     */
    ALL
}
