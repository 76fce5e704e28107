// Stand-in for the NetEase IM SDK (not served): team observers.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

/** No team exists in-process, so none is removed and the observers are not kept. */
public class TeamServiceObserver {
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
    }
}
