/*
 * Holds a world object's position, a collision rectangle and a drawn size, and keeps the three
 * apart. The rectangle starts at the given point with zero size, and setting width or height here
 * never touches it.
 */
package vn.norrovan.runningman.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * An object placed in the world: its position, its collision bounds (both starting at the point it
 * is built with) and its drawn size. Subclasses keep bounds in step with position themselves.
 */
public class StaticObject {
	public Vector2 position;
	public Rectangle bounds;
	private float width;
	private float height;

	public StaticObject(float x, float y) {
		position = new Vector2(x, y);
		// Zero-sized until a subclass sizes it; a NON obstruction keeps these 0 by 0 bounds in the
		// tests.
		bounds = new Rectangle(x, y, 0, 0);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
