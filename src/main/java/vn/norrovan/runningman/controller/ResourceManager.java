/*
 * Central store of the game's assets, reached through a lazily created singleton. load() only
 * queues atlases, a skin, sounds, textures and bitmap fonts on a libGDX AssetManager. Once loading
 * has finished, getResource() copies them into public fields, cuts sprites and regions from the
 * atlas, and builds the run and death animations, two wall rows and the menu buttons. Other code
 * reads the fields directly, so getResource must run before any of them is used, and the paths in
 * both methods must match.
 */
package vn.norrovan.runningman.controller;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class ResourceManager {
	/**
	 * Created lazily by shared(); nothing here resets it, so every caller gets the same instance.
	 */
	private static ResourceManager _shared = null;

	/**
	 * Two rows of 15 wall sprites each, filled by getResource; row 1 sits at y=85 and row 2 at
	 * y=30.
	 */
	public ArrayList<Sprite> arr_wall1 = new ArrayList<Sprite>();
	public ArrayList<Sprite> arr_wall2 = new ArrayList<Sprite>();
	
	public Sprite sp_banhoto;
	public Sprite sp_bkg1;
	public Sprite sp_bkg2;
	public Sprite sp_bkg3;
	public Sprite sp_clouse;
	public Sprite sp_logo;
	public Sprite sp_oto;
	public Sprite sp_shadow;
	
	public TextureRegion box1;
	public TextureRegion box2;
	public TextureRegion runningman1;
	public TextureRegion runningman2;
	public TextureRegion runningman3;
	public TextureRegion runningman4;
	public TextureRegion runningman5;
	public TextureRegion runningman6;
	public TextureRegion runningman7;
	public TextureRegion runningman8;
	public TextureRegion runningmanroll;
	
	
	public Animation runningman;
	public Animation ani_die;
	public Music ms_bom;
	public Music ms_claps;
	public Music ms_click;
	public Music ms_die;
	public Music ms_jump;
	public Music ms_roll;
	public Music ms_run;
	public Music ms_wind;
	public Skin skinRunningMan;
	public Sprite sp_die1;
	public Sprite sp_die2;
	public Sprite sp_score;
	public Sprite sp_best;
	public Sprite sp_newhighscore;
	public Sprite sp_guide1;
	public Sprite sp_guide2;
	
	public Button btn_play;
	public Button btn_rank;
	public Button btn_share;
	public Button btn_vote;
	
	public Button btn_exit;
	public Button btn_resume;
	public Button btn_quit;
	public Button btn_pause;
	
	public BitmapFont bmFont;
	public BitmapFont _scorefont;
	public Texture goldminer;
	
	//-------------------------------LeaderBoard
	public TextureAtlas _atlas;
	public BitmapFont _leaderfont;
	public Texture pixmaptex;
	
	/**
	 * Returns the single instance, creating it with empty fields on first use; its asset fields
	 * stay null until getResource runs.
	 */
	public static ResourceManager shared() {
		if (_shared == null) {
			_shared = new ResourceManager();
		}
		return _shared;
	}

	public void load(AssetManager manager) {
		// Assets are queued by path, and getResource fetches them by the same strings, so renaming
		// a file means changing both places.
		manager.load("data/runningman.atlas", TextureAtlas.class);
		manager.load("data/runningman.json", Skin.class);

		// The Music loader is replaced with one using an internal resolver, so sounds resolve as
		// internal files rather than through the resolver the manager was built with.
		manager.setLoader(Music.class,	new MusicLoader(new InternalFileHandleResolver()));
		manager.load("sounds/bom.mp3", Music.class);
		manager.load("sounds/click.mp3", Music.class);
		manager.load("sounds/die.mp3", Music.class);
		manager.load("sounds/jump.mp3", Music.class);
		manager.load("sounds/roll.mp3", Music.class);
		manager.load("sounds/run.mp3", Music.class);
		manager.load("sounds/wind.mp3", Music.class);
		manager.load("sounds/claps.mp3", Music.class);

		// Linear min and mag filtering smooths the two PNG textures when scaled; both loads share
		// this one parameter object.
		TextureParameter parameterT = new TextureParameter();
		parameterT.minFilter = TextureFilter.Linear;
		parameterT.magFilter = TextureFilter.Linear;

		manager.load("data/goldminer.png", Texture.class, parameterT);
		manager.load("data/BlackGlass.png", Texture.class, parameterT);
		manager.load("data/LeaderBoard.pack", TextureAtlas.class);
		// Set before the font loads below so that they use this loader and resolve as internal
		// files.
		manager.setLoader(BitmapFont.class, new BitmapFontLoader(new InternalFileHandleResolver()));

		// Only the minification filter is set at load time; getResource later sets both filters to
		// linear on all three font textures.
		BitmapFontParameter parameter = new BitmapFontParameter();
		parameter.minFilter = TextureFilter.Linear;
		manager.load("font.fnt", BitmapFont.class, parameter);
		manager.load("data/font.fnt", BitmapFont.class, parameter);
		manager.load("data/Leader.fnt", BitmapFont.class, parameter);
	}

	@SuppressWarnings("unchecked")
	public void getResource(AssetManager manager) {
		// Each get here throws if its asset is not yet loaded, so this method must run only after
		// the manager has finished.
		TextureAtlas runningManItem = manager.get("data/runningman.atlas");
		skinRunningMan = manager.get("data/runningman.json");
		
		goldminer = manager.get("data/goldminer.png", Texture.class);

		ms_bom = manager.get("sounds/bom.mp3");
		ms_click = manager.get("sounds/click.mp3");
		ms_die = manager.get("sounds/die.mp3");
		ms_jump = manager.get("sounds/jump.mp3");
		ms_roll = manager.get("sounds/roll.mp3");
		ms_run = manager.get("sounds/run.mp3");
		ms_wind = manager.get("sounds/wind.mp3");
		ms_claps = manager.get("sounds/claps.mp3");

		bmFont = manager.get("font.fnt");
		_scorefont = manager.get("data/font.fnt", BitmapFont.class);
		bmFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_scorefont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		sp_banhoto = runningManItem.createSprite("banhoto");
		sp_bkg1 = runningManItem.createSprite("bkg1");
		sp_bkg2 = runningManItem.createSprite("bkg2");
		sp_bkg3 = runningManItem.createSprite("bkg3");
		sp_clouse = runningManItem.createSprite("clouse");
		sp_logo = runningManItem.createSprite("logo");
		sp_oto = runningManItem.createSprite("oto");
		sp_shadow = runningManItem.createSprite("shadow");
		// sp_die1 takes the die11 region and sp_die2 takes die10, while die1 to die9 feed ani_die
		// below.
		sp_die1 = runningManItem.createSprite("die11");
		sp_die2 = runningManItem.createSprite("die10");
		sp_score = runningManItem.createSprite("score");
		sp_best = runningManItem.createSprite("best");
		sp_newhighscore = runningManItem.createSprite("newhighscore");
		sp_guide1 = runningManItem.createSprite("guide1");
		sp_guide2 = runningManItem.createSprite("guide2");
		
		runningman1 = runningManItem.findRegion("runningman1");
		runningman2 = runningManItem.findRegion("runningman2");
		runningman3 = runningManItem.findRegion("runningman3");
		runningman4 = runningManItem.findRegion("runningman4");
		runningman5 = runningManItem.findRegion("runningman5");
		runningman6 = runningManItem.findRegion("runningman6");
		runningman7 = runningManItem.findRegion("runningman7");
		runningman8 = runningManItem.findRegion("runningman8");
		
		box1 = runningManItem.findRegion("box1");
		box2 = runningManItem.findRegion("box2");
		runningmanroll = runningManItem.findRegion("runningmanroll");
		
		
		
		// Frames play in argument order at 0.1 s each, so the eight run frames cycle every 0.8 s
		// and the nine death frames span 0.9 s.
		runningman = new Animation(0.1f, runningman1, runningman2, runningman3, runningman4,
					runningman5,runningman6, runningman7, runningman8);
		ani_die = new Animation(0.1f, 
			runningManItem.findRegion("die1"), runningManItem.findRegion("die2"),
			runningManItem.findRegion("die3"), runningManItem.findRegion("die4"),
			runningManItem.findRegion("die5"), runningManItem.findRegion("die6"),
			runningManItem.findRegion("die7"), runningManItem.findRegion("die8"),
			runningManItem.findRegion("die9"));
		
		// Each pass creates a separate sprite per row so the 15 copies can be positioned
		// independently; only y is set here, and x is left to the caller.
		arr_wall1.clear();
		for (int i = 0; i < 15; i++) {
			Sprite sp_wall = runningManItem.createSprite("wall");
			sp_wall.setY(85);
			arr_wall1.add(sp_wall);
			
			Sprite sp_wall2 = runningManItem.createSprite("wall");
			sp_wall2.setY(30);
			arr_wall2.add(sp_wall2);
		}
		
		// These style names must exist in runningman.json, because the skin throws when a named
		// style is missing.
		btn_play = new Button(skinRunningMan, "play");
		btn_rank = new Button(skinRunningMan, "rank");
		btn_share = new Button(skinRunningMan, "share");
		// The vote button draws the goldminer texture for both the up and down states, so pressing
		// it shows no visual change.
		btn_vote = new ImageButton(new TextureRegionDrawable(new TextureRegion(goldminer)), 
				new TextureRegionDrawable(new TextureRegion(goldminer)));
		btn_exit = new Button(skinRunningMan, "exit");
		btn_resume = new Button(skinRunningMan, "resume");
		btn_quit = new Button(skinRunningMan, "quit");
		btn_pause = new Button(skinRunningMan, "pause");
		
		//----------------------------------------------------------LeaderBoard
		_atlas = manager.get("data/LeaderBoard.pack", TextureAtlas.class);
		_leaderfont = manager.get("data/Leader.fnt", BitmapFont.class);
		_leaderfont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The BlackGlass texture is the one asset this class disposes itself.
		pixmaptex = manager.get("data/BlackGlass.png", Texture.class);
	}
	
	
	
	
	

	/**
	 * Releases only pixmaptex; the remaining assets are released when MainGame disposes the
	 * AssetManager.
	 */
	public void dispose() {
		pixmaptex.dispose();
	}
}
