// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app; not the library's code.
package com.igexin.sdk.message;

/** The result of a push command; the app reads nothing from it. */
public class GTCmdMessage {
}
