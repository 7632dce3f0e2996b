/*
 * Declares the three RxJava schedulers callers obtain for computation, I/O and UI work, each
 * marked non-null.
 */
package com.ralralor.secondhouse.http.schedule;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * Desc: 抽象线程转换供应器
 */

public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

}
