/*
 * Returns the current-thread immediate scheduler for computation, I/O and UI alike, so any work
 * scheduled through this provider runs synchronously on the calling thread, in call order.
 */
package com.ralralor.secondhouse.http.schedule;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Desc: 所有调度器都在当前线程立即执行，移除异步
 */

public class ImmediateSchedulerProvider implements BaseSchedulerProvider {

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.immediate();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.immediate();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return Schedulers.immediate();
    }
}
