/*
 * Runs a full-screen screen where the player earns coins, kept with the level in the private file
 * thewords.dat as the text "level|coins". onCreate wires the views, loads a banner and a rewarded
 * ad, creates the file with "1|10" when it is absent, and parses the level and coins into the
 * string fields lvl and coins. Each earn button adds a coin amount from a string resource, writes
 * the file back, sets a flag through EarnCoin and opens a link or share sheet; onResume hides the
 * buttons whose flag is set. Earning a rewarded-ad reward calls showDialog, which adds the video
 * reward and animates a gift dialog whose views and timer are held in fields.
 */
package com.tortafen.alghaz.dakaa.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds coins and level as strings between callbacks; every change to coins is written straight
 * back through writeData, so the fields and the file stay in step.
 */
public class EarnCoinActivity extends Activity {
	private static final String TAG = EarnCoinActivity.class.getName();
	Typeface custom_font;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    Button posBtn,nagBtn,dialogBtn;
    TextView title_msg,dialog_msg ,score;
   ImageView dialog_img;
    LinearLayout mLinearPoint,btnrewardvid;
    EarnCoin coin;
    Animation mAnimTran,mAnimZoom,mAnimShowing,mAnimTop,mAnimRight,mAnimHeading,mAnimFlash2;
    Animation mAnimZooming,mAnimFlash;
	/**
	 * Set only by the load callback and cleared after dismissal or load failure; showRewardedVideo
	 * shows nothing while it is null.
	 */
	private RewardedAd mRewardedAd;
    boolean isLoading;

    ImageView smallImageGift;
    LottieAnimationView mGiftImage;

	Button btninsta,btninstaplus,btntiktok,btntiktokplus,btntwitter,btntwitterplus,btnfb,btnfbplus,btnshareapp,btnshareappplus;
	Button btnback;
	SmartImageView mDimg1, mDimg2, mDimg3;
	Typeface mFontBack,mRiddleFont;
    TextView txttitle,txtcoin;
	/**
	 * Parsed from the file in onCreate and kept as text; each use turns it into an int with
	 * Integer.parseInt, so it must hold digits only.
	 */
	private String lvl = "0";
	private String coins = "0";
	String points;
	/**
	 * The seven parts are joined in order from 1 to 7 and compared with the running package name
	 * in onCreate.
	 */
	String pkgPart1 = "co"; // Part 1 of package
	String pkgPart2 = "m.te"; // Part 2 of package
	String pkgPart3 = "chni"; // Part 3 of package
	String pkgPart4 = "man."; // Part 4 of package
	String pkgPart5 = "algh"; // Part 5 of package
	String pkgPart6 = "az.da"; // Part 6 of package
	String pkgPart7 = "kaa"; // Part 7 of package
	private AdView adView;
    /**
     * Count-up value shown in the gift dialog; reset to 0 on the main thread in showDialog and
     * advanced by the worker thread in startScoreCountUp.
     */
    private int counter = 0;

	SoundPool sounds;

	/**
	 * At most one live Timer: startScoreCountUp replaces it and onDestroy cancels it.
	 */
	Timer timer;
    /**
     * Upper bound of the count-up: counter runs from 0 while it is below 10, so the loop makes ten
     * steps.
     */
    int mGiftPoint = 10;


    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView or Android throws; the
		// fullscreen flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.earn_coin);

        // The completion callback is empty, and the ad loads below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Starts an asynchronous load; mRewardedAd stays null until onAdLoaded runs.
        loadRewardedAd();

		mAnimTran= AnimationUtils.loadAnimation(this,R.anim.translate);
		mAnimTop= AnimationUtils.loadAnimation(this,R.anim.slide_in_top2);
		mAnimRight=AnimationUtils.loadAnimation(this,R.anim.slide_to_left);
		mAnimZoom=AnimationUtils.loadAnimation(this,R.anim.zoom_play);
		mAnimShowing= AnimationUtils.loadAnimation(this,R.anim.showing);
		mAnimHeading=AnimationUtils.loadAnimation(this,R.anim.heading);
		mAnimZooming=AnimationUtils.loadAnimation(this,R.anim.zooming);
		mAnimFlash=AnimationUtils.loadAnimation(this,R.anim.alpha_flash);
        mAnimFlash2=AnimationUtils.loadAnimation(this,R.anim.alpha_flash2);
        custom_font = Typeface.createFromAsset(getAssets(),
                "font/hacen.otf");
        mFontBack= Typeface.createFromAsset(getAssets(),
                "font/gsstwo.ttf");
        mRiddleFont= Typeface.createFromAsset(getAssets(),
                "font/OoredooArabic-Heavy.ttf");

