// Stand-in for the NetEase IM UIKit (not served): tells the UIKit's team views about team changes.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamChangedObservable {
    /** The stand-in UIKit has no team views that listen. */
    public void notifyTeamDataRemove(Team team) {
    }
}
