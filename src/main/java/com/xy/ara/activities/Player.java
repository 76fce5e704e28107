package com.xy.ara.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.clap.widget.player.MyPlayer;

/**
 * The voice services' player: MyPlayer without a total-time label (the services show none) and
 * without auto play, so playback starts on the first play().
 */
public class Player extends MyPlayer {

    public Player(SeekBar seekBar) {
        super(seekBar, false, new TextView(seekBar.getContext()));
    }
}
