package viewmodel

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import recorder.AudioRecorder

/** The recording tab's state, kept by the activity so that it outlives the tab's view. */
class RecordingViewModel : ViewModel() {
    var recordedSeconds = 0
    var playbackPosition = 0
    var player: MediaPlayer? = null
    lateinit var recorder: AudioRecorder
    var isRecording = false
    var isPlaybackMode = false
    var soundCount = 0
    val amplitude = MutableLiveData<Int>()
}
