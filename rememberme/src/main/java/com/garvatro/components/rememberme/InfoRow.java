package com.garvatro.components.rememberme;

/**
 * Immutable holder of three int values; equals and hashCode both use all three fields, so they
 * stay consistent.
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
      // Example: icon 1, subtitle 2, body 3 gives 31, then (2 + 31) * 31 = 1023, then 1026.
      int result = Integer.hashCode(icon) * 31;
      result = (Integer.hashCode(subtitle) + result) * 31;
      return Integer.hashCode(body) + result;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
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
      return body == other.body;
   }
}
