/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTNotificationMessage, written for this app:
 * a notification message (task id, title, content and the pass-through payload it carries) handed to
 * GTIntentService.onNotificationMessageArrived/onNotificationMessageClicked.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private final String taskId;
    private final String title;
    private final String content;
    private final String payload;

    public GTNotificationMessage(String taskId, String title, String content, String payload) {
        this.taskId = taskId;
        this.title = title;
        this.content = content;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayload() {
        return payload;
    }
}
