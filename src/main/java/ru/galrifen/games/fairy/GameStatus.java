/*
 * Game states held on a scene; Help sets EXIT to leave help.
 */
package ru.galrifen.games.fairy;

public enum GameStatus {
	
	INIT,	
	READY,
	CHECKWIN,
	LOOSE,
	EXIT,
	WIN,
	RETURN,
	RETURN_DOUBLE,
	RETURN_BONUS,
	PASS,
	TAKE,
	CREDIT,
	JACKPOT;

}
