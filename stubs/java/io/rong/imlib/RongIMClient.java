// Stand-in for the RongCloud IM SDK (io.rong), written for this app; not the library's code.
package io.rong.imlib;

public class RongIMClient {

    /** Why a call failed; this stand-in never fails. */
    public enum ErrorCode {
    }
}
