package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

// Counts finished tasks and completes the combined result once all of them have reported.
final class Tasks$zzc implements Tasks$zzb {
    private final Object a = new Object();
    private zzn c;
    private Exception f;
    private int e;
    private int d;
    private int b;

    // total: how many tasks report to this one; sink: completes the combined task
    Tasks$zzc(int total, zzn sink) {
        this.b = total;
        this.c = sink;
    }

    // Once every task has finished, sets a null result, or an ExecutionException if any task failed.
    private final void a() {
        // Equality fires completion once, on the last report: with total 3, two successes and one
        // failure trigger it.
        if (this.d + this.e == this.b) {
            if (this.f == null) {
                this.c.a((Object) null);
                return;
            }
            this.c.a(new ExecutionException(this.e + " out of " + this.b + " underlying tasks failed", this.f));
        }
    }

    @Override
    public final void a(Exception exception) {
        // Lock makes the increment and completion check atomic across threads.
        synchronized (this.a) {
            this.e++;
            // Only the latest failure is kept as the cause.
            this.f = exception;
            a();
        }
    }

    @Override
    public final void a(Object obj) {
        synchronized (this.a) {
            this.d++;
            a();
        }
    }
}
