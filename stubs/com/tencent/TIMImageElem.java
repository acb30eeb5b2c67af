// Stand-in for the TIM SDK's image element.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The sizes the service made of the image once it stored it: none, for this service stores no images. */
    public List<TIMImage> getImageList() {
        return new ArrayList<>();
    }
}
