/*
 * Keeps a singleton record of the SIP process ID, copied from VideoBoxApplication when
 * onSipCallServiceStarted runs. It also has helpers that check for a running service process and
 * kill the SIP process.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.VideoBoxApplication;

public class SIPProcessMgr {
    private static final String TAG = SIPProcessMgr.class.getSimpleName();
    private static SIPProcessMgr instance = null;

    /**
     * Stays 0 until onSipCallServiceStarted copies the application's current SIP pid.
     */
    private int mCurrentSipProcessId = 0;
    public static synchronized SIPProcessMgr getInstance() {
        if (null == instance) {
            instance = new SIPProcessMgr();
        }
        return instance;
    }

    private SIPProcessMgr() {

    }

    public synchronized int getCurrentSipProcessId() {
        return mCurrentSipProcessId;
    }

    /**
     * True when a SIP service object exists or the application reports the conference process
     * running.
     */
    public boolean isConfProcessRunning() {
        if (VideoBoxApplication.getInstance().getSIPService() != null) {
            return true;
        } else if (VideoBoxApplication.getInstance().isConfProcessRunning()) {
            return true;
        }
        return false;
    }

    public void onSipCallServiceStarted() {
        mCurrentSipProcessId = VideoBoxApplication.getInstance().getSipProcessId();
    }

    public boolean terminateSipProcess(int pid) {
        // Kills only when pid matches the application's current SIP pid, but returns true either
        // way.
        if (pid == VideoBoxApplication.getInstance().getSipProcessId()) {
            VideoBoxApplication.getInstance().killSipProcess();
        }
        return true;
    }
}
