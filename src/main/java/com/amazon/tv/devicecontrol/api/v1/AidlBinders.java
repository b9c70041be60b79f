/*
 * Carries calls for the binder interfaces of this package by reflection rather than generated
 * code. asInterface returns a client-side proxy that packs each call into a transaction.
 * onTransact, called from each Stub, unpacks a transaction and invokes the matching method on the
 * local object. Both sides number the methods the same way through calls, so caller and callee
 * must share the same interface definition. callbackOf rebuilds callback arguments on the
 * receiving side through the callback interface's Stub.
 */
package com.amazon.tv.devicecontrol.api.v1;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Carries the calls of the binder interfaces of this package across processes: each method of an
 * interface gets a transaction code from its place in the name-sorted method list, arguments and
 * results travel with {@link Parcel#writeValue}, and callback interfaces travel as binders.
 */
final class AidlBinders {

    private AidlBinders() {
    }

    /**
     * Lists only the methods declared by the interface itself, which leaves out the inherited
     * asBinder, sorted by name plus parameter list. A method's position is its offset from
     * FIRST_CALL_TRANSACTION. For example, getCableMSOsForZipAsync sorts before
     * getCableMSOsForZip, because after the shared prefix 'A' comes before the '[' that starts the
     * parameter list.
     */
    private static List<Method> calls(final Class<?> type) {
        final List<Method> methods = new ArrayList<>();
        for (final Method method : type.getMethods()) {
            if (method.getDeclaringClass() == type) {
                methods.add(method);
            }
        }
        methods.sort(Comparator.comparing(method -> method.getName() + Arrays.toString(method.getParameterTypes())));
        return methods;
    }

    static <T extends IInterface> T asInterface(final IBinder binder, final String descriptor, final Class<T> type) {
        if (binder == null) {
            return null;
        }
        // A binder in the same process answers with its own Stub, which is returned as it is, so
        // its calls skip parceling.
        final IInterface local = binder.queryLocalInterface(descriptor);
        if (type.isInstance(local)) {
            return type.cast(local);
        }
        final List<Method> calls = calls(type);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if ("asBinder".equals(method.getName())) {
                return binder;
            }
            // equals, hashCode and toString go to the binder object and never cross the process
            // boundary.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(binder, args);
            }
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                for (final Object arg : args == null ? new Object[0] : args) {
                    // Callback arguments are sent as their binders so the receiver can wrap them
                    // again. A null argument is written as null.
                    data.writeValue(arg instanceof IInterface ? ((IInterface) arg).asBinder() : arg);
                }
                // Flag 0 makes every proxied call synchronous: it blocks until the reply arrives.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + calls.indexOf(method), data, reply, 0);
                // Rethrows in the caller an exception that the remote onTransact wrote into the
                // reply.
                reply.readException();
                // Primitive results arrive boxed and are unboxed by the proxy machinery.
                return method.getReturnType() == void.class ? null : reply.readValue(type.getClassLoader());
            } finally {
                data.recycle();
                reply.recycle();
            }
        }));
    }

    static boolean onTransact(final IInterface target, final Class<?> type, final String descriptor, final int code,
                              final Parcel data, final Parcel reply) throws RemoteException {
        final List<Method> calls = calls(type);
        final int index = code - IBinder.FIRST_CALL_TRANSACTION;
        // Codes outside this interface's range return false, so the Stub passes them on to
        // Binder.onTransact.
        if (index < 0 || index >= calls.size()) {
            return false;
        }
        // Rejects a transaction whose interface token differs from this descriptor.
        data.enforceInterface(descriptor);
        final Method method = calls.get(index);
        final Class<?>[] parameterTypes = method.getParameterTypes();
        final Object[] args = new Object[parameterTypes.length];
        for (int i = 0; i < args.length; i++) {
            final Object value = data.readValue(type.getClassLoader());
            // Arguments are read in declaration order. A binder arriving for an IInterface
            // parameter becomes a callback proxy again, and a null stays null.
            args[i] = value instanceof IBinder && IInterface.class.isAssignableFrom(parameterTypes[i])
                    ? callbackOf((IBinder) value, parameterTypes[i]) : value;
        }
        try {
            final Object result = method.invoke(target, args);
            if (reply != null) {
                reply.writeNoException();
                if (method.getReturnType() != void.class) {
                    reply.writeValue(result);
                }
            }
        } catch (InvocationTargetException e) {
            // Throwables that are not Exceptions, and calls with no reply parcel, cannot be
            // reported back, so they are rethrown here instead.
            if (!(e.getCause() instanceof Exception) || reply == null) {
                throw new RuntimeException(e.getCause());
            }
            reply.writeException((Exception) e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * Looks for the public nested class named Stub and calls its static asInterface, as ICallback
     * and INetworkCallback provide. A callback type without one throws.
     */
    private static Object callbackOf(final IBinder binder, final Class<?> callbackType) {
        for (final Class<?> nested : callbackType.getClasses()) {
            if ("Stub".equals(nested.getSimpleName())) {
                try {
                    return nested.getMethod("asInterface", IBinder.class).invoke(null, binder);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No Stub in " + callbackType);
    }
}
