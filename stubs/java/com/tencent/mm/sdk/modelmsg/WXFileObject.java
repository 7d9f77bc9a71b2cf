// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.WXFileObject): a file attached to a message.
package com.tencent.mm.sdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {

    public String filePath;

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }
}
