/*
 * Runs the game's main menu: on creation it signs in to Firebase anonymously, starts a background
 * lookup of the advertising ID that then uploads a saved messaging token, plays background music,
 * checks the package name, seeds the local progress file and wires the menu buttons. Sound state
 * lives in EarnCoin; the music start, every click sound and the mute icon all read it, while the
 * mute toggle here only flips that flag and swaps the icon. The progress file thewords.dat is
 * written through writeData both on first launch and when the reset dialog is confirmed. The
 * daily-quiz button and a launch intent carrying the pushnotification extra both store game_index
 * -1 before opening TheGame and closing this screen.
 */
package com.tortafen.alghaz.dakaa.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.loopj.android.image.SmartImageView;
import com.tortafen.alghaz.dakaa.R;
import com.tortafen.alghaz.dakaa.data.ThisApplication;
import com.tortafen.alghaz.dakaa.tools.EarnCoin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends Activity {

    Context context;
    SmartImageView mDimg1, mDimg2, mDimg3;
    /**
     * Written on the executor thread in getUniqueId and read on that same thread by
     * saveTokenToServer, which stores it next to the token.
     */
    private String mAdvertisingId;
    /**
     * Opens the same preferences file that getUniqueId reads, holding game_index and
     * user_android_token.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The seven pieces are used only once, joined in order s through s7, for the package-name
     * check in onCreate.
     */
    String s = "co"; //first piece of package-name.
    String s2 = "m.te"; //second piece of package-name.
    String s3 = "chni"; //third piece of package-name.
    String s4 = "man."; //fourth piece of package-name.
    String s5 = "algh"; //fifth piece of package-name.
    String s6 = "az.da"; //sixth piece of package-name.
    String s7 = "kaa"; //seventh piece of package-name.
    /**
     * Sample IDs returned by SoundPool.load in initSounds; playSound plays shortSound on each menu
     * click and on back press.
     */
    int shortSound;
    int menuSound;
    SoundPool sounds;
    // Define UI variables
    LinearLayout linBtn;
    LinearLayout linearPlay;
    LinearLayout linearRestart;
    LinearLayout linearEarn;
    LinearLayout linearMore;
    // button for dialog and pop-up
    Button posBtn, nagBtn, btn_daily_quiz;
    //text field for menu option
    TextView LetsPlay, resButton, earnButton, WorkApp;
    //utils
    EarnCoin coin;
    ImageView Sound;
    // animation for menu option
    Animation move_to_top;
    MediaPlayer mMediaPlayer;
    // Font path
    Typeface custom_font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so the title-less full-screen
        // window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPreferences = getSharedPreferences("pref_alghaz_game", Context.MODE_PRIVATE);

        // Sign-in runs asynchronously and its result is only logged; saveTokenToServer later takes
        // the current user's uid as its database key.
        FirebaseAuth.getInstance()
                .signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(MainActivity.class.getName(), "signInAnonymously:success");
                        } else {
                            Log.w(MainActivity.class.getName(), "signInAnonymously:failure", task.getException());
                        }
                    }
                });

        // fetch the advertising id in the background and upload the saved token
        getUniqueId();

        //get sound settings
        coin = new EarnCoin(getApplicationContext());

        mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.correcta1);
        // create() returns a player that is already prepared, so the stream type is set before
        // start() and playback begins at once, unless the player has turned the sound off.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (coin.isSoundEnabled()) mMediaPlayer.start(); // no need to call prepare(); create() does that for you

        // compareTo returns 0 only for identical strings, so any difference from the joined name,
        // even in case, takes the crash branch and onCreate stops before any view is set up.
        String genuine = s + s2 + s3 + s4 + s5 + s6 + s7;
        String example = this.getPackageName();

        // crash on purpose when the package name has been changed
        if (example.compareTo(genuine) != 0) {
            String broken = null;
            broken.getBytes();
        }

        // Seeds progress only when the file is absent, so existing progress survives restarts;
        // "1|" + 10 is written as the text 1|10.
        if (!fileExist())
            writeData("1|" + 10);

        linBtn = (LinearLayout) findViewById(R.id.LinBtn);

        linearPlay = (LinearLayout) findViewById(R.id.linearplay);
        linearEarn = (LinearLayout) findViewById(R.id.linearearn);
        linearRestart = (LinearLayout) findViewById(R.id.linearrestart);
        linearMore = (LinearLayout) findViewById(R.id.linearmore);

        LetsPlay = (TextView) findViewById(R.id.letsPlay);
        resButton = (TextView) findViewById(R.id.resetAppButton);
        earnButton = (TextView) findViewById(R.id.earncoin);
        WorkApp = (TextView) findViewById(R.id.workApp);
        Sound = (ImageView) findViewById(R.id.sound);

        btn_daily_quiz = (Button) findViewById(R.id.btn_daily_quiz);

        // animation initialize
        move_to_top = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);

        // The button block is shown and slid in here, and onStart replays the same animation each
        // time the screen becomes visible.
        linBtn.setVisibility(View.VISIBLE);
        linBtn.startAnimation(move_to_top);

        // createFromAsset throws if the font asset is missing, which would stop onCreate before
        // any listener is set.
        custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");

        // text style as custom font
        LetsPlay.setTypeface(custom_font);
        resButton.setTypeface(custom_font);
        earnButton.setTypeface(custom_font);
        WorkApp.setTypeface(custom_font);

        // call for sound initialization
        context = this;
        // initSounds must run before any click, because playSound calls methods on the sounds
        // field, which is null until then.
        initSounds();

        // The icon shows the saved sound state, so it matches what the mute toggle last stored.
        if (coin.isSoundEnabled()) {
            Sound.setImageResource(R.drawable.sound);
        } else {
            Sound.setImageResource(R.drawable.mute);
        }

        // menu option initialize
        linearPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, LevelGroupActivity.class));
                playSound(shortSound);
                ThisApplication.getInstance().trackEvent("Main Activities", "linearPlay", "linearPlay Clicked");
            }
        });

        linearRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(shortSound);

                ThisApplication.getInstance().trackEvent("Main Activities", "linearRestart", "linearRestart Clicked");

                // The reset dialog is built fresh on each click; its first button confirms and its
                // second only closes it.
                final Dialog dialog = showAlertDialogRes(R.drawable.box, R.drawable.box21, R.drawable.gresit);

                Button dialogBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                Button dialog2Btn = (Button) dialog.findViewById(R.id.dialogBtn2);

                dialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(shortSound);

                        // writeData opens the file in private mode, which replaces the whole
                        // content, so the point_give string becomes the entire progress file.
                        writeData(getString(R.string.point_give));

                        dialog.dismiss();
                    }
                });

                dialog2Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        playSound(shortSound);
                    }
                });

                dialog.show();
            }

        });

        linearEarn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(shortSound);
                MainActivity.this.startActivity(new Intent(MainActivity.this, EarnCoinActivity.class));

                ThisApplication.getInstance().trackEvent("Main Activities", "linearEarn", "linearEarn Clicked");
            }
        });

        linearMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(shortSound);
                // Opens the store listing for this app, built from its own package name with an
                // ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));

                ThisApplication.getInstance().trackEvent("Main Activities", "linearRate", "linearRate Clicked");
            }
        });

        Sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read again here so each tap flips the current state; later playSound
                // calls see the new value at once.
                if (coin.isSoundEnabled()) {
                    Sound.setImageResource(R.drawable.mute);
                    coin.setStateSound(false);
                } else {
                    Sound.setImageResource(R.drawable.sound);
                    coin.setStateSound(true);
                }

            }
        });

        btn_daily_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // game_index -1 is stored before TheGame starts; apply() writes asynchronously but
                // updates the in-memory preferences immediately.
                sharedPreferences.edit().putInt("game_index", -1).apply();
                Intent intent = new Intent(getApplicationContext(), TheGame.class);
                // CLEAR_TOP with NEW_TASK, followed by finish(), leaves TheGame without this menu
                // behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("pushnotification")) {
            sharedPreferences.edit().putInt("game_index", -1).apply();
            Intent intent = new Intent(getApplicationContext(), TheGame.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            sharedPreferences.getInt("game_index", -1);
        }
    }

    /**
     * Writes three children under tbl_fcm_token/<uid>: the uid itself, the given token and the
     * advertising ID; each setValue is sent separately.
     */
    private void saveTokenToServer(String token) {

        DatabaseReference database = FirebaseDatabase.getInstance().getReference("tbl_fcm_token");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        database.child(uid).child("uid").setValue(uid);
        database.child(uid).child("user_android_token").setValue(token);
        database.child(uid).child("user_unique_id").setValue(mAdvertisingId);
    }

    /**
     * Spawns a new single-thread executor on every call; the advertising-ID lookup and the token
     * upload both run on that thread, never on the main thread.
     */
    public void getUniqueId() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo;
                try {
                    // getAdvertisingIdInfo blocks on a service call, which is why it runs on the
                    // executor rather than the UI thread.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                    mAdvertisingId = adInfo != null ? adInfo.getId() : null;
                    Log.i("RECIPE_LOG", "UIDMY: " + mAdvertisingId);

                    // The upload happens only when both the advertising ID and the saved token are
                    // non-empty; otherwise nothing is sent.
                    if (!TextUtils.isEmpty(mAdvertisingId)) {
                        SharedPreferences sp = getSharedPreferences("pref_alghaz_game", Context.MODE_PRIVATE);
                        String savedToken = sp.getString("user_android_token", null);

                        if (!TextUtils.isEmpty(savedToken)) {
                            saveTokenToServer(savedToken);
                        }
                    }

                } catch (Exception e) {
                    // Any failure, including from the lookup or the upload, is logged without its
                    // exception, and the token is simply not sent this time.
                    Log.e(MainActivity.class.getName(), "error occurred ");
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    private void initSounds() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Up to 4 streams can play at once; the last argument is the sample quality, with 0 the
        // default.
        sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        shortSound = sounds.load(this, R.raw.correcte1, 1);
        menuSound = sounds.load(this, R.raw.sound_image, 1);
    }

    private void playSound(int soundId) {
        // The setting is checked on every call, so muting takes effect on the next click without
        // reloading the samples.
        if (coin.isSoundEnabled())
            sounds.play(soundId, 1, 1, 0, 0, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }

    public boolean fileExist() {
        // Checks the same file in the app's internal files directory that openFileOutput and
        // openFileInput use by name.
        return new File(getFilesDir() + File.separator
                + "thewords.dat").exists();
    }

    private void writeData(String data) {
        try {
            // MODE_PRIVATE truncates the file, so every call replaces the previous content; an
            // IOException is ignored and the caller gets no signal.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    openFileOutput("thewords.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
        }
    }

    /**
     * Returns the whole file as one string, or "" when it cannot be opened, since
     * FileNotFoundException is an IOException.
     */
    private String readData() {

        String ret = "";

        try {

            InputStream inputStream = openFileInput("thewords.dat");

            if (inputStream != null) {

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line breaks, so a file holding a, newline, b comes back as ab; a
                // single line such as 1|10 is returned unchanged.
                while ((receiveString = bufferedReader.readLine()) != null) {

                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }

        return ret;

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the screen closes only through the exit dialog's
        // first button.
        playSound(shortSound);

        final Dialog dialog = showAlertDialogExit(R.drawable.box, R.drawable.box16, R.drawable.need_score);

        Button dialogBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        Button dialog2Btn = (Button) dialog.findViewById(R.id.dialogBtn2);

        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(shortSound);

                // finish() only schedules the activity's close, so dismissing the dialog
                // afterwards still runs before the window goes away.
                finish();
                dialog.dismiss();
            }
        });

        dialog2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                playSound(shortSound);
            }
        });

        dialog.show();

    }

    // show dialog for Reset task
    private Dialog showAlertDialogRes(int img1, int img2, int img3) {
        // Builds the reset dialog from layout dialog4 with a transparent background and full-width
        // layout; the caller attaches the button listeners and shows it.
        final Dialog dialog = new Dialog(MainActivity.this, R.style.dialogStyle);

        dialog.setContentView(R.layout.dialog4);

        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // Touches outside the dialog do not close it, so the user has to choose one of its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // These fields are shared with showAlertDialogExit, so they always point at whichever
        // dialog was built most recently.
        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);
        mDimg1.setImageResource(R.drawable.box);
        mDimg2.setImageResource(R.drawable.box21);
        mDimg3.setImageResource(R.drawable.gresit);

        return dialog;
    }

    /**
     * Same construction as showAlertDialogRes but with layout dialog2 and the exit images.
     */
    private Dialog showAlertDialogExit(int img1, int img2, int img3) {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.dialogStyle);

        dialog.setContentView(R.layout.dialog2);

        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);
        mDimg1.setImageResource(R.drawable.box);
        mDimg2.setImageResource(R.drawable.box16);
        mDimg3.setImageResource(R.drawable.need_score);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the menu slides in again
        // each time.
        linBtn.startAnimation(move_to_top);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here and cannot play afterwards, so no click sound or music
        // may be started after onDestroy.
        sounds.release();
        mMediaPlayer.release();
    }
}
