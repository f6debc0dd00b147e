package co.uk.zaltaza.core;

/**
 * Told when a background save or delete has finished.
 */
public interface RushCallback {
    void complete();
}
