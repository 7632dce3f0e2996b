/*
 * Presenter lifecycle contract: subscribe starts data requests, unsubscribe cancels them.
 */
package com.ralralor.secondhouse.base;

public interface BasePresenter {
    /** 订阅相关后开始请求数据 */
    void subscribe();

    /** 取消订阅 */
    void unsubscribe();
}
