/*
 * Computes the payout of one five-cell reel line from fixed pay tables. winPrototype lists six
 * cell patterns: all five, four from either end, three from either end and three in the middle.
 * winMatrix gives, for each paying TileType, a multiplier per pattern. getWin runs calculateLines
 * for every TileType and keeps the largest result, where a Chameleon cell fills any pattern but at
 * least one cell must hold the type itself.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class WinLinesMatrix  {

	/**
	 * A 1 marks a cell that must match; the row index is the pattern number that winMatrix stores
	 * in column 0.
	 */
	public static int[][] winPrototype = new int[][] {
		//0. all five
		{1,1,1,1,1},
		//1. four levo
		{1,1,1,1,0},
		//2. four pravo
		{0,1,1,1,1},
		//3. three levo
		{1,1,1,0,0},
		//4. three pravo
		{0,0,1,1,1},
		//5. three in the middle
		{0,1,1,1,0}
		
	};
	
	/**
	 * Maps each type to rows of {pattern index, multiplier}, with multipliers never rising down
	 * the list; Frog and None have no entry, so they never pay.
	 */
	public static Map<TileType, int[][]> winMatrix = new HashMap<TileType, int[][]>() {

		private static final long serialVersionUID = -2860428340922927383L;

		{
			//BAR
			put(TileType.Bar, new int[][] {
					{0,20},
					{1,5},
					{2,5},
					{3,2},// levo
					{4,2},//pravo
					{5,2}
			});
			//BAR2
			put(TileType.Bar2, new int[][] {
					{0,50},
					{1,10},
					{2,10},
					{3,5},// levo
					{4,5},//pravo
					{5,5}
			});
			//BAR3
			put(TileType.Bar3, new int[][] {
					{0,75},
					{1,50},
					{2,50},
					{3,10},// levo
					{4,10},//pravo
					{5,10}
			});
			
			//Snail
			put(TileType.Snail, new int[][] {
					{0,100},
					{1,50},
					{2,50},
					{3,10},// levo
					{4,10},//pravo
					{5,10}
			});
			
			//Batterfly
			put(TileType.Batterfly, new int[][] {
					{0,150},
					{1,50},
					{2,50},
					{3,20},// levo
					{4,20},//pravo
					{5,20}
			});
			
			//Seven
			put(TileType.Seven, new int[][] {
					{0,250},
					{1,100},
					{2,100},
					{3,20},// levo
					{4,20},//pravo
					{5,20}
			});
			
			//Chameleon
			put(TileType.Chameleon, new int[][] {
					{0,2500},
					{1,250},
					{2,250},
					{3,100},// levo
					{4,100},//pravo
					{5,100}
			});
			
			//FairyLand
			put(TileType.FairyLand, new int[][] {
					{0,10000},
					{1,1000},
					{2,1000},
					{3,100},// levo
					{4,100},//pravo
					{5,100}
			});
		}
		
	};
	
	
	/**
	 * lineNum is used only in the log message; the line array must hold at least five codes.
	 */
	public static int getWin(int [] line, int lineNum, int betPerLine) {
		int result = 0;
		
		// Frog and None are tried too but return 0 because they have no table.
		for( TileType type : TileType.values()) {
			int tmpVol = calculateLines(line, type, betPerLine);
			// Takes the maximum rather than a sum, so each line pays for a single type.
			if(tmpVol > result)
				result = tmpVol;
			if(tmpVol > 0)
				Log.d("WinCalc", "WIN LINE["+lineNum+"] TYPE["+type+"] WIN["+result+"]");
		}
		
		return result;
		
	}
	
	
	/**
	 * Returns multiplier times betPerLine for the first pattern that matches, or 0 if none does.
	 * Example: line {6,5,5,5,1}, type Seven, bet 2. Pattern 0 fails at cell 4, which holds code 1
	 * (Bar2). Pattern 1 covers a Chameleon and three Sevens, so count is 3 and the result is
	 * 100*2=200.
	 */
	private static int calculateLines(int [] line, TileType type, int betPerLine) {
		int result = 0;
		
		if(winMatrix.containsKey(type)) {
			int [][] tMatrix = winMatrix.get(type);
			for( int i = 0 ; i < tMatrix.length ; i++ ) {
				//look all winTypes
				boolean failCheck = false;
				int multiplyer = tMatrix[i][1];
				int count = 0;
				// Looks up the cell pattern by the index held in column 0.
				int [] pr = winPrototype[tMatrix[i][0]];
				// Only cells marked 1 are checked, and the loop stops at the first mismatch.
				for(int j = 0 ; j < pr.length && !failCheck; j++) {
					if(pr[j] != 0) {
						// Chameleon substitutes for any type but is not counted
						if(Tile.getTypeFromVol(line[j]) == type || Tile.getTypeFromVol(line[j]) == TileType.Chameleon ) {
							if(Tile.getTypeFromVol(line[j]) == type)
								count++;
						} else
							failCheck = true;					
					}
				}
				// A pattern filled only by Chameleons pays nothing here, so five Chameleons pay
				// only when the type being checked is Chameleon.
				if(count==0)
					failCheck = true;
				if(!failCheck) {
					result = multiplyer * betPerLine;
					// Stopping at the first match gives the best payout because each table lists
					// its larger multipliers first.
					break;			
				}

			}

		}

		return result;
		
	}
	

}
