package ru.galrifen.games.fairy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.View;

import java.security.Permission;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.junit.Test;

/**
 * One short test a job, played through the started game.
 */
public class JobsTest extends GameHarness {

	@Test
	public void startShowsCreditBetAndLines() throws Exception {
		startGame();
		assertEquals(2000, activity.mCredit);
		assertEquals("2000", shown(activity.getText(), "mCredit"));
		assertEquals("1", shown(activity.getText(), "mTotalBet"));
		assertEquals("1", shown(activity.getText(), "mBet1"));
		assertEquals("1", shown(activity.getText(), "mLinePlay"));
		assertEquals(1, activity.getLines().getLinesPlayCount());
		assertTrue(activity.getLines().getLine(0).isUsed());
		assertTrue(active(Buttons.BTNType.Start) && active(Buttons.BTNType.Bet) && active(Buttons.BTNType.Lines));
		assertFalse(active(Buttons.BTNType.Double));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.game_ad).getVisibility());
	}

	@Test
	public void betStepsBetPerLineAndTotal() throws Exception {
		startGame();
		// One Bet touch steps the bet per line from 1 to 2, and with one line the total is 2 × 1 =
		// 2.
		touch(BET_X, BUTTON_Y);
		assertEquals(2, activity.mBetPerLine);
		assertEquals(2, activity.mTotalBet);
		assertEquals("2", shown(activity.getText(), "mBet1"));
		assertEquals("2", shown(activity.getText(), "mTotalBet"));
	}

	@Test
	public void linesSelectsThreePaylines() throws Exception {
		startGame();
		// Lines goes from 1 to 3 paylines, so at bet 1 the total is 1 × 3 = 3.
		touch(LINES_X, BUTTON_Y);
		assertEquals(3, activity.mLinePlay);
		assertEquals(3, activity.mTotalBet);
		assertEquals(3, activity.getLines().getLinesPlayCount());
		assertEquals("3", shown(activity.getText(), "mLinePlay"));
		assertEquals("3", shown(activity.getText(), "mTotalBet"));
	}

	@Test
	public void spinChargesAndPaysTheSelectedLine() throws Exception {
		winTwenty();
		// The spin charged the total bet of 1 (2000 − 1), while the 20 won is held in mWin and not
		// yet added to the credit.
		assertEquals(1999, activity.mCredit);
		assertEquals("20", shown(activity.getText(), "mWin"));
		assertEquals("1", shown(activity.getFooter(), "mLine"));
		assertEquals("20", shown(activity.getFooter(), "mPrize"));
		assertTrue(activity.getLines().getLine(0).isWin());
		assertTrue(active(Buttons.BTNType.Double));
	}

	@Test
	public void betAfterAWinTakesIt() throws Exception {
		winTwenty();
		touch(BET_X, BUTTON_Y);
		// Bet right after a win collects it first, 1999 + 20 = 2019, which also ends the chance to
		// double.
		assertEquals(2019, activity.mCredit);
		assertEquals(0, activity.mWin);
		assertEquals("2019", shown(activity.getText(), "mCredit"));
		assertFalse(active(Buttons.BTNType.Double));
	}

	@Test
	public void doubleWonThenTakenWithStart() throws Exception {
		winTwenty();
		touch(DOUBLE_X, BUTTON_Y);
		assertEquals(GameType.Cards, scene());
		// With the dealer's value forced to 0, the upper deck pick matches it and wins, so the
		// stake of 20 doubles to 40.
		activity.getDeck().getCurrDealer().setVol(0);
		touch(DECK_X, DECK_UPPER_Y);
		play(2);
		assertEquals("40", shown(activity.getCardText(), "mPrize"));
		// Start in the double scene takes the doubled prize, and play(3) lets the switch back to
		// Main finish: 1999 + 40.
		touch(START_X, BUTTON_Y);
		play(3);
		assertEquals(GameType.Main, scene());
		assertEquals(1999 + 40, activity.mCredit);
		assertEquals(0, activity.mWin);
	}

	@Test
	public void frogBonusPaysAFullJugAndEndsOnAnEmptyOne() throws Exception {
		startFrogBonus();
		int[][] jugs = (int[][]) field(frogBonus(), "matrix");
		// Row 0 holds 7 in its middle jug and row 1 has one empty jug; the first touch is expected
		// to win the 7 and move to step 1, the second to open the empty jug and end the bonus with
		// 1999 + 7.
		jugs[0] = new int[] {0, 0, 7, 0, 0};
		jugs[1] = new int[] {5, 5, 5, 0, 5};
		touch(293, 451);
		play(3);
		assertEquals(1, frogBonus().getCurrentStep());
		touch(363, 379);
		play(7);
		assertEquals(GameType.Main, scene());
		assertEquals(1999 + 7, activity.mCredit);
	}

	@Test
	public void eyeBonusPaysAWinningEyeAndEndsOnALosingOne() throws Exception {
		startFrogBonus();
		// Jumping to step 3 with every jug of that row at 9 makes the touch pay 9 whichever jug it
		// hits, and the test expects the game to pass on to the eye scene.
		frogBonus().setCurrentStep(3);
		((int[][]) field(frogBonus(), "matrix"))[3] = new int[] {9, 9, 9, 9, 9};
		touch(293, 235);
		play(6);
		assertEquals(GameType.Check, scene());
		activity.getCheck().getCheck(0).setVolume(0);
		// The right eye is made to hold 100 and is touched, then the left eye is made empty and
		// touched, ending the bonus: 1999 + 9 + 100.
		activity.getCheck().getCheck(1).setVolume(100);
		touch(RIGHT_EYE_X, EYE_Y);
		play(3);
		activity.getCheck().getCheck(0).setVolume(0);
		activity.getCheck().getCheck(1).setVolume(50);
		touch(LEFT_EYE_X, EYE_Y);
		play(5);
		assertEquals(GameType.Main, scene());
		assertEquals(1999 + 9 + 100, activity.mCredit);
	}

	@Test
	public void helpPagesWrapAndCloseBackToTheGame() throws Exception {
		startGame();
		touch(HEADER_X, HEADER_Y);
		assertEquals(GameType.Help, scene());
		touch(HELP_NEXT_X, HELP_NAV_Y);
		assertEquals(1, activity.getHelp().currentIndex);
		touch(HELP_PREV_X, HELP_NAV_Y);
		// Previous from page 0 wraps to page 2, the last, and that page is made visible.
		touch(HELP_PREV_X, HELP_NAV_Y);
		assertEquals(2, activity.getHelp().currentIndex);
		assertTrue(activity.getHelp().helps[2].isVisible());
		touch(HELP_CLOSE_X, HELP_NAV_Y);
		assertEquals(GameType.Main, scene());
	}

	@Test
	public void headerOpensHelpRightAfterEnteringDouble() throws Exception {
		winTwenty();
		// tap lets no time pass, so the header is touched in the same tick the Double touch
		// arrives; help still opens and the second header touch returns to Cards, not Main.
		tap(DOUBLE_X, BUTTON_Y);
		touch(HEADER_X, HEADER_Y);
		assertEquals(GameType.Help, scene());
		touch(HEADER_X, HEADER_Y);
		assertEquals(GameType.Cards, scene());
	}

	@Test
	public void backSavesTheCreditForTheNextStart() throws Exception {
		winTwenty();
		SecurityManager before = System.getSecurityManager();
		// The back key ends the process, so System.exit is turned into a SecurityException that
		// carries its status; checkPermission allows everything else so the runtime keeps working,
		// and the old manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			fail("the back key did not end the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		startGame();
		// The restart reads the saved score, which holds 1999: the win of 20 was never collected.
		assertEquals(1999, activity.mCredit);
		assertEquals("1999", shown(activity.getText(), "mCredit"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void soundsLoadAndPlayAtTheirEvents() throws Exception {
		startGame();
		Map<Sounds, Sound> sounds = (Map<Sounds, Sound>) field(activity.getSManager(), "sounds");
		// Each sound is made through SoundFactory, which opens its asset, so all 18 must exist to
		// load.
		assertEquals(18, sounds.size());
		touch(BET_X, BUTTON_Y);
		assertTrue(sounds.get(Sounds.BETPRESS).isPlaying());
		touch(START_X, BUTTON_Y);
		assertTrue(sounds.get(Sounds.SPIN).isPlaying() && sounds.get(Sounds.SPIN).isLooping());
		play(2);
		assertFalse(sounds.get(Sounds.SPIN).isPlaying());
		assertTrue(sounds.get(Sounds.STOPSPIN).isPlaying());
	}
}
