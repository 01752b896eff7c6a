/*
 * Callback for a network request with an empty default for each stage: before sending, single or
 * list response, no-change result, error and progress; subclasses override only what they need.
 */
package com.bravivo.lggs.interfaces;

import java.util.List;

/**
 * 网络请求回调。所有方法默认空实现，子类只覆盖需要的；
 * 单个对象的请求回调 onResponse(T)，列表请求回调 onResponse(List<T>)。
 */
public class RequestListener<T> {

    public void onBefore() {
    }

    public void onResponse(T response) {
    }

    public void onResponse(List<T> response) {
    }

    /**
     * 服务器返回 004：数据自上次更新时间以来没有变化
     */
    public void onDataNoChange() {
    }

    public void onError() {
    }

    public void inProgress(float progress, long total) {
    }
}
