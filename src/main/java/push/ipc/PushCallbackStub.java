package push.ipc;

/** The binder stub side of PushCallback: the implementation that PushCallbackProxy falls back on when the remote call fails. */
final class PushCallbackStub {
    static PushCallback getDefaultImpl() {
        return PushCallbackProxy.defaultImpl;
    }
}
