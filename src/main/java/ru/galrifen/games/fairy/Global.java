package ru.galrifen.games.fairy;

/**
 * Origin of the play area below the header, where the scene backgrounds and help pages are drawn.
 */
abstract public class Global {
	
	public static final float GLOBAL_X = 0;
	public static final float GLOBAL_Y = 199;

}
