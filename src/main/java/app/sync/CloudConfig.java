/*
 * Holds a shared CloudPrefix built from "cloud_", and a Keys class whose four string constants
 * come from ByteDecoder when Keys is first initialized. Reading any Keys getter decodes all four
 * values in a fixed order. If any value decodes to null, the initializer throws and Keys stays
 * unusable for the rest of the process.
 */
package app.sync;

import app.config4.ByteDecoder;
import storage.WidgetNode.CloudPrefix;
import storage.WidgetNode.KeyFactory2;

public final class CloudConfig {
    public static final CloudPrefix prefix = KeyFactory2.create(2, "cloud_");
    public static final Holder holder = new Holder((byte) 0);


    public static final CloudPrefix getPrefix() {
        return prefix;
    }

    public static final class Holder {

        public Holder() {
        }

        /**
         * The byte argument is ignored; this only delegates to the no-argument constructor.
         */
        public Holder(byte marker) {
            this();
        }

    }

    public static final class Keys {
        public static final String firstKey;
        public static final String secondKey;
        public static final String thirdKey;
        public static final String fourthKey;
        /**
         * Static initializers run in textual order, so this instance is created before the block
         * below assigns the keys; the implicit constructor reads none of them.
         */
        public static final Keys instance = new Keys();

        static {
            // Each key is decoded only after the one before it is non-null. A null result calls a
            // helper and then throw null raises a NullPointerException, which shows as
            // ExceptionInInitializerError on first use of Keys and as NoClassDefFoundError after
            // that.
            String firstDecoded = ByteDecoder.fromBytes(new byte[]{});
            if (firstDecoded != null) {
                firstKey = firstDecoded;
                String secondDecoded = ByteDecoder.fromBytes(new byte[]{});
                if (secondDecoded != null) {
                    secondKey = secondDecoded;
                    String thirdDecoded = ByteDecoder.fromBytes(new byte[]{});
                    if (thirdDecoded != null) {
                        thirdKey = thirdDecoded;
                        String fourthDecoded = ByteDecoder.fromBytes(new byte[]{});
                        if (fourthDecoded != null) {
                            fourthKey = fourthDecoded;
                        } else {
                            u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u92fu902u941u941u902u93f_2.यययहहयुि();
                            throw null;
                        }
                    } else {
                        u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u92fu902u941u941u902u93f_2.यययहहयुि();
                        throw null;
                    }
                } else {
                    u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u92fu902u941u941u902u93f_2.यययहहयुि();
                    throw null;
                }
            } else {
                u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u92fu902u941u941u902u93f_2.यययहहयुि();
                throw null;
            }
        }

        public static String getSecondKey() {
            return secondKey;
        }

        public static String getFourthKey() {
            return fourthKey;
        }

        public static String getThirdKey() {
            return thirdKey;
        }

        public static String getFirstKey() {
            return firstKey;
        }
    }
}
