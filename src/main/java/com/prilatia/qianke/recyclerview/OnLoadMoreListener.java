/*
 * A single no-argument callback for implementers to supply a load-more action.
 */
package com.prilatia.qianke.recyclerview;

public interface OnLoadMoreListener {

  void onLoadMore();

}
