// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app; not the library's code.
package com.igexin.sdk.message;

/** A notification shown by the push service; the app reads nothing from it. */
public class GTNotificationMessage {
}
