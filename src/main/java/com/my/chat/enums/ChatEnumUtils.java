/*
 * Lazily created singleton that maps each MyChatType constant's toString() text to the constant.
 * The map is built once in the constructor for lookup by string.
 */
package com.my.chat.enums;

import java.util.HashMap;
import java.util.Map;

public class ChatEnumUtils {
    private static ChatEnumUtils enumUtils;

    public static ChatEnumUtils getEnumUtils(){
        if (enumUtils == null)enumUtils = new ChatEnumUtils();
        return enumUtils;
    }

    private Map<String,MyChatType> mapType = new HashMap<>();
    public ChatEnumUtils(){
        MyChatType[] values = MyChatType.values();
        for (int i = 0; i < values.length; i++) {
            // Keys come from toString(), which equals the constant's name unless MyChatType
            // overrides it.
            mapType.put(values[i].toString(),values[i]);
        }
    }

    public Map<String, MyChatType> getMapType() {
        return mapType;
    }
}
