/*
 * Converts between date/time strings, the current local time and minute counts. Instance methods
 * share seven public fields: getNowTime and parseTime overwrite them, and the minute calculations
 * read them, so call order decides which moment a calculation starts from. The static helpers
 * create their own instance for the current time. The week helpers encode a weekday plus hh:mm as
 * one minute count, so two moments in a week can be subtracted.
 */
package com.brinedor.autowakeup;

import java.util.Calendar;

public class TimeStampUtil {
	
	String TAG = "TimeStampUtil";
	
	/**
	 * mMonth is 1-based and mHour runs 0–23. mWeekDay follows Calendar.DAY_OF_WEEK and stays -1
	 * until getNowTime runs, because parseTime never sets it.
	 */
	public int mYear = 0;
	public int mMonth = 0;
	public int mDay = 0;
	public int mHour = 0;
	public int mMinute = 0;
	public int mSecond = 0;
	public int mWeekDay = -1;
	
	
	
	// get current time to mYear,mDay,...
	public boolean getNowTime() {
		boolean bFlag = true;
		
		Calendar calendar = Calendar.getInstance();
		if(calendar != null) {
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH) + 1;
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar.HOUR is the 12-hour field (0–11), so the AM_PM check turns it into 24-hour
			// form: 3 PM reads HOUR 3 and PM, giving 15.
			mHour = calendar.get(Calendar.HOUR);
			
			int nAmPm = calendar.get(Calendar.AM_PM);
			
			if(mHour < 12 && nAmPm == Calendar.PM) {
				mHour += 12;
			} else if (mHour > 12 && nAmPm == Calendar.AM) {
				mHour -= 12;
			}
			
			mMinute = calendar.get(Calendar.MINUTE);
			mSecond = calendar.get(Calendar.SECOND);
			
			mWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
			
		} else {
			bFlag = false;
		}
		
