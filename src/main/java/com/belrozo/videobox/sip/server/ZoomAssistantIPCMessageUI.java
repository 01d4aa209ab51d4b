/*
 * Fans out assistant-process, CEC and SIP events to registered listeners, and holds one native
 * handle that pairs this object with native code. getInstance creates the single instance lazily
 * and retries nativeInit whenever the handle is still 0. Each protected entry point, from
 * HandleAssistantProcessStart to OnChannelError, runs its private Impl inside a try block and
 * passes any Throwable to the thread's default uncaught-exception handler. Several Impl methods
 * first forward the event to SipCallManager, or to AssistantAppMgr for a process stop, and only
 * then walk the array returned by mListenerList.a(), casting each element to
 * IZoomAssistantIPCMessageUIListener. ZoomAssistantIPCServer reads getNativeHandle to attach or
 * detach this object.
 */
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.util.n;
import us.zoom.androidlib.util.t;

public class ZoomAssistantIPCMessageUI {
  private static final String TAG = ZoomAssistantIPCMessageUI.class.getSimpleName();
  /**
   * Single shared instance, assigned only inside the synchronized getInstance.
   */
  private static ZoomAssistantIPCMessageUI instance = null;
  private t mListenerList;
  /**
   * 0 means native initialisation has not succeeded. initialized() and finalize() both test
   * against 0, and ZoomAssistantIPCServer will not register or remove a handler whose handle is 0.
   */
  private long mNativeHandle= 0L;

  private native long nativeInit();
  private native void nativeUninit(long nativeHandle);
  
  /**
   * Private, so instances come only from getInstance. The constructor already attempts native init
   * once, so the first getInstance call normally finds the object initialized.
   */
  private ZoomAssistantIPCMessageUI() {
      mListenerList = new t();
      mNativeHandle = 0L;
      init();
    }
  
  /**
   * Any Throwable from nativeInit, such as an UnsatisfiedLinkError when the native library is not
   * loaded, is swallowed. mNativeHandle then keeps its previous value, which is 0 on first use.
   */
  private void init() {
      try {
        mNativeHandle = nativeInit();
      }
      catch (Throwable t) {}
    }
  
  /**
   * A null listener is ignored. Before the add, the array is scanned for the same reference,
   * compared by identity rather than equals, and each match is passed to removeListener.
   * Registering one object a second time therefore goes through a remove followed by a single add.
   */
  public void addListener(IZoomAssistantIPCMessageUIListener listener)
  {
    if (listener != null)
    {
      n[] arr = mListenerList.a();
      for (int i = 0; i < arr.length; i++) {
        if (arr[i] == listener) {
          removeListener((IZoomAssistantIPCMessageUIListener)arr[i]);
        }
      }
      mListenerList.a(listener);
    }
  }
  
  /**
   * Releases the native side only when a handle was obtained, then defers to Object.finalize.
   */
  @Override
  protected void finalize()
    throws Throwable
  {
    if (mNativeHandle != 0L)
    {
      nativeUninit(mNativeHandle);
    }
    super.finalize();
  }
  
  /**
   * Synchronized, so concurrent first calls build only one instance. While the handle is still 0,
   * for example because the constructor's nativeInit threw, init is retried on every call. Both
   * branches return the same object, which can still be uninitialized, so callers can check
   * getNativeHandle() != 0.
   */
  public static synchronized ZoomAssistantIPCMessageUI getInstance()
  {
    if (instance == null) {
      instance = new ZoomAssistantIPCMessageUI();
    }
    if (!instance.initialized())
    {
      instance.init();
      return instance;
    }
    return instance;
  }
  
  /**
   * Returns 0 until native init succeeds. ZoomAssistantIPCServer.addMessageHandler and
   * removeMessageHandler skip any handler whose handle is 0.
   */
  public long getNativeHandle()
  {
    return mNativeHandle;
  }
  
