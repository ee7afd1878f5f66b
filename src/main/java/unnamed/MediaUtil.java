package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class MediaUtil {
    public static int constrain(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /** A Handler on the given looper or, for null, on this thread's looper, else the main one. */
    public static Handler createHandler(Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        return new Handler(looper);
    }

    /** Runs at once when called on the handler's thread, else posts; answers whether it ran or was posted. */
    public static boolean postOrRun(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }

    /**
     * Inflates the rest of input into output when it starts with a zlib header byte (0x78);
     * answers false, leaving both alone, otherwise or when the data does not inflate.
     */
    public static boolean maybeInflate(ByteReader input, ByteReader output, Inflater inflater) {
        if (input.bytesLeft() <= 0 || (input.data[input.position] & 0xFF) != 0x78) {
            return false;
        }
        byte[] inflated = output.data.length < input.bytesLeft() ? new byte[input.bytesLeft() * 2] : output.data;
        inflater.reset();
        inflater.setInput(input.data, input.position, input.bytesLeft());
        int length = 0;
        try {
            while (!inflater.finished() && !inflater.needsDictionary() && !inflater.needsInput()) {
                if (length == inflated.length) {
                    inflated = Arrays.copyOf(inflated, inflated.length * 2);
                }
                length += inflater.inflate(inflated, length, inflated.length - length);
            }
            if (!inflater.finished()) {
                return false;
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            inflater.reset();
        }
        output.reset(inflated, length);
        return true;
    }
}
