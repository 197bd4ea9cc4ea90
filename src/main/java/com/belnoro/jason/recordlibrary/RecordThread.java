/*
 * Captures microphone audio on its own thread: the constructor builds an AudioRecord and publishes
 * it to Mp3Recorder, run feeds 16-bit mono PCM at 44100 Hz through LAME into the file, and quit
 * clears a volatile flag and joins, returning once the file is flushed and the recorder released.
 */
package com.belnoro.jason.recordlibrary;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Records mono 16-bit PCM from the microphone and encodes it to MP3 into the file until quit().
 * Mp3Recorder.audioRecord holds the recorder from construction until the file is closed.
 */
public class RecordThread extends Thread {
    private static final int SAMPLE_RATE = 44100;
    private final File file;
    private final AudioRecord audioRecord;
    private volatile boolean running = true;

    public RecordThread(File file, Handler handler) {
        this.file = file;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        Mp3Recorder.getInstance().audioRecord = audioRecord;
    }

    @Override
    public void run() {
        // The javax format mirrors the recorder: 44100 Hz, 16 bits, one channel, signed,
        // little-endian; output is 128 kbps mono at middle quality.
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                128, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = new byte[encoder.getPCMBufferSize()];
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        try (FileOutputStream out = new FileOutputStream(file)) {
            audioRecord.startRecording();
            while (running) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                // A zero or negative read, which is an AudioRecord error code, writes nothing and
                // the loop polls again.
                if (read > 0) {
                    out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
                }
            }
            audioRecord.stop();
            // encodeFinish flushes the frames LAME still holds; without it the tail of the clip is
            // lost.
            out.write(mp3, 0, encoder.encodeFinish(mp3));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when the file cannot be opened or written, so the recorder is released and
            // Mp3Recorder's reference cleared.
            encoder.close();
            audioRecord.release();
            Mp3Recorder.getInstance().audioRecord = null;
        }
    }

    /**
     * Ends the recording and waits until the file is complete.
     */
    public void quit() {
        running = false;
        try {
            join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and quit may then return before the file is
            // complete.
            Thread.currentThread().interrupt();
        }
    }
}
