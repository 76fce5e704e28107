// Stand-in for the NetEase IM SDK (not served): body of a custom message; kept in memory as is.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
