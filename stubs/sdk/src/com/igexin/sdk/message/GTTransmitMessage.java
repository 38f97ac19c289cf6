/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage, written for this app: a
 * pass-through message (task id and payload bytes) handed to GTIntentService.onReceiveMessageData.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String taskId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, byte[] payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
