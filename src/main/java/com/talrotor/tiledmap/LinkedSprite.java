/*
 * A sprite that can carry a Box2D body and a mouse joint. Once both are set, each position change
 * moves the joint target and the body to the new spot in physics units and clears the body's
 * motion. Entities uses it for moving goals and boxes, whose path modifiers set positions each
 * frame.
 */
package com.talrotor.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LinkedSprite extends Sprite
{

    private Body mBody;
    private MouseJoint mJoint = null;

    public LinkedSprite(float pX, float pY, ITextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, textureRegion, pVertexBufferObjectManager);
    }

    // Moves the linked body and joint target along with the sprite, in physics units
    @Override
    public void setPosition(float pX, float pY)
    {
        mX = pX;
        mY = pY;
        
        // Until a joint is set, only the coordinates are stored. The body has to be set first,
        // since it is used as soon as a joint exists.
        if (mJoint != null) {
            
            Vector2 vector = Vector2Pool.obtain(mX/32f, mY/32f);
            mJoint.setTarget(vector);
            mBody.setTransform(vector, 0);
            Vector2Pool.recycle(vector);
            
            Vector2 vector2 = Vector2Pool.obtain(0,0);
            mBody.setLinearVelocity(vector2);
            Vector2Pool.recycle(vector2);

            mBody.setAngularVelocity(0);
        }
    }
    
    public void setBody(Body pBody) 
    {
        
        mBody = pBody;
    }

    public void setJoint(MouseJoint pJoint)
    {
        
        mJoint = pJoint;
    }
   
}
