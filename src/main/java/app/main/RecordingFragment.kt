/*
 * Records up to about a minute of audio, lets the user play it back, and then saves it under a
 * numbered name or deletes it. State that must outlive the view lives in an activity-scoped
 * RecordingViewModel: the recorder, the player, the counted seconds, the playback position, the
 * recording and playback flags, the amplitude and the next sound number. The fragment itself holds
 * only views and one main-thread Handler. Two runnables on that handler tick once a second: one
 * counts recording seconds and stops at the limit, the other advances the seek bar while the
 * player runs. Check-box listeners start and stop these flows, and updateControls,
 * showRecordingState and showPlaybackControls switch the layout between record and playback modes.
 */
package app.main

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.app.ProgressDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.applovin.sdk.AppLovinSdkUtils
import com.selmedex.a2000yearslater.R
import com.selmedex.a2000yearslater.RecordingActivity
import com.selmedex.a2000yearslater.db.AppDatabase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.imn.iivisu.RecorderVisualizer
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import model.AudioEntity
import recorder.AudioRecorder
import util.PermissionHelper
import util.RecordingFiles
import util.TimeFormatter
import viewmodel.RecordingViewModel
import java.io.File
import java.io.IOException

class RecordingFragment : Fragment() {

    private var playbackLayout: ConstraintLayout? = null
    private var discardButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var hintText: TextView? = null
    private var stateIcon: ImageView? = null
    private var playIcon: ImageView? = null
    var recordCheckBox: CheckBox? = null
    private var playCheckBox: CheckBox? = null
    var progressCircle: CircularProgressBar? = null
    var timerText: TextView? = null
    var seekTimeText: TextView? = null
    private var durationText: TextView? = null
    private var statusText: TextView? = null
    var seekBar: SeekBar? = null
    private var controlGroup: Group? = null
    var visualizer: RecorderVisualizer? = null

    /**
     * All delayed UI work goes through this one main-looper handler, so removeCallbacks on it in
     * releasePlayer, stopRecording and onDestroyView cancels the pending ticks.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Counts recorded seconds up to the limit, then stops the recording.
    private val timerTask = object : Runnable {
        override fun run() {
            // The counter starts at 0 and increments once per run, reaching 59 on the 59th run;
            // the 60th run, about sixty seconds after the first post, takes the else branch.
            if (viewModel.recordedSeconds < 59) {
                viewModel.recordedSeconds++
                progressCircle?.progress = viewModel.recordedSeconds.toFloat()
                handler.postDelayed(this, 1_000)

                // The label shows the recorder's elapsed time formatted by TimeFormatter, not the
                // counter used for the progress ring.
                timerText?.setText(TimeFormatter.format(viewModel.recorder.elapsedTime()))
            } else {
                // At the limit the recorder is stopped first, then stopRecording resets the
                // counter and switches the screen to playback controls.
                timerText?.setText("00:00")
                recordCheckBox?.isChecked = false
                viewModel.recorder.stop()
                stopRecording()
            }
        }
    }

    /**
     * Assigned in bindViews; the handler tasks and listeners all read it, so it must be set before
     * any of them run.
     */
    private lateinit var viewModel: RecordingViewModel

    /**
     * Reposts itself even when the player is null or paused, so only removeCallbacks in
     * releasePlayer or onDestroyView ends the loop.
     */
    private val playbackTask = object : Runnable {
        override fun run() {
            viewModel.player?.let { player ->
                if (player.isPlaying) {
                    // The position is counted in ticks rather than read from the player, so each
                    // step is one second on a seek bar whose max preparePlayer sets in whole
                    // seconds.
                    viewModel.playbackPosition++
                    seekBar?.progress = viewModel.playbackPosition
                }
            }
            handler.postDelayed(this, 1_000)
        }
    }

    /**
     * Holds the open dialog so showProgress can close an earlier one before opening another.
     */
    private var progressDialog: ProgressDialog? = null
    private fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Set only when an ad finishes loading; while it is null, showAdThen runs its callback
     * directly.
     */
    private var interstitialAd: InterstitialAd? = null
    private var recordWhenGranted = false

