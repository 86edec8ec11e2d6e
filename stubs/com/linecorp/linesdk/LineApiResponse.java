// Stand-in for the LINE SDK (sign-in refused): the answer of a LINE API call.
package com.linecorp.linesdk;

/**
 * A response code with its data on success or an error message otherwise.
 */
public class LineApiResponse<R> {

    private final LineApiResponseCode responseCode;
    private final R responseData;
    private final String errorMessage;

    private LineApiResponse(LineApiResponseCode responseCode, R responseData, String errorMessage) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorMessage = errorMessage;
    }

    public static <T> LineApiResponse<T> createAsError(LineApiResponseCode code, String message) {
        return new LineApiResponse<>(code, null, message);
    }

    public static <T> LineApiResponse<T> createAsSuccess(T data) {
        return new LineApiResponse<>(LineApiResponseCode.SUCCESS, data, null);
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    /**
     * The data of a successful call; a refused call has none and throws.
     */
    public R getResponseData() {
        if (!isSuccess()) {
            throw new IllegalStateException("LINE call failed: " + errorMessage);
        }
        return responseData;
    }
}
