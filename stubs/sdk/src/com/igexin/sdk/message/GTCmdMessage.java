/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage, written for this app: the type
 * of GTIntentService.onReceiveCommandResult. The app issues no push commands, so none is ever made.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
