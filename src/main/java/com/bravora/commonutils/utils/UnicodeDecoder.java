package com.bravora.commonutils.utils;

public class UnicodeDecoder {

    /**
     * A null str makes toCharArray throw NullPointerException inside the try, so the trace is
     * printed and null is returned. Any other exception likewise returns the input unchanged.
     */
    public static String decode(String str) {
        try {
            return decode(str.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    private static String decode(char[] str) throws Exception {
        // Output is never longer than input, because each escape writes at most as many chars as
        // it consumes, so this buffer cannot overflow.
        char[] arr = new char[str.length];
        int i, j;
        i = j = 0;

        while(i < str.length) {
            
            char c = str[i++];
            char u;
            
            if(c == '\\') {
                // A backslash as the last char has nothing to escape, so it is kept as is.
                if(str.length <= i) {
                    arr[j++] = '\\';
                    break;
                }

                switch(str[i++]) {
                    // decode UNICODE
                    case 'u': {
                        if(str.length >= i + 4) {
                            int value = 0;
                            boolean ok = true;
                            
                            for(int k = 0; k < 4; k++) {
                                u = str[i++];
                                switch(u) {
                                    case '0': case '1': case '2': case '3': case '4':
                                    case '5': case '6': case '7': case '8': case '9':
                                        value = (value << 4) + u - 0x30;
                                        break;
                                    case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
                                        value = (value << 4) + 10 + u - 0x61;
                                        break;
                                    case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
                                        value = (value << 4) + 10 + u - 0x41;
                                        break;
                                    default:
                                        ok = false;
                                        break;
                                }
                            }
                            
                            if(ok) {
                                arr[j++] = (char) value;
                            } else {
                                i -= 4;
                                arr[j++] = '\\';
                                arr[j++] = 'u';
                                arr[j++] = str[i++];
                            }
                        } else {
                            arr[j++] = '\\';
                            arr[j++] = 'u';
                        }
                        break;
                    }
                    // decode others
                    case 'f':
                        arr[j++] = '\f';
                        break;
                    case 'n':
                        arr[j++] = '\n';
                        break;
                    case 'r':
                        arr[j++] = '\r';
                        break;
                    case 't':
                        arr[j++] = '\t';
                        break;
                    // Also covers a doubled backslash: both chars are copied and the pair is
                    // consumed, so a following u is not decoded.
                    default:
                        arr[j++] = '\\';
                        arr[j++] = str[i - 1];
                        break;
                }
            } else {
                arr[j++] = c;
            }
        }

        return new String(arr, 0, j);
    }
}
