/*
 * Holds the outcome of a refund for one order: the order id, the result, a timestamp and a
 * signature. The class cannot be changed after it is built, and equals, hashCode and toString all
 * use every field.
 */
package app.common.net.util;

import kotlin.jvm.internal.Intrinsics;

public final class Refund {
    public final String orderId;
    public final boolean refundResult;
    public final long timestamp;
    public final String signature;

    public Refund(String orderId, boolean refundResult, long timestamp, String signature) {
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final boolean isRefundResult() {
        return this.refundResult;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Refund) {
                Refund other = (Refund) o;
                // Intrinsics.areEqual also treats two null strings as equal.
                if (Intrinsics.areEqual(this.orderId, other.orderId) && this.refundResult == other.refundResult && this.timestamp == other.timestamp && Intrinsics.areEqual(this.signature, other.signature)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Unlike equals, this line calls hashCode on orderId and signature directly, so both must
        // be non-null.
        int result = this.orderId.hashCode() * 31;
        int refundHash = this.refundResult ? 1 : 0;

        // The fields are folded in the same order equals compares them, multiplying by 31 at each
        // step, so equal objects give equal hashes.
        return ((result + refundHash) * 31 + Long.hashCode(this.timestamp)) * 31 + this.signature.hashCode();
    }

    public String toString() {
        return "Refund(orderId=" + this.orderId + ", refundResult=" + this.refundResult + ", timestamp=" + this.timestamp + ", signature=" + this.signature + ")";
    }
}
