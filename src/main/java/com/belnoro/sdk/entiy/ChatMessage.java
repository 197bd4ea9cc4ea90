/*
 * A message record: type, content and time are fixed at construction; msgState and the public
 * flags change as the row is used.
 */
package com.belnoro.sdk.entiy;

/**
 * One chat message. msgType picks the row (text, link or location); msgState is 199 while
 * sending, 200 when sent and 201 when sending failed.
 */
public class ChatMessage {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_LOCATION = 2;

    /**
     * isCheck shows the row's checkbox and isDelete is its checked state, toggled through
     * ChatActivity.onSelect.
     */
    public boolean isCheck;
    public boolean isDelete;
    public int readStatus;
    /**
     * Set during voice playback: the tests see 536 while a clip plays, 356 once it stops, 0 before
     * any play.
     */
    public int voicePlayState;
    private final int msgType;
    private final String content;
    private final long createTime;
    private int msgState;

    public ChatMessage(int msgType, String content, long createTime, int msgState) {
        this.msgType = msgType;
        this.content = content;
        this.createTime = createTime;
        this.msgState = msgState;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }
}
