/*
 * Turns objects read from a tiled map into scene entities and Box2D bodies for a GameScene.
 * addEntity takes one object at a time and picks a builder by its type string. When the builder
 * leaves a body in the shared static field, addEntity tags that body with a user-data map holding
 * the type. Builders convert map coordinates to centre-based, y-up positions, attach sprites to
 * the scene's first or last child layer and store key pieces on GameScene fields. Path objects
 * must be added before any goal or box whose "path" property names them, because those builders
 * look the names up in the scene's path map.
 */
package com.talrotor.tiledmap;

import com.selbelio.activity.GameActivity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class Entities
{
    /**
     * Working state shared by all builder calls. addEntity resets body and reads it after the
     * builder returns, so one entity must be finished before the next one starts.
     */
    private static Body body = null;
    /**
     * path and vector are rebuilt from scratch for each moving goal or box; after a call they hold
     * the values of the last entity built.
     */
    private static PathModifier.Path path = null;
    private static Vector2 vector;
    private static HashMap<String, String> userData;
    
    /**
     * Type names are typed as Object but hold strings. pType.equals compares by string content, so
     * a map type must match exactly, case included.
     */
    public static final Object LEVEL_TYPE_WALL = "wall";
    public static final Object LEVEL_TYPE_PATH = "path";
    public static final Object LEVEL_TYPE_BOW = "bow";
    public static final Object LEVEL_TYPE_GOAL = "goal";
    public static final Object LEVEL_TYPE_FIX = "fix";
    public static final Object LEVEL_TYPE_BOX = "box";
    public static final Object LEVEL_TYPE_HAND = "hand";
    
	/**
	 * Dispatches one map object by its type. pType must be non-null; an empty type, or one that
	 * matches no constant, adds nothing. The map properties are passed unchanged to every builder
	 * except addHand.
	 */
	public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight, String pType, Float mapWidth, Float mapHeight, HashMap<String, String> pProperties) {
	   
	    
		if (!pType.equals("")) {
		    
		    // Cleared so that a builder which makes no body (path, bow, hand, or a goal or box
		    // without a recognised key) leaves it null, and the tagging below is skipped.
		    body = null;
		    
		    // A fresh map for each entity, so keys such as "boxice" put by one builder never reach
		    // another body.
		    userData = new HashMap<String, String>();
		    
		    
			if (pType.equals(LEVEL_TYPE_WALL)) {
				addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_PATH)) {
            	addPath(pScene, pProperties.get("name"), pX, pY, pWidth, pHeight, pProperties);
            } else if (pType.equals(LEVEL_TYPE_BOW)) {
                addBow(pScene, pX, pY, pWidth, pHeight, pProperties);
            } else if (pType.equals(LEVEL_TYPE_GOAL)) {
                addGoal(pScene, pX, pY, pWidth, pHeight, pProperties);
            } else if (pType.equals(LEVEL_TYPE_FIX)) {
                addFix(pScene, pX, pY, pWidth, pHeight, pProperties);
            } else if (pType.equals(LEVEL_TYPE_BOX)) {
                addBox(pScene, pX, pY, pWidth, pHeight, pProperties);
            } else if (pType.equals(LEVEL_TYPE_HAND)) {
                addHand(pScene, pX, pY, pWidth, pHeight);
            }
            
            // Only the fix, goal and box builders assign body. Walls tag their own body inside
            // addWall.
            if (body != null) {
                
                userData.put("type", pType);
                body.setUserData(userData);
            }
		}
	}

	/**
	 * Scratch for the comma-separated "path" property, split into names in the order the map gives
	 * them.
	 */
	private static String pathList;
	private static String[] paths;

    // Converts a top-left based map position into a centre based position with the y axis pointing up
    private static void TransferPosition(Entity entity)
    {
        // For x=100, y=50, width 40 and height 20 the new position is (120, CAMERA_HEIGHT - 60):
        // half the size is added to reach the centre, and y is flipped against the camera height.
        entity.setPosition(entity.getX() + entity.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);
    }
	
	/**
	 * Builds an invisible static box body whose size and centre come from the object's rectangle.
	 * The body is stored in pScene.mWallBody, so with several walls that field ends up referring
	 * to the last one built.
	 */
	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties) {
	    
	    Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        Entities.TransferPosition(wall);
	    wall.setVisible(false);
	    pScene.mWallBody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(wall);
        
        // body stays null here, so addEntity would not tag a wall; the type is written directly
        // instead.
        userData.put("type", "wall");
        pScene.mWallBody.setUserData(userData);
	}
	
	private static void addPath(GameScene pScene, String name, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties) {
        
	    // Stores the object's centre, converted as in TransferPosition, under its name; a later
	    // object with the same name replaces the point. For example, pX=200, pY=100 and a 64x32
	    // size give (232, CAMERA_HEIGHT - 116).
	    pScene.mPaths.put(name, new Vector2(pX + pWidth * 0.5f, ResourcesManager.CAMERA_HEIGHT - pY - pHeight * 0.5f));
	}
	
    /**
     * Works like a wall but uses the fix fixture definition. The body goes into the shared field,
     * so addEntity tags it with type "fix".
     */
    private static void addFix(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties) {
        
        Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        Entities.TransferPosition(wall);
        wall.setVisible(false);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.OBJECT_FIX_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(wall);
    }
    
    /**
     * Assembles the player figure around the bow. The left arm and the boy go on the first child
     * layer, and the bow and arm go on the last one, so the latter draw in front. Only the bow
     * goes through TransferPosition; the other sprites are then placed at offsets from it, so the
     * bow must be positioned first.
     */
    private static void addBow(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties) {
        
        pScene.mArmleftSprite = new Sprite(pX, pY, ResourcesManager.getInstance().mArmleftRegion, ResourcesManager.getInstance().vbom);
        pScene.getFirstChild().attachChild(pScene.mArmleftSprite);
        
        pScene.mBoySprite = new Sprite(pX, pY, ResourcesManager.getInstance().mBoyRegion, ResourcesManager.getInstance().vbom);
        pScene.getFirstChild().attachChild(pScene.mBoySprite);
        
        // The eye sits at fixed local coordinates inside the boy sprite. It loops ten frames, one
        // per array entry: five of 200 ms, then shorter ones.
        AnimatedSprite eye = new AnimatedSprite(102, 158, ResourcesManager.getInstance().mEyeRegion, ResourcesManager.getInstance().vbom);
        eye.animate(new long[]{200, 200, 200, 200, 200, 50, 50, 50, 100, 50}, true);
        pScene.mBoySprite.attachChild(eye);

        pScene.mBow = new Sprite(pX, pY, ResourcesManager.getInstance().mBowRegion, ResourcesManager.getInstance().vbom);
        // A rotation centre x of 0 makes the bow turn about its left edge.
        pScene.mBow.setRotationCenterX(0);
        Entities.TransferPosition(pScene.mBow);
        pScene.getLastChild().attachChild(pScene.mBow);
        
        pScene.mArmSprite = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mArmRegion, ResourcesManager.getInstance().vbom);
        pScene.mArmSprite.setCurrentTileIndex(1);
        pScene.getLastChild().attachChild(pScene.mArmSprite);
        
        // Sets the left arm's pivot as a fraction of its width. With an arm width of 100 and a bow
        // width of 40 it is 0.6, the point 40 pixels in from the arm's right edge.
        pScene.mArmleftSprite.setRotationCenterX((pScene.mArmleftSprite.getWidth() - pScene.mBow.getWidth())/pScene.mArmleftSprite.getWidth());
        // With the bow at x 300, a bow width of 40 and an arm width of 100, the arm's x becomes
        // 300 - 100 + 48 = 248, and its y sits 6 pixels below the bow.
        pScene.mArmleftSprite.setPosition(pScene.mBow.getX() - pScene.mArmleftSprite.getWidth() + pScene.mBow.getWidth() * 1.20f, pScene.mBow.getY() - 6);
        
        // The boy and the arm are chained: each offset is taken from the sprite placed just before
        // it, so changing one placement shifts the ones after it.
        pScene.mBoySprite.setPosition(pScene.mArmleftSprite.getX() - 25, pScene.mBow.getY() - 20);
        
        pScene.mArmSprite.setPosition(pScene.mBoySprite.getX() - 10, pScene.mBoySprite.getY() + 10);
        
        // The boy breathes without end. A 2 s loop scales his height to 98% and back about his
        // lower edge (scale centre y 0), leaving his width unchanged.
        pScene.mBoySprite.setScaleCenterY(0);
        pScene.mBoySprite.registerEntityModifier(
             new LoopEntityModifier(null, -1, null,
                new SequenceEntityModifier(
                       new ScaleModifier(1, 1f, 1f, 1f, 0.98f, EaseSineInOut.getInstance()),
                       new ScaleModifier(1, 1f, 1f, 0.98f, 1f, EaseSineInOut.getInstance())
                )
             )
        );
 
    }

    /**
     * Builds the goal. The first key present among goalhalf, goalfull, goalhalfmove and
     * goalfullmove picks the variant; with none of them no sprite is made and body stays null. The
     * anchor body is created before that choice, on every call.
     */
    private static void addGoal(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties) 
    {
        // In the moving variants, firstPoint becomes the mouse-joint target. It is returned to the
        // pool once it has been copied into the joint definition.
        Vector2 firstPoint = null;
        MouseJointDef mouseJointDef = new MouseJointDef();
        Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        
        if (pProperties.containsKey("goalhalf")) {
            
            // The region height is subtracted before TransferPosition. With pY=300 and a 64-pixel
            // region, y becomes 236, and then CAMERA_HEIGHT - 268 after the conversion.
            GameScene.mGoalhalf = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalhalfRegion.getHeight(), ResourcesManager.getInstance().mGoalhalfRegion, ResourcesManager.getInstance().vbom);
            Entities.TransferPosition(GameScene.mGoalhalf);
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, GameScene.mGoalhalf, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_ICEBOX_FIXTURE_DEF);
            userData.put("boxice", GameScene.mGoalhalf.toString());
            pScene.getLastChild().attachChild(GameScene.mGoalhalf);
            
            // The connector copies the body's position and rotation onto the sprite each physics
            // step, so from here on the dynamic body drives the sprite.
            pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(GameScene.mGoalhalf, body, true, true));
            
            // Adds a hidden child rectangle centred in the sprite's local space, full width and
            // 86% of its height, and stores it in a static GameScene field. For a 100x80 sprite it
            // is 100x68.8, centred at (50, 40).
            GameScene.mGoalRectangle  = new Rectangle(GameScene.mGoalhalf.getWidth() * 0.5f, GameScene.mGoalhalf.getHeight() * 0.5f, GameScene.mGoalhalf.getWidth(), GameScene.mGoalhalf.getHeight() * 0.86f, ResourcesManager.getInstance().vbom);
            GameScene.mGoalRectangle.setVisible(false);
            GameScene.mGoalhalf.attachChild(GameScene.mGoalRectangle);
        } else if (pProperties.containsKey("goalfull")) {
            
            GameScene.mGoalfull = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalfullRegion.getHeight(), ResourcesManager.getInstance().mGoalfullRegion, ResourcesManager.getInstance().vbom);
            Entities.TransferPosition(GameScene.mGoalfull);
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, GameScene.mGoalfull, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_GOALFULL_FIXTURE_DEF);
            userData.put("boxice", GameScene.mGoalfull.toString());
            // Unlike goalhalf, the full goal goes on the first child layer and gets no inner
            // rectangle.
            pScene.getFirstChild().attachChild(GameScene.mGoalfull);
            pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(GameScene.mGoalfull, body, true, true));
        } else if (pProperties.containsKey("goalhalfmove")) {
            
            GameScene.mGoalhalf = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalhalfRegion.getHeight(), ResourcesManager.getInstance().mGoalhalfRegion, ResourcesManager.getInstance().vbom);
            Entities.TransferPosition(GameScene.mGoalhalf);

            // The "path" property must be present here. Names are split on commas with spaces
            // kept, so "a, b" looks up " b", and each name must already be in pScene.mPaths.
            pathList = pProperties.get("path");
            paths = pathList.split(",");
            // The capacity equals the number of names, one point per name.
            path = new PathModifier.Path(paths.length);
            
            for (String pathName : paths) {
                
                Entities.vector = pScene.mPaths.get(pathName);
                
                // True only for the first name, so the anchor is placed once however many points
                // the path has.
                if (firstPoint == null) {
                    
                    // The anchor body starts at the sprite position, in physics units
                    Vector2 tvector = Vector2Pool.obtain(GameScene.mGoalhalf.getX() / 32.0f, GameScene.mGoalhalf.getY() / 32.0f);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                
                path = path.to(Entities.vector.x, Entities.vector.y);
            }
            
            // Seconds for one pass along the path. A non-integer "duration" makes parseInt throw
            // NumberFormatException.
            int duration = 20;
            if (pProperties.containsKey("duration")) {
                
                duration = Integer.parseInt(pProperties.get("duration"));
            }
            
            // Only "sineinout" registers an eased loop. Any other ease value registers no path
            // modifier, so the sprite is not moved along the path.
            if (pProperties.containsKey("ease")) {
                
                if (pProperties.get("ease").equals("sineinout")) {
                    
                    GameScene.mGoalhalf.registerEntityModifier(new LoopEntityModifier(
                            new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())
                    ));
                } 
            } else {
                
                GameScene.mGoalhalf.registerEntityModifier(new LoopEntityModifier(
                        new PathModifier(duration, path)
                ));
            }

            // setBody must come before setJoint, because LinkedSprite.setPosition uses the body
            // whenever a joint is set.
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, GameScene.mGoalhalf, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_GOALHALF_FIXTURE_DEF);
            userData.put("boxice", GameScene.mGoalhalf.toString());
            GameScene.mGoalhalf.setBody(body);
            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60;
            // maxForce is 200 times the body's mass, so the pull per unit mass is the same
            // whatever the goal's size. The 60 Hz frequency and 0.95 damping keep the follow stiff
            // with little oscillation.
            mouseJointDef.maxForce = 200.0f * body.getMass();
            mouseJointDef.collideConnected = false;
            // target.set copies the coordinates, so firstPoint can go back to the pool right
            // afterwards.
            mouseJointDef.target.set(firstPoint);
            Vector2Pool.recycle(firstPoint);
            // From here on, each setPosition from the path modifier moves the joint target and the
            // body along with the sprite.
            GameScene.mGoalhalf.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
            
            pScene.getLastChild().attachChild(GameScene.mGoalhalf);
            pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(GameScene.mGoalhalf, body, true, true));
            
            GameScene.mGoalRectangle  = new Rectangle(GameScene.mGoalhalf.getWidth() * 0.5f, GameScene.mGoalhalf.getHeight() * 0.5f, GameScene.mGoalhalf.getWidth(), GameScene.mGoalhalf.getHeight() * 0.86f, ResourcesManager.getInstance().vbom);
            GameScene.mGoalRectangle.setVisible(false);
            GameScene.mGoalhalf.attachChild(GameScene.mGoalRectangle);
        } else if (pProperties.containsKey("goalfullmove")) {
                
            GameScene.mGoalfull = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalfullRegion.getHeight(), ResourcesManager.getInstance().mGoalfullRegion, ResourcesManager.getInstance().vbom);
            Entities.TransferPosition(GameScene.mGoalfull);

            // Path, duration and ease are handled exactly as in the goalhalfmove branch, but
            // applied to the full goal.
            pathList = pProperties.get("path");
            paths = pathList.split(",");
            path = new PathModifier.Path(paths.length);
            
            for (String pathName : paths) {
                
                Entities.vector = pScene.mPaths.get(pathName);
                
                if (firstPoint == null) {
                    
                    // The anchor body starts at the sprite position, in physics units
                    Vector2 tvector = Vector2Pool.obtain(GameScene.mGoalfull.getX() / 32.0f, GameScene.mGoalfull.getY() / 32.0f);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                
                path = path.to(Entities.vector.x, Entities.vector.y);
            }
            
            int duration = 20;
            if (pProperties.containsKey("duration")) {
                
                duration = Integer.parseInt(pProperties.get("duration"));
            }
            
            if (pProperties.containsKey("ease")) {
                
                if (pProperties.get("ease").equals("sineinout")) {
                    
                    GameScene.mGoalfull.registerEntityModifier(new LoopEntityModifier(
                            new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())
                    ));
                } 
            } else {
                
                GameScene.mGoalfull.registerEntityModifier(new LoopEntityModifier(
                        new PathModifier(duration, path)
                ));
            }
            
            // The body is built from a narrowed sprite, then the sprite gets its full width back
            GameScene.mGoalfull.setScaleCenterX(1.0f);
            // A scale centre x of 1 keeps the right edge in place while the width shrinks to 20%
            // for the body's measurement.
            GameScene.mGoalfull.setScaleX(0.2f);
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, GameScene.mGoalfull, BodyDef.BodyType.DynamicBody, GameScene.OBJECT_GOALFULL_FIXTURE_DEF);
            GameScene.mGoalfull.setScaleX(1.0f);
            userData.put("boxice", GameScene.mGoalfull.toString());
            GameScene.mGoalfull.setBody(body);
            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60;
            mouseJointDef.maxForce = 200.0f * body.getMass();
            mouseJointDef.collideConnected = false;
            mouseJointDef.target.set(firstPoint);
            Vector2Pool.recycle(firstPoint);
            GameScene.mGoalfull.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
            
            // The goal goes on the first child layer, as the non-moving full goal does.
            pScene.getFirstChild().attachChild(GameScene.mGoalfull);
            pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(GameScene.mGoalfull, body, true, true));   
        }
    }
    
    /**
     * Builds a box. "static" gives a fixed static body; "move" gives a dynamic body held by a
     * mouse joint and optionally driven along a path. "static" is checked first; with neither key
     * nothing is added and body stays null.
     */
    private static void addBox(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> pProperties)
    {
        Vector2 firstPoint = null;
        MouseJointDef mouseJointDef = new MouseJointDef();
        Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        
        if (pProperties.containsKey("static")) {
            
            LinkedSprite box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBoxRegion.getHeight(), ResourcesManager.getInstance().mBoxRegion, ResourcesManager.getInstance().vbom);
            Entities.TransferPosition(box);
            // A static body with the plain static fixture. The connector is registered, but the
            // body does not move by itself.
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
            userData.put("boxice", box.toString());
            pScene.getLastChild().attachChild(box);
            pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
            
        } else if (pProperties.containsKey("move")) {
            
            LinkedSprite box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBoxRegion.getHeight(), ResourcesManager.getInstance().mBoxRegion, ResourcesManager.getInstance().vbom);
            Entities.TransferPosition(box);
            
            // Only a "path" moves the box. firstPoint, the joint target, is set inside this block.
            if (pProperties.containsKey("path")) {
                
                pathList = pProperties.get("path");
                paths = pathList.split(",");
                path = new PathModifier.Path(paths.length);
                
                for (String pathName : paths) {
                    
                    Entities.vector = pScene.mPaths.get(pathName);
                    
                    if (firstPoint == null) {
                        
                        // Here the joint target is pX and pY as given to this method, divided by
                        // 32 before any conversion: pX=320 and pY=160 give (10, 5).
                        Vector2 tvector = Vector2Pool.obtain(pX / 32.0f, pY / 32.0f);
                        mAnchorBody.setTransform(tvector, 0);
                        firstPoint = tvector;
                    }
                    
                    path = path.to(Entities.vector.x, Entities.vector.y);
                }
                
                int duration = 20;
                if (pProperties.containsKey("duration")) {
                    
                    duration = Integer.parseInt(pProperties.get("duration"));
                }
                
                if (pProperties.containsKey("ease")) {
                    
                    if (pProperties.get("ease").equals("sineinout")) {
                        
                        box.registerEntityModifier(new LoopEntityModifier(
                                new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())
                        ));
                    } 
                } else {
                    
                    box.registerEntityModifier(new LoopEntityModifier(
                            new PathModifier(duration, path)
                    ));
                }
            }
            
            // Without a path the joint holds the box where it was placed.
            if (firstPoint == null)
                firstPoint = Vector2Pool.obtain(box.getX() / 32.0f, box.getY() / 32.0f);
            // A dynamic body, yet built with the same fixture definition as static boxes.
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
            userData.put("boxice", box.toString());
            box.setBody(body);
            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60;
            mouseJointDef.maxForce = 200.0f * body.getMass();
            // Unlike the goals, this joint allows contacts between the box and its anchor body.
            mouseJointDef.collideConnected = true;
            mouseJointDef.target.set(firstPoint);
            Vector2Pool.recycle(firstPoint);
            box.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
            pScene.getLastChild().attachChild(box);
            pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        }
    }

    /**
     * Shows a hand sprite that slides 120 right and 20 up over 2 s with easing, pauses 0.5 s and
     * snaps back in 0.1 s, looping without end. No body is made, so addEntity does not tag it.
     */
    private static void addHand(GameScene pScene, int pX, int pY, int pWidth, int pHeight)
    {
        pScene.mHandSprite = new Sprite(pX, pY, ResourcesManager.getInstance().mHandRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(pScene.mHandSprite);
        pScene.getLastChild().attachChild(pScene.mHandSprite);
        
        // The start and end points are read once, here, after TransferPosition, so moving the
        // sprite later does not change where the loop runs.
        pScene.mHandSprite.registerEntityModifier(
                new LoopEntityModifier(null, -1, null, 
                       new SequenceEntityModifier(
                            new MoveModifier(2, pScene.mHandSprite.getX(), pScene.mHandSprite.getY(), pScene.mHandSprite.getX() + 120, pScene.mHandSprite.getY() + 20, EaseSineInOut.getInstance()),
                            new DelayModifier(0.5f),
                            new MoveModifier(0.1f, pScene.mHandSprite.getX() + 120, pScene.mHandSprite.getY() + 20, pScene.mHandSprite.getX(), pScene.mHandSprite.getY())
                       )
                )
         );
    }
}
