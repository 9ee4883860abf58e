// Stand-in of the app's web service, written for this project: one service method. The returned
// object (a Jackson tree, a Map/List, a String, Boolean or Integer) becomes the reply's ReturnValue.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;

@FunctionalInterface
public interface Endpoint {
    Object call(JsonNode body) throws ServiceError;
}
