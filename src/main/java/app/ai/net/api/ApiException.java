package app.ai.net.api;

/**
 * A failed backend request, as the AI-paint repository (app.ai.callback.AiPaintRepository) declares it; the
 * request layer's app.net.ApiException, carrying the code and message, is this kind.
 */
public class ApiException extends Exception {
}
