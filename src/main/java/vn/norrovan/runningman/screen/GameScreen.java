/*
 * Runs the whole game screen of an endless runner. It draws a parallax scene, scrolls two rows of
 * wall sprites, shows a start menu, a tap guide, a score display and a pause overlay, and turns
 * touches into roll and jump moves. A single stateGame value (BEGIN, GUIDE, RUNNING, PAUSE,
 * GAMEOVER) decides what update scrolls, what draw paints and which touches count, and
 * changeStateTo is where it changes on menu, pause and game-over transitions, starting the
 * matching animations. Most motion other than the scrolling is built from tween engine timelines
 * run by one TweenManager, which update advances every frame before the stages act. Touch input
 * reaches this class first and then the two button stages through an InputMultiplexer.
 */
package vn.norrovan.runningman.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

import vn.norrovan.runningman.MainGame;
import vn.norrovan.runningman.accessor.ActorAccessor;
import vn.norrovan.runningman.accessor.SpriteAccessor;
import vn.norrovan.runningman.controller.ResourceManager;
import vn.norrovan.runningman.model.Platforms;
import vn.norrovan.runningman.model.RunningMan;
import vn.norrovan.runningman.utils.GetLeaderBoardAdapter;
import vn.norrovan.runningman.utils.GetLeaderBoardEventListener;

public class GameScreen extends DefaultScreen implements InputProcessor {


    /**
     * The five game phases: BEGIN is the menu, GUIDE the overlay with the two guide pictures shown
     * before a run, and stateGame holds the current one.
     */
    public enum StateGame {
        BEGIN, GUIDE, RUNNING, GAMEOVER, PAUSE
    }


    /**
     * Buttons come from ResourceManager.shared(). Play, share, rank, vote and exit live on
     * staticStage together with pause, while resume and quit live on stagePause.
     */
    public Button btn_play, btn_share, btn_rank, btn_quit, btn_pause, btn_resume, btn_vote, btn_exit;

    /**
     * Distance score shown by lb_score with an "m" suffix; going through setInt_score keeps the
     * label in step with it.
     */
    private int int_score = 0;

    private int int_highscore = 0;

    /**
     * The constructor replaces these empty lists with the shared ResourceManager lists, so update
     * moves those same sprites in place.
     */
    private ArrayList<Sprite> arr_wall1 = new ArrayList<Sprite>();
    private ArrayList<Sprite> arr_wall2 = new ArrayList<Sprite>();

    /**
     * Wall scroll speed in pixels per second; negative moves left, and at -600 a 60 fps frame
     * (delta about 0.0167) shifts a wall about 10 pixels.
     */
    public float valocity = -600;
    /**
     * The x the car bobs at: 80 on the menu, 480 once the drive to the guide has finished.
     */
    private float xPositionOto = 80;
    /**
     * Wheel rotation in degrees, lowered by 6 each scrolling frame and reset to 0 once it passes
     * -360.
     */
    private float _ro;
    /**
     * Scroll offsets of the two hill layers and three clouds, changed by fixed amounts per frame
     * rather than by delta.
     */
    private float _xBKG2 = 0.5f;
    private float _xBKG3;
    private float _xClouse1 = 160;
    private float _xClouse2 = 450;
    private float _xClouse3 = 680;


    /**
     * Half the wall spacing: walls are placed WWALL * 2 = 110 pixels apart and wrap by that
     * amount.
     */
    private final int WWALL = 55;

    /**
     * Jump rise above the ground line at y 50, so a plain jump peaks at y 170.
     */
    private final float JUMPHEIGHT = 120;


    /**
     * timelineOTO holds the menu intro or the drive-to-guide timeline so a later transition can
     * kill it; timelineCharactor holds the current roll or jump so a new jump can cut it short.
     */
    Timeline timelineOTO;
    Timeline timelineCharactor;
    /**
     * One move queued while the runner is busy; the roll and jump completion callbacks replay it
     * and reset it to NON.
     */
    RunningMan.RunningManState tempState = RunningMan.RunningManState.NON;

    /**
     * Clock time in ms of the last accepted touchDown; update compares it with the current time to
     * detect a 200 ms hold.
     */
    private long timeDown;
    /**
     * Gates drawing of the car, logo, score sprites and the two main stages; set true in the
     * constructor and in show.
     */
    private boolean isShow = true;
    /**
     * True between an accepted touchDown and either touchUp or the long click firing, so one hold
     * fires at most one long click.
     */
    boolean isDown = false;
    /**
     * The x of the held touch, reused when the long click fires.
     */
    float screenX;

    /**
     * Every tween on this screen runs here; update advances it each frame, and killAll or
     * killTarget stop tweens on a reset.
     */
    private TweenManager tweenManager;
    private Stage stage;
    private Stage staticStage;
    private Stage stagePause;
    private Stage menuStage;
    /**
     * Draws the background, car, walls, shadow and score sprites in the fixed world size that
     * resize sets.
     */
    private SpriteBatch batch;


    public RunningMan runningMan;
    Platforms platforms;

    private Sprite sp_banhoto;
    private Sprite sp_bkg1;
    private Sprite sp_bkg2;
    private Sprite sp_bkg3;
    private Sprite sp_clouse;
    private Sprite sp_logo;
    private Sprite sp_oto;
    private Sprite sp_shadow;
    private Sprite sp_guide1;
    private Sprite sp_guide2;

    public Music ms_click;
    public Music ms_wind;

    private Sprite sp_score;
    private Sprite sp_best;

    private Label lb_score;
    private Label lb_highscore;


    // Resume countdown label; "-1" means hidden
    private Label lb_321;


    /**
     * Paints the translucent black layer behind the guide and pause screens.
     */
    ShapeRenderer shapeRenderer;

    /**
     * Current phase, read by update, draw, the touch handlers and the button callbacks.
     */
    public StateGame stateGame;


    private BitmapFont font;

