package com.gardevik.sdk.client;

import com.gardevik.sdk.client.internal.util.ClientResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Makes a tracker whose target is only made once the event bridge is ON. Until then, and when the
 * target cannot be made, the tracker is never active.
 */
final class ProxyFactory implements InvocationHandler, NativeEvent {
    private final ClientResultSupplier supplier;
    private final ProxyHandler handler;
    private final AtomicReference target = new AtomicReference();

    private ProxyFactory(ClientResultSupplier supplier, ProxyHandler handler) {
        this.supplier = supplier;
        this.handler = handler;
    }

    static Object create(EventBridge sink, ClientResultSupplier supplier, ProxyHandler handler) {
        ProxyFactory factory = new ProxyFactory(supplier, handler);
        // The bridge enables queued events only when it turns ON later, so one made while it is
        // already ON is enabled here.
        sink.enqueue(factory);
        if (sink.getState() == BridgeState.ON) {
            factory.onEnabled();
        }
        return Proxy.newProxyInstance(IsActiveProvider.class.getClassLoader(), new Class[]{IsActiveProvider.class}, factory);
    }

    /**
     * May run more than once; only the first target made is kept.
     */
    @Override
    public final void onEnabled() {
        if (this.target.get() == null) {
            ClientResult result = this.supplier.get();
            if (result.isPresent()) {
                this.target.compareAndSet(null, result.getResult());
            }
        }
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString answer for the tracker itself.
            return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
        }
        return this.handler.invoke(this.target.get(), method, args);
    }
}
