package util

import android.content.Context
import java.io.File

object RecordingFiles {
    /** Where a new recording is written, in the cache dir, until it is saved under its own name. */
    fun getRecordingFile(context: Context) = File(context.cacheDir, "recording.wav")
}
