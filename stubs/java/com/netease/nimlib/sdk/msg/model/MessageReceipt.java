// Stand-in for the NetEase IM SDK (not served): read receipt of a P2P message (none arrive in-process).
package com.netease.nimlib.sdk.msg.model;

public interface MessageReceipt {
}
