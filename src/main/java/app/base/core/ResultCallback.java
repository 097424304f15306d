package app.base.core;

/**
 * Outcome of an asynchronous request: the result, or the error that stopped it.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    /**
     * Receives the exception that stopped the request, in place of a result.
     */
    void onError(Exception e);
}
