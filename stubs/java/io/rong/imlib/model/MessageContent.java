// Stand-in for the RongCloud IM SDK (io.rong), written for this app; not the library's code.
package io.rong.imlib.model;

/** Base of every message body. */
public abstract class MessageContent {
}
