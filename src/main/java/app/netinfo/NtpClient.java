/*
 * Performs one SNTP exchange over UDP port 123 and derives the corrected time in Unix
 * milliseconds. query stamps a 48-byte client request with writeTimestamp, sends it and receives
 * the reply into the same buffer. It parses the reply with readTimestamp and readInt, checks it
 * with validate and stores the result in currentTime. Any lookup, timeout, I/O or validation
 * failure returns false and leaves currentTime unchanged.
 */
package app.netinfo;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.ui.gallery.StringDecoder;

public class NtpClient {
    private static final int NTP_PORT = 123;

    public long currentTime;

    public static class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }

    /**
     * Rejects replies that are unusable for timekeeping: leap indicator 3 (unsynchronized), a mode
     * other than server or broadcast, stratum 0 or above 15, or a zero transmit timestamp.
     */
    public static void validate(byte status, byte mode, int stratum, long transmitTime) throws ValidationException {
        // Reject leap indicator 3
        if (status == 3) {
            throw new ValidationException(StringDecoder.decode(""));
        }

        // Accept only mode 4 (server) or 5 (broadcast)
        if (mode != 4 && mode != 5) {
            throw new ValidationException(StringDecoder.decode("") + mode);
        }

        // Stratum must be between 1 and 15
        if (stratum == 0 || stratum > 15) {
            throw new ValidationException(StringDecoder.decode("") + stratum);
        }

        // Transmit timestamp must be set
        if (transmitTime == 0) {
            throw new ValidationException(StringDecoder.decode(""));
        }
    }

    public boolean query(String host, int timeout) {
        DatagramSocket socket = null;

        try {
            InetAddress inetAddress = InetAddress.getByName(host);

            // Send request
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buf = new byte[48];
            DatagramPacket packet = new DatagramPacket(buf, buf.length, inetAddress, NTP_PORT);
            // Packs leap indicator 0, version 3 and mode 3 (client) into one byte, 0x1B.
            buf[0] = (0 << 6) | (3 << 3) | (3 << 0);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();

            writeTimestamp(buf, 40, requestTime);

            socket.send(packet);

            packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);

            long responseTicks = SystemClock.elapsedRealtime();
            // Receipt time comes from the monotonic tick difference, so a wall-clock change during
            // the exchange cannot distort it.
            long responseTimeReceived = requestTime + (responseTicks - requestTicks);

            byte status = (byte) ((buf[0] >> 6) & 0x3);
            byte mode = (byte) (buf[0] & 0x7);
            int stratum = (buf[1] & 0xFF);
            long originTime = readTimestamp(buf, 24);
            long receiveTime = readTimestamp(buf, 32);
            long transmitTime = readTimestamp(buf, 40);
            validate(status, mode, stratum, transmitTime);

            long roundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // Averages the outbound and inbound differences. For example, origin 1000, receive
            // 1600, transmit 1610 and local receipt 1110 give (600 + 500) / 2 = 550 ms to add to
            // local time.
            long clockOffset = ((receiveTime - originTime) + (transmitTime - responseTimeReceived)) / 2;
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + inetAddress.toString() + StringDecoder.decode("") + roundTripTime);
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + roundTripTime + StringDecoder.decode("") + clockOffset + StringDecoder.decode(""));

            currentTime = responseTimeReceived + clockOffset;

            return true;
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public final long readTimestamp(byte[] buf, int offset) {
        long seconds = readInt(buf, offset);
        long fraction = readInt(buf, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // NTP seconds count from 1900, so subtracting 2,208,988,800 moves them to the Unix epoch.
        // The 32-bit fraction scales to milliseconds, so 0x80000000 gives 500.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    public final void writeTimestamp(byte[] buf, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buf, offset, offset + 8, (byte) 0);
            return;
        }

        long seconds = time / 1000L;
        long milliseconds = time - (seconds * 1000L);
        seconds += 2208988800L;

        buf[offset++] = (byte) (seconds >> 24);
        buf[offset++] = (byte) (seconds >> 16);
        buf[offset++] = (byte) (seconds >> 8);
        buf[offset++] = (byte) (seconds >> 0);

        // For example, time 1500 leaves 500 ms, which becomes 500 * 2^32 / 1000 = 0x80000000 and
        // is written big-endian after the seconds.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buf[offset++] = (byte) (fraction >> 24);
        buf[offset++] = (byte) (fraction >> 16);
        buf[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte gets a random value instead of the computed one; that byte is
        // worth under a microsecond.
        buf[offset++] = (byte) (Math.random() * 255.0);
    }

    public final long readInt(byte[] buf, int offset) {
        int b1 = buf[offset];
        int b2 = buf[offset + 1];
        int b3 = buf[offset + 2];
        int b4 = buf[offset + 3];
        // Bytes are signed in Java, so each byte with the top bit set is mapped back into 128..255
        // (-128 becomes 128). The four bytes are then combined big-endian as an unsigned value.
        b1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
        b2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
        b3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;
        b4 = ((b4 & 0x80) == 0x80) ? (b4 & 0x7F) + 0x80 : b4;

        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + b4;
    }
}
