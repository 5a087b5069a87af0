/*
 * A Token that carries one character next to the integer given to the base Token.
 */
package unnamed;

public final class CharLiteralToken extends Token {
    public final char character;

    public CharLiteralToken(int i, char c) {
        super(i);
        this.character = c;
    }
}
