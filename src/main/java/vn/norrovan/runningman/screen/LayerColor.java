/*
 * A full-screen overlay group holding one image of the shared pixmap texture, stretched over the
 * game's whole width and height.
 */
package vn.norrovan.runningman.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.controller.ResourceManager;

/**
 * Lớp phủ toàn màn hình
 *
 */
public class LayerColor extends Group{
	public LayerColor(){
		Image im = new Image(ResourceManager.shared().pixmaptex);
		im.setBounds(0, 0, MainGame._WIDTH, MainGame._HEIGH);
		addActor(im);
	}
}
