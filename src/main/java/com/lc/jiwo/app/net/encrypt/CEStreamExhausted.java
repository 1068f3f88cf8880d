package com.lc.jiwo.app.net.encrypt;

import java.io.IOException;

/**
 * This Exception is thrown when there are no further data sets available.
 */
public class CEStreamExhausted extends IOException {
}
