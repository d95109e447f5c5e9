// Stand-in for the Getui push SDK (not served): a notification message; nothing arrives unless the host hands one in.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
