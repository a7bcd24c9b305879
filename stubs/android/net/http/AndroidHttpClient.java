package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Stand-in for Android's legacy HTTP library class that Volley's classes name and android-all lacks:
 * only the type, so that they load. Volley uses it on Android versions before 9 alone.
 */
public abstract class AndroidHttpClient implements HttpClient {
}
