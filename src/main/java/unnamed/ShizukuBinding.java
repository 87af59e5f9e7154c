/*
 * Builds the Shizuku arguments for ActivationService once and hands out that single instance.
 * activate then makes a raw binder call to the service's activate transaction and returns the
 * string it replies with.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import rikka.shizuku.Shizuku;

/**
 * How the app reaches its Shizuku user service (ActivationService): the arguments Shizuku starts it
 * with, and its one call.
 */
public final class ShizukuBinding {
    /**
     * Built on the first userServiceArgs call and reused after that; the service runs in a process
     * named with the "activation" suffix, and daemon(false) means Shizuku does not keep it running
     * as a daemon.
     */
    public static final LazyHolder argsHolder = new LazyHolder(() -> new Shizuku.UserServiceArgs(
            new ComponentName(BooleanText.PACKAGE, ActivationService.class.getName()))
            .processNameSuffix("activation")
            .daemon(false)
            .version(2));

    private ShizukuBinding() {
    }

    public static Shizuku.UserServiceArgs userServiceArgs() {
        return (Shizuku.UserServiceArgs) argsHolder.getValue();
    }

    /** Runs the activation in the service: providers is what OnboardingPresenter.build() gives. */
    public static String activate(IBinder service, Object providers, boolean clear) throws RemoteException {
        // The parcels are taken from the platform pool, and the finally block gives them back even
        // when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The service checks this token against its descriptor before it reads the arguments.
            data.writeInterfaceToken(ActivationService.DESCRIPTOR);
            // The cast throws ClassCastException unless providers is a String, and the service
            // must read the arguments in this order.
            data.writeString((String) providers);
            // Parcels have no boolean writer here, so clear travels as 1 or 0.
            data.writeInt(clear ? 1 : 0);
            service.transact(ActivationService.TRANSACTION_ACTIVATE, data, reply, 0);
            // If the service wrote an exception into the reply, it is rethrown here before any
            // result is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
