package vn.norrovan.runningman.model;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import vn.norrovan.runningman.accessor.SpriteAccessor;
import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.screen.GameScreen;

/**
 * 
 * @value RUNNING : trạng thái chạy nhỏm
 * @value JUMP : bật nhảy
 * @value DIE : chết
 * @value ROLL : chạy trượt
 *
 */
public class RunningMan extends Actor{
	// các trạng thái của runningman
	public enum RunningManState{
		/**
		 * NON and LONGJUMP have no branch in draw() or setState(), so in those states nothing is
		 * drawn and setState() only stores the value.
		 */
		RUNNING,JUMP,ROLL,DIE,NON,LONGJUMP,PAUSE
	}
	/**
	 * Copied from stateTime on every RUNNING frame, so a jump keeps showing the run frame that was
	 * on screen when it started.
	 */
	public float stateTimeJump;
	private float stateTime=0;
	private TweenManager tweenManager = new TweenManager();
	
	
	//biến trạng thái hiện tại của runningman
	private RunningManState runningManState;

	//các nguồn dữ liệu được dùng cho animation
	private Animation runningman;
	private TextureRegion sp_runningmanroll;
	private TextureRegion runningman1;
	private Sprite sp_die1,sp_die2;
	private GameScreen gameScreen;
	
	//âm thanh khi đang thực hiện các trạng thái khác nhau
	public Music ms_jump,ms_roll,ms_run;
	
	public RunningMan(GameScreen gameScreen){
		this.gameScreen=gameScreen;
		runningManState = RunningManState.RUNNING;

		this.runningman=ResourceManager.shared().runningman;
		this.sp_runningmanroll=ResourceManager.shared().runningmanroll;
		this.runningman1=ResourceManager.shared().runningman1;
		this.sp_die1 = ResourceManager.shared().sp_die1;
		this.sp_die2 = ResourceManager.shared().sp_die2;
		
		
		this.ms_jump=ResourceManager.shared().ms_jump;
		this.ms_roll=ResourceManager.shared().ms_roll;
		this.ms_run=ResourceManager.shared().ms_run;
		// Actor size follows the runningman1 region; ROLL switches to the roll region's size, and
		// RUNNING and JUMP restore this one.
		setWidth(this.runningman1.getRegionWidth());
		setHeight(this.runningman1.getRegionHeight());
		
		
		restartRunningMan();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// stateTime only advances here, so the run animation stops moving whenever act() is not
		// called.
		stateTime+=delta;
		
		//cập nhật lại tweenmanager
		tweenManager.update(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if (this.runningManState==RunningManState.RUNNING){
			TextureRegion keyFrame = runningman.getKeyFrame(stateTime, true);
			//Lưu lại thời điểm đang chạy
			stateTimeJump = stateTime;
			batch.draw(keyFrame, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1f , 1f , getRotation());
		}
		else if(this.runningManState==RunningManState.JUMP){
			//lật lại frame lúc chạy đã dừng lại đó
			TextureRegion keyFrame = runningman.getKeyFrame(stateTimeJump, true);
			batch.draw(keyFrame, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1f , 1f , getRotation());
		}
		else if(this.runningManState==RunningManState.ROLL){
			batch.draw(sp_runningmanroll, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1f , 1f , getRotation());
		}
		else if(this.runningManState==RunningManState.DIE){
			//Vẽ cái animation chết sk gà bị giết
			sp_die1.setPosition(getX(),getY());
			sp_die1.draw(batch);
			sp_die2.draw(batch);
		}
		else if(this.runningManState==RunningManState.PAUSE){
			// Pause always shows the first frame of the run animation, whatever the elapsed time.
			TextureRegion keyFrame = runningman.getKeyFrame(0, true);
			batch.draw(keyFrame, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1f , 1f , getRotation());
		}
	}
	
	private void restartRunningMan(){
	}

	
	public void removeBodySafely(Body body){
	}
	
	/**
	 * Thiết lập các trạng thái cho runningman và thực hiện animation hoạt cảnh cho các trạng thái này
	 * @param state :  nhận các trạng thái RUNNING,JUMP,ROLL,DIE,PAUSE
	 */
	public void setState(RunningManState state){
		
		this.runningManState=state;
		if(this.runningManState==RunningManState.RUNNING){
			// Run music starts only while the game itself is RUNNING, so setting RUNNING during a
			// paused game stays silent.
			if (gameScreen.stateGame == GameScreen.StateGame.RUNNING){
				ms_run.setLooping(true);
				ms_run.play();
			}
			setWidth(this.runningman1.getRegionWidth());
			setHeight(this.runningman1.getRegionHeight());
			
		}
		else if(this.runningManState==RunningManState.JUMP){
			
			if(ms_jump.isPlaying()){
				ms_jump.stop();
			}
			ms_jump.play();
			ms_run.pause();
			setWidth(this.runningman1.getRegionWidth());
			setHeight(this.runningman1.getRegionHeight());
		}
		else if(this.runningManState == RunningManState.ROLL){
			ms_roll.play();
			ms_run.pause();
			setWidth(this.sp_runningmanroll.getRegionWidth());
			setHeight(this.sp_runningmanroll.getRegionHeight());
		}
		else if(this.runningManState==RunningManState.DIE){
			//thực hiện ăn gà, và cho gà bay lên trời 
			ms_run.pause();
			// The accessor is registered again on every death.
			Tween.registerAccessor(Sprite.class, new SpriteAccessor());
			// Snap sp_die2 to the runner and turn it to 90, then in parallel lift it to y 480
			// over 1.5 s and turn it back to 0 over 0.5 s. It runs on this actor's tweenManager,
			// so it advances only through act() and stops on reSet().
			Timeline.createSequence()
			.push(Tween.set(sp_die2, SpriteAccessor.POS_XY).target(getX(), getY()))
			.push(Tween.set(sp_die2, SpriteAccessor.ROTATION).target(90))
			.beginParallel()
				.push(Tween.to(sp_die2, SpriteAccessor.POS_XY, 1.5f).target(getX(),480 ) )
				.push(Tween.to(sp_die2, SpriteAccessor.ROTATION, 0.5f).target(0 ) )
				.end()
				.start(tweenManager);
			
		}else if(this.runningManState==RunningManState.PAUSE){
			ms_run.pause();
		}
	}
	
	/**
	 * Lấy trang thái của runningman
	 * @return trậng thái sau cùng được set của runningman
	 */
	public RunningManState getState(){
		return this.runningManState;
	}
	/**
	 * Chỉnh lại vị trí ban đầu của runningman
	 */
	public void reSet(){
		// Moves the runner to x -200, left of the visible area, and sets the state directly, so no
		// music or size change happens.
		setPosition(-200, 50);
		runningManState = RunningManState.RUNNING;
		
		//hủy bỏ hoàn toàn các hiệu ứng tween đang chạy
		tweenManager.killAll();
	}
}
