/*
 * Base for request callbacks: subclasses must implement onSucess and onFailed, completion and
 * download progress do nothing unless overridden, and onNoNetwork shows a toast by default.
 */
package com.prilatia.qianke.http.bean;

import android.widget.Toast;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;

/**
 * 请求回调接口
 * 
 */
public abstract class ICommCallback<T> {
	public void onComplete() {

	}

	/**
	 * 请求成功
	 * 
	 * @param data
	 */
	public abstract void onSucess(T data);

	/**
	 * 请求失败
	 * 
	 * @param error
	 */
	public abstract void onFailed(String error);

	public void onNoNetwork() {//网络无连接
		Toast.makeText(APP.getApplication(), APP.getApplication().getString(R.string.networkisempty), Toast.LENGTH_SHORT).show();
	}

	public void onDownloading(long tatolLength, long complete) {

	}
}
