package util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The microphone permission. */
object PermissionHelper {
    fun isGranted(activity: Activity, code: Int) = requestPermission(activity, code)

    /** True when RECORD_AUDIO is held; otherwise asks the user for it with this request code and returns false. */
    fun requestPermission(activity: Activity, code: Int): Boolean {
        val permission = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), code)
        return false
    }
}
