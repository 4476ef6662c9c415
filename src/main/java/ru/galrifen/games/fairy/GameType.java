/*
 * Kinds of scene; Help stores one as the scene to return to.
 */
package ru.galrifen.games.fairy;

public enum GameType {

	Main,
	Cards,
	Frog,
	Check,
	Help,
	None;
}
