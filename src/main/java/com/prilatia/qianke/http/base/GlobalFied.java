/*
 * Message codes for request outcomes, numbered consecutively from 1001: success 1001, failure
 * 1002, malformed URL 1003, IO error 1004, download progress 1005, download finished 1006, upload
 * finished 1007, upload without file 1008.
 */
package com.prilatia.qianke.http.base;

/**
 * 全局静态变量类
 * 
 */
public class GlobalFied {
	public static final int WHAT_REQ_SUCCESS = 1001;

	public static final int WHAT_REQ_FAILED = WHAT_REQ_SUCCESS + 1;

	public static final int WHAT_MALFORMED_URL_EXCEPTION = WHAT_REQ_FAILED + 1;

	public static final int WHAT_IO_EXCEPTION = WHAT_MALFORMED_URL_EXCEPTION + 1;

	public static final int WHAT_DOWNLOAD_PROGRESS = WHAT_IO_EXCEPTION + 1;

	public static final int WHAT_DOWNLOAD_FINISHED = WHAT_DOWNLOAD_PROGRESS + 1;

	public static final int WHAT_UPLOAD_FINISHED = WHAT_DOWNLOAD_FINISHED + 1;

	public static final int WHAT_UPLOAD_NOT_FILE = WHAT_UPLOAD_FINISHED + 1;
}
