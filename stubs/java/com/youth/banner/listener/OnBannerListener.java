// Stand-in for youth Banner 1.x, which no registry serves: told which page of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
