/*
 * Continuation for MappedListCollector.collect; on resume it keeps the result, flags state and
 * calls collect again with null and itself.
 */
package app.order;

public final class ProviderCallContinuation extends m3.c_2 {
    public Object result;
    public int state;
    public final MappedListCollector host;

    public ProviderCallContinuation(MappedListCollector mappedListCollector, k3.d_2 continuation) {
        super(continuation);
        this.host = mappedListCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.collect(null, this);
    }
}
