package com.prilatia.qianke.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Comments travel percent-encoded as UTF-8, so emoji survive a server that only stores
 * three-byte characters; they are decoded again for display.
 */
public class EmojiUtils {

    public static String stringToUtf8(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Text that was not encoded this way is returned unchanged. */
    public static String utf8ToString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
