package app.core.sdk.push.messaging.loader;

public class Album {
    public static int counter = 1;
    private final static int LIMIT = Integer.MAX_VALUE;

    public static int nextRequestCode(int base) {
        counter++;

        if (counter + base < LIMIT) {
            return counter + base;
        } else {
            counter = 1;
            return counter;
        }
    }
}