    /**
     * Builds the stages, input routing, sprites, labels and buttons; the screen starts in BEGIN
     * with the runner off-screen at x -150.
     */
    public GameScreen(MainGame game) {
        super(game);
        isShow = true;
        tweenManager = new TweenManager();

        stage = new Stage();
        staticStage = new Stage();
        stagePause = new Stage();
        menuStage = new Stage();

        // Order matters: this class sees each touch first, and since its handlers return false the
        // touch then goes on to staticStage and stagePause. stage is not in the chain, so
        // runningMan and platforms get no input.
        InputMultiplexer input = new InputMultiplexer(this, staticStage, stagePause);
        Gdx.input.setInputProcessor(input);

        xPositionOto = 80;

        batch = new SpriteBatch();
        runningMan = new RunningMan(this);
        platforms = new Platforms(this);
        sp_banhoto = ResourceManager.shared().sp_banhoto;
        sp_bkg1 = ResourceManager.shared().sp_bkg1;
        sp_bkg2 = ResourceManager.shared().sp_bkg2;
        sp_bkg3 = ResourceManager.shared().sp_bkg3;
        sp_clouse = ResourceManager.shared().sp_clouse;
        sp_logo = ResourceManager.shared().sp_logo;
        sp_oto = ResourceManager.shared().sp_oto;
        sp_shadow = ResourceManager.shared().sp_shadow;
        sp_guide1 = ResourceManager.shared().sp_guide1;
        // The two guide pictures, drawn only in GUIDE, sit side by side at y 100, one at x 20 and
        // one at x 420.
        sp_guide1.setPosition(20,100);
        sp_guide2 = ResourceManager.shared().sp_guide2;
        sp_guide2.setPosition(420,100);


        // Car starts off-screen left; the intro timeline in show drives it in.
        sp_oto.setPosition(-200, 80);

        ms_click = ResourceManager.shared().ms_click;
        ms_wind = ResourceManager.shared().ms_wind;

        sp_score = ResourceManager.shared().sp_score;
        // Both score sprites are right-aligned to x 400 using sp_score's width, with the
        // best-score sprite 50 pixels lower.
        sp_score.setPosition(400 - sp_score.getWidth(), 330);
        sp_best = ResourceManager.shared().sp_best;
        sp_best.setPosition(400 - sp_score.getWidth(), 280);

        Label.LabelStyle lbStyle = new Label.LabelStyle(ResourceManager.shared().bmFont, Color.WHITE);
        lb_score = new Label("0m", lbStyle);
        // Labels sit 10 pixels right of their sprite; for a sprite 120 wide at x 280, lb_score
        // lands at 280 + 120 + 10 = 410.
        lb_score.setPosition(sp_score.getX() + sp_score.getWidth() + 10, sp_score.getY());
        lb_highscore = new Label("0m", lbStyle);
        lb_highscore.setPosition(sp_best.getX() + sp_score.getWidth() + 10, sp_best.getY());
        // Starts at "-1" so the parseInt check in draw keeps it hidden until a resume sets "3"; it
        // is centred on x 400 by the width of that initial text.
        lb_321 = new Label("-1", lbStyle);
        lb_321.setPosition(400 - lb_321.getWidth()/2, 240);


        // High score is the first stored entry when the preference array is non-null and
        // non-empty, otherwise 0.
        int_highscore = 0;
        if (game.myPref.getHighScore() != null && game.myPref.getHighScore().length > 0) {
            int_highscore = game.myPref.getHighScore()[0];
        }

        // The setters run after the labels exist because they write into lb_highscore and
        // lb_score.
        setInt_highscore(int_highscore);
        setInt_score(0);
        // Both builders only attach actors and listeners; the listeners fire later, so btn_pause
        // exists by the time enableMenuStage or disableMenuStage touch it.
        createMenuStage();
        createPauseStage();

        // update reads element 0 of each list every scrolling frame, so these shared lists must
        // not be empty.
        arr_wall1 = ResourceManager.shared().arr_wall1;
        arr_wall2 = ResourceManager.shared().arr_wall2;


        // Runner waits off-screen left until the BEGIN-to-GUIDE timeline brings it to x 100; the
        // shadow sits on the ground line and later follows its x.
        runningMan.setPosition(-150, 50);
        sp_shadow.setPosition(runningMan.getX(), 50);
        platforms.setPosition(0, 0);

        // runningMan is added before platforms, so within stage the platforms draw over it.
        stage.addActor(runningMan);
        stage.addActor(platforms);


        sp_logo.setPosition(400 - sp_logo.getWidth() / 2, 360);

        shapeRenderer = new ShapeRenderer();

        // Starting phase; show plays the menu intro for it.
        stateGame = StateGame.BEGIN;

        // Loaded here and released in dispose.
        font = new BitmapFont(Gdx.files.internal("font.fnt"));
    }

