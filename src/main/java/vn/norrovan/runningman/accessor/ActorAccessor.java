/*
 * Lets the Universal Tween Engine animate scene2d Actors. For a tween type, the engine calls
 * getValues to read the current position, scale, rotation, RGBA colour or alpha, then calls
 * setValues on each step to write the interpolated values back. The returned count tells the
 * engine how many array slots that type uses.
 */
package vn.norrovan.runningman.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor> {
	
	/**
	 * Tween type ids start at 1 and each is one more than the previous, so Position to OPACITY are
	 * 1 to 5.
	 */
	public static final int Position = 1;
	public static final int Scale = Position + 1;
	public static final int Rotation = Scale + 1;
	public static final int Color = Rotation + 1;
	public static final int OPACITY = Color + 1;

	@Override
	public int getValues(Actor actor, int tweenType, float[] returnValues) {
		// An unknown tween type leaves the array untouched and reports 0 values.
		int value = 0;
		switch(tweenType) {
		case Position:
			value = 2;
			returnValues[0] = actor.getX();
			returnValues[1] = actor.getY();
			break;
		case Scale:
			value = 2;
			returnValues[0] = actor.getScaleX();
			returnValues[1] = actor.getScaleY();
			break;
		case Rotation:
			value = 1;
			returnValues[0] = actor.getRotation();
			break;
		case Color:
			value = 4;
			com.badlogic.gdx.graphics.Color color = actor.getColor();
			returnValues[0] = color.r;
			returnValues[1] = color.g;
			returnValues[2] = color.b;
			returnValues[3] = color.a;
			break;
		case OPACITY:
			value = 1;
			returnValues[0] = actor.getColor().a;
			break;
		}
		return value;
	}

	@Override
	public void setValues(Actor actor, int tweenType, float[] newValues) {
		switch(tweenType) {
		case Position:
			actor.setX(newValues[0]);
			actor.setY(newValues[1]);
			break;
		case Scale:
			actor.setScaleX(newValues[0]);
			actor.setScaleY(newValues[1]);
			break;
		case Rotation:
			actor.setRotation(newValues[0]);
			break;
		case Color:
			// This edits the actor's own Color object in place instead of calling setColor.
			com.badlogic.gdx.graphics.Color color = actor.getColor();
			color.r = newValues[0];
			color.g = newValues[1];
			color.b = newValues[2];
			color.a = newValues[3];
			break;
		case OPACITY:
			actor.getColor().a = newValues[0];
			break;
		}
	}

}
