// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// HttpParametersUtils.
package com.badlogic.gdx.e;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

public class a {
    /** convertHttpParameters: url-encoded form "k=v&..." */
    public static String a(Map<String, String> parameters) {
        return parameters.entrySet().stream()
                .map(p -> URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }
}
