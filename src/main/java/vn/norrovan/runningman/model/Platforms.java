/*
 * Runs the obstacle track of a side-scrolling runner. While the game is running and the runner is
 * alive, act does the frame's work: it moves every obstacle by the screen's velocity, drops the
 * oldest once it passes x = -210, appends a new one picked at random for the difficulty tier,
 * tests the runner against each obstacle and ticks the score. A collision marks the runner dead. A
 * worker thread then waits two seconds while draw shows the death animation, and posts back to the
 * render thread to save the high score, offer score submission and switch to game over. reSet
 * clears the track and start begins a run; both restart the score timer.
 */
package vn.norrovan.runningman.model;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Random;

import vn.norrovan.runningman.accessor.SpriteAccessor;
import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.screen.GameScreen;
import vn.norrovan.runningman.screen.Leaderboard;
import vn.norrovan.runningman.screen.NameDialog;
import vn.norrovan.runningman.screen.WaitingDialog;
import vn.norrovan.runningman.utils.CheckExistAdapter;
import vn.norrovan.runningman.utils.CheckExistEventListener;
import vn.norrovan.runningman.utils.SubmitScoreAdapter;
import vn.norrovan.runningman.utils.SubmitScoreEventListener;

public class Platforms extends Group {
	/**
	 * Kept in left-to-right order: createObject appends to the end and removeObject only looks at
	 * index 0, so the head is the leftmost obstacle.
	 */
	public ArrayList<Obstructions> platforms;
	/**
	 * Gap used to place the next slot after the last obstacle. createObject overwrites it per tier
	 * with 350, 300, 260 or 240, so it shrinks as the score grows.
	 */
	private float XDISTANCE = 350;
	/**
	 * Horizontal movement per second, copied from the screen once in the constructor;
	 * updatePlatform multiplies it by the frame delta.
	 */
	private float VALOCITY = 400;
	private final int MAXOBS = 10;
	private TweenManager tweenManager;
	private Random random;
	/**
	 * Difficulty tier from 0 to 3. It is recomputed from the score after each running frame and
	 * read by createObject.
	 */
	private int hard;
	/**
	 * Seconds since the last collision. It is zeroed there, so the looping death animation starts
	 * from its first frame.
	 */
	private float stateTime = 0;
	private Animation ani_die;
	private GameScreen gameScreen;
	/**
	 * Set by the collision worker thread and cleared on the render thread; while it is true, draw
	 * paints the death animation at xDie, yDie.
	 */
	private boolean isDie;
	/**
	 * Time in milliseconds of the last score tick. start and reSet set it, so the first tick comes
	 * a full interval after the run begins.
	 */
	private long timeSystem;
	public Music ms_bom, ms_die, ms_claps;
	private float yDie;
	private float xDie;
	
