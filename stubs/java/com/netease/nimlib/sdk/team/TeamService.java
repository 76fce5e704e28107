// Stand-in for the NetEase IM SDK (not served): teams.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/** Teams are made on the IM server, which the stand-in does not have, so the signed-in account belongs to none. */
public class TeamService {
    public List<Team> queryTeamListBlock() {
        return new ArrayList<>();
    }
}
