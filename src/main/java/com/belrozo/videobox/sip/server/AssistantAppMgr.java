/*
 * Starts the SIP service process and links ZoomAssistantIPCServer to that process's ID. While the
 * link exists, a Handler loop sends heartbeats to it. initAssistantApp restarts the service when
 * the IPC server is not initialized, and startAssistantService passes the resulting pid to
 * onAssistantServiceStartSuccess. That method rebinds the IPC server, registers
 * ZoomAssistantIPCMessageUI and restarts the loop. stopAssistantService ends the loop and kills
 * the process, and uninitModule detaches the handler and reports to SipCallManager.
 */
package com.belrozo.videobox.sip.server;

import android.os.Handler;

import com.belrozo.videobox.SIPService;
import com.belrozo.videobox.VideoBoxApplication;

public class AssistantAppMgr {
    private static final String TAG = AssistantAppMgr.class.getSimpleName();

    private static AssistantAppMgr mInstance;

    /**
     * A no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * every loop tick runs on that thread.
     */
    private Handler mHandler = new Handler();

    private AssistantAppMgr() {
    }

    private void startSipMessageLoop(long delay) {
        mHandler.postDelayed(mSipMessageLoopRunnable, delay);
    }

    /**
     * Checked at each tick; once true, the runnable stops reposting itself and the loop ends.
     */
    private boolean mbMessageLoopStopped = false;

    private void stopMessageLoop() {
        mbMessageLoopStopped = true;
    }

    // Polls every 50 ms and sends a heartbeat at most once per 300 ms.
    private Runnable mSipMessageLoopRunnable = new Runnable() {
        // Starting at zero makes the first tick dispatch. If the clock moves back, say last 10000
        // and now 9000, the start < last test still dispatches and resets the time.
        long lastDispatchIdleMessageTime = 0;

        public void run() {
            if (!mbMessageLoopStopped) {
                long start = System.currentTimeMillis();
                if ((start - lastDispatchIdleMessageTime) >= 300 || (start < lastDispatchIdleMessageTime)) {
                    lastDispatchIdleMessageTime = start;
                    dispatchIdleMessage();
                    if (System.currentTimeMillis() - start > 300) {
                    }
                }
                // Reposting every 50 ms means roughly every sixth tick passes the 300 ms test.
                startSipMessageLoop(50);
            }
        }
    };

    public void dispatchIdleMessage() {
        ZoomAssistantIPCServer sipServer = ZoomAssistantIPCServer.getInstance();
        if (sipServer != null) {
            sipServer.heartBeat();
        }
    }

    public static synchronized AssistantAppMgr getInstance() {
        if (mInstance == null) {
            mInstance = new AssistantAppMgr();
        }
        return mInstance;
    }

    /**
     * Returns true in every case; when the IPC server is not initialized, it tears down first and
     * then starts the service.
     */
    public boolean initAssistantApp() {
        boolean bRet = false;
        bRet = true;
        if (!ZoomAssistantIPCServer.isInit()) {
            uninitAssistantApp();
            startAssistantService();
        }
        return bRet;
    }

    public boolean uninitAssistantApp() {
        boolean bRet = false;
        ZoomAssistantIPCServer.unInit();
        bRet = true;
        return bRet;
    }

    private int mAssistantPid;

    public int getAssistantServicePid() {
        return mAssistantPid;
    }

    public boolean isAssistantServiceAvailable() {
        return (mAssistantPid != 0);
    }

    public int startAssistantService() {
        // The pid is cleared first, so isAssistantServiceAvailable is false unless getSipProcessId
        // returns nonzero; a zero leaves IPC setup to a later onAssistantServiceStartSuccess call.
        mAssistantPid = 0;
        VideoBoxApplication.getInstance().startSIPService(SIPService.ACTION_DEAMON);
        int pid = VideoBoxApplication.getInstance().getSipProcessId();
        if (pid != 0) {
            onAssistantServiceStartSuccess(pid);
        }
        return mAssistantPid;
    }

    public void onAssistantServiceStartSuccess(int pid) {
        if (pid == 0) {
            return;
        }
        mAssistantPid = pid;
        // An existing binding is removed before init so the message handler is not registered
        // twice on a restarted server.
        if (ZoomAssistantIPCServer.isInit()) {
            ZoomAssistantIPCServer.getInstance().removeMessageHandler(ZoomAssistantIPCMessageUI
                    .getInstance());
            ZoomAssistantIPCServer.unInit();
        }

        boolean process = ZoomAssistantIPCServer.init(pid);
        if (process) {
            ZoomAssistantIPCServer.getInstance().addMessageHandler(ZoomAssistantIPCMessageUI
                    .getInstance());
            mbMessageLoopStopped = false;
            // Pending ticks are removed before restarting so only one runnable chain is queued.
            mHandler.removeCallbacks(mSipMessageLoopRunnable);
            startSipMessageLoop(50);
        }
    }

    public void stopAssistantService() {
        // Does nothing when no pid is recorded; otherwise it stops the loop before the process is
        // killed.
        if (mAssistantPid != 0) {
            stopMessageLoop();
            VideoBoxApplication.getInstance().killSipProcess();
            mAssistantPid = 0;
        }
    }

    public void uninitModule() {
        // Unlike uninitAssistantApp, this also detaches ZoomAssistantIPCMessageUI before calling
        // unInit.
        if (ZoomAssistantIPCServer.isInit()) {
            ZoomAssistantIPCServer.getInstance().removeMessageHandler(ZoomAssistantIPCMessageUI
                    .getInstance());
            ZoomAssistantIPCServer.unInit();
        }

        SipCallManager.getInstance().onSIPRegistrarResponse(1);
    }
}
