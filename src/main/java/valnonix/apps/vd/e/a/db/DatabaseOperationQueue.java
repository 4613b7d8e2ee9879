/*
 * Serializes database writes: add appends an operation and wakes one lazily started daemon thread,
 * which runs the operations first in, first out against the writable database; flush blocks a
 * caller until the list is empty.
 */
package valnonix.apps.vd.e.a.db;

import java.util.LinkedList;

import valnonix.apps.vd.database.DatabaseHelper;

// Runs queued operations in order on one background thread against the writable database.
public class DatabaseOperationQueue implements Runnable {

    private final LinkedList<DbOperation> operations = new LinkedList<>();

    private Thread worker;

    public synchronized void add(DbOperation operation) {
        operations.add(operation);
        // Started on the first add, and again after the thread ended on an interrupt.
        if (worker == null) {
            worker = new Thread(this, "DatabaseOperationQueue");
            worker.setDaemon(true);
            worker.start();
        }
        notifyAll();
    }

    // pending operations, the running one included
    public synchronized int size() {
        return operations.size();
    }

    // waits until every queued operation is written
    public synchronized void flush() {
        while (!operations.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            DbOperation operation;
            synchronized (this) {
                while (operations.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        worker = null;
                        return;
                    }
                }
                // Peeked, not removed, so size and flush still count it while it runs.
                operation = operations.getFirst();
            }
            try {
                operation.execute(DatabaseHelper.getInstance().getWritableDatabase());
            } catch (RuntimeException e) {
            } finally {
                synchronized (this) {
                    // Removal and notifyAll happen after execute, so flush returns only once the
                    // last operation has run.
                    operations.removeFirst();
                    notifyAll();
                }
            }
        }
    }
}
