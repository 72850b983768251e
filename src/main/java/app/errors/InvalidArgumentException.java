/*
 * IllegalArgumentException subtype with only a message, so existing IllegalArgumentException
 * catches still apply.
 */
package app.errors;

public class InvalidArgumentException extends IllegalArgumentException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
