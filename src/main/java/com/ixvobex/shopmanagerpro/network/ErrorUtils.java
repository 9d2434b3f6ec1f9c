/*
 * Turns failed network calls into something the app can show. parseError converts an error
 * response body into ApiCustomError. failureErrorHandle chooses a message for a progress dialog
 * from the exception text and dismisses the dialog after a delay.
 */
package com.ixvobex.shopmanagerpro.network;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static ApiCustomError parseError(RetrofitBuilder retrofit, Response<?> response) {
        Converter<ResponseBody, ApiCustomError> converter =
                RetrofitBuilder.getRetrofit()
                        .responseBodyConverter(ApiCustomError.class, new Annotation[0]);

        ApiCustomError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // A body that can't be read or parsed yields an empty ApiCustomError instead of an
            // exception.
            return new ApiCustomError();
        }

        return error;
    }
    public static void failureErrorHandle(final ProgressDialog pd, Throwable e){
        //what error we got sorting kora lagbe
        String message = e.getMessage();
        // The checks run in order, and a null message falls through to the unknown-error text; a
        // message of "Failed to connect to server" gets the internet text.
        if(message != null && message.contains("No route to host")){
            pd.setMessage("Sorry, Server Connection Error");
        }
        else if(message != null && message.contains("Failed to connect")){
            pd.setMessage("Sorry, You dont have internet connection");
        }
        else{
            pd.setMessage("Sorry, Unknown Error");
        }
        // new Handler() binds to the calling thread's Looper, so this needs a thread with a
        // Looper; the dialog stays up for 5.5 seconds before it is dismissed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pd.dismiss();

            }
        }, 5500);
    }
}
