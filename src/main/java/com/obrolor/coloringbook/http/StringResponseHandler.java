/*
 * OkHttp callback that reads a successful response body into one string and passes it to a
 * StringCallback. Network errors, non-success statuses and read errors all go to failed with code
 * -1 and a message, never the HTTP status code.
 */
package com.obrolor.coloringbook.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StringResponseHandler implements Callback {
    public final RequestClientFactory.StringCallback callback;

    public StringResponseHandler(RequestClientFactory.StringCallback callbacks) {
        this.callback = callbacks;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        final String message = exception.getMessage();
        this.callback.failed(-1, message);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            this.callback.failed(-1, response.message());
        } else {
            try {
                ResponseBody body = response.body();
                // A null body throws here and is reported through failed below.
                Objects.requireNonNull(body);

                InputStream inputStream = body.byteStream();
                // No charset is given, so the platform default is used, not any charset the
                // response declares.
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(reader);

                StringBuilder sb = new StringBuilder();
                String ln;

                // readLine strips line breaks, so a body "a\nb" is delivered as "ab".
                while ((ln = br.readLine()) != null) {
                    sb.append(ln);
                }
                final String result = sb.toString();
                // Called inside the try, so an exception thrown by success also triggers failed on
                // the same callback.
                this.callback.success(result);
            } catch (Exception e) {
                this.callback.failed(-1, e.getMessage());
            }
        }
        // Closes the response after either branch, releasing its connection.
        response.close();
    }
}
