package http;

import java.io.IOException;

/** Result of a request made through HttpClient: the body of a successful response, or the failure. */
public interface ResponseCallback {
    void onResponse(String body);

    void onFailure(IOException e);
}
