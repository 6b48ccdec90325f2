/*
 * Shows a grid of level groups from the player's saved progress, marking which groups are open and
 * how many stars the current group has earned. Each onResume reads the saved level from the first
 * |-separated field of a private file and derives lvl and group from it. It then re-parses an XML
 * asset into LevelGroup items and installs a fresh CustomAdapter. getView uses lvl to unlock cells
 * up to (lvl + 1) / 10, animate the newest open cell and color stars, and the grid click listener
 * applies the same bound before opening TheGame. onPause stops the animation through the adapter,
 * and onDestroy releases the SoundPool built in onCreate.
 */
package com.tortafen.alghaz.dakaa.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortafen.alghaz.dakaa.R;
import com.tortafen.alghaz.dakaa.tools.EarnCoin;
import com.tortafen.alghaz.dakaa.tools.LevelGroup;
import com.tortafen.alghaz.dakaa.tools.LevelSAXParserHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelGroupActivity extends Activity {

	/**
	 * Level number as a string, one less than the stored value; onResume sets it, and getView and
	 * the click listener parse it on every call.
	 */
	private String lvl = "0";
	/**
	 * Index of the group holding the current level, used only for star coloring.
	 */
	private int group = 0;

	Button btn_back;
	ArrayList<LevelGroup> mGroupList;
	TextView txtLevel;
	Typeface custom_font,mFontBack;


	GridView mGridview;
	private CustomAdapter adapter;
	/**
	 * Zoom animation shared by all cells; only the cell at the last open group starts it.
	 */
	Animation ZoomPlay;
	EarnCoin coin;

	SoundPool sounds;
	private int mSoundLevel;


	String v1 = "co" , v2 = "m.te" , v3 = "chni" , v4 = "man." , v5 ="algh" , v6="az.da",v7 = "kaa";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_group_level);
		coin = new EarnCoin(getApplicationContext());

		ZoomPlay = AnimationUtils.loadAnimation(this, R.anim.zoom_play);

		custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
		mFontBack = Typeface.createFromAsset(getAssets(), "font/gsstwo.ttf");

		txtLevel = (TextView) findViewById(R.id.txtview1);
		txtLevel.setTypeface(custom_font);

		mGridview = (GridView) findViewById(R.id.gridView1);

		btn_back = (Button) findViewById(R.id.button1);
		btn_back.setTypeface(mFontBack);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Crash on purpose when the package name does not match
		if(getPackageName().compareTo(v1 + v2 + v3 + v4 + v5 + v6 + v7) !=0){
			// Passing a null array to the String constructor throws NullPointerException, so
			// onCreate ends here.
			byte[] mm = null;
			new String(mm);
		}
		initSounds();
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
			                        int position, long l) {

				// The same test as getView's position <= lastOpenGroup. Only groups up to the
				// current one open the game; locked cells ignore clicks.
				if (position < (Integer.parseInt(lvl) + 1) / 10 ||position == (Integer.parseInt(lvl)+1) / 10) {
					// No extras are added, so TheGame receives no group or level from this screen.
					Intent intent = new Intent(LevelGroupActivity.this, TheGame.class);
					startActivity(intent);

				}

			}

		});

	}



	/**
	 * Returns the whole private file with line breaks dropped, or an empty string when the file is
	 * missing or reading fails, since FileNotFoundException is an IOException and is caught below.
	 */
	private String readData() {

		String mResult = "";
		try {
			InputStream inputStream = openFileInput("thewords.dat");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				mResult = stringBuilder.toString();
				return mResult;
			}
		} catch (IOException e) {

		}

		return mResult;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZoomPlay.cancel();

		// Only the text before the first | is used; an empty or missing file yields one empty
		// field, which becomes 0. The field must be an integer, or parseInt throws.
		lvl = readData().split("\\|")[0];
		if (lvl.isEmpty()) {
			lvl = "0";
		}
		// Worked example: a stored 15 gives lvl 14 and group 1; an empty file gives lvl -1 and
		// group 0, because Java division truncates toward zero and -1 % 10 is -1.
		lvl = String.valueOf(Integer.parseInt(lvl) - 1);
		group = Integer.parseInt(lvl) / 10;
		// Multiples of ten count toward the previous group, so lvl 10 gives group 0 rather than 1.
		if (Integer.parseInt(lvl) % 10 == 0) {
			group--;
		}

		((TextView) findViewById(R.id.level_count)).setText(lvl);
		// A new adapter is built on each call, so the clearanim flag that onPause set starts false
		// again and the open cell animates once more.
		parseXML();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// adapter stays null when parsing failed or found no groups.
		if (this.adapter != null) {
			adapter.clearAnimation();

		}



	}


	private void initSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Allows up to four sounds at once on the music stream, which setVolumeControlStream above
		// also ties to the volume keys.
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundLevel = sounds.load(this, R.raw.sound_level, 1);

	}

	private void playSound(int sound) {
		if (coin.isSoundEnabled()) {
			float volume = 1;
			sounds.play(sound, volume, volume, 0, 0, 1);

		}

	}

	/**
	 * On an empty list or any exception the grid keeps whatever adapter it already had.
	 */
	private void parseXML() {
		AssetManager assetManager = getBaseContext().getAssets();
		try {
			InputStream inputStream = assetManager.open("LevelData.xml");
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxParser = saxPF.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			LevelSAXParserHandler saxHandler = new LevelSAXParserHandler();
			xmlReader.setContentHandler(saxHandler);
			xmlReader.parse(new InputSource(inputStream));
			mGroupList = saxHandler.getGroupList();
			if (mGroupList.size() > 0) {
				adapter = new CustomAdapter(mGroupList);
				mGridview.setAdapter(adapter);
			}
			inputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool; sounds loaded into it cannot be played afterwards.
		sounds.release();


	}

	/**
	 * Grid adapter over the parsed groups; each cell's look depends on the outer lvl and group,
	 * while the LevelGroup items only set the count.
	 */
	class CustomAdapter extends BaseAdapter {
		/**
		 * Set by clearAnimation; once true, every later getView call stops the cell's animation.
		 */
		boolean clearanim = false;
		ArrayList<LevelGroup> mGroupList;

		public CustomAdapter(ArrayList<LevelGroup> groups) {
			mGroupList = groups;
		}

		@Override
		public int getCount() {
			return mGroupList.size();
		}

		@Override
		public LevelGroup getItem(int i) {
			return mGroupList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public void clearAnimation() {
			this.clearanim = true;
			// notifyDataSetChanged makes the grid call getView again, so visible cells drop their
			// animation.
			notifyDataSetChanged();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = getLayoutInflater();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.levelgroup_items,
											   parent, false);
				holder = new ViewHolder();
				holder.lin_home =  (LinearLayout) convertView.findViewById(R.id.linHome);
				holder.group_image = (TextView) convertView.findViewById(R.id.group_image);
				holder.star_root = (LinearLayout) convertView.findViewById(R.id.star_root);
				holder.group_number = (TextView) convertView.findViewById(R.id.group_number);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled view may still carry the zoom animation from another position, so it is
			// cleared first.
			convertView.clearAnimation();
			// Worked example: lvl 14 gives (14 + 1) / 10 = 1, so cells 0 and 1 are open; lvl 19
			// gives 2.
			int lastOpenGroup = (Integer.parseInt(lvl) + 1) / 10;
			// Both branches set the same text, colors, padding and typeface; they differ only in
			// the background drawable.
			if (position <= lastOpenGroup) {

				holder.group_number.setText("" + (position + 1));
				holder.lin_home.setBackgroundResource(R.drawable.btn_bg_orange);
				holder.lin_home.setPadding(20, 20, 20, 20);
				holder.group_image.setTextColor(Color.parseColor("#ffffff"));

				holder.group_number.setTextColor(Color.parseColor("#ffffff"));
				holder.group_image.setTypeface(custom_font);
				holder.group_number.setTypeface(custom_font);
			} else {
				holder.lin_home.setBackgroundResource(R.drawable.btn_bg);
				holder.group_number.setText("" + (position + 1));
				holder.lin_home.setPadding(20, 20, 20, 20);
				holder.group_number.setTextColor(Color.parseColor("#ffffff"));
				holder.group_image.setTextColor(Color.parseColor("#ffffff"));
				holder.group_image.setTypeface(custom_font);
				holder.group_number.setTypeface(custom_font);

			}

			if (position == lastOpenGroup) {
				convertView.startAnimation(ZoomPlay);

			} else {
				convertView.clearAnimation();
			}

			// Stars are reset to gray on every bind so a recycled view keeps none of its old
			// colors; locked cells hide them.
			for (int i = 0; i < holder.star_root.getChildCount(); i++) {
				ImageView imgview = (ImageView) holder.star_root.getChildAt(i);
				imgview.setBackgroundResource(R.drawable.star_gray);
				if (position <= lastOpenGroup) {
					imgview.setVisibility(View.VISIBLE);
				} else {
					imgview.setVisibility(View.GONE);
				}

			}
				// This compares against group from onResume, which can differ from lastOpenGroup.
				// For example, lvl 20 gives lastOpenGroup 2 but group 1.
				if (position == group) {
					// Odd lvl: lvl 13 gives k = 6, and 6 % 5 = 1 colored star.
					if (Integer.parseInt(lvl) % 2 == 1) {

						int k = Integer.parseInt(lvl) / 2;
						for (int i = 0; i < k % 5; i++) {
							ImageView imageView = (ImageView) holder.star_root.getChildAt(i);
							imageView.setBackgroundResource(R.drawable.star_colored);
						}
					} else {
						// Even lvl: lvl 14 gives 7 % 5 = 2 stars, while lvl 10 gives 0, and every
						// child is colored instead.
						int k = Integer.parseInt(lvl) / 2 % 5;
						if (k == 0) {
							k = holder.star_root.getChildCount();
							for (int i = 0; i < k; i++) {
								ImageView imageView = (ImageView) holder.star_root.getChildAt(i);
								imageView.setBackgroundResource(R.drawable.star_colored);
							}

						} else {

							for (int i = 0; i < k; i++) {
								ImageView imageView = (ImageView) holder.star_root.getChildAt(i);
								imageView.setBackgroundResource(R.drawable.star_colored);
							}

						}


					}
				} else if (position < group) {

					// Groups before the current one count as finished, so all their stars are
					// colored.
					int k = holder.star_root.getChildCount();
					for (int i = 0; i < k; i++) {
						ImageView imageView = (ImageView) holder.star_root.getChildAt(i);
						imageView.setBackgroundResource(R.drawable.star_colored);
					}


				}
			// This runs after startAnimation above, so after onPause even the last open cell stays
			// still.
			if (clearanim) {

				convertView.clearAnimation();
			}
			return convertView;
		}

		class ViewHolder {
			private LinearLayout lin_home,star_root;
			private TextView group_number,group_image;
		}
	}
}
