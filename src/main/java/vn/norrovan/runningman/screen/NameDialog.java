/*
 * Builds a full-screen modal for typing a nickname and submitting the current score. The
 * constructor stores the game and two callbacks, then initContent lays out a LayerColor backdrop,
 * a background image, a filtered text field and accept and exit buttons inside a 425x179 group.
 * Accept saves the name to preferences, shows a WaitingDialog on the menu stage, submits the score
 * and opens a Leaderboard with the server's result string. Exit only runs its callback. Both
 * buttons play a short press animation before acting, then remove the dialog from its parent.
 */
package vn.norrovan.runningman.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.utils.SubmitScoreAdapter;
import vn.norrovan.runningman.utils.SubmitScoreEventListener;

public class NameDialog extends Group {
	private Image ok;
	private Image cancel;
	private BitmapFont provinceFont;
	private TextField nickName;
	private Label named;
	private Sound press;
	private MainGame game;
	/**
	 * Optional; each is null-checked and run just before the dialog removes itself.
	 */
	private Runnable okCallback;
	private Runnable cancelCallback;
	
	public NameDialog(MainGame game,Runnable okCallback,Runnable cancelCallback){
		this.game=game;
		this.okCallback=okCallback;
		this.cancelCallback=cancelCallback;
		initContent();
	}
	/**
	 * Clears the typed name so a reused dialog starts empty.
	 */
	public void reset(){
		nickName.setText("");
	}
	public void show(Group father){			
		father.addActor(this);
	}
	public void hide(){
		remove();
	}
	protected void initContent(){

		BitmapFont nameFont=ResourceManager.shared()._leaderfont;
		// Sized to the whole screen so the LayerColor backdrop spans everything behind the dialog.
		setBounds(0,0,MainGame._WIDTH,MainGame._HEIGH);
		addActor(new LayerColor());
		//Dialog start normal
		TextureAtlas atlas=ResourceManager.shared()._atlas; 
		Group group=new Group();
		group.setBounds(188,151,425,179);
		
		//Background
		Image bg=new Image(atlas.findRegion("Name"));
		// Centres the image on x=212, near the middle of the 425-wide group.
		bg.setBounds(212-bg.getPrefWidth()/2,100,bg.getPrefWidth(),bg.getPrefHeight());
		group.addActor(bg);
		
		//Input name
		TextureRegionDrawable cursor=new TextureRegionDrawable(new TextureRegion(new Texture("data/bkg.png")));
		TextureRegionDrawable selection=new TextureRegionDrawable(new TextureRegion(new Texture("data/bkg.png")));
		TextFieldStyle textFieldStyle=new TextFieldStyle(nameFont,nameFont.getColor(),cursor,cursor,null);
		nickName=new TextField("",textFieldStyle);
		nickName.setTextFieldListener(new TextFieldListener(){
			@Override
			public void keyTyped(TextField textField, char key) {
				// Enter hides the on-screen keyboard; the typed text is kept.
				if(key=='\n')
					textField.getOnscreenKeyboard().show(false);
			}	
		});
		nickName.setTextFieldFilter(new TextFieldFilter(){

			@Override
			public boolean acceptChar(TextField textField, char key) {
				// Accepts only letters, digits and spaces, and only while fewer than 10 characters
				// are present, so a name holds at most 10.
				return (Character.isLetterOrDigit(key)||key==' ')&&key!=')'&&key!='('&&key!=':'&&key!='='&&key!='?'&&key!='!'&&key!='>'&&key!='<'&&key!='.'&&key!='-'&&key!='_'&&key!='*'&&textField.getText().length()<10;
			}});
		// Starts 40 units right of the background's left edge so the text sits inside it.
		nickName.setBounds(212-bg.getPrefWidth()/2+40,120,bg.getPrefWidth(),50);
		group.addActor(nickName);
		
		//Show button
		ok=new Image(atlas.findRegion("Accept"));
		ok.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Delegating keeps ClickListener's press handling, which returns true and so lets
				// touchUp reach this listener.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The custom Action runs once after the two 0.1 s scale steps (0.2 s in all) and
				// returns true so the sequence ends.
				ok.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f),new Action(){
					@Override
					public boolean act(float delta) {
						// The name is stored and flushed before submitting, so it persists
						// whatever the network result.
						game.myPref.getPref().putString("myname", nickName.getText());
						game.myPref.getPref().flush();
						System.out.println("+++++++++++++++++"+nickName.getText());
						final WaitingDialog dialog=new WaitingDialog();
					    dialog.show(game.getGameScreen().getMenuStage().getRoot());
						SubmitScoreAdapter adapter=new SubmitScoreAdapter(new SubmitScoreEventListener() {
							
							@Override
							public void onSubmitScoreSucess(final String resultString) {
								// Leaderboard building and display are handed to the application
								// thread through postRunnable; any exception while parsing or
								// building reports Network Error! instead.
								Gdx.app.postRunnable(new Runnable(){

									@Override
									public void run() {
										try{
											new Leaderboard(game)
													.updateContent(Leaderboard.parseModeData(resultString))
													.show(game.getGameScreen().getMenuStage().getRoot());
										}catch(Exception e){
											game.nativeInterface.showTouch("Network Error!");
										}
									}
									
								});
								dialog.hide();
							}
							
							@Override
							public void onSubmitScoreFailure(String resultString) {
								dialog.hide();
								System.out.println(resultString);
								game.nativeInterface.showTouch("Network Error!");
							}
						});
						// Sends the device id, two fixed strings, the game screen's score as text
						// and the typed name.
						adapter.submitScore(game.nativeInterface.getDeviceID(), "4", "13", game.getGameScreen().getInt_score()+"", nickName.getText());
						// The callback runs and this dialog hides as soon as submitScore returns,
						// without waiting for a result; the WaitingDialog lives on the menu stage,
						// not in this group.
						if(okCallback!=null) okCallback.run();
						hide();
						return true;
					}}));
			}});
		ok.setBounds(0,0,ok.getPrefWidth(),ok.getPrefHeight());
		// A centred origin makes the press animation shrink the button around its middle.
		ok.setOrigin(ok.getWidth()/2,ok.getHeight()/2);
		group.addActor(ok);	
		
		cancel=new Image(atlas.findRegion("Exit"));
		cancel.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancel.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f),new Action(){
					@Override
					public boolean act(float delta) {
						if(cancelCallback!=null) cancelCallback.run();
						hide();
						return true;
					}}));
			}});
		// Right-aligns Exit in the 425-wide group, opposite Accept at the left edge.
		cancel.setBounds(425-cancel.getPrefWidth(),0,cancel.getPrefWidth(),cancel.getPrefHeight());
		cancel.setOrigin(cancel.getWidth()/2,cancel.getHeight()/2);
		group.addActor(cancel);			
		
		addActor(group);	
		
	}
}
