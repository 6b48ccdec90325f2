/*
 * Launches MainActivity under Robolectric and checks what its onCreate does before it throws:
 * signing in, starting the intro music and, when a push token was saved, uploading it. Each launch
 * is expected to end in a NullPointerException from onCreate. The tests therefore call create
 * alone and inspect the half-built activity. Uploads are read back as keys of the
 * firebase_database preferences under tbl_fcm_token/ and the user's uid.
 */
package com.tortafen.alghaz.dakaa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.tortafen.alghaz.dakaa.R;
import com.tortafen.alghaz.dakaa.data.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void deviceMedia() {
        // Gives every data source a 60-second media info, so the intro sound can be created and
        // played rather than fail as an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @Test
    public void launchSignsInPlaysTheIntroAndStopsAtThePackageNameCheck() {
        // Read before launch so the test can show that onCreate signed in a different user, or a
        // first one if this was null.
        FirebaseUser before = FirebaseAuth.getInstance().getCurrentUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

        // create runs only onCreate. The activity stays half-built after the throw and can still
        // be reached through controller.get().
        NullPointerException stop = assertThrows(NullPointerException.class, controller::create);

        // The top stack frame must be onCreate itself, not a method it calls.
        assertEquals("onCreate", stop.getStackTrace()[0].getMethodName());
        assertNotEquals(before, FirebaseAuth.getInstance().getCurrentUser());
        MainActivity activity = controller.get();
        assertTrue(activity.mMediaPlayer.isPlaying());
        // linearplay must have no click listener yet, which places the throw before that wiring.
        assertFalse(activity.findViewById(R.id.linearplay).hasOnClickListeners());
    }

    @Test
    public void launchUploadsTheSavedTokenUnderTheUser() throws Exception {
        prefs().edit().putString("user_android_token", "token-42").commit();

        launchAndWaitForTheUpload();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The ad id is the one AdvertisingIdClient keeps in the advertising_id preferences, so the
        // upload must have stored that same value.
        String adId = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE).getString("id", null);
        SharedPreferences database = context.getSharedPreferences("firebase_database", Context.MODE_PRIVATE);
        assertEquals(uid, database.getString("tbl_fcm_token/" + uid + "/uid", null));
        assertEquals("token-42", database.getString("tbl_fcm_token/" + uid + "/user_android_token", null));
        assertEquals(adId, database.getString("tbl_fcm_token/" + uid + "/user_unique_id", null));
    }

    @Test
    public void launchWithoutASavedTokenUploadsNothing() throws Exception {
        launchAndWaitForTheUpload();

        // An empty map means no key at all was written, not just an absent token.
        assertTrue(context.getSharedPreferences("firebase_database", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aNewPushTokenIsSavedWhereTheLaunchReadsIt() {
        // setupService creates the service with a context, so its getSharedPreferences call works
        // as it would on a real delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-7");

        assertEquals("token-7", prefs().getString("user_android_token", null));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("pref_alghaz_game", Context.MODE_PRIVATE);
    }

    /** getUniqueId posts an empty runnable of its own to the main looper once its background work is done. */
    private void launchAndWaitForTheUpload() throws InterruptedException {
        assertThrows(NullPointerException.class, Robolectric.buildActivity(MainActivity.class)::create);
        // Polls for up to 100 × 50 ms, about five seconds, because the background thread posts its
        // runnable on its own schedule.
        for (int i = 0; i < 100 && !backgroundWorkPosted(); i++) {
            Thread.sleep(50);
        }
        // A timeout fails here, so the uploaded-key checks do not instead fail on a misleading
        // null.
        assertTrue("the background work never finished", backgroundWorkPosted());
    }

    private static boolean backgroundWorkPosted() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Locking the queue keeps another thread from relinking mMessages while the list is
        // walked.
        synchronized (queue) {
            // mMessages and next are private fields of MessageQueue and Message, read by
            // reflection. Nothing idles the looper during the wait, so the posted runnable stays
            // in this list.
            Message m = ReflectionHelpers.getField(queue, "mMessages");
            for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
                // Anonymous and lambda classes declared in MainActivity have names that start with
                // its class name, which marks the runnable it posted back.
                if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(MainActivity.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
