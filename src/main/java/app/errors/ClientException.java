/*
 * Unchecked exception that carries only a message and no cause.
 */
package app.errors;

public class ClientException extends RuntimeException {
    public ClientException(String message) {
        super(message);
    }
}
