package ru.galrifen.games.fairy;

/**
 * Tile maps values 0-8 to these constants in order; None has no value.
 */
public enum TileType {
	
	//Порядковый номер должен совпадать с вэлью
	Bar, Bar2, Bar3, Snail, Batterfly, Seven, Chameleon, FairyLand, Frog, None
	
}
