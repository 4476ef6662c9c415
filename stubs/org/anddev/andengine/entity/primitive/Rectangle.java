package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Stand-in for the AndEngine rectangle (nothing drawn): a shape of the given size.
 */
public class Rectangle extends Shape {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
