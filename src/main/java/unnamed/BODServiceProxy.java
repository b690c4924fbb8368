/*
 * Client-side binder proxy that calls a remote service through the held IBinder. Every method
 * follows the same pattern: obtain request and reply parcels, write the interface token, transact
 * with a method code, let readException rethrow any error the remote side reported, read the
 * result, and recycle both parcels in a finally block. The remote field must be set before any
 * call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BODServiceProxy implements RemoteService {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void disconnect() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.selvevia.service.IBODService");
         // Flags 0 makes a blocking two-way call; the service tells methods apart only by these
         // codes (1 session token, 2 app key, 3 jurisdiction, 5 disconnect, 6 deprecation check).
         this.remote.transact(5, data, reply, 0);
         reply.readException();
      } finally {
         // Recycling in finally returns both parcels to the pool even when transact or
         // readException throws.
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final String getAppKey() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.selvevia.service.IBODService");
         this.remote.transact(2, data, reply, 0);
         reply.readException();
         return reply.readString();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final int getJurisdiction() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.selvevia.service.IBODService");
         this.remote.transact(3, data, reply, 0);
         reply.readException();
         return reply.readInt();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final String getSessionToken() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.selvevia.service.IBODService");
         this.remote.transact(1, data, reply, 0);
         reply.readException();
         return reply.readString();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final boolean isThisAppVersionDeprecated() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.selvevia.service.IBODService");
         this.remote.transact(6, data, reply, 0);
         reply.readException();
         // The boolean travels as an int: 0 maps to false, and any other value, such as 1 or -1,
         // maps to true.
         int value = reply.readInt();
         boolean result = false;
         if (value != 0) {
            result = true;
         }

         return result;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}
