/*
 * Drives both voice services under Robolectric. Each service is built, created and started with an
 * intent carrying the voice URL; the test then waits until a dialog is showing and acts through
 * that dialog's views. The MediaPlayer inside the service is read by reflection from a MyPlayer
 * held in a field named mediaPlayer, so playback state can be asserted after each click or
 * broadcast. The first test repeats the play, pause, close and destroy cycle for both service
 * classes. The second checks the broadcasts the first service listens to, and that onDestroy
 * unregisters them.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.service.ClapVoiceService;
import com.zenralio.e_lap.clap.service.ClapVoiceService2;
import com.zenralio.e_lap.clap.widget.player.MyPlayer;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** The voice services: started with a voice URL, they show the voice dialog, play, pause and close. */
@RunWith(RobolectricTestRunner.class)
public class VoiceServicesTest {
    /**
     * The same string must be used for the intent extra and for the ShadowMediaPlayer
     * registration, since the shadow matches data sources by this exact value.
     */
    private static final String VOICE = "http://127.0.0.1/files/voice.mp3";

    private static <T extends Service> T start(Class<T> type) {
        // the host's media device knows this address: 20 s of audio, ready at once
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        // Forgets the dialogs recorded by earlier starts, so the wait below cannot be met by the
        // previous service's dialog when the loop starts the second class.
        ShadowDialog.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("voice_url", VOICE);
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1; the dialog may show
        // only later, which is why the next step waits for it.
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return service;
    }

    /**
     * Needs a mediaPlayer field declared on the service class itself, because getDeclaredField
     * does not search superclasses. A null MyPlayer would throw NullPointerException here, so the
     * check after destroy relies on the MyPlayer staying set while its inner player is cleared.
     */
    private static MediaPlayer media(Service service) throws Exception {
        Field field = service.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return ((MyPlayer) field.get(service)).mediaPlayer;
    }

    @Test
    public void voiceDialogPlaysPausesAndCloses() throws Exception {
        // Both classes are expected to share the dialog's view ids and the mediaPlayer field.
        for (Class<? extends Service> type : java.util.List.of(ClapVoiceService.class, ClapVoiceService2.class)) {
            Service service = start(type);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The seek bar's max reaching the 20 000 ms registered in start shows that the player
            // is prepared before play is tapped.
            AppHost.waitFor(() -> ((SeekBar) dialog.findViewById(R.id.ara_voice_seekbar)).getMax() == 20_000);

            // The same image toggles: the first click starts playback and the second pauses it.
            AppHost.click(dialog.findViewById(R.id.ara_voice_img_paly));
            assertTrue(media(service).isPlaying());
            AppHost.click(dialog.findViewById(R.id.ara_voice_img_paly));
            assertFalse(media(service).isPlaying());

            // closing ends the service, and its end frees the audio
            AppHost.click(dialog.findViewById(R.id.ara_img_x));
            assertFalse(dialog.isShowing());
            // isStoppedBySelf only records that stopSelf was called; Robolectric does not run
            // onDestroy by itself, so it is called directly before the release is checked.
            assertTrue(shadowOf(service).isStoppedBySelf());
            service.onDestroy();
            assertNull(media(service));
        }
    }

    @Test
    public void broadcastsPlayAndPauseTheFirstService() throws Exception {
        ClapVoiceService service = start(ClapVoiceService.class);
        AppHost.waitFor(() -> ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.ara_voice_seekbar)).getMax() == 20_000);

        // The broadcast is limited to the app's package; idling lets the registered receiver run
        // before isPlaying is read.
        service.sendBroadcast(new Intent("send_message2").setPackage(service.getPackageName()));
        AppHost.idle();
        assertTrue(media(service).isPlaying());
        // A different action pauses the same player.
        service.sendBroadcast(new Intent("jpush_id").setPackage(service.getPackageName()));
        AppHost.idle();
        assertEquals(false, media(service).isPlaying());

        service.onDestroy();
        // After onDestroy, no receiver for the play action may remain registered with the
        // application.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("send_message2")));
    }
}
