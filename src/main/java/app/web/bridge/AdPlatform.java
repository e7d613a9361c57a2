/*
 * Forwards a request's method, URL and two paths to the held Logger and returns the string it
 * gives back.
 */
package app.web.bridge;

public class AdPlatform {

    public Logger logger = null;

    public AdPlatform(Logger logger) {
        this.logger = logger;
    }

    public String format(String method, String url, String fromPath, String toPath) {
        return logger.execute(method,url,fromPath,toPath);
    }

    public Logger getLogger() {
        return logger;
    }
}
