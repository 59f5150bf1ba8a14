/*
 * Builds the main menu: a background, a sound toggle, a swaying logo, an animated bird, a pulsing
 * play button and a HUD holding an ADboard. Each interactive sprite handles its own touches
 * through a registered touch area, while the scene-level touch listener handles nothing. The play
 * button sets chapter and level to 1 and hands control to SceneManager to build the game scene.
 * The back key either exits the process or calls show on the ADboard. disposeScene tears
 * everything down when SceneManager replaces the menu.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    public Sprite logo;
    private HUD hud;
    private ADboard mADboard;
    private AnimatedSprite birdAnimatedSprite;
    public AnimatedSprite soundMenu;
    public Sprite playbutton;
    // ---------------------------------------------
    // METHODS FROM SUPERCLASS
    // ---------------------------------------------

    @Override
    public void createScene() {
        // Banner ads are shown and GameData is initialised first, because the music switch read
        // below comes from GameData.
        ResourcesManager.getInstance().activity.showBannerAds();
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        createBackground();
        soundMenu = new AnimatedSprite(0.0f, 0.0f,
                ResourcesManager.getInstance().soundMenuRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acts only on finger-up, so one tap toggles once. Tile 0 means sound on and tile
                // 1 means muted. Returning true consumes the touch.
                if (pSceneTouchEvent.isActionUp()) {
                    if (this.getCurrentTileIndex() == 0) {
                        this.setCurrentTileIndex(1);
                        SFXManager.pauseMusic();
                        SFXManager.setSoundMuted(true);
                        SFXManager.setMusicMuted(true);
                    } else {
                        this.setCurrentTileIndex(0);
                        SFXManager.setSoundMuted(false);
                        SFXManager.setMusicMuted(false);
                        SFXManager.playMusic();
                    }
                }
                return true;
            }
        };
        // Places the sprite's centre half its width and half its height in from the CAMERA_WIDTH,
        // CAMERA_HEIGHT corner.
        soundMenu.setPosition(ResourcesManager.CAMERA_WIDTH - soundMenu.getWidth() * 0.5f,
                ResourcesManager.CAMERA_HEIGHT - soundMenu.getHeight() * 0.5f);
        registerTouchArea(soundMenu);
        attachChild(soundMenu);
        // The icon's starting tile follows the saved music switch. When the switch is off, only
        // the music is paused here, and the mute flags are left unchanged.
        if (GameData.getInstance().getmMusicSwitch() == false) {
            soundMenu.setCurrentTileIndex(1);
            SFXManager.pauseMusic();
        } else
            soundMenu.setCurrentTileIndex(0);
        logo = new Sprite(500, 450, ResourcesManager.getInstance().mLogoRegion, vbom);
        // Each half swings between -2 and 2 degrees over 0.9 s. A loop count of -1 repeats the
        // pair forever.
        IEntityModifier swayModifier = new RotationModifier(0.9f, -2, 2);
        IEntityModifier swayBackModifier = new RotationModifier(0.9f, 2, -2);
        IEntityModifier looprotateModifier = new LoopEntityModifier(null,
                -1, null, new SequenceEntityModifier(swayModifier,
                swayBackModifier));
        logo.registerEntityModifier(looprotateModifier);
        logo.setZIndex(9);
        attachChild(logo);

        // Orders the children attached so far by z-index, so the logo at 9 sorts after the
        // background and the sound icon.
        this.sortChildren();

        birdAnimatedSprite = new AnimatedSprite(800, 500,
                ResourcesManager.getInstance().mBirdRegion, vbom);
        attachChild(birdAnimatedSprite);
        // Each frame is shown for 100 ms, and the animation loops.
        birdAnimatedSprite.animate(100, true);

        playbutton = new Sprite(500, 240, ResourcesManager.getInstance().mPlayButtonRegion,
                vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // On release, the selection is reset to chapter 1, level 1 before loadGameScene,
                // so the new GameScene starts from the first level.
                if (pSceneTouchEvent.isActionUp()) {
                    GameData.getInstance().SelectedChapter = 1;
                    GameData.getInstance().SelectedLevel = 1;
                    ResourcesManager.getInstance().activity.loadInterstitialAds();

                    SceneManager.getInstance().loadGameScene(MainMenuScene.this.engine);
                }
                return true;
            }

        };
        // Scales from 1.0 to 1.02 and back, taking one second each way, in an endless loop.
        IEntityModifier growModifier = new ScaleModifier(1.0f, 1.0f, 1.02f);
        IEntityModifier shrinkModifier = new ScaleModifier(1.0f, 1.02f, 1.0f);
        IEntityModifier zoomModifier = new LoopEntityModifier(null, -1, null,
                new SequenceEntityModifier(growModifier, shrinkModifier));
        playbutton.registerEntityModifier(zoomModifier);
        playbutton.setZIndex(9);
        registerTouchArea(playbutton);
        attachChild(playbutton);
        createHUD();

    }

    /**
     * The HUD is set on the camera, not on the scene, so it stays fixed on screen. SceneManager
     * clears it when it loads the level select or world select scene.
     */
    private void createHUD() {
        hud = new HUD();
        mADboard = new ADboard(0, 0, ResourcesManager.CAMERA_WIDTH, 128, vbom);
        // Centred at x 500 with its centre at minus half its 128-pixel height, so by y alone its
        // centre sits 64 pixels below zero.
        mADboard.setPosition(500, -mADboard.getHeight() * 0.5f);
        mADboard.init(hud);
        hud.attachChild(mADboard);
        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Returning false leaves scene-wide touches unhandled, so only the registered touch areas
        // respond.
        return false;
    }

    @Override
    public void onBackKeyPressed() {
        // Once the full ad has been shown, back exits the process. Before that, it calls show on
        // the ADboard.
        if (GameData.getInstance().isfulladshowed) {
            System.exit(0);
        } else {
            mADboard.show();
        }
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    /**
     * Detaches the children and clears modifiers, update handlers and touch areas before dispose.
     * SceneManager calls this before it builds another scene.
     */
    @Override
    public void disposeScene() {
        this.detachChildren();
        this.clearEntityModifiers();
        this.clearUpdateHandlers();
        this.clearTouchAreas();
        this.dispose();
        System.gc();
    }

    // ---------------------------------------------
    // CLASS LOGIC
    // ---------------------------------------------

    private void createBackground() {
        attachChild(new Sprite(500, 300,
                resourcesManager.menu_background_region, vbom));
    }


}
