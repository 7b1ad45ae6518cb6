/*
 * Full-screen waiting overlay: a LayerColor backdrop plus a Waiting image centred on (400,240)
 * that spins without end; show attaches it to a parent group and hide removes it.
 */
package vn.norrovan.runningman.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.controller.ResourceManager;

public class WaitingDialog extends Group{
	public WaitingDialog(){
		setBounds(0,0,MainGame._WIDTH,MainGame._HEIGH);
		addActor(new LayerColor());
		
		Image im=new Image(ResourceManager.shared()._atlas.findRegion("Waiting"));
		addActor(im);
		im.setBounds(400-im.getPrefWidth()/2,240-im.getPrefHeight()/2,im.getPrefWidth(),im.getPrefHeight());
		// A count of -1 repeats forever; each full turn takes 10 seconds.
		im.addAction(Actions.repeat(-1,Actions.rotateBy(360,10)));
		im.setOrigin(im.getWidth()/2,im.getHeight()/2);
		
	}
	public void show(Group father){			
		father.addActor(this);
	}
	public void hide(){
		remove();
	}
	
}
