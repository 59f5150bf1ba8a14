/*
 * Singleton that loads a looping music track and eight sound effects from sfx/, and gates their
 * playback on two mute flags mirrored into GameData. INSTANCE is built during class
 * initialisation, and its constructor reads the engine, activity and context from
 * ResourcesManager. ResourcesManager.prepareManager must therefore have run before this class is
 * first touched. The static control methods flip a flag, adjust volume or pause and play the
 * music, then write the new switch back through GameData. The play methods check the sound flag on
 * every call.
 */
package com.talrotor.manager;

import com.talrotor.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {
	/*=====================================================================
	 * CLASS MEMBERS
	 =====================================================================*/
	private static final SFXManager INSTANCE = new SFXManager();
	/**
	 * These static fields are assigned by the constructor and stay null if their creation throws.
	 */
	private static Music mMusic;
	/* 8 sound effects:  click, bang, hitSound, flySound, bowSound, timerSound, startSound, birdhitSound */
	private static Sound mClick;
	private static Sound sBang;
	private static Sound sHitSound;
	private static Sound sFlySound;
	private static Sound sBowSound;
	private static Sound sTimerSound;
	private static Sound sStartSound;
	private static Sound sBirdhitSound;

	
	/*=====================================================================
	 * CLASS OBJECTS
	 =====================================================================*/
	public boolean mSoundsMuted = true;
	/**
	 * Both flags start as muted. The constructor replaces them with the inverse of the saved
	 * switches in GameData.
	 */
	public boolean mMusicMuted = true;
		
	/*=====================================================================
	 * SINGLETON STUFF
	 =====================================================================*/
	public static SFXManager getInstance()
	{
		return INSTANCE;
	}
	
	public SFXManager(){
		// The music and sound factories keep separate base paths, so each is set before its assets
		// are read.
		MusicFactory.setAssetBasePath("sfx/");
		// A missing or unreadable file is only logged, leaving mMusic null.
		try
		{
			// Default music, loop
			mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
			mMusic.setLooping(true);
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}

		
		// If one sound fails, the IOException ends the block and the sounds after it stay null.
		SoundManager soundManager = ResourcesManager.getInstance().engine.getSoundManager();
		SoundFactory.setAssetBasePath("sfx/");
		try
		{
			
			mClick = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "click.ogg");
			sBang = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bang.ogg");
			sHitSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hit.ogg");
			sFlySound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "fly.ogg");
			sBowSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bow.ogg");
			sTimerSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "timer.ogg");
			sStartSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "start.ogg");
			sBirdhitSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "birdhit.ogg");
			
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		
		
				
		// GameData is initialised with the shared context before its switches are read. A true
		// switch means enabled, so a music switch of true gives mMusicMuted false.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		if(GameData.getInstance().getmMusicSwitch())
		{
			mMusicMuted = false;
		}
			
		else
		{
			mMusicMuted = true;
		}
		if(GameData.getInstance().getmSoundSwitch())
		{
			mSoundsMuted = false;
		}
			
		else
		{
			mSoundsMuted = true;

		}
	}	
	
	
	/*=====================================================================
	 * HELPER METHODS
	 =====================================================================*/
	private static void setVolumeForAllSounds(final float pVolume){
		// Applies one volume to all eight effects; the mute methods use it to force 0 or 1.
		mClick.setVolume(pVolume);
		sBang.setVolume(pVolume);
		sHitSound.setVolume(pVolume);
		sFlySound.setVolume(pVolume);
		sBowSound.setVolume(pVolume);
		sTimerSound.setVolume(pVolume);
		sStartSound.setVolume(pVolume);
		sBirdhitSound.setVolume(pVolume);
	}

	/*=====================================================================
	 * SOUND CONTROL METHODS
	 =====================================================================*/
	public static boolean isSoundMuted()
	{
		return getInstance().mSoundsMuted;
	}

	/**
	 * Muting sets every volume to 0 and unmuting sets it to 1, and the stored switch is the
	 * opposite of pMuted. Because playSound sets the volume again on each play, muting takes
	 * effect through its flag check.
	 */
	public static void setSoundMuted(final boolean pMuted)
	{
		getInstance().mSoundsMuted = pMuted;
		setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
		GameData.getInstance().setmSoundSwitch(!pMuted);
	}

	/**
	 * For example, a flag of true becomes false, the volumes go to 1, the switch is saved as true,
	 * and false is returned as the new muted state.
	 */
	public static boolean toggleSoundMuted()
	{
		getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
		setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
		GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);

		return getInstance().mSoundsMuted;
	}

	/*=====================================================================
	 * MUSIC CONTROL METHODS
	 =====================================================================*/
	public static boolean isMusicMuted()
	{
		return getInstance().mMusicMuted;
	}

	/**
	 * Unmuting calls play rather than resume.
	 */
	public static void setMusicMuted(final boolean pMuted)
	{
		getInstance().mMusicMuted = pMuted;
		if (getInstance().mMusicMuted)
			mMusic.pause();
		else
			mMusic.play();

		GameData.getInstance().setmMusicSwitch(!pMuted);

	}

	/**
	 * Returns the new muted state. For example, unmuted music becomes muted, is paused, the switch
	 * is saved as false, and true is returned.
	 */
	public static boolean toggleMusicMuted()
	{
		getInstance().mMusicMuted = !getInstance().mMusicMuted;
		if (getInstance().mMusicMuted)
			mMusic.pause();
		else
			mMusic.play();
		
		GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
		
		return getInstance().mMusicMuted;
	}

	public static void playMusic()
	{
		mMusic.play();
	}

	public static void pauseMusic()
	{
		mMusic.pause();
	}

	/**
	 * Does nothing while music is muted, so resuming after a pause cannot restart music the user
	 * turned off.
	 */
	public static void resumeMusic()
	{
		if (!isMusicMuted())
			mMusic.resume();
	}

	// Volume between 0...1
	public static float getMusicVolume()
	{
		return mMusic.getVolume();
	}

	// Volume between 0...1
	public static void setMusicVolume(final float pVolume)
	{
		mMusic.setVolume(pVolume);
	}

	/*=====================================================================
	 * SFX METHODS 
	 =====================================================================*/
	public static void playClick(final float pRate, final float pVolume){playSound(mClick, pRate, pVolume);}
	public static void playsBang(final float pRate, final float pVolume){playSound(sBang, pRate, pVolume);}
	public static void playsHitSound(final float pRate, final float pVolume){playSound(sHitSound, pRate, pVolume);}
	public static void playsFlySound(final float pRate, final float pVolume){playSound(sFlySound, pRate, pVolume);}
	public static void playsBowSound(final float pRate, final float pVolume){playSound(sBowSound, pRate, pVolume);}
	public static void playsTimerSound(final float pRate, final float pVolume){playSound(sTimerSound, pRate, pVolume);}
	public static void playsStartSound(final float pRate, final float pVolume){playSound(sStartSound, pRate, pVolume);}
	public static void playsBirdhitSound(final float pRate, final float pVolume){playSound(sBirdhitSound, pRate, pVolume);}
	// General play-sound 
	private static void playSound(final Sound pSound, final float pRate, final float pVolume)
	{
		// Rate and volume are set on the shared Sound before play, so they carry over to later
		// plays of the same effect. Nothing plays while sounds are muted.
		if (!isSoundMuted())
		{
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}

}
