/*
 * Adapts libGDX Sprites to the Universal Tween Engine by mapping each tween type id to the sprite
 * values that getValues reads and setValues writes. The returned count tells the engine how many
 * slots of the value array are used. CPOS_XY works on the sprite's centre, TINT on RGB only and
 * OPACITY on alpha only.
 */
package vn.norrovan.runningman.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {
	
	/**
	 * Ids run from 1 (POS_XY) to 7 (Y), each one more than the previous.
	 */
	public static final int POS_XY = 1;
	public static final int CPOS_XY = POS_XY + 1;
	public static final int SCALE_XY = CPOS_XY + 1;
	public static final int ROTATION = SCALE_XY + 1;
	public static final int OPACITY = ROTATION + 1;
	public static final int TINT = OPACITY + 1;
	public static final int Y = TINT + 1;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		int value = 0;
		switch(tweenType) {
			case POS_XY: returnValues[0] = target.getX(); returnValues[1] = target.getY(); value = 2; break;
			case Y: returnValues[0] = target.getY(); value = 1; break;
			case CPOS_XY:
				// This converts the bottom-left corner to the centre: a sprite at x=100 with width
				// 40 reports 120, and setValues subtracts the half width again to get back 100.
				returnValues[0] = target.getX() + target.getWidth( )/ 2;
				returnValues[1] = target.getY() + target.getHeight() / 2;
				value = 2;
				break;
			case SCALE_XY: returnValues[0] = target.getScaleX(); returnValues[1] = target.getScaleY(); value = 2; break;
			case ROTATION: returnValues[0] = target.getRotation(); value = 1; break;
			case OPACITY: returnValues[0] = target.getColor().a; value = 1; break;
			case TINT:
				returnValues[0] = target.getColor().r;
				returnValues[1] = target.getColor().g;
				returnValues[2] = target.getColor().b;
				value = 3;
				break;
			// Unknown types fail the assertion when assertions are enabled; otherwise they report
			// -1.
			default: assert false; value = -1; break;
		}
		return value;
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch(tweenType) {
			case POS_XY: target.setPosition(newValues[0], newValues[1]); break;
			case Y: target.setY(newValues[0]); break;
			case CPOS_XY:
				target.setPosition(
					newValues[0] - target.getWidth() / 2,
					newValues[1] - target.getHeight() / 2);
			break;
			case SCALE_XY: target.setScale(newValues[0], newValues[1]); break;
			case ROTATION: target.setRotation(newValues[0]); break;
			case OPACITY: {
					Color c = target.getColor();
					// Keeps the current RGB and replaces only alpha; the TINT case below does the
					// reverse.
					c.set(c.r, c.g, c.b, newValues[0]);
					target.setColor(c);
				} break;
			case TINT: {
					Color c = target.getColor();
					c.set(newValues[0], newValues[1], newValues[2], c.a);
					target.setColor(c);
				} break;
			default: assert false; break;
		}
	}

}
