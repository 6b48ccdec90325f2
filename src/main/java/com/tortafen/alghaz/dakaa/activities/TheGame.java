/*
 * Runs one level of a riddle game. The saved level picks a riddle from an XML asset, the answer is
 * split into letters, and the player fills empty answer slots by tapping a pool of twelve letter
 * buttons. Progress lives in a private file as "level|coins". A correct answer writes the next
 * level with one coin per letter added, and the coin-priced hints (first letter, removing three
 * wrong letters, skipping) write the file too. Moving to another riddle is done by finishing the
 * activity and restarting it with its own intent, so onCreate reads the file again; when an
 * interstitial is shown, its dismiss callback performs that restart.
 */
package com.tortafen.alghaz.dakaa.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.loopj.android.image.SmartImageView;
import com.tortafen.alghaz.dakaa.R;
import com.tortafen.alghaz.dakaa.data.ThisApplication;
import com.tortafen.alghaz.dakaa.tools.AudioPlayer;
import com.tortafen.alghaz.dakaa.tools.EarnCoin;
import com.tortafen.alghaz.dakaa.tools.Level;
import com.tortafen.alghaz.dakaa.tools.LevelSAXParserHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TheGame extends Activity {

    /**
     * Answer slots, one per answer letter, built by createWord. Letters fill them from the highest
     * index down, and createResult reads them in the same direction.
     */
    private Button[] word_btn;
    /**
     * The twelve letter-pool buttons. Loops over the pool use the literal 12, so the layout must
     * provide exactly these twelve ids.
     */
    public Button[] randBtn;
    /**
     * Built in initSounds and released in onDestroy; playSound is the only code that plays from
     * it.
     */
    SoundPool sounds;
    /**
     * Sound ids returned by SoundPool.load, not raw resource ids, so they are only meaningful when
     * passed to playSound.
     */
    private int winSound,failureSound,clickSound,sound_image,sound_text,levelSound,shortSound,hintSound;
    /**
     * Current level as a decimal string, starting at 1. parseXML receives lvl - 1, so level 1 maps
     * to the first riddle in the asset.
     */
    private String lvl = "0";
    /**
     * Coin balance as a decimal string. Every hint and reward parses it, does the arithmetic and
     * stores the result back as text.
     */
    private String coins = "0";
    /**
     * The 28 letters used as random filler in the letter pool.
     */
    private String[] chars = {"ا", "ب", "ت", "ث", "ج", "ح", "خ", "د", "ذ",
            "ر", "ز", "س", "ش", "ص", "ض", "ط", "ظ", "ع",
            "غ", "ف", "ق", "ك", "ل", "م", "ن", "ه", "و",
            "ي"};
    /**
     * Ten letter-tap sounds played in turn; index selects the next one.
     */
    private int[] char_sounds = {R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a6, R.raw.a7,
                                R.raw.a8, R.raw.a9, R.raw.a10
                                };
    /**
     * Cursor into char_sounds. A pool tap plays char_sounds[index] and then increments it, and a
     * slot tap decrements it. randCharClick wraps it to 0 when it reaches 10 or goes negative.
     */
    private int index = 0;
    /**
     * Answer for the current riddle, set by parseXML. The initial value stays when parsing fails
     * or the saved level is past the last riddle.
     */
    private String theWord = "999";
    /**
     * Concatenation of the filled slots, rebuilt by createResult. When its length equals
     * word_array.length the answer is full, and further pool taps are blocked.
     */
    private String resultWord = "";
    /**
     * The answer split into one-character strings by getWord. Its length sets the slot count and
     * the coin reward.
     */
    private String[] word_array;
    Button dialogBtn,posBtn, nagBtn, btn_back, btn_first, btn_bomb;
    Animation mAnimTran, mAnimTop, mAnimZoom,mAnimHeading, mAnimShowing, mAnimRight, mAnimZooming, mAnimFlash, mAnimFlash2;
    Typeface tf, custom_font, mFontBack,mRiddleFont;
    TextView txt_contact,txt_riddle,score, coins_txt,txt_coin,dialog_title, dialog_msg,title_msg;
    LinearLayout btn_Earn, btn_Contact,Chart_layout,btn_Reward;

    SmartImageView mDimg1, mDimg2, mDimg3 , smart_Image ;
    ImageView btn_coin, coinIcn, imageRbn;
    RelativeLayout splash_text;

    boolean isLoading;
    StringBuilder sb;
    Context mContext;
    /**
     * Step value for the count-up in the success dialog. It starts at 0 in each new activity
     * instance, and each level runs in a fresh instance.
     */
    private int counter = 0;
    Dialog progressDialog;

    private AdView adView ;
    InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    EarnCoin coin;
    RelativeLayout root;
    /**
     * Static, so it survives the finish-and-restart between levels; onCreate clears it. It is set
     * when a ten-level group is finished, so the interstitial's dismiss callback then only
     * finishes the activity instead of restarting it.
     */
    public static boolean isGroupLevelFinished = false;
    AudioPlayer audioPlayer ;
    String riddleText,Ribbon_Image,Ribbon;
    CardView mImgRibbon;
    /**
     * Set only by parseXML when the saved level has no riddle. onCreate then shows the final
     * dialog instead of building the board.
     */
    boolean isLast=false;

    // pieces of the expected package name
    String part1="co",part2="m.te",part3="chni",part4="man.",part5="algh",part6="az.da",part7="kaa";

    /**
     * Built near the end of onCreate, after the consent update is requested. The UNKNOWN branch of
     * that request's callback loads this form, so it relies on the callback arriving after
     * onCreate has assigned it.
     */
    private ConsentForm form;

    /**
     * Builds the screen for the saved level, and the order of steps matters. Window features must
     * come before setContentView, and views and fonts must be looked up before use. The save file
     * is read before parseXML, and word_array is set before createWord and randomChars. Every
     * hint, skip and navigation button gets its listener here.
     */
    @SuppressLint({"WorldReadableFiles", "WorldWriteableFiles"})
    @Override
    public void onCreate (Bundle savedInstanceState){
        // permitAll lifts the StrictMode checks for this thread. That lets isInternetAvailable run
        // its DNS lookup from a click handler on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            } catch (Exception ignored) {

            }
        }
        // The static flag keeps its value across activity instances, so each restart clears it
        // before any ad callback can read it.
        isGroupLevelFinished = false;
        super.onCreate (savedInstanceState);

        // requestWindowFeature only works before the content view is set, so these two calls must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_layout);

        // Initialization runs in the background and the empty listener ignores its result; the ad
        // loads below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // One interstitial is requested per activity instance. Because every level change restarts
        // the activity, each level begins a new load, and mInterstitialAd stays null until that
        // load succeeds.
        InterstitialAd.load(this, getString(R.string.admob_intertestial_id), adRequest,
                new InterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TheGame.class.getName(), "onAdLoaded");
                        if (mInterstitialAd != null) {
                            mInterstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Dismissal drives the level change. After a finished
                                            // group the activity just closes. Otherwise it
                                            // restarts with the same intent, and onCreate loads
                                            // the level already written to the save file.
                                            if (isGroupLevelFinished) finish();
                                            else{
                                                finish();
                                                startActivity(getIntent());
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            // The game moves on as if the ad had been dismissed.
                                            onAdDismissedFullScreenContent();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Cleared once shown so showInterstitialAd cannot show
                                            // the same ad twice. Navigation still happens in the
                                            // dismiss callback.
                                            mInterstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TheGame.class.getName(), loadAdError.getMessage());
                        // With no ad loaded, showInterstitialAd takes its fallback branch and
                        // navigates at once.
                        mInterstitialAd = null;
                    }
                });


        /*
        * adView   => banner ad
        * */
        adView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The banner is only made visible once an ad arrives. It is removed from the
                // layout when loading fails.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adView.setVisibility(View.GONE);
            }
        });

        // EarnCoin supplies the sound setting, so it must exist before any playSound or
        // AudioPlayer call.
        coin  = new EarnCoin(getApplicationContext());
        initSounds();
        mContext = this;

        sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().toString()).append(File.separator)
                .append(getString(R.string.app_name));

        txt_riddle = (TextView) findViewById(R.id.txt_riddle);
        btn_first = (Button) findViewById(R.id.button5);
        btn_bomb = (Button) findViewById(R.id.button4);
        btn_back = (Button) findViewById(R.id.button1);
        btn_coin = (ImageView) findViewById(R.id.button7);
        btn_Earn = (LinearLayout)findViewById(R.id.linearcoin);
        btn_Contact = (LinearLayout)findViewById(R.id.linearContact);
        imageRbn = (ImageView) findViewById(R.id.image_ribon);
        btn_Reward = (LinearLayout) findViewById(R.id.linearReward);
        mImgRibbon = (CardView)findViewById(R.id.cardviewribbon);

        // Opens the coin screen on top of the game without finishing it, unlike the coin icon
        // further down.
        btn_Reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(shortSound);
                Intent intent = new Intent(TheGame.this, EarnCoinActivity.class);
                startActivity(intent);
                ThisApplication.getInstance().trackEvent("Main Activities","linearEarn","linearEarn Clicked");
            }
        });

        Chart_layout = (LinearLayout) findViewById (R.id.Linary1); // layout containing matchbox

        splash_text = (RelativeLayout) findViewById(R.id.splash_logo);

        root = (RelativeLayout) findViewById(R.id.root);
        root.setDrawingCacheEnabled(true);
        root.buildDrawingCache();


        // crash on purpose when running under a different package name
        if (getPackageName().compareTo(part1+part2+part3+part4+part5+part6+part7) != 0) {
            ((String) null).getBytes();
        }
        custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
        mFontBack = Typeface.createFromAsset(getAssets(), "font/gsstwo.ttf");
        mRiddleFont = Typeface.createFromAsset(getAssets(),"font/OoredooArabic-Heavy.ttf");
        txt_riddle.setTypeface(mRiddleFont);
        btn_first.setTypeface(custom_font);
        btn_bomb.setTypeface(custom_font);
        btn_back.setTypeface(mFontBack);

        // define animation
        mAnimTran = AnimationUtils.loadAnimation (this,R.anim.translate);
        mAnimTop = AnimationUtils.loadAnimation (this,R.anim.slide_in_top2);
        mAnimRight = AnimationUtils.loadAnimation (this,R.anim.slide_to_left);
        mAnimZoom = AnimationUtils.loadAnimation (this,R.anim.zoom_play);
        mAnimShowing = AnimationUtils.loadAnimation (this,R.anim.showing);
        mAnimHeading = AnimationUtils.loadAnimation (this,R.anim.heading);
        mAnimZooming = AnimationUtils.loadAnimation (this,R.anim.zooming);
        mAnimFlash = AnimationUtils.loadAnimation (this, R.anim.alpha_flash);
        mAnimFlash2 = AnimationUtils.loadAnimation (this, R.anim.alpha_flash2);
        // Runs after the wrong-answer flash started in createResult. It sets every slot, filled or
        // empty, to the matchbox2 background used for placed letters. word_btn exists here because
        // this animation is only started from createResult, and that only runs once the board is
        // built.
        mAnimFlash2.setAnimationListener (new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                for (int i = 0; i < word_btn.length; i++) {
                    word_btn[i].setBackgroundResource(R.drawable.matchbox2);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        Chart_layout.setVisibility(View.VISIBLE);
        Chart_layout.setAnimation(mAnimTop);

        // The same twelve ids that remove3Chars looks up again.
        randBtn = new Button[]{
                (Button) findViewById(R.id.char1), (Button) findViewById(R.id.char2), (Button) findViewById(R.id.char3),
                (Button) findViewById(R.id.char4), (Button) findViewById(R.id.char5), (Button) findViewById(R.id.char6),
                (Button) findViewById(R.id.char7), (Button) findViewById(R.id.char8), (Button) findViewById(R.id.char9),
                (Button) findViewById(R.id.char10), (Button) findViewById(R.id.char11), (Button) findViewById(R.id.char12)
        };

        getIntent();
        // The save file holds "level|coins", for example "5|30". With no save file readData()
        // returns "", and the level falls back to "1", the first riddle.
        lvl = readData().split("\\|")[0];
        if (lvl.isEmpty()) lvl = "1";
        // The second field is optional: "5|30" gives coins "30", while "5" gives "0". The file is
        // read again for each split.
        if (readData().split("\\|").length==2) coins = readData().split("\\|")[1];
        else coins = "0";
        if (coins.isEmpty()) coins = "0";
        // A negative balance in the file is clamped to 0, so the hint checks always compare
        // against a non-negative number.
        if (Integer.parseInt(coins)<0) coins="0";
        // Level 1 asks for index 0. An index past the list sets isLast instead of the riddle
        // fields.
        parseXML(Integer.parseInt(lvl)-1);

        audioPlayer = new AudioPlayer();
        if (!isLast){
            txt_riddle.setText(riddleText);
            // A riddle with an image loads it from assets/image/ and shows it in the ribbon card;
            // a riddle without one hides the card. An IOException is printed, and the riddle text
            // set above still shows.
            if (Ribbon_Image!=null){
                try {
                    if (coin.isSoundEnabled()){
                        // These cues go through AudioPlayer with a raw resource id, not through
                        // the SoundPool ids.
                        audioPlayer.play(TheGame.this, R.raw.sound_image);
                    }
                    InputStream ins = getAssets().open("image/"+Ribbon_Image);
                    Bitmap bitmap = BitmapFactory.decodeStream(ins);
                    ins.close();
                    imageRbn.setVisibility(View.VISIBLE);
                    imageRbn.setImageBitmap(bitmap);
                    mImgRibbon.startAnimation(mAnimZooming);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                if (coin.isSoundEnabled())audioPlayer.play(TheGame.this, R.raw.sound_text);
                imageRbn.setVisibility(View.GONE);
                mImgRibbon.setVisibility(View.GONE);
            }
            // word_array must be set before both calls: createWord takes its length, and
            // randomChars copies its letters into the pool.
            word_array = getWord(theWord);
            createWord(word_array.length);
            randomChars();
            TextView level_num = (TextView) findViewById (R.id.textView2);
            level_num.setText(" "+lvl+" ");
            TextView score_num = (TextView) findViewById (R.id.textView1);
            score_num.setText(coins);
        }else {
            String msg_dialog_1 = getString(R.string.reset_msg_1);
            String msg_dialog_2 = getString(R.string.reset_msg_2);

            final Dialog dialog = showAlertDialogFinal(msg_dialog_1,msg_dialog_2,R.drawable.ic_winner,
                    getString(R.string.later),getString(R.string.appstory));
            final Button okBtn = (Button) dialog.findViewById(R.id.dialogBtn);
            Button cancelBtn = (Button) dialog.findViewById(R.id.dialogBtn2);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent1);
                }
            });
            dialog.show();
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // Inside the EEA or an unknown region, UNKNOWN consent loads the form, and
        // NON_PERSONALIZED reloads the banner without personalization. PERSONALIZED only stores
        // the status. Outside that region the banner reloads with a plain request. A failed update
        // does nothing, so the banner from the first request stays.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()){
                    //Get InEea user
                    if (consentStatus == ConsentStatus.UNKNOWN){
                        form.load();
                    }
                    else if (consentStatus == ConsentStatus.PERSONALIZED){
                        ConsentInformation.getInstance(getApplicationContext())
                                .setConsentStatus(ConsentStatus.PERSONALIZED);
                    }else if (consentStatus == ConsentStatus.NON_PERSONALIZED){
                        ConsentInformation.getInstance(getApplicationContext())
                                .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAdsNonPersonalize();
                    }
                }else {
                    // Non EEA user
                    loadAdsPersonalize();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });


        // ConsentForm
        URL privacyURL = null;
        try {
            privacyURL = new URL("https://privacy.example/privacy-policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers both ad choices. When it closes, the chosen status is stored and the
        // banner is reloaded to match. Once loaded, the form is shown at once through showForm.
        form = new ConsentForm.Builder(this, privacyURL)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.

                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        if (consentStatus == ConsentStatus.PERSONALIZED){
                            ConsentInformation.getInstance(getApplicationContext())
                                    .setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAdsPersonalize();
                        }else if (consentStatus == ConsentStatus.NON_PERSONALIZED){
                            ConsentInformation.getInstance(getApplicationContext())
                                    .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            loadAdsNonPersonalize();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();


        //--- Button listeners to activate the game things ---------------------------

        btn_first.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                ThisApplication.getInstance().trackEvent("TheGame","BtnFirst","BtnFirst Clicked");

                // Costs come from string resources and are parsed on every click. The balance is
                // paid, shown and saved before the letter is placed. Hiding the button stops a
                // second purchase of this hint on the same riddle.
                if (Integer.parseInt(coins)>=Integer.parseInt(getString(R.string.how_much_for_first_letter))) {  // if player has got enough coins
                    btn_first.setVisibility(View.INVISIBLE);
                    coins = ""+(Integer.parseInt(coins)-Integer.parseInt(getString(R.string.how_much_for_first_letter)));
                    TextView score_num = (TextView) findViewById (R.id.textView1);
                    score_num.setText(coins);
                    playSound(hintSound);
                    writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));

                    // The first letter goes into the highest-index slot because slots are read
                    // from the end (see createResult). A letter the player already placed there is
                    // first cleared back to the pool. Clearing its click listener keeps the
                    // player from emptying the paid-for hint.
                    if (word_btn[word_btn.length - 1].getText() != "") word_btn[word_btn.length - 1].performClick();
                    word_btn[word_btn.length - 1].setText(word_array[0]);
                    word_btn[word_btn.length - 1].setBackgroundResource(R.drawable.matchbox2);
                    word_btn[word_btn.length -1].setOnClickListener(null);
                    word_btn[word_btn.length-1].startAnimation(mAnimShowing);

                    // Hides the first pool button showing the answer's first letter. Setting x to
                    // 12 ends the loop after one match, so a second copy of that letter stays in
                    // the pool.
                    for (int x = 0; x<12;x++){
                        if (randBtn[x].getText().equals(word_array[0])){
                            randBtn[x].setVisibility(View.INVISIBLE);
                            x=12;
                        }
                    }

                }else {
                    // Not enough coins. The first button goes to the coin screen and closes the
                    // game. The second restarts the activity, which reloads the riddle with empty
                    // slots and a newly shuffled pool.
                    final Dialog dialog = showAlertDialogFirst(R.drawable.box, R.drawable.box2, R.drawable.need_score);
                    final Button okBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                    Button cancelBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TheGame.this, EarnCoinActivity.class);
                            startActivity(intent);
                            playSound(shortSound);
                            TheGame.this.finish();
                            dialog.dismiss();

                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startActivity(getIntent());
                            finish();

                        }
                    });
                    dialog.show();
                }
            }
        });

        btn_bomb.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                ThisApplication.getInstance().trackEvent("TheGame","BtnBomb","BtnBomb Clicked");

                // Same pay, show and save steps as the first-letter hint. remove3Chars then plays
                // the hint sound once for each letter it hides.
                if (Integer.parseInt(coins)>=Integer.parseInt(getString(R.string.how_much_for_bomb))) {  // if player has got enough coins
                    btn_bomb.setVisibility(View.INVISIBLE);
                    coins = ""+(Integer.parseInt(coins)-Integer.parseInt(getString(R.string.how_much_for_bomb)));
                    TextView score_num = (TextView) findViewById (R.id.textView1);
                    score_num.setText(coins);
                    writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));

                    remove3Chars();

                }else {
                    // The same two choices as the first-letter dialog: earn coins, or restart the
                    // same riddle.
                    final Dialog dialog = showAlertDialogBomb(R.drawable.box, R.drawable.box1,R.drawable.need_score);
                    final Button okBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                    Button cancelBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TheGame.this, EarnCoinActivity.class);
                            startActivity(intent);
                            playSound(shortSound);
                            TheGame.this.finish();
                            dialog.dismiss();
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startActivity(getIntent());
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                playSound(shortSound);
            }
        });

        btn_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the reward button, this one finishes the game, so the game is not left
                // underneath the coin screen.
                Intent intent = new Intent(TheGame.this, EarnCoinActivity.class);
                startActivity(intent);
                playSound(shortSound);
                TheGame.this.finish();
            }
        });

        btn_Earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThisApplication.getInstance().trackEvent("TheGame","BtnSkip","BtnSkip Clicked");
                // The balance is checked before the confirm dialog and again inside it. Confirming
                // pays the cost, saves level + 1 with no reward and restarts, so onCreate loads
                // the next riddle. With 40 coins and a cost of 30, level 7 is saved as "8|10".
                if (Integer.parseInt(coins) >= Integer.parseInt(getString(R.string.how_much_for_skip))){
                    final Dialog dialog = showAlertDialogSkip2(R.drawable.box, R.drawable.box24,R.drawable.gresit);
                    final Button okBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                    Button cancelBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Integer.parseInt(coins)>=Integer.parseInt(getString(R.string.how_much_for_skip))) {
                                coins = "" + (Integer.parseInt(coins) - Integer.parseInt(getString(R.string.how_much_for_skip)));
                                TextView score_num = (TextView) findViewById(R.id.textView1);
                                score_num.setText(coins);
                                writeData((Integer.parseInt(lvl) + 1) + "|" + Integer.parseInt(coins));
                                finish();
                                startActivity(getIntent());
                            }
                            dialog.dismiss();
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }else {
                    // Too few coins to skip. The choices match the other hint dialogs: earn coins,
                    // or restart the same riddle.
                    final Dialog dialog = showAlertDialogSkip1(R.drawable.box, R.drawable.box23,R.drawable.need_score);
                    final Button okBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                    Button cancelBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TheGame.this, EarnCoinActivity.class);
                            startActivity(intent);
                            playSound(shortSound);
                            dialog.dismiss();
                            TheGame.this.finish();
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startActivity(getIntent());
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        });

        btn_Contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact screen on top of the game without finishing it.
                Intent intent = new Intent(TheGame.this,ActivityContact.class);
                startActivity(intent);
                playSound(shortSound);
                ThisApplication.getInstance().trackEvent("TheGame Activities","ContactLayout","ContactLayout Clicked");
            }
        });

    }

    private void mAnimationLevel(){}


    /**
     * Creates the SoundPool and loads every effect once per activity. Lollipop and later use the
     * builder with game audio attributes, and older versions use the legacy constructor with up to
     * six streams. SoundPool loads asynchronously, so a play issued before its load completes can
     * be silent.
     */
    @SuppressLint("NewApi")
    private void initSounds () {

        // The hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream (AudioManager.STREAM_MUSIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sounds = new SoundPool.Builder().setAudioAttributes(audioAttrib).build();

        }else {
            sounds = new SoundPool (6, AudioManager.STREAM_MUSIC, 0);
        }
        winSound = sounds.load (this,R.raw.win, 1);
        failureSound = sounds.load (this,R.raw.failure, 1);
        // The tap sound reuses one of the letter sounds from char_sounds.
        clickSound = sounds.load (this,R.raw.a5, 1);
        sound_image = sounds.load(this, R.raw.sound_image,1);
        sound_text = sounds.load(this,R.raw.sound_text,1);
        levelSound = sounds.load(this,R.raw.level_completed,1);
        shortSound = sounds.load(this,R.raw.correctd1,1);
        hintSound = sounds.load(this,R.raw.show_letter,1);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    /**
     * Every effect goes through here so the sound setting is honoured. It plays at left and right
     * volume 1, priority 0, with no loop and normal rate.
     */
    private void playSound (int soundId) {
        if (coin.isSoundEnabled ()) sounds.play (soundId, 1, 1, 0, 0, 1);
    }

    //=====================================================================

    @SuppressLint("WrongConstant")
    private void createWord (int length) {
        // Adds one empty slot button per answer letter to world_layout. Each slot's id is its
        // index, and its listener empties it through charOnClick. The hacen face is loaded again
        // for every button.
        LinearLayout ll = (LinearLayout) findViewById (R.id.world_layout);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams ((int) getResources ().getDimension (R.dimen.chart_width2),
                                                                        (int) getResources ().getDimension (R.dimen.chart_height2));
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams ((int) getResources ().getDimension (R.dimen.chart_width2),
                                                                        (int) getResources ().getDimension (R.dimen.chart_height2), 1.0f);

        word_btn = new Button[length];

        for (int i = 0; i < length; i++) {
            word_btn[i] = new Button (getApplicationContext ());
            word_btn[i].setText("");
            word_btn[i].setId(i);
            word_btn[i].setTextColor (Color.parseColor ("#4d4d4d"));
            word_btn[i].setLayoutParams (lp1);
            // Answers longer than 8 letters get weight 1 and 12-point text so the slots share the
            // row. A 9-letter answer takes this branch, while an 8-letter answer keeps the fixed
            // size and 16-point text.
            if (8 < length){
                word_btn[i].setLayoutParams (lp0);
                word_btn[i].setTextSize (12.0f);
            } else {
                word_btn[i].setLayoutParams (lp1);
                word_btn[i].setTextSize (16.0f);
            }
            word_btn[i].setBackgroundResource (R.drawable.matchbox);
            ll.addView (word_btn[i]);
            word_btn[i].setOnClickListener (charOnClick(word_btn[i]));
            tf = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
            word_btn[i].setTypeface(tf);
        }
    }

    /**
     * Fills the pool. All twelve buttons first get a random letter from chars, then the answer
     * letters overwrite distinct shuffled positions. For a 4-letter answer and a shuffle starting
     * 7, 2, 11, 0, buttons 7, 2, 11 and 0 receive letters 0 to 3 in order, and the other eight
     * keep their fillers. The answer must have at most twelve letters, since each letter needs one
     * of the twelve positions.
     */
    private void randomChars () {

        for (int i=0; i<12;i++){
            // Each pool button gets its tap listener here, once per activity instance.
            randBtn[i].setOnClickListener(randCharClick(randBtn[i],i));
            // Filler letters come from the whole alphabet in chars. A filler may equal an answer
            // letter.
            int randNum = new Random().nextInt(chars.length);
            randBtn[i].setText(chars[randNum]);
            tf = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
            randBtn[i].setTypeface(tf);
        }

        List<Integer> randIndex = new LinkedList <>();

        for (int i = 0; i<12;i++){
            randIndex.add(i);
        }

        Collections.shuffle(randIndex); // to get random permutation of numbers
        for (int i = 0; i<word_array.length;){
            int indx = randIndex.remove(0);
                randBtn[indx].setText(word_array[i]);
                i++;     // take only length of string random chars
        }
    }

    /**
     * Returns the listener for an answer slot. A tap clears the slot, makes visible again at most
     * one hidden pool button for that letter (the loop breaks on the first match), and steps the
     * sound cursor back. Tapping an empty slot runs the same steps.
     */
    private View.OnClickListener charOnClick (final Button btn) {
        return new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                playSound(clickSound);
                index--;    // return the char to it's previous place

                for(int i=0;i<12;i++){
                    if (randBtn[i].getVisibility() == View.INVISIBLE && randBtn[i].getText() == btn.getText()){
                        randBtn[i].setVisibility(View.VISIBLE);
                        break;
                    }
                }
                btn.setText("");
                btn.setBackgroundResource(R.drawable.matchbox);
                // The answer is no longer full, so the next pool tap places its letter.
                createResult();
            }
        };
    }
    /**
     * Returns the listener for one pool button. While the answer is not full, a tap plays the next
     * letter sound, hides the button and copies its letter into the highest-index empty slot. When
     * the answer is full, a tap only re-runs the check in createResult. Exceptions are printed and
     * go no further.
     */
    private View.OnClickListener randCharClick(final Button btn,final int n){
        return new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                try {
                    if (resultWord.length() != word_array.length) {
                        // Wraps the sound cursor. After ten taps index is 10 and goes back to 0,
                        // and a negative value left by slot taps also restarts at 0.
                        if (index == char_sounds.length || index < 0) index = 0;
                        if (coin.isSoundEnabled()){
                            audioPlayer.play(TheGame.this, char_sounds[index]);
                        }
                        index++;

                        btn.setVisibility(View.INVISIBLE);
                        // Scanning down from the last slot fills slots from the highest index
                        // down, the same order in which createResult reads them.
                        for (int i = word_array.length - 1; i >= 0; i--) {
                            if (word_btn[i].getText() == "") {
                                word_btn[i].setBackgroundResource(R.drawable.matchbox2);
                                word_btn[i].setText(btn.getText());
                                break;
                            }
                        }
                    }
                    createResult();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Reads the slots from the highest index down and skips empty ones. Letters are placed in that
     * same order, so the first letter tapped comes first: for answer ABC, taps A, B, C fill slots
     * 2, 1, 0, and the read gives "ABC". Only a full answer is judged. A wrong one keeps its
     * letters and flashes, and the player must tap slots to clear them.
     */
    private void createResult () {
        resultWord = "";
        for (int i = (word_array.length - 1); i >= 0; i--) {
            if (word_btn[i].getText()!="")
                resultWord = resultWord + word_btn[i].getText();
        }
        if (resultWord.length() == word_array.length) {
            // A match opens the success dialog, and that dialog saves the win.
            if (resultWord.equalsIgnoreCase(theWord)) {
                showMyDialog(1,null);
            }else {
                playSound(failureSound);

                for (int i = 0; i < word_btn.length; i++) {
                    word_btn[i].setBackgroundResource(R.drawable.matchbox4);
                    word_btn[i].setTextColor(Color.parseColor("#4d4d4d"));
                    word_btn[i].startAnimation(mAnimFlash2);
                }
            }
        }
    }
    //================= Riddle =====================================================
    private String[] getWord (String s) {
        // method to split a string into single char.
        String[] a = s.split ("");
        // split("") yields one string per UTF-16 char, and remove("") drops the first empty entry
        // if split produced one. "abc" gives ["a", "b", "c"], and an empty answer gives an empty
        // array. A letter followed by a separate combining mark takes two entries, and so two
        // slots.
        List <String> s_new = new ArrayList <> ();
        for (int i = 0; i < a.length; i++) {
            s_new.add (a[i]);
        }
        s_new.remove ("");
        String letters[] = new String[s_new.size ()];
        letters = s_new.toArray (letters);

        return letters;
    }

    //=============================================================================
    @SuppressLint({"SetTextI18n", "NewApi"})
    private void showMyDialog (final int flag, final String imageUrl){

        // Shows the result dialog. For flag 1, sent by createResult on a correct answer, it counts
        // up the reward, plays the win sound and saves the next level at once. The dialog button
        // then decides where to go next: leaving after a completed group of ten levels, stopping
        // for an ad, or a plain restart into the next riddle.
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // coins earned for a correct answer, one per letter
        final String earnedCoins = ""+word_array.length;

        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg1.setImageResource(R.drawable.box);

        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);

        dialogBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        score = (TextView) dialog.findViewById(R.id.points);
        score.setTypeface(mRiddleFont);

        // flag 1 is a correct answer, flag 2 plays the failure sound, and any other value shows
        // imageUrl as an image loaded from a URL.
        if (flag == 1) {
            mDimg2.setImageResource(R.drawable.box6);
            mDimg3.setImageResource(R.drawable.corect);
            mDimg3.startAnimation (mAnimZoom);

            score.setText("+"+earnedCoins);

            // The count-up runs on a background thread that sleeps 150 ms per step. It posts each
            // value to score because views may only be changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(counter<word_array.length) {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        score.post(new Runnable() {
                            @Override
                            public void run() {
                                score.setText("+"+counter);
                            }
                        });
                        counter++;
                    }
                }
            }).start();

            playSound(winSound);

            // Saved before the button is tapped, so the win counts however the dialog is left. The
            // in-memory coins value is not updated; the restart reads it back from the file. For
            // example, lvl "5", coins "30" and a 4-letter answer save "6|34".
            writeData ((Integer.parseInt(lvl)+1)+"|" + (Integer.parseInt(coins)+Integer.parseInt(earnedCoins)));

        }else if (flag == 2){
            playSound(failureSound);
        }else {
            // Image mode has no button, so tapping the image closes the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBtn.setVisibility(View.GONE);
            mDimg1.setImageUrl(imageUrl);
            mDimg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here lvl is still the level just solved. (lvl + 1) % 10 == 1 holds after levels
                // 10, 20, 30 and so on: for lvl 10, 11 % 10 is 1, so the group dialog opens.
                // Confirming it sets the static flag, and the activity is left instead of
                // restarted.
                if (flag>0) {
                    if ((Integer.parseInt(lvl) + 1) % 10 == 1) {
                        final Dialog dialog = showAlertDialogLevel(R.drawable.box, R.drawable.box13, R.drawable.corect);
                        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                        posBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                isGroupLevelFinished = true;
                                showInterstitialAd(true);
                            }
                        });
                        dialog.show();
                    }
                    else {
                        // Other levels stop for an interstitial when lvl is a multiple of
                        // number_of_stage_ad and the host lookup succeeds; the ad's dismiss
                        // callback then restarts. Otherwise the activity restarts directly into
                        // the level saved above.
                        if (Integer.parseInt(lvl)%Integer.parseInt(getString(R.string.number_of_stage_ad))==0){
                            // show intestitial ad then finish()
                            if (isInternetAvailable()) showInterstitialAd(isGroupLevelFinished);
                            else {
                                finish();
                                startActivity(getIntent());
                            }
                        }
                        else {
                            finish();
                            startActivity(getIntent());
                        }
                    }
                }
                // Refers to the result dialog; the group dialog above is a separate local in its
                // own block.
                dialog.dismiss();
            }
        });
    }

    /**
     * Resolves a host name on the calling thread and blocks until DNS answers. It is called from a
     * dialog click handler, which the StrictMode setting in onCreate allows. Any exception, such
     * as having no network, gives false.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With a loaded ad, navigation waits for the ad's callbacks. Without one, the same finish or
     * restart happens at once.
     */
    private void showInterstitialAd(boolean levFinished){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(TheGame.this);
        }else{
            if (levFinished){
                finish();
            }
            else{
                finish();
                startActivity(getIntent());
            }
        }
    }

    //----- writing score to the internal storage
    private void writeData (String score) {
        // Stores the whole progress record, "level|coins", in the app's private files. The callers
        // build that string.
        try {
            // MODE_PRIVATE replaces the whole file on every save. A failed write is ignored and
            // the previous record stays.
            OutputStreamWriter outStream = new OutputStreamWriter (openFileOutput ("thewords.dat", Context.MODE_PRIVATE));
            outStream.write (score);
            outStream.close ();
        } catch (IOException e) {

        }
    }

    //----- reading score from the internal storage
    private String readData () {
        // Returns the file's contents with line breaks dropped. It returns "" when the file is
        // missing or unreadable, and onCreate treats that as level 1 with 0 coins.
        String result = "";
        try {
            InputStream inStr = openFileInput ("thewords.dat");
            if (inStr != null) {
                InputStreamReader inRead = new InputStreamReader (inStr);
                BufferedReader buffR = new BufferedReader (inRead);

                StringBuilder sbRead = new StringBuilder ();
                String theStr = "";
                while ((theStr = buffR.readLine ()) != null) {
                    sbRead.append (theStr);
                }
                inStr.close ();
                return sbRead.toString ();
            }
        } catch (java.io.IOException e) {

        }
        return result;
    }

    //-----  remove letter about and not in the riddle
    // (Hint button 2)
    public void remove3Chars () {
        // Looks the pool buttons up again by the same ids as randBtn. Shuffled indexes are visited
        // once each. A button whose letter is not in the answer is hidden, with a sound and an
        // animation, until three are hidden or all twelve have been visited. With 5 answer letters
        // and 7 fillers that share no letter with the answer, three of those fillers disappear.
        Button poolButtons[] = new Button[]{
                (Button) findViewById(R.id.char1), (Button) findViewById(R.id.char2), (Button) findViewById(R.id.char3),
                (Button) findViewById(R.id.char4), (Button) findViewById(R.id.char5), (Button) findViewById(R.id.char6),
                (Button) findViewById(R.id.char7), (Button) findViewById(R.id.char8), (Button) findViewById(R.id.char9),
                (Button) findViewById(R.id.char10), (Button) findViewById(R.id.char11), (Button) findViewById(R.id.char12)
        };
        int count = 0;
        int poolIndex;

        List<Integer> randIndex = new LinkedList <>();
        for (int i = 0; i < 12; i++) {
            randIndex.add(i);
        }
       Collections.shuffle(randIndex);

        while (count != 3 ){

            if (randIndex.isEmpty()) break;
            poolIndex = randIndex.remove(0);
            // contains compares with equals, so a filler that repeats an answer letter is never
            // removed.
            if (!Arrays.asList(word_array).contains(poolButtons[poolIndex].getText().toString())){
                poolButtons[poolIndex].setVisibility (View.INVISIBLE);
                count++;
                playSound(hintSound);
                poolButtons[poolIndex].startAnimation(mAnimHeading);
            }
        }
    }


    // SAX parser for level-riddle database *************************************************
    private void parseXML(int idx){
        // Parses the whole LevelData.xml asset with LevelSAXParserHandler on every call and keeps
        // only entry idx. Any exception, including one from a negative idx, is printed and leaves
        // the riddle fields as they were.
        AssetManager am = getBaseContext().getAssets();
        try {
            InputStream inputStream = am.open("LevelData.xml");
            // We will use the SAX Parser
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            // Get the XMLReader of the SAXParser we created
            XMLReader xr = sp.getXMLReader();
            // Create a new ContentHandler and apply it to the XML-Reader
            LevelSAXParserHandler saxHandler = new LevelSAXParserHandler();
            xr.setContentHandler(saxHandler);
            // Parse the xml-data from the asset
            xr.parse(new InputSource(inputStream));
            // Parsing has finished
            ArrayList <Level> levelList = saxHandler.getLevelList (); // get the obtained data;
            // Running past the last entry is the only way isLast becomes true. When that happens,
            // riddleText, Ribbon_Image and theWord keep their previous values.
            if(idx >= levelList.size()) isLast= true;
            else {
                Level level = levelList.get(idx);
                riddleText = level.getTextId();
                Ribbon_Image = level.getImage();
                theWord = level.getAnswer();
                Ribbon = level.getRibbon();
            }

            inputStream.close();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds, without showing, the not-enough-coins dialog for the first-letter hint from layout
     * dialog3; the caller adds listeners and calls show. posBtn and nagBtn are fields shared by
     * every builder, so they point at whichever dialog was built last. The callers look the
     * buttons up on the returned dialog instead.
     */
    private Dialog showAlertDialogFirst(int iconResId, int imageId2, int imageId3) {

        final Dialog dialog = new Dialog(this,R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog3);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        posBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);
        mDimg3.startAnimation (mAnimZoom);
        return dialog;
    }

    /**
     * Built the same way as showAlertDialogFirst, from layout dialog5, for the letter-removal
     * hint.
     */
    private Dialog showAlertDialogBomb(int iconResId, int imageId2, int imageId3) {

        final Dialog dialog = new Dialog(this,R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog5);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        posBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);
        mDimg3.startAnimation (mAnimZoom);
        return dialog;
    }

    /**
     * Built the same way, from layout dialog6; shown when a skip cannot be afforded.
     */
    private Dialog showAlertDialogSkip1(int iconResId, int imageId2, int imageId3) {

        final Dialog dialog = new Dialog(this,R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog6);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        posBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);
        mDimg3.startAnimation (mAnimZoom);

        return dialog;
    }

    /**
     * Skip confirmation from layout dialog7, with its images set here in code. Here posBtn and
     * nagBtn map to the two ids the other way round from the hint dialogs. The callers read
     * dialogBtn and dialogBtn2 directly.
     */
    private Dialog showAlertDialogSkip2(int iconResId, int imageId2, int imageId3) {

        final Dialog dialog = new Dialog(this,R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog7);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);

        mDimg1.setImageResource(R.drawable.box);
        mDimg2.setImageResource(R.drawable.box24);
        mDimg3.setImageResource(R.drawable.gresit);

        return dialog;
    }

    /**
     * Group-complete dialog from dialog_level. The level-up sound plays when the dialog is built,
     * before show is called.
     */
    private Dialog showAlertDialogLevel(int iconResId, int imageId2, int imageId3) {

        final Dialog dialog = new Dialog(this,R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_level);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);


        // This layout has only one button; the caller finds it again by the same id.
        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);
        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);

        mDimg1.setImageResource(R.drawable.box);
        mDimg2.setImageResource(R.drawable.box13);
        mDimg3.setImageResource(R.drawable.corect);
        mDimg3.startAnimation (mAnimZoom);
        // level up sound effect
        playSound(levelSound);

        return dialog;
    }

    /**
     * Message dialog from dialog_final, where a null button text hides that button. It puts the
     * arabicLight face in the shared custom_font field, replacing the face onCreate loaded there.
     */
    private Dialog showAlertDialogFinal(String title, String msg, int iconResId,
                                        String posText, String nagText) {

        final Dialog dialog = new Dialog(this,R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_final);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView img = (ImageView) dialog.findViewById(R.id.dialogIcon);
        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);

        img.setImageResource(iconResId);

        if (posText == null) posBtn.setVisibility(View.GONE);
        else posBtn.setText(posText);

        if (nagText == null) nagBtn.setVisibility(View.GONE);
        else nagBtn.setText(nagText);

        dialog_title.setText(title);
        dialog_msg.setText(msg);

        custom_font = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
        dialog_title.setTypeface(custom_font);
        dialog_msg.setTypeface(custom_font);
        posBtn.setTypeface(custom_font);
        nagBtn.setTypeface(custom_font);

        return dialog;
    }

    /**
     * Message dialog from dialog_reward with the same rule that a null button text hides the
     * button. The title view keeps its layout text and only gets the font.
     */
    private Dialog showAlertReward( String msg, String posText, String nagText) {

        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_reward);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);


        posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        title_msg =(TextView)dialog.findViewById(R.id.textView_title);
        dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);

        if (posText == null) posBtn.setVisibility(View.GONE);
        else posBtn.setText(posText);

        if (nagText == null) nagBtn.setVisibility(View.GONE);
        else nagBtn.setText(nagText);

        dialog_msg.setText(msg);

        custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
        title_msg.setTypeface(custom_font);
        dialog_msg.setTypeface(custom_font);
        posBtn.setTypeface(custom_font);
        nagBtn.setTypeface(custom_font);
        return dialog;
    }


    @Override
    protected void onStop(){
        super.onStop();
    }
    /**
     * Each level ends with finish, so every instance releases its own SoundPool here, and the next
     * instance builds a fresh one in initSounds.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        sounds.release();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * Called from the form's load callback, because a consent form is only shown after it has
     * loaded.
     */
    private void showForm(){
        form.show();
    }

    /**
     * npa = 1 in the AdMob adapter extras asks for non-personalized ads. The banner is looked up
     * again and reloaded, replacing the request made in onCreate.
     */
    private void loadAdsNonPersonalize(){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(request);
    }

    /**
     * Reloads the banner with a plain request, which carries no non-personalized flag.
     */
    private void loadAdsPersonalize(){
        adView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
