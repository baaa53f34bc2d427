/*
 * Turns a java.util.Date into a solar (Shamsi) year, month and day with Persian month and weekday
 * names, all worked out once by calcSolarCalendar when an instance is built and then held in
 * fields. It counts the day of the Gregorian year and subtracts the day on which the solar year
 * starts. What is left splits into 31-day months 1 to 6 or 30-day months 7 to 12, while earlier
 * days fall into months 10 to 12 of the previous solar year. getCurrentShamsidate and GetDate then
 * format the stored fields.
 */
package com.tortevex.didebanhashtom;

import java.util.Date;
import java.util.Locale;

/*
 This class converts Gregorion day to Solar day equivalent.
 Example: 2007-09-26 gets:
 strWeekDay="چهارشنبه"
 strMonth="مهر"
 Date=4
 Month=7
 Year=1386
 Therefore Solar = 1386/7/4, چهارشنبه
 */

public class ConvertDate 
{
/**
 * Solar day, month and year; they stay 0 until calcSolarCalendar runs, which both constructors do.
 */
int date;
int month;
int year;
public String strWeekDay="";
public String strMonth="";

    public ConvertDate()
    {
        // A new Date holds the current time, so this constructor converts today.
        Date dd=new Date();
        calcSolarCalendar(dd);

    }

    public ConvertDate(Date dd)
    {
        calcSolarCalendar(dd);

    }
    private void calcSolarCalendar(Date dd)
    {
        int gy,gm,gd;
        int weekDay;
        int days;

        // Days before the first of each Gregorian month: g_d_m for a common year, g_d_m_k for a
        // leap year, where every entry from March on is one higher.
        int [] g_d_m = {0,31,59,90,120,151,181,212,243,273,304,334};
        int [] g_d_m_k = {0,31,60,91,121,152,182,213,244,274,305,335};

        gy=dd.getYear()+1900;        // getYear() counts years from 1900
        gm=dd.getMonth() + 1;      // 0-based month to 1-based
        gd=dd.getDate();

        // 0 is Sunday through 6 Saturday, matched by the weekday switch below.
        weekDay=dd.getDay();

        //....گرفتن روزهای گذشته از ابتدای سال با احتساب روزهایی که کبیسه بوده اند
        if ((gy % 4)==0)
        {
            // Years divisible by 4 take the leap table.
            days=g_d_m_k[gm-1]+gd;
        }
        else
        {
            // Example: 21 March 2007 gives 59 + 21 = 80, one past newYearDay 79, so solar
            // 1386/1/1.
            days=g_d_m[gm-1]+gd;
        }

        // Leap years before 1996 start the solar year one day later
        int newYearDay = ((gy % 4)==0 && gy < 1996) ? 80 : 79;

        //.... آیا روز جاری در فروردین ماه باشد یا بعد؟
        if(days > newYearDay)
        {
            //.... گذشتن از فروردین
            days=days - newYearDay;

            // 186 = 6 × 31 days, the span of the first six solar months.
            if (days <= 186)
            {
                //.... { 1..6 }
                if ((days % 31)!= 0)
                {
                    // Example: days = 32 gives month 2, day 1; a remainder of 0 is handled below.
                    month=days / 31+1;
                    date=days % 31;
                }
                else
                {
                    // An exact multiple of 31 is the last day of the earlier month: days = 31
                    // gives month 1, day 31, not month 2, day 0.
                    month=days / 31;
                    date=31;
                }
                year=gy-621;
            }
            else
            {
                //.... { 7..12 }
                if ((days - 186) % 30!=0)
                {
                    // Counting on from the 187th day; e.g. days = 200 leaves 14, so month 7, day
                    // 14.
                    month=(days - 186) / 30+7;
                    date=(days - 186) % 30;
                }
                else
                {
                    month=(days - 186) / 30+6;
                    date=30;
                }
                year=gy-621;
            }
        }
        else
        {
            //.... اسان کردن محاسبات
            if(gy > 1996 && (gy % 4)==1)
                days=days + 11;
            else
                days=days + 10;

            //.... { 10..12 }
            if (days % 30 != 0)
            {
                // Example: 1 January 2007 gives days = 1, then 11, so month 10, day 11 of year
                // 1385.
                month=days / 30+10;
                date=days % 30;
            }
            else
            {
                month=days / 30+9;
                date=30;
            }
            // One less than in the branches above, since these days come before the solar new year
            // in this Gregorian year.
            year=gy-622;
        }

        //...نام گرفتن ماه فارسی
        switch (month)
        {
            case 1:
                strMonth = "فروردین";
                break;
            case 2:
                strMonth = "اردیبهشت";
                break;
            case 3:
                strMonth = "خرداد";
                break;
            case 4:
                strMonth = "تیر";
                break;
            case 5:
                strMonth = "مرداد";
                break;
            case 6:
                strMonth = "شهریور";
                break;
            case 7:
                strMonth = "مهر";
                break;
            case 8:
                strMonth = "آبان";
                break;
            case 9:
                strMonth = "آذر";
                break;
            case 10:
                strMonth = "دی";
                break;
            case 11:
                strMonth = "بهمن";
                break;
            case 12:
                strMonth = "اسفند";
                break;
        }

        //....نام گرفتن روز هفته فارسی
        switch (weekDay)
        {
            case 0:
                strWeekDay = "یکشنبه";
                break;
            case 1:
                strWeekDay = "دوشنبه";
                break;
            case 2:
                strWeekDay = "سه شنبه";
                break;
            case 3:
                strWeekDay = "چهارشنبه";
                break;
            case 4:
                strWeekDay = "پنج شنبه";
                break;
            case 5:
                strWeekDay = "جمعه";
                break;
            case 6:
                strWeekDay = "شنبه";
                break;
        }
    }

    public static String getCurrentShamsidate(){
        // An explicit locale keeps the number formatting from following the device's default
        // locale.
        Locale locale = new Locale("en_US");
        String r = "";
        // Converts the current moment; e.g. solar 1386/7/4 becomes "1386-07-04", the year unpadded
        // and month and day padded to two digits.
        ConvertDate g2p=new ConvertDate();
        r = r+ g2p.year;
        r = r+"-";
        r= r+ String.format(locale,"%02d", g2p.month);
        r = r+"-";
        r = r+ String.format(locale,"%02d", g2p.date);

        return r;
    }

    /**
     * Formats this instance's stored date with slashes, e.g. "1386/07/04".
     */
    public String GetDate(){

    String r = "";
    Locale locale = new Locale("en_US");

        r = r+ year;
        r = r+"/";
        r= r+ String.format(locale,"%02d", month);
        r = r+"/";
        r = r+ String.format(locale,"%02d", date);

        return r;
    }

}
