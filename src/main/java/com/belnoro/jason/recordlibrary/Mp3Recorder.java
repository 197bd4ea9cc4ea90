/*
 * Keeps one shared recorder that writes a recording to a file through a RecordThread, and loads a
 * native library once when the class is first used. start records the file name in tempName, picks
 * the file's directory with FileUtils.createSDDir and starts the thread. stop ends the thread and
 * keeps the file. cancle ends the thread and deletes the file that tempName names.
 */
package com.belnoro.jason.recordlibrary;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;

import com.lc.commonlib.App;
import com.lc.commonlib.FileUtils;

import java.io.File;

public class Mp3Recorder {
    static{
        // The library name is built one char at a time before System.loadLibrary runs.
        char[] cs = new char[7];
        cs[5] = (char)(0xeaa ^ 0xec7);
        cs[3] = (char)(cs[5] ^ 0x1);
        cs[2] = (char)(cs[3] ^ 0x5f);
        cs[6] = (char)(cs[5] ^ 0x8);
        cs[1] = (char)(cs[3] ^ 0x1c);
        cs[0] = (char)(cs[2] ^ 0x5e);
        cs[4] = (char)(cs[3] ^ 0xd);
        System.loadLibrary(new String(cs).intern());
    }

    private Handler handler;
    private static Mp3Recorder instance;

    private File file;
    /**
     * Holds the file name from the last start so that cancle knows which file to delete. stop and
     * cancle reset it to its starting value.
     */
    private String tempName = new String(new char[0]).intern();
    public boolean isRecording = false;
    //录音子线程
    private RecordThread recordThread;
    public AudioRecord audioRecord;
    /**
     * Private, so getInstance is the only way to get a recorder.
     */
    private Mp3Recorder() {
        handler = getHandler();
    }

    private synchronized Handler getHandler() {
        if (this.handler == null) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (recordThread != null) {
                    }
                }
            };
        }
        return this.handler;
    }

    /**
     * Synchronized, so two threads calling this at once still share one instance.
     */
    public static synchronized Mp3Recorder getInstance() {
        if (instance == null) {
            instance = new Mp3Recorder();
        }

        return instance;
    }

    public void cancle(){
        isRecording = false;
        if(recordThread != null){
            recordThread.quit();
            recordThread = null;
        }

        // Deletes only when start has set a name since the last stop or cancle. After stop there
        // is nothing to delete.
        if (!new String(new char[0]).intern().equals(tempName)) {
            char[] cs = new char[5];
            cs[1] = (char)(0x4ee0 ^ 0x4e8f);
            cs[3] = (char)(cs[1] ^ 0xc);
            cs[2] = (char)(cs[1] ^ 0x6);
            cs[0] = (char)(cs[2] ^ 0x1f);
            cs[4] = (char)(cs[0] ^ 0x13);
            File temp = FileUtils.createSDDir(App.getAppCtx(), new String(cs).intern());
            // The boolean that delete returns is not checked.
            new File(temp, tempName).delete();
            tempName = new String(new char[0]).intern();
        } else {
            tempName = new String(new char[0]).intern();
        }
    }

    /**
     * Returns null without starting anything while audioRecord is set.
     */
    public  RecordThread start(String fileName){
        if(audioRecord != null){
            return null;
        }
        tempName = fileName;

        char[] cs = new char[5];
        cs[4] = (char)(0xffff8107 ^ 0xffff8162);
        cs[0] = (char)(cs[4] ^ 0x13);
        cs[1] = (char)(cs[0] ^ 0x19);
        cs[2] = (char)(cs[4] ^ 0xc);
        cs[3] = (char)(cs[0] ^ 0x15);
        File fileDir = FileUtils.createSDDir(App.getAppCtx(), new String(cs).intern());
        file = new File(fileDir, fileName);

        recordThread = new RecordThread(file, handler);
        recordThread.start();
        isRecording = true;

        return recordThread;
    }

    /**
     * Unlike cancle, leaves the recorded file in place and clears tempName, so a later cancle
     * deletes nothing.
     */
    public void stop(){
        isRecording = false;
        if(recordThread != null){
            recordThread.quit();
            recordThread = null;
        }
        tempName = new String(new char[0]).intern();
    }
}
