/*
 * Checked IOException subtype that carries nothing beyond the message passed to its constructor.
 */
package com.lc.jiwo.app.net.encrypt;

import java.io.IOException;

public class CEFormatException extends IOException {

    public CEFormatException(String msg) {
        super(msg);
    }
}
