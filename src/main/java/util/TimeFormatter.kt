package util

object TimeFormatter {
    /** "mm:ss" of a time in milliseconds. */
    fun format(millis: Long) = "%02d:%02d".format(millis / 60_000, millis / 1_000 % 60)
}