    /**
     * Attaches pause to staticStage and resume and quit to stagePause, parks all three off-screen
     * at (-200, -200) and wires their presses; changeStateTo later slides them into view.
     */
    private void createPauseStage() {
        btn_pause = ResourceManager.shared().btn_pause;
        btn_resume = ResourceManager.shared().btn_resume;
        btn_quit = ResourceManager.shared().btn_quit;
        staticStage.addActor(btn_pause);
        stagePause.addActor(btn_resume);
        stagePause.addActor(btn_quit);
        btn_pause.setPosition(-200, -200);
        btn_resume.setPosition(-200, -200);
        btn_quit.setPosition(-200, -200);
        // Pause acts on touchDown without waiting for release; pauseCallback checks the phase
        // itself.
        btn_pause.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pauseCallback();
                return true;
            }
        });

        // Resume nudges its button from x 200 to 180 and back over 0.4 s, then starts the 3-2-1
        // countdown through PAUSE to RUNNING and calls setVisibleAdmob(false).
        btn_resume.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ms_click.play();
                // registerAccessor maps Actor to an ActorAccessor; calling it again just replaces
                // that mapping, so the repeats across handlers change nothing.
                Tween.registerAccessor(Actor.class, new ActorAccessor());
                Timeline.createSequence()
                        .push(Tween.set(btn_resume, ActorAccessor.Position).target(200, btn_resume.getY()))
                        .push(Tween.to(btn_resume, ActorAccessor.Position, .2f).target(180, btn_resume.getY()))
                        .push(Tween.set(btn_resume, ActorAccessor.Position).target(180, btn_resume.getY()))
                        .push(Tween.to(btn_resume, ActorAccessor.Position, .2f).target(200, btn_resume.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {

                                if (i == TweenCallback.COMPLETE) {
                                    changeStateTo(StateGame.PAUSE, StateGame.RUNNING);
                                    game.nativeInterface.setVisibleAdmob(false);
                                }
                            }
                        }).start(tweenManager);

                return true;
            }
        });

        // Quit nudges its button right from 450 to 470 and back, then goes PAUSE to BEGIN, which
        // resets the run and replays the menu intro.
        btn_quit.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ms_click.play();
                Tween.registerAccessor(Actor.class, new ActorAccessor());
                Timeline.createSequence()
                        .push(Tween.set(btn_quit, ActorAccessor.Position).target(450, btn_quit.getY()))
                        .push(Tween.to(btn_quit, ActorAccessor.Position, .2f).target(470, btn_quit.getY()))
                        .push(Tween.set(btn_quit, ActorAccessor.Position).target(470, btn_quit.getY()))
                        .push(Tween.to(btn_quit, ActorAccessor.Position, .2f).target(450, btn_quit.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {

                                if (i == TweenCallback.COMPLETE) {
                                    changeStateTo(StateGame.PAUSE, StateGame.BEGIN);
                                }
                            }
                        }).start(tweenManager);
                return true;
            }
        });
    }


    /**
     * Returns staticStage, the stage holding the menu and pause buttons; the rank handler shows
     * its waiting and leaderboard dialogs on its root.
     */
    public Stage getMenuStage() {
        return staticStage;
    }

    /**
     * Places the five menu buttons at their resting spots and wires each to a short nudge
     * animation followed by its action. Each handler locks the buttons first and unlocks them from
     * the nudge's completion, so a second tap cannot start another action mid-animation.
     */
    private void createMenuStage() {
        btn_play = ResourceManager.shared().btn_play;
        btn_share = ResourceManager.shared().btn_share;
        btn_rank = ResourceManager.shared().btn_rank;
        btn_vote = ResourceManager.shared().btn_vote;
        btn_exit = ResourceManager.shared().btn_exit;

        // These resting x values are the ones show slides the buttons back to and each nudge
        // returns to.
        btn_play.setPosition(500, 100);

        btn_share.setPosition(380, 170);
        btn_rank.setPosition(380, 100);
        btn_vote.setPosition(260, 170);
        btn_exit.setPosition(260, 100);

        staticStage.addActor(btn_play);
        staticStage.addActor(btn_share);
        staticStage.addActor(btn_rank);
        staticStage.addActor(btn_vote);
        staticStage.addActor(btn_exit);

        // Play splits its work: touchDown only locks the buttons, and touchUp, which scene2d sends
        // to the listener that took the touchDown, plays the nudge and then starts the guide.
        btn_play.addListener(new ClickListener() {


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("cai gi" +(btn_play.getTouchable() == Touchable.enabled));
                disableMenuStage();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ms_click.play();
                Tween.registerAccessor(Actor.class, new ActorAccessor());
                Timeline.createSequence()
                        .push(Tween.set(btn_play, ActorAccessor.Position).target(500, btn_play.getY()))
                        .push(Tween.to(btn_play, ActorAccessor.Position, .2f).target(530, btn_play.getY()))
                        .push(Tween.set(btn_play, ActorAccessor.Position).target(530, btn_play.getY()))
                        .push(Tween.to(btn_play, ActorAccessor.Position, .2f).target(500, btn_play.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                // On completion this calls trackScene, moves BEGIN to GUIDE and
                                // unlocks the buttons; GUIDE itself is only set once the car
                                // finishes driving.
                                if (i == TweenCallback.COMPLETE) {
                                    game.nativeInterface.trackScene();
                                    changeStateTo(StateGame.BEGIN, StateGame.GUIDE);
                                    enableMenuStage();
                                }
                            }
                        })
                        .start(tweenManager);
            }
        });

        // Share needs a finished run: in GAMEOVER it passes the current score to the native share,
        // otherwise it shows a prompt to play first.
        btn_share.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                disableMenuStage();


                ms_click.play();
                Tween.registerAccessor(Actor.class, new ActorAccessor());

                Timeline.createSequence()
                        .push(Tween.set(btn_share, ActorAccessor.Position).target(380, btn_share.getY()))
                        .push(Tween.to(btn_share, ActorAccessor.Position, .2f).target(370, btn_share.getY()))
                        .push(Tween.set(btn_share, ActorAccessor.Position).target(370, btn_share.getY()))
                        .push(Tween.to(btn_share, ActorAccessor.Position, .2f).target(380, btn_share.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                if (i == TweenCallback.COMPLETE) {
                                    if (stateGame == StateGame.GAMEOVER) {
                                        game.nativeInterface.share(getInt_score());
                                    } else {
                                        game.nativeInterface.showTouch("Play to share!");
                                    }
                                    enableMenuStage();
                                }
                            }
                        })
                        .start(tweenManager);


                return true;
            }
        });

        // Rank fetches the leaderboard once its nudge ends, keeping a waiting dialog on
        // staticStage's root until the adapter reports back.
        btn_rank.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                disableMenuStage();
                ms_click.play();

                Tween.registerAccessor(Actor.class, new ActorAccessor());

                Timeline.createSequence()
                        .push(Tween.set(btn_rank, ActorAccessor.Position).target(380, btn_rank.getY()))
                        .push(Tween.to(btn_rank, ActorAccessor.Position, .2f).target(370, btn_rank.getY()))
                        .push(Tween.set(btn_rank, ActorAccessor.Position).target(370, btn_rank.getY()))
                        .push(Tween.to(btn_rank, ActorAccessor.Position, .2f).target(380, btn_rank.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                if (i == TweenCallback.COMPLETE) {

                                    final WaitingDialog dialog = new WaitingDialog();
                                    dialog.show(getMenuStage().getRoot());


                                    // Both outcomes close the waiting dialog; success parses the
                                    // returned text into a Leaderboard dialog, failure shows a
                                    // network error message.
                                    GetLeaderBoardAdapter adapter = new GetLeaderBoardAdapter(new GetLeaderBoardEventListener() {
                                        @Override
                                        public void onGetLeaderBoardSuccess(String resultString) {
                                            dialog.hide();
                                            Leaderboard leaderboardDialog = new Leaderboard(game);
                                            leaderboardDialog.updateContent(Leaderboard.parseModeData(resultString))
                                                    .show(getMenuStage().getRoot());
                                        }

                                        @Override
                                        public void onGetLeaderBoardFailure(String resultString) {
                                            dialog.hide();
                                            game.nativeInterface.showTouch("Network Error!");
                                        }
                                    });
                                    // Buttons are unlocked as soon as the request is sent, not
                                    // when its answer arrives.
                                    adapter.getLeaderBoard(game.nativeInterface.getDeviceID(), "4", "13");

                                    enableMenuStage();
                                }
                            }
                        }).start(tweenManager);


                return true;
            }
        });

        // Vote opens a web page through goWeb after the nudge.
        btn_vote.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                disableMenuStage();
                ms_click.play();
                Tween.registerAccessor(Actor.class, new ActorAccessor());

                Timeline.createSequence()
                        .push(Tween.set(btn_vote, ActorAccessor.Position).target(260, btn_vote.getY()))
                        .push(Tween.to(btn_vote, ActorAccessor.Position, .2f).target(250, btn_vote.getY()))
                        .push(Tween.set(btn_vote, ActorAccessor.Position).target(250, btn_vote.getY()))
                        .push(Tween.to(btn_vote, ActorAccessor.Position, .2f).target(260, btn_vote.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                if (i == TweenCallback.COMPLETE) {
                                    game.nativeInterface.goWeb("https://play.google.com/store/apps/details?id=com.example.runner");
                                    enableMenuStage();
                                }
                            }
                        })
                        .start(tweenManager);
                return true;
            }
        });

        // Exit hands off to the native exit call after its nudge.
        btn_exit.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                disableMenuStage();
                ms_click.play();
                Tween.registerAccessor(Actor.class, new ActorAccessor());

                Timeline.createSequence()
                        .push(Tween.set(btn_exit, ActorAccessor.Position).target(260, btn_exit.getY()))
                        .push(Tween.to(btn_exit, ActorAccessor.Position, .2f).target(250, btn_exit.getY()))
                        .push(Tween.set(btn_exit, ActorAccessor.Position).target(250, btn_exit.getY()))
                        .push(Tween.to(btn_exit, ActorAccessor.Position, .2f).target(260, btn_exit.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                if (i == TweenCallback.COMPLETE) {
                                    game.nativeInterface.exit();
                                    enableMenuStage();
                                }
                            }
                        })
                        .start(tweenManager);


                return true;
            }
        });
    }

    /**
     * Also covers btn_pause, so pause cannot fire while a menu action is animating.
     */
    private void enableMenuStage() {
        btn_rank.setTouchable(Touchable.enabled);
        btn_pause.setTouchable(Touchable.enabled);
        btn_play.setTouchable(Touchable.enabled);
        btn_exit.setTouchable(Touchable.enabled);
        btn_share.setTouchable(Touchable.enabled);
        btn_vote.setTouchable(Touchable.enabled);
    }

    private void disableMenuStage() {
        btn_rank.setTouchable(Touchable.disabled);
        btn_pause.setTouchable(Touchable.disabled);
        btn_play.setTouchable(Touchable.disabled);
        btn_exit.setTouchable(Touchable.disabled);
        btn_share.setTouchable(Touchable.disabled);
        btn_vote.setTouchable(Touchable.disabled);
    }

    private void enablePauseStage() {
        btn_resume.setTouchable(Touchable.enabled);
        btn_quit.setTouchable(Touchable.enabled);
    }

    private void disablePauseStage() {
        btn_resume.setTouchable(Touchable.disabled);
        btn_quit.setTouchable(Touchable.disabled);
    }

    /**
     * The real window size is not used: the batch and the three stages always use the fixed
     * MainGame._WIDTH by MainGame._HEIGH world, and false as keepAspectRatio stretches it to fill
     * the window.
     */
    @Override
    public void resize(int width, int height) {
        batch.getProjectionMatrix().setToOrtho2D(0, 0, MainGame._WIDTH, MainGame._HEIGH);
        stage.setViewport(MainGame._WIDTH, MainGame._HEIGH, false);
        staticStage.setViewport(MainGame._WIDTH, MainGame._HEIGH, false);
        stagePause.setViewport(MainGame._WIDTH, MainGame._HEIGH, false);

    }

    /**
     * Plays the menu intro: the buttons slide in from both sides, then the car drives in to x 80
     * and starts an endless bob, while the logo and score displays fade in over 2 s. changeStateTo
     * also calls it to rebuild the menu after a game over or a quit.
     */
    @Override
    public void show() {

        ms_wind.play();

        Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        game.nativeInterface.setAdmobUP(false);
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        isShow = true;


        // Stored in timelineOTO so BEGIN to GUIDE, a game over or a quit can kill it part-way.
        timelineOTO = Timeline.createSequence()

                .push(Tween.set(btn_play, ActorAccessor.Position).target(800, btn_play.getY()))
                .push(Tween.set(btn_share, ActorAccessor.Position).target(0, btn_share.getY()))
                .push(Tween.set(btn_rank, ActorAccessor.Position).target(0, btn_rank.getY()))
                .push(Tween.set(btn_vote, ActorAccessor.Position).target(-120, btn_vote.getY()))
                .push(Tween.set(btn_exit, ActorAccessor.Position).target(-120, btn_exit.getY()))

                .beginParallel()
                .push(Tween.to(btn_share, ActorAccessor.Position, 1).target(380, btn_share.getY()))
                .push(Tween.to(btn_play, ActorAccessor.Position, 1).target(500, btn_play.getY()))
                .push(Tween.to(btn_rank, ActorAccessor.Position, 1).target(380, btn_rank.getY()))
                .push(Tween.to(btn_vote, ActorAccessor.Position, 1.5f).target(260, btn_vote.getY()))
                .push(Tween.to(btn_exit, ActorAccessor.Position, 1.5f).target(260, btn_exit.getY()))
                .end()

                .push(Tween.set(sp_oto, SpriteAccessor.POS_XY).target(-100, sp_oto.getY()))
                .push(Tween.to(sp_oto, SpriteAccessor.POS_XY, 1).target(80, sp_oto.getY()))

                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {

                        // Runs once the car has arrived. LoginGG is only called while still in
                        // BEGIN, so an intro started by a game over, where stateGame becomes
                        // GAMEOVER right after show returns, skips it.
                        if (i == TweenCallback.COMPLETE) {

                            if (stateGame == StateGame.BEGIN) {
                                game.nativeInterface.LoginGG();
                            }
                            // Bob x goes back to the menu spot; the bob moves y from 82 to 80 and
                            // from 80 to 82, one second each with Back.OUT, and repeat(-1) keeps
                            // it going until killed.
                            xPositionOto = 80;
                            // Idle bobbing of the car
                            Timeline.createSequence()
                                    .push(Tween.set(sp_oto, SpriteAccessor.POS_XY).target(xPositionOto, 82))
                                    .push(Tween.to(sp_oto, SpriteAccessor.POS_XY, 1).target(xPositionOto, 80).ease(Back.OUT))
                                    .push(Tween.set(sp_oto, SpriteAccessor.POS_XY).target(xPositionOto, 80))
                                    .push(Tween.to(sp_oto, SpriteAccessor.POS_XY, 1).target(xPositionOto, 82).ease(Back.OUT))
                                    .repeat(-1, 0)
                                    .start(tweenManager);

                        }
                    }
                })
                .start(tweenManager);

        // Second timeline: the logo, both score sprites and their labels start transparent and
        // fade in together over 2 s.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Timeline.createSequence()
                .push(Tween.set(sp_logo, SpriteAccessor.OPACITY).target(0))
                .push(Tween.set(sp_best, SpriteAccessor.OPACITY).target(0))
                .push(Tween.set(sp_score, SpriteAccessor.OPACITY).target(0))
                .push(Tween.set(lb_score, ActorAccessor.OPACITY).target(0))
                .push(Tween.set(lb_highscore, ActorAccessor.OPACITY).target(0))

                .beginParallel()
                .push(Tween.to(sp_logo, SpriteAccessor.OPACITY, 2).target(1))
                .push(Tween.to(sp_score, SpriteAccessor.OPACITY, 2).target(1))
                .push(Tween.to(sp_best, SpriteAccessor.OPACITY, 2).target(1))
                .push(Tween.to(lb_score, ActorAccessor.OPACITY, 2).target(1))
                .push(Tween.to(lb_highscore, ActorAccessor.OPACITY, 2).target(1))

                .end()
                .start(tweenManager);


        // One update right away starts both timelines, so their opening sets are applied before
        // the next draw.
        tweenManager.update(Gdx.graphics.getDeltaTime());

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

    /**
     * Frees what this screen created itself; the sprites, buttons and sounds taken from
     * ResourceManager.shared() are not disposed here.
     */
    @Override
    public void dispose() {
        stage.dispose();
        stagePause.dispose();
        staticStage.dispose();
        shapeRenderer.dispose();
        batch.dispose();
        menuStage.dispose();
        font.dispose();
    }

    /**
     * Advances tweens first so stage actors act on this frame's tweened values, then scrolls the
     * scene unless the runner is dead or the game is paused; BEGIN and GUIDE keep scrolling behind
     * the menu.
     */
    @Override
    protected void update(float delta) {
        tweenManager.update(delta);
        staticStage.act(delta);
        stagePause.act(delta);
        stage.act(delta);
        if (runningMan.getState() != RunningMan.RunningManState.DIE && stateGame != StateGame.PAUSE) {
            // Wrap: once the first wall is more than 110 pixels past the left edge it jumps right
            // by 110. With valocity -600 at 60 fps, a wall at x -105 moves to about -115, and on
            // the next frame it wraps to about -5 before moving again.
            if (arr_wall1.get(0).getX() < -WWALL * 2) {
                arr_wall1.get(0).setX(arr_wall1.get(0).getX() + WWALL * 2);
            }
            if (arr_wall2.get(0).getX() < -WWALL * 2) {
                arr_wall2.get(0).setX(arr_wall2.get(0).getX() + WWALL * 2);
            }
            // The first wall moves by valocity * delta from its own x; each later wall is placed
            // from that already-moved x plus i * 110 plus one more valocity * delta step. Row 1
            // sits at y 85 and row 2 at y 30.
            for (int i = 0; i < arr_wall1.size(); i++) {
                arr_wall1.get(i).setPosition(arr_wall1.get(0).getX() + i * WWALL * 2 + valocity * delta, 85.0f);
            }

            for (int i = 0; i < arr_wall2.size(); i++) {
                arr_wall2.get(i).setPosition(arr_wall2.get(0).getX() + i * WWALL * 2 + valocity * delta, 30.0f);
            }

            // Per-frame wheel spin: from 0 it takes 61 frames to reach -366, which passes -360 and
            // resets to 0.
            _ro -= 6;
            if (_ro < -360) {
                _ro = 0;
            }

            // Each hill layer is drawn twice, 800 apart, so when the offset passes -800 the second
            // copy has reached where the first began and the offset restarts at 0. The near layer
            // moves 0.5 per frame, the far one 0.25.
            _xBKG2 -= 0.5f;
            if (_xBKG2 < -800) {
                _xBKG2 = 0;
            }

            _xBKG3 -= 0.25f;
            if (_xBKG3 < -800) {
                _xBKG3 = 0;
            }

            // Clouds move 0.4, 0.3 and 0.1 per frame and are put back at x 800 once they pass 0.
            _xClouse1 -= 0.4f;
            if (_xClouse1 < 0) {
                _xClouse1 = 800;
            }
            _xClouse2 -= 0.3f;
            if (_xClouse2 < 0) {
                _xClouse2 = 800;
            }

            _xClouse3 -= 0.1f;
            if (_xClouse3 < 0) {
                _xClouse3 = 800;
            }
        }

        // Holding the touch for 200 ms turns it into a long click
        if (isDown && System.currentTimeMillis() - timeDown >= 200) {
            // Fires the long click once; clearing isDown stops it repeating while the finger stays
            // down.
            setAction(screenX, true);
            isDown = false;
        }
    }

    /**
     * Pauses only a live run: it moves RUNNING to PAUSE, calls displayInterstitial and
     * setAdmobUP(true), and nudges the pause button left and back. setChecked(false) runs in every
     * case, so the button does not keep its checked look.
     */
    public void pauseCallback(){
        if (stateGame == StateGame.RUNNING && runningMan.getState() != RunningMan.RunningManState.DIE) {

            ms_click.play();

            changeStateTo(StateGame.RUNNING, StateGame.PAUSE);
            game.nativeInterface.displayInterstitial();
            game.nativeInterface.setAdmobUP(true);
            Tween.registerAccessor(Actor.class, new ActorAccessor());
            Timeline.createSequence()
                    .push(Tween.set(btn_pause, ActorAccessor.Position).target(700, btn_pause.getY()))
                    .push(Tween.to(btn_pause, ActorAccessor.Position, .2f).target(690, btn_pause.getY()))
                    .push(Tween.set(btn_pause, ActorAccessor.Position).target(690, btn_pause.getY()))
                    .push(Tween.to(btn_pause, ActorAccessor.Position, .2f).target(700, btn_pause.getY()))

                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                        }
                    }).start(tweenManager);

        }
        btn_pause.setChecked(false);
    }

    /**
     * Paints back to front: sky, far hills, clouds, near hills, car, logo, walls, shadow and score
     * sprites in one batch pass, then the stages, the dark layers, the countdown and finally
     * stagePause. Which parts appear depends on stateGame.
     */
    @Override
    protected void draw(float delta) {


        batch.begin();
        // The sky sprite is stamped at every x from 0 to 799 along y 0, 800 draws per frame,
        // tiling it across the width.
        for (int i = 0; i < 800; i++) {
            sp_bkg1.setPosition(i, 0);
            sp_bkg1.draw(batch);
        }

        // Far hills at half opacity, two copies 800 apart so one fills the gap as the other
        // scrolls off.
        sp_bkg3.setPosition(_xBKG3, 113);
        sp_bkg3.draw(batch, 0.5f);

        sp_bkg3.setPosition(_xBKG3 + 800, 113);
        sp_bkg3.draw(batch, 0.5f);


        // One cloud sprite is drawn three times; the scale is set before each draw because it
        // stays on the sprite, and the last draw leaves it at 0.5.
        sp_clouse.setPosition(_xClouse1, 360);
        sp_clouse.setScale(1);
        sp_clouse.draw(batch, 1);
        sp_clouse.setPosition(_xClouse2, 280);
        sp_clouse.setScale(0.8f);
        sp_clouse.draw(batch, 1);
        sp_clouse.setPosition(_xClouse3, 390);
        sp_clouse.setScale(0.5f);
        sp_clouse.draw(batch, 0.7f);

        sp_bkg2.setPosition(_xBKG2, 113);
        sp_bkg2.draw(batch, 0.8f);
        sp_bkg2.setPosition(_xBKG2 + 800, 113);
        sp_bkg2.draw(batch, 0.8f);
        // Wheels follow the car: drawn at car x + 30 and x + 115 at y 97, both turned by the
        // shared _ro.
        if (isShow) {
            sp_oto.draw(batch);
            sp_banhoto.setPosition(sp_oto.getX() + 30, 97);
            sp_banhoto.setRotation(_ro);
            sp_banhoto.draw(batch);
            sp_banhoto.setPosition(sp_oto.getX() + 115, 97);
            sp_banhoto.setRotation(_ro);
            sp_banhoto.draw(batch);
        }

        // Logo shows in BEGIN, GUIDE and GAMEOVER; in GUIDE it is fading out under the drive-off
        // timeline.
        if (stateGame != StateGame.RUNNING && stateGame != StateGame.PAUSE) {
        if(isShow){
            sp_logo.draw(batch);
        }}

        for (int i = 0; i < arr_wall1.size(); i++) {
            arr_wall1.get(i).draw(batch);
        }
        for (int i = 0; i < arr_wall2.size(); i++) {
            arr_wall2.get(i).draw(batch);
        }
        // The shadow tracks the runner's x but keeps its ground y, so it stays on the ground
        // during jumps.
        sp_shadow.setPosition(runningMan.getX(), sp_shadow.getY());
        sp_shadow.draw(batch);

        // Current score shows during play, pause and after a game over; the best score shows in
        // the menu and after a game over.
        if (stateGame == StateGame.RUNNING || stateGame == StateGame.GAMEOVER || stateGame == StateGame.PAUSE) {
            if (isShow) {
                sp_score.draw(batch);
                lb_score.draw(batch, 1);
            }
        }

        if (stateGame == StateGame.BEGIN || stateGame == StateGame.GAMEOVER) {

            if (isShow) {
                sp_best.draw(batch);
                lb_highscore.draw(batch, 1);
            }
        }

        // The batch is ended before the stages draw, since each Stage draws with its own batch;
        // stage goes after staticStage, so the runner paints over the buttons.
        batch.end();
        if (isShow) {
            staticStage.draw();
        }
        if (isShow) {
            stage.draw();
        }

        // Guide: enables alpha blending and covers the view with 80% black (the 2000 by 1500
        // rectangle reaches past the world size), then draws the two guide pictures on top.
        if (stateGame == StateGame.GUIDE) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(0, 0, 0, 0.8f);
            shapeRenderer.rect(0, 0, 2000, 1500);
            shapeRenderer.end();

            batch.begin();
            sp_guide1.draw(batch);
            sp_guide2.draw(batch);
            batch.end();
        }

        // Pause uses the same dark layer, without guide pictures.
        if(stateGame == StateGame.PAUSE){
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(0, 0, 0, 0.8f);
            shapeRenderer.rect(0, 0, 2000, 1500);
            shapeRenderer.end();
        }



        batch.begin();
        if(stateGame == StateGame.PAUSE){
            // Every setText on lb_321 in this class writes "3", "2", "1" or "-1", so parseInt gets
            // a number here and "-1" keeps the label hidden.
            if(Integer.parseInt(lb_321.getText().toString()) >= 0){
                lb_321.draw(batch, 1);
            }
        }
        batch.end();

        // Drawn last and outside the isShow checks, so resume and quit stay above the pause layer.
        stagePause.draw();
    }

    @Override
    protected void nextScren(float delta) {

    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Only counts touches during a live run in RUNNING with touch y over 100; touch y grows
     * downward, so the top strip is ignored. It acts at once as a short click and records the time
     * and x for the hold check in update. Returning false lets the stages see the same touch.
     */
    @Override
    public boolean touchDown(final int screenX, final int screenY, int pointer, int button) {


        if (runningMan.getState() != RunningMan.RunningManState.DIE && stateGame == StateGame.RUNNING && screenY > 100) {
            isDown = true;
            timeDown = System.currentTimeMillis();
            this.screenX = screenX;
            setAction(screenX, false);
        }

        return false;
    }

    /**
     * Ends any hold so a quick tap never becomes a long click; in GUIDE any release starts the
     * run.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        isDown = false;
        if(stateGame == StateGame.GUIDE){
            ms_click.play();
            changeStateTo(stateGame, StateGame.RUNNING);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Central phase switch. GAMEOVER is handled whatever FROM is, and the other branches need an
     * exact FROM and TO pair. A call from BEGIN to anything other than GUIDE does nothing, and
     * unmatched pairs reach the last branch, which only sets stateGame.
     */
    public void changeStateTo(StateGame FROM, final StateGame TO) {
        if (TO == StateGame.GAMEOVER) {

            // Game over resets runner and platforms, kills every tween including the endless car
            // bob and any countdown, replays the menu intro through show, then sets GAMEOVER;
            // setting it after show keeps the intro's LoginGG check from firing.
            if(timelineOTO != null) timelineOTO.kill();
            platforms.reSet();
            runningMan.reSet();

            sp_oto.setPosition(-200, 80);
            tweenManager.killAll();

            show();
            // The car goes back off-screen after show because the intro timeline only moves it
            // once the buttons finish sliding.
            sp_oto.setPosition(-200, 80);

            stateGame = TO;
            btn_pause.setPosition(-200, -200);
            // btn_pause is parked off-screen so it cannot be hit from the game-over menu.
            game.nativeInterface.displayInterstitial();
        } else if (FROM == StateGame.GUIDE && TO == StateGame.RUNNING) {
            // Start of a run: clears any queued move, sets the runner and platforms going, slides
            // the pause button down from y 480 to 390 and fades the score in over 1 s.
            game.nativeInterface.setVisibleAdmob(false);
            tempState = RunningMan.RunningManState.NON;
            stateGame = TO;
            runningMan.setState(RunningMan.RunningManState.RUNNING);
            platforms.start();
            Tween.registerAccessor(Actor.class, new ActorAccessor());
            Timeline.createSequence()
                    .push(Tween.set(btn_pause, ActorAccessor.Position).target(700, 480))
                    .push(Tween.to(btn_pause, ActorAccessor.Position, .2f).target(700, 390))

                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                        }
                    }).start(tweenManager);
            Timeline.createSequence()
                    .push(Tween.set(sp_score, SpriteAccessor.OPACITY).target(0))
                    .push(Tween.set(lb_score, ActorAccessor.OPACITY).target(0))
                    .beginParallel()
                    .push(Tween.to(sp_score, SpriteAccessor.OPACITY, 1).target(1))
                    .push(Tween.to(lb_score, ActorAccessor.OPACITY, 1).target(1))
                    .end()
                    .start(tweenManager);
            ms_wind.play();
        } else if (FROM == StateGame.RUNNING && TO == StateGame.PAUSE) {
            // Pause: puts the runner in its PAUSE state (update also stops scrolling in PAUSE) and
            // slides resume and quit up from y -100 to 100 in 0.2 s.
            runningMan.setState(RunningMan.RunningManState.PAUSE);
            stateGame = TO;
            Tween.registerAccessor(Actor.class, new ActorAccessor());
            ms_wind.play();
            Timeline.createSequence()
                    .push(Tween.set(btn_resume, ActorAccessor.Position).target(200, -100))
                    .push(Tween.set(btn_quit, ActorAccessor.Position).target(450, -100))
                    .beginParallel()
                    .push(Tween.to(btn_resume, ActorAccessor.Position, .2f).target(200, 100))
                    .push(Tween.to(btn_quit, ActorAccessor.Position, .2f).target(450, 100))
                    .end()
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                        }
                    }).start(tweenManager);

        } else if (FROM == StateGame.PAUSE && TO == StateGame.RUNNING) {
            // Resume: the buttons leave at once, but stateGame stays PAUSE for three one-second
            // steps, so the scene stays frozen and dimmed while lb_321 counts 3, 2, 1; the third
            // step hides the label, clears any queued move and returns to RUNNING.
            btn_resume.setPosition(-200, -200);
            btn_quit.setPosition(-200, -200);

            // 3-2-1 countdown before resuming
            lb_321.setText("3");
            Timeline timeLine1 = Timeline.createSequence().delay(1).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    if(type == COMPLETE){
                        lb_321.setText("2");
                    }
                }
            });
            Timeline timeLine2 = Timeline.createSequence().delay(1).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if(type == COMPLETE){
                        lb_321.setText("1");
                    }
                }
            });
            Timeline timeLine3 = Timeline.createSequence().delay(1).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if(type == COMPLETE){
                        lb_321.setText("-1");
                        tempState = RunningMan.RunningManState.NON;
                        // TO is final so this callback can still read it when it fires three
                        // seconds later.
                        stateGame = TO;
                        runningMan.setState(RunningMan.RunningManState.RUNNING);
                        lb_321.setText("-1");
                    }
                }
            });
            // The three delay-only timelines run one after another, so each label change lands one
            // second after the one before.
            Timeline.createSequence()
                    .push(timeLine1)
                    .push(timeLine2)
                    .push(timeLine3)
                    .start(tweenManager);
        } else if (FROM == StateGame.PAUSE && TO == StateGame.BEGIN) {
            // Quit: parks every pause button and the runner off-screen, stops the intro timeline
            // and the car bob, resets the platforms and replays the menu intro in BEGIN, where its
            // completion calls LoginGG.
            btn_resume.setPosition(-200, -200);
            btn_quit.setPosition(-200, -200);
            btn_pause.setPosition(-200, -200);
            runningMan.setPosition(-200, 50);

            if(timelineOTO != null) timelineOTO.kill();
            // The car's endless bob, started when the guide came in, goes too.
            tweenManager.killTarget(sp_oto);
            sp_oto.setPosition(-200, 80);
            platforms.reSet();
            stateGame = TO;
            show();

        } else if (FROM == StateGame.BEGIN) {
            // Play: hides the countdown, calls setAdmobUP(true), fades the logo over 1 s, then
            // drives the car from x 80 to 480 in 1 s. Only when it arrives does the bob restart at
            // 480 and stateGame become GUIDE, so releases before that do not start the run.
            if(TO == StateGame.GUIDE){
                lb_321.setText("-1");
                game.nativeInterface.setAdmobUP(true);
                ms_wind.play();
                if(timelineOTO != null)timelineOTO.kill();
                runningMan.setState(RunningMan.RunningManState.RUNNING);
                Tween.registerAccessor(Sprite.class, new SpriteAccessor());
                timelineOTO = Timeline.createSequence()
                        .push(Tween.set(sp_logo, SpriteAccessor.OPACITY).target(1))
                        .push(Tween.to(sp_logo, SpriteAccessor.OPACITY, 1).target(0))

                        .push(Tween.set(sp_oto, SpriteAccessor.POS_XY).target(80, sp_oto.getY()))
                        .push(Tween.to(sp_oto, SpriteAccessor.POS_XY, 1).target(480, sp_oto.getY()))

                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {

                                if (i == TweenCallback.COMPLETE) {
                                    xPositionOto = 480;

                                    Timeline.createSequence()
                                            .push(Tween.set(sp_oto, SpriteAccessor.POS_XY).target(xPositionOto, 82))
                                            .push(Tween.to(sp_oto, SpriteAccessor.POS_XY, 1).target(xPositionOto, 80).ease(Back.OUT))
                                            .push(Tween.set(sp_oto, SpriteAccessor.POS_XY).target(xPositionOto, 80))
                                            .push(Tween.to(sp_oto, SpriteAccessor.POS_XY, 1).target(xPositionOto, 82).ease(Back.OUT))
                                            .repeat(-1, 0)
                                            .start(tweenManager);
                                    stateGame = TO;

                                }
                            }
                        })
                        .start(tweenManager);
                // Meanwhile the menu buttons are set to their resting spots and slide away
                // together (play right to 800, share and rank to -120, vote and exit to -240),
                // after which the runner runs in from x -150 to 100.
                Timeline.createSequence()

                        .push(Tween.set(btn_play, ActorAccessor.Position).target(500, btn_play.getY()))
                        .push(Tween.set(btn_share, ActorAccessor.Position).target(380, btn_share.getY()))
                        .push(Tween.set(btn_rank, ActorAccessor.Position).target(380, btn_rank.getY()))
                        .push(Tween.set(btn_vote, ActorAccessor.Position).target(260, btn_vote.getY()))
                        .push(Tween.set(btn_exit, ActorAccessor.Position).target(260, btn_exit.getY()))

                        .beginParallel()
                        .push(Tween.to(btn_share, ActorAccessor.Position, 1.5f).target(-120, btn_share.getY()))
                        .push(Tween.to(btn_play, ActorAccessor.Position, 1).target(800, btn_play.getY()))
                        .push(Tween.to(btn_rank, ActorAccessor.Position, 1.5f).target(-120, btn_rank.getY()))
                        .push(Tween.to(btn_vote, ActorAccessor.Position, 1).target(-240, btn_vote.getY()))
                        .push(Tween.to(btn_exit, ActorAccessor.Position, 1).target(-240, btn_exit.getY()))
                        .end()

                        .push(Tween.set(runningMan, ActorAccessor.Position).target(-150, runningMan.getY()))
                        .push(Tween.to(runningMan, ActorAccessor.Position, 1).target(100, runningMan.getY()))
                        .start(tweenManager);
                // Best score fades out over 1 s and the wind sound plays again when it ends; the
                // current score fades out too and comes back when the run starts.
                Timeline.createSequence()
                        .push(Tween.set(sp_best, SpriteAccessor.OPACITY).target(1))
                        .push(Tween.set(lb_highscore, ActorAccessor.OPACITY).target(1))
                        .beginParallel()
                        .push(Tween.to(sp_best, SpriteAccessor.OPACITY, 1).target(0))
                        .push(Tween.to(lb_highscore, ActorAccessor.OPACITY, 1).target(0))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                if (i == TweenCallback.COMPLETE) {
                                    ms_wind.play();
                                }
                            }
                        })
                        .start(tweenManager);
                Timeline.createSequence()
                        .push(Tween.set(sp_score, SpriteAccessor.OPACITY).target(1))
                        .push(Tween.set(lb_score, ActorAccessor.OPACITY).target(1))
                        .beginParallel()
                        .push(Tween.to(sp_score, SpriteAccessor.OPACITY, 1).target(0))
                        .push(Tween.to(lb_score, ActorAccessor.OPACITY, 1).target(0))
                        .end()
                        .start(tweenManager);

                // Same immediate update as in show, so the opening sets of these timelines are
                // applied before the next draw.
                tweenManager.update(Gdx.graphics.getDeltaTime());


            }
        } else {
            stateGame = TO;
        }

    }


    // Left half of the screen rolls, right half jumps; input during an action is queued in tempState
    private void setAction(float screenX, boolean longClick) {

        // Only acts in RUNNING; touchDown already checks this, but queued moves replayed from
        // tween callbacks also come in here.
        if (stateGame == StateGame.RUNNING) {
            // Left half, x at or below screenW / 2, rolls, and only from plain running. With
            // screenW 800, x 400 rolls and x 401 jumps.
            if (screenX <= game.screenW / 2.0f) {
                if (runningMan.getState() == RunningMan.RunningManState.RUNNING) {
                    runningMan.setRotation(0);
                    runningMan.setState(RunningMan.RunningManState.ROLL);
                    Tween.registerAccessor(Actor.class, new ActorAccessor());

                    // The roll spins the runner from 0 to -360 degrees in 0.45 s and is kept in
                    // timelineCharactor so a jump can cut it off.
                    timelineCharactor = Timeline.createSequence()
                            .push(Tween.set(runningMan, ActorAccessor.Rotation).target(0))
                            .push(Tween.to(runningMan, ActorAccessor.Rotation, .45f).target(-360))
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {

                                    // On completion, unless the run has ended, the runner is set
                                    // upright and RUNNING and the queued move is replayed: screenW
                                    // reaches the right half, 0 the left half, and LONGJUMP is
                                    // replayed as a long click.
                                    if (i == TweenCallback.COMPLETE && !(stateGame == StateGame.GAMEOVER || runningMan.getState() == RunningMan.RunningManState.DIE)) {
                                        runningMan.setRotation(0);
                                        runningMan.setState(RunningMan.RunningManState.RUNNING);
                                        if (tempState != RunningMan.RunningManState.NON) {
                                            if (tempState == RunningMan.RunningManState.LONGJUMP) {
                                                setAction(game.screenW, true);
                                            } else if (tempState == RunningMan.RunningManState.JUMP) {
                                                setAction(game.screenW, false);
                                            } else if (tempState == RunningMan.RunningManState.ROLL) {
                                                setAction(0, false);
                                            }
                                            tempState = RunningMan.RunningManState.NON;
                                        }
                                    }
                                }
                            })
                            .start(tweenManager);
                } else {
                    // Busy: a short left tap is queued as ROLL, replacing any earlier queued move;
                    // a hold on the left is dropped.
                    if (!longClick) {
                        tempState = RunningMan.RunningManState.ROLL;
                    }
                }
            }


            // Right half: a short tap jumps from running or mid-roll, cutting the roll short, and
            // the rotation reset undoes any tilt the killed roll left. A hold that fires while
            // running or rolling does nothing here.
            if (screenX > game.screenW / 2.0f) {
                if (runningMan.getState() == RunningMan.RunningManState.RUNNING || runningMan.getState() == RunningMan.RunningManState.ROLL) {
                    if (!longClick) {
                        runningMan.setRotation(0);
                        runningMan.setState(RunningMan.RunningManState.JUMP);
                        if (timelineCharactor != null) {
                            timelineCharactor.kill();
                        }
                        Tween.registerAccessor(Actor.class, new ActorAccessor());
                        // Plain jump: up from y 50 to 170 in 0.225 s, then down in 0.225 s with
                        // Back.IN, 0.45 s in all.
                        timelineCharactor = Timeline.createSequence()
                                .push(Tween.set(runningMan, ActorAccessor.Position).target(runningMan.getX(), 50))
                                .push(Tween.to(runningMan, ActorAccessor.Position, .225f).target(runningMan.getX(), JUMPHEIGHT + 50))
                                .push(Tween.set(runningMan, ActorAccessor.Position).target(runningMan.getX(), JUMPHEIGHT + 50))
                                .push(Tween.to(runningMan, ActorAccessor.Position, .225f).target(runningMan.getX(), 50).ease(Back.IN))
                                .setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int i, BaseTween<?> baseTween) {

                                        if (i == TweenCallback.COMPLETE && !(stateGame == StateGame.GAMEOVER || runningMan.getState() == RunningMan.RunningManState.DIE)) {
                                            runningMan.setState(RunningMan.RunningManState.RUNNING);
                                            if (tempState != RunningMan.RunningManState.NON) {
                                                if (tempState == RunningMan.RunningManState.LONGJUMP) {
                                                    setAction(game.screenW, true);
                                                } else if (tempState == RunningMan.RunningManState.JUMP) {
                                                    setAction(game.screenW, false);
                                                } else if (tempState == RunningMan.RunningManState.ROLL) {
                                                    setAction(0, false);
                                                }
                                                tempState = RunningMan.RunningManState.NON;
                                            }
                                        }
                                    }
                                })
                                .start(tweenManager);

                    }

                } else if (runningMan.getState() == RunningMan.RunningManState.JUMP && longClick) {
                    // Hold while jumping: the long click fires 200 ms after touchDown, still
                    // inside the 0.225 s rise, so it replaces the jump with a longer arc from the
                    // current y: to 170 in 0.05 s, a 0.1 s hold, 150 in 0.15 s, then landing in
                    // 0.15 s.
                    runningMan.setRotation(0);
                    if (timelineCharactor != null) {
                        timelineCharactor.kill();
                    }
                    runningMan.setState(RunningMan.RunningManState.JUMP);
                    Tween.registerAccessor(Actor.class, new ActorAccessor());
                    Timeline.createSequence()
                            .push(Tween.set(runningMan, ActorAccessor.Position).target(runningMan.getX(), runningMan.getY()))
                            .push(Tween.to(runningMan, ActorAccessor.Position, .05f).target(runningMan.getX(), JUMPHEIGHT + 50))
                            .push(Tween.set(runningMan, ActorAccessor.Position).target(runningMan.getX(), JUMPHEIGHT + 50))
                            .push(Tween.to(runningMan, ActorAccessor.Position, .1f).target(runningMan.getX(), JUMPHEIGHT + 50))
                            .push(Tween.set(runningMan, ActorAccessor.Position).target(runningMan.getX(), JUMPHEIGHT + 50))
                            .push(Tween.to(runningMan, ActorAccessor.Position, .15f).target(runningMan.getX(), JUMPHEIGHT + 30))
                            .push(Tween.set(runningMan, ActorAccessor.Position).target(runningMan.getX(), JUMPHEIGHT + 30))
                            .push(Tween.to(runningMan, ActorAccessor.Position, .15f).target(runningMan.getX(), 50))
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {

                                    if (i == TweenCallback.COMPLETE && !(stateGame == StateGame.GAMEOVER || runningMan.getState() == RunningMan.RunningManState.DIE)) {
                                        runningMan.setState(RunningMan.RunningManState.RUNNING);
                                        if (tempState != RunningMan.RunningManState.NON) {
                                            if (tempState == RunningMan.RunningManState.LONGJUMP) {
                                                setAction(game.screenW, true);
                                            } else if (tempState == RunningMan.RunningManState.JUMP) {
                                                setAction(game.screenW, false);
                                            } else if (tempState == RunningMan.RunningManState.ROLL) {
                                                setAction(0, false);
                                            }
                                            tempState = RunningMan.RunningManState.NON;
                                        }
                                    }
                                }
                            })
                            .start(tweenManager);

                } else {
                    // Reached when the runner is neither running nor rolling and this is not a
                    // hold during a jump, for example a second tap mid-jump; the move is queued as
                    // JUMP.
                    tempState = RunningMan.RunningManState.JUMP;
                }


            }


        }
    }

    public void submitScore() {
    }

    public int getInt_highscore() {
        return int_highscore;
    }

    /**
     * Keeps the label in step with the value, e.g. 250 shows as "250m".
     */
    public void setInt_highscore(int int_highscore) {
        this.int_highscore = int_highscore;
        lb_highscore.setText(int_highscore + "m");
    }

    public int getInt_score() {
        return int_score;
    }

    /**
     * Keeps lb_score in step with the value, e.g. setInt_score(42) shows "42m".
     */
    public void setInt_score(int int_score) {
        this.int_score = int_score;
        lb_score.setText(int_score + "m");
    }

}
