package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

// Releases a single waiter once the task reports either success or failure.
final class Tasks$zza implements Tasks$zzb {
    private final CountDownLatch a;

    private Tasks$zza() {
        this.a = new CountDownLatch(1);
    }

    @Override
    public final void a(Exception exception) {
        this.a.countDown();
    }

    @Override
    public final void a(Object obj) {
        this.a.countDown();
    }
}
