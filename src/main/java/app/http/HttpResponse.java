package app.http;

/** The response handed to NativeBridge's natives. */
public interface HttpResponse {
}
