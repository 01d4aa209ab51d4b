/*
 * Wraps a native IPC server behind one static handle: init(int) creates it, the send and heartbeat
 * methods pass that handle into native calls, and unInit clears it. Every instance method first
 * checks that mPNativeServerHandle is non-zero and otherwise returns false or does nothing, so
 * calls made after unInit or a failed init have no native effect. addMessageHandler and
 * removeMessageHandler link a ZoomAssistantIPCMessageUI through its own native handle. init must
 * succeed before getInstance returns anything but null.
 */
package com.belrozo.videobox.sip.server;

public class ZoomAssistantIPCServer
{
  /**
   * Static, so every method, including one called on an instance kept after unInit, sees the
   * current state. 0 means no native server exists.
   */
  private static long mPNativeServerHandle = 0L;
  private static ZoomAssistantIPCServer mInstance;
  
  private static native long nativeInit(int port);
  
  private static native void nativeUninit();
  
  private native void addMessageHandlerImpl(long nativeServerHandle, long nativeUiHandle);
  
  private native boolean sendCECLoadRequestMessageImpl(long nativeServerHandle);
  
  private native boolean sendCECPowerOnRequestMessageImpl(long nativeServerHandle);
  
  private native boolean sendCECStandByRequestMessageImpl(long nativeServerHandle);
  
  private native boolean sendCECUnloadRequestMessageImpl(long nativeServerHandle);
  
  private native boolean sendSIPCallPeerRequestMessageImpl(long nativeServerHandle, String phoneNumber);
  
  private native boolean sendSIPDTMFRequestMessageImpl(long nativeServerHandle, String digits, String digitInfo);
  
  private native boolean sendSIPMuteCallRequestMessageImpl(long nativeServerHandle, String callId, boolean mute);
  
  private native boolean sendSIPRegistrarRequestMessageImpl(long nativeServerHandle, String username, String password, int transport, String realm, String autoOutboundProxy, String domain, String sipServer, String proxyServer, String xmlData, int svrType);
  
  private native boolean sendSIPResposeCallRequestMessageImpl(long nativeServerHandle, String callId, int flag, int busyCode);
  
  private native boolean sendSIPUnRegistrarRequestMessageImpl(long nativeServerHandle);
  
  private native void heartBeatImpl(long nativeServerHandle);

  private native void sendAppStopMessageImpl(long nativeServerHandle);

  private native void removeMessageHandlerImpl(long nativeServerHandle, long nativeUiHandle);
  
  /**
   * Returns null whenever the handle is 0, so callers must null-check the result.
   */
  public static ZoomAssistantIPCServer getInstance()
  {
    if (mPNativeServerHandle == 0L) {
      return null;
    }
    return mInstance;
  }
  
  /**
   * Only the first successful call creates the server. Once mInstance exists, later calls return
   * false without reaching native code. If nativeInit returns 0, mInstance stays null and a later
   * call can try again. The value named processId is passed to nativeInit's port parameter.
   */
  public static boolean init(int processId)
  {
    if (mInstance == null)
    {
      mPNativeServerHandle = nativeInit(processId);
      if (mPNativeServerHandle != 0L)
      {
        mInstance = new ZoomAssistantIPCServer();
        return true;
      }
    }
    return false;
  }
  
  public static boolean isInit() {
    return mPNativeServerHandle != 0L;
  }

  /**
   * Calls nativeUninit without checking state, then clears both statics, so getInstance returns
   * null afterwards.
   */
  public static void unInit()
  {
    nativeUninit();
    mPNativeServerHandle = 0L;
    mInstance = null;
  }
  
  /**
   * Does nothing when no server exists, when handler is null, or when the handler's native init
   * has not succeeded and its handle is 0.
   */
  public void addMessageHandler(ZoomAssistantIPCMessageUI handler)
  {
    if ((mPNativeServerHandle != 0L) && (handler != null))
    {
      long nativeUiHandle = handler.getNativeHandle();
      if (nativeUiHandle != 0L) {
        addMessageHandlerImpl(mPNativeServerHandle, nativeUiHandle);
      }
    }
  }
  
  /**
   * A false result means either that there is no server or that the native send reported failure.
   * The caller cannot tell these two cases apart.
   */
  public boolean sendCECLoadRequestMessage()
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendCECLoadRequestMessageImpl(mPNativeServerHandle);
  }
  
  public boolean sendCECPowerOnRequestMessage()
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendCECPowerOnRequestMessageImpl(mPNativeServerHandle);
  }
  
  public boolean sendCECStandByRequestMessage()
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendCECStandByRequestMessageImpl(mPNativeServerHandle);
  }
  
  public boolean sendCECUnloadRequestMessage()
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendCECUnloadRequestMessageImpl(mPNativeServerHandle);
  }
  
  public boolean sendSIPCallPeerRequestMessage(String callAddress)
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendSIPCallPeerRequestMessageImpl(mPNativeServerHandle, callAddress);
  }
  
  public boolean sendSIPDTMFRequestMessage(String digits, String digitInfo)
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendSIPDTMFRequestMessageImpl(mPNativeServerHandle, digits, digitInfo);
  }
  
  /**
   * callHash is passed into the native callId parameter.
   */
  public boolean sendSIPMuteCallRequestMessage(String callHash, boolean mute)
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendSIPMuteCallRequestMessageImpl(mPNativeServerHandle, callHash, mute);
  }
  
  public boolean sendSIPRegistrarRequestMessage(String username, String password, int transportType, String realm, String proxyServer, String domain, String sipServer, String accountID, String xmlData, int svrType)
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendSIPRegistrarRequestMessageImpl(mPNativeServerHandle, username, password, transportType, realm, proxyServer, domain, sipServer, accountID, xmlData, svrType);
  }
  
  /**
   * callHash reaches the native callId parameter. flag and busyCode are passed through without any
   * checks.
   */
  public boolean sendSIPResposeCallRequestMessage(String callHash, int flag, int busyCode)
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendSIPResposeCallRequestMessageImpl(mPNativeServerHandle, callHash, flag, busyCode);
  }
  
  public boolean sendSIPUnRegistrarRequestMessage()
  {
    if (mPNativeServerHandle == 0L) {
      return false;
    }
    return sendSIPUnRegistrarRequestMessageImpl(mPNativeServerHandle);
  }
  
  /**
   * Skipped silently when no server exists. With no return value, the caller cannot tell that
   * nothing was sent.
   */
  public void heartBeat()
  {
    if (mPNativeServerHandle != 0L) {
      heartBeatImpl(mPNativeServerHandle);
    }
  }

  public void sendAppStopMessage()
  {
    if (mPNativeServerHandle != 0L) {
      sendAppStopMessageImpl(mPNativeServerHandle);
    }
  }
  
  /**
   * Uses the same guards as addMessageHandler, so a handler whose handle is 0 is never detached on
   * the native side.
   */
  public void removeMessageHandler(ZoomAssistantIPCMessageUI handler)
  {
    if ((mPNativeServerHandle != 0L) && (handler != null))
    {
      long nativeUiHandle = handler.getNativeHandle();
      if (nativeUiHandle != 0L) {
        removeMessageHandlerImpl(mPNativeServerHandle, nativeUiHandle);
      }
    }
  }
}
