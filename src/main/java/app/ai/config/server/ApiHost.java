package app.ai.config.server;

import app.util.ui.config.ApiHosts;

/**
 * The AI-paint backend's host, as the AI-paint repository reads it.
 */
public final class ApiHost {
    private ApiHost() {
    }

    public static String hostOf() {
        return ApiHosts.getAiHost();
    }
}
