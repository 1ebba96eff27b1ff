/*
 * Static pass-throughs that build an accessibility TouchDelegateInfo from a map and turn TLS
 * session tickets on for an SSLSocket; noOp does nothing.
 */
package com.valmenex;

import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

import javax.net.ssl.SSLSocket;

// Thin wrappers around TouchDelegateInfo and TLS session tickets.
public abstract class SocketAndTouchHelper {
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void noOp() {
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
