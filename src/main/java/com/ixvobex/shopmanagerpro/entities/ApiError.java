/*
 * Holds a server error message plus a map from each key to its list of messages, read only through
 * getters.
 */
package com.ixvobex.shopmanagerpro.entities;

import java.util.List;
import java.util.Map;

public class ApiError {

    Map<String, List<String>> errors;
    String message;

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getErrors() {
        return errors;
    }
}
