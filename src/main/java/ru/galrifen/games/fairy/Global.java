package ru.galrifen.games.fairy;

/**
 * Shared screen origin; help pages are drawn at the same y of 199.
 */
abstract public class Global {
	
	public static final float GLOBAL_X = 0;
	public static final float GLOBAL_Y = 199;

}
