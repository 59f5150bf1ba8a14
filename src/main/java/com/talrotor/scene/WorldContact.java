/*
 * Box2D contact listener that watches for an arrow body touching a wall body and records the miss
 * on the GameScene. Each body's user data is a string map whose "type" entry names its kind.
 */
package com.talrotor.scene;

import com.selbelio.activity.GameActivity;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.HashMap;

public class WorldContact implements ContactListener {

    protected final GameActivity mParent;
    protected final GameScene mGame;

    public WorldContact(final GameActivity pParent, GameScene game) {
        this.mParent = pParent;
        this.mGame = game;
    }

    /**
     * Matches a pair in either order. For example, actual A "arr" and B "wall", checked against
     * expected "wall" and "arr", gives reversed true. It then returns the contact's own touching
     * state. Any null type gives false.
     */
    public boolean isTouching(Contact pContact, String pActualA,String pExpectedA, String pActualB, String pExpectedB) {
        if (pActualA == null || pActualB == null) {
            return false;
        }
        boolean reversed = (pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB));
        boolean direct = (pActualA.equals(pExpectedA) && pActualB.equals(pExpectedB));
        if (reversed || direct) {
            return pContact.isTouching();
        } else {
            return false;
        }
    }

    /**
     * Looks in A's map first, then B's, and returns null if neither holds the key.
     */
    public String findUserData(HashMap<String, String> pA,
                               HashMap<String, String> pB, String pKey) {
        if (pA.containsKey(pKey)) {
            return pA.get(pKey);
        } else {
            if (pB.containsKey(pKey)) {
                return pB.get(pKey);
            } else {
                return null;
            }
        }
    }

    @Override
    public void beginContact(Contact pContact) {
        // These casts require every colliding body to carry a HashMap<String, String> as user
        // data.
        HashMap<String, String> userDataA = (HashMap<String, String>) pContact
                .getFixtureA().getBody().getUserData();
        HashMap<String, String> userDataB = (HashMap<String, String>) pContact
                .getFixtureB().getBody().getUserData();

        // arrow hits the wall
        if (isTouching(pContact, userDataA.get("type"), "wall", userDataB.get("type"), "arr")) {
            // ismissed works as a latch: after the first wall hit, later wall contacts do nothing
            // here.
            if (!mGame.ismissed) {
                mGame.iscontacted = true;
                mGame.ismissed = true;
                mGame.showGoalScoreText("MISS");
            }
        }
    }

    @Override
    public void endContact(Contact pContact) {

    }

    @Override
    public void preSolve(Contact pContact, Manifold pManifold) {

    }

    @Override
    public void postSolve(Contact pContact, ContactImpulse pImpulse) {

    }

}
