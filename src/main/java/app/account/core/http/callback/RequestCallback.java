package app.account.core.http.callback;

import app.http.api.request.callback.Callback2;

/** The account requests' callback under the name LoginTask uses: the request layer's Callback2. */
public interface RequestCallback<T> extends Callback2<T> {
}
