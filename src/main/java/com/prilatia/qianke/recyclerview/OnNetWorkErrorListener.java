/*
 * A single no-argument reload callback; implementers decide what a reload does.
 */
package com.prilatia.qianke.recyclerview;

public interface OnNetWorkErrorListener {
    void reload();

}
