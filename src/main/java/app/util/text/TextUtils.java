/*
 * Stateless static helpers: string concatenation and StringBuilder shortcuts, two small arithmetic
 * formulas, a length helper, and two wrappers around ads library types. MuteToggleListener and
 * RemoteSocket use startBuilder to begin their JSON requests. Capacity arguments only size the
 * builder's first buffer; they never cut or pad the result.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaym;

/**
 * Static text and arithmetic helpers. Most build new objects; appendAndGet appends into the
 * builder the caller passes.
 */
public class TextUtils {
    public static float lerp(float a, float b, float f, float min) {
        // Computes (a - b) * f + min; lerp(5, 1, 0.5, 2) gives 4 * 0.5 + 2 = 4.0.
        return (a - b) * f + min;
    }

    public static int scaleInt(int x, int y, int z, int c) {
        // Integer arithmetic with truncating division: scaleInt(7, 3, 2, 1) is 21 / 2 + 1 = 11. A
        // z of 0 throws ArithmeticException, and a large x * y wraps before dividing.
        return (x * y) / z + c;
    }

    public static String concatInt(String x, int y) {
        return x + y;
    }

    public static String concatFragment(String x, Fragment y, String z) {
        return x + y + z;
    }

    public static String concat(String x, String y) {
        return x + y;
    }

    public static String concat3(String x, String y, String z) {
        return x + y + z;
    }

    public static String appendAndGet(StringBuilder builder, String x, String y) {
        builder.append(x);
        builder.append(y);
        // Returns the whole builder contents, including anything it held before this call.
        return builder.toString();
    }

    public static StringBuilder createBuilder(int capacity, String a, String b, String c, String d) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder;
    }

    public static StringBuilder startBuilder(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        return builder;
    }

    public static StringBuilder startBuilder(String message, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(msg);
        return builder;
    }

    public static void formatLog(String TAG, Fragment fragment) {
        String key = TAG + fragment;
    }

    public static int lengthOf(String rootTag, int i) {
        // String.valueOf turns null into "null", so lengthOf(null, 2) returns 6.
        return (String.valueOf(rootTag).length() + i);
    }

    public static RemoteException asRemoteException(String message, Throwable e) {
        // The exception is returned, not thrown; callers must throw it themselves.
        zzaym.zzc(message, e);
        return new RemoteException();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from it afterwards.
        parcel.recycle();
        return asInterface;
    }

    public static String buildString(int capacity, String a, int b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String buildString(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String buildString(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String buildString(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }
}
