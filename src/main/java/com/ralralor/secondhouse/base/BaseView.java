package com.ralralor.secondhouse.base;

public interface BaseView<T> {
    /** 将presenter 注入到 view 中 */
    void setPresenter(T presenter);

    void showLoading();

    void dismissLoading();
}
