/*
 * A single no-argument refresh callback for implementers to supply a refresh action.
 */
package com.prilatia.qianke.recyclerview;

public interface OnRefreshListener {
  void onRefresh();

}