	/**
	 * Limits the new-high-score banner to once per run; start and reSet clear it.
	 */
	private boolean isHigh = false;
	public Sprite sp_newhighscore;
	
	
	public Platforms(GameScreen gameScreen) {
		super();
		platforms = new ArrayList<>();
		platforms.clear();
		
		tweenManager = new TweenManager();
		
		random= new Random();
		VALOCITY = gameScreen.valocity;
		hard = 0;
		ani_die = ResourceManager.shared().ani_die;
		this.gameScreen = gameScreen;
		isDie = false;
		ms_bom = ResourceManager.shared().ms_bom;
		ms_die = ResourceManager.shared().ms_die;
		ms_claps = ResourceManager.shared().ms_claps;
		
		sp_newhighscore = ResourceManager.shared().sp_newhighscore;
		// Parks the banner, centred on x = 400, out of the visible area at y = -200 until a new
		// high score slides it in.
		sp_newhighscore.setPosition(400 - sp_newhighscore.getWidth()/2, -200);
		playerRect = new Rectangle();
	}
	/**
	 * Reused for every collision test, so no rectangle is allocated per frame.
	 */
	private Rectangle playerRect;
	/**
	 * Tweens and the animation clock advance every frame. The track only moves, refills, collides
	 * and scores in RUNNING with a living runner, so it freezes once the runner dies and
	 * checkColison cannot start a second death thread.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime+= delta;
		tweenManager.update(delta);
		if (gameScreen.stateGame == GameScreen.StateGame.RUNNING) {
			if (gameScreen.runningMan.getState() != RunningMan.RunningManState.DIE) {
				updatePlatform( delta);
				// Removal is only tried once the list is full, and at most one obstacle leaves and
				// one arrives per frame. Until ten entries exist, nothing is removed, even off
				// screen.
				if (platforms.size() >= MAXOBS) {
					removeObject();
				}
				if (platforms.size() < MAXOBS) {
					createObject();
				}
				
				checkColison();
				
				increaseScore();
				
				// Scores 0 to 19 give tier 0, 20 to 39 give 1, 40 to 99 give 2, and 100 and up
				// give 3. The new tier takes effect on the next createObject call.
				if (gameScreen.getInt_score() < 20) {
					hard = 0;
				} else if (gameScreen.getInt_score() < 40) {
					hard = 1;
				} else if (gameScreen.getInt_score() < 100) {
					hard = 2;
				} else if (gameScreen.getInt_score() >= 100) {
					hard = 3;
				}
			}
		}
	}
	/**
	 * Adds one point per tick and triggers the high-score banner. The tick test uses integer
	 * division, so it needs at least 800 ms: 799 ms gives 1 and waits, while 800 ms gives 2 and
	 * ticks.
	 */
	private void increaseScore() {
		if ((System.currentTimeMillis() - timeSystem)/400 > 1) {
			timeSystem = System.currentTimeMillis();
			// This check runs before the increment, so the banner fires on the tick where the
			// score equals the stored high score and the next point beats it. isHigh stops it
			// firing again.
			if (gameScreen.getInt_highscore() == gameScreen.getInt_score() && gameScreen.runningMan.getState() != RunningMan.RunningManState.DIE && !isHigh) {
				isHigh=true;
				ms_claps.play();
				// Registered before the timeline is built so the tween engine can drive the
				// sprite's POS_XY pair.
				Tween.registerAccessor(Sprite.class, new SpriteAccessor());
				
				// slide the "new high score" banner in, hold it, then slide it out
				Timeline.createSequence().
					push(Tween.set(sp_newhighscore, SpriteAccessor.POS_XY).target(800, 250)).
					push(Tween.to(sp_newhighscore, SpriteAccessor.POS_XY, 1f).target(400 - sp_newhighscore.getWidth()/2, 250)).
					push(Tween.set(sp_newhighscore, SpriteAccessor.POS_XY).target(400 - sp_newhighscore.getWidth()/2, 250)).
					push(Tween.to(sp_newhighscore, SpriteAccessor.POS_XY, 1f).target(400 - sp_newhighscore.getWidth()/2, 250)).
					push(Tween.set(sp_newhighscore, SpriteAccessor.POS_XY).target(400 - sp_newhighscore.getWidth()/2, 250)).
					push(Tween.to(sp_newhighscore, SpriteAccessor.POS_XY, 1f).target(-sp_newhighscore.getWidth(), 250)).setCallback(new TweenCallback() {
						
						// On completion the banner returns to y = -400, which keeps it out of view
						// even though draw keeps painting it while running.
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if (type == TweenCallback.COMPLETE) {
								sp_newhighscore.setPosition(400 - sp_newhighscore.getWidth()/2, -400);
							}
						}
					}).
					start(tweenManager);
				
				// Steps the manager once right away so the opening set places the banner at x =
				// 800 before the next draw.
				tweenManager.update(Gdx.graphics.getDeltaTime());
				
				
			}
			// Hides the banner four points after it fired, at least 3.2 s later at 800 ms per
			// tick, or at once if the runner has died.
			if (gameScreen.getInt_highscore() == gameScreen.getInt_score()-4 || gameScreen.runningMan.getState() == RunningMan.RunningManState.DIE ) {
				sp_newhighscore.setPosition(400 - sp_newhighscore.getWidth()/2, -400);
			}
			gameScreen.setInt_score(gameScreen.getInt_score() + 1);
		}
	}
	/**
	 * Skips NON obstacles, which are invisible spacers that only hold a slot. The banner is drawn
	 * only in RUNNING.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (int i = 0; i < platforms.size(); i++) {
			if (platforms.get(i).typeObs != Obstructions.TypeObs.NON) {
				platforms.get(i).draw(batch);
			}
		}
		
		if (isDie) {
			TextureRegion keyFrame = ani_die.getKeyFrame(stateTime, true);
			// Draws the 65 by 65 death frame at the hit obstacle's corner, rotated about (32, 32)
			// by the group's rotation.
			batch.draw(keyFrame, xDie, yDie, 32, 32, 65, 65, 1, 1, getRotation());
		}
		if (gameScreen.stateGame == GameScreen.StateGame.RUNNING) {
			sp_newhighscore.draw(batch);
		}
	}
	/**
	 * Shifts each obstacle by VALOCITY times the frame delta, so speed does not depend on frame
	 * rate; for example, 400 at delta 0.016 moves 6.4 units.
	 */
	private void updatePlatform(float delta){
		for (int i = 0; i < platforms.size(); i++) {
			Obstructions plat = platforms.get(i);
			plat.addPosition(VALOCITY*delta, 0);
		}
	}
	/**
	 * Drops only the head, and only when its x is below -210, so at most one obstacle leaves per
	 * call; an empty list is left alone.
	 */
	private void removeObject(){
		if (platforms.size() > 0) {
			Obstructions plat = platforms.get(0);
			if (plat.position.x < -210) {
				platforms.remove(0);
			}
		}
	}
	
	/**
	 * Each call appends one obstacle. The slot starts XDISTANCE right of the last obstacle, or at
	 * 800 when the list is empty, and a visible obstacle sits half a gap in, minus a per-type
	 * offset of 35, 47 or 70. For example, with the last at 500 and a gap of 350, x is 850 and an
	 * UNDERONE lands at 850 + 175 - 35 = 990.
	 */
	private void createObject(){
		float x;
		if (platforms.size() == 0) {
			x = 800;
		}else{
			Obstructions plat = platforms.get(platforms.size()-1);
			x = plat.position.x + XDISTANCE;
			// After an UNDERTHREE, the next slot is always a NON spacer, which gives the runner
			// clear ground.
			if (plat.typeObs == Obstructions.TypeObs.UNDERTHREE) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.NON, x, 40);
				platforms.add(obs);
				return;
			}
		}
		// Tier 0 recomputes x with the 350 gap and forces a spacer after an UNDERTWO. Its roll out
		// of 40 gives 0-9 UNDERONE, 10-14 ON raised to y = 130, 15-17 UNDERTWO and 18-39 NON, so
		// over half its slots are empty.
		if (hard == 0) {
			XDISTANCE = 350;
			if (platforms.size() != 0) {
				Obstructions plat = platforms.get(platforms.size()-1);
				x = plat.position.x + XDISTANCE;
				if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
					Obstructions obs = new Obstructions(Obstructions.TypeObs.NON, x, 40);
					platforms.add(obs);
					return;
				}
			}
			
			int type =0;
			type= random.nextInt(40);
			if (type<10) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERONE, x + (XDISTANCE/2) - 35, 40);
				platforms.add(obs);
			}else if (type < 15) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE/2) - 47, 130);
				platforms.add(obs);	
			}else if (type < 17) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE/2) -70, 40);
				platforms.add(obs);
			}else if (type < 18) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE/2) -70, 40);
				platforms.add(obs);
			}else {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.NON, x, 40);
				platforms.add(obs);
			}

		}else if (hard == 1) {
			// Tier 1 rolls out of 30: 0-9 UNDERONE, 10-15 ON, 16-19 UNDERTWO and 20-29 NON.
			// Outside the UNDERTWO branches, x still holds the value computed with the gap in
			// force before this call.
			XDISTANCE = 300;			
			int type =0;
			type= random.nextInt(30);
			if (type<10) {
				
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERONE, x + (XDISTANCE/2) - 35, 40);
				platforms.add(obs);
				
			}else if (type < 16) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE/2) - 47, 130);
				platforms.add(obs);
			}else if (type < 19) {
				// Avoids two UNDERTWO in a row: after one, a raised ON is placed instead, at an x
				// recomputed with the 300 gap.
				if (platforms.size() != 0) {
					Obstructions plat = platforms.get(platforms.size()-1);
					x = plat.position.x + XDISTANCE;
					if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
						Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE /2) - 47, 130);
						platforms.add(obs);
						return;
					}
				}
				
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE /2) - 70, 40);
				platforms.add(obs);
			}else if (type < 20) {
				if (platforms.size() != 0) {
					Obstructions plat = platforms.get(platforms.size()-1);
					x = plat.position.x + XDISTANCE;
					if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
						Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE /2) - 47, 130);
						platforms.add(obs);
						return;
					}
				}
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE/2) - 70, 40);
				platforms.add(obs);
			}else {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.NON, x, 40);
				platforms.add(obs);
			}
			
		}else if (hard == 2) {
			// Tier 2 uses the same roll as tier 1, but follows an UNDERTWO with an UNDERONE and
			// keeps the x computed before the gap became 260.
			XDISTANCE = 260;
			int type =0;
			type= random.nextInt(30);
			if (type<10) {
				
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERONE, x + (XDISTANCE/2) - 35, 40);
				platforms.add(obs);
				
			}else if (type < 16) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE/2) - 47, 130);
				platforms.add(obs);
			}else if (type < 19) {
				if (platforms.size() != 0) {
					Obstructions plat = platforms.get(platforms.size()-1);
					if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
						Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERONE, x + (XDISTANCE /2) - 35, 40);
						platforms.add(obs);
						return;
					}
				}
				
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE /2) - 70, 40);
				platforms.add(obs);
			}else if (type < 20) {
				if (platforms.size() != 0) {
					Obstructions plat = platforms.get(platforms.size()-1);
					if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
						Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERONE, x + (XDISTANCE /2) - 35, 40);
						platforms.add(obs);
						return;
					}
				}
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE/2) - 70, 40);
				platforms.add(obs);	
			}else {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.NON, x, 40);
				platforms.add(obs);
			}
		}else if (hard == 3) {
			// Tier 3 uses the tightest gap, 240. Like tier 1, it follows an UNDERTWO with a raised
			// ON, but it does not recompute x.
			XDISTANCE = 240;
			int type =0;
			type= random.nextInt(30);
			if (type<10) {
				
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERONE, x + (XDISTANCE/2) - 35, 40);
				platforms.add(obs);
				
			}else if (type < 16) {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE/2) - 47, 130);
				platforms.add(obs);
			}else if (type < 19) {
				if (platforms.size() != 0) {
					Obstructions plat = platforms.get(platforms.size()-1);
					if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
						Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE /2) - 47, 130);
						platforms.add(obs);
						return;
					}
				}
				
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE /2) - 70, 40);
				platforms.add(obs);
			}else if (type < 20) {
				if (platforms.size() != 0) {
					Obstructions plat = platforms.get(platforms.size()-1);
					if (plat.typeObs == Obstructions.TypeObs.UNDERTWO) {
						Obstructions obs = new Obstructions(Obstructions.TypeObs.ON, x + (XDISTANCE /2) - 47, 130);
						platforms.add(obs);
						return;
					}
				}
				Obstructions obs = new Obstructions(Obstructions.TypeObs.UNDERTWO, x + (XDISTANCE/2) - 70, 40);
				platforms.add(obs);		
			}else {
				Obstructions obs = new Obstructions(Obstructions.TypeObs.NON, x, 40);
				platforms.add(obs);
			}
		}
	}
	/**
	 * Tests the runner's box against every obstacle's bounds, NON spacers included, and stops at
	 * the first hit so that one collision starts one death thread.
	 */
	private void checkColison(){
		
		playerRect.set(gameScreen.runningMan.getX(), gameScreen.runningMan.getY(), gameScreen.runningMan.getWidth(), gameScreen.runningMan.getHeight());
		for (final Obstructions obs : platforms) {
			if (playerRect.overlaps(obs.bounds)) {
				xDie = obs.bounds.x;
				yDie = obs.bounds.y;
				gameScreen.runningMan.setState(RunningMan.RunningManState.DIE);
				sp_newhighscore.setPosition(400 - sp_newhighscore.getWidth()/2, -400);
				// Zeroes the clock that draw reads, so the death animation begins at its first
				// frame.
				stateTime = 0;
				// play the death animation for a while before switching to game over
				new Thread(new Runnable() {
					@Override
					public void run() {
						
						isDie = true;
						// Sound errors are swallowed so the pause and the switch to game over
						// still happen.
						try {
							ms_bom.play();
							ms_die.play();
						} catch (Exception e) {
						}
						try {
							// The sleep runs off the render thread, so frames keep drawing the
							// death animation for two seconds.
							Thread.sleep(2000);
						} catch (Exception e) {
						}
						// The rest runs on the render thread, between frames, as draw and act read
						// the list and the state.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// Stores and persists the score only when it beats the high score;
								// a tie leaves the saved value unchanged.
								if (gameScreen.getInt_highscore() < gameScreen.getInt_score()) {
									gameScreen.setInt_highscore(gameScreen.getInt_score());
									gameScreen.game.myPref.putHighScore(gameScreen.getInt_score());
								}
								submitScore(gameScreen.getInt_score());
								// Stops the death animation and removes the hit obstacle from the
								// track before the game-over switch.
								isDie = false;
								platforms.remove(obs);
								gameScreen.changeStateTo(gameScreen.stateGame, GameScreen.StateGame.GAMEOVER);
							}
						});
					}
				}).start();
				break;
			}
		}
		
	}
	/**
	 * Kills tweens so a running banner timeline stops moving the sprite, then empties the track.
	 */
	public void reSet(){
		tweenManager.killAll();
		platforms.clear();
		timeSystem = System.currentTimeMillis();
		isHigh = false;
	}
	
	/**
	 * Zeroes the score and restarts the tick timer but leaves the list untouched, so old obstacles
	 * stay unless reSet ran first.
	 */
	public void start(){
		System.out.println("platforms size "+platforms.size());
		timeSystem = System.currentTimeMillis();
		gameScreen.setInt_score(0);
		isHigh = false;
	}
	
	/**
	 * Asks through a native yes/no dialog, and declining does nothing. Accepting shows a waiting
	 * dialog on the render thread and checks whether this device has a name. A known device goes
	 * on to updateScore; an unknown one gets a name dialog whose two callbacks are empty, so that
	 * path submits nothing.
	 */
	private void submitScore(final int score){
		gameScreen.game.nativeInterface.createDialog("", "Do you want to submit your score to Running Man's community?",
				new Runnable() {
					
					@Override
					public void run() {
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								final WaitingDialog dialog = new WaitingDialog();
								dialog.show(gameScreen.getMenuStage().getRoot());
								CheckExistAdapter adapter = new CheckExistAdapter(
										new CheckExistEventListener(){
											// The waiting dialog is hidden on both success and
											// failure.
											@Override
											public void onCheckExistEventSuccess(
													String resultString) {
												// an empty result means no name is registered for this device yet
												if (resultString.equals("[]")) {
													Gdx.app.postRunnable(new Runnable() {
														
														@Override
														public void run() {
															NameDialog name = new NameDialog(gameScreen.game, 
																	new Runnable() {
																
																@Override
																public void run() {
					
																}
															}, 
																	new Runnable() {
																
																@Override
																public void run() {
					
																}
															});
															name.show(gameScreen.getMenuStage().getRoot());
														}
													});
													
												}else {
													updateScore(score);
												}
												dialog.hide();
												
												System.out.println("ket qua"+resultString);
												
											}
											@Override
											public void onCheckExistEventFailure(
													String resultString) {
												gameScreen.game.nativeInterface.showTouch("Network Error!");
												dialog.hide();
											}
										});
								// The device ID is the lookup key; the same two fixed strings are
								// also passed to the score submission.
								adapter.checkExist(gameScreen.game.nativeInterface.getDeviceID(),"4", "13");
							}
						});
					}
				}, 
				new Runnable() {

					@Override
					public void run() {
					}
				});
		
	}
	/**
	 * On the render thread, shows a waiting dialog and sends the score. A successful reply is
	 * parsed into a leaderboard shown on the menu stage, and a failure hides the dialog and shows
	 * a network error.
	 */
	private void updateScore(final int score){
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				final WaitingDialog dialog = new WaitingDialog();
				dialog.show(gameScreen.getMenuStage().getRoot());
				SubmitScoreAdapter adapter = new SubmitScoreAdapter(
						new SubmitScoreEventListener() {
							
							@Override
							public void onSubmitScoreSucess(final String resultString) {
								Gdx.app.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										// Parsing sits inside the try, so a malformed reply shows
										// the same network-error message as a failed request.
										try {
											Leaderboard leaderboard = new Leaderboard(gameScreen.game);
											leaderboard.updateContent(Leaderboard.parseModeData(resultString)).show(gameScreen.getMenuStage().getRoot());
										} catch (Exception e) {
											gameScreen.game.nativeInterface.showTouch("Network Error!");
										}
									}
								});								
								dialog.hide();
							}
							@Override
							public void onSubmitScoreFailure(
									String resultString) {
								dialog.hide();
								System.out.println(resultString);
								gameScreen.game.nativeInterface.showTouch("Network Error!");
							}
						});
				// Sends the finished run's score, even if a new run has started since. The player
				// name comes from the "myname" preference and defaults to an empty string.
				adapter.submitScore(gameScreen.game.nativeInterface.getDeviceID(), "4", "13", score+"",
						gameScreen.game.myPref.getPref().getString("myname", ""));
			}
		});
	}
	
}
