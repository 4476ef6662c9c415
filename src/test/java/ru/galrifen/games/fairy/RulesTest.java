/*
 * Checks the rules the jobs rest on, mostly by calling game classes directly with chosen inputs on
 * a started game, so that SceneManager and the activity's parts exist. A few tests drive buttons
 * and scenes by touch as JobsTest does. The last test needs no activity at all.
 */
package ru.galrifen.games.fairy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: pay table, paylines, bet and line cycles, credit, saved score, the
 * double game, the jugs, the eyes and the scene timers.
 */
public class RulesTest extends GameHarness {

	@Test
	public void payTablePaysTheBestRunOfOneTypeWithChameleonsStandingIn() throws Exception {
		startGame();
		// The last argument multiplies the pay: five of type 0 pay 20 a unit, so 40 at 2; runs
		// need not start on the left, as the 3,2,2,2,2 and 4,3,5,5,5 cases show.
		assertEquals(20 * 2, WinLinesMatrix.getWin(new int[] {0, 0, 0, 0, 0}, 1, 2));
		assertEquals(50, WinLinesMatrix.getWin(new int[] {1, 1, 1, 1, 0}, 1, 5));
		assertEquals(50, WinLinesMatrix.getWin(new int[] {3, 2, 2, 2, 2}, 1, 1));
		assertEquals(20, WinLinesMatrix.getWin(new int[] {4, 3, 5, 5, 5}, 1, 1));
		assertEquals(10, WinLinesMatrix.getWin(new int[] {1, 2, 2, 2, 1}, 1, 1));
		// Seven, Chameleon, Seven, Seven, Bar: four Sevens from the left
		assertEquals(300, WinLinesMatrix.getWin(new int[] {5, 6, 5, 5, 0}, 1, 3));
		// Chameleons alone win as Chameleons, not as the type beside them
		assertEquals(100, WinLinesMatrix.getWin(new int[] {6, 6, 6, 0, 1}, 1, 1));
		assertEquals(0, WinLinesMatrix.getWin(new int[] {0, 1, 0, 1, 0}, 1, 1));
		// Type 8, the frog of FROGS, pays nothing on a line even five in a row.
		assertEquals(0, WinLinesMatrix.getWin(new int[] {8, 8, 8, 8, 8}, 1, 1));
	}

	@Test
	public void paylinesReadTheirRowOnEachReel() throws Exception {
		startGame();
		FieldMatrix field = new FieldMatrix();
		for (int reel = 0; reel < 5; reel++) {
			for (int row = 0; row < 3; row++) {
				// Each cell gets reel × 3 + row, so a value names its cell, and a y 2 above a
				// row's top still lands in that row.
				field.setMatrixElement(reel, Reels.REEL_TOP_Y + row * Reels.TILE_SIZE_Y - 2, reel * 3 + row);
			}
		}
		// between two rows: no cell is written
		field.setMatrixElement(0, Reels.REEL_TOP_Y + 33, 99);
		assertFalse(field.inMatrix(Reels.REEL_TOP_Y + 33));
		Lines lines = activity.getLines();
		// All nine lines are selected before setLines reads the field, so every line is filled.
		lines.selectLines(9);
		lines.setLines(field.getMatrix());
		for (int l = 0; l < Lines.LINE_COUNT; l++) {
			int[] expected = new int[5];
			for (int reel = 0; reel < 5; reel++) {
				// Line l on reel r should read the cell in the row LINES_MATRIX gives: r × 3 +
				// that row.
				expected[reel] = reel * 3 + Lines.LINES_MATRIX[l][reel];
			}
			assertArrayEquals("line " + (l + 1), expected, lines.getLine(l).line);
		}
	}

