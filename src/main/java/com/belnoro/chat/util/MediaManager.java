/*
 * Plays one chat voice message at a time through a single MediaPlayer shared by every instance.
 * play() stops any current clip, loads the message content as a URL or a local path, and prepares
 * it in the background. The prepared callback starts audio, sets the message's play state and
 * starts the image's frame animation. stop() undoes all three and runs on completion, on error,
 * on release() and when the same image is tapped again. On completion the adapter passed to
 * initAdapter is told which message finished.
 */
package com.belnoro.chat.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.belnoro.chat.adapter.ChatAdapter;
import com.belnoro.sdk.entiy.ChatMessage;
import com.lc.commonlib.App;
import com.lc.commonlib.AppUtil;

public class MediaManager {

    /**
     * Static, so all instances share this player; release() nulls it and the next constructor or
     * play() builds a new one.
     */
    private static MediaPlayer mMediaPlayer;
    private ImageView playImage;
    /**
     * Set only in the prepared callback, so a failed prepare leaves it false.
     */
    private boolean isPlaying = false;
    private ChatAdapter mAdapter;
    private ChatMessage playMsg;

    public MediaManager() {

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // The listener belongs to the instance whose constructor created the player, so later
            // instances do not get their own error handler.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    return false;
                }
            });
        }
    }

    public void initAdapter(ChatAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Tapping the image that is already playing stops it and returns, so it works as a toggle;
     * tapping another image stops the old clip and plays the new one.
     */
    public void play(ImageView imageView, ChatMessage msg) {
        if (AppUtil.checkNull(imageView) || AppUtil.checkNull(msg)) return;
        if (AppUtil.isEmpty(msg.getContent())) return;
        if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer();
        if (isPlaying) {
            stop();
            if (imageView == playImage) {
                return;
            }
        }
        playImage = imageView;
        playMsg = msg;
        // The player must be back in its idle state before a new data source can be set.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the playMsg field when it fires, so the adapter is told about the message that
            // was playing at that time.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                    if (mAdapter != null) {
                        mAdapter.updateItemPlayState(playMsg);
                    }
                }
            });
            // Content starting as http or https goes through a Uri with the app context; anything
            // else is passed as a file path.
            if (Utils.isHttpOrHttps(msg.getContent()))
                mMediaPlayer.setDataSource(App.getAppCtx(), Uri.parse(msg.getContent()));
            else
                mMediaPlayer.setDataSource(msg.getContent());
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    isPlaying = true;
                    // state value set while the voice message is playing
                    playMsg.voicePlayState = 536;
                    Drawable mDrawable = playImage.getDrawable();
                    if (mDrawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) mDrawable).start();
                    }
                }
            });
            // Prepares in the background, so a web clip does not hold the screen while it buffers;
            // an exception while setting the source is only printed, and playback does not start.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops this instance's clip, clears the static player for all instances, and drops this
     * instance's adapter and image.
     */
    public void release() {
        stop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mAdapter = null;
        playImage = null;
    }

    public void stop() {
        // Resets only a clip that has started; the code below always runs, even when nothing was
        // playing.
        if (isPlaying) {
            if (mMediaPlayer != null) mMediaPlayer.reset();
            isPlaying = false;
        }
        if (!AppUtil.checkNull(playMsg)) {
            // state value set once playback has stopped
            playMsg.voicePlayState = 356;
        }
        if (!AppUtil.checkNull(playImage)) {
            Drawable mDrawable = playImage.getDrawable();
            if (mDrawable instanceof AnimationDrawable) {
                AnimationDrawable mAnim = (AnimationDrawable) mDrawable;
                mAnim.stop();
                // Returns the animation to its first frame so the icon shows its idle picture.
                mAnim.selectDrawable(0);
            }
        }
    }
}