		return bFlag;
	}
	
	/**
	 * Returns false with the fields untouched for null input, for anything other than exactly one
	 * space, or for a date or time without exactly three parts. A non-numeric part makes
	 * Integer.valueOf throw NumberFormatException, possibly after some fields have already been
	 * set.
	 */
	public boolean parseTime(String strTime) {
		boolean bFlag = false;
		
		do {
			if(strTime == null) {
				break;
			}
			
			String[] strDateTime = strTime.split(" ");
			if(strDateTime == null ||
				strDateTime.length != 2) {
				break;
			}
			
			String[] strDate = strDateTime[0].split("-"); 
			
			String[] strHMS = strDateTime[1].split(":");
		
			// format is yyyy-MM-dd HH:mm:ss
			if(strDate != null && strDate.length == 3 && 
				strHMS != null && strHMS.length == 3) {
				mYear = Integer.valueOf(strDate[0]);
				mMonth = Integer.valueOf(strDate[1]);
				mDay = Integer.valueOf(strDate[2]);
				
				mHour = Integer.valueOf(strHMS[0]);
				mMinute = Integer.valueOf(strHMS[1]);
				mSecond = Integer.valueOf(strHMS[2]);
				
				bFlag = true;
			}
			
		} while(false);
		
		return bFlag;
	}
	
	// time is "yyyy-MM-dd HH:mm:ss"
	public long minutesFromTimeToNow(String strTime) {
		long nMinutes = 0;
		// calendar1 must be built before parseTime overwrites the same fields. If strTime fails to
		// parse, the fields still hold now and the result is 0. Example: on the same day, now
		// 10:30 and strTime at 08:00:00 gives 150; seconds are dropped and the division truncates
		// toward zero.
		getNowTime();
		
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(mYear, mMonth-1, mDay, mHour, mMinute);
		
		parseTime(strTime);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(mYear, mMonth-1, mDay, mHour, mMinute);
		
		long nMillisInOneMinute = 1000 * 60;
		
		nMinutes = (calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / nMillisInOneMinute;
		
		return nMinutes;
		
	}
	
	/**
	 * Same steps with the subtraction reversed, so a future strTime gives a positive count. The
	 * instance is left holding the parsed time.
	 */
	public long minutesFromNowToTime(String strTime) {
		long nMinutes = 0;
		getNowTime();
		
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(mYear, mMonth-1, mDay, mHour, mMinute);
		
		parseTime(strTime);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(mYear, mMonth-1, mDay, mHour, mMinute);
		
		long nMillisInOneMinute = 1000 * 60;
		
		nMinutes = (calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / nMillisInOneMinute;
		
		return nMinutes;
		
	}
	
	// intervalDays : interval days between now and the day you need to calculate
	// time is (hh:mm)
	public long minutesToTime(int intervalDays, String time) {
		// Starts from the fields as they stand, so fill them first with getNowTime or parseTime;
		// on a fresh instance they are all zero. Null or non-"hh:mm" input returns -1.
		long nMinutes = -1;
		
		do {
			if(time == null) {
				break;
			}
			
			String[] strHM = time.split(":");
			if(!(strHM != null && strHM.length == 2)) {
				break;
			}
			
			int hour = Integer.valueOf(strHM[0]);
			int minute = Integer.valueOf(strHM[1]);
			
			Calendar calendar1 = Calendar.getInstance();
			calendar1.set(mYear, mMonth-1, mDay, mHour, mMinute);
			
			Calendar calendar2 = Calendar.getInstance();
			calendar2.set(mYear, mMonth-1, mDay, hour, minute);
			
			long nMillisInOneMinute = 1000 * 60;
			long nMillisInOneDay = nMillisInOneMinute * 60 * 24;
			
			
			// The target is the fields' date at hour:minute, moved by whole 24-hour days. Example:
			// fields at 10:30, intervalDays 1 and "08:00" give -150 + 1440 = 1290.
			nMinutes = (calendar2.getTimeInMillis() + intervalDays * nMillisInOneDay - calendar1.getTimeInMillis()) / nMillisInOneMinute;
			
		} while(false);
		
		return nMinutes;
	}
	
	
	// nextTime example :	nextTime		time
	//						2016-09-01		01:11
	// then will get the minutes from now to nextTime + "time"
	public static long getMinutesFromNow(String nextTime, String time) {
		long nMinutes = -1;
		
		TimeStampUtil timeStampUtil = new TimeStampUtil();
		timeStampUtil.getNowTime();
		
		do {
			String[] arrDate = nextTime.split("-");
			String[] arrTime = time.split(":");
			
			
			// Only minimum lengths are checked, so extra parts are ignored; a null argument throws
			// NullPointerException at split.
			if(arrDate != null && arrDate.length >= 3 &&
					arrTime != null && arrTime.length >= 2) {
				
				int year = Integer.valueOf(arrDate[0]);
				int month = Integer.valueOf(arrDate[1]);
				int day = Integer.valueOf(arrDate[2]);
				
				int hour = Integer.valueOf(arrTime[0]);
				int minute = Integer.valueOf(arrTime[1]);
				
				Calendar calendar1 = Calendar.getInstance();
				calendar1.set(year, month-1, day, hour, minute);
				
				Calendar calendar2 = Calendar.getInstance();
				calendar2.set(timeStampUtil.mYear, timeStampUtil.mMonth-1, timeStampUtil.mDay, timeStampUtil.mHour, timeStampUtil.mMinute);
				
				long nMillisInOneMinute = 1000 * 60;
				
				nMinutes = (calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / nMillisInOneMinute;
				
				// A past target becomes -1, the same value as malformed input; now 00:00 with a
				// target of 01:11 on the same day gives 71.
				if(nMinutes < 0) {
					nMinutes = -1;
				}
			
			}
			
		} while(false);
		
		return nMinutes;
	}
	
	//	timeString , "hours:minutes" : 24:60,
	public static int getMinutesFromBeginingOfWeek(int weekDay, String timeString) {
		int nTimeValue = -1;
		do {
			
			if(weekDay < 1 || weekDay > 7 ||
				timeString == null) {
				break;
			}
			
			String[] array = timeString.split(":");
			if(array == null || array.length < 2) {
				break;
			}
			
			int hour = Integer.valueOf(array[0]);
			int minute = Integer.valueOf(array[1]);
			
			// Sunday is 1, so values start at 1440 for Sunday 00:00 rather than at 0, and hour and
			// minute are not range-checked. Example: weekDay 2 and "08:30" give 2880 + 510 = 3390,
			// directly comparable with getMinutesFromBeginingOfWeekUntilNow.
			nTimeValue = weekDay * 24 * 60 + hour * 60 + minute;
			
		}while(false);
		
		return nTimeValue;
	}
	
	public static int getMinutesFromBeginingOfWeekUntilNow() {
		int nTimeValue = -1;
		TimeStampUtil timeStampUtil = new TimeStampUtil();
		timeStampUtil.getNowTime();
		
		nTimeValue  = timeStampUtil.mWeekDay * 24 * 60 + timeStampUtil.mHour * 60 + timeStampUtil.mMinute;
		
		return nTimeValue;
		
	}
	
	// nDay follows Calendar.DAY_OF_WEEK (SUNDAY = 1 ... SATURDAY = 7)
	public static String getWeekDayFromInt(int nDay) {
		// Any value outside 1–7 returns an empty string.
		String strResult = "";
		
		switch(nDay) {
			case 1 : {
				strResult = "sunday";
				break;
			}
			
			case 2 : {
				strResult = "monday";
				break;
			}
			
			case 3 : {
				strResult = "tuesday";
				break;
			}
			
			case 4 : {
				strResult = "wednesday";
				break;
			}
			
			case 5 : {
				strResult = "thursday";
				break;
			}
			
			case 6 : {
				strResult = "friday";
				break;
			}
			
			case 7 : {
				strResult = "saturday";
				break;
			}	
			
			default : {
				break;
			}
		}
		
		return strResult;
	}
	
	public static int getWeekDayFromString(String strDay) {
		int nResult = -1;
		// Lower-casing makes the match case-insensitive, so "Monday" gives 2; unknown names give
		// -1 and null throws NullPointerException.
		String wdStr = strDay.toLowerCase();
		switch (wdStr) {
		case "sunday": {
			nResult = 1;
			break;
		}

		case "monday": {
			nResult = 2;
			break;
		}

		case "tuesday": {
			nResult = 3;
			break;
		}

		case "wednesday": {
			nResult = 4;
			break;
		}
		case "thursday": {
			nResult = 5;
			break;
		}

		case "friday": {
			nResult = 6;
			break;
		}

		case "saturday": {
			nResult = 7;
			break;
		}
		default: {
			break;
		}

		}

		return nResult;

	}
	

}
