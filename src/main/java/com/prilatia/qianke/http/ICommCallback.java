/*
 * Two-outcome callback that receives a typed result on success or an error-code string on failure.
 */
package com.prilatia.qianke.http;

public interface ICommCallback<T> {
    void onSucess(T result);

    void onFailed(String errorCode);
}
