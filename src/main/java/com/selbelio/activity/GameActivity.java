/*
 * Hosts the AndEngine game on a landscape engine capped at 60 fps, with an AdMob banner laid over
 * the bottom of the render surface and an interstitial that asks for a new ad each time one
 * closes. AndEngine calls the lifecycle hooks in order. Building the engine options creates the
 * ShakeCamera, and onCreateResources hands the engine, activity, camera and buffer manager to
 * ResourcesManager. onCreateScene shows the splash through SceneManager and starts music, and
 * onPopulateScene schedules the menu scene 0.1 s later. Pause and resume freeze and restart the
 * current scene, music, sounds and the countdown kept in GameData, while pause, back and destroy
 * store the best score.
 */
package com.selbelio.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.talrotor.base.GameData;
import com.talrotor.base.StatsTask;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements
                IAccelerationListener  {


    /**
     * Unit identifiers for the bottom banner and the full-screen interstitial, applied in
     * onSetContentView.
     */
    private final static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private final static String FULLAD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    public final static String MYPREFS = "GAME";
    public boolean DEBUG = false;
    /**
     * Built in onCreateEngineOptions and passed to ResourcesManager, from which every BaseScene
     * copies it.
     */
    private ShakeCamera camera;
    public Vector2 gravity;

    public int LastOne = 0;
    public int LastTwo = 0;

    /**
     * Static and only assigned in onSetContentView, so the banner methods below would dereference
     * null if run before the content view exists.
     */
    public static AdView adView;
    private InterstitialAd interstitialAd;
    private OnCreateSceneCallback createSceneCallback;

    /**
     * View visibility may only change on the UI thread, so the change is posted there; this lets
     * the game's update thread call it directly.
     */
    public void showBannerAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    public void hideBannerAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * If no ad has loaded yet, nothing is shown and isfulladshowed keeps its value, which
     * GameData.init starts as false.
     */
    public void showInterstitialAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    GameData.getInstance().isfulladshowed = true;
                }
            }
        });

    }

    /**
     * The first interstitial request has to come through here, because onSetContentView only asks
     * for a new ad after one is closed.
     */
    public void loadInterstitialAds () {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public boolean mMotionStreaking = false;
    /**
     * Every message sent here, whatever its content, starts a StatsTask with the shared
     * GameData.sStats and the application context.
     */
    public Handler data = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new StatsTask().execute(GameData.sStats,
                    getApplicationContext());
        }
    };

    /**
     * Replaces AndEngine's default content view so the render surface and the banner share one
     * FrameLayout; the banner is added second, so it draws above the bottom of the game.
     */
    @Override
    protected void onSetContentView() {

        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // After each close a fresh ad is requested, so the next showInterstitialAds call can find
        // one ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });


        // The banner starts loading at once but stays transparent and invisible until
        // showBannerAds.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.refreshDrawableState();
        adView.loadAd(new AdRequest.Builder().build());
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setVisibility(View.INVISIBLE);

        final FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        // Uses mEngine, so the engine must already exist when this runs.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
                BaseGameActivity.createSurfaceViewLayoutParams());

        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(adView, adParams);
        this.setContentView(frameLayout, frameLayoutLayoutParams);

    }


    @Override
    public void onConfigurationChanged(final Configuration pNewConfig) {
        super.onConfigurationChanged(pNewConfig);
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {

        // The engine performs no more than 60 updates per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The camera uses ResourcesManager's dimensions, and RatioResolutionPolicy scales the
        // surface to keep that same aspect ratio.
        camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
                ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT),
                camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);


        engineOptions.getRenderOptions().getConfigChooserOptions()
                .setRequestedMultiSampling(true);

        // Keeps the screen on while the game runs.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        if (MultiTouch.isSupported(this)) {
            if (MultiTouch.isSupportedDistinct(this)) {
            }
        }

        return engineOptions;
    }

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        // Saves the best score before the current scene handles back; every key, back included, is
        // reported as not handled by returning false.
        if (pKeyCode == KeyEvent.KEYCODE_BACK) {
            savePreferences();
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        return false;
    }


    @Override
    public void onCreateResources(
            final OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // Must finish before any BaseScene is built, since the BaseScene constructor copies its
        // fields from ResourcesManager.
        ResourcesManager.prepareManager(mEngine, this, camera, this,
                getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();

    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback)
            throws IOException {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
        SFXManager.playMusic();
        // Kept so reset() can run this same path again; calling reset before this point would pass
        // null.
        createSceneCallback = pOnCreateSceneCallback;
    }

    @Override
    public void onPopulateScene(final Scene pScene,
                                final OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws IOException {
        // One-shot timer: it unregisters itself the first time it fires, so the menu scene is
        // created once, 0.1 s after population starts.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f,
                new ITimerCallback() {
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {
                        mEngine.unregisterUpdateHandler(pTimerHandler);
                        SceneManager.getInstance().createMenuScene();
                    }
                }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only once the game is loaded: store the best score, then end the whole process, which
        // also clears static state such as the GameData singleton and adView.
        if (this.isGameLoaded()) {
            savePreferences();
            System.exit(0);
        }
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();
        // loadPreferences has an empty body; stored values come from GameData.init instead.
        loadPreferences();
        if (this.isGameLoaded()) {
            SFXManager.resumeMusic();
            // onPauseGame muted the sounds; they come back unless the player muted them, which
            // mutes the music too.
            if(!SFXManager.isMusicMuted())
            {
                SFXManager.setSoundMuted(false);
            }
            SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
            // Resets the time reference to now and restores starttime from the countdown saved at
            // pause. For example, countdown 32 at pause gives starttime 32 here.
            GameData.getInstance().mCountTime = System.currentTimeMillis();
            GameData.getInstance().starttime = GameData.getInstance().temstarttime;
        }
        // The sensor is switched on at each resume and off at each pause.
        this.enableAccelerationSensor(this);
    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
        savePreferences();
        if (this.isGameLoaded()) {
            SFXManager.pauseMusic();
            // Ignoring updates freezes the current scene until resume clears the flag.
            SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(true);
            // Keeps the countdown so onResumeGame can start from it.
            GameData.getInstance().temstarttime = GameData.getInstance().countdown;
            if(!SFXManager.isSoundMuted())
            {
                SFXManager.setSoundMuted(true);
            }
        }
        this.disableAccelerationSensor();
    }

    @Override
    public void onAccelerationAccuracyChanged(
            final AccelerationData pAccelerationData) {

    }

    @Override
    public void onAccelerationChanged(final AccelerationData pAccelerationData) {
        gravity = Vector2Pool.obtain(pAccelerationData.getX(),
                pAccelerationData.getY());
        Vector2Pool.recycle(gravity);
    }

    /**
     * GameData stores each switch as it changes; the best score, which follows the running score,
     * is stored here.
     */
    public void savePreferences() {
        GameData.getInstance().saveBestScore();
    }

    public void loadPreferences() {

    }

    /**
     * Runs onCreateScene again with the first call's callback, which rebuilds the splash scene and
     * restarts music.
     */
    public void reset()
            throws IOException {
        this.onCreateScene(createSceneCallback);
    }

}
