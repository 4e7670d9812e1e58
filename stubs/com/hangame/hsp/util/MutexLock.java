// Stand-in for the HSP game platform (the host program that loads the login plug-ins): a lock that makes
// an asynchronous call blocking: resetLock() arms it, lock() waits until unlock() is called.
package com.hangame.hsp.util;

public class MutexLock {
    private final Object monitor;
    private boolean locked;

    private MutexLock(Object monitor) {
        this.monitor = monitor;
    }

    public static MutexLock createLock(Object monitor) {
        return new MutexLock(monitor);
    }

    public void resetLock() {
        synchronized (monitor) {
            locked = true;
        }
    }

    public void lock() {
        synchronized (monitor) {
            while (locked) {
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void unlock() {
        synchronized (monitor) {
            locked = false;
            monitor.notifyAll();
        }
    }
}
