// Stand-in for Luban's OnCompressListener (top.zibin.luban; library not served): told on the main
// thread when a run starts, once per finished file, and on each failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
