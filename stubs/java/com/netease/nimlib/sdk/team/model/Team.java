// Stand-in for the NetEase IM SDK (not served): a team (group chat).
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();
}
