// Stand-in for the engine's Box2D extension world (not the real engine): an update handler that
// steps libgdx's Box2D world and then moves each connected shape to its body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	protected final World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() { return this.mPhysicsConnectorManager; }

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { this.mPhysicsConnectorManager.add(pPhysicsConnector); }

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) { this.mPhysicsConnectorManager.remove(pPhysicsConnector); }

	public void clearPhysicsConnectors() { this.mPhysicsConnectorManager.clear(); }

	public Body createBody(final BodyDef pBodyDef) { return this.mWorld.createBody(pBodyDef); }

	public void destroyBody(final Body pBody) { this.mWorld.destroyBody(pBody); }

	public Joint createJoint(final JointDef pJointDef) { return this.mWorld.createJoint(pJointDef); }

	public void setContactListener(final ContactListener pContactListener) { this.mWorld.setContactListener(pContactListener); }

	public void dispose() { this.mWorld.dispose(); }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// The engine's world first runs the runnables posted to it, then steps; this stub keeps no
		// such queue.
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.mPhysicsConnectorManager.forEach(connector -> connector.onUpdate(pSecondsElapsed));
	}

	/**
	 * Empty here, whereas the engine's reset also resets its connector manager and runnable
	 * handler.
	 */
	@Override
	public void reset() {
	}
}
