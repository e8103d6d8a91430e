package com.mivorio.dev623844.app690485;

import java.net.URLConnection;

final class CharsetUtils {

    /**
     * Prefers the charset parameter of Content-Type, then charSet. Content-Encoding names a
     * compression such as gzip, not a charset, so it is not read. A null connection always yields
     * charSet.
     */
    static String resolveCharset(URLConnection connection, String charSet) {
        String detectedCharSet = null;
        if (connection != null) {
            String contentType = connection.getContentType();
            if (contentType != null) {
                String[] pairs = contentType.split(";");
                for (String pair : pairs) {
                    pair = pair.trim();
                    // Only the parameter name is matched case-insensitively; "text/html;
                    // Charset=UTF-8" yields "UTF-8".
                    String name = pair.toLowerCase();
                    if (name.startsWith("charset=")) {
                        detectedCharSet = pair.substring("charset=".length());
                        break;
                    }
                }
            }
        }
        // An empty "charset=" value also falls back to charSet.
        if ((detectedCharSet == null) || ("".equals(detectedCharSet))) {
            detectedCharSet = charSet;
        }
        return detectedCharSet;
    }

}
