// Stand-in for Luban's CompressionPredicate (top.zibin.luban; library not served): says whether a
// path is compressed (true) or handed back as it is (false).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
