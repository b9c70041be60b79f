/*
 * Binder stub for a single remote call that returns a target's cards. A subclass supplies
 * getCards, and onTransact turns transaction code 1 into that call and writes the list back to the
 * caller.
 */
package com.amazon.firecard.consumer.contract;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CardAgentService extends IInterface {
  List getCards(String targetId) throws RemoteException;

  public abstract static class Stub extends Binder implements CardAgentService {
    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Transaction 1 carries the interface token and then the target string. The no-exception
      // marker is written before the list, so the caller reads the status first.
      if(code == 1) {
        data.enforceInterface("com.amazon.firecard.consumer.contract.CardAgentService");
        List cards = this.getCards(data.readString());
        reply.writeNoException();
        reply.writeTypedList(cards);
        return true;
      } else if(code == 1598968902) {
        // INTERFACE_TRANSACTION: report the interface descriptor
        reply.writeString("com.amazon.firecard.consumer.contract.CardAgentService");
        return true;
      } else {
        return super.onTransact(code, data, reply, flags);
      }
    }

    public Stub() {
      this.attachInterface(this, "com.amazon.firecard.consumer.contract.CardAgentService");
    }
  }
}
