/*
 * Defines a one-method Binder callback that hands a ServiceResult back across processes. Stub is
 * extended by the receiving side and unpacks incoming transactions into update calls, while Proxy
 * wraps a remote IBinder and packs update calls into transactions. asInterface chooses between the
 * local object and a new Proxy. Both sides must agree on the descriptor, the transaction code and
 * the parcel layout.
 */
package com.amazon.tv.launcher.mediabrowse.service;

import com.amazon.tv.mediabrowse.service.ServiceResult;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IMediaBrowseResponseHandler
  extends IInterface
{
  public abstract void update(ServiceResult response)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IMediaBrowseResponseHandler
  {
    private static final String DESCRIPTOR = "com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler";
    static final int TRANSACTION_update = 1;
    
    public Stub()
    {
      attachInterface(this, "com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler");
    }
    
    /**
     * Returns the object itself when the binder lives in this process and implements the
     * interface, so local calls skip parceling; otherwise it wraps the binder in a Proxy. A null
     * binder gives null.
     */
    public static IMediaBrowseResponseHandler asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface localIInterface = obj.queryLocalInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler");
      if ((localIInterface != null) && ((localIInterface instanceof IMediaBrowseResponseHandler))) {
        return (IMediaBrowseResponseHandler)localIInterface;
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
      // Answers this code with the interface descriptor so a caller can check what the binder
      // implements.
      case 1598968902: 
        reply.writeString("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler");
        return true;
      case 1: 
        data.enforceInterface("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler");
        ServiceResult _arg0 = null;
        // A leading int marks whether a ServiceResult follows: 0 means null, and any other value
        // means one is parceled next.
        if (data.readInt() != 0)
        {
          _arg0 = ServiceResult.CREATOR.createFromParcel(data);
        }
        update(_arg0);
        // Writes an empty exception header so that the Proxy's readException returns normally.
        reply.writeNoException();
        return true;
      }
    }
    
    private static class Proxy
      implements IMediaBrowseResponseHandler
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
      
      public String getInterfaceDescriptor()
      {
        return "com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler";
      }
      
      public void update(ServiceResult response)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler");
          if (response != null)
          {
            // Mirrors the Stub's null marker: 1 followed by the result, or 0 on its own.
            _data.writeInt(1);
            response.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          // Flag 0 makes this a blocking call, and readException then rethrows any exception the
          // Stub reported.
          this.mRemote.transact(1, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          // Both parcels come from a pool and are returned in finally, even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
