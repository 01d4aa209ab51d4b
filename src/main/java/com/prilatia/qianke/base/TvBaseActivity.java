package com.prilatia.qianke.base;

/**
 * Base of the TV version's screens (activity/*): they need only what every phone screen has.
 */
public class TvBaseActivity extends BaseActivity {
}
