// Stand-in for the engine (not the real engine): no OpenGL. Between start and stop an update
// thread calls onUpdate about 60 times a second. Each update runs the work queued with
// runOnUpdateThread, then the queued touches (HUD first, then the scene), the engine's update
// handlers, the scene (unless it ignores updates) and the camera, holding the engine lock.
package org.andengine.engine;

import android.view.MotionEvent;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Each tick measures real elapsed time and skips the sleep when it overruns mFrameNanos; nothing
 * is drawn, unlike the engine, which renders on its GL thread.
 */
public class Engine {
	private final Object mEngineLock = new Object();
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	protected long mFrameNanos = 1000000000L / 60;
	private volatile Thread mUpdateThread;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }

	public Camera getCamera() { return this.mCamera; }

	public Scene getScene() { return this.mScene; }

	public void setScene(final Scene pScene) { this.mScene = pScene; }

	public Object getEngineLock() { return this.mEngineLock; }

	public TextureManager getTextureManager() { return this.mTextureManager; }

	public FontManager getFontManager() { return this.mFontManager; }

	public MusicManager getMusicManager() { return this.mMusicManager; }

	public SoundManager getSoundManager() { return this.mSoundManager; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.remove(pUpdateHandler); }

	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	public void runOnUpdateThread(final Runnable pRunnable) { this.mUpdateThreadRunnables.add(pRunnable); }

	public synchronized void start() {
		if (this.mUpdateThread == null) {
			final Thread thread = new Thread(this::runUpdateThread, "UpdateThread");
			thread.setDaemon(true);
			this.mUpdateThread = thread;
			thread.start();
		}
	}

	/**
	 * Ends the update thread and waits up to a second for it, where the engine's stop only clears
	 * a running flag and leaves its update thread waiting to be started again.
	 */
	public synchronized void stop() {
		final Thread thread = this.mUpdateThread;
		this.mUpdateThread = null;
		if (thread != null && thread != Thread.currentThread()) {
			thread.interrupt();
			try {
				thread.join(1000);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void runUpdateThread() {
		long last = System.nanoTime();
		while (this.mUpdateThread == Thread.currentThread()) {
			final long now = System.nanoTime();
			onUpdate(now - last);
			last = now;
			final long sleep = this.mFrameNanos - (System.nanoTime() - now);
			if (sleep > 0) {
				try {
					Thread.sleep(sleep / 1000000L, (int) (sleep % 1000000L));
				} catch (final InterruptedException e) {
					return;
				}
			}
		}
	}

	public void onUpdate(final long pNanosecondsElapsed) {
		final float seconds = pNanosecondsElapsed / 1e9f;
		synchronized (this.mEngineLock) {
			Runnable runnable;
			while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
				runnable.run();
			}
			this.mUpdateHandlers.onUpdate(seconds);
			if (this.mScene != null) {
				this.mScene.onUpdate(seconds);
			}
			this.mCamera.onUpdate(seconds);
		}
	}

	/**
	 * A touch on a render surface of the given size, in its pixels (y down), queued for the update
	 * thread as a touch of the world (y up): the camera's HUD is asked first, then the scene.
	 */
	public boolean onTouchEvent(final MotionEvent pMotionEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float x = pMotionEvent.getX() / pSurfaceWidth * this.mCamera.getWidth();
		final float y = (1 - pMotionEvent.getY() / pSurfaceHeight) * this.mCamera.getHeight();
		final int action = pMotionEvent.getActionMasked();
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final HUD hud = Engine.this.mCamera.getHUD();
				if (hud != null && hud.onSceneTouchEvent(new TouchEvent(x, y, action))) {
					return;
				}
				if (Engine.this.mScene != null) {
					Engine.this.mScene.onSceneTouchEvent(new TouchEvent(Engine.this.mCamera.getXMin() + x, Engine.this.mCamera.getYMin() + y, action));
				}
			}
		});
		return true;
	}
}
