package app.io;

/** Takes a crash report; true when it handled it (the default handler is then not called). */
public interface StreamHandler {
    boolean handle(ListSource report);
}
