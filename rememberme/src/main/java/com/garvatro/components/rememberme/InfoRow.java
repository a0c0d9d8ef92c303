/*
 * Holds three int resource ids as an immutable value, with text form, hashing and equality all
 * built from the same three fields in the same order.
 */
package com.garvatro.components.rememberme;

/**
 * One row of the info dialog: its icon, subtitle and body resources.
 */
public final class InfoRow {
   public final int icon;
   public final int subtitle;
   public final int body;

   public InfoRow(int icon, int subtitle, int body) {
      this.icon = icon;
      this.subtitle = subtitle;
      this.body = body;
   }

   @Override
   public final String toString() {
      return "InfoRow(icon=" + icon + ", subtitle=" + subtitle + ", body=" + body + ")";
   }

   @Override
   public final int hashCode() {
      // Uses the usual multiplier 31: icon=1, subtitle=2, body=3 gives ((1*31)+2)*31+3 = 1026.
      int result = Integer.hashCode(icon) * 31;
      result = (Integer.hashCode(subtitle) + result) * 31;
      return Integer.hashCode(body) + result;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      // A null argument fails this test and returns false.
      if (!(o instanceof InfoRow)) {
         return false;
      }
      InfoRow other = (InfoRow) o;
      if (icon != other.icon) {
         return false;
      }
      if (subtitle != other.subtitle) {
         return false;
      }
      // Equal rows always hash alike, since both methods use exactly these fields.
      return body == other.body;
   }
}
