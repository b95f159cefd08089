/*
 * Holds one piece's position, velocity, size, color, rotation speed and rotation, where only
 * position and rotation can change after construction. Equality, hashing and the text form all
 * read the same eight fields.
 */
package app.ui;

public final class Piece {
    /**
     * posX, posY and rotation take part in equals and hashCode, so changing them changes the hash
     * of a piece already held in a hash-based set or map.
     */
    public float posX;
    public float posY;
    public final float velocityX;
    public final float velocityY;
    public final float size;
    public final int color;
    public final float rotationSpeed;
    public float rotation;

    public Piece(float posX, float posY, float velocityX, float velocityY, float size, int color, float rotationSpeed, float rotation) {
        this.posX = posX;
        this.posY = posY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.size = size;
        this.color = color;
        this.rotationSpeed = rotationSpeed;
        this.rotation = rotation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Piece)) {
            return false;
        }
        Piece that = (Piece) other;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as unequal to -0.0f,
        // matching Float.hashCode so equal pieces hash alike.
        if (Float.compare(this.posX, that.posX) != 0) {
            return false;
        }
        if (Float.compare(this.posY, that.posY) != 0) {
            return false;
        }
        if (Float.compare(this.velocityX, that.velocityX) != 0) {
            return false;
        }
        if (Float.compare(this.velocityY, that.velocityY) != 0) {
            return false;
        }
        if (Float.compare(this.size, that.size) != 0) {
            return false;
        }
        if (this.color != that.color) {
            return false;
        }
        if (Float.compare(this.rotationSpeed, that.rotationSpeed) != 0) {
            return false;
        }
        return Float.compare(this.rotation, that.rotation) == 0;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash and multiplies by 31, wrapping on overflow; with every
        // float 0 and color 5, the result is 5 * 31 * 31 = 4805.
        int result = Float.hashCode(this.posX) * 31;
        result = (Float.hashCode(this.posY) + result) * 31;
        result = (Float.hashCode(this.velocityX) + result) * 31;
        result = (Float.hashCode(this.velocityY) + result) * 31;
        result = (Float.hashCode(this.size) + result) * 31;
        result = (Integer.hashCode(this.color) + result) * 31;
        result = (Float.hashCode(this.rotationSpeed) + result) * 31;
        return Float.hashCode(this.rotation) + result;
    }

    @Override
    public String toString() {
        // Labels are short forms such as vx and rot, listed in constructor order.
        return "Piece(x=" + this.posX + ", y=" + this.posY + ", vx=" + this.velocityX + ", vy=" + this.velocityY + ", size=" + this.size + ", color=" + this.color + ", rotSpeed=" + this.rotationSpeed + ", rot=" + this.rotation + ")";
    }
}
