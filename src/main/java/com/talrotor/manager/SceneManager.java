package com.talrotor.manager;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelSelectScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SplashScene;
import com.talrotor.scene.WorldSelectScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

// Scene manager class

public class SceneManager {

    // the different types of scenes in the game
    public enum SceneType {
        /**
         * setScene(SceneType) has no branch for SCENE_GAME, SCENE_STORE or SCENE_ACCOMPLISH, so
         * passing one of these leaves the current scene unchanged.
         */
        SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_LOADING, SCENE_STORE, SCENE_ACCOMPLISH, SCENE_TOOTH, SCENE_LEVELSELECT, SCENE_WORLDSELECT
    }

    // member variables //
    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene loadingScene;
    private BaseScene gameScene;
    private BaseScene levelSelectScene;
    private BaseScene worldSelectScene;
    private Engine engine;
    private SceneType currentSceneType;
    private BaseScene currentScene = null;
    // /////////////////
    // class variables //
    // /////////////////
    private static final SceneManager INSTANCE = new SceneManager();

    // ---------------------------------------------
    // scene creation
    // ---------------------------------------------

    public SceneManager() {
        this.currentSceneType = SceneType.SCENE_SPLASH;
        this.engine = ResourcesManager.getInstance().engine;
    }

    // ---------------------------------------------
    // scene switching
    // ---------------------------------------------

    public void setScene(BaseScene scene) {
        // The scene must not be null, because getSceneType() is called on it after the engine has
        // already been switched.
        this.engine.setScene(scene);
        this.currentScene = scene;
        this.currentSceneType = scene.getSceneType();
    }

    /**
     * Passes on whatever the field holds, so asking for a scene that was never created gives
     * setScene(BaseScene) a null.
     */
    public void setScene(SceneType sceneType) {
        switch (sceneType) {
            case SCENE_MENU:
                setScene(menuScene);
                break;
            case SCENE_SPLASH:
                setScene(splashScene);
                break;
            case SCENE_LOADING:
                setScene(loadingScene);
                break;
            case SCENE_TOOTH:
                setScene(gameScene);
                break;
            case SCENE_LEVELSELECT:
                setScene(levelSelectScene);
                break;
            case SCENE_WORLDSELECT:
                setScene(worldSelectScene);
                break;
        }
    }

    // ---------------------------------------------
    // create scene
    // ---------------------------------------------

    // create game menu scene
    public void createMenuScene() {
        ResourcesManager.getInstance().loadMenuResources();
        // Game resources are loaded only on this path; createMenuFromGameScene loads just the
        // menu resources.
        ResourcesManager.getInstance().loadGameResources();
        menuScene = new MainMenuScene();
        SceneManager.getInstance().setScene(menuScene);
    }

    // create the menu scene when leaving the game scene
    public void createMenuFromGameScene(Engine mEngine) {
        ResourcesManager.getInstance().loadMenuResources();
        menuScene = new MainMenuScene();
        this.setScene(menuScene);
    }

    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        ResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        // The engine receives the splash through the callback and not through setScene, so
        // currentSceneType stays SCENE_SPLASH from the constructor.
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    // --------------------------------------------
    // unload scenes
    // ---------------------------------------------

    // unloads the menu scene
    private void disposeMenuScene() {
        // Callers must check for null first, because this dereferences menuScene without a check.
        menuScene.disposeScene();
        menuScene = null;
    }

    private void disposeLevelSelectScene() {
        levelSelectScene.disposeScene();
        levelSelectScene = null;
    }

    private void disposeWorldSelectScene() {
        worldSelectScene.disposeScene();
        worldSelectScene = null;
    }

    public void loadGameScene(Engine mEngine) {
        // Any previous game scene is disposed before a new GameScene is built, so at most one is
        // alive at a time.
        if (gameScene != null) {
            gameScene.disposeScene();
            gameScene = null;
        }
        gameScene = new GameScene();
        this.setScene(gameScene);
    }

    // --------------------------------------------
    // load different scene
    // ---------------------------------------------

    // load the menu scene
    public void loadMenuScene(Engine mEngine) {
        menuScene = new MainMenuScene();
        this.setScene(menuScene);
    }

    // load the level select scene
    public void loadLevelScene(Engine mEngine) {
        // The menu is disposed first, then the menu's ad HUD is removed from the camera so it does
        // not stay over the level select, and finally any older select scenes are freed.
        if (menuScene != null) {
            disposeMenuScene();
        }
        if (mEngine.getCamera().getHUD() != null) {
            mEngine.getCamera().setHUD(null);
        }
        if (levelSelectScene != null) {
            disposeLevelSelectScene();
        }
        if (worldSelectScene != null) {
            disposeWorldSelectScene();
        }
        levelSelectScene = new LevelSelectScene();
        this.setScene(levelSelectScene);
    }

    public void LoadLevel(int levelNumber) {
        // GameData is initialised first and the level is assigned after it, so the game scene
        // built next reads this number.
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        GameData.getInstance().SelectedLevel = levelNumber;
        loadGameScene(engine);
    }

    public void LoadWorld(int worldNumber) {
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        // Same order as LoadLevel: init first, then the chapter, then the level select scene
        // that uses it.
        GameData.getInstance().SelectedChapter = worldNumber;
        loadLevelScene(engine);
    }

    // load the world select scene
    public void loadWorldScene(Engine mEngine) {
        // Same teardown as loadLevelScene, including clearing the camera HUD, before the world
        // select scene is built.
        if (menuScene != null) {
            disposeMenuScene();
        }
        if (mEngine.getCamera().getHUD() != null) {
            mEngine.getCamera().setHUD(null);
        }
        if (levelSelectScene != null) {
            disposeLevelSelectScene();
        }
        if (worldSelectScene != null) {
            disposeWorldSelectScene();
        }
        worldSelectScene = new WorldSelectScene();
        this.setScene(worldSelectScene);
    }

    // ---------------------------------------------
    // getters and setters
    // ---------------------------------------------

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public SceneType getCurrentSceneType() {
        return currentSceneType;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }
}
