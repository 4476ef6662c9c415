/*
 * Keeps one GameScene per GameType, records which type is current, and switches the engine to a
 * chosen scene. Each created scene can get a repeating TimerHandler built here. Its callback works
 * as a state machine: on every tick it reads the scene's GameStatus, does that step and sets the
 * next status, with a showTimes counter pacing animations and sounds. Scenes hand over by setting
 * the target scene's status (RETURN_BONUS or RETURN_DOUBLE on Main) and then calling setScene. The
 * money fields mWin, mCredit and mTotalBet live on FairyActivity and are shared by all timers.
 * Callers must run getInstance(activity) first and createScene for a type before initSceneTimer or
 * setScene use it.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.fairy.text.ImgText;

/**
 * Every method that reads or changes the map or the current type is synchronized, so calls from
 * different threads see one consistent state.
 */
public class SceneManager {
	/**
	 * Holds at most one scene per type, because createScene replaces any earlier scene stored for
	 * the same type.
	 */
	private Map<GameType, GameScene> sceneMap;
	private static SceneManager inst = null;
	private BaseGameActivity activity;
	/**
	 * Starts as None, so getCurrentScene returns null until setScene or setCurrentType names a
	 * type that has a scene, unless a scene was created for None.
	 */
	private GameType currentSceneType = GameType.None;

	private SceneManager(BaseGameActivity activity) {
		this.activity = activity;
		sceneMap = new HashMap<GameType, GameScene>();	
	}
	
	/**
	 * Only the first call creates the instance, using the activity passed in. Every later call
	 * returns that same instance and ignores its argument. The second null check inside the class
	 * lock stops two racing first calls from each building one.
	 */
	public static SceneManager getInstance(BaseGameActivity activity) {
		if (inst == null) {
			synchronized (SceneManager.class) {
				if (inst == null) {
					inst = new SceneManager(activity);
				}
			}
		}
		return inst;
	}
	
	/**
	 * Returns null until getInstance(activity) has run once.
	 */
	public static SceneManager getInstance() {
		return inst;
	}
	
	public BaseGameActivity getActivity() {
		return this.activity;
	}

	/**
	 * Changes only the recorded type; the engine keeps showing its old scene. setScene does both.
	 */
	public synchronized void setCurrentType(GameType type) {
		currentSceneType = type;
	}
	
	public synchronized void createScene(GameType type) {
		sceneMap.put(type, new GameScene(type));
	}

	/**
	 * Returns null for a type that was never created.
	 */
	public synchronized GameScene getScene(GameType type) {
		return sceneMap.get(type);
	}
	
	public synchronized GameScene getCurrentScene() {
		return sceneMap.get(currentSceneType);
	}
	
	public synchronized GameType getCurrentType() {
		return currentSceneType;
	}
	
	/**
	 * The current type is recorded before the engine switches, so a timer tick that reads
	 * getCurrentScene afterwards already sees the new scene. A type with no created scene hands
	 * null to the engine.
	 */
	public synchronized void setScene(GameType type) {
		currentSceneType = type;
		activity.getEngine().setScene(sceneMap.get(type));
	}
	
	/**
	 * getScene returns null for an uncreated type, so this call then throws NullPointerException.
	 */
	public synchronized void setSceneStatus(GameType type, GameStatus status) {
		getScene(type).setStatus(status);
	}

	/**
	 * Acts on whatever type is current when called, which is not always the scene whose timer
	 * makes the call.
	 */
	public synchronized void setSceneStatus(GameStatus status) {
		getScene(getCurrentType()).setStatus(status);
	}
	
	/**
	 * Intervals are in seconds, so showTimes counts in the callbacks mean half-second ticks for
	 * Main and Help and quarter-second ticks for Cards, Frog and Check. Types not listed get no
	 * timer. The scene must already exist, or sceneMap.get returns null and setTimer throws.
	 */
	public synchronized void initSceneTimer(GameType type) {
		switch (type) {
		case Main:
			sceneMap.get(type).setTimer(initMainSceneTimer(activity, 0.5f));
			break;
		case Cards:
			sceneMap.get(type).setTimer(initCardsSceneTimer(activity, 0.25f));
			break;
		case Frog:
			sceneMap.get(type).setTimer(initBonus1SceneTimer(activity, 0.25f));
			break;
		case Check:
			sceneMap.get(type).setTimer(initBonus2SceneTimer(activity, 0.25f));
			break;
		case Help:
			sceneMap.get(type).setTimer(initHelpSceneTimer(activity, 0.5f));
			break;
		default:
			break;
		
		}
	}

