/*
 * Keys for the sound effects; SManager loads one asset per value.
 */
package ru.galrifen.games.fairy;

public enum Sounds {
	BETPRESS, OPENCARD,WINMSG, BONUS,LINE1, LINE3, LINE5, LINE7, LINE9, MENTBOX, MONEY, ARROW1, ARROW2,SPIN,STOPSPIN,CREDIT,KEYBAR,INDADD

}
