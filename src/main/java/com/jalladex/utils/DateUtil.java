/*
 * Static string-based date helpers built on SimpleDateFormat and Calendar, mostly around the
 * pattern "yyyy-MM-dd HH:mm:ss". They format, re-format and parse dates to milliseconds, produce
 * weekday and relative-day labels, and classify "HH:mm" times. Most parse failures are caught and
 * answered with a fallback: the input unchanged, null, "" or the current time. The time-of-day
 * helpers share toMinutesOfDay, which moves hours before 6 past 24 so that late-night times sort
 * after evening ones.
 */
package com.jalladex.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateUtil {

	private static String TAG = "AbDateUtil";
    /**
     * Copied once when the class initialises, so changing GlobalConfig.debugEnabled later has no
     * effect here.
     */
    private static final boolean DEBUG = GlobalConfig.debugEnabled;
    
    public static String formatTimestamp(long timestamp) {
        Date d = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(d);
    }
    
    public static String getCurrentDate(String format) {
    	if (DEBUG) {
    		Log.d(TAG, "getCurrentDate:" + format);
    	}
    	
        // An invalid pattern makes SimpleDateFormat throw; the exception is caught, so date stays
        // null and null is returned.
        String date = null;
        try {
            Calendar c = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(format);
            date = sf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /**
     * The input must match "yyyy-MM-dd HH:mm:ss". For example, "2020-03-05 08:09:10" with format
     * "MM/dd" gives "03/05". On a parse or pattern failure the input string is returned unchanged.
     */
    public static String formatDateTime(String dateStr, String format) {
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cal.setTime(sdf.parse(dateStr));
            sdf = new SimpleDateFormat(format);
            dateStr = sdf.format(cal.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dateStr;
    }
    
    /**
     * If dateStr doesn't parse with oldFormat, the original string comes back. The new Date()
     * initial value is either overwritten or never used.
     */
    public static String reformatDate(String dateStr, String oldFormat, String newFormat) {
        String date = dateStr;
        Date d = new Date();//获取当前系统时间
        SimpleDateFormat f = new SimpleDateFormat(oldFormat);
        
        try {
			d = f.parse(dateStr);
			SimpleDateFormat f2 = new SimpleDateFormat(newFormat);
			date = f2.format(d); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        return date;
    }
    
    /**
     * On a parse failure the Calendar keeps its initial value, so the result is the current time
     * in milliseconds rather than an error.
     */
    public static long getTimeInMillis(String dateStr) {
        SimpleDateFormat f =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
		try {
			c.setTime(f.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return c.getTimeInMillis();
    }
    
    public static String getChineseWeekDay(String date, String format) {
        Calendar c = new GregorianCalendar();
        SimpleDateFormat sf = new SimpleDateFormat(format);
        try {
            c.setTime(sf.parse(date));
        } catch (Exception e) {
            // Unparseable input gives an empty string.
            return "";
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 maps it to 0..6, so 0
        // selects the Sunday label and 6 the Saturday one.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        String dateStr = "周日";
        switch (w) {
            case 0:
                dateStr = "周日";
                break;
            case 1:
                dateStr = "周一";
                break;
            case 2:
                dateStr = "周二";
                break;
            case 3:
                dateStr = "周三";
                break;
            case 4:
                dateStr = "周四";
                break;
            case 5:
                dateStr = "周五";
                break;
            case 6:
                dateStr = "周六";
                break;
        }
        return dateStr;
    }
    
    /**
     * Returns 1 before 12:00, 2 from 12:00 up to 18:00, and 3 otherwise. Because hours 0-5 are
     * moved past 24, "02:00" (1560 minutes) falls in period 3, while "09:15" (555 minutes) is
     * period 1.
     */
    public static int getTimePeriod(String time) {
    	int duration = toMinutesOfDay(time);
		int noon = toMinutesOfDay("12:00");
		int afternoon = toMinutesOfDay("18:00");
		
		int timePeriodCode = 0;
		if (duration < noon) {
			timePeriodCode = 1;
		} else if (duration < afternoon) {
			timePeriodCode = 2;
		} else {
			timePeriodCode = 3;
		}
		
		return timePeriodCode;
    }
    
    /**
     * Both arguments are "yyyy-MM-dd" days, converted to midnight milliseconds. A difference of
     * exactly 0, 86,400,000 or 172,800,000 ms selects the today, tomorrow or day-after label.
     * Anything else, including past days, returns "".
     */
    public static String getRelativeDayName(String day, String today) {
    	String dayName = "";

		long startTime = getTimeInMillis(day + " 00:00:00");
		long nowTime = getTimeInMillis(today + " 00:00:00");
		if (startTime - nowTime == 0) {
			dayName = "今天";
		} else if (startTime - nowTime == 24 * 3600 * 1000) {
			dayName = "明天";
		} else if (startTime - nowTime == 48 * 3600 * 1000) {
			dayName = "后天";
		}
		return dayName;
    }
    
    /**
     * The base "00:00" maps to 1440 minutes, so this is true only for hours 0-5 or any hour of 24
     * and above. For example, "01:00" is 1500 and true, while "23:00" is 1380 and false.
     */
    public static boolean isPastMidnight(String time) {
    	int duration = toMinutesOfDay(time);
    	int base = toMinutesOfDay("00:00");
    	return (duration >= base);
    }
    
    /**
     * Needs exactly three "-" parts. The month and day go through StringUtils.parseInt and are
     * joined with the month and day characters. Any other shape is returned as given.
     */
    public static String toChineseMonthDay(String dateString) {
        String split[] = dateString.split("-");
        return split.length == 3 ? (StringUtils.parseInt(split[1]) + "月" + StringUtils.parseInt(split[2]) + "日") : dateString;
    }
    
    /**
     * Three parts become year-month-day text and two parts become month-day text. Other part
     * counts, or an exception during parsing, leave the input unchanged.
     */
    public static String toChineseDate(String dateString) {
    	String split[];
        split = dateString.split("-");
        try {
            if (split.length == 3) {
                dateString = StringUtils.parseInt(split[0]) + "年" + StringUtils.parseInt(split[1]) + "月" + StringUtils.parseInt(split[2]) + "日";
            } else if (split.length == 2) {
                dateString = StringUtils.parseInt(split[0]) + "月" + StringUtils.parseInt(split[1]) + "日";
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return dateString;
    }
    
    public static String getNextDay(String dateString) {  
        Calendar cal = Calendar.getInstance();
        Date date = null;
		try {
			date = new SimpleDateFormat("yy-MM-dd").parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		cal.setTime(date);
        int day = cal.get(Calendar.DATE);
        // Calendar is lenient by default, so day + 1 past the end of the month rolls over; for
        // example, 31 January becomes 1 February.
        cal.set(Calendar.DATE, day + 1);
        
        // The result is always written with a four-digit year, whatever form the input used.
        String newDate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
        
        return newDate;
    }
    
    /**
     * Expects "H:mm" or "HH:mm". Hours below 6 get 24 added, so "05:30" becomes 29*60+30 = 1770
     * minutes, which sorts after "23:59" (1439). A string without ':' makes parts[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static int toMinutesOfDay(String timeString) {
		String parts[] = timeString.split(":");
		int minutes = 0;
		int hours = StringUtils.parseInt(parts[0]);
		if (hours < 6) {
			hours += 24;
		}
		minutes += hours * 60;
		minutes += StringUtils.parseInt(parts[1]);
		return minutes;
	}
}
