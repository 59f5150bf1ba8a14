/*
 * Process-wide singleton holding level progress, audio switches, best score and run timing, kept
 * in the "GAME" shared preferences. init must run first with a Context: it opens the preferences
 * and editor, loads the stored values and resets the run counters. Later init calls change
 * nothing, because gamePreferences is static and already set. Each setter updates its field and
 * commits at once, while bestscore is written only by saveBestScore.
 */
package com.talrotor.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData {

	/**
	 * Advanced by unlockNextLevel or replaced by setCurrentlevel; both store it immediately.
	 */
	private int CurrentLevel;
	public boolean isfulladshowed;
	private boolean mSoundMuted;
	private boolean mSoundSwitch = true;
	private boolean mMusicSwitch = true;

	public final static String MYPREFS = "GAME";
	private static final String CURRENTLEVEL = "currentlevel";
	private static final String SOUND_KEY = "soundKey";
	private static final String BESTSCORE = "bestscore";
	private static final String SOUND_SWITCH = "soundswitch";
	private static final String MUSIC_SWITCH = "musicswitch";
	public static SharedPreferences gamePreferences;
	public static SharedPreferences.Editor editor;

	private static GameData INSTANCE;
	public static int MAXWORLDS = 1;
	public static int MAXLEVELS = 14;

	/**
	 * Starts null; GameActivity's handler passes whatever it holds to StatsTask.
	 */
	public static Stats sStats = null;

	public int countdown;
	public int starttime;
	public int temstarttime;
	public int score;
	public int bestscore;
	public int SelectedLevel;
	public int SelectedChapter;
	public long mCountTime;

	public static synchronized GameData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GameData();
		}
		return INSTANCE;
	}


	public synchronized void init(final Context pContext) {
		if (gamePreferences == null) {
			gamePreferences = pContext.getSharedPreferences(MYPREFS,
					Context.MODE_PRIVATE);
			editor = gamePreferences.edit();
			// CurrentLevel is read back from storage, and begins at 1 when nothing is stored.
			CurrentLevel = gamePreferences.getInt(CURRENTLEVEL, 1);

			// With nothing stored, sound starts muted and both switches start on.
			mSoundMuted = gamePreferences.getBoolean(SOUND_KEY, true);
			mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH,true);
			mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH,true);
			bestscore = gamePreferences.getInt(BESTSCORE, 0);

			// Run counters reset only on the first init; starttime and temstarttime both begin at
			// 50, and GameActivity copies temstarttime into starttime on resume.
			score = 0;
			countdown = 0;
			mCountTime = 0;
			starttime = 50;
			temstarttime = 50;
			isfulladshowed = false;
		}
	}

	public synchronized boolean isSoundMuted() {
		return mSoundMuted;
	}
	public synchronized boolean getmSoundSwitch() {
		return mSoundSwitch;
	}
	public synchronized boolean getmMusicSwitch() {
		return mMusicSwitch;
	}
	/**
	 * Setters use the static editor, so they need init to have run first.
	 */
	public synchronized void setSoundMuted(final boolean pMuted) {
		mSoundMuted = pMuted;
		editor.putBoolean(SOUND_KEY, mSoundMuted);
		editor.commit();
	}
	public synchronized void setmSoundSwitch(final boolean sound) {
		mSoundSwitch = sound;
		editor.putBoolean(SOUND_SWITCH, mSoundSwitch);
		editor.commit();
	}

	public synchronized void setmMusicSwitch(final boolean music) {
		mMusicSwitch = music;
		editor.putBoolean(MUSIC_SWITCH, mMusicSwitch);
		editor.commit();
	}

	public synchronized int getCurrentLevel() {
		return CurrentLevel;
	}

	/**
	 * Stores whatever value bestscore currently holds; nothing here compares it with score.
	 */
	public synchronized void saveBestScore() {
		editor.putInt(BESTSCORE, bestscore);
		editor.commit();
	}

	/**
	 * For example, a stored level 3 becomes 4 and is committed.
	 */
	public synchronized void unlockNextLevel() {
		CurrentLevel++;
		editor.putInt(CURRENTLEVEL, CurrentLevel);
		editor.commit();
	}

	public synchronized void setCurrentlevel(final int levelnumber) {
		CurrentLevel = levelnumber;
		editor.putInt(CURRENTLEVEL, CurrentLevel);
		editor.commit();
	}

}
