/*
 * Singleton that holds the engine, activity, camera, context and buffer manager handed to it by
 * prepareManager, and uses them to create, load and unload the game's textures and its one font.
 * Callers set the shared references first, then call loadSplashScreen, loadMenuResources or
 * loadGameResources, and read the public region fields afterwards. Each field stays null until the
 * method that assigns it has run. Menu and game graphics are packed into buildable atlases whose
 * regions only get positions when build runs, and load then uploads them. The unload methods
 * release atlases, and loadMenuTextures can bring the menu background back.
 */
package com.talrotor.manager;

import android.content.Context;
import android.graphics.Color;

import com.selbelio.activity.GameActivity;
import com.selbelio.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager{

	/**
	 * Created eagerly when the class loads, so the engine-side references stay null until
	 * prepareManager fills them.
	 */
	private final static ResourcesManager INSTANCE = new ResourcesManager();
	/**
	 * Fixed camera size of 1000 by 600, a 5:3 aspect.
	 */
	public static final int CAMERA_WIDTH = 1000;
	public static final int CAMERA_HEIGHT = 600;
	
	/**
	 * Set only through prepareManager. Every load method calls into activity for the texture
	 * manager, font manager or assets, so it must be set first.
	 */
	public GameActivity activity;
	public ShakeCamera camera;
	public Engine engine;
	public Context context;	
	public VertexBufferObjectManager vbom;	
	public Font font;
	
	/**
	 * Set by loadSplashScreen and reset to null by unloadSplashScreen.
	 */
	public ITextureRegion splash_region;
	public ITextureRegion menu_background_region;

	/**
	 * The game atlases are created and filled in loadNewGameGraphics and unloaded together in
	 * unloadGameTextures.
	 */
	public BuildableBitmapTextureAtlas GuyTextureAtlas;
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas;
	public ITextureRegion mWindBoardRegion;
	public ITextureRegion m3Region;
	public ITextureRegion m2Region;
	public ITextureRegion m1Region;
	public ITextureRegion mGoRegion;
	public ITextureRegion mMenuRecordRegion;
	public ITextureRegion mMenuScoreRegion;
	public ITextureRegion mMenuTimeRegion;
	public ITextureRegion mParticleStarRegion;
	public ITextureRegion mNextMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mBoardMenu;
	public ITextureRegion mBoyRegion;
	public ITextureRegion mBowRegion;
	public ITextureRegion mArrRegion;
	public ITextureRegion mArrlaunchRegion;
	public ITextureRegion mWindRegion;
	public ITextureRegion mBoxRegion;
	public ITextureRegion mPassRegion;
	public ITextureRegion mFailedRegion;
	public ITextureRegion mHandRegion;
	public ITextureRegion mParticleMudRegion;
	public ITextureRegion mParticleFireRegion;
	/**
	 * Tiled 3 columns by 2 rows, giving six frames.
	 */
	public ITiledTextureRegion mBirdRegion;
	public ITextureRegion mFeatherRegion;
	public ITextureRegion mMoonRegion;
	public ITextureRegion mGoalfullRegion;
	public ITextureRegion mGoalhalfRegion;
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	public ITextureRegion mCloudbig1Region;
	public ITextureRegion mCloudbig2Region;
	public ITextureRegion mCloudsmall1Region;
	public ITextureRegion mCloudsmall2Region;
	public ITextureRegion mCloudsmall3Region;
	public BuildableBitmapTextureAtlas CloudTextureAtlas;
	public ITextureRegion mGameBackgroundRegion;
	public BuildableBitmapTextureAtlas GameBackground2TextureAtlas;
	public ITextureRegion mGameBackgroundFrontRegion;
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	
	/**
	 * Two frames from a 2 by 1 grid.
	 */
	public ITiledTextureRegion mArmRegion;
	public ITextureRegion mArmleftRegion;
	/**
	 * Ten frames from a 5 by 2 grid.
	 */
	public ITiledTextureRegion mEyeRegion;
	
	public ITextureRegion mLogoRegion;

	
	/**
	 * Both menu atlases are assigned in loadMenuGraphics. unloadMenuTextures and loadMenuTextures
	 * touch only menuTextureAtlas.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	private BitmapTextureAtlas splashTextureAtlas;
	public ITextureRegion mPlayButtonRegion;
	/**
	 * Two frames from a 2 by 1 grid of menu_sound.png.
	 */
	public ITiledTextureRegion soundMenuRegion;
	
	public ITextureRegion mLevelboxRegion;
	public ITextureRegion mWorldboxRegion;
	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectLockRegion;
	public ITextureRegion mLevelSelectStarDarkRegion;
	public ITextureRegion mLevelSelectStarGlowRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	
	/**
	 * Runs graphics, then audio, then fonts. The audio step has an empty body, so only textures
	 * and the font are produced.
	 */
	public void loadMenuResources(){
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	
	}

	/**
	 * Only loadNewGameGraphics does work here, because loadGameFonts has an empty body. The only
	 * font field is the one loadMenuFonts fills.
	 */
	public void loadGameResources(){
		loadNewGameGraphics();
		loadGameFonts();
	
	}
	private void loadMenuGraphics(){

		// The factory's asset base path is static shared state, so it is set here before any
		// createFromAsset call. loadSplashScreen and loadNewGameGraphics set it back to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// The background gets its own 1024 by 1024 atlas, which lets unloadMenuTextures free it
		// without touching the other menu regions.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// In a buildable atlas the region has no position yet; the build call below assigns it.
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		
		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "logo.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png",2, 1);
		// The select screens' regions.
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect_background.png");
		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelbox.png");
		mWorldboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "worldbox.png");
		mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect_lock.png");
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect_back.png");
		
		
		// Build must come before load: build packs each source and fixes the region coordinates,
		// and load then uploads the atlas. If either build throws, the exception is only logged
		// and the calls after it in this block are skipped.
		try {
		// The builder arguments are atlas border spacing, source spacing and source padding. Here
		// each image gets one pixel of padding, which keeps bilinear filtering from sampling a
		// neighbour's pixels.
		menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		menuTextureAtlas.load();
		
		menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		menuOtherAtlas.load();
		} catch (TextureAtlasBuilderException e) {
		Debug.e(e);
		}

	}
	private void loadMenuAudio(){
		
		
		
	}
	
	
	private void loadMenuFonts(){
		
		// FontFactory keeps its own base path, separate from the texture factory's.
		FontFactory.setAssetBasePath("font/");
		// A 1024 by 1024 texture into which the glyphs are rendered.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 48, antialiased, drawn in the colour rgb(79, 156, 211).
		font = FontFactory.createFromAsset(
				activity.getFontManager(), 
				mainFontTexture,
				activity.getAssets(), 
				"font.ttf", 
				48, 
				true, 
				Color.rgb(79, 156, 211));
		// Pre-renders these glyphs into the texture: digits, uppercase letters, plus, colon and
		// exclamation mark. Lowercase and other characters are not prepared here.
		font.prepareLetters("+1234567890:!ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray());
		font.load();
	}
	
	
	private void loadNewGameGraphics(){

		// Resets the shared base path, since loadMenuGraphics leaves it at gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each of the six 1024 by 1024 atlases must hold all images added to it, or its build
		// throws TextureAtlasBuilderException.
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGameBackgroundFrontRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "back.png");		
		
		GameBackground2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackground2TextureAtlas, activity, "sky.png");			
		
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		mGoalfullRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "goalfull.png");
		mGoalhalfRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "goalhalf.png");
		// Six frames from a 3 by 2 grid.
		mBirdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "bird.png",3, 2);
		mFeatherRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "particle_feather.png");
		mMoonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "moon.png");
		mPassRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "pass.png");
		mFailedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "failed.png");
		mBoxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "basket.png");
		mWindRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wind.png");
		mWindBoardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "windboard.png");

		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_next.png");
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "particle_star.png");		
		mMenuTimeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menutime.png");
		mMenuScoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menuscore.png");
		mMenuRecordRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menurecord.png");
		
		mGoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "go.png");
		m1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "1.png");
		m2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "2.png");
		m3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "3.png");

		GuyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "boy.png");
		mBowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "bow.png");
		mArmleftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "armleft.png");
		mArrRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "arr.png");
		// Two frames from a 2 by 1 grid.
		mArmRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "arm.png", 2, 1);
		mArrlaunchRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "launch.png");
		// Ten frames from a 5 by 2 grid.
		mEyeRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "eye.png", 5, 2);

		CloudTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCloudbig1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "cloudbig1.png");
		mCloudbig2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "cloudbig2.png");
		mCloudsmall1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "cloudsmall1.png");
		mCloudsmall2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "cloudsmall2.png");
		mCloudsmall3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "cloudsmall3.png");
		mHandRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "hand.png");
		mParticleMudRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "particle_mud.png");
		mParticleFireRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(CloudTextureAtlas, activity, "particle_fire.png");


		
		// All six builds run before any load. A failed build therefore logs the exception and
		// skips the remaining builds and every load.
		try {
			// The two background atlases hold one image each and use zero padding. The sprite
			// atlases below use one pixel.
			GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			GameBackground2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			CloudTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			
			GameBackgroundTextureAtlas.load();
			GameBackground2TextureAtlas.load();	
			EnemyTextureAtlas.load();			
			GameMenuTextureAtlas.load();
			GuyTextureAtlas.load();
			CloudTextureAtlas.load();

		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}
	private void loadGameFonts(){
		
		
		
	}
	
	public void loadSplashScreen(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain 256 by 256 atlas without a builder. The image is placed explicitly at 0,0 and
		// loaded at once, so splash.png must fit within 256 by 256.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}
	
	/**
	 * Must follow loadSplashScreen, since splashTextureAtlas is null before it runs. Nulling the
	 * region drops the reference to a region whose texture is gone.
	 */
	public void unloadSplashScreen(){
		splashTextureAtlas.unload();
		splash_region = null;
	}
	
	/**
	 * Frees all six game atlases. The region fields keep pointing at unloaded textures until
	 * loadGameResources assigns new ones.
	 */
	public void unloadGameTextures(){
		GameBackgroundTextureAtlas.unload(); 
		GameBackground2TextureAtlas.unload();
		EnemyTextureAtlas.unload();  
		GameMenuTextureAtlas.unload(); 
		GuyTextureAtlas.unload();
		CloudTextureAtlas.unload();

		// Asks the VM to collect the dropped bitmap data; it is only a request.
		System.gc();
	}
	/**
	 * Only the background atlas is freed; regions on menuOtherAtlas stay loaded.
	 */
	public void unloadMenuTextures(){
		menuTextureAtlas.unload();
	}
	/**
	 * Reloads the same atlas. Its regions keep their coordinates from the earlier build, so no
	 * rebuild is needed.
	 */
	public void loadMenuTextures(){
		menuTextureAtlas.load();
	}
	
	/**
	 * Must run before any load method and before SFXManager is first used, since both read these
	 * fields. Every assignment goes to the single INSTANCE.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context, VertexBufferObjectManager vbom){
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}
	
	public static ResourcesManager getInstance(){
		return INSTANCE;
	}


}
