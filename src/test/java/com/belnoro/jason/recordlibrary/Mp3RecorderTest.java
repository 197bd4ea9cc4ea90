/*
 * Robolectric test of the Mp3Recorder singleton: only one recording runs at a time, a stopped
 * recording is left as an MP3 file, and a cancelled one is deleted with its AudioRecord released.
 */
package com.belnoro.jason.recordlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belnoro.chat.ChatSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class Mp3RecorderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks the whole external files tree and returns the first path whose last name element is
     * exactly the given file name.
     */
    private Optional<Path> recorded(String name) throws Exception {
        try (Stream<Path> files = Files.walk(app.getExternalFilesDir(null).toPath())) {
            return files.filter(p -> p.endsWith(name)).findFirst();
        }
    }

    @Test
    public void recordsMp3AndCancelDeletes() throws Exception {
        ChatSDKManager.mbaInitOcs(app, "bank", "web");
        Mp3Recorder recorder = Mp3Recorder.getInstance();
        assertNotNull(recorder.start("kept.mp3"));
        // A second start while recording returns null and creates no file.
        assertNull(recorder.start("refused.mp3"));
        Thread.sleep(300);
        recorder.stop();
        assertFalse(recorder.isRecording);
        byte[] mp3 = Files.readAllBytes(recorded("kept.mp3").get());
        // An MP3 frame starts with 11 set sync bits: all of the first byte and the top three bits
        // of the second.
        assertEquals((byte) 0xFF, mp3[0]);
        assertEquals(0xE0, mp3[1] & 0xE0);
        assertFalse(recorded("refused.mp3").isPresent());

        assertNotNull(recorder.start("dropped.mp3"));
        Thread.sleep(300);
        assertTrue(recorded("dropped.mp3").isPresent());
        // cancle must delete the file that already exists mid-recording and null out audioRecord.
        recorder.cancle();
        assertFalse(recorded("dropped.mp3").isPresent());
        assertNull(recorder.audioRecord);
    }
}