        btninsta = (Button) findViewById(R.id.button4);
        btninstaplus = (Button) findViewById(R.id.button4plus);
        btntiktok = (Button) findViewById(R.id.button5);
        btntiktokplus = (Button) findViewById(R.id.button5plus);
        btntwitter = (Button) findViewById(R.id.button2);
        btntwitterplus = (Button) findViewById(R.id.button2plus);
        btnfb = (Button) findViewById(R.id.button1);
        btnfbplus = (Button) findViewById(R.id.button1plus);
        btnshareapp = (Button) findViewById(R.id.button7);
        btnshareappplus = (Button) findViewById(R.id.button7plus);
        btnrewardvid = findViewById(R.id.linearRewaeding);
        smallImageGift =(ImageView) findViewById(R.id.imgGift);
        smallImageGift.startAnimation(mAnimZoom);
        mGiftImage =  (LottieAnimationView) findViewById(R.id.content_load2);
        mLinearPoint = (LinearLayout) findViewById(R.id.linearPoint);
        btnback = (Button) findViewById(R.id.button_back);
        txtcoin = (TextView) findViewById(R.id.textView1);
        txttitle = (TextView) findViewById(R.id.textView2);


        btninsta.setTypeface(custom_font);
        btntiktok.setTypeface(custom_font);
        btninstaplus.setTypeface(custom_font);

        btntwitter.setTypeface(custom_font);
        btntwitterplus.setTypeface(custom_font);

        btnfb.setTypeface(custom_font);
        btnfbplus.setTypeface(custom_font);

        btnshareapp.setTypeface(custom_font);
        btnshareappplus.setTypeface(custom_font);

        // Asks first in a dialog: the button labelled later only dismisses, while the watch button
        // shows the ad and then dismisses.
        btnrewardvid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // showAlertReward puts its second argument on dialogBtn and its third on
               // dialogBtn2, which is why later is bound to dialogBtn below.
               final Dialog dialog = showAlertReward(getString(R.string.rewardVideo), getString(R.string.later), getString(R.string.watchVideo));
                Button laterBtn =  dialog.findViewById(R.id.dialogBtn);
                Button watchBtn =  dialog.findViewById(R.id.dialogBtn2);
                laterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                watchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showRewardedVideo();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Tries to show the ad at once; unless the load callback has already run, mRewardedAd is
        // still null and this call only logs that the ad was not ready.
        showRewardedVideo();
        txttitle.setTypeface(custom_font);
        btnback.setTypeface(mFontBack);


        // Compares the running package name with the seven parts joined in order. On a match the
        // empty statement runs; otherwise calling getBytes on null throws NullPointerException and
        // onCreate stops here, so the banner, the file setup and the click listeners below are
        // never set up.
        if (getPackageName().compareTo(pkgPart1 + pkgPart2 + pkgPart3
                + pkgPart4 + pkgPart5 + pkgPart6 + pkgPart7) == 0)
            ;
        else
            ((String) null).getBytes();
		this.adView = (AdView) findViewById(R.id.adView);
		
		// This is for play ads 
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

