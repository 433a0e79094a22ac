/*
 * Runs one dialog in one of three modes, chosen by the FLOW_TYPE argument: recording, playback or
 * idle. In recording mode the record checkbox drives a MediaRecorder writing to filePath, while
 * recordTicker counts seconds on the main-thread handler up to a 60 second limit. In playback
 * mode, onViewCreated fills items either from every database row or from one entity wrapping the
 * temporary file, and a MediaPlayer is prepared per item while playbackTicker advances the seek
 * bar once a second. The record toggle, the ads and done buttons and the recording limit report
 * the next step through FlowListener.onFlowChanged and then dismiss, and onDismiss stops any
 * recorder and releases the player.
 */
package com.selmedex.a2000yearslater;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.selmedex.a2000yearslater.db.AppDatabase;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import model.AudioEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RecordingFragment extends DialogFragment {

    CircularProgressBar progressBar;

    TextView timerText, statusText, titleText, positionText, durationText, backButton;

    /**
     * isRecording follows the record checkbox and decides whether onDismiss must stop the
     * recorder; isPaused marks a player paused mid-item so the next check resumes instead of
     * preparing again; tempEnabled comes from TEMP_ENABLE.
     */
    private boolean isRecording = false, isPaused = false, tempEnabled;

    ImageView closeButton, playIcon, nextButton, prevButton, adsButton;

    /**
     * Absolute form of FILE_PATH: the recorder's output file, the temporary item's source and the
     * file that save moves.
     */
    private String filePath = null;

    Button deleteButton, doneButton, saveButton;

    /**
     * Null whenever no recording is active; stopRecording sets it back to null.
     */
    private MediaRecorder recorder = null;

    private FlowListener listener;

    /**
     * Null until preparePlayer runs and again after releasePlayer, which startPlayback uses to
     * decide whether to prepare first.
     */
    private MediaPlayer player = null;

    /**
     * Bound to the main looper, so both tickers run on the UI thread and can update views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    SeekBar progressSeekBar;

    Group multiItemGroup;

    ConstraintLayout idleLayout, playerLayout, recordingLayout;

    CheckBox recordCheckBox, playCheckBox;

    /**
     * playbackSeconds counts whole seconds of play and is the seek bar's progress; currentIndex
     * picks the entry in items.
     */
    private int playbackSeconds = 0, currentIndex = 0;

    /**
     * Holds every database row in database playback, exactly one entity in temporary playback, and
     * stays empty in the other modes.
     */
    private final ArrayList<AudioEntity> items = new ArrayList<>();

    /**
     * Returns the length in whole seconds, truncated, via MediaMetadataRetriever: 61500 ms gives
     * 61. A missing file gives 0, and so does any exception, including a null or non-numeric
     * duration string failing parseInt.
     */
    private int getAudioDuration(String filePath) {
        // Check if file exists
        File audioFile = new File(filePath);
        if (!audioFile.exists()) {
            return 0; // File does not exist
        }

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);

            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();

            // Convert to seconds
            return Integer.parseInt(durationStr) / 1000;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0; // Return 0 if something went wrong
    }

    /**
     * Reposts itself every second whatever the player state, so only removeCallbacks stops it; it
     * counts only seconds in which the player reports playing, and the seek bar tracks this count,
     * not the player's own position.
     */
    private final Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                playbackSeconds++;
                progressSeekBar.setProgress(playbackSeconds);
            }
            handler.postDelayed(this, 1000L);
        }
    };

    private int recordSeconds = 0;

    /**
     * Ticks once a second: ticks 1 to 60 raise recordSeconds to 60 and repost; the next tick,
     * about 61 seconds in, posts nothing more and ends the recording.
     */
    private final Runnable recordTicker = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (recordSeconds < 60) {
                recordSeconds++;
                progressBar.setProgress(recordSeconds);
                timerText.setText(recordSeconds + "s");
                handler.postDelayed(this, 1000L);
            } else {
                // Unchecking fires onRecordToggled(false), which stops the recorder and, with a
                // listener, reports PLAYER and dismisses before the lines below run.
                recordCheckBox.setChecked(false);
                if (listener != null) {
                    listener.onFlowChanged("PLAYER", true);
                    dismiss();
                }
            }
        }
    };

    /**
     * The argument keys written here must match those read in onViewCreated, including FILE_INDESX
     * as spelled.
     */
    public static RecordingFragment newInstance(String flow, int currentIndex, String path, boolean tempEnable) {
        RecordingFragment fragment = new RecordingFragment();
        Bundle args = new Bundle();
        args.putString("FLOW_TYPE", flow);
        args.putBoolean("TEMP_ENABLE", tempEnable);
        args.putString("FILE_PATH", path);
        args.putInt("FILE_INDESX", currentIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hours are dropped: 3725 seconds gives 3725 % 3600 = 125, so 2 minutes and 5 seconds, shown
     * as "02:05".
     */
    private String formatTime(int totalSeconds) {
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        adsButton.setOnClickListener(this::onAdsClicked);

        playCheckBox.setOnCheckedChangeListener(checkedListener);

        prevButton.setOnClickListener(this::onPreviousClicked);
        nextButton.setOnClickListener(this::onNextClicked);

        // Dragging only changes the shown text; no handler here seeks the player.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values of 60 or more leave the position text unchanged, so at 75 it keeps its
                // previous value.
                if (progress < 60) {
                    positionText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saveButton.setOnClickListener(this::onSaveClicked);
        doneButton.setOnClickListener(this::onDoneClicked);
        deleteButton.setOnClickListener(this::onDeleteClicked);

        recordCheckBox.setOnCheckedChangeListener(this::onRecordToggled);
    }

    /* ---------- EVENT HANDLERS ---------- */

    private void onBackClicked(View v) {
        dismiss();
    }

    /**
     * Releases the player before dismissing; onDismiss releases it again, which is harmless
     * because releasePlayer checks for null.
     */
    private void onCloseClicked(View v) {
        releasePlayer();
        dismiss();
    }

    private void onAdsClicked(View v) {
		if(listener != null) {
            listener.onFlowChanged("ADS", true);
        }
        dismiss();
    }

    /**
     * Unchecking the play box runs pausePlayback through onPlayToggled; preparePlayer then
     * releases that player and loads the new item without starting it.
     */
    private void onPreviousClicked(View v) {
        if (currentIndex > 0) {
            currentIndex--;
            if (player != null) {
                playCheckBox.setChecked(false);
            }
            preparePlayer(false);
        }
    }

    private void onNextClicked(View v) {
        // Stops at the last index, so an empty or single-item list never moves.
        if (currentIndex < items.size() - 1) {
            currentIndex++;
            if (player != null) {
                playCheckBox.setChecked(false);
            }
            preparePlayer(false);
        }
    }

    /**
     * Moves the recording into the files dir under a millisecond timestamp name. A row is inserted
     * only if the new file exists afterwards.
     */
    private void onSaveClicked(View v) {
        File f = new File(filePath);
        if (f.exists()) {
            File fN = new File(getContext().getFilesDir(), System.currentTimeMillis() + ".aac");
            // The boolean result of renameTo is ignored; the existence check below decides whether
            // the row is written.
            f.renameTo(fN);
            if(fN.exists()) {
                AudioEntity entity = new AudioEntity();
                entity.setPath(fN.getAbsolutePath());
                AppDatabase.getInstance(getContext()).soundDao().insert(entity);
            }
        }
        dismiss();
    }

    /**
     * A non-empty list leads to the "ADS" flow, an empty one to "RECORDING". With no listener and
     * an empty list the dialog stays open; with items it closes.
     */
    private void onDoneClicked(View v) {
        if (playCheckBox.isChecked()) {
            releasePlayer();
        }
        if (items.size() > 0) {
            if (listener != null) {
                listener.onFlowChanged("ADS", false);
            }
        } else {
            if(listener == null) {
                return;
            }
            listener.onFlowChanged("RECORDING", false);
        }
        dismiss();
    }

    /**
     * Removes the database row of the current item; the shown code leaves the audio file on disk.
     * The delete button is hidden in temporary playback, whose entity is not a stored row.
     */
    private void onDeleteClicked(View v) {
        if (playCheckBox.isChecked()) {
            releasePlayer();
        }
		AppDatabase.getInstance(getContext()).soundDao().delete(items.get(currentIndex));
        dismiss();
    }

    /**
     * Both branches apply the same bar colour; only the status text and the recorder call differ.
     */
    private void onRecordToggled(CompoundButton button, boolean isChecked) {
        isRecording = isChecked;

        if (isChecked) {
            progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            statusText.setText(R.string.status_recording);
            startRecording();
        } else {
            progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            statusText.setText(R.string.status_idle);
            stopRecording();

            // Without a listener the recording stops but the dialog stays open.
            if (listener != null) {
                listener.onFlowChanged("PLAYER", true);
                dismiss();
            }
        }
    }

    /**
     * Kept as one field so pausePlayback can detach and reattach the same instance.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = this::onPlayToggled;

    /**
     * Checked resumes a paused player or, if none is paused, prepares the current item and starts
     * it; unchecked pauses.
     */
    private void onPlayToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (isPaused) {
                startPlayback();
            } else {
                preparePlayer(true);
            }
        } else {
            pausePlayback();
        }
    }

    /**
     * Unchecking the box routes completion through onPlayToggled to pausePlayback; releasing the
     * player then leaves the item as before its first play, so the next press prepares it again.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        playCheckBox.setChecked(false);
        releasePlayer();
        progressSeekBar.setProgress(0);
    }

    /* ---------- UI STATE HANDLERS ---------- */

    private void pausePlayback() {
        if (player != null) {
            player.pause();
            // The listener is detached around setChecked(false). When this is reached from onPause the
            // box is still checked, and unchecking it would otherwise re-enter onPlayToggled and
            // call pausePlayback again.
            playCheckBox.setOnCheckedChangeListener(null);
            playCheckBox.setChecked(false);
            playCheckBox.setOnCheckedChangeListener(checkedListener);
            playIcon.setImageResource(R.drawable.ic_play);
            handler.removeCallbacks(playbackTicker);
            isPaused = true;
        }
    }

    /**
     * With no player it prepares the current item, and preparePlayer(true) calls back here once
     * the player exists.
     */
    private void startPlayback() {
        if (player != null) {
            player.start();
            player.setOnCompletionListener(this::onPlaybackCompleted);
            playIcon.setImageResource(R.drawable.ic_pause);
            // The first count comes one second after each start, so a pause at 2.7 seconds shows 2
            // and the partial second is dropped on resume.
            handler.postDelayed(playbackTicker, 1000L);
            isPaused = false;
        } else {
            preparePlayer(true);
        }
    }

    /**
     * Releases any earlier player, then prepares a new one synchronously. On IOException no text or
     * SeekBar value is updated and the new player is released too.
     */
    private void preparePlayer(boolean isStart) {
        releasePlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(items.get(currentIndex).getPath());
            player.prepare();
            // Temporary entities carry no display name, so they take the string resource title.
            if(tempEnabled) {
                titleText.setText(R.string.temporary_recording);
            }else {
                titleText.setText(items.get(currentIndex).getDisplayName());
            }

            positionText.setText("00:00");
            // The duration is read by a separate metadata retriever, not from the prepared player.
            int duration = getAudioDuration(items.get(currentIndex).getPath());
            durationText.setText(formatTime(duration));
            progressSeekBar.setMax(duration);
            progressSeekBar.setProgress(0);
            playbackSeconds = 0; // reset counter
            if (isStart) {
                startPlayback();
            }
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * Writes 3GPP with AMR-NB encoding to filePath, replacing any earlier recording at that path.
     */
    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reset counter and start updating
        recordSeconds = 0;
        recorder.start();
        // Removing before posting keeps only one ticker running, so a second start cannot double
        // the counting speed.
        handler.removeCallbacks(recordTicker);
        handler.postDelayed(recordTicker, 1000L);
    }

    /**
     * Also stops the playback ticker and clears isPaused, so the next play press prepares the item
     * from the beginning.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            handler.removeCallbacks(playbackTicker);
            isPaused = false;
        }
    }

    /**
     * The ticker is removed before the recorder is torn down so no later tick fires against a null
     * recorder; the recorder must still be set when this runs.
     */
    private void stopRecording() {
        handler.removeCallbacks(recordTicker);
        progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        statusText.setText(R.string.status_idle);
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    /* ---------- LIFECYCLE ---------- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog and its view are created, for the style to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.RecordingDialogTheme);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_recording, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the recording flag is saved. onViewStateRestored restores it when a bundle is given.
        outState.putBoolean("IS_RECORDING", isRecording);
    }

    /**
     * After super.onPause(), playback that is still running is paused.
     */
    @Override
    public void onPause() {
        // Pausing also unchecks the play box and keeps isPaused set, so returning to the dialog
        // leaves playback stopped until pressed.
        super.onPause();
        if (player != null && player.isPlaying()) {
            pausePlayback();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Views
        backButton = v.findViewById(R.id.back_button);
        adsButton = v.findViewById(R.id.ads_button);
        closeButton = v.findViewById(R.id.close_button);

        idleLayout = v.findViewById(R.id.idle_layout);
        playerLayout = v.findViewById(R.id.player_layout);
        recordingLayout = v.findViewById(R.id.recording_layout);

        deleteButton = v.findViewById(R.id.delete_button);
        doneButton = v.findViewById(R.id.done_button);
        saveButton = v.findViewById(R.id.save_button);

        playCheckBox = v.findViewById(R.id.play_check_box);
        playIcon = v.findViewById(R.id.play_icon);
        nextButton = v.findViewById(R.id.next_button);
        prevButton = v.findViewById(R.id.previous_button);
        progressSeekBar = v.findViewById(R.id.progress_seek_bar);
        progressBar = v.findViewById(R.id.record_progress_bar);
        recordCheckBox = v.findViewById(R.id.record_check_box);

        multiItemGroup = v.findViewById(R.id.navigation_group);

        statusText = v.findViewById(R.id.status_text);
        titleText = v.findViewById(R.id.title_text);
        durationText = v.findViewById(R.id.duration_text);
        positionText = v.findViewById(R.id.position_text);
        timerText = v.findViewById(R.id.timer_text);

        // Requires arguments with a non-null FILE_PATH, as newInstance supplies; a null path makes
        // the File constructor throw.
        filePath = new File(getArguments().getString("FILE_PATH")).getAbsolutePath();
        currentIndex = getArguments().getInt("FILE_INDESX");
        String starter = getArguments().getString("FLOW_TYPE");
        tempEnabled = getArguments().getBoolean("TEMP_ENABLE");

        if ("RECORDING".equals(starter)) {
            recordingLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.GONE);
        } else if ("PLAYER".equals(starter)) {
            recordingLayout.setVisibility(View.GONE);
            playerLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);
            if (!tempEnabled) {
                // Needs at least currentIndex + 1 stored rows, or the get below throws.
                items.addAll(AppDatabase.getInstance(getContext()).soundDao().getAll());
                titleText.setText(items.get(currentIndex).getDisplayName());
                positionText.setText("00:00");
                int duration = getAudioDuration(items.get(currentIndex).getPath());
                durationText.setText(formatTime(duration));
                progressSeekBar.setMax(duration);
                saveButton.setVisibility(View.GONE);
                // A single item hides the previous and next controls, which could not move anyway.
                if (items.size() == 1) {
                    multiItemGroup.setVisibility(View.GONE);
                } else {
                    multiItemGroup.setVisibility(View.VISIBLE);
                }
            } else {
                titleText.setText(R.string.temporary_recording);
                positionText.setText("00:00");
                int duration = getAudioDuration(filePath);
                durationText.setText(formatTime(duration));
                progressSeekBar.setMax(duration);
                AudioEntity entity = new AudioEntity();
                entity.setPath(filePath);
                items.add(entity);
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            recordingLayout.setVisibility(View.GONE);
            playerLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);
        }

        // Bound last, after every view is found and items is filled, because the handlers read
        // both.
        bindListeners();
    }

    /**
     * A plain field, not saved in instance state, so a recreated dialog has no listener until this
     * is called again.
     */
    public void setFlowListener(FlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            isRecording = savedInstanceState.getBoolean("IS_RECORDING", isRecording);
        }
    }

    /**
     * The flows sent are "PLAYER", "ADS" and "RECORDING"; the flag is true from the record toggle,
     * the recording limit and the ads button, and false from done.
     */
    public interface FlowListener {
        void onFlowChanged(String flowType, boolean temp);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops a still-running recorder and releases the player. Clearing the listener stops later
        // callbacks from reaching it.
        if (isRecording) {
            // Relies on isRecording matching a live recorder, since stopRecording needs one.
            stopRecording();
        }
        releasePlayer();
        listener = null;
        super.onDismiss(dialog);
    }

}
