/*
 * Unchecked exception holding only a message, extending RuntimeException directly.
 */
package app.errors;

public class StateException extends RuntimeException {
    public StateException(String message) {
        super(message);
    }
}