	@Test
	public void betAndLinesCycleAndSetTheTotal() throws Exception {
		startGame();
		int[] bets = new int[14];
		for (int i = 0; i < bets.length; i++) {
			touch(BET_X, BUTTON_Y);
			bets[i] = activity.mBetPerLine;
		}
		// The bet runs 2 to 10, then 15, 20 and 25, and wraps to 1; the 14th press lands on 2
		// again.
		assertArrayEquals(new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25, 1, 2}, bets);
		int[] lines = new int[5];
		for (int i = 0; i < lines.length; i++) {
			touch(LINES_X, BUTTON_Y);
			lines[i] = activity.mLinePlay;
		}
		assertArrayEquals(new int[] {3, 5, 7, 9, 1}, lines);
		touch(LINES_X, BUTTON_Y);
		// The sixth Lines touch wraps 1 back to 3, so the total is bet 2 × 3 lines = 6.
		assertEquals(6, activity.mTotalBet);
		assertEquals("6", shown(activity.getText(), "mTotalBet"));
	}

	@Test
	public void chargeBelowFiveRestoresTheStartingCredit() throws Exception {
		startGame();
		activity.mTotalBet = 5;
		activity.mCredit = 10;
		activity.payCredit();
		assertEquals(5, activity.mCredit);
		// The first charge takes 10 to 5; the second, 5 − 5, resets the credit to INITIAL_CREDIT
		// instead of leaving 0.
		activity.payCredit();
		assertEquals(FairyActivity.INITIAL_CREDIT, activity.mCredit);
	}

	@Test
	public void startAfterAWinTakesItAndChargesTheBet() throws Exception {
		winTwenty();
		spin(SEVENS);
		// The second spin collects the pending 20 and charges bet 1: 1999 + 20 − 1.
		assertEquals(1999 + 20 - 1, activity.mCredit);
	}

	@Test
	public void scoreThatIsNotANumberFallsBackTo2000() throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication()
				.openFileOutput(FairyActivity.SCORE_FILE, Context.MODE_PRIVATE)) {
			// A score file that holds no number makes the start fall back to 2000.
			out.write("lots".getBytes());
		}
		startGame();
		assertEquals(2000, activity.mCredit);
	}

	@Test
	public void deckWinsOnlyWhenThePickMatchesTheDealer() throws Exception {
		startGame();
		Deck deck = activity.getDeck();
		deck.setStep(2);
		deck.getCurrDealer().setVol(1);
		deck.getCurrGamer().setVol(1);
		assertEquals(GameStatus.WIN, deck.checkWin());
		deck.getCurrGamer().setVol(0);
		// Only equal dealer and player values win; 1 against 0 loses.
		assertEquals(GameStatus.LOOSE, deck.checkWin());
	}

	@Test
	public void doubleMissLosesTheStake() throws Exception {
		winTwenty();
		touch(DOUBLE_X, BUTTON_Y);
		// Dealer 1 against the upper pick loses, so the stake goes and the credit stays 1999.
		activity.getDeck().getCurrDealer().setVol(1);
		touch(DECK_X, DECK_UPPER_Y);
		play(5);
		assertEquals(GameType.Main, scene());
		assertEquals(0, activity.mWin);
		assertEquals(1999, activity.mCredit);
	}

	@Test
	public void doubleEndsByItselfAfterFiveWins() throws Exception {
		winTwenty();
		touch(DOUBLE_X, BUTTON_Y);
		for (int round = 0; round < 5; round++) {
			activity.getDeck().getCurrDealer().setVol(1);
			touch(DECK_X, DECK_LOWER_Y);
			while (activity.getDeck().getCurrentStep() == round) {
				// The loop waits in short steps until the step advances, so the next deck touch
				// meets a ready round.
				play(0.02);
			}
		}
		// a deck touch in the tick after the fifth win picks no card
		touch(DECK_X, DECK_UPPER_Y);
		play(4);
		assertEquals(GameType.Main, scene());
		// Five wins double the 20 five times, 20 × 32 = 640, and the double ends by itself: 1999 +
		// 640.
		assertEquals(1999 + 20 * 32, activity.mCredit);
	}

	@Test
	public void jugRowsGetMoreEmptyJugsAndHigherPrizesUpward() throws Exception {
		startGame();
		Bonus1 bonus = new Bonus1(activity);
		for (int round = 0; round < 20; round++) {
			bonus.resetMatrix();
			int[][] jugs = (int[][]) field(bonus, "matrix");
			int previous = 0;
			for (int row = 0; row < jugs.length; row++) {
				int prize = Arrays.stream(jugs[row]).max().getAsInt();
				// Row r holds r + 1 empty jugs, and every other jug of the row holds the same
				// prize, which rises row by row up to 50.
				assertEquals(row + 1, Arrays.stream(jugs[row]).filter(v -> v == 0).count());
				assertTrue(Arrays.stream(jugs[row]).allMatch(v -> v == 0 || v == prize));
				assertTrue(prize > previous && prize <= 50);
				previous = prize;
			}
		}
	}

	@Test
	public void exactlyOneEyeHoldsAPrize() throws Exception {
		startGame();
		Check check = activity.getCheck();
		for (int round = 0; round < 20; round++) {
			check.resetChecks();
			int left = check.getCheck(0).getVolume();
			int right = check.getCheck(1).getVolume();
			// Exactly one eye is non-zero, and its prize is a multiple of 50 from 50 to 250.
			assertTrue(left == 0 ^ right == 0);
			assertTrue(Arrays.asList(50, 100, 150, 200, 250).contains(left + right));
		}
	}

	@Test
	public void clearingASceneTimerStopsIt() throws Exception {
		GameScene scene = new GameScene(GameType.Main);
		final int[] ticks = {0};
		scene.setTimer(new TimerHandler(0.25f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ticks[0]++;
			}
		}));
		scene.setTimer(null);
		// One second would fire a 0.25 s repeating timer four times; no ticks show setTimer(null)
		// removed it.
		scene.onUpdate(1);
		assertEquals(0, ticks[0]);
	}
}
