package com.selbelio.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selbelio.activity.GameActivity;
import com.selbelio.activity.ShakeCamera;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Runs GameActivity under Robolectric as a phone would: launches it, sends touches to its render
 * surface view and keys to the activity, pauses and resumes it, and lists what is on screen. Points
 * are in the game's 1000 x 600 world, y up. It runs on the main thread, whose looper it idles while
 * it waits, so work the game posts to the UI thread runs.
 */
public class GameDriver {

	/** Thrown in place of the game ending the process, so the JVM running it stays up. */
	public static class ProcessEnded extends SecurityException {
		public ProcessEnded(final int pStatus) {
			super("the game ended its process (status " + pStatus + ")");
		}
	}

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final Engine engine;

	/**
	 * Launches the game. pOnSplash runs once the splash scene is set and before the engine's first
	 * update.
	 */
	public GameDriver(final java.util.function.Consumer<GameDriver> pOnSplash) {
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(final Permission pPermission) {
				}

				@Override
				public void checkExit(final int pStatus) {
					for (final StackTraceElement caller : new Throwable().getStackTrace()) {
						if (caller.getClassName().startsWith("com.talrotor.") || caller.getClassName().startsWith("com.selbelio.activity.")) {
							throw new ProcessEnded(pStatus);
						}
					}
				}
			});
		}
		controller = Robolectric.buildActivity(GameActivity.class).create();
		activity = controller.get();
		engine = activity.getEngine();
		startProcess();
		synchronized (engine.getEngineLock()) {
			controller.start().postCreate(null).resume().postResume().visible().topActivityResumed(true);
			idle();
			pOnSplash.accept(this);
		}
	}

	/**
	 * The game ends its process when its activity is destroyed, so each launch starts from fresh
	 * singletons. Launches share this JVM, so this puts them back as a new process has them when
	 * the game first reaches them: GameData unread, the managers holding this activity's engine,
	 * and SFXManager's sounds and switches loaded for it.
	 */
	private void startProcess() {
		try {
			final java.lang.reflect.Field instance = GameData.class.getDeclaredField("INSTANCE");
			instance.setAccessible(true);
			instance.set(null, null);
			GameData.gamePreferences = null;
			GameData.editor = null;
			GameData.sStats = null;
			ResourcesManager.prepareManager(engine, activity, (ShakeCamera) engine.getCamera(), activity,
					activity.getVertexBufferObjectManager());
			final java.lang.reflect.Field sceneEngine = SceneManager.class.getDeclaredField("engine");
			sceneEngine.setAccessible(true);
			sceneEngine.set(SceneManager.getInstance(), engine);
			final SFXManager sounds = new SFXManager();
			SFXManager.getInstance().mSoundsMuted = sounds.mSoundsMuted;
			SFXManager.getInstance().mMusicMuted = sounds.mMusicMuted;
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sends the game to the background, which stops its update thread. */
	public void close() {
		controller.pause();
		idle();
	}

	public GameDriver() {
		this(pDriver -> { });
	}

	/** Runs pWork on this thread between two engine updates. */
	public <T> T onEngine(final Callable<T> pWork) {
		synchronized (engine.getEngineLock()) {
			try {
				return pWork.call();
			} catch (final RuntimeException e) {
				throw e;
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitSeconds(final double pSeconds) {
		final long end = System.nanoTime() + (long) (pSeconds * 1e9);
		do {
			idle();
			sleep();
		} while (System.nanoTime() < end);
		idle();
	}

	/** Waits until the condition holds between two engine updates; false if it has not after pSeconds. */
	public boolean waitUntil(final Callable<Boolean> pCondition, final double pSeconds) {
		final long end = System.nanoTime() + (long) (pSeconds * 1e9);
		while (!onEngine(pCondition)) {
			if (System.nanoTime() > end) {
				return false;
			}
			idle();
			sleep();
		}
		idle();
		return true;
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	public void drag(final float pX1, final float pY1, final float pX2, final float pY2) {
		touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		touch(MotionEvent.ACTION_MOVE, pX2, pY2);
		touch(MotionEvent.ACTION_UP, pX2, pY2);
	}

	private void touch(final int pAction, final float pX, final float pY) {
		final View surface = surfaceView();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction,
				pX / 1000f * surface.getWidth(), (600 - pY) / 600f * surface.getHeight(), 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The render surface view: the first child of the frame the activity sets as its content. */
	private View surfaceView() {
		final ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** Presses and releases the back key, between two engine updates, as the phone delivers it. */
	public void back() {
		onEngine(() -> {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return null;
		});
		idle();
	}

	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		idle();
	}

	/** What is on screen: the scene, the banner, then each visible sprite, text and box, HUD last. */
	public String screen() {
		return onEngine(() -> {
			final StringBuilder out = new StringBuilder();
			final Scene scene = engine.getScene();
			final Camera camera = engine.getCamera();
			out.append("scene ").append(scene == null ? "none" : scene.getClass().getSimpleName())
					.append(", banner ").append(GameActivity.adView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
					.append('\n');
			if (scene != null) {
				if (scene.getBackground() instanceof Entity) {
					list((Entity) scene.getBackground(), 0, 0, "", out);
				}
				list(scene, camera.getXMin(), camera.getYMin(), "", out);
			}
			if (camera.getHUD() != null) {
				list(camera.getHUD(), 0, 0, "hud ", out);
			}
			return out.toString();
		});
	}

	private static void list(final IEntity pEntity, final float pLeft, final float pBottom, final String pPrefix, final StringBuilder pOut) {
		if (!pEntity.isVisible() || pEntity.getAlpha() <= 0) {
			return;
		}
		final String what = describe(pEntity);
		if (what != null && onScreen((Entity) pEntity, pLeft, pBottom)) {
			final float[] center = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth() * 0.5f, pEntity.getHeight() * 0.5f);
			pOut.append("  ").append(pPrefix).append(what)
					.append(String.format(Locale.ROOT, " at (%.0f, %.0f)", center[0] - pLeft, center[1] - pBottom));
			if (Math.round(pEntity.getRotation()) != 0) {
				pOut.append(String.format(Locale.ROOT, " rotated %.0f", pEntity.getRotation()));
			}
			pOut.append('\n');
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			list(pEntity.getChildByIndex(i), pLeft, pBottom, pPrefix, pOut);
		}
	}

	private static String describe(final IEntity pEntity) {
		if (pEntity instanceof TiledSprite) {
			return "sprite " + ((Sprite) pEntity).getTextureRegion().getAssetPath() + " tile " + ((TiledSprite) pEntity).getCurrentTileIndex();
		} else if (pEntity instanceof Sprite) {
			return "sprite " + ((Sprite) pEntity).getTextureRegion().getAssetPath();
		} else if (pEntity instanceof Text) {
			return "text \"" + ((Text) pEntity).getText().toString().replace("\n", "\\n") + "\"";
		} else if (pEntity instanceof Rectangle) {
			return String.format(Locale.ROOT, "box %.0fx%.0f", pEntity.getWidth(), pEntity.getHeight());
		} else if (pEntity instanceof SpriteParticleSystem && ((SpriteParticleSystem) pEntity).isParticlesSpawnEnabled()) {
			return "particles " + ((SpriteParticleSystem) pEntity).getTextureRegion().getAssetPath();
		}
		return null;
	}

	private static boolean onScreen(final Entity pEntity, final float pLeft, final float pBottom) {
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (final float[] corner : pEntity.getSceneCorners()) {
			minX = Math.min(minX, corner[0] - pLeft);
			maxX = Math.max(maxX, corner[0] - pLeft);
			minY = Math.min(minY, corner[1] - pBottom);
			maxY = Math.max(maxY, corner[1] - pBottom);
		}
		return maxX > 0 && minX < 1000 && maxY > 0 && minY < 600;
	}
}
