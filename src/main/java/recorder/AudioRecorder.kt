/*
 * Drives an AudioRecord from a Runnable that re-posts itself every 100 ms: each tick reads up to
 * 4,410 samples, appends them to the file as little-endian bytes and passes their peak to
 * onAmplitude. start writes a 44-byte blank header first. stop removes the tick, releases the
 * AudioRecord and overwrites that header with sizes taken from the sample count. reset toggles
 * between start and stop.
 */
package recorder

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import util.RecordingFiles
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Records the microphone into a 16-bit mono WAV file. It reads one tick's worth of samples per tick on the
 * main looper and reports the loudest sample of each tick as the amplitude.
 */
class AudioRecorder private constructor(private val file: File) {
    private val handler = Handler(Looper.getMainLooper())
    private val buffer = ShortArray(SAMPLE_RATE / TICKS_PER_SECOND)
    private var record: AudioRecord? = null
    private var out: RandomAccessFile? = null
    private var samples = 0L
    private var onStart: () -> Unit = {}
    private var onStop: () -> Unit = {}
    private var onAmplitude: (Int) -> Unit = {}

    private val tick = object : Runnable {
        override fun run() {
            val read = record!!.read(buffer, 0, buffer.size)
            if (read > 0) {
                val bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN)
                var amp = 0
                for (i in 0 until read) {
                    bytes.putShort(buffer[i])
                    // The peak ranges from 0 to 32,768, since the abs of -32,768 as an Int is
                    // 32,768.
                    amp = maxOf(amp, abs(buffer[i].toInt()))
                }
                out!!.write(bytes.array())
                samples += read
                onAmplitude(amp)
            }
            // Re-posted even when read returns 0 or an error code, so the loop ends only through
            // stop's removeCallbacks.
            handler.postDelayed(this, 1_000L / TICKS_PER_SECOND)
        }
    }

    fun getRecorder() = this

    fun onStart(block: () -> Unit) {
        onStart = block
    }

    fun onStop(block: () -> Unit) {
        onStop = block
    }

    fun onAmplitude(block: (Int) -> Unit) {
        onAmplitude = block
    }

    /** Starts a recording when idle and stops it when recording. */
    fun reset() = if (record == null) start() else stop()

    private fun start() {
        // Room for a second of sound, so a late tick loses nothing.
        val size = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), SAMPLE_RATE * 2)
        record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, size)
        out = RandomAccessFile(file, "rw").apply {
            // Truncates any earlier recording at the same path, then reserves the header bytes
            // that stop fills in.
            setLength(0)
            write(ByteArray(44))
        }
        samples = 0
        record!!.startRecording()
        handler.post(tick)
        onStart()
    }

    fun stop() {
        // Returns when idle, so release and a second stop do nothing.
        val record = record ?: return
        // The tick is removed before release, so no queued tick reads a released AudioRecord.
        handler.removeCallbacks(tick)
        record.stop()
        record.release()
        this.record = null
        out!!.run {
            seek(0)
            write(header())
            close()
        }
        onStop()
    }

    fun release() = stop()

    /** Milliseconds of sound recorded. */
    fun elapsedTime() = samples * 1_000 / SAMPLE_RATE

    fun sampleRate() = SAMPLE_RATE

    private fun header(): ByteArray {
        // Each sample takes two bytes: one second of 44,100 samples gives 88,200, and the RIFF
        // size field becomes 36 + 88,200 = 88,236.
        val size = (samples * 2).toInt()
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(size)
            .array()
    }

    companion object {
        private const val SAMPLE_RATE = 44_100
        private const val TICKS_PER_SECOND = 10
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT

        /**
         * Every recorder targets the same cache file, so a new start overwrites the previous take.
         */
        fun get(context: Context) = AudioRecorder(RecordingFiles.getRecordingFile(context))
    }
}
