package vn.norrovan.runningman.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import vn.norrovan.runningman.MainGame;

public abstract class DefaultScreen implements Screen{
	public MainGame game;
	
	public DefaultScreen(MainGame game){
		this.game = game;
	}
	
	@Override
	public void render(float delta) {
		// Each frame clears the colour buffer, then calls update, draw and nextScren in that
		// order, so draw always sees this frame's updated state.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update(delta);
		draw(delta);
		nextScren(delta);
	}
	
	/**
	 * Vẽ lên màn hình
	 * @param delta thời gian để vẽ
	 */
	protected abstract void draw(float delta);
	
	/**
	 * Chuyển sang màn khác
	 * @param delta thời gian chuyển
	 */
	protected abstract void nextScren(float delta);
	
	/**
	 * Update
	 * @param delta thời gian để update
	 */
	protected abstract void update(float delta);
}
