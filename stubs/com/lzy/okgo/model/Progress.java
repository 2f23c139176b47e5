// Stand-in for OkGo (not served): how far a download has got.
package com.lzy.okgo.model;

public class Progress {
    public long totalSize;
    public long currentSize;
    public String filePath;
}
