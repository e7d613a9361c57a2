/*
 * Compares two epoch-millisecond timestamps field by field using two static GregorianCalendar
 * objects that every call overwrites. isSameDay passes a fixed field list to areFieldsEqual.
 * Fields are read in the JVM default time zone, because the calendars are built without one.
 */
package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class AdConfigFetchKt {
   public static final AdConfigFetchKt INSTANCE;
   public static final Calendar calendar1;
   public static final Calendar calendar2;

   // Compares YEAR, MONTH and DAY_OF_YEAR.
   public final boolean isSameDay(long timeA, long timeB) {
      return areFieldsEqual(timeA, timeB, new int[]{1, 2, 6});
   }

   /**
    * Loads both timestamps into the calendars, then returns false at the first Calendar field
    * whose values differ. An empty field list returns true.
    */
   public final boolean areFieldsEqual(long timeA, long timeB, int ... fields) {
      calendar1.setTimeInMillis(timeA);
      calendar2.setTimeInMillis(timeB);
      int i = 0;

      for(int length = fields.length; i < length; ++i) {
         int field = fields[i];
         if (calendar1.get(field) != calendar2.get(field)) {
            return false;
         }
      }

      return true;
   }

   static {
      AdConfigFetchKt instance = new AdConfigFetchKt();
      INSTANCE = instance;
      new SimpleDateFormat("yyyy/MM/dd");
      calendar1 = new GregorianCalendar();
      calendar2 = new GregorianCalendar();
   }
}
