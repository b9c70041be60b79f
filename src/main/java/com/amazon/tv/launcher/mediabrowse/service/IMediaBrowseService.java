/*
 * Declares the Binder interface a client uses to drive the media browse service: set the account
 * and server context, submit batches of request strings with a priority and a callback, remove one
 * reference from the caches, and clear the disk cache. Stub turns incoming transaction codes into
 * calls on the implementing service, and Proxy turns client calls into parcels sent to a remote
 * binder. setRequestContext and makeRequest are sent one-way, so the caller does not wait and gets
 * no reply, while clearDiskCache and removeFromCaches block until the service answers. Results of
 * makeRequest come back later through the IMediaBrowseResponseHandler passed with the request.
 */
package com.amazon.tv.launcher.mediabrowse.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract interface IMediaBrowseService
  extends IInterface
{
  public abstract void clearDiskCache()
    throws RemoteException;
  
  public abstract void makeRequest(List<String> requests, long priority, boolean isHighPriority, IMediaBrowseResponseHandler handler)
    throws RemoteException;
  
  public abstract void removeFromCaches(String ref)
    throws RemoteException;
  
  public abstract void setRequestContext(String account, String mediaBrowseServerUrl, boolean reset)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IMediaBrowseService
  {
    private static final String DESCRIPTOR = "com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService";
    /**
     * Transaction codes shared by Stub and Proxy; changing a value on one side only would route
     * calls to the wrong method.
     */
    static final int TRANSACTION_clearDiskCache = 3;
    static final int TRANSACTION_makeRequest = 2;
    static final int TRANSACTION_removeFromCaches = 4;
    static final int TRANSACTION_setRequestContext = 1;
    
    public Stub()
    {
      attachInterface(this, "com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
    }
    
    /**
     * Makes the same choice as the handler interface: the local object when in-process, otherwise
     * a Proxy, and null for a null binder.
     */
    public static IMediaBrowseService asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface localIInterface = obj.queryLocalInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
      if ((localIInterface != null) && ((localIInterface instanceof IMediaBrowseService))) {
        return (IMediaBrowseService)localIInterface;
      }
      return new Proxy(obj);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      case 1598968902: 
        reply.writeString("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
        return true;
      case 1: 
      {
        data.enforceInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
        String _arg0 = data.readString();
        String _arg1 = data.readString();
        boolean _arg2;
        // Booleans travel as ints, and any nonzero value reads as true.
        if (data.readInt() != 0)
        {
            _arg2 = true;
        }
        else 
        {
            _arg2 = false;
        }
        setRequestContext(_arg0, _arg1, _arg2);
        // No reply is written because the Proxy sends this call one-way.
        return true;
      }
      case 2: 
      {
        data.enforceInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
        // Reads in the order the Proxy wrote: the string list, the priority, the high-priority
        // flag, then the callback binder.
        List<String> _arg0 = data.createStringArrayList();
        long _arg2 = data.readLong();
        boolean _arg3;
        if (data.readInt() != 0)
        {
            _arg3 = true;
        }
        else 
        {
            _arg3 = false;
        }
        // Turns the callback binder back into an IMediaBrowseResponseHandler, which is a Proxy
        // when it comes from another process, so the service can call update on it later.
        IMediaBrowseResponseHandler _arg4 = IMediaBrowseResponseHandler.Stub.asInterface(data.readStrongBinder());
        makeRequest(_arg0, _arg2, _arg3, _arg4);
        return true;
      }
      case 3: 
        data.enforceInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
        clearDiskCache();
        reply.writeNoException();
        return true;
      case 4: 
      {
        data.enforceInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
        String _arg0 = data.readString();
        removeFromCaches(_arg0);
        reply.writeNoException();
        return true;
      }
      }
    }
    
    private static class Proxy
      implements IMediaBrowseService
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public void clearDiskCache()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
          this.mRemote.transact(3, data, reply, 0);
          // Rethrows any exception the service wrote into the reply.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService";
      }
      
      public void makeRequest(List<String> requests, long priority, boolean isHighPriority, IMediaBrowseResponseHandler handler)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
          _data.writeStringList(requests);
          _data.writeLong(priority);
          _data.writeInt(isHighPriority ? 1 : 0);
          // A null handler is sent as a null binder, and asInterface on the receiving side turns
          // it back into null.
          _data.writeStrongBinder(handler != null ? handler.asBinder() : null);
          // Flag 1 makes the transaction one-way: it returns without waiting, so no reply parcel
          // is passed and no remote exception comes back.
          mRemote.transact(2, _data, null, 1);
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public void removeFromCaches(String ref) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
              data.writeInterfaceToken(IMediaBrowseService.Stub.DESCRIPTOR);
              data.writeString(ref);
              // Uses the named constant and descriptor, which hold the same values as the literals
              // used in the other methods.
              mRemote.transact(Stub.TRANSACTION_removeFromCaches, data, reply, 0);
              reply.readException();
          } finally {
              reply.recycle();
              data.recycle();
          }
      }
      
      public void setRequestContext(String account, String mediaBrowseServerUrl, boolean reset) throws RemoteException {
          Parcel _data = Parcel.obtain();
          try {
              _data.writeInterfaceToken("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService");
              _data.writeString(account);
              _data.writeString(mediaBrowseServerUrl);
              if (reset) {
                  _data.writeInt(1);
              } else {
                  _data.writeInt(0);
              }
              // Sent one-way like makeRequest, so this returns before the service has necessarily
              // applied the new context.
              mRemote.transact(Stub.TRANSACTION_setRequestContext, _data, null, 1);
          } finally {
              _data.recycle();
          }
      }
    }
  }
}
