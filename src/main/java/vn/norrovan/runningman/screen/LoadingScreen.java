package vn.norrovan.runningman.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.controller.ResourceManager;

public class LoadingScreen extends DefaultScreen {
	//khung vẽ
	private SpriteBatch batch;
	//lưu nguồn hình ảnh
	private Texture texturebkg;
	private Texture texturebeegame;
	//lưu nguồn font text
	private BitmapFont font;
	//dạng hiển thị hình ảnh
	private Sprite spritebkg;
	private Sprite spritebeeGAME;
	
	//chuỗi báo lỗi nếu có
	private String error = "";
	
	//biến kiểm tra
	boolean isLoad=false;
	


	@Override
	public void resize(int width, int height) {
		batch.dispose();
		batch = new SpriteBatch();
		// Fixes the projection to an 800x480 space whatever the window size, which is why
		// positions here use those numbers.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, MainGame._WIDTH, MainGame._HEIGH);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		texturebkg.dispose();
		texturebeegame.dispose();
		font.dispose();
	}

	public LoadingScreen(MainGame game) {
		super(game);
		this.game = game;
		//khởi tạo khung vẽ
		batch = new SpriteBatch();

		//texture load vào không cần lũy thừa của 2
		Texture.setEnforcePotImages(false);
		
		//khởi tạo kho nguồn ảnh
		texturebkg = new Texture(Gdx.files.internal("data/bkg.png"));
		texturebkg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		texturebeegame = new Texture(Gdx.files.internal("data/beegameicon.png"));
		texturebeegame.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		//khởi tạo font chữ
		font = new BitmapFont(Gdx.files.internal("ItemFont.fnt"));
		
		
		TextureRegion region2 = new TextureRegion(texturebkg);
		TextureRegion region3 = new TextureRegion(texturebeegame);
		
		//tạo dạng hình ảnh
		spritebkg = new Sprite(region2);
		spritebeeGAME = new Sprite(region3);
		
		// Đặt vị trí
		spritebeeGAME.setPosition(MainGame._WIDTH/2-spritebeeGAME.getWidth()/2,
				MainGame._HEIGH/2-spritebeeGAME.getHeight()/2);
		spritebkg.setPosition(0,0);
	}

	@Override
	protected void update(float delta) {
		// update() returns true once every queued asset has loaded. isLoad makes the hand-off run
		// only once.
		if (game.getManager().update() && !isLoad) { // nếu các nguồn dữ liệu đã được load xong
			
			//lấy các nguồn dữ liệu đã được load xong
			ResourceManager.shared().getResource(game.getManager());
						
			// An existing GameScreen is reused rather than rebuilt.
			if (game.gameScreen==null) { // nếu màn chơi chưa được khởi tạo
				game.gameScreen = new GameScreen(game); // thì khởi tạo
			}
			// chuyển đến màn game tiếp theo
			game.setScreen(game.getGameScreen());
			
			// Tạo luồng nhưng không khởi chạy
			new Thread(new Runnable() {
				@Override
				public void run() {}
			});
			isLoad=true;
		} 
	}

	@Override
	protected void draw(float delta) {
		batch.begin();
		//vẽ background
		for(int i=0;i<800;i++){
			this.spritebkg.setPosition(i, 0);
			this.spritebkg.draw(batch);
		}
		spritebeeGAME.draw(batch);
		batch.end();
		batch.begin();
		font.setScale(0.5f);
		// error is empty unless set, and is drawn wrapped to 240 px width at y 240.
		font.drawWrapped(batch, error, 0, 240, 240);
		batch.end();
	}

	@Override
	protected void nextScren(float delta) {
	}
}