  /**
   * Each Impl below follows one pattern: fetch the array, skip the loop if it is null, and call
   * the matching interface method on every element in array order. If one listener throws, the
   * loop stops, the later listeners miss that event, and the protected wrapper catches the
   * Throwable.
   */
  private void HandleAssistantProcessStartImpl()
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleAssistantProcessStart();
      }
    }
  }
  
  private void HandleAssistantProcessStopImpl()
  {
    // AssistantAppMgr is called before any listener, so listeners run only after
    // stopAssistantService has returned without throwing.
    AssistantAppMgr.getInstance().stopAssistantService();
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleAssistantProcessStop();
      }
    }
  }
  
  private void HandleCECLoadResponseMessageImpl(boolean success)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleCECLoadResponseMessage(success);
      }
    }
  }
  
  private void HandleCECPowerOnResponseMessageImpl(boolean success)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleCECPowerOnResponseMessage(success);
      }
    }
  }
  
  private void HandleCECStandbyResponseMessageImpl(boolean success)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleCECStandbyResponseMessage(success);
      }
    }
  }
  
  private void HandleCECUnloadResponseMessageImpl(boolean success)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleCECUnloadResponseMessage(success);
      }
    }
  }
  
  private void HandleSIPCallPeerResponseImpl(int response)
  {
    // SipCallManager receives the response before any listener. The same manager-first order holds
    // for the mute, incoming-call, call-status, terminated, registrar-notification, service-status
    // and registrar-response events.
    SipCallManager.getInstance().onCallPeer(response);

    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPCallPeerResponse(response);
      }
    }
  }
  
  /**
   * No SipCallManager call here. Configure-audio results reach listeners only, as do the DTMF,
   * response-call, CEC, process-start and channel-error events.
   */
  private void HandleSIPConfigureAudioResponseImpl(int response)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPConfigureAudioResponse(response);
      }
    }
  }
  
  private void HandleSIPDTMFResponseImpl(int response)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPDTMFResponse(response);
      }
    }
  }
  
  private void HandleSIPMuteCallResponseImpl(boolean mute)
  {
    // The mute flag goes to onMuteCall first, then each listener receives the same value.
    SipCallManager.getInstance().onMuteCall(mute);

    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPMuteCallResponse(mute);
      }
    }
  }
  
  private void HandleSIPOnCallIncomingNotificationImpl(String callId, String phoneNumber,
      String name, String sipHname, boolean hasVideo)
  {
    // All five arguments are forwarded unchanged, first to the manager and then to each listener.
    SipCallManager.getInstance().onCallIncoming(callId, phoneNumber, name, sipHname, hasVideo);
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPOnCallIncomingNotification(callId, phoneNumber, name, sipHname, hasVideo);
      }
    }
  }
  
  private void HandleSIPOnCallStatusUpdateNotificationImpl(String callId, int status,
      String phoneNumber, String name, String sipHname, boolean hasVideo)
  {
    // The status int passes through untouched; listeners see it as the callStatus parameter
    // declared in the interface.
    SipCallManager.getInstance().OnCallStatusUpdate(callId, status, phoneNumber, name, sipHname, hasVideo);

    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPOnCallStatusUpdateNotification(
            callId, status, phoneNumber, name, sipHname, hasVideo);
      }
    }
  }
  
  private void HandleSIPOnCallTerminatedNotificationImpl(String callId, String fromAddress,
      String remoteDisplayName, String displayName, int code, boolean hasVideo)
  {
    // The manager and each listener receive the same six values in the same order. The protected
    // wrapper supplies them as phoneNumber, name, sipHname and reason, which land here as
    // fromAddress, remoteDisplayName, displayName and code.
    SipCallManager.getInstance().onCallTerminated(callId, fromAddress, remoteDisplayName, displayName, code, hasVideo);
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener)
            .HandleSIPOnCallTerminatedNotification(
                callId, fromAddress, remoteDisplayName, displayName, code, hasVideo);
      }
    }

  }
  
  private void HandleSIPOnRegistrarNotificationImpl(int event, int code, String desc)
  {
    // event, code and desc are forwarded as given. Listeners receive them under the interface
    // names registerStatus, statusCode and statusText.
    SipCallManager.getInstance().onSIPOnRegistrarNotification(event, code, desc);
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPOnRegistrarNotification(event, code, desc);
      }
    }
  }
  
  private void HandleSIPOnSIPServiceStatusChangedNotificationImpl(int status)
  {
    SipCallManager.getInstance().OnSIPServiceStatusChanged(status);
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPOnSIPServiceStatusChangedNotification(status);
      }
    }
  }
  
  private void HandleSIPRegistrarResponseImpl(int response)
  {
    SipCallManager.getInstance().onSIPRegistrarResponse(response);
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPRegistrarResponse(response);
      }
    }
  }
  
  private void HandleSIPResponseCallResponseImpl(int response)
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).HandleSIPResponseCallResponse(response);
      }
    }
  }
  
  /**
   * A notification that carries no arguments and is sent to listeners only.
   */
  private void OnChannelErrorImpl()
  {
    n[] listeners = mListenerList.a();
    if (listeners != null) {
      for (n listener : listeners) {
        ((IZoomAssistantIPCMessageUIListener)listener).OnChannelError();
      }
    }
  }
  
  /**
   * Delegates directly to mListenerList.b. Unlike addListener, it has no null check of its own.
   */
  public void removeListener(IZoomAssistantIPCMessageUIListener listener)
  {
    mListenerList.b(listener);
  }
  
  /**
   * None of the protected wrappers rethrows. A Throwable goes to
   * Thread.getDefaultUncaughtExceptionHandler() together with the current thread, so the caller
   * returns normally unless that handler itself throws.
   */
  protected void HandleAssistantProcessStart()
  {
    try {
      HandleAssistantProcessStartImpl();
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  /**
   * A failure inside stopAssistantService is caught here as well, and in that case no listener is
   * notified.
   */
  protected void HandleAssistantProcessStop()
  {
    try {
      HandleAssistantProcessStopImpl();
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleCECLoadResponseMessage(boolean success)
  {
    try {
      HandleCECLoadResponseMessageImpl(success);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleCECPowerOnResponseMessage(boolean success)
  {
    try {
      HandleCECPowerOnResponseMessageImpl(success);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleCECStandbyResponseMessage(boolean success)
  {
    try {
      HandleCECStandbyResponseMessageImpl(success);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleCECUnloadResponseMessage(boolean success)
  {
    try {
      HandleCECUnloadResponseMessageImpl(success);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  /**
   * If SipCallManager.onCallPeer throws, the exception leaves the Impl before its loop, so no
   * listener sees this response.
   */
  protected void HandleSIPCallPeerResponse(int response)
  {
    try {
      HandleSIPCallPeerResponseImpl(response);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPConfigureAudioResponse(int response)
  {
    try {
      HandleSIPConfigureAudioResponseImpl(response);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPDTMFResponse(int response)
  {
    try {
      HandleSIPDTMFResponseImpl(response);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPMuteCallResponse(boolean mute)
  {
    try {
      HandleSIPMuteCallResponseImpl(mute);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPOnCallIncomingNotification(String callId, String phoneNumber, String name, String sipHname, boolean hasVideo)
  {
    try {
      HandleSIPOnCallIncomingNotificationImpl(callId, phoneNumber, name, sipHname, hasVideo);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPOnCallStatusUpdateNotification(String callId, int status, String phoneNumber, String name, String sipHname, boolean hasVideo)
  {
    try {
      HandleSIPOnCallStatusUpdateNotificationImpl(callId, status, phoneNumber, name, sipHname, hasVideo);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  /**
   * The parameters line up by position with the Impl's fromAddress, remoteDisplayName, displayName
   * and code.
   */
  protected void HandleSIPOnCallTerminatedNotification(String callId, String phoneNumber, String name, String sipHname, int reason, boolean hasVideo)
  {
    try {
      HandleSIPOnCallTerminatedNotificationImpl(callId, phoneNumber, name, sipHname, reason, hasVideo);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPOnRegistrarNotification(int event, int code, String desc)
  {
    try {
      HandleSIPOnRegistrarNotificationImpl(event, code, desc);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPOnSIPServiceStatusChangedNotification(int status)
  {
    try {
      HandleSIPOnSIPServiceStatusChangedNotificationImpl(status);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPRegistrarResponse(int response)
  {
    try {
      HandleSIPRegistrarResponseImpl(response);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void HandleSIPResponseCallResponse(int response)
  {
    try {
      HandleSIPResponseCallResponseImpl(response);
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
  
  protected void OnChannelError()
  {
    try {
      OnChannelErrorImpl();
    } catch (Throwable localThrowable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }

  /**
   * Readiness is decided only by the handle being non-zero. getInstance uses this to decide
   * whether to retry init.
   */
  private boolean initialized() {
    return (mNativeHandle != 0L); }

  /**
   * Adapter with empty bodies for every interface method, so a subclass overrides only the events
   * it needs. Because it is abstract, it must be subclassed before use.
   */
  public static abstract class SimpleZoomAssistantIPCMessageUIListener implements ZoomAssistantIPCMessageUI.IZoomAssistantIPCMessageUIListener {
    public void HandleAssistantProcessStart() {
    }

    public void HandleAssistantProcessStop() {
    }

    public void HandleCECLoadResponseMessage(boolean success) {
    }

    public void HandleCECPowerOnResponseMessage(boolean success) {
    }

    public void HandleCECStandbyResponseMessage(boolean success) {
    }

    public void HandleCECUnloadResponseMessage(boolean success) {
    }

    public void HandleSIPCallPeerResponse(int response) {
    }

    public void HandleSIPConfigureAudioResponse(int response) {
    }

    public void HandleSIPDTMFResponse(int response) {
    }

    public void HandleSIPMuteCallResponse(boolean mute) {
    }

    public void HandleSIPOnCallIncomingNotification(String callId, String phoneNumber, String name, String sipHname, boolean video) {
    }

    public void HandleSIPOnCallStatusUpdateNotification(String callId, int callStatus, String phoneNumber, String name, String sipHname, boolean video) {
    }

    public void HandleSIPOnCallTerminatedNotification(String callId, String phoneNumber, String name, String sipHname, int reason, boolean video) {
    }

    public void HandleSIPOnRegistrarNotification(int registerStatus, int statusCode, String statusText) {
    }

    public void HandleSIPOnSIPServiceStatusChangedNotification(int sipStatus) {
    }

    public void HandleSIPRegistrarResponse(int response) {
    }

    public void HandleSIPResponseCallResponse(int response) {
    }

    public void OnChannelError() {
    }
  }

  /**
   * Callbacks delivered by the Impl methods. Extending n makes every listener an n value, so it
   * can be held in the n[] array and cast back to this interface during dispatch.
   */
  public static abstract interface IZoomAssistantIPCMessageUIListener extends n {
    public abstract void HandleAssistantProcessStart();

    public abstract void HandleAssistantProcessStop();

    public abstract void HandleCECLoadResponseMessage(boolean success);

    public abstract void HandleCECPowerOnResponseMessage(boolean success);

    public abstract void HandleCECStandbyResponseMessage(boolean success);

    public abstract void HandleCECUnloadResponseMessage(boolean success);

    public abstract void HandleSIPCallPeerResponse(int response);

    public abstract void HandleSIPConfigureAudioResponse(int response);

    public abstract void HandleSIPDTMFResponse(int response);

    public abstract void HandleSIPMuteCallResponse(boolean mute);

    public abstract void HandleSIPOnCallIncomingNotification(String callId, String phoneNumber, String name, String sipHname, boolean video);

    public abstract void HandleSIPOnCallStatusUpdateNotification(String callId, int callStatus, String phoneNumber, String name, String sipHname, boolean video);

    public abstract void HandleSIPOnCallTerminatedNotification(String callId, String phoneNumber, String name, String sipHname, int reason, boolean video);

    public abstract void HandleSIPOnRegistrarNotification(int registerStatus, int statusCode, String statusText);

    public abstract void HandleSIPOnSIPServiceStatusChangedNotification(int sipStatus);

    public abstract void HandleSIPRegistrarResponse(int response);

    public abstract void HandleSIPResponseCallResponse(int response);

    public abstract void OnChannelError();
  }
}
