/*
 * Expects a Tasks$zzc made with a count of 2 and a Sink to complete the sink only after its second
 * call. With two results the sink gets null. With one failure among the calls it gets an
 * ExecutionException whose message counts the failures and whose cause is that exception.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.junit.Test;

public class TasksTest {
    // records what the combined task was completed with
    private static final class Sink extends zzn {
        final List<Object> results = new ArrayList<>();

        @Override
        void a(Object result) {
            results.add(result);
        }

        @Override
        void a(Exception exception) {
            results.add(exception);
        }
    }

    @Test
    public void theCombinedTaskCompletesOnceEveryTaskHasReported() {
        Sink allDone = new Sink();
        Tasks$zzc succeeding = new Tasks$zzc(2, allDone);
        succeeding.a("first");
        assertEquals(0, allDone.results.size());
        succeeding.a("second");
        assertEquals(1, allDone.results.size());
        assertNull(allDone.results.get(0));

        Sink oneFailed = new Sink();
        Tasks$zzc failing = new Tasks$zzc(2, oneFailed);
        Exception cause = new Exception("lost");
        failing.a(cause);
        failing.a("second");
        ExecutionException failure = (ExecutionException) oneFailed.results.get(0);
        assertEquals("1 out of 2 underlying tasks failed", failure.getMessage());
        assertSame(cause, failure.getCause());
    }
}
