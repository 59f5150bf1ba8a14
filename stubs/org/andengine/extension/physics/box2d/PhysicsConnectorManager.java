// Stand-in for the engine's Box2D extension connector list (not the real engine).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the engine's manager, an ArrayList, this stub is a copy-on-write list, so connectors may
 * be removed during a forEach pass.
 */
public class PhysicsConnectorManager extends CopyOnWriteArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}

	public Body findBodyByShape(final IEntity pShape) {
		final PhysicsConnector connector = findPhysicsConnectorByShape(pShape);
		return connector == null ? null : connector.getBody();
	}
}