	private TimerHandler initHelpSceneTimer(BaseGameActivity activity,
			float interval) {
		// A final copy lets the anonymous callback capture the activity.
		final BaseGameActivity mActivity = activity;		
		return new TimerHandler(interval, true,
				new ITimerCallback() {
					Help mHelp;
					{
						// Instance initializer: fetches the Help object once, when the callback is
						// built. It needs the activity to be a FairyActivity.
						mHelp = ((FairyActivity)mActivity).getHelp();
					}
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Reads the status of whatever scene is current, not of the Help scene by
						// name.
						GameStatus status = getCurrentScene().status;
						switch (status) {
						// INIT resets the help page to 0 and builds navigation, then falls through
						// into RETURN so both paths end in READY.
						case INIT:
							mHelp.currentIndex = 0;
							mHelp.initNavigation(getCurrentScene());
						case RETURN:
							setSceneStatus(GameStatus.READY);
							break;
						// EXIT marks the Help scene RETURN, so the next visit skips rebuilding
						// navigation, then switches back to the type that the other timers record
						// through setBackGame.
						case EXIT:
							setSceneStatus(GameStatus.RETURN);
							setScene(mHelp.getBackGame());
							break;
							
						default:
							break;
						}						
					}
			
		});
	}
	
	private TimerHandler initBonus2SceneTimer(BaseGameActivity activity,
			float interval) {
		final BaseGameActivity mActivity = activity;		
		return new TimerHandler(interval, true,
				new ITimerCallback() {
					// Fields of the callback instance keep state across ticks. Each timer built
					// here has its own set.
					Check bonus;
					// Value of the chosen check, later multiplied by inputVol in WIN.
					int prize = 0;
					int showTimes = 0;
					CheckPrizes mPrize;
					ImgText tBet;
					ImgText tCredit;
					ImgText tWin;
					ImgText tPrize;
					// Total bet captured on entry; every prize in this round is scaled by it.
					int inputVol = 0;
					// Sum of all prizes in this visit, added to mWin only on EXIT.
					int win = 0;
					// Number of extra ticks EXIT waits before leaving.
					int exitWait = 0;
					// Tick counter for the arrow sounds. It starts negative to delay them.
					int arrTimes = 0;
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						GameStatus status = getCurrentScene().status;
						((FairyActivity)mActivity).getHelp().setBackGame(getCurrentType());
						switch (status) {
						// Built once: creates the bet, win, credit and prize text displays and
						// attaches them, with the Check and prize graphics, to the current scene.
						// It then falls through into RETURN's reset. Later visits arrive as
						// RETURN, so nothing is attached twice.
						case INIT:
							tBet = new ImgText(mActivity,"data/fonts/back/",3,HeaderText.BONUS_BET_POS_X, HeaderText.BONUS_BET_POS_Y, 11);
							tWin = new ImgText(mActivity,"data/fonts/back/",6,HeaderText.BONUS_WON_POS_X, HeaderText.BONUS_WON_POS_Y, 11);
							tCredit = new ImgText(mActivity,"data/fonts/back/",6,HeaderText.BONUS_CREDIT_POS_X, HeaderText.BONUS_CREDIT_POS_Y, 11);
							tPrize = new ImgText(mActivity,"data/fonts/back/",6,HeaderText.BONUS_PRIZE_POS_X, HeaderText.BONUS_PRIZE_POS_Y, 11);
							
							bonus = ((FairyActivity)mActivity).getCheck(); 
							bonus.attachTo(getCurrentScene());
							mPrize = new CheckPrizes(mActivity);
							mPrize.attachTo(getCurrentScene());
							getCurrentScene().attachChild(tBet);
							getCurrentScene().attachChild(tWin);
							getCurrentScene().attachChild(tCredit);
							getCurrentScene().attachChild(tPrize);
						// Resets the per-visit counters, shows the bet and credit with a zero win,
						// and goes to READY.
						case RETURN:
							exitWait = 0;
							win = 0;
							inputVol = ((FairyActivity)mActivity).mTotalBet;
							tBet.writeText(""+inputVol);
							tCredit.writeText(""+((FairyActivity)mActivity).mCredit);
							tWin.writeText(""+win);
							tPrize.reset();
							prize = 0;
							showTimes = 0;
							setSceneStatus(GameStatus.READY);
							
							break;
						// showTimes climbs to 7 and stays there. Tick 0 resets and unlocks the
						// checks, tick 4 switches the frog animation to the flash and the first
						// eye, and tick 6 starts the second eye. This callback never moves READY
						// on; another caller must set CHECKWIN after the unlock.
						case READY:
							switch (showTimes) {
							case 0:
								// -4 holds the arrow sounds back for four ticks, one second at
								// 0.25 s.
								arrTimes = -4;
								bonus.resetChecks();
								bonus.unLock();
								bonus.animateFrog();
								((FairyActivity)mActivity).getSManager().play(Sounds.LINE1);
								break;
							case 4:
								bonus.stopAnimateFrog();
								bonus.animateFlash();
								bonus.getCheck(0).animateEye();
								break;
							case 6:
								bonus.getCheck(1).animateEye();
								break;
							}
							
							
							if (showTimes < 7) showTimes++;
							// arrow sounds start after a short delay
							if (arrTimes >= 0) {
								// Once arrTimes reaches 0, ARROW1 plays at 0, 4, 8… and ARROW2 at
								// 3, 7, 11…, giving a two-sound pattern every four ticks.
								if ((arrTimes % 4) == 0) {
									((FairyActivity)mActivity).getSManager().play(Sounds.ARROW1);
								} else if ((arrTimes % 4) == 3) {
									((FairyActivity)mActivity).getSManager().play(Sounds.ARROW2);
								} 
							}
							arrTimes++;
							// Wraps the counter back to 0 before it can overflow, which keeps the
							// modulo non-negative.
							if (Integer.MAX_VALUE==arrTimes) arrTimes = 0;
							break;
						// Hides the checks and reads the chosen check's value: above 0 leads to
						// WIN, anything else to LOOSE. showTimes restarts at 0 so the outcome
						// state counts its own ticks.
						case CHECKWIN:
							tPrize.reset();
							prize = 0;
							bonus.stopAnimateFlash();
							bonus.hideChecks();
							prize = bonus.getCurrentCheck().getVolume();
							if (prize > 0)
								setSceneStatus(GameStatus.WIN);
							else {
								setSceneStatus(GameStatus.LOOSE);
							}
							showTimes = 0;
							break;
						// Tick 0 plays the loss sound and runs the left or right loss animation by
						// the chosen check's index (0 is left). At tick 4 it goes to EXIT, which
						// then waits exitWait = 4 more ticks.
						case LOOSE:
							if (showTimes == 0) {
								((FairyActivity)mActivity).getSManager().play(Sounds.MENTBOX);
								if (bonus.getCurrentCheck().getIndex() == 0) {
									mPrize.animate(CheckPrizes.TPrize.LLOSS);
								} else {
									mPrize.animate(CheckPrizes.TPrize.RLOSS);
								}
								tPrize.writeText(""+prize);
							}
							if (showTimes == 4) {
								showTimes = 0;
								exitWait = 4;
								setSceneStatus(GameStatus.EXIT);
							} else {
								showTimes++;
							}
							break;
						// Each WIN returns to READY for another pick, so win can build up over
						// several picks; the visit ends only through LOOSE. After the wait, win is
						// added to mWin. This scene is set to RETURN for its next visit, and Main
						// is set to RETURN_BONUS so Main moves the money to credit.
						case EXIT:
							if (showTimes == exitWait) {
								mPrize.stopAnimateAll();
								((FairyActivity)mActivity).mWin += win;
								Log.d("BONUS2","EXIT WIN["+((FairyActivity)mActivity).mWin+"]");
								setSceneStatus(GameStatus.RETURN);
								setSceneStatus(GameType.Main, GameStatus.RETURN_BONUS);
								showTimes = 0;
								setScene(GameType.Main);
							}
							else {
								showTimes++;
							}
							break;
						// Tick 0 scales the pick by the bet: a value of 3 with a bet of 10 makes
						// prize 30 and adds 30 to win. Tick 4 shows the panel, tick 6 updates the
						// win total, and tick 8 returns to READY with showTimes 0, which restarts
						// READY's sequence.
						case WIN:
							if (showTimes == 0) {
								Log.d("BONUS2", "PRIZE["+prize+"] TOTALPRIZE["+prize*inputVol+"]");
								prize = prize*inputVol;
								win += prize;
								if (bonus.getCurrentCheck().getIndex() == 0) {
									mPrize.animate(CheckPrizes.TPrize.LWIN);
								} else {
									mPrize.animate(CheckPrizes.TPrize.RWIN);
								}
								((FairyActivity)mActivity).getSManager().play(Sounds.BETPRESS);
							}
							if (showTimes == 4) {
								mPrize.animate(CheckPrizes.TPrize.PANEL);
								tPrize.writeText(""+prize);
							}
							if (showTimes == 6) {
								((FairyActivity)mActivity).getSManager().play(Sounds.MONEY);
								tWin.writeText(""+win);
							}
							if (showTimes == 8) {
								showTimes = 0;
								mPrize.stopAnimateAll();
								setSceneStatus(GameStatus.READY);
							}
							else {
								showTimes++;
							}
							break;
						default:
							break;
						}
					}
			
		});
	}

	/**
	 * Same layout as the Check timer, but it walks a frog up rows by step. Clearing the last row
	 * leads on to the Check scene instead of Main.
	 */
	private TimerHandler initBonus1SceneTimer(BaseGameActivity activity, float interval) {
		final BaseGameActivity mActivity = activity;		
		return new TimerHandler(interval, true,
				new ITimerCallback() {
					Bonus1 bonus;
					int prize = 0;
					int showTimes = 0;
					ImgText tBet;
					ImgText tCredit;
					ImgText tWin;
					ImgText tPrize;
					int inputVol = 0;
					int win = 0;
					int exitWait = 0;
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Reads the Frog scene's status by type rather than through the current
						// scene.
						GameStatus status = getScene(GameType.Frog).status;
						((FairyActivity)mActivity).getHelp().setBackGame(getCurrentType());
						switch (status) {
						// Runs once per timer and creates the Bonus1 board, then falls through
						// into RETURN, which resets it with resetBonus.
						case INIT:
							tBet = new ImgText(mActivity,"data/fonts/back/",3,HeaderText.BONUS_BET_POS_X, HeaderText.BONUS_BET_POS_Y, 11);
							tWin = new ImgText(mActivity,"data/fonts/back/",6,HeaderText.BONUS_WON_POS_X, HeaderText.BONUS_WON_POS_Y, 11);
							tCredit = new ImgText(mActivity,"data/fonts/back/",6,HeaderText.BONUS_CREDIT_POS_X, HeaderText.BONUS_CREDIT_POS_Y, 11);
							tPrize = new ImgText(mActivity,"data/fonts/back/",6,HeaderText.BONUS_PRIZE_POS_X, HeaderText.BONUS_PRIZE_POS_Y, 11);
							bonus = new Bonus1(mActivity);
							bonus.attachTo(getCurrentScene());
							getCurrentScene().attachChild(tBet);
							getCurrentScene().attachChild(tWin);
							getCurrentScene().attachChild(tCredit);
							getCurrentScene().attachChild(tPrize);
						case RETURN:
							exitWait = 0;
							win = 0;
							inputVol = ((FairyActivity)mActivity).mTotalBet;
							tBet.writeText(""+inputVol);
							tCredit.writeText(""+((FairyActivity)mActivity).mCredit);
							tWin.writeText(""+win);
							tPrize.reset();
							prize = 0;
							showTimes = 0;
							bonus.resetBonus();
							setSceneStatus(GameStatus.READY);
							
							break;
						case READY:
							
							// Checked before READY's own work. When the step passes 3, the frog
							// plays its last animation and EXIT waits 8 ticks. EXIT then opens
							// Check instead of Main.
							if (bonus.getCurrentStep() > 3) {
								showTimes = 0;
								exitWait = 8;
								bonus.getFrog().animateLast();
								setSceneStatus(GameStatus.EXIT);
								break;
							}
							// Trace: tick 0 unlocks input and animates the frog. showTimes then
							// runs 1,2,3,4, and at 4 it is set to 0, and the increment below makes
							// it 1. So case 0 runs once per READY entry, and moveFrog repeats
							// every fourth tick after that.
							switch (showTimes) {
							case 0:
								Log.d("BONUS1","STATUS["+getCurrentScene().status+"] STEP["+bonus.getCurrentStep()+"]");
								bonus.unLock();
								bonus.getFrog().animateFrog(bonus.getCurrentStep());
								break;
							case 4:
								bonus.getFrog().moveFrog(bonus.getCurrentStep());
								showTimes = 0;
								break;
							}
							showTimes++;
							break;
						// A prize value above 0 plays the win animation and leads to WIN;
						// otherwise the fail animation plays and it leads to LOOSE.
						case CHECKWIN:
							tPrize.reset();
							prize = 0;
							bonus.getFrog().stopAnimateFrog();
							if (bonus.getPrizeValue() > 0 ) { 
								bonus.getFrog().animateWin();
								setSceneStatus(GameStatus.WIN);
							}
							else {
								bonus.getFrog().animateFail();
														
								setSceneStatus(GameStatus.LOOSE);
							}
							showTimes = 0;
							break;
						// Tick 0 shows the crocodile at the current step and column and writes a
						// zero prize. Tick 3 hides the row, and tick 8 moves to EXIT with a 4-tick
						// wait.
						case LOOSE:
							if (showTimes == 0) {
								((FairyActivity)mActivity).getSManager().play(Sounds.MENTBOX);
								bonus.getFrog().animateCroc(bonus.getCurrentStep(), bonus.getCurrentColumn());
								bonus.AnimateHideRow();
								prize = 0;
								tPrize.writeText(""+prize);
							}
							if (showTimes == 3) {
								bonus.hideRow();
							}
							if (showTimes == 8) {
								showTimes = 0;
								exitWait = 4;
								setSceneStatus(GameStatus.EXIT);
								
							}
							else {
								showTimes++;
							}
							break;
						// After the wait, win is added to mWin, and Main is set to RETURN_BONUS
						// even when Check comes next. Main then credits everything once play gets
						// back to it.
						case EXIT:
							if (showTimes == exitWait) {
								((FairyActivity)mActivity).mWin += win;
								Log.d("BONUS1","EXIT WIN["+((FairyActivity)mActivity).mWin+"]");
								setSceneStatus(GameStatus.RETURN);
								setSceneStatus(GameType.Main, GameStatus.RETURN_BONUS);
								showTimes = 0;
								// A step above 3 means every row was cleared, so the player goes
								// on to the Check bonus.
								if (bonus.getCurrentStep() > 3) {
									setScene(GameType.Check);	
									break;
								}
								setScene(GameType.Main);
							}
							else {
								showTimes++;
							}
							break;
						case WIN:
							if (showTimes == 0) {
								// Prize is the row value times the bet, for example 5 × 10 = 50,
								// and it is added to the running win.
								prize = bonus.getPrizeValue() * inputVol;
								Log.d("BONUS1","PRIZE["+prize+"]");
								win += prize;
								bonus.animatePanel();
								
								bonus.AnimateHideRow();
							}
							if (showTimes == 3) {
								bonus.hideRow();
								((FairyActivity)mActivity).getSManager().play(Sounds.BETPRESS);
								tPrize.writeText(""+prize);
								// Places the prize label beside the chosen frog: x = ROW_POS_X +
								// column × FROG_W + 30, and y = ROW_POS_Y at the current step +
								// FROG_H + 10. The step must therefore index ROW_POS_Y, which the
								// step > 3 exit check keeps it doing.
								bonus.showPrize(bonus.getPrizeValue(), Bonus1.ROW_POS_X + bonus.getCurrentColumn()*Bonus1.FROG_W + 35 - 5, Bonus1.ROW_POS_Y[bonus.getCurrentStep()] + Bonus1.FROG_H + 10, bonus.getCurrentStep());
							}
							if (showTimes == 5) {
								((FairyActivity)mActivity).getSManager().play(Sounds.MONEY);
								tWin.writeText(""+win);
							}
							// Tick 8 stops the animations and advances to the next row. READY then
							// either continues or, past step 3, ends the bonus.
							if (showTimes == 8) {
								showTimes = 0;
								bonus.stopAnimateTotal();
								bonus.stopAnimatePanel();
								bonus.incrementStep();
								showTimes = 0;
								setSceneStatus(GameStatus.READY);
							}
							else {
								showTimes++;
							}
							break;
						// Set from outside when a column is picked. It moves the frog there and
						// judges the pick on the next tick through CHECKWIN.
						case TAKE:
							showTimes = 0;
							bonus.getFrog().moveTo(bonus.getCurrentStep(), bonus.getCurrentColumn());
							setSceneStatus(GameStatus.CHECKWIN);
							break;
						default:
							break;
						}
					}
			
		});
	}
	
	private TimerHandler initMainSceneTimer(BaseGameActivity activity, float interval) {
		final BaseGameActivity mActivity = activity;
		return new TimerHandler(interval, true,
				new ITimerCallback() {
					// -1 means the win lines of this spin have not been fetched yet; 0 and up is
					// the next entry of lwArr to show.
					int arrIndex = 0;
					int prize = 0;
					int showTimes = 0;
					// Amount moved from win to credit on each CREDIT tick.
					int prizeStep = 0;
					// Number of BONUS ticks before switching to the Frog scene; it is set from the
					// count of frog tiles.
					int wait = 2;
					// Indices of the winning lines. It starts empty so the reads below never see
					// null.
					int[] lwArr = new int[0];
					Animations mAnim;
					TileType bonusType;
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// handles the game status first, then the reels status
						ReelsStatus rStatus = ((FairyActivity)mActivity).getReels().status;
						GameStatus status = getCurrentScene().status;
						((FairyActivity)mActivity).getHelp().setBackGame(getCurrentType());
						switch (status) {
							// Registers the buttons and builds the animations, then sets READY and
							// falls through to start the BODY and KUV animations.
							case INIT:
								((FairyActivity)mActivity).getButtons().RegisterAndAttach(getScene(GameType.Main));
								mAnim = new Animations(mActivity, GameType.Main);
								mAnim.attachTo(getCurrentScene());
								setSceneStatus(GameType.Main, GameStatus.READY);
							case READY:	
								mAnim.animate(AnimationTypes.BODY);
								mAnim.animate(AnimationTypes.KUV);
								break;
							// Restores the idle screen: writes the win, enables the buttons (with
							// Double off when there is no win), and sets the reels READY.
							case RETURN:
								((FairyActivity)mActivity).getHelp().setBackGame(getCurrentType());
								Log.d("MAIN", "RETURN WIN["+((FairyActivity)mActivity).mWin+"]");
								
								((FairyActivity)mActivity).getText().writeWin();
								((FairyActivity)mActivity).getButtons().Activate();
								if (((FairyActivity)mActivity).mWin == 0) ((FairyActivity)mActivity).getButtons().Deactivate(Buttons.BTNType.Double);
								((FairyActivity)mActivity).getReels().status = ReelsStatus.READY;
								showTimes = 0;
								bonusType = TileType.None;
								getCurrentScene().setStatus(GameStatus.READY);
								
								break;
							// Reached after the Cards or bonus scenes. With money won, it starts a
							// looped credit sound and picks prizeStep = max(mWin/3, mTotalBet).
							// For example, mWin 90 with bet 10 gives 30. mWin 20 with bet 10 gives
							// 6 < 10, so 10.
							case RETURN_DOUBLE:		
							case RETURN_BONUS:	
								Log.d("MAIN", "RETURN (BONUS/DOUBLE) WIN["+((FairyActivity)mActivity).mWin+"]");
								
								((FairyActivity)mActivity).getText().writeWin();
								((FairyActivity)mActivity).getReels().status = ReelsStatus.READY;
								showTimes = 0;
								if (((FairyActivity)mActivity).mWin > 0) {
									((FairyActivity)mActivity).getSManager().play(Sounds.CREDIT, true);
									prizeStep = ((FairyActivity)mActivity).mWin/3 > ((FairyActivity)mActivity).mTotalBet ?
										((FairyActivity)mActivity).mWin/3 : ((FairyActivity)mActivity).mTotalBet;
									getCurrentScene().setStatus(GameStatus.CREDIT);
								} else {
									((FairyActivity)mActivity).getLines().hideWin();
									((FairyActivity)mActivity).getLines().showSelected();
									((FairyActivity)mActivity).getButtons().Activate();
									((FairyActivity)mActivity).getButtons().Deactivate(Buttons.BTNType.Double);
									getCurrentScene().setStatus(GameStatus.READY);
								}
								
								break;
							// Subtracts only while something would remain, and the last tick moves
							// the exact remainder, so credit grows by the full win. For example,
							// 90 with a step of 30 goes 60, then 30, then the last 30 plus the
							// sound stop and READY, over three ticks.
							case CREDIT:	
								// moves the win to the credit step by step
								if (((FairyActivity)mActivity).mWin - prizeStep >0 ) {
									((FairyActivity)mActivity).mWin -=  prizeStep;
									((FairyActivity)mActivity).mCredit +=prizeStep;
									
								} else {
									((FairyActivity)mActivity).mCredit +=((FairyActivity)mActivity).mWin;
									((FairyActivity)mActivity).mWin = 0;
									((FairyActivity)mActivity).getSManager().stop(Sounds.CREDIT);
									((FairyActivity)mActivity).getButtons().Activate();
									((FairyActivity)mActivity).getButtons().Deactivate(Buttons.BTNType.Double);
									getCurrentScene().setStatus(GameStatus.READY);
								}
								((FairyActivity)mActivity).getText().writeWin();
								((FairyActivity)mActivity).getText().writeCredit();
								break;
						}
						// Both switches run on every tick, so reel handling also happens while the
						// game status is CREDIT or RETURN.
						switch (rStatus) {
							// First tick only: disables Double, initialises the reels, and falls
							// into READY.
							case INIT:	
								((FairyActivity)mActivity).getButtons().Deactivate(Buttons.BTNType.Double);
								((FairyActivity)mActivity).getReels().initReels();
							case READY:	
								// With a win still open to doubling, the double footer is shown
								// once, at showTimes 0. The counter then keeps rising, so it is
								// not shown again.
								if (((FairyActivity)mActivity).mWin>0&&((FairyActivity)mActivity).getButtons().getButton(Buttons.BTNType.Double).isActive()) {
									switch (showTimes) {
									case 0:
										((FairyActivity)mActivity).getFooter().showDouble();
										mAnim.stopAnimate(AnimationTypes.WIN);
										
										break;
									}
								} else {
									// Idle loop: tick 0 starts the play footer and the eye, tick 3
									// stops the eye, and tick 9 sets -1, which the increment turns
									// back to 0. That makes a 10-tick cycle, five seconds at 0.5
									// s.
									switch (showTimes) {
										case 0:
											((FairyActivity)mActivity).getFooter().animatePlay();
											mAnim.animate(AnimationTypes.EYE);
											break;
										case 3:
											mAnim.stopAnimate(AnimationTypes.EYE);
											break;
										case 9:
											showTimes = -1;
											break;
										
									}
									
									
								}
								showTimes++;
								break;
							// Any positive counter is cut to 0, so the bonus footer is shown and
							// the extra animations are stopped once. The counter is then set to
							// -1, which skips that block on later RUN ticks.
							case RUN:
									
									if (showTimes > 0) showTimes = 0;
									if (showTimes == 0) {
										((FairyActivity)mActivity).getFooter().showBonus();
										mAnim.stopAnimateExcept(new AnimationTypes[]{AnimationTypes.BODY, AnimationTypes.KUV});
										showTimes--;
									}
									// Marks the lines as not yet fetched for the coming CHECKWIN,
									// and clears the previous win as the new spin starts.
									arrIndex = -1;
									prize = 0;
									if (((FairyActivity)mActivity).mWin>0) ((FairyActivity)mActivity).mWin = 0;
								
								break;
							// Trace with two winning lines: tick 1 fetches and shows line A, tick
							// 2 shows line B, tick 3 raises showTimes to 1, and tick 4 decides
							// between the bonus and a return to READY. With no winning lines, the
							// fetch tick goes straight to the wait.
							case CHECKWIN:	
								if (arrIndex == -1) {
									((FairyActivity)mActivity).getLines().getWinVolume(((FairyActivity)mActivity).mBetPerLine);
									lwArr = ((FairyActivity)mActivity).getLines().getWinLinesIndexArr();
									Log.d("MAIN", "get WIN Lines Array length="+lwArr.length);
									arrIndex = 0;
									showTimes = 0;
								}
								// One line per tick: its prize is added to mWin, and only lines
								// paying above 0 are drawn.
								if (arrIndex < lwArr.length) {
									prize = ((FairyActivity)mActivity).getLines().getLine(lwArr[arrIndex]).getWinVol();
									((FairyActivity)mActivity).mWin += prize;
									if (prize > 0)  {
										mAnim.animate(AnimationTypes.WIN);
										((FairyActivity)mActivity).getFooter().writeLinePrize(""+(lwArr[arrIndex]+1), ""+prize);
										((FairyActivity)mActivity).getText().writeWin();
										((FairyActivity)mActivity).getLines().getLine(lwArr[arrIndex]).showWin();
									}
									arrIndex++;
									showTimes = 0;
								} else {
									((FairyActivity)mActivity).getText().writeWin();
									if (showTimes >= 1 || showTimes < 0) {
										
										// The inner repeat of the same check always holds here, so
										// bonusType becomes Frog whenever this branch runs.
										if (((FairyActivity)mActivity).getReels().bonusInField(3, TileType.Frog)) {
											if (((FairyActivity)mActivity).getReels().bonusInField(3, TileType.Frog)) bonusType = TileType.Frog;
											((FairyActivity)mActivity).getButtons().Deactivate();
											showTimes = 0;
											// Example: three frog tiles give wait = 3, so BONUS
											// animates on ticks 0 to 2 and switches scenes at tick
											// 3.
											wait = ((FairyActivity)mActivity).getReels().tileNumInField(TileType.Frog);
											((FairyActivity)mActivity).getReels().status = ReelsStatus.BONUS;
										}
										else 
										{
											((FairyActivity)mActivity).getReels().shuffleReels();
											((FairyActivity)mActivity).getButtons().Activate();
											// Without a win, Double stays off and the selected
											// lines are shown again.
											if (((FairyActivity)mActivity).mWin==0) {
												((FairyActivity)mActivity).mButtons.Deactivate(Buttons.BTNType.Double);
												((FairyActivity)mActivity).getLines().showSelected();
											}
											showTimes = 0;
											((FairyActivity)mActivity).getReels().status = ReelsStatus.READY;
										}	
									} else {
										showTimes++;
									}
									
								}
								break;
							// The reels must already hold TileType.Frog in bonusType; with any
							// other value nothing animates and no switch takes place.
							case BONUS:
									if (showTimes == 0) Log.d("MAIN", "bonusType["+bonusType+"]");
									if (showTimes == wait) {
										((FairyActivity)mActivity).getReels().stopAnimateBonus();
										((FairyActivity)mActivity).getReels().shuffleReels();
										// Set before leaving, so that on return the Main timer
										// runs the credit transfer of whatever the bonus added to
										// mWin.
										getCurrentScene().setStatus(GameStatus.RETURN_BONUS);
										switch (bonusType) {
											case Frog:
												showTimes = 0;
												bonusType = TileType.None;
												((FairyActivity)mActivity).getSManager().stop(Sounds.BONUS);
												setScene(GameType.Frog);
												break;
										}
										
									}
									// Stays false once the switch above has reset bonusType to
									// None, so the exit tick plays no more bonus animation.
									if (bonusType == TileType.Frog) {
										((FairyActivity)mActivity).getSManager().play(Sounds.BONUS, false);
										((FairyActivity)mActivity).getReels().animateBonus(bonusType, showTimes);
									}
									showTimes++;
									break;
							
						}
						
						
					}
			
		});
	}
	
	/**
	 * Runs the card doubling game. It stakes the current main-game win, doubles it on each won
	 * hand, and hands the result back to Main through mWin.
	 */
	private TimerHandler initCardsSceneTimer(BaseGameActivity activity,	float interval) {
		final BaseGameActivity mActivity = activity;		
		return new TimerHandler(interval, true,
				new ITimerCallback() {
					int prize = 0;
					int showTimes = 0;
					Animations mAnim;
					int inputVol = 0;
					int win = 0;
					int vol = 0;
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						GameStatus status = getCurrentScene().status;
						((FairyActivity)mActivity).getHelp().setBackGame(getCurrentType());
						switch (status) {
							// Runs once per timer: registers the card buttons (starting inactive),
							// attaches the deck and animations, and falls through into RETURN.
							case INIT:
								((FairyActivity)mActivity).getCardsButtons().RegisterAndAttach(getScene(GameType.Cards));
								((FairyActivity)mActivity).getCardsButtons().Deactivate();
								
								
								getCurrentScene().attachChild(((FairyActivity)mActivity).mDeck);
								mAnim = new Animations(mActivity, GameType.Cards);
								mAnim.attachTo(getCurrentScene());
								((FairyActivity)mActivity).mDeck.registerPushArea(getCurrentScene());
							case RETURN:
								
								((FairyActivity)mActivity).getCardText().writePrize("");
								mAnim.animate(AnimationTypes.BODY);
								mAnim.animate(AnimationTypes.KUV);
								win = 0;
								// The whole current win is staked; prize tracks what the player
								// would take home, and it starts equal to the stake.
								inputVol = ((FairyActivity)mActivity).mWin;
								prize = inputVol;
								
								((FairyActivity)mActivity).getDeck().setStep(0);
								((FairyActivity)mActivity).getDeck().resetMatrix();
								Log.d("DOUBLE","input["+inputVol+"] prize["+prize+"] win["+win+"] credit["+((FairyActivity)mActivity).mCredit+"]");
								
								((FairyActivity)mActivity).getCardText().writeCredit();
								((FairyActivity)mActivity).getCardText().writeTotalB();
								((FairyActivity)mActivity).getCardText().writeBetPerLine(""+((FairyActivity)mActivity).mBetPerLine);
								((FairyActivity)mActivity).getCardText().writeInput(""+inputVol);
								((FairyActivity)mActivity).getSManager().play(Sounds.OPENCARD);
								showTimes = 0;
								getCurrentScene().setStatus(GameStatus.READY);
								
								break;
							case READY:	
								// The counter is set to -1 and the increment turns it back to 0,
								// so tick 0's footer, deck animation and Start activation repeat
								// on every READY tick. Another caller must set CHECKWIN.
								switch (showTimes) {
									case 0:
										((FairyActivity)mActivity).getCardFooter().showDouble();
										((FairyActivity)mActivity).getDeck().animateDeck();
										((FairyActivity)mActivity).getCardsButtons().Activate(Buttons.BTNType.Start);
										showTimes = -1;
										break;
								}
								
								showTimes++;
								break;
							 
							case CHECKWIN:
								
								mAnim.animate(AnimationTypes.EYE);
								showTimes = 0;
								// checkWin's answer picks the branch: WIN doubles the prize (40
								// becomes 80), LOOSE zeroes it, and any other result goes to PASS
								// with the prize unchanged.
								GameStatus check = ((FairyActivity)mActivity).getDeck().checkWin();
								((FairyActivity)mActivity).getDeck().getCurrDealer().setOpen();
								if (check == GameStatus.WIN) {
									prize *= 2;
									((FairyActivity)mActivity).getCardFooter().showDoubleTo();
									((FairyActivity)mActivity).getCardFooter().writeDoubleTo(""+prize);
									setSceneStatus(GameType.Cards, GameStatus.WIN);
								} else if (check == GameStatus.LOOSE) {
									prize = 0;
									setSceneStatus(GameType.Cards, GameStatus.LOOSE);
								} else {
									showTimes = 0;
									setSceneStatus(GameType.Cards, GameStatus.PASS);
								}
								// win mirrors the prize after every hand, so it shows the amount
								// at stake now, not a running sum.
								win = prize;
								((FairyActivity)mActivity).getCardText().writePrize(""+win);
								
								
								
								Log.d("DOUBLE","input["+inputVol+"] prize["+prize+"] win["+win+"]");
								
								
								break;
							// Tick 0 reveals the player's card and plays the loss animation for
							// the dealer card's value. At tick 12 or later, three seconds at 0.25
							// s, it stops and exits. The counter keeps rising afterwards, but
							// RETURN resets it.
							case LOOSE:
								if (showTimes == 0) {
									vol = ((FairyActivity)mActivity).getDeck().getCurrDealer().getVol();
									((FairyActivity)mActivity).getDeck().getCurrGamer().setOpen();
									((FairyActivity)mActivity).getDeck().animateLoss(vol);
									((FairyActivity)mActivity).getCardText().writePrize(""+prize);
									((FairyActivity)mActivity).getCardFooter().writeDoubleTo("");
									((FairyActivity)mActivity).getSManager().play(Sounds.OPENCARD);
								}
								if (showTimes >= 12) {
									((FairyActivity)mActivity).getDeck().stopAnimateLoss(vol);
									setSceneStatus(GameType.Cards, GameStatus.EXIT);
								}									
								showTimes++;
								break;	
							// mWin is replaced by the prize, not added to: 0 after a loss, or the
							// doubled amount. Cards is left in RETURN for its next visit. Main's
							// buttons are turned off until Main's RETURN_DOUBLE handling or its
							// CREDIT transfer turns them back on.
							case EXIT:
								((FairyActivity)mActivity).getDeck().hideMatrix();
								((FairyActivity)mActivity).mWin = prize;
								prize = 0;
								((FairyActivity)mActivity).getCardText().writeInput(""+prize);
								Log.d("DOUBLE", "EXIT WIN["+((FairyActivity)mActivity).mWin+"]");
								
								getScene(GameType.Cards).setStatus(GameStatus.RETURN);
								((FairyActivity)mActivity).getCardsButtons().Activate(Buttons.BTNType.Start);
								((FairyActivity)mActivity).getButtons().Deactivate();
								SceneManager.getInstance().getScene(GameType.Main).setStatus(GameStatus.RETURN_DOUBLE);
								setScene(GameType.Main);
								
								break;
							
							// Tick 0 reveals the player's card and plays the win animation. At
							// tick 6, one and a half seconds, it shows the new prize and advances
							// the step. Passing Deck.MAX_STEP ends doubling through EXIT;
							// otherwise READY offers another hand.
							case WIN:
								if (showTimes == 0) {
									vol = ((FairyActivity)mActivity).getDeck().getCurrDealer().getVol();
									((FairyActivity)mActivity).getDeck().getCurrGamer().setOpen();
									((FairyActivity)mActivity).getDeck().animateWin(vol);
									((FairyActivity)mActivity).getSManager().play(Sounds.WINMSG);
								}
									
								if (showTimes >= 6) {
									((FairyActivity)mActivity).getDeck().stopAnimateWin(vol);
									((FairyActivity)mActivity).getCardText().writePrize(""+prize);
									((FairyActivity)mActivity).getSManager().play(Sounds.MONEY);
									((FairyActivity)mActivity).getCardFooter().writeDoubleTo("");
									((FairyActivity)mActivity).getCardsButtons().Activate(Buttons.BTNType.Start);
									((FairyActivity)mActivity).getDeck().incrementStep();
									showTimes = 0;
									// The break skips the increment below, so showTimes stays 0
									// for the next state.
									setSceneStatus(GameType.Cards, ((FairyActivity)mActivity).getDeck().getCurrentStep() > Deck.MAX_STEP ? GameStatus.EXIT : GameStatus.READY);
									break;
								}									
								showTimes++;
								break;	
							// Neither win nor loss: the cards are shown and then cleared after 6
							// ticks, and READY deals again with the same prize at stake.
							case PASS:
								if (showTimes == 0) {
									((FairyActivity)mActivity).getDeck().getCurrGamer().setOpen();
									((FairyActivity)mActivity).getSManager().play(Sounds.OPENCARD);
								}
								if (showTimes >= 6) {
									((FairyActivity)mActivity).getDeck().resetMatrix();
									((FairyActivity)mActivity).getCardFooter().writeDoubleTo("");
									((FairyActivity)mActivity).getCardsButtons().Activate(Buttons.BTNType.Start);
									showTimes = 0;
									setSceneStatus(GameType.Cards, GameStatus.READY);
									break;
								}									
								showTimes++;
								break;	
						}						
					}
			
		});
	}

	
}