    /**
     * Every view reference is null until bindViews runs, so that must come first or these
     * listeners attach to nothing.
     */
    private fun setupListeners() {
        saveButton?.setOnClickListener { v: View ->
            this.saveRecording(v)
        }

        discardButton?.setOnClickListener { v: View ->
            this.discardRecording(v)
        }

        playCheckBox?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onPlayToggled(
                buttonView,
                isChecked
            )
        }

        recordCheckBox?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onRecordToggled(
                buttonView,
                isChecked
            )
        }

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Values below 60 are shown as mm:ss, so 42 gives 00:42; values of 60 or more
                // leave the label unchanged.
                if (progress < 60) {
                    seekTimeText?.text = formatDuration(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Stops recording and returns the screen to record mode. It then renames the working file to a
     * numbered name and stores an AudioEntity with its path and bytes. An ad is shown before the
     * activity opens the recorded-sounds screen.
     */
    private fun saveRecording(v: View) {
        viewModel.recorder.stop()
        stopRecording()
        viewModel.isPlaybackMode = false
        updateControls()
        resetUi()

        recordCheckBox?.setChecked(false)

        val srcFile = RecordingFiles.getRecordingFile(requireContext())

        if (srcFile.exists()) {
            // soundCount is the saved-sound count plus one, set by the observer in onViewCreated,
            // so with 3 saved sounds the file becomes My Sound 4.wav.
            val newFile = File(requireContext().filesDir, "My Sound ${viewModel.soundCount}.wav")
            srcFile.renameTo(newFile)

            // The result of renameTo is not checked, so this existence test alone decides whether
            // a row is written.
            if (newFile.exists()) {
                val audio = AudioEntity().apply {
                    path = newFile.absolutePath
                    // checksum receives the whole file contents, read into memory in one call.
                    checksum = newFile.readBytes()
                }
                AppDatabase.getInstance(context).soundDao().insert(audio)

                try {

                    showProgress(R.string.please_wait)
                    // The dialog stays up until the ad is dismissed or fails to show, or closes at
                    // once when no ad is loaded; only then does the activity show the list.
                    showAdThen {
                        this.dismissProgress()
                        (requireActivity() as RecordingActivity).showRecordedSounds()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs whether or not a file was saved, hiding the save and discard group.
        controlGroup?.visibility = View.GONE
    }

    /**
     * Performs the same reset as saveRecording, but deletes the working file instead of keeping
     * it.
     */
    private fun discardRecording(v: View) {
        viewModel.recorder.stop()
        stopRecording()
        viewModel.isPlaybackMode = false
        updateControls()
        resetUi()

        recordCheckBox?.isChecked = false

        RecordingFiles.getRecordingFile(requireContext()).delete()
        controlGroup?.visibility = View.GONE
    }

    private fun onPlayToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only a real touch passes this check, so the programmatic isChecked changes in
        // stopRecording and onPlaybackComplete update the box without running this handler again;
        // onPlaybackComplete sets the icon and releases the player itself.
        if (buttonView?.isPressed == true) {
            if (isChecked) {
                playIcon?.setImageResource(R.drawable.ic_stop)
                viewModel.playbackPosition = 0
                preparePlayer(true)
            } else {
                playIcon?.setImageResource(R.drawable.ic_play)
                releasePlayer()
            }
        }
    }

    /**
     * The isPressed check limits this to touches, so the programmatic unchecks in stopRecording
     * and the timer do not run it again.
     */
    private fun onRecordToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.isPressed == true) {
            recordWhenGranted = isChecked
            // Recording goes ahead only when both PermissionHelper calls with request code 1
            // return true; otherwise the box is put back to unchecked.
            val granted = PermissionHelper.isGranted(
                requireActivity(),
                1
            ) && PermissionHelper.requestPermission(requireActivity(), 1)

            if (granted) {
                // The recorder is reset before either branch, on check and on uncheck alike.
                viewModel.recorder?.reset()
                if (isChecked) {
                    viewModel.recordedSeconds = 0
                    // Removing first leaves a single pending tick, so quick repeated toggles do
                    // not make the counter advance twice a second.
                    handler.removeCallbacks(timerTask)
                    handler.postDelayed(timerTask, 1_000)
                    showRecordingState()
                } else {
                    stopRecording()
                }
            } else {
                recordCheckBox?.isChecked = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recording, container, false)
    }

    /**
     * The view model comes from the activity's ViewModelProvider, so its state is shared with the
     * activity and kept when this view is rebuilt.
     */
    private fun bindViews(view: View) {
        seekBar = view.findViewById(R.id.seek_bar)
        recordCheckBox = view.findViewById(R.id.record_check_box)
        playCheckBox = view.findViewById(R.id.play_check_box)
        progressCircle = view.findViewById(R.id.progress_circle)
        timerText = view.findViewById(R.id.timer_text)
        statusText = view.findViewById(R.id.status_text)
        stateIcon = view.findViewById(R.id.state_icon)
        playIcon = view.findViewById(R.id.play_icon)
        playbackLayout = view.findViewById(R.id.playback_layout)
        saveButton = view.findViewById(R.id.save_button)
        discardButton = view.findViewById(R.id.discard_button)
        visualizer = view.findViewById(R.id.visualizer)
        durationText = view.findViewById(R.id.duration_text)
        seekTimeText = view.findViewById(R.id.seek_time_text)
        controlGroup = view.findViewById(R.id.control_group)

        viewModel = ViewModelProvider(requireActivity()).get(RecordingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sounds =
            AppDatabase.getInstance(requireContext()).soundDao().getAllSounds()
        // LiveData delivers to this observer only once the view lifecycle has started, which is
        // after bindViews has assigned viewModel below.
        sounds.observe(viewLifecycleOwner) { list ->
            viewModel.soundCount = list.size + 1
        }

        bindViews(view)
        setupListeners()
        // initRecording reads both the view model and the views, so it must follow bindViews.
        initRecording()
        loadInterstitialAd()

        viewModel.amplitude.observe(viewLifecycleOwner) { amp ->
            updateVisualizer(amp)
        }
    }

    /**
     * On a fresh view, one of two paths runs. When nothing is recording, it builds a recorder and
     * hooks up its callbacks. When the view model says recording is still on, it restarts the
     * one-second timer and redraws the recording state. Playback mode is restored on top in either
     * case.
     */
    private fun initRecording() {
        if (!viewModel.isRecording) {
            resetUi()
            // Set up the recorder and wire its callbacks to the UI
            val app = requireActivity().applicationContext
            val recorder = AudioRecorder.get(app).getRecorder()

            recorder.onStart {
            }
            recorder.onStop {
                visualizer?.clear()
            }
            recorder.onAmplitude { amp ->
                AppLovinSdkUtils.runOnUiThread {
                    // LiveData.setValue must be called on the main thread, so the amplitude is
                    // assigned inside runOnUiThread.
                    viewModel.amplitude.value = amp
                }
            }

            viewModel.recorder = recorder

        } else {
            handler.postDelayed(timerTask, 1_000)
            showRecordingState()
        }

        if (viewModel.isPlaybackMode) {
            resetUi()
            showPlaybackControls()
        }
    }

    private fun loadInterstitialAd() {
        InterstitialAd.load(
            requireActivity(),
            getString(R.string.interstitial_ad_unit_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // A failed load is ignored, and interstitialAd keeps whatever value it had.
                override fun onAdFailedToLoad(adError: LoadAdError) {}

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            })
    }

    /**
     * amp is asserted non-null, so a null amplitude reaching the observer throws here; each value
     * is passed with the recorder's sample rate.
     */
    private fun updateVisualizer(amp: Int?) {
        visualizer?.addAmp(
            amp!!,
            viewModel.recorder.sampleRate()
        )
    }

    /**
     * Zeros both counters and returns the views to the idle record layout. It ends in
     * updateControls, which releases any player while not in playback mode.
     */
    private fun resetUi() {
        viewModel.recordedSeconds = 0
        viewModel.playbackPosition = 0
        progressCircle?.progress = viewModel.recordedSeconds.toFloat()
        seekTimeText?.text = "00:00"
        durationText?.text = "00:00"
        statusText?.visibility = View.VISIBLE
        playCheckBox?.visibility = View.VISIBLE
        stateIcon?.visibility = View.VISIBLE
        stateIcon?.setImageResource(R.drawable.ic_mic)
        controlGroup?.visibility = View.GONE
        visualizer?.visibility = View.GONE
        timerText?.visibility = View.GONE
        updateControls()
    }

    /**
     * The player is released on every pause, but the recorder is released only when isRecording is
     * false.
     */
    override fun onPause() {
        releasePlayer()
        if (!viewModel.isRecording) {
            viewModel.recorder.release()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels both repeating ticks so neither updates views after the view is destroyed.
        handler.removeCallbacks(playbackTask)
        handler.removeCallbacks(timerTask)
    }

    /**
     * Runs onDone after the ad is dismissed or fails to show, or immediately when none is loaded;
     * a dismissed ad also triggers loading the next one.
     */
    private fun showAdThen(onDone: () -> Unit) {
        interstitialAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadInterstitialAd()
                    onDone()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onDone()
                }
            }
            ad.show(requireActivity())
        } ?: onDone()
    }

    /**
     * Sets playback mode and swaps the record button and progress ring for the play tab, the
     * playback row and the save and discard group.
     */
    private fun showPlaybackControls() {
        viewModel.isPlaybackMode = true
        recordCheckBox?.visibility = View.GONE
        hintText?.visibility = View.INVISIBLE
        playCheckBox?.visibility = View.VISIBLE
        playbackLayout?.visibility = View.VISIBLE
        playIcon?.visibility = View.VISIBLE
        stateIcon?.visibility = View.GONE
        progressCircle?.visibility = View.INVISIBLE
        controlGroup?.visibility = View.VISIBLE
    }

    /**
     * Closing any earlier dialog first keeps at most one on screen. The dialog cannot be cancelled
     * by the user and closes only through dismissProgress.
     */
    private fun showProgress(messageRes: Int) {
        dismissProgress()
        val pd = ProgressDialog(requireActivity()).apply {
            setMessage(getString(messageRes))
            isIndeterminate = true
            setCancelable(false)
        }
        progressDialog = pd
        pd.show()
    }

    /**
     * Creates a new player on the working file and prepares it synchronously. It sizes the seek
     * bar to the file length in whole seconds. With start set, it also plays and begins the
     * one-second seek ticks.
     */
    private fun preparePlayer(start: Boolean) {
        viewModel.player = MediaPlayer()
        try {
            viewModel.player?.setDataSource(
                RecordingFiles.getRecordingFile(
                    requireContext()
                ).path
            )
            viewModel.player?.prepare()

            val path = RecordingFiles.getRecordingFile(requireContext()).path
            // A 4500 ms file gives 4, so the seek bar max is 4 and the duration label reads 00:04.
            val durationSec = getAudioDuration(path)
            durationText?.text = formatDuration(durationSec)
            seekBar?.max = durationSec
            seekBar?.progress = 0

            if (start) {
                viewModel.player?.start()
                handler.postDelayed(playbackTask, 1_000)
                // The completion listener is attached only when playback starts here. On
                // completion it leaves the tab as a press on stop does.
                viewModel.player?.setOnCompletionListener { mp: MediaPlayer ->
                    this.onPlaybackComplete(
                        mp
                    )
                }
            }
        } catch (e: IOException) {
            // setDataSource or prepare failing only logs, so the duration label and seek bar keep
            // their previous values.
            Log.e("StartRecording", "prepare() failed:$e")
        }
    }

    private fun onPlaybackComplete(mediaPlayer: MediaPlayer) {
        playCheckBox?.isChecked = false
        playIcon?.setImageResource(R.drawable.ic_play)
        releasePlayer()
    }

    /**
     * Marks recording in the view model and shows the timer, visualizer and stop icon. Playback
     * mode is cleared just before updateControls, so it lays out record mode.
     */
    private fun showRecordingState() {
        viewModel.isRecording = true
        progressCircle?.progressBarColor =
            ContextCompat.getColor(
                requireContext(),
                R.color.progress_color
            )
        statusText?.setText(R.string.status_recording)
        statusText?.visibility = View.GONE
        stateIcon?.setImageResource(R.drawable.ic_stop)
        visualizer?.visibility = View.VISIBLE
        controlGroup?.visibility = View.VISIBLE
        timerText?.visibility = View.VISIBLE
        progressCircle?.progress = viewModel.recordedSeconds.toFloat()
        viewModel.isPlaybackMode = false
        updateControls()
    }

    /**
     * Once player is null, later calls only cancel the tick.
     */
    private fun releasePlayer() {
        handler.removeCallbacks(playbackTask)
        viewModel.player?.release()
        viewModel.player = null
    }

    /**
     * Resets the counters and amplitude, cancels the timer and ends in playback controls. The
     * recorder itself is not stopped here; callers stop or reset it themselves.
     */
    private fun stopRecording() {
        viewModel.amplitude.value = 0
        viewModel.isRecording = false
        recordCheckBox?.isChecked = false
        handler.removeCallbacks(timerTask)
        statusText?.visibility = View.VISIBLE
        viewModel.recordedSeconds = 0
        viewModel.playbackPosition = 0
        progressCircle?.progress = viewModel.recordedSeconds.toFloat()
        stateIcon?.setImageResource(R.drawable.ic_mic)

        try {
            progressCircle?.progressBarColor =
                ContextCompat.getColor(
                    requireContext(),
                    R.color.progress_color
                )
        } catch (e: Exception) {
            Log.e("TESTTTTTT", "Exception:$e")
        }

        statusText?.setText(R.string.status_stopped)

        val mFile = RecordingFiles.getRecordingFile(requireContext())
        if (mFile.exists()) {
            controlGroup?.visibility = View.VISIBLE
        }

        visualizer?.visibility = View.GONE
        timerText?.visibility = View.GONE
        showPlaybackControls()
    }

    /**
     * Returns 0 for a missing file. Otherwise it reads the duration in milliseconds and truncates
     * to whole seconds; a file without a duration entry makes the !! throw.
     */
    private fun getAudioDuration(audioFilePath: String): Int {
        val file = File(audioFilePath)
        if (!file.exists()) {
            return 0
        }

        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(audioFilePath)
        val durationMillis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
        retriever.release()
        return durationMillis.toInt() / 1000
    }

    private fun formatDuration(totalSeconds: Int): String {
        // Minutes wrap every hour: 75 gives 75 % 3600 / 60 = 1 and 75 % 60 = 15, so "01:15".
        val minutes = totalSeconds % (60 * 60) / 60
        val seconds = totalSeconds % 60
        return "%02d:%02d".format(minutes, seconds)
    }

    /**
     * Picks the layout from isPlaybackMode: record mode hides the playback views and releases the
     * player, and playback mode delegates to showPlaybackControls.
     */
    private fun updateControls() {
        if (!viewModel.isPlaybackMode) {
            controlGroup?.visibility = View.GONE
            playIcon?.setImageResource(R.drawable.ic_play)
            viewModel.isPlaybackMode = false
            releasePlayer()

            recordCheckBox?.visibility = View.VISIBLE
            hintText?.visibility = View.VISIBLE
            playCheckBox?.visibility = View.GONE
            playbackLayout?.visibility = View.GONE
            playIcon?.visibility = View.GONE
            stateIcon?.visibility = View.VISIBLE
            progressCircle?.visibility = View.VISIBLE
        } else {
            showPlaybackControls()
        }
    }
}
