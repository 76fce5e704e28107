package com.xy.ara.activities;

import com.zenralio.e_lap.clap.aview.store.ZyAraVoiceDialog5;

/**
 * Plays a downloaded voice file given as "voice_url". The screen is ZyAraVoiceDialog5; with no
 * product id passed, no watch time is reported.
 */
public class ZyAraVoiceDialog extends ZyAraVoiceDialog5 {
}
