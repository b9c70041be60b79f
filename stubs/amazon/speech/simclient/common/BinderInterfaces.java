// Stand-in for the speech (SIM) client library: the transport of its binder interfaces. Each interface method is a transaction numbered by its place
// in the interface's methods sorted by name; arguments and result travel as Parcel values, binder
// interfaces as their binders.
package amazon.speech.simclient.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BinderInterfaces {
    private BinderInterfaces() {
    }

    private static List<Method> methods(Class<?> iface) {
        List<Method> methods = new ArrayList<>();
        for (Method method : iface.getMethods()) {
            if (method.getDeclaringClass() != IInterface.class && method.getDeclaringClass() != Object.class) {
                methods.add(method);
            }
        }
        // Transaction codes come from this order (name, then parameter count, then parameter
        // types), while AIDL-generated stubs number methods by their order of declaration, so
        // codes made here need not match an AIDL-generated peer; adding or renaming a method here
        // shifts the code of every method sorted after it.
        methods.sort(Comparator.comparing(Method::getName).thenComparing(Method::getParameterCount)
                .thenComparing(m -> java.util.Arrays.toString(m.getParameterTypes())));
        return methods;
    }

    /** The interface for a binder: the local object when in this process, else a transacting proxy. */
    public static <T extends IInterface> T asInterface(Class<T> iface, String descriptor, IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(descriptor);
        if (iface.isInstance(local)) {
            return iface.cast(local);
        }
        List<Method> methods = methods(iface);
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (proxy, method, args) -> {
            if (method.getName().equals("asBinder") && method.getParameterCount() == 0) {
                return binder;
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(binder, args);
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                for (Object arg : args == null ? new Object[0] : args) {
                    data.writeValue(arg instanceof IInterface ? ((IInterface) arg).asBinder() : arg);
                }
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + methods.indexOf(method), data, reply, 0);
                reply.readException();
                return method.getReturnType() == void.class ? null : reply.readValue(iface.getClassLoader());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }));
    }

    /** Runs a transaction on the local object; false for codes that are no method of the interface. */
    public static boolean onTransact(Class<?> iface, String descriptor, Object target, int code, Parcel data,
            Parcel reply) throws RemoteException {
        List<Method> methods = methods(iface);
        int index = code - IBinder.FIRST_CALL_TRANSACTION;
        if (index < 0 || index >= methods.size()) {
            return false;
        }
        data.enforceInterface(descriptor);
        Method method = methods.get(index);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object value = data.readValue(iface.getClassLoader());
            args[i] = value instanceof IBinder && IInterface.class.isAssignableFrom(types[i])
                    ? stubInterface(types[i], (IBinder) value) : value;
        }
        try {
            Object result = method.invoke(target, args);
            if (reply != null) {
                reply.writeNoException();
                if (method.getReturnType() != void.class) {
                    reply.writeValue(result instanceof IInterface ? ((IInterface) result).asBinder() : result);
                }
            }
        } catch (InvocationTargetException e) {
            if (reply == null || !(e.getCause() instanceof RuntimeException)) {
                throw new RemoteException(String.valueOf(e.getCause()));
            }
            reply.writeException((Exception) e.getCause());
        } catch (IllegalAccessException e) {
            throw new RemoteException(e.toString());
        }
        return true;
    }

    private static Object stubInterface(Class<?> type, IBinder binder) {
        try {
            for (Class<?> nested : type.getDeclaredClasses()) {
                if (nested.getSimpleName().equals("Stub")) {
                    return nested.getMethod("asInterface", IBinder.class).invoke(null, binder);
                }
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }

    /** Base of the stand-in AIDL stubs. */
    public abstract static class BaseStub extends Binder implements IInterface {
        private final Class<?> mInterface;
        private final String mDescriptor;

        protected BaseStub(Class<?> iface, String descriptor) {
            mInterface = iface;
            mDescriptor = descriptor;
            attachInterface(this, descriptor);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(mDescriptor);
                return true;
            }
            return BinderInterfaces.onTransact(mInterface, mDescriptor, this, code, data, reply)
                    || super.onTransact(code, data, reply, flags);
        }
    }
}
