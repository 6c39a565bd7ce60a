package push.ipc;

/** The binder stub side of PushInvoke: the implementation that PushInvokeProxy falls back on when the remote call fails. */
final class PushInvokeStub {
    static PushInvoke getDefaultImpl() {
        return PushInvokeProxy.defaultImpl;
    }
}
