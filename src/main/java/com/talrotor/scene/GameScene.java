/*
 * Runs one level of an archery game. The player drags near a bow to aim and releases to fire a
 * Box2D arrow. Hits on a goal score by how close the arrow tip lands to the goal's centre, and the
 * level ends when a countdown reaches zero. createScene builds everything in order: init resets
 * state and loads stats, the tiled map's objects go to Entities.addEntity, the goal bodies are
 * welded, then the HUD, board and effects are created. A Ready, 3, 2, 1, Go chain of engine timers
 * then sets mStageStarted. One per-frame handler drives mud, birds, goal hits, misses, the sling
 * lines, the countdown and the HUD text. Score, best score and countdown live in the GameData
 * singleton, and pausing stores the remaining seconds in its temstarttime until hideMenu restores
 * them.
 */
package com.talrotor.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.talrotor.base.BaseScene;
import com.talrotor.base.CoolDown;
import com.talrotor.base.GameData;
import com.talrotor.base.Stats;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.tiledmap.Bird;
import com.talrotor.tiledmap.BirdSpritePool;
import com.talrotor.tiledmap.Entities;
import com.talrotor.tiledmap.LinkedSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseSineInOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class GameScene extends BaseScene implements IOnSceneTouchListener,
		IOnAreaTouchListener {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private static final short WALL = 0x1;
	/**
	 * Collision category bits, one per fixture role: WALL 1, OBJECT 2, GOALHALF 4, BALL 8,
	 * GOALFULL 16, FIX 32, BASKET 128. Each is a separate bit, so the masks below can OR them
	 * together.
	 */
	private static final short OBJECT = 0x1 << 1;
	private static final short BALL = 0x1 << 3;
	private static final short FIX = 0x1 << 5;
	private static final short GOALHALF = 0x1 << 2;
	private static final short GOALFULL = 0x1 << 4;
	private static final short BASKET = 0x1 << 7;

	/**
	 * Box2D lets two fixtures collide only when each one's category is in the other's mask. The
	 * arrow's fixture is BALL with mask WALL, and MASK includes BALL, so the arrow meets WALL
	 * fixtures and nothing in the other categories.
	 */
	private static final short MASK_BALL = WALL;
	private static final short MASK = WALL | OBJECT | BALL | FIX;
	private static final short MASK_GOALFULL = FIX;
	private static final short MASK_GOALHALF = FIX;
	private static final short MASK_FIX = OBJECT | GOALFULL;
	private static final short MASK_BASKET = BASKET;
	private ParallaxBackground2d mBackground;
	private HUD hud;
	private int mStage;
	private Sprite mNumber3;
	private Sprite mNumber2;
	private Sprite mNumber1;
	private Sprite mGo;
	/**
	 * False until the Go timer fires. The countdown in the update handler runs only while this is
	 * true and no menu is shown.
	 */
	private boolean mStageStarted;
	private CoolDown mCoolDown;

	public FixedStepPhysicsWorld mPhysicsWorld;
	private ContactListener mContactListener;
	private Sprite mMoon;
	public Sprite mArmleftSprite;
	public AnimatedSprite mArmSprite;
	public Sprite mBow;
	public Sprite mBoySprite;
	public Sprite mHandSprite;

	/**
	 * Turns the drag offset in pixels into the arrow's starting velocity in addArrow. A 200 px
	 * pull gives a speed of 30.
	 */
	public static final float SCALE_FACTOR = 0.15f;

	/**
	 * Arguments are density, elasticity, friction, sensor, category, mask and group. The goal
	 * variant below is a sensor, so Box2D reports its contacts but does not push bodies apart.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10f, 0.2f, 0.9f, false, WALL, MASK, (short) 0);
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0f, 0f, 10f, true, WALL, MASK, (short) 0);

	/**
	 * Used for the arrow body created in addArrow.
	 */
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10f, 0.0f, 0.4f, false, BALL, MASK_BALL,
					(short) 0);

	public static final FixtureDef OBJECT_LEVEL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0.2f, 0.1f, 0.4f, false, OBJECT, MASK,
					(short) 0);

	public static final FixtureDef OBJECT_FIX_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.5f, 0.5f, false, FIX, MASK_FIX,
					(short) 0);

	public static final FixtureDef OBJECT_SPRINGBOX_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.9f, 0.5f, false, WALL, MASK, (short) 0);

	public static final FixtureDef OBJECT_GOALHALF_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0f, 0f, false, GOALHALF, MASK_GOALHALF,
					(short) 0);

	public static final FixtureDef OBJECT_ICEBOX_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.8f, 0.8f, false, OBJECT, MASK,
					(short) 0);

	public static final FixtureDef OBJECT_BOMBBOX_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(2f, 0.0f, 1f, false, OBJECT, MASK,
					(short) 0);

	public static final FixtureDef OBJECT_MOVEBOX_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 1f, 0.5f, false, OBJECT, MASK,
					(short) 0);

	public static final FixtureDef OBJECT_GOALFULL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0f, 0f, false, GOALFULL, MASK_GOALFULL,
					(short) 0);

	public static final FixtureDef OBJECT_BASKET_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0f, 1f, false, BASKET, MASK_BASKET,
					(short) 0);
	/**
	 * Used for the body that killBird gives a hit bird before welding it to the arrow.
	 */
	public static final FixtureDef OBJECT_BIRD_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(5f, 0.0f, 0.9f, false, OBJECT, MASK,
					(short) 0);
	private Sprite boardMenu;
	/**
	 * True while updateBirds walks the bird list. addBird adds nothing while it is set.
	 */
	private boolean mUpdatingBirds;
	private Text mBoardLine1Text;
	private Text mBoardLine2Text;
	private Sprite exitMenu;
	private Sprite nextMenu;
	private Sprite restartMenu;
	private float camcenterX;
	private float camcenterY;
	/**
	 * True between a press near the bow and the release that fires or cancels.
	 */
	private boolean mDragReady;
	private Sprite mLaunch;
	private float[] mLaunchCoordinates;
	/**
	 * Set once the current arrow is welded to the goal or hits a bird. It stops wind and heading
	 * updates in arrUpdateHandler, blocks repeat goal scoring and blocks further bird kills for
	 * this arrow.
	 */
	public boolean iscontacted;
	/**
	 * Drag anchor in scene coordinates. A press sets it to the bow centre, and a release moves it
	 * to the last sling point so the arrow spawns there.
	 */
	public float launchpx;
	public float launchpy;
	private Sprite mArrSprite;
	/**
	 * Counts the arrows actually fired. roundWon saves it with the level result.
	 */
	private int mAttempts;
	/**
	 * Timestamp reset at Go and on resume from pause. roundWon passes it to saveLevel.
	 */
	private long mTime;
	private TMXTiledMap mTMXTiledMap;
	public Body mWallBody;
	public Vector2 mContactVector;
	private Line mSlingLeft;
	private Line mSlingRight;
	private Text mStageText;
	private Text mTimeText;
	private Text mScoreText;
	private Text mHighScoreText;
	private Text mGoalScoreText;
	/**
	 * Set when the current arrow passes the right edge of the camera, so a single arrow counts as
	 * one miss only.
	 */
	public boolean ismissed;
	/**
	 * True while any board (pause, win or fail) is up. It stops the countdown and blocks new
	 * drags.
	 */
	private Boolean ismenushowed;
	private Boolean isover;
	private SpriteParticleSystem goalfireParticleSystem;
	/**
	 * prebingo marks one centre hit in a row. goalfired marks that the fire streak is active and
	 * tripled centre points apply.
	 */
	private boolean prebingo;
	/**
	 * Static goal sprites read throughout this class: joinGoal and joinArrowToGoal look up their
	 * bodies, and scoreCount measures from mGoalhalf's centre.
	 */
	public static LinkedSprite mGoalfull;
	public static LinkedSprite mGoalhalf;
	/**
	 * Recreated in init. addArrow and killBird write its "type" entry and set it as body user
	 * data.
	 */
	private static HashMap<String, String> userData;
	public static Rectangle mGoalRectangle;
	private boolean goalfired;
	private float windforcey;
	private Sprite mWind;
	private Sprite mWindBoard;
	/**
	 * Consecutive misses. The fourth in a row rerolls the wind and clears this count.
	 */
	private int misscount = 0;
	private int mLevel;
	public Random mRandom;
	private int jjj = 0;
	private Sprite mMenuRecord;
	private Sprite mMenuScore;
	private Text mStageHUDText;
	private Sprite mFailed;
	private Sprite mPass;
	/**
	 * Score needed when the countdown hits zero. It is set in playTextReady as the current score
	 * plus the level's entry in levelscore.
	 */
	private int targetscore;
	private Sprite mMenuTime;

	// target score and time limit for each level
	private static int levelscore[] = { 30, 40, 50, 60, 30, 60, 70, 40, 60, 70,
		100, 100, 100, 120 };
	/**
	 * Both arrays hold 14 entries and are read at index level minus one, so levels outside 1 to 14
	 * would throw. times also sets how long the moon takes to cross in createBackground.
	 */
	private static int times[] = { 30, 20, 30, 40, 40, 50, 60, 80, 120, 120,
		120, 120, 140, 140 };
	// selected chapter, used for the asset folder and the stats file
	private int mChapter;
	/**
	 * Aim angle in degrees from rotateFromPointToPoint, with positive values turning clockwise. It
	 * is shared by the bow, arm, sling and addArrow.
	 */
	private static float mAimRotation;
	/**
	 * Arrow heading in radians, written to the body each free frame.
	 */
	private float mArrowHeading;
	private float[] mCoordinates;
	public PointParticleEmitter mudEmitter;
	public SpriteParticleSystem mudParticleSystem;
	public VelocityParticleInitializer<Sprite> mudVelocity;
	/**
	 * Seconds of mud spawning left. It starts at 0.01, so the first frame turns the mud system
	 * off.
	 */
	public float mudTime = 0.01f;
	/**
	 * Pull distance, capped at 240 px for levels up to 7 and at 300 px after. Zero means the
	 * player has not moved since the press.
	 */
	private float mPullStrength;
	/**
	 * mBirdTime is the last bird roll time in ms. mBirdCoolDown is the 50 s gap between rolls.
	 */
	private long mBirdTime;
	private long mBirdCoolDown;
	/**
	 * birds is walked each frame. birdsBuffer holds newly spawned birds until the next walk, and
	 * birdsToRemove collects dead birds so the list is not changed mid-iteration.
	 */
	private ArrayList<Bird> birds;
	private ArrayList<Bird> birdsBuffer;
	private ArrayList<Bird> birdsToRemove;
	/**
	 * Static pool of bird sprites, rebuilt in each createScene with this scene.
	 */
	private static BirdSpritePool BIRD_POOL;
	private Sprite mCloudsmall1;
	private Sprite mCloudsmall2;
	private Sprite mCloudsmall3;
	/**
	 * Arrow sprite position on the previous frame. arrUpdateHandler takes the heading from the
	 * change since then.
	 */
	private float xlast;
	private float ylast;
	/**
	 * Wind force components from Wind(). They stay zero on levels 1 to 7, so the force applied per
	 * frame is null there.
	 */
	private float windforcex;
	private Entity firstlayer;
	private Entity lastlayer;
	/**
	 * Runs every frame for the current arrow. It first records the arrow tip, at local point
	 * (width, height/2), which scoreCount and joinArrowToGoal read. Wind and facing are applied only
	 * while the arrow is still free.
	 */
	public IUpdateHandler arrUpdateHandler = new IUpdateHandler() {
		@Override
		public void reset() {

		}

		@Override
		public void onUpdate(final float pSecondsElapsed) {
			// The tip is refreshed every frame, even after contact, so scoreCount and
			// joinArrowToGoal read the position of the frame the hit was detected.
			mArrCoordinates = mArrSprite
			.convertLocalCoordinatesToSceneCoordinates(
					mArrSprite.getWidth(),
					mArrSprite.getHeight() * 0.50f);
			if (!iscontacted) {
				// Pooled vector, returned right after use so a new Vector2 is not allocated every
				// frame.
				Vector2 windForce = Vector2Pool.obtain(windforcex, windforcey);
				mArrBody.applyForce(windForce, mArrBody.getWorldCenter(), true);
				Vector2Pool.recycle(windForce);
				// atan2 of the frame-to-frame displacement points the arrow along its flight. For
				// example, a move of (+5, -5) gives -45 degrees, in radians, as Box2D expects.
				mArrowHeading = (float) Math.atan2(mArrSprite.getY()
						- ylast, mArrSprite.getX() - xlast);
				mArrBody.setTransform(mArrBody.getWorldCenter(),mArrowHeading);
			}
			// Stored after the heading update so the next frame measures from here. On the first
			// frame these are the spawn values set in addArrow.
			xlast = mArrSprite.getX();
			ylast = mArrSprite.getY();
		}
	};

	/**
	 * Per-level reset. It must run before anything reads the level, chapter, maps or flags set
	 * here.
	 */
	private void init() {
		mAttempts = 0;
		mDragReady = false;
		iscontacted = false;
		ismissed = false;
		ismenushowed = false;
		isover = false;
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel = GameData.getInstance().SelectedLevel;
		mPaths = new HashMap<String, Vector2>();
		userData = new HashMap<String, String>();
		windforcex = 0;
		windforcey = 0;
		prebingo = false;
		goalfired = false;
		misscount = 0;
		mRandom = new Random();
		mUpdatingBirds = false;
		mBirdTime = 0;
		// In ms. Every 50 s the update handler flips a coin to spawn a bird.
		mBirdCoolDown = 50000;
		// mStage indexes levelscore and times through playTextReady.
		mStage = mLevel;
		mStageStarted = false;
		targetscore = 0;
		// Chapter 1 uses the bare "stats_data" file, and later chapters add a suffix. For example,
		// chapter 3 gives suffix "_chapter3".
		String extra = "";
		if (mChapter>1)
		extra = "_chapter" + mChapter;
		Stats temp = new Stats(ResourcesManager.getInstance().activity, "stats_data", extra);
		// A saved Stats object replaces the global and is pointed back at the same file name and
		// suffix. Without a saved object, a fresh one for that file is used.
		Stats read = temp.readObject(ResourcesManager.getInstance().activity);
		if (read != null) {
			GameData.sStats = read;
			GameData.sStats.setFile("stats_data",extra);
		} else {
			GameData.sStats = new Stats(ResourcesManager.getInstance().activity, "stats_data", extra);
		} 

		// Shared cooldown set to 500. addArrow fires only when checkValidity passes.
		mCoolDown = CoolDown.sharedCoolDown();
		mCoolDown.setCooldownDelay(500);
		// Drops engine-level handlers left over from earlier scenes, such as timers registered on
		// the engine. Scene-level handlers are not touched.
		ResourcesManager.getInstance().engine.clearUpdateHandlers();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		// The world is unregistered from both the engine and the scene before dispose, so no
		// update steps a disposed world. The null then makes onSceneTouchEvent ignore input.
		if (mPhysicsWorld != null) {
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			this.unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}
		
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose();
		System.gc();
	}

	@Override
	public void onBackKeyPressed() {
		// Once the level is over, back does nothing, so the win or fail board stays up. Otherwise
		// it toggles the pause board.
		if (!isover) {
			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu();
			}
		}
	}
	/**
	 * leave the game and return to the menu
	 */
	private void exitGameScene() {
		// Saves, resets the current level to 1 and the score to 0, moves the HUD offscreen, and
		// restores the camera centre captured in createScene before switching to the menu.
		ResourcesManager.getInstance().activity.savePreferences();
		GameData.getInstance().setCurrentlevel(1);
		GameData.getInstance().score = 0;
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().createMenuFromGameScene(engine);
	}

	/**
	 * create menu flag score time
	 */
	private void createHUD() {
		// Sprites are centre-anchored in a y-up camera. Placing a sprite at CAMERA_HEIGHT minus
		// half its height minus 20 puts its top edge 20 px below the screen top.
		hud = new HUD();
		
		mMenuRecord = new Sprite(0, 0,
				ResourcesManager.getInstance().mMenuRecordRegion, vbom);
		// The left edge sits 80 px from the screen's left side.
		mMenuRecord.setPosition(80
				+ mMenuRecord.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT
				- mMenuRecord.getHeight() * 0.5f - 20);

		mMenuScore = new Sprite(0, 0,
				ResourcesManager.getInstance().mMenuScoreRegion, vbom);
		mMenuScore.setPosition(410
				+ mMenuScore.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT
				- mMenuScore.getHeight() * 0.5f -20);
		hud.attachChild(mMenuScore);
		
		mMenuTime = new Sprite(0, 0,
				ResourcesManager.getInstance().mMenuTimeRegion, vbom);
		// The time panel sits one record-panel height below the top, directly under mMenuRecord.
		mMenuTime.setPosition(80
				+ mMenuTime.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT
				- mMenuTime.getHeight() * 0.5f - mMenuRecord.getHeight());
		hud.attachChild(mMenuTime);
		
		// The record panel is attached after the time panel, so it draws on top where they
		// overlap.
		hud.attachChild(mMenuRecord);
		
		//TIME
		mTimeText = new Text(mMenuTime.getX()+18, mMenuTime.getY()-18,
				ResourcesManager.getInstance().font, "0", 10, vbom);
		// Text capacities are fixed at creation: 10 characters here, 14 for the score texts and 22
		// for the stage text. Longer strings would not fit.
		mTimeText.setScale(0.6f);
		hud.attachChild(mTimeText);

		//SCORE
		mScoreText = new Text(mMenuScore.getX()+ mMenuScore.getWidth() * 0.25f, mMenuScore.getY()
				- 10, ResourcesManager.getInstance().font, "0", 14, vbom);
		mScoreText.setScale(0.6f);
		hud.attachChild(mScoreText);

		// The best score sits a quarter of the panel width left of centre, mirroring the current
		// score on the right.
		mHighScoreText = new Text(mMenuScore.getX()- mMenuScore.getWidth() * 0.25f, mMenuScore.getY()
				- 10, ResourcesManager.getInstance().font, "0", 14, vbom);
		mHighScoreText.setScale(0.6f);
		hud.attachChild(mHighScoreText);

		mStageHUDText = new Text(mMenuRecord.getX(), mMenuRecord.getY(),
				ResourcesManager.getInstance().font, "", 22, vbom);
		mStageHUDText.setScale(0.6f);
		hud.attachChild(mStageHUDText);

		// Top-right corner. It stays hidden until Wind() runs on a level above 7.
		mWindBoard = new Sprite(0, 0,
				ResourcesManager.getInstance().mWindBoardRegion, vbom);
		mWindBoard.setPosition(ResourcesManager.CAMERA_WIDTH-mWindBoard.getWidth()*0.5f,
				ResourcesManager.CAMERA_HEIGHT - mWindBoard.getHeight() * 0.5f);
		hud.attachChild(mWindBoard);
		mWindBoard.setVisible(false);

		mWind = new Sprite(0, 0, ResourcesManager.getInstance().mWindRegion,
				vbom);
		mWind.setPosition(mWindBoard.getX(), mWindBoard.getY());
		mWind.setVisible(false);
		hud.attachChild(mWind);

		resourcesManager.camera.setHUD(hud);
	}

	/**
	 * setup menu layer to level completed or game over
	 */
	private void initBoard() {
		// The board is parked at (1000,1000) and hidden. The show methods move it to (500,300),
		// and hideMenu parks it again.
		boardMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mBoardMenu, vbom);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		// getFirstChild and getLastChild resolve against the scene's child list at call time, so
		// each call attaches to whichever entity is first or last at that moment.
		getLastChild().attachChild(boardMenu);

		// Children of the board use board-local coordinates, so fractions of its size place them.
		// For example, 0.75 of the height puts this line in the upper quarter.
		mBoardLine1Text = new Text(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.75f,
				ResourcesManager.getInstance().font, "PAUSE", 10, vbom);
		mBoardLine1Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine1Text);

		mBoardLine2Text = new Text(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.6f,
				ResourcesManager.getInstance().font, "Level "+mLevel, 10, vbom);
		mBoardLine2Text.setCullingEnabled(true);
		boardMenu.attachChild(mBoardLine2Text);

		exitMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mExitMenu, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Press enlarges the button to 110 percent. Release restores it, hides ads, hides
				// the board and leaves the level.
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					ResourcesManager.getInstance().activity.hideBannerAds();
					hideMenu();
					exitGameScene();
				}
				return true;
			}
		};
		exitMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.2f);
		exitMenu.setCullingEnabled(true);
		registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);

		restartMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mRestartMenu, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				// Release restarts through resetGame, which reloads the game scene.
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					ResourcesManager.getInstance().activity.hideBannerAds();
					resetGame();
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.5f);
		restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		nextMenu = new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu,
				vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					ResourcesManager.getInstance().activity.hideBannerAds();
					// Steps to the next level, but past the levels per world (MAXLEVELS over
					// MAXWORLDS) it steps back and reloads the same level. For example, with 14
					// per world, winning level 14 reloads level 14.
					mLevel++;
					if (mLevel > GameData.MAXLEVELS/GameData.MAXWORLDS) {
                       mLevel--;
                       SceneManager.getInstance().LoadLevel(mLevel);
					}
					else {
						SceneManager.getInstance().LoadLevel(mLevel);
					}
				}
				return true;
			}
		};
		// Same spot as restartMenu. The show methods make one visible and touchable and hide the
		// other.
		nextMenu.setPosition(boardMenu.getWidth() * 0.5f,
				boardMenu.getHeight() * 0.5f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);

		// The pass and fail badges wait offscreen inside the board. showStarEffect's MoveModifier
		// starts them from its own coordinates.
		mPass = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mPassRegion, vbom);
		mPass.setCullingEnabled(true);
		mPass.setZIndex(5);
		boardMenu.attachChild(mPass);
		this.sortChildren();

		mFailed = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mFailedRegion, vbom);
		mFailed.setCullingEnabled(true);
		mFailed.setZIndex(5);
		boardMenu.attachChild(mFailed);
		this.sortChildren();
	}

	@Override
	public void createScene() {
		// Hides ads, runs init, then captures the camera centre that exitGameScene restores.
		ResourcesManager.getInstance().activity.hideBannerAds();
		init();
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();
		// A new pool bound to this scene replaces the static one from any earlier scene.
		BIRD_POOL = new BirdSpritePool(ResourcesManager.getInstance().mBirdRegion,
				ResourcesManager.getInstance().activity,this);
		birds = new ArrayList<Bird>();
		birdsBuffer = new ArrayList<Bird>();
		birdsToRemove = new ArrayList<Bird>();
		// These two layers are the first children attached. Background, moon, sling, launch marker
		// and arrows go into the first child.
		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer=new Entity();
		this.attachChild(lastlayer);
		createBackground();
		// Create physics world
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -19.6133f), false, 8, 3);
		// The world created above steps 60 times a second, with gravity of -19.6133 on y (twice
		// standard gravity, downward in this y-up scene), sleeping off, and 8 velocity and 3
		// position iterations.
		try {
			final TMXLoader tmxLoader = new TMXLoader(
					this.activity.getAssets(),
					this.engine.getTextureManager(),
					vbom);
			// The map path is built from chapter and level. For example, chapter 2 level 5 loads
			// tmx/Chapter2/Level5.tmx.
			this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter"+mChapter+"/Level"+mLevel+".tmx");
		} catch (final TMXLoadException e) {
		}

		//Drawing all objects in levels
		float levelWidth = 0;
		// Only the first layer's size is kept, because the check passes only while both values are
		// still zero. All layers move from the map onto the scene at z-index 8.
		float levelHeight = 0;
		for(final TMXLayer tmxLayer : this.mTMXTiledMap.getTMXLayers()) {
			if (levelWidth==0&&levelHeight==0) {
			levelWidth = tmxLayer.getWidth();
			levelHeight= tmxLayer.getHeight();}
			tmxLayer.detachSelf();
			this.attachChild(tmxLayer);
			tmxLayer.setZIndex(8);
		}
		for (TMXObjectGroup tmxobjectgroup: this.mTMXTiledMap.getTMXObjectGroups()){
			for (TMXObject tmxobject : tmxobjectgroup.getTMXObjects()){
				// An object's type defaults to the value of its group's first property. An object
				// property named "type" overrides it. All of the object's properties are copied
				// into a fresh map for Entities.addEntity.
				String type="";
				if (tmxobjectgroup.getTMXObjectGroupProperties().size()>0)
				type=tmxobjectgroup.getTMXObjectGroupProperties().get(0).getValue();
				HashMap<String, String> properties = new HashMap<String, String>();
				for (int i=0;i<tmxobject.getTMXObjectProperties().size();i++){
				properties.put(tmxobject.getTMXObjectProperties().get(i).getName(),
						tmxobject.getTMXObjectProperties().get(i).getValue());
				}
				if (properties.containsKey("type"))
					type=properties.get("type");
				Entities.addEntity(ResourcesManager.getInstance().activity,
						this,
						tmxobject.getX(),
						tmxobject.getY(),
						tmxobject.getWidth(),
						tmxobject.getHeight(),
						type, levelWidth,
						levelHeight, properties);
			}
		}
		// Welds the half and full goal bodies together. It needs both goal sprites and their
		// bodies, so it must follow map loading.
		joinGoal();
		// Fire sits at the top edge of mGoalhalf in its local coordinates. It starts disabled, and
		// scoreCount enables it on a centre-hit streak.
		goalfireParticleSystem = addFire(0, mGoalhalf.getHeight()*0.5f);
		mGoalhalf.attachChild(goalfireParticleSystem);
		//create cloud
		createFrontCloud();
		
		// The launch marker stays hidden until a press near the bow. The touch handler moves,
		// rotates and scales it.
		mLaunch = new Sprite(0, 0,
				ResourcesManager.getInstance().mArrlaunchRegion, vbom);
		mLaunch.setVisible(false);
		getFirstChild().attachChild(mLaunch);
		// Countdown sprites sit hidden at (500,300) until the playText chain shows each in turn.
		mNumber3 = new Sprite(500, 300, ResourcesManager.getInstance().m3Region,
				vbom);
		mNumber3.setVisible(false);
		getLastChild().attachChild(mNumber3);
		mNumber2 = new Sprite(500, 300, ResourcesManager.getInstance().m2Region,
				vbom);
		mNumber2.setVisible(false);
		getLastChild().attachChild(mNumber2);
		mNumber1 = new Sprite(500, 300, ResourcesManager.getInstance().m1Region,
				vbom);
		mNumber1.setVisible(false);
		getLastChild().attachChild(mNumber1);
		mGo = new Sprite(500, 300, ResourcesManager.getInstance().mGoRegion,
				vbom);
		mGo.setVisible(false);
		getLastChild().attachChild(mGo);
		
		// An 8 by 8 sling grip placed 0.35 bow widths left of the bow's centre. Both sling lines
		// end on it, it follows the drag, and it springs back on release. This needs mBow, so it
		// must follow map loading.
		slingRectangle = new Rectangle(mBow.getX()-mBow.getWidth()*0.35f, mBow.getY(),
				8, 8, vbom);
		slingRectangle.setColor(0, 0, 0);
		getFirstChild().attachChild(slingRectangle);
		
		// These starting endpoints are replaced every frame by the update handler, which
		// recomputes them from bow-local points.
		mSlingLeft = new Line(mBow.getX()-mBow.getWidth()*0.35f, mBow.getY()-40, slingRectangle.getX(),
				slingRectangle.getY(), vbom);
		
		mSlingLeft.setAlpha(0.7f);
		mSlingLeft.setColor(0, 0, 0);
		mSlingLeft.setLineWidth(5);
		getFirstChild().attachChild(mSlingLeft);
		mSlingRight = new Line(mBow.getX()-mBow.getWidth()*0.35f, mBow.getY()+40,
				slingRectangle.getX(), slingRectangle.getY(), vbom);
		mSlingRight.setAlpha(0.7f);
		mSlingRight.setColor(0, 0, 0);
		mSlingRight.setLineWidth(5);
		getFirstChild().attachChild(mSlingRight);
		
		// Floating score label over the goal. showGoalScoreText repositions and animates it.
		mGoalScoreText = new Text(mGoalfull.getX(), mGoalfull.getY()
				- mGoalfull.getHeight() * 0.5f,
				ResourcesManager.getInstance().font, "0", 10, vbom);
		mGoalScoreText.setVisible(false);
		getLastChild().attachChild(mGoalScoreText);

		mStageText = new Text(0, 0, ResourcesManager.getInstance().font, "",
				22, vbom);
		mStageText.setVisible(false);
		getLastChild().attachChild(mStageText);

		// Mud must exist before the first frame, because the update handler switches it off while
		// mudTime is not positive.
		initPSystem();
		initBoard();

		// Add hud
		createHUD();

		// register
		setOnSceneTouchListener(this);

		// The scene's update steps the physics, so setIgnoreUpdate in showMenu also freezes the
		// world.
		registerUpdateHandler(mPhysicsWorld);
		if (resourcesManager.activity.DEBUG) {
		final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
		attachChild(debugdraw);}

		// Contacts are routed to WorldContact, which receives this scene.
		mContactListener = new WorldContact(resourcesManager.activity, this);
		mPhysicsWorld.setContactListener(mContactListener);

		// playTextReady writes mStageHUDText and Wind shows mWindBoard, so both calls must follow
		// createHUD.
		playTextReady(mStage);
		Wind();

		// reset time
		mTime = System.currentTimeMillis();
		// playTextReady has just set temstarttime equal to starttime, so this assignment keeps the
		// full level time.
		mBirdTime = System.currentTimeMillis();
		GameData.getInstance().mCountTime = System.currentTimeMillis();
		GameData.getInstance().starttime=GameData.getInstance().temstarttime;
		// Update handler
		registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}
			public void onUpdate(final float pSecondsElapsed) {
				// Mud spawns only while mudTime is positive. joinArrowToGoal sets 0.1 s per hit, and
				// the starting 0.01 turns it off on the first frame.
				if (mudTime > 0)
					mudTime = mudTime - pSecondsElapsed;
				else
					mudParticleSystem.setParticlesSpawnEnabled(false);
				// Rolls once per cooldown. About half the rolls spawn a bird, so birds arrive on
				// average every 100 s.
				if (System.currentTimeMillis() - mBirdTime >= mBirdCoolDown) {
					mBirdTime = System.currentTimeMillis();
					if (mRandom.nextBoolean())
						addBird();
				}
				//Collisionhandler between arrow and basket
				if (mArrSprite != null) {
					// Birds are updated only once an arrow exists, because the hit test reads the
					// arrow's position.
					updateBirds();
					// The first frame the arrow sprite overlaps the goal rectangle, the arrow is
					// welded, scored and the wind rerolled. The iscontacted guard makes this
					// happen once per arrow.
					if (mArrSprite.collidesWith(mGoalRectangle)
							&& iscontacted==false) {
						iscontacted = true;
						joinArrowToGoal();
						SFXManager.playsHitSound(1f, 1f);
						//calculate bonus score
						scoreCount();
						//reset wind force
						misscount = 0;
						Wind();
					}else if (mArrSprite.getX()>ResourcesManager.CAMERA_WIDTH&&ismissed==false)
					{
						// A miss ends any centre-hit streak and turns off the goal fire. The
						// fourth miss in a row rerolls the wind.
						ismissed=true;
						showGoalScoreText("MISS");
						prebingo = false;
						goalfired = false;
						goalfireParticleSystem
						.setParticlesSpawnEnabled(false);
						misscount++;
						if (misscount > 3) {
						misscount = 0;
						Wind();
						}
					}
				}
				// update sling constraints
				if (mSlingLeft != null) {
					// The bow-local points (4,11) and (16,107) are converted every frame, so the
					// sling ends follow the bow's rotation.
					mCoordinates = mBow
					.convertLocalCoordinatesToSceneCoordinates(
							4, 11);
					mSlingLeft.setPosition(mCoordinates[0],
							mCoordinates[1],
							slingRectangle.getX(),
							slingRectangle.getY());
				}
				if (mSlingRight != null) {
					mCoordinates = mBow
					.convertLocalCoordinatesToSceneCoordinates(
							16, 107);
					mSlingRight.setPosition(
							mCoordinates[0],
							mCoordinates[1],
							slingRectangle.getX(),
							slingRectangle.getY());
				}
				// Remaining seconds equal the time budget minus whole seconds since mCountTime,
				// using integer division. For example, 30 s after 12.5 s gives 30 - 12 = 18.
				if (ismenushowed==false&&mStageStarted){
				// reset time count
				GameData.getInstance().countdown=(int)((GameData.getInstance().starttime)-(((System.currentTimeMillis() - GameData.getInstance().mCountTime))/1000));
				// check over level when reset time count to 0
					if (GameData.getInstance().countdown<=0)
					{
						// At zero the score decides the result. For example, with a target of 70,
						// a score of 65 loses and 70 wins. roundWon and GameOver guard with
						// isover, so repeated frames do nothing.
						if (GameData.getInstance().score < targetscore)
							GameOver();
						else
							roundWon();
					}
				}	
				// Refreshed every frame. showMenu's setIgnoreUpdate stops this handler while
				// paused.
				mTimeText.setText(String.valueOf(GameData.getInstance().countdown));
				mScoreText.setText(String.valueOf(GameData.getInstance().score));
				mHighScoreText.setText(String.valueOf(GameData.getInstance().bestscore));
			}
		});
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Menu buttons handle their own touches through their onAreaTouched overrides.
		return false;
	}

	/**
	 * Tip of the current arrow in scene coordinates, written by arrUpdateHandler.
	 */
	private float[] mBowCoordinates;
	public HashMap<String, Vector2> mPaths;
	private float[] mArrCoordinates;
	private Body mArrBody;
	private Rectangle slingRectangle;

	/**
	 * Two states. When not armed, a down within 50 px of the bow arms a drag anchored at the bow.
	 * When armed, moves aim and any other action fires, once a move has pulled the bow.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (mPhysicsWorld != null) {
			if (mDragReady) {
				if (pSceneTouchEvent.isActionMove()) {
					// The drag distance from the anchor becomes the launch strength.
					mPullStrength = (float) Math.sqrt((pSceneTouchEvent.getX()-launchpx)*(pSceneTouchEvent.getX()-launchpx)+(pSceneTouchEvent.getY()-launchpy)*(pSceneTouchEvent.getY()-launchpy));
					// Marker stretch equals pull divided by five times its height, capped at 1.6
					// and applied only above 1. For example, with a 40 px marker, a 300 px pull
					// gives 1.5.
					float sscale=mPullStrength/(mLaunch.getHeight()*5f);
					if (sscale >= 1.6f)
						sscale = 1.6f;
					// The cap is applied after the stretch is computed, so the marker can grow
					// past the range the arrow speed uses.
					if (mLevel<=7)
					{
					if (mPullStrength >= 240f)
						mPullStrength = 240f;
					}
					else{
					if (mPullStrength >= 300f)
							mPullStrength = 300f;
					}
					// Degrees from anchor to finger, turning clockwise. The bow, grip and marker
					// all take this angle.
					mAimRotation = rotateFromPointToPoint(launchpx,launchpy,pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
					// aim bow and arm toward the drag direction
					mArmSprite.setCurrentTileIndex(0);

					mBow.setRotation(mAimRotation);
					// The left arm follows only between -45 and 45 degrees, and keeps its last
					// angle outside that range.
					if (mAimRotation>=-45&&mAimRotation<=45)
						mArmleftSprite.setRotation(mAimRotation);
					
					slingRectangle.setRotation(mAimRotation);
					mLaunch.setRotation(mAimRotation);
					// The marker's local point (0, h/2) in scene coordinates becomes the grip
					// position and, on release, the arrow spawn point.
					mLaunchCoordinates = mLaunch.convertLocalCoordinatesToSceneCoordinates(0,
							mLaunch
							.getHeight() * 0.5f);
					if (sscale>1)
					mLaunch.setScale(sscale);
					mLaunch.setVisible(true);
					slingRectangle.setPosition(mLaunchCoordinates[0],mLaunchCoordinates[1]);
				} else {
					mArmSprite.setCurrentTileIndex(1);
					mLaunch.setVisible(false);
					mLaunch.setScale(1.0f);
					mLaunch.setRotation(0);
					if (mBow != null)
					mBowCoordinates = mBow.convertLocalCoordinatesToSceneCoordinates(0,
								mBow
										.getHeight() * 0.5f);
					// Spawns the arrow at the last grip point. The next press resets the anchor to
					// the bow.
					launchpx=mLaunchCoordinates[0];
					launchpy=mLaunchCoordinates[1];
					slingRectangle.clearEntityModifiers();
					// The grip springs back to the bow over 1.6 s with elastic easing. Clearing
					// first stops an earlier spring from fighting this one.
					slingRectangle.registerEntityModifier(new MoveModifier(1.6f, slingRectangle.getX(),slingRectangle.getY(),mBowCoordinates[0],mBowCoordinates[1], EaseElasticOut.getInstance()));
					// Fires only if at least one move set a pull. A bare tap disarms without
					// firing or counting an attempt.
					if (mPullStrength > 0) {
					rotateArm();
					addArrow(mPullStrength,mAimRotation);
					SFXManager.playsFlySound(1f, 1f);
					mAttempts++;
					}
					mDragReady = false;
				}
				return true;
			} else {
				final float touchX = pSceneTouchEvent.getX();
				final float touchY = pSceneTouchEvent.getY();
				// Arms only on a press inside a 100 by 100 box centred on the bow, and only while
				// no board is up.
				if (pSceneTouchEvent.isActionDown()
						&& touchX >= mBow.getX() - 50
						&& touchX <= mBow.getX() + 50
						&& touchY >= mBow.getY() - 50
						&& touchY <= mBow.getY() + 50&& ismenushowed==false) {
					if (mHandSprite!=null)
					mHandSprite.setVisible(false);
					mLaunch.setVisible(true);
					mLaunch.setPosition(mBow.getX(),mBow.getY());
					// Pivots the marker on its left edge so it swings around the bow.
					mLaunch.setRotationCenterX(0);
					mLaunchCoordinates = mLaunch.convertLocalCoordinatesToSceneCoordinates(-mLaunch.getWidth()*0.5f, mLaunch
							.getHeight() * 0.5f);
					SFXManager.playsBowSound(1f, 1f);
					// A release before any move fires nothing.
					mPullStrength = 0;
					// This branch runs only when not armed, so the anchor is set to the bow
					// centre.
					if (mDragReady==false){
					launchpx=mBow.getX();
					launchpy=mBow.getY();
					}
					mDragReady = true;
				} 
			}
		}
		// Unarmed events other than an accepted press return false.
		return false;
	}

	private void rotateArm() {
		// The arm pivots on its left edge, swinging to -25 degrees and back over 0.8 s. Clearing
		// modifiers restarts the swing if shots come quickly.
		mArmSprite.setRotationCenterX(0);
		mArmSprite.clearEntityModifiers();
		final IEntityModifier swingModifier = new SequenceEntityModifier(
				new RotationModifier(0.4f, 0, -25,
						EaseSineInOut.getInstance()), new RotationModifier(
								0.4f, -25, 0, EaseSineInOut.getInstance()));
		mArmSprite.registerEntityModifier(swingModifier);
	}

	private void createBackground() {
		// A single parallax layer carries the sky sprite centred at (500,300). The back clouds and
		// moon go into the first child layer over it.
		mBackground = new ParallaxBackground2d(0, 0, 0);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				0,
				0,
				new Sprite(500, 300,
						resourcesManager.mGameBackgroundRegion, vbom),
						false, false, true));

		setBackground(mBackground);
		// create background cloud
		createBackCloud();
		//attach moon
		mMoon = new Sprite(60, 0,
				ResourcesManager.getInstance().mMoonRegion, vbom);
		getFirstChild().attachChild(mMoon);
		// The rotation centre is relative to the sprite's width, so 1.41 puts the pivot beyond its
		// right edge and the moon sweeps in an arc.
		mMoon.setRotationCenterX(1.41f);
		Sprite mback=new Sprite(500, ResourcesManager.getInstance().mGameBackgroundFrontRegion
						.getHeight() * 0.5f,
						ResourcesManager.getInstance().mGameBackgroundFrontRegion,
				vbom);
		getFirstChild().attachChild(mback);
		
		// Bounces to 25 degrees in 2 s, then crawls to 180 degrees over the level time plus 6 s.
		// For example, level 1 takes 36 s.
		final IEntityModifier moonModifier = new SequenceEntityModifier(
			new RotationModifier(2, 0, 25, EaseBounceOut.getInstance()),
		    new RotationModifier(times[mLevel-1]+6, 25, 180));
		mMoon.registerEntityModifier(moonModifier);
	
	}

	private void createBackCloud() {
		// Random spots per level. For example, this cloud gets an x of 50 to 199 and a y of 420 to
		// 499.
		Sprite cloudsmall1 = new Sprite(
				mRandom.nextInt(150) + 50,
				mRandom.nextInt(80) + 420,
				ResourcesManager.getInstance().mCloudsmall1Region, vbom);
		getFirstChild().attachChild(cloudsmall1);
		Sprite cloudsmall2 = new Sprite(
				mRandom.nextInt(100) + 450,
				mRandom.nextInt(100) + 500,
				ResourcesManager.getInstance().mCloudsmall2Region, vbom);
		getFirstChild().attachChild(cloudsmall2);
		Sprite cloudsmall3 = new Sprite(
				mRandom.nextInt(100) + 750,
				mRandom.nextInt(100) + 480,
				ResourcesManager.getInstance().mCloudsmall3Region, vbom);
		getFirstChild().attachChild(cloudsmall3);
	}

	private void createFrontCloud() {
		// Front clouds go into the last child layer and rock between -2 and 2 degrees every 1.8 s.
		// The loop count of -1 repeats forever.
		Sprite cloudbig1 = new Sprite(
				mRandom.nextInt(120) + 300,
				mRandom.nextInt(80) + 380,
				ResourcesManager.getInstance().mCloudbig1Region, vbom);
		getLastChild().attachChild(cloudbig1);
		cloudbig1.registerEntityModifier(
				new LoopEntityModifier(null,-1, null,
				new SequenceEntityModifier(
						new RotationModifier(0.9f, -2f, 2f),
						new RotationModifier(0.9f, 2f, -2f))));
		Sprite cloudbig2 = new Sprite(
				mRandom.nextInt(100) + 680,
				mRandom.nextInt(80) + 400,
				ResourcesManager.getInstance().mCloudbig2Region, vbom);
		getLastChild().attachChild(cloudbig2);
		cloudbig2.registerEntityModifier(
				new LoopEntityModifier(null,-1, null,
				new SequenceEntityModifier(
						new RotationModifier(0.9f, -2f, 2f),
						new RotationModifier(0.9f, 2f, -2f))));
		
		
	}

	/**
	 * Called by the countdown handler when the score meets the target at zero.
	 */
	public void roundWon() {
		// The isover guard makes the result, save and unlock happen once, although the handler
		// keeps calling at zero.
		if (isover==false){
			isover = true;
			showMenuWon();
			showStarEffect(1);
			GameData.sStats.saveLevel(mLevel, mAttempts, mTime);
			ResourcesManager.getInstance().activity.data.sendEmptyMessage(1);
			// Unlocks the next level only when the level just won is the furthest reached,
			// comparing its global index (chapter minus 1, times levels per world, plus level).
			// For example, with 14 per world, chapter 2 level 3 is 17.
			if (mLevel<GameData.MAXLEVELS){
			if (((mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS))+mLevel==GameData.getInstance().getCurrentLevel())
			GameData.getInstance().unlockNextLevel();
			}
			// Even levels show an interstitial after 0.5 s through a one-shot engine timer. Odd
			// levels show a banner.
			if (mLevel%2==0)
				resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f,
						new ITimerCallback() {        
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						ResourcesManager.getInstance().activity.showInterstitialAds();
						resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			else 
				ResourcesManager.getInstance().activity.showBannerAds();
			}
	}

	public void GameOver() {
		// Guarded like roundWon. Best score is saved only on a loss here.
		if (isover==false){
			ResourcesManager.getInstance().activity.showBannerAds();
			isover=true;
			showMenuFail();
			showStarEffect(2);
			GameData.getInstance().saveBestScore();
			}
	}

	/**
	 * Saves preferences, zeroes the score, sets the current level to 1, then loads the scene
	 * through loadGameScene.
	 */
	public void resetGame() {
		// Level and score are reset before the reload, so the new scene starts from zero.
		resourcesManager.activity.savePreferences();
		GameData.getInstance().score = 0;
		GameData.getInstance().setCurrentlevel(1);
		SceneManager.getInstance().loadGameScene(engine);
	}

	private void showStarEffect(int result) {
		// Stars burst at the board's horizontal centre, 75 percent up its height, which is where
		// the badge lands.
		final float starX = boardMenu.getWidth()
				* 0.5f;
		final float starY = boardMenu.getHeight()
				* 0.75f;
		if (result==1){
			// The badge drops from 300 px above while shrinking from ten times its size to normal
			// in 0.3 s. When it lands, the listener adds stars, shakes the camera and plays a
			// bang.
			mPass.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
					public void onModifierFinished(
							IModifier<IEntity> pParallelEntityModifier,
							IEntity pItem) {
						addFlystar(starX, starY,
								mPass.getWidth(),
								mPass
								.getHeight(),
								ResourcesManager.getInstance().mParticleStarRegion,
								SceneManager.getInstance().getCurrentScene());
						camera.shake(0.3f, 3f);
						SFXManager.playsBang(1f, 0.5f);
					}

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pParallelEntityModifier,
							IEntity pItem) {

					}
				},
					new MoveModifier(0.3f, starX, 300 + starY, starX, starY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10, 1, EaseExponentialOut.getInstance())));
		}else
		{
			mFailed.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pEntityModifier,
												IEntity pEntity) {
											addFlystar(starX, starY,
													mFailed.getWidth(),
													mFailed
													.getHeight(),
													ResourcesManager.getInstance().mParticleStarRegion,
													SceneManager.getInstance().getCurrentScene());
											camera.shake(0.3f, 3f);
											SFXManager.playsBang(1f, 0.5f);
										}
					},
					new MoveModifier(0.3f, starX, 300 + starY,
							starX, starY,
							EaseExponentialOut.getInstance()),
							new ScaleModifier(0.3f, 10, 1,
									EaseExponentialOut.getInstance())));}
	}

	private void addFlystar(final float pX, final float pY,
			final float dx, final float dy,
			final ITextureRegion pTexture, final Scene pScene) {
		// Spawns from a rectangle the size of the badge, at 60 to 100 particles a second, with at
		// most 200 alive and additive blending.
		final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY,
				dx, dy);
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter,
				60,
				100,
				200,
				pTexture,
				vbom);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				-40, 40, 30, 60));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				0, -100));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(
				0, 360));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(
				0.6f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1, 1, 0.6f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 2, 1.4f, 0.2f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				1.5f, 2.8f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0, 2, 0.7f, 0.0f));
		particleSystem.setZIndex(9);
		boardMenu.attachChild(particleSystem);
		this.sortChildren();

		// Spawning stops after 0.2 s, and the system is detached after 1 s, which also removes
		// particles still alive. Both timers run on the engine, so they still fire while the scene
		// is paused.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f,
				new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.setParticlesSpawnEnabled(false);
				resourcesManager.engine
				.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						particleSystem.detachChildren();
						particleSystem.detachSelf();
						resourcesManager.engine
						.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	private void showMenuWon() {
		// Only one board is shown at a time. Unlike showMenu, scene updates keep running, and
		// ismenushowed alone stops the countdown.
		if (boardMenu.isVisible()==false) {
			ismenushowed = true;
			mBoardLine1Text.setVisible(false);
			mBoardLine2Text.setVisible(false);
			restartMenu.setVisible(false);
			unregisterTouchArea(restartMenu);
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
			boardMenu.setPosition(500, 300);
			boardMenu.setVisible(true);
		}
	}

	private void showMenuFail() {
		if (boardMenu.isVisible()==false) {
			ismenushowed = true;
			mBoardLine1Text.setVisible(false);
			mBoardLine2Text.setVisible(false);
			restartMenu.setVisible(true);
			registerTouchArea(restartMenu);
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
			boardMenu.setPosition(500, 300);
			boardMenu.setVisible(true);
		}
	}

	private void showMenu() {
		// Pausing freezes the scene's updates, including physics and the countdown handler. It
		// keeps the remaining seconds, or the full time before Go, in temstarttime.
		ResourcesManager.getInstance().activity.showBannerAds();
		ismenushowed = true;
		setIgnoreUpdate(true);
		mBoardLine1Text.setVisible(false);
		mBoardLine2Text.setVisible(false);
		if (!mStageStarted){
		GameData.getInstance().temstarttime=GameData.getInstance().starttime;}
		else {
		GameData.getInstance().temstarttime=GameData.getInstance().countdown;	
		}
		restartMenu.setVisible(true);
		registerTouchArea(restartMenu);
		nextMenu.setVisible(false);
		unregisterTouchArea(nextMenu);

		boardMenu.setPosition(500,300);
		boardMenu.setVisible(true);
	}

	private void hideMenu() {
		// Resuming restarts the countdown reference at now with starttime set to the saved
		// seconds. For example, pausing at 18 resumes at 18.
		ResourcesManager.getInstance().activity.hideBannerAds();
		ismenushowed = false;
		setIgnoreUpdate(false);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		mTime = System.currentTimeMillis();
		GameData.getInstance().mCountTime =System.currentTimeMillis();
		GameData.getInstance().starttime=GameData.getInstance().temstarttime;
	}

	public void joinGoal() {
		// The half goal is the joint's first body, so the anchor sits at its position.
		final Body goalhalfBody = mPhysicsWorld
		.getPhysicsConnectorManager().findBodyByShape(
				mGoalhalf);
		final Body goalfullBody = mPhysicsWorld
		.getPhysicsConnectorManager().findBodyByShape(
				mGoalfull);
		joinBodies(goalhalfBody, goalfullBody);

	}

	public void joinArrowToGoal() {
		final Body goalhalfBody = mPhysicsWorld
		.getPhysicsConnectorManager().findBodyByShape(
				mGoalhalf);
		// Sprays mud for 0.1 s from the goal's left edge at the arrow tip's height, leftward at 60
		// to 100 and vertically from -40 to 200. Then the arrow is welded so it stays stuck in the
		// goal.
		mudTime = 0.1f;
		mudParticleSystem.setParticlesSpawnEnabled(true);
		mudEmitter.setCenter(mGoalhalf.getX()-mGoalhalf.getWidth()*0.5f, mArrCoordinates[1]);
		mudVelocity.setVelocityX(-60, -100);
		mudVelocity.setVelocityY(-40, 200);
		joinBodies(goalhalfBody, mArrBody);
	}

	public void joinBodies(final Body pBodyA,
			final Body pBodyB) {
		final RevoluteJointDef jointDef = new RevoluteJointDef();
		// A revolute joint with both angle limits at zero stops relative rotation, so the pair
		// moves as one. Joined bodies do not collide with each other, and the anchor is body A's
		// position.
		jointDef.collideConnected = false;
		jointDef.initialize(pBodyA, pBodyB,
				pBodyA.getPosition());
		jointDef.enableMotor = false;
		jointDef.motorSpeed = 0;
		jointDef.enableLimit = true;
		jointDef.lowerAngle = MathUtils.degToRad(0);
		jointDef.upperAngle = MathUtils.degToRad(0);
		mPhysicsWorld.createJoint(jointDef);

	}
	private float rotateFromPointToPoint(float fromx, float fromy, float tox, float toy) {
		// The y difference is flipped so positive angles turn clockwise, and 180 is added for
		// leftward targets. For example, (0,0) to (100,-100) gives 45, to (-100,0) gives 180,
		// straight up gives -90, and the same point gives NaN.
		float k1 = (fromy-toy);
		float k2 = (tox-fromx);
		float tan = k1/k2;
		float angle = (float)Math.atan(tan);
		float rotation=(float)Math.toDegrees(angle);
	    if (tox<fromx)
	    	rotation=(float)Math.toDegrees(angle)+180;
		return rotation;
	}
	private void addArrow(float pStrength, float pRotation) {
		// Fires only when the shared cooldown allows it. Otherwise the release has no arrow.
		if (mCoolDown.checkValidity()) {
			// Offset of length pStrength at angle pRotation. Velocity is 0.15 times that offset,
			// so 200 at 0 degrees gives (30, 0) and at 90 degrees gives (0, -30).
			float x = launchpx + (float) Math.cos(Math.toRadians(pRotation)) * pStrength;
			// Subtracting sin matches the clockwise convention of rotateFromPointToPoint.
			float y = launchpy - (float) Math.sin(Math.toRadians(pRotation)) * pStrength;
			
			// Only one arrow exists at a time. The previous arrow's handler, connector, body and
			// sprite are removed before the new one is built.
			final PhysicsConnector arrowConnector = mPhysicsWorld
			.getPhysicsConnectorManager()
			.findPhysicsConnectorByShape(mArrSprite);
			if (arrowConnector != null) {
				mArrSprite.unregisterUpdateHandler(arrUpdateHandler);
				mPhysicsWorld.unregisterPhysicsConnector(arrowConnector);
				mPhysicsWorld.destroyBody(arrowConnector.getBody());
				getFirstChild().detachChild(mArrSprite);
			}
			// Speed var
			final float velx = (x-launchpx)*SCALE_FACTOR;
			final float vely = (y-launchpy)*SCALE_FACTOR;
			Vector2 vector= Vector2Pool.obtain(velx, vely);
			// Create the arrSprite
			mArrSprite = new Sprite(launchpx, launchpy,
					ResourcesManager.getInstance().mArrRegion, vbom);
			mArrSprite.setRotation(-pRotation);
			// The Y scale is 0.2 only while the body is built and is then restored, so the physics
			// box is thin while the sprite draws at full size.
			mArrSprite.setScaleY(0.2f);
			mArrBody = PhysicsFactory
			.createBoxBody(mPhysicsWorld, mArrSprite,
					BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
			mArrSprite.setScaleY(1);
			// Seeds the previous position so the first heading does not come from the old arrow.
			xlast=mArrSprite.getX();
			ylast=mArrSprite.getY();
			mArrBody.setLinearVelocity(vector);	
			Vector2Pool.recycle(vector);
			mArrSprite.registerUpdateHandler(arrUpdateHandler);
			getFirstChild().attachChild(mArrSprite);
			// The connector copies the body's position and rotation to the sprite every step.
			mPhysicsWorld
			.registerPhysicsConnector(new PhysicsConnector(
					mArrSprite, mArrBody, true, true));

			mArrSprite.setUserData(mArrBody);
			userData.put("type", "arr");
			mArrBody.setUserData(userData);
			// A new arrow starts free and unmissed, so goal, miss and bird checks apply to it
			// again.
			iscontacted = false;
			ismissed=false;
		}
	}

	private void scoreCount() {
		// Points depend on how far the tip's y is from the half goal's centre. Within 9 px earns
		// 10 (30 while fire is on). Within 19 earns 8 or 24, within 32 earns 5 or 15, within 45
		// earns 2 or 6, and anything further earns 1 or 3.
		if ((mArrCoordinates[1] >= (mGoalhalf.getY() - 9))
				&& (mArrCoordinates[1] <= (mGoalhalf.getY() + 9))) {
			if (goalfired) {
				showGoalScoreText("+30");
				GameData.getInstance().score = GameData.getInstance().score + 30;}
			else {
				showGoalScoreText("+10");
				GameData.getInstance().score = GameData.getInstance().score + 10;}
			// Two centre hits in a row light the fire. For example, three centre hits score 10,
			// 10, then 30. Any non-centre hit, or a miss, ends the streak and turns the fire off.
			if (prebingo==false) {
				prebingo = true;
			} else {
				goalfireParticleSystem.setParticlesSpawnEnabled(true);
				goalfired = true;
			}

		} else if ((mArrCoordinates[1] >= (mGoalhalf.getY() - 19))
				&& (mArrCoordinates[1] < (mGoalhalf.getY() + 19))) {
			if (goalfired) {
				showGoalScoreText("+24");
				GameData.getInstance().score = GameData.getInstance().score + 24;
				goalfired = false;
				goalfireParticleSystem.setParticlesSpawnEnabled(false);
			} else {
				showGoalScoreText("+8");
				GameData.getInstance().score = GameData.getInstance().score + 8;}
			prebingo = false;
		} else if ((mArrCoordinates[1] >= (mGoalhalf.getY() - 32))
				&& (mArrCoordinates[1] < (mGoalhalf.getY() + 32))) {
			if (goalfired) {
				showGoalScoreText("+15");
				GameData.getInstance().score = GameData.getInstance().score + 15;
				goalfired = false;
				goalfireParticleSystem.setParticlesSpawnEnabled(false);
			} else {
				showGoalScoreText("+5");
				GameData.getInstance().score = GameData.getInstance().score + 5;}
			prebingo = false;
		} else if ((mArrCoordinates[1] >= (mGoalhalf.getY() - 45))
				&& (mArrCoordinates[1] < (mGoalhalf.getY() + 45))) {
			if (goalfired) {
				showGoalScoreText("+6");
				GameData.getInstance().score = GameData.getInstance().score + 6;
				goalfired = false;
				goalfireParticleSystem.setParticlesSpawnEnabled(false);
			} else {
				showGoalScoreText("+2");
				GameData.getInstance().score = GameData.getInstance().score + 2;}
			prebingo = false;
		} else {
			if (goalfired) {
				showGoalScoreText("+3");
				GameData.getInstance().score = GameData.getInstance().score + 3;
				goalfired = false;
				goalfireParticleSystem.setParticlesSpawnEnabled(false);
			} else {
				showGoalScoreText("+1");
				GameData.getInstance().score = GameData.getInstance().score + 1;}
			prebingo = false;
		}
		// Best score tracks the running score live.
		if (GameData.getInstance().score>GameData.getInstance().bestscore)
		GameData.getInstance().bestscore=GameData.getInstance().score;
	}

	public void showGoalScoreText(final String pText) {
		// The label rises 50 px from the top of the full goal over 2 s, then hides. Clearing
		// modifiers restarts the animation when hits come quickly.
		mGoalScoreText.setVisible(true);
		mGoalScoreText.setText(pText);
		mGoalScoreText.clearEntityModifiers();
		final IEntityModifier entityModifier = new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pEntityModifier,
									IEntity pEntity) {
								mGoalScoreText.setVisible(false);
							}
				},
				new MoveModifier(
						2.0f,
						mGoalfull.getX(),
						mGoalfull.getY()+ (mGoalfull.getHeight() * 0.5f),
						mGoalfull.getX(),
						mGoalfull.getY()+ (mGoalfull.getHeight() * 0.5f)
						+ 50, EaseStrongOut
						.getInstance()));

		mGoalScoreText.registerEntityModifier(entityModifier);
	}



	/**
	 * mUpdatingBirds blocks addBird while the list is walked. New birds wait in birdsBuffer and join
	 * here.
	 */
	private void updateBirds() {
		mUpdatingBirds = true;
		if (birdsBuffer.size() > 0) {
			birds.addAll(birdsBuffer);
			birdsBuffer.clear();
		}
		if (birds.size() > 0) {
			for (Bird bird : birds) {
				if (bird != null) {
					// A bird counts as hit only while the arrow is free. The kill adds 10 s to the
					// level's time budget, and the countdown then reads 10 higher.
					if (checkCollidesBetweenBirdAndArrow(bird))
						if (bird.isHit() == false && iscontacted == false) {
							bird.setHit();
							bird.clearEntityModifiers();
							killBird(bird);
							SFXManager.playsBirdhitSound(1f, 1f);
							showGoalScoreText("TIME +10");
							GameData.getInstance().starttime=GameData.getInstance().starttime+10;
						}
					// Each bird updates itself every frame. Dead birds are queued and removed
					// after the loop, so the list is not changed during iteration.
					bird.update();
					if (bird.isDead()) {
						birdsToRemove.add(bird);
					}
				}
			}
		}

		if (birdsToRemove.size() > 0) {
			for (Bird bird : birdsToRemove) {
				birds.remove(bird);
				removeBird(bird);
			}
			birdsToRemove.clear();
		}
		mUpdatingBirds = false;
	}

	private void removeBird(final Bird bird) {
		// Body removal is posted to the update thread, then the sprite goes back to the pool.
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			public void run() {
				final PhysicsConnector birdConnector = mPhysicsWorld
				.getPhysicsConnectorManager()
				.findPhysicsConnectorByShape(bird);
				if (birdConnector != null) {
					mPhysicsWorld
					.unregisterPhysicsConnector(birdConnector);
					mPhysicsWorld.destroyBody(birdConnector.getBody());
				}
				// Recycle the sprite
				BIRD_POOL.recyclePoolItem(bird);
				birds.remove(bird);
			}
		});
	}
	private void addBird() {
		// Skipped while updateBirds is iterating. Otherwise the bird waits in birdsBuffer until
		// the next walk.
		if (!mUpdatingBirds) {
			// Spawns at (1100,450) and glides to x = -100 over 20 s, rocking between -1 and 1
			// degrees. Its lifetime is 25000.
			Bird bird = BIRD_POOL.obtainBirdSprite(1100f, 450f);
			bird.setLifeTime(25000);
			bird.registerEntityModifier(new ParallelEntityModifier(
					new MoveModifier(20f, bird.getX(),
							 bird.getY(),
							-100, bird.getY(),
							EaseSineInOut.getInstance()),new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(0.9f, -1f, 1f),
									new RotationModifier(0.9f,1f,  -1f)))));
			birdsBuffer.add(bird);
		}
	}

	// Arrow hit a bird: spawn feathers and pin the bird to the arrow
	private void killBird(final Bird b) {
		// Runs on the update thread because it creates a body and a joint. The bird gets a body
		// built at 0.3 scale, is welded to the arrow, and marks the arrow as contacted.
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			public void run() {
				addFeather(b.getX(), b.getY(),
						b.getWidth() * 0.5f, b
								.getHeight() * 0.5f,
						ResourcesManager.getInstance().mFeatherRegion,
						SceneManager.getInstance().getCurrentScene());
				b.stopAnimation();
				b.setScale(0.3f);
				final Body birdBody = PhysicsFactory.createBoxBody(
						mPhysicsWorld, b, BodyDef.BodyType.DynamicBody,
						OBJECT_BIRD_FIXTURE_DEF);
				mPhysicsWorld
				.registerPhysicsConnector(new PhysicsConnector(b,
						birdBody, true, true));
				b.setScale(1);
				birdBody.setAngularDamping(1.8f);
				userData.put("type", "bird");
				birdBody.setUserData(userData);
				joinBodies(birdBody, mArrBody);
				iscontacted = true;
			}
		});
	}

	private boolean checkCollidesBetweenBirdAndArrow(final Bird bird) {
		// The arrow sprite's position must fall strictly within 20 px of the bird's centre on both
		// axes, a 40 by 40 box. Edges do not count.
		final float x = mArrSprite.getX();
		final float y = mArrSprite.getY();
		if (x > bird.getX() - 20
				&& x < bird.getX() + 20) {
			if (y > bird.getY() - 20
					&& y < bird.getY() + 20) {
				return true;
			}
		}
		return false;
	}

	private void addFeather(final float pX, final float pY,
			final float dx, final float dy,
			ITextureRegion pTexture, final Scene pScene) {
		// Feathers spawn over half the bird's size at 40 to 60 a second, with at most 180 alive.
		// Both timers are on the scene, so they pause with it.
		final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY,
				dx, dy);
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter,
				40,
				60,
				180,
				pTexture,
				ResourcesManager.getInstance().vbom);
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				-50, 50, 10, 20));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				0, -50));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(
				-45, 90));
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(
				0.5f, 1f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				2.1f, 3.1f));
		pScene.getLastChild().attachChild(particleSystem);
		// Feathers spawn for 0.1 s. The system is detached after 3 s.
		pScene.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.setParticlesSpawnEnabled(false);
				pScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		pScene.registerUpdateHandler(new TimerHandler(3.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						particleSystem.detachChildren();
						particleSystem.detachSelf();
						pScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	private void playTextReady(int pStage) {
		// Sets the level time and a target of the current score plus the level's requirement. For
		// example, stage 3 with a score of 20 gives 30 s and a target of 70.
		GameData.getInstance().starttime= times[pStage-1];
		GameData.getInstance().temstarttime=GameData.getInstance().starttime;
		mStageStarted = false;
		targetscore = GameData.getInstance().score+levelscore[pStage-1];
		mStageHUDText.setText(" STAGE "+String.valueOf(pStage)+"\nTARGET "+String.valueOf(targetscore));
		mStageText.setText(" STAGE "+String.valueOf(pStage)+"\nTARGET "+String.valueOf(targetscore));
		mStageText.setVisible(true);
		mStageText.clearEntityModifiers();
		// The stage banner bounces in from x -70 to 500 at y 420 over 2 s. The countdown chain
		// starts 1.5 s later.
		final IEntityModifier stageModifier = new MoveModifier(
				2.0f,
				-70,
				420,
				500,
				420,
				EaseBounceOut.getInstance());
		mStageText.registerEntityModifier(stageModifier);
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.5f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						playText3();
					}
				}));

	}

	private void playText3() {
		// Each number grows from 0.3 to 1.2 and fades to 0.4 over 1 s with a tick sound, then
		// hides and starts the next. Go arrives about 4.5 s after Ready.
		mNumber3.setVisible(true);
		final IEntityModifier change3 = new ParallelEntityModifier(
				new ScaleModifier(1.0f, 0.3f, 1.2f), new AlphaModifier(1.0f,
						1.0f, 0.4f));
		mNumber3.registerEntityModifier(change3);
		SFXManager.playsTimerSound(1f, 1f);
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mNumber3.setVisible(false);
						playText2();
					}
				}));
	}

	private void playText2() {
		mNumber2.setVisible(true);
		final IEntityModifier change2 = new ParallelEntityModifier(
				new ScaleModifier(1.0f, 0.3f, 1.2f), new AlphaModifier(1.0f,
						1.0f, 0.4f));
		mNumber2.registerEntityModifier(change2);
		SFXManager.playsTimerSound(1f, 1f);
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mNumber2.setVisible(false);
						playText1();
					}
				}));
	}

	private void playText1() {
		mNumber1.setVisible(true);
		final IEntityModifier change1 = new ParallelEntityModifier(
				new ScaleModifier(1.0f, 0.3f, 1.2f), new AlphaModifier(1.0f,
						1.0f, 0.4f));
		mNumber1.registerEntityModifier(change1);
		SFXManager.playsTimerSound(1f, 1f);
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mNumber1.setVisible(false);
						playTextGo();
					}
				}));
	}

	private void playTextGo() {
		// The banner slides off to x 1200 while Go shows.
		mStageText.setVisible(true);
		mStageText.clearEntityModifiers();
		final IEntityModifier stageModifier = new MoveModifier(
				2.0f,
				500,
				mStageText.getY(),
				1200,
				mStageText.getY(),
				EaseStrongOut.getInstance());
		mStageText.registerEntityModifier(stageModifier);
		mGo.setVisible(true);
		final IEntityModifier changeGo = new ParallelEntityModifier(
				new ScaleModifier(1.0f, 0.6f, 1.6f), new AlphaModifier(1.0f,
						1.0f, 0.4f));
		mGo.registerEntityModifier(changeGo);
		SFXManager.playsStartSound(1f, 1f);
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						// Restarts both clocks at Go, so the countdown begins from the full time
						// budget.
						mTime = System.currentTimeMillis();
						GameData.getInstance().mCountTime=System.currentTimeMillis();
						mStageStarted=true;
						mGo.setVisible(false);
					}
				}));
	}


	private void Wind() {
		// Wind acts only on levels above 7. The angle runs from 0.1 to 178.1 degrees, with x force
		// sin times 60 and y force cos times 100. For example, 0.1 pushes almost straight up at
		// 100, 90.1 pushes right at about 60, and 178.1 pushes down at about 100.
		if (mLevel > 7){
			mWindBoard.setVisible(true);
			mWind.setVisible(true);
			final float windDy = mRandom.nextInt(179)+0.1f;
			mWind.setRotation(windDy);
			windforcex = (float) Math.sin(Math.toRadians(windDy))*60;
			windforcey = (float) Math.cos(Math.toRadians(windDy))*100;
		}
	}

	/**
	 * One shared mud emitter. joinArrowToGoal moves it and sets velocities per hit, and the update
	 * handler turns it off when mudTime runs out.
	 */
	void initPSystem() {
		// A single point emitter at 20 particles a second with at most 50 alive. mudVelocity
		// starts at zero and is the initializer that joinArrowToGoal changes per hit. Particles
		// fall at -400 and expire after 1 s.
		mudEmitter = new PointParticleEmitter(0, 0);
		mudParticleSystem = new SpriteParticleSystem(
				mudEmitter,
				20, 20, 50,
				ResourcesManager.getInstance().mParticleMudRegion,
				ResourcesManager.getInstance().vbom);
		mudVelocity = new VelocityParticleInitializer<Sprite>(
				0, 0, 0, 0);
		mudParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		mudParticleSystem.addParticleInitializer(mudVelocity);
		mudParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				0, -400));
		mudParticleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(
				0, 360));
		mudParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 1, 0.6f, 0.3f));
		mudParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				1f));
		mudParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.7f, 1, 1, 0.6f));
		getLastChild().attachChild(mudParticleSystem);
	}

	/** Fire Effect */
	private static SpriteParticleSystem addFire(final float pX, final float pY) {
		// An elliptical ring of 36 by 64 around the given point, with 60 to 100 particles a second
		// and at most 300 alive, in additive orange (1, 0.3, 0). The colour modifier keeps the
		// same colour, so only scale and alpha fade. It is returned disabled.
		final IParticleEmitter emitter = new CircleOutlineParticleEmitter(pX, pY,
				36, 64);
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter,
				60,
				100,
				300,
				ResourcesManager.getInstance().mParticleFireRegion,
				ResourcesManager.getInstance().vbom);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				0, 0, 30, 90));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(
				1, 0.3f, 0));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				1.5f, 2.8f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 2, 1.5f, 0.2f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0, 2, 1, 0.0f));
		particleSystem
		.addParticleModifier(new ColorParticleModifier<Sprite>(
				0, 2, 1, 1, 0.3f, 0.3f, 0, 0));
		particleSystem.setParticlesSpawnEnabled(false);
		return particleSystem;

	}
}
