package app.http.api.request.callback;

public interface Interceptor2<REQUEST,RESPONSE> {

    REQUEST processRequest(REQUEST request)throws Exception;

    RESPONSE processResponse(RESPONSE response)throws Exception;

}
