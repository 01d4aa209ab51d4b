/*
 * Abstract callback type that requests take; it adds nothing to ICommCallback.
 */
package com.prilatia.qianke.http.bean;

public abstract class CommCallback<T> extends ICommCallback<T> {
}
