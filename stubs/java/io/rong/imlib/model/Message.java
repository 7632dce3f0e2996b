// Stand-in for the RongCloud IM SDK (io.rong), written for this app; not the library's code.
package io.rong.imlib.model;

/** The RongIM stand-in only reports a message as sent, so what it is made of is not kept. */
public class Message {

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message();
    }
}
