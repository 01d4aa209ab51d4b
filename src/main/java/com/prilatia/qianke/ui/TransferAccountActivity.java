/*
 * An activity with no code of its own, using BaseActivity's behaviour.
 */
package com.prilatia.qianke.ui;

import com.prilatia.qianke.base.BaseActivity;

public class TransferAccountActivity extends BaseActivity {
}
