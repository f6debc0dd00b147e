package co.uk.zaltaza.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One unit of work on the store. It holds the store's single lock from creation until end(), so
 * statements from different threads never interleave.
 */
public class RushQue {
    private static final ReentrantLock LOCK = new ReentrantLock();

    RushQue() {
        LOCK.lock();
    }

    void end() {
        LOCK.unlock();
    }
}
