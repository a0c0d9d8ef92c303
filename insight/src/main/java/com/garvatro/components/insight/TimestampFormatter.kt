package com.garvatro.components.insight

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This class provides a single, consistent [SimpleDateFormat] instance
 * that can produce ISO-8601 strings on all Android API levels.
 *
 * It handles the key differences in how timezones are formatted:
 * 1. **API 24+**: Uses the 'X' specifier in the date pattern for a standard
 *    ISO 8601 timezone (e.g., "Z" or "+02:00").
 * 2. **Below API 24**: Uses a 'Z' specifier for a basic timezone ("+0200")
 *    and includes logic in the [format] method to insert the required colon ("+02:00").
 *
 * Example Output: "2025-07-14T12:04:00.123+02:00"
 */
internal class TimestampFormatter(
    private val sdkVersion: Int = Build.VERSION.SDK_INT,
    internal val formatter: SimpleDateFormat = SimpleDateFormat(
        // Select the appropriate pattern based on the SDK version.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" // ISO 8601 compliant for API 24+
        } else {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ" // Pre-24 equivalent, colon is added manually
        },
        Locale.ROOT // Use Locale.ROOT to ensure formatting is not affected by the device's locale
    )
){
    /**
     * Formats a [Date] object into an ISO-8601 timestamp string.
     *
     * This method is thread-safe, synchronizing on this instance. It also
     * automatically handles the missing colon in the timezone offset for API versions
     * older than 24.
     *
     * @param date The object to be formatted.
     * @return A formatted ISO-8601 compliant timestamp string.
     */
    @Synchronized
    fun format(date: Date): String {
        // SimpleDateFormat holds mutable state, so this call is only safe to share through the
        // synchronized method.
        val formattedDate = formatter.format(date)

        // Special handling for timezone format on API < 24
        return if (sdkVersion < Build.VERSION_CODES.N) {
            // On pre-API 24, the format is like "+0200". We need to insert a colon.
            formattedDate.dropLast(2) + ":" + formattedDate.takeLast(2)  // "+02:00"
        } else {
            // On API 24+ the XXX pattern already emits "+02:00" or "Z" for UTC, so no colon is
            // inserted; the pre-24 branch turns "+0000" into "+00:00".
            formattedDate
        }
    }
}
