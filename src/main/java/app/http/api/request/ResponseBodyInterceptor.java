package app.http.api.request;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;

import app.http.api.request.callback.Interceptor2;
import app.ui.gallery.Decryptor;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseBodyInterceptor implements Interceptor2<Request, Response> {
    @Override
    public Response processResponse(Response response) throws Exception {

        Buffer buffer = null;
        if(response==null){
            processBody(null);
            return null;
        }
        BufferedSource source = response.body().source();
        try {
            // Buffers the whole body so it can be read without consuming the response
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            processBody(buffer.clone().readString(Charset.forName(Decryptor.decrypt(""))));
        } finally {
            if (buffer != null)
                buffer.close();
        }

        return response;
    }



    public abstract String processBody(String body) throws Exception;
}
