/*
 * A grid of tile values indexed [reel][row], plus a mapping from a sprite's y coordinate to a row
 * index. A y value belongs to row i when it lies within 5 units of top_y + tile_size_y*i. The
 * float setter and inMatrix use this mapping, and getType turns a stored value into a TileType.
 * The debug methods log the grid either one reel per line or one visible row per line.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

public class FieldMatrix {
	private int[][] fieldMatrix;
	/**
	 * Tolerance on each side, inclusive, when matching a y coordinate to a row.
	 */
	private static final float delta = 5f;
	private final int tile_size_y;
	private final float top_y;

	/**
	 * Defaults are the Reels field: 5 reels by 3 visible rows, rows 66 pixels apart, starting at
	 * y=268.
	 */
	public FieldMatrix() {
		// инициализируем сразу матрицу для хранения данных
		this.fieldMatrix = new int[Reels.REELS_COUNT][Reels.REEL_VIEW_VOL];
		this.tile_size_y = Reels.TILE_SIZE_Y;
		this.top_y = Reels.REEL_TOP_Y;
	}
	public FieldMatrix(int reels_count, int view_vol, int t_size_y, float top_y) {
		// инициализируем сразу матрицу для хранения данных
		this.fieldMatrix = new int[reels_count][view_vol];
		this.tile_size_y = t_size_y;
		this.top_y = top_y;
	}
	
	/**
	 * Возвращает матрицу
	 */
	public int[][] getMatrix() {
		// Returns the internal array itself, so changes made by the caller change this matrix.
		return this.fieldMatrix;
	}
	
	/**
	 * Записываем значение в ячейку матрицы
	 */
	public void setMatrixElement(int _reel, int _pos, int _vol) {
		this.fieldMatrix[_reel][_pos] = _vol;
	}
	/**
	 * Scans rows top to bottom and takes the first match. With top_y 268 and tile_size_y 66, y=336
	 * is within 2 of 334 and goes to row 1, while y=320 matches no row and nothing is written.
	 */
	public void setMatrixElement(int _reel, float _pos, int _vol) {
		// преобразуем позицию
		int posit = -1;
		for (int i = 0; i < this.fieldMatrix[0].length; i++) {
			if (Between(_pos,(this.top_y + this.tile_size_y*i),delta)) {
				posit = i;
				break;
			}
		}
		// пишем если позиция определена
		if (posit >= 0)
			this.fieldMatrix[_reel][posit] = _vol;
	}
	
	/**
	 * Находится ли ячейка на поле
	 */
	public boolean inMatrix(float _pos) {
		boolean found = false;
		for (int i = 0; i < this.fieldMatrix[0].length; i++) {
			if (Between(_pos,(this.top_y + this.tile_size_y*i),delta)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * получаем массив значений каждого барабана
	 */
	public int[] getReelVolums(int _i) {
		// возвращаем один из рядов
		return this.fieldMatrix[_i];
	}
	
	/**
	 * getVolume - получаем значение в ячейки 
	 */
	public int getVolume(int _reel, int _pos) {
		return this.fieldMatrix[_reel][_pos];		
	}
	
	/**
	 * getType - получаем тип в ячейки 
	 */
	public TileType getType(int _reel, int _pos) {
		return Tile.getTypeFromVol(this.fieldMatrix[_reel][_pos]);		
	}
	
	/**
	 * Both bounds are inclusive, so a value exactly _delta away still counts.
	 */
	public static boolean Between(float _value, float _position, float _delta) {
		if (_value <= _position + _delta && _value >= _position - _delta)
			return true;
		return false;
	}
	
	/**
	 * Prints one line per reel. Index [0] requires at least one reel.
	 */
	public void debugMatrix() {
		int reels_count = this.fieldMatrix.length;
		int reel_view_vol = this.fieldMatrix[0].length;
		for (int i = 0; i < reels_count; i++) {
			String text = "";
			for (int j = 0; j < reel_view_vol; j++) {
				if (j == reel_view_vol - 1)
					text += this.getVolume(i, j);
				else
					text += this.getVolume(i, j)+",";
			}
			Log.d("Matrix", text);
		}
	}
	
	/**
	 * Transposed output: one line per visible row, reels left to right.
	 */
	public void debugMatrixUser() {
		int reels_count = this.fieldMatrix.length;
		int reel_view_vol = this.fieldMatrix[0].length;
		for (int j = 0; j < reel_view_vol; j++) {
			String text = "";
			for (int i = 0; i < reels_count; i++) {
				if (i == reels_count - 1)
					text += this.getVolume(i, j);
				else
					text += this.getVolume(i, j)+",";
			}
			Log.d("Matrix", text);
		}
	}
	
	public static void debugMatrix(int[][] _matrix) {
		int reels_count = _matrix.length;
		int reel_view_vol = _matrix[0].length;
		for (int i = 0; i < reels_count; i++) {
			String text = "";
			for (int j = 0; j < reel_view_vol; j++) {
				if (j == reel_view_vol - 1)
					text += _matrix[i][j];
				else
					text += _matrix[i][j]+",";
			}
			Log.d("Matrix", text);
		}
	}
	
	public static void debugMatrixUser(int[][] _matrix) {
		int reels_count = _matrix.length;
		int reel_view_vol = _matrix[0].length;
		for (int j = 0; j < reel_view_vol; j++) {
			String text = "";
			for (int i = 0; i < reels_count; i++) {
				if (i == reels_count - 1)
					text += _matrix[i][j];
				else
					text += _matrix[i][j]+",";
			}
			Log.d("Matrix", text);
		}
	}
	
}
