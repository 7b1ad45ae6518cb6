/*
 * Builds a modal leaderboard panel as a scene2d group. The constructor lays out a full-screen
 * overlay, the board image and the player's own labels once. updateContent() then fills a
 * scrolling ten-place table from a ModeLeaderBoard and returns the panel so it can be passed to
 * show(). parseModeData() turns a JSON reply into the ModeLeaderBoard that updateContent() reads.
 * Touching the overlay, pressing BACK or ESCAPE, or finishing the name dialog calls hide(), which
 * detaches the panel and puts back the shared score font scale that updateContent() changed.
 */
package vn.norrovan.runningman.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.utils.ModeLeaderBoard;

/**
 * Bảng xếp hạng 
 *
 */
public class Leaderboard extends Group{
	//bảng chứa danh sách xếp hạng
	Table content;
	//Tên người xếp hạng
	Label myName;
	//Thứ hạng
	Label myPosition;
	//Điểm
	Label myRecord;
	
	MainGame game;
	public Leaderboard(MainGame game){
		this.game=game;
		initContent();
	}
	
	private void initContent() {
		setBounds(0, 0, MainGame._WIDTH, MainGame._HEIGH);
		
		//phần nền phủ, chạm vào hoặc bấm phím quay lại để đóng
		LayerColor color = new LayerColor();
		// The overlay is added first, so the board drawn over it takes touches on its own area,
		// and a touch anywhere else on the overlay closes the panel.
		color.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hide();
				return true;
			}
			
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				System.out.println("tau sao");
				// Only BACK and ESCAPE close the panel; other keys return false and stay
				// unhandled.
				if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
					hide();
					return true;
				}
				return false;
			}
		});
		addActor(color);
		
		//kho nguồn dữ liệu
		TextureAtlas atlas = ResourceManager.shared()._atlas;
		//font tên
		BitmapFont font = ResourceManager.shared()._leaderfont;
		
		Image im = new Image(atlas.findRegion("Leaderboard"));
		// Centres the board image on screen; the group below copies these bounds, so the fixed
		// offsets of the pane, button and labels are measured from the image's lower-left corner.
		im.setBounds(MainGame._WIDTH/2 - im.getWidth()/2 , 
				MainGame._HEIGH/2 - im.getPrefHeight()/2, 
				im.getPrefWidth(), im.getPrefHeight());
		addActor(im);
		
		//khung nội dung
		Group group = new Group();
		group.setBounds(im.getX(), im.getY(), im.getWidth(), im.getHeight());
		addActor(group);
		
		//bảng danh sách xếp hạng
		content = new Table();
		ScrollPane pane = new ScrollPane(content);
		// The pane is 210 high, exactly five rows of 42, so all five table rows fit without
		// vertical scrolling.
		pane.setBounds(39, 89, 571, 210);
		group.addActor(pane);
		
		//Nút mở hộp thoại nhập tên
		final Image im1 = new Image(atlas.findRegion("Write"));
		im1.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				// Returning true claims the touch so that touchUp is delivered to this listener.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				// Presses the button down to 0.9 and back over 0.2 s, then opens the name dialog;
				// the custom action returns true, so it runs once and the sequence ends.
				im1.addAction(
						Actions.sequence(
								Actions.scaleTo(0.9f, 0.9f, 0.1f),
								Actions.scaleTo(1f, 1f, 0.1f),
								new Action(){
									@Override
									public boolean act(float delta) {
										// The first callback closes the whole leaderboard once the
										// dialog calls it.
										NameDialog dialog = new NameDialog(game, new Runnable(){
											@Override
											public void run() {
												hide();
											}
										}, new Runnable(){
											@Override
											public void run() {
												
											}
										});
										dialog.show(Leaderboard.this);
										return true;
									}
									
								}
								)
							);
				
			}
			
			
		});
		im1.setBounds(39, 48, im1.getPrefWidth(), im1.getPrefHeight());
		// Origin at the centre, so the press animation shrinks the button about its middle.
		im1.setOrigin(im1.getWidth()/2, im1.getHeight()/2);
		group.addActor(im1);
		
		//Tên người xếp hạng
		myName = new Label("",new LabelStyle(font, font.getColor()));
		myName.setPosition(73, 63);
		group.addActor(myName);
		
		BitmapFont score = ResourceManager.shared()._scorefont;
		Label label = new Label("Position:", new LabelStyle(font, font.getColor()));
		label.setPosition(228, 48);
		group.addActor(label);
		
		//Thứ hạng
		myPosition = new Label("", new LabelStyle(score, score.getColor()));
		myPosition.setPosition(360, 63);
		group.addActor(myPosition);
		
		//Điểm số
		label = new Label("With", new LabelStyle(font, font.getColor()));
		label.setPosition(444, 48);
		group.addActor(label);
		
		myRecord = new Label("",new LabelStyle(score, score.getColor()));
		myRecord.setPosition(518, 63);
		group.addActor(myRecord);
	}

	/**
	 * Dữ liệu bảng xếp hạng ở màn chơi
	 * 
	 * @param leader
	 *            : danh sách xếp hạng của chế độ đang chơi
	 */
	public Leaderboard updateContent(ModeLeaderBoard leader) {
		
		// Old rows are dropped so repeated calls do not stack new rows under the previous ones.
		content.clear();
		TextureAtlas atlas = ResourceManager.shared()._atlas;
		BitmapFont font = ResourceManager.shared()._leaderfont;
		BitmapFont score = ResourceManager.shared()._scorefont;
		// _scorefont is shared, so this scale affects every label using it until hide() sets it
		// back to 1. It is set here, as the rows are built for showing, not when the board is made.
		score.setScale(0.6f);
		int size = leader.getNames().length;
		// Each of the five rows holds two cells: place i+1 on the left and place i+6 on the right.
		// With 7 names, the left column shows places 1 to 5 and the right shows 6 and 7, leaving
		// the last three right cells empty.
		for (int i = 0; i < 5; i++) {
			{

				Group group = new Group();
				// Places beyond the list still get an empty group, which keeps the grid at five
				// rows by two.
				if (i < size) {
					if (i < 3) {
						// The top three places show atlas images named by their place number, such
						// as "1"; lower places show a text label instead.
						Image im = new Image(atlas.findRegion((i + 1) + ""));
						group.addActor(im);
						im.setBounds(0, 0, im.getPrefWidth(), 42);
					} else {
						Label label = new Label((i + 1) + ".", new LabelStyle(
								font, font.getColor()));
						group.addActor(label);
						label.setPosition(15, 0);
					}
					Label label = new Label("" + leader.getNames()[i],
							new LabelStyle(font, font.getColor()));
					// Names and scores sit in clipped tables, 141 and 77 wide, so long text is cut
					// off rather than spilling into the next cell.
					Table table = new Table();
					table.setBounds(48, 0, 141, 42);
					table.addActor(label);
					table.setClip(true);
					group.addActor(table);
					Label label1 = new Label(
							leader.getScores()[i] + "", new LabelStyle(
									score, score.getColor()));
					Table table1 = new Table();
					table1.setBounds(189, 5, 77, 42);
					table1.addActor(label1);
					table1.setClip(true);
					group.addActor(table1);
				}

				content.add(group).pad(0, 0, 0, 0).minWidth(266).minHeight(42)
						.fill();
			}
			{
				Group group = new Group();
				if (i + 5 < size) {
					Label label = new Label((i + 5 + 1) + ".",
							new LabelStyle(font, font.getColor()));
					group.addActor(label);
					label.setPosition(15, 0);
					label = new Label("" + leader.getNames()[i + 5],
							new LabelStyle(font, font.getColor()));
					Table table = new Table();
					table.setBounds(48, 0, 141, 42);
					table.addActor(label);
					table.setClip(true);
					group.addActor(table);

					label = new Label(leader.getScores()[i + 5] + "",
							new LabelStyle(score, score.getColor()));
					Table table1 = new Table();
					table1.setBounds(189, 5, 77, 42);
					table1.addActor(label);
					table1.setClip(true);
					group.addActor(table1);
					
				}
				content.add(group).pad(0, 48, 0, 0).minWidth(266).minHeight(42)
						.fill();
			}
			content.row();
		}
		// A rank of -1 leaves the player's labels untouched, so they keep whatever text they had
		// before.
		if (leader.getRank() != -1) {
			myName.setText(leader.getName());
			myPosition.setText(leader.getRank() + "");
			myRecord.setText(leader.getScore()+"");
		}
		return this;
	}
	
	
	public static ModeLeaderBoard parseModeData(String result){

        JsonValue modes = new JsonReader().parse(result);

        ModeLeaderBoard[] levels = new ModeLeaderBoard[modes.size];

        ModeLeaderBoard leader = null;
        int i=-1;
        // chỉ đọc chế độ đầu tiên
        JsonValue mode = modes.child;
        if(mode!=null){
            i++;
            // Only the first child of the root is read, and its mode id is stored one lower, so a
            // modeid of "1" becomes mode 0.
            int modeID = Integer.parseInt(mode.getString("modeid"))-1;
            leader = new ModeLeaderBoard(modeID);

            // parseData receives the mode's second member, the sibling that follows its first
            // child.
            leader.parseData(mode.child.next);
            levels[i] = leader;
        }

        // Returns null when the JSON root has no children.
        return leader;
    }
	
	public void show(Group father){
		father.addActor(this);
	}
	
	public void hide(){
		remove();
		// Restores the shared score font scale changed in updateContent().
		ResourceManager.shared()._scorefont.setScale(1f);
	}
	
}
