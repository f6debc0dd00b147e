/*
 * Unchecked exception with no fields or messages of its own, so callers need not declare it.
 */
package co.uk.zaltaza.core.exceptions;

public class RushListAnnotationDoesNotMatchClassException extends RuntimeException {
}