        // Visibility follows the load result: the banner shows once an ad loads and is removed
        // from the layout on failure.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                adView.setVisibility(View.GONE);

            }

        });

        // setStatusBarColor exists only from API 21, hence the guard; older devices keep the
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ff12a4a7"));
        }

		txttitle.setText("كسب النقاط");
        
        // The first run seeds the file with level 1 and 10 coins.
        if (!fileExist()) {
        	writeData("1"+"|"+10);
        }

        // Example: "1|10" split on the escaped pipe gives lvl "1" and coins "10"; "|10" gives an
        // empty lvl, which becomes "0". Each of the two lines reads the file again.
        lvl = readData().split("\\|")[0];
        if(lvl.isEmpty()){
            lvl = "0";
        }
        coins = readData().split("\\|")[1];
        if(coins.isEmpty()){
        coins = "0";
        }
        // Negative stored coins are clamped to 0 in memory only; the file keeps its value until
        // the next write.
        if (Integer.parseInt(coins)<0){
            coins = "0";
        }

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every earn handler takes the same steps: set the EarnCoin flag, disable the button so a
        // second tap in this visit adds nothing, add the amount from a string resource, save, then
        // open the target. Example: coins "10" plus a resource of "50" gives "60", and lvl|60 is
        // written.
        btnfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this, "Facebook", true);
                btnfb.setEnabled(false);
                int j = Integer.parseInt(coins)+ Integer.parseInt(getString(R.string.how_much_for_facebook_coins));
                coins = ""+j;
                txtcoin.setText(coins);
                // Parsing and re-joining stores plain numbers, so a lvl read as "01" is saved as
                // 1.
                writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));

                // Leaving for the link pauses this activity; on return, onResume sees the flag and
                // hides the button.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link))));

                final ThisApplication app = ThisApplication.getInstance();
                app.trackEvent("Earn Coin", "Button Facebook", "Button Facebook Clicked");

            }
        });
        // The plus buttons open the same link without coins or flags, so they stay usable after
        // the earn button is hidden.
        btnfbplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link))));
            }
        });

        btntwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this, "twitter", true);

                btntwitter.setEnabled(false);

                int j = Integer.parseInt(coins) + Integer.parseInt(getString(R.string.how_much_for_twitter_coins));
                coins = ""+j;
                txtcoin.setText(coins);
                writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))));

                final ThisApplication app = ThisApplication.getInstance();
                app.trackEvent("Earn Coin", "Button Twitter", "Button Twitter Clicked");


            }
        });
        btntwitterplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link))));

            }
        });

        btninsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this, "insta", true);

                btninsta.setEnabled(false);
                int j = Integer.parseInt(coins) + Integer.parseInt(getString(R.string.how_much_for_insta_coins));

                coins = ""+j;
                txtcoin.setText(coins);
                writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.insta_link))));

                final ThisApplication app = ThisApplication.getInstance();
				app.trackEvent("Earn Coin", "Button Instagram", "Button Instagram Clicked");

            }
        });
        btntiktokplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tiktok_link))));

            }
        });
        btntiktok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this, "tiktok", true);

                btntiktok.setEnabled(false);
                int j = Integer.parseInt(coins) + Integer.parseInt(getString(R.string.how_much_for_tiktok_coins));

                coins = ""+j;
                txtcoin.setText(coins);
                writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tiktok_link))));

                final ThisApplication app = ThisApplication.getInstance();
                app.trackEvent("Earn Coin", "Button Instagram", "Button Instagram Clicked");
            }
        });
        btninstaplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.insta_link))));

            }
        });

        btnshareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this, "ShareApp", true);

                btnshareapp.setEnabled(false);

                int j = Integer.parseInt(coins) + Integer.parseInt(getString(R.string.how_much_for_shareapp_coins));

                coins = ""+j;
                txtcoin.setText(coins);
                writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));

                // Shares plain text whose store link is built from getPackageName, so it always
                // names the installed package.
                Intent iS = new Intent();
                iS.setAction(Intent.ACTION_SEND);
                iS.putExtra(Intent.EXTRA_TEXT,"إنضم إلى #لعبة "+getString(R.string.app_name)+ " متوفرة لأجهزة #أندرويد حملها على جوجل بلاي مجانا\n, \n من هنا "+"https://play.google.com/store/apps/details?id="+getPackageName());
                iS.setType("text/plain");
                startActivity(iS);

                final ThisApplication app = ThisApplication.getInstance();
                app.trackEvent("Earn Coin", "Button Share App", "Button ShareApp Clicked");

            }
        });
        // Same share text as the earn button, but it adds no coins and sets no flag.
        btnshareappplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iS = new Intent();
                iS.setAction(Intent.ACTION_SEND);
                iS.putExtra(Intent.EXTRA_TEXT,"إنضم إلى #لعبة "+getString(R.string.app_name)+ " متوفرة لأجهزة #أندرويد حملها على جوجل بلاي مجانا\n, \n من هنا "+"https://play.google.com/store/apps/details?id="+getPackageName());
                iS.setType("text/plain");
                startActivity(iS);

            }
        });

	}

	/**
	 * Returning true lets the inflated menu be displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


    /**
     * Runs after onCreate and on each return to the screen. It refreshes the coin text and, for
     * each of the five keys, enables the button when its flag is false, or disables it and removes
     * it from the layout when the flag is true. Each key must match the one passed to
     * setIfEarnButtonClicked exactly, including case.
     */
    @Override
    protected void onResume() {
        super.onResume();



        txtcoin.setText(coins);

        if (!EarnCoin.getIfEarnButtonClicked(EarnCoinActivity.this, "Facebook")) {
            btnfb.setEnabled(true);
        }
        else{
            btnfb.setEnabled(false);
            btnfb.setVisibility(View.GONE);
        }
        if (!EarnCoin.getIfEarnButtonClicked(EarnCoinActivity.this, "twitter")) {
            btntwitter.setEnabled(true);
        }else {
            btntwitter.setEnabled(false);
            btntwitter.setVisibility(View.GONE);
        }
        if (!EarnCoin.getIfEarnButtonClicked(EarnCoinActivity.this, "insta")) {
            btninsta.setEnabled(true);
        }else {
            btninsta.setEnabled(false);
            btninsta.setVisibility(View.GONE);
        }
        if (!EarnCoin.getIfEarnButtonClicked(EarnCoinActivity.this, "ShareApp")) {
            btnshareapp.setEnabled(true);
        }else {
            btnshareapp.setEnabled(false);
            btnshareapp.setVisibility(View.GONE);
        }
        if (!EarnCoin.getIfEarnButtonClicked(EarnCoinActivity.this, "tiktok")) {
            btntiktok.setEnabled(true);
        }else {
            btntiktok.setEnabled(false);
            btntiktok.setVisibility(View.GONE);
        }
    }


    /**
     * Checks the same file name that writeData and readData open in the app's private files
     * directory.
     */
    public boolean fileExist() {
		File file = new File(getFilesDir() + File.separator
				+ "thewords.dat");
		return file.exists();
	}

	/**
	 * Writing with MODE_PRIVATE replaces the whole file on each call, so data must always carry
	 * both fields as "level|coins". An IOException is swallowed, which leaves the old content or
	 * no file at all.
	 */
	private void writeData(String data) {
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("thewords.dat", Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Joins all lines with no separator, so a trailing newline is dropped; returns "" when the
	 * file cannot be opened or read.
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

				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (IOException e) {
		}

		return ret;
	}


    /**
     * Load a rewarded ad.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The callbacks arrive asynchronously; on success the ad is stored and given a full-screen
        // content callback.
        RewardedAd.load(this, AD_UNIT_ID, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        isLoading = false;
                        mRewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.d(TAG, "Ad was shown.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        Log.d(TAG, "Ad failed to show.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        Log.d(TAG, "Ad was dismissed.");
                                        // loadRewardedAd is called again here, so each dismissal
                                        // starts fetching the next ad.
                                        mRewardedAd = null;
                                        loadRewardedAd();
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is not retried; mRewardedAd stays null until
                        // loadRewardedAd runs again, which in this code happens only after a
                        // dismissal.
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                        isLoading = false;
                    }
                });
    }

    /**
     * Present the ad.
     */
    private void showRewardedVideo() {
        if (mRewardedAd != null) {

            // showDialog runs from the reward listener, so coins are added only when the SDK
            // reports the reward, not when the ad is merely shown.
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    // add coins to user
                    showDialog();
                }
            });

        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }


    }

    /**
     * Order matters here: showAlertReward() must fill mDimg2, score and dialogBtn before
     * startScoreCountUp and the delayed runnable use them. The coin reward is added and saved at
     * once; the visuals follow 4 s later, when both the runnable and the timer task fire.
     */
    public void showDialog(){

        final Dialog dialog = showAlertReward();
        int j = Integer.parseInt(coins) + Integer.parseInt(getString(R.string.how_much_for_rewarded_video_coins));

        coins = ""+j;
        // textView1 is the same view that txtcoin holds.
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(coins);
        writeData(Integer.parseInt(lvl)+"|"+Integer.parseInt(coins));

        // Reset so that each gift count-up starts again from 0.
        counter =0;

        startScoreCountUp();
        // The delay matches the 4000 ms timer in startScoreCountUp, so the image and the score
        // appear as the count starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mDimg2.setVisibility(View.VISIBLE);
                mDimg2.startAnimation(mAnimZoom);
                score.setVisibility(View.VISIBLE);

            }
        }, 4000);


         // The same view showAlertReward() already stored; fetched again here to bind the
         // dismissal.
         dialogBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the dialog but does not show it; a null label hides that button. posBtn, nagBtn and
     * the text and image fields are overwritten on each call, so they refer only to the latest
     * dialog.
     */
    private Dialog showAlertReward(String msg, String positive, String negative) {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_reward);
        // A transparent decor lets the layout's own background show.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Only the buttons close it, not a tap outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        posBtn =  dialog.findViewById(R.id.dialogBtn);
        nagBtn =  dialog.findViewById(R.id.dialogBtn2);
        title_msg=  dialog.findViewById(R.id.textView_title);
        dialog_msg =  dialog.findViewById(R.id.dialog_msg);
        dialog_img =  dialog.findViewById(R.id.img_reward);
        if (positive == null) posBtn.setVisibility(View.GONE);
        else posBtn.setText(positive);
        if (negative == null) nagBtn.setVisibility(View.GONE);
        else nagBtn.setText(negative);

        dialog_msg.setText(msg);
        // Reloads the font into the shared custom_font field on each call.
        custom_font = Typeface.createFromAsset(getAssets(),
                "font/hacen.otf");

        dialog_msg.setTypeface(custom_font);
        title_msg.setTypeface(custom_font);
        posBtn.setTypeface(custom_font);
        nagBtn.setTypeface(custom_font);

        return dialog;
    }

    /**
     * This overload builds the gift dialog and stores its views in the mDimg and score fields.
     * showDialog and startScoreCountUp read those fields, so this must run before them.
     */
    private Dialog showAlertReward() {

        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        // Uses dialog_gift rather than dialog_reward. mDimg1 gets the box drawable, while mDimg2
        // and score are left for showDialog to reveal later.
        dialog.setContentView(R.layout.dialog_gift);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mDimg1 = (SmartImageView) dialog.findViewById(R.id.dialogimg1);
        mDimg1.setImageResource(R.drawable.box);


        mDimg2 = (SmartImageView) dialog.findViewById(R.id.dialogimg2);

        mDimg3 = (SmartImageView) dialog.findViewById(R.id.dialogimg3);


        dialogBtn = (Button) dialog.findViewById(R.id.dialogBtn);

         score = (TextView) dialog.findViewById(R.id.points);
        score.setTypeface(mRiddleFont);


        return dialog;

    }

    private void playSound(int soundID) {

        if (coin.isSoundEnabled()) {
            sounds.play(soundID, 1, 1, 0, 0, 1);
        }

    }

    /**
     * Schedules a one-shot task 4 s later that starts a worker thread. The thread sleeps 150 ms
     * per step and posts "+counter" to the score view, so the ten steps take about 1.5 s. Each
     * posted runnable reads counter when it runs, which may be after the increment, so the text
     * shows the value at that moment.
     */
    public void startScoreCountUp(){

        // One timer at a time: the previous one is cancelled so that its thread ends.
        if (timer != null) timer.cancel();
        timer = new Timer();
        TimerTask countUp = new TimerTask() {
            public void run() {
                Thread thr = new Thread(new Runnable() {
                    public void run() {

                        while (counter < mGiftPoint) {

                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Views may only be touched on the main thread, so the text is set
                            // through score.post.
                            score.post(new Runnable() {
                                public void run() {

                                    score.setText("+"+counter);

                                }
                            });
                            counter++;

                        }
                    }
                });

                thr.start();

            }

        };
        // schedule with only a delay runs the task once.
        timer.schedule(countUp, 4000);
    }


	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Cancelling stops a task that has not run yet; a worker thread that has already started
	    // keeps going until its loop ends.
	    if (timer != null) timer.cancel();

	}

	@Override
	protected void onPause() {
	    super.onPause();
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
}
