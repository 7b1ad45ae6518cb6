/*
 * Builds an obstacle whose size, hitbox and sprites depend on its TypeObs: a tall top box (ON), a
 * row of one to three low boxes, or an empty zero-size obstacle (NON). The constructor fixes
 * width, height and hitbox width once. setPosition and addPosition then move the position and
 * shift the hitbox by the same per-type inset. draw lays the box sprites out from the position.
 */
package vn.norrovan.runningman.model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.norrovan.runningman.controller.ResourceManager;

public class Obstructions extends StaticObject {
	
	public static final int WIDTHON = 94;
    public static final int HEIGHTON = 209;
    
    public static final int WIDTHUN = 70;
    public static final int HEIGHTUN = 66;

    public TypeObs typeObs;
    public Sprite sprite ;
    public Sprite sprite1;
    public Sprite sprite2;

    private TextureRegion box1;// under , non
    private TextureRegion box2;// top

    public Obstructions(TypeObs typeObs, float x, float y) {
        super(x, y);

        box1 = ResourceManager.shared().box1;
        box2 = ResourceManager.shared().box2;

        this.typeObs = typeObs;
        switch (typeObs) {
            case NON: {
                this.setWidth(0);
                this.setHeight(0);
                // Zero width and height leave a hitbox with no area, though a box sprite is still
                // created and drawn at the position.
                this.bounds.width = this.getWidth();
                this.bounds.height = this.getHeight();
                sprite = new Sprite(box1);
            } break;
            case ON: {
                this.setWidth(WIDTHON);
                this.setHeight(HEIGHTON);
                // The hitbox is inset 22 on the left and made 45 narrower, so it is 94 - 45 = 49
                // wide, leaving 23 on the right.
                this.bounds.x = this.position.x + 22;
                this.bounds.width = this.getWidth() - 45;
                this.bounds.height = this.getHeight();
                sprite = new Sprite(box2);
            } break;
            case UNDERONE: {
                this.setWidth(WIDTHUN);
                this.setHeight(HEIGHTUN);
                // Inset 9 on each side, so a 70-wide box gets a 52-wide hitbox starting 9 in.
                this.bounds.x = this.position.x + (47 - 38) + 0;
                this.bounds.width = this.getWidth() - (47 - 38) * 2;
                this.bounds.height = this.getHeight();
                sprite = new Sprite(box1);
            }
            break;
            case UNDERTWO: {
            	 this.setWidth(WIDTHUN * 2);
                 this.setHeight(HEIGHTUN);
                 // Two boxes give a 140 width and a hitbox of 140 - 18 = 122, one rectangle
                 // spanning both sprites.
                 this.bounds.width = this.getWidth() - (47 - 38) * 2;
                 this.bounds.height = this.getHeight();
                 sprite = new Sprite(box1);
                 sprite1 = new Sprite(box1);

                 this.bounds.x = this.position.x + (47 - 38) + 0;
            }
            break;
            case UNDERTHREE: {
            	this.setWidth(WIDTHUN * 3);
                this.setHeight(HEIGHTUN);
                this.bounds.x = this.position.x + (47 - 38) + 0;
                this.bounds.width = this.getWidth() - (47 - 38) * 2;
                this.bounds.height = this.getHeight();
                sprite = new Sprite(box1);
                sprite1 = new Sprite(box1);
                sprite2 = new Sprite(box1);
            }
            break;
            default:
                break;
        }
    }
    
    public void draw(SpriteBatch batch) {
    	// Extra boxes sit WIDTHUN apart, so sprite1 starts at x + 70 and sprite2 at x + 140. The
    	// first box is drawn last.
    	if(sprite1 != null){
    		sprite1.setPosition(position.x + WIDTHUN, position.y);
    		sprite1.draw(batch);
    	}
    	if(sprite2 != null){
    		sprite2.setPosition(position.x + WIDTHUN * 2, position.y);
    		sprite2.draw(batch);
    	}
    	if(sprite != null){
    		sprite.setPosition(position.x, position.y);
    		sprite.draw(batch);
    	}
    }

    public void setPosition(float newX, float newY) {
        this.position.set(newX, newY);
        // Uses the constructor's insets, so the hitbox stays aligned after a move. Every type but
        // ON, NON included, gets the 9 inset. Hitbox size is left unchanged.
        if (typeObs == TypeObs.ON) {
        	this.bounds.x = this.position.x + 22;
        } else {
        	this.bounds.x = this.position.x + (47 - 38);
        }
        this.bounds.y = this.position.y;
    }
    public void addPosition(float x, float y) {
    	// Relative form of setPosition: the hitbox x is rebuilt from the new position rather than
    	// shifted, so it cannot drift.
    	position.add(x, y);
    	if (typeObs == TypeObs.ON) {
        	this.bounds.x = this.position.x + 22;
        } else {
        	this.bounds.x = this.position.x + (47 - 38);
        }
        this.bounds.y = this.position.y;
    }

    public enum TypeObs {
        NON, UNDERONE, ON, UNDERTWO, UNDERTHREE
    }
}
