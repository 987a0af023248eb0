/*
 * Thread that starts at minimum priority, remembers whether its own interrupt() ran, and reports
 * TERMINATED when getState throws ArrayIndexOutOfBoundsException.
 */
package com.velmetia.oldmaster.task;

public class XThread extends Thread {
    private boolean interrupted = false;

    public synchronized boolean wasInterrupted(){
        return interrupted;
    }

    @Override
    public State getState(){
        try {
            return super.getState();
        } catch (ArrayIndexOutOfBoundsException e){
            return State.TERMINATED;
        }
    }

    @Override
    public synchronized void interrupt() {
        super.interrupt();
        interrupted = true;
    }

    @Override
    public synchronized void start() {
        setPriority(Thread.MIN_PRIORITY);
        super.start();
    }
}
